/*
 * Second step of restoring a slot passed in through the intent: finds the plan for the resolved
 * model under the slot's carrier. On success it stores the model and hands the first plan to
 * loadFromIntent's callback. On failure, a slot sent by ActCompareSpec loads compare items with an
 * empty plan code, and any other sender runs the fallback. The wait dialog closes on every path.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;

import app.plan2.PlanDetail2;
import app.plan2.PlanOption2;

class ActCompareTotal$SpecLoadTask$YogumLoadTask extends PlanResponseParser {

    final ActCompareTotal$SpecLoadTask loadTask;
    final PlanOption2 phoneModel;

    ActCompareTotal$SpecLoadTask$YogumLoadTask(ActCompareTotal$SpecLoadTask loadTask, final Context context, ListType viewType, boolean listCache, PlanOption2 phoneModel) {

        super(context, viewType, listCache);
        this.loadTask = loadTask;
        this.phoneModel = phoneModel;
    }



    @Override
    public void onResult(int statusCode, ServerResult result) {

        if (result.getStatus().equals("Y")) {
            // When getMonthlyAmount is 48 and the model's isOptional is false, the contract months
            // become 24 before the device is stored.
            if (loadTask.plan.getMonthlyAmount() == 48 && !phoneModel.isOptional()) {
                loadTask.plan.setContractMonths(24);
            }
            loadTask.plan.setDevice(phoneModel);
            loadTask.callback.onSelected((PlanDetail2) result.getItems().get(0));
        } else {
            if (loadTask.previousActivity.equals(ActCompareSpec.class.getSimpleName())) {
                loadTask.plan.setDevice(phoneModel);
                loadTask.activity.loadCompareItems(loadTask.plan.getCarrier(), loadTask.plan.getHomeCarrier(),
                        phoneModel.getModelName(), "", loadTask.customize, loadTask.plan.getMessageText(), loadTask.callback);
            } else {
                loadTask.fallback.run();
            }
        }
        loadTask.dialog.dismiss();
    }
}
