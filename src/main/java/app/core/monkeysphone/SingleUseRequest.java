/*
 * Handles the response for one card in the sequential chain started by ConfirmClickListener. On a
 * "Y" status the shared usedCount goes up; otherwise a "[number] : message" line is added to
 * resultMessage. Before the last index it requests index + 1; at the last index it shows the
 * summary dialog and reloads the list.
 */
package app.core.monkeysphone;

import android.content.Context;
import android.content.Intent;

import app.api2.CouponResponseParser;
import app.api2.ServerResult;
import app.plan2.CardInfo;
import app.util.StringUtils;

class SingleUseRequest extends CouponResponseParser {

    final ConfirmClickListener confirmClickListener;
    final String couponNum;
    final int index;

    SingleUseRequest(ConfirmClickListener confirmClickListener,
                     Context context, CouponRequestType requestType, String couponNum, int index) {
        super(context, requestType);
        this.confirmClickListener = confirmClickListener;
        this.couponNum = couponNum;
        this.index = index;
    }

    @Override
    public void onResult(int code, ServerResult res) {

        if (res.getStatus().equals("Y")) {
            confirmClickListener.usedCount++;
        } else {
            if (!StringUtils.isEmpty(confirmClickListener.resultMessage))
                confirmClickListener.resultMessage += "\n";

            confirmClickListener.resultMessage += "[" + couponNum + "] : " + res.getMessage();
        }

        // The last card is found by its index, so the chain ends only after every card has
        // received a response.
        if (index == confirmClickListener.coupons.size() - 1) {

            if (confirmClickListener.requestType == CouponRequestType.COUPON_GIFT
                    && confirmClickListener.usedCount > 0) {

                // After a gift with at least one success, the formatted numbers of every card in
                // the batch, including failed ones, are offered to other apps as plain text before
                // the summary dialog.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < confirmClickListener.coupons.size(); i++) {

                    if (i > 0)
                        sb.append("\n");

                    sb.append(((CardInfo) confirmClickListener.coupons.get(i)).getFormattedCardNumber(true));
                }

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "<<예시상사 쿠폰번호>>");
                sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                StringUtils.startActivitySafely(confirmClickListener.buttonListener.coupon.activity, sendIntent);

                confirmClickListener.showDialog(confirmClickListener.resultMessage);
            } else {
                confirmClickListener.showDialog(confirmClickListener.resultMessage);
            }

            confirmClickListener.buttonListener.coupon.loadCoupons();
        } else {
            confirmClickListener.requestSingleUse(index + 1);
        }
    }
}
