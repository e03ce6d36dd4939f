/*
 * Finishes a phone plan choice for the row held by its ResultCallback. The carrier comes from the
 * coupon when one exists, otherwise from the detail. A product that passes isPromoEligible updates
 * the coupon, either directly or after a TvPlusDialog choice for KT premium 4G cases, and is
 * stored in discountItems. An ineligible product either adjusts the bottom buttons for KT premium
 * single discounts or shows a toast.
 */
package app.core.monkeysphone;

import android.view.View;

import app.benefit.MobileCarrier;
import app.dialog.TvPlusDialog;
import app.plan.AddonPlan;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan2.DeviceType;
import app.plan2.PlanDetail2;
import callback.PhoneSelectCallback;
import app.util.ToastHelper;

class SelectionCallback implements PhoneSelectCallback {
    final ResultCallback resultCallback;

    SelectionCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Run from the TvPlusDialog listener. A choice of -1 removes the position from the coupon's
     * excluded set, and any other value adds it. The copy is taken before the item changes so
     * applyResult can compare premium states.
     */
    private void replaceAndRefresh(int position, PlanDetail2 product, int choice, int extra) {
        AddonPlan previous = (AddonPlan) resultCallback.detail.cableInfo.getCoupon().copy();
        if (choice == -1) {
            ((ServicePlan) resultCallback.detail.cableInfo.getCoupon()).removeExcluded(position);
        } else {
            ((ServicePlan) resultCallback.detail.cableInfo.getCoupon()).addExcluded(position);
        }
        resultCallback.detail.cableInfo.getCoupon().setItem(position, product);
        resultCallback.detail.cableInfo.getCoupon().reset();
        ResultCallback.applyResult(resultCallback, previous);
        resultCallback.detail.refreshAll();
    }

    /**
     * Bottom button action that reloads the detail's data and refreshes the view.
     */
    private void resetCart(View view) {
        ActCableDetail.refreshDetails(resultCallback.detail);
        resultCallback.detail.refreshAll();
    }

    @Override
    public void onSelected(PlanDetail2 product) {
        MobileCarrier carrier;
        if (resultCallback.detail.cableInfo.getCoupon() == null) {
            carrier = resultCallback.detail.carrier;
        } else {
            carrier = resultCallback.detail.cableInfo.getCoupon().getCarrier();
        }
        if (product.isPromoEligible(carrier, resultCallback.detail.cableInfo.getDiscountInfo() == null ? null : resultCallback.detail.cableInfo.getDiscountInfo().getAmount())) {
            // With no coupon, nothing is written to a coupon. Only the KT premium single case with
            // a 4G plan in range gets bottom buttons whose action resets the cart.
            if (resultCallback.detail.cableInfo.getCoupon() == null) {
                // Net price after the 24-month plan discount. For example, 65000 - 5000 = 60000, which falls
                // inside [59900, 70000).
                int fee = product.adjustedBasePrice(true);
                boolean isPhone4gRange = product.getNetworkType() == DeviceType.PHONE4G && fee >= 59900 && fee < 70000;
                if (resultCallback.detail.cableInfo.hasDiscountInfo() && carrier == MobileCarrier.KT && resultCallback.detail.cableInfo.getDiscountInfo().getAmount().contains("프리미엄") && resultCallback.detail.cableInfo.getDiscountInfo().getAmount().contains("싱글결합") && isPhone4gRange) {
                    ActCableDetail.accessSetBottomButtons(resultCallback.detail, true, true, null, view -> resetCart(view));
                }
            } else if (resultCallback.detail.carrier == MobileCarrier.KT && (resultCallback.detail.cableInfo.getCoupon() instanceof ServicePlan) && ((ServicePlan) resultCallback.detail.cableInfo.getCoupon()).getDiscountType() == SelectionMode.PREMIUM && ((ServicePlan) resultCallback.detail.cableInfo.getCoupon()).isFourGPremium(product)) {
                // The basic index flag is true only for row 0. The position is copied to a local
                // for the listener, which applies the change only when the user makes a choice.
                TvPlusDialog.TvPlusDialogBuilder builder = new TvPlusDialog.TvPlusDialogBuilder(resultCallback.detail.carrier);
                builder.setBasicIndex(resultCallback.position == 0);
                TvPlusDialog dialog = builder.build();
                int position = resultCallback.position;
                dialog.setListener((choice, extra) -> replaceAndRefresh(position, product, choice, extra));
                dialog.show(resultCallback.detail.getSupportFragmentManager(), TvPlusDialog.class.getSimpleName());
            } else {
                // All other coupon cases replace the item at once and re-check the label against
                // the earlier copy.
                AddonPlan previous = (AddonPlan) resultCallback.detail.cableInfo.getCoupon().copy();
                resultCallback.detail.cableInfo.getCoupon().setItem(resultCallback.position, product);
                resultCallback.detail.cableInfo.getCoupon().reset();
                ResultCallback.applyResult(resultCallback, previous);
            }
            // The product is stored only when the position fits inside discountItems. This happens
            // right away, even while a TvPlusDialog is still open.
            if (resultCallback.position < resultCallback.detail.discountItems.length) {
                resultCallback.detail.discountItems[resultCallback.position] = product;
            }
            resultCallback.detail.refreshAll();
            return;
        }
        // For an ineligible product with a KT premium single discount, the bottom buttons are
        // updated. Their second flag is true only when slot 0 holds a product. Any other case
        // shows a toast that the combined discount cannot apply to this plan.
        if (resultCallback.detail.cableInfo.hasDiscountInfo() && carrier == MobileCarrier.KT && resultCallback.detail.cableInfo.getDiscountInfo().getAmount().contains("프리미엄") && resultCallback.detail.cableInfo.getDiscountInfo().getAmount().contains("싱글결합")) {
            ActCableDetail.accessSetBottomButtons(resultCallback.detail, false, resultCallback.detail.discountItems[0] != null, null, null);
        } else {
            ToastHelper.showCentered(ActCableDetail.getActivity(), "결합 할인을 적용할 수 없는 요금제입니다.");
        }
    }
}
