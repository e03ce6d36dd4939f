/*
 * Binds the client to the URL from UrlBuilder.changeMethodUrl and turns its JSON reply into a
 * ServerResult whose items are plain strings. parseResponse first reads the reply as an array of
 * method entries; if that fails, it rereads it as an error object that carries its own status and
 * message.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.UrlBuilder;

public abstract class CsmMethodParser extends BaseServerClient {
    public CsmMethodParser(Context ctx) {
        super(ctx, UrlBuilder.changeMethodUrl(ctx));
    }

    @Override
    public ServerResult parseResponse(String jsonString) {
        String resultCode = "N";
        String resultMsg = "";
        ServerResult result = new ServerResult();
        ArrayList<Object> items = new ArrayList<>();
        try {

            // A success reply is an array of objects, each with a CSM_method string, e.g.
            // [{"CSM_method":"A"},{"CSM_method":"B"}] gives items A and B.
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                items.add(obj.getString("CSM_method"));
            }
            resultCode = "Y";
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Any parse failure falls back to an error object whose result value becomes the
            // status; entries added before the failure stay in items.
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.getString("result");
                resultMsg = jsonObj.getString("message");
                resultCode = status;
            } catch (JSONException e2) {
                e2.printStackTrace();
                resultMsg = "메세지 파싱 실패";
            }
        } catch (NullPointerException e4) {
            resultMsg = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(resultCode);
        result.setMessage(resultMsg);
        result.setItems(items);
        return result;
    }
}
