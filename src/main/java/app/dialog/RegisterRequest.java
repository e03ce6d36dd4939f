/*
 * Handles the reply to an account registration. On status "Y" it passes the submitted ID to the
 * dialog's SubmitListener, if one is set, and dismisses the dialog. Otherwise it shows the server
 * message as a centered toast and the dialog stays open for another try.
 */
package app.dialog;

import android.content.Context;

import app.api2.ManagementRequest;
import app.api2.ServerResult;

import app.util.ToastHelper;

class RegisterRequest extends ManagementRequest {

    final RegisterDialog dialog;
    final String userId;

    RegisterRequest(RegisterDialog dialog, Context context, ManagementAction action, String userId) {
        super(context, action);

        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public void onResult(int what, ServerResult result) {
        if (result.getStatus().equals("Y")) {

            if(dialog.listener != null){
                dialog.listener.onSubmit(userId);
            }

            dialog.dismiss();
        } else {
            ToastHelper.showCentered(getContext(), result.getMessage());
        }

    }
}
