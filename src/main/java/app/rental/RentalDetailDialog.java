/*
 * Runs a full-screen dialog in which the user picks a rental, subscription or
 * segmented-installment program for a phone plan. The user also picks a subsidy mode (GONGSI or
 * CHOICE), a month count and sale prices, and on OK the dialog hands the chosen Plan to a
 * listener. onViewCreated turns the arguments into working PhonePlan copies, snapshots the
 * original discount amounts and calls loadRentalList. Its callback builds the views, picks a
 * program, then runs resolveSelection and refreshResult. calculateResult is the core step: it
 * applies the program to a copy of baseData and decides which payment benefits can stay. Most
 * handlers read and replace the shared rentalData field, and views are only usable after initViews
 * has run.
 */
package app.rental;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.ProductResponseParser;
import app.api2.ServerResult;
import app.benefit.MobileCarrier;
import app.dialog.BaseDialogFragment;
import app.dialog.ExportMenuDialog;
import app.dialog.ImageDialogFragment;
import app.dialog.PrintFragment;
import app.dialog.SpinnerDialog;
import app.dialog3.MintitData;
import app.plan2.DiscountUnit;
import app.plan2.PaymentType;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.Point3D;
import app.plan2.ProductItem;
import app.plan2.SubsidyType;
import app.ui2.CardData;
import app.ui2.CardDiscountData;
import payment.ContractType;
import payment.Extra;
import payment.Plan;
import app.util.BasicDialog;
import app.util.ColorSpan;
import app.util.DebouncedClickListener;
import app.util.PriceCalculator;
import app.util.StringUtils;
import app.util.ToastHelper;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.core.monkeysphone.R;

public class RentalDetailDialog extends BaseDialogFragment {

    /**
     * Working copy of the "baseDetailData" argument, normalized by prepareBase. Every price
     * calculation starts from it, and carrier, plan price and device price are read from it.
     */
    PhonePlan baseData;
    /**
     * A second prepareBase copy of the same argument, whose plan info is replaced by the
     * "subYogum" argument, or set to null when that argument is absent. Only its plan price and
     * plan display code are read here; they feed the second sale price (finalPrice).
     */
    PhonePlan subBaseData;
    /**
     * Currently selected program, or null until one is loaded. Most handlers return early when it
     * is null. Several paths replace it with a new Plan instead of editing it in place.
     */
    Plan rentalData;

    /**
     * Receives the chosen Plan when OK passes its checks, and null on cancel or from the reset
     * prompt. It may be left unset.
     */
    OnRentalSelectedListener listener;

    RecyclerView planList;
    RentalListAdapter adapter;
    ConstraintLayout container;

    TextView discountJoinText;
    View gongsiButton;
    View choiceButton;
    View month48Button;
    View month36Button;
    View month30Button;
    View month24Button;
    View month18Button;

    /**
     * The five month buttons. Their tags hold 48, 36, 30, 24 and 18 and are set in initViews.
     * refreshResult enables only the buttons whose tag appears in rentalData.getCodes().
     */
    View[] monthButtons;

    View priceButton;
    View detailButton;
    View compareButton;
    View printButton;

    View okButton;
    View cancelButton;

    TextView discountPriceText;
    TextView discountPriceSubText;
    ImageView resultImage;
    LinearLayout infoTitleLayout;
    LinearLayout infoMandatoryLayout;
    LinearLayout infoExemptionLayout;

    /**
     * True when the argument, with its rental info cleared, still has a discount base. The compare
     * handler then lowers the carried-over cash amount by the rental's monthly total.
     */
    boolean hasBaseBenefit;

    /**
     * Discount amounts read once from the unmodified argument in onViewCreated and never updated.
     * calculateResult uses them only to choose which "released benefit" notices to show and, for
     * RESELL, whether benefits may be kept.
     */
    int supportDiscount;
    int otherDiscount;
    int pointDiscount;
    int cardDiscount;
    int cashDiscount;
    int usedPhoneDiscount;

    /**
     * These static forwarders let anonymous listeners, the local callback class and the adapter
     * reach the private instance methods; each one only delegates.
     */
    static boolean tryResolveSelection(RentalDetailDialog dlg) { return dlg.resolveSelection(); }

    static PhonePlan copyBaseFor(RentalDetailDialog dlg, PhonePlan src, ContractType ct) { return dlg.prepareBase(src, ct); }

    static PhonePlan calculateCandidate(RentalDetailDialog dlg, PhonePlan src, Plan rental, SubsidyType mode, boolean showMsg) { return dlg.calculateResult(src, rental, mode, showMsg); }

    static void refreshResultFor(RentalDetailDialog dlg, boolean showMsg) { dlg.refreshResult(showMsg); }

    static void initViewsFor(RentalDetailDialog dlg) { dlg.initViews(); }

    /**
     * Callback used both by the dialog's owner and by RentalListAdapter to report a program
     * choice.
     */
    public interface OnRentalSelectedListener {
        void onSelected(Plan rentalData);
    }

    /**
     * Settles the plan kind of the selected program. It returns false after moving the list to
     * another item with adapter.selectNext; that move can re-enter this method through
     * onRentalSelected for the next item. It returns true after also fixing maxCount.
     */
    private boolean resolveSelection() {
        boolean errorFlag = false;
        // The probe and the final message run use this local Plan, while the chosen kind is
        // written to the rentalData field.
        Plan rentalData = new Plan(this.rentalData);
        // Probe with the program's current kind and no messages, only to learn which subsidy modes
        // are affordable.
        PhonePlan newRentalData = calculateResult(baseData, rentalData, rentalData.getPlanKind(), false);

        // Branch order: if both modes are affordable, the kind is chosen from the premium/active
        // flags or by cost. If neither is affordable, the list skips ahead with messages. If only
        // one is affordable, GONGSI needs isPremium and CHOICE needs isActive. Anything else skips
        // ahead quietly.
        if (newRentalData != null){
            // 공시지원금과 선택약정 모두 가능
            if (SubsidyType.isAffordable(newRentalData, SubsidyType.GONGSI, this.rentalData) && SubsidyType.isAffordable(newRentalData, SubsidyType.CHOICE, this.rentalData)) {
                // 프리미엄 & 공시지원금 상품
                if (this.rentalData.isPremium() && !this.rentalData.isActive()) {
                    // Premium-only program: GONGSI is the only kind the program offers.
                    this.rentalData.setPlanKind(SubsidyType.GONGSI);
                }
                // 액티브 & 선택약정 상품
                else if (this.rentalData.isActive() && !this.rentalData.isPremium()){
                    this.rentalData.setPlanKind(SubsidyType.CHOICE);
                }
                else {
                    // 후납형, 후납 퍼펙트 상품은 공시지원금 연결
                    if(this.rentalData.getContractType() == ContractType.TYPE_POSTPONE_SUBSCRIPT ||
                            this.rentalData.getContractType() == ContractType.TYPE_POSTPONE &&
                                    this.rentalData.getTitle().contains("퍼펙트")){
                        // Reached for TYPE_POSTPONE_SUBSCRIPT, or for TYPE_POSTPONE whose title
                        // contains "퍼펙트". In the condition above, && binds tighter than ||, so the
                        // title test applies only to TYPE_POSTPONE.
                        this.rentalData.setPlanKind(SubsidyType.GONGSI);
                    }else{
                        // Both candidates use the same month count (the first code), so they
                        // differ only in discount mode and contract period.
                        int totalMonth = this.rentalData.getCodes()[0];
                        // 공시지원금
                        PhonePlan gongsiResult = prepareBase(baseData, this.rentalData.getContractType());
                        gongsiResult.setRentalInfo(new Plan(this.rentalData));
                        gongsiResult.setDiscountMode(SubsidyType.GONGSI);
                        gongsiResult.setContractMonths(totalMonth);
                        // 선택약정
                        PhonePlan choiceResult = prepareBase(baseData, this.rentalData.getContractType());
                        choiceResult.setRentalInfo(new Plan(this.rentalData));
                        choiceResult.setDiscountMode(SubsidyType.CHOICE);
                        // Only the CHOICE candidate gets a 24-month contract period. The GONGSI
                        // candidate keeps whatever period the copy of baseData had.
                        choiceResult.setContractPeriod(24);
                        choiceResult.setContractMonths(totalMonth);

                        // Each side's cost is its monthly total plus its calculator's net total.
                        // The carrier for both calculators is read from gongsiResult. GONGSI wins
                        // ties: with totals of 1,200,000 for GONGSI and 1,150,000 for CHOICE,
                        // CHOICE is chosen; with equal totals, GONGSI stays.
                        PriceCalculator gongsiPM = new PriceCalculator(gongsiResult.getCarrier(), SubsidyType.GONGSI, gongsiResult);
                        PriceCalculator choicePM = new PriceCalculator(gongsiResult.getCarrier(), SubsidyType.CHOICE, choiceResult);
                        // 총액을 비교하여 낮은 쪽 적용
                        this.rentalData.setPlanKind(gongsiResult.calcMonthlyTotal(true, true, true) + gongsiPM.getNetTotal() > choiceResult.calcMonthlyTotal(true, true, true) + choicePM.getNetTotal() ?
                                SubsidyType.CHOICE : SubsidyType.GONGSI);
                        // The same choice is written to the local copy, so the message run of
                        // calculateResult below uses the chosen kind.
                        rentalData.setPlanKind(gongsiResult.calcMonthlyTotal(true, true, true) + gongsiPM.getNetTotal() > choiceResult.calcMonthlyTotal(true, true, true) + choicePM.getNetTotal() ?
                                SubsidyType.CHOICE : SubsidyType.GONGSI);
                    }
                }
            }
            // 둘 다 불가능하면 다음 항목
            else if (!SubsidyType.isAffordable(newRentalData, SubsidyType.GONGSI, this.rentalData) && !SubsidyType.isAffordable(newRentalData, SubsidyType.CHOICE, this.rentalData)){
                // Neither mode fits. This is the only skip that passes showMsg true to selectNext.
                errorFlag = true;
                adapter.selectNext(this.rentalData.getPlanCode(), true);
            }
            // 공시지원금 가능하고 프리미엄
            else if (SubsidyType.isAffordable(newRentalData, SubsidyType.GONGSI, this.rentalData) && this.rentalData.isPremium()) {
                // Checked before the CHOICE branch. A program that is both premium and active,
                // with only GONGSI affordable, lands here.
                this.rentalData.setPlanKind(SubsidyType.GONGSI);
            }
            // 선택약정 가능하고 액티브
            else if (SubsidyType.isAffordable(newRentalData, SubsidyType.CHOICE, this.rentalData) && this.rentalData.isActive()){
                this.rentalData.setPlanKind(SubsidyType.CHOICE);
            }
            // 그 외에는 다음 항목
            else{
                // Exactly one mode is affordable, but the program does not offer that mode.
                errorFlag = true;
                adapter.selectNext(this.rentalData.getPlanCode(), false);
            }
        }
        // 계산 불가하면 다음 항목
        else{
            // calculateResult returned null for the current kind.
            errorFlag = true;
            adapter.selectNext(this.rentalData.getPlanCode(), false);
        }

        // A second run with messages on, purely for its dialogs and toasts. The returned plan is
        // discarded, and this run also happens on the error paths.
        calculateResult(baseData, rentalData, rentalData.getPlanKind(), true);

        if (errorFlag){
            return false;
        }

        // Finds where getIndex() sits among the codes; a later match overwrites an earlier one.
        // With codes {48, 36, 24} and index 36, index becomes 1 and maxCount becomes 36. With no
        // match, maxCount falls back to codes[0].
        int index = 0;
        for (int i = 0; i < this.rentalData.getCodes().length; i++) {
            if (this.rentalData.getIndex() == this.rentalData.getCodes()[i]) {
                index = i;
            }
        }
        this.rentalData.setMaxCount(this.rentalData.getCodes()[index]);

        return true;
    }

    /**
     * Builds a new PhonePlan from src and recalculates it. Only for TYPE_RESELL, it first makes
     * the device price equal the device amount. If the active price then differs from the plain
     * total, it sets the primary price to the plain total and zeroes the amount value.
     * onViewCreated repeats the same RESELL steps on baseData and subBaseData.
     */
    private PhonePlan prepareBase(PhonePlan src, ContractType targetType) {
        final PhonePlan copy = new PhonePlan(src);
        if (targetType == ContractType.TYPE_RESELL) {
            if (copy.getDevicePrice() != copy.getDeviceAmount()) {
                copy.setDevicePrice(copy.getDeviceAmount());
            }
            if (copy.calcActivePrice(copy.isGongsi(), false) != copy.getPlainTotal()) {
                copy.setPrimaryPrice(copy.getPlainTotal());
                copy.setAmountValue(0);
            }
        }
        copy.recalculate();
        return copy;
    }

    /**
     * Applies a program and subsidy mode to a copy of vo and decides which payment benefits
     * survive. It returns newVo when the first segment passes at once. Otherwise RESELL returns
     * newVo or null, and the other types return newVo, or resetVo when the plan stays unaffordable
     * after the payment reset. With showMsg false it only computes; with true it also shows
     * notices.
     */
    private PhonePlan calculateResult(PhonePlan vo, Plan rental, SubsidyType subType, boolean showMsg) {
        // All changes below go onto this new Plan and the new PhonePlan, not onto the caller's
        // rental argument.
        rental = new Plan(rental);
        PhonePlan newVo = prepareBase(vo, rental.getContractType());

        newVo.setRentalInfo(rental);
        newVo.setRental(true);
        newVo.setDiscountMode(subType);

        // Pure rental and subscription types drop every payment benefit up front: point, card
        // bonus, cash, point park and the used-phone data quota, with discount type NONE.
        if (ContractType.isRental(rental.getContractType()) || rental.getContractType() == ContractType.TYPE_RENTAL_EXEMPTION || rental.getContractType() == ContractType.TYPE_RENTAL_SUBSCRIPT){
            newVo.setPointAmount(0);
            newVo.setPrimaryBonus(new CardDiscountData());
            newVo.setCashAmount(0);
            newVo.setPointParkAmount(0, null);
            newVo.setDiscountType(PaymentType.NONE);
            newVo.setDataQuota(new MintitData());
        }
        else if(rental.getContractType() == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
            // TYPE_POSTPONE_SUBSCRIPT drops the same benefits except cash, and forces discount
            // type CASH, so a cash payment stays in the calculation.
            newVo.setPointAmount(0);
            newVo.setPrimaryBonus(new CardDiscountData());
            newVo.setPointParkAmount(0, null);
            newVo.setDiscountType(PaymentType.CASH);
            newVo.setDataQuota(new MintitData());
        }

        // Affordability after the type-specific resets, before any payment amounts are removed.
        boolean affordable = SubsidyType.isAffordable(newVo, newVo.getDiscountMode(), newVo.getRentalInfo());
        PriceCalculator pc = newVo.newCalculator();
        // lastInstallment is the calculator's monthly total (with false). primaryInstallment
        // starts as the calculator's total amount, and the two are compared below.
        final int lastInstallment = pc.getMonthlyTotal(false);
        int primaryInstallment = pc.getTotalAmount();
        // 명품폰교체는 1구간 금액으로 판단
        if (rental.getContractType() == ContractType.TYPE_RESELL) {
            // TYPE_RESELL judges by the first-segment amount, the Y value of the primary point,
            // instead of the total.
            primaryInstallment = (int) pc.getPrimaryPoint().getY();
        }

        // Parsed as affordable && ((RESELL && first segment != 0) || (not RESELL && total >
        // lastInstallment)). For example, a non-RESELL plan with total 900,000 and lastInstallment
        // 850,000 returns newVo here with every kept benefit.
        if (affordable && (rental.getContractType() == ContractType.TYPE_RESELL && primaryInstallment != 0
                || rental.getContractType() != ContractType.TYPE_RESELL && primaryInstallment > lastInstallment)) {
            // The removal notice only appears for the rental and subscription types. The
            // support-discount flag is set only for GONGSI on TYPE_RENTAL_NONE when the snapshot
            // had a support discount.
            if (showMsg && (ContractType.isRental(rental.getContractType()) ||
                    rental.getContractType() == ContractType.TYPE_RENTAL_EXEMPTION || rental.getContractType() == ContractType.TYPE_RENTAL_SUBSCRIPT)) {
                showRemovedBenefits(
                        subType == SubsidyType.GONGSI && supportDiscount > 0 && rental.getContractType() == ContractType.TYPE_RENTAL_NONE,
                        otherDiscount > 0, pointDiscount > 0, cardDiscount > 0, cashDiscount > 0, usedPhoneDiscount > 0);
            }
            return newVo;
        }

        // Records whether a point, cash or card payment was active before the reset below.
        boolean hadPayment = newVo.hasDiscountBase() && (newVo.getPaymentType() == PaymentType.POINT || newVo.getPaymentType() == PaymentType.CASH || newVo.getPaymentType() == PaymentType.CARD);
        // TYPE_POSTPONE_SUBSCRIPT keeps its payment type and its point and cash amounts. All other
        // types lose them here.
        if (rental.getContractType() != ContractType.TYPE_POSTPONE_SUBSCRIPT) {
            if (hadPayment) {
                newVo.setDiscountType(PaymentType.NONE);
            }
            newVo.setPointAmount(0);
            newVo.setCashAmount(0);
        }
        // Affordability once payment amounts are gone. Decides the non-RESELL return value at the
        // end.
        boolean affordableAfterReset = SubsidyType.isAffordable(newVo, newVo.getDiscountMode(), newVo.getRentalInfo());

        // 추가 할인 항목을 모두 뺀 상태
        PhonePlan resetVo = prepareBase(newVo, rental.getContractType());
        // resetVo additionally clears amount value, point park and primary bonus, to test the plan
        // without any extra benefit.
        resetVo.setAmountValue(0);
        resetVo.setPointParkAmount(0, null);
        resetVo.resetPrimaryBonus();
        boolean affordableWithoutBenefit = SubsidyType.isAffordable(resetVo, resetVo.getDiscountMode(), resetVo.getRentalInfo());

        // TYPE_RESELL returns here and never reaches the shared tail below.
        if (rental.getContractType() == ContractType.TYPE_RESELL) {
            // Unaffordable even with no benefits: optionally explain why, then reject with null.
            if (!affordableWithoutBenefit) {
                if (showMsg) {
                    // Rebuilt with resetVo's own rental type, and with newVo's extra amount
                    // (calcExtraAmount(true)) put back, to test whether the support amount alone
                    // would make the plan affordable.
                    resetVo = prepareBase(resetVo, resetVo.getRentalType());
                    resetVo.setAmountValue(newVo.calcExtraAmount(true));
                    boolean affordableWithSupport = SubsidyType.isAffordable(resetVo, resetVo.getDiscountMode(), resetVo.getRentalInfo());
                    // True when the program offers the other subsidy mode, so the notice can
                    // suggest switching to it.
                    boolean canSwitch = subType == SubsidyType.GONGSI && rental.isActive() || subType == SubsidyType.CHOICE && rental.isPremium();
                    showNoticeDialog(subType, true, newVo.calcExtraAmount() > 0 && !affordableWithSupport, canSwitch,
                            newVo.newCalculator().getMonthlyTotal(false), (int) newVo.newCalculator().getPrimaryPoint().getY());
                }
                return null;
            }
            // Benefits may be kept only if the reset plan was affordable and no point, card or
            // support discount was in the snapshot. In addition, the original payment type must be
            // CASH or POINT, or other plus cash discounts must stay below the reset plan's
            // calculator limit.
            boolean keepBenefits = affordableAfterReset && pointDiscount == 0 && cardDiscount == 0 && supportDiscount == 0
                    && (vo != null && (vo.getPaymentType() == PaymentType.CASH || vo.getPaymentType() == PaymentType.POINT)
                    || otherDiscount + cashDiscount < resetVo.newCalculator().getLimit());
            // With a CARD payment the rule changes: applicable only when the snapshot has no
            // other, point or cash discount.
            boolean applicable = vo != null && vo.getPaymentType() == PaymentType.CARD
                    ? otherDiscount == 0 && pointDiscount == 0 && cashDiscount == 0
                    : keepBenefits;
            if (showMsg) {
                // With messages on, a rejected plan shows the notice with hasAlternative set and
                // returns null before the removal toast.
                if (!applicable) {
                    showNoticeDialog(subType, true, true,
                            subType == SubsidyType.GONGSI && rental.isActive() || subType == SubsidyType.CHOICE && rental.isPremium(),
                            newVo.newCalculator().getMonthlyTotal(false), (int) newVo.newCalculator().getPrimaryPoint().getY());
                    return null;
                }
                // Point and support flags are passed as false here, so this toast only lists
                // other, card, cash and used-phone discounts.
                showRemovedBenefits(false, otherDiscount > 0, false, cardDiscount > 0, cashDiscount > 0, usedPhoneDiscount > 0);
            }
            // Without messages, the same applicable decision picks between newVo and null.
            if (applicable) {
                return newVo;
            }
            return null;
        }

        // Non-RESELL tail. The toast lists only benefits that the recalculated copy actually lost;
        // for example, point is listed only when it was in the snapshot and checkVo's park amount
        // is now 0.
        if (showMsg) {
            PhonePlan checkVo = new PhonePlan(newVo);
            checkVo.recalculate();
            // Shown only when the original plan's total is below lastInstallment, or for
            // TYPE_POSTPONE_SUBSCRIPT, whose cash is never listed.
            if (vo.newCalculator().getTotalAmount() < lastInstallment || rental.getContractType() == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
                showRemovedBenefits(false,
                        otherDiscount > 0 && checkVo.calcPointAmount() == 0,
                        pointDiscount > 0 && checkVo.getParkAmount() == 0,
                        cardDiscount > 0,
                        cashDiscount > 0 && checkVo.getCashAmount() == 0 && rental.getContractType() != ContractType.TYPE_POSTPONE_SUBSCRIPT,
                        usedPhoneDiscount > 0 && checkVo.getDataQuota().getDiscount() == 0);
            }
        }

        // This path never returns null: resetVo when removing payments still did not make the plan
        // affordable, otherwise newVo.
        return !affordableAfterReset ? resetVo : newVo;
    }

    /**
     * Builds one bullet line for the benefit graph's warning list. {price} becomes discountAmount,
     * and {percent} becomes the device price times 0.2, truncated. After that, every remaining
     * brace pair becomes a pink HTML span, so "{반납} 시 {price}원" with 30000 gives a pink "반납" and
     * "30,000". The two named placeholders must be replaced first, or their braces would turn into
     * spans.
     */
    private TextView createBenefitLine(String benefitText, ConstraintLayout container, boolean isFirst, int discountAmount) {
        // Layout params for each benefit line
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Every line is bounded above the warning title and stretched between the parent's start
        // and end.
        params.bottomToTop = requireView().findViewById(R.id.tv_rental_benefit_warning_title).getId();
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // The first line hangs under the guarantee label. Each later line hangs under the
        // container's current last child, so the caller must add each line before creating the
        // next.
        params.topToBottom = isFirst
                ? requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee).getId()
                : container.getChildAt(container.getChildCount() - 1).getId();
        params.topMargin = isFirst ? getResources().getDimensionPixelSize(R.dimen.detail_margin_5) : 0;
        params.goneTopMargin = 0;
        params.goneBottomMargin = 0;

        int paddingH = getResources().getDimensionPixelSize(R.dimen.detail_margin_3);

        // Replace placeholders
        benefitText = benefitText.replace("{price}", StringUtils.formatNumber(discountAmount))
                .replace("{percent}", StringUtils.formatNumber((int) (baseData.getDevicePrice() * 0.2f)))
                .replace("{", "<span style=\"color:#eb4079\">")
                .replace("}", "</span>");

        // Bullet point followed by the HTML text
        SpannableStringBuilder spannable = new SpannableStringBuilder(StringUtils.fromHtml("· " + benefitText));

        // Apply the span to the whole text
        ColorSpan colorSpan = new ColorSpan();
        spannable.setSpan(colorSpan, 0, spannable.toString().length(), 0);

        // Create the TextView for the benefit line
        TextView benefitView = new TextView(requireContext());
        // A generated id lets the next line anchor to this one through topToBottom.
        benefitView.setId(View.generateViewId());
        benefitView.setText(spannable);
        benefitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.detail_txt_title_small));
        benefitView.setTextColor(0xFF333333);
        benefitView.setPadding(paddingH, 0, paddingH, 0);
        benefitView.setLayoutParams(params);

        return benefitView;
    }

    /**
     * Copies the measured height of the mandatory row's title onto the title row and the exemption
     * row, so the three rows line up. getHeight is 0 before layout, which is why showResultView
     * posts this call.
     */
    private void alignTitleHeights() {
        int mandatoryHeight = infoMandatoryLayout.findViewById(R.id.tv_rental_item_title).getHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mandatoryHeight);
        infoTitleLayout.findViewById(R.id.tv_rental_item_title).setLayoutParams(layoutParams);
        infoExemptionLayout.findViewById(R.id.tv_rental_item_title).setLayoutParams(layoutParams);
    }

    /**
     * Turns gaining focus into a click, so a focusable price text opens its options on the first
     * tap instead of only taking focus.
     */
    private static void clickIfChecked(View v, boolean hasFocus) {
        if (hasFocus) {
            v.performClick();
        }
    }

    /**
     * Opens a picker of the program's discount options. It needs at least two options; with none
     * or only one, nothing happens.
     */
    private void showPriceOptions(final View v) {
        if (rentalData == null || rentalData.getDiscounts() == null || rentalData.getDiscounts().length <= 1) return;

        ProductItem items[] = new ProductItem[rentalData.getDiscounts().length];

        for (int i = 0; i < items.length; i++) {
            // Each option starts from the base price, and the per-item price is recomputed for
            // every option.
            int payback = rentalData.getBasePrice();
            int feeSum = rentalData.getDiscounts()[i].getRate();

            if (rentalData.getDiscounts()[i].getUnit() == DiscountUnit.PERCENT) {
                // Percent option: base minus base × rate / 100, truncated. With base 30,000 and
                // 10, the price is 27,000.
                payback = (int) (payback - (payback * (feeSum / 100.f)));
            }
            else {
                // Fixed option: base 30,000 minus 5,000 gives 25,000.
                payback -= feeSum;
            }

            // A fixed discount above the base clamps to 0: 30,000 − 40,000 gives 0.
            payback = Math.max(payback, 0);

            items[i] = new ProductItem(rentalData.getDiscounts()[i].getDetail(), StringUtils.formatNumber(payback) + "원");
        }

        final SpinnerDialog.Builder b = new SpinnerDialog.Builder(items);
        b.setSubFontSize(1.f);
        final SpinnerDialog dialog = b.build();
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // The amount is read back from the chosen item's formatted detail text, then
                // clamped at 0 again.
                int result = StringUtils.parseNumber(items[position].getDetail());
                result = Math.max(result, 0);
                Plan newData = new Plan(rentalData);
                // The tapped text decides the target: the main price text sets salePrice, and the
                // sub price text sets finalPrice.
                if (v.getId() == R.id.tv_rental_discount_price) {
                    newData.setSalePrice(result);
                }
                else {
                    newData.setFinalPrice(result);
                }
                // rentalData is replaced with the edited copy. Only the tapped text changes; no
                // recalculation or refresh follows.
                rentalData = newData;
                ((TextView) v).setText(StringUtils.formatNumber(result) + "원");
            }
        });
        dialog.show(getChildFragmentManager(), SpinnerDialog.class.getSimpleName());
    }

    /**
     * Needs a selected program with a nonzero base price before the price option dialog opens.
     */
    private void showDetailDialog(final View v) {
        if (rentalData == null) {
            ToastHelper.showCentered(getContext(), "프로그램을 선택해주세요");
        }
        else if (rentalData.getBasePrice() == 0) {
            ToastHelper.showCentered(getContext(), "이용료 할인 정보가 없습니다.");
        }
        else {
            PriceOptionDialog dialog = new PriceOptionDialog(rentalData.getCategory(), rentalData.getBasePrice(), rentalData.getMinCount(), rentalData.getDiscounts());
            dialog.show(getChildFragmentManager(), PriceOptionDialog.class.getName());
        }
    }

    /**
     * Shows the program's detail image zoomed. A null or empty detail value gives a toast instead.
     */
    private void showImageGallery(final View v) {
        if (rentalData == null) {
            ToastHelper.showCentered(getContext(), "프로그램을 선택해주세요");
            return;
        }
        if (rentalData.getDetail() == null || rentalData.getDetail().isEmpty()) {
            ToastHelper.showCentered(getContext(), "등록된 이미지가 없습니다");
            return;
        }

        ImageDialogFragment.PhotoZoomBuilder b = new ImageDialogFragment.PhotoZoomBuilder(rentalData.getTitle(), rentalData.getDetail());
        b.setPopupSizeMode(1);
        b.setPopupScale(0.75f);
        b.build().show(getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());
    }

    /**
     * Opens the program's note text as the image source of the zoom dialog, titled with the
     * program name and "프로그램 상세보기".
     */
    private void showProductDetail(final View v) {
        if (rentalData == null) {
            ToastHelper.showCentered(getContext(), "프로그램을 선택해주세요");
        }
        else if (StringUtils.isNullOrEmpty(rentalData.getNoteText())) {
            ToastHelper.showCentered(getContext(), "등록된 이미지가 없습니다");
        }
        else {
            ImageDialogFragment.PhotoZoomBuilder b = new ImageDialogFragment.PhotoZoomBuilder(rentalData.getTitle() + " 프로그램 상세보기", rentalData.getNoteText());
            b.build().show(getChildFragmentManager(), ImageDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Created on the first print with the carriers of baseData at that time, then reused. Only the
     * consulting note is refreshed on later prints.
     */
    private PrintFragment printDialog;
    private void printRental(final View v) {
        if (rentalData != null) {
            if (printDialog == null) {
                ExportMenuDialog.ExportMenuBuilder b = new PrintFragment.Factory(true);
                b.setTelecom(baseData.getCarrier());
                b.setSubTelecom(baseData.getHomeCarrier());
                printDialog = (PrintFragment) b.build();
            }
            printDialog.setConsultingNote(rentalData.getNoteText());
            printDialog.show(getChildFragmentManager(), printDialog.getClass().getSimpleName());
        }
    }


    /**
     * Called through the adapter listener when a different item is picked by tap or by selectNext.
     * rentalData must be non-null here, because the previous plan kind is carried over to the new
     * program.
     */
    private void onRentalSelected(Plan rental) {
        planList.scrollToPosition(adapter.getSelectedIndex());
        rental.setPlanKind(rentalData.getPlanKind());
        rentalData = rental;
        // Computes the program's sale and final prices from the two plans' prices before the kind
        // is resolved.
        rentalData.applyDiscount(true, baseData.getPlanPrice(true));
        rentalData.applyDiscount(false, subBaseData.getPlanPrice(true));

        // If resolution fails, the adapter has already moved on, and this method ran again for the
        // next item.
        if (resolveSelection()) {
            refreshResult(true);
        }
    }

    /**
     * Result layout used for exclusive programs. It hides the benefit graph sections and shows the
     * image, compare button and three table rows.
     */
    private void showResultView(PhonePlan newVo) {
        requireView().findViewById(R.id.btn_rental_benefit_detail).setVisibility(View.GONE);

        requireView().findViewById(R.id.cl_rental_benefit_table).setVisibility(View.GONE);
        requireView().findViewById(R.id.cl_rental_benefit_graph).setVisibility(View.GONE);
        requireView().findViewById(R.id.cl_rental_benefit_summary).setVisibility(View.GONE);

        resultImage.setVisibility(View.VISIBLE);
        compareButton.setVisibility(View.VISIBLE);

        requireView().findViewById(R.id.tv_rental_result_title).setVisibility(View.VISIBLE);
        infoTitleLayout.setVisibility(View.VISIBLE);
        infoMandatoryLayout.setVisibility(View.VISIBLE);
        infoExemptionLayout.setVisibility(View.VISIBLE);

        final Point3D primary = newVo.newCalculator().getPrimaryPoint();
        final Point3D secondary = newVo.newCalculator().getSecondaryPoint();

        // Image width is half the screen width. A target height of 0 lets Picasso keep the image's
        // aspect ratio.
        final int imgWidth = StringUtils.getScreenWidth(requireDialog().getWindow().getWindowManager()) / 2;

        // A missing program or image shows a text in place of the image.
        if (rentalData == null || StringUtils.isNullOrEmpty(rentalData.getDetail())) {
            ((TextView) requireView().findViewById(R.id.tv_rental_result_img_empty))
                    .setText(rentalData == null ? "프로그램을 선택해주세요" : "등록된 이미지가 없습니다.");
            ((TextView) requireView().findViewById(R.id.tv_rental_result_img_empty)).setVisibility(View.VISIBLE);
        }
        else {
            Picasso.get().load(rentalData.getDetail()).resize(imgWidth, 0).centerInside().placeholder(R.drawable.img_loading).into(resultImage);
            ((TextView) requireView().findViewById(R.id.tv_rental_result_img_empty)).setVisibility(View.GONE);
        }

        final TextView[] tvTxtTotalHalbu = new TextView[] {
                infoTitleLayout.findViewById(R.id.tv_rental_item_halwon),
                infoMandatoryLayout.findViewById(R.id.tv_rental_item_halwon),
                infoExemptionLayout.findViewById(R.id.tv_rental_item_halwon) };

        final TextView[] tvTxtHalbuComm = new TextView[] {
                infoTitleLayout.findViewById(R.id.tv_rental_item_susu),
                infoMandatoryLayout.findViewById(R.id.tv_rental_item_susu),
                infoExemptionLayout.findViewById(R.id.tv_rental_item_susu) };

        final int padding = getContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_5);

        // Installment types relabel the header as installment principal and monthly installment,
        // give the principal cells wrap-content height and show the fee column.
        if (!ContractType.isRental(rentalData.getContractType()) && rentalData.getContractType() != ContractType.TYPE_RENTAL_EXEMPTION && rentalData.getContractType() != ContractType.TYPE_RENTAL_SUBSCRIPT) {
            tvTxtTotalHalbu[0].setText("할부원금");
            ((TextView) infoTitleLayout.findViewById(R.id.tv_rental_item_total_danmal)).setText("월 할부금");
            for (int i = 0; i < tvTxtTotalHalbu.length; i++) {
                TextView tv = tvTxtTotalHalbu[i];
                tv.setPadding(padding, getContext().getResources().getDimensionPixelSize(R.dimen.detail_margin_3), padding, 0);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            }
            for (int i = 0; i < tvTxtHalbuComm.length; i++) {
                TextView tv = tvTxtHalbuComm[i];
                tv.setVisibility(View.VISIBLE);
            }
        }
        else{
            // Rental and subscription types hide the fee column and use a fixed row height. Only
            // the header labels differ between subscription and rental.
            if(rentalData.getContractType() == ContractType.TYPE_RENTAL_SUBSCRIPT){
                tvTxtTotalHalbu[0].setText("총 구독료");
                ((TextView) infoTitleLayout.findViewById(R.id.tv_rental_item_total_danmal)).setText("월 구독료");
            } else{
                tvTxtTotalHalbu[0].setText("총 렌탈료");
                ((TextView) infoTitleLayout.findViewById(R.id.tv_rental_item_total_danmal)).setText("월 렌탈료");
            }
            for (int i = 0; i < tvTxtTotalHalbu.length; i++) {
                TextView tv = tvTxtTotalHalbu[i];
                tv.setPadding(padding, 0, padding, 0);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.all24)));
            }
            for (int i = 0; i < tvTxtHalbuComm.length; i++) {
                TextView tv = tvTxtHalbuComm[i];
                tv.setVisibility(View.GONE);
            }
        }

        // The same plan monthly total goes to both rows as their df value.
        int installment = newVo.calcMonthlyTotal(true, true, true);

        StringBuilder firstMessage = new StringBuilder();
        StringBuilder secondMessage = new StringBuilder();

        // Row headers: segment 1 covers months 1 to the minimum count.
        firstMessage.append("1~");
        firstMessage.append(rentalData.getMinCount());
        firstMessage.append("개월(1구간)\n");

        // Segment 2 starts one month after the minimum, capped at the maximum. With min 24 and max
        // 36 it reads "25~36"; with min 36 and max 36 it reads "36~36".
        secondMessage.append((rentalData.getMinCount() + 1) > rentalData.getMaxCount() ? rentalData.getMaxCount() : rentalData.getMinCount() + 1);
        secondMessage.append("~");
        secondMessage.append(rentalData.getMaxCount());
        secondMessage.append("개월(2구간)\n");

        // The second header line names what is paid in each segment. Only TYPE_POSTPONE and
        // TYPE_CHANGE differ from the default, where segment 2 is waived on device return.
        if (rentalData.getContractType() == ContractType.TYPE_POSTPONE){
            firstMessage.append("할부 유예");
            secondMessage.append("고객 납부금");
        }
        else if (rentalData.getContractType() == ContractType.TYPE_CHANGE) {
            firstMessage.append("고객납부금");
            secondMessage.append("고객납부금");
        }
        else {
            firstMessage.append("고객납부금");
            secondMessage.append("기기반납시 면제");
        }

        // Posted so the heights are read after the rows have been laid out.
        infoExemptionLayout.findViewById(R.id.tv_rental_item_title).post(() ->
                alignTitleHeights()
        );

        bindInfoRow(infoMandatoryLayout, firstMessage.toString(), rentalData.getContractType(), primary, rentalData.getMinCount(), installment);
        // The exemption row covers max minus min months, which is its tn value.
        bindInfoRow(infoExemptionLayout, secondMessage.toString(), rentalData.getContractType(), secondary, rentalData.getMaxCount() - rentalData.getMinCount(), installment);

        if (rentalData == null) {
            requireView().findViewById(R.id.iv_rental_result_outline).setBackgroundColor(0x80EAEAEA);
        }
        else {
            requireView().findViewById(R.id.iv_rental_result_outline).setBackgroundColor(0);
        }
        // The second-segment outline is shown for rental types, and whenever the secondary point
        // is missing or its X is not positive.
        requireView().findViewById(R.id.iv_rental_result_section2_outline).setVisibility(ContractType.isRental(rentalData.getContractType()) || secondary == null || !(secondary.getX() > 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_rental_detail, container, false);
    }

    @Override
    protected int getDialogWidth() {
        return -1;
    }

    @Override
    protected int getDialogHeight() {
        return -1;
    }

    /**
     * Wires every button and text. It relies on the view fields set in initViews, which calls it,
     * and on the adapter not being needed yet.
     */
    private void setupListeners() {
        final View.OnClickListener onDiscountClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rentalData == null){
                    return;
                }
                // A tap on the GONGSI button asks for GONGSI; any other view using this listener
                // asks for CHOICE.
                boolean newGongsi = v.getId() == R.id.btn_rental_discount_gongsi;
                // A null candidate leaves the kind unchanged. Its notice dialog has already been
                // shown because showMsg is true.
                if (calculateCandidate(RentalDetailDialog.this, baseData, rentalData, newGongsi ? SubsidyType.GONGSI : SubsidyType.CHOICE, true) == null) {
                    return;
                }else{
                    rentalData.setPlanKind(newGongsi ? SubsidyType.GONGSI : SubsidyType.CHOICE);
                    refreshResultFor(RentalDetailDialog.this, false);
                }
            }
        };
        gongsiButton.setOnClickListener(onDiscountClick);
        choiceButton.setOnClickListener(onDiscountClick);

        final View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rentalData == null) {
                    return;
                }

                // The tag holds the month count set in initViews; it is unboxed from the Integer
                // tag. The month is applied without an affordability check before the refresh.
                int type = (int) view.getTag();
                rentalData.setMaxCount(type);
                refreshResultFor(RentalDetailDialog.this, false);
            }
        };
        for (View v : monthButtons) {
            v.setOnClickListener(onClick);
        }

        final View.OnFocusChangeListener focusListener = (v, hasFocus) -> clickIfChecked(v, hasFocus);

        final View.OnClickListener priceClickListener = v -> showPriceOptions(v);
        discountPriceText.setOnFocusChangeListener(focusListener);
        discountPriceSubText.setOnFocusChangeListener(focusListener);
        discountPriceText.setOnClickListener(priceClickListener);
        discountPriceSubText.setOnClickListener(priceClickListener);

        priceButton.setOnClickListener(v -> showDetailDialog(v));

        resultImage.setOnClickListener(v -> showImageGallery(v));
        detailButton.setOnClickListener(v -> showProductDetail(v));

        // Debounced handler shared by the compare button and the benefit detail button. Which one
        // was tapped only changes the tag the comparison dialog is shown under.
        final DebouncedClickListener dl = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (rentalData == null) return;

                boolean isBasic = v.getId() == compareButton.getId();
                RentalCompareDialog.Builder builder = new RentalCompareDialog.Builder();
                builder.setRentalName(rentalData.getTitle());
                builder.setRentalType(rentalData.getContractType());
                builder.setMonth(rentalData.getMinCount(), rentalData.getMaxCount());

                // The rental candidate for the current kind, computed quietly. Null aborts the
                // comparison with a toast.
                PhonePlan gongsiPlan = calculateCandidate(RentalDetailDialog.this, baseData, rentalData, rentalData.getPlanKind(), false);
                if (gongsiPlan == null) {
                    ToastHelper.showCentered(getContext(), "데이터를 받아올 수 없습니다.");
                    return;
                }
                // 선택약정인데 약정기간이 없으면 24개월로 설정
                if (gongsiPlan.getDiscountMode() == SubsidyType.CHOICE && gongsiPlan.getContractPeriod() == 0) {
                    gongsiPlan.setContractPeriod(24);
                }
                // pp is the ordinary-installment side of the comparison: the rental is cleared and
                // the minimum month count is used as the contract months.
                PhonePlan pp = new PhonePlan(gongsiPlan);
                pp.clearRental();

                pp.setContractMonths(rentalData.getMinCount());
                pp.setDiscountMode(rentalData.getPlanKind());
                if (pp.getDiscountMode() == SubsidyType.CHOICE && gongsiPlan.getContractPeriod() == 0) {
                    pp.setContractPeriod(24);
                }
                builder.setNormalData(pp);

                // realityRental is the program side, rebuilt from the candidate with the full
                // rentalData attached.
                PhonePlan realityRental = copyBaseFor(RentalDetailDialog.this, gongsiPlan, rentalData.getContractType());
                realityRental.setRental(true);
                realityRental.setRentalInfo(rentalData);
                if (hasBaseBenefit) {
                    // Cash left after this plan's monthly total, floored at 0. Cash 300,000 with a
                    // monthly total of 250,000 gives 50,000.
                    realityRental.setCashAmount(Math.max(0, gongsiPlan.getCashAmount() - realityRental.newCalculator().getMonthlyTotal(true)));
                }

                // Recalculated so the zero checks below see the final amounts.
                realityRental.recalculate();

                // 구간할부에서 빠진 할인은 일반할부 비교에서도 제외
                if (realityRental.calcPointAmount() == 0) {
                    // Any discount that the program side lost is also removed from the ordinary
                    // side, so both sides compare the same benefits.
                    pp.setPointAmount(0);
                }
                if (realityRental.getParkAmount() == 0) {
                    pp.setPointParkAmount(0, null);
                }
                if (realityRental.calcCardAmount() == 0) {
                    pp.setPrimaryBonus(new CardDiscountData());
                }
                if (realityRental.getCashAmount() == 0) {
                    pp.setCashAmount(0);
                }
                if(rentalData.getContractType() == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
                    pp.setDiscountType(PaymentType.NONE);
                }

                PriceCalculator pm = realityRental.newCalculator();
                Point3D mandatory = pm.getPrimaryPoint();
                Point3D exemption = pm.getSecondaryPoint();

                // Segment 1 figures: the primary point's Y and Z, the net total, and that net
                // total plus the candidate's monthly total.
                final int idx49Price = (int) mandatory.getY();
                final int idx49Danpo = (int) mandatory.getZ();
                final int idx49Total = pm.getNetTotal();
                final int idx49SwTotal = idx49Total + gongsiPlan.calcMonthlyTotal(true, true, true);

                final int idx50Price, idx50Danpo, idx50Total, idx50SwTotal;
                if (exemption != null) {
                    // Rounds the exemption amount to the nearest 10: 12,345 becomes 12,350, and
                    // 12,344 becomes 12,340.
                    int price = (int) (Math.round(exemption.getY() / 10.0) * 10.0f);
                    idx50Price = price;// 면제이용료
                    idx50Danpo = (int) exemption.getZ();// 면제단말

                    // A zero exemption amount also zeroes the exemption total. Otherwise the
                    // calculator's discount base is used.
                    if (idx50Price == 0) {
                        idx50Total = 0;
                    }
                    else {
                        idx50Total = pm.getDiscountBase();// 면제총액
                    }

                    idx50SwTotal = idx50Total + gongsiPlan.calcMonthlyTotal(true, true, true);
                }
                else {
                    // With no secondary point, all four exemption figures are 0.
                    idx50Price = idx50Danpo = idx50Total = idx50SwTotal = 0;
                }
                builder.setMandatory(idx49Price, idx49Danpo, idx49Total, idx49SwTotal);
                builder.setExemption(idx50Price, idx50Danpo, idx50Total, idx50SwTotal);

                // Only a PERCENT fee yields an amount: device price × fee / 100, truncated, so
                // 1,000,000 at 5 gives 50,000. Other fee units leave 0, except
                // TYPE_POSTPONE_SUBSCRIPT, which passes the raw fee.
                int discountAmount = 0;
                if (rentalData.getPriceUnit() == Plan.PriceUnit.PERCENT) {
                    discountAmount = (int) (baseData.getDevicePrice() * (rentalData.getFee() / 100.f));
                }
                if(rentalData.getContractType() == ContractType.TYPE_POSTPONE_SUBSCRIPT){
                    builder.setDiscountValue(rentalData.getFee());
                }else{
                    builder.setDiscountValue(discountAmount);
                }

                builder.build().show(RentalDetailDialog.this.getChildFragmentManager(), isBasic ? "_TAG_TYPE_BASIC" : "_TAG_TYPE_COMPARE");
            }
        };
        compareButton.setOnClickListener(dl);
        requireView().findViewById(R.id.btn_rental_benefit_detail).setOnClickListener(dl);
        printButton.setOnClickListener(v -> printRental(v));

        final View.OnClickListener dialogButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK and cancel both report to the listener: the checked selection on OK, null on
                // cancel. Close reaches only dismiss.
                if (v.getId() == R.id.btn_dlg_ok || v.getId() == R.id.btn_dlg_cancel) {
                    Plan selectedItem = null;
                    if (v.getId() == R.id.btn_dlg_ok) {
                        if (rentalData == null) {
                            ToastHelper.showCentered(getContext(), Plan.getSupportLabel(baseData.getCarrier()) + " 상품을 선택해주세요");
                            return;
                        }
                        if (rentalData.getPlanKind() == null) {
                            ToastHelper.showCentered(getContext(), "할인 유형을 선택해주세요");
                            return;
                        }
                        // A maxCount of -1 is treated as no month chosen.
                        if (rentalData.getMaxCount() == -1) {
                            ToastHelper.showCentered(getContext(), "할부개월을 선택해주세요");
                            return;
                        }
                        // For LG, a price plan whose label contains both "맘대로" and "폰교체" cannot be
                        // combined with a program whose description lacks "유예".
                        if (baseData.getCarrier() == MobileCarrier.LG
                                && baseData.getPricePlan() != null
                                && baseData.getPricePlanLabel().contains("맘대로")
                                && baseData.getPricePlanLabel().contains("폰교체")
                                && !rentalData.getDescription().contains("유예")) {
                            ToastHelper.showCentered(getContext(), "맘대로 폰교체와 중고폰 가격보장 프로그램은 중복 가입이 불가 합니다.");
                            return;
                        }
                        selectedItem = rentalData;
                    }

                    if (listener != null)
                        listener.onSelected(selectedItem);
                }

                // Every path that did not return early dismisses, including close.
                dismiss();
            }
        };

        requireView().findViewById(R.id.btn_dlg_ok).setOnClickListener(dialogButtonListener);
        requireView().findViewById(R.id.btn_dlg_cancel).setOnClickListener(dialogButtonListener);
        requireView().findViewById(R.id.btn_dlg_close).setOnClickListener(dialogButtonListener);

    }

    /**
     * Graph layout used for programs that are not exclusive. It hides the result table and fills
     * in the program text, the two-segment bar, and the warning lines.
     */
    private void showBenefitGraph(PhonePlan newVo) {

        requireView().findViewById(R.id.btn_rental_benefit_detail).setVisibility(View.VISIBLE);

        requireView().findViewById(R.id.cl_rental_benefit_table).setVisibility(View.VISIBLE);
        requireView().findViewById(R.id.cl_rental_benefit_graph).setVisibility(View.VISIBLE);
        requireView().findViewById(R.id.cl_rental_benefit_summary).setVisibility(View.VISIBLE);

        resultImage.setVisibility(View.GONE);
        compareButton.setVisibility(View.GONE);

        requireView().findViewById(R.id.tv_rental_result_title).setVisibility(View.GONE);
        infoTitleLayout.setVisibility(View.GONE);
        infoMandatoryLayout.setVisibility(View.GONE);
        infoExemptionLayout.setVisibility(View.GONE);


        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_table_program)).setText(rentalData.getDescription());

        // Device price × fee / 100, truncated, used for the promo's {price} placeholder: 1,200,000
        // at 5 gives 60,000.
        int monthlyFeePrice = (int) (newVo.getDevicePrice() * (rentalData.getFee() / 100f));
        String promo = rentalData.getPromo()
                .replace("{discount}", StringUtils.formatNumber(rentalData.getFee()))
                .replace("{price}", StringUtils.formatNumber(monthlyFeePrice));
        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_table_program_content)).setText(StringUtils.fromHtml(promo));
        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_name)).setText(rentalData.getDescription());
        int halbuBase = rentalData.getMinCount();
        int halbuDate = rentalData.getMaxCount();
        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_halbu_middle)).setText(halbuBase + "개월");
        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_halbu_end)).setText(halbuDate + "개월");

        // Bar weights: segment 1 gets halbuBase. Segment 2 gets |diff × yMax|, where yMax is 1.0
        // when diff equals halbuBase and otherwise 1.6 − 0.1 × (|diff| / 6) with integer division.
        // Base 12 and max 36 give diff 24 and yMax 1.2, so the weights are 12 and 28.8. Base 24
        // and max 36 give 1.4, so the weights are 24 and 16.8.
        final int diff = halbuDate - halbuBase;

        // 그래프 두 구간의 가로 비율
        float yMax = diff == halbuBase ? 1.0f : (1.6f - (0.1f * (Math.abs(diff) / 6)));

        ((ConstraintLayout.LayoutParams) requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_price).getLayoutParams()).horizontalWeight = halbuBase;
        ((ConstraintLayout.LayoutParams) requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_after_price).getLayoutParams()).horizontalWeight = Math.abs(diff * yMax);

        PriceCalculator pm = newVo.newCalculator();
        Point3D mandatory = pm.getPrimaryPoint();
        Point3D exemption = pm.getSecondaryPoint();

        final ConstraintLayout.LayoutParams lineP = ((ConstraintLayout.LayoutParams) requireView().findViewById(R.id.line).getLayoutParams());
        // A negative diff, where the maximum is below the minimum, swaps the month labels, hides
        // the segment 2 caption and re-anchors the divider line.
        if (diff >= 0) {
            ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_halbu_middle)).setText(halbuBase + "개월");
            ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_halbu_end)).setText(halbuDate + "개월");
            ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_after)).setText(rentalData.getGroup());
            lineP.topToBottom = requireView().findViewById(R.id.tv_rental_benefit_graph_name).getId();
            requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_after).setVisibility(View.VISIBLE);
        }
        else {
            ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_halbu_middle)).setText(halbuDate+ "개월");
            ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_halbu_end)).setText(halbuBase + "개월");
            requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_after).setVisibility(View.GONE);
            lineP.topToBottom = requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_price).getId();
        }

        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_price)).setText(StringUtils.formatNumber((int) mandatory.getY()) + "원");
        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee_after_price)).setText(StringUtils.formatNumber((int) (Math.round(exemption.getY() / 10.0) * 10.0f)) + "원");

        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_guarantee)).setText(rentalData.getSubCategory());
        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_graph_info)).setText(StringUtils.fromHtml(rentalData.getBadge()));

        ((ScrollView) requireView().findViewById(R.id.sv_rental_benefit_summary)).fullScroll(ScrollView.FOCUS_UP);
        ((TextView) requireView().findViewById(R.id.tv_rental_benefit_summary)).setText(StringUtils.fromHtml(rentalData.getPromoDetail()));

        // The same fee rule as the promo, except that a fixed-unit fee is used as is.
        int discountAmount = 0;
        if (rentalData.getPriceUnit() == Plan.PriceUnit.PERCENT) {
            discountAmount = (int) (baseData.getDevicePrice() * (rentalData.getFee() / 100.f));
        }
        else {
            discountAmount = rentalData.getFee();
        }

        // The rounded exemption amount minus the discount. A value of 50,000 − 60,000 gives
        // −10,000, which selects GRANT options and fills them with 10,000.
        int remaining = (int) (Math.round(exemption.getY() / 10.0) * 10.0f - discountAmount);

        ConstraintLayout container = requireView().findViewById(R.id.cl_rental_benefit_graph);

        // Options are only redrawn when the program has any. Otherwise lines added by an earlier
        // refresh stay in place.
        if (rentalData.getOptions() != null) {
            // 경고 제목 뒤에 붙은 기존 항목 제거
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                // Removes children from the end back to the warning title, so a repeated refresh
                // does not stack duplicate lines. This relies on added lines being appended after
                // the title.
                if (container.getChildAt(i).getId() == requireView().findViewById(R.id.tv_rental_benefit_warning_title).getId()) {
                    break;
                }
                container.removeView(container.getChildAt(i));
            }

            int addedCount = 0;

            for (int i = 0; i < rentalData.getOptions().length; i++) {
                Extra option = rentalData.getOptions()[i];

                // Check if the option should be displayed based on ExtraKind type and remaining balance
                boolean isGuaranteted = rentalData.getOptions()[i].getType() == Extra.ExtraKind.ALWAYS;
                // ALWAYS options always show, LEVY only when remaining is positive, and GRANT only
                // when it is negative. When remaining is 0, only ALWAYS options appear.
                boolean isLevy = rentalData.getOptions()[i].getType() == Extra.ExtraKind.LEVY && remaining > 0;
                boolean isGrant = rentalData.getOptions()[i].getType() == Extra.ExtraKind.GRANT && remaining < 0;

                if (!(isGuaranteted || isLevy || isGrant)) {
                    continue;
                }

                // For TYPE_POSTPONE_SUBSCRIPT, an option with {price} shows the plan's cash amount
                // and is skipped when there is no cash. Its other options use |remaining| like
                // every other type.
                if(rentalData.getContractType() == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
                    if(option.getName().contains("{price}")){
                        if(newVo.getCashAmount() > 0){
                            // addedCount, not the option index, decides which line anchors to the
                            // guarantee label, so skipped options do not break the chain.
                            TextView textHistory = createBenefitLine(option.getName(), container, addedCount == 0, newVo.getCashAmount());
                            container.addView(textHistory);
                            addedCount++;
                        } else {
                            continue;
                        }
                    } else{
                        TextView textHistory = createBenefitLine(option.getName(), container, addedCount == 0, Math.abs(remaining));
                        container.addView(textHistory);
                        addedCount++;
                    }
                } else{
                    TextView textHistory = createBenefitLine(option.getName(), container, addedCount == 0, Math.abs(remaining));
                    container.addView(textHistory);
                    addedCount++;
                }
            }
        }

    }

    /**
     * Redraws the whole result from rentalData. If there is no program or calculateResult returns
     * null, only a toast appears and the views keep their previous state.
     */
    private void refreshResult(boolean showMsg) {
        final SubsidyType originalMode = baseData.getDiscountMode();

        PhonePlan newRentalData = null;
        if (rentalData != null) {
            newRentalData = calculateResult(baseData, rentalData, rentalData.getPlanKind(), showMsg);
        }

        if (newRentalData != null) {
            // Switching into CHOICE from a base plan that was not CHOICE, with no contract period,
            // assumes 24 months.
            if (originalMode != SubsidyType.CHOICE && newRentalData.getDiscountMode() == SubsidyType.CHOICE && newRentalData.getContractPeriod() == 0) {
                newRentalData.setContractPeriod(24);
            }

            newRentalData.recalculate();

            if (!StringUtils.isNullOrEmpty(rentalData.getExtraCode())) {
                StringUtils.setColoredText(discountJoinText, rentalData.getExtraCode(), ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null));
            }

            // On TYPE_RENTAL_NONE both mode buttons are disabled. Otherwise each is enabled by the
            // program's premium or active flag.
            gongsiButton.setEnabled(rentalData.getContractType() != ContractType.TYPE_RENTAL_NONE && rentalData.isPremium());
            choiceButton.setEnabled(rentalData.getContractType() != ContractType.TYPE_RENTAL_NONE && rentalData.isActive());

            gongsiButton.setSelected(rentalData.getPlanKind() == SubsidyType.GONGSI);
            choiceButton.setSelected(rentalData.getPlanKind() == SubsidyType.CHOICE);

            final int monthCount = rentalData.getMaxCount();
            // Each button is first reset, then enabled only if its tag is among the codes and
            // selected only if it equals maxCount. With codes {36, 24} and maxCount 24, the 36
            // button is enabled, the 24 button is enabled and selected, and the 48, 30 and 18
            // buttons are disabled.
            for (int i = 0; i < monthButtons.length; i++) {
                final int originalMonthCount = (int) monthButtons[i].getTag();
                monthButtons[i].setEnabled(false);
                monthButtons[i].setSelected(false);
                for (int code : rentalData.getCodes()) {
                    if (originalMonthCount == code) {
                        monthButtons[i].setEnabled(true);
                        if (monthCount == originalMonthCount) {
                            monthButtons[i].setSelected(true);
                        }
                        else {
                            monthButtons[i].setSelected(false);
                        }
                        break;
                    }
                }
            }
            discountPriceText.setText(StringUtils.formatNumber(rentalData.getSalePrice()) + "원");
            // The sub price shows the final price only when the secondary plan has a display code;
            // otherwise it shows 0.
            discountPriceSubText.setText(StringUtils.formatNumber(subBaseData != null && !StringUtils.isNullOrEmpty(subBaseData.getPlanDisplayCode()) ? rentalData.getFinalPrice() : 0) + "원");

            // Exclusive programs get the table view; the others get the benefit graph.
            if (rentalData.isExclusive()) {
                showResultView(newRentalData);
            }
            else {
                showBenefitGraph(newRentalData);
            }
        }
        else {
            ToastHelper.showCentered(getContext(), "데이터를 받아올 수 없습니다.");
        }
    }

    /**
     * Fills one table row from a segment point. tn is the row's month count, and df is added to
     * the monthly figure. For the rental types, the monthly figure is divided by getMinCount
     * rather than tn, in both rows. A null point leaves every figure at 0.
     */
    private void bindInfoRow(ViewGroup container, String header, ContractType type, Point3D point, int tn, int df) {
        int base = 0;
        int risk = 0;
        int supplementary = 0;
        if(point != null) {
            if (ContractType.isRental(type) || rentalData.getContractType() == ContractType.TYPE_RENTAL_EXEMPTION) {
                // Rental and exemption: the base is X, and the monthly figure is X / min rounded
                // down to 10. X 1,000,000 with min 24 gives 41,666.67, so the monthly figure is
                // 41,660.
                base = (int) point.getX();
                supplementary = (int) (Math.floor((double) base / rentalData.getMinCount() / 10.0) * 10.0);
            } else if(rentalData.getContractType() == ContractType.TYPE_RENTAL_SUBSCRIPT) {
                // Subscription: the monthly figure is found the same way, and the base is tn times
                // the monthly figure. X 480,000 with min 24 gives 20,000; with tn 12, the base is
                // 240,000.
                supplementary = (int) (Math.floor((double) (int) point.getX() / rentalData.getMinCount() / 10.0) * 10.0);
                base = tn * supplementary;
            } else if (rentalData.getContractType() == ContractType.TYPE_POSTPONE_SUBSCRIPT) {
                int monthly = (int) (point.getX() / tn);
                base = (int) point.getY();
                risk = (int) point.getZ();
                supplementary = (int) (Math.floor(monthly / 10.0) * 10.0);
            }
            else{
                // Other types: X is divided by tn and the result is truncated, then rounded down
                // to 10. The base is Y and the fee column is Z.
                int monthly = (int) (point.getX() / tn);
                base = (int) point.getY();
                risk = (int) point.getZ();
                supplementary = (int) (Math.floor(monthly / 10.0) * 10.0);
            }
        }

        // The total is clamped at 0. Each cell also stores its number as a tag next to the
        // formatted text.
        int total = Math.max(0, df + supplementary);

        TextView tvBase = container.findViewById(R.id.tv_rental_item_halwon);
        TextView tvRisk = container.findViewById(R.id.tv_rental_item_susu);
        TextView tvSupplementary = container.findViewById(R.id.tv_rental_item_total_danmal);
        TextView tvTotal = container.findViewById(R.id.tv_rental_item_total);
        TextView title = container.findViewById(R.id.tv_rental_item_title);
        title.setText(header);
        tvBase.setText(StringUtils.formatNumber(base) + "원");
        tvBase.setTag(base);
        tvRisk.setText(StringUtils.formatNumber(risk) + "원");
        tvRisk.setTag(risk);
        tvSupplementary.setText(StringUtils.formatNumber(supplementary) + "원");
        tvSupplementary.setTag(supplementary);
        tvTotal.setText(StringUtils.formatNumber(total) + "원");
        tvTotal.setTag(total);

    }

    /**
     * Looks up every view, builds a fresh adapter and wires all listeners. loadRentalList calls it
     * each time a non-empty list arrives, so these objects are recreated on every load.
     */
    private void initViews() {

        ((TextView) requireView().findViewById(R.id.header)).setText(Plan.getSupportLabel(baseData.getCarrier()));

        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.btn_cable_location, null);
        // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set first.
        drawable.setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.all15), getContext().getResources().getDimensionPixelSize(R.dimen.all15));
        ((TextView) requireView().findViewById(R.id.btn_rental_discount_price)).setCompoundDrawables(null, null, drawable, null);

        planList = requireView().findViewById(R.id.lv_rental_select);
        // Two-column grid without item animations; each cell gets the same inset on all four
        // sides.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        planList.setLayoutManager(layoutManager);
        planList.setItemAnimator(null);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int dp = getContext().getResources().getDimensionPixelOffset(R.dimen.all03);
                outRect.set(dp, dp, dp, dp);
            }
        };
        planList.addItemDecoration(itemDecoration);

        adapter = new RentalListAdapter();
        // Adapter selections go through onRentalSelected.
        adapter.setListener(new OnRentalSelectedListener() {
            @Override
            public void onSelected(Plan rentalData) {
                onRentalSelected(rentalData);
            }
        });

        container = requireView().findViewById(R.id.rental_container);

        discountJoinText = requireView().findViewById(R.id.tv_rental_discount_join);
        gongsiButton = requireView().findViewById(R.id.btn_rental_discount_gongsi);
        choiceButton = requireView().findViewById(R.id.btn_rental_discount_choice);

        month48Button = requireView().findViewById(R.id.btn_rental_discount_month_48);
        month48Button.setTag(48);
        month36Button = requireView().findViewById(R.id.btn_rental_discount_month_36);
        month36Button.setTag(36);
        month30Button = requireView().findViewById(R.id.btn_rental_discount_month_30);
        month30Button.setTag(30);
        month24Button = requireView().findViewById(R.id.btn_rental_discount_month_24);
        month24Button.setTag(24);
        month18Button = requireView().findViewById(R.id.btn_rental_discount_month_18);
        month18Button.setTag(18);

        monthButtons = new View[] {
                month48Button,
                month36Button,
                month30Button,
                month24Button,
                month18Button
        };

        priceButton = requireView().findViewById(R.id.btn_rental_discount_price);
        detailButton = requireView().findViewById(R.id.btn_rental_result_detail);
        compareButton = requireView().findViewById(R.id.btn_rental_result_compare);
        printButton = requireView().findViewById(R.id.btn_rental_result_print);

        okButton = requireView().findViewById(R.id.btn_dlg_ok);
        cancelButton = requireView().findViewById(R.id.btn_dlg_cancel);

        discountPriceText = requireView().findViewById(R.id.tv_rental_discount_price);
        discountPriceSubText = requireView().findViewById(R.id.tv_rental_discount_price_sub);
        resultImage = requireView().findViewById(R.id.iv_rental_result_img);
        infoTitleLayout = requireView().findViewById(R.id.ll_rental_result_info_title);
        infoMandatoryLayout = requireView().findViewById(R.id.ll_rental_result_info_mandatory);
        infoExemptionLayout = requireView().findViewById(R.id.ll_rental_result_info_exemption);

        // Without a secondary plan display code, the sub price cannot be tapped.
        if (StringUtils.isNullOrEmpty(subBaseData.getPlanDisplayCode())) {
            discountPriceSubText.setEnabled(false);
        }

        // Listeners are wired before the header labels are written.
        setupListeners();
        setupInfoLabels();
    }

    /**
     * Writes the header row labels, with an empty title cell, and colors the mandatory row's
     * principal and total pink. showResultView later relabels two of these cells by contract type.
     */
    private void setupInfoLabels() {

        String[] labelDescription = new String[] {
                "",
                "할부원금",
                "할부수수료",
                "월 할부금",
                "　최종청구금액　"
        };
        TextView[] tvTxtTotal = new TextView[] {
                infoTitleLayout.findViewById(R.id.tv_rental_item_title),
                infoTitleLayout.findViewById(R.id.tv_rental_item_halwon),
                infoTitleLayout.findViewById(R.id.tv_rental_item_susu),
                infoTitleLayout.findViewById(R.id.tv_rental_item_total_danmal),
                infoTitleLayout.findViewById(R.id.tv_rental_item_total),
        };
        tvTxtTotal[0].setHintTextColor(0x0FFF);
        for (int i = 0; i < tvTxtTotal.length; i++) {
            TextView tv = tvTxtTotal[i];
            tv.setText(labelDescription[i]);
            tv.setGravity(Gravity.CENTER);
        }

        int pinkColor = ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null);

        final TextView txtHalbuPrice = infoMandatoryLayout.findViewById(R.id.tv_rental_item_halwon);
        final TextView txtTotalInstallment = infoMandatoryLayout.findViewById(R.id.tv_rental_item_total);

        txtHalbuPrice.setTextColor(pinkColor);
        txtTotalInstallment.setTextColor(pinkColor);
    }

    /**
     * Builds the explanation shown when a program fails its first-segment check. With
     * hasAlternative, it states the bmc threshold and the maximum allowed discount (remaining),
     * then lists the base plan benefits that exceed it. Otherwise it states the mode's failure and
     * may suggest the other mode. When the carrier is LG and is49 is set, it also suggests
     * ordinary installment.
     */
    private void showNoticeDialog(SubsidyType bm, boolean is49, boolean hasAlternative, boolean onlyShowSubsidy, final int bmc, int remaining) {
        StringBuilder warningMessage = new StringBuilder();
        StringBuilder disclaimerMessage = new StringBuilder();
        if (hasAlternative) {
            warningMessage.append("구간할부 적용 시, 1구간 할부원금이 ");
            warningMessage.append(StringUtils.formatNumber(bmc));
            warningMessage.append("원 이상 시 적용 가능합니다.");

            disclaimerMessage.append("\n적용 가능한 할인 금액은 {최대 " + StringUtils.formatNumber(remaining) + "원} 입니다.");
            disclaimerMessage.append("\n[※ 1구간 전액 설정은 구간할부 적용 후 설정 가능합니다.]\n");

            disclaimerMessage.append("\n초과된 할인항목 : ");
            // The names pair index by index with the base values below.
            String[] names = new String[] { "추가지원금", "기타할인",
                    "포인트파크", CardData.CardDataCompanion.getTelecomLabel(baseData.getCarrier()) + "카드", "현금납부액" };
            int[] baseValues = new int[] { baseData.calcExtraAmount(),
                    baseData.calcPointAmount(),
                    baseData.getParkAmount(),
                    baseData.calcCardAmount(),
                    baseData.getCashAmount() };

            int appendedCount = 0;
            for (int i = 0; i < baseValues.length; i++) {
                int v = baseValues[i];
                // Only benefits with a positive amount are listed. appendedCount sums their
                // amounts but only serves as a nonzero test for the comma. Extra 0, point 10,000
                // and card 5,000 produce "기타할인, " followed by the card label.
                if (v > 0) {
                    if (i > 0 && appendedCount > 0) {
                        disclaimerMessage.append(", ");
                    }
                    disclaimerMessage.append(names[i]);
                    appendedCount += v;
                }
            }
            disclaimerMessage.append("\n위 항목을 재설정하시거나 일반할부를 선택해주세요.");
        }
        else {
            warningMessage.append((bm == SubsidyType.GONGSI ? "공시지원금" : "선택약정") + " 적용 시 1구간 금액이 기준금액(" + StringUtils.formatNumber(bmc) + "원)보다 작아\n적용이 불가합니다.");
            if (onlyShowSubsidy) {
                disclaimerMessage.append((bm == SubsidyType.GONGSI ? "선택약정" : "공시지원"));
                if (baseData.getCarrier() == MobileCarrier.LG && is49) {
                    disclaimerMessage.append(" 또는 ");
                    disclaimerMessage.append("일반할부를 선택해주세요.");
                } else {
                    disclaimerMessage.append("을 선택해주세요.");
                }
            }
        }

        BasicDialog dialog = new BasicDialog(getContext());
        // The ratio warning appears when is49 is true, which both calls in calculateResult pass.
        dialog.setContent(warningMessage.toString())
                .setWarning(is49 ? "※ 중고폰 가격보장 구간할부는 1구간 : 2구간 비율에서 1구간의 비율은 35% 이상이어야 합니다." : null)
                .setSubContent(disclaimerMessage)
                .setOkButton(null)
                .show();
    }
    /**
     * Shows one toast naming every benefit whose flag is true, in the fixed label order and
     * separated by commas. With no flag set, nothing is shown. With more than two names, the toast
     * uses offset 1 instead of 0.
     */
    private void showRemovedBenefits(boolean hasDiscount, boolean hasOther,
                                     boolean hasPoint, boolean hasCard, boolean hasCash,
                                     boolean hasSpare) {
        final StringBuilder message = new StringBuilder();
        final boolean[] conditions = new boolean[] { hasDiscount, hasOther,
                hasPoint, hasCard, hasCash, hasSpare };
        // The point label depends on the carrier (SKT gets its own name), and the card label uses
        // the carrier's telecom label.
        final String[] labels = new String[] { "추가지원금", "기타할인 금액",
                (baseData.getCarrier() == MobileCarrier.SKT ? "T모아쿠폰" : "포인트파크") + "할인액",
                CardData.CardDataCompanion.getTelecomLabel(baseData.getCarrier()) + " 카드 납부액", "현금 납부액", "민팃중고보상" };
        int count = 0;

        for (int i = 0; i < conditions.length; i++) {
            boolean value = conditions[i];
            if (value) {
                count++;
                if (message.length() > 0) {
                    message.append(", ");
                }
                message.append(labels[i]);
            }
        }

        if (message.length() != 0) {
            message.append("이 해제되었습니다.");
            ToastHelper.showAtOffset(getContext(), message.toString(), Gravity.CENTER, count > 2 ? 1 : 0);
        }
    }

    @Override
    public int getTheme() {
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen;
    }

    /**
     * Requests the program list for the current device and carrier pair and rebuilds the dialog
     * from the reply in onResult. The callback, if given, runs after the reply has been handled,
     * before an empty list dismisses the dialog.
     */
    public void loadRentalList(final Runnable callback) {
        class ApiCallback extends ProductResponseParser {

            ApiCallback(Context context, ProductResponseParser.ProductRequestType type, MobileCarrier telecom, MobileCarrier homeTelecom) {
                super(context, type, telecom, homeTelecom);
            }

            @Override
            public void onResult(int returnCode, ServerResult result) {
                ArrayList<Plan> rentals = new ArrayList<>();
                // Only a "Y" status is read, and only programs whose price range covers the base
                // plan's price are kept.
                if (result.getStatus().equals("Y")) {
                    for (int i = 0; i < result.getItems().size(); i++) {
                        Plan item = (Plan) result.getItems().get(i);
                        if (item.isInRange(baseData.getPlanPrice(true))) {
                            rentals.add(item);
                        }
                    }
                }

                if (rentals.size() > 0) {
                    // The views and the adapter are rebuilt before selection, because the code
                    // below uses the adapter and planList.
                    initViewsFor(RentalDetailDialog.this);
                    // first is true when no program came in through the arguments or an earlier
                    // load.
                    boolean first = rentalData == null;
                    Plan selected = null;

                    if (rentalData != null) {
                        // Matching the current code comes first. The server message is tried as a
                        // code only when nothing matched, and the first item is used when the
                        // message is empty or matches no code.
                        for (int i = 0; i < rentals.size(); i++) {
                            // If several items share the code, the last one wins.
                            if (rentalData.getPlanCode().equals(rentals.get(i).getPlanCode())) {
                                selected = rentals.get(i);
                            }
                        }
                    }

                    if (selected == null) {
                        if (StringUtils.isNullOrEmpty(result.getMessage())) {
                            selected = rentals.get(0);
                        }
                        else {
                            String code = result.getMessage();

                            for (int i = 0; i < rentals.size(); i++) {
                                if (code.equals(rentals.get(i).getPlanCode())) {
                                    selected = rentals.get(i);
                                }
                            }
                            if (selected == null) {
                                selected = rentals.get(0);
                            }
                        }
                    }

                    // Defaults come from the chosen item, with the kind taken from the base plan's
                    // discount mode.
                    SubsidyType kind = baseData.getDiscountMode();
                    int month = selected.getMaxCount();
                    int saleAmount = selected.getSalePrice();
                    int finalAmount = selected.getFinalPrice();
                    boolean premium = selected.isPremium();
                    boolean exclusive = selected.isActive();

                    if (first) {
                        // On the first load, the sale and final prices are computed from both
                        // plans' prices.
                        selected.applyDiscount(true, baseData.getPlanPrice(true));
                        selected.applyDiscount(false, subBaseData.getPlanPrice(true));
                        saleAmount = selected.getSalePrice();
                        finalAmount = selected.getFinalPrice();
                    }
                    else if (rentalData != null && rentalData.getPlanCode().equals(selected.getPlanCode())) {
                        // 이미 선택된 상품이면 기존 설정 유지
                        kind = rentalData.getPlanKind();
                        month = rentalData.getMaxCount();
                        saleAmount = rentalData.getSalePrice();
                        finalAmount = rentalData.getFinalPrice();
                        premium = rentalData.isPremium();
                        exclusive = rentalData.isActive();
                    }
                    rentalData = new Plan(selected);
                    rentalData.setPlanKind(kind);
                    // A month of 0 falls back to the first code.
                    rentalData.setMaxCount(month == 0 ? rentalData.getCodes()[0] : month);
                    rentalData.setSalePrice(saleAmount);
                    rentalData.setFinalPrice(finalAmount);
                    adapter.setRentals(rentals.toArray(new Plan[rentals.size()]));

                    // The key is set before the adapter is attached, so the first bind already
                    // highlights the selection.
                    adapter.setSelectedKey(rentalData.getPlanCode());
                    planList.setAdapter(adapter);

                    planList.scrollToPosition(adapter.getSelectedIndex());

                    // Resolution may move the selection to another item; the refresh only runs
                    // when the chosen one succeeds.
                    if (tryResolveSelection(RentalDetailDialog.this)) {
                        refreshResultFor(RentalDetailDialog.this, false);
                    }
                }
                else {
                    String msg = "등록된 " + Plan.getSupportLabel(baseData.getCarrier()) + " 상품이 없습니다.";
                    // If the base plan already carries rental info, the user is offered a reset,
                    // which reports null to the listener; otherwise a toast is shown.
                    if (baseData.isRental() && baseData.getRentalInfo() != null) {
                        BasicDialog d = new BasicDialog(getContext());
                        d.setContent(msg + "\n적용중인 " + Plan.getSupportLabel(baseData.getCarrier()) + " 상품을 초기화하시겠습니까?");
                        d.setOkButton(v -> onResetClick(v));
                        d.setCancelButton(null);
                        d.show();
                    }
                    else {
                        ToastHelper.showCentered(getContext(), msg);
                    }
                }

                if (callback != null) {
                    callback.run();
                }

                if (rentals.size() == 0) {
                    try {
                        // An empty result closes the dialog, and any exception from dismiss is
                        // ignored.
                        RentalDetailDialog.this.dismiss();
                    }
                    catch (Exception e) {
                    }
                }
                else {
                    // The program container is shown only when the list is not empty.
                    container.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Reports null to the listener; it does not dismiss anything itself.
             */
            private void onResetClick(View v) {
                if (listener != null) {
                    listener.onSelected(null);
                }
            }
        }

        ApiCallback api = new ApiCallback(getContext(),
                ProductResponseParser.ProductRequestType.LIST,
                baseData.getCarrier(),
                baseData.getHomeCarrier());
        // The device option and the combined carrier code are sent as request parameters before
        // setBusy is called; the reply arrives in onResult.
        api.setParameter("ps_idx", baseData.getDeviceOption());
        api.setParameter("tk_idx", MobileCarrier.toCodeForPair(baseData.getCarrier(), baseData.getHomeCarrier()));
        api.setBusy(true, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();

        // Reads the three arguments that RentalDetailBuilder packs under the same keys.
        Plan rental = StringUtils.getParcelableCompat(args, "rentalData", Plan.class);
        final PhonePlan data = StringUtils.getParcelableCompat(args, "baseDetailData", PhonePlan.class);
        final PlanDetail2 subYogum = StringUtils.getParcelableCompat(args, "subYogum", PlanDetail2.class);

        // A program without a plan code counts as no selection.
        if (rental != null && !StringUtils.isNullOrEmpty(rental.getPlanCode())) {
            rentalData = new Plan(rental);
        }
        else {
            rentalData = null;
        }


        // normalData exists only to learn whether the argument has a discount base once its rental
        // info is cleared.
        PhonePlan normalData = prepareBase(data, data.getRentalType());
        normalData.clearRental();
        hasBaseBenefit = normalData.hasDiscountBase();

        // Two separate prepareBase results of the same argument, both using the argument's own
        // rental type.
        baseData = prepareBase(data, data.getRentalType());
        subBaseData = prepareBase(data, data.getRentalType());
        if (subYogum == null) {
            subBaseData.setPlanInfo(null);
        }
        else {
            subBaseData.setPlanInfo(subYogum);
        }

        final PhonePlan[] teleDatas = new PhonePlan[] { baseData, subBaseData };

        // Both plans receive the initial program. The RESELL normalization of prepareBase is
        // repeated here because the initial program's type can differ from the argument's rental
        // type.
        for (PhonePlan teleData : teleDatas) {
            teleData.setRental(rentalData != null);
            teleData.setRentalInfo(rentalData);
            if (rentalData != null && rentalData.getContractType() == ContractType.TYPE_RESELL) {
                if (teleData.getDevicePrice() != teleData.getDeviceAmount()) {
                    teleData.setDevicePrice(teleData.getDeviceAmount());
                }
                if (teleData.calcActivePrice(teleData.isGongsi(), false) != teleData.getPlainTotal()) {
                    teleData.setPrimaryPrice(teleData.getPlainTotal());
                    teleData.setAmountValue(0);
                }
            }
        }

        // The snapshots come from the unmodified argument, not from baseData, so they hold the
        // benefits before any normalization.
        supportDiscount = data.calcExtraAmount(true);
        otherDiscount = data.calcPointAmount();
        pointDiscount = data.getParkAmount();
        cardDiscount = data.calcCardAmount();
        cashDiscount = data.getCashAmount();
        usedPhoneDiscount = data.getDataQuotaUsed();

        // The first load passes no callback.
        loadRentalList(null);
    }

    /**
     * Must be set by the owner to receive the chosen program; without it, OK only closes the
     * dialog.
     */
    public void setListener(OnRentalSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Packs the inputs into the fragment's arguments. Only setRentalData returns the builder for
     * chaining. Base data is required in practice, because onViewCreated reads its rental type
     * directly.
     */
    public static class RentalDetailBuilder {
        Plan rentalData;
        PhonePlan baseData;
        PlanDetail2 subYogum;

        public RentalDetailBuilder setRentalData(Plan rentalData) {
            this.rentalData = rentalData;
            return this;
        }

        public void setBaseData(PhonePlan baseData) {
            this.baseData = baseData;
        }

        public void setSubYogum(PlanDetail2 subYogum) {
            this.subYogum = subYogum;
        }

        public RentalDetailDialog build() {
            RentalDetailDialog dlg = new RentalDetailDialog();
            Bundle args = new Bundle();
            args.putParcelable("rentalData", rentalData);
            args.putParcelable("baseDetailData", baseData);
            args.putParcelable("subYogum", subYogum);
            dlg.setArguments(args);
            return dlg;
        }
    }

    /**
     * Grid adapter over the loaded programs. It tracks the selection by plan code rather than by
     * position, and counts consecutive skips in skipped.
     */
    class RentalListAdapter extends RecyclerView.Adapter {
        Plan[] rentals;
        String selectedKey;
        OnRentalSelectedListener listener;
        int skipped;

        static void chooseItem(RentalListAdapter adapter, Plan item, int position, boolean showMsg) {
            adapter.selectItem(item, position, showMsg);
        }

        /**
         * Ignores the item already selected. It rejects items with no codes, or with neither the
         * premium nor the active flag, by showing a toast without changing the selection.
         * Otherwise it clears the dialog's base plan rental, redraws the old and new rows and
         * reports the item.
         */
        private void selectItem(Plan item, int position, boolean showMsg) {
            if (!item.getPlanCode().equals(selectedKey)) {
                boolean fail = item.getCodes() == null || item.getCodes().length == 0;
                boolean permission = !item.isPremium() && !item.isActive();

                if (fail || permission) {
                    ToastHelper.showCentered(getContext(), "해당 데이터를 불러올 수 없습니다.");
                    return;
                }

                // This changes the dialog's shared baseData before the new program is reported.
                baseData.clearRental();

                // The old row index falls back to 0 when the previous key is not in the list.
                int oldIndex = 0;
                for (int i = 0; i < rentals.length; i++) {
                    if (rentals[i].getPlanCode().equals(selectedKey)) {
                        oldIndex = i;
                    }
                }
                selectedKey = item.getPlanCode();
                notifyItemChanged(position);
                notifyItemChanged(oldIndex);

                if (listener != null) {
                    listener.onSelected(item);
                }
            }
        }

        /**
         * A missing key returns 0, so getSelectedIndex falls back to the first row.
         */
        public int indexOfKey(String key) {
            for (int i = 0; i < rentals.length; i++) {
                if (rentals[i].getPlanCode().equals(key)) {
                    return i;
                }
            }
            return 0;
        }

        public int getSelectedIndex() {
            return indexOfKey(selectedKey);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((RentalViewHolder) holder, position);

        }

        public void bindItem(RentalViewHolder holder, int position) {
            Plan item = rentals[position];
            // The highlight comes from comparing the plan code with selectedKey, not from a stored
            // flag.
            boolean checked = item.getPlanCode().equals(selectedKey);

            int pinkColor = ResourcesCompat.getColor(getContext().getResources(), R.color.pink, null);

            StringUtils.setColoredText((TextView) holder.itemView, item.getFormattedTitle(true), pinkColor);
            holder.itemView.setTag(item.getPlanCode());
            holder.itemView.setSelected(checked);
        }

        @Override
        public int getItemCount() {
            return rentals.length;
        }

        @Override
        public RentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is a single inflated TextView with a fixed row height.
            TextView textView = (TextView) View.inflate(getContext(), R.layout.item_rental_detail, null);
            textView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getContext().getResources().getDimensionPixelSize(R.dimen.all24)));
            RentalViewHolder holder = new RentalViewHolder(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the item matches the row as
                    // it is currently bound.
                    Plan item = rentals[holder.getBindingAdapterPosition()];
                    chooseItem(RentalListAdapter.this, item, holder.getBindingAdapterPosition(), true);
                }
            });
            return holder;
        }

        public void selectNext(String key, boolean showMsg) {
            // Wraps to the first item after the last one, and stops once every other item was tried.
            if (++skipped >= rentals.length) {
                skipped = 0;
                return;
            }
            int nextIndex = indexOfKey(key) + 1;
            if (nextIndex >= rentals.length) {
                nextIndex = 0;
            }
            selectItem(rentals[nextIndex], nextIndex, showMsg);
            skipped = 0;
        }

        public void setRentals(Plan[] rentals) {
            this.rentals = rentals;
        }

        public void setSelectedKey(String key) {
            selectedKey = key;
        }

        public void setListener(OnRentalSelectedListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Plain holder; the cell itself is the item view.
     */
    class RentalViewHolder extends RecyclerView.ViewHolder {
        public RentalViewHolder(View itemView) {
            super(itemView);
        }
    }
}
