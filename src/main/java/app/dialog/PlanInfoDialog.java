/*
 * Shows two plans for one mobile carrier side by side and reports the one the user taps. The
 * dialog is as wide as its content and 70 percent of the screen height. initListeners fills in the
 * title, the plan names and the HTML descriptions for the carrier's pair of PremiumPlan values,
 * then styleInfoText renders the markup and adds margin spans. initViews2 wires the two buttons: a
 * tap passes planFor(0) or planFor(1) to the OnApplyListener and dismisses the dialog, so
 * setOnApplyListener must be called before any tap. The carrier-to-plan mapping is written twice,
 * in initListeners and in planFor.
 */
package app.dialog;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.benefit.MobileCarrier;
import app.dialog2.BindingFullDialog;
import app.imageload.HtmlText;
import app.plan2.PremiumPlan;
import app.ui.binding.PlanInfoDialogBinding;
import app.util.ColorSpan;
import app.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PlanInfoDialog extends BindingFullDialog<PlanInfoDialogBinding> {
    private final String title;
    /**
     * Selects which pair of plans is shown and returned; any carrier other than SKT, KT or LG gets
     * PremiumPlan.NONE for both.
     */
    private final MobileCarrier telecom;
    /**
     * Set through setOnApplyListener and null until then; a button tap while it is null throws
     * UninitializedPropertyAccessException.
     */
    private OnApplyListener listener;

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public PlanInfoDialog(String title, MobileCarrier telecom) {
        // The inflater singleton lets the base class create the PlanInfoDialogBinding; a null
        // title or telecom throws before any field is set.
        super(PlanInfoDialogInflater.INSTANCE);
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(telecom, "telecom");
        this.title = title;
        this.telecom = telecom;
    }

    public final void setOnApplyListener(OnApplyListener onApply) {
        Intrinsics.checkNotNullParameter(onApply, "onApply");
        this.listener = onApply;
    }

    @Override
    protected int getDialogHeight() {
        // Requires the dialog and its window to exist, otherwise checkNotNull throws. The height
        // is 70 percent of the screen height truncated to int: for example, 2340 px gives 1638.
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        return (int) (StringUtils.getScreenHeight(window.getWindowManager()) * 0.70f);
    }

    @Override
    public void initViews2() {
        PlanInfoDialogBinding binding = getBinding2();
        PlanInfoDialog planInfoDialog = this;

        // Button one maps to plan index 0 and button two to index 1, the indices planFor resolves.
        binding.btnFirstPlan.setOnClickListener(v -> onFirstPlanClick(planInfoDialog, v));
        binding.btnSecondPlan.setOnClickListener(v -> onSecondPlanClick(planInfoDialog, v));
    }

    private static final void onFirstPlanClick(PlanInfoDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnApplyListener onApplyListener = this$0.listener;
        if (onApplyListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onApply");
            onApplyListener = null;
        }
        // The chosen plan is delivered before dismiss is called.
        onApplyListener.onApply(this$0.planFor(0));
        this$0.dismiss();
    }

    private static final void onSecondPlanClick(PlanInfoDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        OnApplyListener onApplyListener = this$0.listener;
        if (onApplyListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onApply");
            onApplyListener = null;
        }
        onApplyListener.onApply(this$0.planFor(1));
        this$0.dismiss();
    }

    @Override
    public void initListeners() {
        PlanInfoDialogBinding binding = getBinding2();
        // Both start as NONE, so an unlisted carrier shows NONE's name and description in both
        // columns; this mapping must match planFor, which the buttons use.
        PremiumPlan firstPlan = PremiumPlan.NONE;
        PremiumPlan secondPlan = firstPlan;

        if (this.telecom == MobileCarrier.SKT) {
            firstPlan = PremiumPlan.SK_PREMIUM_PASS;
            secondPlan = PremiumPlan.SK_PREMIUM_PASS_NONE;
        } else if (this.telecom == MobileCarrier.KT) {
            firstPlan = PremiumPlan.KT_SIMPLE_COURSE;
            secondPlan = PremiumPlan.KT_BASIC_COURSE;
        } else if (this.telecom == MobileCarrier.LG) {
            firstPlan = PremiumPlan.LG_SIX_PLAN;
            secondPlan = PremiumPlan.LG_BASIC_PLAN;
        }

        binding.tvFirstPlanName.setText(firstPlan.getShortName());
        binding.tvYakjungPlanInfo1.setText(firstPlan.getDescriptionHtml());
        binding.tvSecondPlanName.setText(secondPlan.getShortName());
        binding.tvYakjungPlanInfo2.setText(secondPlan.getDescriptionHtml());
        binding.tvTitle.setText(this.title);

        // Copies the first description into the second view's hint while it is still raw markup; a
        // hint is drawn only while the view's text is empty.
        binding.tvYakjungPlanInfo2.setHint(binding.tvYakjungPlanInfo1.getText());

        // Must run after the texts are set, because it reparses and restyles whatever the two
        // views hold.
        styleInfoText();
    }

    /**
     * Index 0 gives the carrier's first plan and any other index its second, matching the pairs
     * shown by initListeners.
     */
    private final PremiumPlan planFor(int index) {
        if (index == 0) {
            switch (this.telecom) {
                case SKT:
                    return PremiumPlan.SK_PREMIUM_PASS;
                case KT:
                    return PremiumPlan.KT_SIMPLE_COURSE;
                case LG:
                    return PremiumPlan.LG_SIX_PLAN;
                default:
                    return PremiumPlan.NONE;
            }
        } else {
            switch (this.telecom) {
                case SKT:
                    return PremiumPlan.SK_PREMIUM_PASS_NONE;
                case KT:
                    return PremiumPlan.KT_BASIC_COURSE;
                case LG:
                    return PremiumPlan.LG_BASIC_PLAN;
                default:
                    return PremiumPlan.NONE;
            }
        }
    }

    private final void styleInfoText() {
        TextView tvInfo1 = this.getBinding2().tvYakjungPlanInfo1;
        Intrinsics.checkNotNullExpressionValue(tvInfo1, "binding.tvYakjungPlanInfo1");
        TextView tvInfo2 = this.getBinding2().tvYakjungPlanInfo2;
        Intrinsics.checkNotNullExpressionValue(tvInfo2, "binding.tvYakjungPlanInfo2");

        // The HTML is rendered first, so every index searched below refers to the displayed text,
        // not to tags in the markup.
        tvInfo1.setText(HtmlText.fromHtmlCompat(tvInfo1.getText().toString()));
        tvInfo2.setText(HtmlText.fromHtmlCompat(tvInfo2.getText().toString()));

        // firstDash equals remainingDash when the text holds a single dash; paymentStart and
        // paymentEnd are -1 when their markers are absent.
        int firstDash = tvInfo1.getText().toString().indexOf("-");
        int remainingDash = tvInfo1.getText().toString().lastIndexOf("-");
        int paymentStart = tvInfo1.getText().toString().lastIndexOf("(단");
        int paymentEnd = tvInfo1.getText().toString().lastIndexOf("과)");

        int basicPlanParen = tvInfo2.getText().toString().indexOf("(단");

        // Hanging indents so wrapped lines line up after the bullet markers.
        CharSequence info1Text = tvInfo1.getText();
        SpannableStringBuilder spannable = new SpannableStringBuilder(info1Text);
        int circledOneWidth = (int) tvInfo1.getPaint().measureText("① ");
        LeadingMarginSpan.Standard circled1 = new LeadingMarginSpan.Standard(circledOneWidth);
        // With one dash at 12 and paymentEnd at 40, the span covers 12 to 40; with dashes at 12
        // and 55, it covers 12 to 56, ending just after the last dash.
        int segmentEnd = firstDash == remainingDash && paymentEnd >= 0 ? paymentEnd : remainingDash + 1;
        spannable.setSpan(circled1, firstDash, segmentEnd, 0);

        if (paymentStart >= 0) {
            // This second margin is the width of the dash marker and spans from the opening marker
            // to one character past the closing one.
            int dashWidth = (int) tvInfo1.getPaint().measureText("- ");
            spannable.setSpan(new LeadingMarginSpan.Standard(dashWidth), paymentStart, paymentEnd + 1, 0);
        }

        tvInfo1.setText(spannable);

        if (basicPlanParen >= 0) {
            CharSequence info2Text = tvInfo2.getText();
            SpannableStringBuilder spannable2 = new SpannableStringBuilder(info2Text);
            // The margin width follows the marker that is actually present: the reference-mark
            // bullet when the text contains it, otherwise the circled two.
            float square2Width = tvInfo2.getPaint().measureText(tvInfo2.getText().toString().contains("※") ? "※ " : "② ");
            int prefixWidth = (int) square2Width;
            LeadingMarginSpan.Standard square2 = new LeadingMarginSpan.Standard(prefixWidth);
            // The span covers only the character at basicPlanParen.
            spannable2.setSpan(square2, basicPlanParen, basicPlanParen + 1, 0);
            tvInfo2.setText(spannable2);
        }

        CharSequence fullText = tvInfo1.getText();
        SpannableStringBuilder spannableFull = new SpannableStringBuilder(fullText);
        // The builder is made from the current text, so the margin spans set above carry over, and
        // the ColorSpan is added across the whole first text.
        spannableFull.setSpan(new ColorSpan(null, 1, null), 0, spannableFull.length(), 0);
        tvInfo1.setText(spannableFull);
    }

    /**
     * Receives the PremiumPlan chosen by a button tap; the dialog dismisses itself right after the
     * call.
     */
    public interface OnApplyListener {
        void onApply(PremiumPlan plan);
    }
}
