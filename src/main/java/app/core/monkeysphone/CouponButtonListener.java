/*
 * Handles the use, share and delete buttons of ActCoupon. onClick rejects an empty selection and
 * maps the clicked id to a request type, where any other id means delete. It then passes the
 * selected cards to requestAction, filtered to normal or shared ones for use and share.
 * requestAction checks the filtered list and the delete rule, then asks for confirmation with a
 * ConfirmClickListener that performs the request.
 */
package app.core.monkeysphone;

import android.view.View;

import java.util.ArrayList;

import app.api2.CouponResponseParser.CouponRequestType;
import app.plan2.CardInfo;
import app.plan2.ProductState;
import app.util.BasicDialog;
import app.util.ToastHelper;

class CouponButtonListener implements View.OnClickListener {

	final ActCoupon coupon;

	CouponButtonListener(ActCoupon coupon){
		this.coupon=coupon;
	}


	private void requestAction(CouponRequestType requestType, final ArrayList selectedCards) {

		String couponNumbers = "";
		boolean hasAvailableCard = false;

		for (int i = 0; i < selectedCards.size(); i++) {
			couponNumbers += (i > 0 ? "," : "") + ((CardInfo) selectedCards.get(i)).getExpiryDate();

			if (((CardInfo) selectedCards.get(i)).getState() == ProductState.STATE_NORMAL
					|| ((CardInfo) selectedCards.get(i)).getState() == ProductState.STATE_SHARE)
				hasAvailableCard = true;
		}

		String requestTypeKor = "";

		if (requestType == CouponRequestType.COUPON_ARR_USE) {
			requestTypeKor = "사용";
		} else if (requestType == CouponRequestType.COUPON_GIFT) {
			requestTypeKor = "선물";
		} else {
			requestTypeKor = "삭제";
		}

		// Reached when a use or share selection held only used or expired cards, so filtering left
		// nothing.
		if (selectedCards.size() == 0) {
			ToastHelper.showCentered(coupon.activity, requestTypeKor + "할 수 있는 쿠폰이 없습니다.");
			return;
		}

		// Delete accepts only used or expired cards; a single normal or shared card in the
		// selection blocks the whole delete.
		if (requestType == CouponRequestType.COUPON_DELETE && hasAvailableCard) {
			ToastHelper.showCentered(coupon.activity, "아직 사용하지 않은 쿠폰이 있습니다.");
			return;
		}

		BasicDialog basicDialog = new BasicDialog(coupon.activity);
		basicDialog.setContent((requestType == CouponRequestType.COUPON_DELETE ? "사용완료 된 "
				: "") + selectedCards.size() + "장의 쿠폰을 " + requestTypeKor + "하시겠습니까?");
		basicDialog.setOkButton("확인", new ConfirmClickListener(this, requestType, selectedCards, requestTypeKor));
		basicDialog.setCancelButton(null);
		basicDialog.show();
	}

	@Override
	public void onClick(View v) {

		if (coupon.adapter.getSelectedCoupons(false).size()==0) {
			ToastHelper.showCentered(coupon.activity, "선택된 쿠폰이 없습니다.");
			return;
		}

		boolean availableOnly = false;

		CouponRequestType requestType = CouponRequestType.COUPON_DELETE;

		if (v.getId() == R.id.btn_coupon_use) {
			requestType = CouponRequestType.COUPON_ARR_USE;
			availableOnly = true;
		} else if (v.getId() == R.id.btn_coupon_share) {
			requestType = CouponRequestType.COUPON_GIFT;
			availableOnly = true;
		}

		requestAction(requestType,coupon.adapter.getSelectedCoupons(availableOnly));
	}
}
