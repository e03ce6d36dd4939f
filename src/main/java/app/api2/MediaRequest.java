/*
 * Requests media data for a mode and source and turns the JSON reply into a ServerResult. The
 * constructor picks the endpoint from the mode and, when a source is given, sends the source's
 * enum name under the mode's key. parseResponse then reads image paths, URL settings or a comma
 * list, depending on the mode. Any error while reading marks the result failed but keeps the items
 * read up to that point.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import app.util.UrlBuilder;
import app.plan2.Setting;

public abstract class MediaRequest extends BaseServerClient {

	private final MediaMode mode;
	private final MediaSource subType;

	public enum MediaMode {
		/**
		 * Each constant's key is the request parameter name that carries the source name in the
		 * constructor.
		 */
		IMAGE("PMG_guide_type"),
		URL("PMM_type"),
		DANMAL_LIST(""),
		ANALYSIS(""),
		PRINT_DATA("");

		private final String jsonKey;
		MediaMode(String jsonKey) {
			this.jsonKey = jsonKey;
		}

		public final String getJsonKey() { return jsonKey; }

	}

	public enum MediaSource{
		USED_PRICE,
		INSPECTION,
		ATM,
		INSTALL,
		DANMAL_LIST,
		IMEI,
		BANNER,
		PARTNER_INSTALL,
		PARTNER_SETTING,
		PARTNER_QR
	}

	public MediaRequest(Context context,
						MediaMode mode,
						MediaSource subType) {

		super(context, UrlBuilder.mediaUrl(context, mode));

		this.mode = mode;
		this.subType = subType;

		// With a null source no parameter is added.
		if (subType != null) {
			setParameter(mode.getJsonKey(), subType.name());
		}
	}

	@Override
	public ServerResult parseResponse(String jsonString) {
		try {
			ServerResult result = new ServerResult();
			ArrayList<Object> items = new ArrayList<>();

			String status = "N";
			String message = "";
			String finalMessage = "";

			// ---------------- JSON 파싱 ----------------
			Object o;
			try {
				JSONObject jo = new JSONObject(jsonString);

				if (mode == MediaMode.IMAGE) {
					JSONArray array = jo.getJSONArray("LIST");
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject item = array.getJSONObject(i);
						items.add(item.getString("PMG_img_path"));
					}
				} else if (mode == MediaMode.URL) {
					JSONArray array = jo.getJSONArray("LIST");
					int len = array.length();
					for (int i = 0; i < len; i++) {
						JSONObject item = array.getJSONObject(i);
						Setting setting = new Setting();
						setting.setValue(item.getString("PMM_url"));
						// Only INSTALL replies carry PMM_package; other sources leave the setting
						// key unset.
						if (subType == MediaSource.INSTALL) {
							setting.setKey(item.getString("PMM_package"));
						}
						items.add(setting);
					}
				} else if (mode == MediaMode.DANMAL_LIST) {
					String urlString = jo.getString("url");
					// The -1 limit keeps empty fields: "a,,b," yields four items, "a", "", "b" and
					// "".
					String[] urlArray = urlString.split(",", -1);
					for (String url : urlArray) {
						items.add(url);
					}
					message = jo.getString("message");
				}

				o = jo;
			}catch (Throwable  e) {
				// Any Throwable is wrapped as a Result.Failure so one check below decides the
				// status. Items already added stay in the list, so a third entry missing
				// PMG_img_path leaves two paths with status N.
				o = ResultKt.createFailure(e);
			}

			if (!(o instanceof Result.Failure)) {
				JSONObject jo = (JSONObject) o;
				status = "Y";
				// messag를 finalMessag로 교체
				finalMessage = jo.isNull("message") ? "" : jo.getString("message");
			}

			Throwable e1 = (o instanceof Result.Failure ? ((Result.Failure) o).exception : null);

			if (e1 != null) {
				e1.printStackTrace();
				status = "N";
				finalMessage = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
			}

			result.setStatus(status);
			result.setMessage(finalMessage);
			result.setItems(items);
			return result;
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so a checked exception escapes without a throws
		// clause. The RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
