/*
 * Shows a promotion choice with three mutually exclusive options plus confirm and cancel, and
 * reports the chosen DiscountType to a listener. The view binding is inflated in onCreateView, and
 * the content and click handlers are set in onViewCreated. The three option buttons are gathered
 * lazily from that binding. Confirm maps the selected button's position to a discount type, calls
 * onAfterPromotion and dismisses, and with nothing selected it only shows a toast. The wifi name
 * decides whether the first option is enabled, and the dialog height comes from the screen width.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.imageload.HtmlText;
import app.imageload.ViewExtensions;
import app.plan2.DiscountType;
import app.ui.binding.CableData;
import app.util.StringUtils;
import app.util.ToastHelper;

import androidx.core.content.ContextCompat;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PromotionDialog2 extends BaseDialogFragment {
    private CableData binding;
    /**
     * Holds the three option buttons in a fixed order: wings, install, none. onConfirmClicked
     * relies on indexes 0, 1 and 2 matching that order.
     */
    private final Lazy buttonViews;
    public OnPromotionSelectedListener onAfterPromotion;
    /**
     * Checked for a fixed substring to decide whether the first option is enabled.
     */
    private final String wifiName;

    public interface OnPromotionSelectedListener {
        void onPromotionSelected(DiscountType discountType);
    }

    public PromotionDialog2(String wifiName) {
        super();
        // A null wifiName fails here with an exception before any field is set.
        Intrinsics.checkNotNullParameter(wifiName, "wifiName");
        this.wifiName = wifiName;
        final class ButtonsProvider extends Lambda<List<TextView>> implements Function0<List<TextView>> {
            ButtonsProvider() {
                super(0);
            }

            @Override
            public final List<TextView> invoke() {
                return CollectionsKt.listOf(new TextView[]{requireBinding().btnWingsExemption, requireBinding().btnInstallExemption, requireBinding().btnNoExemption});
            }
        }

        // The list is built on the first getButtons call, from the binding at that time, and is
        // kept afterwards, so that first call must happen while the view exists.
        this.buttonViews = LazyKt.lazy(new ButtonsProvider());
    }

    /**
     * binding is assigned in onCreateView and cleared in onDestroyView. Call this only between those two.
     */
    private final CableData requireBinding() {
        CableData cable = this.binding;
        Intrinsics.checkNotNull(cable);
        return cable;
    }

    private final List<TextView> getButtons() {
        return (List) this.buttonViews.getValue();
    }

    private final void bindClickListeners() {
        for (TextView button : getButtons()) {
            // Each listener captures its own button, which onButtonClicked compares against all
            // three.
            button.setOnClickListener(view -> onButtonClicked(this, button, view));
        }

        requireBinding().btnConfirm.setOnClickListener(view -> onConfirmClicked(this, view));

        requireBinding().btnCancel.setOnClickListener(view -> onCancelClicked(this, view));
    }

    // Selects the clicked button and deselects the others.
    private static final void onButtonClicked(final PromotionDialog2 this$0, TextView button, final View viewClicked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(button, "$btn");

        // The comparison uses equals on the views, so only the clicked button gets true.
        for (TextView inner : this$0.getButtons()) {

            Intrinsics.checkNotNullExpressionValue(inner, "btn2");
            ViewExtensions.setSelectedFlag(inner, Intrinsics.areEqual(button, inner));
        }
    }

    private static final void onConfirmClicked(final PromotionDialog2 this$0, View viewClicked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        final DiscountType discountType;
        // Buttons are checked in list order, so if more than one is selected the first wins. With
        // none selected, discountType stays null.
        if (this$0.getButtons().get(0).isSelected()) {
            discountType = DiscountType.WINGS_DISCOUNT;
        } else if (this$0.getButtons().get(1).isSelected()) {
            discountType = DiscountType.INSTALL_DISCOUNT;
        } else if (this$0.getButtons().get(2).isSelected()) {
            discountType = DiscountType.NO_DISCOUNT;
        } else {
            discountType = null;
        }

        if (discountType == null) {
            // The dialog is not dismissed on this path.
            ToastHelper.showCentered(this$0.requireContext(), "프로모션 혜택을 선택해주세요.");
        } else {
            // setOnAfterPromotion must be called before confirm. Otherwise the getter calls Intrinsics.throwUninitializedPropertyAccessException
            // and returns null.
            this$0.getOnAfterPromotion().onPromotionSelected(discountType);
            this$0.dismiss();
        }
    }

    private static final void onCancelClicked(final PromotionDialog2 this$0, View viewClicked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Dismisses without calling the listener.
        this$0.dismiss();
    }

    private final void bindContent() {
        // The description's current layout text is read back and set again as parsed HTML, so
        // markup in that text is rendered.
        requireBinding().tvDescription.setText(HtmlText.fromHtmlCompat(requireBinding().tvDescription.getText().toString()));
        TextView btnWingsExemption = requireBinding().btnWingsExemption;
        Intrinsics.checkNotNullExpressionValue(btnWingsExemption, "binding.btnWingsExemption");
        // The wings button is enabled only when StringsKt.contains finds "윙즈" in wifiName. The colour check
        // below repeats the same test, so the two must stay in step.
        ViewExtensions.setEnabledFlag(btnWingsExemption, StringsKt.contains(this.wifiName, "윙즈", false));

        Context context;
        int colorRes;

        // The match is case-sensitive. A match gives black text, and anything else gives the
        // grayAAA colour.
        if (StringsKt.contains(this.wifiName, "윙즈", false)) {
            context = requireContext();
            colorRes = app.core.monkeysphone.R.color.black;
        } else {
            context = requireContext();
            colorRes = app.core.monkeysphone.R.color.grayAAA;
        }

        int color = ContextCompat.getColor(context, colorRes);
        requireBinding().btnWingsExemption.setTextColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false, and the fragment returns the root for the framework to
        // attach.
        this.binding = CableData.inflate(inflater, container, false);
        ConstraintLayout root = requireBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    public final OnPromotionSelectedListener getOnAfterPromotion() {
        OnPromotionSelectedListener onPromotionSelectedListener = this.onAfterPromotion;
        if (onPromotionSelectedListener != null) {
            return onPromotionSelectedListener;
        }
        // This call throws, so the return below is not reached when the listener is unset.
        Intrinsics.throwUninitializedPropertyAccessException("onAfterPromotion");
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, requireBinding throws until onCreateView runs again.
        this.binding = null;
    }

    public final void setOnAfterPromotion(OnPromotionSelectedListener onPromotionSelectedListener) {
        // A null listener throws here.
        Intrinsics.checkNotNullParameter(onPromotionSelectedListener, "<set-?>");
        this.onAfterPromotion = onPromotionSelectedListener;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Runs after onCreateView, so binding is set. bindContent runs before the click handlers
        // are attached.
        bindContent();
        bindClickListeners();
    }

    @Override
    protected int getDialogHeight() {
        Dialog dialog = requireDialog();
        Intrinsics.checkNotNull(dialog);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // Height is 90% of the screen width, not the height. For a 1080-pixel-wide screen, 1080 ×
        // 0.9 = 972.
        return (int) (StringUtils.getScreenWidth(window.getWindowManager()) * 0.9f);
    }
}
