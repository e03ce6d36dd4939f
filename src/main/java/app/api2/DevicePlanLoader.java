/*
 * Turns one server JSON response into a ServerResult that holds either Plan objects or ItemInfo
 * category entries, chosen by the ListMode given at construction, which also picks the request
 * URL. For LIST and VIEW, parseResponse hands each array element to parseDevice. parseDevice
 * creates a Plan, SohoPlan or BorrowPlan according to the constructor's model type and fills it
 * from fixed field names. The status becomes "Y" only after the whole body parses. On a
 * JSONException the status and message are read instead from the server's own "result" and
 * "message" fields.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.plan2.BorrowPlan;
import app.plan2.CableItem;
import app.plan2.ItemInfo;
import app.plan2.ListFilter;
import app.plan2.OwnershipType;
import app.plan2.Option;
import app.plan2.Plan2;
import app.plan2.Plan;
import app.plan2.ServiceType2;
import app.plan2.SohoPlan;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class DevicePlanLoader extends BaseServerClient {

    /**
     * LIST and VIEW produce Plan items, CATEGORY and ENABLE_CATEGORY produce ItemInfo entries, and
     * CATEGORY also reads a sub-text and a default category index.
     */
    public enum ListMode {
        LIST, VIEW, CATEGORY, ENABLE_CATEGORY
    }

    /**
     * Fixed at construction and also passed to the URL builder, so parsing always matches the
     * request this instance sends.
     */
    ListMode mode;
    /**
     * Decides which Plan subclass parseDevice creates and whether the package fields are read.
     */
    ServiceType2 modelType;

    public DevicePlanLoader(Context context, ListMode mode, ServiceType2 modelType) {
        super(context, UrlBuilder.cableUrl(context, mode));
        this.mode = mode;
        this.modelType = modelType;
    }

    /**
     * Returns true only for the exact string "Y", so "y", "N" or a missing key all give false,
     * because any exception is swallowed.
     */
    private boolean readYesNo(JSONObject object, String name) {
        boolean result = false;
        try { result = object.getString(name).equals("Y"); } catch (Exception e) {}
        return result;
    }

    private int readInt(JSONObject object, String name) {
        return readIntOr(object, name, 0);
    }

    /**
     * Parses the field's string form; a missing key or a value like "12a" gives alternate, so
     * readInt turns both into 0.
     */
    private int readIntOr(JSONObject object, String name, int alternate) {
        int result = alternate;
        try { result = Integer.parseInt(object.getString(name)); } catch (Exception e) {}
        return result;
    }

    /**
     * items is never null here; elements added before a failure stay in the list handed back with
     * status "N".
     */
    @Override
    public ServerResult parseResponse(String jsonData) {

        String result = "N";
        String message = "";

        ServerResult resultObject = new ServerResult();
        ArrayList items = new ArrayList<>();
        try {

            JSONObject jObject = new JSONObject(jsonData);

            // A missing LIST array throws JSONException and goes to the fallback that reads the
            // server's error fields.
            if (mode == ListMode.LIST || mode == ListMode.VIEW) {

                JSONArray list = jObject.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject arr = list.getJSONObject(i);
                    Plan device = parseDevice(modelType, arr);
                    items.add(device);
                }

            } else if (mode == ListMode.CATEGORY || mode == ListMode.ENABLE_CATEGORY) {

                JSONArray list = jObject.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {
                    String idx = list.getJSONObject(i).getString("CC_idx");
                    String title = list.getJSONObject(i).getString("CC_title");
                    // Only CATEGORY reads CC_subText, so ENABLE_CATEGORY entries get an empty
                    // description and that field need not be present.
                    String subText = mode == ListMode.CATEGORY ? list.getJSONObject(i).getString("CC_subText") : "";
                    // Entries with an empty title are dropped, so items can be shorter than LIST;
                    // note that the index goes into name and the title into code.
                    if (!StringUtils.isEmpty(title)) {
                        ItemInfo item = new ItemInfo();
                        item.setName(idx);
                        item.setCode(title);
                        item.setDescription(subText);
                        items.add(item);
                    }
                }

            }

            // The default category index comes back through the message field; if the key is
            // missing the whole parse fails even though the items were already built.
            if (mode == ListMode.CATEGORY) {
                message = jObject.getString("basic_category_idx");
            }

            result = "Y";

        } catch (JSONException e) {
            e.printStackTrace();

            try {
                JSONObject jObject = new JSONObject(jsonData);
                String status = jObject.getString("result");
                message = jObject.getString("message");
                result = status;
            } catch (JSONException ex) {
                ex.printStackTrace();
                // If even those fields are unreadable, the status stays at its initial "N".
                message = "메세지 파싱 실패";
            }

        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        resultObject.setStatus(result);
        resultObject.setMessage(message);
        resultObject.setItems(items);
        return resultObject;
    }

    /**
     * Required fields read with getString throw JSONException and abort the whole response, while
     * fields read through isNull checks, readInt, optInt or try blocks fall back to defaults.
     */
    protected Plan parseDevice(ServiceType2 modelType, JSONObject arr) throws JSONException {
        Plan device;
        // The billed check runs first, so a model type that passes both checks gets a SohoPlan.
        if (ServiceType2.isIotBilled(modelType)) {
            device = new SohoPlan();
        } else if (ServiceType2.isIotHubOrTerminal(modelType)) {
            device = new BorrowPlan();
        } else {
            device = new Plan();
        }
        device.setCode(arr.getString("CD_idx"));
        device.setPrice(readInt(arr, "CD_order"));
        if (!arr.isNull("cc_idx")) {
            device.setTitle(arr.getString("cc_idx"));
        }
        if (!arr.isNull("CC_title")) {
            device.setSubtitle(arr.getString("CC_title"));
        }
        // Enabled only when CD_unapplied is exactly "N"; if the field is null or absent, the plan
        // keeps its default.
        if (!arr.isNull("CD_unapplied")) {
            device.setEnabled(arr.getString("CD_unapplied").equals("N"));
        }
        device.setName(arr.getString("CD_name"));
        device.setCategory(arr.getString("CD_listName"));
        device.setDetail(arr.getString("CD_model"));
        device.setSummary(arr.getString("CD_info"));
        // Takes the first parsed carrier; a parse failure or an empty array is swallowed and
        // leaves telecom unset.
        try { device.setTelecom(MobileCarrier.parseCarriers(arr.getString("tk_idx"))[0]); } catch (Exception e) { }
        // An unknown CD_model_type leaves network unset, which later makes the visibility check
        // false unless a product code forces it.
        try { device.setNetwork(ServiceType2.valueOf(arr.getString("CD_model_type"))); } catch (Exception e) { }
        device.setAmount(readInt(arr, "CD_price_basic"));
        device.setBonus(readInt(arr, "CD_price_mu"));
        // optInt accepts a number or a numeric string and gives 0 for anything else.
        device.setSharedData(arr.optInt("CD_price_1year", 0));
        device.setSms(arr.optInt("CD_price_2year", 0));
        device.setVoice(readInt(arr, "CD_install_price"));
        // These fields default to -1 instead of 0 when missing or non-numeric, which keeps an
        // absent value apart from a real price of 0.
        device.setVideo(readIntOr(arr, "CD_multi_app_install_price", -1));
        device.setTether(readIntOr(arr, "CD_multi_app_install_internet", -1));
        device.setHotspot(readIntOr(arr, "CD_multi_app_install_tv", -1));
        device.setExtraData(readIntOr(arr, "CD_multi_app_install_tel", -1));
        device.setCallMinutes(readIntOr(arr, "CD_multi_app_install_iot", -1));
        device.setAddedPrice(readIntOr(arr, "CD_multi_app_install_telTv", -1));
        device.setMaxPrice(readIntOr(arr, "CD_multi_app_install_cctv", -1));
        device.setMinPrice(readInt(arr, "CD_holiday_night_install_price"));
        device.setBaseDiscount(readInt(arr, "CD_holiday_night_install_multi"));
        device.setRoaming(readInt(arr, "CD_holiday_night_install_internet"));
        device.setWifi(readInt(arr, "CD_holiday_night_install_tv"));
        device.setCashback(readInt(arr, "CD_holiday_night_install_tel"));
        device.setContractMonths(readInt(arr, "CD_holiday_night_install_iot"));
        device.setLimitAmount(readInt(arr, "CD_holiday_night_install_telTv"));
        device.setRenewal(readInt(arr, "CD_originPrice"));
        device.setExtraAmount(readInt(arr, "CD_originPrice_discount"));
        device.setPeriodText(arr.getString("promoIdx"));
        device.setPeriodLabel(arr.getString("promoTitle"));
        // The same promoPrice value is stored as both months and shownMonths.
        int promoPrice = readInt(arr, "promoPrice");
        device.setMonths(promoPrice);
        device.setShownMonths(promoPrice);
        device.setInfo(arr.getString("CD_regi_date"));
        device.setMemo(arr.getString("CD_detailImg_path"));

        // Options are keyed by Option.fromTitle, so two entries mapping to one key leave the later
        // price; a missing array or bad entry stops the loop and keeps what was read.
        HashMap<Option, Integer> optionPrices = new HashMap<>();
        try {

            JSONArray optionsData = arr.getJSONArray("option");
            for (int j = 0; j < optionsData.length(); j++) {
                JSONObject objectOption = optionsData.getJSONObject(j);
                Option key = Option.fromTitle(objectOption.getString("CO_name"));
                int value = readInt(objectOption, "CO_price");
                optionPrices.put(key, value);
            }

        } catch (Exception e) { }

        device.setOptionPrices(optionPrices);

        // Package data is read only for the two model-type groups that created a Plan2 subtype
        // above.
        if (ServiceType2.isIotBilled(modelType) || ServiceType2.isIotHubOrTerminal(modelType)) {

            // A HashSet, so items that CableItem equality treats as equal collapse into one.
            HashSet<CableItem> cableItems = new HashSet<>();
            try {

                JSONArray packagesData = arr.getJSONArray("package_goods");
                for (int j = 0; j < packagesData.length(); j++) {

                    JSONObject objectPackage = packagesData.getJSONObject(j);

                    // An item whose type is missing or unknown defaults to IOT_TER.
                    ServiceType2 serviceType = ServiceType2.IOT_TER;
                    try { serviceType = ServiceType2.valueOf(objectPackage.getString("CD_model_type")); } catch (Exception e) { e.printStackTrace(); }

                    CableItem packageItem = new CableItem(
                            objectPackage.getString("cd_idx"),
                            objectPackage.getString("CD_name"),
                            serviceType,
                            objectPackage.getString("CD_info"),
                            readYesNo(objectPackage, "CD_hub_check"),
                            readInt(objectPackage, "CSI_count"),
                            readInt(objectPackage, "CD_price_basic"),
                            readInt(objectPackage, "CD_order")
                    );
                    cableItems.add(packageItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This cast holds only because the two model-type checks at the top created a
            // Plan2 subtype here.
            Plan2 packagePlan = (Plan2) device;
            packagePlan.setItems(cableItems);
            // Sets memo again from the same field, now through the Plan2 reference.
            packagePlan.setMemo(arr.getString("CD_detailImg_path"));

            // CD_typeOfPayment is required and a missing key aborts the parse, but an unknown
            // value maps to ListFilter.ALL.
            String typeOfPayment = arr.getString("CD_typeOfPayment");
            ListFilter listFilter;
            try {
                listFilter = ListFilter.valueOf(typeOfPayment);
            } catch (Exception e) {
                listFilter = ListFilter.ALL;
            }
            packagePlan.setCategory2(listFilter);
            packagePlan.setSelected(readYesNo(arr, "CD_hub_check"));
            // Each _fix flag is read only when its base flag is present and non-null; otherwise
            // both keep their defaults.
            if (!arr.isNull("CD_isCaregiverFamily")) {
                packagePlan.setHidden(readYesNo(arr, "CD_isCaregiverFamily"));
                packagePlan.setLocked(readYesNo(arr, "CD_isCaregiverFamily_fix"));
            }
            if (!arr.isNull("CD_isCaregiverPet")) {
                packagePlan.setMarked(readYesNo(arr, "CD_isCaregiverPet"));
                packagePlan.setVisible2(readYesNo(arr, "CD_isCaregiverPet_fix"));
            }
            // SohoPlan gets a level from CD_price_more, while BorrowPlan requires CD_moduleType
            // and keeps no borrow mode when the value is unknown.
            if (ServiceType2.isIotBilled(modelType)) {
                ((SohoPlan) device).setLevel(readInt(arr, "CD_price_more"));
            } else {
                String rentalMode = arr.getString("CD_moduleType");
                try { ((BorrowPlan) device).setBorrowMode(OwnershipType.valueOf(rentalMode)); } catch (Exception e) { }
            }
        }

        // True only for the six listed networks; an unset network matches none of them.
        boolean isProductCodeNeeded = device.getNetwork() == ServiceType2.NET
                || device.getNetwork() == ServiceType2.TV
                || device.getNetwork() == ServiceType2.IOT_FEE
                || device.getNetwork() == ServiceType2.IOT_PACKAGE
                || device.getNetwork() == ServiceType2.TELL
                || device.getNetwork() == ServiceType2.NET_TELL;
        // these product codes are always flagged regardless of network type
        boolean isDisabled = device.getProductCode().equals("524") || device.getProductCode().equals("525") || device.getProductCode().equals("605");
        // This override runs after the network check, so these codes are visible whatever their
        // network.
        if (isDisabled) isProductCodeNeeded = true;

        device.setVisible(isProductCodeNeeded);

        return device;
    }
}
