/*
 * Fetches and parses product data for two product families, chosen by ProductKind. One family
 * parses ES_ fields through the isBuga branch of parseProduct; the other parses INS_ fields into
 * an ExtraPriceItem. The constructor sends the request to a URL that depends on the kind.
 * parseResponse builds the item list: products, category entries, a single product, or one
 * Bundle2. Guide offers get the tracking code, which must be set through setTrackingCode before
 * the reply is parsed. Promotions are read from numbered fields up to an announced count.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.monkeysphone.R;

import app.benefit.MobileCarrier;
import billing.Category;
import billing.ExtraPriceItem;
import app.plan2.Bundle2;
import app.plan2.ExtendedItemInfo;
import app.plan2.ItemInfo;
import app.plan2.Offer;
import app.plan2.Subscription2;
import app.plan2.TagItem;
import app.util.StringUtils;
import app.util.UrlBuilder;
import discount.JoinType;
import discount.DiscountInfo;
import discount.DiscountParser;
import discount.PeriodUnit;
import promotion.PromotionKt;

public abstract class ProductListParser2 extends BaseServerClient {
    public enum PrepaidPeriod {
        NONE, PRE_DAY, PRE_MONTH, DEFERRED
    }

    public enum ProductKind {
        BUGA_LIST, BUGA_VIEW, BUGA_CATEGORY, BOHUM_LIST, BOHUM_VIEW, BOHUM_CATEGORY, EXTRA_VIEW
    }

    /**
     * Picks both the request URL and the parsing branch.
     */
    private final ProductKind kind;

    /**
     * Copied into each Offer caption in parseProduct and defaults to the SKT code.
     */
    private String trackingCode = MobileCarrier.SKT.getCode();

    public ProductListParser2(Context context, ProductKind kind) {
        super(context);
        this.kind = kind;

        // Each kind falls into exactly one of the two URL families, so a request is always made.
        if (kind == ProductKind.BUGA_LIST || kind == ProductKind.BUGA_VIEW || kind == ProductKind.BUGA_CATEGORY) {
            requestData(UrlBuilder.bugaUrl(context, kind));
        } else if (kind == ProductKind.BOHUM_LIST || kind == ProductKind.BOHUM_VIEW || kind == ProductKind.BOHUM_CATEGORY || kind == ProductKind.EXTRA_VIEW) {
            requestData(UrlBuilder.bohumUrl(context, kind));
        }
    }

    /**
     * The id is the array index as text, the name is "category", and the bundle comes from
     * parseExtra on the same object; a missing key throws.
     */
    private ItemInfo parseCategoryItem(JSONArray list, int i) throws JSONException {
        JSONObject item = list.getJSONObject(i);
        Bundle2 bundle = parseExtra(item);

        return new ExtendedItemInfo("" + i, item.getString("category"), bundle);
    }

    /**
     * Returns null for an empty string so the caller skips it; ids keep their original index, so
     * ["a","","b"] gives ids "0" and "2".
     */
    private ItemInfo parseListItem(JSONArray list, int i) throws JSONException {
        String item = list.getString(i);
        if (!StringUtils.isEmpty(item)) {
            return new ItemInfo("" + i, item);
        }

        return null;
    }

    @Override
    public ServerResult parseResponse(String content) {
        String status = "N";
        String message = "";
        ArrayList<Object> items = null;
        ServerResult result = new ServerResult();
        try {
            JSONObject data = new JSONObject(content);
            if (kind == ProductKind.BUGA_LIST || kind == ProductKind.BOHUM_LIST) {
                items = new ArrayList<Object>();
                JSONArray list = data.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {
                    // The second argument is true only for BUGA_LIST, which picks the ES_ field
                    // set.
                    Subscription2 plan = parseProduct(list.getJSONObject(i), kind == ProductKind.BUGA_LIST);
                    items.add(plan);
                }
            } else if (kind == ProductKind.BUGA_CATEGORY || kind == ProductKind.BOHUM_CATEGORY) {
                // BUGA_CATEGORY reads plain strings from "LIST", and BOHUM_CATEGORY reads objects
                // from "LIST_NEW".
                boolean isOld = kind == ProductKind.BUGA_CATEGORY;
                items = new ArrayList<Object>();

                if (isOld) {
                    JSONArray list = data.getJSONArray("LIST");
                    for (int i = 0; i < list.length(); i++) {
                        ItemInfo item = parseListItem(list, i);
                        if(item != null) {
                            items.add(item);
                        }
                    }
                } else {
                    JSONArray list = data.getJSONArray("LIST_NEW");
                    for (int i = 0; i < list.length(); i++) {
                        // parseCategoryItem either returns an item or throws, so the null check
                        // only guards parseListItem-style results.
                        ItemInfo item = parseCategoryItem(list, i);
                        if(item != null) {
                            items.add(item);
                        }
                    }
                }
            } else if (kind == ProductKind.BUGA_VIEW || kind == ProductKind.BOHUM_VIEW) {
                items = new ArrayList<Object>();
                Subscription2 plan = parseProduct(data, kind == ProductKind.BUGA_VIEW);
                items.add(plan);
            } else if(kind == ProductKind.EXTRA_VIEW) {
                items = new ArrayList<Object>();
                Bundle2 bundle = parseExtra(data);
                items.add(bundle);
            }

            // For BOHUM_CATEGORY the message carries basic_category instead of a server message;
            // if that key is missing, the fallback runs after the items were already built.
            if (kind == ProductKind.BOHUM_CATEGORY) {
                message = data.getString("basic_category");
            }
            status = "Y";
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject data = new JSONObject(content);
                String resultStatus = data.getString("result");
                message = data.getString("message");
                status = resultStatus;
            } catch (JSONException e1) {
                e1.printStackTrace();
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        
        return result;
    }

    protected Subscription2 parseProduct(JSONObject json, boolean isBuga) throws JSONException {
        Subscription2 plan;
        if (isBuga) {
            plan = new Subscription2();
            plan.setName(json.getString("ES_idx"));
            plan.setKeyword(json.getString("ES_title"));
            plan.setDescription(json.getString("ES_content"));
            if (!json.isNull("EC_name")) {
                plan.setTitle(json.getString("EC_name"));
            }
            String price = json.getString("ES_price");
            // An empty price becomes 0.
            plan.setCount(StringUtils.isEmpty(price) ? 0 : Integer.parseInt(price));
            if (!json.isNull("ES_order")) {
                // The priority is set only when ES_order is present and non-null.
                plan.setPriority(Integer.parseInt(json.getString("ES_order")));
            }

            // The three lists are paired by index. guideItems and guideImagePaths need at least as
            // many entries as guideIdxs.
            final String[] guideIdxs = json.getString("PSJG_idx").split(",");
            final String[] guideItems = json.getString("PSJG_item").split(",");
            final String[] guideImagePaths = json.getString("PSJG_guide_img_path").split(",");

            // Each guide image path is appended to this image domain plus "/".
            final String domainUrl = StringUtils.getResourceString(getContext(), R.string.domain_image) + "/";

            // The literal text "null" in the first id means the product has no guides; for
            // example, "3,7" gives two offers.
            if (!guideIdxs[0].equals("null")) {
                Offer[] offers = new Offer[guideIdxs.length];
                for (int i = 0; i < guideIdxs.length; i++) {
                    final Offer deviceOffer = new Offer(
                        guideIdxs[i],
                        guideItems[i],
                        domainUrl + guideImagePaths[i].trim(),
                        true
                    );

                    // Every guide offer gets rank 1 and the current tracking code as its caption.
                    deviceOffer.setRank(1);
                    deviceOffer.setCaption(trackingCode);

                    offers[i] = deviceOffer;
                }
                plan.setOffers(offers);
            }

            try {
                // An exact enum name is tried first; otherwise a case-insensitive substring is
                // used, so "pre_month" becomes PRE_MONTH and text with neither DAY nor MONTH
                // becomes NONE.
                PrepaidPeriod type = PrepaidPeriod.valueOf(json.getString("ES_fixed_amount"));
                plan.setType(type);
            } catch (Exception e) {
                e.printStackTrace();
                if (json.getString("ES_fixed_amount").toUpperCase().contains("DAY")) {
                    plan.setType(PrepaidPeriod.PRE_DAY);
                } else if (json.getString("ES_fixed_amount").toUpperCase().contains("MONTH")) {
                    plan.setType(PrepaidPeriod.PRE_MONTH);
                } else {
                    plan.setType(PrepaidPeriod.NONE);
                }
            }

            plan.setSubtitle(json.getString("ES_service_card"));
            plan.setCode(json.getString("ES_simple_content"));

            try {
                final ArrayList<DiscountInfo> dplist = new ArrayList();
                final ArrayList<DiscountInfo> kplist = new ArrayList();
                // Reads ES_plan_idx1, ES_plan_idx2 and so on. Empty entries are skipped and not
                // counted, and the loop stops once pcount discounts are collected. For example,
                // with pcount 2, idx1 "ALLPLAN", idx2 "" and idx3 "10,11", it stops at i=3. A
                // missing numbered key throws and ends the loop before setItems runs.
                int pcount = Integer.parseInt(json.getString("ES_promo_cnt"));
                // reads numbered promotions until the announced count is reached
                for (int i = 1; ; ++i) {
                    String plans = json.getString("ES_plan_idx" + i);
                    if (!StringUtils.isEmpty(plans)) {
                        // "ALLPLAN" anywhere gives an empty exclusion list; otherwise the value is
                        // split on commas into plan ids.
                        ArrayList<String> exclude = plans.contains("ALLPLAN") ? new ArrayList<>() : new ArrayList(Arrays.asList(plans.split(",")));
                        JoinType pinfo = DiscountParser.parseCriteria(json.getString("ES_criteria" + i));
                        // An empty criteria count or price becomes -1.
                        int limit = Objects.equals(json.getString("ES_criteria_cnt" + i), "") ? -1 : Integer.parseInt(json.getString("ES_criteria_cnt" + i));
                        PeriodUnit dinfo = DiscountParser.parsePeriod(json.getString("ES_month_day_cnt" + i));
                        int cost = Objects.equals(json.getString("ES_promo_price" + i), "") ? -1 : Integer.parseInt(json.getString("ES_promo_price" + i));
                        DiscountInfo di = new DiscountInfo(exclude, pinfo, dinfo, limit, cost);
                        // KEEP-unit discounts are kept apart from the others, and the two lists
                        // are then merged by mergeSortedPromotions.
                        if (di.getUnit() == PeriodUnit.KEEP)
                            kplist.add(di);
                        else
                            dplist.add(di);
                        if ((dplist.size() + kplist.size()) >= pcount)
                            break;
                    }
                }
                plan.setItems(PromotionKt.mergeSortedPromotions(dplist, kplist));
            } catch (Exception e) {
            }
        } else {
            // ExtraPriceItem stands in as the Subscription2 for this family, and service gives
            // access to its extra setters.
            ExtraPriceItem service = new ExtraPriceItem();
            plan = service;
            plan.setName(json.getString("INS_idx"));
            plan.setKeyword(json.getString("INS_title"));
            service.setCategoryName(json.getString("INS_category"));
            plan.setCount(StringUtils.toInt(json.getString("INS_price")));
            plan.setDescription(json.getString("INS_content"));
            plan.setCode(json.getString("INS_simple_content"));
            service.setStandard(service.parseStandard(json.getString("INS_product_standard")));
            // INS_more and INS_less must be JSON numbers or numeric strings, otherwise
            // JSONException ends parsing.
            service.setMoreAmount(json.getInt("INS_more"));
            service.setMoreBasis(service.parseBasis(json.getString("INS_more_val")));
            service.setLessAmount(json.getInt("INS_less"));
            service.setLessBasis(service.parseBasis(json.getString("INS_less_val")));
            // A comma-separated list of comparison plan ids, split as is.
            service.setComparePlanIds(json.getString("INS_pIdx").split(","));
            if (kind == ProductKind.BOHUM_VIEW) {
                // The keyword is attached only for a single-product view; it is null when KP_idx
                // is null.
                plan.setPlan(parseKeyword(json));
            }
            try {
                service.setServiceCategory(Category.valueOf(json.getString("INS_type")));
            } catch (Exception e) {
                // an unknown type leaves the category unset
            }
        }

        return plan;
    }

    /**
     * Same rules as KeywordParser.parseKeyword: null without KP_idx, and -1 for a month or day
     * that is not a number.
     */
    protected TagItem parseKeyword(JSONObject json) throws JSONException {
        if (!json.isNull("KP_idx")) {
            final TagItem keyword = new TagItem();
            keyword.setName(json.getString("KP_idx"));
            keyword.setCode(json.getString("KP_title"));

            try {
                keyword.setMonths(Integer.parseInt(json.getString("KP_month")));
            } catch (NumberFormatException e) {
                keyword.setMonths(-1);
            }

            try {
                keyword.setDate(Integer.parseInt(json.getString("KP_day")));
            } catch (NumberFormatException e) {
                keyword.setDate(-1);
            }

            return keyword;
        } else {
            return null;
        }
    }

    protected Bundle2 parseExtra(JSONObject json) throws JSONException {
        final Bundle2 item = new Bundle2();

        item.setTitle(json.getString("extra_idx"));
        item.setSummary(json.getString("extra_name"));
        item.setPrefix(json.getString("extra_info"));
        try {
            // An empty extra_OS_type gives a null category, and an unknown name leaves the
            // category unset.
            item.setCategory(StringUtils.isEmpty(json.getString("extra_OS_type")) ? null : Category.valueOf(json.getString("extra_OS_type")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String itemStr = json.getString("extra_price");
        try {
            // A price that is not a number leaves the count unset instead of failing the bundle.
            item.setCount(Integer.parseInt(itemStr));
        } catch (Exception e){}

        return item;
    }

    public void setTrackingCode(MobileCarrier carrier, MobileCarrier pair) {
        // With a pair the code becomes the carrier code, "_" and the pair's code; without one it
        // is just the carrier code, and only offers parsed afterwards use it.
        trackingCode = pair == null ? carrier.getCode() : carrier.getCode() + "_" + pair.getCode();
    }

}
