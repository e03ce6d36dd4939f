/*
 * Parses rental product replies into Plan objects for the carrier pair given at construction.
 * parseResponse chooses the reply shape from requestType. LIST expects an array of products and
 * takes the message from BASE_SELECT. DETAIL_DATA expects one product object. CHECK_DANMAL is read
 * as a result/message object. parseProduct maps one product object field by field, using
 * parseIntOrZero wherever a numeric string may be blank or malformed. Every gift Offer it builds
 * is tagged with cacheKey.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.util.StringUtils;
import app.util.UrlBuilder;
import app.plan2.Discount;
import app.plan2.DiscountUnit;
import app.plan2.Offer;
import payment.ContractType;
import payment.Extra;
import payment.Plan;

public abstract class ProductResponseParser extends BaseServerClient {
    /**
     * The constructor always overwrites this initial value. It ends up as "code1_code2", as
     * "code1" when carrier2 is null, or as "" when carrier1 is null, in which case carrier2 is
     * ignored.
     */
    private String cacheKey = MobileCarrier.SKT.getCode();

    public enum ProductRequestType {
        LIST,
        DETAIL_DATA,
        CHECK_DANMAL
    }

    ProductRequestType requestType;

    public ProductResponseParser(Context context, ProductRequestType requestType, MobileCarrier carrier1, MobileCarrier carrier2) {
        super(context, UrlBuilder.rentalUrl(context, requestType));
        this.requestType = requestType;
        if(carrier1 != null) {
            if (carrier2 != null) {
                cacheKey = carrier1.getCode() + "_" + carrier2.getCode();
            } else {
                cacheKey = carrier1.getCode();
            }
        } else {
            cacheKey = "";
        }
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        String state = "N"; // 응답 결과 기본값: 실패

        ArrayList<Plan> opers = null;
        String message = "";
        try {
            JSONObject json = new JSONObject(response);
            opers = new ArrayList<>();
            // opers is created before this check, so a DETAIL_DATA or LIST reply with no products
            // still returns an empty list rather than null.
            if(requestType == ProductRequestType.LIST) {
                JSONArray rentalList = json.getJSONArray("LIST");

                for (int i = 0; i < rentalList.length(); i++) {
                    JSONObject info = rentalList.getJSONObject(i);
                    opers.add(parseProduct(info));
                }

                // On a LIST reply, the message slot carries the BASE_SELECT value instead of a
                // user message.
                message = json.getString("BASE_SELECT");
                state = "Y";
            } else if(requestType == ProductRequestType.DETAIL_DATA) {
                // For DETAIL_DATA, "LIST" holds a single object, not an array.
                JSONObject info = json.getJSONObject("LIST");
                opers.add(parseProduct(info));

                message = "";
                state = "Y";
            } else {
                String resultState = json.getString("result");
                message = json.getString("message");
                state = resultState;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException, including one from a single bad product, falls back to reading
            // result/message. Products parsed before the failure stay in opers.
            try {
                JSONObject json = new JSONObject(response);
                String resultState = json.getString("result");
                message = json.getString("message");
                state = resultState;
            } catch (JSONException je) {
                je.printStackTrace();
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

    /**
     * 문자열을 정수로 변환하되 예외 발생시 0값 반환.
     * @param value  정수로 변환할 값
     * @return  정수형 결과값
     */
    protected int parseIntOrZero(String value) {
        int result = 0;
        try {
            // Any failure gives 0. For example, "12" gives 12, while "12.5", "" or null give 0. So
            // 0 can't be told apart from a bad value.
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * JSON객체를 파싱하여 상품 정보를 얻어냅니다.
     * @param info  JSON객체
     * @return  상품 정보
     * @throws JSONException
     */
    protected Plan parseProduct(JSONObject info) throws JSONException {
        Plan oper = new Plan();

        oper.setPlanCode(info.getString("RD_idx"));
        oper.setTitle(info.getString("RD_title"));

        if (!info.isNull("RD_simpleTitle")) {
            oper.setDescription(info.getString("RD_simpleTitle"));
        }

        ContractType planCategory;
        try {
            // Only a missing or non-string RD_category falls back to TYPE_NULL. How an unknown
            // label is mapped is left to ContractType.fromLabel.
            planCategory = ContractType.fromLabel(info.getString("RD_category"));
        } catch (JSONException e) {
            planCategory = ContractType.TYPE_NULL;
        }
        oper.setContractType(planCategory);

        oper.setFee(parseIntOrZero(info.getString("RD_discount")));
        Plan.PriceUnit priceUnit;
        try {
            // A null or absent RD_kind_discount yields PRICE. Otherwise the string must be the
            // exact name of a PriceUnit constant.
            priceUnit = info.isNull("RD_kind_discount") ? Plan.PriceUnit.PRICE : Plan.PriceUnit.valueOf(info.getString("RD_kind_discount"));
        } catch (JSONException e) {
            priceUnit = Plan.PriceUnit.PRICE;
        }
        oper.setPriceUnit(priceUnit);

        oper.setMinCount(parseIntOrZero(info.getString("RD_keepMonth")));
        String tag = info.getString("ins_idx");
        // The server uses "0" to mean no tag, so it is stored as null.
        if(tag.equals("0")) tag = null;
        oper.setTag(tag);
        oper.setSummary(info.getString("fd_option_num"));
        // Only an exact "Y" sets these flags. Any other value, including lowercase "y", counts as
        // false.
        oper.setPremium(info.getString("RD_isOpenSubsidy").equals("Y"));
        oper.setActive(info.getString("RD_isPriceChoice").equals("Y"));
        oper.setDetail(StringUtils.resolvePath(getContext(), info.getString("RD_subImg_path")));

        JSONArray fixedSelections = info.getJSONArray("monthList");
        // Each monthList entry is read as a string and parsed leniently. For example,
        // ["12","24",""] becomes {12, 24, 0}.
        int[] selections = new int[fixedSelections.length()];
        for (int i = 0; i < fixedSelections.length(); i++) {
            selections[i] = parseIntOrZero(fixedSelections.getString(i));
        }
        oper.setCodes(selections);

        int baseMonths = parseIntOrZero(info.getString("RD_baseSelectMonth"));
        // When RD_baseSelectMonth is 0 or unparsable, the first monthList entry is used; an
        // empty monthList leaves it 0 (the list refuses an item without codes).
        if (baseMonths == 0 && selections.length > 0) {
            baseMonths = selections[0];
        }
        oper.setIndex(baseMonths);
        // The same base month count is stored as both index and maxCount.
        oper.setMaxCount(baseMonths);

        oper.setNote(StringUtils.resolvePath(getContext(), info.getString("RD_formImg_path")));

        //RE_explain
        if (!info.isNull("explainList")) {
            JSONArray extraList = info.getJSONArray("explainList");
            Extra[] extras = new Extra[extraList.length()];
            for (int i = 0; i < extraList.length(); i++) {
                Extra extra = new Extra();
                // Each explainList entry may be an object with RE_explain and an optional
                // RE_condition, or a bare string. If reading it as an object fails for any reason,
                // the entry's string form becomes the name with type ALWAYS.
                try {
                    JSONObject extraInfo = extraList.getJSONObject(i);
                    extra.setName(extraInfo.getString("RE_explain"));

                    try {
                        // A missing or unrecognised RE_condition defaults to ALWAYS without
                        // dropping the name already set.
                        extra.setType(Extra.ExtraKind.valueOf(extraList.getJSONObject(i).getString("RE_condition")));
                    } catch (Exception e) {
                        extra.setType(Extra.ExtraKind.ALWAYS);
                    }
                } catch (Exception e) {
                    extra.setName(extraList.getString(i));
                    extra.setType(Extra.ExtraKind.ALWAYS);
                }

                extras[i] = extra;
            }
            oper.setExtras(extras);
        }
        oper.setExtraCode(info.getString("RD_joinMonth"));
        oper.setMinValue(parseIntOrZero(info.getString("RD_pssb_minPrice")));
        oper.setMaxValue(parseIntOrZero(info.getString("RD_pssb_maxPrice")));
        oper.setBasePrice(parseIntOrZero(info.getString("RD_basic_price")));
        oper.setCategory(info.getString("RD_rate_discount"));
        oper.setSubCategory(info.getString("RD_period_text"));
        oper.setGroup(info.getString("RD_period_after_text"));
        oper.setBadge(info.getString("RD_simple_product_content"));
        oper.setPromo(info.getString("RD_program_benefits"));
        oper.setPromoDetail(info.getString("RD_benefits_summary"));
        // Only an exact "N" marks the product as not exclusive. Any other value, including an
        // empty one, sets it.
        oper.setExclusive(!info.getString("RD_type").equals("N"));

        if (!info.isNull("noticeList")) {
            JSONArray optionList = info.getJSONArray("noticeList");
            Extra[] options = new Extra[optionList.length()];
            for (int i = 0; i < optionList.length(); i++) {
                Extra option = new Extra();
                // RN_notice is required, and its absence throws out of parseProduct. RN_condition
                // is optional and defaults to ALWAYS.
                option.setName(optionList.getJSONObject(i).getString("RN_notice"));
                try {
                    option.setType(Extra.ExtraKind.valueOf(optionList.getJSONObject(i).getString("RN_condition")));
                } catch (Exception e) {
                    option.setType(Extra.ExtraKind.ALWAYS);
                }

                options[i] = option;
            }
            oper.setOptions(options);
        }

        try {
            if (!info.isNull("monthPriceList")) {
                JSONArray discountList = info.getJSONArray("monthPriceList");
                // The array gets one slot more than the list. With two entries, discounts[0] and
                // discounts[1] come from the server and discounts[2] is the "기본 이용료" entry, which
                // carries only its detail text.
                Discount[] discounts = new Discount[discountList.length() + 1];
                for (int i = 0; i <= discountList.length(); i++) {
                    // setDiscounts runs only on this last pass. If any earlier entry throws, the
                    // catch below skips it, and the product keeps no discounts at all.
                    if (i == discountList.length()) {
                        Discount discount = new Discount();
                        discount.setDetail("기본 이용료");
                        discounts[discountList.length()] = discount;
                        oper.setDiscounts(discounts);
                    }else{
                        Discount discount = new Discount();
                        JSONObject discountInfo = discountList.getJSONObject(i);
                        discount.setDetail(discountInfo.getString("RMP_condition"));
                        discount.setRate(parseIntOrZero(discountInfo.getString("RMP_monthPrice")));
                        discount.setUnit(DiscountUnit.parse(discountInfo.getString("RMP_kind_monthPrice")));
                        discount.setAmount(parseIntOrZero(discountInfo.getString("RMP_conditionPrice")));
                        discounts[i] = discount;
                    }
                }
            }
        } catch (Exception e) {
            // Discount problems are logged and swallowed, so the rest of the product still parses.
            e.printStackTrace();
        }

        // guideBookList is required, and a product without it fails the whole parse.
        JSONArray offerList = info.getJSONArray("guideBookList");
        Offer[] offers = new Offer[offerList.length()];
        for (int i = 0; i < offerList.length(); i++) {
            JSONObject offerInfo = offerList.getJSONObject(i);
            String code = offerInfo.getString("PSJG_idx");
            String note = offerInfo.getString("PSJG_item");
            String path = offerInfo.getString("PSJG_guide_img_path");
            Offer offer = new Offer(code, note, path, true);
            offer.setRank(1);
            // Every gift gets rank 1 and the carrier key of this parser as its caption.
            offer.setCaption(cacheKey);
            offers[i] = offer;
        }
        oper.setGifts(offers);

        return oper;
    }
}
