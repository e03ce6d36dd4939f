/*
 * OK action of CardCheckCallback's installment warning. It clears the cable coupon field to an
 * empty CardDiscountData, the same reset used when the card has changed.
 */
package app.core.monkeysphone;

import app.ui2.CardDiscountData;

/**
 * 카드할인 정보를 기본값으로 초기화한다.
 */
class ResetCardInfoRunnable implements Runnable {
    final CardCheckCallback callback;

    ResetCardInfoRunnable(CardCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.loader.cableDetail.cableInfo.setCouponField(new CardDiscountData());
    }
}
