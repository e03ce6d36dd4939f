/*
 * Turns JSON responses from the card endpoints into model objects inside a ServerResult. The
 * constructor uses one RequestMode to pick both the request URL and the parsing branch, so the
 * parser always expects the payload shape of the URL the base client was built with. parseResponse
 * reads the whole payload into a JSONObject and fills the result items according to the mode: card
 * summaries, one detailed card, card types, or bookmarked card indexes. It then sets status "Y". A
 * JSON error falls back to reading a server "message" with status "result", and a
 * NullPointerException gives status "N" with a connection message.
 */
package app.api2;

import android.content.Context;

import app.plan2.Discount;
import app.plan2.DiscountUnit;
import app.ui2.CardBase;
import app.ui2.CardData;
import app.ui2.CardData.CardType;
import app.ui2.CardPromotionData;
import app.ui2.MinPaymentType;
import app.util.StringUtils;
import app.util.UrlBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardParser extends BaseServerClient {
	/**
	 * Selects both the endpoint and the parsing branch. CARD_BOOKMARK has no branch of its own in
	 * parseResponse, so a successful parse in that mode yields null items with status "Y".
	 */
	public enum RequestMode {
		CARD_LIST,
		CARD_VIEW,
		CARD_EXIST,
		CARD_BOOKMARK,
		CARD_BOOKMARK_LIST,
		;
	}
	public enum CardSection {
		BASIC,
		BOOKMARK,
		FAVOR,
		DISCOUNT,
		PROMOTION,
		CARD_NAME,
		;
	}

	/**
	 * Set once in the constructor, together with the URL passed to the base client. Changing it
	 * later would make parseResponse expect a different payload than the one requested.
	 */
	RequestMode mode;
	public CardParser(Context context, RequestMode mode) {
		super(context, UrlBuilder.cardUrl(context, mode));
		this.mode = mode;
	}

	@Override
	public ServerResult parseResponse(String data) {
		ServerResult result = new ServerResult();
		try {
			JSONObject responseData = new JSONObject(data);
			if (mode == RequestMode.CARD_LIST) {
				ArrayList<CardBase> items = new ArrayList<CardBase>();
				JSONArray list = responseData.getJSONArray("LIST");
				for(int i=0;i<list.length();i++){
					JSONObject item = list.getJSONObject(i);
					CardBase cardData = new CardBase();
					cardData.setIdx(item.getString("DCD_idx"));
					cardData.setTitle(item.getString("DCD_title"));
					cardData.setCard(item.getString("DCD_card"));
					cardData.setCardImg(item.getString("DCD_cardImg_path"));
					cardData.setOrder(item.getInt("DCD_order"));
					cardData.setFavorCnt(item.getInt("favorCnt"));
					cardData.setDirectDebit(item.getString("DCD_directDebit"));
					cardData.setPrivateDanmalText(item.getString("DCD_private_danmal_text"));
					// String.split keeps the result non-null. An empty value yields a one-element
					// array holding "", and "a,b" yields ["a","b"].
					String[] psListNames = item.getString("PS_LIST_NAME").split(",");
					cardData.setPsListName(psListNames);

					ArrayList<Discount> discountList = new ArrayList<Discount>();
					// Up to six performance tiers are read from numbered key pairs, and tiers with
					// an empty month are dropped. For example, month3 "300000" with money3 "10"
					// gives a Discount with amount 300000, rate 10 and a detail text built from
					// the formatted amount.
					for (int j = 1; j <= 6; j++) {
						String month = item.getString("DCD_result_month" + j);
						String rate = item.getString("DCD_result_money" + j);
						if (!StringUtils.isEmpty(month)) {
							Discount discount = new Discount();
							discount.setDetail("전월실적 " + StringUtils.formatNumber(month) + "원 이상");
							discount.setAmount(StringUtils.toInt(month));
							discount.setRate(StringUtils.toInt(rate));
							discountList.add(discount);
						}
					}
					// Discounts are set only when at least one tier survives, so a card with no
					// tiers keeps whatever default CardBase holds.
					if (discountList.size() > 0) {
						cardData.setDiscounts(discountList.toArray(new Discount[discountList.size()]));
					}

					// The promotion arrays sit at the top level of the response, not inside each
					// card, so they are rescanned for every card and matched by DCP_dcd_idx
					// against this card's index.
					JSONArray cardPromotionList = responseData.getJSONArray("PROMOTION_LIST");
					ArrayList<CardPromotionData> cardPromotions = new ArrayList<CardPromotionData>();
					for (int j = 0; j<cardPromotionList.length(); j++) {
						CardPromotionData promotion = new CardPromotionData();
						JSONObject promotionItem = cardPromotionList.getJSONObject(j);
						if (cardData.getIdx().equals(promotionItem.getString("DCP_dcd_idx"))) {
							promotion.setIdx(promotionItem.getString("DCP_idx"));
							promotion.setName(promotionItem.getString("DCP_title") + " 프로모션");
							// Only promotions flagged "Y" get a discount list. Other matching
							// promotions are still added, with just an index and a name.
							if (promotionItem.getString("DCP_isResult").equals("Y")) {
								JSONArray addList = responseData.getJSONArray("PROMOTION_ADD_LIST");
								ArrayList<Discount> discounts = new ArrayList<Discount>();
								for (int k = 0; k<addList.length(); k++) {
									Discount discount = new Discount();
									JSONObject addItem = addList.getJSONObject(k);
									String cardIdx = addItem.getString("DCPL_dcp_idx");
									// Add-list rows are tied to a promotion through DCPL_dcp_idx,
									// and rows with an empty result amount are skipped. The
									// star-prefixed detail separates promotion tiers from the
									// card's own tiers.
									if (promotion.getIdx().equals(cardIdx)) {
										String promotionResult = addItem.getString("DCPL_promotion_result");
										if (!StringUtils.isEmpty(promotionResult)) {
											discount.setLabel(cardIdx);
											discount.setDetail("★ 전월실적 " + StringUtils.formatNumber(promotionResult) + "원 이상");
											discount.setAmount(StringUtils.toInt(addItem.getString("DCPL_promotion_result")));
											discount.setRate(addItem.getInt("DCPL_promotion_discount"));
											discounts.add(discount);
										}
									}
								}
								promotion.setDiscountList(discounts);
							}
							cardPromotions.add(promotion);
						}
					}
					if (cardPromotions.size() > 0) {
						cardData.setPromotions(cardPromotions.toArray(new CardPromotionData[cardPromotions.size()]));
					}

					items.add(cardData);
				}
				result.setItems(items);
			}else if(mode == RequestMode.CARD_VIEW){
				CardData cardData;
				ArrayList<CardData> cardDataSet;
				// isNull is true when the key is absent or JSON null, so the presence of
				// DCD_directDebit decides between the detailed layout and the simpler one in the
				// else branch. The detailed branch never calls setCardType.
				if(!responseData.isNull("DCD_directDebit")){
					cardDataSet = new ArrayList<CardData>();
					cardData = new CardData();
					String type = responseData.getString("DCD_type");
					// A storage-type card in the detailed layout takes a single discount value and
					// unit instead of the tier and promotion data read below.
					if (type.equals(CardType.STORAGECARD.getLabel())) {
						cardData.setPromotionName(responseData.getString("DCD_prmtnTitle"));
						cardData.setDiscount(responseData.getString("DCD_discountValue"));
						cardData.setDiscountType(DiscountUnit.parse(responseData.getString("DCD_discountType")));
					}else {
						cardData.setDirectDebit(responseData.getString("DCD_directDebit"));
						cardData.setPrivateDanmalText(responseData.getString("DCD_private_danmal_text"));
						String[] psListNames = responseData.getString("PS_LIST_NAME").split(",");
						cardData.setPsListName(psListNames);
						if (!responseData.isNull("DCD_minPayment_type")) {
							// An empty string maps to NONE. Any other value goes through valueOf,
							// so it must match an enum constant name exactly, or an
							// IllegalArgumentException escapes both catch blocks.
							cardData.setMinPaymentType(StringUtils.isEmpty(responseData.getString("DCD_minPayment_type")) ? MinPaymentType.NONE : MinPaymentType.valueOf(responseData.getString("DCD_minPayment_type")));
						}
						ArrayList<Discount> discountList = new ArrayList<Discount>();
						for (int i = 0; i<6; i++) {
							String month = null;
							String rate = null;
							// The inner try lets a missing month still allow the amount to be
							// read. The outer try leaves rate null when the amount key fails. A
							// tier is kept only when month is non-empty.
							try {
								try {
									month  = responseData.getString("DCD_result_month"+(i+1));
								}catch (Exception e) {
									// a missing month leaves the tier empty
								}
								rate = responseData.getString("DCD_result_money"+(i+1));
							} catch (Exception e) {
								// a missing amount is treated as empty
							}
							if (!StringUtils.isEmpty(month)) {
								Discount discount = new Discount();
								discount.setRate(StringUtils.toInt(rate));
								discount.setDetail(StringUtils.formatNumber(month) + "원 이상");
								discount.setAmount(StringUtils.toInt(month));
								discountList.add(discount);
							}
						}

						if (discountList.size() > 0) {
							cardData.setDiscounts(discountList.toArray(new Discount[discountList.size()]));
						}

						JSONArray promotionList = responseData.getJSONArray("promotionList");
						ArrayList<CardPromotionData> promotions = new ArrayList<CardPromotionData>();
						// A LinkedHashSet keeps the first-seen order of titles and drops repeats
						// for the combined promotion name built after the loop.
						LinkedHashSet<String> promotionNames = new LinkedHashSet<String>();
						for (int i = 0; i<promotionList.length(); i++) {
							JSONObject promotionItem = promotionList.getJSONObject(i);
							CardPromotionData promotion = new CardPromotionData();
							String name = promotionItem.getString("DCP_title");
							String idx = promotionItem.getString("DCP_idx");
							promotionNames.add(name);
							
							// Each add-list row's rate starts from the promotion discount. The
							// loop below then adds the card's own rate for the tier with the same
							// amount.
							if (promotionItem.getString("DCP_isResult").equals("Y")) {
								JSONArray addList = responseData.getJSONArray("promotionAddList");
								ArrayList<Discount> discounts = new ArrayList<Discount>();
								for (int k = 0; k<addList.length(); k++) {
									Discount discount = new Discount();
									JSONObject addItem = addList.getJSONObject(k);
									String cardIdx = addItem.getString("DCPL_dcp_idx");
									if (idx.equals(cardIdx)) {
										String promotionResult = addItem.getString("DCPL_promotion_result");
										if (!StringUtils.isEmpty(promotionResult)) {
											discount.setDetail(StringUtils.formatNumber(promotionResult) + "원 이상");
											discount.setAmount(StringUtils.toInt(addItem.getString("DCPL_promotion_result")));
											discount.setTerm(addItem.getInt("DCPL_promotion_discount"));
											discount.setRate(addItem.getInt("DCPL_promotion_discount"));
											// add the card's own rate for the same performance amount
											for (int j = 0; j<discountList.size(); j++) {
												// Worked case: a promotion row of 300000 with
												// discount 5 and a card tier of 300000 at rate 10
												// gives rate 15. Only the first matching tier is
												// added, because of the break. With no match, the
												// promotion value stands alone.
												if (discount.getAmount() == discountList.get(j).getAmount()) {
													discount.setRate(discount.getRate()+discountList.get(j).getRate());
													break;
												}
											}
											discounts.add(discount);
										}
									}
								}
								promotion.setTerm(promotionItem.getInt("DCP_discount_term"));
								String exclusiveDanmals = promotionItem.getString("PL_PS_LIST_NAME");
								// An empty PL_PS_LIST_NAME is stored as null rather than split
								// into [""], so callers can test for null to mean there is no
								// exclusive list.
								String[] exclusiveDanmalArr = StringUtils.isEmpty(exclusiveDanmals) ? null : promotionItem.getString("PL_PS_LIST_NAME").split(",");
								promotion.setExclusiveDanmalArr(exclusiveDanmalArr);
								String exclusiveDanmal = promotionItem.getString("DCP_private_danmal_text");
								promotion.setExclusiveDanmal(exclusiveDanmal);
								promotion.setDiscountList(discounts);
								promotion.setSimpleText(promotionItem.getString("DCP_simple_text"));
							}
							promotion.setIdx(idx);
							promotion.setName(name);
							promotions.add(promotion);
						}
						// Titles "A", "B", "A" give the set string "[A, B]", and stripping the
						// brackets leaves "A, B" before the suffix. With no promotions, only the
						// suffix remains.
						cardData.setPromotionName(promotionNames.toString().replace("[", "").replace("]", "") + " 프로모션");
						if (promotions.size() > 0) {
							cardData.setPromotions(promotions.toArray(new CardPromotionData[promotions.size()]));
						}
					}
					cardData.setIdx(responseData.getString("DCD_idx"));
					String cardImgUrl = responseData.getString("DCD_cardImg_path");
					cardData.setCardImg(StringUtils.getImageUrl(getContext(), cardImgUrl));
					cardData.setTitle(responseData.getString("DCD_title"));
					cardData.setCard(responseData.getString("DCD_card"));
					cardData.setMinPrice(responseData.getInt("DCD_minPayAmt"));
					cardData.setAnnualFee(responseData.getString("DCD_annualFee"));
					cardData.setHalbuSusu(responseData.getString("DCD_interest"));
					cardData.setTel(responseData.getString("DCD_tel"));
					cardData.setArs(responseData.getString("DCD_ARS"));
					String qrCodeImg = responseData.getString("DCD_QRcodeImg_path");
					cardData.setQrCodeImg(StringUtils.getImageUrl(getContext(), qrCodeImg));
					cardData.setJoinURL(responseData.getString("DCD_urlLink"));
					cardData.setPromotionInfo(responseData.getString("DCD_prmtnBnfts"));
					cardData.setBenefit(responseData.getString("DCD_benefit"));
					cardData.setPlusBenefit(responseData.getString("DCD_benefit_plus"));

					// These defaults apply when the server omits either monthList or
					// DCD_baseSelectMonth.
					int defaultMonth = 24;
					int[] enableMonth = new int[]{36, 30, 24, 18};
					if (!responseData.isNull("monthList") && !responseData.isNull("DCD_baseSelectMonth")) {
						try {
							JSONArray monthList = responseData.getJSONArray("monthList");
							int[] months = new int[monthList.length()];
							for (int i = 0; i<monthList.length(); i++) {
								months[i] = Integer.parseInt(monthList.getString(i));
							}
							// enableMonth is replaced only after every entry parses. A bad entry
							// such as "x" keeps {36, 30, 24, 18}. A bad base month keeps the
							// parsed list but resets the default to 24.
							enableMonth = months;
							defaultMonth = Integer.parseInt(responseData.getString("DCD_baseSelectMonth")) ;
						} catch (NumberFormatException e) {
							defaultMonth = 24;
						}
					}
					cardData.setEnableMonthList(enableMonth);
					cardData.setDefaultMonth(defaultMonth); // 기본값
				}else{
					// The simpler layout sets the card type from the label, treating anything
					// other than light or storage as AFTERCARD. It reads the discount value, the
					// unit and the same month options as above.
					cardDataSet = new ArrayList<CardData>();
					cardData = new CardData();
					cardData.setIdx(responseData.getString("DCD_idx"));
					String type = responseData.getString("DCD_type");
					if (type.equals(CardType.LIGHTCARD.getLabel())) {
						cardData.setCardType(CardType.LIGHTCARD);
					} else if (type.equals(CardType.STORAGECARD.getLabel())) {
						cardData.setCardType(CardType.STORAGECARD);
					}else {
						cardData.setCardType(CardType.AFTERCARD);
					}
					cardData.setTitle(responseData.getString("DCD_title"));
					cardData.setTel(responseData.getString("DCD_tel"));
					cardData.setBenefit(responseData.getString("DCD_benefit"));
					cardData.setPlusBenefit(responseData.getString("DCD_benefit_plus"));
					cardData.setAnnualFee(responseData.getString("DCD_annualFee"));
					cardData.setHalbuSusu(responseData.getString("DCD_interest"));
					cardData.setJoinURL(responseData.getString("DCD_urlLink"));
					String cardImgUrl = responseData.getString("DCD_cardImg_path");
					cardData.setCardImg(StringUtils.getImageUrl(getContext(), cardImgUrl));
					String qrCodeImg = responseData.getString("DCD_QRcodeImg_path");
					cardData.setQrCodeImg(StringUtils.getImageUrl(getContext(), qrCodeImg));
					cardData.setCard(responseData.getString("DCD_card"));
					cardData.setMinPrice(responseData.getInt("DCD_minPayAmt"));
					cardData.setPromotionName(responseData.getString("DCD_prmtnTitle"));
					cardData.setPromotionInfo(responseData.getString("DCD_prmtnBnfts"));
					cardData.setArs(responseData.getString("DCD_ARS"));
					cardData.setDiscount(responseData.getString("DCD_discountValue"));
					cardData.setDiscountType(DiscountUnit.parse(responseData.getString("DCD_discountType")));

					int defaultMonth = 24;
					int[] enableMonth = new int[]{36, 30, 24, 18};
					// The month-list handling here follows the same rules as in the detailed
					// branch, including keeping the fallback list when any entry fails to parse.
					if (!responseData.isNull("monthList") && !responseData.isNull("DCD_baseSelectMonth")) {
						try {
							JSONArray monthList = responseData.getJSONArray("monthList");
							int[] months = new int[monthList.length()];
							for (int i = 0; i<monthList.length(); i++) {
								months[i] = Integer.parseInt(monthList.getString(i));
							}
							enableMonth = months;
							defaultMonth = Integer.parseInt(responseData.getString("DCD_baseSelectMonth")) ;
						} catch (NumberFormatException e) {
							defaultMonth = 24;
						}
					}
					cardData.setEnableMonthList(enableMonth);
					cardData.setDefaultMonth(defaultMonth); // 기본값
					ArrayList<Discount> discountList = new ArrayList<Discount>();
					for (int i = 0; i<6; i++) {
						String month = null;
						String rate = null;
						try {
							try {
								month  = responseData.getString("DCD_result_month"+(i+1));
							} catch (Exception e) {
								// a missing month leaves the tier empty
							}
							rate = responseData.getString("DCD_result_money"+(i+1));
						} catch (Exception e) {
							// a missing amount is treated as empty
						}
						// Unlike the detailed branch, this branch keeps a tier only when both
						// month and rate are non-empty, and it never sets the tier amount.
						if (!StringUtils.isEmpty(month) && !StringUtils.isEmpty(rate)) {
							Discount discount = new Discount();
							discount.setDetail(StringUtils.formatNumber(month) + "원 이상");
							discount.setRate(StringUtils.toInt(rate));
							discountList.add(discount);
						}
					}
					if (discountList.size() > 0) {
						cardData.setDiscounts(discountList.toArray(new Discount[discountList.size()]));
					}
				}
				// Both layouts return a single-element list, so callers read the card at index 0.
				cardDataSet.add(cardData);
				result.setItems(cardDataSet);
			}else if(mode == RequestMode.CARD_EXIST){
				// Only the card type is filled here. SERVICECARD is recognised in this mode but
				// not in CARD_VIEW.
				ArrayList<CardData> items = new ArrayList<CardData>();
				JSONArray list = responseData.getJSONArray("LIST");
				for(int i=0;i<list.length();i++){
					CardData cardData = new CardData();
					JSONObject item = list.getJSONObject(i);
					String type = item.getString("DCD_type");
					if (type.equals(CardType.LIGHTCARD.getLabel())) {
						cardData.setCardType(CardType.LIGHTCARD);
					}else if (type.equals(CardType.STORAGECARD.getLabel())) {
						cardData.setCardType(CardType.STORAGECARD);
					}else if (type.equals(CardType.SERVICECARD.getLabel())) {
						cardData.setCardType(CardType.SERVICECARD);
					}else {
						cardData.setCardType(CardType.AFTERCARD);
					}
					items.add(cardData);
				}
				result.setItems(items);
			}else if(mode == RequestMode.CARD_BOOKMARK_LIST){
				ArrayList<String> cardIdxes = new ArrayList<String>();
				// Items are plain index strings taken from the lowercase dcd_idx key, not card
				// objects.
				JSONArray list = responseData.getJSONArray("LIST");
				for (int i = 0; i<list.length(); i++) {
					cardIdxes.add(list.getJSONObject(i).getString("dcd_idx"));
				}
				result.setItems(cardIdxes);
			}else{
				result.setItems(null);
			}
			// Reached only when the mode branch finished without an exception, so "Y" always comes
			// with fully parsed items.
			result.setStatus("Y");
			result.setMessage("");
		} catch (JSONException e) {
			e.printStackTrace();
			// The payload is parsed again from scratch to look for a server "message". If even
			// that fails (for example, the body is not JSON at all), the status becomes "N" with a
			// fixed parse-failure text.
			try {
				JSONObject responseData = new JSONObject(data);
				result.setStatus("result");
				result.setMessage(responseData.getString("message"));
			} catch (JSONException e1) {
				e1.printStackTrace();
				result.setStatus("N");
				result.setMessage("메세지 파싱 실패");
			}
		} catch (NullPointerException e) {
			result.setStatus("N");
			result.setMessage("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.");
		}
		return result;
	}
}
