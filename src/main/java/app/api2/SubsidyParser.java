/*
 * Requests subsidy data from the URL that UrlBuilder.conversionDiscountUrl picks for the mode, and
 * reports the outcome as a ServerResult. CONVERSION builds one ConversionDiscountData from the
 * reply, and ADDITIONAL only reads its message key.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import app.plan2.ConversionDiscountData;
import app.util.UrlBuilder;

public abstract class SubsidyParser extends BaseServerClient {
    public enum Mode {
        CONVERSION, ADDITIONAL
    }

    private final Mode mode;

    public SubsidyParser(Context ctx, Mode mode) {
        super(ctx, UrlBuilder.conversionDiscountUrl(ctx, mode));
        this.mode = mode;
    }

    @Override
    public ServerResult parseResponse(String jsonString) {
        ServerResult result = new ServerResult();
        String resultCode = "";
        String resultMsg = "";
        ArrayList<Object> items = new ArrayList<>();

        // any exception while parsing counts as a failed request
        Throwable failure = null;
        try {
            JSONObject jo = new JSONObject(jsonString);

            // 기변
            if (mode == Mode.CONVERSION) {
                int openSupport = jo.getInt("TD_open_subsidy");
                // The second subsidy is optional: a missing or JSON-null TD_open_subsidy2 counts
                // as 0, whereas TD_open_subsidy and MD_trans_date are required.
                int addSupport = jo.isNull("TD_open_subsidy2") ? 0 : jo.getInt("TD_open_subsidy2");
                String transDate = jo.getString("MD_trans_date");
                items.add(new ConversionDiscountData(0, 0, openSupport, addSupport, 0, transDate, false, 83, null));

                // 추가
            } else  {
                resultMsg = jo.getString("message");
            }
        } catch (Throwable t) {
            failure = t;
        }
        // Success sets status Y and an empty message in both modes.
        if (failure == null) {
            resultCode = "Y";
            resultMsg = "";
        }
        Throwable t = failure;
        // Any failure, including a missing key, gives N with the network-failure text; the add is
        // the last step of the CONVERSION branch, so a failed parse returns an empty list.
        if (t != null) {
            t.printStackTrace();
            resultCode = "N";
            resultMsg = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(resultCode);
        result.setMessage(resultMsg);
        result.setItems(items);
        return result;
    }
}
