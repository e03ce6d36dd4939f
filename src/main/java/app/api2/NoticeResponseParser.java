/*
 * Parses the device notice list reply into Notice objects wrapped in a ServerResult. The reply is
 * parsed in two stages. First, any failure while reading the top-level "LIST" array is captured
 * and turned into an "N" result with a message. Second, the items are read, and an error at this
 * stage is thrown out of parseResponse instead of being reported.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.notice.Notice;
import app.util.UrlBuilder;

public abstract class NoticeResponseParser extends BaseServerClient {
    public NoticeResponseParser(Context context) {
        super(context, UrlBuilder.deviceNoticeUrl(context));
    }

    @Override
    public ServerResult parseResponse(String response) {
        ServerResult result = new ServerResult();
        ArrayList<Notice> notices = new ArrayList<>();

        JSONArray noticeList = null;
        Throwable failure = null;
        try {
            // A null response becomes a NullPointerException here, which maps to the
            // network-failure message below.
            Objects.requireNonNull(response);
            noticeList = new JSONObject(response).getJSONArray("LIST");
        } catch (Throwable e) {
            failure = e;
        }

        String message = "";
        String state;
        if (failure == null) {
            try {
                int length = noticeList.length();
                for (int i = 0; i < length; i++) {
                    JSONObject info = noticeList.getJSONObject(i);
                    Integer idx = info.getInt("PN_idx");
                    String carrierCode = info.getString("PN_tk_idx");
                    String storeCode = info.getString("PN_ps_idx");
                    String content = info.getString("PN_content");
                    String regDate = info.getString("PN_regdate");
                    notices.add(new Notice(idx, carrierCode, storeCode, content, regDate));
                }
            } catch (JSONException e) {
                // A malformed item is not turned into an "N" result. The checked JSONException
                // escapes parseResponse unwrapped, and the caller sees it.
                throw rethrow(e);
            }
            state = "Y";
        } else {
            failure.printStackTrace();
            if (failure instanceof NullPointerException) {
                message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
            } else if (failure instanceof JSONException) {
                message = "메세지 파싱 실패";
            }
            state = "N";
        }

        result.setStatus(state);
        result.setMessage(message);
        result.setItems(notices);
        return result;
    }

    // 체크 예외를 감싸지 않고 그대로 다시 던집니다.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the checked exception pass the compiler. The declared
        // RuntimeException return type is never actually returned; it only lets callers write
        // "throw rethrow(e)".
        throw (T) thrown;
    }
}
