package app.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.util.ArrayList;
import app.benefit.Carrier;

import app.device.Category;
import app.option.OptionItem;
import app.util.TextUtil;

import app.plan2.ContractData;
import app.plan2.ContractKind;
import app.plan2.Customer;
import app.plan2.DeviceType;
import app.plan2.OrderForm;
import app.plan2.PlanDetail2;
import app.plan2.Plan3;
import app.plan2.PrintLayout;
import app.plan2.SimPlan;
import app.plan2.SubscriptionKind;
import app.plan2.Subscription2;

/**
 * Fills carrier contract forms page by page on top of a pre-printed PDF. All amounts and texts are
 * read from the fields, so they must be set before a section is drawn. Text fields tested with
 * contains must not be null on the branches that read them.
 */
public class ContractDocument extends PageEditor {

	private Customer customer;
	private ContractData contract;
	
	private int lineCount;

	private String planName;
	private String productName;
	private int baseFee;
	private int dataCharge;
	
	private int deposit;

	private int addonFee;

	private int fee;
	private int baseCharge;
	private int extraFee;
	private int deviceDiscount;
	
	private int changePlanSubsidy;
	private int addAmount;
	private int bonusAmount;
	private int cardDiscount;
	private int addonAmount;
	private int installmentCount;
	private int baseFee2;
	private int contractMonths; 					//약정할인개월
	private int changeMonths;

	private int dueMonths;
	private int displayAmountA;
	private int extraDiscountA;
	private int extraDiscountB;
	private int baseDiscount;

	private boolean hasDepositWaiver;
	private boolean hasExtraBenefit;
	private String carrierNotice;
	private String contractOption;
	
	/**
	 * Raw list of the add-on subscriptions. Its elements are cast to Subscription2 when the
	 * prepaid form is drawn.
	 */
	private ArrayList addonServices;
	private String groupName;
	private String dateText;
	private String addressPart1;
	private String addressPart2;
	private String addressPart3;
	
	/**
	 * Fills in the pre-printed fields of one section of a contract PDF. The agency is chosen
	 * first, then the branch whose words all occur in sectionName, then pageIndex. Within each
	 * chain the first match wins, so the branch order decides which form a name with overlapping
	 * words gets. If no agency or name matches, the page is left untouched.
	 */
	private void drawFormSection( String sectionName, PdfContentByte cb, int pageIndex ) throws DocumentException, IOException
	{
		// The agency is compared by identity against the Carrier constants, so an agency outside
		// these five draws nothing.
		if (customer.getAgency() == Carrier.Telink )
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

					if( SubscriptionKind.NEW == customer.getSubscriptionKind())
						drawVMark(cb, 80, 755);
					else if( SubscriptionKind.MNP == customer.getSubscriptionKind() )
						drawVMark(cb, 134, 755);

					if( contract.getDiscountMode() != ContractKind.NONE )
					{
						if( contract.isPublicPlan() )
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

					// The monthly figure is printed multiplied by 24. For example, a dueMonths of
					// 1000 prints 24000.
					writeSimpleText( cb, formatAmount( dueMonths*24), 284, 698, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( baseFee2+extraFee), 532, 698, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( deposit), 197, 664, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( changePlanSubsidy), 197, 655, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(changeMonths), 197, 645, 7, Element.ALIGN_RIGHT);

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
						if( lineCount > 0)
						{
							drawVMark(cb, 107, 589);
							writeSimpleText( cb, "" + lineCount, 150, 588, 7, Element.ALIGN_RIGHT);
						}
					}
					writeSimpleText( cb, sb1.toString(), 197, 575, 7, Element.ALIGN_RIGHT);
					
					// With no lines the fee and device discount are printed as "0" whatever their
					// stored values are.
					writeSimpleText( cb, (lineCount == 0) ? "0" : formatAmount(fee), 197, 562, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, (lineCount == 0) ? "0" : formatAmount(deviceDiscount), 196, 548, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, planName, 330, 664, 7, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(dataCharge), 364, 655, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, addressPart2, 302, 646, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, addressPart3, 336, 646, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, addressPart1, 362, 646, 6, Element.ALIGN_RIGHT);

					// A non-zero contract period takes precedence. The public-plan box is ticked
					// only when the period is zero.
					if( contract.getContractPeriod() != 0 )
					{
						writeSimpleText( cb, "v", 310, 637, 10, Element.ALIGN_CENTER);
					}
					else if( contract.isPublicPlan() )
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
					int fontSize = (style.getSize() == PrintLayout.SizeType.BIG ? 4 : 6);
					StringBuilder sb = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb.append("\n").append("(").append(customer.getLabel()).append(")");
					writeText( cb, sb.toString(), 211, 265, 328, 300, fontSize, Element.ALIGN_LEFT);

					writeSimpleText( cb, customer.getSignDate(), 291, 321, 7, Element.ALIGN_LEFT);

					writeText( cb, customer.getAddress(), 284, 335, 315, 280, 6, Element.ALIGN_LEFT);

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
					if( customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 147, 228);
					else if( customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 177, 228);
					else if( customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 202, 228);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 238, 228);
						writeSimpleText( cb, customer.getCarrierCode(), 270, 226, 7, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getDigit(0), 152, 210, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDigit(1), 171, 210, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDigit(2), 190, 210, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getDigit(3), 210, 210, 8, Element.ALIGN_LEFT);

					if( OrderForm.PaymentMethod.DANMALNUM == customer.getPaymentMethod() )
						drawVMark(cb, 226, 212);
					else if( OrderForm.PaymentMethod.CARDNUM == customer.getPaymentMethod() )
						drawVMark(cb, 304, 212);
					else if( OrderForm.PaymentMethod.ACCOUNTNUM == customer.getPaymentMethod() )
						drawVMark(cb, 376, 212);
					else if( OrderForm.PaymentMethod.GIRO == customer.getPaymentMethod() )
						drawVMark(cb, 457, 212);		
					
					writeSimpleText( cb, customer.getPhoneFirst(), 146, 100, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 193, 100, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 239, 100, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getBirthYear(), 63, 78, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthMonth(), 173, 78, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 280, 78, 7, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains( "기기" ) && sectionName.contains( "변경" ) && sectionName.contains( "신청" ) && !sectionName.contains("선불") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 500, 840, 805, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 817, 15, Element.ALIGN_CENTER);

					if( SubscriptionKind.CHANGE == customer.getSubscriptionKind())
						drawVMark(cb, 177, 753);

					if( contract.getDiscountMode() != ContractKind.NONE )
					{
						if( contract.isPublicPlan() )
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

					writeSimpleText( cb, formatAmount( dueMonths*24), 287, 693, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( baseFee2+extraFee), 535, 693, 6, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, formatAmount( deposit), 197, 659, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy), 197, 648, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changeMonths), 197, 638, 7, Element.ALIGN_RIGHT);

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
							writeSimpleText( cb, "" + lineCount, 152, 585, 7, Element.ALIGN_RIGHT);
						}
					}
					writeSimpleText( cb, sb1.toString(), 197, 573, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, (lineCount == 0) ? "0" : formatAmount(fee), 197, 560, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, (lineCount == 0) ? "0" : formatAmount(deviceDiscount), 197, 548, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, planName, 330, 659, 7, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(dataCharge), 364, 649, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, addressPart2, 303, 638, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, addressPart3, 337, 638, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, addressPart1, 363, 638, 6, Element.ALIGN_RIGHT);

					if( contract.isPublicPlan() )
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

					writeSimpleText( cb, customer.getAddress(), 424, 191, 7, Element.ALIGN_LEFT);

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

					writeSimpleText( cb, customer.getBirthYear(), 152, 82, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthMonth(), 222, 82, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 300, 82, 6, Element.ALIGN_LEFT);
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

					writeSimpleText( cb, customer.getBirthYear(), 70, 99, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthMonth(), 175, 99, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 280, 99, 8, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("유심") && sectionName.contains("가입신청") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 250, 840, 795, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 250, 817, 15, Element.ALIGN_CENTER);

					if( SubscriptionKind.NEW == customer.getSubscriptionKind())
						drawVMark(cb, 86, 736);
					else if( SubscriptionKind.MNP == customer.getSubscriptionKind() )
						drawVMark(cb, 140, 736);
					
					writeSimpleText( cb, planName, 162, 659, 7, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, addressPart2, 140, 641, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, addressPart3, 173, 641, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, addressPart1, 200, 641, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, carrierNotice, 365, 641, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 530, 658, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getAddress(), 292, 370, 7, Element.ALIGN_LEFT);

					if( dateText.contains("판매가") )
						drawVMark(cb, 187, 355);
					else if( dateText.contains("후납") )
						drawVMark(cb, 243, 355);
					else if( dateText.contains("선납") )
						drawVMark(cb, 318, 355);
					
					String summary = customer.getSummary();
					writeTextAligned( cb, summary, 150, 388, 340, 320, ( summary.length() > 10) ? 6 : 7, Element.ALIGN_LEFT, Element.ALIGN_MIDDLE);

					if( customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 152, 267);
					else if( customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 182, 267);
					else if( customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 207, 267);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 242, 267);
						writeSimpleText( cb, customer.getCarrierCode(), 274, 266, 7, Element.ALIGN_LEFT);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 148, 141, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 188, 141, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 228, 141, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getBirthYear(), 85, 114, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthMonth(), 220, 114, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 283, 114, 7, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("선불") && sectionName.contains("가입"))
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 500, 840, 801, 0 );
					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 817, 15, Element.ALIGN_CENTER);

					if( customer.getSubscriptionKind() == SubscriptionKind.NEW )
						drawVMark(cb, 80, 764);
					else if( customer.getSubscriptionKind() == SubscriptionKind.MNP )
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
					writeSimpleText( cb, customer.getAddress(), 400, 617, 8, Element.ALIGN_LEFT);
					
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

					if( customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 317, 558);
					else if( customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 341, 558);
					else if( customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 362, 558);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 393, 558);
						writeSimpleText( cb, customer.getCarrierCode(), 424, 555, 6, Element.ALIGN_LEFT);
					}
					// Each payment method that carries a number gets four x positions, one per
					// digit group from getDigit(0..3). GIRO only gets its tick, so x stays null
					// and no digits are written.
					int[] x = null;
					if( customer.getPaymentMethod() == OrderForm.PaymentMethod.DANMALNUM )
					{
						drawVMark(cb, 139, 543 );
						x = new int[] { 201, 219, 235, 252 };
					}
					else if( customer.getPaymentMethod() == OrderForm.PaymentMethod.CARDNUM )
					{
						drawVMark(cb, 268, 543);
						x = new int[] { 321, 338, 354, 370 };
					}
					else if( customer.getPaymentMethod() == OrderForm.PaymentMethod.ACCOUNTNUM )
					{
						drawVMark(cb, 388, 543);
						x = new int[] { 462, 479, 496, 512 };
					}
					else if( customer.getPaymentMethod() == OrderForm.PaymentMethod.GIRO )
					{
						drawVMark(cb, 528, 543);
					}
					if( x != null )
					{
						for( int i = 0; i < x.length; i++ )
						{
							writeLine( cb, customer.getDigit(i), x[i], 538 );
						}
					}
					
					// substring(2) drops the first two characters of the phone prefix, so
					// getPhoneFirst() must have at least two characters or this throws
					// StringIndexOutOfBoundsException. A three-character prefix prints as its last
					// character only.
					writeSimpleText( cb, customer.getPhoneFirst().substring(2), 103, 475, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 142, 475, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getPhoneLast(), 175, 475, 6, Element.ALIGN_LEFT);

					writeSimpleText( cb, customer.getBirthYear(), 72, 102, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthMonth(), 449, 102, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 449, 78, 7, Element.ALIGN_LEFT);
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
							writeSimpleText( cb, formatAmount( deposit), 109, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount( changePlanSubsidy + changeMonths), 184, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(baseFee + addAmount), 259, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(installmentCount), 334, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(fee), 409, 683, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(deviceDiscount), 532, 683, 9, Element.ALIGN_RIGHT);
						
							writeSimpleText( cb, planName, 87, 629, 9, Element.ALIGN_CENTER);
							writeSimpleText( cb, formatAmount(dataCharge), 199, 629, 9, Element.ALIGN_RIGHT);
							int extraDiscount = contract.calcInstallmentDiscount( true ) + contract.calcAddonDiscount( true );
							writeSimpleText( cb, formatAmount(extraDiscount + cardDiscount + addonFee), 303, 629, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(bonusAmount), 406, 629, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(addonAmount), 532, 629, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, formatAmount(displayAmountA), 532, 582, 9, Element.ALIGN_RIGHT);
							
							if( contract.getDiscountMode() != ContractKind.NONE )
							{
								if( contract.isPublicPlan() )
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
						
							writeSimpleText( cb, customer.getBirthMonth(), 230, 201, 10, Element.ALIGN_CENTER);
							writeSimpleText( cb, customer.getPhoneFirst().substring(2), 290, 156, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, customer.getPhoneMiddle(), 336, 156, 9, Element.ALIGN_RIGHT);
							writeSimpleText( cb, customer.getPhoneLast(), 380, 156, 9, Element.ALIGN_RIGHT);
						}
					}
				}
				else if ( pageIndex == 0 )
				{
					boolean bHasUsim = sectionName.contains("유심");
					
					writeSimpleText( cb, formatAmount( deposit), 109, 683, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + changeMonths), 184, 683, 9, Element.ALIGN_RIGHT);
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
					int extraDiscount2 = contract.calcAddonDiscount( true );
					
					// Mirror of the USIM rule above: without USIM the card discount moves into the
					// discount column.
					if( !bHasUsim )
						extraDiscount += cardDiscount;
					
					writeSimpleText( cb, formatAmount(extraDiscount + extraDiscount2 + addonFee), 303, 630, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(bonusAmount), 406, 630, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(addonAmount), 532, 630, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(displayAmountA), 532, 582, 9, Element.ALIGN_RIGHT);
				
					if( contract.getDiscountMode() != ContractKind.NONE )
					{
						if( contract.isPublicPlan() )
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
						writeSimpleText( cb, "" + lineCount + "", 318, 218, 10, Element.ALIGN_CENTER); //라인
					}
				
					writeSimpleText( cb, customer.getBirthMonth(), 230, 171, 10, Element.ALIGN_CENTER);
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
		else if (customer.getAgency() == Carrier.MMobile )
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
					
					writeSimpleText( cb, customer.getBirthYear(), 418, 767, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getBirthMonth(), 467, 767, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getBirthDay(), 512, 767, 5, Element.ALIGN_CENTER);
					
					if( SubscriptionKind.NEW == customer.getSubscriptionKind())
						drawVMark(cb, 303, 772);
					else if( SubscriptionKind.MNP == customer.getSubscriptionKind() )
						drawVMark(cb, 319, 772);
					else if( SubscriptionKind.CHANGE == customer.getSubscriptionKind() )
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
						if( lineCount > 0)
						{
							// With lines present, a positive baseFee or addAmount picks the
							// right-hand box. Otherwise the middle box is used.
							if( baseFee > 0 || addAmount > 0)
								drawVMark(cb, 174, 741);
							else
								drawVMark(cb, 154, 741);
						}
					}

					writeSimpleText( cb, formatAmount(deposit), 115, 707, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(changePlanSubsidy), 184, 707, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(changeMonths), 255, 707, 8, Element.ALIGN_RIGHT);

					// The fixed "0" entries fill columns this form always shows as zero.
					writeSimpleText( cb, "0", 115, 674, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, "" + lineCount, 368, 723, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( baseFee+addAmount), 184, 674, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( installmentCount), 255, 674, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( extraDiscountA), 388, 707, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( extraDiscountB), 388, 674, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( deviceDiscount), 490, 674, 9, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount( changePlanSubsidy + changeMonths ), 172, 661, 6, Element.ALIGN_CENTER);
					
					int originFee = changePlanSubsidy + changeMonths;
					writeSimpleText( cb, formatAmount( originFee ), 115, 651, 6, Element.ALIGN_CENTER);
					// The bonus amount is printed multiplied by 24: a bonus of 1000 prints 24000.
					writeSimpleText( cb, formatAmount( bonusAmount * 24 ), 207, 651, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 284, 651, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 360, 651, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 416, 651, 6, Element.ALIGN_CENTER);

					writeSimpleText( cb, planName, 99, 606, (style.getSize() == PrintLayout.SizeType.BIG ? 6 : 8), Element.ALIGN_CENTER);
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

					writeSimpleText( cb, customer.getAddress(), 360, 303, 8, Element.ALIGN_LEFT);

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
					
					if(customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 379, 268);
					else if(customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 404, 268);
					else if(customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 424, 268);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 455, 268);
						writeSimpleText( cb, customer.getCarrierCode(), 488, 267, 7, Element.ALIGN_LEFT);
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
					writeSimpleText( cb, customer.getBirthYear(), 430, 763, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getBirthMonth(), 478, 763, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getBirthDay(), 526, 763, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount( deposit), 105, 686, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + changeMonths), 194, 686, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(baseFee + addAmount), 285, 686, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "0", 370, 686, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount( installmentCount), 150, 637, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount( fee), 330, 637, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deviceDiscount), 480, 662, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + lineCount, 355, 662, 6, Element.ALIGN_CENTER);
					// Prints "0" when there are no lines and the fixed text otherwise.
					writeSimpleText( cb, (lineCount == 0) ? "0" : "5.9", 395, 662, 5, Element.ALIGN_CENTER);
					
					writeTextAligned(cb, planName, 57, 133, 597, 562, 8, Element.ALIGN_CENTER, Element.ALIGN_TOP);
					writeSimpleText( cb, formatAmount(dataCharge), 160, 587, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + contractMonths, 263, 611, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(contract.calcInstallmentDiscount( true ) + contract.calcAddonDiscount( true )+addonFee), 250, 587, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "20", 328, 611, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(bonusAmount), 356, 587, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(addonAmount), 480, 587, 8, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, formatAmount(displayAmountA), 472, 557, 8, Element.ALIGN_CENTER);
					
					writeSimpleText( cb, "20", 110, 465, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, "20", 110, 423, 8, Element.ALIGN_CENTER);

					if( contract.getDiscountMode() != ContractKind.NONE )
					{
						if( contract.isPublicPlan() )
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
		else if (customer.getAgency() == Carrier.UMobi )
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
					
					if( SubscriptionKind.NEW == customer.getSubscriptionKind())
						drawVMark(cb, 351, 724);
					else if( SubscriptionKind.MNP == customer.getSubscriptionKind() )
						drawVMark(cb, 382, 724);
					else if( SubscriptionKind.CHANGE == customer.getSubscriptionKind() )
						drawVMark(cb, 414, 724);
				
					writeSimpleText( cb, customer.getSignDate(), 94, 734, 7, Element.ALIGN_LEFT);
					StringBuilder sb1 = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb1.append("\n").append("(").append(customer.getLabel()).append(")");
					writeTextAligned( cb, sb1.toString(), 96, 150, 730, 695, 5, Element.ALIGN_LEFT, Element.ALIGN_MIDDLE);
					
					writeSimpleText( cb, formatAmount(deposit), 275, 709, 8, Element.ALIGN_RIGHT);

					writeSimpleText(cb, addressPart1, 180, 684, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, addressPart2, 228, 684, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, addressPart3, 275, 684, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, planName, 220, 670, 6, Element.ALIGN_CENTER);
					
					// The public plan is tested before the choice plan. Either box needs
					// hasDepositWaiver to be false, and with a waiver neither box is ticked.
					if( contract.isPublicPlan() && !hasDepositWaiver )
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
					writeSimpleText( cb, formatAmount( changeMonths), 416, 683, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + changeMonths ), 416, 674, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( bonusAmount ), 532, 683, 6, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, formatAmount( addonAmount ), 199, 647, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( dataCharge), 199, 629, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( addonFee+bonusAmount), 199, 609, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, "" + lineCount + "", 260, 619, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + lineCount + "", 265, 606, 6, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deviceDiscount), 378, 646, 7, Element.ALIGN_RIGHT);
					// A changePlanSubsidy of exactly -1 leaves the deposit as it is. Any other
					// value takes changePlanSubsidy + changeMonths off the deposit, floored at
					// zero. For example, 300000 - (100000 + 50000) prints 150000, while 100000 -
					// (100000 + 50000) prints 0.
					int deposit2 = deposit;
					if( changePlanSubsidy != -1)
					{
						deposit2 = changePlanSubsidy + changeMonths;
						deposit2 = Math.max(0, deposit - deposit2);
					}
					writeSimpleText( cb, formatAmount(deposit2), 378, 633, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(extraDiscountA), 378, 619, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(extraDiscountB), 378, 606, 7, Element.ALIGN_RIGHT);


					writeSimpleText( cb, formatAmount(displayAmountA), 532, 646, 7, Element.ALIGN_RIGHT);

					// The SIM plan boxes reuse the public-plan rule above, but read it through
					// customer.getContract() rather than the contract field.
					if( customer.getContract().isPublicPlan() && !hasDepositWaiver )
					{
						if( SimPlan.UMOBI_SIX == customer.getSimPlan())
						{	
							drawVMark(cb, 66, 530);
							writeSimpleText( cb, planName, 133, 529, 6, Element.ALIGN_CENTER);
						}
						else if( SimPlan.UMOBI_BASIC == customer.getSimPlan())
						{	
							drawVMark(cb, 219, 530);
							writeSimpleText( cb, planName, 290, 529, 6, Element.ALIGN_CENTER);
						}
					}
					// An empty summary prints "없음" so the box is never left blank.
					writeText( cb, TextUtil.isEmpty(customer.getSummary()) ? "없음" : customer.getSummary(), 350, 560, 352, 315, 6, Element.ALIGN_TOP);

					writeSimpleText( cb, customer.getAddress(), 177, 318, 7, Element.ALIGN_LEFT);

					if (dateText.contains("선납") )
						drawVMark(cb, 151, 308);
					else if( dateText.contains("후납") )
					{
						drawVMark(cb, 151, 300);
						writeSimpleText( cb, carrierNotice, 280, 298, 8, Element.ALIGN_RIGHT);
					}
					
					// An empty memo ticks one box. A memo with text ticks the other box and is
					// printed beside it.
					if(TextUtil.isEmpty(customer.getMemo()))
						drawVMark(cb, 217, 285);
					else
					{
						drawVMark(cb, 151, 285);
						writeText(cb, customer.getMemo(), 172, 230, 291, 271, 6, Element.ALIGN_LEFT );
					}

					// These two texts and the mark below are drawn on every form of this kind,
					// regardless of customer data.
					writeSimpleText( cb, "사용안함", 450, 322, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, "사용안함", 450, 303, 6, Element.ALIGN_LEFT);

					drawVMark(cb, 422, 285);

					if(customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 393, 243);
					else if(customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 414, 243);
					else if(customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 432, 243);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 457, 243);
						writeSimpleText( cb, customer.getCarrierCode(), 478, 242, 8, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getPhoneFirst(), 78, 98, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 103, 98, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 128, 98, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getBirthYear(), 195, 104, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 276, 94, 8, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("청소년") && sectionName.contains("신규") && !sectionName.contains("선불") )
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 220, 550, 840, 801, 0 );

					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + productName + " 개통", 290, 775, 15, Element.ALIGN_CENTER);
					
					if( SubscriptionKind.NEW == customer.getSubscriptionKind())
						drawVMark(cb, 424, 727);
					else if( SubscriptionKind.MNP == customer.getSubscriptionKind() )
						drawVMark(cb, 456, 727);
					else if( SubscriptionKind.CHANGE == customer.getSubscriptionKind() )
						drawVMark(cb, 488, 727);
				
					writeSimpleText( cb, customer.getSignDate(), 94, 735, 7, Element.ALIGN_LEFT);
					StringBuilder sb1 = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb1.append("\n").append("(").append(customer.getLabel()).append(")");
					writeTextAligned( cb, sb1.toString(), 96, 150, 732, 697, 5, Element.ALIGN_LEFT, Element.ALIGN_MIDDLE);
					
					writeSimpleText( cb, formatAmount(deposit), 275, 711, 8, Element.ALIGN_RIGHT);
					
					writeSimpleText(cb, addressPart1, 180, 686, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, addressPart2, 228, 686, 6, Element.ALIGN_RIGHT);
					writeSimpleText(cb, addressPart3, 275, 686, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, planName, 218, 672, 6, Element.ALIGN_CENTER);

					if( contract.isPublicPlan() && !hasDepositWaiver )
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
					writeSimpleText( cb, formatAmount( changeMonths), 417, 685, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy + changeMonths ), 417, 676, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( bonusAmount ), 532, 685, 6, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, formatAmount( addonAmount ), 197, 647, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( dataCharge), 197, 631, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( addonFee+bonusAmount), 197, 610, 7, Element.ALIGN_RIGHT);
					
					writeSimpleText( cb, "" + lineCount + "", 260, 621, 6, Element.ALIGN_CENTER);
					writeSimpleText( cb, "" + lineCount + "", 265, 607, 6, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deviceDiscount), 378, 647, 7, Element.ALIGN_RIGHT);
					// Same rule as the adult form: -1 keeps the full deposit, otherwise deposit
					// minus (changePlanSubsidy + changeMonths), never below zero.
					int deposit2 = deposit;
					if( changePlanSubsidy != -1)
					{
						deposit2 = changePlanSubsidy + changeMonths;
						deposit2 = Math.max(0, deposit - deposit2);
					}
					writeSimpleText( cb, formatAmount(deposit2), 378, 634, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(extraDiscountA), 378, 620, 7, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount(extraDiscountB), 378, 607, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, formatAmount(displayAmountA), 532, 647, 7, Element.ALIGN_RIGHT);

					if( customer.getContract().isPublicPlan() && !hasDepositWaiver )
					{
						if( SimPlan.UMOBI_SIX == customer.getSimPlan())
						{	
							drawVMark(cb, 64, 530);
							writeSimpleText( cb, planName, 133, 529, 6, Element.ALIGN_CENTER);
						}
						else if( SimPlan.UMOBI_BASIC == customer.getSimPlan())
						{	
							drawVMark(cb, 218, 530);
							writeSimpleText( cb, planName, 290, 529, 6, Element.ALIGN_CENTER);
						}
					}
					writeText( cb, TextUtil.isEmpty(customer.getSummary()) ? "없음" : customer.getSummary(), 350, 560, 356, 320, 6, Element.ALIGN_MIDDLE);

					writeSimpleText( cb, customer.getAddress(), 175, 320, 7, Element.ALIGN_LEFT);

					if (dateText.contains("선납"))
						drawVMark(cb, 149, 311);
					else if( dateText.contains("후납") )
					{
						drawVMark(cb, 149, 303);
						writeSimpleText( cb, carrierNotice, 280, 301, 8, Element.ALIGN_RIGHT);
					}
					
					if(TextUtil.isEmpty(customer.getMemo()))
						drawVMark(cb, 217, 286);
					else
					{
						drawVMark(cb, 149, 286);
						writeText(cb, customer.getMemo(), 169, 220, 292, 271, 6, Element.ALIGN_LEFT );
					}

					if(customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 394, 236);
					else if(customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 415, 236);
					else if(customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 433, 236);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 458, 236);
						writeSimpleText( cb, customer.getCarrierCode(), 479, 249, 8, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getPhoneFirst(), 75, 92, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 100, 92, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 125, 92, 8, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getBirthYear(), 195, 98, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 276, 87, 8, Element.ALIGN_LEFT);
				}
			}
			else if( sectionName.contains("선불") && sectionName.contains("가입"))
			{
				if ( pageIndex == 0 )
				{
					drawDiscounts(cb, sectionName, contract, 40, 500, 840, 801, 0 );

					if( contract.getDeviceSerial().contains("미구매") )
						writeSimpleText(cb, "※ " + contract.getDeviceName() + " 개통", 290, 810, 15, Element.ALIGN_CENTER);
					
					if( customer.getSubscriptionKind() == SubscriptionKind.NEW )
						drawVMark(cb, 305, 748);
					else if( customer.getSubscriptionKind() == SubscriptionKind.MNP )
						drawVMark(cb, 379, 748);
				
					writeSimpleText( cb, customer.getAddress(), 500, 630, 7, Element.ALIGN_LEFT);

					writeSimpleText( cb, planName, 155, 615, 7, Element.ALIGN_LEFT);
					writeSimpleText( cb, formatAmount(dataCharge), 412, 615, 7, Element.ALIGN_LEFT);

					if( customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 304, 583);
					else if( customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 341, 583);
					else if( customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 375, 583);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 420, 583);
						writeSimpleText( cb, customer.getCarrierCode(), 460, 582, 7, Element.ALIGN_LEFT);
					}

					writeSimpleText( cb, customer.getPhoneFirst(), 68, 75, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 86, 75, 6, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 102, 75, 6, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getBirthYear(), 147, 82, 6, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 241, 68, 6, Element.ALIGN_LEFT);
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
						writeSimpleText( cb, formatAmount(deposit), 85, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(changePlanSubsidy + changeMonths), 158, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(baseFee + addAmount), 229, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(installmentCount), 301, 637, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(fee), 374, 637, 9, Element.ALIGN_CENTER);

						writeSimpleText( cb, "" + lineCount + "", 374, 671, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(deviceDiscount), 528, 648, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, planName, 120, 560, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(dataCharge), 250, 560, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, "" + contractMonths + "", 332, 581, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(cardDiscount + addonFee + bonusAmount), 363, 560, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(addonAmount), 528, 560, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, formatAmount(displayAmountA), 528, 497, 9, Element.ALIGN_RIGHT);	

						writeSimpleText( cb, formatAmount(baseCharge), 528, 403, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(baseDiscount), 528, 378, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, customer.getBirthMonth(), 131, 126, 10, Element.ALIGN_CENTER);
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
						writeSimpleText( cb, formatAmount(deposit), 85, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(changePlanSubsidy + changeMonths), 158, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(baseFee + addAmount), 229, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(installmentCount), 301, 640, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(fee), 374, 640, 9, Element.ALIGN_CENTER);

						writeSimpleText( cb, "" + lineCount + "", 372, 675, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(deviceDiscount), 528, 652, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, planName, 120, 563, 9, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(dataCharge), 250, 563, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, "" + contractMonths + "", 332, 586, 6, Element.ALIGN_CENTER);
						writeSimpleText( cb, formatAmount(cardDiscount + addonFee + bonusAmount), 363, 563, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(addonAmount), 528, 565, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, formatAmount(displayAmountA), 528, 501, 9, Element.ALIGN_RIGHT);	

						writeSimpleText( cb, formatAmount(baseCharge), 528, 406, 9, Element.ALIGN_RIGHT);
						writeSimpleText( cb, formatAmount(baseDiscount), 528, 381, 9, Element.ALIGN_RIGHT);
						
						writeSimpleText( cb, customer.getBirthMonth(), 131, 129, 10, Element.ALIGN_CENTER);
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
		else if (customer.getAgency() == Carrier.Hello )
		{			
			if( sectionName.contains("약정") && sectionName.contains("할인"))
			{
				if ( pageIndex == 0 )
				{
					if( customer.getCarrier() == Carrier.SKT )
						drawVMark(cb, 155, 727);
					else if( customer.getCarrier() == Carrier.KT )
						drawVMark(cb, 91, 727);
					else if( customer.getCarrier() == Carrier.LG )
						drawVMark(cb, 235, 727);

					if( customer.getContract().isPublicPlan() )
						drawVMark(cb, 73, 715);
					else if( customer.getContract().isChoicePlan() )
						drawVMark(cb, 121, 715);
				}
				else if ( pageIndex == 1 )
				{
					writeSimpleText( cb, formatAmount(changePlanSubsidy + changeMonths), 212, 489, 7, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getPhoneFirst(), 158, 202, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 212, 202, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 265, 202, 9, Element.ALIGN_RIGHT);
				}
			}
			else if( sectionName.contains("표준") && sectionName.contains("안내"))
			{
				// This branch has no pageIndex check, so the carrier mark, amounts and phone
				// number are drawn on every page of the section at the same coordinates.
				if( customer.getCarrier() == Carrier.SKT )
					drawVMark(cb, 87, 691);
				else if( customer.getCarrier() == Carrier.KT )
					drawVMark(cb, 274, 691);
				else if( customer.getCarrier() == Carrier.LG )
					drawVMark(cb, 445, 691);

				int planDiscount = contract.calcInstallmentDiscount( true ) + contract.calcAddonDiscount( true ) + addonFee;
				int deviceDiscount2 = 0;
				// Adds getAmount(true) of every plan item with a positive price whose name lacks
				// "평생할인". Those items are excluded from the discount column. The list is cast
				// unchecked, so every element must be an OptionItem.
				for( OptionItem item : (ArrayList<OptionItem>)contract.getPlanItems() )
				{
					if( !item.getName().contains("평생할인") && item.getPrice() > 0)
						deviceDiscount2 += item.getAmount( true );
				}
				
				writeSimpleText( cb, formatAmount(deposit), 78, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(changePlanSubsidy), 151, 590, 9, Element.ALIGN_RIGHT);
				writeSimpleText( cb, formatAmount(changeMonths), 225, 590, 9, Element.ALIGN_RIGHT);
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

				if( contract.getDiscountMode() != ContractKind.NONE )
				{
					if( contract.isPublicPlan() )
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

				writeSimpleText( cb, customer.getBirthMonth(), 185, 87, 10, Element.ALIGN_CENTER);
			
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

					if( customer.getCarrier() == Carrier.SKT )
						drawVMark(cb, 147, 755);
					else if( customer.getCarrier() == Carrier.KT )
						drawVMark(cb, 99, 755);
					else if( customer.getCarrier() == Carrier.LG )
						drawVMark(cb, 37, 755);

					StringBuilder sb1 = new StringBuilder(productName);
					if(!TextUtil.isEmpty(customer.getLabel()))
						sb1.append("(").append(customer.getLabel()).append(")");
					writeTextAligned( cb, sb1.toString(), 340, 430, 780, 752, 8, Element.ALIGN_LEFT, Element.ALIGN_BOTTOM);
					
					writeSimpleText( cb, customer.getSignDate(), 463, 752, 9, Element.ALIGN_LEFT);

					if( SubscriptionKind.NEW == customer.getSubscriptionKind())
						drawVMark(cb, 116, 734);
					else if( SubscriptionKind.MNP == customer.getSubscriptionKind() )
						drawVMark(cb, 152, 734);
					else if( SubscriptionKind.CHANGE == customer.getSubscriptionKind() )
						drawVMark(cb, 257, 734);
					
					if( lineCount > 0 )
					{
						drawVMark(cb, 138, 686);
						writeSimpleText( cb, "" + lineCount, 175, 684, 8, Element.ALIGN_CENTER);
					}

					writeSimpleText( cb, formatAmount( deposit), 189, 669, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changePlanSubsidy), 189, 653, 8, Element.ALIGN_RIGHT);
					writeSimpleText( cb, formatAmount( changeMonths), 189, 638, 8, Element.ALIGN_RIGHT);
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
					
					writeSimpleText( cb, customer.getAddress(), 198, 390, 8, Element.ALIGN_LEFT);
					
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
					
					if( customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 412, 250);
					else if( customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 441, 250);
					else if( customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 472, 250);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 514, 250);
						writeSimpleText( cb, customer.getCarrierCode(), 547, 242, 8, Element.ALIGN_CENTER);
					}
					
					writeSimpleText( cb, customer.getPhoneFirst(), 158, 97, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneMiddle(), 210, 97, 9, Element.ALIGN_RIGHT);
					writeSimpleText( cb, customer.getPhoneLast(), 265, 97, 9, Element.ALIGN_RIGHT);

					writeSimpleText( cb, customer.getBirthYear(), 87, 59, 8, Element.ALIGN_LEFT);
					writeSimpleText( cb, customer.getBirthDay(), 62, 42, 8, Element.ALIGN_LEFT);
					writeSimpleText(cb, customer.getBirthMonth(), 224, 42, 8, Element.ALIGN_LEFT);
				}
			}
			else if( customer.getCarrier() == Carrier.KT )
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
						Plan3[] plans = contract.getOptionPlan().getPlans();
						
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
			else if( customer.getCarrier() == Carrier.LG )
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
		else if (customer.getAgency() == Carrier.Skylife )
		{
			if( sectionName.contains("모바일") && sectionName.contains("서비스") && sectionName.contains("신청") )
			{
				if ( pageIndex == 0 )
				{
					if( SubscriptionKind.NEW == customer.getSubscriptionKind())
						drawVMark(cb, 146, 677);
					else if( SubscriptionKind.MNP == customer.getSubscriptionKind() )
						drawVMark(cb, 222, 677);
					
					// dataCharge minus cardDiscount is not clamped here, unlike the Telink
					// standard form. A card discount larger than the charge prints a negative
					// figure. For example, 33000 - 5000 = 28000 is printed in all three places.
					int deposit1 = dataCharge - cardDiscount;

					writeSimpleText( cb, planName, 130, 631, (planName.length() > 10 ? 6 : 8), Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(deposit1), 208, 631, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, formatAmount(deposit1), 390, 631, 8, Element.ALIGN_CENTER);

					writeSimpleText( cb, formatAmount(deposit1), 490, 605, 8, Element.ALIGN_CENTER);
					writeSimpleText( cb, customer.getAddress(), 415, 335, 8, Element.ALIGN_LEFT);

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

					if( customer.getCarrierCode().equals(Carrier.SKT.getCode()))
						drawVMark(cb, 167, 251);
					else if( customer.getCarrierCode().equals(Carrier.KT.getCode()))
						drawVMark(cb, 205, 251);
					else if( customer.getCarrierCode().equals(Carrier.LG.getCode()))
						drawVMark(cb, 237, 251);
					else if( ! TextUtil.isEmpty( customer.getCarrierCode() ))
					{
						drawVMark(cb, 281, 251);
						writeSimpleText( cb, customer.getCarrierCode(), 344, 249, 10, Element.ALIGN_CENTER);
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
}
