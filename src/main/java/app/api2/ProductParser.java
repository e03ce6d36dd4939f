/*
 * Requests price options and parses them into AmountInfo items, with Mode choosing both the
 * request and the reply shape. The two promotion-view modes send MODE=PROMOTION_VIEW to the
 * cable-promotion URL and expect one object. JOIN and USIM send the mode name as uj_type to the
 * cost URL and expect an array. The mode set in the constructor is read again by parseResponse.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.AmountInfo;
import app.util.UrlBuilder;

public abstract class ProductParser extends BaseServerClient {
    public enum Mode {
        JOIN, USIM, MOB_PROMOTION_VIEW, CAB_PROMOTION_VIEW
    }

    Mode mode;

    public ProductParser(Context ctx, Mode mode) {
        super(ctx);
        this.mode = mode;

        // Each branch sets its parameter before handing the URL to requestData, and the mode field
        // is already assigned above.
        if (mode == Mode.MOB_PROMOTION_VIEW || mode == Mode.CAB_PROMOTION_VIEW) {
            setParameter("MODE", "PROMOTION_VIEW");
            requestData(UrlBuilder.promotionCableUrl(ctx));
        } else {
            setParameter("uj_type", mode.name());
            requestData(UrlBuilder.costUrl(ctx));
        }
    }

    @Override
    public ServerResult parseResponse(String jsonString) {
        String resultCode = "N";
        String resultMsg = "";
        ServerResult result = new ServerResult();
        ArrayList<Object> items = null;
        try {
            items = new ArrayList<>();
            if (mode == Mode.MOB_PROMOTION_VIEW || mode == Mode.CAB_PROMOTION_VIEW) {
                JSONObject jObj = new JSONObject(jsonString);
                AmountInfo item = new AmountInfo();
                // Promotion views read one object whose keys share a prefix, PP_ for mobile and
                // PC_ for cable; label, unit and amount take its idx, title and price.
                String prefix = mode == Mode.MOB_PROMOTION_VIEW ? "PP" : "PC";
                item.setLabel(jObj.getString(prefix + "_idx"));
                item.setUnit(jObj.getString(prefix + "_title"));
                item.setAmount(jObj.getString(prefix + "_price"));
                items.add(item);
            } else {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    AmountInfo item = new AmountInfo();
                    item.setLabel(o.getString("UJ_idx"));
                    item.setUnit(o.getString("UJ_title"));
                    item.setAmount(o.getString("UJ_price"));
                    // Only USIM rows get a note, and a missing or JSON-null UJ_content leaves the
                    // note unset instead of failing the parse.
                    if (mode == Mode.USIM && !o.isNull("UJ_content")) {
                        item.setNote(o.getString("UJ_content"));
                    }
                    items.add(item);
                }
            }
            resultCode = "Y";
        } catch (JSONException e1) {
            e1.printStackTrace();
            // The reply is reread as an error object whose result and message become the status
            // and message.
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
