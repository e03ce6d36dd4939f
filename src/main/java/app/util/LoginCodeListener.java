/*
 * Callback of the device-code input dialog. When the dialog reports its values, it sends a
 * CHECK-mode code request with the stored message as m_idx and the entered code as m_logincode. It
 * keeps the login request, the dialog and the credentials so that LoginCodeRequest can dismiss the
 * dialog and log in again.
 */
package app.util;

import androidx.fragment.app.DialogFragment;

import app.api2.BaseServerClient;
import app.api2.CodeRequest;
import app.dialog.InputDialog;

class LoginCodeListener implements PermissionResultCallback {
    final LoginRequest request;
    final InputDialog dialog;
    final String id;
    final String pass;
    final String message;

    LoginCodeListener(LoginRequest request, InputDialog dialog, String id, String pass, String message) {
        this.request = request;
        this.dialog = dialog;
        this.id = id;
        this.pass = pass;
        this.message = message;
    }

    @Override
    public void onPermissionsResult(DialogFragment fragment, String[] values) {
        // This local variable shadows the request field, so the field is reached through
        // this.request to supply the activity.
        BaseServerClient request = new LoginCodeRequest(this, this.request.activity, CodeRequest.CodeMode.CHECK);
        request.setParameter("m_idx", message);
        // Only the first value is used, so the dialog must return at least one.
        request.setParameter("m_logincode", values[0]);

        request.setBusy(true, true);
    }
}
