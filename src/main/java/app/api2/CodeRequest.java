package app.api2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PrefStore;
import app.util.StringUtils;
import app.util.UrlBuilder;

/**
 * The device-move ("login") code: VIEW (message = the stored code), MODIFY, CHECK and REISSUE.
 * Sent for the stored member unless the caller names one (m_idx).
 */
public abstract class CodeRequest extends BaseServerClient {

    public enum CodeMode { VIEW, MODIFY, CHECK, REISSUE }

    public CodeRequest(Context context, CodeMode mode) {
        super(context, UrlBuilder.loginCodeUrl(context, mode));
        setParameter("m_idx", PrefStore.getMemberIdx(context));
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        try {
            JSONObject json = new JSONObject(response);
            result.setStatus(json.getString("result"));
            result.setMessage(json.optString("message"));
        } catch (JSONException e) {
            result.setMessage("메세지 파싱 실패");
        } catch (NullPointerException e) {
            result.setMessage(StringUtils.NETWORK_FAIL_MESSAGE);
        }
        return result;
    }
}
