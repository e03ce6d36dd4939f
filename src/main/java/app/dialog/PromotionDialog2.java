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

import a7.a_2;

import app.imageload.HtmlText;
import app.imageload.ViewExtensions;
import app.plan2.DiscountType;
import app.ui.binding.CableData;
import app.util.StringUtils;
import app.util.ToastHelper;

import b7.r_2;
import b7.s_2;

import j7.h_2;

import o6.j_2;
import o6.k_2;

import java.util.List;

import p6.m_2;

/**
 * Lets the user pick one of three promotion options and reports the choice through
 * onAfterPromotion.
 */
public final class PromotionDialog2 extends BaseDialogFragment {
    private CableData binding;
    /**
     * Button order is wings, install, none. onConfirmClicked maps indexes 0, 1 and 2 to discount
     * types by this order.
     */
    private final j_2 buttonViews;
    public OnPromotionSelectedListener onAfterPromotion;
    private final String wifiName;

    public interface OnPromotionSelectedListener {
        void onPromotionSelected(DiscountType discountType);
    }

    public PromotionDialog2(String str) {
        super();
        r_2.f(str, "wifiName");
        this.wifiName = str;
        final class ButtonsProvider extends s_2 implements a_2 {
            ButtonsProvider() {
                super(0);
            }

            @Override
            public final List a() {
                // Reordering this list changes which DiscountType each button confirms.
                return m_2.l(new TextView[]{requireBinding().btnWingsExemption, requireBinding().btnInstallExemption, requireBinding().btnNoExemption});
            }
        }

        this.buttonViews = k_2.a(new ButtonsProvider());
    }

    /**
     * binding is assigned in D0 and cleared in G0. Call this only between those two.
     */
    private final CableData requireBinding() {
        CableData cable = this.binding;
        r_2.c(cable);
        return cable;
    }

    private final List<TextView> getButtons() {
        return (List) this.buttonViews.getValue();
    }

    private final void bindClickListeners() {
        final PromotionDialog2 outer = this;

        for (TextView button : getButtons()) {
            final TextView btn = button;
            // Each handler captures its own button, so the click handler knows which one was
            // pressed.
            btn.setOnClickListener(view -> onButtonClicked(outer, btn, view));
        }

        requireBinding().btnConfirm.setOnClickListener(view -> onConfirmClicked(outer, view));

        requireBinding().btnCancel.setOnClickListener(view -> onCancelClicked(outer, view));
    }

    // Selects the clicked button and deselects the others.
    private static final void onButtonClicked(final PromotionDialog2 this$0, TextView button, final View viewClicked) {
        r_2.f(this$0, "this$0");
        r_2.f(button, "$btn");

        for (TextView textView : this$0.getButtons()) {
            TextView inner = textView;

            r_2.e(inner, "btn2");
            ViewExtensions.setSelectedFlag(inner, r_2.a(button, inner));
        }
    }

    private static final void onConfirmClicked(final PromotionDialog2 this$0, View viewClicked) {
        r_2.f(this$0, "this$0");

        final DiscountType discountType;
        // The first selected button in list order wins. With none selected, a toast is shown and
        // the dialog stays open.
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
            ToastHelper.showCentered(this$0.requireContext(), "프로모션 혜택을 선택해주세요.");
        } else {
            // setOnAfterPromotion must be called before confirm. Otherwise the getter calls r_2.t
            // and returns null.
            this$0.getOnAfterPromotion().onPromotionSelected(discountType);
            this$0.dismiss();
        }
    }

    private static final void onCancelClicked(final PromotionDialog2 this$0, View viewClicked) {
        r_2.f(this$0, "this$0");
        this$0.dismiss();
    }

    private final void bindContent() {
        // The layout's description text is re-parsed as HTML.
        requireBinding().tvDescription.setText(HtmlText.fromHtmlCompat(requireBinding().tvDescription.getText().toString()));
        TextView btnWingsExemption = requireBinding().btnWingsExemption;
        r_2.e(btnWingsExemption, "binding.btnWingsExemption");
        // The wings button is enabled only when h_2.L finds "윙즈" in wifiName. The colour check
        // below repeats the same test, so the two must stay in step.
        boolean contains$default = h_2.L(this.wifiName, "윙즈", false, 2, null);
        ViewExtensions.setEnabledFlag(btnWingsExemption, contains$default);

        Context context;
        int colorRes;

        if (h_2.L(this.wifiName, "윙즈", false, 2, null)) {
            context = requireContext();
            colorRes = app.core.monkeysphone.R.color.black;
        } else {
            context = requireContext();
            // A disabled wings button is drawn in grayAAA and an enabled one in black.
            colorRes = app.core.monkeysphone.R.color.grayAAA;
        }

        int color = androidx.core.content.a_2.c(context, colorRes);
        requireBinding().btnWingsExemption.setTextColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        r_2.f(inflater, "inflater");
        this.binding = CableData.inflate(inflater, container, false);
        ConstraintLayout root = requireBinding().getRoot();
        r_2.e(root, "binding.root");
        return root;
    }

    public final OnPromotionSelectedListener getOnAfterPromotion() {
        OnPromotionSelectedListener onPromotionSelectedListener = this.onAfterPromotion;
        if (onPromotionSelectedListener != null) {
            return onPromotionSelectedListener;
        }
        r_2.t("onAfterPromotion");
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so requireBinding is not used after the view is gone.
        this.binding = null;
    }

    public final void setOnAfterPromotion(OnPromotionSelectedListener onPromotionSelectedListener) {
        r_2.f(onPromotionSelectedListener, "<set-?>");
        this.onAfterPromotion = onPromotionSelectedListener;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        r_2.f(view, "view");
        super.onViewCreated(view, bundle);
        // Content is bound before the click listeners are attached.
        bindContent();
        bindClickListeners();
    }

    @Override
    protected int getDialogHeight() {
        Dialog b2 = requireDialog();
        r_2.c(b2);
        Window window = b2.getWindow();
        r_2.c(window);
        // The height is 90% of the screen width, truncated. For example, width 1080 gives 972.
        return (int) (StringUtils.getScreenWidth(window.getWindowManager()) * 0.9f);
    }
}
