/*
 * Binds the code-reissue dialog layout, including a nested binding for an included section.
 * inflate builds R.layout.dlg_login_code_reissue, optionally adds it to a parent, and calls bind.
 * bind finds eleven views by id in turn, and when it reaches the include it passes the found view
 * to StoreInfoBinding.bind and keeps the result as storeInfo. A completed instance holds every
 * view in public final fields. A missing id ends the process with a NullPointerException that
 * names it.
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

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginCodeReissueDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView reissueButton;

    @NonNull
    public final ConstraintLayout idInfoContainer;

    /**
     * Separate from storeInfo: this is a ConstraintLayout found by its own id,
     * cl_reissue_store_info, not by the include id.
     */
    @NonNull
    public final ConstraintLayout storeInfoContainer;

    @NonNull
    public final EditText passwordInput;

    /**
     * Binding built from the view with id in_reissue_store_info, not from rootView, so its fields
     * refer to views inside that included section.
     */
    @NonNull
    public final StoreInfoBinding storeInfo;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView idTitle;

    @NonNull
    public final TextView passwordText;

    @NonNull
    public final TextView passwordWarning;

    @NonNull
    public final TextView titleText;

    /**
     * Private; bind is the only caller, and it passes only values that have passed their null
     * checks.
     */
    private LoginCodeReissueDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton, @NonNull TextView reissueButton,
            @NonNull ConstraintLayout idInfoContainer,
            @NonNull ConstraintLayout storeInfoContainer, @NonNull EditText passwordInput,
            @NonNull StoreInfoBinding storeInfo, @NonNull TextView idText,
            @NonNull TextView idTitle, @NonNull TextView passwordText,
            @NonNull TextView passwordWarning, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.reissueButton = reissueButton;
        this.idInfoContainer = idInfoContainer;
        this.storeInfoContainer = storeInfoContainer;
        this.passwordInput = passwordInput;
        this.storeInfo = storeInfo;
        this.idText = idText;
        this.idTitle = idTitle;
        this.passwordText = passwordText;
        this.passwordWarning = passwordWarning;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates the layout detached, with no parent and attachToParent false, so the caller decides
     * where the returned root goes.
     */
    @NonNull
    public static LoginCodeReissueDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because attachToRoot is always false, the inflater returns the dialog's own root. With
     * attachToParent true, parent must be non-null, since addView is called on it before bind.
     */
    @NonNull
    public static LoginCodeReissueDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dlg_login_code_reissue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginCodeReissueDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A break leaves id at the lookup that failed. For example, if the password EditText is
        // found but the include is absent, id stays at R.id.in_reissue_store_info and the message
        // names that id.
        missingId: {
            id = R.id.btn_dlg_close;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.btn_reissue_ok;
            TextView reissueButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reissueButton == null) {
                break missingId;
            }

            id = R.id.cl_reissue_id_info;
            ConstraintLayout idInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (idInfoContainer == null) {
                break missingId;
            }

            id = R.id.cl_reissue_store_info;
            ConstraintLayout storeInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (storeInfoContainer == null) {
                break missingId;
            }

            id = R.id.et_reissue_password;
            EditText passwordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.in_reissue_store_info;
            // Fetched as a plain View with no cast, because it is only handed on to
            // StoreInfoBinding.bind.
            View inReissueStoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (inReissueStoreInfo == null) {
                break missingId;
            }
            // This call runs before the five remaining lookups, so anything it throws surfaces
            // ahead of a missing-view error for tv_reissue_id or later. Nothing here catches it.
            StoreInfoBinding storeInfo = StoreInfoBinding.bind(inReissueStoreInfo);

            id = R.id.tv_reissue_id;
            TextView idText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            id = R.id.tv_reissue_id_title;
            TextView idTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (idTitle == null) {
                break missingId;
            }

            id = R.id.tv_reissue_password;
            TextView passwordText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (passwordText == null) {
                break missingId;
            }

            id = R.id.tv_reissue_password_warning;
            TextView passwordWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (passwordWarning == null) {
                break missingId;
            }

            id = R.id.tv_reissue_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only now, so a root that is not a ConstraintLayout passes every
            // lookup and then fails with ClassCastException.
            return new LoginCodeReissueDialogBinding((ConstraintLayout) rootView, closeButton,
                    reissueButton, idInfoContainer, storeInfoContainer, passwordInput, storeInfo,
                    idText, idTitle, passwordText, passwordWarning, titleText);
        }
        // Names the id left by the failing break, which is the first required view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
