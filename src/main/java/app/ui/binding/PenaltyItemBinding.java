/*
 * Binds one month row of the penalty_item layout: a month TextView and an included compare card,
 * under a LinearLayout root. bind finds the include's root by compare_include and turns it into a
 * nested CompareItemBinding before it checks tv_penalty_month. As a result, the card is bound even
 * when the month label then turns out to be missing.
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
 * One month of the wired-product penalty list: the month and its compare card.
 */
public final class PenaltyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding for the included card rather than a View. The card's views are
   * reached through it.
   */
  @NonNull
  public final CompareItemBinding compareInclude;

  @NonNull
  public final TextView tvPenaltyMonth;

  private PenaltyItemBinding(@NonNull LinearLayout rootView,
      @NonNull CompareItemBinding compareInclude, @NonNull TextView tvPenaltyMonth) {
    this.rootView = rootView;
    this.compareInclude = compareInclude;
    this.tvPenaltyMonth = tvPenaltyMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenaltyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so a parent only supplies its layout params. Attaching
    // through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.penalty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenaltyItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.compare_include;
      View compare_include = ViewBindings.findChildViewById(rootView, id);
      if (compare_include == null) {
        break missingId;
      }
      // The wrapping happens before the month lookup. For that reason, a row lacking
      // tv_penalty_month still runs the card's own binding first and then throws naming
      // tv_penalty_month.
      CompareItemBinding compareInclude = CompareItemBinding.bind(compare_include);

      id = R.id.tv_penalty_month;
      TextView tvPenaltyMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyMonth == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new PenaltyItemBinding((LinearLayout) rootView, compareInclude, tvPenaltyMonth);
    }
    // The message can only name compare_include or tv_penalty_month, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
