/*
 * Wraps an existing ConstraintLayout tree that holds two text views and a divider, resolving them
 * once so callers need no further lookups. It offers only bind, so the caller supplies the root.
 * bind checks the three ids in order and throws on the first one that is absent.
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

public final class PurchaseConfirmMemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPurchaseConfirmMemoContent;

  @NonNull
  public final TextView tvPurchaseConfirmMemoTitle;

  /**
   * Plain View, so bind checks only that some view with this id exists.
   */
  @NonNull
  public final View viewPurchaseConfirmMemoDivider;

  private PurchaseConfirmMemoBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatTextView tvPurchaseConfirmMemoContent,
                                     @NonNull TextView tvPurchaseConfirmMemoTitle,
                                     @NonNull View viewPurchaseConfirmMemoDivider) {
    this.rootView = rootView;
    this.tvPurchaseConfirmMemoContent = tvPurchaseConfirmMemoContent;
    this.tvPurchaseConfirmMemoTitle = tvPurchaseConfirmMemoTitle;
    this.viewPurchaseConfirmMemoDivider = viewPurchaseConfirmMemoDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseConfirmMemoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // These ids are camelCase, so the R.id names match the field names exactly. The search still
      // covers only the views below rootView.
      id = R.id.tvPurchaseConfirmMemoContent;
      AppCompatTextView tvPurchaseConfirmMemoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseConfirmMemoContent == null) {
        break missingId;
      }

      id = R.id.tvPurchaseConfirmMemoTitle;
      TextView tvPurchaseConfirmMemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseConfirmMemoTitle == null) {
        break missingId;
      }

      id = R.id.viewPurchaseConfirmMemoDivider;
      View viewPurchaseConfirmMemoDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPurchaseConfirmMemoDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new PurchaseConfirmMemoBinding((ConstraintLayout) rootView,
          tvPurchaseConfirmMemoContent, tvPurchaseConfirmMemoTitle, viewPurchaseConfirmMemoDivider);
    }
    // If only viewPurchaseConfirmMemoDivider is absent, both text views are found first and the
    // message ends in id/viewPurchaseConfirmMemoDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
