/*
 * Obtains the device's Firebase Cloud Messaging token, keeps it in preferences and registers it
 * with the app's server. start chains the steps: fetchToken asks Firebase for the token and hands
 * it to a callback, and the callback passes non-empty tokens to sendRegistration. sendRegistration
 * builds an update request tied to the stored member index when there is one. It also builds a
 * second request tied to the device UUID in every case.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import app.util.BasicDialog;
import app.util.PrefStore;
import app.util.StringUtils;

import app.api2.BaseServerClient;
import app.api2.MemberRequest;
import app.api2.ServerResult;

public class PushTokenManager {

    /**
     * Receives the token once the Firebase task completes.
     */
    public interface TokenCallback {
        void onToken(String token);
    }

    /**
     * FirebaseMessaging 토큰을 가져와 저장하고 콜백으로 넘긴다.
     * 실패하면 에러 팝업을 띄우고, 확인 시 Activity를 닫는다.
     */
    public void fetchToken(Context context, TokenCallback callback) {
        // The token request is asynchronous, and its listeners run later on the main thread, so
        // fetchToken returns before any token arrives.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    String token = (String) task.getResult();
                    // The token is saved before the callback runs, so a callback that reads
                    // PrefStore sees the new value.
                    PrefStore.setRegId(context, token);
                    if (callback != null) {
                        callback.onToken(token);
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                // Closes the screen only when the context is an Activity; with any other context
                // this handler does nothing.
                private static void finishActivity(Context context, View view) {
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }

                @Override
                public void onFailure(Exception exc) {
                    try {
                        BasicDialog errorDialog = new BasicDialog(context);
                        errorDialog.setContent("문제가 발생하였습니다\n에러 코드 : " + exc.getMessage());
                        errorDialog.setOkButton(view -> finishActivity(context, view));
                        // Not cancelable, so the dialog can be left only through the OK button and
                        // its handler.
                        errorDialog.setCancelable(false);
                        errorDialog.show();
                    } catch (Exception e) {
                    }
                }
            });
        // The topic subscription is requested on every call, whether or not the token request
        // succeeds, and its result is ignored.
        FirebaseMessaging.getInstance().subscribeToTopic("RELEASE").addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {

            }
        });
    }

    /**
     * 토큰을 가져오고, 비어 있지 않으면 서버에 등록.
     */
    public void start(Context context) {
        fetchToken(context, new TokenCallback() {
            @Override
            public void onToken(String token) {
                if (!StringUtils.isEmpty(token)) {
                    sendRegistration(context, token);
                }
            }
        });
    }

    /**
     * 토큰을 우리 서버에 업데이트(등록).
     */
    public void sendRegistration(Context context, String token) {
        // With no stored member index the member update is skipped, but the UUID registration
        // below still runs.
        String mIdx = PrefStore.getMemberIdx(context);
        if (!StringUtils.isEmpty(mIdx)) {
            BaseServerClient request = new MemberRequest(context, MemberRequest.MemberAction.UPDATE_REGI) {
                @Override
                public void onResult(int resCode, ServerResult ret) {
                    try {
                        // Stores the token regardless of resCode or ret.
                        PrefStore.setRegId(context, token);
                    } catch (Exception e) {
                    }
                }
            };

            request.setParameter("m_idx", mIdx);
            request.setParameter("m_regi", token);
            request.setBusy(true, false);
        }

        // Runs for every token, with or without a member, and any exception while building the
        // request is swallowed.
        try {
            BaseServerClient request2 = new MemberRequest(context, MemberRequest.MemberAction.REGISTER_UUID) {
                @Override
                public void onResult(int resCode, ServerResult ret) {
                }
            };
            request2.setParameter("p_uuid", StringUtils.getUuid(context));
            request2.setParameter("p_regi", token);
            request2.setBusy(true, false);
        } catch (Exception e) {
        }
    }
}
