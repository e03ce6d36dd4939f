/*
 * Sends a management call for one ManagementAction to the URL UrlBuilder.webgroupUrl builds from
 * it. The JSON reply is reduced to a ServerResult carrying a status and a single message string,
 * with items always null.
 */
package app.api2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.UrlBuilder;

public abstract class ManagementRequest extends BaseServerClient {

    public enum ManagementAction{
        REGISTER, UNREGISTER, GET_ID, UPLOAD
    }

    ManagementAction action;

    public ManagementRequest(Context context, ManagementAction action) {
        super(context, UrlBuilder.webgroupUrl(context, action));
        this.action = action;
    }

    @Override
    public ServerResult parseResponse(String response) {

        String status = "N";
        ServerResult result = new ServerResult();
        String message = "";
        try {
            JSONObject jObject = new JSONObject(response);
            // For GET_ID the returned id travels in the message field. Because "result" is read
            // after this, a missing field here leaves status at "N".
            if(action != ManagementAction.GET_ID) {
                message = jObject.getString("message");
            } else {
                message = jObject.getString("management_id");
            }
            status = jObject.getString("result");

        } catch (JSONException e) {
            e.printStackTrace();
            message = "메세지 파싱 실패";
        } catch (NullPointerException ex) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(null);
        return result;
    }
}
