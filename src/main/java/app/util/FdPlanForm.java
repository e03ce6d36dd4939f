/*
 * Writes the device-application form parameters from a subscription that must be a PlanDetail3.
 * The phone plan from getInfo3 selects one of three exclusive paths. A prepaid device on Telink or
 * UMobi sends only option 1 and option 2. A Telink device whose serial is marked as not purchased
 * sends only options 10 to 14. Every other case writes the support type, the payment type and the
 * pre-form flag, then the options for the carrier, the options shared by all carriers, a rental
 * option and any extra option ids. All the paths end in a single OPTION_ARR value with no spaces.
 */
package app.util;

import android.content.Context;

import app.api2.FormListClient;
import app.benefit.MobileCarrier;
import app.plan2.AgeType;
import app.plan2.PaymentType;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail3;
import app.plan2.Subscription;
import app.plan2.ThemeSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * 단말 신청 양식의 파라미터를 채움.
 */
public class FdPlanForm extends BaseFormBuilder {

    public FdPlanForm(Context context, MobileCarrier carrier, AgeType ageType, Subscription subscription, ThemeSettings settings) {
        super(context, carrier, ageType, subscription, settings);
    }

    @Override
    protected boolean isPlanMode() {
        return true;
    }

    /**
     * The params object passed in is filled in place and then returned.
     */
    @Override
    protected FormListClient fillFormParams(FormListClient params) {

        // The device name and the device serial are both read with contains, so both must be
        // non-null before this method runs.
        PlanDetail3 info = (PlanDetail3) subscription;
        PhonePlan phoneInfo = info.getInfo3();

        Set<Integer> opts = new HashSet<>();

        // 예외적인 처리
        if (phoneInfo.getDeviceName().contains("선불") &&
                (carrier == MobileCarrier.Telink || carrier == MobileCarrier.UMobi)) {
            // On this path only ONLY_OPTION and OPTION_ARR are written, so fd_support_type,
            // fd_pay_type and fd_isPreForm are all absent.
            params.setParameter("ONLY_OPTION", "Y");
            if (carrier == MobileCarrier.Telink) {
                opts.add(1);
                opts.add(2);
            } else if (carrier == MobileCarrier.UMobi) {
                opts.add(1);
                opts.add(2);
            }
        } else if (phoneInfo.getDeviceSerial().contains("미구매") &&
                !phoneInfo.getDeviceName().contains("선불") &&
                carrier == MobileCarrier.Telink) {
            // 텔링크 미구매 가입 유형
            params.setParameter("ONLY_OPTION", "Y");
            // This path is reached only for Telink, after the prepaid check above has already
            // failed.
            opts.add(10);
            opts.add(11);
            opts.add(12);
            opts.add(13);
            opts.add(14);
        } else {
            // The enum constant name of the kind is sent as it stands.
            params.setParameter("fd_support_type", info.getKind().name());

            boolean isPointCash = phoneInfo.getPaymentType() == PaymentType.POINT ||
                    phoneInfo.getPaymentType() == PaymentType.CASH;

            // The label is "CASH" only when there is a discount base, the payment type is POINT or
            // CASH, and the calculated fee is 0. For example, POINT with a fee of 1000 gives
            // "PLAN".
            String paymentLabel = phoneInfo.hasDiscountBase() && isPointCash && ((PlanDetail3) subscription).getInfo3().getCalculatedFee() == 0 ?
                    "CASH" :
                    "PLAN";

            params.setParameter("fd_pay_type", paymentLabel);

            // A pre-form marks ONLY_OPTION here in addition to fd_isPreForm, but it still collects
            // the full option set below.
            if (isPreForm) {
                params.setParameter("ONLY_OPTION", "Y");
            }

            String isPreFormStr = isPreForm ? "Y" : "N";
            params.setParameter("fd_isPreForm", isPreFormStr);

            // 통신사별 선택 옵션 번호
            if (carrier == MobileCarrier.SKT) {
                // Each check is independent, so a single plan can add many numbers.
                if (info.hasSktFamilyDiscount()) {
                    opts.add(1);
                }
                if (info.isSktSignature()) {
                    opts.add(2);
                }

                if (info.isSktIphone()) {
                    opts.add(6);
                }

                if (info.isSktTablet()) {
                    opts.add(7);
                }

                if (info.isSktSelfOrUsedOption()) {
                    opts.add(8);
                }

                if (info.isTAllBasic()) {
                    opts.add(9);
                }

                if (info.isSktIphoneCare()) {
                    opts.add(11);
                }

                if (info.isSktLossDamage()) {
                    opts.add(12);
                }

                if (info.isSktUsedDamage()) {
                    opts.add(15);
                }
                if (info.hasSktWoongjin()) {
                    opts.add(17);
                }
                if (info.hasSktUniversePass()) {
                    opts.add(18);
                }
                if (info.isTAllFamily()) {
                    opts.add(19);
                }
                if (info.hasPlatinum()) {
                    opts.add(20);
                }
                if (info.hasPlanCount()) {
                    opts.add(22);
                }

                if (!info.hasNonEmptyInfo()) {
                    opts.add(23);
                }
                // Option 24 is added for either TAllBasic or TAllFamily, alongside option 9 or
                // option 19 from their own checks.
                if (info.isTAllBasic() || info.isTAllFamily()) {
                    opts.add(24);
                }
                if (info.isTAllS24()) {
                    opts.add(26);
                }
                if (info.hasSktFloWavve()) {
                    opts.add(50);
                }

                if (info.hasSktGamePass()) {
                    opts.add(51);
                }

                if (info.hasSktVColoring()) {
                    opts.add(53);
                }
                if (info.hasSktOneStoreData()) {
                    opts.add(54);
                }
                if (info.hasSktUniversePassAll()) {
                    opts.add(55);
                }
                if (info.hasUniverseHotpick()) {
                    opts.add(57);

                } if (info.hasUniversePassStandard()) {
                    // This check is a separate if that follows the closing brace, so options 57
                    // and 58 can both be added.
                    opts.add(58);
                }

            } else if (carrier == MobileCarrier.KT) {
                if (info.isKtWithFee()) {
                    opts.add(2);
                }

                if (info.isKtPhone5G()) {
                    opts.add(3);
                }
                if (info.isKtAnsimPhoneCare()) {
                    opts.add(4);
                }
                if (info.isKtAnsimPhoneCareFoldable()) {
                    opts.add(5);
                }
                if (info.isKtAnsimPhoneCareSimple()) {
                    opts.add(6);
                }
                if (info.isKtAnsimPhoneCareWearable()) {
                    opts.add(8);
                }

                if (info.isKtAnsimPhoneCareUsed()) {
                    opts.add(9);
                }
                if (info.isKtAnsimPhoneCareS24()) {
                    opts.add(10);
                }

                if (info.isUsedOrSelfOrUsimOnly()) {
                    opts.add(14);
                }

                if (info.isKtAppleCare()) {
                    opts.add(17);
                }

                if (info.isKtAirpodsAnsim2()) {
                    opts.add(19);
                }

                if (info.hasSamsung()) {
                    opts.add(20);
                }

                if (info.hasDeviceDetail()) {
                    opts.add(21);
                }

                if (info.hasPlanCount()) {
                    opts.add(22);
                }

                // Option 27 is added whenever the device is not marked as not purchased.
                if (!info.isDeviceNotPurchased()) {
                    opts.add(27);
                }

                // A KT pre-form always adds option 23, and adds option 1 only when a KT plan
                // description exists.
                if (isPreForm) {
                    if (info.hasKtPlanDescription()) {
                        opts.add(1);
                    }
                    opts.add(23);
                }

                if (info.hasKtTertiaryText()) {
                    opts.add(24);
                }

                if (info.isPostponedSubscription()) {
                    opts.add(36);
                }

                if (info.isKtSeason()) {
                    opts.add(50);
                }
                if (info.isKtNetflix()) {
                    opts.add(51);
                }
                if (info.isKtVColoring()) {
                    opts.add(52);
                }
                if (info.isAnsimChange()) {
                    opts.add(54);
                }

            } else if (carrier == MobileCarrier.LG) {
                if (info.isLgOtherDescription()) {
                    opts.add(1);
                }
                if (info.isLgFamilyLoveWireless()) {
                    opts.add(2);
                }
                if (info.isLgFamilyLoveWired()) {
                    opts.add(3);
                }

                if (info.isLgEasyFamily()) {
                    opts.add(4);
                }
                if (info.isLgEasyFamilyCable()) {
                    opts.add(5);
                }
                if (info.isLgWithFee()) {
                    opts.add(6);
                }
                if (info.isLgWithCategory()) {
                    opts.add(7);
                }
                if (info.isLgBravoLife()) {
                    opts.add(9);
                }
                if (info.isLg5GAdult()) {
                    opts.add(10);
                }
                if (info.isKakaoFriends3()) {
                    opts.add(11);
                }
                if (info.isAppleMusic()) {
                    opts.add(12);
                }
                if (info.isLgAppleWatch4()) {
                    opts.add(13);
                }
                if (info.isLgAndroid()) {
                    opts.add(14);
                }
                if (info.isLgIos()) {
                    opts.add(15);
                }

                if (info.hasYudokService()) {
                    opts.add(16);
                }

                if (info.isLgTogether()) {
                    opts.add(17);
                }

                if (info.hasEveryoneDiscount()) {
                    opts.add(18);
                }

                if (info.isZPlan()) {
                    opts.add(20);
                }

                if (info.isLgDisney()) {
                    opts.add(23);
                }

                // Both options require a plan count and are split by hasBenefit, so at most one of
                // 24 and 25 is added.
                if (info.hasPlanCount() && !info.hasBenefit()) {
                    opts.add(24);
                }
                if (info.hasPlanCount() && info.hasBenefit()) {
                    opts.add(25);
                }

                // Option 50 marks either kind of free phone change, while 55 and 58 below mark
                // which kind it is, so both numbers can appear together.
                if (info.isLgFreePhoneChange() || info.isFreePhoneChangePlus()) {
                    opts.add(50);
                }
                if (info.isLgNetflix()) {
                    opts.add(51);
                }
                if (info.isLgYoutube()) {
                    opts.add(52);
                }
                if (info.hasYoutubePremiumCgv()) {
                    opts.add(54);
                }
                if (info.isFreePhoneChangePlus()) {
                    opts.add(55);
                }

                if (info.isLgFreePhoneChange()) {
                    opts.add(58);
                }

                if (info.isFreePhoneChangeS22()) {
                    opts.add(60);
                }
            } else if (carrier == MobileCarrier.UMobi) {
                if (info.isUMobiWelfare()) {
                    opts.add(3);
                }

                if (info.isUMobiWithPlanCode()) {
                    opts.add(4);
                }

                if (info.isKakaoFriends3()) {
                    opts.add(20);
                }

            } else if (carrier == MobileCarrier.MMobile) {
                if (info.isMMobileDevicePlan()) {
                    opts.add(9);
                }

                if (info.isMMobileSelfPurchase()) {
                    opts.add(10);
                }
            } else if (carrier == MobileCarrier.Hello) {
                // Hello splits its options by the carrier that isHelloFrom is asked about, KT or
                // LG.
                if (info.isHelloKtAddonDiscount()) {
                    opts.add(1);
                }
                if (info.isHelloFrom(MobileCarrier.KT)) {
                    opts.add(2);
                }
                if (info.isHelloFrom(MobileCarrier.LG)) {
                    opts.add(3);
                }
            }

            // 통신사 공통 옵션
            if (info.hasDisneyPlus()) {
                // The checks from here on run for every carrier on this path, including carriers
                // with no branch above, such as Telink and MMobile.
                opts.add(56);
            }

            // The false and true arguments map to 115 and 116, and matchesUnlimited maps to 108
            // and 109 in the same way.
            if (info.matchesEsim(false)) {
                opts.add(115);
            }
            if (info.matchesEsim(true)) {
                opts.add(116);
            }

            if (!info.hasDataQuota()) {
                opts.add(107);
            }

            if (info.matchesUnlimited(false)) {
                opts.add(108);
            }
            if (info.matchesUnlimited(true)) {
                opts.add(109);
            }

            if (!isPreForm && phoneInfo.getRentalInfo() != null && !StringUtils.isEmpty(phoneInfo.getRentalInfo().getSummary())) {
                // The rental summary is taken as an option number, so "42" adds 42. A summary that
                // is not numeric throws NumberFormatException from parseInt, and a pre-form skips
                // this step.
                opts.add(Integer.parseInt(phoneInfo.getRentalInfo().getSummary()));
            }

            if (phoneInfo.getExtraInfo() != null && phoneInfo.getExtraInfo().getOptionIds() != null) {
                // Ids equal to -1 are skipped, and repeated ids collapse in the set.
                for (int id : phoneInfo.getExtraInfo().getOptionIds()) {
                    if (id != -1)
                        opts.add(id);
                }
            }
        }

        // An empty set writes no OPTION_ARR. Otherwise a set holding 1 and 56 prints as "[1, 56]",
        // becomes "1, 56" after the brackets are stripped, and is sent as "1,56".
        if (!opts.isEmpty()) {
            String result = opts.toString();
            if(result.length() > 0) {
                result = result.substring(1, result.length() - 1);
            }
            params.setParameter("OPTION_ARR", result.replace(" ", ""));
        }



        return params;
    }


}
