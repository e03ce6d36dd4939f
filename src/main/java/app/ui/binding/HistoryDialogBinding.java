/*
 * Binds the history_dialog layout, whose root is a LinearLayout, to three date-related TextViews.
 * inflate builds the tree and calls bind, which returns a binding only after finding all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The date section of the gongsi history dialog: start and end dates and the period choice.
 */
public final class HistoryDialogBinding implements ViewBinding {
  /**
   * Typed LinearLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot
   * narrows to LinearLayout too.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHistoryDialogDateChoice;

  @NonNull
  public final TextView tvHistoryDialogEndDate;

  @NonNull
  public final TextView tvHistoryDialogStartDate;

  private HistoryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHistoryDialogDateChoice, @NonNull TextView tvHistoryDialogEndDate,
      @NonNull TextView tvHistoryDialogStartDate) {
    this.rootView = rootView;
    this.tvHistoryDialogDateChoice = tvHistoryDialogDateChoice;
    this.tvHistoryDialogEndDate = tvHistoryDialogEndDate;
    this.tvHistoryDialogStartDate = tvHistoryDialogStartDate;
  }

  /**
   * The covariant return lets callers use LinearLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes have nothing to resolve against, and
    // attaching is impossible, so false is fixed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the same bind path runs whether or not the root is
    // added to parent.
    View root = inflater.inflate(R.layout.history_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The checks run date choice, then end, then start; the first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.tv_history_dialog_date_choice;
      TextView tvHistoryDialogDateChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogDateChoice == null) {
        break missingId;
      }

      id = R.id.tv_history_dialog_end_date;
      TextView tvHistoryDialogEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogEndDate == null) {
        break missingId;
      }

      id = R.id.tv_history_dialog_start_date;
      TextView tvHistoryDialogStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDialogStartDate == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new HistoryDialogBinding((LinearLayout) rootView, tvHistoryDialogDateChoice,
          tvHistoryDialogEndDate, tvHistoryDialogStartDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
