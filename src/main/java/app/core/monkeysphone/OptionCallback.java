/*
 * Handles the product-list response for the service block and records whether its status was "Y".
 * For SK group carriers with at least one selected item, a non-"Y" response is treated as filled:
 * the flag is forced to true and a fixed TV label, the group idx as TV code and PRICE mode are set
 * on the model. It then reports the step as finished.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.benefit.MobileCarrier;

import app.plan2.DiscountUnit;

import app.api2.ProductListParser;
import app.api2.ServerResult;

class OptionCallback extends ProductListParser {
    final CardLoader loader;

    OptionCallback(CardLoader loader, Context context, MobileCarrier carrier, boolean enabled, ListViewType viewType) {
        super(context, carrier, enabled, viewType);
        this.loader = loader;
    }

    @Override
    public void onResult(int resultCode, ServerResult result) {
        loader.countryEmpty = result.getStatus().equals("Y");
        loader.serviceBlockDone = true;

        // This override applies only when the status was not "Y", the carrier is in the SK group
        // and planInfo has at least one selected item.
        if (!loader.countryEmpty && MobileCarrier.isSkGroup(ActMobileDetail.getTelecom(loader.detail)) && loader.planInfo.getSelectedCount() > 0) {
            loader.countryEmpty = true;
            ActMobileDetail.getModel(loader.detail).setTvLabel("26");
            ActMobileDetail.getModel(loader.detail).setTvCode(loader.planInfo.getGroupIdx());
            ActMobileDetail.getModel(loader.detail).setPriceMode(DiscountUnit.PRICE);
        }

        CardLoader.notifyStepDone(loader);
    }
}
