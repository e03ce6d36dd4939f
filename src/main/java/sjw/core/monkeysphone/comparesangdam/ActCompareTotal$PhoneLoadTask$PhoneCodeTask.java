/*
 * Fetches the carrier's plan codes for a 4G or 5G device and loads the compare items with the
 * matching code. PhoneLoadTask sends the carrier code and member index. onResult reads the first
 * YogumSet and takes its 4G index when the device's network type is PHONE4G and its 5G index
 * otherwise. It then calls loadCompareItems with customize off. A null or empty item list only
 * shows the server's message.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.content.Context;

import app.api2.ServerResult;
import app.api2.TelecomPlanRequest;

import app.plan2.DeviceType;
import app.plan2.PhonePlan;
import app.plan2.YogumSet;
import app.util.ToastHelper;

class ActCompareTotal$PhoneLoadTask$PhoneCodeTask extends TelecomPlanRequest {

    final ActCompareTotal$PhoneLoadTask loadTask;
    final PhonePlan plan;

    ActCompareTotal$PhoneLoadTask$PhoneCodeTask(ActCompareTotal$PhoneLoadTask loadTask, final Context context, PlanMode mode, PhonePlan plan) {
        super(context, mode);
        this.loadTask = loadTask;
        this.plan = plan;
    }

    @Override
    public void onResult(int statusCode, ServerResult result) {
        if (result.getItems() == null || result.getItems().isEmpty()) {
            ToastHelper.showCentered(ActCompareTotal.getCurrentActivity(), result.getMessage());
            return;
        }
        YogumSet yogumSet = (YogumSet) result.getItems().get(0);
        String code = plan.getDevice().getNetworkType() == DeviceType.PHONE4G ? yogumSet.getYogumIdx4G() : yogumSet.getYogumIdx5G();
        loadTask.activity.loadCompareItems(plan.getCarrier(), plan.getHomeCarrier(),
                plan.getDeviceName(), code
                , false, "0 건", loadTask.activity.createCallback(false));
    }
}
