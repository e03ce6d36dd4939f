/*
 * Click handler for a discount row at a given index. It checks the combination rules for that row
 * before category selection opens.
 */
package app.core.monkeysphone;

import android.view.View;

import app.api2.ProductListParser;
import app.util.ToastHelper;

class PurchaseClickListener implements View.OnClickListener {
    final ActCableDetail detail;
    final int index;

    PurchaseClickListener(ActCableDetail actCableDetail, int index) {
        this.detail = actCableDetail;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // With discount info present, the discount name decides the outcome. A premium single
        // combination or a family discount blocks every row but 0 once slot 0 is filled. A name
        // with the budget combination term is always blocked with a toast. Any other name opens
        // category selection for the row's span.
        if (detail.cableInfo.hasDiscountInfo()) {
            String discountName = detail.cableInfo.getDiscountInfo().getAmount();
            if (discountName.contains("프리미엄") && discountName.contains("싱글결합") && detail.discountItems[0] != null && index != 0) {
                ToastHelper.showCentered(ActCableDetail.getActivity(), discountName + "은 1회선만 결합가능합니다.");
            } else if (discountName.contains("한가족할인") && detail.discountItems[0] != null && index != 0) {
                ToastHelper.showCentered(ActCableDetail.getActivity(), discountName + "은 1회선만 결합가능합니다.");
            } else if (discountName.contains("알뜰한")) {
                ToastHelper.showCentered(ActCableDetail.getActivity(), "알뜰한 결합은 SKT요금제와 결합할 수 없습니다.");
            } else {
                ActCableDetail.accessSelectCategory(detail, ActCableDetail.getRowSpan(detail, index));
            }
        } else {
            // Without discount info, the option list loads in list mode, and OptionPickerDialog
            // picks the next step from its result.
            new OptionPickerDialog(this, ActCableDetail.getActivity(), detail.carrier, detail.subCarrier, false, ProductListParser.ListViewType.LIST).setBusy(true, true);
        }
    }
}
