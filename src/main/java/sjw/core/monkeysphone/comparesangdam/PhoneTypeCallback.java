/*
 * Middle step of the detail lookup chain. After SpecSearchCallback finds a 4G or 5G phone, this
 * reply supplies the plan set, and the plan index that matches the phone's network type goes back
 * to SpecSearchCallback to request that plan.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.ServerResult;
import app.api2.TelecomPlanRequest;
import app.plan2.DeviceType;
import app.plan2.PlanOption2;
import app.plan2.YogumSet;
import app.util.ToastHelper;

/**
 * Picks the 4G or 5G plan index for the found device and then requests its plan.
 */
class PhoneTypeCallback extends TelecomPlanRequest {
    final SpecSearchCallback search;
    final PlanOption2 option;

    PhoneTypeCallback(SpecSearchCallback search, Context context, PlanMode mode, PlanOption2 option) {
        super(context, mode);
        this.search = search;
        this.option = option;
    }

    @Override
    public void onResult(int serverKey, ServerResult result) {
        // Without a plan set, the server message is toasted and the chain stops, so the wait
        // dialog from fetchModelBySpec is closed here.
        if (result.getItems() == null || result.getItems().isEmpty()) {
            ToastHelper.showCentered(ActCompareSpec.getCurrentActivity(), result.getMessage());
            search.waitDialog.dismiss();
            return;
        }
        YogumSet planset = (YogumSet) result.getItems().get(0);

        String p_idx = (option.getNetworkType() == DeviceType.PHONE4G) ?
                planset.getYogumIdx4G() : planset.getYogumIdx5G();
        SpecSearchCallback.forwardPhoneCheck(search, option, p_idx);
    }
}
