/*
 * Binds a notice section that has a ConstraintLayout root. bind finds the notice text, its title
 * and a divider beneath the root and returns them in a new instance, or throws naming the first id
 * it could not find. There is no inflate method, so callers pass a view that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseNoticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView purchaseNotice;

    @NonNull
    public final TextView purchaseNoticeTitle;

    /**
     * Declared as a plain View, and bind applies no cast to it, so any view class that carries the
     * divider id is accepted.
     */
    @NonNull
    public final View noticeDivider;

    private PurchaseNoticeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView purchaseNotice, @NonNull TextView purchaseNoticeTitle,
            @NonNull View noticeDivider) {
        this.rootView = rootView;
        this.purchaseNotice = purchaseNotice;
        this.purchaseNoticeTitle = purchaseNoticeTitle;
        this.noticeDivider = noticeDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a full binding or throws; a wrong class for the root or either text view fails with
     * ClassCastException at its cast.
     */
    @NonNull
    public static PurchaseNoticeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // The order is notice, title, divider. With tvPurchaseNotice missing, the first check
        // breaks with id at R.id.tvPurchaseNotice, and the other two views are never searched.
        missingId: {
            id = R.id.tvPurchaseNotice;
            AppCompatTextView purchaseNotice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (purchaseNotice == null) {
                break missingId;
            }

            id = R.id.tvPurchaseNoticeTitle;
            TextView purchaseNoticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (purchaseNoticeTitle == null) {
                break missingId;
            }

            id = R.id.viewPurchaseConfirmNoticeDivider;
            View noticeDivider = ViewBindings.findChildViewById(rootView, id);
            if (noticeDivider == null) {
                break missingId;
            }

            // The root cast happens only after all three lookups succeed.
            return new PurchaseNoticeBinding((ConstraintLayout) rootView, purchaseNotice,
                    purchaseNoticeTitle, noticeDivider);
        }
        // Resolves the id that the failing break left set into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
