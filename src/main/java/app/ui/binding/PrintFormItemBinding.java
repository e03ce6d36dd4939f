/*
 * Turns one inflated item_print_form row, rooted in a ConstraintLayout, into typed references to
 * its six child views, so callers use fields instead of id lookups. inflate builds the view tree
 * and passes its root to bind. bind looks up every child by id and stops at the first one that is
 * missing. Only after all six are found does it call the private constructor. Every field is final
 * and set once, so a binding always points at the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * ViewBinding wrapper for {@code item_print_form.xml}.
 */
public final class PrintFormItemBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot, which is how the ViewBinding contract exposes the
     * row's top-level view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull public final ImageView downButton;          // btn_print_form_down
    @NonNull public final ImageView upButton;           // btn_print_form_up
    @NonNull public final EditText countEdit;          // et_print_form_count
    @NonNull public final ImageView likeImage;          // iv_like_image
    @NonNull public final TextView formNameText;       // tv_print_form_name
    @NonNull public final TextView requiredDocumentButton; // tv_required_document_btn

    /**
     * Private, so an instance can only come from bind, after every view has been found and
     * checked.
     */
    private PrintFormItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView downButton,
            @NonNull ImageView upButton,
            @NonNull EditText countEdit,
            @NonNull ImageView likeImage,
            @NonNull TextView formNameText,
            @NonNull TextView requiredDocumentButton) {
        this.rootView = rootView;
        this.downButton = downButton;
        this.upButton = upButton;
        this.countEdit = countEdit;
        this.likeImage = likeImage;
        this.formNameText = formNameText;
        this.requiredDocumentButton = requiredDocumentButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrintFormItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing parent with attachToRoot false has two effects. The inflater builds layout
        // params that suit parent, and it returns the inflated layout root itself rather than
        // parent. That root is what bind must receive.
        View root = inflater.inflate(R.layout.item_print_form, parent, false);
        // parent may be null only when attachToParent is false; with true and a null parent,
        // addView is called on null and throws.
        if (attachToParent) {
            parent.addView(root);
        }
        // With attachToParent true, the root has already been added to parent before binding. If
        // bind then fails, the half-built row stays attached.
        return bind(root);
    }

    @NonNull
    public static PrintFormItemBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom. The first missing id throws a NullPointerException whose
        // message holds the full name from getResourceName, in package:id/name form, so the crash
        // names the missing view.
        ImageView downButton = ViewBindings.findChildViewById(rootView, R.id.btn_print_form_down);
        if (downButton == null) { throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_print_form_down)); }

        ImageView upButton = ViewBindings.findChildViewById(rootView, R.id.btn_print_form_up);
        if (upButton == null) { throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_print_form_up)); }

        EditText countEdit = ViewBindings.findChildViewById(rootView, R.id.et_print_form_count);
        if (countEdit == null) { throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_print_form_count)); }

        ImageView likeImage = ViewBindings.findChildViewById(rootView, R.id.iv_like_image);
        if (likeImage == null) { throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_like_image)); }

        TextView formNameText = ViewBindings.findChildViewById(rootView, R.id.tv_print_form_name);
        if (formNameText == null) { throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_print_form_name)); }

        TextView requiredDocumentButton = ViewBindings.findChildViewById(rootView, R.id.tv_required_document_btn);
        if (requiredDocumentButton == null) { throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_required_document_btn)); }

        // The cast assumes the row's root is a ConstraintLayout. Any other root type throws
        // ClassCastException here, after every child lookup has already passed.
        return new PrintFormItemBinding(
                (ConstraintLayout) rootView,
                downButton,
                upButton,
                countEdit,
                likeImage,
                formNameText,
                requiredDocumentButton
        );
    }
}
