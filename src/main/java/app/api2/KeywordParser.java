/*
 * Turns a keyword-term server response into a ServerResult whose items are TagItem objects. The
 * kind given to the constructor picks the request URL and decides how the reply is parsed: LIST
 * reads each entry of the "LIST" array, and VIEW reads the whole reply as one keyword. When the
 * reply does not have the expected shape, the "result" and "message" fields are read again as an
 * error reply. The same network-failure text is used as the message that other classes compare
 * against.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.TagItem;
import app.util.UrlBuilder;

public abstract class KeywordParser extends BaseServerClient {
    public enum KeywordKind {
        LIST, VIEW
    }

    /**
     * Read in parseResponse, so it must match the URL kind that was requested.
     */
    KeywordKind kind;

    public KeywordParser(Context context, KeywordKind kind) {
        super(context, UrlBuilder.bugaTermUrl(context, kind));
        this.kind = kind;
    }

    @Override
    public ServerResult parseResponse(String content) {
        // Status starts as "N" and is set to "Y" only after the whole branch parses without an
        // exception.
        String status = "N";
        String message = "";
        ArrayList<Object> items = null;
        ServerResult result = new ServerResult();
        try {
            JSONObject data = new JSONObject(content);
            if (kind == KeywordKind.LIST) {
                items = new ArrayList<Object>();

                // A missing "LIST" key throws JSONException and sends control to the error-reply
                // fallback below.
                JSONArray list = data.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // A null return (entry without KP_idx) is added to the list as a null element.
                    TagItem keyword = parseKeyword(item);
                    items.add(keyword);
                }
            } else if (kind == KeywordKind.VIEW) {
                items = new ArrayList<Object>();

                TagItem keyword = parseKeyword(data);
                items.add(keyword);
            }

            status = "Y";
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

    protected TagItem parseKeyword(JSONObject json) throws JSONException {
        // An entry whose KP_idx is absent or null yields null, and none of its other fields are
        // read.
        if (!json.isNull("KP_idx")) {
            TagItem keyword = new TagItem();
            keyword.setName(json.getString("KP_idx"));
            keyword.setCode(json.getString("KP_title"));

            try {
                // A month that is not a number, for example "", becomes -1; a missing KP_month key
                // still throws JSONException to the caller.
                keyword.setMonths(Integer.parseInt(json.getString("KP_month")));
            } catch (NumberFormatException e) {
                keyword.setMonths(-1);
            }

            try {
                keyword.setDate(Integer.parseInt(json.getString("KP_day")));
            } catch (NumberFormatException e) {
                keyword.setDate(-1);
            }

            return keyword;
        } else {
            return null;
        }
    }
}
