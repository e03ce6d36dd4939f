/*
 * Loads the second plan's list for a ProductLoader. It takes the first item whose name matches the
 * loader's second plan and stores it as the alternate main product, and as the coupon's secondary
 * addon when a coupon exists. It then hands the ready check back to the loader.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.plan.AddonPlan;

import app.plan2.Plan;
import app.plan2.ServiceType2;

import app.api2.DevicePlanLoader;
import app.api2.ServerResult;

class ListCallback extends DevicePlanLoader {
    final ProductLoader loader;
    ListCallback(ProductLoader loader, Context context, DevicePlanLoader.ListMode mode, ServiceType2 type) {
        super(context, mode, type);
        this.loader = loader;
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
        if (result.getStatus().equals("Y")) {
            for (int i = 0; i < result.getItems().size(); ++i) {
                Plan p = (Plan) result.getItems().get(i);
                if (p != null) {
                    // Items are matched by name only, and the break below stops at the first
                    // match.
                    if (!p.getName().equals(loader.secondPlan.getName())) continue;
                    loader.secondReady = true;
                    loader.detail.cableInfo.setMainAltProduct(0, p, false);
                    if (loader.detail.cableInfo.getCoupon() != null) {
                        ((AddonPlan)loader.detail.cableInfo.getCoupon()).setSecondaryAddon(0, p);
                    }

                    if (p.getPeriodLabel() != null
                            && p.getPeriodLabel().contains("기가익선")
                            && loader.secondPlan.getDiscountType() == null) {
                        ActCableDetail.showItemFor(loader.detail, loader.addonPlan.getSecondaryAddons()[0]);
                    }
                    break;
                }

                loader.secondReady = true;
            }
        }

        // This also runs on a non-"Y" status, where secondReady keeps the false value set at
        // construction and the reset follows.
        ProductLoader.checkCompletion(loader);
    }
}
