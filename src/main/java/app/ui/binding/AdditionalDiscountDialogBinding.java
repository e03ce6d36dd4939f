/*
 * Gives typed access to the views of the additional-discount dialog layout. inflate builds
 * R.layout.dialog_additional_discount and hands the root to bind, which looks up ten required
 * children by id. bind then stores them, with the root, in the final fields of a new instance. An
 * instance exists only if every child was found and cast to its declared class, so callers read
 * each field without null checks. getRoot returns the same ConstraintLayout object that bind
 * received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdditionalDiscountDialogBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy; bind casts the view it is given to ConstraintLayout, so any
     * other root class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView discountResetButton;

    @NonNull
    public final TextView okButton;

    /**
     * A ConstraintLayout found beneath the root by its own id, so it is a different object from
     * rootView.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView discountField;

    @NonNull
    public final TextView discountUnit;

    @NonNull
    public final AppCompatTextView maxDiscountText;

    @NonNull
    public final AppCompatTextView warningText;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null
     * before calling this.
     */
    private AdditionalDiscountDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cancelButton, @NonNull ImageView closeButton,
            @NonNull ImageView discountResetButton, @NonNull TextView okButton,
            @NonNull ConstraintLayout container, @NonNull TextView dialogTitle,
            @NonNull TextView discountField, @NonNull TextView discountUnit,
            @NonNull AppCompatTextView maxDiscountText, @NonNull AppCompatTextView warningText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.discountResetButton = discountResetButton;
        this.okButton = okButton;
        this.container = container;
        this.dialogTitle = dialogTitle;
        this.discountField = discountField;
        this.discountUnit = discountUnit;
        this.maxDiscountText = maxDiscountText;
        this.warningText = warningText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always called with attachToRoot false, so it returns the layout's own root
     * rather than parent, and bind needs that root. When attachToParent is true, the root is then
     * added by hand, so parent must be non-null in that case.
     */
    @NonNull
    public static AdditionalDiscountDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_additional_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a complete binding or throws; it never returns null. A child of the wrong class
     * fails with ClassCastException at its own cast. A root that is not a ConstraintLayout fails
     * the same way, but only after all ten lookups have succeeded.
     */
    @NonNull
    public static AdditionalDiscountDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A break from this block skips the return and falls through to the error path, with id
        // still holding the lookup that failed. For example, if the cancel button is found but
        // btn_additional_close is not, id is left at R.id.btn_additional_close and the views after
        // it are never searched.
        missingId: {
            id = R.id.btn_additional_cancel;
            // ViewBindings.findChildViewById searches beneath rootView, not rootView itself, so a
            // match on the root's own id does not count.
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_additional_close;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.btn_additional_discount_reset;
            ImageView discountResetButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (discountResetButton == null) {
                break missingId;
            }

            id = R.id.btn_additional_ok;
            TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.cl_additional_container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.dlg_additional_title;
            TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_additional_discount;
            TextView discountField = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountField == null) {
                break missingId;
            }

            id = R.id.tv_additional_discount_unit;
            TextView discountUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountUnit == null) {
                break missingId;
            }

            id = R.id.tv_additional_max_discount;
            AppCompatTextView maxDiscountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (maxDiscountText == null) {
                break missingId;
            }

            id = R.id.tv_additional_warning;
            AppCompatTextView warningText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (warningText == null) {
                break missingId;
            }

            return new AdditionalDiscountDialogBinding((ConstraintLayout) rootView, cancelButton,
                    closeButton, discountResetButton, okButton, container, dialogTitle,
                    discountField, discountUnit, maxDiscountText, warningText);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // ends in something like id/btn_additional_close rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a layout that lacks a required view as this NullPointerException; nothing
        // here catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
