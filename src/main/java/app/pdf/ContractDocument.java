package app.pdf;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.benefit.FeeSummary;
import app.benefit.MobileCarrier;

import app.payment.ContractForm;
import app.payment.FeeType;
import app.payment.PaymentMethod;

import app.plan.PlanBase;

import app.plan2.DeviceType;
import app.plan2.PaymentType;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail3;
import app.plan2.SubsidyType;
import app.plan2.ThemeSettings;

import app.util.PrefStore;
import app.util.PriceCalculator;
import app.util.StringUtils;

import item.PromotionItem;

/**
 * Fills the contract and receipt PDF pages for one customer. loadPlanData derives every figure
 * once, in the constructor.
 */
public class ContractDocument extends PageEditor2 {
	private final boolean legacyMode;
	private final boolean enabled;
	
	private int subsidyA;
	private int subsidyB;
	
	private int baseCharge;//기준12개월
	private int baseDiscount;//기준18개월
	private boolean hasExtraBenefit;
	
	private int fee;
	
	private boolean hasDepositWaiver;//미구매 여부
	
	private String planName;//요금제명
	
	private int contractMonths;
	private int lineCount;
	private int extraFee;
	private int baseFee2;
	private int dueMonths;
	private int changePlanSubsidy;
	private int changeMonths;
	
	private String productName;
	private int deposit;
	private String addressPart1;
	private String addressPart2;	
	private String addressPart3;
	private PhonePlan contract;
	private PlanDetail3 customer;//고객객체
	private String dateText;

	private int subsidyMax;
	private int subsidyMin;
	
	private int priceWithOption;
	private int cashbackAmount;
	
	private int addonFee;
	private int dataCharge;
	private int cashDiscount;
	private String groupName;
	
	private int addonAmount;
	private DeviceType deviceType;

	private int addAmount;
	private int deviceFee;
	
	private int extraDiscountA;
	private int extraDiscountB;
	private int remainingDiscount;

	private int displayAmountA;
	private int displayAmountB;
	private int installmentCount;
	
	private String contractOption;
	private String bundleDiscount;//결합할인
	private int cardDiscount;
	private ArrayList addonServices;
	private PlanBase benefitInfo;
	
	private int cardDiscountTotal;
	
	private String carrierNotice;
	private int deviceDiscount;

	private ContractForm handler;
	
	private int bonusAmount;
	
	public ContractDocument(Context context, File outFile, PlanDetail3 customer, ThemeSettings style) {
		super(context, outFile, style);

		this.legacyMode = false;
	    this.enabled = true;
	    
		this.customer = customer;

		// Without a customer, all figures keep their default values.
		if (customer != null) { 
			loadPlanData();			
		}
	}


	private void drawDiscounts(PdfContentByte pcb, String caption, PhonePlan plan,
			int boxX, int boxWidth, int lineHeight, int y, int lineIdx) throws DocumentException, IOException{
		// The instalment discount line is shown only for KT and LG customers.
		drawDiscountBlock(pcb, caption, plan, boxX, boxWidth, lineHeight, y, lineIdx, true, true, true, true,
				customer.getCarrier() == MobileCarrier.KT || customer.getCarrier() == MobileCarrier.LG);

	}	

	
	private void drawDiscountBlock(PdfContentByte pcb, String caption, 
	        PhonePlan plan, int boxX, int boxWidth, int rowHeight, int y, int lineIdx, 
	        boolean showRate, boolean showCombo, boolean showSub, boolean showHs,
	        boolean showInst) throws DocumentException, IOException {
	    
	    boolean hasRate = showRate && !StringUtils.isEmpty(plan.getWelfareDiscount());
	    boolean hasCombo = showCombo && !StringUtils.isEmpty(bundleDiscount);
	    boolean hasHs = showHs && deviceFee > 0; 
	    boolean hasSub = showSub && plan.getPromotionDiscount(false) > 0;
	    
		boolean hasInst = showInst && plan.hasFeeDiscount() && plan.getFeeDiscountCount() > 0;
	    
	    // Nothing is drawn when no enabled discount has content.
	    if (!(hasRate || hasCombo || hasInst || hasHs || hasSub)) return;
	    
	    // 각 할인 항목별 텍스트 준비
	    String rateTxt = "";
	    if(hasRate)
	    	rateTxt = "※복지할인(" + plan.getWelfareDiscount() + ") 적용";
	    
	    String comboTxt = "";
	    if(hasCombo)
	    	comboTxt = "※결합할인(" + bundleDiscount + ") 적용";
	    
	    String hsTxt = "";

		String subTxt = "";
		if(hasSub) {
			StringBuilder items = new StringBuilder();
			for (PromotionItem it : (ArrayList<PromotionItem>) plan.getPromotionItems()) {
				// Only promotions for this plan's category or common ones, with a positive
				// discount, are listed.
				if ((it.appliesTo(plan.getCategory().toString()) || it.isCommon()) && it.getDiscount() > 0) {
					if (items.length() > 0) items.append(", ");
					items.append(it.getName());
				}
			}
			subTxt = "※" + items + " 할인 적용";
		}

		String instTxt2 = "";
		if(hasInst) {
			StringBuilder items = new StringBuilder();
			items.append("※");
			if (plan.getFeeDiscounts() != null) {
				for (int i = 0; i < plan.getFeeDiscounts().length; i++) {
					if (plan.getFeeDiscounts()[i].getCount() > 0) {
						// The buffer already holds the "※" prefix, so a separator is needed only
						// once it is longer than one character.
						if (items.length() > 1) items.append(", ");
						items.append(plan.getFeeDiscounts()[i].getDiscount().getName());
						items.append(" 요금할인 ");
						// The amount shown is count times unit amount, e.g. 3 × 5,000 = 15,000.
						items.append(formatAmount(plan.getFeeDiscounts()[i].getCount() * plan.getFeeDiscounts()[i].getDiscount().getAmount()));
						items.append("원");
					}
				}
			}
			instTxt2 =  items.toString() + " 할인 적용";
		}

		if (hasHs) {
			StringBuilder items = new StringBuilder();
			if (customer.getCarrier() == MobileCarrier.SKT) {
				items.append("※T모아 쿠폰 ");
			} else {
				items.append("※포인트파크 ");
			}
			items.append(formatAmount(deviceFee));
			items.append("원 할인 적용 / ");
			items.append(customer.getCarrier() == MobileCarrier.SKT ? "쿠폰 번호" : "할인권");
			items.append(" : ");
			if(plan.getCouponNumbers()!= null) {
                 for (int i = 0; i < plan.getCouponNumbers().size(); i++) {
                     if (i > 0) items.append(", ");
                     items.append(plan.getCouponNumbers().get(i));
            }
         }
      hsTxt = items.toString();
	  }

	    // 실제 출력할 라인들 목록	    
	    String[] lines = {rateTxt, comboTxt, subTxt, hsTxt, instTxt2};
	    ArrayList<String> actualLines = new ArrayList<>();
	    for(String s : lines) if(!s.isEmpty()) actualLines.add(s);
	    
	    // 텍스트 조합: 3줄 이상이면 일부 항목은 같은 줄에 공백으로 이어 붙임
	    StringBuilder sb = new StringBuilder();
	    for(int i=0; i < actualLines.size(); i++) {
	        if(sb.length() > 0) {
	            // With more than two lines and a coupon line present, the coupon line starts its
	            // own line and every other item is joined by spaces. Without a coupon line,
	            // odd-indexed items join the previous one, so four items print as "0 1" and "2 3".
	            // Two lines or fewer always print one per line.
	            if(actualLines.size() > 2 && (!hsTxt.isEmpty() || i % 2 != 0) && (hsTxt.isEmpty() || !actualLines.get(i).equals(hsTxt))) {
	                sb.append("          ");
	            }
	            else {
	            	sb.append("\n");	           
	            }
	        }
	        
	        sb.append(actualLines.get(i));
	    }
	    
	    if(sb.length() > 0) {
	        // The value is used both as the line count and as the y offset, and is at least 3;
	        // lineIdx 0 gives 6.
	        int minLines = Math.max(3, lineIdx + 6);
	        int textY = y + minLines;
	        // The FREE font is raised 5 points instead of 2.
	        writeTextAligned(pcb, sb.toString(), boxX, boxWidth, rowHeight, textY + (style.getFont() == ThemeSettings.FontType.FREE ? 5 : 2), (float) minLines, 0, 6);  

	        if (hasRate || hasCombo) {
	            // The proof-document notice applies only to welfare and bundle discounts.
	            writeTextColored(pcb, "→ 입증서류 제출 후 할인적용됩니다.(기존가입자 제외)", boxX, boxWidth, textY + 5, y, (float) minLines, 0, 6, BaseColor.BLUE);
	        }
	    }
	}


	
	private String formatAmount(int value) {
		// -1 is the sentinel for an amount that cannot be confirmed.
		return value == -1 ? "확인불가" : StringUtils.formatNumber(value);
	}

	private String formatDataSize(MobileCarrier carrier, String dataSize) {
		StringBuilder builder;
		if (MobileCarrier.isMainCarrier(carrier) || carrier == MobileCarrier.UMobi) {
			if (dataSize.contains("MB")) {
				// MB is converted to GB and rounded to two decimals, e.g. 1000MB gives 0.9765… and
				// then 0.98.
				double temp = StringUtils.parseNumber(dataSize);
				temp = temp / 1024;
				temp = Math.round(temp*100);
				temp = temp/100;
				String str = ("" + temp);
				if( str.endsWith("0")) {
					str = str.substring(0, str.lastIndexOf("0"));
				}
				builder = new StringBuilder("" + temp);
				return builder.toString();
			} else if (dataSize.contains("GB")) {
				return dataSize.replace("GB", "");
			}
		} else {
			if (dataSize.contains("GB")) {
				// GB is converted to MB and formatted as an amount, e.g. 2.5GB gives 2,560.
				return formatAmount((int) Math.round(StringUtils.parseNumber(dataSize) * 1024));
			} else if (dataSize.contains("MB")) {
				return dataSize.replace("MB", "");
			}
		}
		return dataSize;
	}



	private String formatPriceText(MobileCarrier carrier, String value, boolean isSpecialHandler) {
		if (isSpecialHandler) {
			return "T끼리 " + formatAmount(StringUtils.parseAmount(value));
		}
		return value.equals("무제한") ? value : formatAmount(StringUtils.parseAmount(value));
	}

	private void loadPlanData() {
		contract = new PhonePlan(customer.getPlanData());

		// The payment type is cleared while its point or cash amount survives. The amount is read
		// before the type is reset and written back afterwards.
		if (!customer.hasCardDiscount() && contract.getPurchaseAmount() > 0 && contract.hasPaymentBenefit()) {
			PaymentType paymentType = contract.getPaymentType();
			
			int pointAmount = 0;
			int cashAmount = 0;
			if (paymentType == PaymentType.POINT) {
				pointAmount = contract.getPointAmount();
			} else if (paymentType == PaymentType.CASH) {
				cashAmount = contract.getCashAmount();
			}

			// 결제유형을 해제하고 기존 포인트/현금 금액만 다시 설정
			contract.setPaymentType(PaymentType.NONE);
			if (paymentType == PaymentType.POINT) {
				contract.setPointAmount(pointAmount);
			} else if (paymentType == PaymentType.CASH) {
				contract.setCashAmount(cashAmount);
			}

			// A plan with no instalment months here defaults to 24.
			if (contract.getInstallmentMonths() == 0) {
				contract.setInstallmentMonths(24);
			}
		}

		hasDepositWaiver = contract.getPurchaseType().contains("미구매");
		
		if (hasDepositWaiver && deposit == 0) {
			contract.setInstallmentMonths(0);
			contract.setInstallmentAmount(0);
		}

		productName = contract.getProductName();
		deposit = contract.getDeposit();
		lineCount = contract.getInstallmentMonths();
		contractMonths = contract.getContractMonths();
		
		addressPart1 = formatDataSize(customer.getCarrier(), contract.getDataAmount());
		addressPart2 = formatPriceText(customer.getCarrier(), contract.getVoiceAmount(), false);

		int priceValue = StringUtils.parseAmount(contract.getMessageAmount());
		addressPart3 = priceValue == -1 ? "무제한" : formatAmount(priceValue);

		
		// Subsidy overrides for long-term upgrades are set on a separate PhonePlan built from
		// contract, not on contract.
		PhonePlan duanContract = new PhonePlan(contract);
		if( contract.isLongTermUpgrade() ) {
			duanContract.setSubsidyType(SubsidyType.GONGSI);
			duanContract.setExtraSubsidy(0);
		}
		
		baseFee2 = duanContract.getSubsidyPeriod(true, false);
		extraFee = duanContract.getSubsidyAmount(true);
		// A period of 18 is replaced by -1 with a zero amount; formatAmount prints -1 as the fixed
		// "확인불가" label instead of a number.
		if (baseFee2 == (Integer)18) {
			baseFee2 = -1;
			extraFee = 0;
		}
		
		PhonePlan lineContract = new PhonePlan(contract);
		
		if (contract.isChoiceContract()) {
			lineContract.setSubsidyType(SubsidyType.CHOICE);
		}
		
		// A contract period of 0 is treated as 24 months for the monthly discount.
		if (contract.getContractPeriod() == 0) {
			lineContract.setContractPeriod(24);
		}
		
		dueMonths = lineContract.getMonthlyDiscount(true);
		changePlanSubsidy = contract.getSubsidyPeriod(contract.isChoiceContract(), false);
		changeMonths = contract.getBaseSubsidyAmount();
		if (changePlanSubsidy == (Integer) 18) {
			changePlanSubsidy = -1;
			changeMonths = 0;
		}
		addAmount = contract.getPointAmount();
		deviceFee = contract.getCouponDiscount();
		cashDiscount = contract.getCashAmount() + (customer.includesTradeIn() ? contract.getTradeInAmount() : 0);
		cardDiscount = contract.getPromotionDiscount(true);
		
		bonusAmount = contract.getMonthlyDiscount(true);

		priceWithOption = contract.getPriceWithOption(contract.isOptionIncluded(), contract.hasCashbackOption());

		cashbackAmount = contract.getCashbackAmount(contract.hasCashbackOption());
		
		/* 금액계산 초기화 */
		
		PriceCalculator prices = new PriceCalculator(customer.getCarrier(), contract.getCategory(), contract, customer.hasCardDiscount(), false, customer.includesTradeIn());
		
		if (lineCount == 0) {
			deviceDiscount = 0;
		} else {
			deviceDiscount = prices.getDeviceDiscount();

			// 원단위 절삭
			deviceDiscount = (int) (Math.floor(deviceDiscount / 10f) * 10);
		}
		
		
		if (contract.isInstallmentBundle() && customer.getCarrier() == MobileCarrier.LG) {
			// 원단위 절삭
			extraDiscountB = prices.getInstallmentDiscount();
			extraDiscountB = (int) (Math.floor(extraDiscountB / 10f) * 10);
		}
		
		try {
			
			if (lineCount == 0) {
				installmentCount = 0;
				extraDiscountA = 0;
			} else {
				installmentCount = prices.getInstallmentTotal();

				// Integer division gives the monthly share of the instalment total, e.g. 1,000,000
				// over 24 months gives 41,666. lineCount is non-zero on this path.
				extraDiscountA = installmentCount / lineCount;
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();

			installmentCount = 0;
			extraDiscountA = 0;
		}
		
		// A zero instalment total, including one set by the catch above, also clears the month
		// count, so later output treats it as no instalment.
		if (installmentCount == 0) {
			lineCount = 0;
		}
		
		extraDiscountA = (int) Math.round(extraDiscountA / 1.0);
		remainingDiscount =  deviceDiscount - extraDiscountA;
		
		try {
			fee = prices.getFee();
		} catch (Exception ex) {
			fee = 0;
		}
		
		// This is true only with no instalment months and point or cash payment. The type may
		// already have been reset to NONE above.
		hasExtraBenefit = contract.getInstallmentMonths() == 0 && (contract.getPaymentType() == PaymentType.POINT || contract.getPaymentType() == PaymentType.CASH);

		if (contract.isCustomPlan()) {
			planName = contract.getPlanName() + "(" + contract.getVoiceAmount() + "+" + contract.getMessageAmount() + "+" + contract.getDataAmount() + ")";
		} else {
			planName = contract.getPlanName();
		}
		
		dataCharge = contract.getDataCharge(true);
		addonFee = contract.getAddonFee(true);
		addonAmount = contract.getAddonTotal(true, true, false, 
				true, true, true, 
				true, true, true);
		

		deviceType = contract.getDeviceType();
		// Display amounts never go below zero.
		displayAmountA = Math.max(0,deviceDiscount+ addonAmount);
		displayAmountB =  Math.max(0,extraDiscountB+addonAmount);

		/* Cut off the last parenthesized text */
		bundleDiscount = contract.getBundleDiscount();
		if(bundleDiscount.contains("(")){
			// Removes the last parenthesised segment, e.g. "A(B)(C)" becomes "A(B)".
			String removeText = bundleDiscount.substring(bundleDiscount.lastIndexOf("("), bundleDiscount.lastIndexOf(")")+1);
			bundleDiscount = bundleDiscount.replace(removeText, "");
		}

		contractOption = contract.getContractOption();
		addonServices = contract.getAddonServices();
		dateText = contract.getDateText();
		// Keeps the text before the first "원", e.g. "3,000원 지원" gives "3,000". Without "원" the
		// value is "0".
		carrierNotice = contract.getCarrierNotice().contains("원") ? contract.getCarrierNotice().substring(0, contract.getCarrierNotice().indexOf("원")) : "0";
		groupName = contract.getGroupName();
		benefitInfo = contract.getBenefitInfo();

		// Long-term upgrades under 24 months only set the 18-month figure; the other subsidy
		// fields keep their defaults.
		if (contract.isLongTermUpgrade() && contract.getContractPeriod() < 24) {
			
			if (contract.supportsEighteenMonths()) {
				baseDiscount = (new FeeSummary(customer.getPlanData())).getSubsidyForMonths(contract.isChoiceContract(), 18);
			}			
		} else {
			FeeSummary fee = new FeeSummary(customer.getPlanData());
			subsidyMin = fee.getMinSubsidy();
			subsidyMax = fee.getMaxSubsidy();
			
			subsidyA = fee.getFirstSubsidy();
			subsidyB = fee.getSecondSubsidy();
			
			baseCharge = fee.getSubsidyForMonths(contract.isChoiceContract(), 12);// 기준12개월
			baseDiscount = fee.getSubsidyForMonths(contract.isChoiceContract(), 18);// 기준18개월
		}
		
		cardDiscountTotal = customer.hasCardDiscount() ? customer.getPlanData().getCardDiscountTotal() : 0;
	}
	
	
	private void drawPageByTitle(String title, PdfContentByte pcb, int lineIdx) throws DocumentException, IOException {
		// 수납 요청서
		if (title.contains("수납 요청서")) {
			// The receipt page needs a payment form; without one it is left blank.
			if (handler == null) {
				return;
			}

			int line1Y = 701;
			writeLine(pcb, handler.getCustomerName(), 110, line1Y);
			writeLine(pcb, handler.getContactNumber(), 390, line1Y);

			int line2Y = 665;
			writeLine(pcb, handler.getRequestDetail(), 120, line2Y);

			/* 수납요청금액 체크 전 처리 */
			int monthlyFeeAmount = (handler.getCurrentMonthFee() != null) ? handler.getCurrentMonthFee() : 0; // 당월항목
			int unpaidAmount = (handler.getUnpaidFee() != null) ? handler.getUnpaidFee() : 0; // 미납금액
			int halbuAmount = (handler.getInstallmentFee() != null) ? handler.getInstallmentFee() : 0; // 할부금액
			int penaltyAmount = (handler.getPenaltyFee() != null) ? handler.getPenaltyFee() : 0; // 위약금수납금액
			int prepaymentAmount = (handler.getPrepaidCharge() != null) ? handler.getPrepaidCharge() : 0; // 선불충전금

			int totalAmount = monthlyFeeAmount + unpaidAmount + halbuAmount + penaltyAmount + prepaymentAmount; // 합계

			String strSummary1 = "- 당월 요금 : " + StringUtils.formatNumber(monthlyFeeAmount) + "원";
			String strSummary2 = "- 미납 요금 : " + StringUtils.formatNumber(unpaidAmount) + "원";
			String strSummary3 = "- 할부금 수납 : " + StringUtils.formatNumber(halbuAmount) + "원";
			String strSummary4 = "- 위약금 수납 : " + StringUtils.formatNumber(penaltyAmount) + "원";
			String strSummary5 = "- 선불 충전 : " + StringUtils.formatNumber(prepaymentAmount) + "원";
			String strTotal = "총 " + StringUtils.formatNumber(totalAmount) + "원";

			/* 수납요청금액 유형 - 체크표시 */
			ArrayList<String> types = new ArrayList<String>();
			// A type is checked and listed only when its amount is positive; list order follows
			// getFeeTypes.
			for (int i = 0; i < handler.getFeeTypes().size(); i++) {
				FeeType type = (FeeType) handler.getFeeTypes().get(i);

				if (type == FeeType.CURRENT_MONTH && monthlyFeeAmount > 0) {
					drawVMark(pcb, 49, 586);
					types.add(strSummary1);
				} else if (type == FeeType.NON_PAYMENT && unpaidAmount > 0) { 
					drawVMark(pcb, 146, 586);
					types.add(strSummary2);
				} else if (type == FeeType.HALBU && halbuAmount > 0) { 
					drawVMark(pcb, 244, 586);
					types.add(strSummary3);
				} else if (type == FeeType.PENALTY && penaltyAmount > 0) { 
					drawVMark(pcb, 356, 586);
					types.add(strSummary4);
				} else if (type == FeeType.PRE_PAYMENT && prepaymentAmount > 0) { 
					drawVMark(pcb, 468, 586);
					types.add(strSummary5);
				}
			}

			// Slots fill the left column top-down, then the right column.
			int types5X[] = new int[] { 35, 35, 35, 230, 230 };
			int types5Y[] = new int[] { 450, 425, 400, 450, 425 };
			for (int i = 0; i < types.size(); i++) {				
				writeSimpleText(pcb, types.get(i), types5X[i], types5Y[i], 13, 0);
			}

			// The total is printed only when positive.
			if (totalAmount > 0) {
				writeSimpleText(pcb, strTotal, 450, 425, 13, 0);
			}

			/* 수납방법 - 체크표시 */

			if (MobileCarrier.isSkGroup(handler.getCarrier())) { 
				if (handler.getPaymentMethod() == PaymentMethod.CASH) { 
					drawVMark(pcb, 167, 350);
				} else if (handler.getPaymentMethod() == PaymentMethod.CARD) { 
					drawVMark(pcb, 248, 350);
				} else if (handler.getPaymentMethod() == PaymentMethod.SK_GIFT) { 
					drawVMark(pcb, 326, 350);
				} else if (handler.getPaymentMethod() == PaymentMethod.OK_CASHBACK) { 
					drawVMark(pcb, 439, 350);
				}
			} else if		(handler.getCarrier() == MobileCarrier.LG) {
				if (handler.getPaymentMethod() == PaymentMethod.CASH) { 
					drawVMark(pcb, 184, 350);
				} else if (handler.getPaymentMethod() == PaymentMethod.CARD) { 
					drawVMark(pcb, 280, 350);
				} else if (handler.getPaymentMethod() == PaymentMethod.POINT) { 
					drawVMark(pcb, 370, 350);
				}			
			} else {
				if (handler.getPaymentMethod() == PaymentMethod.CASH) { 
					drawVMark(pcb, 254, 350);
				} else if (handler.getPaymentMethod() == PaymentMethod.CARD) { 
					drawVMark(pcb, 370, 350);
				}			
			}
			
			// 카드, 상품권, 캐시백 번호
			if (handler.getPaymentMethod() == PaymentMethod.CARD || handler.getPaymentMethod() == PaymentMethod.SK_GIFT
					|| handler.getPaymentMethod() == PaymentMethod.OK_CASHBACK) {
				int line3Y = 251;

				if (handler.getPaymentMethod() == PaymentMethod.SK_GIFT) {
					writeLine(pcb, handler.getCardNumber1(), 130, line3Y);
				} else if (!StringUtils.isEmpty(handler.getCardNumber1() + handler.getCardNumber2() + handler.getCardNumber3() + handler.getCardNumber4())) {
					writeLine(pcb, handler.getCardNumber1() + "-" + handler.getCardNumber2() + "-" + handler.getCardNumber3() + "-" + handler.getCardNumber4(), 130, line3Y);
				}

				// Gift and cashback write their method label on the line where card payments write
				// the card company.
				if (handler.getPaymentMethod() != PaymentMethod.CARD) {
					int line4Y = 282;
					writeLine(pcb, handler.getPaymentMethod().getLabel(), 130, line4Y);
				}
			}
			// 카드 정보
			if (handler.getPaymentMethod() == PaymentMethod.CARD) {
				int line4Y = 282;
				writeLine(pcb, handler.getCardCompany(), 130, line4Y);

				writeSimpleText(pcb, handler.getExpiryMonth(), 515, 251, 10, 2);
				writeSimpleText(pcb, handler.getExpiryYear(), 544, 251, 10, 2);

				if (handler.getInstallmentMonths() > 0) {					
					// A single instalment is marked as a lump-sum payment with "0" months.
					if (handler.getInstallmentMonths() == 1) {
						drawVMark(pcb, 167, 219);
						writeLine(pcb, "0", 310, 219);
					} else {
						
						drawVMark(pcb, 280, 219);
						writeLine(pcb, "" + handler.getInstallmentMonths(), 310, 219);
					}
				}

				int line5Y = 187;
				writeLine(pcb, handler.getCardHolder(), 130, line5Y);
				writeLine(pcb, handler.getHolderBirthDate(), 410, line5Y);
			}

			if (!StringUtils.isEmpty(handler.getMemo())) {
				drawVMark(pcb, 27, 152);

				writeLine(pcb, handler.getMemo(), 214, 153);
			}

			/* 센터정보 */
			writeSimpleText(pcb, PrefStore.getPref(context, "mName"), 75, 72, 7, 0); // 판매점

			
			writeSimpleText(pcb, PrefStore.getPref(context, "mTelephone"), 64, 48, 7, 0); // 전화번호

			writeSimpleText(pcb, handler.getReceiverName(), 87, 25, 7, 0); // 수납자
		} else if (title.contains("민팃")) {
			// The validity date is the customer date plus 6 months minus 1 day. The day is
			// subtracted before the months are added, so day 1 of month 3 becomes the last day of
			// month 2 and then the same day six months later. Calendar months are zero-based,
			// hence the -1 on the parsed month.
			Calendar cal = Calendar.getInstance();
			cal.set(Integer.parseInt(customer.getYear()), (Integer.parseInt(customer.getMonth()) - 1),
					Integer.parseInt(customer.getDay()));
			cal.add(Calendar.DATE, -1);
			cal.add(Calendar.MONTH, 6);
			String month = (cal.get(Calendar.MONTH) + 1 < 10) ? "0" + (cal.get(Calendar.MONTH) + 1)
					: (cal.get(Calendar.MONTH) + 1) + "";
			String date = (cal.get(Calendar.DATE) < 10) ? "0" + cal.get(Calendar.DATE) : cal.get(Calendar.DATE) + "";
			String validDate = cal.get(Calendar.YEAR) + ". " + month + ". " + date;
			writeSimpleText(pcb, validDate, 548, 816, 10, 2); 

			if (title.contains("중고보상")) {
				writeSimpleText(pcb, validDate, 548, 815, 10, 2); 

				
				String mobileNumber = "";
				if (customer.getPhoneNumber() != null) {
					// The number is formatted for the device's default country and kept only when
					// formatting returns a value.
					if (PhoneNumberUtils.formatNumber(customer.getPhoneNumber(), Locale.getDefault().getCountry()) != null) {
						mobileNumber = PhoneNumberUtils.formatNumber(customer.getPhoneNumber(), Locale.getDefault().getCountry());
					}
				}

				// The FREE font is drawn one point lower.
				int bottomAdj = style.getFont() == ThemeSettings.FontType.FREE ? 1 : 0;
				// An empty field prints a light-gray placeholder instead.
				writeColumnTextColored(pcb, StringUtils.isEmpty(mobileNumber) ? "개통 번호" : mobileNumber, 48, 138, 99 - bottomAdj, 86, 9, 1,
						StringUtils.isEmpty(mobileNumber) ? BaseColor.LIGHT_GRAY : BaseColor.BLACK);
				
				writeColumnTextColored(pcb, StringUtils.isEmpty(customer.getSellerName()) ? "판매자명" : customer.getSellerName(), 190, 290, 99 - bottomAdj, 86, 9, 1, 
						StringUtils.isEmpty(customer.getSellerName()) ? BaseColor.LIGHT_GRAY : BaseColor.BLACK);
				

				if (title.contains("보상 안내")) {
					writeSimpleText(pcb, formatAmount(contract.getTradeInAmount()), 140, 72, 10, 1); 
				}

				writeSimpleText(pcb, customer.getYear(), 100, 15, 10, 2); 
				writeSimpleText(pcb, customer.getMonth(), 160, 15, 10, 2); 
				writeSimpleText(pcb, customer.getDay(), 220, 15, 10, 2); 
			}
		}

	}
}
