/*
 * Reads a customized plan reply as a JSON array and turns its first element into a single Plan3 in
 * the result list. Any error reply is read as a result/message object instead.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.Plan3;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class PlanResponseParser3 extends BaseServerClient {
    public PlanResponseParser3(Context context) {
        super(context, UrlBuilder.yogumCustomizeUrl(context));
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        String state = "N";

        ArrayList<Plan3> opers = null;
        String message = "";
        try {
            JSONArray array = new JSONArray(response);
            // Only element 0 is read, and later elements are ignored. An empty array throws
            // JSONException, and the fallback then fails on the array text, giving the
            // parse-failure message.
            JSONObject json = array.getJSONObject(0);
            opers = new ArrayList<>();
            Plan3 oper = new Plan3();
            // The P_idx, P_plan_name and P_plan_price keys fill name, summary and price
            // respectively. The price string goes through StringUtils.parseAmount.
            oper.setName(json.getString("P_idx"));
            oper.setSummary(json.getString("P_plan_name"));
            oper.setPrice(StringUtils.parseAmount(json.getString("P_plan_price")));

            opers.add(oper);

            message = "";
            state = "Y";
        } catch (JSONException e) {
            e.printStackTrace();
            // This fallback succeeds only when the reply is a JSON object with "result" and
            // "message". In that case opers has not been created and the items stay null.
            try {
                JSONObject json = new JSONObject(response);
                String resultState = json.getString("result");
                message = json.getString("message");
                state = resultState;
            } catch (JSONException je) {
                je.printStackTrace();
                message = "메세지 파싱 실패";
            }

        }catch (NullPointerException ne) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(state);
        result.setMessage(message);
        result.setItems(opers);
        return result;
    }
}
