/*
 * Closes the electronic-apply prompt once the telecom app reports a launch. On redirect it passes
 * itself to CallbackHelper.ignoreCallback and leaves the dialog open.
 */
package app.pdf;

import app.api2.CallbackHelper;
import app.api2.TelecomAppRequest;
import app.util.BasicDialog;

class DialogDismissCallback implements TelecomAppRequest.AppLaunchCallback {
    final PdfExportTask outer;
    final BasicDialog dialog;
    DialogDismissCallback(PdfExportTask outer, BasicDialog dialog) { this.outer = outer; this.dialog = dialog; }

    @Override
    public void onLaunched() {
        dialog.dismiss();
    }

    @Override
    public void onRedirected() {
        CallbackHelper.ignoreCallback(this);
    }
}
