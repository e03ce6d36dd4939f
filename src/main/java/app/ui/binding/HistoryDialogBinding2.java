/*
 * Gives typed access to a LinearLayout and five TextViews inside a ConstraintLayout tree that the
 * caller has already created. It has bind but no inflate, so the root view must come from
 * elsewhere. bind resolves each child by id and throws a NullPointerException naming the first
 * absent one. Otherwise it returns an immutable holder whose getRoot gives back that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * No layout resource is referenced in the class. The only requirements are that the given root is
 * a ConstraintLayout and that it contains the six ids below.
 */
public final class HistoryDialogBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only container field. It is held as a LinearLayout, so a view of another class at this id
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout llHistoryDialogChangeContainer;

  @NonNull
  public final TextView tvHistoryDialogChangeAll;

  @NonNull
  public final TextView tvHistoryDialogChulgoDown;

  @NonNull
  public final TextView tvHistoryDialogGongsiDown;

  @NonNull
  public final TextView tvHistoryDialogGongsiUp;

  @NonNull
  public final TextView tvHistoryDialogNew;

  /**
   * Private, so every instance comes from bind with all six children already null-checked.
   */
  private HistoryDialogBinding2(@NonNull ConstraintLayout rootView,
                                @NonNull LinearLayout llHistoryDialogChangeContainer,
                                @NonNull TextView tvHistoryDialogChangeAll,
                                @NonNull TextView tvHistoryDialogChulgoDown,
                                @NonNull TextView tvHistoryDialogGongsiDown,
                                @NonNull TextView tvHistoryDialogGongsiUp,
                                @NonNull TextView tvHistoryDialogNew) {
    this.rootView = rootView;
    this.llHistoryDialogChangeContainer = llHistoryDialogChangeContainer;
    this.tvHistoryDialogChangeAll = tvHistoryDialogChangeAll;
    this.tvHistoryDialogChulgoDown = tvHistoryDialogChulgoDown;
    this.tvHistoryDialogGongsiDown = tvHistoryDialogGongsiDown;
    this.tvHistoryDialogGongsiUp = tvHistoryDialogGongsiUp;
    this.tvHistoryDialogNew = tvHistoryDialogNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDialogBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root must hold these ids among its descendants. findChildViewById does not match the
      // root itself, so a root whose own id is ll_history_dialog_change_container still fails
      // here.
      id = R.id.ll_history_dialog_change_container;
      LinearLayout llHistoryDialogChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryDialogChangeContainer == null) {
        break missingId;
      }

      id = R.id.tv_history_dialog_change_all;
      TextView tvHistoryDialogChangeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogChangeAll == null) {
        break missingId;
      }

      id = R.id.tv_history_dialog_chulgo_down;
      TextView tvHistoryDialogChulgoDown = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogChulgoDown == null) {
        break missingId;
      }

      id = R.id.tv_history_dialog_gongsi_down;
      TextView tvHistoryDialogGongsiDown = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogGongsiDown == null) {
        break missingId;
      }

      id = R.id.tv_history_dialog_gongsi_up;
      TextView tvHistoryDialogGongsiUp = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogGongsiUp == null) {
        break missingId;
      }

      id = R.id.tv_history_dialog_new;
      TextView tvHistoryDialogNew = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogNew == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; otherwise a ClassCastException is thrown
      // even though every child was found.
      return new HistoryDialogBinding2((ConstraintLayout) rootView, llHistoryDialogChangeContainer,
          tvHistoryDialogChangeAll, tvHistoryDialogChulgoDown, tvHistoryDialogGongsiDown,
          tvHistoryDialogGongsiUp, tvHistoryDialogNew);
    }
    // For a root missing only tv_history_dialog_gongsi_up, the four earlier lookups succeed and
    // the message ends in id/tv_history_dialog_gongsi_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
