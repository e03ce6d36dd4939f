/*
 * Fetches guidebook content from a URL chosen by the mode and converts the JSON reply into a
 * ServerResult. In GUIDEBOOK_ICON mode the reply is one object whose four show flags become
 * "label/flag" strings. In the other modes the reply holds a LIST array, and each element goes
 * through the mode's entry parser. When the expected shape cannot be read, the reply is parsed
 * again to take the server's own "result" and "message", with fixed texts for a second parse
 * failure or a NullPointerException.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guidebook.GuidebookCategory;
import app.guidebook.GuidebookAppUsageData;
import app.guidebook.GuidebookBugaServiceData;
import app.guidebook.GuidebookEtcData;
import app.guidebook.GuidebookTransmissionData;
import app.util.StringUtils;
import app.util.UrlBuilder;

public abstract class GuidebookParser extends BaseServerClient
{
    /**
     * Each mode picks both the request URL and the branch parseResponse takes. GUIDEBOOK_ICON is
     * the only mode that reads a single object instead of a LIST array.
     */
    public enum GuidebookMode {
        GUIDEBOOK_DATA_TRANSMISSION,
        GUIDEBOOK_BUGA_SERVICE,
        GUIDEBOOK_ETC,
        GUIDEBOOK_APP_USAGE,
        GUIDEBOOK_ICON
    }
    private final GuidebookMode mode;

    public GuidebookParser(Context context, GuidebookMode mode) {
        super(context, UrlBuilder.guidebookUrl(context, mode));
        this.mode = mode;
    }

    /**
     * Builds one app-usage entry from the PAUG_ keys. Any Throwable, such as a missing key, yields
     * null, and parseResponse then drops that entry instead of failing the whole list. The
     * arguments after the four strings are fixed constants, not read from the reply.
     */
    private GuidebookAppUsageData parseAppUsage(JSONObject jObj) {
        GuidebookAppUsageData item = null;
        try {
            item = new GuidebookAppUsageData(
                    jObj.getString("PAUG_idx"),
                    jObj.getString("PAUG_tk_etong"),
                    StringUtils.fixedURL(getContext(), jObj.getString("PAUG_item")),
                    StringUtils.fixedURL(getContext(), jObj.getString("PAUG_guide_img_path")),
                    0,
                    0,
                    null,
                    0,
                    0,
                    496,
                    null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Same pattern as parseAppUsage, reading the PSJG_ keys: null on any failure, and the fixed
     * trailing constants match this type's constructor.
     */
    private GuidebookBugaServiceData parseBugaService(JSONObject jObj) {
        GuidebookBugaServiceData item = null;
        try {
            item = new GuidebookBugaServiceData(
                    jObj.getString("PSJG_idx"),
                    jObj.getString("PSJG_tk_etong"),
                    StringUtils.fixedURL(getContext(), jObj.getString("PSJG_item")),
                    StringUtils.fixedURL(getContext(), jObj.getString("PSJG_guide_img_path")),
                    0,
                    0,
                    null,
                    0,
                    0,
                    false,
                    0,
                    0,
                    4080,
                    null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Same pattern again with the PEG_ keys: null on any failure, and the remaining arguments are
     * fixed constants.
     */
    private GuidebookEtcData parseEtc(JSONObject jObj) {
        GuidebookEtcData item = null;
        try {
            item = new GuidebookEtcData(
                    jObj.getString("PEG_idx"),
                    jObj.getString("PEG_tk_etong"),
                    StringUtils.fixedURL(getContext(), jObj.getString("PEG_item")),
                    StringUtils.fixedURL(getContext(), jObj.getString("PEG_guide_img_path")),
                    0,
                    0,
                    null,
                    null,
                    0,
                    0,
                    false,
                    0, 0,
                    8176,
                    null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return item;
    }

    // "<label>/<flag>" entry for each guide tab
    private List buildShowList(JSONObject jObj) {
        // All four flags are required. If one is missing, the whole list becomes null rather than
        // a partial list, and the caller reports status "N" with the server's "message" (empty
        // when absent).
        List showList = null;
        try {
            showList = new ArrayList();
            showList.add(GuidebookCategory.TRANSMISSION.getLabel() + "/" + jObj.getString("PAGS_show_transmission"));
            showList.add(GuidebookCategory.BUGASERVICE.getLabel() + "/" + jObj.getString("PAGS_show_service"));
            showList.add(GuidebookCategory.ETC.getLabel() + "/" + jObj.getString("PAGS_show_etcGuide"));
            showList.add(GuidebookCategory.APPUSAGE.getLabel() + "/" + jObj.getString("PAGS_show_appUse"));
        } catch (JSONException e) {
            e.printStackTrace();
            showList = null;
        }
        return showList;
    }

    /**
     * Reads seven PTG_ keys, more than the other entry parsers, including category and type with
     * their image paths. Four of the values pass through fixedURL, and a missing key yields null.
     */
    private GuidebookTransmissionData parseTransmission(JSONObject jObj) {
        GuidebookTransmissionData item = null;
        try {
            item = new GuidebookTransmissionData(
                    jObj.getString("PTG_idx"),
                    jObj.getString("PTG_category"),
                    StringUtils.fixedURL(getContext(), jObj.getString("PTG_item")),
                    StringUtils.fixedURL(getContext(), jObj.getString("PTG_guideImg_path")),
                    0,
                    100,
                    StringUtils.fixedURL(getContext(), jObj.getString("PTG_categoryImg_path")),
                    jObj.getString("PTG_type"),
                    StringUtils.fixedURL(getContext(), jObj.getString("PTG_typeImg_path")),
                    false,
                    0,
                    0,
                    3584,
                    null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public ServerResult parseResponse(String jsonString)
    {
        // Status, message and both lists live in locals and are written to the result only at the
        // end, so each branch below just overwrites them. Status starts at "Y" with an empty
        // message.
        try {
            ServerResult result = new ServerResult();
            String status = "Y";
            String message = "";
            ArrayList<Object> items = new ArrayList<>();
            ArrayList<String> tabNames = new ArrayList<>();

            if (mode == GuidebookMode.GUIDEBOOK_ICON) {
                JSONObject iconItem = null;
                Throwable exception = null;
                try {
                    iconItem = new JSONObject(jsonString);
                } catch (Throwable e) {
                    exception = e;
                }

                if (exception == null) {
                    List showList;
                    if ((showList = buildShowList(iconItem)) != null) {
                        tabNames.addAll(showList);
                    }
                    else {
                        // The reply parsed, but a show flag is missing, so status is "N" and the
                        // message is the server's own.
                        status = "N";
                        message = iconItem.optString("message", "");
                    }
                }
                else {
                    status = "N";
                }

                if (exception != null) {
                    exception.printStackTrace();

                    // For a JSON syntax error, the same text is parsed again to read "result" and
                    // "message". If that parse also fails, the fixed parse-failure message is
                    // used.
                    if (exception instanceof JSONException) {
                        JSONObject tempJsonObj = null;
                        Throwable innerException = null;
                        try {
                            tempJsonObj = new JSONObject(jsonString);
                        } catch (Throwable e) {
                            innerException = e;
                        }

                        if (innerException == null) {
                            // A reply that parses but lacks "result" or "message" throws here,
                            // outside any local guard, and reaches the outer catch.
                            status = tempJsonObj.getString("result");
                            message = tempJsonObj.getString("message");
                        } else {
                            message = "메세지 파싱 실패";
                            status = "N";
                        }
                    } else if (exception instanceof NullPointerException) {
                        message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
                        status = "N";
                    }
                }
            }
            else {
                JSONArray jArr = null;
                Throwable amException = null;
                try {
                    // Fails both for text that is not JSON and for a valid object without a LIST
                    // array. Either case goes to the fallback below.
                    jArr = new JSONObject(jsonString).getJSONArray("LIST");
                } catch (Throwable e) {
                    amException = e;
                }

                if (amException == null) {
                    int len = jArr.length();
                    int i = 0;

                    while (i < len) {
                        // A LIST element that is not an object throws here and escapes to the
                        // outer catch, so the entries collected so far are never returned.
                        JSONObject jObj = jArr.getJSONObject(i);

                        // Entries whose parser returns null are skipped, so items can be shorter
                        // than LIST.
                        switch (mode) {
                            case GUIDEBOOK_DATA_TRANSMISSION:
                                GuidebookTransmissionData transmData;
                                if ((transmData = parseTransmission(jObj)) != null) {
                                    items.add(transmData);
                                }
                                break;
                            case GUIDEBOOK_BUGA_SERVICE:
                                GuidebookBugaServiceData psData;
                                if ((psData = parseBugaService(jObj)) != null) {
                                    items.add(psData);
                                }
                                break;
                            case GUIDEBOOK_ETC:
                                GuidebookEtcData pegData;
                                if ((pegData = parseEtc(jObj)) != null) {
                                    items.add(pegData);
                                }
                                break;
                            case GUIDEBOOK_APP_USAGE:
                                GuidebookAppUsageData pauData;
                                if ((pauData = parseAppUsage(jObj)) != null) {
                                    items.add(pauData);
                                }
                                break;
                            // GUIDEBOOK_ICON is handled by the branch above and never reaches this
                            // switch.
                            default:
                                break;
                        }
                        i++;
                    }
                }
                else {
                    status = "N";
                }

                if (amException != null) {
                    amException.printStackTrace();

                    JSONObject jo = null;
                    Throwable exception = null;
                    try {
                        jo = new JSONObject(jsonString);
                    } catch (Throwable e) {
                        exception = e;
                    }

                    // Unlike the icon branch, this fallback runs for every kind of failure. For
                    // example, {"result":"N","message":"no data"} has no LIST, so status becomes
                    // "N" and the message becomes "no data".
                    if (exception == null) {
                        status = jo.getString("result");
                        message = jo.getString("message");
                    }

                    if (exception != null) {
                        message = "메세지 파싱 실패";
                        status = "N";
                    }

                    // Checked last, so a NullPointerException overrides whatever the fallback
                    // produced with the fixed network-failure message.
                    if (amException instanceof NullPointerException) {
                        message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
                        status = "N";
                    }
                }
            }

            result.setStatus(status);
            result.setMessage(message);
            // The icon mode returns the "label/flag" strings; every other mode returns the parsed
            // data objects.
            result.setItems(mode == GuidebookMode.GUIDEBOOK_ICON ? tabNames : items);
            return result;
        } catch (JSONException e) {
            // JSON errors outside the guarded parses are rethrown unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased at runtime, so the checked exception is thrown as is without a
     * throws clause. The RuntimeException return type lets callers write throw sneakyThrow(e), so
     * the compiler sees the path end. The method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
