/*
 * An API request that carries the login credentials and the caller's callback, and handles the
 * server reply. Status "Y" or "T" saves the member index, the device id and the credentials, then
 * reports success. An HTTP 408 reply is dropped silently. A CHECK status, or a message containing
 * the logout text, opens the device-code dialog. Any other reply goes to onFailure, or to a plain
 * dialog when there is no callback.
 */
package app.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.api2.ApiRequest;
import app.api2.ServerResult;
import app.dialog.InputDialog;
import app.plan2.SelectableOption;

class LoginRequest extends ApiRequest {
    final AppCompatActivity activity;
    final String id;
    final String pass;
    final LoginHelper.LoginCallback callback;
    final boolean finishOnFail;

    LoginRequest(Context context, ApiRequestType requestType, AppCompatActivity activity, String id, String pass, LoginHelper.LoginCallback callback, boolean finishOnFail) {
        super(context, requestType);
        this.activity = activity;
        this.id = id;
        this.pass = pass;
        this.callback = callback;
        this.finishOnFail = finishOnFail;
    }

    @Override
    public void onResult(int code, ServerResult result) {
        String status = result.getStatus();
        String message = result.getMessage();

        if (status.equals("Y") || status.equals("T")) {
            // On success the server message is the member index.
            PrefStore.setMemberIdx(activity, message);
            PrefStore.setPref(activity, "mDeviceId", StringUtils.getDeviceId(activity));
            PrefStore.setPref(activity, "mMail", id);
            PrefStore.setPref(activity, "mPass", pass);

            if (callback != null) {
                callback.onSuccess(status);
            }
        } else {
            // This reply reaches neither onSuccess nor onFailure, so a callback waiting on it gets
            // no answer.
            if (code == 408) {
                return;
            } else if (status.equals("CHECK") || message.contains("로그아웃")) {
                // 단말기 변경 시 인증코드 입력 다이얼로그 표시
                String errorMsg = "";
                String terminalCode = "";

                // The first item's text is the previous device code. An empty or missing list, or
                // any other exception, leaves it empty.
                try {
                    // 이전 단말기 정보
                    terminalCode = result.getItems().get(0).toString();
                } catch (Exception e) {
                    terminalCode = "";
                }
                errorMsg = message;
                showTerminalCodeDialog(errorMsg, id, pass, terminalCode);
            } else {
                if (callback == null) {
                    new BasicDialog(getContext())
                            .setContent(message)
                            .setOkButton(null)
                            .show();
                } else {
                    callback.onFailure(status, message);
                }
            }

        }
    }

    /**
     * Builds a dialog that cannot be cancelled. Its callback, LoginCodeListener, receives this
     * request so that the code check can later reach the activity and the callback, and cancelling
     * runs CancelLoginCodeTask, which reports failure.
     */
    private void showTerminalCodeDialog(String message, String id, String pass, String prevDeviceCode) {
        SelectableOption codeOption = new SelectableOption(12290, true);
        codeOption.setSubtitle("단말기 인증 코드를 입력해주세요");

        InputDialog.Builder builder
                = new InputDialog.Builder("단말기 이동 코드 입력", codeOption);
        builder.setHint("이전에 사용중인 단말기의 코드를 입력해주세요.\n메인화면-단말기 이동 메뉴에서 확인하실 수 있습니다.\n기존기기에서 인증번호를 확인할 수 없는 상태라면 고객센터(070-0000-0000)로 문의주세요.");
        // Shows the previous device code and the login id on two lines.
        builder.setMainWarning("이전 사용 단말기 : " + prevDeviceCode + "\n" + id);

        builder.setLink(0, "단말기 인증코드 발급 방법", UrlBuilder.danmalCertImageUrl(activity));
        builder.setLink2(id, "인증코드 재발급", 2);

        InputDialog dialog = builder.build();
        dialog.setCancelable(false);
        // The server message passed in here is what LoginCodeListener later sends as m_idx.
        dialog.setCallback(new LoginCodeListener(this, dialog, id, pass, message));
        dialog.setCancelAction(new CancelLoginCodeTask(this));

        dialog.show(activity.getSupportFragmentManager(), InputDialog.class.getSimpleName());
    }

}
