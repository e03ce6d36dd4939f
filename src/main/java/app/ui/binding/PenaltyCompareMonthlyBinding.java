/*
 * Binds the item_penalty_compare_monthly layout, whose only required child is an included compare
 * item wrapped in CompareItemBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class PenaltyCompareMonthlyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CompareItemBinding inGongsiPenaltyCompare;

  private PenaltyCompareMonthlyBinding(ConstraintLayout rootView,
      CompareItemBinding inGongsiPenaltyCompare) {
    this.rootView = rootView;
    this.inGongsiPenaltyCompare = inGongsiPenaltyCompare;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so that inflate returns the item's own root, then adds it
   * to parent by hand; parent must be non-null when attachToParent is true.
   */
  public static PenaltyCompareMonthlyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_penalty_compare_monthly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds in_gongsi_penalty_compare under the root; if it is absent, throws NullPointerException
   * with that id's resource name, otherwise casts the root to ConstraintLayout and returns the
   * binding.
   */
  public static PenaltyCompareMonthlyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.in_gongsi_penalty_compare;
      View inGongsiPenaltyCompare = ViewBindings.findChildViewById(rootView, id);
      if (inGongsiPenaltyCompare == null) {
        break missingId;
      }
      CompareItemBinding binding_inGongsiPenaltyCompare = CompareItemBinding.bind(inGongsiPenaltyCompare);

      return new PenaltyCompareMonthlyBinding((ConstraintLayout) rootView, binding_inGongsiPenaltyCompare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
