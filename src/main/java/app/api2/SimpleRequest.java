/*
 * Calls the URL built for a view type and ignores the outcome: onResult does nothing, and
 * parseResponse reads only result and message, never items.
 */
package app.api2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.UrlBuilder;

public class SimpleRequest extends BaseServerClient {

	public static enum ViewType {MAIN, DETAIL} ;


	public SimpleRequest(Context context, ViewType type) {
		super(context, UrlBuilder.logBannerClickUrl(context, type));
	}

	@Override
	public void onResult(int actionId, ServerResult result) {
	}

	@Override
	public ServerResult parseResponse(String jsonString) {
		String status="N";
		String message="";
		ServerResult result=new ServerResult();

		try {
			JSONObject jo = new JSONObject(jsonString);
			String resultCode = jo.getString("result");
			message = jo.getString("message");
			status = resultCode;
		} catch (JSONException e) {
			e.printStackTrace();
			// The retry repeats the same parse; when it fails too, the message becomes fixed
			// failure text and status stays N.
			try {
				JSONObject jo = new JSONObject(jsonString);
				String resultCode = jo.getString("result");
				message = jo.getString("message");
				status = resultCode;
			}catch (Exception e2) {
				message = "메세지 파싱 실패";
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
		}

		result.setStatus(status);
		result.setMessage(message);
		// Items are always null for this request.
		result.setItems(null);

		return result;
	}
}
