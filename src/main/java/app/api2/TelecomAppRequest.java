/*
 * Looks up which electronic-application apps a carrier needs, then launches one of them or sends
 * the user to a download page. startTelecomFlow creates an anonymous client with the carrier code
 * as "tk_idx" and starts it. parseResponse turns the "LIST" reply into Setting entries, each with
 * a package name as the key, a download URL as the value, and an enabled flag. onResult checks
 * each listed package in order and redirects on the first one that is missing. When all are
 * installed, it launches the enabled entry. showCarrierDialog lets the user pick a carrier and
 * enters this flow.
 */
package app.api2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.dialog.SelectDialog;
import app.benefit.MobileCarrier;
import app.plan2.Setting;
import app.util.ToastHelper;
import app.util.UrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.monkeysphone.R;

public abstract class TelecomAppRequest extends BaseServerClient {
    public TelecomAppRequest(Context ctx) {
        super(ctx, UrlBuilder.formPreappUrl(ctx));
    }

    /**
     * Package-visibility check shared by the anonymous subclass in startTelecomFlow.
     */
    static boolean hasApp(Context ctx, String name) {
        return isPackageInstalled(ctx, name);
    }

    /**
     * Both methods are called on the flow's result; callers may pass null to ignore them.
     */
    public interface AppLaunchCallback {
        /**
         * 전자청약 앱이 정상적으로 실행된 경우 호출
         */
        void onLaunched();

        /**
         * 다운로드 페이지로 리다이렉트된 경우 호출
         */
        void onRedirected();
    }

    /**
     * 전자청약 앱 다운로드/실행 플로우 시작.
     * setting key=패키지명, value=다운로드 URL 목록을 받아
     * 각 앱 설치 여부를 확인하고 미설치 시 다운로드 페이지로 이동한다.
     *
     * @param ctx      Context
     * @param carrierCd 통신사 코드
     * @param callback 앱 실행/리다이렉트 결과 콜백 (Null 허용)
     */
    public static void startTelecomFlow(Context ctx, String carrierCd,
                                         AppLaunchCallback callback) {
        // The anonymous subclass captures ctx and callback, so onResult can check installs and
        // report back.
        TelecomAppRequest client = new TelecomAppRequest(ctx) {
            @Override
            public void onResult(int reqCode, ServerResult result) {
                if (result.getStatus().equals("Y")) {
                    ArrayList<Setting> downloadURLs = result.getItems();
                    if (downloadURLs == null || downloadURLs.size() == 0) {
                        // On API 30 and above a plain Toast is used; below that, the centered
                        // ToastHelper variant is used. The same split repeats for every message in
                        // this method.
                        if (Build.VERSION.SDK_INT >= 30)
                            Toast.makeText(getContext(), "올바른 링크가 아닙니다.", Toast.LENGTH_SHORT).show();
                        else
                            ToastHelper.showCentered(getContext(), "올바른 링크가 아닙니다.");
                    }

                    // Ends up as the index of the last enabled entry seen before the loop stops.
                    // It stays 0 if no entry is enabled.
                    int idx = 0;
                    for (int i = 0; i < downloadURLs.size(); i++) {
                        // downloadURLs 앱 미설치 시 다운로드 페이지로 이동
                        if (downloadURLs.get(i).isEnabled()) {
                            idx = i;
                        }
                        // The first missing package triggers a redirect to its download URL, and
                        // the loop stops there. Later entries are not checked and nothing is
                        // launched.
                        if (!hasApp(ctx, downloadURLs.get(i).getKey())) {
                            if (Build.VERSION.SDK_INT >= 30)
                                Toast.makeText(getContext(), "전자청약에 필요한 앱이 설치되어있지 않습니다.\n다운로드 페이지로 이동합니다.", Toast.LENGTH_SHORT).show();
                            else
                                ToastHelper.showCentered(getContext(), "전자청약에 필요한 앱이 설치되어있지 않습니다.\n다운로드 페이지로 이동합니다.");

                            // 다운로드 페이지로 이동
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(downloadURLs.get(i).getValue()));
                                getContext().startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                if (Build.VERSION.SDK_INT >= 30)
                                    Toast.makeText(getContext(), "페이지를 열 수 없습니다.", Toast.LENGTH_SHORT).show();
                                else
                                    ToastHelper.showCentered(getContext(), "페이지를 열 수 없습니다.");
                            }
                            if (callback != null) callback.onRedirected();
                            break;
                        }
                        // 모두 설치되어 있으면 활성 앱 실행
                        else if (i == (downloadURLs.size() - 1)) {
                            try {
                                // getLaunchIntentForPackage returns null for a package without a
                                // launcher activity. The resulting exception is caught below and
                                // shown as a cannot-open toast, and onLaunched is not called.
                                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(downloadURLs.get(idx).getKey());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                                if (callback != null) callback.onLaunched();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Build.VERSION.SDK_INT >= 30)
                                    Toast.makeText(getContext(), "전자청약 앱을 열 수 없습니다.", Toast.LENGTH_SHORT).show();
                                else
                                    ToastHelper.showCentered(getContext(), "전자청약 앱을 열 수 없습니다.");
                            }
                        }
                    }
                }
                // 실패 : 메시지 표시
                else {
                    if (Build.VERSION.SDK_INT >= 30)
                        Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        ToastHelper.showCentered(getContext(), result.getMessage());
                }
            }
        };
        // 통신사 코드 전달
        client.setParameter("tk_idx", carrierCd);
        client.setBusy(true, false);
    }

    public static void showCarrierDialog(Context context, androidx.fragment.app.FragmentManager fragmentManager, Runnable dismiss) {
        // The three arrays are index-aligned: carrier, icon and label at the same position form
        // one option. onClick is sized from telecom, so all three arrays must keep the same
        // length.
        MobileCarrier telecom[] = new MobileCarrier[]{MobileCarrier.SKT, MobileCarrier.KT, MobileCarrier.LG};
        int[] resImg = new int[]{R.drawable.img_icon_electrdcmnt_skt, R.drawable.img_icon_electrdcmnt_kt, R.drawable.img_icon_electrdcmnt_lg};
        String[] strText = new String[]{"T Form", "스마트 신청서", "U+ 전자신청서"};
        View.OnClickListener[] onClick = new View.OnClickListener[telecom.length];
        for (int i = 0; i < telecom.length; i++) {
            MobileCarrier carrier = telecom[i];
            // Each button starts the flow for its own carrier, with no callback, and then runs the
            // optional dismiss action.
            onClick[i] = view -> {
                startTelecomApp(context, MobileCarrier.toCode(carrier));
                if (dismiss != null) dismiss.run();
            };
        }

        new SelectDialog.Builder(resImg, strText, onClick).create().show(fragmentManager, "electrdcmnt");
    }

    private static boolean isPackageInstalled( Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo info;
        try {
            // From Android 13 (TIRAMISU) on, the flags are passed through PackageInfoFlags; older
            // versions take the int overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                info = pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES));
            } else {
                info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException means the package is not installed or not visible, so the
            // method returns false.
            info = null;
        }
        return info != null;
    }

    /**
     * 전자청약 앱 실행 또는 다운로드 페이지 이동
     *
     * @param ctx      Context
     * @param carrierCd 통신사 코드
     */
    public static void startTelecomApp(Context ctx, String carrierCd) {
        startTelecomFlow(ctx, carrierCd, null);
    }

    @Override
    public ServerResult parseResponse(String s) {
        ServerResult result = new ServerResult();
        String status = "N";
        String message = "";
        // Stays null if the reply is not valid JSON. It is empty when "LIST" is null, and partly
        // filled if a later row fails.
        ArrayList<Setting> settings = null;

        try {
            JSONObject jo = new JSONObject(s);
            settings = new ArrayList<>();
            if (jo.isNull("LIST")) {
                message = jo.getString("message");
            } else {
                JSONArray jArr = jo.getJSONArray("LIST");
                for (int i = 0; i < jArr.length(); ++i) {
                    JSONObject jObj = jArr.getJSONObject(i);
                    String key = jObj.getString("ED_package");
                    String value = jObj.getString("ED_downloadURL");
                    // Rows are kept only if the package has a dot and the URL contains "http".
                    // Other rows are dropped silently, so the list can be empty even when the
                    // result is "Y".
                    if (key.contains(".") && value.contains("http")) {
                        Setting setting = new Setting();
                        setting.setKey(key);
                        setting.setValue(value);
                        setting.setEnabled("Y".equals(jObj.getString("ED_isActive")));
                        settings.add(setting);
                    }
                }
            }
            // "result" is read last, so a missing result field leaves the status at "N" even
            // though the settings were built.
            status = jo.getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
            message = "서버 응답을 처리하지 못했습니다.";
        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(settings);
        return result;
    }
}
