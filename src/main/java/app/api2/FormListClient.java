/*
 * Loads the list of forms for one FormType and parses the reply into a ServerResult whose items
 * depend on the type: image URL strings, Offer objects or plain strings. The constructor picks the
 * URL from the type and useFdPrefix, and parseResponse branches on the same type, so the two must
 * stay in step when a type is added. Status becomes "Y" only when a branch finishes, and a JSON
 * error gives status "N".
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.plan2.Offer;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class FormListClient extends BaseServerClient {

    public enum FormType {
        FORM_GROUP, FORM_AUTO, FORM_LIST, LIFE_SERVICE, PRE_APPLICATION, RECEIPT, CONSULTING
    }

    public enum SelectionType {
        GONGSI, CHOICE
    }

    /**
     * Fixed at construction; it selects both the URL and the parsing branch.
     */
    FormType formType;
    /**
     * True selects the mobile URL and the FD key prefix; false selects the cable URL and FCD.
     */
    boolean useFdPrefix;

    public FormListClient(Context context, boolean useFdPrefix, FormType type) {
        // The base is built with no URL, and every branch below sets one.
        super(context);
        formType = type;
        this.useFdPrefix = useFdPrefix;
        if (type == FormType.LIFE_SERVICE) {
            requestData(UrlBuilder.formLifeserviceUrl(context));
        } else if (type == FormType.PRE_APPLICATION) {
            requestData(UrlBuilder.formPreappUrl(context));
        } else if (type == FormType.RECEIPT) {
            requestData(UrlBuilder.formReceiptUrl(context));
        } else if (type == FormType.CONSULTING) {
            requestData(UrlBuilder.formConsultingUrl(context));
        } else if (useFdPrefix) {
            requestData(UrlBuilder.formMobileUrl(context, type));
        } else {
            requestData(UrlBuilder.formCableUrl(context, type));
        }
    }

    @Override
    public ServerResult parseResponse(String response) {
        String status = "N";
        String message = "";
        String subject = null;
        ArrayList items = null;
        ServerResult result = new ServerResult();
        try {
            JSONArray array;
            if (formType == FormType.LIFE_SERVICE) {
                JSONObject json = new JSONObject(response);
                array = json.getJSONArray("LIST");
                // Each entry of LIST yields one resolved image URL string, in server order.
                items = new ArrayList<String>();
                for(int i = 0; i < array.length(); i++) {
                    JSONObject line = array.getJSONObject(i);
                    items.add(StringUtils.resolveUrl(getContext(), line.getString("DL_img_path")));
                }
                status = "Y";
            } else if (formType == FormType.PRE_APPLICATION) {
                JSONObject json = new JSONObject(response);
                // Pre-application and receipt replies are single objects, wrapped as a one-item
                // list with a fixed title, rank 1 and hidden set.
                Offer offer = new Offer(json.getString("FS_idx"), "전자청약 사전양식서", json.getString("FS_pdf_path"), true);
                offer.setRank(1);
                offer.setHidden(true);
                items = new ArrayList<Offer>();
                items.add(offer);
                status = "Y";
            } else if (formType == FormType.RECEIPT) {
                JSONObject json = new JSONObject(response);
                Offer offer = new Offer(json.getString("FR_idx"), "수납 요청서", json.getString("FR_pdf_path"), true);
                offer.setRank(1);
                offer.setHidden(true);
                items = new ArrayList<Offer>();
                items.add(offer);
                status = "Y";
            } else if (formType == FormType.CONSULTING) {
                // Consulting replies are a bare array, and each Offer is preselected only when
                // PCG_ischeck is exactly "Y".
                array = new JSONArray(response);
                items = new ArrayList<Offer>();
                for(int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    String id = json.getString("PCG_idx");
                    String name = json.getString("PCG_title");
                    String img = json.getString("PCG_guide_img_path");
                    boolean selected = json.getString("PCG_ischeck").equals("Y");
                    Offer offer = new Offer(id, name, img, selected);
                    offer.setRank(1);
                    items.add(offer);
                }
                status = "Y";
            } else {
                String prefix = useFdPrefix ? "FD" : "FCD";
                // The reply may be a bare array or an object with LIST. Only a failed array parse
                // leads to the object form, which may also carry category_arr.
                try {
                    array = new JSONArray(response);
                } catch (JSONException exc) {
                    JSONObject json = new JSONObject(response);
                    array = json.getJSONArray("LIST");
                    if (!json.isNull("category_arr")) {
                        // The category array's JSON text loses its brackets and any backslashes,
                        // so ["x","y"] becomes "x","y" with the quotes kept.
                        String category = json.getJSONArray("category_arr").toString().replace("[", "").replace("]", "");
                        if (category.contains("\\")) {
                            category = category.replace("\\", "");
                        }
                        subject = category;
                    }
                }
                if (formType == FormType.FORM_LIST || formType == FormType.FORM_AUTO) {
                    items = new ArrayList<Offer>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject line = array.getJSONObject(i);
                        // With prefix FD the keys read are FD_idx, FD_name_monkey and
                        // FDP_pdf_path, because "P_pdf_path" is appended without an underscore.
                        String offerId = line.getString(prefix + "_idx");
                        String name = line.getString(prefix + "_name_monkey");
                        String pdfUrl = StringUtils.resolveUrl(getContext(), line.getString(prefix + "P_pdf_path"));
                        // A missing or null _autoCheck counts as permitted; otherwise only "Y"
                        // does.
                        boolean is_permit = line.isNull(prefix + "_autoCheck") ? true : line.getString(prefix + "_autoCheck").equals("Y");
                        Offer offer = new Offer(offerId, name, pdfUrl, is_permit);
                        if (!line.isNull(prefix + "_category")) {
                            offer.setCaption(line.getString(prefix + "_category"));
                        }
                        if (!line.isNull(prefix + "_document_text")) {
                            offer.setNote(line.getString(prefix + "_document_text"));
                        }
                        // The term is the item's 0-based position in the array.
                        offer.setTerm(i);
                        if (formType == FormType.FORM_LIST) {
                            // Only FORM_LIST reads tk_idx for carriers, so FORM_AUTO items leave
                            // carriers unset.
                            offer.setCarriers(MobileCarrier.parseCarriers(line.getString("tk_idx")));
                        }
                        items.add(offer);
                    }
                } else {
                    // Other generic types, such as FORM_GROUP, yield the _mode_type strings in
                    // order, skipping the value 모두.
                    items = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject line = array.getJSONObject(i);
                        String modeType = line.getString(prefix + "_mode_type");
                        if (!modeType.equals("모두")) {
                            items.add(modeType);
                        }
                    }
                }
                // When present, the cleaned category text is returned in the message field.
                if (subject != null) message = subject;
                status = "Y";
            }
        }  catch (JSONException exception) {
            exception.printStackTrace();
            // Items may already hold entries added before the failing one, while status stays "N".
            message = "메세지 파싱 실패";
        } catch (NullPointerException err) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        return result;
    }
}
