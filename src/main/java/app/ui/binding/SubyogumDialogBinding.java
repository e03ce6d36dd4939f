/*
 * Binds the R.layout.dlg_subyogum layout. inflate builds it and calls bind, which finds twelve
 * views by id beneath the ConstraintLayout root and stores them with the root in a new instance.
 * The twelve include a RecyclerView, a ConstraintLayout Group, a plain divider View and seven
 * TextViews. If any lookup returns null, no instance is created and a NullPointerException names
 * the id. The one-argument inflate creates the layout detached; the three-argument form can add
 * the root to a parent before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubyogumDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ConstraintLayout detailContainer;

    /**
     * A ConstraintLayout Group, a helper view whose visibility ConstraintLayout applies to the
     * views it references.
     */
    @NonNull
    public final Group discountGroup;

    /**
     * A plain View found under R.id.line; bind applies no cast, so any view class with that id is
     * accepted.
     */
    @NonNull
    public final View divider;

    /**
     * The RecyclerView itself; bind only finds it, and it sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView yogumList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView discountPrice;

    @NonNull
    public final TextView discountTitle;

    @NonNull
    public final TextView totalPrice;

    @NonNull
    public final TextView totalTitle;

    @NonNull
    public final TextView yogumPrice;

    @NonNull
    public final TextView yogumTitle;

    /**
     * Private; bind calls it only after all twelve lookups have returned non-null views.
     */
    private SubyogumDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull ConstraintLayout detailContainer,
            @NonNull Group discountGroup, @NonNull View divider, @NonNull RecyclerView yogumList,
            @NonNull TextView titleText, @NonNull TextView discountPrice,
            @NonNull TextView discountTitle, @NonNull TextView totalPrice,
            @NonNull TextView totalTitle, @NonNull TextView yogumPrice,
            @NonNull TextView yogumTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.detailContainer = detailContainer;
        this.discountGroup = discountGroup;
        this.divider = divider;
        this.yogumList = yogumList;
        this.titleText = titleText;
        this.discountPrice = discountPrice;
        this.discountTitle = discountTitle;
        this.totalPrice = totalPrice;
        this.totalTitle = totalTitle;
        this.yogumPrice = yogumPrice;
        this.yogumTitle = yogumTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached form: delegates with a null parent and attachToParent false, so the returned root
     * is not attached anywhere.
     */
    @NonNull
    public static SubyogumDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false for the inflater so that it returns the dialog's own root. With
     * attachToParent true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static SubyogumDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dlg_subyogum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never returns null. A view of the wrong class, including a root that is not a
     * ConstraintLayout, fails with ClassCastException, and the root cast is the last step.
     */
    @NonNull
    public static SubyogumDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A break from any of the twelve checks lands after this block with id at the failing
        // lookup. For example, a layout that has everything up to the group but no R.id.line exits
        // at the fourth check, and the eight views after it are never searched.
        missingId: {
            // R.id.btn_dlg_close is also bound by LoginCodeReissueDialogBinding. The search is
            // confined to views beneath this rootView, so a view from the other layout cannot
            // match here.
            id = R.id.btn_dlg_close;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.cl_subyogum_detail;
            ConstraintLayout detailContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.grp_subyogum_discount;
            Group discountGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (discountGroup == null) {
                break missingId;
            }

            id = R.id.line;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.rcv_yogum;
            RecyclerView yogumList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (yogumList == null) {
                break missingId;
            }

            id = R.id.tv_dlg_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_subyogum_discount_price;
            TextView discountPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountPrice == null) {
                break missingId;
            }

            id = R.id.tv_subyogum_discount_title;
            TextView discountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountTitle == null) {
                break missingId;
            }

            id = R.id.tv_subyogum_total_price;
            TextView totalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalPrice == null) {
                break missingId;
            }

            id = R.id.tv_subyogum_total_title;
            TextView totalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalTitle == null) {
                break missingId;
            }

            id = R.id.tv_subyogum_yogum_price;
            TextView yogumPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yogumPrice == null) {
                break missingId;
            }

            id = R.id.tv_subyogum_yogum_title;
            TextView yogumTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yogumTitle == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the root is cast to ConstraintLayout
            // at this point.
            return new SubyogumDialogBinding((ConstraintLayout) rootView, closeButton,
                    detailContainer, discountGroup, divider, yogumList, titleText, discountPrice,
                    discountTitle, totalPrice, totalTitle, yogumPrice, yogumTitle);
        }
        // getResourceName gives the package:type/entry form of the failing id, which makes the
        // message name a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
