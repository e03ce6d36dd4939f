package app.api2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.util.UrlBuilder;

/**
 * A look-up whose reply message is an image link: the print-form preview, a guide or receipt image
 * chosen by VI_type, or a TV channel schedule.
 */
public abstract class BaseRequest extends BaseServerClient {

    public enum Mode { FORM_PREVIEW, GUIDE_DANMAL_ONLY, CASH_RECEIPT, CABLE_TV_PLAN }

    public BaseRequest(Context context, Mode mode) {
        super(context, mode == Mode.FORM_PREVIEW ? UrlBuilder.imageFormPreviewUrl(context)
                : mode == Mode.CABLE_TV_PLAN ? UrlBuilder.imageUrl(context) : UrlBuilder.imageEtcUrl(context));
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        try {
            JSONObject json = new JSONObject(response);
            result.setStatus(json.getString("result"));
            result.setMessage(json.optString("message"));
        } catch (JSONException e) {
            result.setMessage("메세지 파싱 실패");
        } catch (NullPointerException e) {
            result.setMessage(StringUtils.NETWORK_FAIL_MESSAGE);
        }
        return result;
    }
}
