/*
 * Writes the add-on and option parameters of a plan form onto a FormListClient, reading them from
 * a subscription that must be a PlanSummary. The base builder calls fillFormParams, which fills
 * the same form object in place and returns it. Each availability flag is written as "1" or as an
 * empty string, and the pre-form state is written as Y/N. Option numbers that depend on the
 * carrier are collected into a set and sent as one comma-separated OPTION_ARR value.
 */
package app.util;

import android.content.Context;

import app.api2.FormListClient;
import app.benefit.MobileCarrier;
import app.plan2.AgeType;
import app.plan2.PlanSummary;
import app.plan2.Subscription;
import app.plan2.ThemeSettings;

import java.util.HashSet;
import java.util.Set;

/**
 * FCD 신청 양식의 파라미터를 채움.
 */
public class FcdPlanForm extends BaseFormBuilder {

    public FcdPlanForm(Context context, MobileCarrier carrier, AgeType ageType, Subscription subscription, ThemeSettings settings) {
        super(context, carrier, ageType, subscription, settings);
    }

    /**
     * A false flag is sent as an empty string rather than being left out, so every flag key is
     * always present on the form.
     */
    private String flagOf(boolean value) {
        return value ? "1" : "";
    }

    @Override
    protected boolean isPlanMode() {
        return false;
    }

    @Override
    protected FormListClient fillFormParams(FormListClient form) {
        fill_opt_fcd(form);
        return form;
    }

    private void fill_opt_fcd(FormListClient params) {

        // The subscription passed to the constructor must be a PlanSummary, or this cast throws
        // ClassCastException.
        PlanSummary fcdInfo = (PlanSummary) subscription;

        // When a start point is present, the internet, TV, home phone and IoT flags below are all
        // forced off, and only the CCTV flag is turned on.
        boolean isFcd = ((PlanSummary) subscription).hasStartPoint();

        // 인터넷 신청 추가 선택 가능 여부
        boolean isInternet = !isFcd && fcdInfo.hasMainProducts();
        params.setParameter("fcd_apply_internet", flagOf(isInternet));

        // TV 신청 추가 선택 가능 여부
        boolean isTv = !isFcd && fcdInfo.hasBottomProducts();
        params.setParameter("fcd_apply_tv", flagOf(isTv));

        // 집전화 신청 추가 선택 가능 여부
        boolean isPhone = !isFcd && fcdInfo.hasInfo();
        params.setParameter("fcd_apply_homeTel", flagOf(isPhone));

        // CCTV 신청 추가 선택 가능 여부
        boolean isCctv = isFcd;
        params.setParameter("fcd_apply_cctv", flagOf(isCctv));

        // IoT 신청 추가 선택 가능 여부
        boolean isIot = fcdInfo.hasSubscriptions() &&
                !((fcdInfo.getItems().size() == 1) && fcdInfo.hasTrackerItem()) &&
                !isFcd;
        // IoT stays off when the only item is the tracker item. For example, a list holding just
        // the tracker item gives false even though hasSubscriptions is true.
        params.setParameter("fcd_apply_iot", flagOf(isIot));

        // 현재 폼 타입
        if (isPreForm || (!(fcdInfo.hasMainProducts() || fcdInfo.hasBottomProducts() || fcdInfo.hasInfo())
                && fcdInfo.getItems().size() == 1 && fcdInfo.hasTrackerItem())) {
            // Set for a pre-form, or when there are no main or bottom products and no info and the
            // single item is the tracker item. Otherwise the key is not written at all, and no "N"
            // is sent.
            params.setParameter("ONLY_OPTION", "Y");
        }
        String isPreFormStr = isPreForm ? "Y" : "N";
        params.setParameter("fcd_isPreForm", isPreFormStr);

        // A set, so a number that several checks add appears only once in the output.
        Set<Integer> opts = new HashSet<>();
        // SKT and SKB each add their own numbers, and option 50 is checked for every carrier in
        // the SK group.
        if (MobileCarrier.isSkGroup(carrier)) {
            if (carrier == MobileCarrier.SKT) {
                if (fcdInfo.isNoKorean()) {
                    opts.add(1);
                }

                if (fcdInfo.hasTrackerItem()) {
                    opts.add(2);
                }

                if (fcdInfo.hasTrackerItem()) {
                    opts.add(3);
                }
            } else if (carrier == MobileCarrier.SKB) {
                if (fcdInfo.isNoKorean()) {
                    opts.add(1);
                }
            }

            if (fcdInfo.isAppAndTv()) {
                opts.add(50);
            }

        } else if (carrier == MobileCarrier.KT) {
            // KT adds option 1 only on a pre-form, and only when isKt also holds.
            if (fcdInfo.isKt() && isPreForm) {
                opts.add(1);
            }
        } else if (carrier == MobileCarrier.LG) {

            if (fcdInfo.isEasyFamily()) {
                opts.add(1);
            }

            if (fcdInfo.isFamilyUnlimited()) {
                opts.add(2);
            }

            if (fcdInfo.isLgPlainPlan()) {
                opts.add(3);
            }

            if (fcdInfo.isHomeCarrier()) {
                opts.add(4);
            }

            if (fcdInfo.isTogether()) {
                opts.add(5);
            }

            if (fcdInfo.isInternetFamily()) {
                opts.add(6);
            }

            if (fcdInfo.hasDisney()) {
                opts.add(7);
            }

            if (fcdInfo.isSimpleCase()) {
                opts.add(25);
            }

            // Options 26 and 27, like 30 and 31 below, split flags A and B by isSimpleCase, so
            // each flag adds at most one of its two numbers.
            if (fcdInfo.isSimpleCase() && fcdInfo.getInfo2().isFlagA()) {
                opts.add(26);
            }

            if (fcdInfo.isSimpleCase() && fcdInfo.getInfo2().isFlagB()) {
                opts.add(27);
            }

            // 앱+TV
            if (fcdInfo.isLgWithAppTv()) {
                opts.add(29);
            }

            if (!fcdInfo.isSimpleCase() && fcdInfo.getInfo2().isFlagA()) {
                opts.add(30);
            }

            if (!fcdInfo.isSimpleCase() && fcdInfo.getInfo2().isFlagB()) {
                opts.add(31);
            }

        } else if (carrier == MobileCarrier.Hello) {
            if (fcdInfo.isHelloYuMu()) {
                opts.add(1);
            }

            if (fcdInfo.isHelloSktCable()) {
                opts.add(2);
            }

            if (fcdInfo.isHelloKt()) {
                opts.add(3);
            }

            if (fcdInfo.isHelloLgCable()) {
                opts.add(4);
            }
        }

        // Nothing is written when the set is empty. Otherwise the brackets are stripped and the
        // spaces are kept: a set holding 1 and 50 prints as "[1, 50]" and is sent as "1, 50".
        if (!opts.isEmpty()) {
            String result = opts.toString();
            if (result.length() > 0) {
                result = result.substring(1, result.length() - 1);
            }
            params.setParameter("OPTION_ARR", result);
        }
    }

}
