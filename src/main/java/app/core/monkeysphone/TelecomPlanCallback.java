/*
 * Answers a telecom plan lookup for PlanSelectCallback and always continues with requestDetail on
 * the option's detail. When items come back, the first one is read as a YogumSet. Its 4G or 5G
 * index is picked by network type, with the option's detail used when that index is blank. The
 * model then gets a fresh PlanDetail2 and that plan code, keeping its plan items. With no items,
 * the option's detail becomes the pending message instead.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.ServerResult;
import app.api2.TelecomPlanRequest;
import app.plan2.DeviceType;
import app.plan2.PlanDetail2;
import app.plan2.PlanOption2;
import app.plan2.YogumSet;

import java.util.ArrayList;

class TelecomPlanCallback extends TelecomPlanRequest{
    final PlanSelectCallback loader;
    final PlanOption2 option;

    TelecomPlanCallback( PlanSelectCallback loader,  Context context,
                                TelecomPlanRequest.PlanMode mode,  PlanOption2 option) {
        super(context, mode);
        this.loader = loader;
        this.option = option;
    }

    @Override
    public void onResult(int code, ServerResult result) {
        if (result.hasItems()) {
            loader.pendingMessage = null;
            loader.needsRetry = false;
            // Any network type other than PHONE4G takes the 5G index.
            String yogumIdx = (option.getNetworkType() == DeviceType.PHONE4G)?((YogumSet) result.getItems().get(0)).getYogumIdx4G():((YogumSet) result.getItems().get(0)).getYogumIdx5G();

            if (yogumIdx.equals("")) {
                yogumIdx = option.getDetail();
            }
            // The item list is read before the plan info is replaced and written back afterwards,
            // so it stays the same across the reset.
            ArrayList list = ActMobileDetail.getModel(loader.activity).getPlanItems();

            ActMobileDetail.getModel(loader.activity).setPlanInfo(new PlanDetail2());
            ActMobileDetail.getModel(loader.activity).setPlanCode(yogumIdx);
            ActMobileDetail.getModel(loader.activity).setPlanItems(list);
            loader.requestDetail(option.getDetail() );
        } else {
            loader.pendingMessage = option.getDetail();
            loader.needsRetry = false;
            loader.requestDetail(option.getDetail());
        }
    }
}
