/*
 * Parses plan replies in one of three shapes, chosen by the ListType given at construction: a list
 * of Plan3 summaries, the detail of a single PlanDetail2, or a list of ItemInfo groups. The type
 * and the subsidy flag also pick the URL handed to the superclass. parseResponse reads the LIST
 * array, fills the matching objects and wraps them with a status and message in a ServerResult.
 * Prices go through toPrice, so blank or non-numeric values become 0 instead of failing the parse.
 * A reply that is not in list form falls back to its own result and message fields.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.AgeGroup;
import app.plan2.DeviceType;
import app.plan2.ItemInfo;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class PlanResponseParser extends BaseServerClient {
    public enum ListType {
        YOGUM_LIST, YOGUM_VIEW, GROUP_LIST
    }
    /**
     * Fixed at construction; selects which branch of parseResponse runs, and the URL is built from
     * the same value.
     */
    ListType listType;
    /**
     * When false, the detail view also reads the subsidy prices and disclosure date; when true
     * those fields are left unset.
     */
    boolean withSubsidy;


    public PlanResponseParser(Context context, ListType type, boolean isSubsidy) {
        super(context, UrlBuilder.yogumUrl(context, type, isSubsidy));
        listType = type;
        withSubsidy = isSubsidy;
    }

    /**
     * Empty gives 0 and a plain integer is parsed directly. Anything else goes to
     * StringUtils.parseNumber, whose -1 result is mapped to 0, so callers never see that value as
     * a price.
     */
    private int toPrice(String s) {
        if (StringUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            int n = StringUtils.parseNumber(s);
            return (n == -1) ? 0 : n;
        }
    }

    @Override
    public ServerResult parseResponse(String responseText) {
        String status = "N";
        String message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        // Stays null if listType matches no branch, which later yields status N.
        ArrayList items = null;
        ServerResult serverResult = new ServerResult();
        try {
            JSONObject rootObject = new JSONObject(responseText);
            if ((listType == ListType.YOGUM_LIST)) {
                // Assigned to items before parsing, so a JSONException midway leaves a partly
                // filled list in the result.
                ArrayList items1 = new ArrayList();
                items = items1;
                JSONArray listArray = rootObject.getJSONArray("LIST");
                for (int i = 0; i < listArray.length(); ++i) {
                    JSONObject data = listArray.getJSONObject(i);
                    Plan3 plan = new Plan3();
                    plan.setName(data.getString("P_idx"));
                    plan.setMemo(data.getString("pg_idx"));
                    plan.setNote(data.getString("PG_name"));
                    plan.setSummary(data.getString("P_plan_name"));
                    plan.setMinutes(data.getString("P_tel"));
                    plan.setCount(data.getString("P_sms"));
                    plan.setData(data.getString("P_lte"));
                    // A plan is marked selected when its name contains either of two plan-kind
                    // keywords.
                    plan.setSelected(plan.getSummary().contains("맞춤형")
                            || plan.getSummary().contains("선택형"));
                    // Unreadable or unknown type codes fall back to PHONE4G instead of dropping
                    // the plan.
                    try {
                        plan.setNetworkType(DeviceType.fromCode(data.getString("P_type")));
                    } catch (Exception e) {
                        plan.setNetworkType(DeviceType.PHONE4G);
                    }
                    try {
                        // valueOf needs the exact enum constant name; any other text, or a missing
                        // key, gives NONE.
                        plan.setCategory(AgeGroup.valueOf(data.getString("P_logAgeType")));
                    } catch (Exception e) {
                        plan.setCategory(AgeGroup.NONE);
                    }
                    String basePrice = data.getString("P_plan_price");
                    plan.setPrice(toPrice(basePrice));
                    // A missing or non-integer P_order gives rank 0: "3" gives 3, but "3.0" gives
                    // 0.
                    int order = 0;
                    try {
                        order = Integer.parseInt(data.getString("P_order"));
                    } catch (Exception e) {
                        order = 0;
                    }
                    plan.setRank(order);

                    items1.add(plan);
                }
            } else if (listType == ListType.YOGUM_VIEW) {
                ArrayList items2 = new ArrayList();
                items = items2;
                JSONArray listArray = rootObject.getJSONArray("LIST");
                // Only the first element is read; an empty LIST leaves items empty, which yields
                // status N.
                if ((listArray.length() > 0)) {
                    JSONObject data = listArray.getJSONObject(0);
                    PlanDetail2 plan = new PlanDetail2();

                    if(!withSubsidy){
                        // A missing TD_open_subsidy or MD_gongsi_date throws JSONException and
                        // aborts the whole parse. For TD_open_subsidy2, isNull covers both a
                        // missing key and a JSON null, and either gives a direct price of 0.
                        plan.setCardPrice(toPrice(data.getString("TD_open_subsidy")));

                        plan.setDirectPrice(data.isNull("TD_open_subsidy2")? 0: toPrice(data.getString("TD_open_subsidy2")));
                        plan.setDescription(data.getString("MD_gongsi_date"));

                    }
                    // The short info text is optional; a failure to read it is logged and the plan
                    // is still built.
                    try{
                        plan.setMemo2(data.getString("P_info_simple"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    plan.setName(data.getString("P_idx"));
                    // Unlike the list branch, there is no fallback here: a missing P_type aborts
                    // the parse with JSONException.
                    plan.setNetworkType(DeviceType.fromCode(data.getString("P_type")));
                    try {
                        plan.setCategory(AgeGroup.valueOf(data.getString("P_logAgeType")));
                    } catch (Exception e) {
                        plan.setCategory(AgeGroup.NONE);
                    }
                    plan.setMemo(data.getString("pg_idx"));
                    plan.setNote(data.getString("PG_name"));
                    try {
                        // Flagged only when P_pure_type equals the net-amount keyword exactly; a
                        // missing key gives false.
                        plan.setFlagged(data.getString("P_pure_type").equals("순액"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        plan.setFlagged(false);
                    }

                    plan.setSummary(data.getString("P_plan_name"));
                    plan.setPrice(toPrice(data.getString("P_plan_price")));
                    plan.setData(data.getString("P_lte"));
                    plan.setCount(data.getString("P_sms"));

                    // Strip the wireless / wired-and-wireless prefix from the voice allowance
                    String tel =  data.getString("P_tel");
                    // When no space remains, indexOf returns -1, so substring(0) keeps the whole
                    // string.
                    if(tel.contains("무선")){
                        tel = tel.replace("무선", "");
                        tel = tel.substring(tel.indexOf(" ")+1);
                    }
                    if(tel.contains("유무선")){
                        tel = tel.replace("유무선", "");
                        if(tel.contains(" ")){
                            tel = tel.substring(tel.indexOf(" ") + 1);
                        }
                    }
                    plan.setMinutes(tel);

                    plan.setSelected(plan.getSummary().contains("맞춤형") || plan.getSummary().contains("선택형"));
                    // Each installment price, the extra discount and the real price go through
                    // toPrice, so blanks become 0, but a missing key still aborts the parse.
                    plan.setInstallment0(
                            toPrice(data.getString("P_plan_price_none")));
                    plan.setInstallment12(
                            toPrice(data.getString("P_plan_price_12month")));
                    plan.setInstallment24(
                            toPrice(data.getString("P_plan_price_24month")));
                    plan.setInstallment30(
                            toPrice(data.getString("P_plan_price_30month")));
                    plan.setInstallment36(
                            toPrice(data.getString("P_plan_price_36month")));
                    plan.setExtraDiscount(
                            toPrice(data.getString("P_plan_price_choice25")));
                    plan.setTitle(data.getString("P_info"));
                    plan.setBasePrice(
                            toPrice(data.getString("P_plan_realPrice")));
                    int order = 0;
                    try {
                        order = Integer.parseInt(data.getString("P_order"));
                    } catch (Exception e) {
                        order = 0;
                    }
                    plan.setRank(order);

                    items2.add(plan);
                }
            } else if (listType == ListType.GROUP_LIST) {
                ArrayList items3 = new ArrayList();
                items = items3;
                JSONArray listArray = rootObject.getJSONArray("LIST");
                for (int i = 0; i < listArray.length(); ++i) {
                    JSONObject data = listArray.getJSONObject(i);
                    ItemInfo item = new ItemInfo();

                    // PG_name is stored as the code and PG_idx as the name.
                    item.setCode(data.getString("PG_name"));
                    item.setName(data.getString("PG_idx"));
                    // PG_order is optional; if it is absent or null, the item's order stays at its
                    // default, and so it does when blank or non-numeric.
                    if(!data.isNull("PG_order")){
                        try {
                            item.setCount(Integer.parseInt(data.getString("PG_order")));
                        } catch (NumberFormatException e) {
                        }
                    }

                    items3.add(item);
                }
            }
            // Y means at least one item was parsed. A well-formed reply with an empty LIST returns
            // N with an empty message, not the connection-failure text.
            if ((items == null || items.isEmpty())) {
                status = "N";
                message = "";
            } else {
                status = "Y";
                message = "";
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Error replies carry result and message instead of LIST. If those are missing too,
            // the message reports a parse failure and status stays N, because status is assigned
            // only after both reads succeed.
            try {
                JSONObject json = new JSONObject(responseText);
                String result = json.getString("result");
                message = json.getString("message");
                status = result;
            } catch (JSONException e2) {
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException e3) {
        }
        // Also reached after a NullPointerException, which is swallowed without logging and leaves
        // status N with the connection-failure message.
        serverResult.setStatus(status);
        serverResult.setMessage(message);
        serverResult.setItems(items);
        return serverResult;
    }
}
