package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;

import app.plan2.PlanDetail2;
import app.plan2.PlanOption2;

/**
 * Second step after a carrier change: fetches the plan for the device found under the new carrier.
 */
class ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask$YogumSelectTask extends PlanResponseParser {
    final ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask modelTask;
    final PlanOption2 phoneModel;
    ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask$YogumSelectTask(ActCompareTotal$CompareClickListener$TelecomPickListener$ModelLoadTask modelTask,
                    final Context context, ListType viewType, boolean listCache, PlanOption2 phoneModel) {
        super(context, viewType, listCache);
        this.modelTask = modelTask;
        this.phoneModel = phoneModel;
    }



    @Override
    public void onResult(int statusCode, ServerResult result) {
        // Carrier, home carrier, device and plan are written only on success, so a failed lookup
        // leaves the slot on its old carrier. The dialog closes and listener.dismiss() runs on both
        // paths.
        if (result.getStatus().equals("Y")) {
            modelTask.plan.setCarrier(modelTask.carrier);
            modelTask.plan.setHomeCarrier(modelTask.homeCarrier);
            modelTask.plan.setDevice(phoneModel);
            modelTask.plan.setPlanInfo((PlanDetail2) result.getItems().get(0));
            ActCompareTotal activity = modelTask.pickListener.clickListener.activity;
            activity.resetItemView(activity.getCurrentIndex());
        }
        modelTask.progress.dismiss();
        modelTask.listener.dismiss();
    }
}
