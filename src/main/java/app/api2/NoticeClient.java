/*
 * Fetches notices and parses the LIST array into NoticeContent items. Parsing runs in two phases:
 * first the reply is read and any throwable recorded, then either the items are built or the
 * recorded error picks the message. The items list is never null and is empty on every failure.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.NoticeContent;
import app.util.UrlBuilder;

public abstract class NoticeClient extends BaseServerClient {

    public NoticeClient(Context context) {
        super(context, UrlBuilder.cyvoVikUrl(context));
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        ArrayList<NoticeContent> itemList = new ArrayList<>();

        String status = "N";
        String message = "";

        // Any failure while reading the "LIST" array is kept and reported below.
        JSONArray jsonArray = null;
        Throwable error = null;
        try {
            // A null reply becomes a NullPointerException, so it gets the network-failure message
            // below.
            if (response == null) {
                throw new NullPointerException();
            }
            jsonArray = new JSONObject(response).getJSONArray("LIST");
        } catch (Throwable e) {
            error = e;
        }

        // Status is set to "Y" before the loop and set back to "N" if an item fails.
        if (error == null) {
            status = "Y";
            try {
                for(int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    String jObj_NE_idx = jObj.getString("NE_idx");
                    // NE_idx and NE_item_order arrive as strings and are parsed to int: "7" gives
                    // 7, while "7a" throws NumberFormatException.
                    int idx = Integer.parseInt(jObj_NE_idx);
                    String jObj_NE_item_order = jObj.getString("NE_item_order");
                    int itemOrder = Integer.parseInt(jObj_NE_item_order);
                    String itemType = jObj.getString("NE_item_type");
                    String etong = jObj.getString("NE_tk_etong");
                    String etongCable = jObj.getString("NE_tk_etong_cable");
                    String title = jObj.getString("NE_title");
                    String content = jObj.getString("NE_content");
                    String guideImgPath = jObj.getString("NE_guide_img_path");
                    // The constructor arguments follow the order in which the keys are read above.
                    NoticeContent item = new NoticeContent(idx, itemOrder, itemType, etong, etongCable, title, content, guideImgPath);
                    itemList.add(item);
                }
            } catch (JSONException | NumberFormatException e) {
                // A bad field inside an item, or a non-numeric index or order, marks the request
                // as failed and leaves the items list empty.
                status = "N";
                itemList.clear();
                e.printStackTrace();
            }
        } else {
            // A JSONException here means the reply was not an object or had no LIST, and it is
            // reported as there being no important notices. Any other throwable leaves the message
            // empty.
            if (error instanceof NullPointerException) {
                message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
            } else if (error instanceof JSONException) {
                message = "현재 중요 공지사항이 없습니다.";
            }
            error.printStackTrace();
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(itemList);

        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
