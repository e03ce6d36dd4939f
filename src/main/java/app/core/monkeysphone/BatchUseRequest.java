/*
 * Handles the response to the single request that uses all selected coupons at once: it shows the
 * server message in the result dialog and reloads the coupon list. usedCount is never raised on
 * this path, so the dialog shows only the message.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.CouponResponseParser;
import app.api2.ServerResult;

class BatchUseRequest extends CouponResponseParser {

    final ConfirmClickListener confirmClickListener;

    BatchUseRequest(ConfirmClickListener confirmClickListener,
                    Context context, CouponRequestType requestType) {
        super(context, requestType);
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onResult(int code, ServerResult res) {
        confirmClickListener.showDialog(res.getMessage());
        confirmClickListener.buttonListener.coupon.loadCoupons();
    }
}
