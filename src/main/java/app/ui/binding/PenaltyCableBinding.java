/*
 * Binds the penalty_cable popup: a close ImageView and a RecyclerView under a ConstraintLayout
 * root. Both must be present for bind to return. The binding sets no adapter or layout manager on
 * the list, and a RecyclerView shows no rows until those are supplied.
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
 * The wired-product monthly penalty popup: the month list and close.
 */
public final class PenaltyCableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The list is exposed as a bare RecyclerView. Whatever fills it must attach its own adapter and
   * layout manager through this field.
   */
  @NonNull
  public final RecyclerView rvPenaltyCable;

  private PenaltyCableBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rvPenaltyCable) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvPenaltyCable = rvPenaltyCable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PenaltyCableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenaltyCableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The popup is inflated unattached. A non-null parent only shapes its layout params, and
    // attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.penalty_cable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenaltyCableBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The close control is checked first, so a layout missing both views reports btn_close.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_penalty_cable;
      RecyclerView rvPenaltyCable = ViewBindings.findChildViewById(rootView, id);
      if (rvPenaltyCable == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and both children are already known to exist at
      // this point.
      return new PenaltyCableBinding((ConstraintLayout) rootView, btnClose, rvPenaltyCable);
    }
    // Only the two checked ids can appear here, because each break leaves id set to the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
