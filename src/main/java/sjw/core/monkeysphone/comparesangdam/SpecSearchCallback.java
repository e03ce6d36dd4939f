/*
 * Holds the state of one detail lookup started by ActCompareSpec.fetchModelBySpec (carrier-pair
 * key, wait dialog, spec, carriers, slot index and carrier dialog), which the later steps read
 * from it. Its reply gives the chosen carrier's device. 4G and 5G phones first get a plan index
 * through PhoneTypeCallback, other devices go straight to the plan request, and YogumCallback
 * finishes by opening the detail screen. On a failure reply, the toast paths in this chain also
 * close the wait dialog.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.api2.BaseServerClient;
import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.ServerResult;
import app.api2.TelecomPlanRequest;
import app.benefit.MobileCarrier;
import app.plan2.DeviceType;
import app.plan2.ExtraInfo;
import app.plan2.PlanOption2;
import app.util.PrefStore;
import app.util.ToastHelper;
import app.util.WaitDialog;

/**
 * Looks up the chosen carrier's device for a spec picked in ActCompareSpec.fetchModelBySpec.
 */
class SpecSearchCallback extends PhoneListLoader {
    final ActCompareSpec owner;
    final String key;
    final WaitDialog waitDialog;
    final ExtraInfo info;
    final MobileCarrier carrier;
    final MobileCarrier otherCarrier;
    final int index;
    final DialogFragment fragment;

    SpecSearchCallback(ActCompareSpec spec, Context context, RequestMode mode, boolean flag, String key, WaitDialog waitDialog, ExtraInfo info, MobileCarrier carrier,
                       MobileCarrier otherCarrier, int index, DialogFragment fragment) {
        super(context, mode, flag);
        this.owner = spec;
        this.key = key;
        this.waitDialog = waitDialog;
        this.info = info;
        this.carrier = carrier;
        this.otherCarrier = otherCarrier;
        this.index = index;
        this.fragment = fragment;
    }


    /**
     * The way PhoneTypeCallback reaches the private plan request.
     */
    static void forwardPhoneCheck(SpecSearchCallback callback, PlanOption2 option, String phoneKey) {
        callback.requestYogum(option, phoneKey);
    }

    /**
     * Requests the plan for the device under the same carrier-pair key; an empty phoneKey is sent
     * for devices that skip the plan index step.
     */
    private void requestYogum(PlanOption2 option, String phoneKey) {
        BaseServerClient client = new YogumCallback(this, ActCompareSpec.getCurrentActivity(), PlanResponseParser.ListType.YOGUM_VIEW, false, option);
        client.setParameter("tk_idx", this.key);
        client.setParameter("md_model", option.getModelName());
        client.setParameter("p_idx", phoneKey);
        client.setBusy(true, true);
    }

    @Override
    public void onResult(int serverKey, ServerResult result) {
        if (result.getStatus().equals("Y")) {
            PlanOption2 option = (PlanOption2) result.getItems().get(0);
            // Only 4G and 5G phones go through the plan set lookup, which also sends the member
            // index from preferences.
            if (option.getNetworkType() == DeviceType.PHONE4G || option.getNetworkType() == DeviceType.PHONE5G) {
                BaseServerClient client = new PhoneTypeCallback(this, ActCompareSpec.getSharedActivity(), TelecomPlanRequest.PlanMode.LOAD, option);
                client.setParameter("MCDP_tk_idx", this.key);
                client.setParameter("MCDP_m_idx", PrefStore.getMemberIdx(ActCompareSpec.getSharedActivity()));
                client.setBusy(true, true);
                return;
            }
            this.requestYogum(option, "");
            return;
        }
        // A failed lookup is reported as the chosen carrier not having this device.
        ToastHelper.showCentered(ActCompareSpec.getCurrentActivity(), "선택하신 통신사에는 해당 단말기가 없습니다.");
        this.waitDialog.dismiss();
    }
}
