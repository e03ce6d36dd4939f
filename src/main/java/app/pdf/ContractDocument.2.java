package app.pdf;

import app.benefit.MobileCarrier;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import item.PromotionItem;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import model.CableDevice;
import model.CustomerInfo;
import model.DeviceType;
import app.plan2.DualNumberData;
import app.plan2.Enrollment;
import app.plan2.PhonePlan;
import app.plan2.PremiumPlan;
import app.plan2.RentalPlan;
import app.plan2.SubscribeType;
import app.plan2.SubsidyType;
import app.plan2.ThemeSettings;
import payment.ContractType;
import plan.CablePlan;
import app.plan.PlanBase;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.util.PriceCalculator;
import app.util.StringUtils;

/**
 * Fills the fixed coordinates of pre-printed contract form pages. The fields hold amounts, names
 * and flags for one contract. In the code shown, renderPage only reads them and never assigns
 * them, so every form branch sees the same values.
 */
public class ContractDocument extends PageEditor {

    /**
     * The contract and its subscriptions, promotions, subsidy and payment details. Most form
     * branches dereference it without a null check, so it must be set before any page is rendered.
     */
    private PhonePlan contract;
    /**
     * The customer whose name, phone parts, date parts and address are written on almost every
     * form. Several branches call methods on the returned strings, so those getters must not
     * return null where they are used.
     */
    private CustomerInfo customer;
    private String productName, planName, contractOption, carrierNotice;
    private int displayAmountA;
    private int lineCount, baseCharge, baseFee2, baseFee, baseDiscount, installmentCount;
    private int addonFee, addAmount, addonAmount, deviceFee, cardDiscountTotal, dataCharge, bonusAmount;
    private int priceWithOption, deposit, changePlanSubsidy, changeMonths, cashbackAmount, cardDiscount;
    private int extraDiscountA, deviceDiscount, contractMonths, fee, dueMonths, extraFee;
    private boolean hasDepositWaiver, hasExtraBenefit;
    private String addressPart1, addressPart2, addressPart3, dateText;
    private DeviceType deviceType;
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
                writeSimpleText(canvas, customer.getName(), 395, 791, 7, 0);
                if (discountHtml.contains("성인")) {
                    drawVMark(canvas, 504, 772);
                } else if (discountHtml.contains("청소년")) {
                    drawVMark(canvas, 504, 764);
                }
                // NEW and MNP share one checkbox on this form and CHANGE has its own. Any other
                // subscribe type leaves both boxes empty.
                if (customer.getSubscribeType() == SubscribeType.NEW || customer.getSubscribeType() == SubscribeType.MNP) {
                    drawVMark(canvas, 363, 772);
                } else if (customer.getSubscribeType() == SubscribeType.CHANGE) {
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
                            if (plan instanceof CablePlan) {
                                // Only the first device of a cable plan is printed. A null first
                                // entry leaves the device name blank, but the category text is
                                // still written.
                                CableDevice device = ((CablePlan) plan).getDevices()[0];
                                if (device != null) {
                                    writeSimpleText(canvas, device.getName(), 481, 716, 8, 0);
                                }
                            }
                        } else {
                            drawVMark(canvas, 187, 729);
                            // This cast assumes that a "총액" category without "케이블" always comes
                            // with a ServicePlan. Any other plan type throws ClassCastException
                            // here.
                            SelectionMode mode = ((ServicePlan) plan).resolveSelectionMode(true);
                            if (mode == SelectionMode.ALL) {
                                drawVMark(canvas, 219, 729);
                            } else if (mode == SelectionMode.CHOICE) {
                                drawVMark(canvas, 240, 729);
                            } else if (mode == SelectionMode.PREMIUM) {
                                drawVMark(canvas, 266, 729);
                                drawVMark(canvas, 304, 718);
                                // Only the PREMIUM mode writes this text into the free-text slot
                                // that the cable branch above also uses.
                                writeSimpleText(canvas, ((ServicePlan) plan).isMobile() ? "모바일" : "인터넷", 328, 716, 7, 0);
                                // The extra addon box is checked only when the plan has at least
                                // one addon.
                                if (((ServicePlan) plan).getAddons().size() > 0) {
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
                            if (PlanType.of(planCategory) == PlanType.TYPE_NORMAL) {
                                if (!planCategory.contains("프리미엄") || !planCategory.contains("싱글결합") || i != 0) {
                                    continue;
                                }
                            } else {
                                // Options with a null object or an empty name are skipped before
                                // the mode test. So a selected index whose option has no name gets
                                // no mark.
                                if (plan == null || plan.getOption(i) == null || StringUtils.isEmpty(plan.getOption(i).getName())) {
                                    continue;
                                }
                                SelectionMode mode;
                                // A ServicePlan's mode is resolved, while any other plan uses its
                                // stored mode. Both feed the same test below.
                                if (plan instanceof ServicePlan) {
                                    mode = ((ServicePlan) plan).resolveSelectionMode(true);
                                } else {
                                    mode = plan.getSelectionMode();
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
                    String welfare = contract.getWelfareType();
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
                writeSimpleText(canvas, customer.getPhonePrefix(), 67, 62, 7, 0);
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
                    if(contract.getPurchaseStatus().contains("미구매")) {
                        nameBuilder.append(contract.getPurchaseNote());
                        if(!contract.getActivationNote().contains("개통"))
                            nameBuilder.append(" 개통");
                    }
                    else if(contract.hasSubscription() && contract.getSubscription()!=null){
                        nameBuilder.append(contract.getSubscriptionName());
                        nameBuilder.append(" 적용");
                    }
                    // The membership label is added only when a membership fee is charged. The ",
                    // " separator goes in only when earlier text exists.
                    if(contract.getMembershipFee()>0){
                        if(nameBuilder.length()>0){
                            nameBuilder.append(", ");
                        }
                        nameBuilder.append(DualNumberData.Companion.labelOf(customer.getMembershipLevel()));
                        nameBuilder.append("(멤버십) 가입");
                    }
                    // The "※" line is written only when at least one part was collected, so no
                    // lone marker is printed.
                    if(nameBuilder.length()>0){
                        String str="※ "+nameBuilder.toString();
                        writeSimpleText(canvas,str,235,792,10,0);
                    }

                    int endx;
                    writeSimpleText(canvas, customer.getName(), 273, 757, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 347, 757, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 405, 757, 8, 1);
                    // Unlike the service-application form, NEW and MNP have separate boxes here,
                    // and CHANGE gets no box.
                    if (SubscribeType.NEW == customer.getSubscribeType()) {
                        drawVMark(canvas, 436, 762);
                    } else if (SubscribeType.MNP == customer.getSubscribeType()) {
                        drawVMark(canvas, 461, 762);
                    }
                    // The same postpone-subscription test decides whether a subscription discount
                    // total is printed further down.
                    if(contract.hasSubscription() && contract.getSubscriptionType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        drawVMark(canvas, 514, 756);
                    }
                    theme.getSize();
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

                    writeSimpleText(canvas, customer.getProductName(), 270, 734, 8, 0);
                    writeSimpleText(canvas, addressPart1, 227, 718, 6, 2);
                    writeSimpleText(canvas, addressPart2, 278, 718, 6, 2);
                    writeSimpleText(canvas, addressPart3, 329, 718, 6, 2);
                    writeSimpleText(canvas, planName, 180, 706, 6, 0);
                    // This cell shows dueMonths times 24. Example: 3000 prints 72000.
                    writeSimpleText(canvas, formatAmount(dueMonths * 24), 436, 712, 8, 2);
                    writeSimpleText(canvas, formatAmount(baseFee2 + extraFee), 533, 712, 8, 2);
                    // Subsidy boxes: none when the subsidy type is NONE. A public subsidy gets its
                    // pair of marks only without a deposit waiver. Otherwise the selective pair is
                    // marked only when selective months are above zero.
                    if (this.contract.getSubsidyType() != SubsidyType.NONE) {
                        if (this.contract.isPublicSubsidy()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 455, 736);
                                drawVMark(canvas, 400, 690);
                            }
                        } else {
                            if (this.contract.getSelectiveMonths() > 0) {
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
                    writeSimpleText(canvas, formatAmount(deposit), 143, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy), 208, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(changeMonths), 270, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(priceWithOption), 335, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(cashbackAmount), 425, 642, 8, 2);
                    // The total stays zero unless the contract has a postpone-type subscription,
                    // and in that case it is the subscription discount.
                    int total=0;
                    if(this.contract.hasSubscription() && this.contract.getSubscriptionType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        total=contract.getSubscriptionDiscount();
                    }
                    writeSimpleText(canvas, formatAmount(total), 532, 642, 8, 2);
                    writeSimpleText(canvas, formatAmount(deviceFee), 162, 618, 8, 2);
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount) + " / " + formatAmount(cardDiscountTotal), 248, 618, 8, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 332, 618, 8, 2);
                    writeSimpleText(canvas, lineCount + "", 388, 630, 7, 1);
                    // With an extra benefit or no installments, both discount cells show "0"
                    // instead of extraDiscountA and deviceDiscount.
                    if (hasExtraBenefit || installmentCount == 0) {
                        writeSimpleText(canvas, "0", 418, 595, 9, 1);
                        writeSimpleText(canvas, "0", 532, 595, 9, 2);
                    } else {
                        writeSimpleText(canvas, formatAmount(extraDiscountA), 418, 595, 9, 1);
                        writeSimpleText(canvas, formatAmount(deviceDiscount), 532, 595, 9, 2);
                    }
                    // Only a public subsidy prints the sum of changePlanSubsidy and changeMonths
                    // here. Example: 100000 and 20000 print 120000. Every other case prints "0".
                    if (this.contract.isPublicSubsidy()) {
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy + changeMonths), 181, 607, 6, 1);
                    } else {
                        writeSimpleText(canvas, "0", 181, 607, 6, 1);
                    }
                    writeSimpleText(canvas, lineCount + "", 134, 594, 6, 1);
                    writeSimpleText(canvas, formatAmount(fee), 225, 594, 6, 1);
                    // A selective discount with zero months marks the plan name as having no
                    // commitment period.
                    boolean noContract = contract.isSelectiveDiscount() && contract.getSelectiveMonths() == 0;
                    writeSimpleText(canvas, planName + (noContract ? "(무약정)" : ""), 162, 484, 7, 0);
                    writeSimpleText(canvas, contractOption, 162, 465, 7, 0);

                    String addrStr = "";
                    String extend = customer.getSummary();
                    // getSummary() must not be null here, because its length is read. The "Y군인"
                    // prefix is joined to the summary with ", " only when the summary is
                    // non-empty.
                    if (contract.hasDiscount("Y군인"))
                        addrStr = "Y군인 요금할인" + (extend.length() > 0 ? ", " + extend : "");
                    else
                        addrStr = extend;
                    // Text longer than 20 characters drops from font 7 to 6 so that it fits the
                    // box.
                    writeText(canvas, addrStr, 408, 545, 512, 463, addrStr.length() > 20 ? 6 : 7, 0);
                    // The discount amount depends on the raw summary, not on addrStr. A contract
                    // with only the "Y군인" prefix prints the text but no amount.
                    if (!StringUtils.isEmpty(customer.getSummary())) {
                        writeSimpleText(canvas, formatAmount(contract.getDiscountAmount()), 468, 467, 7, 2);
                    }
                    // The end x of the address box depends on the theme. For SMALL it is 439, or
                    // 437 with the FREE font. For other sizes it is 437 only for FREE with BIG,
                    // and 440 otherwise.
                    if (theme.getSize() == ThemeSettings.SizeType.SMALL) {
                        if (theme.getFont() != ThemeSettings.FontType.FREE)
                            endx = 439;
                        else
                            endx = 437;
                    } else {
                        if (theme.getFont() == ThemeSettings.FontType.FREE && theme.getSize() == size)
                            endx = 437;
                        else
                            endx = 440;
                    }
                    writeTextAligned(canvas, customer.getAddress(), 227, 305, endx, 413, 7, 0, 4);
                    // The default price is the one printed in the eSIM branch unless a NANO
                    // post-paid case changes it.
                    int catenaPrice = 2750;
                    // ESIM and NANO are matched on the upper-cased text, so their case does not
                    // matter. The Korean keywords are matched as written.
                    if(dateText.toUpperCase().contains("ESIM")){
                        drawVMark(canvas, 307, 432);
                        if(dateText.toUpperCase().contains("NANO") || dateText.contains("기존")){
                            drawVMark(canvas, 162, 432);
                            if (dateText.toUpperCase().contains("NANO") && dateText.contains("선납")) {
                                drawVMark(canvas, 406, 432);
                                catenaPrice = 2750;
                            } else if(dateText.toUpperCase().contains("NANO") && dateText.contains("후납")) {
                                drawVMark(canvas, 436, 432);
                                catenaPrice = 10450;
                            }
                        }
                        // In the eSIM branch this box and the price are written whatever the inner
                        // tests decided.
                        drawVMark(canvas, 436, 432);
                        writeSimpleText(canvas,formatAmount(catenaPrice),530,431,7,2);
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
                    String carCode = customer.getCarrierCode();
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
                    if(contract.getPurchaseStatus().contains("미구매")) {
                        nameBuilder.append(contract.getPurchaseNote());
                    }
                    else if(contract.hasSubscription() && contract.getSubscription()!=null){
                        nameBuilder.append(contract.getSubscriptionName());
                        nameBuilder.append(" 적용");
                    }
                    if(contract.getMembershipFee()>0){
                        if(nameBuilder.length()>0){
                            nameBuilder.append(", ");
                        }
                        nameBuilder.append(DualNumberData.Companion.labelOf(customer.getMembershipLevel()));
                        nameBuilder.append("(멤버십) 가입");
                    }
                    // The notice starts at font 10 and drops to 7 once the long promotion text
                    // below has been added.
                    int fsize=10;
                    // Only the first promotion that passes all three tests is added, because the
                    // loop breaks after it. A null promotion list skips the search.
                    if(contract.getPromotions()!=null){
                        for (int i = 0; i < contract.getPromotions().size(); i++) {
                            PromotionItem promo= (PromotionItem) contract.getPromotions().get(i);
                            if(promo.getTitle().contains("우리아이") && promo.getCount()>0 && promo.matchesType(contract.getSubsidyType().toString()) ) {
                                if(nameBuilder.length()>0){
                                    nameBuilder.append(", ");
                                }
                                nameBuilder.append("우리아이 할인혜택 ");
                                nameBuilder.append(StringUtils.formatMoney(contract.getPromotionAmount(i,true),false));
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

                    writeSimpleText(canvas, customer.getName(), 283, 749, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 353, 749, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 410, 749, 8, 1);

                    if (SubscribeType.NEW == customer.getSubscribeType()) {
                        drawVMark(canvas, 439, 753);
                    } else if (SubscribeType.MNP == customer.getSubscribeType()) {
                        drawVMark(canvas, 463, 753);
                    }
                    if(contract.hasSubscription() && contract.getSubscriptionType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        drawVMark(canvas, 515, 747);
                    }
                    theme.getSize();
                    StringBuilder modelNo=new StringBuilder(productName);
                    String label = customer.getLabel();
                    if (!StringUtils.isEmpty(label)) {
                        modelNo.append("(");
                        modelNo.append(label);
                        modelNo.append(")");
                    }
                    String pname = modelNo.toString();
                    writeTextAligned(canvas, pname, 148, 240, 737, 704, 8, 0, 4);

                    writeSimpleText(canvas, customer.getProductName(), 279, 726, 8, 0);
                    writeSimpleText(canvas, addressPart1, 233, 710, 6, 2);
                    writeSimpleText(canvas, addressPart2, 284, 710, 6, 2);
                    writeSimpleText(canvas, addressPart3, 334, 710, 6, 2);
                    writeSimpleText(canvas, planName, 187, 697, 7, 0);
                    writeSimpleText(canvas, formatAmount(dueMonths * 24), 438, 704, 9, 2);
                    writeSimpleText(canvas, formatAmount(baseFee2 + extraFee), 533, 704, 9, 2);
                    if (contract.getSubsidyType() != SubsidyType.NONE) {
                        if (contract.isPublicSubsidy()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 458, 727);
                                drawVMark(canvas, 404, 681);
                            }
                        } else {
                            if (contract.getSelectiveMonths() > 0) {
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
                    writeSimpleText(canvas, formatAmount(deposit), 152, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy), 215, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(changeMonths), 277, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(priceWithOption), 340, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(cashbackAmount), 440, 636, 8, 2);
                    int total=0;
                    if(contract.hasSubscription() && contract.getSubscriptionType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                        total=contract.getSubscriptionDiscount();
                    }
                    writeSimpleText(canvas, formatAmount(total), 535, 636, 8, 2);
                    writeSimpleText(canvas, formatAmount(deviceFee), 171, 613, 8, 2);
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount) + " / " + formatAmount(cardDiscountTotal), 253, 613, 8, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 338, 613, 8, 2);
                    writeSimpleText(canvas, lineCount + "", 392, 624, 7, 1);
                    writeSimpleText(canvas, lineCount + "", 143, 589, 6, 1);
                    // On this form the fee cell is also zeroed in the no-benefit case, which the
                    // adult form does not do.
                    if (hasExtraBenefit || installmentCount == 0) {
                        writeSimpleText(canvas, "0", 438, 590, 9, 2);
                        writeSimpleText(canvas, "0", 531, 590, 9, 2);
                        writeSimpleText(canvas, "0", 230, 589, 6, 1);
                    } else {
                        writeSimpleText(canvas, formatAmount(extraDiscountA), 438, 590, 9, 2);
                        writeSimpleText(canvas, formatAmount(deviceDiscount), 531, 590, 9, 2);
                        writeSimpleText(canvas, formatAmount(fee), 230, 589, 6, 1);
                    }
                    // A public subsidy prints its sum in two cells and "0" in the third. Otherwise
                    // the third cell shows bonusAmount times 24. Example: 5000 prints 120000.
                    if (contract.isPublicSubsidy()) {
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy+changeMonths), 189, 600, 6, 1);
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy+changeMonths), 134, 576, 6, 1);
                        writeSimpleText(canvas, "0", 246, 576, 6, 1);
                    } else {
                        writeSimpleText(canvas, "0", 193, 592, 6, 1);
                        writeSimpleText(canvas, "0", 134, 576, 6, 1);
                        writeSimpleText(canvas, formatAmount(bonusAmount*24), 246, 576, 6, 1);
                    }
                    writeSimpleText(canvas, "0", 338, 576, 6, 1);
                    writeSimpleText(canvas, "0", 418, 576, 6, 1);
                    writeSimpleText(canvas, "0", 499, 576, 6, 1);
                    boolean noContract = contract.isSelectiveDiscount() && contract.getSelectiveMonths() == 0;
                    writeSimpleText(canvas, planName + (noContract ? "(무약정)" : ""), 245, 505, 9, 1);
                    customer.getSummary().length();
                    String addrStr = customer.getSummary();
                    // The "우리아이" prefix is joined with ", " only when a summary exists. The amount
                    // check below uses the combined text, so the prefix alone is enough to print
                    // the discount amount.
                    if (contract.hasDiscount("우리아이")) {
                        addrStr = "우리아이 할인혜택" + (!addrStr.isEmpty() ? ", " + addrStr : "");
                    }
                    writeTextAligned(canvas, addrStr, 409, 545, 539, 475, 7, 0, 4);
                    if (!StringUtils.isEmpty(addrStr)) {
                        writeSimpleText(canvas, formatAmount(contract.getDiscountAmount()), 461, 482, 6, 2);
                    }
                    writeLine(canvas, contractOption, 170, 413);

                    // The FREE font ends the address box two points to the left of other fonts.
                    if (theme.getFont() == ThemeSettings.FontType.FREE) {
                        pos = 412;
                    } else {
                        pos = 414;
                    }
                    writeTextAligned(canvas, customer.getAddress(), 233, 308, pos, 384, 7, 0, 5);

                    // Same SIM and price logic as the adult form, moved to this form's
                    // coordinates.
                    int catenaPrice = 2750;
                    if(dateText.toUpperCase().contains("ESIM")){
                        drawVMark(canvas, 313, 394);
                        if(dateText.toUpperCase().contains("NANO") || dateText.contains("기존")){
                            drawVMark(canvas, 170, 394);
                            if (dateText.toUpperCase().contains("NANO") && dateText.contains("선납")) {
                                drawVMark(canvas, 410, 394);
                                catenaPrice = 2750;
                            } else if(dateText.toUpperCase().contains("NANO") && dateText.contains("후납")) {
                                catenaPrice = 10450;
                            }
                        }
                        drawVMark(canvas, 439, 395);
                        writeSimpleText(canvas,formatAmount(catenaPrice),535,393,7,2);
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
                    StringBuilder carCode=new StringBuilder(customer.getCarrierCode());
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
                    writeSimpleText(canvas, customer.getName(), 130, 757, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 310, 757, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 503, 757, 8, 1);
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

                    writeLine(canvas,formatAmount(deposit),125,347);
                    writeLine(canvas,(changePlanSubsidy>0?"-":"")+formatAmount(changePlanSubsidy),145,323);
                    writeLine(canvas,(contract.getSubsidyBonus()>0?"-":"")+formatAmount(contract.getSubsidyBonus()),246,323);
                    writeLine(canvas,(contract.getStoreDiscount()>0?"-":"")+formatAmount(contract.getStoreDiscount()),145,302);
                    writeLine(canvas,(contract.getExtraDiscount()>0?"-":"")+formatAmount(contract.getExtraDiscount()),246,302);

                    writeLine(canvas,(addAmount>0?"-":"")+formatAmount(addAmount),125,279);
                    writeLine(canvas,(deviceFee>0?"-":"")+formatAmount(deviceFee),125,257);

                    StringBuilder sb=new StringBuilder();
                    // The card block shows "0" without a card discount. Otherwise it shows the
                    // card name, a new line, then "-amount / months개월".
                    if (cardDiscountTotal==0) {
                        sb.append("0");
                    } else {
                        sb.append(contract.getCardName());
                        sb.append("\n-");
                        sb.append(formatAmount(cardDiscountTotal));
                        sb.append(" / ");
                        sb.append(contract.getCardMonths());
                        sb.append("개월");
                    }
                    writeTextAligned(canvas, sb.toString(),125, 290, 255, 201, 10, 0, 5);
                    // One builder is reused for every block and cleared before each, so text from
                    // an earlier block never leaks into the next.
                    sb.replace(0,sb.length(),"");
                    if (contract.hasSubscription() && contract.getSubscription()!=null) {
                        sb.append(contract.getSubscription().getTitle(false));
                        sb.append(" (이용료 : ");
                        sb.append(formatAmount(contract.getSubscription().getMonthlyFee()));
                        sb.append("원)");
                    } else {
                        sb.append("0");
                    }
                    writeTextAligned(canvas, sb.toString(),125, 290, 210, 179, 9, 0, 5);

                    sb.replace(0,sb.length(),"");
                    sb.append(baseFee>0?"-":"");
                    sb.append(formatAmount(baseFee));
                    // The trade-in reward is appended to the same line only when it is positive.
                    if(contract.getTradeInReward()>0){
                        sb.append(" / -");
                        sb.append(formatAmount(contract.getTradeInReward()));
                        sb.append(" (민팃중고보상)");
                    }
                    writeLine(canvas,sb.toString(),125,166);
                    sb.replace(0,sb.length(),"");
                    // The trade-in reward is subtracted from installmentCount. Example: 500000
                    // minus 100000 prints 400000. The months suffix is added only when lineCount
                    // is non-zero.
                    sb.append(formatAmount(installmentCount-contract.getTradeInReward()));
                    if(lineCount != 0){
                        sb.append(" / ");
                        sb.append(lineCount);
                        sb.append("개월");
                    }
                    writeLine(canvas,sb.toString(),125,144);

                    // The membership label and fee are appended to the plan name and data-charge
                    // lines only when a membership fee exists.
                    String addon1 = contract.getMembershipFee()>0?" + "+DualNumberData.Companion.labelOf(customer.getMembershipLevel()):"";
                    String addon2 = contract.getMembershipFee()>0?" + " +StringUtils.formatNumber(contract.getMembershipFee()):"";
                    writeLine(canvas,planName+addon1,381,391);
                    writeLine(canvas,formatAmount(dataCharge)+addon2,381,368);
                    writeLine(canvas,""+(addonFee==0?"0":"-"+formatAmount(addonFee)),381,347);
                    // An extended contract closes the months text with "+12개월". Example: 12
                    // selective months print "(12개월+12개월)".
                    String str = contract.isExtendedContract()?"개월+12개월)":"개월)";
                    writeLine(canvas,(bonusAmount==0?"0":"-"+formatAmount(bonusAmount)+"("+contract.getSelectiveMonths()+str),381,323);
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
                        for (int i = 0; i < contract.getPromotions().size(); i++) {
                            if(((PromotionItem) contract.getPromotions().get(i)).getCount()>0){
                                if(cnt>0){
                                    sb.append(", ");
                                }
                                sb.append(contract.getPromotionLabel(i));
                                cnt++;
                            }
                        }
                        sb.append(")");
                    }
                    writeTextAligned(canvas, sb.toString(),381, 550, 313, 290, 10, 0, 4);

                    // The "0" test reads the amount with false, and the printed amount reads it
                    // with true.
                    int pac=contract.getWelfareDiscount(false);
                    writeLine(canvas,(pac==0?"0":"-"+formatAmount(contract.getWelfareDiscount(true))+" ("+contract.getWelfareType()+")"),381,279);
                    sb.replace(0,sb.length(),"");
                    // A null enrollment array prints "0". An empty array, or one whose counts are
                    // all zero, prints nothing. Each enrollment with a positive count must have a
                    // subscription.
                    if(contract.getEnrollments()==null){
                        sb.append("0");
                    }else{
                        for (int i = 0; i < contract.getEnrollments().length; i++) {
                            Enrollment enrollment = contract.getEnrollments()[i];
                            if(enrollment.getCount()>0){
                                RentalPlan msi=enrollment.getSubscription();
                                if(sb.length()>0)
                                    sb.append("\n");
                                sb.append(msi.getTitle());
                                sb.append(" ");
                                sb.append(" -");
                                // The amount is the monthly fee times the count. Example: 9900
                                // times 2 prints 19800, followed by "(2구좌)".
                                sb.append(formatAmount(msi.getMonthlyFee()*enrollment.getCount()));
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
                    if(contract.getExtraBenefitAmount(false)==0 && StringUtils.isEmpty(contract.getExtraBenefitName())){
                        sb.append("0");
                    }else{
                        sb.append(contract.getExtraBenefitName());
                        sb.append("\n");
                        if(contract.getExtraBenefitAmount(false)!=0)
                            sb.append("-");
                        sb.append(formatAmount(contract.getExtraBenefitAmount(true)));
                    }
                    writeTextAligned(canvas,sb.toString(),381, 550, 228, 181, 10, 0, 5);
                    sb.replace(0,sb.length(),"");
                    // The point block depends only on the point discount. The point name is
                    // ignored when that discount is zero.
                    if(contract.getPointDiscount()==0){
                        sb.append("0");
                    }else{
                        sb.append(contract.getPointName());
                        sb.append("\n");
                        sb.append("-");
                        sb.append(formatAmount(contract.getPointDiscount()));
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
                    if(sb.length()>0 && !StringUtils.isEmpty(contract.getBenefitNote())) {
                        sb.append(", ");
                        sb.append(contract.getBenefitNote());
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
                    int fee = contract.getAutoPayAmount();
                    writeSimpleText(canvas, formatAmount(fee)+"원", 295, 430, 12, 1);
                    drawVMark(canvas, 387, 353);
                    // A single payment gets its own box. Any other count gets the second box with
                    // the count written next to it.
                    if (contract.getPaymentCount() == 1) {
                        drawVMark(canvas, 172, 225);
                    } else {
                        drawVMark(canvas, 280, 225);
                        writeSimpleText(canvas, contract.getPaymentCount()+"", 331, 225, 12, 2);
                    }
                    writeSimpleText(canvas, customer.getName(), 82, 85, 9, 0);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 72, 61, 9, 0);
                }
            } else if (discountHtml.contains("표준") && discountHtml.contains("안내") && !discountHtml.contains("구독")) {
                if (index == 0) {
                    int fontWidth;
                    // A formatted deposit longer than seven characters drops from font 11 to 9 so
                    // that it fits the cell. The same rule applies to installmentCount.
                    writeSimpleText(canvas, formatAmount(deposit), 92, 646, (formatAmount(deposit).length()>7?9:11), 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy + changeMonths), 157, 646, 11, 2);
                    // This cell sums baseFee, addAmount, priceWithOption and cashbackAmount.
                    // Example: 100000, 20000, 300000 and 50000 print 470000.
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount + (priceWithOption + cashbackAmount)), 218, 646, 11, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 339, 646, (formatAmount(installmentCount).length()>7?9:11), 2);
                    writeSimpleText(canvas, lineCount + "", 371, 667, 7, 1);
                    writeSimpleText(canvas, formatAmount(fee), 432, 646, 11, 2);
                    writeSimpleText(canvas, formatAmount(deviceDiscount), 530, 646, 11, 2);
                    writeSimpleText(canvas, formatAmount(deviceFee), 279, 646, 11, 2);
                    fontWidth = 599;
                    writeText(canvas, planName, 50, 132, fontWidth, 560, 9, 1);
                    writeSimpleText(canvas, formatAmount(dataCharge), 198, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(addonFee), 303, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(bonusAmount), 410, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(addonAmount), 530, 587, 11, 2);
                    writeSimpleText(canvas, formatAmount(displayAmountA), 530, 552, 11, 2);

                    // Same subsidy rule as the application forms. Each case here has a single box.
                    if (contract.getSubsidyType() != SubsidyType.NONE) {
                        if (contract.isPublicSubsidy()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 401, 472);
                            }
                        } else {
                            if (contract.getSelectiveMonths() > 0) {
                                drawVMark(canvas, 470, 472);
                            }
                        }
                    }
                    writeSimpleText(canvas, formatAmount(baseCharge), 530, 442, 11, 2);
                    // An extended contract prints 0 here instead of baseDiscount.
                    writeSimpleText(canvas, formatAmount(contract.isExtendedContract()?0:baseDiscount), 530, 408, 11, 2);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 132, 122, 11, 1);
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
                    writeSimpleText(canvas, formatAmount(deposit), 99, 652, (formatAmount(deposit).length()>7?9:10), 2);
                    writeSimpleText(canvas, formatAmount(changePlanSubsidy + changeMonths), 160, 652, 10, 2);
                    writeSimpleText(canvas, formatAmount(baseFee + addAmount + (priceWithOption + cashbackAmount)), 224, 652, 10, 2);
                    writeSimpleText(canvas, formatAmount(contract.getSubscriptionDiscount()), 285, 652, 10, 2);
                    writeSimpleText(canvas, formatAmount(installmentCount), 351, 652, (formatAmount(installmentCount).length()>7?9:10), 2);
                    writeSimpleText(canvas, lineCount + "", 372, 679, 7, 1);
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

                    if (contract.getSubsidyType() != SubsidyType.NONE) {
                        if (contract.isPublicSubsidy()) {
                            if (!hasDepositWaiver) {
                                drawVMark(canvas, 409, 472);
                            }
                        } else {
                            if (contract.getSelectiveMonths() > 0) {
                                drawVMark(canvas, 474, 472);
                            }
                        }
                    }
                    writeSimpleText(canvas, formatAmount(baseCharge), 538, 445, 11, 2);
                    writeSimpleText(canvas, formatAmount(contract.isExtendedContract()?0:baseDiscount), 538, 412, 11, 2);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 157, 105, 10, 1);
                    // Year and month carry a trailing dot on this form, but the day does not.
                    writeSimpleText(canvas, customer.getYear()+".", 463, 110, 10, 2);
                    writeSimpleText(canvas, customer.getMonth()+".", 498, 110, 10, 2);
                    writeSimpleText(canvas, customer.getDay(), 537, 110, 10, 2);
                }
            } else if (discountHtml.contains("스폰서") && discountHtml.contains("약정")) {

                if (index == 0) {
                    writeSimpleText(canvas, customer.getName(), 403, 760, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 470, 760, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 522, 760, 8, 1);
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
                    writeSimpleText(canvas, customer.getName(), 399, 761, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 465, 761, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 517, 761, 8, 1);
                    // The page-1 public subsidy block is filled only without a deposit waiver. A
                    // course that is neither of the two PremiumPlan constants gets no course box
                    // or plan name, but the amount is still printed.
                    if (contract.isPublicSubsidy()) {
                        if (!hasDepositWaiver) {
                            drawVMark(canvas, 60, 657);
                            if (contract.getCourse() == PremiumPlan.KT_SIMPLE_COURSE) {
                                drawVMark(canvas, 247, 732);
                                writeTextAligned(canvas, planName, 195, 250, 700, 670, 6, 1, 4);
                                writeSimpleText(canvas, "183", 295, 693, 6, 1);
                            } else if (contract.getCourse() == PremiumPlan.KT_BASIC_COURSE) {
                                drawVMark(canvas, 454, 732);
                                writeTextAligned(canvas, planName, 404, 455, 700, 670, 6, 1, 4);
                            }
                            writeSimpleText(canvas, formatAmount(changePlanSubsidy + changeMonths), 383, 674, 8, 1);
                        }
                    }
                    // The selective block needs a selective discount with at least one month.
                    // Twelve months pick the extended or normal box by isExtendedContract, and any
                    // other month count uses the middle box.
                    if (contract.isSelectiveDiscount() && contract.getSelectiveMonths() > 0) {
                        drawVMark(canvas, 60, 422);
                        writeSimpleText(canvas, planName, 143, 467, 10, 0);
                        if (contract.getSelectiveMonths() == 12) {
                            if (contract.isExtendedContract()) {
                                drawVMark(canvas, 287, 450);
                            } else {
                                drawVMark(canvas, 141, 450);
                            }
                        } else {
                            drawVMark(canvas, 214, 450);
                        }
                        if (contract.getSelectiveMonths() != 0)
                            writeSimpleText(canvas, formatAmount(bonusAmount), 315, 428, 8, 2);
                    }
                    writeSimpleText(canvas, customer.getYear(), 78, 72, 8, 0);
                    writeSimpleText(canvas, customer.getMonth(), 115, 72, 8, 0);
                    writeSimpleText(canvas, customer.getDay(), 140, 72, 8, 0);

                }
            } else if (discountHtml.contains("개인") && discountHtml.contains("정보") && discountHtml.contains("동의") && !discountHtml.contains("활용")) {
                if (index == 0) {
                    writeSimpleText(canvas, customer.getName(), 351, 771, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 436, 771, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 510, 771, 8, 1);
                }
            } else if (discountHtml.contains("선택약정") && discountHtml.contains("재약정")) {
                if (index == 0) {
                    writeSimpleText(canvas, customer.getName(), 405, 759, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 463, 759, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 521, 759, 8, 1);
                    writeSimpleText(canvas, planName, 330, 670, 12, 1);
                    writeSimpleText(canvas, contract.getSelectiveMonths() + "", 398, 642, 12, 2);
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
                        writeSimpleText(canvas, customer.getProductName(), 470, 743, 8, 0);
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
                        writeSimpleText(canvas, customer.getProductName(), 470, 717, 8, 0);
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
                        writeSimpleText(canvas, customer.getProductName(), 466, 739, 8, 0);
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
                        writeSimpleText(canvas, customer.getProductName(), 470, 718, 8, 0);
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
                        writeSimpleText(canvas, customer.getProductName(), 470, 719, 8, 0);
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
                        writeSimpleText(canvas, customer.getProductName(), 470, 742, 8, 0);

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
                        writeSimpleText(canvas, customer.getProductName(), 467, 740, 8, 0);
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
                String card = contract.getCardName();
                // The card name is reduced to the first fixed issuer label found in it. A name
                // that matches none of them prints an empty string.
                String cardName = card.contains("롯데카드") ? "롯데카드" : card.contains("국민카드") ? "국민카드"
                        : card.contains("신한카드") ? "신한카드" : card.contains("우리카드") ? "우리카드"
                        : card.contains("현대카드") ? "현대카드" : card.contains("삼성카드") ? "삼성카드"
                        : card.contains("하나카드") ? "하나카드" : card.contains("BC카드") ? "BC카드" : "";
                writeSimpleText(canvas, cardName, 213, 699, 7, 1);

                writeSimpleText(canvas, formatAmount(contract.getCardAmount()), 221, 684, 8, 2);
                // Only 24 and 36 months have a box. Any other period leaves both empty.
                if (contract.getCardMonths() == 24)
                    drawVMark(canvas, 423, 685);
                else if (contract.getCardMonths() == 36)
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
                    writeSimpleText(canvas, customer.getName(), 407, 783, 8, 1);
                    writeSimpleText(canvas, customer.getPhonePrefix(), 468, 783, 8, 1);
                    writeSimpleText(canvas, customer.getPhoneSuffix(), 528, 783, 8, 1);
                    // A title containing "(" fills only the name and phone fields on this form.
                    if (!discountHtml.contains("(")) {
                        writeTextAligned(canvas, "모델명 : "+productName, 139, 380, 713, 685, 9, 0, 4);
                        writeTextAligned(canvas, "일련번호 : "+(customer.getProductName()==null?"":customer.getProductName()), 384, 550, 713, 685, 9, 0, 4);
                        // A lineCount of zero checks the first box, and any other value checks the
                        // second.
                        if (lineCount == 0) {
                            drawVMark(canvas, 439, 684);
                        } else {
                            drawVMark(canvas, 480, 684);
                        }
                        writeSimpleText(canvas, formatAmount(deposit), 164, 650, 11, 2);
                        writeSimpleText(canvas, formatAmount(changePlanSubsidy + changeMonths), 262, 650, 11, 2);
                        writeSimpleText(canvas, formatAmount(baseFee + addAmount) + " / " + formatAmount(cardDiscountTotal), 164, 621, 11, 2);
                        writeSimpleText(canvas, formatAmount(installmentCount), 262, 621, 11, 2);
                        writeSimpleText(canvas, formatAmount(deviceFee), 355, 621, 11, 2);
                        writeSimpleText(canvas, lineCount + "", 412, 662, 7, 1);
                        // This cell sums installmentCount and fee. Example: 400000 and 60000 print
                        // 460000.
                        writeSimpleText(canvas, formatAmount(installmentCount + fee), 454, 622, 11, 2);
                        writeSimpleText(canvas, formatAmount(deviceDiscount), 550, 622, 11, 2);
                        writeSimpleText(canvas, lineCount + "", 132, 608, 6, 1);
                        writeSimpleText(canvas, formatAmount(fee), 237, 608, 6, 2);
                    }
                }
            } else if (discountHtml.contains("안심 폰교체")) {
                if (index == 0) {
                    writeSimpleText(canvas, productName, 300, 705, 8, 0);
                    writeSimpleText(canvas, customer.getProductName(), 464, 705, 8, 0);
                    // The letters are tested in the order L, M, S, so a name containing several of
                    // them gets only the first box. The subscription name must not be null.
                    if (contract.getSubscriptionName().contains("L")) {
                        drawVMark(canvas, 220, 500);
                    } else if (contract.getSubscriptionName().contains("M")) {
                        drawVMark(canvas, 345, 500);
                    } else if (contract.getSubscriptionName().contains("S")) {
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
                                writeSimpleText(canvas, customer.getProductName(), 463, 721, 8, 0);
                                if (contract.getSubscriptionName().contains("폴드"))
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
                                writeSimpleText(canvas, customer.getProductName(), 463, 743, 8, 0);
                                if (contract.getSubscriptionName().contains("폴드"))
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
                            writeSimpleText(canvas, customer.getProductName(), 467, 742, 8, 0);
                            if (contract.getSubscriptionName().contains("베이직"))
                                drawVMark(canvas, 304, 475);
                            else if (contract.getSubscriptionName().contains("라이트"))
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
                        writeSimpleText(canvas, customer.getProductName(), 460, 633, 8, 0);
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
                PriceCalculator pc = new PriceCalculator(contract.getRatePlan(), this.contract.getSubsidyType(), contract);
                int fee = (int) (pc.getResult().getDeviceAmount() + pc.getResult().getFeeAmount()) / lineCount;
                if(contract.getSubscriptionType()== ContractType.TYPE_RENTAL_SUBSCRIPT){
                    int fee2=(int)(pc.getResult().getRentalAmount()/ lineCount) * (int)(lineCount/(double)(lineCount-contract.getSubscription().getFreeMonths()));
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
                    writeSimpleText(canvas, customer.getProductName(), 468, 743, 8, 0);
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


}
