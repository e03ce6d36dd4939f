/*
 * Binds the client to the preview URL and flattens the reply's LIST array into one item list of
 * section headers and content rows. Each row carries both its section fields (APM_) and its own
 * content fields (APD_). parseResponse emits a PreviewListData header whenever the section index
 * changes, followed by a PreviewContentData for every row.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import sjw.core.monkeysphone.data.preview.PreviewContentData;
import sjw.core.monkeysphone.data.preview.PreviewListData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.UrlBuilder;

public abstract class ItemListParser extends BaseServerClient {
    public ItemListParser(Context ctx) {
        super(ctx, UrlBuilder.previewUrl(ctx));
    }

    @Override
    public ServerResult parseResponse(String jsonString) {
        String resultCode = "N";
        // The network-failure text is the default, so the NullPointerException case below, which
        // sets nothing, still reports it with status N.
        String resultMsg = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        ServerResult result = new ServerResult();
        ArrayList<Object> items = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONArray array = json.getJSONArray("LIST");
            for (int i = 0; i < array.length(); i++) {
                JSONObject e = array.getJSONObject(i);
                String idx = e.getString("APM_idx");
                // Only adjacent rows are compared: APM_idx values A, A, B, A put headers before
                // the first, third and fourth rows, so rows must arrive grouped by section.
                if (i == 0 || !array.getJSONObject(i - 1).getString("APM_idx").equals(idx)) {
                    items.add(new PreviewListData(
                            e.getString("APM_title"),
                            e.getString("APM_icon_path"),
                            true
                    ));
                }
                items.add(new PreviewContentData(
                        e.getString("APD_item"),
                        e.getString("APD_icon_path"),
                        e.getString("APD_img_path")
                ));
            }
            resultCode = "Y";
            resultMsg = "";
        } catch (JSONException e) {
            // Rows parsed before the bad one stay in items even though the status remains N.
            e.printStackTrace();
            resultMsg = "메세지 파싱 실패";
        } catch (NullPointerException e) {
            // do nothing
        }

        result.setStatus(resultCode);
        result.setMessage(resultMsg);
        result.setItems(items);
        return result;
    }
}
