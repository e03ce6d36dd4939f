/*
 * Sends a member action to the URL chosen for it and parses the JSON reply into a ServerResult
 * whose status, message and items depend on the action. Member lookup builds one ServiceInfo2 from
 * the DATA object and the seller list, ID search collects ids, and the other actions read only
 * result and message. When reading fails, the catch re-reads result and message so a server error
 * reply still reaches the caller.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringUtils;
import app.util.UrlBuilder;
import app.plan2.ServiceInfo2;

public abstract class MemberRequest extends BaseServerClient {


	public static enum MemberAction {JOIN, MEMBER_UPDATE, PASSWORD_UPDATE, CITY2_UPDATE, MEMBER_VIEW, ID_SEARCH, PASSWORD_SEARCH, ID_CHECK, UPDATE_REGI, PASSWORD_CHECK, REGISTER_UUID};
	MemberAction mode;
	
	public MemberRequest(Context context, MemberAction mode) {
		super(context, UrlBuilder.memberUrl(context,mode));
		this.mode=mode;
	}

	@Override
	public ServerResult parseResponse(String jsonString) {
		String status="N";
		String message="";
		ServerResult result=new ServerResult();
		ArrayList<Object> items = null;

		try {
			JSONObject jo = new JSONObject(jsonString);
			items = new ArrayList<Object>();

			// For JOIN the message carries the new m_idx when the reply has one, otherwise the
			// server's message.
			if(mode == MemberAction.JOIN){
				status = jo.getString("result");
				if(jo.isNull("m_idx")){
					message = jo.getString("message");
				}else{
					message = jo.getString("m_idx");
				}
			} else if(mode == MemberAction.MEMBER_VIEW) {
				ServiceInfo2 si = new ServiceInfo2();

				JSONObject jo2=jo.getJSONObject("DATA");
				si.setName(jo2.getString("m_idx"));
				si.setSubtitle(jo2.getString("m_name"));
				si.setNotice(jo2.getString("management_id"));
				si.setUrl(jo2.getString("m_hp"));
				si.setPhone(jo2.getString("m_hp2"));
				si.setTitle(jo2.getString("m_city"));


				si.setTitle(jo2.getString("m_city"));
				if(!jo2.isNull("m_city2")){
					si.setPrice(jo2.getString("m_city2"));
				}
				if(!jo2.isNull("m_city3")){
					si.setDetail(jo2.getString("m_city3"));
				}

				si.setSecondaryPhone(jo2.getString("m_address"));


				// Each flag is true only for the exact string "Y"; any other value, including "y",
				// gives false.
				si.setFree(jo2.getString("m_type_store").equals("Y") ? true : false);
				si.setExclusive(jo2.getString("m_type_agency").equals("Y") ? true : false);
				si.setPrepaid(jo2.getString("m_type_online").equals("Y") ? true : false);
				si.setRecommended(jo2.getString("m_type_retail").equals("Y") ? true : false);

				si.setLimited(jo2.getString("m_type_visit_store").equals("Y") ? true : false);
				si.setRenewable(jo2.getString("m_type_etc").equals("Y") ? true : false);
				si.setExtra(jo2.getString("m_model"));

				String deviceHp = jo2.getString("m_deviceHp");
				si.setRemark(StringUtils.isEmpty(deviceHp) ? "" : deviceHp);


				JSONArray ja=jo.getJSONArray("SELLERS");
				// Exactly ten slots are always filled: with three sellers, slots 0 to 2 hold them
				// and slots 3 to 9 get empty strings, while sellers past the tenth are dropped.
				String[] optionNames=new String[10];
				String[] optionValues=new String[10];
				for(int i=0; i<10; i++) {
					if(i < ja.length()){
						jo2 = ja.getJSONObject(i);
						optionNames[i] = jo2.getString("MS_seller");
						String value=jo2.getString("MS_phone");
						optionValues[i]= StringUtils.isEmpty(value) ? "" : value;
					}else {
						optionNames[i] = "";
						optionValues[i] = "";
					}

				}
				si.setOptionNames(optionNames);
				si.setOptionValues(optionValues);

				items.add(si);
				// Lookup reports success without reading the result field.
				status = "Y";

			}else if(mode == MemberAction.ID_SEARCH){
				items = new ArrayList<Object>();
				JSONArray ja = jo.getJSONArray("LIST");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo2 = ja.getJSONObject(i);
					String m_id = jo2.getString("m_id");
					items.add(m_id);
				}
				status = jo.getString("result");
				message = jo.getString("message");

			}else {
				status = jo.getString("result");
				// "message" is required except for UPDATE_REGI and REGISTER_UUID
				if(mode != MemberAction.UPDATE_REGI && mode != MemberAction.REGISTER_UUID){
					// The value is discarded; the call throws when message is missing, sending the
					// reply to the catch below.
					jo.getString("message");
				}
				if(!jo.isNull("message")){
					message = jo.getString("message");
				}
				// Turns a backslash followed by a line break into just the line break.
				message = message.replace("\\\n", "\n");
			}

		} catch (JSONException e) {
			// The items read so far are kept, or items stays null if the reply wasn't JSON. If the
			// reply lacks message, status may already hold the result read just before.
			e.printStackTrace();
			try {
				JSONObject jo = new JSONObject(jsonString);
				status = jo.getString("result");
				message = jo.getString("message");
			} catch (JSONException e1) {
				e1.printStackTrace();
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

}
