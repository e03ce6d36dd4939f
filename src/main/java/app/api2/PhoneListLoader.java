/*
 * Parses the responses of several phone-catalog requests into a ServerResult whose items depend on
 * RequestMode and the specOnly flag. The items are maker ItemInfo entries, model rows as
 * SubscriptionItem or PlanOption2, a single ExtraInfo spec with colour images and option codes, or
 * a single MakerSub. Mode and specOnly are fixed at construction and also select the request URL.
 * parseResponse runs independent mode checks over one parsed object, and each matching branch
 * replaces items. The status becomes "Y" only after every branch succeeds, and a JSONException
 * falls back to the server's own result and message.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.maker.MakerSub;
import app.plan2.BadgeStyle;
import app.plan2.DeviceType;
import app.plan2.Grade;
import app.plan2.ItemInfo;
import app.plan2.LinkType;
import app.plan2.ExtraInfo;
import app.plan2.PlanOption2;
import app.plan2.SubscriptionItem;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class PhoneListLoader extends BaseServerClient {

    /**
     * MAKE_LIST, SECOND_MAKER and DANMAL_VIEW with specOnly each have their own branch; the other
     * modes share the model-row format.
     */
    public enum RequestMode {
        MAKE_LIST, DANMAL_LIST, DANMAL_VIEW,
        CHECK_HALBU_LONG, GET_MODEL_BY_SPEC_IDX, CHECK_RESERVAT,
        SECOND_MAKER
    }

    private final RequestMode mode;
    /**
     * Changes both the URL and which branch parses the response, so it must match the request
     * sent.
     */
    private final boolean specOnly;

    /**
     * When specOnly is set, the model-list modes return SubscriptionItem entries, and DANMAL_VIEW
     * returns one ExtraInfo.
     */
    public PhoneListLoader(Context context, RequestMode mode, boolean specOnly) {
        super(context, UrlBuilder.modelOrSpecUrl(context, mode, specOnly));
        this.mode = mode;
        this.specOnly = specOnly;
    }

    /**
     * A missing field throws JSONException and fails the whole response; any value other than
     * exactly "Y" gives false.
     */
    private boolean readYesNo(JSONObject object, String name) throws JSONException {
        return object.getString(name).equals("Y");
    }

    /**
     * items stays null when no branch matches or parsing fails before a branch creates the list;
     * otherwise it holds what the last matching branch built.
     */
    @Override
    public ServerResult parseResponse(String jsonData) {

        String result = "N";
        String message = "";

        ServerResult resultObject = new ServerResult();
        ArrayList items = null;
        try {

            JSONObject jObject = new JSONObject(jsonData);

            if (mode == RequestMode.MAKE_LIST) {

                items = new ArrayList<>();

                JSONArray list = jObject.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {

                    JSONObject arr = list.getJSONObject(i);

                    ItemInfo item = new ItemInfo();
                    item.setName(arr.getString("MK_idx"));
                    item.setCode(arr.getString("MK_name"));
                    // Counts run downward, so with three makers the entries get 3, 2 and 1, and
                    // the first entry has the highest count.
                    item.setCount(list.length() - i);

                    items.add(item);
                }
            }

            // DANMAL_VIEW with specOnly is excluded here and handled by the spec branch below;
            // every other listed mode reads the same LIST row format.
            if (mode == RequestMode.DANMAL_LIST
                    || ((mode == RequestMode.DANMAL_VIEW && !specOnly)
                    || mode == RequestMode.GET_MODEL_BY_SPEC_IDX
                    || mode == RequestMode.CHECK_HALBU_LONG
                    || mode == RequestMode.CHECK_RESERVAT)) {

                items = specOnly ? new ArrayList<>() : new ArrayList<>();

                JSONArray list = jObject.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {

                    JSONObject arr = list.getJSONObject(i);

                    SubscriptionItem item;
                    // Spec-only rows read just the three PS fields; full rows also need model,
                    // price, type, maker, plan and colour fields.
                    if (specOnly) {
                        SubscriptionItem info = new SubscriptionItem();
                        info.setCode(arr.getString("PS_idx"));
                        info.setModelName(arr.getString("PS_model"));
                        info.setSeriesName(arr.getString("PS_name"));
                        item = info;
                    } else {
                        PlanOption2 info = new PlanOption2();
                        info.setCode2(arr.getString("MD_idx")); // 모델코드 0
                        info.setModelName(arr.getString("MD_model")); // 모델명 1
                        // A null release price becomes 0; otherwise the string is parsed as an
                        // integer.
                        if (arr.isNull("MD_release_price")) {
                            info.setQuantity(0);
                        } else {
                            info.setQuantity(Integer.parseInt(arr.getString("MD_release_price"))); // 출고가 2
                        }
                        if (arr.isNull("CH_chulgo_date")) {
                            info.setExtra(""); // 출시일 3
                        } else {
                            info.setExtra(arr.getString("CH_chulgo_date")); // 출시일 3
                        }
                        // Both the model type and the price type are decoded through
                        // DeviceType.fromCode.
                        info.setStatus(DeviceType.fromCode(arr.getString("MD_type"))); // 분류 4
                        info.setCode(arr.getString("PS_idx")); // 기종코드 5
                        info.setSeriesName(arr.getString("PS_name")); // 기기명 6
                        info.setProductName(arr.getString("MK_idx")); // 기기제조사코드 7
                        info.setCategoryName(arr.getString("MK_name")); // 기기제조사명 8
                        info.setOptional(readYesNo(arr, "MD_isHalbuMonth48")); // 할부최소48개월 9
                        info.setDetail(arr.getString("p_defaultPlan_idx")); // 기본요금제코드 10
                        info.setNetworkType(DeviceType.fromCode(arr.getString("MD_price_type"))); // 가격구분 11
                        // A null or unrecognized reservation value becomes LinkType.NONE, so a bad
                        // value never fails the row.
                        if (arr.isNull("MD_reservat")) {
                            info.setContractType(LinkType.NONE);
                        } else {
                            try {
                                info.setContractType(LinkType.valueOf(arr.getString("MD_reservat"))); // 예약 12
                            } catch (Exception e) {
                                info.setContractType(LinkType.NONE);
                            }
                        }
                        info.setInfo(arr.getString("IC_name")); // 색상 13
                        // The dual-number flag is set only when present, so the item keeps its
                        // default otherwise.
                        if (!arr.isNull("PS_dual_number")) info.setEnabled(readYesNo(arr, "PS_dual_number")); // 듀얼넘버 14
                        item = info;
                    }
                    items.add(item);
                }
            }

            // Replaces items with a one-element list holding the spec.
            if ((mode == RequestMode.DANMAL_VIEW) && specOnly) {
                items = new ArrayList<>();

                JSONObject specData = jObject.getJSONObject("PHONE_SPEC");

                ExtraInfo spec = new ExtraInfo();
                spec.setCode(specData.getString("PS_idx"));// 모델 순번 0
                spec.setProductName(specData.getString("mk_idx")); // 브랜드 코드 1
                // Only the sub-brand index is known here; its name and image path stay null.
                MakerSub brand = new MakerSub(specData.getString("mks_idx"), null, null);
                spec.setSecondMaker(brand); // 서브 브랜드 코드 2
                spec.setSeriesName(specData.getString("PS_name")); // 기기명 3
                spec.setModelName(specData.getString("PS_model")); // 모델명 4
                spec.setUrl(specData.getString("PS_os")); // OS 5
                spec.setTitle(specData.getString("PS_cpu")); // CPU 6
                spec.setDescription(specData.getString("PS_display")); // 디스플레이 7
                spec.setBasePrice(specData.getString("PS_display_size")); // 화면크기 8
                spec.setFrontText(specData.getString("PS_camera_front")); // 전면 카메라 9
                spec.setBackText(specData.getString("PS_camera_back")); // 뒷면 카메라 10
                spec.setPriceNote(specData.getString("PS_weight")); // 제품 무게 11
                spec.setMonthlyFee(specData.getString("PS_inMemory")); // 내장 메모리 12
                spec.setDiscount(specData.getString("PS_exMemory")); // 외장 메모리 13
                spec.setAltText(specData.getString("PS_ram")); // ram 14
                spec.setBenefit(specData.getString("PS_battery")); // 배터리 15
                spec.setExtraFee(specData.getString("PS_info1"));
                spec.setInsuranceFee(specData.getString("PS_info2"));
                spec.setDate(specData.getString("PS_release_date")); // 출시일 18
                // A null or unknown grade becomes Grade.NONE.
                if (specData.isNull("PS_mobileGrade")) {
                    spec.setServiceType(Grade.NONE);
                } else {
                    try {
                        spec.setServiceType(Grade.valueOf(specData.getString("PS_mobileGrade")));
                    } catch (Exception e) {
                        spec.setServiceType(Grade.NONE);
                    }
                }

                // These fields are read in order, and the first missing one silently stops the
                // rest while earlier ones are kept.
                try {
                    spec.setSpeedLimit(specData.getString("PS_spec_nfc"));
                    spec.setDataPolicy(specData.getString("PS_spec_type"));
                    spec.setCallPolicy(specData.getString("PS_spec_film"));
                    spec.setSmsPolicy(specData.getString("PS_spec_usim"));
                    spec.setSharePolicy(specData.getString("PS_spec_aod"));
                    spec.setTetheringPolicy(specData.getString("PS_spec_pay"));
                    spec.setRoamingPolicy(specData.getString("PS_spec_ip"));
                    spec.setDiscountNote(specData.getString("PS_spec_component"));
                    spec.setNoticeNote(specData.getString("PS_spec_design"));
                    spec.setExtraNote(specData.getString("PS_spec_special"));
                    spec.setMemo(specData.getString("PS_spec_camera"));
                    spec.setFeeNote(specData.getString("PS_spec_asinfo"));
                } catch (Exception e) {
                }

                // PHONE_IMG is required, and the array gets one BadgeStyle per image; note that
                // the constructor takes colour code, path and name in that order.
                JSONArray imageList = jObject.getJSONArray("PHONE_IMG");
                BadgeStyle[] badgeStyles = new BadgeStyle[imageList.length()];
                for (int j = 0; j < imageList.length(); j++) {
                    JSONObject thumbnail = imageList.getJSONObject(j);
                    String idx = thumbnail.getString("PI_color_hax");
                    String name = thumbnail.getString("PI_color_name");
                    String path = thumbnail.getString("PI_path");
                    // An empty path is replaced by a fixed placeholder name so every badge has a
                    // path.
                    if (StringUtils.isEmpty(path)) path = "_spec_img_not_registered";
                    badgeStyles[j] = new BadgeStyle(idx, path, name);
                }
                spec.setAddons(badgeStyles);

                // Option codes are optional, and a non-numeric entry becomes -1 so positions stay
                // aligned with the source array.
                if (!jObject.isNull("PHONE_OPTION_NUM")) {
                    JSONArray optionCodesData = jObject.getJSONArray("PHONE_OPTION_NUM");
                    int[] optionCodes = new int[optionCodesData.length()];
                    for (int j = 0; j < optionCodesData.length(); j++) {
                        try {
                            optionCodes[j] = Integer.parseInt(optionCodesData.getString(j));
                        } catch (NumberFormatException e) {
                            optionCodes[j] = -1;
                        }
                    }
                    spec.setOptionIds(optionCodes);
                }

                // Both fields are set only when the all-image path is present, and PS_isAllImg is
                // then required.
                if (!specData.isNull("PS_allImg_path")) {
                    spec.setSignupFee(specData.getString("PS_allImg_path"));
                    spec.setOnSale(readYesNo(specData, "PS_isAllImg"));
                }

                items.add(spec);
            }

            if (mode == RequestMode.SECOND_MAKER) {

                // Here LIST is a single object, not an array, so the result holds exactly one
                // MakerSub.
                JSONObject subBrand = jObject.getJSONObject("LIST");
                items = new ArrayList<>();

                items.add(new MakerSub(subBrand.getString("MKS_idx"), subBrand.getString("MKS_name"), subBrand.getString("MKS_img_path")));
            }

            result = "Y";

        } catch (JSONException e) {
            e.printStackTrace();

            try {
                JSONObject jObject = new JSONObject(jsonData);
                result = jObject.getString("result");
                message = jObject.getString("message");
            } catch (JSONException ex) {
                ex.printStackTrace();
                message = "메세지 파싱 실패";
                // The status is reset to "N" because the first read above may already have changed
                // it.
                result = "N";
            }

        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        resultObject.setStatus(result);
        resultObject.setMessage(message);
        resultObject.setItems(items);
        return resultObject;
    }
}
