/*
 * Loads or saves per-carrier standard rate-plan choices, and the mode fixed at construction
 * chooses the URL and how the reply is read. The request is sent from the constructor. LIST turns
 * every "LIST" row into a YogumSet with status "Y". LOAD builds a single YogumSet from the first
 * row and reports status "N". SAVE passes the server's result and message through. A JSON error
 * falls back to reading result and message from the same reply.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.plan2.YogumSet;
import app.util.UrlBuilder;

public abstract class TelecomPlanRequest extends BaseServerClient {
    /**
     * Assigned before requestData so that parseResponse sees it.
     */
    private final PlanMode mode;

    public TelecomPlanRequest(Context ctx, PlanMode mode) {
        super(ctx);
        this.mode = mode;
        requestData(UrlBuilder.standardYogumUrl(ctx, mode));
    }

    @Override
    public ServerResult parseResponse(String s) {
        String status = "N";
        String message = "N";
        ServerResult result = new ServerResult();
        ArrayList<YogumSet> list = null;
        try {
            JSONObject jo = new JSONObject(s);
            switch (mode) {
                case LIST:
                    break;
                case LOAD:
                    // list 기본값
                    list = new ArrayList<>();
                    JSONArray ja = jo.getJSONArray("LIST");
                    YogumSet yogumSet;
                    if (ja.length() > 0) {
                        JSONObject jObj = ja.getJSONObject(0);
                        String yogumIdx4g = jObj.getString("MCDP_p_idx_4G");
                        String yogumIdx5g = jObj.getString("MCDP_p_idx_5G");
                        MobileCarrier telecom = MobileCarrier.ETC;
                        // A plan index of "0" is stored as an empty string. For example, 4G "0"
                        // and 5G "12" give "" and "12".
                        yogumIdx4g = yogumIdx4g.equals("0") ? "" : yogumIdx4g;
                        yogumIdx5g = yogumIdx5g.equals("0") ? "" : yogumIdx5g;
                        // LOAD uses only the first row, with carrier ETC, no second carrier and
                        // empty plan names.
                        yogumSet = new YogumSet(telecom, null, yogumIdx4g, "", yogumIdx5g, "");
                    } else {
                        MobileCarrier telecom = MobileCarrier.ETC;
                        yogumSet = new YogumSet(telecom, null, "", "", "", "");
                    }
                    list.add(yogumSet);
                    // LOAD always reports "N"/"N", even on success; callers go by the items, not
                    // the status.
                    status = "N";
                    message = "N";
                    break;
                case SAVE:
                    status = jo.getString("result");
                    message = jo.getString("message");
                    list = null;
                    break;
                default:
                    status = "N";
                    message = "N";
                    list = null;
                    break;
            }
            // LIST rows are parsed after the switch. A JSONException from a row leaves the rows
            // added so far in the list and sets status and message from the reply's result fields.
            if(mode == PlanMode.LIST) {
                JSONArray jArr = jo.getJSONArray("LIST");
                list = new ArrayList<>();
                for (int i = 0; i < jArr.length(); ++i) {
                    JSONObject jObj = jArr.getJSONObject(i);
                    // Only the first two carriers returned by parseCarriers are used, as the
                    // primary and secondary carrier of the set.
                    MobileCarrier telecom[] = MobileCarrier.parseCarriers(jObj.getString("MCDP_tk_idx"));
                    String yogumIdx4g = jObj.getString("MCDP_p_idx_4G");
                    String yogumIdx5g = jObj.getString("MCDP_p_idx_5G");
                    list.add(new YogumSet(telecom[0], telecom[1],
                            yogumIdx4g = yogumIdx4g.equals("0") ? "" : yogumIdx4g,
                            jObj.getString("MCDP_p_plan_name_4G"),
                            yogumIdx5g = yogumIdx5g.equals("0") ? "" : yogumIdx5g,
                            jObj.getString("MCDP_p_plan_name_5G")));
                }
                status = "Y";
                message = "";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // The reply is parsed again to read the server's own result and message. An error
                // reply without "LIST" is reported that way and not as a network failure.
                JSONObject jo = new JSONObject(s);
                status = jo.getString("result");
                message = jo.getString("message");
            } catch (JSONException e1) {
                e1.printStackTrace();
                status = "N";
                message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
            }
        } catch(NullPointerException e) {
            e.printStackTrace();
            status = "N";
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(list);

        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public enum PlanMode { LIST, SAVE, LOAD }
}
