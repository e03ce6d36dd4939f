/*
 * Last step of the chain PhoneLoadTask starts when a device must be matched to a plan again by
 * model under the slot's carrier. On a "Y" status it clears the slot's customize flag and asks the
 * activity to load compare items named by the first plan result; that callback fills in the plan.
 * Otherwise it shows a toast. The wait dialog from ModelSpecTask is dismissed on both paths.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.PlanResponseParser;
import app.api2.ServerResult;

import app.plan2.PlanDetail2;

import app.util.ToastHelper;

class ActCompareTotal$PhoneLoadTask$ModelSpecTask$YogumModelTask extends PlanResponseParser {
    final ActCompareTotal$PhoneLoadTask$ModelSpecTask specTask;

    ActCompareTotal$PhoneLoadTask$ModelSpecTask$YogumModelTask(ActCompareTotal$PhoneLoadTask$ModelSpecTask specTask, final Context context, ListType viewType, boolean listCache) {
        super(context, viewType, listCache);
        this.specTask = specTask;
    }

    @Override
    public void onResult(int statusCode, ServerResult result) {
        if (result.getStatus().equals("Y")) {

            PlanDetail2 yogum = (PlanDetail2) result.getItems().get(0);
            ActCompareTotal activity = specTask.loadTask.activity;
            // The customize flag is cleared before loading; onDetailResult sets it again from the
            // loaded plan's summary.
            activity.customizeFlags[activity.getCurrentIndex()] = false;
            activity.loadCompareItems(specTask.plan.getCarrier(), specTask.plan.getHomeCarrier(),
                    specTask.plan.getDeviceName(), yogum.getName()

                    , false, "0 건", activity.createCallback(false));
        } else {
            ToastHelper.showCentered(ActCompareTotal.getCurrentActivity(), "선택하신 통신사에는 해당하는 단말기가 없습니다.");
        }
        specTask.dialog.dismiss();
    }
}
