package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.plan2.ListFilter;

/**
 * Applies a quantity picked from the spinner to the clicked item and refreshes selection state.
 */
class OptionPickListener implements AdapterView.OnItemClickListener {
    final OptionClickListener outer;
    final String[] options;

    OptionPickListener(OptionClickListener optionClickListener, String[] strArr) {
        this.outer = optionClickListener;
        this.options = strArr;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Read before selectPackage, so the filter reflects the item's state before that call.
        boolean isEnabled2 = this.outer.item.isEnabled2();
        IotListDialog.callDeselectType(this.outer.dialog, this.outer.item);
        // The options must be numeric strings. Anything else throws NumberFormatException.
        int parseInt = Integer.parseInt(this.options[i]);
        // The quantity is set before setItemSelected, so the selection sees the new value.
        outer.item.setSortOrder(parseInt);
        OptionClickListener optionClickListener = this.outer;
        optionClickListener.dialog.setItemSelected(true, optionClickListener.item, optionClickListener.itemView, isEnabled2 ? ListFilter.DIRECT : ListFilter.HALBU);
        OptionClickListener optionClickListener2 = this.outer;
        IotListDialog.callSelectRelated(optionClickListener2.dialog, optionClickListener2.item);
        OptionClickListener optionClickListener3 = this.outer;
        optionClickListener3.dialog.onSelectionChanged(true, optionClickListener3.dialog.isPackageMode());
        IotListDialog.callRefreshInfoTextViews(this.outer.dialog);
    }
}
