/*
 * Product list parser started by PurchaseClickListener when the cart has no discount info. Its
 * result decides the next step for the clicked row.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.ProductListParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.util.ToastHelper;

class OptionPickerDialog extends ProductListParser {
    final PurchaseClickListener clickListener;

    OptionPickerDialog(PurchaseClickListener listener, Context context, MobileCarrier carrier, MobileCarrier comboCarrier, boolean editable, ProductListParser.ListViewType viewType) {
        super(context, carrier, comboCarrier, editable, viewType);
        this.clickListener = listener;
    }

    @Override
    public void onResult(int i, ServerResult result) {
        result.getItems();
        // Status "Y" simulates a tap on the bottom bar. Otherwise, a Hello carrier with no sub
        // carrier gets a toast asking the user to choose a combined product, and every other case
        // opens category selection for the row span of the clicked index.
        if (result.getStatus().equals("Y")) {
            clickListener.detail.bottomBar.performClick();
        } else if (MobileCarrier.isHello(clickListener.detail.carrier) && clickListener.detail.subCarrier == null) {
            ToastHelper.showCentered(ActCableDetail.getActivity(), "결합 상품을 선택해주세요!");
        } else {
            ActCableDetail.accessSelectCategory(clickListener.detail, ActCableDetail.getRowSpan(clickListener.detail, clickListener.index));
        }
    }
}
