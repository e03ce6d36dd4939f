/*
 * Handles the server's reply to a device-code check. Status "Y" dismisses the code dialog and
 * repeats the login as type LOGIN, with the same id, password, finishOnFail setting and callback.
 * Any other status shows the server message as a centered toast and leaves the dialog open for
 * another attempt.
 */
package app.util;

import android.content.Context;

import app.api2.ApiRequest;
import app.api2.CodeRequest;
import app.api2.ServerResult;

class LoginCodeRequest extends CodeRequest {
    final LoginCodeListener listener;
    LoginCodeRequest(LoginCodeListener listener, Context context, CodeMode requestType) {
        super(context, requestType);
        this.listener = listener;
    }

    @Override
    public void onResult(int code, ServerResult result) {
        String status = result.getStatus();
        if (status.equals("Y")) {
            // 인증 성공 시 다시 로그인
            listener.dialog.dismiss();
            LoginHelper.login(ApiRequest.ApiRequestType.LOGIN, listener.request.finishOnFail, listener.request.activity, listener.id, listener.pass, listener.request.callback);
        } else {
            ToastHelper.showCentered(listener.request.activity, result.getMessage());
        }
    }
}
