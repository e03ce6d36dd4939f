/*
 * Opens a spinner of counts from 1 to countUnits for one row. It refuses when the item is
 * single-count and already picked, or when the total is full and this item is not yet picked.
 */
package app.dialog;

import android.view.View;

import app.plan2.Plan2;
import app.plan2.ProductItem;
import app.util.ToastHelper;

class ItemCountListener implements View.OnClickListener {
    final IotCustomizeDialog dialog;
    final Plan2 item;
    final View itemView;

    ItemCountListener(IotCustomizeDialog dialog, Plan2 item, View itemView) {
        this.dialog = dialog;
        this.item = item;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        int limit = dialog.countUnits(item);

        if (dialog.selectedItems.containsKey(item.getCode()) && limit == 1) {
            ToastHelper.showCentered(dialog.getContext(), "해당 상품은 최대 1개씩 선택 가능합니다.");
            return;
        }
        // A full total blocks only new items; a picked item can still change its count, and
        // CountPickListener checks the limit again.
        if (dialog.getTotalSelectedCount() == dialog.getLimitFor(item.getName())
                && !dialog.selectedItems.containsKey(item.getCode())) {
            ToastHelper.showCentered(dialog.getContext(), dialog.getLimitExceededMessage());
            return;
        }

        // Example: countUnits 3 gives labels "1", "2", "3".
        String[] values = new String[limit];
        for (int i = 0; i < limit; i++) {
            values[i] = (i + 1) + "";
        }

        final SpinnerDialog spinner = new SpinnerDialog.Builder(ProductItem.fromStrings(values)).build();
        // The pick listener holds this object to reach the dialog, the plan and the row.
        spinner.setOnItemClickListener(new CountPickListener(this, values));
        spinner.show(dialog.getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
    }
}
