package app.pdf;

import app.plan.AddonPlan;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.SelectionMode;
import app.plan.SharedDataPlan;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.benefit.MobileCarrier;

import item.PromotionItem;
import payment.ContractType;
import app.util.PriceCalculator;
import app.util.StringUtils;

import app.plan2.Customer;
import app.plan2.DeviceType;
import app.plan2.MembershipInfo;
import app.plan2.PhonePlan;
import app.plan2.Plan;
import app.plan2.PremiumPlan;
import app.plan2.SubscribeType;
import app.plan2.SubsidyType;
import app.plan2.ThemeSettings;

/**
 * Overlays contract and customer values onto pre-printed form pages through PageEditor's drawing
 * helpers. Every coordinate is a point position on one specific form, so a layout change in a form
 * needs matching changes here. drawSheet reads these fields and assigns none of them.
 */
public class ContractDocument extends PageEditor {
    private int deviceDiscount;
    private int monthlyPayExtra;
    private int installmentCount;
    private int fee;
    private int baseCharge;
    private int baseFee;
    private int cashbackAmount;
    private int cardDiscountTotal;
    private String planName;
    private int dataCharge;
    private int addonFee;
    private int contractMonths;
    private DeviceType deviceType;
    private int priceWithOption;
    private int priceWithOptionExtra;
    private String saleChannel;
    private String contractOption;
    private String dateText;
    private String carrierNotice;
    private PlanBase benefitInfo;
    private int monthlyCharge;
    private int baseDiscount;
    private boolean hasDepositWaiver;
    private PhonePlan contract;
    private String productName;
    private int deposit;
    private int lineCount;
    private int monthCount;
    private String addressPart1;
    private String addressPart2;
    private String addressPart3;
    private int baseFee2;
    private int dueMonths;
    private int extraFee;
    /**
     * -1 marks "not set" for the subsidy rows of the adult and youth forms. The other forms use
     * the value directly.
     */
    private int changePlanSubsidy;
    private int changeMonths;
    private int addAmount;
    private int extraAmount;
    private int cardDiscount;
    private int addonAmount;
    private Customer customer;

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
                } else if (contract.isRentalActive() && contract.getRentalInfo() != null) {
                    info.append("※ ");
                    info.append(contract.getRentalModel());
                    info.append(" 적용");
                }
                if (contract.getPhoneCount() > 0) {
                    // The adult form stacks these notices on separate lines inside a wrapped box.
                    // The youth form joins them with commas on one line.
                    if (info.length() > 0)
                        info.append("\n");
                    info.append("※ ");
                    info.append(MembershipInfo.Companion.getContent(customer.isKtFlagU()));
                    info.append(" 가입");
                }
                if (contract.getSupportAmount() > 0) {
                    // The amount is the support amount plus the card discount for the same benefit
                    // flag, and the flag also picks the label.
                    String option = contract.getBenefitFlag() ? " (쿠폰할인)" : " (선납할인)";
                    writeSimpleText(pcb, "※ 전환지원금 " + formatAmount(contract.getSupportAmount() + contract.getCardDiscount(contract.getBenefitFlag())) + "원 할인 적용" + option, 230, 800, 10f, PdfContentByte.ALIGN_LEFT);
                }
                if (info.length() > 0)
                    writeTextAligned(pcb, info.toString(), 220, 500, 795, 740, 10, PdfContentByte.ALIGN_LEFT, 4);

                writeSimpleText(pcb, customer.getTitleText(), 80, 750, 7, PdfContentByte.ALIGN_LEFT);
                // Subscription types other than these three leave the row unmarked.
                if (SubscribeType.NEW == customer.getSubscribeType()) {
                    drawVMark(pcb, 309, 734);
                } else if (SubscribeType.MNP == customer.getSubscribeType()) {
                    drawVMark(pcb, 338, 734);
                } else if (SubscribeType.CHANGE == customer.getSubscribeType()) {
                    drawVMark(pcb, 401, 734);
                }

                // Any 병사 plan or Y군인 contract plan gets the mark, but only Y군인 adds the
                // service-date prompts.
                if (planName.contains("병사") || contract.hasContractPlan("Y군인")) {
                    drawVMark(pcb, 459, 750);
                    if (contract.hasContractPlan("Y군인")) {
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

                writeSimpleText(pcb, formatAmount(deposit), 270, 703, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, addressPart1, 158, 683, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, addressPart2, 216, 683, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, addressPart3, 271, 683, 7, PdfContentByte.ALIGN_RIGHT);

                writeTextAligned(pcb, planName, 115, 191, 677, 657, 6, PdfContentByte.ALIGN_CENTER, 4);
                writeSimpleText(pcb, formatAmount(dataCharge), 239, 669, 7, PdfContentByte.ALIGN_RIGHT);

                // No marks at all when the discount mode is NONE. Public plans are marked only
                // without a deposit waiver. Other plans get a single mark for period 0 and two
                // marks otherwise.
                if (contract.getDiscountMode() != SubsidyType.NONE) {
                    if (contract.isPublicPlan()) {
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
                // A contract period of 0 is counted as 24 months. With dueMonths at 5,000 this
                // prints 120,000 for period 0 and 60,000 for period 12.
                writeSimpleText(pcb, formatAmount(dueMonths * (contract.getContractPeriod() == 0 ? 24 : contract.getContractPeriod())), 423, 684, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(baseFee2), 540, 689, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(extraFee), 540, 680, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(baseFee2 + extraFee), 540, 671, 7, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(contractMonths), 191, 644, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(dataCharge), 191, 627, 7, PdfContentByte.ALIGN_RIGHT);

                // The subtotal is addonFee plus addonAmount, plus the premier item's value when
                // one is found below.
                int addonSubtotal = addonFee + addonAmount;

                int promoPrize = 0;
                boolean promoFlag = false;
                String promoTitle = "";
                // There is no break here. When several 프리미어 items have a positive quantity, the
                // last one's name and value are used. The youth form below stops at the first
                // match instead.
                for (PromotionItem item : (ArrayList<PromotionItem>) contract.getPlanItems()) {
                    if (item.getName().contains("프리미어") && item.getQuantity() > 0) {
                        promoFlag = true;
                        promoTitle = item.getName();
                        promoPrize = item.getValue(true);
                    }
                }
                if (promoFlag) {
                    addonSubtotal += promoPrize;
                }
                writeSimpleText(pcb, formatAmount(addonSubtotal), 191, 611, 7, PdfContentByte.ALIGN_RIGHT);

                StringBuilder addonBuilder = new StringBuilder();
                // The premier title replaces the LTE플러스할인 label. A premier item with a zero value
                // falls through to the LTE test instead. 5G phones and 5G tablets never get the
                // LTE label.
                if (promoFlag && promoPrize > 0) {
                    addonBuilder.append("(");
                    addonBuilder.append(promoTitle);
                } else if (!(deviceType == DeviceType.PHONE5G || deviceType == DeviceType.TABLET_5G) && (contract.isPublicPlan() || addonFee > 0)) {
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
                if (contract.isRentalActive() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    discountBuilder.append(" / ");
                    discountBuilder.append(formatAmount(monthlyPayExtra));
                }
                writeSimpleText(pcb, discountBuilder.toString(), 376, 644, 6, PdfContentByte.ALIGN_RIGHT);

                int subsidySum = deposit;
                if (changePlanSubsidy != -1) {
                    // A changePlanSubsidy of -1 means no change-plan subsidy, and the deposit is
                    // printed as is. Otherwise both subsidy parts and both fee parts come off the
                    // deposit, and the result is clamped at 0. Example: deposit 1,000,000 minus
                    // (200,000 + 50,000) minus (100,000 + 0) prints 650,000. If the deductions
                    // exceed the deposit, 0 is printed.
                    subsidySum = Math.max(0, deposit - (changePlanSubsidy + changeMonths) - (baseFee + cashbackAmount));
                }
                writeSimpleText(pcb, formatAmount(subsidySum), 376, 631, 6, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + lineCount, 259, 620, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(installmentCount), 376, 619, 6, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + lineCount, 264, 608, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(fee), 376, 608, 6, PdfContentByte.ALIGN_RIGHT);

                StringBuilder priceBuilder = new StringBuilder();
                priceBuilder.append(formatAmount(priceWithOption));
                if (contract.isRentalActive() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    priceBuilder.append(" / ");
                    priceBuilder.append(formatAmount(priceWithOptionExtra));
                }
                writeSimpleText(pcb, priceBuilder.toString(), 538, 643, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getPart1(), 63, 581, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 147, 581, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 209, 581, 6, PdfContentByte.ALIGN_LEFT);

                String remarkText = customer.getRemark();
                // A remark of at most 15 characters on a single line goes into the one-line slot.
                // Anything longer, or any remark with a line break, is wrapped in the box below.
                if (remarkText.length() <= 15 && !remarkText.contains("\n")) {
                    writeSimpleText(pcb, remarkText, 318, 581, 6, PdfContentByte.ALIGN_LEFT);
                } else {
                    // The font size is 6, or 4 with the BIG size theme, and one smaller again for
                    // remarks over 30 characters: a 40-character remark on the normal theme prints
                    // at 5. The GOTHIC font raises the top edge by 2 points.
                    writeTextAligned(pcb, remarkText, 318, 461, (theme.getFontType() == ThemeSettings.FontType.GOTHIC ? 2 : 0) + 586, 552, (theme.getSizeType() == ThemeSettings.SizeType.BIG ? 4 : 6) - (remarkText.length() > 30 ? 1 : 0), PdfContentByte.ALIGN_LEFT, 4);
                }

                // Public plans get a mark and the plan name on one of two rows, depending on
                // hasNoPlan. Non-public plans leave both rows blank.
                if (customer.getPlan().isPublicPlan() && contract.hasNoPlan()) {
                    drawVMark(pcb, 36, 569);

                    writeTextAligned(pcb, planName, 68, 157, 575, 545, 6, PdfContentByte.ALIGN_CENTER, 4);
                } else if (customer.getPlan().isPublicPlan() && !contract.hasNoPlan()) {
                    drawVMark(pcb, 36, 561);

                    writeTextAligned(pcb, planName, 73, 157, 567, 537, 6, PdfContentByte.ALIGN_CENTER, 4);
                }

                // This form also requires a non-zero primary total on the customer's plan, while
                // the printed count comes from the contract. The youth form tests only the flag.
                if (customer.isKtFlagX() && customer.getPlan().getPrimaryTotal() != 0) {
                    drawVMark(pcb, 302, 569);
                    writeSimpleText(pcb, "" + contract.getPrimaryTotal(), 357, 560, 6, PdfContentByte.ALIGN_CENTER);

                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 466, 560, 6, PdfContentByte.ALIGN_RIGHT);
                }

                String ecs = contract.getCategory();
                // The first matching word wins, so a category containing both 장애 and 연금 is marked
                // only as 장애. 생계 and 의료 share one box, as do 주거 and 교육.
                if (ecs.contains("장애")) {
                    drawVMark(pcb, 353, 450);
                } else if (ecs.contains("유공자")) {
                    drawVMark(pcb, 385, 450);
                } else if (ecs.contains("생계") || ecs.contains("의료")) {
                    drawVMark(pcb, 426, 450);
                } else if (ecs.contains("주거") || ecs.contains("교육")) {
                    drawVMark(pcb, 464, 450);
                } else if (ecs.contains("차상위")) {
                    drawVMark(pcb, 503, 450);
                } else if (ecs.contains("연금")) {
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

                writeSimpleText(pcb, customer.getModelName(), 153, 312, 6, PdfContentByte.ALIGN_LEFT);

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
                int width = theme.getFontType() == ThemeSettings.FontType.GOTHIC && theme.getSizeType() == ThemeSettings.SizeType.BIG ? 288 : 287;
                writeTextAligned(pcb, builderLabel.toString(), 105, 310, width, 251, 7, PdfContentByte.ALIGN_LEFT, 4);

                // SKT and KT have their own boxes. Any other non-empty code ticks the third box
                // and is written out beside it. An empty code leaves all three boxes blank.
                if (customer.getCarrierCode().equals(MobileCarrier.SKT.getCode())) {
                    drawVMark(pcb, 381, 253);
                } else if (customer.getCarrierCode().equals(MobileCarrier.KT.getCode())) {
                    drawVMark(pcb, 411, 253);
                } else if (!StringUtils.isEmpty(customer.getCarrierCode())) {
                    drawVMark(pcb, 438, 253);
                    writeSimpleText(pcb, customer.getCarrierCode(), 460, 251, 7, PdfContentByte.ALIGN_LEFT);
                }

                writeSimpleText(pcb, customer.getYear(), 71, 72, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 99, 72, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 127, 72, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getPart1(), 165, 79, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 158, 66, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 256, 66, 6, PdfContentByte.ALIGN_LEFT);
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
                } else if (contract.isRentalActive() && contract.getRentalInfo() != null) {
                    info.append(contract.getRentalModel());
                    info.append(" 적용");
                }
                if (contract.getPhoneCount() > 0) {
                    if (info.length() > 0)
                        info.append(", ");
                    info.append(MembershipInfo.Companion.getContent(customer.isKtFlagU()));
                    info.append(" 가입");
                }
                // The font drops to 7 only when 시그니처 가족할인 is appended after other text, because
                // the combined single line is then longer.
                int fontSize = 10;
                if (contract.hasContractPlan("시그니처")) {
                    if (info.length() > 0) {
                        info.append(", ");
                        fontSize = 7;
                    }
                    info.append("시그니처 가족할인");
                }
                if (contract.getSupportAmount() > 0) {
                    String option = contract.getBenefitFlag() ? " (쿠폰할인)" : " (선납할인)";
                    writeSimpleText(pcb, "※ 전환지원금 " + formatAmount(contract.getSupportAmount() + contract.getCardDiscount(contract.getBenefitFlag())) + "원 할인 적용" + option, 340, 813, 10f, PdfContentByte.ALIGN_LEFT);
                }

                if (info.length() > 0)
                    writeSimpleText(pcb, "※ " + info, 205, 800, fontSize, PdfContentByte.ALIGN_LEFT);

                writeSimpleText(pcb, customer.getTitleText(), 80, 747, 7, PdfContentByte.ALIGN_LEFT);
                if (SubscribeType.NEW == customer.getSubscribeType()) {
                    drawVMark(pcb, 428, 739);
                } else if (SubscribeType.MNP == customer.getSubscribeType()) {
                    drawVMark(pcb, 461, 739);
                } else if (SubscribeType.CHANGE == customer.getSubscribeType()) {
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

                writeSimpleText(pcb, formatAmount(deposit), 272, 711, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, addressPart1, 160, 697, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, addressPart2, 219, 697, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, addressPart3, 274, 697, 7, PdfContentByte.ALIGN_RIGHT);

                writeTextAligned(pcb, planName, 115, 197, 691, 669, 6, PdfContentByte.ALIGN_CENTER, 4);
                writeSimpleText(pcb, formatAmount(dataCharge), 241, 683, 7, PdfContentByte.ALIGN_RIGHT);

                if (contract.getDiscountMode() != SubsidyType.NONE) {
                    if (contract.isPublicPlan()) {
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
                writeSimpleText(pcb, formatAmount(dueMonths * (contract.getContractPeriod() == 0 ? 24 : contract.getContractPeriod())), 417, 694, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(baseFee2), 541, 699, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(extraFee), 541, 691, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(baseFee2 + extraFee), 541, 683, 7, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(contractMonths), 194, 660, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(dataCharge), 194, 643, 7, PdfContentByte.ALIGN_RIGHT);

                int addonSubtotal = addonFee + addonAmount;

                boolean promoFlag = false;
                int promoPrize = 0;
                String promoTitle = "";
                // Stops at the first 프리미어 item with a positive quantity.
                for (PromotionItem item : (ArrayList<PromotionItem>) contract.getPlanItems()) {
                    if (item.getName().contains("프리미어") && item.getQuantity() > 0) {
                        promoFlag = true;
                        promoTitle = item.getName();
                        promoPrize = item.getValue(true);
                        break;
                    }
                }
                if (promoFlag) {
                    addonSubtotal += promoPrize;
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
                    if (!(deviceType == DeviceType.PHONE5G || deviceType == DeviceType.TABLET_5G) && (contract.isPublicPlan() || addonFee > 0)) {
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
                if (contract.isRentalActive() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    deviceBuilder.append(" / ");
                    deviceBuilder.append(formatAmount(monthlyPayExtra));
                }
                writeSimpleText(pcb, deviceBuilder.toString(), 380, 660, 6, PdfContentByte.ALIGN_RIGHT);

                int subsidySum = deposit;
                if (changePlanSubsidy != -1) {
                    // Same rule as the adult form: -1 keeps the plain deposit, otherwise the
                    // deductions are taken off and clamped at 0.
                    subsidySum = Math.max(0, deposit - (changePlanSubsidy + changeMonths) - (baseFee + cashbackAmount));
                }
                writeSimpleText(pcb, formatAmount(subsidySum), 380, 647, 6, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + lineCount, 261, 635, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(installmentCount), 380, 635, 6, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "" + lineCount, 266, 624, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(fee), 380, 624, 6, PdfContentByte.ALIGN_RIGHT);

                StringBuilder priceBuilder = new StringBuilder();
                priceBuilder.append(formatAmount(priceWithOption));
                if (contract.isRentalActive() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    priceBuilder.append(" / ");
                    priceBuilder.append(formatAmount(priceWithOptionExtra));
                }
                writeSimpleText(pcb, priceBuilder.toString(), 543, 660, 9, PdfContentByte.ALIGN_RIGHT);

                // The base size is 5, or 4 with the BIG theme, and one smaller for plan names over
                // 8 characters: a 10-character name on the BIG theme prints at 3.
                int fnsize = theme.getSizeType() == ThemeSettings.SizeType.BIG ? 4 : 5;
                if (planName.length() > 8) {
                    fnsize -= 1;
                }
                // Only the two LG plan kinds get a row here, and only for public plans without a
                // deposit waiver.
                if (customer.getPlan().isPublicPlan() && !hasDepositWaiver && contract.getPlanKind() == PremiumPlan.LG_SIX_PLAN) {
                    drawVMark(pcb, 38, 586);
                    writeTextAligned(pcb, planName, 75, 155, 590, 570, fnsize, PdfContentByte.ALIGN_CENTER, 4);
                } else if (customer.getPlan().isPublicPlan() && !hasDepositWaiver && contract.getPlanKind() == PremiumPlan.LG_BASIC_PLAN) {
                    drawVMark(pcb, 38, 578);
                    writeTextAligned(pcb, planName, 80, 155, 582, 562, fnsize, PdfContentByte.ALIGN_CENTER, 4);
                }

                writeSimpleText(pcb, customer.getPart1(), 63, 598, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 148, 598, 6, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 211, 598, 6, PdfContentByte.ALIGN_LEFT);

                String remarkText = customer.getRemark();
                if (remarkText.length() <= 15 && !remarkText.contains("\n")) {
                    writeSimpleText(pcb, remarkText, 321, 598, 6, PdfContentByte.ALIGN_LEFT);
                } else {
                    // Same sizing rule as the adult form, at this form's coordinates.
                    writeTextAligned(pcb, remarkText, 321, 451, (theme.getFontType() == ThemeSettings.FontType.GOTHIC ? 2 : 0) + 603, 572, (theme.getSizeType() == ThemeSettings.SizeType.BIG ? 4 : 6) - (remarkText.length() > 30 ? 1 : 0), PdfContentByte.ALIGN_LEFT, 4);
                }

                if (customer.isKtFlagX()) {
                    drawVMark(pcb, 304, 586);
                    writeSimpleText(pcb, "" + contract.getPrimaryTotal(), 358, 576, 6, PdfContentByte.ALIGN_CENTER);
                    writeSimpleText(pcb, formatAmount(cardDiscountTotal), 468, 576, 6, PdfContentByte.ALIGN_RIGHT);
                }

                String ecs = contract.getCategory();
                if (ecs.contains("장애")) {
                    drawVMark(pcb, 124, 466);
                } else if (ecs.contains("유공자")) {
                    drawVMark(pcb, 203, 466);
                } else if (ecs.contains("생계") || ecs.contains("의료")) {
                    drawVMark(pcb, 292, 466);
                } else if (ecs.contains("주거") || ecs.contains("교육")) {
                    drawVMark(pcb, 379, 466);
                } else if (ecs.contains("차상위")) {
                    drawVMark(pcb, 465, 466);
                } else if (ecs.contains("연금")) {
                    drawVMark(pcb, 124, 459);
                }

                writeSimpleText(pcb, planName, 125, 350, 9, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getModelName(), 244, 339, 6, PdfContentByte.ALIGN_LEFT);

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
                if (contract.hasContractPlan("시그니처")) {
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

                int width = theme.getSizeType() == ThemeSettings.SizeType.BIG ? 296 : 298;
                writeTextAligned(pcb, builderLabel.toString(), 345, 550, width, 246, 6, PdfContentByte.ALIGN_LEFT, 4);

                if (customer.getCarrierCode().equals(MobileCarrier.SKT.getCode())) {
                    drawVMark(pcb, 382, 260);
                } else if (customer.getCarrierCode().equals(MobileCarrier.KT.getCode())) {
                    drawVMark(pcb, 401, 260);
                } else if (!StringUtils.isEmpty(customer.getCarrierCode())) {
                    drawVMark(pcb, 416, 260);
                    writeSimpleText(pcb, customer.getCarrierCode(), 437, 258, 7, PdfContentByte.ALIGN_LEFT);
                }

                writeSimpleText(pcb, customer.getYear(), 72, 86, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 100, 86, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 128, 86, 7, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getPart1(), 167, 94, 5, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 161, 80, 5, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 260, 80, 5, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("사전") && remark.contains("양식")) {

            if (i == 0) {

                writeSimpleText(pcb, customer.getPart1(), 130, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getPart2(), 310, 757, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getPart3(), 503, 757, 8, PdfContentByte.ALIGN_CENTER);

                // On this form the label stays on the product line, and a serial-number prompt
                // follows on the next line.
                StringBuilder builderRemark = new StringBuilder(productName);
                if (!StringUtils.isEmpty(customer.getLabel())) {
                    builderRemark.append("(");
                    builderRemark.append(customer.getLabel());
                    builderRemark.append(")");
                }
                writeTextAligned(pcb, builderRemark.append("\n일련번호 : ").toString(), 125, 290, 424, 375, 10, PdfContentByte.ALIGN_LEFT, 5);

                writeLine(pcb, formatAmount(deposit), 125, 363);
                // Positive amounts are printed as deductions with a leading "-". Zero or negative
                // values print unchanged. The lines below use the same sign rule.
                writeLine(pcb, changePlanSubsidy > 0 ? "-" + formatAmount(changePlanSubsidy) : formatAmount(changePlanSubsidy), 145, 339);
                writeLine(pcb, (contract.getCalcAddonAmount() > 0 ? "-" : "") + formatAmount(contract.getCalcAddonAmount()), 246, 339);
                writeLine(pcb, (contract.getSupportAmount() > 0 ? "-" : "") + formatAmount(contract.getSupportAmount()), 145, 317);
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
                    builderRemark.append(contract.getPrimaryLabel());
                    builderRemark.append("\n-");
                    builderRemark.append(formatAmount(cardDiscountTotal));
                    builderRemark.append(" / ");
                    builderRemark.append(contract.getPrimaryTotal());
                    builderRemark.append("개월");
                }
                writeTextAligned(pcb, builderRemark.toString(), 125, 290, 255, 201, 10, PdfContentByte.ALIGN_LEFT, 5);

                builderRemark = new StringBuilder();
                // Rental details are shown only when the rental is active and its info is present;
                // otherwise "0" is printed.
                if (contract.isRentalActive() && contract.getRentalInfo() != null) {
                    builderRemark.append(contract.getRentalInfo().getMonthlyFee(false));
                    builderRemark.append(" (이용료 : ");
                    builderRemark.append(formatAmount(contract.getRentalInfo().getDepositAmount()));
                    builderRemark.append("원)");
                } else {
                    builderRemark.append("0");
                }
                writeTextAligned(pcb, builderRemark.toString(), 125, 290, 214, 179, 9, PdfContentByte.ALIGN_LEFT, 5);

                // When a used data quota exists, a second deduction with its 민팃중고보상 label is
                // appended.
                writeLine(pcb, (baseCharge > 0 ? "-" : "") + formatAmount(baseCharge) + (contract.getDataQuotaUsed() > 0 ? " / -" + formatAmount(contract.getDataQuotaUsed()) + " (민팃중고보상)" : ""), 125, 167);
                // The used data quota is taken off installmentCount. A lineCount of 0 drops the "
                // / N개월" suffix.
                writeLine(pcb, formatAmount(installmentCount - contract.getDataQuotaUsed()) + (lineCount == 0 ? "" : " / " + lineCount + "개월"), 125, 145);

                String plus1 = contract.getPhoneCount() > 0 ? " + " + MembershipInfo.Companion.getContent(customer.isKtFlagU()) : "";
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
                        if (((PromotionItem) contract.getPlanItems().get(n)).getQuantity() > 0) {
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
                writeLine(pcb, contract.calcInstallmentDiscount(false) == 0 ? "0" : "-" + formatAmount(contract.calcInstallmentDiscount(true)) + " (" + contract.getCategory() + ")", 381, 295);
                int installmentDiscount = contract.calcInstallmentFee(true);
                writeTextAligned(pcb, installmentDiscount == 0 ? "0" : "-" + formatAmount(installmentDiscount) + " (" + contract.getInstallmentSum() + "구좌)", 381, 550, 292, 244, 10, PdfContentByte.ALIGN_LEFT, 5);

                builderRemark = new StringBuilder();
                // "0" is printed only when the addon discount is zero and the description is
                // empty. Otherwise the description is shown, and the amount gets a "-" only when
                // the discount is non-zero.
                if (contract.calcAddonDiscount(false) == 0 && StringUtils.isEmpty(contract.getPlanDescription())) {
                    builderRemark.append("0");
                } else {
                    builderRemark.append(contract.getPlanDescription());
                    builderRemark.append("\n");
                    if (contract.calcAddonDiscount(false) != 0) {
                        builderRemark.append("-");
                    }
                    builderRemark.append(formatAmount(contract.calcAddonDiscount(true)));
                }
                writeTextAligned(pcb, builderRemark.toString(), 381, 550, 246, 181, 10, PdfContentByte.ALIGN_LEFT, 5);

                builderRemark = new StringBuilder();
                if (contract.getSecondaryValue() == 0) {
                    builderRemark.append("0");
                } else {
                    builderRemark.append(contract.getSecondaryName());
                    builderRemark.append("\n");
                    builderRemark.append("-");
                    builderRemark.append(formatAmount(contract.getSecondaryValue()));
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
                if (builderRemark.length() > 0 && !StringUtils.isEmpty(contract.getSelectedItems())) {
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
                writeSimpleText(pcb, formatAmount(deposit), 108, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(changePlanSubsidy + changeMonths), 175, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(baseCharge + addAmount + (baseFee + cashbackAmount)), 243, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(installmentCount), 312, 637, 9f, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + lineCount, 382, 656, 6, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, formatAmount(fee), 399, 637, 9, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, formatAmount(deviceDiscount), 525, 649, 10, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, formatAmount(monthlyPayExtra), 525, 630, 10, PdfContentByte.ALIGN_RIGHT);

                // The size is 9, or 7 for names over 8 characters, and 2 less on the BIG theme.
                // Each "(" starts a new line, so a parenthesised suffix wraps under the name.
                int fontSize = planName.length() > 8 ? 7 : 9;
                writeTextAligned(pcb, planName.replace("(", "\n("), 50, 125, 602, 555, theme.getSizeType() == ThemeSettings.SizeType.BIG ? fontSize - 2 : fontSize, PdfContentByte.ALIGN_CENTER, 5);

                writeSimpleText(pcb, formatAmount(dataCharge), 189, 575, 9, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + monthCount, 259, 597, 7, PdfContentByte.ALIGN_CENTER);

                int addonSubtotal = addonFee;
                // Quantity is not checked here. The first item whose name contains 프리미어 adds its
                // value, even at quantity 0.
                for (PromotionItem item : (ArrayList<PromotionItem>) contract.getPlanItems()) {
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
                if (contract.isRentalActive() && (contract.getRentalType() == ContractType.TYPE_RESELL || contract.getRentalType() == ContractType.TYPE_POSTPONE)) {
                    builderRemark.append(" / ");
                    builderRemark.append(formatAmount(priceWithOptionExtra));
                }
                writeSimpleText(pcb, builderRemark.toString(), 525, 532, 11, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, "25", 97, 379, 9, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, "25", 97, 352, 9, PdfContentByte.ALIGN_CENTER);

                if (contract.getDiscountMode() != SubsidyType.NONE) {
                    if (contract.isPublicPlan()) {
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

                writeSimpleText(pcb, customer.getPart2(), 92, 86, 8, PdfContentByte.ALIGN_CENTER);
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
                if (contract.getPricePlanTitle().contains("프리미엄")) {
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

                if (!StringUtils.isEmpty(contract.getPricePlanLink())) {
                    drawVMark(pcb, 454, 315);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 180, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 250, 102, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getPart1(), 83, 85, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 225, 85, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 365, 85, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("분실") && remark.contains("파손") && remark.contains("보상") && remark.contains("안드로이드")) {

            if (i == 0) {

                drawVMark(pcb, 108, 705);

                if (contract.getPricePlanTitle().contains("프리미엄")) {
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

                if (!StringUtils.isEmpty(contract.getPricePlanLink())) {
                    drawVMark(pcb, 455, 309);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 180, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 250, 95, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getPart1(), 83, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 225, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 365, 80, 8, PdfContentByte.ALIGN_LEFT);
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

                writeSimpleText(pcb, customer.getPart1(), 75, 73, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 265, 73, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 453, 73, 8, PdfContentByte.ALIGN_LEFT);

            } else if (i == 1) {

                writeSimpleText(pcb, customer.getYear(), 112, 327, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 327, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 229, 327, 8, PdfContentByte.ALIGN_RIGHT);

                writeSimpleText(pcb, customer.getPart1(), 75, 311, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 265, 311, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 453, 311, 8, PdfContentByte.ALIGN_LEFT);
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

                writeSimpleText(pcb, customer.getPart1(), 78, 107, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 268, 107, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 458, 107, 8, PdfContentByte.ALIGN_LEFT);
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
            for (PromotionItem items : (ArrayList<PromotionItem>) contract.getPlanItems()) {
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
            writeSimpleText(pcb, customer.getPart1(), 73, 75, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart3(), 261, 75, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart2(), 448, 75, 8, PdfContentByte.ALIGN_LEFT);
        } else if (remark.contains("가족무한사랑(무무선)")) {

            // Any mode other than ALL ticks the left box.
            if (benefitInfo.getSelectionMode() == SelectionMode.ALL) {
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
            writeSimpleText(pcb, customer.getPart1(), 73, 72, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart3(), 262, 72, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart2(), 453, 72, 8, PdfContentByte.ALIGN_LEFT);

        } else if (remark.contains("가족무한사랑(유무선)")) {

            // Any mode other than CHOICE ticks the lower box.
            if (benefitInfo.getSelectionMode() == SelectionMode.CHOICE) {
                drawVMark(pcb, 152, 561);
            } else {
                drawVMark(pcb, 152, 542);
            }

            writeSimpleText(pcb, customer.getYear(), 110, 102, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getMonth(), 170, 102, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getDay(), 230, 102, 8, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getPart1(), 73, 87, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart3(), 262, 87, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart2(), 453, 87, 8, PdfContentByte.ALIGN_LEFT);

        } else if (remark.contains("결합") && remark.contains("신청") && !remark.contains("쉬운") && !remark.contains("투게더")) {

            // YO or 요 is tested before HOME or 홈. Only the home channel marks a selection, and
            // only when benefitInfo is set.
            if (saleChannel.toUpperCase().contains("YO") || saleChannel.contains("요")) {
                drawVMark(pcb, 97, 637);
            } else if (saleChannel.toUpperCase().contains("HOME") || saleChannel.contains("홈")) {
                drawVMark(pcb, 100, 548);
                if (benefitInfo != null) {
                    if (benefitInfo.getSelectionMode() == SelectionMode.ALL) {
                        drawVMark(pcb, 200, 502);
                    } else {
                        drawVMark(pcb, 200, 515);
                    }
                }
            }

            writeSimpleText(pcb, customer.getYear(), 105, 86, 7, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getMonth(), 165, 86, 7, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getDay(), 225, 86, 7, PdfContentByte.ALIGN_RIGHT);
            writeSimpleText(pcb, customer.getPart1(), 67, 70, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart3(), 263, 70, 8, PdfContentByte.ALIGN_LEFT);
            writeSimpleText(pcb, customer.getPart2(), 457, 70, 8, PdfContentByte.ALIGN_LEFT);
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
                if (benefitInfo.getSelectionMode() == SelectionMode.ALL) {
                    drawVMark(pcb, 101, 449);
                } else if (benefitInfo.getSelectionMode() == SelectionMode.CHOICE) {
                    drawVMark(pcb, 101, 436);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 230, 90, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getPart1(), 73, 75, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 262, 75, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 453, 75, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("참") && remark.contains("쉬운") && remark.contains("가족") && remark.contains("결합")) {

            if (i == 0) {
                if (benefitInfo.getSelectionMode() == SelectionMode.ALL) {
                    drawVMark(pcb, 149, 459);
                } else if (benefitInfo.getSelectionMode() == SelectionMode.CHOICE) {
                    drawVMark(pcb, 149, 446);
                }

                writeSimpleText(pcb, customer.getYear(), 110, 75, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 75, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 230, 75, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getPart1(), 73, 60, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 262, 60, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 453, 60, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("투게더") && remark.contains("결합")) {

            if (i == 0) {
                // SHARE draws the ALL mark as well and adds the per-slot amounts.
                if (benefitInfo.getSelectionMode() == SelectionMode.ALL) {
                    drawVMark(pcb, 151, 455);
                } else if (benefitInfo.getSelectionMode() == SelectionMode.SHARE) {
                    drawVMark(pcb, 151, 664);
                    drawVMark(pcb, 151, 455);

                    for (int z = 0; z < ((PlanSelection) benefitInfo).getDiscounts().length; z++) {
                        // Each discount slot gets its own row, 13 points below the previous one:
                        // slot 0 at y 610, slot 1 at 597, slot 2 at 584.
                        int aq = z * 13;
                        int prize = ((PlanSelection) benefitInfo).getDiscounts()[z];
                        // A tenth is added with integer division before rounding. Worked numbers:
                        // 1234 gives 1234 + 123 = 1357. The remainder 2 snaps it down to 1355, and
                        // 1355 / 10 = 135.5 rounds to 136, printed as 1360. For 1235 the sum is
                        // 1358, the remainder 3 snaps it up to 1360, and it stays 1360.
                        int prize2 = prize + prize / 10;
                        int prize3 = prize2 % 5;
                        // snap to a multiple of 5, then round to the nearest 10
                        int rounded = (int) (Math.round((prize3 > 2 ? prize2 + (5 - prize3) : prize2 - prize3) / 10.0F) * 10.0F);

                        // Slots that the plan reports as empty leave their row blank.
                        if (!benefitInfo.isSlotEmpty(z) && rounded != -1) {
                            writeSimpleText(pcb, StringUtils.formatPrice(rounded, false), 543, 610 - aq, 7f, PdfContentByte.ALIGN_RIGHT);
                        }
                    }
                } else if (benefitInfo.getSelectionMode() == SelectionMode.CHOICE) {
                    drawVMark(pcb, 151, 442);
                }

                writeSimpleText(pcb, customer.getYear(), 113, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 170, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 230, 102, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getPart1(), 76, 90, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 262, 90, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 448, 90, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("카드") && remark.contains("등록")) {

            // The date goes into a single field as year.month.day.
            writeSimpleText(pcb, customer.getYear() + "." + customer.getMonth() + "." + customer.getDay(), 390, 639, 11, PdfContentByte.ALIGN_LEFT);

            String card = contract.getPrimaryLabel();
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

            writeSimpleText(pcb, formatAmount(contract.getMonthsShown()), 317, 562, 11, PdfContentByte.ALIGN_RIGHT);

            // Only totals of 18, 24 and 36 have a box. Other totals leave the row unmarked.
            if (contract.getPrimaryTotal() == 18) {
                drawVMark(pcb, 416, 564);
            } else if (contract.getPrimaryTotal() == 24) {
                drawVMark(pcb, 461, 564);
            } else if (contract.getPrimaryTotal() == 36) {
                drawVMark(pcb, 508, 564);
            }

            if (contract.isRentalActive() && contract.getRentalType() == ContractType.TYPE_RESELL) {
                drawVMark(pcb, 204, 517);
            }

            PriceCalculator pc = new PriceCalculator(customer.isKtFlagU(), contract.getDiscountMode(), contract, true, false, customer.isKtFlagY());
            int prize = pc.calculate();
            // The computed price and the line count are shown only when lineCount is positive.
            if (lineCount > 0) {
                drawVMark(pcb, 110, 484);
                writeSimpleText(pcb, formatAmount(prize), 406, 481, 11, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, "" + lineCount, 530, 481, 11, PdfContentByte.ALIGN_RIGHT);
            }

            // Marked and printed only when the combined amount is positive.
            int e = baseCharge + addAmount;
            if (e > 0) {
                drawVMark(pcb, 110, 376);
                writeSimpleText(pcb, formatAmount(e), 423, 388, 12, PdfContentByte.ALIGN_RIGHT);
            }

            writeSimpleText(pcb, customer.getPart1(), 167, 164, 8, PdfContentByte.ALIGN_CENTER);
            writeSimpleText(pcb, customer.getPart3(), 167, 142, 8, PdfContentByte.ALIGN_CENTER);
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

                String ecs = contract.getCategory();
                // This form needs both 생계 and 의료, or both 주거 and 교육, in the category for those
                // boxes. 차상위 shares the second box.
                if (ecs.contains("생계") && ecs.contains("의료")) {
                    drawVMark(pcb, 467, 647);
                } else if ((ecs.contains("주거") && ecs.contains("교육")) || ecs.contains("차상위")) {
                    drawVMark(pcb, 467, 611);
                } else if (ecs.contains("장애") || ecs.contains("유공자")) {
                    drawVMark(pcb, 467, 582);
                } else if (ecs.contains("연금")) {
                    drawVMark(pcb, 467, 548);
                }

                writeSimpleText(pcb, customer.getYear(), 85, 98, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 109, 98, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 132, 98, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getPart1(), 75, 84, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 264, 84, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 455, 84, 8, PdfContentByte.ALIGN_LEFT);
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
                writeSimpleText(pcb, customer.getTitleText(), 349, 681, 8, PdfContentByte.ALIGN_LEFT);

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

                writeSimpleText(pcb, customer.getPart1(), 67, 77, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 261, 77, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 455, 77, 8, PdfContentByte.ALIGN_LEFT);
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
                writeSimpleText(pcb, customer.getPart1(), 64, 74, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 260, 74, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 455, 74, 8, PdfContentByte.ALIGN_LEFT);
            }
        } else if (remark.contains("모두의할인")) {
            if (i == 0) {
                drawVMark(pcb, 103, 722);
                drawVMark(pcb, 285, 640);
                drawVMark(pcb, 147, 614);
                writeSimpleText(pcb, customer.getYear(), 107, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getMonth(), 166, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getDay(), 225, 95, 8, PdfContentByte.ALIGN_RIGHT);
                writeSimpleText(pcb, customer.getPart1(), 69, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart3(), 258, 80, 8, PdfContentByte.ALIGN_LEFT);
                writeSimpleText(pcb, customer.getPart2(), 448, 80, 8, PdfContentByte.ALIGN_LEFT);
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
            int months = changeMonths;
            // support sums two contract amounts, and total adds the other two lines to it: subsidy
            // 200,000, months 50,000 and support 100,000 give 350,000. The 쿠폰 variant of the form
            // uses slightly different positions.
            int support = contract.getSupportAmount() + contract.getNonDiscountFee();
            int total = support + months + subsidy;
            if (remark.contains("쿠폰")) {
                writeTextAligned(pcb, customer.getPart1(), 65, 110, 770, 735, 6, PdfContentByte.ALIGN_CENTER, 6);
                writeSimpleText(pcb, customer.getMonth(), 234, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getDay(), 270, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(subsidy), 215, 683, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(months), 215, 667, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(support), 215, 651, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(total), 215, 634, 8, PdfContentByte.ALIGN_CENTER);
            } else {
                writeTextAligned(pcb, customer.getPart1(), 72, 118, 770, 735, 6, PdfContentByte.ALIGN_CENTER, 6);
                writeSimpleText(pcb, customer.getMonth(), 240, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, customer.getDay(), 276, 735, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(subsidy), 215, 678, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(months), 215, 662, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(support), 215, 645, 8, PdfContentByte.ALIGN_CENTER);
                writeSimpleText(pcb, StringUtils.formatNumber(total), 215, 628, 8, PdfContentByte.ALIGN_CENTER);
            }
            writeSimpleText(pcb, customer.getMonth(), 481, 120, 8, PdfContentByte.ALIGN_CENTER);
            writeSimpleText(pcb, customer.getDay(), 520, 120, 8, PdfContentByte.ALIGN_CENTER);
        }
    }
}
