/*
 * Receives the login-code dialog's result and, only when it is true, shows the confirm dialog
 * saying this device is logging out because another device asked to log in.
 */
package app.core.monkeysphone;

import app.dialog.LoginCodeDialog;

import app.util.LoginHelper;

class LogoutCallback implements LoginCodeDialog.ResultListener {
    final ActMain main;

    public LogoutCallback(ActMain main) {
        this.main = main;
    }

    @Override
    public void onResult(boolean action) {
        if(action) LoginHelper.showConfirmDialog(main.getActivityContext(), "다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.");
    }
}
