/*
 * Requests a product list or a single product view, with the URL chosen by the list type.
 * Depending on mobileMode, the carrier code pair is sent as tk_idx_mobile or tk_idx_cable.
 * parseResponse walks the LIST array, or treats the whole reply as one product in VIEW mode.
 * parseProduct keeps only products flagged for the current mode and maps their GP_ fields into
 * PlanSummary. Status is "Y" when at least one product is kept; when parsing fails, the reply's
 * own "result" and "message" are used.
 */
package app.api2;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.benefit.MobileCarrier;
import app.plan.PlanSummary;
import app.plan2.DiscountUnit;
import app.util.UrlBuilder;

public abstract class ProductListParser extends BaseServerClient
{
	public enum ListViewType {
		LIST,
		VIEW
	}
	
	MobileCarrier primaryKey;
	MobileCarrier secondaryKey;
	ListViewType listType;

	/**
	 * true selects mobile products and the tk_idx_mobile parameter; false selects cable products
	 * and tk_idx_cable.
	 */
	boolean mobileMode;
	
	public ProductListParser(Context context, MobileCarrier priKey, boolean mobileMode, ListViewType listType)
	{
		this(context, priKey, null, mobileMode, listType);
	}

	public ProductListParser(Context context, MobileCarrier priKey,
			MobileCarrier secKey, boolean mobileMode, ListViewType listType)
	{
		super(context, UrlBuilder.dorrevelUrl(context, listType));
		primaryKey = priKey;
		secondaryKey = secKey;
		this.listType = listType;
		this.mobileMode = mobileMode;

		if (mobileMode) {
			setParameter("tk_idx_mobile", MobileCarrier.toCodeForPair(priKey, secKey));
		}
		else {
			setParameter("tk_idx_cable", MobileCarrier.toCodeForPair(priKey, secKey));
		}
	}

	/**
	 * Only the exact string "Y" is true; lowercase "y", any other value or a missing key gives
	 * false.
	 */
	private boolean readYesFlag(JSONObject jObj, String key) {
		boolean flag = false;
		try {
			flag = jObj.getString(key).equals("Y");
		}
		catch(Exception e) {
			// a missing key counts as not set
		}
		return flag;
	}

	@Override
	public ServerResult parseResponse(String jsonString)
	{
		ServerResult result = new ServerResult();
		String status = "N";
		String message;
		ArrayList<PlanSummary> items = new ArrayList<>();
		
		try {
			JSONObject jo = new JSONObject(jsonString);
			if (listType == ListViewType.LIST) { // 리스트 검색
				JSONArray jarray = jo.getJSONArray("LIST");
				for (int i = 0; i < jarray.length(); ++i) {
					JSONObject jObj = jarray.getJSONObject(i);
					PlanSummary plan = parseProduct(jObj);
					if (plan != null) {
						items.add(plan);
					}
				}
			}
			else {
				// VIEW mode treats the whole reply object as one product.
				PlanSummary plan = parseProduct(jo);
				if (plan != null) {
					items.add(plan);
				}
			}

			// Products filtered out by mode return null and are not counted, so a reply made only
			// of other-mode products gives "N".
			status = (items.size() > 0) ? "Y" : "N";
			message = "";
		}
		catch (JSONException e) {
			e.printStackTrace();
			try {
				JSONObject jo = new JSONObject(jsonString);
				String resultCode = jo.getString("result");
				message = jo.getString("message");
				status = resultCode;
			}
			catch (JSONException e2) {
				e2.printStackTrace();
				message = "메세지 파싱 실패";
			}
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			message = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";
		}

		result.setStatus(status);
		result.setMessage(message);
		result.setItems(items);
		return result;
	}
	
	/**
	 * Returns null when the product does not match the mode, for example GP_isMobile "Y" with
	 * mobileMode false. Missing required keys throw JSONException to the caller. GP_content is
	 * optional, and isNull also covers an explicit JSON null.
	 */
	protected PlanSummary parseProduct(JSONObject jObj) throws JSONException {
		boolean isMobile = readYesFlag(jObj, "GP_isMobile");
		boolean isCable = readYesFlag(jObj, "GP_isCable");

		if ((mobileMode && isMobile) || (!mobileMode && isCable)) {
			PlanSummary plan = new PlanSummary();
			plan.setName(jObj.getString("GP_idx"));
			plan.setAmount(jObj.getString("GP_productName"));
			plan.setVoice(jObj.getString("GP_listName"));
			plan.setSms(jObj.getString("GP_explain"));
			if (!jObj.isNull("GP_content")) {
				plan.setBenefit(jObj.getString("GP_content"));
			}
			plan.setCategory(jObj.getString("GP_gyeolhabIcon"));
			plan.setProvider(DiscountUnit.parse(jObj.getString("GP_discountType")));
			plan.setPrice(jObj.getInt("GP_discountValue"));
			// Both raw flags are stored as read, whichever one let the product pass the filter.
			plan.setRecommended(isMobile);
			plan.setLimited(isCable);
			plan.setAvailable(readYesFlag(jObj, "GP_isImpossibleNewGyeolhab"));

			return plan;
		}
		else {
			return null;
		}
	}

}
