/*
 * Loads a price history for one ReportType and parses its LIST into PlanOption items, one per
 * entry. When that fails, it falls back to reading a result code and message from the same reply.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.PlanOption;
import app.util.UrlBuilder;

public abstract class PriceListClient extends BaseServerClient {

    public enum ReportType {
        FACTORY_PRICE, GONGSI
    }

    /**
     * Selects both the URL and which keys parseResponse reads.
     */
    ReportType type;

    public PriceListClient(Context context, ReportType type) {
        super(context, UrlBuilder.factoryPriceVarianceUrl(context, type));
        this.type = type;
    }

    @Override
    public ServerResult parseResponse(String response) {
        String status = "N";
        String message = "";
        ArrayList items = null;
        ServerResult result = new ServerResult();
        try {
            // The list is created before parsing, so items is never null in the result.
            items = new ArrayList();
            JSONObject json = new JSONObject(response);
            JSONArray array = json.getJSONArray("LIST");
            for (int i = 0; i < array.length(); i++) {
                JSONObject line = array.getJSONObject(i);
                PlanOption opt = new PlanOption();
                if (type == ReportType.FACTORY_PRICE) {
                    opt.setQuantity(line.getInt("CH_factory_price"));
                    // Dashes become ". ", so "12-34" is shown as "12. 34".
                    opt.setLabel(line.getString("CH_chulgo_date").replaceAll("-", ". "));
                } else {
                    opt.setQuantity(line.getInt("GH_open_subsidy"));
                    opt.setLabel(line.getString("GH_gongsi_date").replaceAll("-", ". "));
                    // The unit is the text of P_regi_date before its first space, so "ab cd" gives
                    // "ab".
                    opt.setUnit(line.getString("P_regi_date").substring(0, line.getString("P_regi_date").indexOf(" ")));
                    opt.setCode(line.getString("MD_release_date"));
                }
                items.add(opt);
            }
            status = "Y";
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // The fallback turns a result and message reply into that status and message. Items
            // keeps any options already added, and is empty if the first entry failed.
            try {
                JSONObject json = new JSONObject(response);
                String resultCode = json.getString("result");
                message = json.getString("message");
                status = resultCode;
            } catch (JSONException exc) {
                exc.printStackTrace();
                // If the fallback also fails, status stays "N".
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException err) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        return result;
    }

}
