/*
 * Handles the phone detail response. On a "Y" status it takes the first item as the device and
 * stores it on the model. It records whether the device quantity differs from the plan's weight,
 * applies the plan data and starts the main detail load. Any other status reports a missing
 * detail. detailsLoaded is set in both cases.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.PhoneListLoader;
import app.api2.ServerResult;
import app.plan2.PlanOption2;
import app.util.ToastHelper;

class DetailLoadCallback extends PhoneListLoader {
    DetailLoadCallback(CardLoader outerClass, Context context, RequestMode mode, boolean flag){
        super(context, mode, flag);
        this.loader = outerClass;
    }
    final CardLoader loader;

    @Override
    public void onResult(int tk, ServerResult serverResult){
        loader.detailsLoaded = true;
        if(serverResult.getStatus().equals("Y")) {
            PlanOption2 phoneDevice = (PlanOption2)serverResult.getItems().get(0);
            ActMobileDetail.getModel(loader.detail).setDevice(phoneDevice);
            loader.quantityChanged = phoneDevice.getQuantity() != loader.planInfo.getWeight();
            // A monthly amount of 48 on a device that is not optional resets the contract months
            // to 24 and shows a centered toast.
            if(ActMobileDetail.getModel(loader.detail).getMonthlyAmount() == 48 && !phoneDevice.isOptional()) {
                ActMobileDetail.getModel(loader.detail).setContractMonths(24);
                ToastHelper.showCentered(ActMobileDetail.getContext(), "할부개월이 초기화되었습니다.");
            }
            ActMobileDetail.applyPlanData(loader.detail, ActMobileDetail.getModel(loader.detail).getDeviceOption(), ActMobileDetail.getModel(loader.detail).getDeviceColor(), loader.planInfo.getSelectedCount(), true);
            CardLoader.startMainDetails(loader);
            return;
        }
        CardLoader.reportMissingDetail(loader);
    }
}
