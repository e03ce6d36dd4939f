/*
 * Handles one entry of the mobile/cable delete chooser. It keeps the fragment and which list the
 * entry stands for, and on click shows a confirm dialog whose OK runs a ConfirmDeleteListener that
 * reads both fields.
 */
package app.preset;

import android.view.View;

import app.util.BasicDialog;

class SavedDeleteListener implements android.view.View.OnClickListener {

    final PresetFragment fragment;
    final boolean isMobile;

        SavedDeleteListener(PresetFragment fragment, boolean isMobile) {
            this.fragment = fragment;
            this.isMobile = isMobile;
        }

    @Override
    public void onClick(View v) {
        // The listener gets this object so it can read fragment and isMobile when OK is pressed.
        android.view.View.OnClickListener confirmDeleteListener = new ConfirmDeleteListener(this);
        BasicDialog basicDialog = new BasicDialog(fragment.requireContext());
        basicDialog.setContent("저장된 데이터를 모두 삭제하시겠습니까?");
        basicDialog.setOkButton(confirmDeleteListener);
        basicDialog.setCancelButton(null);
        basicDialog.show();
    }

}
