/*
 * Parses promotion replies into PromotionItem objects for one of two modes fixed at construction,
 * which also picks the URL through UrlBuilder.promotionUrl. MOB_PROMOTION_LIST expects an object
 * whose LIST array holds one promotion per entry, each decoded by parsePromotion.
 * CAB_PROMOTION_VIEW expects a single object with PC_ keys. JSON errors fall back to reading an
 * error object with result and message.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import item.DiscountCondition;
import item.PromotionItem;
import item.PromotionSelect;
import item.PromotionType;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.util.UrlBuilder;

public abstract class PromotionListParser extends BaseServerClient {
    public enum Mode {
        MOB_PROMOTION_LIST, CAB_PROMOTION_VIEW
    }

    private final Mode mode;

    public PromotionListParser(Context ctx, Mode mode) {
        super(ctx, UrlBuilder.promotionUrl(ctx, mode));
        this.mode = mode;
    }

    @Override
    public ServerResult parseResponse(String jsonString) {
        String resultCode = "N";
        String resultMsg = "";
        ServerResult result = new ServerResult();
        ArrayList<Object> items = new ArrayList<>();

        try {
            JSONObject jo = new JSONObject(jsonString);
            if (mode == Mode.MOB_PROMOTION_LIST) {
                JSONArray ja = jo.getJSONArray("LIST");
                int len = ja.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jObj = ja.getJSONObject(i);

                    PromotionItem item = parsePromotion(jObj);
                    // parsePromotion is protected, so a null returned by an override is skipped
                    // rather than added.
                    if (item != null) {
                        items.add(item);
                    }
                }
            } else {
                PromotionItem item = new PromotionItem();
                item.setIdx(jo.getString("PC_idx"));
                item.setName(jo.getString("PC_title"));
                // The cable view has a single price, appended to the list getPrice returns rather
                // than split like mobile prices.
                item.getPrice().add(jo.getString("PC_price"));
                items.add(item);
            }

            // An empty LIST parses without error but still reports N with an empty message.
            resultCode = items.size() > 0 ? "Y" : "N";
            resultMsg = "";
        } catch (JSONException e1) {
            e1.printStackTrace();
            try {
                JSONObject jObj = new JSONObject(jsonString);
                String status = jObj.getString("result");
                resultMsg = jObj.getString("message");
                resultCode = status;
            } catch (JSONException e2) {
                e2.printStackTrace();
                resultMsg = "메세지 파싱 실패";
            }
        } catch (NullPointerException e3) {
            e3.printStackTrace();
            resultMsg = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(resultCode);
        result.setMessage(resultMsg);
        result.setItems(items);
        return result;
    }

    /**
     * Decodes one LIST entry: the text fields are required, and a missing one throws
     * JSONException, which fails the whole response, while the three enum fields fall back to
     * defaults.
     */
    protected PromotionItem parsePromotion(JSONObject jObj) throws JSONException {
        String idx = jObj.getString("PP_idx");
        String name = jObj.getString("PP_title");
        String info = jObj.getString("PP_promo_content");
        String warning = jObj.getString("PP_promo_notice");
        String footer = jObj.getString("PP_promo_comment");

        PromotionSelect promotionSelect;
        // getString rejects a missing key and valueOf rejects an unknown name; both are caught, so
        // any bad value becomes NONE.
        try {
            promotionSelect = PromotionSelect.valueOf(jObj.getString("PP_promo_isSelect"));
        } catch (Exception e) {
            promotionSelect = PromotionSelect.NONE;
        }

        DiscountCondition discountCondition;
        try {
            discountCondition = DiscountCondition.valueOf(jObj.getString("PP_promo_discount_condition"));
        } catch (Exception e) {
            discountCondition = DiscountCondition.ALWAYS;
        }
        // Only the exact string Y marks a penalty.
        boolean isPenalty = Objects.equals(jObj.getString("PP_penalty"), "Y");

        // Kotlin split with limit 0 keeps every piece, so "10000,20000" gives ["10000", "20000"]
        // and an empty string gives one empty element; the condition field splits on underscores
        // instead of commas.
        ArrayList<String> price = new ArrayList<>(CollectionsKt.listOf(StringsKt.split(jObj.getString("PP_price"), new String[]{","}, false, 0).toArray(new String[0])));
        ArrayList<String> condition = new ArrayList<>(CollectionsKt.listOf(StringsKt.split(jObj.getString("PP_promo_condition"), new String[]{"_"}, false, 0).toArray(new String[0])));
        ArrayList<String> discount = new ArrayList<>(CollectionsKt.listOf(StringsKt.split(jObj.getString("PP_promo_price_idx"), new String[]{","}, false, 0).toArray(new String[0])));
        ArrayList<String> discountPrice = new ArrayList<>(CollectionsKt.listOf(StringsKt.split(jObj.getString("PP_promo_discount_type"), new String[]{","}, false, 0).toArray(new String[0])));

        PromotionType type;
        try {
            type = PromotionType.valueOf(jObj.getString("PP_promo_type"));
        } catch (Exception e) {
            type = PromotionType.ALL;
        }

        return new PromotionItem(idx, name, info,
                warning, footer, 0,
                "", promotionSelect, isPenalty,
                price, condition, discount, discountPrice, type, discountCondition);
    }
}
