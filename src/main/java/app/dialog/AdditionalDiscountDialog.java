/*
 * Shows a dialog for entering an extra discount capped at maxAmount, and isPublic chooses the
 * title, the limit text and the wording in the number picker. The caller may seed the amount with
 * setDiscountValue and must set the apply listener. initViews2 wires the buttons and initListeners
 * fills the texts and the starting amount. Every later change goes through setDiscount, so the
 * field and discountValue stay in step. Tapping the field opens a NumberInputDialog whose entry is
 * rounded down to the carrier's unit; OK reports the current amount, cancel reports 0, and each
 * then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.benefit.MobileCarrier;
import app.dialog2.BindingFullDialog;
import app.imageload.HtmlText;
import app.ui.binding.AdditionalDiscountDialogBinding;
import app.util.StringUtils;

public final class AdditionalDiscountDialog extends BindingFullDialog {

    public interface OnApplyListener {
        public void onApply(int discount);
    }

    /**
     * Used only to look up the rounding step applied to picker input.
     */
    private final MobileCarrier telecom;
    private final boolean isPublic;
    private OnApplyListener applyListener;
    /**
     * Amount currently shown in discountField; if it is still 0 when initListeners runs, the cap
     * is used instead.
     */
    private int discountValue;
    private final int maxAmount;

    public AdditionalDiscountDialog(MobileCarrier telecom, int maxAmount, boolean isPublic){
        super(AdditionalDiscountDialogInflater.INSTANCE);

        this.telecom = telecom;
        this.maxAmount = maxAmount;
        this.isPublic = isPublic;
    }

    /**
     * Stores the amount and shows it formatted; picker input, the reset button and initListeners
     * all go through here.
     */
    private final void setDiscount(int value) {
        discountValue = value;
        ((AdditionalDiscountDialogBinding) getBinding2()).discountField.setText(StringUtils.formatNumber(value));
    }

    private final void showPicker() {
        NumberInputDialog.Builder builder = new NumberInputDialog.Builder();
        // The picker limits entry to maxAmount, and its info and over-limit messages both quote
        // the same formatted cap.
        builder.setMaxValue(maxAmount);
        builder.setUnit("원");

        String unit = isPublic ? "공시" : "전환";

        builder.setInfoMessage("적용가능한 " + unit + "추가지원은 \n최대 " + StringUtils.formatNumber(maxAmount) + "원 입니다.");
        builder.setOverMessage("최대 " + StringUtils.formatNumber(maxAmount) + "원까지 입력이 가능합니다");
        builder.setOkButtonText("적용");

        NumberInputDialog numberDialog = builder.build();

        // Round the entered amount down to the carrier's unit
        numberDialog.setListener((amount -> {
            // getRoundingUnit is used as the rounding step. A step of 1000 and an input of 12,345 give
            // floor(12.345) = 12, so 12,000. A zero step gives NaN, which the int cast turns into
            // 0.
            double discount = MobileCarrier.getRoundingUnit(telecom);
            double floorAmount = Math.floor((double)amount / discount);
            this.setDiscount((int) (floorAmount * discount));
        }));

        numberDialog.show(getChildFragmentManager(), ConversionDiscountDialog.class.getSimpleName());
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        Dialog dialog = this.requireDialog();
        Window window = dialog.getWindow();
        // Height is 55% of the screen height, e.g. a 2000-pixel screen gives a 1100-pixel dialog,
        // while the width wraps content.
        return (int) (StringUtils.getScreenHeight(window.getWindowManager()) * 0.55F);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initListeners() {
        if (isPublic) {
            ((AdditionalDiscountDialogBinding) getBinding2()).dialogTitle.setText("공시추가지원");
            CharSequence text = (CharSequence) HtmlText.fromHtmlCompat("추가지원은 공시지원금의 최대 15% (   <font color=#eb4079>" + StringUtils.formatNumber(maxAmount) + "원</font>  ) 까지만 할인이 가능합니다.\n" );
            ((AdditionalDiscountDialogBinding) getBinding2()).maxDiscountText.setText(text);
        }
        else {

            ((AdditionalDiscountDialogBinding) getBinding2()).dialogTitle.setText("전환추가지원");
            CharSequence text = (CharSequence) HtmlText.fromHtmlCompat("추가지원은 전환지원금의 최대 15% (   <font color=#eb4079>" + StringUtils.formatNumber(maxAmount) + "원</font>  )까지만 할인이 가능합니다.\n");
            ((AdditionalDiscountDialogBinding) getBinding2()).maxDiscountText.setText(text);
        }

        // An unset or zero amount starts at the cap: with maxAmount 30000 and no seed the field
        // shows the formatted 30000, while a seed of 12000 is kept.
        int value = discountValue;
        this.setDiscount(value == 0 ? maxAmount : value);
    }

    @Override
    public void initViews2() {
        ((AdditionalDiscountDialogBinding) getBinding2()).discountField.setOnClickListener((it) -> { showPicker(); });
        ((AdditionalDiscountDialogBinding) getBinding2()).discountResetButton.setOnClickListener((it) -> { setDiscount(0); });
        ((AdditionalDiscountDialogBinding) getBinding2()).closeButton.setOnClickListener((it) -> { dismiss(); });
        ((AdditionalDiscountDialogBinding) getBinding2()).okButton.setOnClickListener((it) -> {
            // applyListener is used without a null check, so setApplyListener has to be called
            // before the dialog is shown.
            applyListener.onApply(discountValue);
            dismiss();
        });
        ((AdditionalDiscountDialogBinding) getBinding2()).cancelButton.setOnClickListener((it) -> {
            // Cancel reports a discount of 0 through the same listener, unlike the close button,
            // which only dismisses.
            applyListener.onApply(0);
            dismiss();
        });
    }

    public final void setApplyListener(OnApplyListener onApply) {
        applyListener = onApply;
    }

    /**
     * Seeds the amount before the dialog shows; the field is not touched here, and initListeners
     * fills it from this value.
     */
    public final void setDiscountValue(int value) {
        discountValue = value;
    }
}
