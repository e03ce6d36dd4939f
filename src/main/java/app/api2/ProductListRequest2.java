/*
 * Fetches a list of discount entries as soon as it is built and parses each LIST element into a
 * DiscountInfo through the overridable parseItem.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.UrlBuilder;
import app.plan2.DiscountInfo;

public abstract class ProductListRequest2 extends BaseServerClient {

	public ProductListRequest2(Context context) {
		super(context);
		String url=UrlBuilder.bokjiUrl(context);
		// The request is started from this constructor, before any subclass constructor body runs.
		requestData(url);
	}

	@Override
	public ServerResult parseResponse(String jsonString) {
		String status="N";
		String message="";
		ServerResult result=new ServerResult();
		ArrayList<DiscountInfo> items=new ArrayList<DiscountInfo>();
		
		try {
			JSONObject jo = new JSONObject(jsonString);
			JSONArray jsonArray = jo.getJSONArray("LIST");
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				DiscountInfo pi = parseItem(item);
				
				if(pi != null) {
					items.add(pi);
				}
			}

			// An empty LIST counts as failure: status N with an empty message.
			status = items.size() > 0 ? "Y" : "N";

		} catch (JSONException e) {
			e.printStackTrace();
			try {
				JSONObject jo = new JSONObject(jsonString);
				String resultCode = jo.getString("result");
				message = jo.getString("message");
				// Status is set only after message is read, so a reply with result but no message
				// keeps status N.
				status = resultCode;
			} catch (JSONException e2) {
				e2.printStackTrace();
				message = "메세지 파싱 실패";
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
		}

		result.setStatus(status);
		result.setMessage(message);
		result.setItems(items);
		
		return result;
	}
	
	/**
	 * Returning null skips the entry. A missing field throws and abandons the rest of the list,
	 * keeping the entries parsed before it.
	 */
	protected DiscountInfo parseItem(JSONObject jo) throws JSONException {
		DiscountInfo item = new DiscountInfo();

		item.setCategory(jo.getString("PW_name")); // 구분
		item.setDetail(jo.getString("PW_welfareText")); // 상세설명
		item.setLabel(jo.getString("PW_discountText")); // 할인율

		return item;
	}

}
