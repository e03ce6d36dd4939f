/*
 * Fetches the AI terms texts from the terms URL and parses the JSON reply into a ServerResult;
 * subclasses supply onResult.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.UrlBuilder;

public abstract class AiTermsClient extends BaseServerClient {

    public AiTermsClient(Context context) {
        super(context, UrlBuilder.termsUserUrl(context));
    }

    @Override
    public ServerResult parseResponse(String response) {
        String status = "N";
        String message = "";
        ArrayList items = null;
        ServerResult result = new ServerResult();
        try {
            JSONObject json = new JSONObject(response);
            items = new ArrayList();
            // The items list holds two strings in fixed order: index 0 is AI_terms and index 1 is
            // AI_personal. If a key is missing, the list stays empty or holds only the first
            // string, and status stays "N".
            items.add(json.getString("AI_terms"));
            items.add(json.getString("AI_personal"));
            status = "Y";
        } catch (JSONException exception) {
            exception.printStackTrace();
        } catch (NullPointerException err) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        return result;
    }
}
