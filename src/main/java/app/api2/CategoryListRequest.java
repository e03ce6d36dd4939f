/*
 * Fetches a guide list for one ServiceType and turns the JSON "LIST" array into either ItemInfo
 * categories or DeviceOrder entries, depending on ListScope. The constructor stores scope and
 * serviceType, then requests the URL that UrlBuilder.guideUrl builds from both. parseResponse
 * later reads those same two fields to choose which field-name prefix to read from each array
 * element. The ServerResult has status "Y" on full success and holds the parsed list as items. In
 * the ALL scope its message also serves as an "IMG" flag.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.DeviceOrder;
import app.plan2.ItemInfo;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class CategoryListRequest extends BaseServerClient {

    /**
     * CATEGORY makes parseResponse build ItemInfo entries and ALL makes it build DeviceOrder
     * entries; each constant also carries a string key.
     */
    public enum ListScope {
        CATEGORY("LIST"),
        ALL("VIEW");

        String jsonKey;

        ListScope(String key) {
            this.jsonKey = key;
        }
    }

    /**
     * Selects the JSON field prefix parseResponse reads. For example, PRINT maps to the "ui_..."
     * fields in the ALL scope and to "ui_category" in the CATEGORY scope.
     */
    public enum ServiceType {
        PHONE, CABLE, PRINT, LIFE_SERVICE, PENALTY_MOBILE, PENALTY_CABLE, E_SIM, MINTIT_GUIDE
    }

    ListScope scope;
    private final ServiceType serviceType;

    public CategoryListRequest(Context context, ListScope categoryList, ServiceType serviceType) {
        super(context);
        this.scope = categoryList;
        this.serviceType = serviceType;
        // Both fields are assigned before the request is issued, because parseResponse branches on
        // them.
        this.requestData(UrlBuilder.guideUrl(context, categoryList, serviceType));
    }

    @Override
    public ServerResult parseResponse(String response) {
        String serverMessage = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        String status = "N";
        ArrayList items = null;

        try {
            JSONObject jObject = new JSONObject(response);
            JSONArray jArray = jObject.getJSONArray("LIST");
            // Cleared once LIST has been read; in the CATEGORY scope it stays empty on success.
            serverMessage = "";
            if (scope == ListScope.CATEGORY) {
                items = new ArrayList<ItemInfo>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    ItemInfo item = new ItemInfo();
                    // PRINT, MINTIT_GUIDE and the two PENALTY types use the element's position as
                    // the name, so the first element gets "0" and the second "1". Only their
                    // category field differs.
                    if (serviceType == ServiceType.PRINT) {
                        item.setName("" + i);
                        item.setCode(obj.getString("ui_category"));
                    } else if(serviceType == ServiceType.MINTIT_GUIDE){
                        item.setName("" + i);
                        item.setCode(obj.getString("PMG_category"));
                    } else if (serviceType == ServiceType.PENALTY_MOBILE || serviceType == ServiceType.PENALTY_CABLE) {
                        item.setName("" + i);
                        item.setCode(obj.getString("PIPD_category"));
                    } else {
                        // The remaining types read both name and code from "<prefix>_idx" and
                        // "<prefix>_category"; PHONE and CABLE fall back to "PMC".
                        String prefix;
                        if (serviceType == ServiceType.LIFE_SERVICE) {
                            prefix = "DG";
                        } else if (serviceType == ServiceType.E_SIM) {
                            prefix = "PDNC";
                        } else {
                            prefix = "PMC";
                        }
                        item.setName(obj.getString(prefix + "_idx"));
                        item.setCode(obj.getString(prefix + "_category"));
                    }
                    // Counts down from the array length: with three elements the counts are 3, 2
                    // and 1.
                    item.setCount(jArray.length() - i);
                    items.add(item);
                }
            } else {
                items = new ArrayList<DeviceOrder>();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject obj = jArray.getJSONObject(i);
                    DeviceOrder item = new DeviceOrder();
                    // E_SIM uses "PDN" here but "PDNC" in the CATEGORY branch, and PHONE and CABLE
                    // use "PM" here rather than "PMC".
                    String prefix;
                    if (serviceType == ServiceType.PRINT) {
                        prefix = "ui";
                    } else if (serviceType == ServiceType.LIFE_SERVICE) {
                        prefix = "DG";
                    } else if (serviceType == ServiceType.PENALTY_MOBILE || serviceType == ServiceType.PENALTY_CABLE) {
                        prefix = "PIPD";
                    } else if (serviceType == ServiceType.E_SIM) {
                        prefix = "PDN";
                    } else if(serviceType == ServiceType.MINTIT_GUIDE) {
                        prefix = "PMG";
                    } else {
                        prefix = "PM";
                    }
                    // LIFE_SERVICE entries take their product id from the category field and read
                    // no print flag, title or content. Other types take it from the title field,
                    // which must be present.
                    if (serviceType == ServiceType.LIFE_SERVICE) {
                        item.setProductId(obj.getString(prefix + "_category"));
                    } else {
                        // Optional fields are read only when present and non-null, so a missing
                        // one leaves its setter uncalled instead of failing the parse.
                        if (!obj.isNull(prefix + "_printYN")) {
                            item.setFlag(obj.getString(prefix + "_printYN"));
                        }
                        item.setProductId(obj.getString(prefix + "_title"));

                        if (!obj.isNull(prefix + "_content")) {
                            item.setCarrier(obj.getString(prefix + "_content"));
                        }
                    }
                    if(!obj.isNull(prefix + "_regi_date")){
                        item.setBirthDate(obj.getString(prefix + "_regi_date"));
                    }
                    // The image path field is required: if it is missing, getString throws
                    // JSONException and the whole response goes to the error branch. An empty path
                    // leaves the contact unset.
                    String imgPath = obj.getString(prefix + "_img_path");
                    if (imgPath.length() > 0) {
                        // A path without "http" is treated as relative and gets the domain
                        // prefixed, so "/img/a.png" becomes the domain URL followed by
                        // "/img/a.png".
                        if (!StringUtils.isEmpty(imgPath) && !imgPath.contains("http") && !imgPath.contains("https")) {
                            imgPath = UrlBuilder.domainUrl(getContext()) + imgPath;
                        }
                        item.setContact(StringUtils.resolveImage(getContext(), imgPath));
                    }
                    items.add(item);
                    // 이미지 표시 여부("IMG")를 메시지로 전달
                    String compare = "IMG";
                    // LIFE_SERVICE always reports "IMG". MINTIT_GUIDE checks "_isImg" and the
                    // other types check "_isOneImg"; each gives "IMG" only for "Y" and ""
                    // otherwise.
                    if (serviceType != ServiceType.LIFE_SERVICE) {
                        if(serviceType == ServiceType.MINTIT_GUIDE){
                            compare = obj.getString(prefix + "_isImg").equals("Y") ? compare : "";
                        } else {
                            compare = obj.getString(prefix + "_isOneImg").equals("Y") ? compare : "";
                        }
                    }
                    // Overwritten for every element, so the returned message reflects only the
                    // last element, and an empty array leaves it "".
                    serverMessage = compare;
                }
            }
            status = "Y";

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                serverMessage = "메세지 파싱 실패";
                JSONObject jObject = new JSONObject(response);
                status = jObject.getString("result");
                serverMessage = jObject.getString("message");
            } catch (Exception ex2) {
                status = "N";
            }
        } catch (NullPointerException ex) {
            serverMessage = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        ServerResult result = new ServerResult();
        result.setStatus(status);
        result.setMessage(serverMessage);
        result.setItems(items);

        return result;
    }
}
