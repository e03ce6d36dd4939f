/*
 * Queries an address search service for one page of results and turns the JSON reply into a
 * ServerResult. The constructor builds the request URL from string resources, the keyword and the
 * page number, then calls requestData and disconnect, so the request runs during construction.
 * parseResponse puts the page count in the message and each match in a ServiceInfo item.
 */
package app.api2;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.monkeysphone.R;

import app.plan2.ServiceInfo;

public abstract class AddressSearchParser extends BaseServerClient
{
	public AddressSearchParser(Context context, String addrWord,
							   int pageNum)
	{
		super(context);

		String api = context.getResources().getString(R.string.address_search_url) + "?confmKey=";
		StringBuilder params = new StringBuilder(api);

		params.append(context.getResources().getString(R.string.key_address));
		try {
			params.append("&resultType=json&keyword=");
			// URLEncoder turns spaces in the keyword into '+', so the space removal below only
			// strips spaces that come from the resource strings.
			params.append(URLEncoder.encode(addrWord, "UTF-8"));
			params.append("&currentPage=");
			params.append(pageNum);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		requestData(params.toString().replace(" ", ""));
		disconnect();
	}

	@Override
	public ServerResult parseResponse(String jsonString)
	{
		ServerResult result = new ServerResult();
		
		try {
            JSONObject jo = new JSONObject(jsonString);
            JSONObject joResult = jo.getJSONObject("results");
            JSONObject joCommon = joResult.getJSONObject("common");
            
            // errorCode "0" maps to "Y"; any other code becomes the status itself, which skips
            // both blocks below.
            result.setStatus(joCommon.getString("errorCode").equals("0") ? "Y" : joCommon.getString("errorCode"));
 
            if (result.getStatus().equals("Y")) { 
            	// 페이지 정보 획득
            	int totalCount = joCommon.getInt("totalCount");
            	if (totalCount > 0) {
                	int countPerPage = joCommon.getInt("countPerPage");
                	// Ceiling division: totalCount 25 with countPerPage 10 gives 2, the remainder
                	// 5 raises it to 3, and the message becomes "3".
                	int pageCount = totalCount / countPerPage;
                	if (totalCount % countPerPage != 0) {
                		++pageCount;
                	}
                	
                	pageCount = Math.max(1, pageCount);
                	result.setMessage("" + pageCount);
            	}
            	if (totalCount == 0) {
            		result.setStatus("N");
            	}
            }
            
            if (result.getStatus().equals("Y")) {
            	ArrayList<ServiceInfo> addresses = new ArrayList<ServiceInfo>();
            	JSONArray jarray = joResult.getJSONArray("juso");
            	
            	for (int i = 0; i < jarray.length(); ++i) {
            		JSONObject jObj = jarray.getJSONObject(i);
            		ServiceInfo addr = new ServiceInfo();
            		
            		// Address parts go into the ServiceInfo setters as they stand: roadAddr,
            		// jibunAddr, siNm, sggNm and emdNm.
            		addr.setPlanName(jObj.getString("roadAddr"));
            		addr.setPlanCode(jObj.getString("jibunAddr"));
            		addr.setMemo(jObj.getString("siNm"));
            		addr.setSubtitle(jObj.getString("sggNm"));
            		addr.setNotice(jObj.getString("emdNm"));
            		addresses.add(addr);
            	}
            	
            	if (addresses.size() == 0) {
            		result.setStatus("N");
            	}
            	
            	result.setItems(addresses);
            }
		}
		catch (JSONException e) {
			// Any failure returns the result as built so far, so a reply without a juso array
			// keeps status "Y" and a page count but has no items set.
			e.printStackTrace();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
