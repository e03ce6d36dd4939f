/*
 * Passes a version check result to a VersionResultListener, and retries through a dialog when the
 * connection failed.
 */
package app.api2;

import android.app.Dialog;
import android.content.Context;

import app.util.BasicDialog;
import app.util.StringUtils;

class VersionCheckCallbackRequest extends VersionCheckRequest {

    final Context dialogContext;
    final VersionResultListener listener;

    VersionCheckCallbackRequest(Context apiContext, Context dialogContext, VersionResultListener listener){
        super(apiContext);
        this.dialogContext = dialogContext;
        this.listener = listener;
    }

    @Override
    public void onResult(int result, ServerResult serverResult) {
        // Matches the exact text parseResponse sets on a NullPointerException. The dialog's
        // dismiss listener starts a new check, so each failed attempt shows the dialog again.
        if(serverResult.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
            Dialog dlg = new BasicDialog(dialogContext).setContent(serverResult.getMessage()).setOkButton(null);
            dlg.setOnDismissListener(new VersionCheckDismissListener(this));
            dlg.show();
        } else {
            float myAppVersion = Float.parseFloat(StringUtils.getAppVersion(dialogContext));
            float latestApiVersion;
            try{
                // The server version is items[0]. Null items, an empty list or a non-numeric value
                // all give -1; for example, a JSON parse failure that leaves items null ends here.
                latestApiVersion = Float.parseFloat((String) serverResult.getItems().get(0));
            } catch (Exception ex) {
                ex.printStackTrace();
                latestApiVersion = -1;
            }
            listener.onVersionResult(myAppVersion, latestApiVersion, serverResult.getMessage());
        }
    }
}
