/*
 * Handles a pick in the count spinner opened by ItemCountListener. The chosen count is applied to
 * the row only if the dialog's total stays within its limit.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.util.ToastHelper;

class CountPickListener implements AdapterView.OnItemClickListener {
    final ItemCountListener outer;
    final String[] labels;

    CountPickListener(ItemCountListener outer, String[] labels) {
        this.outer = outer;
        this.labels = labels;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Labels are "1" to "n", so position 0 means a count of 1.
        int selectedCount = Integer.parseInt(labels[position]);
        int nextTotal = outer.dialog.countTotalWith(outer.item.getCode(), selectedCount);

        if (nextTotal > outer.dialog.getLimitFor(outer.item.getName())) {
            ToastHelper.showCentered(outer.dialog.getContext(), outer.dialog.getLimitExceededMessage());
        } else {
            // The count is kept in the plan's sort order. Deselecting first makes performClick
            // take the row's add branch, which re-adds the item with this count.
            outer.item.setSortOrder(selectedCount);

            if (outer.itemView.isSelected())
                outer.itemView.setSelected(false);
            outer.itemView.performClick();
        }
    }
}
