package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.util.PermissionResultCallback;

/**
 * Finishes choosing the free-text carrier. The entered name args[0] becomes the button label, only
 * that button is selected, and then dismiss() is called on f.
 */
class TelecomNameListener implements PermissionResultCallback {
	final SellerFormFragment formFragment;
	final View view;

	TelecomNameListener(SellerFormFragment formFragment, View view) {
		this.formFragment = formFragment;
		this.view = view;
	}

	@Override
	public void onPermissionsResult(DialogFragment f, String[] args) {

		SellerFormFragment.getItemTextViewOf(formFragment, view).setText(args[0]);

		SellerFormFragment.applyViewsChecked(formFragment,
				SellerFormFragment.getTelecomButtons(formFragment), view, true);
		f.dismiss();
	}
}
