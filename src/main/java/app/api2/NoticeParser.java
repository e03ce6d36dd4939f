/*
 * Parses notice-related server replies into a ServerResult, and the shape of the item list depends
 * on the NoticeKind. MAIN returns four strings (word, weather, weather text, font). The MOBILE,
 * CABLE and COUPON kinds return one content string per "LIST" entry. LIST and SIMPLE_NOTICE map
 * each entry onto a DeviceOrder, and SERVER_NOTICE gives zero or one DeviceOrder. MAIN takes its
 * status from the reply, while every other kind reports "Y" on success. Any JSON error falls back
 * to reading "result" and "message".
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.monkeysphone.FontType;
import app.plan2.DeviceOrder;
import app.util.StringUtils;
import app.util.UrlBuilder;
import app.weather.flakes.FlakeType;

public abstract class NoticeParser extends BaseServerClient {
    public enum NoticeKind {
        LIST, SIMPLE_NOTICE, MOBILE_NOTICE, CABLE_NOTICE, COUPON_NOTICE, MAIN, SERVER_NOTICE
    }

    /**
     * Assigned before requestData is called, because parseResponse branches on it.
     */
    NoticeKind kind;

    public NoticeParser(Context context, NoticeKind kind) {
        super(context);
        this.kind = kind;
        // The request is started from the constructor itself, with the URL chosen by kind, instead
        // of through the base constructor.
        requestData(UrlBuilder.noticeUrl(context, kind));
    }

    @Override
    public ServerResult parseResponse(String content) {
        String status = "N";
        String message = "";
        ArrayList<Object> items = null;
        ServerResult result = new ServerResult();
        try {
            JSONObject data = new JSONObject(content);
            // Item order is fixed: index 0 is word, 1 is weather, 2 is weather_word, 3 is the font
            // name; callers read items by position.
            if (kind == NoticeKind.MAIN) {
                items = new ArrayList<Object>();

                // "result" and "word" are required, and missing either throws to the fallback
                // before any item is added.
                String mainStatus = data.getString("result");
                items.add(data.getString("word"));
                // When a key is absent or null, weather and font default to the NONE enum names
                // and the weather text defaults to "".
                String weather = FlakeType.NONE.name();
                String weather_word = "";
                String font = FontType.NONE.name();
                if (!data.isNull("weather"))
                    weather = data.getString("weather");
                if (!data.isNull("weather_word"))
                    weather_word = data.getString("weather_word");
                if (!data.isNull("weather_word_font"))
                    font = data.getString("weather_word_font");

                items.add(weather);
                items.add(weather_word);
                items.add(font);
                // the main response carries its own result code
                status = mainStatus;
            } else if (kind == NoticeKind.MOBILE_NOTICE || kind == NoticeKind.CABLE_NOTICE || kind == NoticeKind.COUPON_NOTICE) {
                items = new ArrayList<Object>();
                JSONArray list = data.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    String noticeContent;
                    // Mobile and coupon notices both read np_content, and cable reads nc_content;
                    // the final else cannot be reached under the outer condition.
                    if (kind == NoticeKind.MOBILE_NOTICE) {
                        noticeContent = item.getString("np_content");
                    } else if (kind == NoticeKind.CABLE_NOTICE) {
                        noticeContent = item.getString("nc_content");
                    } else if (kind == NoticeKind.COUPON_NOTICE) {
                        noticeContent = item.getString("np_content");
                    } else {
                        noticeContent = "";
                    }

                    items.add(noticeContent);
                }
            } else if (kind == NoticeKind.LIST || kind == NoticeKind.SIMPLE_NOTICE) {
                items = new ArrayList<Object>();

                JSONArray list = data.getJSONArray("LIST");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    // DeviceOrder fields hold notice data: productId is the title, carrier is the
                    // body, serial is the second body, contact is the image URL and birthDate is
                    // the registration date.
                    final DeviceOrder device = new DeviceOrder();
                    device.setProductId(item.getString("no_title"));
                    device.setCarrier(item.getString("no_content"));
                    // no_content2 is optional, and any failure leaves serial unset.
                    try {
                        device.setSerial(item.getString("no_content2"));
                    } catch (Exception e) {}

                    try {
                        String imgPath = item.getString("no_img");
                        // A relative path such as "/img/a.png" gets the domain URL in front; a
                        // path containing "http" is kept as it is, and an empty path is not
                        // prefixed.
                        if(!StringUtils.isEmpty(imgPath) && !(imgPath.contains("http") || imgPath.contains("https"))) {
                            imgPath = UrlBuilder.domainUrl(getContext()) + imgPath;
                        }
                        // A missing no_img, or a failure while resolving it, leaves contact unset
                        // without dropping the entry.
                        device.setContact(StringUtils.resolveUrl(getContext(), imgPath));
                    } catch (Exception e) {
                    }
                    // no_regdate is required, and its absence throws to the fallback, leaving the
                    // entries parsed so far in items.
                    device.setBirthDate(item.getString("no_regdate"));

                    items.add(device);
                }
            }else if (kind == NoticeKind.SERVER_NOTICE) {
                items = new ArrayList<Object>();
                // When WG_isViewYN is anything but "Y", the list stays empty but status still
                // becomes "Y".
                if(data.getString("WG_isViewYN").equals("Y")) {
                    final DeviceOrder device = new DeviceOrder();
                    String title = data.getString("WG_title");
                    // An empty title is replaced by a fixed default heading.
                    if(title.isEmpty()) title = "안내";
                    device.setProductId(title);
                    device.setCarrier(data.getString("WG_content"));
                    device.setContact(StringUtils.resolveUrl(getContext(), data.getString("WG_file_path")));

                    items.add(device);
                }
            }

            // MAIN keeps the status read from its own "result" field.
            if (kind != NoticeKind.MAIN) {
                status = "Y";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                JSONObject data = new JSONObject(content);
                String resultStatus = data.getString("result");
                message = data.getString("message");
                status = resultStatus;
            } catch (JSONException e1) {
                e1.printStackTrace();
                message = "메세지 파싱 실패";
            }
        } catch (NullPointerException e) {
            message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
        }

        result.setStatus(status);
        result.setMessage(message);
        result.setItems(items);
        return result;
    }
}
