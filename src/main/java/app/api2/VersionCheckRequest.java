/*
 * Checks the installed app version against the server and offers update dialogs. The static entry
 * points all lead into showVersionCheck, which builds a VersionCheckCallbackRequest using one
 * context for both the request and its dialogs. parseResponse returns the server's NOW_VERSION and
 * the local version as items, and the callback passes them to the listener as floats.
 * showUpdateDialog separately shows a WarningDialog whose OK button runs UpdateRunnable.
 */
package app.api2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.WarningDialog;
import app.util.StringUtils;
import app.util.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VersionCheckRequest extends BaseServerClient {

    public interface VersionResultListener {
        void onVersionResult(float myAppVersion, float latestApiVersion, String serverMessage);
    }

    /**
     * Default path: no server message, no alternate handler, and a cancelable request.
     */
    public static void checkVersion(Context context, VersionResultListener listener) {
        checkVersionWithAction(context, listener, null, null);
    }

    public static void checkVersionWithAction(Context context, VersionResultListener listener, String serverMessage, Runnable alternateServiceHandler) {
        showVersionCheck(context, listener, serverMessage, alternateServiceHandler, true);
    }

    public static void showVersionCheck(Context context, VersionResultListener listener, String serverMessage, Runnable alternateServiceHandler, boolean canCancel) {
        final VersionCheckCallbackRequest req = new VersionCheckCallbackRequest(context, context, listener);
        req.setErrorAndRetry(serverMessage, alternateServiceHandler);
        // canCancel is passed to setBusy as its second argument.
        req.setBusy(true, canCancel);
    }

    public static void showUpdateDialog(final AppCompatActivity activity, String serverMessage,
                                        boolean canCancel, final boolean supportCloseApp,
                                        boolean showLaterButton,
                                        final Runnable alternateServiceHandler) {
        String message = "업데이트가 필요합니다.\n업데이트 버튼을 누르시면 플레이스토어로 이동합니다.";

        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage(message);
        builder.setMessageList(serverMessage);
        builder.setGuide("업데이트 버튼이 보이지않나요?", UrlBuilder.updateGuideImageUrl(activity));
        // supportCloseApp becomes the runnable's finish flag, so the activity closes once the
        // store page opens.
        builder.setOk("지금 업데이트 하기", new UpdateRunnable(activity, supportCloseApp));
        // Without the later button, alternateServiceHandler is not attached to the dialog at all.
        if (showLaterButton) {
            builder.setCancel("나중에 하기", alternateServiceHandler);
        }

        WarningDialog dlg = builder.build();
        dlg.setCancelable(canCancel);
        dlg.show(activity.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }

    /**
     * Recommended-update variant with a fixed advisory message.
     */
    public static void showRecommendUpdate(AppCompatActivity activity, boolean supportCloseApp, Runnable alternateServiceHandler) {
        // Passes canCancel true and shows the later button.
        showUpdateDialog(activity, "원활한 앱 이용을 위해 최신버전 설치를 권장합니다.", true, supportCloseApp, true, alternateServiceHandler);
    }

    public VersionCheckRequest(Context context) {
        super(context, UrlBuilder.versionUrl(context));
        // The local version is sent with every check.
        setParameter("APP_VERSION", StringUtils.getAppVersion(context));
    }

    @Override
    public ServerResult parseResponse(String response) {
        String status = "N";
        ServerResult result = new ServerResult();
        String serverMessage = "";
        ArrayList<String> items = null;

        try {
            final JSONObject jObject = new JSONObject(response);
            String resultCode = jObject.getString("result");
            // Items are created only after "result" is read, so a missing result leaves them null
            // and a missing NOW_VERSION leaves an empty list. Status takes the server code only
            // when both reads succeed, and the message stays "" on success.
            items = new ArrayList<>();
            items.add(jObject.getString("NOW_VERSION"));
            items.add(StringUtils.getAppVersion(getContext()));
            status = resultCode;
        } catch (JSONException e) {
            e.printStackTrace();
            serverMessage = "메세지 파싱 실패";
        } catch (NullPointerException ex) {
            serverMessage = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(serverMessage);
        result.setItems(items);
        return result;
    }
}
