/*
 * Applies the count picked in the spinner. It deselects the item's type, stores the count as the
 * item's sort order, and reselects the item with its pay filter. It then refreshes related
 * selections and the info texts.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.plan2.ListFilter;

class OptionPickListener implements AdapterView.OnItemClickListener {
    final OptionClickListener outer;
    final String[] options;

    OptionPickListener(OptionClickListener optionClickListener, String[] strArr) {
        this.outer = optionClickListener;
        this.options = strArr;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        boolean isEnabled2 = this.outer.item.isEnabled2();
        IotListDialog.callDeselectType(this.outer.dialog, this.outer.item);
        // The picked string must parse as an int. For options {"1","2","3"} and i = 1, the count
        // is 2.
        int quantity = Integer.parseInt(this.options[i]);
        outer.item.setSortOrder(quantity);
        this.outer.dialog.setItemSelected(true, this.outer.item, this.outer.itemView, isEnabled2 ? ListFilter.DIRECT : ListFilter.HALBU);
        IotListDialog.callSelectRelated(this.outer.dialog, this.outer.item);
        this.outer.dialog.onSelectionChanged(true, this.outer.dialog.isPackageMode());
        IotListDialog.callRefreshInfoTextViews(this.outer.dialog);
    }
}
