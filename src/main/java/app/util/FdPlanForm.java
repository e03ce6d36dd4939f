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

    @Override
    protected FormListClient fillFormParams(FormListClient params) {

        PlanDetail3 info = (PlanDetail3) subscription;
        PhonePlan phoneInfo = info.getInfo3();

        Set<Integer> opts = new HashSet<>();

        // 예외적인 처리
        if (phoneInfo.getDeviceName().contains("선불") &&
                (carrier == MobileCarrier.Telink || carrier == MobileCarrier.UMobi)) {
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
            opts.add(10);
            opts.add(11);
            opts.add(12);
            opts.add(13);
            opts.add(14);
        } else {
            params.setParameter("fd_support_type", info.getSupportType().name());

            boolean isPointCash = phoneInfo.getDiscountType() == PaymentType.POINT ||
                    phoneInfo.getDiscountType() == PaymentType.CASH;

            String paymentLabel = phoneInfo.hasDiscount() && isPointCash && ((PlanDetail3) subscription).getInfo3().getCalculatedFee() == 0 ?
                    "CASH" :
                    "PLAN";

            params.setParameter("fd_pay_type", paymentLabel);

            if (isPreForm) {
                params.setParameter("ONLY_OPTION", "Y");
            }

            String isPreFormStr = isPreForm ? "Y" : "N";
            params.setParameter("fd_isPreForm", isPreFormStr);

            // 통신사별 선택 옵션 번호
            if (carrier == MobileCarrier.SKT) {
                if (info.hasSktFlagU()) {
                    opts.add(1);
                }
                if (info.isSktFlagX()) {
                    opts.add(2);
                }

                if (info.isSktFlagV()) {
                    opts.add(6);
                }

                if (info.isSktFlagC1()) {
                    opts.add(7);
                }

                if (info.isSktFlagJ()) {
                    opts.add(8);
                }

                if (info.isLtAllFlagO()) {
                    opts.add(9);
                }

                if (info.isSktFlagN()) {
                    opts.add(11);
                }

                if (info.isSktFlagM()) {
                    opts.add(12);
                }

                if (info.isSktFlagD1()) {
                    opts.add(15);
                }
                if (info.hasSktFlagF1()) {
                    opts.add(17);
                }
                if (info.hasSktFlagZ()) {
                    opts.add(18);
                }
                if (info.isLtAllFlagP()) {
                    opts.add(19);
                }
                if (info.hasSktFlagW()) {
                    opts.add(20);
                }
                if (info.hasPositiveK()) {
                    opts.add(22);
                }

                if (!info.hasNonEmptyInfo()) {
                    opts.add(23);
                }
                if (info.isLtAllFlagO() || info.isLtAllFlagP()) {
                    opts.add(24);
                }
                if (info.isLtAllFlagQ()) {
                    opts.add(26);
                }
                if (info.hasSktFlagS()) {
                    opts.add(50);
                }

                if (info.hasSktFlagT()) {
                    opts.add(51);
                }

                if (info.hasSktFlagE1()) {
                    opts.add(53);
                }
                if (info.hasSktFlagR()) {
                    opts.add(54);
                }
                if (info.hasSktFlagA1()) {
                    opts.add(55);
                }
                if (info.hasFlagY()) {
                    opts.add(57);

                } if (info.hasFlagB1()) {
                    opts.add(58);
                }

            } else if (carrier == MobileCarrier.KT) {
                if (info.hasKtCountZ()) {
                    opts.add(2);
                }

                if (info.isKtPhoneFlagQ()) {
                    opts.add(3);
                }
                if (info.isKtFlagT()) {
                    opts.add(4);
                }
                if (info.isKtFlagU()) {
                    opts.add(5);
                }
                if (info.isKtFlagW()) {
                    opts.add(6);
                }
                if (info.isKtFlagY()) {
                    opts.add(8);
                }

                if (info.isKtFlagX()) {
                    opts.add(9);
                }
                if (info.isKtFlagV()) {
                    opts.add(10);
                }

                if (info.hasFlagJ1()) {
                    opts.add(14);
                }

                if (info.isKtFlagS()) {
                    opts.add(17);
                }

                if (info.isKtFlagR()) {
                    opts.add(19);
                }

                if (info.hasFlagD0()) {
                    opts.add(20);
                }

                if (info.hasFlagA0()) {
                    opts.add(21);
                }

                if (info.hasPositiveK()) {
                    opts.add(22);
                }

                if (!info.hasFlagG1()) {
                    opts.add(27);
                }

                if (isPreForm) {
                    if (info.isKtFlagB0()) {
                        opts.add(1);
                    }
                    opts.add(23);
                }

                if (info.isKtFlagF0()) {
                    opts.add(24);
                }

                if (info.isKtFlagK0()) {
                    opts.add(36);
                }

                if (info.isKtFlagE0()) {
                    opts.add(50);
                }
                if (info.isKtFlagC0()) {
                    opts.add(51);
                }
                if (info.isKtFlagG0()) {
                    opts.add(52);
                }
                if (info.isFlagI()) {
                    opts.add(54);
                }

            } else if (carrier == MobileCarrier.LG) {
                if (info.isLgFlagY0()) {
                    opts.add(1);
                }
                if (info.isLgFlagX0()) {
                    opts.add(2);
                }
                if (info.isLgFlagW0()) {
                    opts.add(3);
                }

                if (info.isLgFlagU0()) {
                    opts.add(4);
                }
                if (info.isLgFlagT0()) {
                    opts.add(5);
                }
                if (info.isLgCountR0()) {
                    opts.add(6);
                }
                if (info.isLgFlagP0()) {
                    opts.add(7);
                }
                if (info.isLgFlagQ0()) {
                    opts.add(9);
                }
                if (info.isLgFlagH0()) {
                    opts.add(10);
                }
                if (info.isLgOrUMobiFlagC()) {
                    opts.add(11);
                }
                if (info.isLgFlagI0()) {
                    opts.add(12);
                }
                if (info.isLgFlagJ0()) {
                    opts.add(13);
                }
                if (info.isLgFlagK0()) {
                    opts.add(14);
                }
                if (info.isLgFlagL0()) {
                    opts.add(15);
                }

                if (info.hasFlagA()) {
                    opts.add(16);
                }

                if (info.isLgFlagB()) {
                    opts.add(17);
                }

                if (info.hasFlagV0()) {
                    opts.add(18);
                }

                if (info.hasFlagK1()) {
                    opts.add(20);
                }

                if (info.isLgFlagS0()) {
                    opts.add(23);
                }

                if (info.hasPositiveK() && !info.hasFlagL()) {
                    opts.add(24);
                }
                if (info.hasPositiveK() && info.hasFlagL()) {
                    opts.add(25);
                }

                if (info.isLgFlagM0() || info.hasFlagN0()) {
                    opts.add(50);
                }
                if (info.isLgFlagZ0()) {
                    opts.add(51);
                }
                if (info.isLgFlagE()) {
                    opts.add(52);
                }
                if (info.hasFlagD()) {
                    opts.add(54);
                }
                if (info.hasFlagN0()) {
                    opts.add(55);
                }

                if (info.isLgFlagM0()) {
                    opts.add(58);
                }

                if (info.hasFlagO0()) {
                    opts.add(60);
                }
            } else if (carrier == MobileCarrier.UMobi) {
                if (info.isUMobiFlagI1()) {
                    opts.add(3);
                }

                if (info.isUMobiFlagH1()) {
                    opts.add(4);
                }

                if (info.isLgOrUMobiFlagC()) {
                    opts.add(20);
                }

            } else if (carrier == MobileCarrier.MMobile) {
                if (info.isMMobileFlagF()) {
                    opts.add(9);
                }

                if (info.isMMobileFlagG()) {
                    opts.add(10);
                }
            } else if (carrier == MobileCarrier.Hello) {
                if (info.isHelloKtFlagP()) {
                    opts.add(1);
                }
                if (info.isHelloFlagO(MobileCarrier.KT)) {
                    opts.add(2);
                }
                if (info.isHelloFlagO(MobileCarrier.LG)) {
                    opts.add(3);
                }
            }

            // 통신사 공통 옵션
            if (info.hasFlagM()) {
                opts.add(56);
            }

            if (info.matchesEsim(false)) {
                opts.add(115);
            }
            if (info.matchesEsim(true)) {
                opts.add(116);
            }

            if (!info.hasCountH()) {
                opts.add(107);
            }

            if (info.matchesFlagI(false)) {
                opts.add(108);
            }
            if (info.matchesFlagI(true)) {
                opts.add(109);
            }

            if (!isPreForm && phoneInfo.getRentalInfo() != null && !StringUtils.isEmpty(phoneInfo.getRentalInfo().getCode())) {
                opts.add(Integer.parseInt(phoneInfo.getRentalInfo().getCode()));
            }

            if (phoneInfo.getExtraInfo() != null && phoneInfo.getExtraInfo().getIds() != null) {
                for (int id : phoneInfo.getExtraInfo().getIds()) {
                    if (id != -1)
                        opts.add(id);
                }
            }
        }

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
