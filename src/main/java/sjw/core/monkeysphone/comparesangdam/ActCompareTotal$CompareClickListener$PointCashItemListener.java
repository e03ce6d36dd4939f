/*
 * Handles the three-choice dialog for one slot's point discount or cash payment, and isPoint picks
 * which of the two amounts it edits. Choice 0 zeroes that amount and drops a matching full-payment
 * type. Choice 1 marks full payment of this kind. Any other choice opens a number dialog, and its
 * entry goes to applyDiscount. Each applied change ends by redrawing the slot through
 * resetItemView.
 */
package sjw.core.monkeysphone.comparesangdam;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.NumberInputDialog;

import app.plan2.PaymentType;
import app.plan2.PhonePlan;

class ActCompareTotal$CompareClickListener$PointCashItemListener implements AdapterView.OnItemClickListener
{
    final ActCompareTotal$CompareClickListener clickListener;
    final boolean isPoint;

    ActCompareTotal$CompareClickListener$PointCashItemListener(ActCompareTotal$CompareClickListener clickListener, boolean isPoint) {
        this.clickListener = clickListener;
        this.isPoint = isPoint;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        ActCompareTotal activity = clickListener.activity;
        int position = clickListener.position;
        // 미적용
        if (which == 0) {
            // Only a payment type that matches this button is reset, so clearing points leaves a
            // cash full payment in place, and clearing cash leaves a point full payment in place.
            if ((isPoint && ((PhonePlan) activity.getItem(position)).getPaymentType() == PaymentType.POINT) || (!isPoint && ((PhonePlan) activity.getItem(position)).getPaymentType() == PaymentType.CASH)) {
                ((PhonePlan) activity.getItem(position)).setDiscountType(PaymentType.NONE);
            }
            if (isPoint) {
                ((PhonePlan) activity.getItem(position)).setPointAmount(0);
            } else {
                ((PhonePlan) activity.getItem(position)).setCashAmount(0);
            }
            activity.resetItemView(position);

        } else if (which == 1) {   // 전액완납
            ((PhonePlan) activity.getItem(position)).setDiscountType(isPoint ? PaymentType.POINT : PaymentType.CASH);
            activity.resetItemView(position);
        } else {
            showAmountInput(isPoint);
        }
    }

    private void showAmountInput(boolean isPoint) {

        ActCompareTotal activity = clickListener.activity;
        final NumberInputDialog.Builder builder = new NumberInputDialog.Builder();
        builder.setUnit("원");
        // The ceiling comes from a separate PhonePlan built from the stored one, with this amount
        // zeroed and the type cleared, so the current entry does not lower its own limit; the
        // stored plan is left as it is.
        PhonePlan simInfo = new PhonePlan((PhonePlan) activity.getItem(clickListener.position));
        simInfo.setDiscountType(PaymentType.NONE);
        if (isPoint) {
            simInfo.setPointAmount(0);
        } else {
            simInfo.setCashAmount(0);
        }
        final int limitAmount = simInfo.newCalculator().getLimit();
        builder.setInfoMessage("최대 적용 가능 금액은 " + activity.formatPriceNoSign(limitAmount) + "입니다");
        builder.setOverMessage(activity.formatPriceNoSign(limitAmount) + " 이하의 금액을 입력해주세요");
        builder.setMaxValue(limitAmount);
        NumberInputDialog inputDialog = builder.build();
        // The callback captures this slot and the same limitAmount shown in the dialog's messages,
        // so applyDiscount compares the entry against the ceiling the user saw.
        int position = clickListener.position;
        inputDialog.setListener((amount) -> applyDiscount(isPoint, position, limitAmount, amount));
        inputDialog.show(activity.getSupportFragmentManager(), NumberInputDialog.class.getSimpleName());
    }

    private void applyDiscount(boolean isPoint, int position, int limitAmount, int amount) {
        ActCompareTotal activity = clickListener.activity;
        boolean resetType = (isPoint && ((PhonePlan) activity.getItem(position)).getPaymentType() == PaymentType.POINT) || (!isPoint && ((PhonePlan) activity.getItem(position)).getPaymentType() == PaymentType.CASH);
        // An entry equal to the ceiling counts as full payment: with limit 300000, entering 300000
        // sets POINT or CASH. A smaller entry such as 100000 only stores the amount and drops a
        // matching full-payment type to NONE.
        if (amount == limitAmount) {
            ((PhonePlan) activity.getItem(position)).setDiscountType(isPoint ? PaymentType.POINT : PaymentType.CASH);
        }
        else if (resetType) {
            ((PhonePlan) activity.getItem(position)).setDiscountType(PaymentType.NONE);
        }
        if (isPoint) {
            ((PhonePlan) activity.getItem(position)).setPointAmount(amount);
        } else {
            ((PhonePlan) activity.getItem(position)).setCashAmount(amount);
        }
        activity.resetItemView(position);
    }
}
