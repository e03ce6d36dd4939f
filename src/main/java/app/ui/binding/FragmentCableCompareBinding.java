/*
 * Binds the wired-product penalty comparison screen: a close image, a title, a LinearLayout row
 * for the monthly check, and two included card layouts. Each card is first found as a plain View
 * by its include id and then passed to CompareItemBinding.bind, so the same card layout is bound
 * twice, once per id. The instance is built only after all five lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The wired-product penalty comparison: title, the 12- and 18-month cards, the monthly check
 * row and close.
 */
public final class FragmentCableCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPenaltyCableClose;

  /**
   * A nested binding rather than a view; its root is the view found under
   * layout_penalty_compare12.
   */
  @NonNull
  public final CompareItemBinding layoutPenaltyCompare12;

  @NonNull
  public final CompareItemBinding layoutPenaltyCompare18;

  @NonNull
  public final LinearLayout lvPenaltyCableMonthlyCheck;

  @NonNull
  public final TextView tvPenaltyCableTitle;

  private FragmentCableCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPenaltyCableClose, @NonNull CompareItemBinding layoutPenaltyCompare12,
      @NonNull CompareItemBinding layoutPenaltyCompare18,
      @NonNull LinearLayout lvPenaltyCableMonthlyCheck, @NonNull TextView tvPenaltyCableTitle) {
    this.rootView = rootView;
    this.btnPenaltyCableClose = btnPenaltyCableClose;
    this.layoutPenaltyCompare12 = layoutPenaltyCompare12;
    this.layoutPenaltyCompare18 = layoutPenaltyCompare18;
    this.lvPenaltyCableMonthlyCheck = lvPenaltyCableMonthlyCheck;
    this.tvPenaltyCableTitle = tvPenaltyCableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCableCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCableCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this screen's root rather than the parent; bind casts it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_cable_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCableCompareBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_penalty_cable_close;
      ImageView btnPenaltyCableClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPenaltyCableClose == null) {
        break missingId;
      }

      id = R.id.layout_penalty_compare12;
      // Found as a plain View because only its include id is known at this level; the typed
      // children are bound by the nested binding.
      View layout_penalty_compare12 = ViewBindings.findChildViewById(rootView, id);
      if (layout_penalty_compare12 == null) {
        break missingId;
      }
      // Anything this nested bind does about a missing child happens inside it, not through this
      // method's missingId exit below.
      CompareItemBinding layoutPenaltyCompare12 = CompareItemBinding.bind(layout_penalty_compare12);

      id = R.id.layout_penalty_compare18;
      View layout_penalty_compare18 = ViewBindings.findChildViewById(rootView, id);
      if (layout_penalty_compare18 == null) {
        break missingId;
      }
      // Same card layout bound a second time; the distinct include ids keep the 12- and 18-month
      // cards as separate bindings.
      CompareItemBinding layoutPenaltyCompare18 = CompareItemBinding.bind(layout_penalty_compare18);

      id = R.id.lv_penalty_cable_monthly_check;
      LinearLayout lvPenaltyCableMonthlyCheck = ViewBindings.findChildViewById(rootView, id);
      if (lvPenaltyCableMonthlyCheck == null) {
        break missingId;
      }

      // Tried last, so a missing tv_penalty_cable_title is reported only when both cards and the
      // monthly row are present.
      id = R.id.tv_penalty_cable_title;
      TextView tvPenaltyCableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCableTitle == null) {
        break missingId;
      }

      return new FragmentCableCompareBinding((ConstraintLayout) rootView, btnPenaltyCableClose,
          layoutPenaltyCompare12, layoutPenaltyCompare18, lvPenaltyCableMonthlyCheck,
          tvPenaltyCableTitle);
    }
    // id is the include id or view id whose lookup returned null, never an id from inside a card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
