/*
 * Receives the plan chosen in the share discount fragment and rebuilds the detail's discount state
 * from it. Every discount item slot is cleared first. A non-null plan becomes the coupon and sets
 * the view position from its max select. Its addons and secondary addons are copied by index into
 * the main and alternate main product slots, and the discount items are filled from its item
 * prefix. A null plan resets discount info to an empty PlanSummary and drops the coupon. The
 * detail is refreshed in both cases.
 */
package app.core.monkeysphone;

import app.dorrevel.DorrevelBaseFragment;
import app.plan.AddonPlan;
import app.plan.PlanBase;
import app.plan.PlanSummary;
import app.plan2.PlanDetail2;

class ProductLoadCallback implements DorrevelBaseFragment.OnResultListener {
    final ResultCallback resultCallback;

    ProductLoadCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onResult(PlanBase plan) {
        int i = 0;
        int slot = 0;
        while (true) {
            PlanDetail2[] items = resultCallback.detail.discountItems;
            if (slot >= items.length) {
                break;
            }
            items[slot] = null;
            slot++;
        }
        if (plan != null) {
            resultCallback.detail.cableInfo.setCouponInfo(plan);
            resultCallback.detail.cableView.setPosition(plan.getMaxSelect());
            int addonIndex = 0;
            // plan must be an AddonPlan, and its secondary addons array must be at least as long
            // as its addons array.
            while (addonIndex < ((AddonPlan) plan).getAddons().length) {
                resultCallback.detail.cableInfo.setMainProduct(addonIndex, ((AddonPlan) plan).getAddons()[addonIndex], false);
                resultCallback.detail.cableInfo.setMainAltProduct(addonIndex, ((AddonPlan) plan).getSecondaryAddons()[addonIndex], false);
                addonIndex++;
            }
            // For example, with 5 discount slots and getMaxItems of 3, a prefix of 3 is requested,
            // and at most min(5, prefix length) items are copied.
            PlanDetail2[] itemsPrefix = plan.getItemsPrefix(Math.min(resultCallback.detail.discountItems.length, plan.getMaxItems()));
            while (i < Math.min(resultCallback.detail.discountItems.length, itemsPrefix.length)) {
                resultCallback.detail.discountItems[i] = itemsPrefix[i];
                i++;
            }
        } else {
            resultCallback.detail.cableInfo.setDiscountInfo(new PlanSummary());
            resultCallback.detail.cableInfo.setCouponInfo(null);
        }
        resultCallback.detail.refreshAll();
    }
}
