/*
 * Reads the server's "LIST" array of dual-number entries into DualNumberData items. The status is
 * "Y" only when every row parses.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.plan2.DualNumberData;
import app.util.UrlBuilder;

public abstract class DownloadListRequest extends BaseServerClient {

    public DownloadListRequest(Context context) {
        super(context, UrlBuilder.dualNumberUrl(context));
    }

    @Override
    public ServerResult parseResponse(String str) {
        String status;
        String message = "";
        ServerResult result = new ServerResult();
        ArrayList<DualNumberData> list = new ArrayList<>();
        try {
            // Any failure here, such as a missing key or a non-integer DN_price in one row, falls
            // to the catch. Rows already added stay in the list. For example, with 3 rows where
            // the third lacks DN_price, the result holds 2 items with status "N".
            JSONArray jArr = new JSONObject(str).getJSONArray("LIST");
            int i = 0;
            for (int length = jArr.length(); i < length; i++) {
                JSONObject jObj = jArr.getJSONObject(i);
                String mIdx = jObj.getString("DN_idx");
                String mContent = jObj.getString("DN_content");
                String mNotice = jObj.getString("DN_notice");
                list.add(new DualNumberData(mIdx, mContent, mNotice, jObj.getInt("DN_price")));
            }
            status = "Y";
        } catch (Throwable th) {
            th.printStackTrace();
            status = "N";
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(list);
        return result;
    }
}
