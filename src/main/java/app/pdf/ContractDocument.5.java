package app.pdf;

import app.plan.BundleProduct;
import app.plan.DiscountKind;
import app.plan.Product;
import c9.Category;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import app.benefit.Carrier;
import p9.Store;
import q9.OptionItem;
import app.util.InstallmentCalculator;
import app.util.TextUtil;
import app.plan2.ContractData;
import app.plan2.CourseType;
import app.plan2.Customer;
import app.plan2.MembershipInfo;
import app.plan2.Plan;
import app.plan2.PrintLayout;
import app.plan2.SubscriptionKind;
import app.plan2.Subscription2;
import app.plan2.SubsidyType;

/**
 * Overlays contract values onto carrier form pages. The fields hold one contract's amounts, names
 * and flags, and are read while each page is drawn.
 */
public class ContractDocument extends PageEditor {
    private int deviceDiscount;
    private int additionalAmount;
    private int fee;
    private int baseFee;
    private int conversionSupport;
    private int conversionSupportExtra;
    private int cardDiscountTotal;
    private String planName;
    private int dataCharge;
    private int addonFee;
    private int monthlyCharge;
    private int monthlyPayment;
    private String formText;
    private String contractOption;
    private ArrayList serviceList;
    private String dateText;
    private Product benefitInfo;
    private int baseCharge;
    private int baseDiscount;
    private boolean tradeInSale;
    private boolean specialAddon;
    private ContractData contract;
    private Store handler;
    private String productName;
    private int deposit;
    private int lineCount;
    private int contractMonths;
    private String addressPart1;
    private String addressPart2;
    private String addressPart3;
    private int monthlyFee;
    private int dueMonths;
    private int extraFee;
    private int changePlanSubsidy;
    private int changeMonths;
    private int addAmount;
    private int deviceFee;
    private int optionDiscount;
    private int bonusAmount;
    private Customer customer;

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
                if(contract.getPurchaseType().contains("미구매")){
                    sb.append("※ ");
                    sb.append(contract.getPurchaseLabel());
                    // Avoids printing the activation word twice when the device name already
                    // contains it.
                    if(!contract.getDeviceName().contains("개통")){
                        sb.append(" 개통");
                    }
                }else  if(contract.hasRental() && contract.getRental() != null){
                    sb.append("※ ");
                    sb.append(contract.getRentalName());
                    sb.append(" 적용");
                }
                // The newline is only added when a line is already there, so the block never
                // starts with an empty line.
                if(contract.getMembershipFee() > 0) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append(MembershipInfo.Companion.getContent(customer.getCarrier()));
                    sb.append(" 가입");
                }
                // Gothic at the big size takes more room, so the notice drops from 10 to 8 points
                // to stay inside its box.
                int size = 10;
                if(style.getFont() == PrintLayout.FontType.GOTHIC && style.getSize() == PrintLayout.SizeType.BIG)
                    size = 8;
                if(sb.length() > 0)
                    writeTextAligned(pcb, sb.toString(),245, 500,785,740, size, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP);

                // Only the new and number-porting kinds have a box; any other subscription kind
                // leaves both unmarked.
                if(customer.getSubscriptionKind() == SubscriptionKind.NEW)
                    drawVMark(pcb,74, 744);
                else if(customer.getSubscriptionKind() == SubscriptionKind.MNP)
                    drawVMark(pcb,96, 744);

                writeSimpleText(pcb, this.addressPart1, 146, 714,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.addressPart2, 221, 714,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.addressPart3, 290, 714,6,PdfContentByte.ALIGN_RIGHT);

                int titleSize = 6;
                if(style.getSize() == PrintLayout.SizeType.BIG) titleSize = 5;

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

                writeTextAligned(pcb, "일련번호 : " + customer.getSerialNumber(),220,300,711,694, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeSimpleText(pcb, formatAmount(deposit), 162, 686,6,PdfContentByte.ALIGN_RIGHT);
                // Splitting before "(" puts any parenthesised suffix on its own line. Names longer
                // than 8 characters drop to 5 points to fit the cell.
                writeTextAligned(pcb, planName.replace("(","\n("), 202, 302,694,674, planName.length() > 8 ? 5 : 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);
                // The printed value is dueMonths times 24, e.g. 5000 prints as 120000.
                writeSimpleText(pcb, formatAmount(dueMonths * 24), 423, 695,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyFee + extraFee), 535, 695,7,PdfContentByte.ALIGN_RIGHT);
                    // No box is marked when the subsidy type is NONE. Public plans are marked only
                    // outside a trade-in sale. Otherwise a discount-month count of zero picks a
                    // single box and any other count picks a pair.
                    if(contract.getSubsidyType() != SubsidyType.NONE) {
                        if(contract.isPublicPlan()) {
                            if(!this.tradeInSale){
                                drawVMark(pcb,457, 712);
                                drawVMark(pcb,326, 674);
                            }
                        }else {
                            if(this.contract.getDiscountMonths() == 0)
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
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + changeMonths), 293, 622,6,PdfContentByte.ALIGN_RIGHT);
                // This total is the card discount plus the sum printed in the right-hand column
                // below. It must stay equal to those two cells added together.
                writeSimpleText(pcb, formatAmount(cardDiscountTotal + deviceFee +this.addAmount+baseFee +this.conversionSupport + conversionSupportExtra), 293, 604,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.contract.getDevicePrice()), 385, 644,6,PdfContentByte.ALIGN_RIGHT);
                // The second row of this column is always printed as zero.
                writeSimpleText(pcb, "0", 385, 635,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy), 385, 626,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(changeMonths), 385, 617,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal), 385, 608,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(deviceFee +this.addAmount+baseFee +this.conversionSupport + conversionSupportExtra), 385, 599,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + lineCount, 297, 587,6,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(additionalAmount), 385, 587,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyCharge), 534, 637,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(deviceDiscount), 534, 615,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyPayment), 534, 589,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + lineCount, 112, 575,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.fee), 267, 575,7,PdfContentByte.ALIGN_CENTER);
                // Repeats the combined change-plan subsidy and changeMonths shown higher up. Both
                // cells must use the same sum.
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + changeMonths), 218, 567,7,PdfContentByte.ALIGN_CENTER);

                writeSimpleText(pcb, customer.getName(),116, 354, 8, PdfContentByte.ALIGN_LEFT);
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
                if(customer.getInfo3().isPublicPlan() && customer.getOption() != null) {
                    sb3.append(customer.getOption().getOptionName());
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
                contract.getBenefitName().contains("플래티넘");
                for(int i = 0; i < contract.getSubscriptions().size(); i++){
                    String keyword = ((Subscription2) contract.getSubscriptions().get(i)).getKeyword();
                    if(keyword.contains("플래티넘")) {
                        keyword.contains("기기할인");
                    }
                }
                // The summary is appended last, after the option name and the contract option.
                writeTextAligned(pcb, sb3.append(sb4.toString()).toString(),150, 520, 311,291, 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                // The first matching welfare word wins and only one box is ticked. Checking order
                // matters for types whose text contains more than one keyword.
                if(contract.getWelfareType().contains("장애"))//장애
                    drawVMark(pcb,112, 284);
                else if(contract.getWelfareType().contains("생계") || contract.getWelfareType().contains("의료"))//생계
                    drawVMark(pcb,158, 284);
                else if(contract.getWelfareType().contains("주거") || contract.getWelfareType().contains("교육"))//주거
                    drawVMark(pcb,222, 284);
                else if(contract.getWelfareType().contains("차상위"))//차상위
                    drawVMark(pcb,275, 284);
                else if(contract.getWelfareType().contains("유공자"))//유공자
                    drawVMark(pcb,345, 284);
                else if(contract.getWelfareType().contains("연금"))//연금
                    drawVMark(pcb,425, 284);

                // Nothing is marked when the carrier code is empty. Codes other than the two known
                // carriers tick the "other" box and are also written out beside it.
                if(!TextUtil.isEmpty(customer.getCarrierCode())){
                    if(customer.getCarrierCode().equals(Carrier.KT.getCode()))
                        drawVMark(pcb,375, 234);
                    else if(customer.getCarrierCode().equals(Carrier.LG.getCode()))
                        drawVMark(pcb,402, 234);
                    else {
                        drawVMark(pcb,439, 234);
                        writeSimpleText(pcb, customer.getCarrierCode(),478, 233, 7, PdfContentByte.ALIGN_LEFT);
                    }
                }

                writeSimpleText(pcb, customer.getFirstPart(),130, 98,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getSecondPart(),231, 98,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getThirdPart(),130, 81,7, PdfContentByte.ALIGN_LEFT);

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
                if(contract.getPurchaseType().contains("미구매")){
                    sb.append("※ ");
                    sb.append(contract.getPurchaseLabel());
                    if(!contract.getDeviceName().contains("개통")){
                        sb.append(" 개통");
                    }
                }else  if(contract.hasRental() && contract.getRental() != null){
                    sb.append("※ ");
                    sb.append(contract.getRentalName());
                    sb.append(" 적용");
                }
                if(contract.getMembershipFee() > 0) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append(MembershipInfo.Companion.getContent(customer.getCarrier()));
                    sb.append(" 가입");
                }
                int size = 10;
                // The promotion line forces the notice down to 8 points. The gothic big-size step
                // then subtracts 2 from whatever size is current, giving 6 with the promotion or 8
                // without it.
                if (this.contract.hasPlan("ZEM 플랜")){
                    if(sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append("ZEM 플랜 새학기 프로모션");
                    size = 8;
                }
                if(style.getFont() == PrintLayout.FontType.GOTHIC && style.getSize() == PrintLayout.SizeType.BIG) size -= 2;
                if(sb.length() > 0)
                    writeTextAligned(pcb, sb.toString(), 310, 775,790,740, size, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP);

                // 신규가입 MNP 가입
                if(customer.getSubscriptionKind() == SubscriptionKind.NEW)
                    drawVMark(pcb,74, 746);
                else if(customer.getSubscriptionKind() == SubscriptionKind.MNP)
                    drawVMark(pcb,118, 746);

                writeSimpleText(pcb, addressPart1, 144, 715,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, addressPart2, 218, 715,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, addressPart3, 290, 715,6,PdfContentByte.ALIGN_RIGHT);

                int titleSize = 6;
                if(style.getSize() == PrintLayout.SizeType.BIG) titleSize = 5;

                StringBuilder sb2 = new StringBuilder(productName);
                if(!TextUtil.isEmpty(customer.getLabel())){
                    sb2.append("(");
                    sb2.append(customer.getLabel());
                    sb2.append(")");
                }
                String prod = sb2.toString();
                writeTextAligned(pcb, prod,110, 220,714,696, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeTextAligned(pcb, "일련번호 : " + customer.getSerialNumber(),220,300,714,696, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                writeSimpleText(pcb, formatAmount(deposit), 162, 688,6,PdfContentByte.ALIGN_RIGHT);

                writeTextAligned(pcb, planName.replace("(","\n("), 200, 300,696,664, planName.length() > 8 ? 5 : 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);

                writeSimpleText(pcb, formatAmount(dueMonths * 24), 424, 697,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyFee + extraFee), 539, 697,7,PdfContentByte.ALIGN_RIGHT);

                // 단말분선납금선택
                if(contract.getSubsidyType() != SubsidyType.NONE) {
                    if(contract.isPublicPlan()) {
                        if(!this.tradeInSale){
                            drawVMark(pcb,459, 715);
                            drawVMark(pcb,336, 675);
                        }
                    }else {
                        if(this.contract.getDiscountMonths() == 0)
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
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + changeMonths), 294, 624,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal + deviceFee + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 294, 606,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(this.contract.getDevicePrice()), 386, 647,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "0", 386, 638,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy), 386, 629,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(changeMonths), 386, 620,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal), 386, 611,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(deviceFee + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 386, 602,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + lineCount, 303, 590,6,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.additionalAmount), 386, 589,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.monthlyCharge), 538, 640,8,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.deviceDiscount), 538, 617,8,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.monthlyPayment), 538, 592,8,PdfContentByte.ALIGN_RIGHT);


                writeSimpleText(pcb, "" + lineCount, 113, 577,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.fee), 263, 577,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + changeMonths), 218, 569,7,PdfContentByte.ALIGN_CENTER);

                // The welfare box is driven by the discount amount, not by the welfare type text.
                if(contract.getWelfareDiscount(false) > 0){
                    drawVMark(pcb,458, 536);
                }
                writeSimpleText(pcb, customer.getName(),115, 305, 8, PdfContentByte.ALIGN_LEFT);
               if(this.dateText.toUpperCase().contains("ESIM")){//ESIM
                    drawVMark(pcb,399, 306);
                }
                if(dateText.contains("선납") &&dateText.toUpperCase().contains("NANO")){// 나노 유심
                    drawVMark(pcb,275, 306);
                }else if(dateText.contains("후납") &&dateText.toUpperCase().contains("NANO")){
                    drawVMark(pcb,303, 306);
                }

                StringBuilder sb3 = new StringBuilder();
                if(customer.getInfo3().isPublicPlan() && customer.getOption() != null) {
                    sb3.append(customer.getOption().getOptionName());
                }
                if(sb3.length() > 0 && !TextUtil.isEmpty(contractOption))
                    sb3.append(", ");
                String summary = customer.getSummary();
                sb3.append(contractOption);
                if(sb3.length() > 0 && !TextUtil.isEmpty(summary))
                    sb3.append(", ");
                style.getSize();

                contract.getBenefitName().contains("플래티넘");
                for(int i = 0; i < contract.getSubscriptions().size(); i++){
                    String keyword = ((Subscription2) contract.getSubscriptions().get(i)).getKeyword();
                    if(keyword.contains("플래티넘")) {
                        keyword.contains("기기할인");
                    }
                }
                // As in the adult form, the summary goes last after the option and contract
                // option.
                sb3.append(customer.getSummary());
                writeTextAligned(pcb, sb3.toString(),145, 480,269,246, 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                if(!TextUtil.isEmpty(customer.getCarrierCode())){
                    if(customer.getCarrierCode().equals(Carrier.KT.getCode()))
                        drawVMark(pcb,377, 217);
                    else if(customer.getCarrierCode().equals(Carrier.LG.getCode()))
                        drawVMark(pcb,404, 217);
                    else {
                        drawVMark(pcb,440, 217);
                        writeSimpleText(pcb, customer.getCarrierCode(),478, 216, 7, PdfContentByte.ALIGN_LEFT);
                    }
                }

                writeSimpleText(pcb, customer.getFirstPart(),128, 90,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getSecondPart(),232, 90,7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getThirdPart(),128, 73,7, PdfContentByte.ALIGN_LEFT);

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
                if(contract.getPurchaseType().contains("미구매")){
                    sb.append("※ ");
                    sb.append(contract.getPurchaseLabel());
                    if(!contract.getDeviceName().contains("개통")){
                        sb.append(" 개통");
                    }
                }else  if(contract.hasRental() && contract.getRental() != null){
                    sb.append("※ ");
                    sb.append(contract.getRentalName());
                    sb.append(" 적용");
                }

                if(contract.getMembershipFee() > 0) {
                    if (sb.length() > 0) sb.append("\n");
                    sb.append("※ ");
                    sb.append(MembershipInfo.Companion.getContent(customer.getCarrier()));
                    sb.append(" 가입");
                }
                int fs = 10;
                if(style.getFont() == PrintLayout.FontType.GOTHIC && style.getSize() == PrintLayout.SizeType.BIG) fs = 8;
                if(sb.length() > 0)
                    writeTextAligned(pcb, sb.toString(), 310, 500,790,740, fs, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP);

                // This form has a single application-type box, ticked every time.
                drawVMark(pcb,79, 738);

                writeSimpleText(pcb, this.addressPart1, 149, 703,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.addressPart2, 222, 703,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, this.addressPart3, 290, 703,6,PdfContentByte.ALIGN_RIGHT);

                int titleSize = 6;
                if(style.getSize() == PrintLayout.SizeType.BIG) titleSize = 5;

                StringBuilder sb2 = new StringBuilder(productName);
                if(!TextUtil.isEmpty(customer.getLabel())){
                    sb2.append("(");
                    sb2.append(customer.getLabel());
                    sb2.append(")");
                }
                String prod = sb2.toString();
                writeTextAligned(pcb, prod,115, 220,702,685, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                writeTextAligned(pcb, "일련번호 : " + customer.getSerialNumber(),220,300,702,685, titleSize, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeSimpleText(pcb, formatAmount(deposit), 166, 676,6,PdfContentByte.ALIGN_RIGHT);
                writeTextAligned(pcb, planName.replace("(","\n("), 205, 305,683,652, 6, PdfContentByte.ALIGN_CENTER, Element.ALIGN_TOP);

                writeSimpleText(pcb, formatAmount(dueMonths * 24), 423, 685,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyFee + extraFee), 535, 685,7,PdfContentByte.ALIGN_RIGHT);

                if(contract.getSubsidyType() != SubsidyType.NONE) {

                    if(contract.isPublicPlan()) {
                        if(!this.tradeInSale){
                            drawVMark(pcb,455, 702);
                            drawVMark(pcb,326, 657);
                        }

                    }else {

                        if(this.contract.getDiscountMonths() == 0)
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
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + changeMonths), 294, 599,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy), 385, 605,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(changeMonths), 385, 595,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal + deviceFee + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 294, 580,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(cardDiscountTotal), 385, 585,6,PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(deviceFee + this.addAmount + this.baseFee + this.conversionSupport + conversionSupportExtra), 385, 576,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + lineCount, 295, 563,6,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.additionalAmount), 385, 562,6,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyCharge), 532, 616,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.deviceDiscount), 532, 591,7,PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(this.monthlyPayment), 532, 564,7,PdfContentByte.ALIGN_RIGHT);


                writeSimpleText(pcb, "" + lineCount, 116, 546,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.fee), 267, 545,7,PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(this.changePlanSubsidy + changeMonths), 220, 532,7,PdfContentByte.ALIGN_CENTER);

                // Used devices tick one box and everything else ticks the other, so exactly one is
                // always marked.
                if(contract.getDeviceName().contains("중고")){
                    drawVMark(pcb,217, 453);
                }else{
                    drawVMark(pcb,110, 453);
                }

                writeSimpleText(pcb, customer.getName(),120, 432, 8, PdfContentByte.ALIGN_LEFT);

                if(this.dateText.toUpperCase().contains("ESIM")){//ESIM
                    drawVMark(pcb,387, 434);
                }
                if(dateText.contains("선납") &&dateText.toUpperCase().contains("NANO")){// 나노 유심
                    drawVMark(pcb,266, 434);
                }else if(dateText.contains("후납") &&dateText.toUpperCase().contains("NANO")){
                    drawVMark(pcb,292, 434);
                }

                StringBuilder sb3 = new StringBuilder();

                if(customer.getInfo3().isPublicPlan() && customer.getOption() != null) {
                    sb3.append(customer.getOption().getOptionName());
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
                int textTop = style.getFont() == PrintLayout.FontType.FREE
                        ? (style.getSize() == PrintLayout.SizeType.BIG ? 402 : 405) : 407;

                writeTextAligned(pcb, sb3.toString(),155, 520,textTop,385, 7, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                writeSimpleText(pcb, customer.getFirstPart(),98, 104, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getSecondPart(),234, 104, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getThirdPart(),98, 88, 7, PdfContentByte.ALIGN_LEFT);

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
                writeSimpleText(pcb,customer.getFirstPart(),130, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb,customer.getSecondPart(),310, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb,customer.getThirdPart(),503, 757, 8, PdfContentByte.ALIGN_CENTER);

                StringBuilder sb = new StringBuilder(productName);
                if(!TextUtil.isEmpty(customer.getLabel())){
                    sb.append("(");
                    sb.append(customer.getLabel());
                    sb.append(")");
                }
                // Product name with optional label, followed by the serial-number caption on its
                // own line.
                writeTextAligned(pcb, sb.append("\n일련번호 : ").toString(),125, 290,408,360, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                writeLine(pcb, formatAmount(deposit), 125, 347);
                String value = formatAmount(changePlanSubsidy);
                // Only a positive subsidy gets a leading minus; zero prints unsigned.
                if(changePlanSubsidy != -1 && changePlanSubsidy > 0) value = "-" + value;
                writeLine(pcb, value, 145, 323);
                // Each discount below is written as negative only when positive, so zero shows as
                // a plain 0.
                writeLine(pcb, (contract.getSupportDiscount() > 0 ? "-": "") + formatAmount(contract.getSupportDiscount()), 246, 323);
                writeLine(pcb, (contract.getInstallmentDiscount() > 0 ? "-": "") + formatAmount(contract.getInstallmentDiscount()), 145, 302);
                writeLine(pcb, (contract.getExtraDiscount() > 0 ? "-": "") + formatAmount(contract.getExtraDiscount()), 246, 302);
                value = formatAmount(addAmount);
                if(addAmount > 0) value = "-" + value;
                writeLine(pcb, value, 125, 279);
                writeLine(pcb, (deviceFee > 0 ? "-": "") + formatAmount(deviceFee), 125, 257);

                // 카드할인액
                sb = new StringBuilder();

                // A zero card discount prints "0". Otherwise it prints the card name, then
                // "-amount / N개월" on the next line.
                if(cardDiscountTotal == 0)
                    sb.append("0");
                else{
                    sb.append(contract.getCardName());
                    sb.append("\n-");
                    sb.append(formatAmount(cardDiscountTotal));
                    sb.append(" / ");
                    sb.append(contract.getCardMonths());
                    sb.append("개월");
                }
                writeTextAligned(pcb, sb.toString(),125, 290,255,201, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                // 렌탈금액
                sb = new StringBuilder();

                // Both the rental flag and a non-null rental are required before reading its title
                // and fee.
                if(contract.hasRental() && contract.getRental() != null){
                    sb.append(contract.getRental().getTitle(false));
                    sb.append(" (이용료 : ");
                    sb.append(formatAmount(contract.getRental().getMonthlyFee()));
                    sb.append("원)");
                }else sb.append("0");

                writeTextAligned(pcb, sb.toString(),125, 290,210,179, 9, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                // The trade-in compensation is appended after a slash only when it is positive.
                writeLine(pcb, (baseFee > 0 ? "-": "") + formatAmount(baseFee) +(this.contract.getTradeInCompensation() > 0 ? " / -" + formatAmount(this.contract.getTradeInCompensation()) + " (민팅중고보상)" : ""), 125, 166);

                sb = new StringBuilder();
                // The trade-in compensation is subtracted from the additional amount, e.g. 200000
                // - 50000 prints 150000.
                sb.append(formatAmount(this.additionalAmount - this.contract.getTradeInCompensation()));
                // The month suffix is left off entirely when lineCount is zero.
                sb.append(lineCount == 0 ? "" : " / " + lineCount + "개월");
                writeLine(pcb, sb.toString(), 125, 144);

                // The membership name and fee are appended to the plan name and the data charge
                // only when a membership fee exists. Both lines then show the same extra item.
                String quotationText = this.contract.getMembershipFee() > 0 ? " + " + MembershipInfo.Companion.getContent(customer.getCarrier()) : "";
                String quotationAmountText = this.contract.getMembershipFee() > 0 ? " + " + TextUtil.toCommaString(this.contract.getMembershipFee()) : "";

                writeLine(pcb, planName + quotationText, 381, 391);
                writeLine(pcb, formatAmount(dataCharge) + quotationAmountText, 381, 368);

                writeLine(pcb, addonFee == 0 ? "0" : "-" + formatAmount(addonFee), 381, 347);

                String monthSuffix = "개월)";
                // When extra twelve months apply, the period reads like "12개월+12개월)".
                if(this.contract.hasExtraTwelveMonths()) monthSuffix = "개월+12개월)";
                writeLine(pcb, bonusAmount == 0 ? "0" : "-" + formatAmount(bonusAmount) + "(" + this.contract.getDiscountMonths() + monthSuffix, 381, 323);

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
                    for(int k = 0; k < contract.getOptions().size(); k++){
                        if(((OptionItem) contract.getOptions().get(k)).getQuantity() > 0){
                            if(mm > 0) sb.append(", ");
                            sb.append(contract.getOptionLabel(k));
                            mm++;
                        }
                    }
                    sb.append(")");
                }
                writeLine(pcb, sb.toString(), 381, 301);

                // The zero test uses the false variant of the welfare discount, while the printed
                // amount uses the true variant.
                writeLine(pcb, this.contract.getWelfareDiscount(false) == 0 ? "0" : "-" + formatAmount(this.contract.getWelfareDiscount(true)) + " (" + contract.getWelfareType() + ")", 381, 279);

                sb = new StringBuilder();
                // "0" is printed only when both the amount is zero and the name is empty. A name
                // with a zero amount prints without a minus sign.
                if(contract.getOtherDiscount(false) == 0 && TextUtil.isEmpty(contract.getOtherDiscountName()))
                    sb.append("0");
                else {
                    sb.append(contract.getOtherDiscountName());
                    sb.append("\n");

                    if(contract.getOtherDiscount(false) != 0)
                        sb.append("-");

                    sb.append(formatAmount(contract.getOtherDiscount(true)));
                }

                writeTextAligned(pcb, sb.toString(),381, 550,255,201, 10, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);

                sb = new StringBuilder();
                // A zero bundle discount prints "0" even if a bundle name exists.
                if(contract.getBundleDiscount() == 0)
                    sb.append("0");
                else {
                    sb.append(contract.getBundleName());
                    sb.append("\n");
                    sb.append("-");
                    sb.append(formatAmount(contract.getBundleDiscount()));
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
                if(sb.length() > 0 && !TextUtil.isEmpty(contract.getExtraServices())) {
                    sb.append(", ");
                    sb.append(contract.getExtraServices());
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
        writeSimpleText(pcb,formatAmount(deposit), 112, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(changePlanSubsidy + changeMonths), 187, 663, 10, PdfContentByte.ALIGN_RIGHT);
        // Base fee, add amount and both conversion-support amounts combined, e.g. 10000 + 20000 +
        // 300000 + 50000 gives 380000.
        writeSimpleText(pcb,formatAmount(baseFee + addAmount + (conversionSupport + conversionSupportExtra)), 264, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(additionalAmount), 339, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(fee), 416, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,formatAmount(deviceDiscount), 492, 663, 10, PdfContentByte.ALIGN_RIGHT);
        writeSimpleText(pcb,"" + lineCount, 523, 663, 10, PdfContentByte.ALIGN_RIGHT);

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
            if(contract.getSubsidyType() != SubsidyType.NONE) {
                if(contract.isPublicPlan()) {
                    if(!this.tradeInSale)
                    drawVMark(pcb,410, 508);
                }
                else {
                    if(this.contract.getDiscountMonths() > 0)
                    drawVMark(pcb,455, 508);
                }
            }
        // 단말대금
        writeSimpleText(pcb,formatAmount(baseCharge), 506, 470, 10, PdfContentByte.ALIGN_RIGHT);
        // The base discount prints as 0 when extra twelve months apply.
        writeSimpleText(pcb,formatAmount(contract.hasExtraTwelveMonths() ? 0 : baseDiscount), 506, 446, 10, PdfContentByte.ALIGN_RIGHT);

        String summary = customer.getSummary();
        // Summary and detail are joined with ", " only when both are non-empty. An empty summary
        // leaves just the detail.
        writeText(pcb, (summary.length() > 0 && !TextUtil.isEmpty(customer.getDetail()) ? summary + ", " : summary) + customer.getDetail() , 52, 545,188,155, 8, PdfContentByte.ALIGN_LEFT);

        writeSimpleText(pcb,customer.getSecondPart(), 175, 123, 8, PdfContentByte.ALIGN_CENTER);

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
                    if(this.contract.getCourseType() != CourseType.SK_PREMIUM_PASS) {
                        writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,10, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, customer.getYear(), 288, 534, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 323, 534, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 353, 534, 7, PdfContentByte.ALIGN_RIGHT);
                    // The contract length is shown only outside a trade-in sale with a subsidy;
                    // otherwise the cell reads 0.
                    if(!tradeInSale && contract.getSubsidyType() != SubsidyType.NONE) {
                        writeSimpleText(pcb, "" + contractMonths, 295, 482, 7, PdfContentByte.ALIGN_LEFT);
                    } else {
                        writeSimpleText(pcb, "0", 295, 482, 7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + changeMonths), 405, 482, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 245, 482, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 245, 470, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, "0", 245, 461, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + changeMonths), 245, 449, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy), 245, 437, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changeMonths), 245, 428, 7, PdfContentByte.ALIGN_RIGHT);
                    // This equals the card discount cell plus the cell two rows below, the same
                    // split as the application form.
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal + deviceFee + addAmount + baseFee + conversionSupport + conversionSupportExtra), 245, 415, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 245, 403, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(deviceFee + addAmount + baseFee + (conversionSupport + conversionSupportExtra)), 245, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(additionalAmount), 245, 380, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 286, 334, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 319, 334, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 352, 334, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getFirstPart(), 100, 321, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, customer.getSecondPart(), 266, 321, 7, PdfContentByte.ALIGN_LEFT);
                    String detailValue = customer.getDetailText();
                    // Short single-line details (30 characters or fewer, no newline) go on one
                    // line at 7 points. Longer text is wrapped in a box at 6 points, or 4 at the
                    // big size.
                    if(detailValue.length() <= 30 && !detailValue.contains("\n"))
                        writeSimpleText(pcb, detailValue, 92, 306, 7, PdfContentByte.ALIGN_LEFT);
                    else writeTextAligned(pcb, detailValue, 92, 360, 320, 298, style.getSize() == PrintLayout.SizeType.BIG ? 4 : 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                    writeSimpleText(pcb, "" + lineCount, 228, 282, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 117, 249, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 149, 249, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 183, 249, 7, PdfContentByte.ALIGN_RIGHT);
                }
            } else if (text.contains("청소년") && !text.contains("기변")) {
                if(pageIndex == 0) {
                    if(this.contract.getCourseType() != CourseType.SK_PREMIUM_PASS) {
                        writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, customer.getYear(), 289, 644, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 323, 644, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 355, 644, 7, PdfContentByte.ALIGN_RIGHT);
                    if(!tradeInSale && contract.getSubsidyType() != SubsidyType.NONE) {
                        writeSimpleText(pcb, "" + contractMonths, 295, 621, 7, PdfContentByte.ALIGN_LEFT);
                    } else {
                        writeSimpleText(pcb, "0", 295, 621, 7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + changeMonths), 408, 621, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 623, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 610, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, "0", 246, 601, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + changeMonths), 246, 588, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy), 246, 576, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changeMonths), 246, 566, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal + deviceFee + addAmount + baseFee + conversionSupport + conversionSupportExtra), 246, 554, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 246, 541, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(deviceFee + addAmount + baseFee + (conversionSupport + conversionSupportExtra)), 246, 532, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(additionalAmount), 246, 518, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 286, 474, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 319, 474, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 352, 474, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getFirstPart(), 98, 459, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, customer.getSecondPart(), 266, 459, 7, PdfContentByte.ALIGN_LEFT);
                    String detailValue = customer.getDetailText();
                    if(detailValue.length() <= 30 && !detailValue.contains("\n"))
                        writeSimpleText(pcb, detailValue, 87, 445, 7, PdfContentByte.ALIGN_LEFT);
                    else writeTextAligned(pcb, detailValue, 87, 350, (style.getFont() == PrintLayout.FontType.GOTHIC ? 2 : 0) + 462, 433, style.getSize() == PrintLayout.SizeType.BIG ? 4 : 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                    writeSimpleText(pcb, "" + lineCount, 230, 427, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 116, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 149, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 183, 394, 7, PdfContentByte.ALIGN_RIGHT);
                    // First matching welfare word wins, in the same order as the application form.
                    String welfareType = contract.getWelfareType();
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
                    if(this.contract.getCourseType() != CourseType.SK_PREMIUM_PASS) {
                        writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,7, PdfContentByte.ALIGN_LEFT);
                    }
                    if(!tradeInSale && contract.getSubsidyType() != SubsidyType.NONE) {
                        writeSimpleText(pcb, "" + contractMonths, 297, 757, 7, PdfContentByte.ALIGN_LEFT);
                    } else {
                        writeSimpleText(pcb, "0", 297, 757, 7, PdfContentByte.ALIGN_LEFT);
                    }
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + changeMonths), 410, 757, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 757, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(contract.getDevicePrice()), 246, 745, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, "0", 246, 736, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy + changeMonths), 246, 723, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changePlanSubsidy), 246, 709, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(changeMonths), 246, 699, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal + deviceFee + addAmount + baseFee + conversionSupport + conversionSupportExtra), 246, 686, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 246, 673, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(deviceFee + addAmount + baseFee + conversionSupport + conversionSupportExtra), 246, 663, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, formatAmount(additionalAmount), 246, 650, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getYear(), 288, 592, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getMonth(), 322, 592, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getDay(), 355, 592, 7, PdfContentByte.ALIGN_RIGHT);
                    writeSimpleText(pcb, customer.getFirstPart(), 100, 578, 7, PdfContentByte.ALIGN_LEFT);
                    writeSimpleText(pcb, customer.getSecondPart(), 270, 578, 7, PdfContentByte.ALIGN_LEFT);
                    String detailValue = customer.getDetailText();
                    if(detailValue.length() <= 30 && !detailValue.contains("\n"))
                        writeSimpleText(pcb, detailValue, 92, 564, 7, PdfContentByte.ALIGN_LEFT);
                    else writeTextAligned(pcb, detailValue, 92, 360, 577, 554, style.getSize() == PrintLayout.SizeType.BIG ? 4 : 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                    writeSimpleText(pcb, "" + lineCount, 230, 535, 7, PdfContentByte.ALIGN_RIGHT);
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
                writeSimpleText(pcb, customer.getFirstPart(), 125, 490, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getSecondPart(), 260, 490, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getDetailText(), 118, 476, 8, PdfContentByte.ALIGN_LEFT);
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
                if(this.contract.getCourseType() != CourseType.SK_PREMIUM_PASS) {
                    writeSimpleText(pcb, "※ 프리미엄패스 해지해주세요.", 260, 800,7, PdfContentByte.ALIGN_LEFT);
                }
                writeSimpleText(pcb,productName, 172, 628, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getSerialNumber(), 345, 628, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,formatAmount(baseFee + addAmount), 139, 607, 7, PdfContentByte.ALIGN_LEFT);

                // A trade-in sale always prints 0 months, whatever the contract length.
                int months = contractMonths;
                if(this.tradeInSale) months = 0;
                writeSimpleText(pcb,"" + months, 177, 588, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,formatAmount(this.changePlanSubsidy + changeMonths), 345, 588, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getYear(), 433, 111, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getMonth(), 483, 111, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getDay(), 526, 111, 7, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb,customer.getFirstPart(), 92, 93, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb,customer.getSecondPart(), 245, 93, 7, PdfContentByte.ALIGN_LEFT);

                String detailValue = customer.getDetailText();
                // Here the one-line limit is 50 characters. Longer or multi-line details wrap at 8
                // points, or 6 at the big size, and gothic shifts the top up 2 points.
                if(detailValue.length() > 50 || detailValue.contains("\n"))
                    writeTextAligned(pcb, detailValue, 90, 500, 89 + (style.getFont() == PrintLayout.FontType.GOTHIC ? 2 : 0), 65 , style.getSize() == PrintLayout.SizeType.BIG ? 6 : 8, PdfContentByte.ALIGN_LEFT, Element.ALIGN_MIDDLE);
                else writeSimpleText(pcb,detailValue, 90, 73, 9, PdfContentByte.ALIGN_LEFT);
            }
        } else if ((text.contains("선택") && text.contains("약정") && text.contains("신청"))) {
            if(pageIndex == 0)
            {
                // 선택약정 12/24 V체크
                if(contract.getDiscountMonths() == 12) {
                    drawVMark(pcb,262, 640);
                    if(contract.hasExtraTwelveMonths())
                        drawVMark(pcb,336, 640);
                }else if(contract.getDiscountMonths() == 24) {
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


                writeLine(pcb, customer.getSerialNumber(), 385, 653);

                drawVMark(pcb,143, 610);
                writeLine(pcb, contractOption, 227, 608);
            }
        }  else if ((text.contains("분실") && text.contains("파손") && text.contains("보험") && !text.contains("동의"))) {
            if(pageIndex == 0){
                writeLine(pcb, productName, 137, 653);
                writeLine(pcb, customer.getSerialNumber(), 385, 653);

                drawVMark(pcb,143, 610);
                writeLine(pcb, contractOption, 227, 608);
            }
        } else if(text.contains("F4")){
            if(pageIndex == 0){
                if(text.contains("케어")){

                    writeLine(pcb, productName, 135, 667);
                    writeLine(pcb, customer.getSerialNumber(), 385, 667);

                    drawVMark(pcb,136, 622);
                    // Any platform other than iOS is labelled Android.
                    writeLine(pcb, (customer.getInfo3().getDevice().getPlatform() == Category.IOS ? "IOS" : "안드로이드") + " " + contractOption, 224, 622);
                }else{

                    writeLine(pcb, productName, 135, 654);
                    writeLine(pcb, customer.getSerialNumber(), 385, 654);

                    drawVMark(pcb,142, 611);
                    writeLine(pcb, (customer.getInfo3().getDevice().getPlatform() == Category.IOS ? "IOS" : "안드로이드") + " " + contractOption, 224, 609);
                }
            }
        } else if ((text.contains("케어") && !text.contains("S24") && !text.contains("F4") && !text.contains("동의")
            && !text.contains("5G") && !text.contains("VR") && !text.contains("아이폰") && !text.contains("가입안내 확인서") && !text.contains("가족그룹"))) {
            if(pageIndex == 0) {

                // Null check on the care plan comes before reading its name, so devices without
                // one skip the banner.
                if(contract.getDevice().getCarePlan() != null && contract.getDevice().getCarePlan().getName().contains("포인트")) {
                    writeSimpleText(pcb,"T ALL케어플러스 포인트 서비스 가입", 300, 792,20, PdfContentByte.ALIGN_CENTER);
                }
                writeLine(pcb, productName, 135, 671);
                writeLine(pcb, customer.getSerialNumber(), 385, 671);

                drawVMark(pcb,137, 628);
                writeLine(pcb, (customer.getInfo3().getDevice().getPlatform() == Category.IOS ? "IOS" : "안드로이드") + " " + contractOption, 224, 626);
            }
        } else if ((text.contains("케어") && text.contains("가족그룹"))) {
            //가입일
            writeSimpleText(pcb,customer.getYear(), 403, 133, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb,customer.getMonth(), 459, 133, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb,customer.getDay(), 514, 133, 8, PdfContentByte.ALIGN_RIGHT);

            writeSimpleText(pcb, customer.getFirstPart(), 105, 100, 7, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getSecondPart(), 202, 100, 7, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getThirdPart(), 105, 83, 7, PdfContentByte.ALIGN_LEFT);
        } else if ((text.contains("케어") && text.contains("S24"))) {
            if(pageIndex == 0){

                writeLine(pcb, productName, 139, 663);
                writeLine(pcb, customer.getSerialNumber(), 385, 663);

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

                writeSimpleText(pcb, customer.getSecondPart(), 263, 57, 10, PdfContentByte.ALIGN_LEFT);

            }
        } else if ((text.contains("보험") && text.contains("이용") && text.contains("안내"))) {
            if(pageIndex == 0){
                writeLine(pcb, contractOption, 41, 692);
                // The insurance info is wrapped before being placed in a top-aligned column.
                String imeiText = TextUtil.wrap(contract.getDevice().getInsuranceInfo()).toString();
                writeColumnText(pcb, imeiText, 40, 295, 663,580, 6, PdfContentByte.ALIGN_LEFT, Element.ALIGN_TOP, BaseColor.BLACK, 0.3f);
            }


        } else if ((text.contains("케어") && text.contains("아이폰") && !text.contains("동의") && !text.contains("5G") && !text.contains("VR"))) {
            if(pageIndex == 0){
                writeLine(pcb, productName, 135, 653);
                writeLine(pcb, customer.getSerialNumber(), 382, 653);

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

                            if (this.benefitInfo != null && this.benefitInfo instanceof BundleProduct) {
                                BundleProduct product = (BundleProduct) this.benefitInfo;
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
                            if(this.benefitInfo.getDiscountType() == DiscountKind.CHOICE && k == this.benefitInfo.getSelectedIndex() ) {// 선택약정 선택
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

                writeSimpleText(pcb, customer.getFirstPart(), 105, 90, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getSecondPart(), 202, 90, 7, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getThirdPart(), 105, 73, 7, PdfContentByte.ALIGN_LEFT);
            }
        } else if ((text.contains("게임패스") && text.contains("얼티밋") && text.contains("신청서"))) {
            if(pageIndex == 0){
                // Every matching subscription is checked, so the controller box and the plain box
                // can both be ticked.
                for(int k = 0; k < contract.getSubscriptions().size(); k++) {
                    Subscription2 item = (Subscription2) contract.getSubscriptions().get(k);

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
                    writeSimpleText(pcb, customer.getSerialNumber(), 334, 566, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, formatAmount(deposit), 502, 566, 8, PdfContentByte.ALIGN_CENTER);

                    InstallmentCalculator calculator = new InstallmentCalculator(contract.getInstallmentAmount() , contract.getSubsidyType(), contract);
                    // Base plus discount from the calculator, truncated to an int by the cast.
                    int baseMonthlyCostWithVat = (int) (calculator.getResult().getBase() + calculator.getResult().getDiscount()) ;
                    int discountMonthlyCostWithVat = baseMonthlyCostWithVat / lineCount;

                    writeSimpleText(pcb, formatAmount(baseMonthlyCostWithVat), 165, 553, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, formatAmount(discountMonthlyCostWithVat), 334, 553, 8, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, lineCount + "개월", 502, 553, 8, PdfContentByte.ALIGN_CENTER);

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
                    receptionDate.add(Calendar.MONTH, contract.getRental().getPeriodMonths());

                    endDate.set(Calendar.YEAR, Integer.parseInt(customer.getYear()));
                    endDate.set(Calendar.MONTH, Integer.parseInt(customer.getMonth()) - 1);
                    endDate.set(Calendar.DATE, Integer.parseInt(customer.getDay()));
                    endDate.add(Calendar.MONTH, lineCount);

                    DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    // The start date is the customer's strings joined as-is, not run through the
                    // formatter, so padding follows those strings.
                    writeSimpleText(pcb, customer.getYear() + "." + customer.getMonth() + "." + customer.getDay(), 165, 540, 8, PdfContentByte.ALIGN_CENTER);
                    // The middle column is start plus lineCount months; the right column is start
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

                writeSimpleText(pcb, customer.getFirstPart(), 133, 118,8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getSecondPart(), 233, 118,8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getThirdPart(), 133, 102,8, PdfContentByte.ALIGN_LEFT);
            }
        } else if ((text.contains("나는") && text.contains("폰교체"))) {
            if(pageIndex == 0){

                writeSimpleText(pcb, productName, 130, 676, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getSerialNumber(), 383, 676, 8, PdfContentByte.ALIGN_LEFT);
                drawVMark(pcb,307, 628);

                // Program name picks a column by "50", "30" or "10", checked in that order, and a
                // row by the plus variant. Regular-customer programs use lower rows and also tick
                // the extra box at 307, 507.
                String programName = this.contract.getRental().getProgramName();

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
                // d1 is the conversion support, d2 the change-plan subsidy with changeMonths, and
                // the last cell their sum. For example 350000 and 200000 give 550000.
                int d1 = conversionSupport + conversionSupportExtra;
                int d2 = this.changePlanSubsidy + changeMonths;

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
        if (formTitle.contains("수납 요청서") || formTitle.contains("민팅"))
            drawPageByTitle(formTitle, pcb, pageNumber);
        else if (customer.getCarrier() == Carrier.SKT) {
            writeSktForm(formTitle, pcb, pageNumber);
        } else if(customer.getCarrier() == Carrier.KT){
            renderPage(formTitle, pcb, pageNumber);
        } else if(customer.getCarrier() == Carrier.LG){
            drawSheet(formTitle, pcb, pageNumber);
        } else {
            drawFormSection(formTitle, pcb, pageNumber);
        }
    }


    public void setHandler(Store handler) {
        this.handler = handler;
    }

}
