/*
 * Lists, adds or deletes saved entries of one service kind for the stored member and parses the
 * reply into a ServerResult. The list operation collects product ids; the other operations return
 * the server's result and message.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.PrefStore;
import app.util.UrlBuilder;

public abstract class ServiceRequest extends BaseServerClient {

	public static enum ServiceOp {LIST, INSERT, DELETE};
	public static enum ServiceKind {SERVICE, DANMAL, DANMAL_SPEC, YOGUM, FORMMOBILELIKE, FORMCABLELIKE};
	ServiceOp type;
	ServiceKind service;
	
	public ServiceRequest(Context context, ServiceOp type, ServiceKind service) {
		super(context, UrlBuilder.bookmarkUrl(context, type));
		this.type=type;
		this.service=service;
		// Every operation sends the kind name and the stored member index.
		setParameter("serviceType", service.name());
		setParameter("fn_memberIdx", PrefStore.getMemberIdx(context));
	}

	@Override
	public ServerResult parseResponse(String jsonString) {
		String status="N";
		String message="";
		ServerResult result=new ServerResult();
		ArrayList<String> items=null;
		
		try {
			JSONObject jo = new JSONObject(jsonString);
			if(type==ServiceOp.LIST) {
				JSONArray jsonArray = jo.getJSONArray("LIST");
				items = new ArrayList<String>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					jo = jsonArray.getJSONObject(i);
					String id = jo.getString("productIdx");
					items.add(id);
				}
				// Listing succeeds with status Y even when LIST is empty.
				status="Y";
			}else {
				String resultCode = jo.getString("result");
				message = jo.getString("message");
				status = resultCode;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// If reading fails partway, items keeps the ids read so far, or stays null when the
			// reply wasn't JSON or the operation isn't a listing.
			try {
				JSONObject jo = new JSONObject(jsonString);
				String resultCode = jo.getString("result");
				message = jo.getString("message");
				status = resultCode;
			}catch (JSONException e2) {
				e2.printStackTrace();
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
