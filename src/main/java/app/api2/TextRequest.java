/*
 * Runs list, add, delete, modify and apply operations on saved text entries and parses the reply
 * into a ServerResult of MacroData. Parsing is staged: the reply is wrapped as a JSONObject or a
 * Result.Failure, then the mode's fields are read. Any failure leads to a second parse that only
 * picks the message to show, and every failure ends with status N.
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
import sjw.core.monkeysphone.data.sangyonggu.MacroData;

public abstract class TextRequest extends BaseServerClient {

	public static enum TextMode {TEXT_LIST, TEXT_ADD, TEXT_DEL, TEXT_MODIFY, TEXT_APPLY};
	private final TextMode mode;
	
	public TextRequest(Context context, TextMode mode) {
		super(context, UrlBuilder.macroUrl(context, mode));
		this.mode=mode;
	}

	@Override
	public ServerResult parseResponse(String jsonString) {
			String status="";
			String message="";
			ServerResult result=new ServerResult();
			ArrayList<MacroData> items=new ArrayList<MacroData>();

			Object o;
			try {
				o = new JSONObject(jsonString);
			}catch (Throwable e) {
				o = ResultKt.createFailure(e);
			}

			if(!(o instanceof Result.Failure)) {
				// A reply without the mode's keys (a failure reply) fails like one that isn't JSON.
				try {
				JSONObject jo = (JSONObject) o;
				switch(this.mode) {
				case TEXT_LIST:
					// Status is set before the list is read; a later failure resets it to N while
					// keeping the entries already added.
					status="Y";
					JSONArray jsonArray=jo.getJSONArray("LIST");
					int length=jsonArray.length();
					for(int i=0; i<length; i++){
						JSONObject item=jsonArray.getJSONObject(i);
						String idx=item.getString("t_idx");
						String m_idx=item.getString("t_m_idx");
						String text=item.getString("t_macro");
						String regdate=item.getString("regdate");
						String sort=item.getString("t_sort");
						MacroData msg=new MacroData(idx, m_idx, text, regdate, sort);
						items.add(msg);
					}
					break;
				case TEXT_ADD:
					status=jo.getString("result");
					// For an add, the message carries the new entry's t_idx.
					message=jo.getString("t_idx");
					break;
				case TEXT_DEL:
				case TEXT_MODIFY:
				case TEXT_APPLY:
					status=jo.getString("result");
					message=jo.getString("message");
					break;
				}
				} catch (JSONException e) {
					o = ResultKt.createFailure(e);
				}
			}

			Throwable e1 = (o instanceof Result.Failure ? ((Result.Failure) o).exception : null);
			if(e1!=null){
				e1.printStackTrace();

				Object retry;
				try {
					// If this second parse fails, the message keeps whatever the switch set before
					// the failure.
					retry = new JSONObject(jsonString);
				}catch (Throwable e) {
					retry = ResultKt.createFailure(e);
				}
				if (!(retry instanceof Result.Failure)) {
					String serverMessage = ((JSONObject) retry).optString("message");
					// A JSON failure reply clears any message set earlier; only a list request
					// whose server message contains the checked text gets a fixed no-entries
					// notice.
					message = "";
					if (serverMessage.contains("조건")) {
						if (this.mode == TextMode.TEXT_LIST) {
							message = "등록된 상용구가 없습니다.";
						}
					}
				}

				Throwable e2 = (retry instanceof Result.Failure ? ((Result.Failure) retry).exception : null);
				if (e2 != null) {
					e2.printStackTrace();
				}

				// Only a NullPointerException from the first parse reaches here, and it replaces
				// the message with fixed connection-failure text.
				if (e1 instanceof NullPointerException) {
					message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
				}
				status="N";
			}

			result.setStatus(status);
			result.setMessage(message);
			result.setItems(items);
			
			return result;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
