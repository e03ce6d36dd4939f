/*
 * Processes the replacement rental-item list requested by DetailResponseHandler.applyDiscount when
 * the product price falls outside the current rental item's range. Each returned Plan is stamped
 * with the model's discount mode. The first one whose range covers the product's rounded price is
 * discounted, stored as rental info and announced with a toast.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.ProductResponseParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import payment.Plan;
import app.plan2.PlanDetail2;
import app.util.ToastHelper;

class ReassignProductCallback extends ProductResponseParser {
    final PlanDetail2 product;
    final DetailResponseHandler handler;

    ReassignProductCallback(DetailResponseHandler handler, Context context, ProductRequestType requestType, MobileCarrier telecom, MobileCarrier subTelecom, PlanDetail2 product) {
        super(context, requestType, telecom, subTelecom);
        this.handler = handler;
        this.product = product;
    }

    @Override
    public void onResult(int code, ServerResult result) {
        try {
            int index = 0;
            while (index < result.getItems().size()) {
                Plan item = (Plan) result.getItems().get(index);
                item.setPlanKind(ActMobileDetail.getModel(this.handler.owner).getDiscountMode());
                if (item.isInRange(this.product.roundedPrice(true))) {
                    item.applyDiscount(true, this.product.roundedPrice(true));
                    ActMobileDetail.getModel(this.handler.owner).setRentalInfo(item);
                    ToastHelper.showCentered(ActMobileDetail.getContext(), "할부유예 상품이 변경되었습니다.");
                    break;
                }
                index += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.owner.handlePhoneSelected(this.product, this.handler.callback, true);
    }
}
