package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PrefStore;
import app.util.StringUtils;
import app.util.UrlBuilder;

/**
 * Login check, login and logout. Status is the server's result ("Y", "T" for a temporary password,
 * "CHECK" when the member last used another device); the message carries the member index on
 * success. On CHECK, items hold that other device's model. A logout names the stored member.
 */
public abstract class ApiRequest extends BaseServerClient {

    public enum ApiRequestType { CHECK, LOGIN, LOGOUT }

    public ApiRequest(Context context, ApiRequestType type) {
        super(context, UrlBuilder.loginUrl(context, type));
        if (type == ApiRequestType.LOGOUT) {
            setParameter("m_idx", PrefStore.getMemberIdx(context));
        }
    }

    @Override
    public ServerResult parseResponse(String response) {
        String status = "N";
        String message = "";
        ArrayList<String> items = null;
        try {
            JSONObject json = new JSONObject(response);
            status = json.getString("result");
            message = json.optString("message");
            if (json.has("m_model")) {
                items = new ArrayList<>();
                items.add(json.getString("m_model"));
            }
        } catch (JSONException e) {
            message = "메세지 파싱 실패";
        } catch (NullPointerException e) {
            message = StringUtils.NETWORK_FAIL_MESSAGE;
        }
        ServerResult result = new ServerResult();
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        return result;
    }
}
