/*
 * Fetches a service sub-URL from the server and opens it. The constructor issues the request
 * immediately, using the URL for the given service type. openServiceLink subclasses it with an
 * onResult that adds login query pairs, taken from stored preferences, to the returned address. It
 * then launches the address as an intent. parseResponse puts the URL, or the server's error text,
 * into the result message.
 */
package app.api2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.monkeysphone.R;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.ToastHelper;
import app.util.UrlBuilder;

public abstract class SubUrlRequest extends BaseServerClient {

    public enum ServiceType {
        PAY, UPDATE, ETC
    }

    public SubUrlRequest(Context context, ServiceType type) {
        super(context);
        // The request is sent from the constructor itself, so an anonymous subclass's fields are
        // not yet initialised at that point.
        requestData(UrlBuilder.payUpdateEtcUrl(context, type));
    }

    public static void openServiceLink(Activity activity, int type, boolean isFinish) {

        // The client is always built with ServiceType.PAY.
        SubUrlRequest client = new SubUrlRequest(activity, ServiceType.PAY) {
            @Override
            public void onResult(int reqCode, ServerResult res) {
                // 메시지 --> 페이 url 주소

                // res 잘 받아왔다면
                if (res.getStatus().equals("Y")) {
                    // On success, parseResponse has placed SUB_URL in the message.
                    String message = res.getMessage();

                    // The stored "mMail" preference is URI-encoded and paired with the login-id
                    // key from resources.
                    String id = activity.getResources().getString(R.string.key_pay_login_id)
                            + "="
                            + Uri.encode(PrefStore.getPref(activity, "mMail"));

                    StringBuilder query = new StringBuilder();
                    String login = activity.getResources().getString(R.string.key_pay_login_autoLogin) + "=Y";
                    // The stored password pair is added only when the returned URL already carries
                    // the auto-login key set to Y.
                    if(res.getMessage().contains(login)) {
                        String pw = activity.getResources().getString(R.string.key_pay_login_pw)
                                + "="
                                + Uri.encode(PrefStore.getPref(activity, "mPass"));
                        query.append("&" + pw);
                    }
                    // 쿼리 구분자 추가
                    if (!message.contains("?"))
                        query.append("?");
                    else
                        query.append("&");

                    query.append(id);

                    message = message + query;

                    // 오픈 url
                    try {
                        // Any failure in converting or starting the intent is caught below and
                        // shown as a contact-support toast.
                        Intent newIntent = StringUtils.toIntent(message);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // With isFinish, the calling activity is finished right after the link is
                        // started.
                        if (isFinish) {
                            activity.startActivity(newIntent);
                            activity.finish();
                        } else {
                            activity.startActivity(newIntent);
                        }
                    } catch (Exception e) {
                        ToastHelper.showCentered(activity, "고객센터 또는 카페로 문의해주세요.");
                        e.printStackTrace();
                    }

                } else {
                    ToastHelper.showCentered(activity, "고객센터 또는 카페로 문의해주세요");
                }
            }
        };

        client.setBusy(true, true);
    }

    @Override
    public ServerResult parseResponse(String str) {
        ServerResult result = new ServerResult();
        String status = "N";
        String message = "";

        try {
            JSONObject jo = new JSONObject(str);
            String resultCode = jo.getString("result");
            // On "Y" the message carries SUB_URL; on any other result it carries the server's
            // message text.
            if (resultCode.equals("Y")) {
                message = jo.getString("SUB_URL");
            } else {
                message = jo.getString("message");
            }
            // The status is copied only after both reads succeed. A missing field leaves it at "N"
            // with the parse-failure message.
            status = resultCode;
        } catch (JSONException e) {
            e.printStackTrace();
            message = "메세지 파싱 실패";
        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }
        result.setStatus(status);
        result.setMessage(message);
        return result;
    }
}
