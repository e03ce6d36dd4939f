/*
 * First stage of re-pricing a slot that holds only a device after the user picks another carrier.
 * TelecomPickListener builds it with the slot's plan, the chosen carriers, an open WaitDialog and
 * the carrier dialog, and sends the device option. On a "Y" status onResult takes the first item
 * as the model and starts YogumSelectTask, which writes the carrier, device and plan into the slot
 * and closes both dialogs. On any other status it shows a toast and closes only the wait dialog,
 * so the slot and the carrier dialog stay as they were.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.ServerResult;

import app.benefit.MobileCarrier;

import app.plan2.PhonePlan;
import app.plan2.PlanOption2;

import app.util.ToastHelper;
import app.util.WaitDialog;

class ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask extends PhoneListLoader {
    final ActCompareTotal$CompareClickListener$TelecomPickListener pickListener;
    final PhonePlan plan;
    final MobileCarrier carrier, homeCarrier;
    final WaitDialog progress;
    final DialogFragment listener;
    /**
     * Carrier pair code sent with the first request and reused as tk_idx for the plan request.
     */
    final String tkIdx;

    ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask(ActCompareTotal$CompareClickListener$TelecomPickListener pickListener,
                  final Context context, RequestMode mode,
                  boolean listCache, PhonePlan plan, MobileCarrier carrier, MobileCarrier homeCarrier,
                  WaitDialog progress, DialogFragment listener, String tkIdx) {
        super(context, mode, listCache);
        this.pickListener = pickListener;
        this.plan = plan;
        this.carrier = carrier;
        this.homeCarrier = homeCarrier;
        this.progress = progress;
        this.listener = listener;
        this.tkIdx = tkIdx;
    }

    @Override
    public void onResult(int statusCode, ServerResult result) {
        if (result.getStatus().equals("Y")) {
            // The same first item supplies the model name and the detail sent as p_idx to the plan
            // lookup.
            PlanOption2 phoneModel = (PlanOption2)result.getItems().get(0);
            ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask$YogumSelectTask task =
                    new ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask$YogumSelectTask(this,
                            ActCompareTotal.getActivity(), PlanResponseParser.ListType.YOGUM_VIEW, false, phoneModel);
            task.setParameter("tk_idx", this.tkIdx);
            task.setParameter("md_model", ((PlanOption2)result.getItems().get(0)).getModelName());
            task.setParameter("p_idx", phoneModel.getDetail());
            task.setBusy(true, false);
        } else {
            ToastHelper.showCentered(ActCompareTotal.getCurrentActivity(), "선택하신 통신사에는 해당하는 단말기가 없습니다.");
            progress.dismiss();
        }
    }
}
