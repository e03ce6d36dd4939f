/*
 * Print-mode search whose form source is an FdPlanForm built from the arguments. Its canSelectForm
 * narrows the inherited selectability using the phone plan in the print data, the carrier and the
 * form body text. Checks run in a fixed order: the LG service branch returns first, then the
 * device rules, then the KT rental rule. Any form not rejected falls back to canSelect.
 */
package app.printform;

import android.os.Bundle;

import app.benefit.MobileCarrier;
import app.plan2.DeviceType;
import app.plan2.Offer;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail3;
import app.plan2.SubsidyType;
import app.plan2.ThemeSettings;
import app.util.CallSessionBase;
import app.util.FdPlanForm;
import app.util.PrefStore;
import app.util.StringUtils;

import item.PromotionItem;

import payment.ContractType;

public class PrintSearchFragment extends BaseSearchFragment {

    @Override
    protected CallSessionBase getFormSource() {
        ThemeSettings setting = StringUtils.getArgument(getArguments(), "_P_SETTING", ThemeSettings.class);

        FdPlanForm fdPlanForm = new FdPlanForm(getActivity(), telecom, getFormGroup(), getPrintData(), setting);
        fdPlanForm.setSubTelecom(subTelecom);
        fdPlanForm.setForPreApp(getArguments().getBoolean("_P_IS_FOR_PREAPP", false));
        // Auto input stays on unless the stored mAutoInputApply preference is exactly "N"; getPref
        // must return non-null, since equals is called on it.
        fdPlanForm.setAutoInputApply(!PrefStore.getPref(getActivity(),"mAutoInputApply").equals("N"));
        return fdPlanForm;
    }

    @Override
    protected boolean isMobileLike() {
        return true;
    }

    @Override
    protected boolean canSelectForm(Offer form, boolean canSelect) {
        if (form == null)
            return false;

        // The print data must be a PlanDetail3, or this cast throws.
        PhonePlan phonePlan = ((PlanDetail3) getPrintData()).getInfo3();
        // Set only from the device serial containing the text 미구매, not from any other device
        // field.
        boolean hasDevice = phonePlan.getDeviceSerial().contains("미구매");
        // A base discount of zero counts as full; outside SKT, the CHOICE discount mode also rules
        // it out.
        boolean isFullDiscount = phonePlan.getBaseDiscount(false) == 0;
        if (telecom != MobileCarrier.SKT)
            isFullDiscount &= (phonePlan.getDiscountMode() != SubsidyType.CHOICE);

        String body = form.getBody();

        boolean carrierMatches = form.matchesCarrier(telecom);
        // LG forms whose body contains 서비스 but neither 부가 nor 유독 skip canSelect entirely: they
        // return true, except in GONGSI mode, where a matching plan item is required.
        if (telecom == MobileCarrier.LG && body.contains("서비스") && !body.contains("부가") && !body.contains("유독")) {
            if (phonePlan.getDiscountMode() == SubsidyType.GONGSI) {
                boolean ok = false;
                // 할인 텍스트에서 '프리미어' 또는 '시그니처'가 있고 가격이 0보다 크면 선택 가능
                for (int pi = 0; pi < phonePlan.getPlanItems().size(); pi++) {
                    PromotionItem item = phonePlan.getPlanItems().get(pi);
                    if (item.matchesSubsidyType(phonePlan.getDiscountMode().toString())
                            && (item.getDescription().contains("프리미어") || item.getDescription().contains("시그니처"))
                            && item.getValue() > 0) {
                        ok = true;
                        break;
                    }
                }
                // With no plan items, ok stays false and the form is rejected.
                return ok;
            }
            return true;
        }


        if (hasDevice) {
            // LG eSIM devices, matched case-insensitively in the color field, skip the remaining
            // device checks and keep canSelect.
            if (telecom == MobileCarrier.LG && phonePlan.getDeviceColor().toUpperCase().contains("ESIM")) {
                return canSelect;
            }

            // A form matching the current carrier is rejected when the plan is fully discounted.
            if (isFullDiscount && carrierMatches) {
                return false;
            }

            // Uses the plan's own carrier here, not the fragment's telecom field.
            if (phonePlan.getCarrier() == MobileCarrier.SKT) {
                if (body.contains("단말") && body.contains("매매") && phonePlan.getDeviceCategory() != DeviceType.PHONE5G) // 단말매매
                    return false;
            } else if (phonePlan.getCarrier() == MobileCarrier.KT) {
                if (body.contains("표준") && body.contains("안내") && !body.contains("구독")) // 표준안내서
                    return false;
            }
        }

        // Runs whether or not the device checks above applied.
        if (telecom == MobileCarrier.KT && phonePlan.isRental()) {
            if (phonePlan.getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
                if (body.contains("무선표준안내")
                        && !body.contains("구독"))
                    return false;
            }
        }

        return canSelect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectAllVisible =!getArguments().getBoolean("_P_IS_FOR_PREAPP", false);
    }
}
