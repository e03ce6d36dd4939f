/*
 * Handles a pick from the contract-length list by reading a month count from the label and storing
 * it on the model. If the model is a rental whose rental info does not accept that count, a
 * confirmation dialog must be accepted before the change is applied. selectItem is the single
 * place that writes the months and then runs the three refresh steps in a fixed order.
 */
package app.core.monkeysphone;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.plan2.PaymentType;

class ActMobileDetail$MonthClickListener implements AdapterView.OnItemClickListener {
    final ActMobileDetail outer;
    final ArrayList monthLabels;

    ActMobileDetail$MonthClickListener(ActMobileDetail outer, ArrayList monthLabels) {
        this.outer = outer;
        this.monthLabels = monthLabels;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String label = (String) this.monthLabels.get(position);
        // Labels must start with digits followed by "개월", e.g. "24개월" gives 24; if the marker is
        // missing, indexOf returns -1 and substring throws.
        int months = Integer.parseInt(label.substring(0, label.indexOf("개월")));
        // The change goes through at once for non-rentals, for rentals without rental info, or
        // when the rental info contains this month code.
        if (!ActMobileDetail.getModel(this.outer).isRental() || ActMobileDetail.getModel(this.outer).getRentalInfo() == null || ActMobileDetail.getModel(this.outer).getRentalInfo().containsCode(months)) {
            selectItem(months);
        } else {
            // selectItem runs only from this dialog's confirm callback, with the rental name
            // placed in front of the prompt text.
            ActMobileDetail.showConfirmDialog(this.outer, ActMobileDetail.getModel(this.outer).getRentalName() + " 상품의 가입 조건이 충족되지 않습니다.\n일반구매 상담으로 전환하시겠습니까?", () -> {
                selectItem(months);
            });
        }
    }


    public void selectItem(int months) {
        // When a discount base exists but the monthly amount is 0, the discount type is reset to
        // NONE before the new months are stored.
        if (ActMobileDetail.getModel(this.outer).hasDiscountBase() && ActMobileDetail.getModel(this.outer).getMonthlyAmount() == 0) {
            ActMobileDetail.getModel(this.outer).setDiscountType(PaymentType.NONE);
        }
        ActMobileDetail.getModel(this.outer).setContractMonths(months);
        // Views are refreshed before the detail and prices are recomputed and redrawn, all after
        // setContractMonths has stored the new value.
        ActMobileDetail.refreshDetailViews(this.outer);
        ActMobileDetail.refreshDetail(this.outer);
        ActMobileDetail.refreshPrices(this.outer);
    }
}
