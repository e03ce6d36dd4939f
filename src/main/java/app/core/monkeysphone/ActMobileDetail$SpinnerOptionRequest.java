/*
 * Finishes a plan-option load and then shows the spinner that was passed in. On a "Y" status, for
 * a non-rental model whose option is not optional, the first spinner item is removed and the
 * spinner's items are rebuilt. The spinner is shown on every path, including a failed request,
 * where it keeps the items it already had.
 */
package app.core.monkeysphone;

import android.content.Context;

import java.util.ArrayList;

import app.api2.PhoneListLoader;
import app.api2.ServerResult;
import app.dialog.SpinnerDialog;
import app.plan2.PlanOption2;
import app.plan2.ProductItem;

class ActMobileDetail$SpinnerOptionRequest extends PhoneListLoader {
    final ActMobileDetail outer;
    final ArrayList items;
    final SpinnerDialog spinner;

    ActMobileDetail$SpinnerOptionRequest(ActMobileDetail actMobileDetail, Context context, PhoneListLoader.RequestMode mode, boolean z, ArrayList arrayList, SpinnerDialog spinnerDialog) {
        super(context, mode, z);
        this.outer = actMobileDetail;
        this.items = arrayList;
        this.spinner = spinnerDialog;
    }

    @Override
    public void onResult(int i, ServerResult serverResult) {
        if (serverResult.getStatus().equals("Y")) {
            // Only the first item of the reply decides whether the first spinner item is removed.
            PlanOption2 planOption = (PlanOption2) serverResult.getItems().get(0);
            if (!ActMobileDetail.getModel(this.outer).isRental() && !planOption.isOptional()) {
                // This removes from the same list object that was passed to the constructor, so
                // the caller's list loses its first element too.
                this.items.remove(0);
                this.spinner.setItems(ProductItem.fromList(this.items));
            }
        }
        // Shown after the optional trim, so the rebuilt item list is the one displayed.
        this.spinner.show(this.outer.fragmentManager(), SpinnerDialog.class.getSimpleName());
    }
}
