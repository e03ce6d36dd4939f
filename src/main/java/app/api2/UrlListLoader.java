/*
 * Turns the image-list response into a ServerResult whose items are the LIST strings resolved to
 * URLs and whose message is the response's "URL" field.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class UrlListLoader extends BaseServerClient {

    public UrlListLoader(Context context) {
        super(context, UrlBuilder.imageListUrl(context));
    }

    @Override
    public ServerResult parseResponse(String jsonData) {

        String result = "N";
        String message = "";

        ServerResult resultObject = new ServerResult();
        ArrayList<String> items = null;
        try {

            JSONObject jObject = new JSONObject(jsonData);
            // The status is read first but applied only after LIST and URL parse, so a failure on
            // any of them leaves "N".
            String status = jObject.getString("result");

            items = new ArrayList<>();

            JSONArray list = jObject.getJSONArray("LIST");
            for (int i = 0; i < list.length(); i++) {
                // Each entry is resolved against the context through StringUtils.resolveUrl.
                items.add(StringUtils.resolveUrl(getContext(), list.getString(i)));
            }

            message = jObject.getString("URL");
            result = status;

        } catch (JSONException e) {
            e.printStackTrace();
            message = "메세지 파싱 실패";

        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        resultObject.setStatus(result);
        resultObject.setMessage(message);
        resultObject.setItems(items);
        return resultObject;
    }
}
