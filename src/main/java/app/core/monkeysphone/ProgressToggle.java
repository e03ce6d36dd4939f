/*
 * Runnable that shows or dismisses the loader's progress dialog according to visible, and does
 * nothing while that dialog is null.
 */
package app.core.monkeysphone;

class ProgressToggle implements Runnable {
	final DetailLoader loader;
	final boolean visible;

	ProgressToggle(DetailLoader loader, boolean visible) {
		this.loader = loader;
		this.visible = visible;
	}

	@Override
	public void run() {
		if(loader.progressDialog != null) {
			if(visible) loader.progressDialog.show();
			else loader.progressDialog.dismiss();
		}
	}
}
