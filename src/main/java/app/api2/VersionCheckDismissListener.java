/*
 * Restarts the version check when the connection-failure dialog closes. It goes through
 * checkVersion, so the retry uses no server message, no alternate handler and a cancelable
 * request.
 */
package app.api2;

import android.content.DialogInterface;

class VersionCheckDismissListener implements DialogInterface.OnDismissListener{

    final VersionCheckCallbackRequest outer;

    VersionCheckDismissListener(VersionCheckCallbackRequest outer){
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        VersionCheckRequest.checkVersion(outer.dialogContext, outer.listener);
    }
}
