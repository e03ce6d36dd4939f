/*
 * Sends an analysis request of the given RequestType and turns the JSON reply into a ServerResult.
 * For ADD, the reply only carries result and message. For TELECOM and ALL_TELECOM, each entry of
 * the lowercase list array becomes a PlanDetail, and TELECOM also fills price, discount, fee,
 * contract and carrier fields. A reply that fails to parse falls back to its own result and
 * message fields.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.plan2.DeviceType;
import app.plan2.PlanDetail;
import app.util.UrlBuilder;

public class RequestResponseParser extends BaseServerClient {
    public enum RequestType {
        ADD, TELECOM, ALL_TELECOM
    }

    public enum PeriodType {
        DAY, WEEK, MONTH, REAR_TIME
    }

    RequestType requestType;

    /**
     * Defaults requiresAuth to true, a flag used only in building the URL.
     */
    public RequestResponseParser(Context context, RequestType type) {
        this(context, type, true);
    }

    public RequestResponseParser(Context context, RequestType type, boolean requiresAuth) {
        super(context, UrlBuilder.analysisUrl(context, type, requiresAuth));
        requestType = type;
    }

    /**
     * Returns 0 for a missing key or a value JSONObject cannot coerce to int, so optional numeric
     * fields do not abort the parse.
     */
    private int getIntOrZero(JSONObject object, String field) {
        try {
            return object.getInt(field);
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public ServerResult parseResponse(String responseText) {
        String status = "N";
        String message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        ArrayList planDetails = null;
        ServerResult serverResult = new ServerResult();
        try {
            JSONObject rootObject = new JSONObject(responseText);
            // ADD replies have no list, so planDetails stays null and the status comes straight
            // from the server.
            if (requestType == RequestType.ADD) {
                String result = rootObject.getString("result");
                message = rootObject.getString("message");
                status = result;
            } else {
                if (requestType == RequestType.TELECOM || requestType == RequestType.ALL_TELECOM) {
                    ArrayList items = new ArrayList();
                    // Published before filling, so a JSONException partway leaves a partial list
                    // in the result.
                    planDetails = items;
                    JSONArray listArray = rootObject.getJSONArray("list");
                    for (int i = 0; i < listArray.length(); ++i) {
                        JSONObject obj = listArray.getJSONObject(i);
                        PlanDetail planDetail = new PlanDetail();
                        // Only TELECOM entries are read for these fields; for ALL_TELECOM they
                        // keep PlanDetail's defaults.
                        if (requestType == RequestType.TELECOM) {
                            planDetail.setName(obj.getString("mobile_idx"));
                            planDetail.setBrand(obj.getString("plan_idx"));
                            planDetail.setPrice(getIntOrZero(obj, "P_plan_price"));
                            planDetail.setDiscount(getIntOrZero(obj, "MD_release_price"));
                            planDetail.setMonthlyFee(getIntOrZero(obj, "P_plan_price_choice25"));
                            planDetail.setContractMonths(getIntOrZero(obj, "TD_open_subsidy"));
                            planDetail.setDetailImage(MobileCarrier.findByCode(obj.getString("ACD_etong")));
                            planDetail.setThumbnail(MobileCarrier.findByCode(obj.getString("ACD_subEtong")));
                        }
                        planDetail.setDeviceType(DeviceType.fromCode(obj.getString("ACD_type_analytics")));

                        planDetail.setCategory(obj.getString("phone_spec_idx"));
                        planDetail.setDescription(obj.getString("ACD_device_name"));
                        planDetail.setNotice(obj.getString("ACD_device_model"));
                        planDetail.setImageUrl(obj.getString("PI_path"));
                        items.add(planDetail);
                    }
                    // Status is Y even when the list is empty.
                    status = "Y";
                }
                message = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Retries the reply as an error message. If that fails too, status stays N and the
            // message reports a parse failure.
            try {
                JSONObject json = new JSONObject(responseText);
                String result = json.getString("result");
                message = json.getString("message");
                status = result;
            } catch (Exception ex) {
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException npe) {
            // Resets the message to the connection-failure text, whatever it held when the
            // exception was thrown.
            npe.printStackTrace();
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }
        serverResult.setStatus(status);
        serverResult.setMessage(message);
        serverResult.setItems(planDetails);
        return serverResult;
    }

    @Override
    public void onResult(int i, ServerResult serverResult) {
    }
}
