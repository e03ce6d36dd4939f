/*
 * Requests price data for one ViewType and parses the reply into a list whose element type depends
 * on that view: date labels, plan price records, raw date strings, a popup notice or product
 * price-history rows. parseResponse creates the list first. It then either parses the top-level
 * object (POPUP) or walks the "LIST" array, passing each element to the matching helper and
 * skipping any null result. Product rows must pass a chain of consistency checks; a failing row is
 * dropped and its index is sent back through a separate MAIN_ERROR request.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.util.UrlBuilder;
import app.model.DateItem;
import app.model.HistoryData;
import app.model.PopupItem;
import app.model.PriceRecord;

public abstract class ProductListRequest extends BaseServerClient {

    private final ViewType viewType;
    /**
     * Copied into each HistoryData row, with null turned into an empty string.
     */
    private final String note;

    /**
     * Decides both the request URL and the list element type that parseResponse builds. MAIN_ERROR
     * is the view reportBadIndex uses to send rejected row indexes.
     */
    public enum ViewType {
        CALENDAR, HISTORY, DATE, GIJUN_HISTORY, DETAIL, MAIN_ERROR, DETAIL_CHULGO_ERROR, POPUP,
    }

    protected ProductListRequest(Context context, String note, ViewType viewType) {
        super(context, UrlBuilder.gongsiUrl(context, viewType));
        this.note = note;
        this.viewType = viewType;
    }

    /**
     * Sends a new MAIN_ERROR request carrying the rejected index as "MCH_idx_arr"; its onResult is
     * empty, so the reply is ignored.
     */
    private void reportBadIndex(String idx) {
        final ProductListRequest req = new ProductListRequest(getContext(), null, ViewType.MAIN_ERROR){
            @Override
            public void onResult(int result, ServerResult serverResult) {

            }
        };
        req.setParameter("MCH_idx_arr", idx);
        req.setBusy(true, false);
    }

    /**
     * Builds a PriceRecord from only the plan name and the current and previous subsidy fields;
     * parseResponse fills in the factory price fields afterwards. A missing field yields null,
     * which the caller skips.
     */
    private PriceRecord parsePlanDetail(JSONObject object) {
        try {
            String planName = object.getString("P_plan_name");
            String chulgoPrice = object.getString("GH_open_subsidy");
            String chulgoPricePrv = object.getString("GH_open_subsidy_prv");
            return new PriceRecord(planName, null, null,
                    chulgoPrice, chulgoPricePrv, null, null, 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private DateItem parseDate(JSONObject object) {
        try {
            String dateString = object.getString("chGhDate");
            String[] parts = dateString.split("-");
            // Reformats a dash-separated value, so "a-b-c" becomes "a. b. c".
            String dateTxt = parts[0] + ". " + parts[1] + ". " + parts[2];
            return new DateItem(null, dateTxt, 0, false);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads every field as a string and runs the row through the checks below in order. The first
     * check that fails reports the index and returns null; only a row that passes all of them
     * becomes a HistoryData.
     */
    private HistoryData parseProduct(JSONObject object) {
        try {
            // 각 항목 변수화
            String tkIdx = object.getString("MCH_tk_idx");
            String psName = object.getString("PS_name");
            String mdModel = object.getString("MD_model");
            String uiMchChulgoPrice = object.getString("MCH_chulgoPrice");
            String uiMchChulgoPricePrv = object.getString("MCH_chulgoPricePrv");
            String uiMchGongsiPrice = object.getString("MCH_gongsiPrice");
            String uiMchGongsiPricePrv = object.getString("MCH_gongsiPricePrv");
            String planName = object.getString("P_plan_name");
            String mdIdx = object.getString("MCH_md_idx");
            String psIdx = object.getString("ps_idx");
            String uiNew = object.getString("MCH_new");
            String uiChulgoDown = object.getString("MCH_chulgoDown");
            String uiGongsiUp = object.getString("MCH_gongsiUp");
            String uiGongsiDown = object.getString("MCH_gongsiDown");
            String uiNone = object.getString("MCH_none");
            String uiIdx = object.getString("MCH_idx");
            boolean isDelete = object.getString("isDelete").equals("Y");

            // The two carriers are taken by position from what MobileCarrier.parseCarriers returns
            // for the tk index.
            MobileCarrier[] carriers = MobileCarrier.parseCarriers(tkIdx);
            MobileCarrier firstCarrier = carriers[0];
            MobileCarrier secondCarrier = carriers[1];

            // 데이터가 맞지 않는 항목은 서버에 오류 인덱스를 보고하고 제외
            if(uiMchChulgoPrice.equals(uiMchChulgoPricePrv) &&  uiMchGongsiPrice.equals(uiMchGongsiPricePrv) && uiNew.equals("N") && (uiChulgoDown.equals("Y") || uiGongsiUp.equals("Y") || uiGongsiDown.equals("Y"))){
                reportBadIndex(uiIdx);
                return null;
            }

            // Rejects a row with all five flags set to "Y".
            if(uiNew.equals("Y") && uiChulgoDown.equals("Y") && uiGongsiUp.equals("Y") && uiGongsiDown.equals("Y") && uiNone.equals("Y")){
                reportBadIndex(uiIdx);
                return null;
            }

            // By Java precedence this reads as (new and chulgoDown) or (gongsiUp and gongsiDown),
            // so either pair of "Y" flags rejects the row.
            if(uiNew.equals("Y") && uiChulgoDown.equals("Y") || (uiGongsiUp.equals("Y") && uiGongsiDown.equals("Y"))){
                reportBadIndex(uiIdx);
                return null;
            }

            // With the none flag at "N", the gongsi up flag must agree with the price direction. A
            // current price of 120 against a previous 100 needs up "Y", and 80 against 100 must
            // not have up "Y".
            if(uiNone.equals("N")){
                if(Integer.parseInt(uiMchGongsiPrice) > Integer.parseInt(uiMchGongsiPricePrv) && uiGongsiUp.equals("N")){
                    reportBadIndex(uiIdx);
                    return null;
                }
                if(Integer.parseInt(uiMchGongsiPrice) < Integer.parseInt(uiMchGongsiPricePrv) && uiGongsiUp.equals("Y")){
                    reportBadIndex(uiIdx);
                    return null;
                }
            }

            // Rejects a row whose current and previous gongsi prices are both "18".
            if(uiMchGongsiPrice.equals("18") && uiMchGongsiPricePrv.equals("18")){
                reportBadIndex(uiIdx);
                return null;
            }

            // Groups as (previous chulgo not "18" and up "Y" and none "Y") or (down "Y" and none
            // "Y").
            if(!uiMchChulgoPricePrv.equals("18") && uiGongsiUp.equals("Y") && uiNone.equals("Y") || uiGongsiDown.equals("Y") && uiNone.equals("Y")){
                reportBadIndex(uiIdx);
                return null;
            }

            // The chulgo down flag must match the price. A higher current chulgo price cannot
            // carry down "Y", and a lower one must carry it unless none is "Y".
            if(Integer.parseInt(uiMchChulgoPrice) > Integer.parseInt(uiMchChulgoPricePrv) && uiChulgoDown.equals("Y")){
                reportBadIndex(uiIdx);
                return null;
            }

            if(Integer.parseInt(uiMchChulgoPrice) < Integer.parseInt(uiMchChulgoPricePrv) && uiChulgoDown.equals("N") && uiNone.equals("N")){
                reportBadIndex(uiIdx);
                return null;
            }

            // A "18" gongsi price, current or previous, rejects the row when none is "N". A "18"
            // chulgo price, current or previous, rejects it unless none is "Y".
            if((uiMchGongsiPrice.equals("18") || uiMchGongsiPricePrv.equals("18")) && uiNone.equals("N")){
                reportBadIndex(uiIdx);
                return null;
            }

            if(uiMchChulgoPricePrv.equals("18") && !uiNone.equals("Y")){
                reportBadIndex(uiIdx);
                return null;
            }

            if(uiMchChulgoPrice.equals("18") && !uiNone.equals("Y")){
                reportBadIndex(uiIdx);
                return null;
            }

            // Index fields are converted to int here.
            return new HistoryData(planName, uiMchChulgoPrice, uiMchChulgoPricePrv,
                    uiMchGongsiPrice, uiMchGongsiPricePrv, uiNew, uiChulgoDown, uiGongsiUp, uiGongsiDown, uiNone,
                    Integer.parseInt(uiIdx), "",
                    note == null ? "" : note, firstCarrier, secondCarrier, psName, mdModel,
                    Integer.parseInt(psIdx), Integer.parseInt(mdIdx), isDelete);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private PopupItem parsePopup(JSONObject object) {
        try {
            String mainNotice = object.getString("MCW_mainNotice");
            String nomalNotice = object.getString("MCW_nomalNotice");
            String guideWords = object.getString("MCW_guideWords");
            String title = object.getString("MCW_text");
            String imagePath = object.getString("MCW_imgPath");
            return new PopupItem(mainNotice, nomalNotice, guideWords, title, imagePath);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ServerResult parseResponse(String response) {
        ArrayList items;
        String message = "";
        String status = "N";
        // The list is created before parsing, so items is never null even when parsing fails, and
        // rows parsed before a failure stay in it.
        if (viewType == ViewType.DATE) {
            items = new ArrayList<DateItem>();
        } else if (viewType == ViewType.DETAIL) {
            items = new ArrayList<PriceRecord>();
        } else if (viewType == ViewType.CALENDAR) {
            items = new ArrayList<String>();
        } else if (viewType == ViewType.POPUP) {
            items = new ArrayList<PopupItem>();
        } else {
            items = new ArrayList<HistoryData>();
        }
        try {
            JSONObject jObject = new JSONObject(response);

            // POPUP reads its fields from the top-level object instead of from a LIST array.
            if (viewType == ViewType.POPUP) {
                PopupItem item = parsePopup(jObject);
                if (item != null) {
                    items.add(item);
                }
            } else {
                JSONArray jArray = jObject.getJSONArray("LIST");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    if (viewType == ViewType.DATE) {
                        DateItem item = parseDate(obj);
                        if (item != null) {
                            items.add(item);
                        }
                    } else if (viewType == ViewType.DETAIL) {
                        PriceRecord item = parsePlanDetail(obj);
                        if(item!=null){
                            // The factory prices, first date and total count come from the
                            // top-level object, so every record in one response gets the same
                            // values.
                            item.setChPrice(jObject.getString("CH_factory_price"));
                            item.setChPricePrv(jObject.getString("CH_factory_price_prv"));
                            item.setFirstChDate(jObject.getString("first_factory_date"));
                            item.setTotalCount(Integer.parseInt(jObject.getString("total_count")));
                            items.add(item);
                        }
                    } else if (viewType == ViewType.CALENDAR) {
                        // CALENDAR keeps each element's "MCH_date" string unchanged.
                        items.add(obj.getString("MCH_date"));
                    } else {
                        HistoryData item = parseProduct(obj);
                        if (item != null) {
                            items.add(item);
                        }
                    }
                }
            }
            status = "Y";
        } catch (JSONException e) {
            // On a parse failure the response is read again. The status becomes the server's
            // "result" code only after both it and "message" are read; otherwise status stays "N"
            // with the parse-failure text.
            e.printStackTrace();
            try {
                JSONObject object = new JSONObject(response);
                String resultCode = object.getString("result");
                message = object.getString("message");
                status = resultCode;
            } catch (Exception e1) {
                e1.printStackTrace();
                message = "메시지 파싱 실패";
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        ServerResult result = new ServerResult();
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        return result;
    }
}
