/*
 * Runs the confirmed action for the selected cards and keeps its running totals. A use action
 * sends every card number in one JSON array through BatchUseRequest. Gift and delete send one
 * SingleUseRequest per card, and each response starts the next index, so the requests run strictly
 * one after another. usedCount and resultMessage collect successes and failures across that chain,
 * and showDialog turns them into a summary. Each confirmation dialog gets a new instance, so the
 * totals start at zero.
 */
package app.core.monkeysphone;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;

import app.api2.BaseServerClient;
import app.api2.CouponResponseParser.CouponRequestType;
import app.plan2.CardInfo;
import app.util.BasicDialog;
import app.util.PrefStore;
import app.util.StringUtils;

class ConfirmClickListener implements View.OnClickListener {

    final CouponButtonListener buttonListener;
    final CouponRequestType requestType;
    final ArrayList coupons;
    final String actionName;
    int usedCount;
    String resultMessage;

    ConfirmClickListener(CouponButtonListener buttonListener, CouponRequestType requestType,
                         ArrayList coupons, String actionName) {
        this.buttonListener = buttonListener;
        this.requestType = requestType;
        this.coupons = coupons;
        this.actionName = actionName;
        this.usedCount = 0;
        this.resultMessage = "";
    }

    // sends one coupon; the response handler continues with the next index
    void requestSingleUse(final int index) {
        String couponNum = ((CardInfo) coupons.get(index)).getCardNumber();
        BaseServerClient parser = new SingleUseRequest(
                this, buttonListener.coupon.activity, requestType, couponNum, index);
        parser.setParameter("m_idx", PrefStore.getMemberIdx(buttonListener.coupon.activity));
        parser.setParameter("c_number", couponNum);
        parser.setBusy(true, false);
    }

    void showDialog(String message) {
        BasicDialog dialog = new BasicDialog(buttonListener.coupon.activity);
        // With usedCount 2, the text starts with the count and the action name, adds a newline
        // only if message is non-empty, then appends the message. With a count of 0, only the
        // message appears.
        dialog.setContent((usedCount > 0
                ? usedCount + "장의 쿠폰을 " + actionName + "하였습니다."
                + (!StringUtils.isEmpty(message) ? "\n" : "")
                : "")
                + message);
        dialog.setOkButton(null);
        dialog.show();
    }

    private void requestBatchUse() {
        JSONArray couponArr = new JSONArray();
        for (int i = 0; i < coupons.size(); i++) {
            couponArr.put(((CardInfo) coupons.get(i)).getCardNumber());
        }
        BaseServerClient parser = new BatchUseRequest(
                this, buttonListener.coupon.activity, CouponRequestType.COUPON_ARR_USE);
        parser.setParameter("m_idx", PrefStore.getMemberIdx(buttonListener.coupon.activity));
        parser.setParameter("c_num_arr", couponArr.toString());
        parser.setParameter("IS_USE_COUPON_DIRECTLY", "N");
        parser.setBusy(true, false);
    }

    @Override
    public void onClick(View v) {
        if (requestType == CouponRequestType.COUPON_ARR_USE) {
            requestBatchUse();
        } else {
            // Starts the chain at index 0; requestAction makes sure coupons is non-empty before
            // this listener is created.
            requestSingleUse(0);
        }
    }
}
