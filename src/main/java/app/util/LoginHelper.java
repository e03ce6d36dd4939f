/*
 * Static entry points for login and logout. Each login variant goes through sendLogin, which
 * builds a LoginRequest carrying the credentials and device details, and LoginRequest then handles
 * the reply. Every logout path ends in clearSession, which clears the stored login, can show a
 * toast, and can restart the app at LoginActivity on a fresh task. confirmLogout first asks the
 * server, and showConfirmDialog logs out once its warning dialog is dismissed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import app.api2.ApiRequest;
import app.api2.BaseServerClient;
import app.api2.ServerResult;
import app.dialog.WarningDialog;
import sjw.core.monkeysphone.screen.login.LoginActivity;

public abstract class LoginHelper {
    public static String yesValue = "T";
    public static String passwordTempKey = "pIsPasswordTemp";

    /**
     * force is passed on as showLogout, so only a forced logout opens the login screen.
     */
    static void logout(Context context, boolean force, boolean showToast) {
        clearSession(context, force, showToast);
    }

    private static void finishIfNeeded(boolean finishOnFail, AppCompatActivity activity) {
        if (finishOnFail) activity.finish();
    }

    /**
     * Always shows progress, unlike sendLogin, where the caller chooses.
     */
    public static void login(ApiRequest.ApiRequestType loginType, boolean finishOnFail, AppCompatActivity activity, String id, String pass, LoginCallback loginCallback) {
        sendLogin(loginType, finishOnFail, activity, id, pass, true, loginCallback);
    }

    public static void sendLogin(ApiRequest.ApiRequestType loginType, boolean finishOnFail, AppCompatActivity activity, String id, String pass, boolean withProgress, LoginCallback loginCallback) {
        // The activity serves both as the request context and as the activity the reply handler
        // uses.
        BaseServerClient request = new LoginRequest(activity, loginType, activity, id, pass, loginCallback, finishOnFail);
        request.setParameter("m_id", id);
        request.setParameter("m_pass", pass);
        request.setParameter("m_regi", PrefStore.getRegId(activity));
        request.setParameter("m_model", Build.MODEL);
        request.setParameter("m_deviceHp", StringUtils.getDeviceHp(activity));
        // The action passed with the error message finishes the activity only when finishOnFail is
        // set.
        request.setErrorAndRetry("서버에 접속할 수 없습니다.\n잠시 후 다시 시도해주세요.", () -> finishIfNeeded(finishOnFail, activity));
        request.setBusy(true, withProgress);
    }

    public static void checkLogin(boolean finishOnFail, AppCompatActivity activity, String id, String pass, LoginCallback loginCallback) {
        login(ApiRequest.ApiRequestType.CHECK, finishOnFail, activity, id, pass, loginCallback);
    }

    /**
     * Sends the same CHECK request as checkLogin, but lets the caller decide whether progress is
     * shown.
     */
    public static void checkLoginWithRetry(boolean finishOnFail, AppCompatActivity activity, String id, String pass, boolean withProgress, LoginCallback loginCallback) {
        sendLogin(ApiRequest.ApiRequestType.CHECK, finishOnFail, activity, id, pass, withProgress, loginCallback);
    }

    public static void confirmLogout(AppCompatActivity activity, boolean force) {
        new ApiRequest(activity, ApiRequest.ApiRequestType.LOGOUT) {
            @Override
            public void onResult(int code, ServerResult result) {
                // A forced logout clears the session even when the server refuses. Otherwise a
                // refusal only shows the server message, and the session stays.
                if (result.getStatus().equals("Y") || force) {
                    LoginHelper.logout(activity, true, true);
                } else {
                    new BasicDialog(getContext())
                            .setContent(result.getMessage())
                            .show();
                }
            }
        }.setBusy(true, true);
    }

    /**
     * Note the parameter order, showLogout then showMessage: the toast comes first, then the
     * stored login and the always-on setting are cleared.
     */
    private static void clearSession(Context context, boolean showLogout, boolean showMessage) {
        if (showMessage) {
            ToastHelper.showCentered(context, "로그아웃되었습니다.");
        }

        PrefStore.clearLogin(context);
        PrefStore.resetAlwaysOn(context);

        if (showLogout) {

            Intent intent = new Intent(context, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK starts LoginActivity on a fresh task, which also
            // lets a non-Activity context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            // Finishes the calling screen, so it is not left behind the login screen.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public static void showConfirmDialog(AppCompatActivity activity, String msg) {
        // 확인 후 로그아웃하는 다이얼로그 표시
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage(msg);
        builder.setOk("확인", null);

        WarningDialog dialog = builder.build();
        // Because the dialog cannot be cancelled and the logout runs from its dismiss listener,
        // the dismissal that follows the OK button is what logs the user out.
        dialog.setCancelable(false);
        dialog.setDismissListener(new DismissCallback() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                logoutAndNavigate(activity, true, true);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }

    public static void logoutAndNavigate(Context context, boolean showLogout, boolean showMessage) {
        clearSession(context, showLogout, showMessage);
    }

    /**
     * onSuccess receives the server status "Y" or "T". onFailure receives a status and a message,
     * for example "N" when the code dialog is cancelled.
     */
    public interface LoginCallback {
        void onSuccess(String type);

        void onFailure(String type, String message);
    }
}
