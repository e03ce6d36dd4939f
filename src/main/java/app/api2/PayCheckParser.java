/*
 * Asks the server whether the stored member has paid and records the answer in a preference flag.
 * The static entry points build a PayCheckRequest, add the member index as "m_idx" and start it
 * through setBusy. parseResponse reads result, message and m_expire_date. PayCheckRequest.onResult
 * then either shows a network-retry prompt or updates the flag and reports to the callback. A
 * retry builds a fresh request with the same flag and callback.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PrefStore;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class PayCheckParser extends BaseServerClient {
    public enum PayCheckType {
        PAY_CHECK
    }

    PayCheckType type;

    public PayCheckParser(Context context, PayCheckType type) {
        super(context, UrlBuilder.payCheckUrl(context));
        this.type = type;
    }

    /**
     * Same as requestPayCheckWithFlag with takeFlag set to true.
     */
    public static void requestPayCheck(Context context, PayCheckCallback callback) {
        requestPayCheckWithFlag(context, true, callback);
    }

    public static void requestPayCheckWithFlag(Context context, boolean takeFlag, PayCheckCallback callback) {
        // The context is passed twice: once to the base client and once as appContext, which is
        // used for preferences and the retry prompt.
        PayCheckParser client = new PayCheckRequest(context, PayCheckType.PAY_CHECK, context, takeFlag, callback);
        client.setParameter("m_idx", PrefStore.getMemberIdx(context));
        // Both branches pass true first; the second argument simply mirrors takeFlag.
        if (takeFlag) {
            client.setBusy(true, true);
        } else {
            client.setBusy(true, false);
        }
    }

    @Override
    public ServerResult parseResponse(String content) {
        String status = "N";
        String message = "";
        ArrayList<Object> items = null;
        ServerResult result = new ServerResult();
        try {
            // The list is created before parsing, so the result carries a non-null list even when
            // parsing fails.
            items = new ArrayList<Object>();
            JSONObject data = new JSONObject(content);
            String resultStatus = data.getString("result");
            // A missing m_expire_date throws to the fallback, which can still return the server's
            // status and message with an empty item list.
            String expireDate = data.getString("m_expire_date");
            message = data.getString("message");
            items.add(expireDate);
            status = resultStatus;
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject data = new JSONObject(content);
                String resultStatus = data.getString("result");
                message = data.getString("message");
                status = resultStatus;
            } catch (JSONException e1) {
                e1.printStackTrace();
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);

        return result;
    }

    static class PayCheckRequest extends PayCheckParser {
        final Context appContext;
        final boolean withFlag;
        final PayCheckCallback callback;

        PayCheckRequest(Context context, PayCheckType type, Context appContext, boolean withFlag, PayCheckCallback callback) {
            super(context, type);
            this.appContext = appContext;
            this.withFlag = withFlag;
            this.callback = callback;
        }

        @Override
        public void onResult(int requestId, ServerResult result) {
            // Network failure is detected only by this exact text, which must stay identical to
            // the one set in parseResponse.
            if (result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
                // On this path the callback is not called; the retry prompt runs RetryRunnable,
                // which sends a new request.
                StringUtils.showNetworkRetry(appContext, new RetryRunnable(this));
            } else {
                if (result.getStatus().equals("Y")) {
                    // The flag is set true only when a "Y" reply carries exactly two items.
                    if (result.getItems().size() == 2) {
                        PrefStore.setPaycheckFlag(appContext, true);
                    }
                } else {
                    // Any status other than "Y" clears the paid flag.
                    PrefStore.setPaycheckFlag(appContext, false);
                }
                if (callback != null) {
                    // paid is true exactly when the status equals "Y"; the raw status and message
                    // are passed along too.
                    callback.onResult(result.getStatus().equals("Y"), result.getStatus(), result.getMessage());
                }
            }
        }

        class RetryRunnable implements Runnable {
            final PayCheckRequest owner;

            RetryRunnable(PayCheckRequest owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                // Starts a brand-new request with the same context, flag and callback instead of
                // reusing this one.
                requestPayCheckWithFlag(owner.appContext, owner.withFlag, owner.callback);
            }
        }
    }

    public interface PayCheckCallback {
        public void onResult(boolean paid, String status, String message);
    }
}
