/*
 * Turns a server JSON reply into a ServerResult holding TextPair name/link entries read from the
 * LIST array, sent to the URL fixed by the constructor. Subclasses supply the rest of the
 * BaseServerClient behaviour. When the reply is not in list form, its own result and message
 * fields are used instead.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.TextPair;
import app.util.UrlBuilder;

public abstract class EtongListParser extends BaseServerClient {

    protected EtongListParser(Context context) {
        super(context, UrlBuilder.halbuPenaltyTelsUrl(context));
    }

    @Override
    public ServerResult parseResponse(String responseText) {
        String status = "N";
        String message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        ArrayList items = null;
        try {
            // The list is created before parsing starts, so items is never null: a failed parse
            // returns an empty or partly filled list.
            ArrayList items1 = new ArrayList();
            items = items1;
            JSONObject rootObject = new JSONObject(responseText);
            JSONArray listArray = rootObject.getJSONArray("LIST");
            for (int i = 0; i < listArray.length(); ++i) {
                JSONObject data = listArray.getJSONObject(i);
                String name = data.getString("TK_etong");
                String url = data.getString("IPCD_link");
                items1.add(new TextPair(name, url));
            }
            status = "Y";
            message = "";
        } catch (JSONException e) {
            e.printStackTrace();
            // An error reply carries result and message instead of LIST, so the same text is
            // parsed again for those two fields.
            try {
                JSONObject json = new JSONObject(responseText);
                String result = json.getString("result");
                message = json.getString("message");
                status = result;
            } catch (Exception e2) {
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException e3) {
            e3.printStackTrace();
        }
        ServerResult serverResult = new ServerResult();
        serverResult.setStatus(status);
        serverResult.setMessage(message);
        serverResult.setItems(items);
        return serverResult;
    }
}
