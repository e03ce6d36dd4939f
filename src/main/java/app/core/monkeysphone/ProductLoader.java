/*
 * Loads the first plan's product list and takes the item whose name matches the first plan as the
 * main product, and as the coupon's addon when a coupon exists. If a second plan with a product
 * code is set, it starts a ListCallback request keyed by that main product's code and leaves the
 * final check to the callback. Otherwise it checks at once. Both paths end in resetIfIncomplete,
 * which reads the two ready flags both classes set. If either flag is still false, it shows a
 * toast and calls applyResult with mostly null values.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.plan.AddonPlan;

import app.benefit.MobileCarrier;

import app.util.StringUtils;
import app.util.ToastHelper;

import app.plan2.Plan;
import app.plan2.ServiceType2;

import app.api2.BaseServerClient;
import app.api2.DevicePlanLoader;
import app.api2.ServerResult;

class ProductLoader extends DevicePlanLoader {
    final ActCableDetail detail;
    final Plan firstPlan;
    final Plan secondPlan;
    final AddonPlan addonPlan;
    boolean firstReady;
    boolean secondReady;

    ProductLoader(ActCableDetail detail, Context context, DevicePlanLoader.ListMode mode, ServiceType2 type, Plan plan1, Plan plan2, AddonPlan addonPlan) {
        super(context, mode, type);
        this.detail = detail;
        this.firstPlan = plan1;
        this.secondPlan = plan2;
        this.addonPlan = addonPlan;
        // A plan without a product code has nothing to load and counts as ready
        firstReady = (firstPlan == null || StringUtils.isEmpty(firstPlan.getProductCode()));
        secondReady = (secondPlan == null || StringUtils.isEmpty(secondPlan.getProductCode()));
    }

    static void checkCompletion(ProductLoader loader) {
        loader.resetIfIncomplete();
    }

    private void resetIfIncomplete() {
        // Example: firstPlan has a code and secondPlan is null, so secondReady starts true. Only a
        // name match in onResult sets firstReady and avoids this branch.
        if (!firstReady || !secondReady) {
            ToastHelper.showCentered(ActCableDetail.getActivity(), "\uc0c1\ud488 \ub370\uc774\ud130\ub97c \ubd88\ub7ec\uc62c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ub2e4\uc2dc \uc120\ud0dd\ud574\uc8fc\uc138\uc694.");
            ActCableDetail.applyResult(
                    detail, 0, null, null,
                    ServiceType2.NET, null,
                    ServiceType2.WIFI, null,
                    null, null,
                    null, null, null, null
            );
        }
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
        if (result.getStatus().equals("Y")) {
            for (int i = 0; i < result.getItems().size(); i++) {
                Plan p = (Plan) result.getItems().get(i);
                if (!p.getName().equals(firstPlan.getName())) {
                    continue;
                }
                firstReady = true;
                detail.cableInfo.setMainProduct(0, p, false);
                if (detail.cableInfo.getCoupon() != null) {
                    ((AddonPlan) detail.cableInfo.getCoupon()).setAddon(0, p);
                }
                break;
            }

            // The second plan list depends on the first plan's product code
            if (detail.cableInfo.getMainProduct(0) != null
                    && secondPlan != null
                    && !StringUtils.isEmpty(secondPlan.getProductCode())) {
                BaseServerClient cb = new ListCallback(this, ActCableDetail.getActivity(),
                        ListMode.LIST, ServiceType2.WIFI);
                // The second request sends the carrier's code, the WIFI model type, and the chosen
                // main product's code as cd_high_idx.
                cb.setParameter("tk_idx", MobileCarrier.toCode(detail.carrier));
                cb.setParameter("cd_model_type", ServiceType2.WIFI.name());
                cb.setParameter("cd_high_idx", detail.cableInfo.getMainProduct(0).getProductCode());
                cb.setBusy(true, true);
                // Returning skips the check here. ListCallback calls checkCompletion once the
                // second list arrives, so both flags are judged only after both loads finish.
                return;
            }
        }

        // Reached on a non-"Y" status or when no second request is started, so an unmatched first
        // plan triggers the reset right away.
        resetIfIncomplete();
    }
}
