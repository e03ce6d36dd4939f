/*
 * Looks up the booked bundle product in a product-list reply and updates wired bundle slot 0 and
 * the cable discount info. The first item whose name equals productCode becomes productInfo and
 * takes the booking's payment amount. A match confirms the slot and refreshes state: the combined
 * amounts and texts are copied from the booking when the product has a name, and review is
 * requested. A "Y" reply with no match only selects the slot, and any other status changes
 * nothing.
 */
package app.core.monkeysphone;

import android.content.Context;

import java.util.ArrayList;

import app.api2.ProductListParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.plan.PlanSummary;
import app.plan2.SlotFlags;
import app.util.StringUtils;

/**
 * 결합상품 정보 서버 응답을 버튼 상태와 부가 설정에 반영한다.
 */
class ProductInfoCallback extends ProductListParser {

    final DetailLoader loader;
    final String productCode;
    /**
     * Starts as an empty summary, so an unmatched reply leaves a summary with an empty name rather
     * than null.
     */
    PlanSummary productInfo;

    ProductInfoCallback(DetailLoader loader, Context context, MobileCarrier carrier, boolean targetMultiple, ListViewType bundleListView, String productCode) {
        super(context, carrier, targetMultiple, bundleListView);

        productInfo = new PlanSummary();
        this.loader = loader;
        this.productCode = productCode;
    }

    /**
     * Selects and uncancels the slot. Paid is true when the booked product has no name, and
     * otherwise only when info has a name. For example, a named booked product with an unnamed
     * info is marked unpaid.
     */
    private SlotFlags applyButtonState(PlanSummary product, SlotFlags buttonState, int position, PlanSummary info) {
        buttonState.setSelected(position, true);

        if (product == null || StringUtils.isEmpty(product.getName())) {
            buttonState.setPaid(position, true);
        } else {
            if (info == null || StringUtils.isEmpty(info.getName())) {
                buttonState.setPaid(position, false);
            } else {
                buttonState.setPaid(position, true);
            }
        }

        buttonState.setCancelled(position, false);

        return buttonState;
    }

    private void refreshProductState() {
        // Read before applyButtonState and setDiscountInfo run, so the combined values below are
        // copied only for a named product.
        boolean hasPromoInfo = !StringUtils.isEmpty(productInfo.getName());
        loader.wiredBundleItems = applyButtonState(loader.booking.getPayment(), loader.wiredBundleItems, 0, productInfo);
        loader.cableDetail.cableInfo.setDiscountInfo(productInfo);

        if (hasPromoInfo) {
            loader.cableDetail.cableInfo.setBaseDiscount(loader.booking.getCombinedExtraAmount());
            loader.cableDetail.cableInfo.setPriceText(loader.booking.getCombinedPriceText());
            loader.cableDetail.cableInfo.setSubscriptionDiscount(loader.booking.getCombinedBonusAmount());
            loader.cableDetail.cableInfo.setDiscountText(loader.booking.getCombinedDiscountText());
        }

        DetailLoader.callReview(loader);
    }

    @Override
    public void onResult(int requestCode, ServerResult result) {
        if (result.getStatus().equals("Y")) {
            ArrayList items = result.getItems();

            for (int i = 0; i < items.size(); i++) {
                if (productCode.equals(((PlanSummary)items.get(i)).getName())) {
                    productInfo = (PlanSummary)items.get(i);
                    // The found item keeps the booking's payment amount instead of the server's.
                    productInfo.setAmount(loader.booking.getPayment().getAmount());
                    break;
                }
            }

            if (productInfo != null && !StringUtils.isEmpty(productInfo.getName())) {
                loader.wiredBundleItems.confirmItem(0);
                loader.wiredBundleItems.setCancelled(0, false);
                refreshProductState();
            } else {
                if (productInfo != null && StringUtils.isEmpty(productInfo.getName())) {
                    loader.wiredBundleItems.selectItem(0);
                    loader.wiredBundleItems.setCancelled(0, false);
                } else {
                    loader.wiredBundleItems.selectItem(0);
                    refreshProductState();
                }
            }
        }
    }
}
