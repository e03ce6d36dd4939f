/*
 * Binds the penalty-comparison popup: a close image and a RecyclerView for the compare cards under
 * a ConstraintLayout root. Both inflate overloads end in bind, which checks the two views and
 * builds the instance only when neither lookup returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The month-by-month penalty comparison popup: the list of compare cards and a close button.
 */
public final class DialogPenaltyCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDlgClose;

  /**
   * Only the list view itself is bound here; nothing in this class sets its adapter or items.
   */
  @NonNull
  public final RecyclerView rvPenaltyCompare;

  private DialogPenaltyCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDlgClose, @NonNull RecyclerView rvPenaltyCompare) {
    this.rootView = rootView;
    this.btnDlgClose = btnDlgClose;
    this.rvPenaltyCompare = rvPenaltyCompare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPenaltyCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPenaltyCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs to
    // cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_penalty_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPenaltyCompareBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // btn_dlg_close is tried before rv_penalty_compare, so when both are absent the error names
    // btn_dlg_close.
    missingId: {
      id = R.id.btn_dlg_close;
      ImageView btnDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      id = R.id.rv_penalty_compare;
      RecyclerView rvPenaltyCompare = ViewBindings.findChildViewById(rootView, id);
      if (rvPenaltyCompare == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a view that is not a
      // ConstraintLayout, such as a child of the popup rather than its root.
      return new DialogPenaltyCompareBinding((ConstraintLayout) rootView, btnDlgClose,
          rvPenaltyCompare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
