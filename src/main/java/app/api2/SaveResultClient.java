/*
 * Saves, views or modifies form settings on the server, and the EditMode picks the URL and how the
 * reply is read. In VIEW mode the reply becomes one ThemeSettings item. SAVE and MODIFY replies
 * supply only a result code and message.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.plan2.ThemeSettings;
import app.util.UrlBuilder;

public abstract class SaveResultClient extends BaseServerClient {

    public enum EditMode {
        SAVE, VIEW, MODIFY
    }

    EditMode mode;

    public SaveResultClient(Context context, EditMode mode) {
        super(context, UrlBuilder.formSettingUrl(context, mode));
        this.mode = mode;
    }

    @Override
    public ServerResult parseResponse(String response) {
        String status = "N";
        String message = "";
        ArrayList items = null;
        ServerResult result = new ServerResult();
        try {
            items = new ArrayList();
            JSONObject json = new JSONObject(response);
            if (mode == EditMode.VIEW) {
                ThemeSettings theme = new ThemeSettings();
                theme.setContent(json.getString("FPT_idx"));
                // Each enum setting is optional. A missing key, or a name that is not a constant
                // of the enum, leaves that setter uncalled, so the ThemeSettings keeps whatever
                // value it had.
                try {theme.setSize(ThemeSettings.SizeType.valueOf(json.getString("FPT_font_size")));} catch (Exception err) {}
                try {theme.setFont(ThemeSettings.FontType.valueOf(json.getString("FPT_font_type")));} catch (Exception err) {}
                try {theme.setPen(ThemeSettings.PenType.valueOf(json.getString("FPT_guide_type")));} catch (Exception err) {}
                try {theme.setScope(ThemeSettings.ScopeType.valueOf(json.getString("FPT_guide_scope")));} catch (Exception err) {}
                items.add(theme);
                message = "";
                status = "Y";
            } else {
                // The server's result field becomes the status directly, so its codes pass through
                // unchanged.
                String resultCode = json.getString("result");
                message = json.getString("message");
                status = resultCode;
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // In VIEW mode a missing FPT_idx lands here, and the reply is read again as a result
            // and message pair; if that fails too, status stays "N".
            try {
                JSONObject json = new JSONObject(response);
                String resultCode = json.getString("result");
                message = json.getString("message");
                status = resultCode;
            } catch (JSONException exc) {
                exc.printStackTrace();
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException err) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }
        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        return result;
    }

}
