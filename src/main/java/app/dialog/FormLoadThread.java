/*
 * Runs the dialog's two startup requests behind a wait dialog: the form-group list, which is
 * skipped when the row already has tabs, and the member's print settings. Each loader's onResult
 * sets its flag and calls notifyLoadDone. tryFinish continues only after both flags are true. It
 * then hides the wait dialog and does one of three things: it dismisses the fragment if no tabs
 * exist, selects the first group if none is chosen yet, or refreshes the list. The wait dialog is
 * shown and hidden through main-looper posts because run executes on this worker thread.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import app.api2.BaseServerClient;
import app.api2.FormListClient;
import app.api2.SaveResultClient;

import app.benefit.MobileCarrier;

import app.util.PrefStore;
import app.util.ToastHelper;
import app.util.WaitDialog;

class FormLoadThread extends Thread {

	final SellerFormFragment formFragment;
	WaitDialog progressDialog;
	/**
	 * hasFormGroups starts true when the form-type row already has children, for example on a
	 * second load, so run sends no group request.
	 */
	FormLoadThread(SellerFormFragment f) {
		formFragment = f;
		hasFormGroups = SellerFormFragment.getFormTypeLayout(f)
		.getChildCount() > 0;
		hasSettings = false;
	}
	boolean hasFormGroups;
	boolean hasSettings;
	static void notifyLoadDone(FormLoadThread t) {
		t.tryFinish();
	}
	/**
	 * Both loaders call this method. The first call returns early because the other flag is still
	 * false, and the second call does the finishing work.
	 */
	private void tryFinish() {
		if (!hasFormGroups || !hasSettings) {

			return;
		}
		postProgress(false);
		if (SellerFormFragment.getFormTypeLayout(formFragment)
				.getChildCount() == 0) {
			ToastHelper.showCentered(formFragment
					.getContext(), "서식지 유형을 불러올 수 없습니다.");
			formFragment.dismiss();
		} else if (SellerFormFragment.getFormGroup(formFragment) == null) {

			formFragment.applyFormGroup();
		} else {
			formFragment.refreshList();
		}
	}
	private void showProgress(boolean visible) {
		if (progressDialog == null) {

			progressDialog = new WaitDialog(
					formFragment.getContext());
		}

		if (visible) {
			progressDialog.show();
		} else {

			progressDialog.dismiss();
		}
	}
	/**
	 * Posts to the main looper, so the WaitDialog is created, shown and dismissed on the UI thread
	 * whichever thread calls this.
	 */
	void postProgress(final boolean visible) {

		(new Handler(Looper.getMainLooper())).post(() ->
				showProgress(visible)
				);
	}
	@Override
	public void run() {

		postProgress(true);
		if (!hasFormGroups) {

			BaseServerClient loader = new FormGroupLoader(this, formFragment
					.getContext(), formFragment.isMobile(),
					FormListClient.FormType.FORM_GROUP);
			loader.setParameter("tk_idx", MobileCarrier
					.toCodeForPair(formFragment.telecom, formFragment
							.isMobile() ? formFragment.subTelecom : null));
			loader.setBusy(false, false);
		}

		// The settings request is sent on every run, including runs where the group request is
		// skipped, so hasSettings always gets set.
		BaseServerClient sub = new PrintSettingLoader(this, formFragment
				.getContext(), SaveResultClient.EditMode.VIEW);
		sub.setParameter("m_idx", PrefStore
				.getMemberIdx(formFragment.getContext()));
		sub.setBusy(true, true);
	}
}
