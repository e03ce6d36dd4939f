/*
 * Parses search replies into display items. SEARCH expects an object whose "LIST" holds one entry
 * per carrier group. parseSearchItem turns each entry into a PlanGroup by flattening a two-level
 * array of device offers, and parseDeviceOffer builds one PriceCalculator per offer.
 * SEARCH_SETTING_YOGUM expects a top-level array of plan settings and yields PlanInfo3 items.
 * Numeric fields mostly go through getIntOrZero, so an absent price becomes 0 rather than failing
 * the parse.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.plan2.DeviceType;
import app.plan2.PlanGroup;
import app.plan2.PlanInfo3;
import app.plan2.PriceCalculator;
import app.util.UrlBuilder;

public abstract class SearchResponseParser extends BaseServerClient {
    public enum SearchRequestType {
        SEARCH,
        SEARCH_SETTING_YOGUM
    }
    public enum SearchPriority {
        HIGH,
        LOW,
        MANUAL
    }

    SearchRequestType requestType;
    public SearchResponseParser(Context context, SearchRequestType requestType) {
        super(context, UrlBuilder.searchResultUrl(context, requestType));
        this.requestType = requestType;
    }

    /**
     * 해당 키에 대한 정수 값을 추출해냅니다.
     * 예외 발생 시에 0값을 반환합니다.
     * @param json  JSON객체
     * @param key  키
     * @return  정수값
     */
    private int getIntOrZero(JSONObject json, String key) {
        int result;
        try {
            // JSONObject.getInt accepts numbers and numeric strings. A missing key, a null value
            // or a non-numeric string gives 0.
            result = json.getInt(key);
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }

    /**
     * 요금 계산기 데이터를 파싱합니다.
     * @param offer JSON객체
     * @return  요금 계산기 데이터
     * @throws JSONException
     */
    private PriceCalculator parseDeviceOffer(JSONObject offer) throws JSONException{
        String mCode = offer.getString("MK_idx");
        String dCode = offer.getString("MD_idx");
        String mfr = offer.getString("PS_name");
        // MD_model may be null or absent and then becomes "". The other string keys here are
        // required, and a missing one throws JSONException.
        String model = (!offer.isNull("MD_model")) ? offer.getString("MD_model") : "";
        DeviceType deviceType = DeviceType.fromCode(offer.getString("MD_type"));

        int purchasePrice = getIntOrZero(offer, "MD_release_price");
        int subsidy = getIntOrZero(offer, "TD_open_subsidy");
        int planPriceChoice25 = getIntOrZero(offer, "P_plan_price_choice25");
        int planPrice24month = getIntOrZero(offer,"P_plan_price_24month");
        String pCode = offer.getString("P_idx");
        String planName= offer.getString("P_plan_name");
        int planPrice= getIntOrZero(offer, "P_plan_price");
        int promoPriceGongsi = getIntOrZero(offer, "promoGongsiPrice");
        int promoPriceChoice = getIntOrZero(offer, "promoChoicePrice");

        PriceCalculator offerInfo =
                new PriceCalculator(mCode, dCode, mfr,model ,deviceType, purchasePrice, subsidy, planPriceChoice25, planPrice24month, pCode, planName, planPrice, promoPriceGongsi, promoPriceChoice);

        return offerInfo;
    }

    private PlanGroup parseSearchItem(JSONObject item) throws JSONException {
        MobileCarrier[] carriers = MobileCarrier.parseCarriers(item.getString("tk_idx"));
        // Indexes 0 and 1 are read directly, so parseCarriers must return at least two entries.
        // The second entry is passed on as-is, even when it is null.
        MobileCarrier carrier1 = carriers[0];
        MobileCarrier carrier2 = carriers[1];

        PlanInfo3 plan = new PlanInfo3(carrier1, carrier2);

        ArrayList<PriceCalculator> offerGroups = new ArrayList<>();

        JSONArray offerMatrix = item.getJSONArray("LIST");
        // "LIST" is an array of arrays. Offers are added row by row into one flat list, so
        // [[a,b],[c]] becomes [a,b,c] and the row boundaries are lost.
        for (int i = 0; i < offerMatrix.length(); i++) {
            JSONArray offerList = offerMatrix.getJSONArray(i);

            for (int j = 0; j < offerList.length(); j++) {
                JSONObject offerInfo = offerList.getJSONObject(j);

                PriceCalculator offer = parseDeviceOffer(offerInfo);

                offerGroups.add(offer);
            }
        }

        PlanGroup group = new PlanGroup(plan, offerGroups);

        return group;
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        String state = "N";

        ArrayList<Object> opers = null;
        // Starts as the parse-failure text and is cleared only after a full successful parse.
        String message = "메세지 파싱 실패";
        try {
            // The two request types expect different top-level shapes: an object with "LIST" for
            // SEARCH, and a bare array for SEARCH_SETTING_YOGUM.
            if (requestType == SearchRequestType.SEARCH) {
                JSONObject json = new JSONObject(response);
                JSONArray array = json.getJSONArray("LIST");
                opers = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    PlanGroup group = parseSearchItem(item);
                    opers.add(group);
                }
            } else if (requestType == SearchRequestType.SEARCH_SETTING_YOGUM) {
                JSONArray array = new JSONArray(response);
                opers = new ArrayList<>();
                for(int i= 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    MobileCarrier[] carriers = MobileCarrier.parseCarriers(json.getString("tk_idx"));
                    PlanInfo3 oper = new PlanInfo3(carriers[0] ,carriers[1]);

                    int price= getIntOrZero(json, "P_plan_price");
                    oper.setExtras(json.getString("P_idx"), json.getString("P_plan_name"), json.getString("P_tel"),
                            json.getString("P_sms"), json.getString("P_lte"), DeviceType.fromCode(json.getString("P_type")), price,false);
                    // P_plan_price5G is read with getInt, not getIntOrZero. A missing or
                    // non-numeric 5G price fails the whole reply, unlike the plain P_plan_price
                    // above.
                    oper.setCore(json.getString("P_idx5G"), json.getString("P_plan_name5G"), json.getString("P_tel5G"),
                            json.getString("P_sms5G"), json.getString("P_lte5G"), DeviceType.fromCode(json.getString("P_type5G")), json.getInt("P_plan_price5G"));

                    opers.add(oper);
                }
            }
            // Reached only when every item parsed. Any exception skips this line, leaving state
            // "N".
            message = "";
            state = "Y";
        } catch (JSONException e) {
            e.printStackTrace();
            // Only the server's "message" is recovered, and state stays "N". Items parsed before
            // the failure remain in opers.
            try {
                JSONObject json = new JSONObject(response);
                message = json.getString("message");
            } catch (JSONException | NullPointerException je) {
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException ne) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(state);
        result.setMessage(message);
        result.setItems(opers);
        return result;
    }
}
