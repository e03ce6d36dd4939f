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
import java.text.SimpleDateFormat;
import java.util.Date;
import app.plan2.DualNumberData;
import app.plan2.Enrollment;
import app.plan2.PremiumPlan;
import app.plan2.RentalPlan;
import app.plan2.SubscribeType;
import payment.ContractType;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan.AddonPlan;
import app.plan.PlanSelection;
import app.plan.SharedDataPlan;
import app.plan2.Plan;
import com.itextpdf.text.Element;
import app.util.TextUtil;
import app.plan2.OrderForm;
import app.plan2.PlanDetail2;
import app.plan2.Plan3;
import app.plan2.SimPlan;
import app.plan2.Subscription2;
import billing.Category;
import java.text.DateFormat;

/**
 * Fills the contract and receipt PDF pages for one customer. loadPlanData derives every figure
 * once, in the constructor.
 */
/**
 * Fills the fixed coordinates of pre-printed contract form pages. The fields hold amounts, names
 * and flags for one contract. In the code shown, renderPage only reads them and never assigns
 * them, so every form branch sees the same values.
 */
/**
 * Overlays contract and customer values onto pre-printed form pages through PageEditor's drawing
 * helpers. Every coordinate is a point position on one specific form, so a layout change in a form
 * needs matching changes here. drawSheet reads these fields and assigns none of them.
 */
/**
 * Fills carrier contract forms page by page on top of a pre-printed PDF. All amounts and texts are
 * read from the fields, so they must be set before a section is drawn. Text fields tested with
 * contains must not be null on the branches that read them.
 */
/**
 * Overlays contract values onto carrier form pages. The fields hold one contract's amounts, names
 * and flags, and are read while each page is drawn.
 */
public class ContractDocument extends PageEditor {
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

	private int installmentMonths;
	private int planAmount;
	private int conversionDiscount;
	private int monthlyDiscount;
	private int extraSubsidy;
	
	private String productName;
	private int devicePrice;
	private String dataAllowance;
	private String voiceAllowance;	
	private String messageAllowance;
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
	private int parkAmount;
	
	private int monthlyPrincipal;
	private int extraDiscountB;
	private int remainingDiscount;

	private int displayAmountA;
	private int displayAmountB;
	private int installmentCount;
	
	private String contractOption;
	private String bundleDiscount;//결합할인
	private int cardDiscount;
	private PlanBase benefitInfo;
	
	private int cardDiscountTotal;
	
	private String carrierNotice;
	private int deviceDiscount;

	private ContractForm receipt;
	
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
				customer.getCurrentCarrier() == MobileCarrier.KT || customer.getCurrentCarrier() == MobileCarrier.LG);

	}	

	
	private void drawDiscountBlock(PdfContentByte pcb, String caption, 
	        PhonePlan plan, int boxX, int boxWidth, int rowHeight, int y, int lineIdx, 
	        boolean showRate, boolean showCombo, boolean showSub, boolean showHs,
	        boolean showInst) throws DocumentException, IOException {
	    
	    boolean hasRate = showRate && !StringUtils.isEmpty(plan.getCategoryName());
	    boolean hasCombo = showCombo && !StringUtils.isEmpty(bundleDiscount);
	    boolean hasHs = showHs && parkAmount > 0; 
	    boolean hasSub = showSub && plan.calcTotalItemDiscount(false) > 0;
	    
		boolean hasInst = showInst && plan.hasInstallments() && plan.getInstallmentCount() > 0;
	    
	    // Nothing is drawn when no enabled discount has content.
	    if (!(hasRate || hasCombo || hasInst || hasHs || hasSub)) return;
	    
	    // 각 할인 항목별 텍스트 준비
	    String rateTxt = "";
	    if(hasRate)
	    	rateTxt = "※복지할인(" + plan.getCategoryName() + ") 적용";
	    
	    String comboTxt = "";
	    if(hasCombo)
	    	comboTxt = "※결합할인(" + bundleDiscount + ") 적용";
	    
	    String hsTxt = "";

		String subTxt = "";
		if(hasSub) {
			StringBuilder items = new StringBuilder();
			for (PromotionItem it : plan.getPlanItems()) {
				// Only promotions for this plan's category or common ones, with a positive
				// discount, are listed.
				if ((it.appliesTo(plan.getDiscountMode().toString()) || it.isCommon()) && it.getDiscount() > 0) {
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
			if (plan.getInstallments() != null) {
				for (int i = 0; i < plan.getInstallments().length; i++) {
					if (plan.getInstallments()[i].getCount() > 0) {
						// The buffer already holds the "※" prefix, so a separator is needed only
						// once it is longer than one character.
						if (items.length() > 1) items.append(", ");
						items.append(plan.getInstallments()[i].getSubscription().getTitle());
						items.append(" 요금할인 ");
						// The amount shown is count times unit amount, e.g. 3 × 5,000 = 15,000.
						items.append(formatAmount(plan.getInstallments()[i].getCount() * plan.getInstallments()[i].getSubscription().getMonthlyFee()));
						items.append("원");
					}
				}
			}
			instTxt2 =  items.toString() + " 할인 적용";
		}

		if (hasHs) {
			StringBuilder items = new StringBuilder();
			if (customer.getCurrentCarrier() == MobileCarrier.SKT) {
				items.append("※T모아 쿠폰 ");
			} else {
				items.append("※포인트파크 ");
			}
			items.append(formatAmount(parkAmount));
			items.append("원 할인 적용 / ");
			items.append(customer.getCurrentCarrier() == MobileCarrier.SKT ? "쿠폰 번호" : "할인권");
			items.append(" : ");
			if(plan.getFreeItems()!= null) {
                 for (int i = 0; i < plan.getFreeItems().size(); i++) {
                     if (i > 0) items.append(", ");
                     items.append(plan.getFreeItems().get(i));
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
				if( str.endsWith(".0")) {
					str = str.substring(0, str.lastIndexOf(".0"));
				}
				builder = new StringBuilder(str);
				return builder.toString();
			} else if (dataSize.contains("GB")) {
				return dataSize.replace("GB", "");
			}
		} else {
			if (dataSize.contains("GB")) {
				// GB is converted to MB and formatted as an amount, e.g. 2.5GB gives 2,560.
				return formatAmount(Math.round(StringUtils.parseNumber(dataSize) * 1024));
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
		contract = new PhonePlan(customer.getInfo3());

		// The payment type is cleared while its point or cash amount survives. The amount is read
		// before the type is reset and written back afterwards.
		if (!customer.isInfoEnabled() && contract.getDevicePrice() > 0 && contract.hasDiscountBase()) {
			PaymentType paymentType = contract.getPaymentType();
			
			int pointAmount = 0;
			int cashAmount = 0;
			if (paymentType == PaymentType.POINT) {
				pointAmount = contract.calcPointAmount();
			} else if (paymentType == PaymentType.CASH) {
				cashAmount = contract.getCashAmount();
			}

			// 결제유형을 해제하고 기존 포인트/현금 금액만 다시 설정
			contract.setDiscountType(PaymentType.NONE);
			if (paymentType == PaymentType.POINT) {
				contract.setPointAmount(pointAmount);
			} else if (paymentType == PaymentType.CASH) {
				contract.setCashAmount(cashAmount);
			}

			// A plan with no instalment months here defaults to 24.
			if (contract.getContractMonths() == 0) {
				contract.setContractMonths(24);
			}
		}

		hasDepositWaiver = contract.getDeviceSerial().contains("미구매");
		
		if (hasDepositWaiver && devicePrice == 0) {
			contract.setContractMonths(0);
			contract.setDevicePrice(0);
		}

		productName = contract.getDeviceName();
		devicePrice = contract.getDevicePrice();
		installmentMonths = contract.getContractMonths();
		contractMonths = contract.getContractMonths();
		
		dataAllowance = formatDataSize(customer.getCurrentCarrier(), contract.getDataText());
		voiceAllowance = formatPriceText(customer.getCurrentCarrier(), contract.getVoiceText(), false);

		int priceValue = StringUtils.parseAmount(contract.getMessageText());
		messageAllowance = priceValue == -1 ? "무제한" : formatAmount(priceValue);

		
		// Subsidy overrides for long-term upgrades are set on a separate PhonePlan built from
		// contract, not on contract.
		PhonePlan duanContract = new PhonePlan(contract);
		if( contract.isFlagged() ) {
			duanContract.setDiscountMode(SubsidyType.GONGSI);
			duanContract.setExtraDiscount(0);
		}
		
		conversionDiscount = duanContract.calcConversionDiscount(true, false);
		planAmount = duanContract.getPlanAmount(true);
		// A period of 18 is replaced by -1 with a zero amount; formatAmount prints -1 as the fixed
		// "확인불가" label instead of a number.
		if (conversionDiscount == 18) {
			conversionDiscount = -1;
			planAmount = 0;
		}
		
		PhonePlan lineContract = new PhonePlan(contract);
		
		if (contract.isChoicePlan()) {
			lineContract.setDiscountMode(SubsidyType.CHOICE);
		}
		
		// A contract period of 0 is treated as 24 months for the monthly discount.
		if (contract.getContractPeriod() == 0) {
			lineContract.setContractPeriod(24);
		}
		
		monthlyDiscount = lineContract.getBaseDiscount(true);
		changePlanSubsidy = contract.calcActivePrice(contract.isGongsi(), false);
		extraSubsidy = contract.calcExtraAmount();
		if (changePlanSubsidy == 18) {
			changePlanSubsidy = -1;
			extraSubsidy = 0;
		}
		addAmount = contract.calcPointAmount();
		parkAmount = contract.getParkAmount();
		cashDiscount = contract.getCashAmount() + (customer.isInfoActive() ? contract.getDataQuotaUsed() : 0);
		cardDiscount = contract.calcTotalItemDiscount(true);
		
		bonusAmount = contract.getBaseDiscount(true);

		priceWithOption = contract.calcConversionDiscount(contract.usesPrimaryPrice(), contract.getBenefitFlag());

		cashbackAmount = contract.getCardDiscount(contract.getBenefitFlag());
		conversionSupport = priceWithOption;
		conversionSupportExtra = cashbackAmount;
		
		/* 금액계산 초기화 */
		
		PriceCalculator prices = new PriceCalculator(customer.getCurrentCarrier(), contract.getDiscountMode(), contract, customer.isInfoEnabled(), false, customer.isInfoActive());
		
		if (installmentMonths == 0) {
			deviceDiscount = 0;
		} else {
			deviceDiscount = prices.getDeviceDiscount();

			// 원단위 절삭
			deviceDiscount = (int) (Math.floor(deviceDiscount / 10f) * 10);
		}
		
		
		if (contract.hasInstallments() && customer.getCurrentCarrier() == MobileCarrier.LG) {
			// 원단위 절삭
			extraDiscountB = prices.getInstallmentDiscount();
			extraDiscountB = (int) (Math.floor(extraDiscountB / 10f) * 10);
		}
		
		try {
			
			if (installmentMonths == 0) {
				installmentCount = 0;
				monthlyPrincipal = 0;
			} else {
				installmentCount = prices.getInstallmentTotal();

				// Integer division gives the monthly share of the instalment total, e.g. 1,000,000
				// over 24 months gives 41,666. installmentMonths is non-zero on this path.
				monthlyPrincipal = installmentCount / installmentMonths;
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();

			installmentCount = 0;
			monthlyPrincipal = 0;
		}
		
		// A zero instalment total, including one set by the catch above, also clears the month
		// count, so later output treats it as no instalment.
		if (installmentCount == 0) {
			installmentMonths = 0;
		}
		
		monthlyPrincipal = (int) Math.round(monthlyPrincipal / 1.0);
		remainingDiscount =  deviceDiscount - monthlyPrincipal;
		
		try {
			fee = prices.getFee();
		} catch (Exception ex) {
			fee = 0;
		}
		
		// This is true only with no instalment months and point or cash payment. The type may
		// already have been reset to NONE above.
		hasExtraBenefit = contract.getContractMonths() == 0 && (contract.getPaymentType() == PaymentType.POINT || contract.getPaymentType() == PaymentType.CASH);

		if (contract.isNewPlan()) {
			planName = contract.getPlanName() + "(" + contract.getVoiceText() + "+" + contract.getMessageText() + "+" + contract.getDataText() + ")";
		} else {
			planName = contract.getPlanName();
		}
		
		dataCharge = contract.getPlanPrice(true);
		addonFee = contract.calcAddonFee(true);
		addonAmount = contract.calcNetFee(true, true, false, 
				true, true, true, 
				true, true, true);
		

		deviceType = contract.getDeviceType();
		// Display amounts never go below zero.
		displayAmountA = Math.max(0,deviceDiscount+ addonAmount);
		displayAmountB =  Math.max(0,extraDiscountB+addonAmount);

		/* Cut off the last parenthesized text */
		bundleDiscount = contract.getFullDescription();
		if(bundleDiscount.contains("(")){
			// Removes the last parenthesised segment, e.g. "A(B)(C)" becomes "A(B)".
			String removeText = bundleDiscount.substring(bundleDiscount.lastIndexOf("("), bundleDiscount.lastIndexOf(")")+1);
			bundleDiscount = bundleDiscount.replace(removeText, "");
		}

		contractOption = contract.getDeviceDetail();
		addonServices = contract.getSelectedItems();
		dateText = contract.getFootnote();
		// Keeps the text before the first "원", e.g. "3,000원 지원" gives "3,000". Without "원" the
		// value is "0".
		carrierNotice = contract.getNotice().contains("원") ? contract.getNotice().substring(0, contract.getNotice().indexOf("원")) : "0";
		groupName = contract.getPlanGroup();
		benefitInfo = contract.getOptionPlan();

		// Long-term upgrades under 24 months only set the 18-month figure; the other subsidy
		// fields keep their defaults.
		if (contract.isFlagged() && contract.getContractPeriod() < 24) {
			
			if (contract.isGongsi()) {
				baseDiscount = (new FeeSummary(customer.getInfo3())).totalFor(contract.isGongsi(), 18);
			}			
		} else {
			FeeSummary fee = new FeeSummary(customer.getInfo3());
			subsidyMin = fee.getLowFee12();
			subsidyMax = fee.getHighFee12();
			
			subsidyA = fee.getBasicFee12();
			subsidyB = fee.getMidFee12();
			
			baseCharge = fee.totalFor(contract.isGongsi(), 12);// 기준12개월
			baseDiscount = fee.totalFor(contract.isGongsi(), 18);// 기준18개월
		}
		
		cardDiscountTotal = customer.isInfoEnabled() ? customer.getInfo3().calcCardAmount() : 0;
	}
	
	
	private void drawPageByTitle(String title, PdfContentByte pcb, int lineIdx) throws DocumentException, IOException {
		// 수납 요청서
		if (title.contains("수납 요청서")) {
			// The receipt page needs a payment form; without one it is left blank.
			if (receipt == null) {
				return;
			}

			int line1Y = 701;
			writeLine(pcb, receipt.getName(), 110, line1Y);
			writeLine(pcb, receipt.getPhone(), 390, line1Y);

			int line2Y = 665;
			writeLine(pcb, receipt.getCompany(), 120, line2Y);

			/* 수납요청금액 체크 전 처리 */
			int monthlyFeeAmount = (receipt.getAmount1() != null) ? receipt.getAmount1() : 0; // 당월항목
			int unpaidAmount = (receipt.getAmount2() != null) ? receipt.getAmount2() : 0; // 미납금액
			int halbuAmount = (receipt.getAmount3() != null) ? receipt.getAmount3() : 0; // 할부금액
			int penaltyAmount = (receipt.getAmount4() != null) ? receipt.getAmount4() : 0; // 위약금수납금액
			int prepaymentAmount = (receipt.getAmount5() != null) ? receipt.getAmount5() : 0; // 선불충전금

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
			for (int i = 0; i < receipt.getFees().size(); i++) {
				FeeType type = receipt.getFees().get(i);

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

			if (MobileCarrier.isSkGroup(receipt.getTelecom())) { 
				if (receipt.getPaymentMethod() == PaymentMethod.CASH) { 
					drawVMark(pcb, 167, 350);
				} else if (receipt.getPaymentMethod() == PaymentMethod.CARD) { 
					drawVMark(pcb, 248, 350);
				} else if (receipt.getPaymentMethod() == PaymentMethod.SK_GIFT) { 
					drawVMark(pcb, 326, 350);
				} else if (receipt.getPaymentMethod() == PaymentMethod.OK_CASHBACK) { 
					drawVMark(pcb, 439, 350);
				}
			} else if		(receipt.getTelecom() == MobileCarrier.LG) {
				if (receipt.getPaymentMethod() == PaymentMethod.CASH) { 
					drawVMark(pcb, 184, 350);
				} else if (receipt.getPaymentMethod() == PaymentMethod.CARD) { 
					drawVMark(pcb, 280, 350);
				} else if (receipt.getPaymentMethod() == PaymentMethod.POINT) { 
					drawVMark(pcb, 370, 350);
				}			
			} else {
				if (receipt.getPaymentMethod() == PaymentMethod.CASH) { 
					drawVMark(pcb, 254, 350);
				} else if (receipt.getPaymentMethod() == PaymentMethod.CARD) { 
					drawVMark(pcb, 370, 350);
				}			
			}
			
			// 카드, 상품권, 캐시백 번호
			if (receipt.getPaymentMethod() == PaymentMethod.CARD || receipt.getPaymentMethod() == PaymentMethod.SK_GIFT
					|| receipt.getPaymentMethod() == PaymentMethod.OK_CASHBACK) {
				int line3Y = 251;

				if (receipt.getPaymentMethod() == PaymentMethod.SK_GIFT) {
					writeLine(pcb, receipt.getCashNum1(), 130, line3Y);
				} else if (!StringUtils.isEmpty(receipt.getCashNum1() + receipt.getCashNum2() + receipt.getCashNum3() + receipt.getCashNum4())) {
					writeLine(pcb, receipt.getCashNum1() + "-" + receipt.getCashNum2() + "-" + receipt.getCashNum3() + "-" + receipt.getCashNum4(), 130, line3Y);
				}

				// Gift and cashback write their method label on the line where card payments write
				// the card company.
				if (receipt.getPaymentMethod() != PaymentMethod.CARD) {
					int line4Y = 282;
					writeLine(pcb, receipt.getPaymentMethod().getTitle(), 130, line4Y);
				}
			}
			// 카드 정보
			if (receipt.getPaymentMethod() == PaymentMethod.CARD) {
				int line4Y = 282;
				writeLine(pcb, receipt.getCardNum1(), 130, line4Y);

				writeSimpleText(pcb, receipt.getExpiryMonth(), 515, 251, 10, 2);
				writeSimpleText(pcb, receipt.getExpiryYear(), 544, 251, 10, 2);

				if (receipt.getInstallment() > 0) {					
					// A single instalment is marked as a lump-sum payment with "0" months.
					if (receipt.getInstallment() == 1) {
						drawVMark(pcb, 167, 219);
						writeLine(pcb, "0", 310, 219);
					} else {
						
						drawVMark(pcb, 280, 219);
						writeLine(pcb, "" + receipt.getInstallment(), 310, 219);
					}
				}

				int line5Y = 187;
				writeLine(pcb, receipt.getCardNum3(), 130, line5Y);
				writeLine(pcb, receipt.getCardNum2(), 410, line5Y);
			}

			if (!StringUtils.isEmpty(receipt.getMemo())) {
				drawVMark(pcb, 27, 152);

				writeLine(pcb, receipt.getMemo(), 214, 153);
			}

			/* 센터정보 */
			writeSimpleText(pcb, PrefStore.getPref(context, "mName"), 75, 72, 7, 0); // 판매점

			
			writeSimpleText(pcb, PrefStore.getPref(context, "mTelephone"), 64, 48, 7, 0); // 전화번호

			writeSimpleText(pcb, receipt.getReceiverName(), 87, 25, 7, 0); // 수납자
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
				
				writeColumnTextColored(pcb, StringUtils.isEmpty(customer.getLabel()) ? "판매자명" : customer.getLabel(), 190, 290, 99 - bottomAdj, 86, 9, 1, 
						StringUtils.isEmpty(customer.getLabel()) ? BaseColor.LIGHT_GRAY : BaseColor.BLACK);
				

				if (title.contains("보상 안내")) {
					writeSimpleText(pcb, formatAmount(contract.getDataQuotaUsed()), 140, 72, 10, 1); 
				}

				writeSimpleText(pcb, customer.getYear(), 100, 15, 10, 2); 
				writeSimpleText(pcb, customer.getMonth(), 160, 15, 10, 2); 
				writeSimpleText(pcb, customer.getDay(), 220, 15, 10, 2); 
			}
		}

	}

    /**
     * The contract and its subscriptions, promotions, subsidy and payment details. Most form
     * branches dereference it without a null check, so it must be set before any page is rendered.
     */
    private PhonePlan contract;
    private PlanBase plan;
    /**
     * A free-text plan category. The service-application branch matches it only by substring, so
     * its wording decides which boxes get checked.
     */
    private String planCategory;

    // Fills in the form page chosen by the document title; index is the page number within that form.
    private void renderPage(String discountHtml, PdfContentByte canvas, int index)
            throws DocumentException, IOException {
        // Forms are picked by substring tests on the title, and the first matching branch wins. A
        // title that fits two conditions is filled only by the earlier one, so adding or
        // reordering branches can silently reroute an existing form. Titles containing "구독" are
        // kept out of this branch and the first standard-guidance branch so they reach the
        // subscription branches further down.
        if (discountHtml.contains("서비스") && discountHtml.contains("신청") && !discountHtml.contains("구독")) {
            // Only the first page of this form receives data. Any other index leaves the page
            // unchanged.
            if (index == 0) {
                writeSimpleText(canvas, customer.getSubscriberName(), 395, 791, 7, 0);
                if (discountHtml.contains("성인")) {
                    drawVMark(canvas, 504, 772);
                } else if (discountHtml.contains("청소년")) {
                    drawVMark(canvas, 504, 764);
                }
                // NEW and MNP share one checkbox on this form and CHANGE has its own. Any other
                // subscribe type leaves both boxes empty.
                if (customer.getInfoStatus() == SubscribeType.NEW || customer.getInfoStatus() == SubscribeType.MNP) {
                    drawVMark(canvas, 363, 772);
                } else if (customer.getInfoStatus() == SubscribeType.CHANGE) {
                    drawVMark(canvas, 363, 764);
                }
                // A null or empty category skips the whole plan-type block. It also skips the
                // option marks and the bottom category mark below.
                if (!StringUtils.isEmpty(planCategory)) {
                    // The keyword order sets priority. A category containing "총액" never reaches
                    // the "프리미엄 싱글" or "무선" tests, even if it also contains those words.
                    if (planCategory.contains("총액")) {
                        if (planCategory.contains("케이블")) {
                            drawVMark(canvas, 304, 717);
                            writeSimpleText(canvas, planCategory, 328, 716, 7, 0);
                            if (plan instanceof AddonPlan) {
                                // Only the first device of a cable plan is printed. A null first
                                // entry leaves the device name blank, but the category text is
                                // still written.
                                Plan device = ((AddonPlan) plan).getAddons()[0];
                                if (device != null) {
                                    writeSimpleText(canvas, device.getName(), 481, 716, 8, 0);
                                }
                            }
                        } else {
                            drawVMark(canvas, 187, 729);
                            // This cast assumes that a "총액" category without "케이블" always comes
                            // with a ServicePlan. Any other plan type throws ClassCastException
                            // here.
                            SelectionMode mode = ((ServicePlan) plan).getEffectivePlanType(true);
                            if (mode == SelectionMode.ALL) {
                                drawVMark(canvas, 219, 729);
                            } else if (mode == SelectionMode.CHOICE) {
                                drawVMark(canvas, 240, 729);
                            } else if (mode == SelectionMode.PREMIUM) {
                                drawVMark(canvas, 266, 729);
                                drawVMark(canvas, 304, 718);
                                // Only the PREMIUM mode writes this text into the free-text slot
                                // that the cable branch above also uses.
                                writeSimpleText(canvas, ((ServicePlan) plan).hasFiveG() ? "모바일" : "인터넷", 328, 716, 7, 0);
                                // The extra addon box is checked only when the plan has at least
                                // one addon.
                                if (((ServicePlan) plan).countAddons() > 0) {
                                    drawVMark(canvas, 311, 729);
                                }
                            }
                        }
                        // Both the "총액" branch and the "프리미엄 싱글" branch check this same box. The
                        // "무선" and fallback branches do not.
                        drawVMark(canvas, 150, 700);
                    } else if (planCategory.contains("프리미엄") && planCategory.contains("싱글")) {
                        drawVMark(canvas, 346, 729);
                        drawVMark(canvas, 150, 700);
                    } else if (planCategory.contains("무선")) {
                        drawVMark(canvas, 394, 729);
                        if (planCategory.contains("가족")) {
                            drawVMark(canvas, 425, 729);
                        } else if (planCategory.contains("Y끼리")) {
                            drawVMark(canvas, 450, 729);
                        } else if (planCategory.contains("친구")) {
                            drawVMark(canvas, 469, 729);
                        }
                    } else {
                        // Any category that fits none of the known keywords gets the generic box,
                        // and its raw text is written next to it.
                        drawVMark(canvas, 304, 717);
                        writeSimpleText(canvas, planCategory, 328, 716, 7, 0);
                    }
                }
                if (!StringUtils.isEmpty(planCategory)) {
                    if (!planCategory.contains("뭉치면")) {
                        // There are five option rows, one y coordinate per option index 0–4. The
                        // loop bound and the plan's option indexes must stay in step with this
                        // array.
                        int[] markY = {701, 687, 675, 664, 653};
                        for (int i = 0; i < 5; i++) {
                            // For TYPE_NORMAL the loop marks at most row 0. It does so only when
                            // the category contains both "프리미엄" and "싱글결합". Every other normal
                            // category marks nothing.
                            if (PlanType.findByName(planCategory) == PlanType.TYPE_NORMAL) {
                                if (!planCategory.contains("프리미엄") || !planCategory.contains("싱글결합") || i != 0) {
                                    continue;
                                }
                            } else {
                                // Options with a null object or an empty name are skipped before
                                // the mode test. So a selected index whose option has no name gets
                                // no mark.
                                if (plan == null || plan.getItem(i) == null || StringUtils.isEmpty(plan.getItem(i).getTitle())) {
                                    continue;
                                }
                                SelectionMode mode;
                                // A ServicePlan's mode is resolved, while any other plan uses its
                                // stored mode. Both feed the same test below.
                                if (plan instanceof ServicePlan) {
                                    mode = ((ServicePlan) plan).getEffectivePlanType(true);
                                } else {
                                    mode = plan.getDiscountType();
                                }
                                // CHOICE marks only the selected index, PREMIUM marks only row 0,
                                // and any other mode marks nothing. Example: CHOICE with selected
                                // index 2 checks only the row at y 675.
                                if (mode == SelectionMode.CHOICE ? plan.getSelectedIndex() != i : mode != SelectionMode.PREMIUM || i != 0) {
                                    continue;
                                }
                            }
                            drawVMark(canvas, 362, markY[i]);
                        }
                    }
                    // This bottom mark is written for every non-empty category, including "뭉치면"
                    // ones that skipped the option rows.
                    if (planCategory.contains("무선")) {
                        drawVMark(canvas, 178, 642);
                    } else {
                        drawVMark(canvas, 150, 642);
                    }
                }
                // Welfare boxes are filled only on titles without "결합", even if the contract
                // carries a welfare type.
                if (!discountHtml.contains("결합")) {
                    String welfare = contract.getCategoryName();
                    if (!StringUtils.isEmpty(welfare)) {
                        // At most one welfare box is checked, and the first matching keyword wins.
                        // The first two tests exclude "단체" variants, which then fall through to
                        // the later tests or to no mark.
                        if (welfare.contains("장애") && !welfare.contains("단체")) {
                            drawVMark(canvas, 145, 529);
                        } else if (welfare.contains("유공자") && !welfare.contains("단체")) {
                            drawVMark(canvas, 192, 529);
                        } else if (welfare.contains("생계") || welfare.contains("의료")) {
                            drawVMark(canvas, 243, 529);
                        } else if (welfare.contains("주거") || welfare.contains("교육")) {
                            drawVMark(canvas, 294, 529);
                        } else if (welfare.contains("차상위")) {
                            drawVMark(canvas, 345, 529);
                        } else if (welfare.contains("기초") && welfare.contains("연금")) {
                            drawVMark(canvas, 396, 529);
                        }
                    }
                }
                // Signature date, written from the customer's year, month and day strings as they
                // are.
                writeSimpleText(canvas, customer.getYear(), 96, 74, 7, 2);
                writeSimpleText(canvas, customer.getMonth(), 123, 74, 7, 2);
                writeSimpleText(canvas, customer.getDay(), 154, 74, 7, 2);
                writeSimpleText(canvas, customer.getContactNumber(), 67, 62, 7, 0);
            }
        } else {
            // Adult wireless application form, filled on the first page only.
            if (discountHtml.contains("성인") && discountHtml.contains("무선") && discountHtml.contains("신청")) {
                if (index == 0) {
                    // The discount block is drawn first, in the area given by these bounds, before
                    // the single-line notices written above the customer fields.
                    drawDiscounts(canvas, discountHtml, this.contract, 41, 500, 849, 808, 0);
                    if (priceWithOption > 0) {
                        // The notice shows the sum of the two amounts. Example: priceWithOption
                        // 300000 and cashbackAmount 50000 print 350000, formatted by formatAmount.
                        // No notice is written when priceWithOption is zero or negative, even if
                        // cashbackAmount is positive.
                        writeSimpleText(canvas,"※ 전환지원금 " + formatAmount(priceWithOption + cashbackAmount)+"원 할인 적용",235,805,10,0);
                    }
                    String pname = "";
                    StringBuilder nameBuilder=new StringBuilder();
                    // The unpurchased case takes precedence, and subscription text is added only
                    // when that case does not apply. " 개통" is appended only when the activation
                    // note lacks it, so the word is never doubled.
                    if(contract.getDeviceSerial().contains("미구매")) {
                        nameBuilder.append(contract.getDeviceDetail());
                        if(!contract.getDeviceDetail().contains("개통"))
                            nameBuilder.append(" 개통");
                    }
                    else if(contract.isRental() && contract.getRentalInfo()!=null){
                        nameBuilder.append(contract.getRentalName());
                        nameBuilder.append(" 적용");
                    }
                    // The membership label is added only when a membership fee is charged. The ",
                    // " separator goes in only when earlier text exists.
                    if(contract.getPhoneCount()>0){
                        if(nameBuilder.length()>0){
                            nameBuilder.append(", ");
                        }
                        nameBuilder.append(DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()));
                        nameBuilder.append("(멤버십) 가입");
                    }
                    // The "※" line is written only when at least one part was collected, so no
                    // lone marker is printed.
                    if(nameBuilder.length()>0){
                        String str="※ "+nameBuilder.toString();
                        writeSimpleText(canvas,str,235,792,10,0);
                    }

                    int endx;
                    writeSimpleText(canvas, customer.getSubscriberName(), 273, 757, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 347, 757, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 405, 757, 8, 1);
                    // Unlike the service-application form, NEW and MNP have separate boxes here,
                    // and CHANGE gets no box.
                    if (SubscribeType.NEW == customer.getInfoStatus()) {
                        drawVMark(canvas, 436, 762);
                    } else if (SubscribeType.MNP == customer.getInfoStatus()) {
                        drawVMark(canvas, 461, 762);
                    }
                    // The same postpone-subscription test decides whether a subscription discount
                    // total is printed further down.
                    if(contract.isRental() && contract.getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        drawVMark(canvas, 514, 756);
                    }
                    style.getSize();
                    // The BIG size is used only in the end-x choice below, where it is compared
                    // with the theme size.
                    ThemeSettings.SizeType size = ThemeSettings.SizeType.BIG;
                    // The model text is the product name, followed by the label in parentheses
                    // when a label exists. Example: product "X" with label "Y" prints "X(Y)".
                    // Without a label, only "X" is printed.
                    StringBuilder modelNo=new StringBuilder(productName);
                    String label = customer.getLabel();
                    if (!StringUtils.isEmpty(label)) {
                        modelNo.append("(");
                        modelNo.append(label);
                        modelNo.append(")");
                    }
                    pname = modelNo.toString();

                    writeTextAligned(canvas, pname, 140, 232, 742, 704, 8, 0, 4);

                    writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 270, 734, 8, 0);
                    writeSimpleText(canvas, dataAllowance, 227, 718, 6, 2);
                    writeSimpleText(canvas, voiceAllowance, 278, 718, 6, 2);
                    writeSimpleText(canvas, messageAllowance, 329, 718, 6, 2);
                    writeSimpleText(canvas, planName, 180, 706, 6, 0);
                    // This cell shows monthlyDiscount times 24. Example: 3000 prints 72000.
                    writeSimpleText(canvas, formatAmount(monthlyDiscount * 24), 436, 712, 8, 2);
                    writeSimpleText(canvas, formatAmount(conversionDiscount + planAmount), 533, 712, 8, 2);
                    // Subsidy boxes: none when the subsidy type is NONE. A public subsidy gets its
                    // pair of marks only without a deposit waiver. Otherwise the selective pair is
                    // marked only when selective months are above zero.
                    if (this.contract.getDiscountMode() != SubsidyType.NONE) {
                        if (this.contract.isGongsi()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 455, 736);
                                drawVMark(canvas, 400, 690);
                            }
                        } else {
                            if (this.contract.getContractPeriod() > 0) {
                                drawVMark(canvas, 345, 736);
                                drawVMark(canvas, 345, 690);
                            }
                        }
                    }
                    // The extra-benefit box wins over the installment boxes. Without an extra
                    // benefit, the box depends on whether baseFee or addAmount is positive. When
                    // neither the flag nor installments apply, no box is checked.
                    if (hasExtraBenefit || installmentCount > 0) {
                        if (hasExtraBenefit) {
                            drawVMark(canvas, 280, 672);
                        } else {
                            if (baseFee > 0 || addAmount > 0) {
                                drawVMark(canvas, 358, 672);
                            } else {
                                drawVMark(canvas, 319, 672);
                            }
                        }
                    }
                    writeSimpleText(canvas, formatAmount(devicePrice), 143, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy), 208, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(extraSubsidy), 270, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(priceWithOption), 335, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(cashbackAmount), 425, 642, 8, 2);
                    // The total stays zero unless the contract has a postpone-type subscription,
                    // and in that case it is the subscription discount.
                    int total=0;
                    if(this.contract.isRental() && this.contract.getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        total=contract.sumItemValues();
                    }
                    writeSimpleText(canvas, formatAmount(total), 532, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(parkAmount), 162, 618, 8, 2);
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount) + " / " + formatAmount(cardDiscountTotal), 248, 618, 8, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 332, 618, 8, 2);
                    writeSimpleText(canvas, installmentMonths + "", 388, 630, 7, 1);
                    // With an extra benefit or no installments, both discount cells show "0"
                    // instead of monthlyPrincipal and deviceDiscount.
                    if (hasExtraBenefit || installmentCount == 0) {
                        writeSimpleText(canvas, "0", 418, 595, 9, 1);
                        writeSimpleText(canvas, "0", 532, 595, 9, 2);
                    } else {
                        writeSimpleText(canvas, formatAmount(monthlyPrincipal), 418, 595, 9, 1);
                        writeSimpleText(canvas, formatAmount(deviceDiscount), 532, 595, 9, 2);
                    }
                    // Only a public subsidy prints the sum of changePlanSubsidy and extraSubsidy
                    // here. Example: 100000 and 20000 print 120000. Every other case prints "0".
                    if (this.contract.isGongsi()) {
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy + extraSubsidy), 181, 607, 6, 1);
                    } else {
                        writeSimpleText(canvas, "0", 181, 607, 6, 1);
                    }
                    writeSimpleText(canvas, installmentMonths + "", 134, 594, 6, 1);
                    writeSimpleText(canvas, formatAmount(fee), 225, 594, 6, 1);
                    // A selective discount with zero months marks the plan name as having no
                    // commitment period.
                    boolean noContract = contract.isChoicePlan() && contract.getContractPeriod() == 0;
                    writeSimpleText(canvas, planName + (noContract ? "(무약정)" : ""), 162, 484, 7, 0);
                    writeSimpleText(canvas, contractOption, 162, 465, 7, 0);

                    String addrStr = "";
                    String extend = customer.getSummary();
                    // getSummary() must not be null here, because its length is read. The "Y군인"
                    // prefix is joined to the summary with ", " only when the summary is
                    // non-empty.
                    if (contract.hasItemContaining("Y군인"))
                        addrStr = "Y군인 요금할인" + (extend.length() > 0 ? ", " + extend : "");
                    else
                        addrStr = extend;
                    // Text longer than 20 characters drops from font 7 to 6 so that it fits the
                    // box.
                    writeText(canvas, addrStr, 408, 545, 512, 463, addrStr.length() > 20 ? 6 : 7, 0);
                    // The discount amount depends on the raw summary, not on addrStr. A contract
                    // with only the "Y군인" prefix prints the text but no amount.
                    if (!StringUtils.isEmpty(customer.getSummary())) {
                        writeSimpleText(canvas, formatAmount(contract.getSelectedTotal()), 468, 467, 7, 2);
                    }
                    // The end x of the address box depends on the theme. For SMALL it is 439, or
                    // 437 with the FREE font. For other sizes it is 437 only for FREE with BIG,
                    // and 440 otherwise.
                    if (style.getSize() == ThemeSettings.SizeType.SMALL) {
                        if (style.getFont() != ThemeSettings.FontType.FREE)
                            endx = 439;
                        else
                            endx = 437;
                    } else {
                        if (style.getFont() == ThemeSettings.FontType.FREE && style.getSize() == size)
                            endx = 437;
                        else
                            endx = 440;
                    }
                    writeTextAligned(canvas, customer.getInfoExtra(), 227, 305, endx, 413, 7, 0, 4);
                    // The default price is the one printed in the eSIM branch unless a NANO
                    // post-paid case changes it.
                    int simPrice = 2750;
                    // ESIM and NANO are matched on the upper-cased text, so their case does not
                    // matter. The Korean keywords are matched as written.
                    if(dateText.toUpperCase().contains("ESIM")){
                        drawVMark(canvas, 307, 432);
                        if(dateText.toUpperCase().contains("NANO") || dateText.contains("기존")){
                            drawVMark(canvas, 162, 432);
                            if (dateText.toUpperCase().contains("NANO") && dateText.contains("선납")) {
                                drawVMark(canvas, 406, 432);
                                simPrice = 2750;
                            } else if(dateText.toUpperCase().contains("NANO") && dateText.contains("후납")) {
                                drawVMark(canvas, 436, 432);
                                simPrice = 10450;
                            }
                        }
                        // In the eSIM branch this box and the price are written whatever the inner
                        // tests decided.
                        drawVMark(canvas, 436, 432);
                        writeSimpleText(canvas,formatAmount(simPrice),530,431,7,2);
                    } else {
                        if(dateText.contains("기존") || ((dateText.contains("선납") || dateText.contains("후납"))&&dateText.toUpperCase().contains("NANO"))){
                            drawVMark(canvas, 162, 432);
                            if (dateText.contains("선납")) {
                                drawVMark(canvas, 406, 432);
                            } else if(dateText.contains("후납")){
                                drawVMark(canvas, 436, 432);
                                writeSimpleText(canvas,carrierNotice,530,431,7,2);
                            }
                        }
                    }

                    // The carrier code must not be null, because equals is called on it. The two
                    // MobileCarrier constants each have their own box. Any other non-empty code
                    // gets the third box with the code written beside it. An empty code leaves all
                    // three blank.
                    String carCode = customer.getInfoKey();
                    if (carCode.equals(MobileCarrier.SKT.getCode())) {
                        drawVMark(canvas, 401, 317);
                    } else if (carCode.equals(MobileCarrier.LG.getCode())) {
                        drawVMark(canvas, 425, 317);
                    } else if (!StringUtils.isEmpty(carCode)) {
                        drawVMark(canvas, 458, 317);
                        writeSimpleText(canvas, carCode, 492, 316, 8, 0);
                    }
                    writeSimpleText(canvas, customer.getYear(), 100, 52, 9, 2);
                    writeSimpleText(canvas, customer.getMonth(), 136, 52, 9, 2);
                    writeSimpleText(canvas, customer.getDay(), 160, 52, 9, 2);
                }
            } else if (discountHtml.contains("청소년") && (discountHtml.contains("신규") || discountHtml.contains("무선") || discountHtml.contains("가입")) && discountHtml.contains("신청")) {
                if (index == 0) {
                    int pos;
                    drawDiscounts(canvas, discountHtml, this.contract, 41, 560, 840, 807, 0);

                    StringBuilder nameBuilder=new StringBuilder();
                    // Unlike the adult form, the purchase note is used as it is, with no " 개통"
                    // suffix.
                    if(contract.getDeviceSerial().contains("미구매")) {
                        nameBuilder.append(contract.getDeviceDetail());
                    }
                    else if(contract.isRental() && contract.getRentalInfo()!=null){
                        nameBuilder.append(contract.getRentalName());
                        nameBuilder.append(" 적용");
                    }
                    if(contract.getPhoneCount()>0){
                        if(nameBuilder.length()>0){
                            nameBuilder.append(", ");
                        }
                        nameBuilder.append(DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()));
                        nameBuilder.append("(멤버십) 가입");
                    }
                    // The notice starts at font 10 and drops to 7 once the long promotion text
                    // below has been added.
                    int fsize=10;
                    // Only the first promotion that passes all three tests is added, because the
                    // loop breaks after it. A null promotion list skips the search.
                    if(contract.getPlanItems()!=null){
                        for (int i = 0; i < contract.getPlanItems().size(); i++) {
                            PromotionItem promo= contract.getPlanItems().get(i);
                            if(promo.getTitle().contains("우리아이") && promo.getCount()>0 && promo.matchesType(contract.getDiscountMode().toString()) ) {
                                if(nameBuilder.length()>0){
                                    nameBuilder.append(", ");
                                }
                                nameBuilder.append("우리아이 할인혜택 ");
                                nameBuilder.append(StringUtils.formatMoney(contract.calcItemDiscount(i,true),false));
                                // The blank run inside the parentheses leaves room on the printed
                                // line for the family line to be written by hand.
                                nameBuilder.append(" 할인 적용 (가족회선 :                       )");
                                fsize=7;
                                break;
                            }
                        }
                    }
                    // The transfer-support notice sits above the "※" line here, and it is written
                    // first even though the line was built earlier.
                    if(priceWithOption>0) {
                        String str="※ 전환지원금 "+formatAmount(priceWithOption+cashbackAmount)+"원 할인 적용";
                        writeSimpleText(canvas,str,250,805,10,0);
                    }
                    if(nameBuilder.length()>0){
                        String str="※ "+nameBuilder.toString();
                        writeSimpleText(canvas,str,150,795,fsize,0);
                    }

                    writeSimpleText(canvas, customer.getSubscriberName(), 283, 749, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 353, 749, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 410, 749, 8, 1);

                    if (SubscribeType.NEW == customer.getInfoStatus()) {
                        drawVMark(canvas, 439, 753);
                    } else if (SubscribeType.MNP == customer.getInfoStatus()) {
                        drawVMark(canvas, 463, 753);
                    }
                    if(contract.isRental() && contract.getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        drawVMark(canvas, 515, 747);
                    }
                    style.getSize();
                    StringBuilder modelNo=new StringBuilder(productName);
                    String label = customer.getLabel();
                    if (!StringUtils.isEmpty(label)) {
                        modelNo.append("(");
                        modelNo.append(label);
                        modelNo.append(")");
                    }
                    String pname = modelNo.toString();
                    writeTextAligned(canvas, pname, 148, 240, 737, 704, 8, 0, 4);

                    writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 279, 726, 8, 0);
                    writeSimpleText(canvas, dataAllowance, 233, 710, 6, 2);
                    writeSimpleText(canvas, voiceAllowance, 284, 710, 6, 2);
                    writeSimpleText(canvas, messageAllowance, 334, 710, 6, 2);
                    writeSimpleText(canvas, planName, 187, 697, 7, 0);
                    writeSimpleText(canvas, formatAmount(monthlyDiscount * 24), 438, 704, 9, 2);
                    writeSimpleText(canvas, formatAmount(conversionDiscount + planAmount), 533, 704, 9, 2);
                    if (contract.getDiscountMode() != SubsidyType.NONE) {
                        if (contract.isGongsi()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 458, 727);
                                drawVMark(canvas, 404, 681);
                            }
                        } else {
                            if (contract.getContractPeriod() > 0) {
                                drawVMark(canvas, 349, 727);
                                drawVMark(canvas, 351, 681);
                            }
                        }
                    }
                    if (hasExtraBenefit || installmentCount > 0) {
                        if (hasExtraBenefit) {
                            drawVMark(canvas, 286, 664);
                        } else {
                            if (baseFee > 0 || addAmount > 0) {
                                drawVMark(canvas, 363, 664);
                            } else
                                drawVMark(canvas, 324, 664);
                        }
                    }
                    writeSimpleText(canvas, formatAmount(devicePrice), 152, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy), 215, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(extraSubsidy), 277, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(priceWithOption), 340, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(cashbackAmount), 440, 636, 8, 2);
                    int total=0;
                    if(contract.isRental() && contract.getRentalType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        total=contract.sumItemValues();
                    }
                    writeSimpleText(canvas, formatAmount(total), 535, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(parkAmount), 171, 613, 8, 2);
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount) + " / " + formatAmount(cardDiscountTotal), 253, 613, 8, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 338, 613, 8, 2);
                    writeSimpleText(canvas, installmentMonths + "", 392, 624, 7, 1);
                    writeSimpleText(canvas, installmentMonths + "", 143, 589, 6, 1);
                    // On this form the fee cell is also zeroed in the no-benefit case, which the
                    // adult form does not do.
                    if (hasExtraBenefit || installmentCount == 0) {
                        writeSimpleText(canvas, "0", 438, 590, 9, 2);
                        writeSimpleText(canvas, "0", 531, 590, 9, 2);
                        writeSimpleText(canvas, "0", 230, 589, 6, 1);
                    } else {
                        writeSimpleText(canvas, formatAmount(monthlyPrincipal), 438, 590, 9, 2);
                        writeSimpleText(canvas, formatAmount(deviceDiscount), 531, 590, 9, 2);
                        writeSimpleText(canvas, formatAmount(fee), 230, 589, 6, 1);
                    }
                    // A public subsidy prints its sum in two cells and "0" in the third. Otherwise
                    // the third cell shows bonusAmount times 24. Example: 5000 prints 120000.
                    if (contract.isGongsi()) {
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy+extraSubsidy), 189, 600, 6, 1);
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy+extraSubsidy), 134, 576, 6, 1);
                        writeSimpleText(canvas, "0", 246, 576, 6, 1);
                    } else {
                        writeSimpleText(canvas, "0", 193, 592, 6, 1);
                        writeSimpleText(canvas, "0", 134, 576, 6, 1);
                        writeSimpleText(canvas, formatAmount(bonusAmount*24), 246, 576, 6, 1);
                    }
                    writeSimpleText(canvas, "0", 338, 576, 6, 1);
                    writeSimpleText(canvas, "0", 418, 576, 6, 1);
                    writeSimpleText(canvas, "0", 499, 576, 6, 1);
                    boolean noContract = contract.isChoicePlan() && contract.getContractPeriod() == 0;
                    writeSimpleText(canvas, planName + (noContract ? "(무약정)" : ""), 245, 505, 9, 1);
                    customer.getSummary().length();
                    String addrStr = customer.getSummary();
                    // The "우리아이" prefix is joined with ", " only when a summary exists. The amount
                    // check below uses the combined text, so the prefix alone is enough to print
                    // the discount amount.
                    if (contract.hasItemContaining("우리아이")) {
                        addrStr = "우리아이 할인혜택" + (!addrStr.isEmpty() ? ", " + addrStr : "");
                    }
                    writeTextAligned(canvas, addrStr, 409, 545, 539, 475, 7, 0, 4);
                    if (!StringUtils.isEmpty(addrStr)) {
                        writeSimpleText(canvas, formatAmount(contract.getSelectedTotal()), 461, 482, 6, 2);
                    }
                    writeLine(canvas, contractOption, 170, 413);

                    // The FREE font ends the address box two points to the left of other fonts.
                    if (style.getFont() == ThemeSettings.FontType.FREE) {
                        pos = 412;
                    } else {
                        pos = 414;
                    }
                    writeTextAligned(canvas, customer.getInfoExtra(), 233, 308, pos, 384, 7, 0, 5);

                    // Same SIM and price logic as the adult form, moved to this form's
                    // coordinates.
                    int simPrice = 2750;
                    if(dateText.toUpperCase().contains("ESIM")){
                        drawVMark(canvas, 313, 394);
                        if(dateText.toUpperCase().contains("NANO") || dateText.contains("기존")){
                            drawVMark(canvas, 170, 394);
                            if (dateText.toUpperCase().contains("NANO") && dateText.contains("선납")) {
                                drawVMark(canvas, 410, 394);
                                simPrice = 2750;
                            } else if(dateText.toUpperCase().contains("NANO") && dateText.contains("후납")) {
                                simPrice = 10450;
                            }
                        }
                        drawVMark(canvas, 439, 395);
                        writeSimpleText(canvas,formatAmount(simPrice),535,393,7,2);
                    } else {
                        if(dateText.contains("기존") || ((dateText.contains("선납") || dateText.contains("후납"))&&dateText.toUpperCase().contains("NANO"))){
                            drawVMark(canvas, 170, 394);
                            if (dateText.contains("선납")) {
                                drawVMark(canvas, 410, 394);
                            } else if(dateText.contains("후납")){
                                writeSimpleText(canvas,carrierNotice,535,393,7,2);
                                drawVMark(canvas, 439, 394);
                            }
                        }
                    }

                    // The carrier code must not be null, because the StringBuilder constructor
                    // throws on a null string.
                    StringBuilder carCode=new StringBuilder(customer.getInfoKey());
                    if (carCode.toString().equals(MobileCarrier.SKT.getCode())) {
                        drawVMark(canvas, 404, 291);
                    } else if (carCode.toString().equals(MobileCarrier.LG.getCode())) {
                        drawVMark(canvas, 428, 291);
                    } else if (!StringUtils.isEmpty(carCode.toString())){
                        drawVMark(canvas, 459, 291);
                        writeSimpleText(canvas, carCode.toString(), 493, 290, 8, 0);
                    }
                    writeSimpleText(canvas, customer.getYear(), 103, 55, 9, 0);
                    writeSimpleText(canvas, customer.getMonth(), 136, 55, 9, 0);
                    writeSimpleText(canvas, customer.getDay(), 160, 55, 9, 0);
                }
            } else if (discountHtml.contains("사전") && discountHtml.contains("양식")) {
                if (index == 0) {
                    writeSimpleText(canvas, customer.getSubscriberName(), 130, 757, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 310, 757, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 503, 757, 8, 1);
                    StringBuilder modelBuilder=new StringBuilder(productName);
                    String label = customer.getLabel();
                    if (!StringUtils.isEmpty(label)) {
                        modelBuilder.append("(");
                        modelBuilder.append(label);
                        modelBuilder.append(")");
                    }
                    // The serial number label is left with no value so that it can be filled in by
                    // hand on the printed page.
                    modelBuilder.append("\n일련번호 : ");
                    writeTextAligned(canvas, modelBuilder.toString(), 125, 290,408, 360, 10, 0, 5);

                    writeLine(canvas,formatAmount(devicePrice),125,347);
                    writeLine(canvas,(changePlanSubsidy>0?"-":"")+formatAmount(changePlanSubsidy),145,323);
                    writeLine(canvas,(contract.getBonusAmount()>0?"-":"")+formatAmount(contract.getBonusAmount()),246,323);
                    writeLine(canvas,(contract.getExtraDiscount()>0?"-":"")+formatAmount(contract.getExtraDiscount()),145,302);
                    writeLine(canvas,(contract.getExtraDiscount()>0?"-":"")+formatAmount(contract.getExtraDiscount()),246,302);

                    writeLine(canvas,(addAmount>0?"-":"")+formatAmount(addAmount),125,279);
                    writeLine(canvas,(parkAmount>0?"-":"")+formatAmount(parkAmount),125,257);

                    StringBuilder sb=new StringBuilder();
                    // The card block shows "0" without a card discount. Otherwise it shows the
                    // card name, a new line, then "-amount / months개월".
                    if (cardDiscountTotal==0) {
                        sb.append("0");
                    } else {
                        sb.append(contract.getPrimaryCardName());
                        sb.append("\n-");
                        sb.append(formatAmount(cardDiscountTotal));
                        sb.append(" / ");
                        sb.append(contract.getPrimaryCardMonths());
                        sb.append("개월");
                    }
                    writeTextAligned(canvas, sb.toString(),125, 290, 255, 201, 10, 0, 5);
                    // One builder is reused for every block and cleared before each, so text from
                    // an earlier block never leaks into the next.
                    sb.replace(0,sb.length(),"");
                    if (contract.isRental() && contract.getRentalInfo()!=null) {
                        sb.append(contract.getRentalInfo().getFormattedTitle(false));
                        sb.append(" (이용료 : ");
                        sb.append(formatAmount(contract.getRentalInfo().getMonthlyFee(true)));
                        sb.append("원)");
                    } else {
                        sb.append("0");
                    }
                    writeTextAligned(canvas, sb.toString(),125, 290, 210, 179, 9, 0, 5);

                    sb.replace(0,sb.length(),"");
                    sb.append(baseFee>0?"-":"");
                    sb.append(formatAmount(baseFee));
                    // The trade-in reward is appended to the same line only when it is positive.
                    if(contract.getDataQuotaUsed()>0){
                        sb.append(" / -");
                        sb.append(formatAmount(contract.getDataQuotaUsed()));
                        sb.append(" (민팃중고보상)");
                    }
                    writeLine(canvas,sb.toString(),125,166);
                    sb.replace(0,sb.length(),"");
                    // The trade-in reward is subtracted from installmentCount. Example: 500000
                    // minus 100000 prints 400000. The months suffix is added only when installmentMonths
                    // is non-zero.
                    sb.append(formatAmount(installmentCount-contract.getDataQuotaUsed()));
                    if(installmentMonths != 0){
                        sb.append(" / ");
                        sb.append(installmentMonths);
                        sb.append("개월");
                    }
                    writeLine(canvas,sb.toString(),125,144);

                    // The membership label and fee are appended to the plan name and data-charge
                    // lines only when a membership fee exists.
                    String addon1 = contract.getPhoneCount()>0?" + "+DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()):"";
                    String addon2 = contract.getPhoneCount()>0?" + " +StringUtils.formatNumber(contract.getPhoneCount()):"";
                    writeLine(canvas,planName+addon1,381,391);
                    writeLine(canvas,formatAmount(dataCharge)+addon2,381,368);
                    writeLine(canvas,""+(addonFee==0?"0":"-"+formatAmount(addonFee)),381,347);
                    // An extended contract closes the months text with "+12개월". Example: 12
                    // selective months print "(12개월+12개월)".
                    String str = contract.hasPremium()?"개월+12개월)":"개월)";
                    writeLine(canvas,(bonusAmount==0?"0":"-"+formatAmount(bonusAmount)+"("+contract.getContractPeriod()+str),381,323);
                    sb.replace(0,sb.length(),"");
                    // A negative cardDiscount fits neither branch and leaves the cell empty.
                    int discountAmount = cardDiscount;
                    if(discountAmount==0){
                        sb.append("0");
                    }else if(discountAmount>0){
                        sb.append("-");
                        sb.append(formatAmount(cardDiscount));
                        sb.append(" (");
                        int cnt=0;
                        // Labels of every promotion with a count above zero are listed, separated
                        // by ", ". The promotion list must not be null in this branch.
                        for (int i = 0; i < contract.getPlanItems().size(); i++) {
                            if(contract.getPlanItems().get(i).getCount()>0){
                                if(cnt>0){
                                    sb.append(", ");
                                }
                                sb.append(contract.getItemText(i));
                                cnt++;
                            }
                        }
                        sb.append(")");
                    }
                    writeTextAligned(canvas, sb.toString(),381, 550, 313, 290, 10, 0, 4);

                    // The "0" test reads the amount with false, and the printed amount reads it
                    // with true.
                    int pac=contract.calcInstallmentDiscount(false);
                    writeLine(canvas,(pac==0?"0":"-"+formatAmount(contract.calcInstallmentDiscount(true))+" ("+contract.getCategoryName()+")"),381,279);
                    sb.replace(0,sb.length(),"");
                    // A null enrollment array prints "0". An empty array, or one whose counts are
                    // all zero, prints nothing. Each enrollment with a positive count must have a
                    // subscription.
                    if(contract.getInstallments()==null){
                        sb.append("0");
                    }else{
                        for (int i = 0; i < contract.getInstallments().length; i++) {
                            Enrollment enrollment = contract.getInstallments()[i];
                            if(enrollment.getCount()>0){
                                RentalPlan rentalPlan=enrollment.getSubscription();
                                if(sb.length()>0)
                                    sb.append("\n");
                                sb.append(rentalPlan.getTitle());
                                sb.append(" ");
                                sb.append(" -");
                                // The amount is the monthly fee times the count. Example: 9900
                                // times 2 prints 19800, followed by "(2구좌)".
                                sb.append(formatAmount(rentalPlan.getMonthlyFee()*enrollment.getCount()));
                                sb.append(" (");
                                sb.append(enrollment.getCount()+"구좌)");
                            }
                        }
                    }
                    // Two or more enrollments put line breaks in the text, and the font then drops
                    // from 10 to 8.
                    writeTextAligned(canvas, sb.toString(),381, 550, 276, 222, sb.toString().contains("\n")?8:10, 0, 5);
                    sb.replace(0,sb.length(),"");
                    // "0" is printed only when there is neither an amount nor a name. A name with
                    // a zero amount prints the name and an unsigned amount.
                    if(contract.getSecondaryCardDiscount()==0 && StringUtils.isEmpty(contract.getSecondaryCardName())){
                        sb.append("0");
                    }else{
                        sb.append(contract.getSecondaryCardName());
                        sb.append("\n");
                        if(contract.getSecondaryCardDiscount()!=0)
                            sb.append("-");
                        sb.append(formatAmount(contract.getSecondaryCardDiscount()));
                    }
                    writeTextAligned(canvas,sb.toString(),381, 550, 228, 181, 10, 0, 5);
                    sb.replace(0,sb.length(),"");
                    // The point block depends only on the point discount. The point name is
                    // ignored when that discount is zero.
                    if(contract.calcPointAmount()==0){
                        sb.append("0");
                    }else{
                        sb.append(contract.getPrimaryCardCompany());
                        sb.append("\n");
                        sb.append("-");
                        sb.append(formatAmount(contract.calcPointAmount()));
                    }
                    writeTextAligned(canvas,sb.toString(),381, 550, 185, 136, 10, 0, 5);

                    // At most one payment box is checked. Pre-paid wins. Post-paid counts only
                    // without "기존" and only when the text is not eSIM, or is eSIM together with
                    // NANO. "기존" comes last.
                    if(dateText.contains("선납")) {
                        drawVMark(canvas, 159, 119);
                    }else if ((!dateText.toUpperCase().contains("ESIM") || (dateText.toUpperCase().contains("ESIM")&&dateText.toUpperCase().contains("NANO"))) && dateText.contains("후납") && !dateText.contains("기존") && !dateText.contains("선납")) {
                        drawVMark(canvas, 200, 119);
                    }else if(dateText.contains("기존")){
                        drawVMark(canvas,240,119);
                    }

                    if(dateText.toUpperCase().contains("ESIM")){
                        // Upper-casing leaves Korean text unchanged, so the "기존" test works as a
                        // plain contains. eSIM with NANO or "기존" counts as an addition, and any
                        // other eSIM case counts as a new activation.
                        writeLine(canvas,(dateText.toUpperCase().contains("NANO")|| dateText.toUpperCase().contains("기존"))?"eSIM 추가":"eSIM 개통",300,117);
                    }
                    sb.replace(0,sb.length(),"");
                    sb.append(contractOption);
                    // The benefit note is appended only when contractOption is non-empty, so a
                    // note on its own is dropped. An empty result prints "미적용".
                    if(sb.length()>0 && !StringUtils.isEmpty(contract.getFootnote())) {
                        sb.append(", ");
                        sb.append(contract.getFootnote());
                    }
                    writeLine(canvas,(sb.length()==0?"미적용":sb.toString()),152,93);
                    writeTextAligned(canvas,StringUtils.isEmpty(customer.getSummary())?"미적용":customer.getSummary(), 152, 550, 83, 47, 10, 0, 4);
                    // The print time comes from the system clock, in the JVM default time zone.
                    writeSimpleText(canvas,"출력 시간 : "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),25,18,7,0);
                }
            } else if (discountHtml.contains("요금") && discountHtml.contains("수납") && discountHtml.contains("요청")) {
                if (index == 0) {
                    drawVMark(canvas, 246, 581);
                    // This local variable hides the fee field for the rest of this branch.
                    int fee = contract.getTertiaryCardAmount();
                    writeSimpleText(canvas, formatAmount(fee)+"원", 295, 430, 12, 1);
                    drawVMark(canvas, 387, 353);
                    // A single payment gets its own box. Any other count gets the second box with
                    // the count written next to it.
                    if (contract.getTertiaryCardMonths() == 1) {
                        drawVMark(canvas, 172, 225);
                    } else {
                        drawVMark(canvas, 280, 225);
                        writeSimpleText(canvas, contract.getTertiaryCardMonths()+"", 331, 225, 12, 2);
                    }
                    writeSimpleText(canvas, customer.getSubscriberName(), 82, 85, 9, 0);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 72, 61, 9, 0);
                }
            } else if (discountHtml.contains("표준") && discountHtml.contains("안내") && !discountHtml.contains("구독")) {
                if (index == 0) {
                    int fontWidth;
                    // A formatted device price longer than seven characters drops from font 11 to 9 so
                    // that it fits the cell. The same rule applies to installmentCount.
                    writeSimpleText(canvas, formatAmount(devicePrice), 92, 646, (formatAmount(devicePrice).length()>7?9:11), 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy + extraSubsidy), 157, 646, 11, 2);
                    // This cell sums baseFee, addAmount, priceWithOption and cashbackAmount.
                    // Example: 100000, 20000, 300000 and 50000 print 470000.
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount + (priceWithOption + cashbackAmount)), 218, 646, 11, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 339, 646, (formatAmount(installmentCount).length()>7?9:11), 2);
                    writeSimpleText(canvas, installmentMonths + "", 371, 667, 7, 1);
                    writeSimpleText(canvas, formatAmount(fee), 432, 646, 11, 2);
                    writeSimpleText(canvas, formatAmount(deviceDiscount), 530, 646, 11, 2);
                    writeSimpleText(canvas, formatAmount(parkAmount), 279, 646, 11, 2);
                    fontWidth = 599;
                    writeText(canvas, planName, 50, 132, fontWidth, 560, 9, 1);
                    writeSimpleText(canvas, formatAmount(dataCharge), 198, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(addonFee), 303, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(bonusAmount), 410, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(addonAmount), 530, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(displayAmountA), 530, 552, 11, 2);

                    // Same subsidy rule as the application forms. Each case here has a single box.
                    if (contract.getDiscountMode() != SubsidyType.NONE) {
                        if (contract.isGongsi()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 401, 472);
                            }
                        } else {
                            if (contract.getContractPeriod() > 0) {
                                drawVMark(canvas, 470, 472);
                            }
                        }
                    }
                    writeSimpleText(canvas, formatAmount(baseCharge), 530, 442, 11, 2);
                    // An extended contract prints 0 here instead of baseDiscount.
                    writeSimpleText(canvas, formatAmount(contract.hasPremium()?0:baseDiscount), 530, 408, 11, 2);
                    writeSimpleText(canvas, customer.getContactNumber(), 132, 122, 11, 1);
                    // substring(3) keeps only the characters from index 3 on, so a four-character
                    // year prints its last character. A year shorter than three characters throws
                    // StringIndexOutOfBoundsException.
                    writeSimpleText(canvas, customer.getYear().substring(3), 439, 124, 11, 2);
                    writeSimpleText(canvas, customer.getMonth(), 480, 124, 11, 2);
                    writeSimpleText(canvas, customer.getDay(), 522, 124, 11, 2);

                }

            } else if (discountHtml.contains("표준") && discountHtml.contains("안내") && discountHtml.contains("구독")) {
                if (index == 0) {
                    int fontWidth;
                    writeSimpleText(canvas, formatAmount(devicePrice), 99, 652, (formatAmount(devicePrice).length()>7?9:10), 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy + extraSubsidy), 160, 652, 10, 2);
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount + (priceWithOption + cashbackAmount)), 224, 652, 10, 2);
                    writeSimpleText(canvas, formatAmount(contract.sumItemValues()), 285, 652, 10, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 351, 652, (formatAmount(installmentCount).length()>7?9:10), 2);
                    writeSimpleText(canvas, installmentMonths + "", 372, 679, 7, 1);
                    writeSimpleText(canvas, "5.9", 413, 679, 7, 1); // fixed value printed on the form
                    writeSimpleText(canvas, formatAmount(fee), 418, 652, 10, 2);
                    writeSimpleText(canvas, formatAmount(deviceDiscount), 530, 652, 10, 2);
                    fontWidth = 595;
                    writeTextAligned(canvas, planName, 50, 140, fontWidth, 570, 9, 1, 5);
                    writeSimpleText(canvas, formatAmount(dataCharge), 202, 578, 10, 2);
                    writeSimpleText(canvas, formatAmount(addonFee), 304, 578, 10, 2);
                    writeSimpleText(canvas, formatAmount(bonusAmount), 405, 578, 10, 2);
                    writeSimpleText(canvas, formatAmount(addonAmount), 530, 578, 10, 2);
                    writeSimpleText(canvas, formatAmount(displayAmountA), 530, 537, 10, 2);

                    if (contract.getDiscountMode() != SubsidyType.NONE) {
                        if (contract.isGongsi()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 409, 472);
                            }
                        } else {
                            if (contract.getContractPeriod() > 0) {
                                drawVMark(canvas, 474, 472);
                            }
                        }
                    }
                    writeSimpleText(canvas, formatAmount(baseCharge), 538, 445, 11, 2);
                    writeSimpleText(canvas, formatAmount(contract.hasPremium()?0:baseDiscount), 538, 412, 11, 2);
                    writeSimpleText(canvas, customer.getContactNumber(), 157, 105, 10, 1);
                    // Year and month carry a trailing dot on this form, but the day does not.
                    writeSimpleText(canvas, customer.getYear()+".", 463, 110, 10, 2);
                    writeSimpleText(canvas, customer.getMonth()+".", 498, 110, 10, 2);
                    writeSimpleText(canvas, customer.getDay(), 537, 110, 10, 2);
                }
            } else if (discountHtml.contains("스폰서") && discountHtml.contains("약정")) {

                if (index == 0) {
                    writeSimpleText(canvas, customer.getSubscriberName(), 403, 760, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 470, 760, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 522, 760, 8, 1);
                    boolean tabletYn = false;
                    // Two model keywords, matched on the upper-cased product name, switch the form
                    // to the tablet layout.
                    if (productName.toUpperCase().contains("B510") || productName.toUpperCase().contains("KH8400"))
                        tabletYn = true;
                    // Device types pick the network box. An unlisted type gets the third box only
                    // when the product is not one of the tablet models.
                    if (deviceType == DeviceType.PHONE5G || deviceType == DeviceType.TABLET_5G) {
                        drawVMark(canvas, 149, 729);
                    } else if (deviceType == DeviceType.PHONE4G || deviceType == DeviceType.GEAR || deviceType == DeviceType.TABLET) {
                        drawVMark(canvas, 214, 729);
                    } else {
                        if(!tabletYn)
                            drawVMark(canvas, 331, 729);
                    }
                    // Tablet models use the lower plan and months fields and print no addon fee.
                    if (tabletYn) {
                        drawVMark(canvas, 151, 442);
                        writeSimpleText(canvas, planName, 151, 415, 10, 0);
                        writeSimpleText(canvas, contractMonths + "", 315, 393, 10, 2);
                    } else {
                        writeSimpleText(canvas, planName, 149, 702, 10, 0);
                        writeSimpleText(canvas, contractMonths + "", 278, 678, 10, 2);
                        writeSimpleText(canvas, formatAmount(addonFee), 538, 678, 10, 2);
                    }
                    writeSimpleText(canvas, customer.getYear(), 77, 77, 8, 0);
                    writeSimpleText(canvas, customer.getMonth(), 115, 77, 8, 0);
                    writeSimpleText(canvas, customer.getDay(), 140, 77, 8, 0);

                } else if (index == 1) {
                    writeSimpleText(canvas, customer.getSubscriberName(), 399, 761, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 465, 761, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 517, 761, 8, 1);
                    // The page-1 public subsidy block is filled only without a deposit waiver. A
                    // course that is neither of the two PremiumPlan constants gets no course box
                    // or plan name, but the amount is still printed.
                    if (contract.isGongsi()) {
                        if (!hasDepositWaiver) {
                            drawVMark(canvas, 60, 657);
                            if (contract.getPlanKind() == PremiumPlan.KT_SIMPLE_COURSE) {
                                drawVMark(canvas, 247, 732);
                                writeTextAligned(canvas, planName, 195, 250, 700, 670, 6, 1, 4);
                                writeSimpleText(canvas, "183", 295, 693, 6, 1);
                            } else if (contract.getPlanKind() == PremiumPlan.KT_BASIC_COURSE) {
                                drawVMark(canvas, 454, 732);
                                writeTextAligned(canvas, planName, 404, 455, 700, 670, 6, 1, 4);
                            }
                            writeSimpleText(canvas, formatAmount(changePlanSubsidy + extraSubsidy), 383, 674, 8, 1);
                        }
                    }
                    // The selective block needs a selective discount with at least one month.
                    // Twelve months pick the extended or normal box by isExtendedContract, and any
                    // other month count uses the middle box.
                    if (contract.isChoicePlan() && contract.getContractPeriod() > 0) {
                        drawVMark(canvas, 60, 422);
                        writeSimpleText(canvas, planName, 143, 467, 10, 0);
                        if (contract.getContractPeriod() == 12) {
                            if (contract.hasPremium()) {
                                drawVMark(canvas, 287, 450);
                            } else {
                                drawVMark(canvas, 141, 450);
                            }
                        } else {
                            drawVMark(canvas, 214, 450);
                        }
                        if (contract.getContractPeriod() != 0)
                            writeSimpleText(canvas, formatAmount(bonusAmount), 315, 428, 8, 2);
                    }
                    writeSimpleText(canvas, customer.getYear(), 78, 72, 8, 0);
                    writeSimpleText(canvas, customer.getMonth(), 115, 72, 8, 0);
                    writeSimpleText(canvas, customer.getDay(), 140, 72, 8, 0);

                }
            } else if (discountHtml.contains("개인") && discountHtml.contains("정보") && discountHtml.contains("동의") && !discountHtml.contains("활용")) {
                if (index == 0) {
                    writeSimpleText(canvas, customer.getSubscriberName(), 351, 771, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 436, 771, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 510, 771, 8, 1);
                }
            } else if (discountHtml.contains("선택약정") && discountHtml.contains("재약정")) {
                if (index == 0) {
                    writeSimpleText(canvas, customer.getSubscriberName(), 405, 759, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 463, 759, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 521, 759, 8, 1);
                    writeSimpleText(canvas, planName, 330, 670, 12, 1);
                    writeSimpleText(canvas, contract.getContractPeriod() + "", 398, 642, 12, 2);
                    writeSimpleText(canvas, formatAmount(bonusAmount), 400, 615, 12, 2);
                    // substring(2) keeps the characters from index 2 on. For a four-character year
                    // that is the last two characters.
                    writeSimpleText(canvas, customer.getYear().substring(2), 96, 116, 7, 2);
                    writeSimpleText(canvas, customer.getMonth(), 123, 116, 7, 2);
                    writeSimpleText(canvas, customer.getDay(), 154, 116, 7, 2);

                }
            } else if (discountHtml.contains("안심") && discountHtml.contains("폰케어")) {
                if (!discountHtml.contains("i15") && !discountHtml.contains("심플") && !discountHtml.contains("웨어러블") && !discountHtml.contains("중고") && !discountHtml.contains("폴더블") && !discountHtml.contains("S24")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 302, 743, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 470, 743, 8, 0);
                        // Options containing "i-" use the right-hand row of boxes. "VVIP" is
                        // matched after upper-casing, and at most one tier box is checked.
                        if (contractOption.contains("i-")) {
                            if (contractOption.toUpperCase().contains("VVIP")) {
                                drawVMark(canvas, 392, 665);
                            } else if (contractOption.contains("고급")) {
                                drawVMark(canvas, 437, 665);
                            } else if (contractOption.contains("일반")) {
                                drawVMark(canvas, 482, 665);
                            } else if (contractOption.contains("파손")) {
                                drawVMark(canvas, 527, 665);
                            }
                        } else if (contractOption.contains("폴드")) {
                            drawVMark(canvas, 166, 665);
                        } else if (contractOption.toUpperCase().contains("VVIP")) {
                            drawVMark(canvas, 211, 665);
                        } else if (contractOption.contains("고급")) {
                            drawVMark(canvas, 256, 665);
                        } else if (contractOption.contains("일반")) {
                            drawVMark(canvas, 301, 665);
                        } else if (contractOption.contains("파손")) {
                            drawVMark(canvas, 346, 665);
                        }
                    } else if (index == 3) {
                        writeSimpleText(canvas, customer.getYear(), 245, 584, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 584, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 584, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 245, 471, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 471, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 471, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 247, 230, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 230, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 230, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 249, 156, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 156, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 156, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 248, 83, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 83, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 83, 8, 2);
                    }
                } else if (discountHtml.contains("심플")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 302, 717, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 470, 717, 8, 0);
                        if (contractOption.contains("i-")) {
                            if (contractOption.contains("고급")) {
                                drawVMark(canvas, 389, 632);
                            } else if (contractOption.contains("일반")) {
                                drawVMark(canvas, 452, 632);
                            } else if (contractOption.contains("파손")) {
                                drawVMark(canvas, 515, 632);
                            }
                        } else {
                            // On this variant the "폴드" mark is independent and comes in addition
                            // to one tier box.
                            if (contractOption.contains("폴드")) {
                                drawVMark(canvas, 136, 632);
                            }
                            if (contractOption.contains("고급")) {
                                drawVMark(canvas, 199, 632);
                            } else if (contractOption.contains("일반")) {
                                drawVMark(canvas, 261, 632);
                            } else if (contractOption.contains("파손")) {
                                drawVMark(canvas, 324, 632);
                            }
                        }
                    } else if (index == 1) {
                        writeSimpleText(canvas, customer.getYear(), 247, 331, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 331, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 331, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 249, 180, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 180, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 180, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 248, 101, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 101, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 101, 8, 2);
                    }

                } else if (discountHtml.contains("폴더블")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 300, 739, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 466, 739, 8, 0);
                        if (contractOption.contains("폴드")) {
                            drawVMark(canvas, 242, 661);
                        } else
                            drawVMark(canvas, 443, 661);
                    } else if (index == 3) {
                        writeSimpleText(canvas, customer.getYear(), 245, 599, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 599, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 321, 599, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 245, 496, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 496, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 321, 496, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 247, 299, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 299, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 299, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 247, 227, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 227, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 227, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 249, 155, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 155, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 155, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 248, 86, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 86, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 86, 8, 2);
                    }
                } else if (discountHtml.contains("웨어러블")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 302, 718, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 470, 718, 8, 0);
                        if (contractOption.contains("패드")) {
                            drawVMark(canvas, 213, 634);
                        } else if (contractOption.contains("웨어러블")) {
                            drawVMark(canvas, 434, 634);
                        }
                    } else if (index == 1) {
                        writeSimpleText(canvas, customer.getYear(), 247, 475, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 475, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 475, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 247, 288, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 288, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 288, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 249, 206, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 206, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 206, 8, 2);
                    }
                } else if (discountHtml.contains("중고")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 302, 719, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 470, 719, 8, 0);
                        if (contractOption.contains("i-")) {
                            if (contractOption.contains("고급")) {
                                drawVMark(canvas, 404, 644);
                            } else if (contractOption.contains("파손")) {
                                // Any letter A in the upper-cased option picks the right-hand box
                                // of each pair.
                                if (contractOption.toUpperCase().contains("A"))
                                    drawVMark(canvas, 510, 644);
                                else
                                    drawVMark(canvas, 457, 644);
                            }
                        } else {
                            if (contractOption.contains("고급")) {
                                drawVMark(canvas, 135, 644);
                            } else if (contractOption.contains("파손")) {
                                if (contractOption.contains("폴더블")) {
                                    if (contractOption.toUpperCase().contains("A"))
                                        drawVMark(canvas, 349, 644);
                                    else
                                        drawVMark(canvas, 296, 644);
                                } else if (contractOption.toUpperCase().contains("A")) {
                                    drawVMark(canvas, 241, 644);
                                } else {
                                    drawVMark(canvas, 188, 644);
                                }
                            }
                        }
                    } else if (index == 1) {
                        writeSimpleText(canvas, customer.getYear(), 245, 329, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 281, 329, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 322, 329, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 247, 174, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 281, 174, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 322, 174, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 246, 93, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 281, 93, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 322, 93, 8, 2);

                    }

                } else if (discountHtml.contains("i15")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 302, 742, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 470, 742, 8, 0);

                        drawVMark(canvas, 350, 665);
                    } else if (index == 3) {
                        writeSimpleText(canvas, customer.getYear(), 245, 584, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 281, 584, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 321, 584, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 245, 471, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 281, 471, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 321, 471, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 247, 230, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 230, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 230, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 249, 156, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 156, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 156, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 248, 83, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 83, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 83, 8, 2);

                    }
                } else if (discountHtml.contains("S24")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 300, 740, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 467, 740, 8, 0);
                        drawVMark(canvas, 344, 659);
                    } else if (index == 3) {
                        writeSimpleText(canvas, customer.getYear(), 245, 600, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 281, 600, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 321, 600, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 245, 496, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 281, 496, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 321, 496, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 247, 297, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 297, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 297, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 249, 224, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 224, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 224, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 248, 153, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 153, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 153, 8, 2);
                        writeSimpleText(canvas, customer.getYear(), 248, 83, 8, 2);
                        writeSimpleText(canvas, customer.getMonth(), 283, 83, 8, 2);
                        writeSimpleText(canvas, customer.getDay(), 324, 83, 8, 2);

                    }
                }
            } else if (discountHtml.contains("카드") && discountHtml.contains("등록")) {
                writeSimpleText(canvas, customer.getYear().substring(3), 228, 722, 8, 0);
                writeSimpleText(canvas, customer.getMonth(), 250, 722, 8, 0);
                writeSimpleText(canvas, customer.getDay(), 275, 722, 8, 0);
                String card = contract.getPrimaryCardName();
                // The card name is reduced to the first fixed issuer label found in it. A name
                // that matches none of them prints an empty string.
                String cardName = card.contains("롯데카드") ? "롯데카드" : card.contains("국민카드") ? "국민카드"
                        : card.contains("신한카드") ? "신한카드" : card.contains("우리카드") ? "우리카드"
                        : card.contains("현대카드") ? "현대카드" : card.contains("삼성카드") ? "삼성카드"
                        : card.contains("하나카드") ? "하나카드" : card.contains("BC카드") ? "BC카드" : "";
                writeSimpleText(canvas, cardName, 213, 699, 7, 1);

                writeSimpleText(canvas, formatAmount(contract.calcCardAmount()), 221, 684, 8, 2);
                // Only 24 and 36 months have a box. Any other period leaves both empty.
                if (contract.getPrimaryCardMonths() == 24)
                    drawVMark(canvas, 423, 685);
                else if (contract.getPrimaryCardMonths() == 36)
                    drawVMark(canvas, 466, 685);

            } else if (discountHtml.contains("5G") && discountHtml.contains("커버리지")) {
                if (index == 0) {
                    // substring(2) keeps the characters from index 2 on, as on the re-contract
                    // form.
                    writeSimpleText(canvas, customer.getYear().substring(2), 482, 506, 6, 2);
                    writeSimpleText(canvas, customer.getMonth(), 510, 506, 6, 2);
                    writeSimpleText(canvas, customer.getDay(), 532, 506, 6, 2);
                }
            } else if (discountHtml.contains("디바이스") && discountHtml.contains("단독")) {
                if (index == 0) {
                    writeSimpleText(canvas, customer.getSubscriberName(), 407, 783, 8, 1);
                    writeSimpleText(canvas, customer.getContactNumber(), 468, 783, 8, 1);
                    writeSimpleText(canvas, customer.getFormattedPhoneNumber(), 528, 783, 8, 1);
                    // A title containing "(" fills only the name and phone fields on this form.
                    if (!discountHtml.contains("(")) {
                        writeTextAligned(canvas, "모델명 : "+productName, 139, 380, 713, 685, 9, 0, 4);
                        writeTextAligned(canvas, "일련번호 : "+(customer.getInfo3().getDeviceName()==null?"":customer.getInfo3().getDeviceName()), 384, 550, 713, 685, 9, 0, 4);
                        // A installmentMonths of zero checks the first box, and any other value checks the
                        // second.
                        if (installmentMonths == 0) {
                            drawVMark(canvas, 439, 684);
                        } else {
                            drawVMark(canvas, 480, 684);
                        }
                        writeSimpleText(canvas, formatAmount(devicePrice), 164, 650, 11, 2);
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy + extraSubsidy), 262, 650, 11, 2);
                        writeSimpleText(canvas, formatAmount(baseFee + addAmount) + " / " + formatAmount(cardDiscountTotal), 164, 621, 11, 2);
                        writeSimpleText(canvas, formatAmount(installmentCount), 262, 621, 11, 2);
                        writeSimpleText(canvas, formatAmount(parkAmount), 355, 621, 11, 2);
                        writeSimpleText(canvas, installmentMonths + "", 412, 662, 7, 1);
                        // This cell sums installmentCount and fee. Example: 400000 and 60000 print
                        // 460000.
                        writeSimpleText(canvas, formatAmount(installmentCount + fee), 454, 622, 11, 2);
                        writeSimpleText(canvas, formatAmount(deviceDiscount), 550, 622, 11, 2);
                        writeSimpleText(canvas, installmentMonths + "", 132, 608, 6, 1);
                        writeSimpleText(canvas, formatAmount(fee), 237, 608, 6, 2);
                    }
                }
            } else if (discountHtml.contains("안심 폰교체")) {
                if (index == 0) {
                    writeSimpleText(canvas, productName, 300, 705, 8, 0);
                    writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 464, 705, 8, 0);
                    // The letters are tested in the order L, M, S, so a name containing several of
                    // them gets only the first box. The subscription name must not be null.
                    if (contract.getRentalName().contains("L")) {
                        drawVMark(canvas, 220, 500);
                    } else if (contract.getRentalName().contains("M")) {
                        drawVMark(canvas, 345, 500);
                    } else if (contract.getRentalName().contains("S")) {
                        drawVMark(canvas, 465, 500);
                    }
                    writeSimpleText(canvas, customer.getYear(), 85, 98, 6, 2);
                    writeSimpleText(canvas, customer.getMonth(), 160, 98, 6, 2);
                    writeSimpleText(canvas, customer.getDay(), 230, 98, 6, 2);

                } else if (index == 1) {
                    writeSimpleText(canvas, customer.getYear(), 246, 536, 6, 2);
                    writeSimpleText(canvas, customer.getMonth(), 282, 536, 6, 2);
                    writeSimpleText(canvas, customer.getDay(), 320, 536, 6, 2);
                    writeSimpleText(canvas, customer.getYear(), 246, 389, 6, 2);
                    writeSimpleText(canvas, customer.getMonth(), 282, 389, 6, 2);
                    writeSimpleText(canvas, customer.getDay(), 320, 389, 6, 2);
                    writeSimpleText(canvas, customer.getYear(), 246, 222, 6, 2);
                    writeSimpleText(canvas, customer.getMonth(), 282, 222, 6, 2);
                    writeSimpleText(canvas, customer.getDay(), 320, 222, 6, 2);
                    writeSimpleText(canvas, customer.getYear(), 91, 88, 6, 2);
                    writeSimpleText(canvas, customer.getMonth(), 145, 88, 6, 2);
                    writeSimpleText(canvas, customer.getDay(), 203, 88, 6, 2);
                }
            } else if (discountHtml.contains("체인지")) {
                // Guide titles ("가이드") fall through without writing anything.
                if (discountHtml.contains("안심") && !discountHtml.contains("가이드")) {
                    if (discountHtml.contains("폴더블")) {
                        if (discountHtml.contains("라이트")) {
                            if (index == 0) {
                                writeSimpleText(canvas, productName, 292, 721, 8, 0);
                                writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 463, 721, 8, 0);
                                if (contract.getRentalName().contains("폴드"))
                                    drawVMark(canvas, 269, 493);
                                else
                                    drawVMark(canvas, 446, 493);
                                writeSimpleText(canvas, customer.getYear(), 70, 84, 8, 2);
                                writeSimpleText(canvas, customer.getMonth(), 150, 84, 8, 2);
                                writeSimpleText(canvas, customer.getDay(), 222, 84, 8, 2);
                            } else if (index == 1) {
                                // There is one entry per date row in each array. The loop bound
                                // must equal the array lengths, which are 4 here and 6 in the
                                // other variant.
                                int[] x = {237, 237, 237, 77};
                                int[] x2 = {274, 274, 274, 130};
                                int[] x3 = {314, 314, 314, 190};
                                int[] y = {541, 389, 214, 75};
                                for (int i = 0; i < 4; i++) {
                                    writeSimpleText(canvas, customer.getYear(), x[i], y[i], 8, 2);
                                    writeSimpleText(canvas, customer.getMonth(), x2[i], y[i], 8, 2);
                                    writeSimpleText(canvas, customer.getDay(), x3[i], y[i], 8, 2);
                                }
                            }
                        } else {
                            if (index == 0) {
                                writeSimpleText(canvas, productName, 300, 743, 8, 0);
                                writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 463, 743, 8, 0);
                                if (contract.getRentalName().contains("폴드"))
                                    drawVMark(canvas, 292, 482);
                                else
                                    drawVMark(canvas, 459, 482);

                                writeSimpleText(canvas, customer.getYear(), 79, 59, 8, 2);
                                writeSimpleText(canvas, customer.getMonth(), 157, 59, 8, 2);
                                writeSimpleText(canvas, customer.getDay(), 228, 59, 8, 2);
                            } else if (index == 1) {
                                int[] x = {72, 245, 245, 245, 245, 88};
                                int[] x2 = {150, 282, 282, 282, 282, 142};
                                int[] x3 = {221, 323, 323, 323, 323, 203};
                                int[] y = {604, 443, 353, 202, 138, 48};
                                for (int i = 0; i < 6; i++) {
                                    writeSimpleText(canvas, customer.getYear(), x[i], y[i], 8, 2);
                                    writeSimpleText(canvas, customer.getMonth(), x2[i], y[i], 8, 2);
                                    writeSimpleText(canvas, customer.getDay(), x3[i], y[i], 8, 2);
                                }

                            }
                        }


                    } else {
                        if (index == 0) {
                            // Fixed text written into the form's period field.
                            writeSimpleText(canvas, "24", 162, 742, 8, 0);
                            writeSimpleText(canvas, productName, 302, 742, 8, 0);
                            writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 467, 742, 8, 0);
                            if (contract.getRentalName().contains("베이직"))
                                drawVMark(canvas, 304, 475);
                            else if (contract.getRentalName().contains("라이트"))
                                drawVMark(canvas, 465, 475);
                            writeSimpleText(canvas, customer.getYear(), 78, 54, 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), 157, 54, 8, 2);
                            writeSimpleText(canvas, customer.getDay(), 225, 54, 8, 2);
                        } else if (index == 1) {
                            writeSimpleText(canvas, customer.getYear(), 74, 603, 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), 149, 603, 8, 2);
                            writeSimpleText(canvas, customer.getDay(), 220, 603, 8, 2);
                            writeSimpleText(canvas, customer.getYear(), 245, 443, 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), 280, 443, 8, 2);
                            writeSimpleText(canvas, customer.getDay(), 320, 443, 8, 2);
                            writeSimpleText(canvas, customer.getYear(), 245, 352, 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), 280, 352, 8, 2);
                            writeSimpleText(canvas, customer.getDay(), 320, 352, 8, 2);
                            writeSimpleText(canvas, customer.getYear(), 245, 201, 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), 280, 201, 8, 2);
                            writeSimpleText(canvas, customer.getDay(), 320, 201, 8, 2);
                            writeSimpleText(canvas, customer.getYear(), 245, 137, 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), 280, 137, 8, 2);
                            writeSimpleText(canvas, customer.getDay(), 320, 137, 8, 2);
                            writeSimpleText(canvas, customer.getYear(), 85, 48, 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), 137, 48, 8, 2);
                            writeSimpleText(canvas, customer.getDay(), 200, 48, 8, 2);
                        }
                    }
                }
            } else if (discountHtml.contains("슈퍼") && discountHtml.contains("찬스")) {
                // Only this one variant of the form is filled, and every other title in this
                // branch is left blank. Page 1 gets nothing.
                if (discountHtml.contains("iPhone") && !discountHtml.contains("플러스")) {
                    if (index == 0) {
                        writeSimpleText(canvas, productName, 286, 633, 8, 0);
                        writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 460, 633, 8, 0);
                    } else if (index == 2) {
                        // Two date rows share the same three x positions. The year is cut with
                        // substring(3), as on the standard guidance form.
                        int[] y = {326, 108};
                        int[] x = {175, 196, 221};
                        for (int i = 0; i < 2; i++) {
                            writeSimpleText(canvas, customer.getYear().substring(3), x[0], y[i], 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), x[1], y[i], 8, 2);
                            writeSimpleText(canvas, customer.getDay(), x[2], y[i], 8, 2);
                        }
                    } else if (index == 3) {
                        int[] y = {503, 265, 184};
                        int[] x = {185, 206, 229};
                        for (int i = 0; i < 3; i++) {
                            writeSimpleText(canvas, customer.getYear().substring(3), x[0], y[i], 8, 2);
                            writeSimpleText(canvas, customer.getMonth(), x[1], y[i], 8, 2);
                            writeSimpleText(canvas, customer.getDay(), x[2], y[i], 8, 2);
                        }
                    }
                }
            } else if (discountHtml.contains("렌탈")) {
                PriceCalculator pc = new PriceCalculator(contract.getCarrier(), this.contract.getDiscountMode(), contract);
                int fee = (int) (pc.getResult().getDeviceAmount() + pc.getResult().getFeeAmount()) / installmentMonths;
                if(contract.getRentalType()== ContractType.TYPE_RENTAL_SUBSCRIPT){
                    int fee2=(int)(pc.getResult().getRentalAmount()/ installmentMonths) * (int)(installmentMonths/(double)(installmentMonths-contract.getRentalInfo().getMinCount()));
                    Math.floor(fee2/10.0);
                }
                customer.getYear();
                customer.getMonth();
                customer.getDay();

                Calendar cal2 = Calendar.getInstance();
                Calendar cal3 = Calendar.getInstance();
                cal2.set(Calendar.YEAR, Integer.parseInt(customer.getYear()));
                cal2.set(Calendar.MONTH, Integer.parseInt(customer.getMonth()) - 1);
                cal2.set(Calendar.DATE, Integer.parseInt(customer.getDay()));
                cal2.add(Calendar.MONTH, 12);
                cal3.set(Calendar.YEAR, Integer.parseInt(customer.getYear()));
                cal3.set(Calendar.MONTH, Integer.parseInt(customer.getMonth()) - 1);
                cal3.set(Calendar.DATE, Integer.parseInt(customer.getDay()) - 1);
                cal3.add(Calendar.MONTH, 24);
                new SimpleDateFormat("yyyy.MM.dd");
            } else if (discountHtml.contains("구독") && discountHtml.contains("가입")) {
                if (index == 0) {
                    writeSimpleText(canvas, productName, 301, 743, 8, 0);
                    writeSimpleText(canvas, customer.getInfo3().getDeviceName(), 468, 743, 8, 0);
                }
            }else if (discountHtml.contains("S24") && discountHtml.contains("사전예약") && discountHtml.contains("동의")) {
                if (index == 0) {
                    writeSimpleText(canvas, customer.getMonth(), 452, 537, 10, 2);
                    writeSimpleText(canvas, customer.getDay(), 500, 537, 10, 2);
                }
            }else if (discountHtml.contains("전환지원금") && discountHtml.contains("확인")) {
                if (index == 0) {
                    // This sums the same two amounts as the transfer-support notice on the
                    // application forms, but formats them with StringUtils.formatNumber.
                    writeSimpleText(canvas, StringUtils.formatNumber(priceWithOption + cashbackAmount), 350, 719, 10, 1);
                }
            }
        }
    }

    private int monthlyPayExtra;
    private int baseFee;
    private int priceWithOptionExtra;
    private String saleChannel;
    private int monthlyCharge;
    private int monthCount;
    /**
     * -1 marks "not set" for the subsidy rows of the adult and youth forms. The other forms use
     * the value directly.
     */
    private int changePlanSubsidy;
    private int extraAmount;

    /** Fills page {@code i} of the form named {@code remark} with the contract's values. */
    private void drawSheet(String remark, PdfContentByte pcb, int i) throws DocumentException, IOException {
        // Branches are tried in order and matched on words inside the form name, so the first
        // branch whose words all appear wins. The exclusions here and further down (맘대로 폰교체, VR,
        // PICO, 액세서리, 홈, 부가, 유독, 쉬운, 투게더) send those forms on to their own branches. Reordering
        // branches or dropping an exclusion would fill such a form with the wrong layout.
        if (remark.contains("성인") && remark.contains("가입") && !remark.contains("맘대로 폰교체")) {

            if (i == 0) {
                drawDiscountBlock(pcb, remark, contract, 40, 500, 852, 803, 0, true, true, true, true, true);

                StringBuilder info = new StringBuilder();
                // A serial containing 미구매 shows the device name, with " 개통" added unless the color
                // text already contains 개통. Rental details are shown only when there is no such
                // serial.
                if (contract.getDeviceSerial().contains("미구매")) {
                    info.append("※ ");
                    info.append(contract.getDeviceName());
                    if (!contract.getDeviceColor().contains("개통")) {
                        info.append(" 개통");
                    }
                } else if (contract.isRental() && contract.getRentalInfo() != null) {
                    info.append("※ ");
                    info.append(contract.getRentalName());
                    info.append(" 적용");
                }
                if (contract.getPhoneCount() > 0) {
                    // The adult form stacks these notices on separate lines inside a wrapped box.
                    // The youth form joins them with commas on one line.
                    if (info.length() > 0)
                        info.append("\n");
                    info.append("※ ");
                    info.append(DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()));
                    info.append(" 가입");
                }
                if (contract.getExtraDiscount() > 0) {
                    // The amount is the support amount plus the card discount for the same benefit
                    // flag, and the flag also picks the label.
                    String option = contract.getBenefitFlag() ? " (쿠폰할인)" : " (선납할인)";
                    writeSimpleText(pcb, "※ 전환지원금 " + formatAmount(contract.getExtraDiscount() + contract.getCardDiscount(contract.getBenefitFlag())) + "원 할인 적용" + option, 230, 800, 10f, PdfContentByte.ALIGN_LEFT);
                }
                if (info.length() > 0)
                    writeTextAligned(pcb, info.toString(), 220, 500, 795, 740, 10, PdfContentByte.ALIGN_LEFT, 4);

                writeSimpleText(pcb, customer.getDetail(), 80, 750, 7, PdfContentByte.ALIGN_LEFT);
                // Subscription types other than these three leave the row unmarked.
                if (SubscribeType.NEW == customer.getInfoStatus()) {
                    drawVMark(pcb, 309, 734);
                } else if (SubscribeType.MNP == customer.getInfoStatus()) {
                    drawVMark(pcb, 338, 734);
                } else if (SubscribeType.CHANGE == customer.getInfoStatus()) {
                    drawVMark(pcb, 401, 734);
                }

                // Any 병사 plan or Y군인 contract plan gets the mark, but only Y군인 adds the
                // service-date prompts.
                if (planName.contains("병사") || contract.hasItemContaining("Y군인")) {
                    drawVMark(pcb, 459, 750);
                    if (contract.hasItemContaining("Y군인")) {
                        writeTextAligned(pcb, "입대일(소집일) :\n복무제도명 :\n전역예정일 또는 군 종 :", 220, 380, 790, 770, 6, PdfContentByte.ALIGN_LEFT, 4);
                    }
                }

                // The customer label goes on a second line, in parentheses, only when it is
                // non-empty.
                StringBuilder builderLabel = new StringBuilder(productName);
                if (!StringUtils.isEmpty(customer.getLabel())) {
                    builderLabel.append("\n");
                    builderLabel.append("(");
                    builderLabel.append(customer.getLabel());
                    builderLabel.append(")");
                }
                writeTextAligned(pcb, builderLabel.toString(), 80, 184, 711, 687, 6, PdfContentByte.ALIGN_LEFT, 4);

                writeSimpleText(pcb, formatAmount(devicePrice), 270, 703, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, dataAllowance, 158, 683, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, voiceAllowance, 216, 683, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, messageAllowance, 271, 683, 7, PdfContentByte.ALIGN_RIGHT);

                writeTextAligned(pcb, planName, 115, 191, 677, 657, 6, PdfContentByte.ALIGN_CENTER, 4);
                writeSimpleText(pcb, formatAmount(dataCharge), 239, 669, 7, PdfContentByte.ALIGN_RIGHT);

                // No marks at all when the discount mode is NONE. Public plans are marked only
                // without a deposit waiver. Other plans get a single mark for period 0 and two
                // marks otherwise.
                if (contract.getDiscountMode() != SubsidyType.NONE) {
                    if (contract.isGongsi()) {
                        if (!hasDepositWaiver) {
                            drawVMark(pcb, 462, 704);
                            drawVMark(pcb, 330, 659);
                        }
                    } else {
                        if (contract.getContractPeriod() == 0) {
                            drawVMark(pcb, 364, 659);
                        } else {
                            drawVMark(pcb, 330, 704);
                            drawVMark(pcb, 283, 659);
                        }
                    }
                }
                // A contract period of 0 is counted as 24 months. With monthlyDiscount at 5,000 this
                // prints 120,000 for period 0 and 60,000 for period 12.
                writeSimpleText(pcb, formatAmount(monthlyDiscount * (contract.getContractPeriod() == 0 ? 24 : contract.getContractPeriod())), 423, 684, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(conversionDiscount), 540, 689, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(planAmount), 540, 680, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(conversionDiscount + planAmount), 540, 671, 7, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(contractMonths), 191, 644, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(dataCharge), 191, 627, 7, PdfContentByte.ALIGN_RIGHT);

                // The subtotal is addonFee plus addonAmount, plus the premier item's value when
                // one is found below.
                int addonSubtotal = addonFee + addonAmount;

                int promoValue = 0;
                boolean promoFlag = false;
                String promoTitle = "";
                // There is no break here. When several 프리미어 items have a positive quantity, the
                // last one's name and value are used. The youth form below stops at the first
                // match instead.
                for (PromotionItem item : contract.getPlanItems()) {
                    if (item.getName().contains("프리미어") && item.getQuantity() > 0) {
                        promoFlag = true;
                        promoTitle = item.getName();
                        promoValue = item.getValue(true);
                    }
                }
                if (promoFlag) {
                    addonSubtotal += promoValue;
                }
                writeSimpleText(pcb, formatAmount(addonSubtotal), 191, 611, 7, PdfContentByte.ALIGN_RIGHT);

                StringBuilder addonBuilder = new StringBuilder();
                // The premier title replaces the LTE플러스할인 label. A premier item with a zero value
                // falls through to the LTE test instead. 5G phones and 5G tablets never get the
                // LTE label.
                if (promoFlag && promoValue > 0) {
                    addonBuilder.append("(");
                    addonBuilder.append(promoTitle);
                } else if (!(deviceType == DeviceType.PHONE5G || deviceType == DeviceType.TABLET_5G) && (contract.isGongsi() || addonFee > 0)) {
                    addonBuilder.append("(LTE플러스할인");
                }
                if (contract.isChoicePlan()) {
                    // Opens the parenthesis if nothing has been written yet, otherwise adds a
                    // separator. The single closing parenthesis below covers both labels, giving
                    // "(LTE플러스할인, 선택약정할인)", "(선택약정할인)" or an empty string.
                    if (addonBuilder.length() == 0) {
                        addonBuilder.append("(");
                    } else {
                        addonBuilder.append(", ");
                    }
                    addonBuilder.append("선택약정할인");
                }
                if (addonBuilder.length() > 0) {
                    addonBuilder.append(")");
                }
                writeSimpleText(pcb, addonBuilder.toString(), 191, 605, 5, PdfContentByte.ALIGN_RIGHT);

                StringBuilder discountBuilder = new StringBuilder();
                discountBuilder.append(formatAmount(deviceDiscount));
                // For active rentals of the resell or postpone type, the field shows two amounts
                // as "a / b".
                if (contract.isRental() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    discountBuilder.append(" / ");
                    discountBuilder.append(formatAmount(monthlyPayExtra));
                }
                writeSimpleText(pcb, discountBuilder.toString(), 376, 644, 6, PdfContentByte.ALIGN_RIGHT);

                int subsidySum = devicePrice;
                if (changePlanSubsidy != -1) {
                    // A changePlanSubsidy of -1 means no change-plan subsidy, and the device price is
                    // printed as is. Otherwise both subsidy parts and both fee parts come off the
                    // device price, and the result is clamped at 0. Example: device price 1,000,000 minus
                    // (200,000 + 50,000) minus (100,000 + 0) prints 650,000. If the deductions
                    // exceed the device price, 0 is printed.
                    subsidySum = Math.max(0, devicePrice - (changePlanSubsidy + extraSubsidy) - (baseFee + cashbackAmount));
                }
                writeSimpleText(pcb, formatAmount(subsidySum), 376, 631, 6, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + installmentMonths, 259, 620, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(installmentCount), 376, 619, 6, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + installmentMonths, 264, 608, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(fee), 376, 608, 6, PdfContentByte.ALIGN_RIGHT);

                StringBuilder priceBuilder = new StringBuilder();
                priceBuilder.append(formatAmount(priceWithOption));
                if (contract.isRental() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    priceBuilder.append(" / ");
                    priceBuilder.append(formatAmount(priceWithOptionExtra));
                }
                writeSimpleText(pcb, priceBuilder.toString(), 538, 643, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 63, 581, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 147, 581, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 209, 581, 6, PdfContentByte.ALIGN_LEFT);

                String remarkText = customer.getNote();
                // A remark of at most 15 characters on a single line goes into the one-line slot.
                // Anything longer, or any remark with a line break, is wrapped in the box below.
                if (remarkText.length() <= 15 && !remarkText.contains("\n")) {
                    writeSimpleText(pcb, remarkText, 318, 581, 6, PdfContentByte.ALIGN_LEFT);
                } else {
                    // The font size is 6, or 4 with the BIG size theme, and one smaller again for
                    // remarks over 30 characters: a 40-character remark on the normal theme prints
                    // at 5. The GOTHIC font raises the top edge by 2 points.
                    writeTextAligned(pcb, remarkText, 318, 461, (style.getFont() == ThemeSettings.FontType.GOTHIC ? 2 : 0) + 586, 552, (style.getSize() == ThemeSettings.SizeType.BIG ? 4 : 6) - (remarkText.length() > 30 ? 1 : 0), PdfContentByte.ALIGN_LEFT, 4);
                }

                // Public plans get a mark and the plan name on one of two rows, depending on
                // hasNoPlan. Non-public plans leave both rows blank.
                if (customer.getInfo3().isGongsi() && contract.isNotPurchased()) {
                    drawVMark(pcb, 36, 569);

                    writeTextAligned(pcb, planName, 68, 157, 575, 545, 6, PdfContentByte.ALIGN_CENTER, 4);
                } else if (customer.getInfo3().isGongsi() && !contract.isNotPurchased()) {
                    drawVMark(pcb, 36, 561);

                    writeTextAligned(pcb, planName, 73, 157, 567, 537, 6, PdfContentByte.ALIGN_CENTER, 4);
                }

                // This form also requires a non-zero primary total on the customer's plan, while
                // the printed count comes from the contract. The youth form tests only the flag.
                if (customer.isInfoEnabled() && customer.getInfo3().getPrimaryCardDiscount() != 0) {
                    drawVMark(pcb, 302, 569);
                    writeSimpleText(pcb, "" + contract.getPrimaryCardDiscount(), 357, 560, 6, PdfContentByte.ALIGN_CENTER);

                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 466, 560, 6, PdfContentByte.ALIGN_RIGHT);
                }

                String welfareCategory = contract.getCategoryName();
                // The first matching word wins, so a category containing both 장애 and 연금 is marked
                // only as 장애. 생계 and 의료 share one box, as do 주거 and 교육.
                if (welfareCategory.contains("장애")) {
                    drawVMark(pcb, 353, 450);
                } else if (welfareCategory.contains("유공자")) {
                    drawVMark(pcb, 385, 450);
                } else if (welfareCategory.contains("생계") || welfareCategory.contains("의료")) {
                    drawVMark(pcb, 426, 450);
                } else if (welfareCategory.contains("주거") || welfareCategory.contains("교육")) {
                    drawVMark(pcb, 464, 450);
                } else if (welfareCategory.contains("차상위")) {
                    drawVMark(pcb, 503, 450);
                } else if (welfareCategory.contains("연금")) {
                    drawVMark(pcb, 353, 443);
                }

                writeSimpleText(pcb, planName, 195, 334, 9, PdfContentByte.ALIGN_CENTER);

                // An empty option marks 350 and 332. An option with both 맘대로 and 폰교체 marks 350 and
                // 340. Any other option marks 358 and 332.
                if (StringUtils.isEmpty(contractOption)) {
                    drawVMark(pcb, 378, 350);
                    drawVMark(pcb, 378, 332);
                } else if (contractOption.contains("맘대로") && contractOption.contains("폰교체")) {
                    drawVMark(pcb, 378, 350);
                    drawVMark(pcb, 378, 340);
                } else {
                    drawVMark(pcb, 378, 358);
                    drawVMark(pcb, 378, 332);
                }

                writeSimpleText(pcb, customer.getInfo3().getDeviceModel(), 153, 312, 6, PdfContentByte.ALIGN_LEFT);

                int esimCarrierPrice = 0;
                // ESIM is matched case-insensitively, so "eSIM" and "esim" both count. The 2,750
                // base applies to any ESIM entry, before the 후납 surcharge below.
                if (dateText.toUpperCase().contains("ESIM")) esimCarrierPrice = 2750;

                if (dateText.contains("선납")) {
                    drawVMark(pcb, 127, 303);
                }
                // The 7,700 surcharge needs 후납, either no ESIM or ESIM together with NANO, and
                // neither 선납 nor 기존. Worked totals: plain 후납 gives 7,700, "eSIM 후납" stays at
                // 2,750, and "eSIM NANO 후납" gives 10,450. Uppercasing does not change the Hangul
                // tests.
                if (dateText.contains("후납") && (!dateText.toUpperCase().contains("ESIM") || dateText.toUpperCase().contains("ESIM") && dateText.toUpperCase().contains("NANO")) && !dateText.toUpperCase().contains("선납") && !dateText.toUpperCase().contains("기존")) {
                    esimCarrierPrice += 7700;
                }
                if (esimCarrierPrice > 0) {
                    drawVMark(pcb, 127, 295);
                    writeSimpleText(pcb, formatAmount(esimCarrierPrice), 247, 294, 8, PdfContentByte.ALIGN_RIGHT);
                }

                builderLabel = new StringBuilder(customer.getSummary());
                if (planName.contains("수능")) {
                    if (builderLabel.length() > 0) builderLabel.append(", ");
                    builderLabel.append("수능프로모션");
                }
                // The value shifts by one point only for the GOTHIC font combined with the BIG
                // size.
                int width = style.getFont() == ThemeSettings.FontType.GOTHIC && style.getSize() == ThemeSettings.SizeType.BIG ? 288 : 287;
                writeTextAligned(pcb, builderLabel.toString(), 105, 310, width, 251, 7, PdfContentByte.ALIGN_LEFT, 4);

                // SKT and KT have their own boxes. Any other non-empty code ticks the third box
                // and is written out beside it. An empty code leaves all three boxes blank.
                if (customer.getInfoKey().equals(MobileCarrier.SKT.getCode())) {
                    drawVMark(pcb, 381, 253);
                } else if (customer.getInfoKey().equals(MobileCarrier.KT.getCode())) {
                    drawVMark(pcb, 411, 253);
                } else if (!StringUtils.isEmpty(customer.getInfoKey())) {
                    drawVMark(pcb, 438, 253);
                    writeSimpleText(pcb, customer.getInfoKey(), 460, 251, 7, PdfContentByte.ALIGN_LEFT);
                }

                writeSimpleText(pcb, customer.getYear(), 71, 72, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 99, 72, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 127, 72, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 165, 79, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 158, 66, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 256, 66, 6, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("청소년") && remark.contains("가입") && !remark.contains("맘대로 폰교체")) {

            if (i == 0) {

                drawDiscountBlock(pcb, remark, contract, 33, 500, 840, 802, 0, true, true, true, true, true);

                StringBuilder info = new StringBuilder();
                if (contract.getDeviceSerial().contains("미구매")) {
                    info.append(contract.getDeviceName());
                    if (!contract.getDeviceColor().contains("개통")) {
                        info.append(" 개통");
                    }
                } else if (contract.isRental() && contract.getRentalInfo() != null) {
                    info.append(contract.getRentalName());
                    info.append(" 적용");
                }
                if (contract.getPhoneCount() > 0) {
                    if (info.length() > 0)
                        info.append(", ");
                    info.append(DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()));
                    info.append(" 가입");
                }
                // The font drops to 7 only when 시그니처 가족할인 is appended after other text, because
                // the combined single line is then longer.
                int fontSize = 10;
                if (contract.hasItemContaining("시그니처")) {
                    if (info.length() > 0) {
                        info.append(", ");
                        fontSize = 7;
                    }
                    info.append("시그니처 가족할인");
                }
                if (contract.getExtraDiscount() > 0) {
                    String option = contract.getBenefitFlag() ? " (쿠폰할인)" : " (선납할인)";
                    writeSimpleText(pcb, "※ 전환지원금 " + formatAmount(contract.getExtraDiscount() + contract.getCardDiscount(contract.getBenefitFlag())) + "원 할인 적용" + option, 340, 813, 10f, PdfContentByte.ALIGN_LEFT);
                }

                if (info.length() > 0)
                    writeSimpleText(pcb, "※ " + info, 205, 800, fontSize, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb, customer.getDetail(), 80, 747, 7, PdfContentByte.ALIGN_LEFT);
                if (SubscribeType.NEW == customer.getInfoStatus()) {
                    drawVMark(pcb, 428, 739);
                } else if (SubscribeType.MNP == customer.getInfoStatus()) {
                    drawVMark(pcb, 461, 739);
                } else if (SubscribeType.CHANGE == customer.getInfoStatus()) {
                    drawVMark(pcb, 495, 739);
                }
                StringBuilder builderLabel = new StringBuilder(productName);
                if (!StringUtils.isEmpty(customer.getLabel())) {
                    builderLabel.append("\n");
                    builderLabel.append("(");
                    builderLabel.append(customer.getLabel());
                    builderLabel.append(")");
                }
                writeText(pcb, builderLabel.toString(), 82, 175, 720, 698, 6, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb, formatAmount(devicePrice), 272, 711, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, dataAllowance, 160, 697, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, voiceAllowance, 219, 697, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, messageAllowance, 274, 697, 7, PdfContentByte.ALIGN_RIGHT);

                writeTextAligned(pcb, planName, 115, 197, 691, 669, 6, PdfContentByte.ALIGN_CENTER, 4);
                writeSimpleText(pcb, formatAmount(dataCharge), 241, 683, 7, PdfContentByte.ALIGN_RIGHT);

                if (contract.getDiscountMode() != SubsidyType.NONE) {
                    if (contract.isGongsi()) {
                        if (!hasDepositWaiver) {
                            drawVMark(pcb, 464, 711);
                            drawVMark(pcb, 332, 675);
                        }
                    } else {
                        if (contract.getContractPeriod() == 0) {
                            drawVMark(pcb, 366, 675);
                        } else {
                            drawVMark(pcb, 332, 711);
                            drawVMark(pcb, 285, 675);
                        }
                    }
                }
                // Same product as on the adult form, with period 0 taken as 24.
                writeSimpleText(pcb, formatAmount(monthlyDiscount * (contract.getContractPeriod() == 0 ? 24 : contract.getContractPeriod())), 417, 694, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(conversionDiscount), 541, 699, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(planAmount), 541, 691, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(conversionDiscount + planAmount), 541, 683, 7, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(contractMonths), 194, 660, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(dataCharge), 194, 643, 7, PdfContentByte.ALIGN_RIGHT);

                int addonSubtotal = addonFee + addonAmount;

                boolean promoFlag = false;
                int promoValue = 0;
                String promoTitle = "";
                // Stops at the first 프리미어 item with a positive quantity.
                for (PromotionItem item : contract.getPlanItems()) {
                    if (item.getName().contains("프리미어") && item.getQuantity() > 0) {
                        promoFlag = true;
                        promoTitle = item.getName();
                        promoValue = item.getValue(true);
                        break;
                    }
                }
                if (promoFlag) {
                    addonSubtotal += promoValue;
                }
                writeSimpleText(pcb, formatAmount(addonSubtotal), 194, 628, 7, PdfContentByte.ALIGN_RIGHT);

                StringBuilder addonBuilder = new StringBuilder();
                // A premier item gives a complete "(title)" and suppresses the other labels. A
                // choice plan with contract period 0 and no premier item leaves the builder empty.
                if (promoFlag) {
                    addonBuilder.append("(");
                    addonBuilder.append(promoTitle);
                    addonBuilder.append(")");
                } else if (!contract.isChoicePlan() || contract.getContractPeriod() != 0) {
                    addonBuilder.append("(");
                    if (!(deviceType == DeviceType.PHONE5G || deviceType == DeviceType.TABLET_5G) && (contract.isGongsi() || addonFee > 0)) {
                        addonBuilder.append("LTE플러스할인");
                    }
                    if (contract.isChoicePlan()) {
                        // A length above 1 means something already follows the opening
                        // parenthesis, so a separator is needed.
                        if (addonBuilder.length() > 1) {
                            addonBuilder.append(", ");
                        }
                        addonBuilder.append("선택약정할인");
                    }
                    addonBuilder.append(")");
                }
                // When neither label applied, the builder holds just "()", and nothing is printed.
                if (!addonBuilder.toString().equals("()")) {
                    writeSimpleText(pcb, addonBuilder.toString(), 194, 623, 5, PdfContentByte.ALIGN_RIGHT);
                }

                StringBuilder deviceBuilder = new StringBuilder();
                deviceBuilder.append(formatAmount(deviceDiscount));
                if (contract.isRental() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    deviceBuilder.append(" / ");
                    deviceBuilder.append(formatAmount(monthlyPayExtra));
                }
                writeSimpleText(pcb, deviceBuilder.toString(), 380, 660, 6, PdfContentByte.ALIGN_RIGHT);

                int subsidySum = devicePrice;
                if (changePlanSubsidy != -1) {
                    // Same rule as the adult form: -1 keeps the plain device price, otherwise the
                    // deductions are taken off and clamped at 0.
                    subsidySum = Math.max(0, devicePrice - (changePlanSubsidy + extraSubsidy) - (baseFee + cashbackAmount));
                }
                writeSimpleText(pcb, formatAmount(subsidySum), 380, 647, 6, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + installmentMonths, 261, 635, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(installmentCount), 380, 635, 6, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + installmentMonths, 266, 624, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(fee), 380, 624, 6, PdfContentByte.ALIGN_RIGHT);

                StringBuilder priceBuilder = new StringBuilder();
                priceBuilder.append(formatAmount(priceWithOption));
                if (contract.isRental() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    priceBuilder.append(" / ");
                    priceBuilder.append(formatAmount(priceWithOptionExtra));
                }
                writeSimpleText(pcb, priceBuilder.toString(), 543, 660, 9, PdfContentByte.ALIGN_RIGHT);

                // The base size is 5, or 4 with the BIG theme, and one smaller for plan names over
                // 8 characters: a 10-character name on the BIG theme prints at 3.
                int fnsize = style.getSize() == ThemeSettings.SizeType.BIG ? 4 : 5;
                if (planName.length() > 8) {
                    fnsize -= 1;
                }
                // Only the two LG plan kinds get a row here, and only for public plans without a
                // deposit waiver.
                if (customer.getInfo3().isGongsi() && !hasDepositWaiver && contract.getPlanKind() == PremiumPlan.LG_SIX_PLAN) {
                    drawVMark(pcb, 38, 586);
                    writeTextAligned(pcb, planName, 75, 155, 590, 570, fnsize, PdfContentByte.ALIGN_CENTER, 4);
                } else if (customer.getInfo3().isGongsi() && !hasDepositWaiver && contract.getPlanKind() == PremiumPlan.LG_BASIC_PLAN) {
                    drawVMark(pcb, 38, 578);
                    writeTextAligned(pcb, planName, 80, 155, 582, 562, fnsize, PdfContentByte.ALIGN_CENTER, 4);
                }

                writeSimpleText(pcb, customer.getSubscriberName(), 63, 598, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 148, 598, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 211, 598, 6, PdfContentByte.ALIGN_LEFT);

                String remarkText = customer.getNote();
                if (remarkText.length() <= 15 && !remarkText.contains("\n")) {
                    writeSimpleText(pcb, remarkText, 321, 598, 6, PdfContentByte.ALIGN_LEFT);
                } else {
                    // Same sizing rule as the adult form, at this form's coordinates.
                    writeTextAligned(pcb, remarkText, 321, 451, (style.getFont() == ThemeSettings.FontType.GOTHIC ? 2 : 0) + 603, 572, (style.getSize() == ThemeSettings.SizeType.BIG ? 4 : 6) - (remarkText.length() > 30 ? 1 : 0), PdfContentByte.ALIGN_LEFT, 4);
                }

                if (customer.isInfoEnabled()) {
                    drawVMark(pcb, 304, 586);
                    writeSimpleText(pcb, "" + contract.getPrimaryCardDiscount(), 358, 576, 6, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 468, 576, 6, PdfContentByte.ALIGN_RIGHT);
                }

                String welfareCategory = contract.getCategoryName();
                if (welfareCategory.contains("장애")) {
                    drawVMark(pcb, 124, 466);
                } else if (welfareCategory.contains("유공자")) {
                    drawVMark(pcb, 203, 466);
                } else if (welfareCategory.contains("생계") || welfareCategory.contains("의료")) {
                    drawVMark(pcb, 292, 466);
                } else if (welfareCategory.contains("주거") || welfareCategory.contains("교육")) {
                    drawVMark(pcb, 379, 466);
                } else if (welfareCategory.contains("차상위")) {
                    drawVMark(pcb, 465, 466);
                } else if (welfareCategory.contains("연금")) {
                    drawVMark(pcb, 124, 459);
                }

                writeSimpleText(pcb, planName, 125, 350, 9, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getInfo3().getDeviceModel(), 244, 339, 6, PdfContentByte.ALIGN_LEFT);

                int esimCarrierPrice = 0;
                if (dateText.toUpperCase().contains("ESIM")) esimCarrierPrice = 2750;
                if (dateText.contains("선납")) {
                    drawVMark(pcb, 124, 330);
                }
                // On this form ESIM does not block the surcharge. The form shows carrierNotice
                // rather than the computed amount, so esimCarrierPrice only decides whether the
                // notice appears.
                if (dateText.contains("후납") && !dateText.toUpperCase().contains("선납") && !dateText.toUpperCase().contains("기존")) {
                    drawVMark(pcb, 124, 322);
                    esimCarrierPrice += 7700;
                }
                if (esimCarrierPrice > 0) {
                    writeSimpleText(pcb, carrierNotice, 270, 320, 8, PdfContentByte.ALIGN_RIGHT);
                }
                // Same three-way split as the adult form, with this form's own box pairs. The two
                // marks at y 331 below are always drawn.
                if (StringUtils.isEmpty(contractOption)) {
                    drawVMark(pcb, 124, 281);
                    drawVMark(pcb, 381, 364);
                } else if (contractOption.contains("맘대로") && contractOption.contains("폰교체")) {
                    drawVMark(pcb, 381, 372);
                    drawVMark(pcb, 124, 276);
                } else {
                    drawVMark(pcb, 124, 289);
                    drawVMark(pcb, 381, 364);
                }

                drawVMark(pcb, 381, 331);
                drawVMark(pcb, 435, 331);

                builderLabel = new StringBuilder();
                if (contract.hasItemContaining("시그니처")) {
                    builderLabel.append("시그니처 가족할인");
                }
                if (builderLabel.length() > 0 && !StringUtils.isEmpty(contract.getItemNames()))
                    builderLabel.append(", ");
                builderLabel.append(contract.getItemNames());

                if (planName.contains("수능")) {
                    if (builderLabel.length() > 0) {
                        builderLabel.append(", ");
                    }
                    builderLabel.append("수능프로모션");
                }

                int width = style.getSize() == ThemeSettings.SizeType.BIG ? 296 : 298;
                writeTextAligned(pcb, builderLabel.toString(), 345, 550, width, 246, 6, PdfContentByte.ALIGN_LEFT, 4);

                if (customer.getInfoKey().equals(MobileCarrier.SKT.getCode())) {
                    drawVMark(pcb, 382, 260);
                } else if (customer.getInfoKey().equals(MobileCarrier.KT.getCode())) {
                    drawVMark(pcb, 401, 260);
                } else if (!StringUtils.isEmpty(customer.getInfoKey())) {
                    drawVMark(pcb, 416, 260);
                    writeSimpleText(pcb, customer.getInfoKey(), 437, 258, 7, PdfContentByte.ALIGN_LEFT);
                }

                writeSimpleText(pcb, customer.getYear(), 72, 86, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 100, 86, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 128, 86, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 167, 94, 5, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 161, 80, 5, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 260, 80, 5, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("사전") && remark.contains("양식")) {

            if (i == 0) {

                writeSimpleText(pcb, customer.getSubscriberName(), 130, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getContactNumber(), 310, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 503, 757, 8, PdfContentByte.ALIGN_CENTER);

                // On this form the label stays on the product line, and a serial-number prompt
                // follows on the next line.
                StringBuilder builderRemark = new StringBuilder(productName);
                if (!StringUtils.isEmpty(customer.getLabel())) {
                    builderRemark.append("(");
                    builderRemark.append(customer.getLabel());
                    builderRemark.append(")");
                }
                writeTextAligned(pcb, builderRemark.append("\n일련번호 : ").toString(), 125, 290, 424, 375, 10, PdfContentByte.ALIGN_LEFT, 5);

                writeLine(pcb, formatAmount(devicePrice), 125, 363);
                // Positive amounts are printed as deductions with a leading "-". Zero or negative
                // values print unchanged. The lines below use the same sign rule.
                writeLine(pcb, changePlanSubsidy > 0 ? "-" + formatAmount(changePlanSubsidy) : formatAmount(changePlanSubsidy), 145, 339);
                writeLine(pcb, (contract.getNonDiscountFee() > 0 ? "-" : "") + formatAmount(contract.getNonDiscountFee()), 246, 339);
                writeLine(pcb, (contract.getExtraDiscount() > 0 ? "-" : "") + formatAmount(contract.getExtraDiscount()), 145, 317);
                writeLine(pcb, (contract.getNonDiscountFee() > 0 ? "-" : "") + formatAmount(contract.getNonDiscountFee()), 246, 317);

                writeLine(pcb, contract.getPlanKind().getTitle(), 125, 297);
                writeLine(pcb, (addAmount > 0 ? "-" : "") + formatAmount(addAmount), 125, 276);
                writeLine(pcb, (extraAmount > 0 ? "-" : "") + formatAmount(extraAmount), 125, 254);

                builderRemark = new StringBuilder();
                // A zero card discount prints "0". Otherwise the label is followed, on the next
                // line, by "-amount / N개월".
                if (cardDiscountTotal == 0) {
                    builderRemark.append("0");
                } else {
                    builderRemark.append(contract.getPrimaryCardName());
                    builderRemark.append("\n-");
                    builderRemark.append(formatAmount(cardDiscountTotal));
                    builderRemark.append(" / ");
                    builderRemark.append(contract.getPrimaryCardDiscount());
                    builderRemark.append("개월");
                }
                writeTextAligned(pcb, builderRemark.toString(), 125, 290, 255, 201, 10, PdfContentByte.ALIGN_LEFT, 5);

                builderRemark = new StringBuilder();
                // Rental details are shown only when the rental is active and its info is present;
                // otherwise "0" is printed.
                if (contract.isRental() && contract.getRentalInfo() != null) {
                    builderRemark.append(contract.getRentalInfo().getMonthlyFee(false));
                    builderRemark.append(" (이용료 : ");
                    builderRemark.append(formatAmount(contract.getRentalInfo().getBasePrice()));
                    builderRemark.append("원)");
                } else {
                    builderRemark.append("0");
                }
                writeTextAligned(pcb, builderRemark.toString(), 125, 290, 214, 179, 9, PdfContentByte.ALIGN_LEFT, 5);

                // When a used data quota exists, a second deduction with its 민팃중고보상 label is
                // appended.
                writeLine(pcb, (baseCharge > 0 ? "-" : "") + formatAmount(baseCharge) + (contract.getDataQuotaUsed() > 0 ? " / -" + formatAmount(contract.getDataQuotaUsed()) + " (민팃중고보상)" : ""), 125, 167);
                // The used data quota is taken off installmentCount. A installmentMonths of 0 drops the "
                // / N개월" suffix.
                writeLine(pcb, formatAmount(installmentCount - contract.getDataQuotaUsed()) + (installmentMonths == 0 ? "" : " / " + installmentMonths + "개월"), 125, 145);

                String plus1 = contract.getPhoneCount() > 0 ? " + " + DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()) : "";
                // With no phones, both suffixes are empty, and the lines show only the plan name
                // and the data charge.
                String plus2 = contract.getPhoneCount() > 0 ? " + " + StringUtils.formatNumber(contract.getPhoneCount()) : "";

                writeLine(pcb, planName + plus1, 381, 408);
                writeLine(pcb, formatAmount(dataCharge) + plus2, 381, 385);
                writeLine(pcb, addonFee == 0 ? "0" : "-" + formatAmount(addonFee), 381, 362);
                String periodSuffix = contract.isFlagged() ? "개월+12개월)" : "개월)";
                // Flagged contracts add "+12개월" to the period. With addonAmount 5,000 and period
                // 24, the text is "-", the formatted 5,000 and "(24개월+12개월)".
                writeLine(pcb, addonAmount == 0 ? "0" : "-" + formatAmount(addonAmount) + "(" + contract.getContractPeriod() + periodSuffix, 381, 341);

                builderRemark = new StringBuilder();
                if (cardDiscount == 0) {
                    builderRemark.append("0");
                } else if (cardDiscount > 0) {
                    builderRemark.append("-");
                    builderRemark.append(formatAmount(cardDiscount));
                    builderRemark.append(" (");
                    // Items are walked by index because getItemText takes a position. Only items
                    // with a positive quantity are listed, and j puts ", " only between entries. A
                    // negative cardDiscount leaves the builder empty.
                    int j = 0;
                    for (int n = 0; n < contract.getPlanItems().size(); n++) {
                        if (contract.getPlanItems().get(n).getQuantity() > 0) {
                            if (j > 0) {
                                builderRemark.append(", ");
                            }
                            builderRemark.append(contract.getItemText(n));
                            j++;
                        }
                    }
                    builderRemark.append(")");
                }
                writeTextAligned(pcb, builderRemark.toString(), 381, 550, 330, 307, 10, PdfContentByte.ALIGN_LEFT, 4);

                // The zero test uses calcInstallmentDiscount(false), while the printed amount
                // comes from calcInstallmentDiscount(true).
                writeLine(pcb, contract.calcInstallmentDiscount(false) == 0 ? "0" : "-" + formatAmount(contract.calcInstallmentDiscount(true)) + " (" + contract.getDiscountMode() + ")", 381, 295);
                int installmentDiscount = contract.calcInstallmentFee(true);
                writeTextAligned(pcb, installmentDiscount == 0 ? "0" : "-" + formatAmount(installmentDiscount) + " (" + contract.getInstallmentCount() + "구좌)", 381, 550, 292, 244, 10, PdfContentByte.ALIGN_LEFT, 5);

                builderRemark = new StringBuilder();
                // "0" is printed only when the addon discount is zero and the description is
                // empty. Otherwise the description is shown, and the amount gets a "-" only when
                // the discount is non-zero.
                if (contract.calcAddonFee(false) == 0 && StringUtils.isEmpty(contract.getFullDescription())) {
                    builderRemark.append("0");
                } else {
                    builderRemark.append(contract.getFullDescription());
                    builderRemark.append("\n");
                    if (contract.calcAddonFee(false) != 0) {
                        builderRemark.append("-");
                    }
                    builderRemark.append(formatAmount(contract.calcAddonFee(true)));
                }
                writeTextAligned(pcb, builderRemark.toString(), 381, 550, 246, 181, 10, PdfContentByte.ALIGN_LEFT, 5);

                builderRemark = new StringBuilder();
                if (contract.getSecondaryCardDiscount() == 0) {
                    builderRemark.append("0");
                } else {
                    builderRemark.append(contract.getSecondaryCardName());
                    builderRemark.append("\n");
                    builderRemark.append("-");
                    builderRemark.append(formatAmount(contract.getSecondaryCardDiscount()));
                }
                writeTextAligned(pcb, builderRemark.toString(), 381, 550, 185, 136, 10, PdfContentByte.ALIGN_LEFT, 5);

                // The boxes are exclusive and tested in this order, so 선납 wins over 후납 and 기존.
                if (dateText.contains("선납")) {
                    drawVMark(pcb, 159, 119);
                } else if (dateText.contains("후납") && (!dateText.toUpperCase().contains("ESIM") || dateText.toUpperCase().contains("ESIM") && dateText.toUpperCase().contains("NANO")) && !dateText.contains("기존") && !dateText.contains("선납")) {
                    drawVMark(pcb, 200, 119);
                } else if (dateText.contains("기존")) {
                    drawVMark(pcb, 240, 119);
                }
                // The eSIM label reads 추가 when NANO or 기존 also appears, and 개통 otherwise.
                if (dateText.toUpperCase().contains("ESIM"))
                    writeLine(pcb, (dateText.toUpperCase().contains("NANO") || dateText.toUpperCase().contains("기존")) ? "eSIM 추가" : "eSIM 개통", 300, 117);

                builderRemark = new StringBuilder(contractOption);
                // Selected items are appended only after a non-empty option. With an empty option,
                // the line reads 미적용.
                if (builderRemark.length() > 0 && !StringUtils.isEmpty(contract.getItemNames())) {
                    builderRemark.append(", ");
                    builderRemark.append(contract.getSelectedItems());
                }

                writeLine(pcb, builderRemark.length() == 0 ? "미적용" : builderRemark.toString(), 152, 93);
                writeTextAligned(pcb, StringUtils.isEmpty(customer.getSummary()) ? "미적용" : customer.getSummary(), 152, 550, 83, 47, 10, PdfContentByte.ALIGN_LEFT, 4);

                // The time is taken when the page is drawn, so each rendering of the same contract
                // carries a different stamp.
                writeSimpleText(pcb, "출력 시간 : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())), 25, 18, 7, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("표준") && remark.contains("안내")) {

            if (i == 0) {
                writeSimpleText(pcb, formatAmount(devicePrice), 108, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(changePlanSubsidy + extraSubsidy), 175, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(baseCharge + addAmount + (baseFee + cashbackAmount)), 243, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(installmentCount), 312, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + installmentMonths, 382, 656, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(fee), 399, 637, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(deviceDiscount), 525, 649, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyPayExtra), 525, 630, 10, PdfContentByte.ALIGN_RIGHT);

                // The size is 9, or 7 for names over 8 characters, and 2 less on the BIG theme.
                // Each "(" starts a new line, so a parenthesised suffix wraps under the name.
                int fontSize = planName.length() > 8 ? 7 : 9;
                writeTextAligned(pcb, planName.replace("(", "\n("), 50, 125, 602, 555, style.getSize() == ThemeSettings.SizeType.BIG ? fontSize - 2 : fontSize, PdfContentByte.ALIGN_CENTER, 5);

                writeSimpleText(pcb, formatAmount(dataCharge), 189, 575, 9, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + monthCount, 259, 597, 7, PdfContentByte.ALIGN_CENTER);

                int addonSubtotal = addonFee;
                // Quantity is not checked here. The first item whose name contains 프리미어 adds its
                // value, even at quantity 0.
                for (PromotionItem item : contract.getPlanItems()) {
                    if (item.getName().contains("프리미어")) {
                        addonSubtotal += item.getValue(true);
                        break;
                    }
                }
                writeSimpleText(pcb, formatAmount(addonSubtotal), 294, 575, 9, PdfContentByte.ALIGN_RIGHT);

                if (contract.isChoicePlan()) {
                    writeSimpleText(pcb, "25", 358, 606, 9, PdfContentByte.ALIGN_CENTER);
                }

                writeSimpleText(pcb, formatAmount(addonAmount), 397, 575, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(contractMonths), 525, 574, 10, PdfContentByte.ALIGN_RIGHT);

                StringBuilder builderRemark = new StringBuilder();
                builderRemark.append(formatAmount(priceWithOption));
                if (contract.isRental() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    builderRemark.append(" / ");
                    builderRemark.append(formatAmount(priceWithOptionExtra));
                }
                writeSimpleText(pcb, builderRemark.toString(), 525, 532, 11, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "25", 97, 379, 9, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, "25", 97, 352, 9, PdfContentByte.ALIGN_CENTER);

                if (contract.getDiscountMode() != SubsidyType.NONE) {
                    if (contract.isGongsi()) {
                        if (!hasDepositWaiver) {
                            drawVMark(pcb, 402, 419);
                        }
                    } else {
                        if (contract.getContractPeriod() > 0) {
                            drawVMark(pcb, 463, 419);
                            writeSimpleText(pcb, "25", 493, 417, 9, PdfContentByte.ALIGN_RIGHT);
                        }
                    }
                }

                writeSimpleText(pcb, formatAmount(monthlyCharge), 519, 388, 10, PdfContentByte.ALIGN_RIGHT);
                // Flagged contracts show a base discount of 0, whatever baseDiscount holds.
                writeSimpleText(pcb, formatAmount(contract.isFlagged() ? 0 : baseDiscount), 519, 358, 10, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getContactNumber(), 92, 86, 8, PdfContentByte.ALIGN_CENTER);
                // substring(3) keeps the year from its fourth character on, so a four-character
                // year prints as its last digit. A year string shorter than three characters
                // throws StringIndexOutOfBoundsException.
                writeSimpleText(pcb, customer.getYear().substring(3), 380, 96, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 405, 96, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 430, 96, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if ((remark.contains("약정") && remark.contains("할인") && !remark.contains("VR") && !remark.toUpperCase().contains("PICO") && !remark.contains("액세서리"))) {

            if (i == 0) {

                writeSimpleText(pcb, "" + monthCount, 225, 275, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(addonFee), 310, 275, 6, PdfContentByte.ALIGN_CENTER);

                writeSimpleText(pcb, customer.getYear().substring(3), 182, 86, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getMonth(), 250, 86, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getDay(), 295, 86, 7, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("삼성") && remark.contains("단말기")) {

            if (i == 0) {

                writeSimpleText(pcb, customer.getYear().substring(3), 273, 77, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getMonth(), 302, 77, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getDay(), 328, 77, 7, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("분실") && remark.contains("파손") && remark.contains("보상") && remark.contains("아이폰")) {

            if (i == 0) {

                drawVMark(pcb, 106, 710);
                if (contract.getPricePlanName().contains("프리미엄")) {
                    // Amounts are tested from the largest down, and the first match marks the box.
                    if (contractOption.contains("250")) {
                        drawVMark(pcb, 208, 544);
                    } else if (contractOption.contains("150")) {
                        drawVMark(pcb, 342, 544);
                    } else if (contractOption.contains("100")) {
                        drawVMark(pcb, 477, 544);
                    }
                } else {
                    if (contractOption.contains("250")) {
                        drawVMark(pcb, 185, 632);
                    } else if (contractOption.contains("150")) {
                        drawVMark(pcb, 275, 632);
                    } else if (contractOption.contains("100")) {
                        drawVMark(pcb, 365, 632);
                    } else if (contractOption.contains("70")) {
                        drawVMark(pcb, 443, 632);
                    } else if (contractOption.contains("40")) {
                        drawVMark(pcb, 510, 632);
                    }
                }
                drawVMark(pcb, 454, 147);

            } else if (i == 1) {

                if (!StringUtils.isEmpty(contract.getPricePlanCode())) {
                    drawVMark(pcb, 454, 315);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 180, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 250, 102, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 83, 85, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 225, 85, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 365, 85, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("분실") && remark.contains("파손") && remark.contains("보상") && remark.contains("안드로이드")) {

            if (i == 0) {

                drawVMark(pcb, 108, 705);

                if (contract.getPricePlanName().contains("프리미엄")) {
                    if (contractOption.contains("200")) {
                        drawVMark(pcb, 194, 512);
                    } else if (contractOption.contains("150")) {
                        drawVMark(pcb, 294, 512);
                    } else if (contractOption.contains("80")) {
                        drawVMark(pcb, 394, 512);
                    } else if (contractOption.contains("폴드")) {
                        drawVMark(pcb, 494, 512);
                    }
                } else {
                    // For 폴드 options, one box is marked when both 분실 and 파손 appear and another for
                    // 파손 alone. A 폴드 option with neither gets no mark. 폴드 is tested before the
                    // amounts.
                    if (contractOption.contains("폴드")) {
                        if (contractOption.contains("분실") && contractOption.contains("파손")) {
                            drawVMark(pcb, 417, 619);
                        } else if (contractOption.contains("파손")) {
                            drawVMark(pcb, 467, 619);
                        }
                    } else if (contractOption.contains("200")) {
                        drawVMark(pcb, 168, 619);
                    } else if (contractOption.contains("100")) {
                        drawVMark(pcb, 217, 619);
                    } else if (contractOption.contains("50")) {
                        drawVMark(pcb, 267, 619);
                    } else if (contractOption.contains("80")) {
                        drawVMark(pcb, 316, 619);
                    } else if (contractOption.contains("40")) {
                        drawVMark(pcb, 366, 619);
                    } else if (contractOption.contains("패드")) {
                        drawVMark(pcb, 518, 619);
                    }
                }
                drawVMark(pcb, 455, 148);

            } else if (i == 1) {

                if (!StringUtils.isEmpty(contract.getPricePlanCode())) {
                    drawVMark(pcb, 455, 309);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 180, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 250, 95, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 83, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 225, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 365, 80, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("맘대로 폰교체") && remark.contains("가입")) {

            if (i == 0) {
                String option = contract.getPricePlanLabel();
                if (option.contains("플러스")) {
                    // Amounts are tested from the largest down, so "150" reaches its own box
                    // before the "50" test could match it. 플러스 options use the lower row at 584.
                    if (option.contains("200")) {
                        drawVMark(pcb, 158, 584);
                    } else if (option.contains("150")) {
                        drawVMark(pcb, 239, 584);
                    } else if (option.contains("100")) {
                        drawVMark(pcb, 319, 584);
                    } else if (option.contains("50")) {
                        drawVMark(pcb, 401, 584);
                    } else if (option.contains("폴드")) {
                        drawVMark(pcb, 480, 584);
                    }

                } else {
                    if (option.contains("200")) {
                        drawVMark(pcb, 165, 672);
                    } else if (option.contains("150")) {
                        drawVMark(pcb, 247, 672);
                    } else if (option.contains("100")) {
                        drawVMark(pcb, 327, 672);
                    } else if (option.contains("50")) {
                        drawVMark(pcb, 408, 672);
                    } else if (option.contains("폴드")) {
                        drawVMark(pcb, 487, 672);
                    }
                }
                writeSimpleText(pcb, customer.getYear(), 112, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 229, 90, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 75, 73, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 265, 73, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 453, 73, 8, PdfContentByte.ALIGN_LEFT);

            } else if (i == 1) {

                writeSimpleText(pcb, customer.getYear(), 112, 327, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 327, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 229, 327, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 75, 311, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 265, 311, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 453, 311, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("카카오") && remark.contains("프렌즈") && remark.contains("3")) {

            if (i == 0) {

                // substring(2) keeps the last two characters of a four-character year.
                writeSimpleText(pcb, customer.getYear().substring(2), 100, 103, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 125, 103, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 150, 103, 7, PdfContentByte.ALIGN_RIGHT);

            }
        } else if (remark.contains("S23") && remark.contains("FE") && remark.contains("퍼펙트")) {

            if (i == 0) {

                writeSimpleText(pcb, customer.getYear(), 112, 123, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 123, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 229, 123, 7, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 78, 107, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 268, 107, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 458, 107, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("키즈폰") && remark.contains("초식이")) {

            if (i == 0) {

                writeSimpleText(pcb, customer.getYear(), 90, 73, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 115, 73, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 138, 73, 7, PdfContentByte.ALIGN_RIGHT);

            }
        } else if (!remark.contains("홈") && !remark.contains("부가") && !remark.contains("유독") && remark.contains("서비스") && remark.contains("신청")) {
            // Only choice-plan contracts with a positive period get a period mark. 24 and 12
            // months each have their own row; any other positive period gets only the mark at 498,
            // 590.
            if (contract.isChoicePlan() && contract.getContractPeriod() > 0) {

                if (contract.getContractPeriod() == 24) {
                    drawVMark(pcb, 183, 662);
                } else if (contract.getContractPeriod() == 12) {

                    // For a 12-month period, flagged contracts take the row at 637 instead of 650.
                    if (contract.isFlagged()) {
                        drawVMark(pcb, 183, 637);
                    } else {
                        drawVMark(pcb, 183, 650);
                    }
                }
                drawVMark(pcb, 498, 590);
            }
            boolean premier = false;
            int qty = 0;
            for (PromotionItem items : contract.getPlanItems()) {
                if (items.getName().contains("프리미어")) {
                    // Adds a tenth of the value, truncated by integer division: 3000 gives 3300
                    // and 4545 gives 4545 + 454 = 4999. Only the first item whose name contains
                    // 프리미어 is read, whatever its quantity.
                    qty = items.getValue(false) + items.getValue(false) / 10;
                    premier = true;
                    break;
                }
            }
            // && binds tighter than ||, so this reads as (not PHONE5G and a positive base
            // discount) or (a premier item with a positive qty). Nothing in the block below is
            // drawn unless monthCount is also positive.
            boolean addon = deviceType != DeviceType.PHONE5G && contract.getBaseDiscount(true) > 0 || premier && qty > 0;
            if (addon && monthCount > 0) {
                drawVMark(pcb, 498, 506);

                int lteDiscount = addonFee;
                // The 4G mark and the premier addition apply only when the plan display code is
                // non-empty. Otherwise lteDiscount stays at addonFee.
                if (!StringUtils.isEmpty(contract.getPlanDisplayCode())) {

                    if (deviceType == DeviceType.PHONE4G && contract.getBaseDiscount(true) > 0) {
                        drawVMark(pcb, 396, 549);
                    }

                    if (premier && qty > 0) {
                        drawVMark(pcb, 199, 549);
                        // Rounds qty to the nearest 10 before adding it: 4999 becomes round(499.9)
                        // * 10 = 5000, and 3305 becomes round(330.5) * 10 = 3310.
                        lteDiscount += Math.round(qty / 10.0f) * 10;
                    }
                }
                if (addon) {
                    writeSimpleText(pcb, "" + monthCount, 248, 536, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(lteDiscount), 407, 536, 7, PdfContentByte.ALIGN_RIGHT);
                }
            }
            writeSimpleText(pcb, customer.getYear(), 113, 90, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getMonth(), 170, 90, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getDay(), 230, 90, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getSubscriberName(), 73, 75, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 261, 75, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getContactNumber(), 448, 75, 8, PdfContentByte.ALIGN_LEFT);
        } else if (remark.contains("가족무한사랑(무무선)")) {

            // Any mode other than ALL ticks the left box.
            if (benefitInfo.getDiscountType() == SelectionMode.ALL) {
                drawVMark(pcb, 449, 594);
            } else {
                drawVMark(pcb, 223, 594);
            }
            try {
                // The cast throws ClassCastException when benefitInfo is not a SharedDataPlan. The
                // empty catch then leaves the row at 498 unmarked, and the rest of the page is
                // still drawn.
                if (((SharedDataPlan) benefitInfo).isChecked()) {
                    if (((SharedDataPlan) benefitInfo).isNoneSelected()) {
                        drawVMark(pcb, 449, 498);
                    } else {
                        drawVMark(pcb, 223, 498);
                    }
                }
            } catch (Exception e) {
            }
            drawVMark(pcb, 533, 333);
            drawVMark(pcb, 533, 283);

            writeSimpleText(pcb, customer.getYear(), 110, 87, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getMonth(), 170, 87, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getDay(), 230, 87, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getSubscriberName(), 73, 72, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 262, 72, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getContactNumber(), 453, 72, 8, PdfContentByte.ALIGN_LEFT);

        } else if (remark.contains("가족무한사랑(유무선)")) {

            // Any mode other than CHOICE ticks the lower box.
            if (benefitInfo.getDiscountType() == SelectionMode.CHOICE) {
                drawVMark(pcb, 152, 561);
            } else {
                drawVMark(pcb, 152, 542);
            }

            writeSimpleText(pcb, customer.getYear(), 110, 102, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getMonth(), 170, 102, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getDay(), 230, 102, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getSubscriberName(), 73, 87, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 262, 87, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getContactNumber(), 453, 87, 8, PdfContentByte.ALIGN_LEFT);

        } else if (remark.contains("결합") && remark.contains("신청") && !remark.contains("쉬운") && !remark.contains("투게더")) {

            // YO or 요 is tested before HOME or 홈. Only the home channel marks a selection, and
            // only when benefitInfo is set.
            if (saleChannel.toUpperCase().contains("YO") || saleChannel.contains("요")) {
                drawVMark(pcb, 97, 637);
            } else if (saleChannel.toUpperCase().contains("HOME") || saleChannel.contains("홈")) {
                drawVMark(pcb, 100, 548);
                if (benefitInfo != null) {
                    if (benefitInfo.getDiscountType() == SelectionMode.ALL) {
                        drawVMark(pcb, 200, 502);
                    } else {
                        drawVMark(pcb, 200, 515);
                    }
                }
            }

            writeSimpleText(pcb, customer.getYear(), 105, 86, 7, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getMonth(), 165, 86, 7, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getDay(), 225, 86, 7, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getSubscriberName(), 67, 70, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 263, 70, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getContactNumber(), 457, 70, 8, PdfContentByte.ALIGN_LEFT);
        } else if (remark.contains("케이블") && remark.contains("가족") && remark.contains("결합")) {

            if (i == 0) {
                if (benefitInfo != null && benefitInfo instanceof AddonPlan) {
                    // Only the first addon's subtitle is printed. An empty addon array throws
                    // ArrayIndexOutOfBoundsException here.
                    Plan plan = ((AddonPlan) benefitInfo).getAddons()[0];
                    if (plan != null) {
                        writeSimpleText(pcb, plan.getSubtitle(), 513, 474, 8, PdfContentByte.ALIGN_CENTER);
                    }
                }
                if (benefitInfo.getDiscountType() == SelectionMode.ALL) {
                    drawVMark(pcb, 101, 449);
                } else if (benefitInfo.getDiscountType() == SelectionMode.CHOICE) {
                    drawVMark(pcb, 101, 436);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 230, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 73, 75, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 262, 75, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 453, 75, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("참") && remark.contains("쉬운") && remark.contains("가족") && remark.contains("결합")) {

            if (i == 0) {
                if (benefitInfo.getDiscountType() == SelectionMode.ALL) {
                    drawVMark(pcb, 149, 459);
                } else if (benefitInfo.getDiscountType() == SelectionMode.CHOICE) {
                    drawVMark(pcb, 149, 446);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 75, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 75, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 230, 75, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 73, 60, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 262, 60, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 453, 60, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("투게더") && remark.contains("결합")) {

            if (i == 0) {
                // SHARE draws the ALL mark as well and adds the per-slot amounts.
                if (benefitInfo.getDiscountType() == SelectionMode.ALL) {
                    drawVMark(pcb, 151, 455);
                } else if (benefitInfo.getDiscountType() == SelectionMode.SHARE) {
                    drawVMark(pcb, 151, 664);
                    drawVMark(pcb, 151, 455);

                    for (int slot = 0; slot < ((PlanSelection) benefitInfo).getDiscounts().length; slot++) {
                        // Each discount slot gets its own row, 13 points below the previous one:
                        // slot 0 at y 610, slot 1 at 597, slot 2 at 584.
                        int rowOffset = slot * 13;
                        int discount = ((PlanSelection) benefitInfo).getDiscounts()[slot];
                        // A tenth is added with integer division before rounding. Worked numbers:
                        // 1234 gives 1234 + 123 = 1357. The remainder 2 snaps it down to 1355, and
                        // 1355 / 10 = 135.5 rounds to 136, printed as 1360. For 1235 the sum is
                        // 1358, the remainder 3 snaps it up to 1360, and it stays 1360.
                        int withTenth = discount + discount / 10;
                        int remainder = withTenth % 5;
                        // snap to a multiple of 5, then round to the nearest 10
                        int rounded = (int) (Math.round((remainder > 2 ? withTenth + (5 - remainder) : withTenth - remainder) / 10.0F) * 10.0F);

                        // Slots that the plan reports as empty leave their row blank.
                        if (!benefitInfo.isSlotEmpty(slot) && rounded != -1) {
                            writeSimpleText(pcb, StringUtils.formatPrice(rounded, false), 543, 610 - rowOffset, 7f, PdfContentByte.ALIGN_RIGHT);
                        }
                    }
                } else if (benefitInfo.getDiscountType() == SelectionMode.CHOICE) {
                    drawVMark(pcb, 151, 442);
                }

                writeSimpleText(pcb, customer.getYear(), 113, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 230, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 76, 90, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 262, 90, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 448, 90, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("카드") && remark.contains("등록")) {

            // The date goes into a single field as year.month.day.
            writeSimpleText(pcb, customer.getYear() + "." + customer.getMonth() + "." + customer.getDay(), 390, 639, 11, PdfContentByte.ALIGN_LEFT);

            String card = contract.getPrimaryCardName();
            if (card.contains("신한")) {
                drawVMark(pcb, 217, 613);
            } else if (card.contains("국민")) {
                drawVMark(pcb, 256, 613);
            } else if (card.contains("현대")) {
                drawVMark(pcb, 295, 613);
            } else if (card.contains("하나")) {
                drawVMark(pcb, 334, 613);
            } else if (card.contains("우리")) {
                drawVMark(pcb, 376, 613);
            } else if (card.contains("롯데")) {
                drawVMark(pcb, 421, 613);
            } else if (card.contains("삼성")) {
                drawVMark(pcb, 461, 613);
            } else if (card.contains("NH") || card.contains("농협")) {
                drawVMark(pcb, 505, 613);
            }

            writeSimpleText(pcb, formatAmount(contract.getMonthlyAmount()), 317, 562, 11, PdfContentByte.ALIGN_RIGHT);

            // Only totals of 18, 24 and 36 have a box. Other totals leave the row unmarked.
            if (contract.getPrimaryCardDiscount() == 18) {
                drawVMark(pcb, 416, 564);
            } else if (contract.getPrimaryCardDiscount() == 24) {
                drawVMark(pcb, 461, 564);
            } else if (contract.getPrimaryCardDiscount() == 36) {
                drawVMark(pcb, 508, 564);
            }

            if (contract.isRental() && contract.getRentalType() == ContractType.TYPE_RESELL) {
                drawVMark(pcb, 204, 517);
            }

            PriceCalculator pc = new PriceCalculator(customer.getCurrentCarrier(), contract.getDiscountMode(), contract, true, false, customer.isInfoActive());
            int total = pc.calcTotal();
            // The computed price and the instalment months are shown only when installmentMonths is positive.
            if (installmentMonths > 0) {
                drawVMark(pcb, 110, 484);
                writeSimpleText(pcb, formatAmount(total), 406, 481, 11, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + installmentMonths, 530, 481, 11, PdfContentByte.ALIGN_RIGHT);
            }

            // Marked and printed only when the combined amount is positive.
            int e = baseCharge + addAmount;
            if (e > 0) {
                drawVMark(pcb, 110, 376);
                writeSimpleText(pcb, formatAmount(e), 423, 388, 12, PdfContentByte.ALIGN_RIGHT);
            }

            writeSimpleText(pcb, customer.getSubscriberName(), 167, 164, 8, PdfContentByte.ALIGN_CENTER);
            writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 167, 142, 8, PdfContentByte.ALIGN_CENTER);
            writeSimpleText(pcb, customer.getYear(), 285, 141, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getMonth(), 323, 141, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getDay(), 360, 141, 8, PdfContentByte.ALIGN_RIGHT);

        } else if (remark.contains("애플뮤직")) {

            if (i == 0) {

                writeSimpleText(pcb, customer.getYear().substring(3), 288, 82, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getMonth(), 313, 82, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getDay(), 340, 82, 7, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("애플") && remark.contains("워치") && remark.contains("동의")) {
            if (i == 0) {

                writeSimpleText(pcb, customer.getYear().substring(3), 123, 83, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 178, 83, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 230, 83, 10, PdfContentByte.ALIGN_RIGHT);

            }
        } else if (remark.contains("복지") && remark.contains("감면") && remark.contains("신청")) {
            if (i == 0) {

                String welfareCategory = contract.getCategoryName();
                // This form needs both 생계 and 의료, or both 주거 and 교육, in the category for those
                // boxes. 차상위 shares the second box.
                if (welfareCategory.contains("생계") && welfareCategory.contains("의료")) {
                    drawVMark(pcb, 467, 647);
                } else if ((welfareCategory.contains("주거") && welfareCategory.contains("교육")) || welfareCategory.contains("차상위")) {
                    drawVMark(pcb, 467, 611);
                } else if (welfareCategory.contains("장애") || welfareCategory.contains("유공자")) {
                    drawVMark(pcb, 467, 582);
                } else if (welfareCategory.contains("연금")) {
                    drawVMark(pcb, 467, 548);
                }

                writeSimpleText(pcb, customer.getYear(), 85, 98, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 109, 98, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 132, 98, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 75, 84, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 264, 84, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 455, 84, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("복지") && remark.contains("동의")) {
            // nothing is filled in on this form
        } else if (remark.contains("0클럽")) {
            // Only the second page is marked.
            if (i == 1) {
                drawVMark(pcb, 48, 364);
                drawVMark(pcb, 267, 400);
                drawVMark(pcb, 520, 306);
            }
        } else if (remark.contains("슈퍼찬스")) {
            if (i == 0) {

                String c = "";
                // Without S10 in the form name, the title starts with a space.
                if (remark.contains("S10")) c = "S10";

                writeSimpleText(pcb, c + " The 슈퍼찬스", 104, 681, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getDetail(), 349, 681, 8, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb, customer.getYear().substring(3), 295, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 325, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 352, 90, 8, PdfContentByte.ALIGN_RIGHT);

            } else if (i == 1) {
                writeSimpleText(pcb, customer.getYear().substring(3), 295, 84, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 325, 84, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 352, 84, 8, PdfContentByte.ALIGN_RIGHT);

            }
        } else if (remark.contains("액세서리") && remark.contains("약정할인")) {
            if (i == 0) {
                // The plan name is written only for 5G phones.
                if (deviceType == DeviceType.PHONE5G) {
                    writeSimpleText(pcb, planName, 148, 698, 8f, PdfContentByte.ALIGN_LEFT);
                }

                writeSimpleText(pcb, customer.getYear(), 105, 93, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 165, 93, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 226, 93, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 67, 77, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 261, 77, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 455, 77, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if ((remark.contains("VR") || remark.toUpperCase().contains("PICO")) && remark.contains("약정할인")) {

            if (i == 0) {
                String name = "";
                int mc = -1;
                int device = -1;
                int value = -1;

                boolean isVR = remark.contains("기어");
                boolean isVRPlus = remark.toUpperCase().contains("REAL");
                boolean isPico = remark.toUpperCase().contains("PICO");

                // 기어 is tested before REAL and PICO, so a name with more than one marker takes the
                // first marker's values. With none of them, name stays empty and mc, device and
                // value are printed as -1.
                if (isVR) {
                    mc = 12;
                    name = "VR기어(SM-R3250)";
                    device = 12417;
                    value = 149000;
                } else if (isVRPlus) {
                    mc = 12;
                    name = "Pico REAL Plus (A3770)";
                    device = 20833;
                    value = 250000;
                } else if (isPico) {
                    name = "(MG)PICO-U";
                    device = 13333;
                    value = 40000;
                    mc = 3;
                }

                // stays -1 when neither the plan nor the device matches
                int e = -1;
                int v = -1;

                // 플래티넘 is tested before the other plan words, and 슈퍼 only splits the 플래티넘 row. A
                // 라이트 plan whose name also contains 청소년 or 시니어 gets no mark, and e and v keep -1.
                if (planName.contains("플래티넘")) {
                    if (planName.contains("슈퍼")) {
                        drawVMark(pcb, 62, 680);
                    } else {
                        drawVMark(pcb, 166, 680);
                    }
                    if (isVR) {
                        e = 149000;
                        v = 0;
                    } else if (isVRPlus) {
                        e = 12500;
                        v = 8333;
                    } else if (isPico) {
                        e = 40000;
                        v = 0;
                    }
                } else if (planName.contains("프리미엄")) {
                    drawVMark(pcb, 256, 680);
                    if (isVR) {
                        e = 119200;
                        v = 2484;
                    } else if (isVRPlus) {
                        e = 8333;
                        v = 12500;
                    } else if (isPico) {
                        e = 10000;
                        v = 10000;
                    }
                } else if (planName.contains("스페셜")) {
                    drawVMark(pcb, 345, 680);
                    if (isVR) {
                        e = 75000;
                        v = 6167;
                    } else if (isVRPlus) {
                        e = 8333;
                        v = 12500;
                    } else if (isPico) {
                        e = 10000;
                        v = 10000;
                    }
                } else if (planName.contains("스탠다드")) {
                    drawVMark(pcb, 429, 680);
                    if (isVR) {
                        e = 75000;
                        v = 6167;
                    } else if (isVRPlus) {
                        e = 4167;
                        v = 16666;
                    } else if (isPico) {
                        e = 10000;
                        v = 10000;
                    }
                } else if (planName.contains("라이트") && !planName.contains("청소년") && !planName.contains("시니어")) {
                    drawVMark(pcb, 344, 633);
                    writeSimpleText(pcb, "(5G 라이트)", 369, 632, 8f, PdfContentByte.ALIGN_LEFT);
                    if (isVR) {
                        e = 44700;
                        v = 8692;
                    } else if (isVRPlus) {
                        e = 4167;
                        v = 16666;
                    } else if (isPico) {
                        e = 10000;
                        v = 10000;
                    }
                }

                writeSimpleText(pcb, name, 130, 599, 9f, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, formatAmount(value), 430, 599, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(device), 532, 599, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + mc, 154, 561, 8f, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(e), 390, 561, 8f, PdfContentByte.ALIGN_CENTER);

                writeSimpleText(pcb, formatAmount(v), 233, 537, 8f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getYear().substring(3), 419, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 460, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 490, 95, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (remark.contains("브라보") && remark.contains("라이프")) {
            if (i == 0) {
                writeSimpleText(pcb, customer.getYear().substring(2), 70, 87, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 99, 87, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 128, 87, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (remark.toUpperCase().contains("NONSINGLE") && remark.contains("확인서")) {
            if (i == 0) {
                drawVMark(pcb, 506, 645);
                drawVMark(pcb, 506, 588);
                drawVMark(pcb, 307, 616);
                writeSimpleText(pcb, customer.getYear(), 183, 556, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 216, 556, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 252, 556, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getYear(), 183, 384, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 216, 384, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 252, 384, 10, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (remark.contains("Z플랜") && remark.contains("동의서")) {
            if (i == 0) {
                writeSimpleText(pcb, customer.getYear(), 129, 106, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 165, 106, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 204, 106, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (remark.contains("중고") && remark.contains("가격") && remark.contains("보장")
                || (remark.contains("제로") || remark.contains("매니아")) && remark.contains("클럽")) {
            // nothing is filled in on these forms
        } else if (remark.toUpperCase().contains("사전") && remark.contains("지정") && remark.toUpperCase().contains("대리인")) {
            if (i == 0) {
                writeSimpleText(pcb, customer.getYear(), 70, 213, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 93, 213, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 117, 213, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getYear(), 255, 72, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 278, 72, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 302, 72, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (remark.contains("아이폰14") && remark.contains("사전") && remark.contains("프로모션")) {
            if (i == 0) {
                writeSimpleText(pcb, customer.getYear(), 105, 65, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 165, 65, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 227, 65, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (remark.contains("디즈니")) {
            if (i == 0) {
                drawVMark(pcb, 358, 649);
                writeSimpleText(pcb, customer.getYear(), 103, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 162, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 222, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 64, 74, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 260, 74, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 455, 74, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("모두의할인")) {
            if (i == 0) {
                drawVMark(pcb, 103, 722);
                drawVMark(pcb, 285, 640);
                drawVMark(pcb, 147, 614);
                writeSimpleText(pcb, customer.getYear(), 107, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 166, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 225, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 69, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 258, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 448, 80, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("유독") && remark.contains("신청")) {
            // Only the fourth page (i == 3) of this form is filled.
            if (i == 3) {
                writeSimpleText(pcb, customer.getYear(), 105, 74, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 165, 74, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 227, 74, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (remark.contains("전환지원금") && remark.contains("확인") && i == 0) {
            int subsidy = changePlanSubsidy;
            int extra = extraSubsidy;
            // support sums two contract amounts, and total adds the other two lines to it: subsidy
            // 200,000, extra 50,000 and support 100,000 give 350,000. The 쿠폰 variant of the form
            // uses slightly different positions.
            int support = contract.getExtraDiscount() + contract.getNonDiscountFee();
            int total = support + extra + subsidy;
            if (remark.contains("쿠폰")) {
                writeTextAligned(pcb, customer.getSubscriberName(), 65, 110, 770, 735, 6, PdfContentByte.ALIGN_CENTER, 6);
                writeSimpleText(pcb, customer.getMonth(), 234, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getDay(), 270, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(subsidy), 215, 683, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(extra), 215, 667, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(support), 215, 651, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(total), 215, 634, 8, PdfContentByte.ALIGN_CENTER);
            } else {
                writeTextAligned(pcb, customer.getSubscriberName(), 72, 118, 770, 735, 6, PdfContentByte.ALIGN_CENTER, 6);
                writeSimpleText(pcb, customer.getMonth(), 240, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getDay(), 276, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(subsidy), 215, 678, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(extra), 215, 662, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(support), 215, 645, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(total), 215, 628, 8, PdfContentByte.ALIGN_CENTER);
            }
            writeSimpleText(pcb, customer.getMonth(), 481, 120, 8, PdfContentByte.ALIGN_CENTER);
            writeSimpleText(pcb, customer.getDay(), 520, 120, 8, PdfContentByte.ALIGN_CENTER);
        }
    }

	private int contractMonths; 					//약정할인개월
	
	/**
	 * Raw list of the add-on subscriptions. Its elements are cast to Subscription2 when the
	 * prepaid form is drawn.
	 */
	private ArrayList addonServices;
	
	/**
	 * Fills in the pre-printed fields of one section of a contract PDF. The agency is chosen
	 * first, then the branch whose words all occur in sectionName, then pageIndex. Within each
	 * chain the first match wins, so the branch order decides which form a name with overlapping
	 * words gets. If no agency or name matches, the page is left untouched.
	 */
	private void drawFormSection( String sectionName, PdfContentByte cb, int pageIndex ) throws DocumentException, IOException
	{
		// The agency is compared by identity against the MobileCarrier constants, so an agency outside
		// these five draws nothing.
		if (customer.getCurrentCarrier() == MobileCarrier.Telink )
		{
			// Prepaid names are excluded here so they reach the prepaid branch further down.
			// Without the exclusion a prepaid new-subscription form would be filled with this
			// layout.
			if ( sectionName.contains( "신규" ) && sectionName.contains( "가입" ) && sectionName.contains( "신청" ) && !sectionName.contains("선불") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 250, 840, 795, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 250, 840, 15, Element.ALIGN_CENTER);

					if( SubscribeType.NEW == customer.getInfoStatus())
						drawVMark(cb, 80, 755);
					else if( SubscribeType.MNP == customer.getInfoStatus() )
						drawVMark(cb, 134, 755);

					if( contract.getDiscountMode() != SubsidyType.NONE )
					{
						if( contract.isGongsi() )
						{
							if( !hasDepositWaiver )
							{
								drawVMark(cb, 222, 713);
								drawVMark(cb, 311, 700);
							}
						}
						else
						{
							if( contract.getContractPeriod() > 0 )
							{
								drawVMark(cb, 122, 713);
								drawVMark(cb, 54, 700);
							}
						}
					}

					// The monthly figure is printed multiplied by 24. For example, a monthlyDiscount of
					// 1000 prints 24000.
					writeSimpleText( cb, formatAmount( monthlyDiscount*24), 284, 698, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( conversionDiscount+planAmount), 532, 698, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( devicePrice), 197, 664, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( changePlanSubsidy), 197, 655, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(extraSubsidy), 197, 645, 7, Element.ALIGN_RIGHT);

					// Builds "total / installment" only when both parts are positive. If just one
					// is positive it is printed alone, and if both are zero the field stays blank.
					// The same text is written again further down the page.
					StringBuilder sb1 = new StringBuilder();
					if( baseFee + addAmount > 0)
						sb1.append(formatAmount(baseFee + addAmount));
					if( installmentCount > 0 ) {
						if( sb1.length() > 0 )
							sb1.append(" / ");
						sb1.append(formatAmount(installmentCount));
					}
					writeSimpleText( cb, sb1.toString(), 197, 632, 7, Element.ALIGN_RIGHT);
					
					if( hasExtraBenefit )
					{
						drawVMark(cb, 172, 589);
					}
					else
					{
						if( installmentMonths > 0)
						{
							drawVMark(cb, 107, 589);
							writeSimpleText( cb, "" + installmentMonths, 150, 588, 7, Element.ALIGN_RIGHT);
						}
					}
					writeSimpleText( cb, sb1.toString(), 197, 575, 7, Element.ALIGN_RIGHT);
					
					// With no lines the fee and device discount are printed as "0" whatever their
					// stored values are.
					writeSimpleText( cb, (installmentMonths == 0) ? "0" : formatAmount(fee), 197, 562, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, (installmentMonths == 0) ? "0" : formatAmount(deviceDiscount), 196, 548, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, planName, 330, 664, 7, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(dataCharge), 364, 655, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, voiceAllowance, 302, 646, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, messageAllowance, 336, 646, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, dataAllowance, 362, 646, 6, Element.ALIGN_RIGHT);

					// A non-zero contract period takes precedence. The public-plan box is ticked
					// only when the period is zero.
					if( contract.getContractPeriod() != 0 )
					{
						writeSimpleText( cb, "v", 310, 637, 10, Element.ALIGN_CENTER);
					}
					else if( contract.isGongsi() )
					{
						writeSimpleText( cb, "v", 286, 637, 10, Element.ALIGN_CENTER);
					}

					// This box needs both a non-zero contractMonths and a positive addonFee.
					if( contractMonths != 0 )
					{
						if( addonFee > 0 )
							writeSimpleText( cb, "v", 334, 637, 10, Element.ALIGN_CENTER);
					}
							
					// Prints the contract period, or contractMonths when the period is zero.
					writeSimpleText( cb, "" + (contract.getContractPeriod() == 0 ? contractMonths : contract.getContractPeriod()), 360, 626, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonFee+bonusAmount), 364, 617, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonFee), 364, 607, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(bonusAmount), 364, 598, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 364, 548, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, groupName, 493, 665, 7, Element.ALIGN_CENTER);
					writeSimpleText( cb, carrierNotice, 530, 655, 7, Element.ALIGN_RIGHT);
				
					writeSimpleText( cb, formatAmount(deviceDiscount), 530, 575, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 530, 563, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(displayAmountA), 530, 548, 7, Element.ALIGN_RIGHT);
					
					// The BIG layout uses the smaller font size, 4 instead of 6.
					int fontSize = (style.getSize() == ThemeSettings.SizeType.BIG ? 4 : 6);
					StringBuilder sb = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb.append("\n").append("(").append(customer.getLabel()).append(")");
					writeText( cb, sb.toString(), 211, 265, 328, 300, fontSize, Element.ALIGN_LEFT);

					writeSimpleText( cb, customer.getSignDate(), 291, 321, 7, Element.ALIGN_LEFT);

					writeText( cb, customer.getInfoExtra(), 284, 335, 315, 280, 6, Element.ALIGN_LEFT);

					// Only the first matching word is ticked. A dateText containing several words
					// gets one mark, in the order 판매가, 후납, 선납.
					if( dateText.contains("판매가") )
						drawVMark(cb, 321, 310);
					else if( dateText.contains("후납") )
						drawVMark(cb, 377, 310);
					else if( dateText.contains("선납") )
						drawVMark(cb, 453, 310);

					String summary = customer.getSummary();
					// Summaries longer than 10 characters drop to font size 6. getSummary() must
					// not be null, since its length is read.
					writeText( cb, summary, 150, 385, 290, 270, ( summary.length() > 10) ? 6 : 7, Element.ALIGN_LEFT);
					
					// equals is called on getCarrierCode() before the emptiness test, so the code
					// must not be null here. Any non-empty code other than the three known ones
					// ticks the "other" box and prints the raw code beside it.
					if( customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 147, 228);
					else if( customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 177, 228);
					else if( customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 202, 228);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 238, 228);
						writeSimpleText( cb, customer.getInfoKey(), 270, 226, 7, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getCharAt(0), 152, 210, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getCharAt(1), 171, 210, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getCharAt(2), 190, 210, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getCharAt(3), 210, 210, 8, Element.ALIGN_LEFT);

					if( OrderForm.PaymentMethod.DANMALNUM == customer.getInfoType() )
						drawVMark(cb, 226, 212);
					else if( OrderForm.PaymentMethod.CARDNUM == customer.getInfoType() )
						drawVMark(cb, 304, 212);
					else if( OrderForm.PaymentMethod.ACCOUNTNUM == customer.getInfoType() )
						drawVMark(cb, 376, 212);
					else if( OrderForm.PaymentMethod.GIRO == customer.getInfoType() )
						drawVMark(cb, 457, 212);		
					
					writeSimpleText( cb, customer.getPhoneFirst(), 146, 100, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 193, 100, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 239, 100, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 63, 78, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getMonth(), 173, 78, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 280, 78, 7, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains( "기기" ) && sectionName.contains( "변경" ) && sectionName.contains( "신청" ) && !sectionName.contains("선불") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 500, 840, 805, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 817, 15, Element.ALIGN_CENTER);

					if( SubscribeType.CHANGE == customer.getInfoStatus())
						drawVMark(cb, 177, 753);

					if( contract.getDiscountMode() != SubsidyType.NONE )
					{
						if( contract.isGongsi() )
						{
							if( !hasDepositWaiver )
							{
								drawVMark(cb, 230, 705);
								drawVMark(cb, 312, 693);
							}
						}
						else
						{
							if( contract.getContractPeriod() > 0 )
							{
								drawVMark(cb, 127, 705);
								drawVMark(cb, 56, 693);
							}
						}
					}

					writeSimpleText( cb, formatAmount( monthlyDiscount*24), 287, 693, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( conversionDiscount+planAmount), 535, 693, 6, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, formatAmount( devicePrice), 197, 659, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy), 197, 648, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( extraSubsidy), 197, 638, 7, Element.ALIGN_RIGHT);

					StringBuilder sb1 = new StringBuilder();
					if( baseFee+addAmount > 0)
						sb1.append(formatAmount(baseFee + addAmount));
					if( installmentCount > 0 ) {
						if( sb1.length() > 0 )
							sb1.append(" / ");
						sb1.append(formatAmount(installmentCount));
					}
					writeSimpleText( cb, sb1.toString(), 197, 628, 7, Element.ALIGN_RIGHT);
					
					if( hasExtraBenefit )
					{
						drawVMark(cb, 174, 586);
					}
					else
					{
						if( installmentCount > 0 )
						{
							drawVMark(cb, 109, 586);
							writeSimpleText( cb, "" + installmentMonths, 152, 585, 7, Element.ALIGN_RIGHT);
						}
					}
					writeSimpleText( cb, sb1.toString(), 197, 573, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, (installmentMonths == 0) ? "0" : formatAmount(fee), 197, 560, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, (installmentMonths == 0) ? "0" : formatAmount(deviceDiscount), 197, 548, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, planName, 330, 659, 7, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(dataCharge), 364, 649, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, voiceAllowance, 303, 638, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, messageAllowance, 337, 638, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, dataAllowance, 363, 638, 6, Element.ALIGN_RIGHT);

					if( contract.isGongsi() )
					{
						writeSimpleText( cb, "v", 287, 630, 9, Element.ALIGN_CENTER);
					}
					if( contract.isChoicePlan() )
					{
						writeSimpleText( cb, "v", 312, 630, 9, Element.ALIGN_CENTER);
					}
					if( contractMonths > 0 )
					{
						if( addonFee > 0 )
							writeSimpleText( cb, "v", 335, 630, 9, Element.ALIGN_CENTER);
					}
					
					writeSimpleText( cb, "" + contractMonths, 360, 617, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonFee+bonusAmount), 364, 606, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonFee), 364, 596, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(bonusAmount), 364, 585, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 364, 548, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(deviceDiscount), 530, 660, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 530, 649, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(displayAmountA), 530, 639, 7, Element.ALIGN_RIGHT);	
					writeSimpleText( cb, carrierNotice, 530, 548, 7, Element.ALIGN_RIGHT);

					StringBuilder sb = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb.append("(").append(customer.getLabel()).append(")");
					writeSimpleText( cb, sb.toString(), 237, 204, 7, Element.ALIGN_LEFT);
					
					writeSimpleText( cb, customer.getSignDate(), 424, 204, 7, Element.ALIGN_LEFT);

					writeSimpleText( cb, customer.getInfoExtra(), 424, 191, 7, Element.ALIGN_LEFT);

					// This form checks 재사용 first and 판매가 last, the reverse of the new-subscription
					// form. Change the order only together with the marks.
					if( dateText.contains("재사용") )
						drawVMark(cb, 204, 179);
					else if( dateText.contains("선납") )
						drawVMark(cb, 255, 179);
					else if( dateText.contains("후납") )
						drawVMark(cb, 299, 179);
					else if( dateText.contains("판매가") )
						drawVMark(cb, 388, 179);

					writeText( cb, customer.getSummary(), 425, 550, 173, 153, 6, Element.ALIGN_LEFT);
					
					writeSimpleText( cb, customer.getPhoneFirst(), 198, 103, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 256, 103, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 314, 103, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 152, 82, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getMonth(), 222, 82, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 300, 82, 6, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains( "약정" ) )
			{
				if ( pageIndex == 0 )
				{
					// The 24 or 12 month box in the first row needs a positive addonFee. Any other
					// value of contractMonths leaves both boxes empty.
					if( addonFee > 0 )
					{
						if( contractMonths == 24 )
							drawVMark(cb, 220, 675);
						else if( contractMonths == 12 )
							drawVMark(cb, 279, 675);
					}
					
					// The second row depends only on the contract period, and again only 24 and 12
					// have a box.
					if( contract.getContractPeriod() == 24 )
						drawVMark(cb, 220, 501);
					else if( contract.getContractPeriod() == 12 )
						drawVMark(cb, 279, 501);

					writeSimpleText( cb, customer.getPhoneFirst(), 117, 120, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 167, 120, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 216, 120, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 70, 99, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getMonth(), 175, 99, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 280, 99, 8, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("유심") && sectionName.contains("가입신청") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 250, 840, 795, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 250, 817, 15, Element.ALIGN_CENTER);

					if( SubscribeType.NEW == customer.getInfoStatus())
						drawVMark(cb, 86, 736);
					else if( SubscribeType.MNP == customer.getInfoStatus() )
						drawVMark(cb, 140, 736);
					
					writeSimpleText( cb, planName, 162, 659, 7, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, voiceAllowance, 140, 641, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, messageAllowance, 173, 641, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, dataAllowance, 200, 641, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, carrierNotice, 365, 641, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 530, 658, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getInfoExtra(), 292, 370, 7, Element.ALIGN_LEFT);

					if( dateText.contains("판매가") )
						drawVMark(cb, 187, 355);
					else if( dateText.contains("후납") )
						drawVMark(cb, 243, 355);
					else if( dateText.contains("선납") )
						drawVMark(cb, 318, 355);
					
					String summary = customer.getSummary();
					writeTextAligned( cb, summary, 150, 388, 340, 320, ( summary.length() > 10) ? 6 : 7, Element.ALIGN_LEFT, Element.ALIGN_MIDDLE);

					if( customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 152, 267);
					else if( customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 182, 267);
					else if( customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 207, 267);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 242, 267);
						writeSimpleText( cb, customer.getInfoKey(), 274, 266, 7, Element.ALIGN_LEFT);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 148, 141, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 188, 141, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 228, 141, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 85, 114, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getMonth(), 220, 114, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 283, 114, 7, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("선불") && sectionName.contains("가입"))
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 500, 840, 801, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 817, 15, Element.ALIGN_CENTER);

					if( customer.getInfoStatus() == SubscribeType.NEW )
						drawVMark(cb, 80, 764);
					else if( customer.getInfoStatus() == SubscribeType.MNP )
						drawVMark(cb, 145, 764);

					StringBuilder sb = new StringBuilder();
					boolean bCase = false;
					boolean bWifi = false;
					boolean bSub = false;
					// addonServices is a raw list whose elements must be Subscription2, or the
					// cast fails. A keyword with "콜키퍼" only sets its own box, even if it also
					// contains WIFI, because that test comes first. WIFI is matched
					// case-insensitively. Every other keyword is joined into one text, e.g. [A,
					// WiFi, B] gives "A, B".
					for( int i = 0; i < addonServices.size(); i++ )
					{
						String name = ( (Subscription2)addonServices.get(i) ).getKeyword();
						if( name.contains("콜키퍼"))
							bCase = true;
						else if( name.toUpperCase().contains("WIFI") )
							bWifi = true;
						else
						{
							if( sb.length() > 0 )
								sb.append(", ");
							sb.append(name);
							bSub = true;
						}
					}
					if( bCase )
						drawVMark(cb, 140, 623);
					if( bWifi )
						drawVMark(cb, 213, 623);
					if( bSub )
					{
						drawVMark(cb, 213, 616);
						writeText(cb, sb.toString(), 255, 323, 621, 600, 6, Element.ALIGN_LEFT );
					}
					writeSimpleText( cb, customer.getInfoExtra(), 400, 617, 8, Element.ALIGN_LEFT);
					
					// Only BAND plans, matched case-insensitively, get a box. The tests run in
					// order and the first match wins, so a name that fits two patterns is marked
					// by the earlier one. "15G+" is tested before the plain data sizes.
					if( planName.toUpperCase().contains("BAND") )
					{
						if( planName.contains("에센스"))
							drawVMark(cb, 182, 596);
						else if( planName.contains("15G+"))
							drawVMark(cb, 243, 596);
						else if( planName.contains("퍼펙트"))
							drawVMark(cb, 301, 596);
						else if( planName.contains("안심") && planName.contains("300"))
							drawVMark(cb, 362, 596);
						else if( planName.contains("6.5G"))
							drawVMark(cb, 182, 587);
						else if( planName.contains("3.5G"))
							drawVMark(cb, 239, 587);
						else if( planName.contains("2.2G"))
							drawVMark(cb, 295, 587);
						else if( planName.contains("1.2G"))
							drawVMark(cb, 351, 587);
						else if( planName.contains("세이브"))
							drawVMark(cb, 406, 587);
					}

					if( customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 317, 558);
					else if( customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 341, 558);
					else if( customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 362, 558);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 393, 558);
						writeSimpleText( cb, customer.getInfoKey(), 424, 555, 6, Element.ALIGN_LEFT);
					}
					// Each payment method that carries a number gets four x positions, one per
					// digit group from getDigit(0..3). GIRO only gets its tick, so x stays null
					// and no digits are written.
					int[] x = null;
					if( customer.getInfoType() == OrderForm.PaymentMethod.DANMALNUM )
					{
						drawVMark(cb, 139, 543 );
						x = new int[] { 201, 219, 235, 252 };
					}
					else if( customer.getInfoType() == OrderForm.PaymentMethod.CARDNUM )
					{
						drawVMark(cb, 268, 543);
						x = new int[] { 321, 338, 354, 370 };
					}
					else if( customer.getInfoType() == OrderForm.PaymentMethod.ACCOUNTNUM )
					{
						drawVMark(cb, 388, 543);
						x = new int[] { 462, 479, 496, 512 };
					}
					else if( customer.getInfoType() == OrderForm.PaymentMethod.GIRO )
					{
						drawVMark(cb, 528, 543);
					}
					if( x != null )
					{
						for( int i = 0; i < x.length; i++ )
						{
							writeLine( cb, customer.getCharAt(i), x[i], 538 );
						}
					}
					
					// substring(2) drops the first two characters of the phone prefix, so
					// getPhoneFirst() must have at least two characters or this throws
					// StringIndexOutOfBoundsException. A three-character prefix prints as its last
					// character only.
					writeSimpleText( cb, customer.getPhoneFirst().substring(2), 103, 475, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 142, 475, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getPhoneLast(), 175, 475, 6, Element.ALIGN_LEFT);

					writeSimpleText( cb, customer.getYear(), 72, 102, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getMonth(), 449, 102, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 449, 78, 7, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("선불") && sectionName.contains("이체"))
			{
				if ( pageIndex == 0 )
				{
					writeSimpleText( cb, customer.getPhoneFirst(), 385, 103, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 435, 103, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 485, 103, 8, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("표준") && sectionName.contains("안내"))
			{
				// Names without 신규 or 유심 are filled only when they contain 기변. Names with 신규 or 유심
				// go to the combined branch below.
				if ( !sectionName.contains("신규") && !sectionName.contains("유심") )
				{
					if( sectionName.contains("기변") )	
					{
						if ( pageIndex == 0 )
						{	
							writeSimpleText( cb, formatAmount( devicePrice), 109, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount( changePlanSubsidy + extraSubsidy), 184, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(baseFee + addAmount), 259, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(installmentCount), 334, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(fee), 409, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(deviceDiscount), 532, 683, 9, Element.ALIGN_RIGHT);
						
							writeSimpleText( cb, planName, 87, 629, 9, Element.ALIGN_CENTER);
							writeSimpleText( cb, formatAmount(dataCharge), 199, 629, 9, Element.ALIGN_RIGHT);
							int extraDiscount = contract.calcInstallmentDiscount( true ) + contract.calcAddonFee( true );
							writeSimpleText( cb, formatAmount(extraDiscount + cardDiscount + addonFee), 303, 629, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(bonusAmount), 406, 629, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(addonAmount), 532, 629, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(displayAmountA), 532, 582, 9, Element.ALIGN_RIGHT);
							
							if( contract.getDiscountMode() != SubsidyType.NONE )
							{
								if( contract.isGongsi() )
								{
									if( !hasDepositWaiver ) 
										drawVMark(cb, 392, 526);
								}
								else
								{
									if( contract.getContractPeriod() > 0 )
										drawVMark(cb, 425, 526);
								}
							}
						
							writeSimpleText( cb, formatAmount(baseCharge), 520, 486, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(baseDiscount), 520, 468, 9, Element.ALIGN_RIGHT);
						
							writeSimpleText( cb, customer.getMonth(), 230, 201, 10, Element.ALIGN_CENTER);
							writeSimpleText( cb, customer.getPhoneFirst().substring(2), 290, 156, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, customer.getPhoneMiddle(), 336, 156, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, customer.getPhoneLast(), 380, 156, 9, Element.ALIGN_RIGHT);
						}
					}
				}
				else if ( pageIndex == 0 )
				{
					boolean bHasUsim = sectionName.contains("유심");
					
					writeSimpleText( cb, formatAmount( devicePrice), 109, 683, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + extraSubsidy), 184, 683, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(baseFee + addAmount), 259, 683, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(installmentCount), 334, 683, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(fee), 409, 683, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(deviceDiscount), 532, 683, 9, Element.ALIGN_RIGHT);

					int charge = dataCharge;
					// On the USIM form the card discount is taken off the monthly charge. On the
					// other forms it is added to the discount column instead, so the two totals
					// never count it twice.
					if( bHasUsim ) {
						charge -= cardDiscount;
					}
					
					writeSimpleText( cb, planName, 87, 630, 9, Element.ALIGN_CENTER);
					// The clamp keeps a card discount larger than the charge from printing a
					// negative amount. For example, 33000 - 5000 prints 28000, and 3000 - 5000
					// prints 0.
					writeSimpleText( cb, formatAmount( Math.max(0, charge)), 199, 630, 9, Element.ALIGN_RIGHT);
					
					int extraDiscount = contract.calcInstallmentDiscount( true );
					int extraDiscount2 = contract.calcAddonFee( true );
					
					// Mirror of the USIM rule above: without USIM the card discount moves into the
					// discount column.
					if( !bHasUsim )
						extraDiscount += cardDiscount;
					
					writeSimpleText( cb, formatAmount(extraDiscount + extraDiscount2 + addonFee), 303, 630, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(bonusAmount), 406, 630, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 532, 630, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(displayAmountA), 532, 582, 9, Element.ALIGN_RIGHT);
				
					if( contract.getDiscountMode() != SubsidyType.NONE )
					{
						if( contract.isGongsi() )
						{
							if( !hasDepositWaiver ) 
								drawVMark(cb, 392, 535);
						}
						else
						{
							if( contract.getContractPeriod() > 0 )
								drawVMark(cb, 425, 535);
						}
					}
				
					writeSimpleText( cb, formatAmount(baseCharge), 520, 495, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(baseDiscount), 520, 478, 9, Element.ALIGN_RIGHT);
				
					// Months and lines are printed only when getMonthlyAmount() exceeds 24 and
					// getBaseDiscount(false) is positive. Otherwise both spots stay blank.
					if( contract.getMonthlyAmount() > 24 && contract.getBaseDiscount(false) > 0)
					{
						writeSimpleText( cb, "" + contractMonths + "", 215, 218, 10, Element.ALIGN_CENTER); //개월
						writeSimpleText( cb, "" + installmentMonths + "", 318, 218, 10, Element.ALIGN_CENTER); //라인
					}
				
					writeSimpleText( cb, customer.getMonth(), 230, 171, 10, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getPhoneFirst().substring(2), 294, 128, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 343, 128, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 390, 128, 9, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("은행") && sectionName.contains("이체") && !sectionName.contains("선불"))
			{
				if ( pageIndex == 0 )
				{
					writeSimpleText( cb, customer.getPhoneFirst(), 392, 218, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 432, 218, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 475, 218, 9, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("개인정보") && sectionName.contains("이용") && sectionName.contains("동의") )
			{
				if ( pageIndex == 0 )
				{	
					writeSimpleText( cb, customer.getPhoneFirst(), 227, 150, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 317, 150, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 405, 150, 10, Element.ALIGN_RIGHT);
				}
			}
		}
		else if (customer.getCurrentCarrier() == MobileCarrier.MMobile )
		{  
			// Any name containing 가입 matches first. The device change and 약정 test below is reached
			// only by names without 가입.
			if( sectionName.contains("가입") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 45, 500, 840, 800, 0 );

					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 805, 15, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, customer.getYear(), 418, 767, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getMonth(), 467, 767, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getDay(), 512, 767, 5, Element.ALIGN_CENTER);
					
					if( SubscribeType.NEW == customer.getInfoStatus())
						drawVMark(cb, 303, 772);
					else if( SubscribeType.MNP == customer.getInfoStatus() )
						drawVMark(cb, 319, 772);
					else if( SubscribeType.CHANGE == customer.getInfoStatus() )
						drawVMark(cb, 303, 764);

					StringBuilder sb = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb.append("(").append(customer.getLabel()).append(")");
					// Product names with a label that run past 15 characters drop from size 8 to 7
					// to fit the box.
					int fontSize = (sb.length() > 15) ? 7 : 8 ;
					writeTextAligned(cb, sb.toString(), 461, 590, 743, 726, fontSize, Element.ALIGN_LEFT, Element.ALIGN_BOTTOM);
					writeSimpleText( cb, customer.getSignDate(), 461, 715, 8, Element.ALIGN_LEFT);

					if( hasExtraBenefit )
					{
						drawVMark(cb, 130, 741);
					}
					else
					{
						if( installmentMonths > 0)
						{
							// With lines present, a positive baseFee or addAmount picks the
							// right-hand box. Otherwise the middle box is used.
							if( baseFee > 0 || addAmount > 0)
								drawVMark(cb, 174, 741);
							else
								drawVMark(cb, 154, 741);
						}
					}

					writeSimpleText( cb, formatAmount(devicePrice), 115, 707, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(changePlanSubsidy), 184, 707, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(extraSubsidy), 255, 707, 8, Element.ALIGN_RIGHT);

					// The fixed "0" entries fill columns this form always shows as zero.
					writeSimpleText( cb, "0", 115, 674, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, "" + installmentMonths, 368, 723, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( baseFee+addAmount), 184, 674, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( installmentCount), 255, 674, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( monthlyPrincipal), 388, 707, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( extraDiscountB), 388, 674, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( deviceDiscount), 490, 674, 9, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( changePlanSubsidy + extraSubsidy ), 172, 661, 6, Element.ALIGN_CENTER);
					
					int originFee = changePlanSubsidy + extraSubsidy;
					writeSimpleText( cb, formatAmount( originFee ), 115, 651, 6, Element.ALIGN_CENTER);
					// The bonus amount is printed multiplied by 24: a bonus of 1000 prints 24000.
					writeSimpleText( cb, formatAmount( bonusAmount * 24 ), 207, 651, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 284, 651, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 360, 651, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 416, 651, 6, Element.ALIGN_CENTER);

					writeSimpleText( cb, planName, 99, 606, (style.getSize() == ThemeSettings.SizeType.BIG ? 6 : 8), Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( dataCharge), 182, 606, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( addonFee + bonusAmount), 315, 606, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(addonAmount), 490, 600, 9, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, formatAmount( displayAmountA), 504, 567, 11, Element.ALIGN_RIGHT);

					// bLong is measured on the summary before the senior VIP text is appended, so
					// the appended words never shrink the font or widen the box.
					boolean bLong = customer.getSummary().length() > 40 ;
					String summary = customer.getSummary();
					
					if( planName.contains("시니어") && planName.contains("VIP"))
					{
						// The separator is added only when there is already text, so an empty
						// summary becomes just the appended phrase.
						if( summary.length() > 0 )
							summary += ", ";
						summary += "시니어 VIP 할인";
					}
					writeText( cb, summary, 143, 450, (bLong ? 388 : 386), 363, (bLong ? 6 : 8), Element.ALIGN_MIDDLE);

					// The item total is written only when positive, so a zero or negative sum
					// leaves the field blank.
					if( contract.sumItemValues() > 0 )
						writeSimpleText( cb, formatAmount(contract.sumItemValues()), 508, 375, 8, Element.ALIGN_RIGHT);

					// The USIM and eSIM tests are independent, so a dateText naming both ticks
					// both boxes. "USIM" and "ESIM" are matched case-insensitively; "유심" is
					// matched as written.
					if( dateText.contains("유심") || dateText.toUpperCase().contains("USIM") )
						drawVMark(cb, 365, 322);
					
					if( dateText.toUpperCase().contains("ESIM") )
						drawVMark(cb, 491, 322);

					writeSimpleText( cb, customer.getInfoExtra(), 360, 303, 8, Element.ALIGN_LEFT);

					// 선납 wins over 후납, which wins over 기존유심사용. The carrier notice is printed only
					// with 후납.
					if( dateText.contains("선납") )
						drawVMark(cb, 181, 287);
					else if( dateText.contains("후납") )
					{
						drawVMark(cb, 207, 287);
						writeSimpleText( cb, carrierNotice, 276, 286, 8, Element.ALIGN_RIGHT);
					}
					else if( dateText.contains("기존유심사용") ) //기존유심사용
						drawVMark(cb, 149, 287);
					
					// groupName must not be null. Only the first of 선납, 분납 or 면제 found is ticked.
					if (groupName.contains("선납") )
						drawVMark(cb, 364, 287);
					else if (groupName.contains("분납") )
						drawVMark(cb, 405, 287);
					else if (groupName.contains("면제") )
						drawVMark(cb, 457, 287);
					
					if(customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 379, 268);
					else if(customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 404, 268);
					else if(customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 424, 268);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 455, 268);
						writeSimpleText( cb, customer.getInfoKey(), 488, 267, 7, Element.ALIGN_LEFT);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 196, 94, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 249, 94, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 300, 94, 9, Element.ALIGN_RIGHT);
				}
				else if ( pageIndex == 4 )
				{
					writeSimpleText( cb, customer.getPhoneFirst(), 145, 87, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 197, 87, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 250, 87, 9, Element.ALIGN_RIGHT);
				}
			}
			else if( ( sectionName.contains("기기") && sectionName.contains("변경") ) || sectionName.contains("약정") )
			{
				// nothing is filled in on these forms
			}
			else if( sectionName.contains("표준") && sectionName.contains("안내"))
			{
			
				if ( pageIndex == 0 )
				{
					writeSimpleText( cb, customer.getYear(), 430, 763, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getMonth(), 478, 763, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getDay(), 526, 763, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount( devicePrice), 105, 686, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + extraSubsidy), 194, 686, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(baseFee + addAmount), 285, 686, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 370, 686, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount( installmentCount), 150, 637, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( fee), 330, 637, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deviceDiscount), 480, 662, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + installmentMonths, 355, 662, 6, Element.ALIGN_CENTER);
					// Prints "0" when there are no lines and the fixed text otherwise.
					writeSimpleText( cb, (installmentMonths == 0) ? "0" : "5.9", 395, 662, 5, Element.ALIGN_CENTER);
					
					writeTextAligned(cb, planName, 57, 133, 597, 562, 8, Element.ALIGN_CENTER, Element.ALIGN_TOP);
					writeSimpleText( cb, formatAmount(dataCharge), 160, 587, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + contractMonths, 263, 611, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(contract.calcInstallmentDiscount( true ) + contract.calcAddonFee( true )+addonFee), 250, 587, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "20", 328, 611, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(bonusAmount), 356, 587, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(addonAmount), 480, 587, 8, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, formatAmount(displayAmountA), 472, 557, 8, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, "20", 110, 465, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "20", 110, 423, 8, Element.ALIGN_CENTER);

					if( contract.getDiscountMode() != SubsidyType.NONE )
					{
						if( contract.isGongsi() )
						{
							if( !hasDepositWaiver ) 
								drawVMark(cb, 412, 505);
						}
						else
						{
							if( contract.getContractPeriod() > 0 )
								drawVMark(cb, 464, 505);
						}
					}
					writeSimpleText( cb, "20", 444, 499, 7, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(baseCharge), 468, 468, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(baseDiscount), 468, 431, 8, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, customer.getPhoneFirst(), 192, 79, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 248, 79, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 302, 79, 10, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("휴대폰") && sectionName.contains("안심"))
			{
				if ( pageIndex == 0 )
				{	
					if( contractOption.contains("스마트") )
					{
						if( contractOption.contains("고가"))
							drawVMark(cb, 163, 702);
						else if( contractOption.contains("보급"))
							drawVMark(cb, 221, 702);
						else if( contractOption.contains("파손"))
							drawVMark(cb, 334, 702);
					}
					else if( contractOption.contains("피쳐") )
					{
						if( contractOption.contains("일반"))
							drawVMark(cb, 277, 702);
						else if( contractOption.contains("파손"))
							drawVMark(cb, 390, 702);
					}
					else if( contractOption.contains("USIM") ) 
					{
						// "고가" is matched as a substring, but the plain USIM box needs
						// contractOption to equal "USIM형" exactly. Any other USIM wording gets no
						// mark.
						if( contractOption.contains("고가"))
							drawVMark(cb, 501, 702);
						else if( contractOption.equals("USIM형"))
							drawVMark(cb, 443, 702);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 122, 90, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 147, 90, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 170, 90, 10, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("자급제") && sectionName.contains("안심"))
			{
				if ( pageIndex == 0 )
				{
					// Android devices have two coverage boxes and all other categories have three.
					// A 베이직 option on Android therefore gets no mark.
					if( contract.getPricePlan().getCategory() == Category.ANDROID )
					{
						if( contractOption.contains("플래티넘") )
							drawVMark(cb, 170, 714);
						else if( contractOption.contains("프리미엄") )
							drawVMark(cb, 250, 714);
					}
					else
					{
						if( contractOption.contains("플래티넘") )
							drawVMark(cb, 335, 714);
						else if( contractOption.contains("프리미엄") )
							drawVMark(cb, 420, 714);
						else if( contractOption.contains("베이직") )
							drawVMark(cb, 501, 714);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 115, 67, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 142, 67, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 165, 67, 10, Element.ALIGN_RIGHT);
				}
			}
		}
		else if (customer.getCurrentCarrier() == MobileCarrier.UMobi )
		{	
			if( sectionName.contains("복지") && sectionName.contains("동의서"))
			{
				if ( pageIndex == 0 )
				{	
					writeSimpleText( cb, customer.getPhoneFirst(), 447, 294, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 492, 294, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 535, 294, 10, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("개인") && sectionName.contains("정보") && sectionName.contains("동의서"))
			{
				if ( pageIndex == 0 )
				{	
					// substring(3) drops the first three characters of the prefix. A
					// three-character prefix therefore prints as an empty string, and a shorter
					// one throws. The same cut repeats for all four phone rows on this page.
					writeSimpleText( cb, customer.getPhoneFirst().substring(3), 233, 598, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 260, 598, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 286, 598, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getPhoneFirst().substring(3), 175, 392, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 201, 392, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 227, 392, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getPhoneFirst().substring(3), 361, 160, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 387, 160, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 412, 160, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getPhoneFirst().substring(3), 361, 59, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 387, 59, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 412, 59, 8, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("약정") && sectionName.contains("할인"))
			{
				if ( pageIndex == 0 )
				{
					writeSimpleText( cb, "" + contractMonths, 221, 558, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(addonFee), 343, 558, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getPhoneFirst().substring(3), 102, 118, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 147, 118, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 193, 118, 8, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("보험") )
			{
				if ( pageIndex == 0 )
				{	
					if( contractOption.contains("아이폰") )
					{
						// "150" is tested before "50" because "150" contains "50". In the other
						// order a 150 option would also match the 50 test and tick the wrong box.
						if( contractOption.contains("150"))
							drawVMark(cb, 374, 641);
						else if( contractOption.contains("90"))
							drawVMark(cb, 440, 641);
						else if( contractOption.contains("50"))
							drawVMark(cb, 505, 641);
					}
					else
					{
						// Same ordering rule: "150" must be tested before "50". "65" does not
						// contain "50", so its place does not matter.
						if( contractOption.contains("150"))
							drawVMark(cb, 179, 641);
						else if( contractOption.contains("65"))
							drawVMark(cb, 244, 641);
						else if( contractOption.contains("50"))
							drawVMark(cb, 309, 641);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 98, 85, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 142, 85, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 190, 85, 8, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("성인") && sectionName.contains("신규") && !sectionName.contains("선불"))
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 500, 840, 801, 0 );

					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 795, 15, Element.ALIGN_CENTER);
					
					if( SubscribeType.NEW == customer.getInfoStatus())
						drawVMark(cb, 351, 724);
					else if( SubscribeType.MNP == customer.getInfoStatus() )
						drawVMark(cb, 382, 724);
					else if( SubscribeType.CHANGE == customer.getInfoStatus() )
						drawVMark(cb, 414, 724);
				
					writeSimpleText( cb, customer.getSignDate(), 94, 734, 7, Element.ALIGN_LEFT);
					StringBuilder sb1 = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb1.append("\n").append("(").append(customer.getLabel()).append(")");
					writeTextAligned( cb, sb1.toString(), 96, 150, 730, 695, 5, Element.ALIGN_LEFT, Element.ALIGN_MIDDLE);
					
					writeSimpleText( cb, formatAmount(devicePrice), 275, 709, 8, Element.ALIGN_RIGHT);

					writeSimpleText(cb, dataAllowance, 180, 684, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, voiceAllowance, 228, 684, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, messageAllowance, 275, 684, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, planName, 220, 670, 6, Element.ALIGN_CENTER);
					
					// The public plan is tested before the choice plan. Either box needs
					// hasDepositWaiver to be false, and with a waiver neither box is ticked.
					if( contract.isGongsi() && !hasDepositWaiver )
					{
						drawVMark(cb, 338, 711);
						writeSimpleText( cb, "v", 293, 661, 8, Element.ALIGN_CENTER);
					}
					else if( contract.isChoicePlan() && !hasDepositWaiver )
					{
						drawVMark(cb, 443, 711);
						writeSimpleText( cb, "v", 246, 661, 8, Element.ALIGN_CENTER);
					}

					writeSimpleText( cb, formatAmount( changePlanSubsidy), 416, 693, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( extraSubsidy), 416, 683, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + extraSubsidy ), 416, 674, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( bonusAmount ), 532, 683, 6, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, formatAmount( addonAmount ), 199, 647, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( dataCharge), 199, 629, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( addonFee+bonusAmount), 199, 609, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, "" + installmentMonths + "", 260, 619, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + installmentMonths + "", 265, 606, 6, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deviceDiscount), 378, 646, 7, Element.ALIGN_RIGHT);
					// A changePlanSubsidy of exactly -1 leaves the device price as it is. Any other
					// value takes changePlanSubsidy + extraSubsidy off the device price, floored at
					// zero. For example, 300000 - (100000 + 50000) prints 150000, while 100000 -
					// (100000 + 50000) prints 0.
					int netPrice = devicePrice;
					if( changePlanSubsidy != -1)
					{
						netPrice = changePlanSubsidy + extraSubsidy;
						netPrice = Math.max(0, devicePrice - netPrice);
					}
					writeSimpleText( cb, formatAmount(netPrice), 378, 633, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(monthlyPrincipal), 378, 619, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(extraDiscountB), 378, 606, 7, Element.ALIGN_RIGHT);


					writeSimpleText( cb, formatAmount(displayAmountA), 532, 646, 7, Element.ALIGN_RIGHT);

					// The SIM plan boxes reuse the public-plan rule above, but read it through
					// customer.getContract() rather than the contract field.
					if( customer.getInfo3().isGongsi() && !hasDepositWaiver )
					{
						if( SimPlan.UMOBI_SIX == customer.getInfoCategory())
						{	
							drawVMark(cb, 66, 530);
							writeSimpleText( cb, planName, 133, 529, 6, Element.ALIGN_CENTER);
						}
						else if( SimPlan.UMOBI_BASIC == customer.getInfoCategory())
						{	
							drawVMark(cb, 219, 530);
							writeSimpleText( cb, planName, 290, 529, 6, Element.ALIGN_CENTER);
						}
					}
					// An empty summary prints "없음" so the box is never left blank.
					writeText( cb, TextUtil.isEmpty(customer.getSummary()) ? "없음" : customer.getSummary(), 350, 560, 352, 315, 6, Element.ALIGN_TOP);

					writeSimpleText( cb, customer.getInfoExtra(), 177, 318, 7, Element.ALIGN_LEFT);

					if (dateText.contains("선납") )
						drawVMark(cb, 151, 308);
					else if( dateText.contains("후납") )
					{
						drawVMark(cb, 151, 300);
						writeSimpleText( cb, carrierNotice, 280, 298, 8, Element.ALIGN_RIGHT);
					}
					
					// An empty memo ticks one box. A memo with text ticks the other box and is
					// printed beside it.
					if(TextUtil.isEmpty(customer.getNote()))
						drawVMark(cb, 217, 285);
					else
					{
						drawVMark(cb, 151, 285);
						writeText(cb, customer.getNote(), 172, 230, 291, 271, 6, Element.ALIGN_LEFT );
					}

					// These two texts and the mark below are drawn on every form of this kind,
					// regardless of customer data.
					writeSimpleText( cb, "사용안함", 450, 322, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, "사용안함", 450, 303, 6, Element.ALIGN_LEFT);

					drawVMark(cb, 422, 285);

					if(customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 393, 243);
					else if(customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 414, 243);
					else if(customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 432, 243);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 457, 243);
						writeSimpleText( cb, customer.getInfoKey(), 478, 242, 8, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getPhoneFirst(), 78, 98, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 103, 98, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 128, 98, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 195, 104, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 276, 94, 8, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("청소년") && sectionName.contains("신규") && !sectionName.contains("선불") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 220, 550, 840, 801, 0 );

					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + productName + " 개통", 290, 775, 15, Element.ALIGN_CENTER);
					
					if( SubscribeType.NEW == customer.getInfoStatus())
						drawVMark(cb, 424, 727);
					else if( SubscribeType.MNP == customer.getInfoStatus() )
						drawVMark(cb, 456, 727);
					else if( SubscribeType.CHANGE == customer.getInfoStatus() )
						drawVMark(cb, 488, 727);
				
					writeSimpleText( cb, customer.getSignDate(), 94, 735, 7, Element.ALIGN_LEFT);
					StringBuilder sb1 = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb1.append("\n").append("(").append(customer.getLabel()).append(")");
					writeTextAligned( cb, sb1.toString(), 96, 150, 732, 697, 5, Element.ALIGN_LEFT, Element.ALIGN_MIDDLE);
					
					writeSimpleText( cb, formatAmount(devicePrice), 275, 711, 8, Element.ALIGN_RIGHT);
					
					writeSimpleText(cb, dataAllowance, 180, 686, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, voiceAllowance, 228, 686, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, messageAllowance, 275, 686, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, planName, 218, 672, 6, Element.ALIGN_CENTER);

					if( contract.isGongsi() && !hasDepositWaiver )
					{
						drawVMark(cb, 339, 712);
						writeSimpleText( cb, "v", 293, 662, 8, Element.ALIGN_CENTER);
					}
					else if( contract.isChoicePlan() && !hasDepositWaiver )
					{
						drawVMark(cb, 444, 712);
						writeSimpleText( cb, "v", 245, 662, 8, Element.ALIGN_CENTER);
					}
						
					writeSimpleText( cb, formatAmount( changePlanSubsidy), 417, 694, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( extraSubsidy), 417, 685, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + extraSubsidy ), 417, 676, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( bonusAmount ), 532, 685, 6, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, formatAmount( addonAmount ), 197, 647, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( dataCharge), 197, 631, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( addonFee+bonusAmount), 197, 610, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, "" + installmentMonths + "", 260, 621, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + installmentMonths + "", 265, 607, 6, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deviceDiscount), 378, 647, 7, Element.ALIGN_RIGHT);
					// Same rule as the adult form: -1 keeps the full device price, otherwise device price
					// minus (changePlanSubsidy + extraSubsidy), never below zero.
					int netPrice = devicePrice;
					if( changePlanSubsidy != -1)
					{
						netPrice = changePlanSubsidy + extraSubsidy;
						netPrice = Math.max(0, devicePrice - netPrice);
					}
					writeSimpleText( cb, formatAmount(netPrice), 378, 634, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(monthlyPrincipal), 378, 620, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(extraDiscountB), 378, 607, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(displayAmountA), 532, 647, 7, Element.ALIGN_RIGHT);

					if( customer.getInfo3().isGongsi() && !hasDepositWaiver )
					{
						if( SimPlan.UMOBI_SIX == customer.getInfoCategory())
						{	
							drawVMark(cb, 64, 530);
							writeSimpleText( cb, planName, 133, 529, 6, Element.ALIGN_CENTER);
						}
						else if( SimPlan.UMOBI_BASIC == customer.getInfoCategory())
						{	
							drawVMark(cb, 218, 530);
							writeSimpleText( cb, planName, 290, 529, 6, Element.ALIGN_CENTER);
						}
					}
					writeText( cb, TextUtil.isEmpty(customer.getSummary()) ? "없음" : customer.getSummary(), 350, 560, 356, 320, 6, Element.ALIGN_MIDDLE);

					writeSimpleText( cb, customer.getInfoExtra(), 175, 320, 7, Element.ALIGN_LEFT);

					if (dateText.contains("선납"))
						drawVMark(cb, 149, 311);
					else if( dateText.contains("후납") )
					{
						drawVMark(cb, 149, 303);
						writeSimpleText( cb, carrierNotice, 280, 301, 8, Element.ALIGN_RIGHT);
					}
					
					if(TextUtil.isEmpty(customer.getNote()))
						drawVMark(cb, 217, 286);
					else
					{
						drawVMark(cb, 149, 286);
						writeText(cb, customer.getNote(), 169, 220, 292, 271, 6, Element.ALIGN_LEFT );
					}

					if(customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 394, 236);
					else if(customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 415, 236);
					else if(customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 433, 236);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 458, 236);
						writeSimpleText( cb, customer.getInfoKey(), 479, 249, 8, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getPhoneFirst(), 75, 92, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 100, 92, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 125, 92, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 195, 98, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 276, 87, 8, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("선불") && sectionName.contains("가입"))
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 500, 840, 801, 0 );

					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 810, 15, Element.ALIGN_CENTER);
					
					if( customer.getInfoStatus() == SubscribeType.NEW )
						drawVMark(cb, 305, 748);
					else if( customer.getInfoStatus() == SubscribeType.MNP )
						drawVMark(cb, 379, 748);
				
					writeSimpleText( cb, customer.getInfoExtra(), 500, 630, 7, Element.ALIGN_LEFT);

					writeSimpleText( cb, planName, 155, 615, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, formatAmount(dataCharge), 412, 615, 7, Element.ALIGN_LEFT);

					if( customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 304, 583);
					else if( customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 341, 583);
					else if( customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 375, 583);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 420, 583);
						writeSimpleText( cb, customer.getInfoKey(), 460, 582, 7, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getPhoneFirst(), 68, 75, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 86, 75, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 102, 75, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 147, 82, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 241, 68, 6, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("선불") && sectionName.contains("이체"))
			{
				if ( pageIndex == 0 )
				{
					writeSimpleText( cb, customer.getPhoneFirst(), 435, 105, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 478, 105, 10, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 525, 105, 10, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("표준") && sectionName.contains("안내"))
			{
				// Only adult and youth names are filled. A standard-guide name with neither word
				// draws nothing.
				if ( sectionName.contains("성인") )
				{
					if ( pageIndex == 0 )
					{	
						writeSimpleText( cb, formatAmount(devicePrice), 85, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(changePlanSubsidy + extraSubsidy), 158, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(baseFee + addAmount), 229, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(installmentCount), 301, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(fee), 374, 637, 9, Element.ALIGN_CENTER);

						writeSimpleText( cb, "" + installmentMonths + "", 374, 671, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(deviceDiscount), 528, 648, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, planName, 120, 560, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(dataCharge), 250, 560, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, "" + contractMonths + "", 332, 581, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(cardDiscount + addonFee + bonusAmount), 363, 560, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(addonAmount), 528, 560, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, formatAmount(displayAmountA), 528, 497, 9, Element.ALIGN_RIGHT);	

						writeSimpleText( cb, formatAmount(baseCharge), 528, 403, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(baseDiscount), 528, 378, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, customer.getMonth(), 131, 126, 10, Element.ALIGN_CENTER);
						// Same three-character cut as on the consent form. The prefix must be at
						// least three characters long.
						writeSimpleText( cb, customer.getPhoneFirst().substring(3), 473, 140, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneMiddle(), 503, 140, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneLast(), 528, 140, 9, Element.ALIGN_RIGHT);
					}
				}
				else if( sectionName.contains("청소년") )
				{
					if ( pageIndex == 0 )
					{						
						writeSimpleText( cb, formatAmount(devicePrice), 85, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(changePlanSubsidy + extraSubsidy), 158, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(baseFee + addAmount), 229, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(installmentCount), 301, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(fee), 374, 640, 9, Element.ALIGN_CENTER);

						writeSimpleText( cb, "" + installmentMonths + "", 372, 675, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(deviceDiscount), 528, 652, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, planName, 120, 563, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(dataCharge), 250, 563, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, "" + contractMonths + "", 332, 586, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(cardDiscount + addonFee + bonusAmount), 363, 563, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(addonAmount), 528, 565, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, formatAmount(displayAmountA), 528, 501, 9, Element.ALIGN_RIGHT);	

						writeSimpleText( cb, formatAmount(baseCharge), 528, 406, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(baseDiscount), 528, 381, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, customer.getMonth(), 131, 129, 10, Element.ALIGN_CENTER);
						writeSimpleText( cb, customer.getPhoneFirst().substring(3), 473, 143, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneMiddle(), 503, 143, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneLast(), 528, 143, 9, Element.ALIGN_RIGHT);
					}
				}
			}
			else if( sectionName.contains("카카오") && sectionName.contains("프렌즈") && sectionName.contains("3") )
			{
				// No pageIndex check here either: the phone number is written on every page of
				// this section.
				writeSimpleText( cb, customer.getPhoneFirst(), 65, 97, 8, Element.ALIGN_RIGHT);
				writeSimpleText( cb, customer.getPhoneMiddle(), 107, 97, 8, Element.ALIGN_RIGHT);
				writeSimpleText( cb, customer.getPhoneLast(), 128, 97, 8, Element.ALIGN_RIGHT);
			}
		}
		else if (customer.getCurrentCarrier() == MobileCarrier.Hello )
		{			
			if( sectionName.contains("약정") && sectionName.contains("할인"))
			{
				if ( pageIndex == 0 )
				{
					if( customer.getCurrentCarrier() == MobileCarrier.SKT )
						drawVMark(cb, 155, 727);
					else if( customer.getCurrentCarrier() == MobileCarrier.KT )
						drawVMark(cb, 91, 727);
					else if( customer.getCurrentCarrier() == MobileCarrier.LG )
						drawVMark(cb, 235, 727);

					if( customer.getInfo3().isGongsi() )
						drawVMark(cb, 73, 715);
					else if( customer.getInfo3().isChoicePlan() )
						drawVMark(cb, 121, 715);
				}
				else if ( pageIndex == 1 )
				{
					writeSimpleText( cb, formatAmount(changePlanSubsidy + extraSubsidy), 212, 489, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getPhoneFirst(), 158, 202, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 212, 202, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 265, 202, 9, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("표준") && sectionName.contains("안내"))
			{
				// This branch has no pageIndex check, so the carrier mark, amounts and phone
				// number are drawn on every page of the section at the same coordinates.
				if( customer.getCurrentCarrier() == MobileCarrier.SKT )
					drawVMark(cb, 87, 691);
				else if( customer.getCurrentCarrier() == MobileCarrier.KT )
					drawVMark(cb, 274, 691);
				else if( customer.getCurrentCarrier() == MobileCarrier.LG )
					drawVMark(cb, 445, 691);

				int planDiscount = contract.calcInstallmentDiscount( true ) + contract.calcAddonFee( true ) + addonFee;
				int deviceDiscount2 = 0;
				// Adds getAmount(true) of every plan item with a positive price whose name lacks
				// "평생할인". Those items are excluded from the discount column. The list is cast
				// unchecked, so every element must be an PromotionItem.
				for( PromotionItem item : contract.getPlanItems() )
				{
					if( !item.getName().contains("평생할인") && item.getAmount() > 0)
						deviceDiscount2 += item.getValue( true );
				}
				
				writeSimpleText( cb, formatAmount(devicePrice), 78, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(changePlanSubsidy), 151, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(extraSubsidy), 225, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(baseFee + addAmount), 298, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(installmentCount), 371, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(fee), 444, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(deviceDiscount), 547, 590, 11, Element.ALIGN_RIGHT);
				
				writeSimpleText( cb, planName, 74, 520, 9, Element.ALIGN_CENTER);
				writeSimpleText( cb, formatAmount(dataCharge), 192, 520, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(planDiscount + deviceDiscount2), 303, 520, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(contract.calcAddonFee( true )), 414, 520, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(addonAmount), 547, 520, 11, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(displayAmountA), 547, 478, 11, Element.ALIGN_RIGHT);

				if( contract.getDiscountMode() != SubsidyType.NONE )
				{
					if( contract.isGongsi() )
					{
						if( !hasDepositWaiver ) 
							drawVMark(cb, 369, 404);
					}
					else
					{
						if( contract.getContractPeriod() > 0 )
							drawVMark(cb, 492, 404);
					}
				}
				
				writeSimpleText( cb, formatAmount(baseCharge), 547, 366, 11, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(baseDiscount), 547, 330, 11, Element.ALIGN_RIGHT);

				writeSimpleText( cb, customer.getMonth(), 185, 87, 10, Element.ALIGN_CENTER);
			
				writeSimpleText( cb, customer.getPhoneFirst(), 486, 66, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, customer.getPhoneMiddle(), 510, 66, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, customer.getPhoneLast(), 535, 66, 9, Element.ALIGN_RIGHT);
			}
			else if( sectionName.contains("신규") && sectionName.contains("가입") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 38, 500, 840, 805, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 810, 15, Element.ALIGN_CENTER);

					if( customer.getCurrentCarrier() == MobileCarrier.SKT )
						drawVMark(cb, 147, 755);
					else if( customer.getCurrentCarrier() == MobileCarrier.KT )
						drawVMark(cb, 99, 755);
					else if( customer.getCurrentCarrier() == MobileCarrier.LG )
						drawVMark(cb, 37, 755);

					StringBuilder sb1 = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb1.append("(").append(customer.getLabel()).append(")");
					writeTextAligned( cb, sb1.toString(), 340, 430, 780, 752, 8, Element.ALIGN_LEFT, Element.ALIGN_BOTTOM);
					
					writeSimpleText( cb, customer.getSignDate(), 463, 752, 9, Element.ALIGN_LEFT);

					if( SubscribeType.NEW == customer.getInfoStatus())
						drawVMark(cb, 116, 734);
					else if( SubscribeType.MNP == customer.getInfoStatus() )
						drawVMark(cb, 152, 734);
					else if( SubscribeType.CHANGE == customer.getInfoStatus() )
						drawVMark(cb, 257, 734);
					
					if( installmentMonths > 0 )
					{
						drawVMark(cb, 138, 686);
						writeSimpleText( cb, "" + installmentMonths, 175, 684, 8, Element.ALIGN_CENTER);
					}

					writeSimpleText( cb, formatAmount( devicePrice), 189, 669, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy), 189, 653, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( extraSubsidy), 189, 638, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( baseFee + addAmount), 189, 622, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( installmentCount), 189, 605, 8, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, planName, 330, 669, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(dataCharge), 371, 653, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonFee), 371, 637, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(bonusAmount), 371, 621, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(cardDiscount), 371, 605, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(deviceDiscount), 551, 659, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 551, 632, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(displayAmountA), 551, 605, 9, Element.ALIGN_RIGHT);	
					
					writeSimpleText( cb, customer.getInfoExtra(), 198, 390, 8, Element.ALIGN_LEFT);
					
					if( dateText.contains("선납") )
						drawVMark(cb, 146, 374);
					else if( dateText.contains("후납") )
					{
						drawVMark(cb, 193, 374);
						writeSimpleText( cb, carrierNotice, 288, 373, 8, Element.ALIGN_RIGHT);
					}

					// An empty contractOption ticks the right-hand box. Any text at all ticks the
					// left one.
					if( TextUtil.isEmpty(contractOption))
					{	
						drawVMark(cb, 464, 393);
					}
					else
					{
						drawVMark(cb, 409, 393);	
					}
				
					if( groupName.contains("선납") )
						drawVMark(cb, 409, 360);
					else if( groupName.contains("분납") )
						drawVMark(cb, 457, 360);

					// The summary box is written only when there is text, so an empty summary
					// leaves it blank.
					if( !TextUtil.isEmpty(customer.getSummary()))
						writeTextAligned( cb, customer.getSummary(), 407, 580, 352, 300, 6, Element.ALIGN_LEFT, Element.ALIGN_TOP);
					
					if( customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 412, 250);
					else if( customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 441, 250);
					else if( customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 472, 250);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 514, 250);
						writeSimpleText( cb, customer.getInfoKey(), 547, 242, 8, Element.ALIGN_CENTER);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 158, 97, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 210, 97, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 265, 97, 9, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getYear(), 87, 59, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDay(), 62, 42, 8, Element.ALIGN_LEFT);
					writeSimpleText(cb, customer.getMonth(), 224, 42, 8, Element.ALIGN_LEFT);
				}
			}
			else if( customer.getCurrentCarrier() == MobileCarrier.KT )
			{
				// These branches run only for names that missed the 약정, 표준 and 신규 가입 tests above,
				// and only for the matching carrier.
				if( sectionName.contains("스마트지킴이") || sectionName.contains("보험") )
				{
					if ( pageIndex == 0 )
					{
						if( contractOption.contains("VIP"))
							drawVMark(cb, 162, 678);
						else if( contractOption.contains("고가"))
							drawVMark(cb, 277, 678);
						else if( contractOption.contains("보급"))
							drawVMark(cb, 389, 678);
						else if( contractOption.contains("일반"))
							drawVMark(cb, 500, 678);
						
						writeSimpleText( cb, customer.getPhoneFirst(), 157, 56, 10, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneMiddle(), 210, 56, 10, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneLast(), 263, 56, 10, Element.ALIGN_RIGHT);
					}
				}
				else if( sectionName.contains("유무선") && sectionName.contains("결합") && sectionName.contains("신청"))
				{
					if ( pageIndex == 0 )
					{
						PlanDetail2[] plans = contract.getOptionPlan().getItems();
						
						// bInput[i] records whether plan i is present and named. A null entry is
						// skipped here and in the loop below, so plans may contain gaps.
						boolean bInput[] = new boolean[plans.length];
						
						for( int i = 0; i < plans.length; i++ )
						{
							PlanDetail2 plan = plans[i];
							if( plan != null  && !TextUtil.isEmpty( plan.getName() ) )
								bInput[i] = true;
							else
								bInput[i] = false;
						}
						
						boolean bFirst = false;
						for( int i = 0; i < bInput.length; i++ )
						{
							if( bInput[i] )
							{
								bFirst = true;
								break;
							}
						}
						
						// The first box is ticked only when at least one plan is named. The second
						// box is always ticked.
						if( bFirst )
							drawVMark(cb, 39, 705);
						
						drawVMark(cb, 172, 705);
						
						for( int i = 0; i < plans.length; i++ )
						{
							// Rows step down 20 points per plan: plan 0 at y=414, plan 2 at y=374.
							// Only plans with a non-blank name get a mark. A 3G phone goes in the
							// left column and any other network type in the right.
							int yy = 20 * i;
							if( bInput[i] )
							{
								if( plans[i].getNetworkType() == DeviceType.PHONE3G )
									drawVMark(cb, 444, 414 - yy);
								else
									drawVMark(cb, 472, 414 - yy);
							}
						}
						
						writeSimpleText( cb, customer.getPhoneFirst(), 155, 40, 8, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneMiddle(), 208, 40, 8, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneLast(), 261, 40, 8, Element.ALIGN_RIGHT);
					}
				}
			}
			else if( customer.getCurrentCarrier() == MobileCarrier.LG )
			{
				if( sectionName.contains("휴대폰") && sectionName.contains("분실") && sectionName.contains("파손") && sectionName.contains("보험"))
				{
					if ( pageIndex == 0 )
					{
						// "150" stays ahead of "50" for the same reason: a 150 option also
						// contains "50". The named tiers come first, so an option with both a tier
						// word and a number is marked by its tier.
						if( contractOption.contains("VIP"))
							drawVMark(cb, 142, 605);
						else if( contractOption.contains("보급"))
							drawVMark(cb, 217, 605);
						else if( contractOption.contains("일반"))
							drawVMark(cb, 291, 605);
						else if( contractOption.contains("150"))
							drawVMark(cb, 362, 605);
						else if( contractOption.contains("90"))
							drawVMark(cb, 438, 605);
						else if( contractOption.contains("50"))
							drawVMark(cb, 512, 605);
					}
					else if( pageIndex == 1 )
					{
						writeSimpleText( cb, customer.getPhoneFirst(), 155, 586, 10, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneMiddle(), 209, 586, 10, Element.ALIGN_RIGHT);
						writeSimpleText( cb, customer.getPhoneLast(), 263, 586, 10, Element.ALIGN_RIGHT);
					}
				}
			}
		}
		else if (customer.getCurrentCarrier() == MobileCarrier.Skylife )
		{
			if( sectionName.contains("모바일") && sectionName.contains("서비스") && sectionName.contains("신청") )
			{
				if ( pageIndex == 0 )
				{
					if( SubscribeType.NEW == customer.getInfoStatus())
						drawVMark(cb, 146, 677);
					else if( SubscribeType.MNP == customer.getInfoStatus() )
						drawVMark(cb, 222, 677);
					
					// dataCharge minus cardDiscount is not clamped here, unlike the Telink
					// standard form. A card discount larger than the charge prints a negative
					// figure. For example, 33000 - 5000 = 28000 is printed in all three places.
					int deposit1 = dataCharge - cardDiscount;

					writeSimpleText( cb, planName, 130, 631, (planName.length() > 10 ? 6 : 8), Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(deposit1), 208, 631, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(deposit1), 390, 631, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deposit1), 490, 605, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getInfoExtra(), 415, 335, 8, Element.ALIGN_LEFT);

					writeTextAligned( cb, customer.getSummary(), 413, 585, 314, 285, ( customer.getSummary().length() > 10) ? 6 : 8, Element.ALIGN_LEFT, Element.ALIGN_MIDDLE);

					if( dateText.contains("기존유심") || dateText.contains("대납") )
						drawVMark(cb, 166, 283);
					else if( dateText.contains("선납") )
						drawVMark(cb, 210, 283);
					else if( dateText.contains("후납") )
					{
						drawVMark(cb, 246, 283);
						writeSimpleText( cb, carrierNotice, 345, 281, 10, Element.ALIGN_RIGHT);
					}

					if( customer.getInfoKey().equals(MobileCarrier.SKT.getCode()))
						drawVMark(cb, 167, 251);
					else if( customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
						drawVMark(cb, 205, 251);
					else if( customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
						drawVMark(cb, 237, 251);
					else if( ! TextUtil.isEmpty( customer.getInfoKey() ))
					{
						drawVMark(cb, 281, 251);
						writeSimpleText( cb, customer.getInfoKey(), 344, 249, 10, Element.ALIGN_CENTER);
					}

					writeLine( cb, customer.getPhoneFirst(), 170, 74);
					writeLine( cb, customer.getPhoneMiddle(), 220, 74);
					writeLine( cb, customer.getPhoneLast(), 260, 74);
				}
				else if ( pageIndex == 5 )
				{
					// The later page repeats the phone number with the first three characters of
					// the prefix cut off. The prefix must be at least three characters long.
					writeLine( cb, customer.getPhoneFirst().substring(3), 443, 85);
					writeLine( cb, customer.getPhoneMiddle(), 470, 85);
					writeLine( cb, customer.getPhoneLast(), 500, 85);
				}
			}
		}
	}

    private int additionalAmount;
    private int conversionSupport;
    private int conversionSupportExtra;
    private int monthlyPayment;
    private String formText;
    private ArrayList serviceList;
    private boolean tradeInSale;
    private boolean specialAddon;
    private int monthlyFee;
    private int optionDiscount;

    // Fills the SKT forms; the form is picked by the words in its title.
    private void writeSktForm(String text, PdfContentByte pcb, int pageIndex) throws DocumentException, IOException {

        // Branches are tested top to bottom and only the first whose title keywords all match is
        // filled. A new title that happens to contain an earlier branch's words lands there, so
        // keep the more specific branches above the general ones.
        if ((text.contains("성인") && text.contains("신규") && text.contains("가입") && !text.contains("렌탈"))) {

            // Only the first page of this form gets values; later pages of the same title pass
            // through untouched.
            if(pageIndex == 0){
                drawDiscounts(pcb, text, contract, 50, 540, 840,791,0);
                if(conversionSupport > 0){
                    // Prints the sum of both conversion-support amounts, e.g. 300000 + 50000 gives
                    // 350000. It only appears when the base conversion support is positive; the
                    // extra part alone does not trigger it.
                    writeSimpleText(pcb, "※ 전환지원금 " + formatAmount(conversionSupport + conversionSupportExtra) + "원 할인 적용", 220, 790,10,0);
                }
                StringBuilder sb = new StringBuilder();
                // The notice block is a no-purchase line or a rental line, never both, because the
                // purchase type is checked first. A membership line can follow either one, on its
                // own line.
                if(contract.getDeviceSerial().contains("미구매")){
                    sb.append("※ ");
                    sb.append(contract.getDeviceSerial());
                    // Avoids printing the activation word twice when the device name already
                    // contains it.
                    if(!contract.getDeviceName().contains("개통")){
                        sb.append(" 개통");
                    }
                }else  if(contract.isRental() && contract.getRentalInfo() != null){
                    sb.append("※ ");
                    sb.append(contract.getRentalName());
                    sb.append(" 적용");
                }
                // The newline is only added when a line is already there, so the block never
                // starts with an empty line.
                if(contract.getPhoneCount() > 0) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append(DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()));
                    sb.append(" 가입");
                }
                // Gothic at the big size takes more room, so the notice drops from 10 to 8 points
                // to stay inside its box.
                int size = 10;
                if(style.getFont() == ThemeSettings.FontType.GOTHIC && style.getSize() == ThemeSettings.SizeType.BIG)
                    size = 8;
                if(sb.length() > 0)
                    writeTextAligned(pcb, sb.toString(),245, 500,785,740, size, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP);

                // Only the new and number-porting kinds have a box; any other subscription kind
                // leaves both unmarked.
                if(customer.getInfoStatus() == SubscribeType.NEW)
                    drawVMark(pcb,74, 744);
                else if(customer.getInfoStatus() == SubscribeType.MNP)
                    drawVMark(pcb,96, 744);

                writeSimpleText(pcb, this.dataAllowance, 146, 714,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.voiceAllowance, 221, 714,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.messageAllowance, 290, 714,6,PdfContentByte.ALIGN_RIGHT);

                int titleSize = 6;
                if(style.getSize() == ThemeSettings.SizeType.BIG) titleSize = 5;

                // Builds "product(label)". The parentheses are only added when the customer label
                // is not empty.
                StringBuilder sb2 = new StringBuilder(productName);
                if(!TextUtil.isEmpty(customer.getLabel())){
                    sb2.append("(");
                    sb2.append(customer.getLabel());
                    sb2.append(")");
                }
                String prod = sb2.toString();
                writeTextAligned(pcb, prod,110, 220,711,694, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                writeTextAligned(pcb, "일련번호 : " + customer.getInfoTitle(),220,300,711,694, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeSimpleText(pcb, formatAmount(devicePrice), 162, 686,6,PdfContentByte.ALIGN_RIGHT);
                // Splitting before "(" puts any parenthesised suffix on its own line. Names longer
                // than 8 characters drop to 5 points to fit the cell.
                writeTextAligned(pcb, planName.replace("(","\n("), 202, 302,694,674, planName.length() > 8 ? 5 : 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);
                // The printed value is monthlyDiscount times 24, e.g. 5000 prints as 120000.
                writeSimpleText(pcb, formatAmount(monthlyDiscount * 24), 423, 695,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyFee + planAmount), 535, 695,7,PdfContentByte.ALIGN_RIGHT);
                    // No box is marked when the subsidy type is NONE. Public plans are marked only
                    // outside a trade-in sale. Otherwise a discount-month count of zero picks a
                    // single box and any other count picks a pair.
                    if(contract.getDiscountMode() != SubsidyType.NONE) {
                        if(contract.isGongsi()) {
                            if(!this.tradeInSale){
                                drawVMark(pcb,457, 712);
                                drawVMark(pcb,326, 674);
                            }
                        }else {
                            if(this.contract.getContractPeriod() == 0)
                                drawVMark(pcb,367, 674);
                            else {
                                drawVMark(pcb,334, 712);
                                drawVMark(pcb,269, 674);
                            }
                        }
                    }
                // A name with "(" is split onto two lines, so its top edge starts 2 points higher
                // to keep both lines in the cell.
                writeTextAligned(pcb, planName.replace("(","\n("), 100, 202,planName.contains("(") ? 647 : 645,620, 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);
                writeSimpleText(pcb, formatAmount(dataCharge), 191, 624,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(addonFee + bonusAmount), 191, 609,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(addonFee), 191, 598,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(bonusAmount), 191, 587,6,PdfContentByte.ALIGN_RIGHT);
                // A special add-on takes precedence; the additional-amount box is marked only when
                // there is no special add-on.
                if (this.specialAddon || additionalAmount > 0) {
                    if (this.specialAddon)
                        drawVMark(pcb,372, 656);
                    else  drawVMark(pcb,339, 656);

                }
                writeSimpleText(pcb, formatAmount(this.contract.getDevicePrice()), 293, 641,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + extraSubsidy), 293, 622,6,PdfContentByte.ALIGN_RIGHT);
                // This total is the card discount plus the sum printed in the right-hand column
                // below. It must stay equal to those two cells added together.
                writeSimpleText(pcb, formatAmount(cardDiscountTotal + parkAmount +this.addAmount+baseFee +this.conversionSupport + conversionSupportExtra), 293, 604,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.contract.getDevicePrice()), 385, 644,6,PdfContentByte.ALIGN_RIGHT);
                // The second row of this column is always printed as zero.
                writeSimpleText(pcb, "0", 385, 635,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy), 385, 626,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(extraSubsidy), 385, 617,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal), 385, 608,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(parkAmount +this.addAmount+baseFee +this.conversionSupport + conversionSupportExtra), 385, 599,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + installmentMonths, 297, 587,6,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(additionalAmount), 385, 587,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyCharge), 534, 637,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(deviceDiscount), 534, 615,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyPayment), 534, 589,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + installmentMonths, 112, 575,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.fee), 267, 575,7,PdfContentByte.ALIGN_CENTER);
                // Repeats the combined change-plan subsidy and extraSubsidy shown higher up. Both
                // cells must use the same sum.
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + extraSubsidy), 218, 567,7,PdfContentByte.ALIGN_CENTER);

                writeSimpleText(pcb, customer.getSubscriberName(),116, 354, 8, PdfContentByte.ALIGN_LEFT);
                // Matching is case-insensitive, so "esim" and "eSIM" both tick the box. An eSIM
                // box and a nano box can both be ticked when the text holds both words.
                if(this.dateText.toUpperCase().contains("ESIM")){//ESIM
                    drawVMark(pcb,389, 355);
                }
                // A nano SIM needs both "NANO" and a payment word. Prepaid is checked first, so
                // text holding both payment words only gets the prepaid box.
                if(dateText.contains("선납") &&dateText.toUpperCase().contains("NANO")){// 나노 유심
                    drawVMark(pcb,274, 355);
                }else if(dateText.contains("후납") &&dateText.toUpperCase().contains("NANO")){
                    drawVMark(pcb,301, 355);
                }

                StringBuilder sb3 = new StringBuilder();
                // The option name is only included for public plans that have an option set.
                if(customer.getInfo3().isGongsi() && customer.getInfo3().getPrimaryBonus() != null) {
                    sb3.append(customer.getInfo3().getPrimaryBonus().getOptionName());
                }
                // Separators are only inserted when text already precedes and the next part is
                // non-empty. This keeps the line from starting or ending with ", ".
                if(sb3.length() > 0 && !TextUtil.isEmpty(contractOption))
                    sb3.append(", ");
                String summary = customer.getSummary();

                sb3.append(contractOption);
                if(sb3.length() > 0 && !TextUtil.isEmpty(summary))
                    sb3.append(", ");
                StringBuilder sb4 = new StringBuilder(customer.getSummary());
                contract.getPlanDetail().contains("플래티넘");
                for(int i = 0; i < contract.getSelectedItems().size(); i++){
                    String keyword = contract.getSelectedItems().get(i).getKeyword();
                    if(keyword.contains("플래티넘")) {
                        keyword.contains("기기할인");
                    }
                }
                // The summary is appended last, after the option name and the contract option.
                writeTextAligned(pcb, sb3.append(sb4.toString()).toString(),150, 520, 311,291, 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                // The first matching welfare word wins and only one box is ticked. Checking order
                // matters for types whose text contains more than one keyword.
                if(contract.getCategoryName().contains("장애"))//장애
                    drawVMark(pcb,112, 284);
                else if(contract.getCategoryName().contains("생계") || contract.getCategoryName().contains("의료"))//생계
                    drawVMark(pcb,158, 284);
                else if(contract.getCategoryName().contains("주거") || contract.getCategoryName().contains("교육"))//주거
                    drawVMark(pcb,222, 284);
                else if(contract.getCategoryName().contains("차상위"))//차상위
                    drawVMark(pcb,275, 284);
                else if(contract.getCategoryName().contains("유공자"))//유공자
                    drawVMark(pcb,345, 284);
                else if(contract.getCategoryName().contains("연금"))//연금
                    drawVMark(pcb,425, 284);

                // Nothing is marked when the carrier code is empty. Codes other than the two known
                // carriers tick the "other" box and are also written out beside it.
                if(!TextUtil.isEmpty(customer.getInfoKey())){
                    if(customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
                        drawVMark(pcb,375, 234);
                    else if(customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
                        drawVMark(pcb,402, 234);
                    else {
                        drawVMark(pcb,439, 234);
                        writeSimpleText(pcb, customer.getInfoKey(),478, 233, 7, PdfContentByte.ALIGN_LEFT);
                    }
                }

                writeSimpleText(pcb, customer.getSubscriberName(),130, 98,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(),231, 98,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(),130, 81,7, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb, customer.getYear(),409, 121,8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(),463, 121,8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(),514, 121,8, PdfContentByte.ALIGN_RIGHT);

            }
        } else if ((text.contains("청소년") && text.contains("신규") && text.contains("가입") && !text.contains("렌탈"))) {
            // Same layout as the adult form above, with shifted coordinates. Keep the two in step
            // when changing one.
            if(pageIndex == 0) {
                drawDiscounts(pcb, text, contract, 50, 540, 840,795,0);
                StringBuilder sb = new StringBuilder();
                if(conversionSupport > 0){
                    writeSimpleText(pcb, "※ 전환지원금 " + formatAmount(conversionSupport + conversionSupportExtra) + "원 할인 적용", 220, 795,10,0);
                }
                if(contract.getDeviceSerial().contains("미구매")){
                    sb.append("※ ");
                    sb.append(contract.getDeviceSerial());
                    if(!contract.getDeviceName().contains("개통")){
                        sb.append(" 개통");
                    }
                }else  if(contract.isRental() && contract.getRentalInfo() != null){
                    sb.append("※ ");
                    sb.append(contract.getRentalName());
                    sb.append(" 적용");
                }
                if(contract.getPhoneCount() > 0) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append(DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()));
                    sb.append(" 가입");
                }
                int size = 10;
                // The promotion line forces the notice down to 8 points. The gothic big-size step
                // then subtracts 2 from whatever size is current, giving 6 with the promotion or 8
                // without it.
                if (this.contract.hasItemContaining("ZEM 플랜")){
                    if(sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append("ZEM 플랜 새학기 프로모션");
                    size = 8;
                }
                if(style.getFont() == ThemeSettings.FontType.GOTHIC && style.getSize() == ThemeSettings.SizeType.BIG) size -= 2;
                if(sb.length() > 0)
                    writeTextAligned(pcb, sb.toString(), 310, 775,790,740, size, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP);

                // 신규가입 MNP 가입
                if(customer.getInfoStatus() == SubscribeType.NEW)
                    drawVMark(pcb,74, 746);
                else if(customer.getInfoStatus() == SubscribeType.MNP)
                    drawVMark(pcb,118, 746);

                writeSimpleText(pcb, dataAllowance, 144, 715,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, voiceAllowance, 218, 715,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, messageAllowance, 290, 715,6,PdfContentByte.ALIGN_RIGHT);

                int titleSize = 6;
                if(style.getSize() == ThemeSettings.SizeType.BIG) titleSize = 5;

                StringBuilder sb2 = new StringBuilder(productName);
                if(!TextUtil.isEmpty(customer.getLabel())){
                    sb2.append("(");
                    sb2.append(customer.getLabel());
                    sb2.append(")");
                }
                String prod = sb2.toString();
                writeTextAligned(pcb, prod,110, 220,714,696, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeTextAligned(pcb, "일련번호 : " + customer.getInfoTitle(),220,300,714,696, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                writeSimpleText(pcb, formatAmount(devicePrice), 162, 688,6,PdfContentByte.ALIGN_RIGHT);

                writeTextAligned(pcb, planName.replace("(","\n("), 200, 300,696,664, planName.length() > 8 ? 5 : 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);

                writeSimpleText(pcb, formatAmount(monthlyDiscount * 24), 424, 697,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyFee + planAmount), 539, 697,7,PdfContentByte.ALIGN_RIGHT);

                // 단말분선납금선택
                if(contract.getDiscountMode() != SubsidyType.NONE) {
                    if(contract.isGongsi()) {
                        if(!this.tradeInSale){
                            drawVMark(pcb,459, 715);
                            drawVMark(pcb,336, 675);
                        }
                    }else {
                        if(this.contract.getContractPeriod() == 0)
                            drawVMark(pcb,372, 675);
                        else {
                            drawVMark(pcb,336, 715);
                            drawVMark(pcb,273, 675);
                        }
                    }
                }

                writeTextAligned(pcb, planName.replace("(","\n("), 100, 202,planName.contains("(") ? 654 : 650,618, 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);

                writeSimpleText(pcb, formatAmount(dataCharge), 191, 626,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(addonFee + bonusAmount), 191, 611,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(addonFee), 191, 599,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(bonusAmount), 191, 588,6,PdfContentByte.ALIGN_RIGHT);

                if(this.specialAddon || this.additionalAmount > 0) {
                    if(this.specialAddon)
                        drawVMark(pcb,373, 658);
                    else  drawVMark(pcb,340, 658);
                }

                writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 294, 642,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + extraSubsidy), 294, 624,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal + parkAmount + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 294, 606,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(this.contract.getDevicePrice()), 386, 647,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "0", 386, 638,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy), 386, 629,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(extraSubsidy), 386, 620,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal), 386, 611,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(parkAmount + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 386, 602,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + installmentMonths, 303, 590,6,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.additionalAmount), 386, 589,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.monthlyCharge), 538, 640,8,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.deviceDiscount), 538, 617,8,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.monthlyPayment), 538, 592,8,PdfContentByte.ALIGN_RIGHT);


                writeSimpleText(pcb, "" + installmentMonths, 113, 577,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.fee), 263, 577,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + extraSubsidy), 218, 569,7,PdfContentByte.ALIGN_CENTER);

                // The welfare box is driven by the discount amount, not by the welfare type text.
                if(contract.calcInstallmentDiscount(false) > 0){
                    drawVMark(pcb,458, 536);
                }
                writeSimpleText(pcb, customer.getSubscriberName(),115, 305, 8, PdfContentByte.ALIGN_LEFT);
               if(this.dateText.toUpperCase().contains("ESIM")){//ESIM
                    drawVMark(pcb,399, 306);
                }
                if(dateText.contains("선납") &&dateText.toUpperCase().contains("NANO")){// 나노 유심
                    drawVMark(pcb,275, 306);
                }else if(dateText.contains("후납") &&dateText.toUpperCase().contains("NANO")){
                    drawVMark(pcb,303, 306);
                }

                StringBuilder sb3 = new StringBuilder();
                if(customer.getInfo3().isGongsi() && customer.getInfo3().getPrimaryBonus() != null) {
                    sb3.append(customer.getInfo3().getPrimaryBonus().getOptionName());
                }
                if(sb3.length() > 0 && !TextUtil.isEmpty(contractOption))
                    sb3.append(", ");
                String summary = customer.getSummary();
                sb3.append(contractOption);
                if(sb3.length() > 0 && !TextUtil.isEmpty(summary))
                    sb3.append(", ");
                style.getSize();

                contract.getPlanDetail().contains("플래티넘");
                for(int i = 0; i < contract.getSelectedItems().size(); i++){
                    String keyword = contract.getSelectedItems().get(i).getKeyword();
                    if(keyword.contains("플래티넘")) {
                        keyword.contains("기기할인");
                    }
                }
                // As in the adult form, the summary goes last after the option and contract
                // option.
                sb3.append(customer.getSummary());
                writeTextAligned(pcb, sb3.toString(),145, 480,269,246, 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                if(!TextUtil.isEmpty(customer.getInfoKey())){
                    if(customer.getInfoKey().equals(MobileCarrier.KT.getCode()))
                        drawVMark(pcb,377, 217);
                    else if(customer.getInfoKey().equals(MobileCarrier.LG.getCode()))
                        drawVMark(pcb,404, 217);
                    else {
                        drawVMark(pcb,440, 217);
                        writeSimpleText(pcb, customer.getInfoKey(),478, 216, 7, PdfContentByte.ALIGN_LEFT);
                    }
                }

                writeSimpleText(pcb, customer.getSubscriberName(),128, 90,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(),232, 90,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(),128, 73,7, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb, customer.getYear(),408, 113,7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(),463, 113,7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(),518, 113,7, PdfContentByte.ALIGN_RIGHT);

            }
        } else if ((text.contains("변경") && text.contains("신청") && !text.contains("약정"))) {
            // Change-request form: its title must not mention a contract, so contract forms fall
            // through to later branches.
            if(pageIndex == 0) {

                drawDiscounts(pcb, text, contract, 50, 540, 850,798,0);

                if(conversionSupport > 0){
                    writeSimpleText(pcb, "※ 전환지원금 " + formatAmount(conversionSupport + conversionSupportExtra) + "원 할인 적용", 220, 792,10,0);
                }

                StringBuilder sb = new StringBuilder();
                if(contract.getDeviceSerial().contains("미구매")){
                    sb.append("※ ");
                    sb.append(contract.getDeviceSerial());
                    if(!contract.getDeviceName().contains("개통")){
                        sb.append(" 개통");
                    }
                }else  if(contract.isRental() && contract.getRentalInfo() != null){
                    sb.append("※ ");
                    sb.append(contract.getRentalName());
                    sb.append(" 적용");
                }

                if(contract.getPhoneCount() > 0) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append(DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()));
                    sb.append(" 가입");
                }
                int fs = 10;
                if(style.getFont() == ThemeSettings.FontType.GOTHIC && style.getSize() == ThemeSettings.SizeType.BIG) fs = 8;
                if(sb.length() > 0)
                    writeTextAligned(pcb, sb.toString(), 310, 500,790,740, fs, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP);

                // This form has a single application-type box, ticked every time.
                drawVMark(pcb,79, 738);

                writeSimpleText(pcb, this.dataAllowance, 149, 703,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.voiceAllowance, 222, 703,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.messageAllowance, 290, 703,6,PdfContentByte.ALIGN_RIGHT);

                int titleSize = 6;
                if(style.getSize() == ThemeSettings.SizeType.BIG) titleSize = 5;

                StringBuilder sb2 = new StringBuilder(productName);
                if(!TextUtil.isEmpty(customer.getLabel())){
                    sb2.append("(");
                    sb2.append(customer.getLabel());
                    sb2.append(")");
                }
                String prod = sb2.toString();
                writeTextAligned(pcb, prod,115, 220,702,685, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                writeTextAligned(pcb, "일련번호 : " + customer.getInfoTitle(),220,300,702,685, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeSimpleText(pcb, formatAmount(devicePrice), 166, 676,6,PdfContentByte.ALIGN_RIGHT);
                writeTextAligned(pcb, planName.replace("(","\n("), 205, 305,683,652, 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);

                writeSimpleText(pcb, formatAmount(monthlyDiscount * 24), 423, 685,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyFee + planAmount), 535, 685,7,PdfContentByte.ALIGN_RIGHT);

                if(contract.getDiscountMode() != SubsidyType.NONE) {

                    if(contract.isGongsi()) {
                        if(!this.tradeInSale){
                            drawVMark(pcb,455, 702);
                            drawVMark(pcb,326, 657);
                        }

                    }else {

                        if(this.contract.getContractPeriod() == 0)
                            drawVMark(pcb,366, 657);
                        else {
                            drawVMark(pcb,333, 702);
                            drawVMark(pcb,269, 657);
                        }
                    }
                }

                // The top edge is chosen by a newline test on the raw plan name, not by "(".
                writeTextAligned(pcb, planName.replace("(","\n("), 106, 205,planName.contains("\n") ? 633 : 631,613, 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_MIDDLE);

                writeSimpleText(pcb, formatAmount(dataCharge), 191, 602,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(addonFee + bonusAmount), 191, 587,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(addonFee), 191, 575,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(bonusAmount), 191, 561,6,PdfContentByte.ALIGN_RIGHT);

                if (this.specialAddon || additionalAmount > 0) {
                    if (this.specialAddon)
                        drawVMark(pcb,371, 636);
                    else  drawVMark(pcb,340, 636);
                }

                writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 294, 619,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.contract.getDevicePrice()), 385, 624,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "0", 385, 614,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + extraSubsidy), 294, 599,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy), 385, 605,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(extraSubsidy), 385, 595,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal + parkAmount + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 294, 580,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal), 385, 585,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(parkAmount + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 385, 576,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + installmentMonths, 295, 563,6,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.additionalAmount), 385, 562,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyCharge), 532, 616,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.deviceDiscount), 532, 591,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.monthlyPayment), 532, 564,7,PdfContentByte.ALIGN_RIGHT);


                writeSimpleText(pcb, "" + installmentMonths, 116, 546,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.fee), 267, 545,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + extraSubsidy), 220, 532,7,PdfContentByte.ALIGN_CENTER);

                // Used devices tick one box and everything else ticks the other, so exactly one is
                // always marked.
                if(contract.getDeviceName().contains("중고")){
                    drawVMark(pcb,217, 453);
                }else{
                    drawVMark(pcb,110, 453);
                }

                writeSimpleText(pcb, customer.getSubscriberName(),120, 432, 8, PdfContentByte.ALIGN_LEFT);

                if(this.dateText.toUpperCase().contains("ESIM")){//ESIM
                    drawVMark(pcb,387, 434);
                }
                if(dateText.contains("선납") &&dateText.toUpperCase().contains("NANO")){// 나노 유심
                    drawVMark(pcb,266, 434);
                }else if(dateText.contains("후납") &&dateText.toUpperCase().contains("NANO")){
                    drawVMark(pcb,292, 434);
                }

                StringBuilder sb3 = new StringBuilder();

                if(customer.getInfo3().isGongsi() && customer.getInfo3().getPrimaryBonus() != null) {
                    sb3.append(customer.getInfo3().getPrimaryBonus().getOptionName());
                }

                if(sb3.length() > 0 && !TextUtil.isEmpty(contractOption))
                    sb3.append(", ");
                String summary = customer.getSummary();

                sb3.append(contractOption);
                if(sb3.length() > 0 && !TextUtil.isEmpty(summary))
                    sb3.append(", ");

                sb3.append(customer.getSummary());

                // The summary box top depends on the style. Free font at big size uses 402, free
                // font at other sizes 405, and any other font 407.
                int textTop = style.getFont() == ThemeSettings.FontType.FREE
                        ? (style.getSize() == ThemeSettings.SizeType.BIG ? 402 : 405) : 407;

                writeTextAligned(pcb, sb3.toString(),155, 520,textTop,385, 7, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                writeSimpleText(pcb, customer.getSubscriberName(),98, 104, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(),234, 104, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(),98, 88, 7, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb, customer.getYear(),410, 132, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(),470, 132, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(),530, 132, 8, PdfContentByte.ALIGN_RIGHT);

            }
        } else if ((text.contains("기변") || text.contains("변경")) &&  text.contains("4페이지") && text.contains("동의") && !text.contains("선택")) {
            writeSimpleText(pcb,customer.getYear(), 285, 511, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb,customer.getMonth(), 324, 511, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb,customer.getDay(), 355, 511, 8, PdfContentByte.ALIGN_RIGHT);

        } else if ((text.contains("사전") &&  text.contains("양식"))) {
            if(pageIndex == 0){
                writeSimpleText(pcb,customer.getSubscriberName(),130, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb,customer.getContactNumber(),310, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb,customer.getFormattedPhoneNumber(),503, 757, 8, PdfContentByte.ALIGN_CENTER);

                StringBuilder sb = new StringBuilder(productName);
                if(!TextUtil.isEmpty(customer.getLabel())){
                    sb.append("(");
                    sb.append(customer.getLabel());
                    sb.append(")");
                }
                // Product name with optional label, followed by the serial-number caption on its
                // own line.
                writeTextAligned(pcb, sb.append("\n일련번호 : ").toString(),125, 290,408,360, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeLine(pcb, formatAmount(devicePrice), 125, 347);
                String value = formatAmount(changePlanSubsidy);
                // Only a positive subsidy gets a leading minus; zero prints unsigned.
                if(changePlanSubsidy != -1 && changePlanSubsidy > 0) value = "-" + value;
                writeLine(pcb, value, 145, 323);
                // Each discount below is written as negative only when positive, so zero shows as
                // a plain 0.
                writeLine(pcb, (contract.getExtraDiscount() > 0 ? "-": "") + formatAmount(contract.getExtraDiscount()), 246, 323);
                writeLine(pcb, (contract.calcInstallmentDiscount(true) > 0 ? "-": "") + formatAmount(contract.calcInstallmentDiscount(true)), 145, 302);
                writeLine(pcb, (contract.getExtraDiscount() > 0 ? "-": "") + formatAmount(contract.getExtraDiscount()), 246, 302);
                value = formatAmount(addAmount);
                if(addAmount > 0) value = "-" + value;
                writeLine(pcb, value, 125, 279);
                writeLine(pcb, (parkAmount > 0 ? "-": "") + formatAmount(parkAmount), 125, 257);

                // 카드할인액
                sb = new StringBuilder();

                // A zero card discount prints "0". Otherwise it prints the card name, then
                // "-amount / N개월" on the next line.
                if(cardDiscountTotal == 0)
                    sb.append("0");
                else{
                    sb.append(contract.getPrimaryCardName());
                    sb.append("\n-");
                    sb.append(formatAmount(cardDiscountTotal));
                    sb.append(" / ");
                    sb.append(contract.getPrimaryCardMonths());
                    sb.append("개월");
                }
                writeTextAligned(pcb, sb.toString(),125, 290,255,201, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                // 렌탈금액
                sb = new StringBuilder();

                // Both the rental flag and a non-null rental are required before reading its title
                // and fee.
                if(contract.isRental() && contract.getRentalInfo() != null){
                    sb.append(contract.getRentalInfo().getFormattedTitle(false));
                    sb.append(" (이용료 : ");
                    sb.append(formatAmount(contract.getRentalInfo().getMonthlyFee(true)));
                    sb.append("원)");
                }else sb.append("0");

                writeTextAligned(pcb, sb.toString(),125, 290,210,179, 9, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                // The trade-in compensation is appended after a slash only when it is positive.
                writeLine(pcb, (baseFee > 0 ? "-": "") + formatAmount(baseFee) +(this.contract.getDataQuotaUsed() > 0 ? " / -" + formatAmount(this.contract.getDataQuotaUsed()) + " (민팅중고보상)" : ""), 125, 166);

                sb = new StringBuilder();
                // The trade-in compensation is subtracted from the additional amount, e.g. 200000
                // - 50000 prints 150000.
                sb.append(formatAmount(this.additionalAmount - this.contract.getDataQuotaUsed()));
                // The month suffix is left off entirely when installmentMonths is zero.
                sb.append(installmentMonths == 0 ? "" : " / " + installmentMonths + "개월");
                writeLine(pcb, sb.toString(), 125, 144);

                // The membership name and fee are appended to the plan name and the data charge
                // only when a membership fee exists. Both lines then show the same extra item.
                String quotationText = this.contract.getPhoneCount() > 0 ? " + " + DualNumberData.Companion.getDualNumberName(customer.getCurrentCarrier()) : "";
                String quotationAmountText = this.contract.getPhoneCount() > 0 ? " + " + TextUtil.toCommaString(this.contract.getPhoneCount()) : "";

                writeLine(pcb, planName + quotationText, 381, 391);
                writeLine(pcb, formatAmount(dataCharge) + quotationAmountText, 381, 368);

                writeLine(pcb, addonFee == 0 ? "0" : "-" + formatAmount(addonFee), 381, 347);

                String monthSuffix = "개월)";
                // When extra twelve months apply, the period reads like "12개월+12개월)".
                if(this.contract.hasPremium()) monthSuffix = "개월+12개월)";
                writeLine(pcb, bonusAmount == 0 ? "0" : "-" + formatAmount(bonusAmount) + "(" + this.contract.getContractPeriod() + monthSuffix, 381, 323);

                sb = new StringBuilder();
                if(optionDiscount == 0)
                    sb.append("0");
                else{
                    sb.append("-");
                    sb.append(formatAmount(optionDiscount));
                    sb.append(" (");

                    // mm counts labels already written, so ", " goes only between labels. Options
                    // with zero quantity are skipped, and if none qualify the parentheses stay
                    // empty.
                    int mm = 0;
                    for(int k = 0; k < contract.getSelectedItems().size(); k++){
                        if(contract.getPlanItems().get(k).getQuantity() > 0){
                            if(mm > 0) sb.append(", ");
                            sb.append(contract.getPlanItems().get(k).getName());
                            mm++;
                        }
                    }
                    sb.append(")");
                }
                writeLine(pcb, sb.toString(), 381, 301);

                // The zero test uses the false variant of the welfare discount, while the printed
                // amount uses the true variant.
                writeLine(pcb, this.contract.calcInstallmentDiscount(false) == 0 ? "0" : "-" + formatAmount(this.contract.calcInstallmentDiscount(true)) + " (" + contract.getCategoryName() + ")", 381, 279);

                sb = new StringBuilder();
                // "0" is printed only when both the amount is zero and the name is empty. A name
                // with a zero amount prints without a minus sign.
                if(contract.getSecondaryCardDiscount() == 0 && TextUtil.isEmpty(contract.getSecondaryCardName()))
                    sb.append("0");
                else {
                    sb.append(contract.getSecondaryCardName());
                    sb.append("\n");

                    if(contract.getSecondaryCardDiscount() != 0)
                        sb.append("-");

                    sb.append(formatAmount(contract.getSecondaryCardDiscount()));
                }

                writeTextAligned(pcb, sb.toString(),381, 550,255,201, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                sb = new StringBuilder();
                // A zero bundle discount prints "0" even if a bundle name exists.
                if(contract.calcFamilyDiscount(true) == 0)
                    sb.append("0");
                else {
                    sb.append(contract.getFullDescription());
                    sb.append("\n");
                    sb.append("-");
                    sb.append(formatAmount(contract.calcFamilyDiscount(true)));
                }

                writeTextAligned(pcb, sb.toString(),381, 550,210,136, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                // At most one SIM payment box is ticked. Prepaid wins first. Postpaid needs no
                // eSIM, or eSIM together with nano, and must not also say existing. Existing is
                // the last fallback.
                if(dateText.contains("선납"))
                    drawVMark(pcb,159, 119);
                else if(dateText.contains("후납")
                        && (!dateText.toUpperCase().contains("ESIM") || (dateText.toUpperCase().contains("ESIM") && dateText.toUpperCase().contains("NANO")))
                        && !dateText.contains("기존") && !dateText.contains("선납"))
                    drawVMark(pcb,200, 119);
                else if(dateText.contains("기존"))
                    drawVMark(pcb,240, 119);

                // eSIM text reads "추가" when a nano SIM or an existing SIM is also present, and
                // "개통" otherwise.
                if(this.dateText.toUpperCase().contains("ESIM") ){//ESIM
                    String esimText;
                    if(this.dateText.toUpperCase().contains("NANO") || this.dateText.toUpperCase().contains("기존"))
                        esimText = "eSIM 추가";
                    else esimText = "eSIM 개통";
                    writeLine(pcb, esimText, 300, 117);
                }


                sb = new StringBuilder(contractOption);
                if(sb.length() > 0 && !TextUtil.isEmpty(contract.getItemNames())) {
                    sb.append(", ");
                    sb.append(contract.getItemNames());
                }

                writeLine(pcb, sb.length() == 0 ? "미적용" : sb.toString(), 152, 93);

                // An empty summary prints the not-applied word instead of leaving the box blank.
                writeTextAligned(pcb, TextUtil.isEmpty(customer.getSummary()) ? "미적용" : customer.getSummary(),152, 550,83,47, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP);

                // The timestamp is the device clock at render time, not the contract date.
                writeSimpleText(pcb, "출력 시간 : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())),25, 17, 7, PdfContentByte.ALIGN_LEFT);
        }
        } else if ((text.contains("OMD") && text.contains("가입"))) {
            if(pageIndex == 0){
                // Drops the first two characters of the year, so "2024" prints as "24".
                writeSimpleText(pcb,customer.getYear().substring(2), 188, 124, 9, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getMonth(), 227, 124, 9, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getDay(), 265, 124, 9, PdfContentByte.ALIGN_RIGHT);
            }

        } else if ((text.contains("표준") && text.contains("안내"))) {

        // 고객 부담금
        writeSimpleText(pcb,formatAmount(devicePrice), 112, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(changePlanSubsidy + extraSubsidy), 187, 663, 10, PdfContentByte.ALIGN_RIGHT);
        // Base fee, add amount and both conversion-support amounts combined, e.g. 10000 + 20000 +
        // 300000 + 50000 gives 380000.
        writeSimpleText(pcb,formatAmount(baseFee + addAmount + (conversionSupport + conversionSupportExtra)), 264, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(additionalAmount), 339, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(fee), 416, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(deviceDiscount), 492, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,"" + installmentMonths, 523, 663, 10, PdfContentByte.ALIGN_RIGHT);

        // 납부 금액 안내
        style.getFont();
        writeText(pcb, planName, 48, 136,620,595, 8, PdfContentByte.ALIGN_CENTER);
        writeSimpleText(pcb,formatAmount(dataCharge), 217, 612, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(addonFee), 316, 612, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(bonusAmount), 415, 612, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb, formatAmount(monthlyCharge), 525, 612, 10, PdfContentByte.ALIGN_RIGHT);

        writeSimpleText(pcb, formatAmount(monthlyPayment), 525, 562, 10, PdfContentByte.ALIGN_RIGHT);
            // Public plans are ticked only outside a trade-in sale. Other plans are ticked only
            // with a positive discount-month count; zero leaves no mark here.
            if(contract.getDiscountMode() != SubsidyType.NONE) {
                if(contract.isGongsi()) {
                    if(!this.tradeInSale)
                    drawVMark(pcb,410, 508);
                }
                else {
                    if(this.contract.getContractPeriod() > 0)
                    drawVMark(pcb,455, 508);
                }
            }
        // 단말대금
        writeSimpleText(pcb,formatAmount(baseCharge), 506, 470, 10, PdfContentByte.ALIGN_RIGHT);
        // The base discount prints as 0 when extra twelve months apply.
        writeSimpleText(pcb,formatAmount(contract.hasPremium() ? 0 : baseDiscount), 506, 446, 10, PdfContentByte.ALIGN_RIGHT);

        String summary = customer.getSummary();
        // Summary and detail are joined with ", " only when both are non-empty. An empty summary
        // leaves just the detail.
        writeText(pcb, (summary.length() > 0 && !TextUtil.isEmpty(customer.getDetail()) ? summary + ", " : summary) + customer.getDetail() , 52, 545,188,155, 8, PdfContentByte.ALIGN_LEFT);

        writeSimpleText(pcb,customer.getContactNumber(), 175, 123, 8, PdfContentByte.ALIGN_CENTER);

        writeSimpleText(pcb,customer.getYear(), 159, 87, 8, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,customer.getMonth(), 227, 87, 8, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,customer.getDay(), 283, 87, 8, PdfContentByte.ALIGN_RIGHT);


        } else if ((text.contains("요금") && text.contains("약정"))) {
            if(pageIndex == 0) {
                // Only 24 and 12 months have boxes; any other length leaves both blank.
                if(contractMonths == 24) {
                    drawVMark(pcb,249, 587);
                }else if(contractMonths == 12) {
                    drawVMark(pcb,303, 587);
                }
                writeSimpleText(pcb,customer.getYear(), 212, 95, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getMonth(), 270, 95, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getDay(), 326, 95, 10, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (text.contains("할부장") || (text.contains("매매") && text.contains("계약"))) {
            // The adult and youth checks exclude device-change titles, which fall to the
            // device-change branch below. A title with neither age word nor device change reaches
            // the final branch only when it mentions that benefit.
            if (text.contains("성인") && !text.contains("기변")) {
                if(pageIndex == 0) {
                    // The notice appears for every course type except the premium pass.
                    if(this.contract.getPlanKind() != PremiumPlan.SK_PREMIUM_PASS) {
                        writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,10, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, customer.getYear(), 288, 534, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 323, 534, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 353, 534, 7, PdfContentByte.ALIGN_RIGHT);
                    // The contract length is shown only outside a trade-in sale with a subsidy;
                    // otherwise the cell reads 0.
                    if(!tradeInSale && contract.getDiscountMode() != SubsidyType.NONE) {
                        writeSimpleText(pcb, "" + contractMonths, 295, 482, 7, PdfContentByte.ALIGN_LEFT);
                    } else {
                        writeSimpleText(pcb, "0", 295, 482, 7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + extraSubsidy), 405, 482, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 245, 482, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 245, 470, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, "0", 245, 461, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + extraSubsidy), 245, 449, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy), 245, 437, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(extraSubsidy), 245, 428, 7, PdfContentByte.ALIGN_RIGHT);
                    // This equals the card discount cell plus the cell two rows below, the same
                    // split as the application form.
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal + parkAmount + addAmount + baseFee + conversionSupport + conversionSupportExtra), 245, 415, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 245, 403, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(parkAmount + addAmount + baseFee + (conversionSupport + conversionSupportExtra)), 245, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(additionalAmount), 245, 380, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 286, 334, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 319, 334, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 352, 334, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getSubscriberName(), 100, 321, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, customer.getContactNumber(), 266, 321, 7, PdfContentByte.ALIGN_LEFT);
                    String detailValue = customer.getDetail();
                    // Short single-line details (30 characters or fewer, no newline) go on one
                    // line at 7 points. Longer text is wrapped in a box at 6 points, or 4 at the
                    // big size.
                    if(detailValue.length() <= 30 && !detailValue.contains("\n"))
                        writeSimpleText(pcb, detailValue, 92, 306, 7, PdfContentByte.ALIGN_LEFT);
                    else writeTextAligned(pcb, detailValue, 92, 360, 320, 298, style.getSize() == ThemeSettings.SizeType.BIG ? 4 : 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                    writeSimpleText(pcb, "" + installmentMonths, 228, 282, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 117, 249, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 149, 249, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 183, 249, 7, PdfContentByte.ALIGN_RIGHT);
                }
            } else if (text.contains("청소년") && !text.contains("기변")) {
                if(pageIndex == 0) {
                    if(this.contract.getPlanKind() != PremiumPlan.SK_PREMIUM_PASS) {
                        writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, customer.getYear(), 289, 644, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 323, 644, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 355, 644, 7, PdfContentByte.ALIGN_RIGHT);
                    if(!tradeInSale && contract.getDiscountMode() != SubsidyType.NONE) {
                        writeSimpleText(pcb, "" + contractMonths, 295, 621, 7, PdfContentByte.ALIGN_LEFT);
                    } else {
                        writeSimpleText(pcb, "0", 295, 621, 7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + extraSubsidy), 408, 621, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 623, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 610, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, "0", 246, 601, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + extraSubsidy), 246, 588, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy), 246, 576, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(extraSubsidy), 246, 566, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal + parkAmount + addAmount + baseFee + conversionSupport + conversionSupportExtra), 246, 554, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 246, 541, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(parkAmount + addAmount + baseFee + (conversionSupport + conversionSupportExtra)), 246, 532, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(additionalAmount), 246, 518, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 286, 474, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 319, 474, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 352, 474, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getSubscriberName(), 98, 459, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, customer.getContactNumber(), 266, 459, 7, PdfContentByte.ALIGN_LEFT);
                    String detailValue = customer.getDetail();
                    if(detailValue.length() <= 30 && !detailValue.contains("\n"))
                        writeSimpleText(pcb, detailValue, 87, 445, 7, PdfContentByte.ALIGN_LEFT);
                    else writeTextAligned(pcb, detailValue, 87, 350, (style.getFont() == ThemeSettings.FontType.GOTHIC ? 2 : 0) + 462, 433, style.getSize() == ThemeSettings.SizeType.BIG ? 4 : 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                    writeSimpleText(pcb, "" + installmentMonths, 230, 427, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 116, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 149, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 183, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    // First matching welfare word wins, in the same order as the application form.
                    String welfareType = contract.getCategoryName();
                    if(welfareType.contains("장애"))
                        drawVMark(pcb,70, 268);
                    else if(welfareType.contains("생계") || welfareType.contains("의료"))
                        drawVMark(pcb,117, 268);
                    else if(welfareType.contains("주거") || welfareType.contains("교육"))
                        drawVMark(pcb,177, 268);
                    else if(welfareType.contains("차상위"))
                        drawVMark(pcb,231, 268);
                    else if(welfareType.contains("유공자"))
                        drawVMark(pcb,300, 268);
                    else if(welfareType.contains("연금"))
                        drawVMark(pcb,385, 268);
                }
            } else if (text.contains("기변")) {
                if(pageIndex == 0) {
                    if(this.contract.getPlanKind() != PremiumPlan.SK_PREMIUM_PASS) {
                        writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,7, PdfContentByte.ALIGN_LEFT);
                    }
                    if(!tradeInSale && contract.getDiscountMode() != SubsidyType.NONE) {
                        writeSimpleText(pcb, "" + contractMonths, 297, 757, 7, PdfContentByte.ALIGN_LEFT);
                    } else {
                        writeSimpleText(pcb, "0", 297, 757, 7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + extraSubsidy), 410, 757, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 757, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 745, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, "0", 246, 736, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + extraSubsidy), 246, 723, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy), 246, 709, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(extraSubsidy), 246, 699, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal + parkAmount + addAmount + baseFee + conversionSupport + conversionSupportExtra), 246, 686, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 246, 673, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(parkAmount + addAmount + baseFee + conversionSupport + conversionSupportExtra), 246, 663, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(additionalAmount), 246, 650, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 288, 592, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 322, 592, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 355, 592, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getSubscriberName(), 100, 578, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, customer.getContactNumber(), 270, 578, 7, PdfContentByte.ALIGN_LEFT);
                    String detailValue = customer.getDetail();
                    if(detailValue.length() <= 30 && !detailValue.contains("\n"))
                        writeSimpleText(pcb, detailValue, 92, 564, 7, PdfContentByte.ALIGN_LEFT);
                    else writeTextAligned(pcb, detailValue, 92, 360, 577, 554, style.getSize() == ThemeSettings.SizeType.BIG ? 4 : 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                    writeSimpleText(pcb, "" + installmentMonths, 230, 535, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 288, 491, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 318, 491, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 353, 491, 7, PdfContentByte.ALIGN_RIGHT);
                }
            } else if (text.contains("플래티넘") && pageIndex == 0) {
                writeSimpleText(pcb, "MAGSAFE_DUO_AIRPOD_PRO", 168, 644, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, "414,500", 188, 629, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, "0", 345, 629, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, "0", 490, 629, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getYear(), 240, 503, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 285, 503, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 328, 503, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getSubscriberName(), 125, 490, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 260, 490, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getDetail(), 118, 476, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, "24", 178, 408, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getYear(), 230, 362, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 275, 362, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 323, 362, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getYear(), 170, 188, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 240, 188, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 310, 188, 7, PdfContentByte.ALIGN_RIGHT);
            }
        } else if ((text.contains("일시납") && !text.contains("VR"))) {
            if(pageIndex == 0) {
                if(this.contract.getPlanKind() != PremiumPlan.SK_PREMIUM_PASS) {
                    writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,7, PdfContentByte.ALIGN_LEFT);
                }
                writeSimpleText(pcb,productName, 172, 628, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getInfoTitle(), 345, 628, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,formatAmount(baseFee + addAmount), 139, 607, 7, PdfContentByte.ALIGN_LEFT);

                // A trade-in sale always prints 0 months, whatever the contract length.
                int months = contractMonths;
                if(this.tradeInSale) months = 0;
                writeSimpleText(pcb,"" + months, 177, 588, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,formatAmount(this.changePlanSubsidy + extraSubsidy), 345, 588, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getYear(), 433, 111, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getMonth(), 483, 111, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getDay(), 526, 111, 7, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb,customer.getSubscriberName(), 92, 93, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getContactNumber(), 245, 93, 7, PdfContentByte.ALIGN_LEFT);

                String detailValue = customer.getDetail();
                // Here the one-line limit is 50 characters. Longer or multi-line details wrap at 8
                // points, or 6 at the big size, and gothic shifts the top up 2 points.
                if(detailValue.length() > 50 || detailValue.contains("\n"))
                    writeTextAligned(pcb, detailValue, 90, 500, 89 + (style.getFont() == ThemeSettings.FontType.GOTHIC ? 2 : 0), 65 , style.getSize() == ThemeSettings.SizeType.BIG ? 6 : 8, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                else writeSimpleText(pcb,detailValue, 90, 73, 9, PdfContentByte.ALIGN_LEFT);
            }
        } else if ((text.contains("선택") && text.contains("약정") && text.contains("신청"))) {
            if(pageIndex == 0)
            {
                // 선택약정 12/24 V체크
                if(contract.getContractPeriod() == 12) {
                    drawVMark(pcb,262, 640);
                    if(contract.hasPremium())
                        drawVMark(pcb,336, 640);
                }else if(contract.getContractPeriod() == 24) {
                    drawVMark(pcb,396, 640);
                }

                writeLine(pcb, customer.getYear(), 190, 86);
                writeLine(pcb, customer.getMonth(), 260, 86);
                writeLine(pcb, customer.getDay(), 315, 86);
            }
        } else if ((text.contains("아이폰") && text.contains("이용") && text.contains("동의"))) {
            if(pageIndex == 0) {
                writeSimpleText(pcb, customer.getYear().substring(2), 193, 166, 9, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 230, 166, 9, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 268, 166, 9, PdfContentByte.ALIGN_RIGHT);
            }
        } else if ((text.contains("BTV") && text.contains("모바일") && text.contains("가입"))) {
            if(pageIndex == 0) {
                drawVMark(pcb,355, 708);
                writeSimpleText(pcb,customer.getYear(), 109, 219, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getMonth(), 138, 219, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getDay(), 167, 219, 8, PdfContentByte.ALIGN_RIGHT);

            }
        } else if (text.contains("중고") && text.contains("파손") && text.contains("보험")) {
            if(pageIndex == 0){


                writeLine(pcb, customer.getInfoTitle(), 385, 653);

                drawVMark(pcb,143, 610);
                writeLine(pcb, contractOption, 227, 608);
            }
        }  else if ((text.contains("분실") && text.contains("파손") && text.contains("보험") && !text.contains("동의"))) {
            if(pageIndex == 0){
                writeLine(pcb, productName, 137, 653);
                writeLine(pcb, customer.getInfoTitle(), 385, 653);

                drawVMark(pcb,143, 610);
                writeLine(pcb, contractOption, 227, 608);
            }
        } else if(text.contains("F4")){
            if(pageIndex == 0){
                if(text.contains("케어")){

                    writeLine(pcb, productName, 135, 667);
                    writeLine(pcb, customer.getInfoTitle(), 385, 667);

                    drawVMark(pcb,136, 622);
                    // Any platform other than iOS is labelled Android.
                    writeLine(pcb, (customer.getInfo3().getPricePlan().getOsCategory() == Category.IOS ? "IOS" : "안드로이드") + " " + contractOption, 224, 622);
                }else{

                    writeLine(pcb, productName, 135, 654);
                    writeLine(pcb, customer.getInfoTitle(), 385, 654);

                    drawVMark(pcb,142, 611);
                    writeLine(pcb, (customer.getInfo3().getPricePlan().getOsCategory() == Category.IOS ? "IOS" : "안드로이드") + " " + contractOption, 224, 609);
                }
            }
        } else if ((text.contains("케어") && !text.contains("S24") && !text.contains("F4") && !text.contains("동의")
            && !text.contains("5G") && !text.contains("VR") && !text.contains("아이폰") && !text.contains("가입안내 확인서") && !text.contains("가족그룹"))) {
            if(pageIndex == 0) {

                // Null check on the care plan comes before reading its name, so devices without
                // one skip the banner.
                if(contract.getRentalInfo() != null && contract.getRentalInfo().getTitle().contains("포인트")) {
                    writeSimpleText(pcb,"T ALL케어플러스 포인트 서비스 가입", 300, 792,20, PdfContentByte.ALIGN_CENTER);
                }
                writeLine(pcb, productName, 135, 671);
                writeLine(pcb, customer.getInfoTitle(), 385, 671);

                drawVMark(pcb,137, 628);
                writeLine(pcb, (customer.getInfo3().getPricePlan().getOsCategory() == Category.IOS ? "IOS" : "안드로이드") + " " + contractOption, 224, 626);
            }
        } else if ((text.contains("케어") && text.contains("가족그룹"))) {
            //가입일
            writeSimpleText(pcb,customer.getYear(), 403, 133, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb,customer.getMonth(), 459, 133, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb,customer.getDay(), 514, 133, 8, PdfContentByte.ALIGN_RIGHT);

            writeSimpleText(pcb, customer.getSubscriberName(), 105, 100, 7, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getContactNumber(), 202, 100, 7, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 105, 83, 7, PdfContentByte.ALIGN_LEFT);
        } else if ((text.contains("케어") && text.contains("S24"))) {
            if(pageIndex == 0){

                writeLine(pcb, productName, 139, 663);
                writeLine(pcb, customer.getInfoTitle(), 385, 663);

                drawVMark(pcb,138, 619);
                writeLine(pcb, contractOption, 227, 618);
            }
        } else if ((text.contains("보험") && text.contains("안내") && text.contains("확인"))) {
            if(pageIndex == 0){
                writeSimpleText(pcb, customer.getMonth(), 260, 134, 12, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 310, 134, 12, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getYear().substring(2), 85, 57, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 114, 57, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 152, 57, 10, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getContactNumber(), 263, 57, 10, PdfContentByte.ALIGN_LEFT);

            }
        } else if ((text.contains("보험") && text.contains("이용") && text.contains("안내"))) {
            if(pageIndex == 0){
                writeLine(pcb, contractOption, 41, 692);
                // The insurance info is wrapped before being placed in a top-aligned column.
                String imeiText = TextUtil.wrap(contract.getDevice().getInfo()).toString();
                writeColumnText(pcb, imeiText, 40, 295, 663,580, 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP, BaseColor.BLACK, 0.3f);
            }


        } else if ((text.contains("케어") && text.contains("아이폰") && !text.contains("동의") && !text.contains("5G") && !text.contains("VR"))) {
            if(pageIndex == 0){
                writeLine(pcb, productName, 135, 653);
                writeLine(pcb, customer.getInfoTitle(), 382, 653);

                drawVMark(pcb,135, 609);
                writeLine(pcb, contractOption, 212, 607);
            }
        } else if ((text.contains("태블릿") && text.contains("약정서"))) {
            if(pageIndex == 0) {
                if(contractMonths == 24) {
                    drawVMark(pcb,67, 598);
                }else if(contractMonths == 12) {
                    drawVMark(pcb,190, 598);
                }

                writeSimpleText(pcb,customer.getYear(), 160, 94, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getMonth(), 222, 94, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getDay(), 283, 94, 10, PdfContentByte.ALIGN_RIGHT);
            }
        } else if ((text.contains("이용") && text.contains("제한"))) {
            if(pageIndex == 0) {
                writeSimpleText(pcb,customer.getYear(), 132, 485, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getMonth(), 185, 485, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getDay(), 235, 485, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if ((text.contains("결합") && text.contains("신청"))) {
            if(pageIndex == 0) {
                // The outer test lists every bundle kind handled below. A title matching none of
                // them skips the box marks but still gets the fixed mark, date and name.
                if(this.formText.contains("요즘")
                    || this.formText.contains("케이블")
                    || this.formText.contains("플랜")
                    || this.formText.contains("할인")
                    || this.formText.contains("프리")
                ) {

                    int count = 0;
                    // Order decides the kind. The first keyword wins, cable-only needs the plan
                    // word absent, and the last two use fixed row counts of 2 and 1.
                    if(this.formText.contains("요즘")){
                        count = this.benefitInfo.countValid();
                        drawVMark(pcb,48, 730);
                    }else if(this.formText.contains("케이블") && !this.formText.contains("플랜") ) {
                        count = this.benefitInfo.countValid();
                        drawVMark(pcb,243, 730);
                    }else if(this.formText.contains("플랜")) {
                        count = this.benefitInfo.countValid();
                        if(this.formText.contains("케이블")) {
                            drawVMark(pcb,290, 730); //플랜 + 케이블

                            if (this.benefitInfo != null && this.benefitInfo instanceof AddonPlan) {
                                AddonPlan product = (AddonPlan) this.benefitInfo;
                                // Only the first add-on's subtitle is printed as the cable plan
                                // name.
                                Plan addon = product.getAddons()[0];
                                if (addon != null) {
                                    // 케이블 요금제명
                                    writeSimpleText(pcb, addon.getSubtitle(), 272, 780, 14, PdfContentByte.ALIGN_CENTER);
                                }

                            }
                        }
                        else drawVMark(pcb,343, 730); //플랜만
                    }
                    else if(this.formText.contains("할인")) {
                        drawVMark(pcb,191, 730);
                        count = 2;
                    }
                    else if(this.formText.contains("프리")) {
                        drawVMark(pcb,406, 730);
                        count = 1;
                    }


                    // Row k sits 52 points below the previous one, and rows after the first move
                    // up 10. That gives y 623, 581, 529, 477 for k = 0..3; row 0 also gets an
                    // extra mark at 633.
                    for(int k = 0; k < count; k++) {
                        int inc = k * 52;
                        if(k == 0)
                            drawVMark(pcb, 73, 633);
                        drawVMark(pcb, 73, 623 - inc + (k > 0 ? 10 : 0));
                        if(this.formText.contains("플랜") ||this.formText.contains("요즘")) {
                            // The choice mark goes only on the row whose index equals the selected
                            // index. Rows 1 and 3 nudge x by -5 and +2, and rows past 2 drop 2
                            // points. Row 3 lands at x 164, y 454.
                            if(this.benefitInfo.getDiscountType() == SelectionMode.CHOICE && k == this.benefitInfo.getSelectedIndex() ) {// 선택약정 선택
                                int x = k == 1 ? -5 : (k == 3 ? 2 : 0);
                                if (k > 2) drawVMark(pcb,162 + x, 612 - inc - 2);
                                else drawVMark(pcb, 162 + x, 612 - inc);

                            }
                        }
                    }

                }

                drawVMark(pcb,427, 348);

                //가입일
                writeSimpleText(pcb,customer.getYear(), 403, 119, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getMonth(), 459, 119, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getDay(), 514, 119, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 105, 90, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 202, 90, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 105, 73, 7, PdfContentByte.ALIGN_LEFT);
            }
        } else if ((text.contains("게임패스") && text.contains("얼티밋") && text.contains("신청서"))) {
            if(pageIndex == 0){
                // Every matching subscription is checked, so the controller box and the plain box
                // can both be ticked.
                for(int k = 0; k < contract.getSelectedItems().size(); k++) {
                    Subscription2 item = contract.getSelectedItems().get(k);

                    if(item.getKeyword().contains("게임패스")){
                        if(item.getKeyword().contains("컨트롤러"))
                            drawVMark(pcb,471, 583);
                        else drawVMark(pcb,204, 583);
                    }
                }
            }
        } else if ((text.contains("클럽"))) {
            // 클럽 양식은 채우지 않는다
        } else if ((text.contains("렌탈"))) {
            // Only titles that also contain the join word on the first page are filled; other
            // rental titles draw nothing.
            if(text.contains("가입") && pageIndex == 0) {
                    writeSimpleText(pcb, productName, 165, 566, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, customer.getInfoTitle(), 334, 566, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, formatAmount(devicePrice), 502, 566, 8, PdfContentByte.ALIGN_CENTER);

                    PriceCalculator calculator = new PriceCalculator(contract.getCarrier() , contract.getDiscountMode(), contract);
                    // Base plus discount from the calculator, truncated to an int by the cast.
                    int baseMonthlyCostWithVat = (int) (calculator.getResult().getDeviceAmount() + calculator.getResult().getRentalAmount()) ;
                    int discountMonthlyCostWithVat = baseMonthlyCostWithVat / installmentMonths;

                    writeSimpleText(pcb, formatAmount(baseMonthlyCostWithVat), 165, 553, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, formatAmount(discountMonthlyCostWithVat), 334, 553, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, installmentMonths + "개월", 502, 553, 8, PdfContentByte.ALIGN_CENTER);

                    // Both dates start from today's instance with the customer's year, month and
                    // day set on it. Month is zero-based, hence the minus 1, and non-numeric parts
                    // throw NumberFormatException.
                    Calendar receptionDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    receptionDate.set(Calendar.YEAR, Integer.parseInt(customer.getYear()));
                    receptionDate.set(Calendar.MONTH, Integer.parseInt(customer.getMonth()) - 1);
                    receptionDate.set(Calendar.DATE, Integer.parseInt(customer.getDay()));
                    // Adding months clamps to the end of a shorter month, e.g. Jan 31 plus one
                    // month gives the last day of February.
                    receptionDate.add(Calendar.MONTH, contract.getRentalInfo().getMaxCount());

                    endDate.set(Calendar.YEAR, Integer.parseInt(customer.getYear()));
                    endDate.set(Calendar.MONTH, Integer.parseInt(customer.getMonth()) - 1);
                    endDate.set(Calendar.DATE, Integer.parseInt(customer.getDay()));
                    endDate.add(Calendar.MONTH, installmentMonths);

                    DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    // The start date is the customer's strings joined as-is, not run through the
                    // formatter, so padding follows those strings.
                    writeSimpleText(pcb, customer.getYear() + "." + customer.getMonth() + "." + customer.getDay(), 165, 540, 8, PdfContentByte.ALIGN_CENTER);
                    // The middle column is start plus installmentMonths months; the right column is start
                    // plus the rental period.
                    writeSimpleText(pcb, format.format(endDate.getTime()), 334, 540, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, format.format(receptionDate.getTime()), 502, 540, 8, PdfContentByte.ALIGN_CENTER);

                    writeSimpleText(pcb, customer.getYear(), 180, 286, 8, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 250, 286, 8, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 318, 286, 8, PdfContentByte.ALIGN_RIGHT);

            }
        } else if (text.contains("웅진") && text.contains("스마트올")) {
            if(pageIndex == 0){
                writeSimpleText(pcb,customer.getYear(), 411, 123, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getMonth(), 465, 123, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,customer.getDay(), 516, 123, 8, PdfContentByte.ALIGN_RIGHT);
            }
        } else if (text.contains("우주") && text.contains("패스") && !text.contains("가이드")) {
            if(pageIndex == 0){
                StringBuilder varDatePack = new StringBuilder();
                StringBuilder varPlan = new StringBuilder();
                StringBuilder varDataPack = new StringBuilder();
                StringBuilder  simStr = new StringBuilder();
                int varTotalData = 0;
                int primeData = 0;
                int varDatePackData = 0;
                // Null entries are skipped. Buckets are separate ifs, not else-ifs, so one title
                // with several markers adds its keyword and count to each bucket it names.
                for(int k = 0; k < serviceList.size(); k++) {
                    if(serviceList.get(k) != null){
                        String name = ((Subscription2) serviceList.get(k)).getTitle();
                        String keyword = ((Subscription2) serviceList.get(k)).getKeyword();
                        if(name.contains("우주") && name.contains("패스")){

                            if(keyword.contains("핫픽")){
                                if(simStr.length() > 0) simStr.append(", ");
                                simStr.append(keyword);
                            }
                            if(name.contains("단독")) {
                                if(varPlan.length() > 0) varPlan.append(", ");
                                varPlan.append(keyword);

                                varTotalData = varTotalData + ((Subscription2) serviceList.get(k)).getCount();
                            }

                            if(name.contains("패키지")) {
                                if(varDatePack.length() > 0) varDatePack.append(", ");
                                varDatePack.append(keyword);
                                varDatePackData = varDatePackData + ((Subscription2) serviceList.get(k)).getCount();
                            }

                            if(name.contains("추가혜택")) {
                                if(varDataPack.length() > 0) varDataPack.append(", ");
                                varDataPack.append(keyword);

                                primeData = primeData + ((Subscription2) serviceList.get(k)).getCount();
                            }
                        }else if(name.contains("조건부 무료") || name.contains("요금제 부가혜택")){
                            if(keyword.contains("우주") && keyword.contains("패스")){
                                if(varDatePack.length() > 0) varDatePack.append(", ");
                                varDatePack.append(keyword);
                                varDatePackData = varDatePackData + ((Subscription2) serviceList.get(k)).getCount();
                            }
                        }
                    }
                }
                // Hot-pick keywords are joined into one notice at the top of the page.
                if(simStr.length() > 0){
                    writeText(pcb, "※ " + simStr,47, 550, 830,780, 10, PdfContentByte.ALIGN_LEFT);
                }

                // Keyword matching is case-insensitive on the joined package text, so several
                // boxes can be ticked at once.
                if(varDatePack.toString().toUpperCase().contains("ALL"))
                    drawVMark(pcb,134, 730);
                if(varDatePack.toString().toUpperCase().contains("LIFE"))
                    drawVMark(pcb,230, 730);

                if(varDatePack.toString().toUpperCase().contains("WITH")
                    && varDatePack.toString().toUpperCase().contains("YOUTUBE")
                    && varDatePack.toString().toUpperCase().contains("PREMIUM")
                    )
                    drawVMark(pcb,319, 730);

                writeSimpleText(pcb, varDataPack.toString(), 114, 698, 10, PdfContentByte.ALIGN_LEFT);

                if(varDatePack.toString().toUpperCase().contains("MINI"))
                drawVMark(pcb,158, 672);

                if(varDatePack.toString().toUpperCase().contains("SLIM"))
                drawVMark(pcb,305, 672);

                writeSimpleText(pcb,  formatAmount(varDatePackData), 530, 697, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,  formatAmount(primeData), 530, 663, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb,  formatAmount(varTotalData), 530, 628, 10, PdfContentByte.ALIGN_RIGHT);
                // The total is the three bucket counts added, e.g. 9900 + 0 + 4900 gives 14800.
                writeSimpleText(pcb, formatAmount(varDatePackData + primeData + varTotalData), 530, 590, 10, PdfContentByte.ALIGN_RIGHT);

                // One plan keyword per row, roughly 16 points apart from top to bottom. An empty
                // plan list splits into one empty string, so only a blank first row is written.
                int[] yy = new int[]{646, 630, 614, 598, 581};
                String[] q = varPlan.toString().split(", ");
                for(int k = 0; k < q.length; k++) {
                    writeSimpleText(pcb, q[k], 116, yy[k], 10, PdfContentByte.ALIGN_LEFT);
                }

                writeSimpleText(pcb, customer.getYear(), 408, 142, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 460, 142, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 515, 142, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getSubscriberName(), 133, 118,8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getContactNumber(), 233, 118,8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getFormattedPhoneNumber(), 133, 102,8, PdfContentByte.ALIGN_LEFT);
            }
        } else if ((text.contains("나는") && text.contains("폰교체"))) {
            if(pageIndex == 0){

                writeSimpleText(pcb, productName, 130, 676, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getInfoTitle(), 383, 676, 8, PdfContentByte.ALIGN_LEFT);
                drawVMark(pcb,307, 628);

                // Program name picks a column by "50", "30" or "10", checked in that order, and a
                // row by the plus variant. Regular-customer programs use lower rows and also tick
                // the extra box at 307, 507.
                String programName = this.contract.getRentalInfo().getTitle();

                if(programName.contains("단골")){
                    if(programName.contains("50")){
                        if(programName.contains("플러스")){
                            drawVMark(pcb,109, 547);
                        }else drawVMark(pcb,109, 560);
                    }else if(programName.contains("30")){
                        if(programName.contains("플러스"))
                        drawVMark(pcb,255, 547);
                        else  drawVMark(pcb,255, 560);
                    }else if(programName.contains("10")){
                        if(programName.contains("플러스"))
                        drawVMark(pcb,402, 548);
                        else  drawVMark(pcb,402, 561);
                    }
                        drawVMark(pcb,307, 507);

                }else{
                    if(programName.contains("50")){
                        if(programName.contains("플러스"))
                        drawVMark(pcb,109, 573);
                        else  drawVMark(pcb,109, 585);
                    }else if(programName.contains("30")){
                        if(programName.contains("플러스"))
                        drawVMark(pcb,255, 573);
                        else  drawVMark(pcb,255, 585);
                    }else if(programName.contains("10")){
                        if(programName.contains("플러스"))
                        drawVMark(pcb,402, 573);
                        else  drawVMark(pcb,402, 585);
                    }
                }

            }
        } else if ((text.contains("전환지원금") && text.contains("확인"))) {
            if(pageIndex == 0){
                writeSimpleText(pcb, this.contract.getDeviceName(), 178, 537, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, planName, 258, 537, 8, PdfContentByte.ALIGN_CENTER);
                // d1 is the conversion support, d2 the change-plan subsidy with extraSubsidy, and
                // the last cell their sum. For example 350000 and 200000 give 550000.
                int d1 = conversionSupport + conversionSupportExtra;
                int d2 = this.changePlanSubsidy + extraSubsidy;

                writeSimpleText(pcb, TextUtil.toCommaString(d1), 340, 537, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, TextUtil.toCommaString(d2), 420, 537, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, TextUtil.toCommaString(d1 + d2), 499, 537, 8, PdfContentByte.ALIGN_CENTER);

                writeSimpleText(pcb, customer.getYear().substring(2), 435, 455, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 475, 455, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 529, 455, 8, PdfContentByte.ALIGN_RIGHT);
            }
        }

    }

    @Override
    public void drawOverlay(String formTitle, PdfContentByte pcb, int pageNumber)
            throws DocumentException, IOException {
        // These title words are checked before the carrier, so such forms always use the
        // title-based drawing whatever the customer's carrier.
        if (formTitle.contains("수납 요청서") || formTitle.contains("민팃"))
            drawPageByTitle(formTitle, pcb, pageNumber);
        else if (customer.getCurrentCarrier() == MobileCarrier.SKT) {
            writeSktForm(formTitle, pcb, pageNumber);
        } else if(customer.getCurrentCarrier() == MobileCarrier.KT){
            renderPage(formTitle, pcb, pageNumber);
        } else if(customer.getCurrentCarrier() == MobileCarrier.LG){
            drawSheet(formTitle, pcb, pageNumber);
        } else {
            drawFormSection(formTitle, pcb, pageNumber);
        }
    }


    public void setReceipt(ContractForm receipt) {
        this.receipt = receipt;
    }

}
