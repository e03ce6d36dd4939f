/*
 * Clears every preset in one list once the user confirms. It reads the fragment and list flag from
 * the SavedDeleteListener that created it, shows a toast if that list is empty, and otherwise
 * deletes all items and refreshes that list's count label.
 */
package app.preset;

import android.view.View;

import app.util.ToastHelper;

class ConfirmDeleteListener implements android.view.View.OnClickListener {

    final SavedDeleteListener outer;

    ConfirmDeleteListener(SavedDeleteListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        if (outer.fragment.getAdapter2(outer.isMobile).getItemCount() == 0) {
            ToastHelper.showCentered(outer.fragment.requireContext(), "저장된 데이터가 없습니다.");
            return;
        }

        if (outer.fragment.getAdapter2(outer.isMobile) != null) {
            outer.fragment.getAdapter2(outer.isMobile).deleteAll();
            outer.fragment.updateCountLabel(outer.isMobile);
        }
    }
}
