/*
 * Binds the penalty_compare layout: a close button, header, content, footer, a NestedScrollView
 * list, a monthly-check row and four included compare cards. bind finds each include's root view
 * by its include id and wraps it with CompareItemBinding.bind, so callers reach card contents
 * through nested bindings instead of ids in this layout. The lookups run in id spelling order, and
 * the first one that finds nothing ends bind with an exception that names it. The binding is built
 * only after all eleven are in hand.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The gongsi / choice penalty comparison: header, the four compare cards in a scrolling list,
 * and the monthly check row in the footer.
 */
public final class PenaltyCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPenaltyCompareClose;

  /**
   * Each in field is a nested binding for one included card, not a View. Its root is the view
   * found by the matching include id.
   */
  @NonNull
  public final CompareItemBinding inPenaltyCompareChoice12;

  @NonNull
  public final CompareItemBinding inPenaltyCompareChoice18;

  @NonNull
  public final CompareItemBinding inPenaltyCompareGongsi12;

  @NonNull
  public final CompareItemBinding inPenaltyCompareGongsi18;

  @NonNull
  public final LinearLayout layoutPenaltyCompareContent;

  @NonNull
  public final LinearLayout layoutPenaltyCompareFooter;

  @NonNull
  public final LinearLayout layoutPenaltyCompareHeader;

  /**
   * This is the only child bound as a NestedScrollView. The header, content, footer and
   * monthly-check row are LinearLayouts.
   */
  @NonNull
  public final NestedScrollView layoutPenaltyCompareList;

  @NonNull
  public final LinearLayout lvPenaltyCompareMonthlyCheck;

  private PenaltyCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPenaltyCompareClose,
      @NonNull CompareItemBinding inPenaltyCompareChoice12,
      @NonNull CompareItemBinding inPenaltyCompareChoice18,
      @NonNull CompareItemBinding inPenaltyCompareGongsi12,
      @NonNull CompareItemBinding inPenaltyCompareGongsi18,
      @NonNull LinearLayout layoutPenaltyCompareContent,
      @NonNull LinearLayout layoutPenaltyCompareFooter,
      @NonNull LinearLayout layoutPenaltyCompareHeader,
      @NonNull NestedScrollView layoutPenaltyCompareList,
      @NonNull LinearLayout lvPenaltyCompareMonthlyCheck) {
    this.rootView = rootView;
    this.btnPenaltyCompareClose = btnPenaltyCompareClose;
    this.inPenaltyCompareChoice12 = inPenaltyCompareChoice12;
    this.inPenaltyCompareChoice18 = inPenaltyCompareChoice18;
    this.inPenaltyCompareGongsi12 = inPenaltyCompareGongsi12;
    this.inPenaltyCompareGongsi18 = inPenaltyCompareGongsi18;
    this.layoutPenaltyCompareContent = layoutPenaltyCompareContent;
    this.layoutPenaltyCompareFooter = layoutPenaltyCompareFooter;
    this.layoutPenaltyCompareHeader = layoutPenaltyCompareHeader;
    this.layoutPenaltyCompareList = layoutPenaltyCompareList;
    this.lvPenaltyCompareMonthlyCheck = lvPenaltyCompareMonthlyCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PenaltyCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenaltyCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root. attachToParent true then adds the root
    // through addView and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.penalty_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenaltyCompareBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_penalty_compare_close;
      ImageView btnPenaltyCompareClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPenaltyCompareClose == null) {
        break missingId;
      }

      id = R.id.in_penalty_compare_choice12;
      // The include is fetched as a plain View because only its id is known here. Its inner views
      // are bound by CompareItemBinding, not by this class.
      View in_penalty_compare_choice12 = ViewBindings.findChildViewById(rootView, id);
      if (in_penalty_compare_choice12 == null) {
        break missingId;
      }
      // The card is wrapped right after its root is found and before the next id is set. Anything
      // thrown while binding the card's insides therefore leaves bind directly, without the
      // missing-id message below.
      CompareItemBinding inPenaltyCompareChoice12 = CompareItemBinding.bind(in_penalty_compare_choice12);

      // choice12 is checked before choice18, and both before gongsi12 and gongsi18, following id
      // spelling. With choice18 and gongsi12 both missing, the message names choice18.
      id = R.id.in_penalty_compare_choice18;
      View in_penalty_compare_choice18 = ViewBindings.findChildViewById(rootView, id);
      if (in_penalty_compare_choice18 == null) {
        break missingId;
      }
      CompareItemBinding inPenaltyCompareChoice18 = CompareItemBinding.bind(in_penalty_compare_choice18);

      id = R.id.in_penalty_compare_gongsi12;
      View in_penalty_compare_gongsi12 = ViewBindings.findChildViewById(rootView, id);
      if (in_penalty_compare_gongsi12 == null) {
        break missingId;
      }
      CompareItemBinding inPenaltyCompareGongsi12 = CompareItemBinding.bind(in_penalty_compare_gongsi12);

      id = R.id.in_penalty_compare_gongsi18;
      View in_penalty_compare_gongsi18 = ViewBindings.findChildViewById(rootView, id);
      if (in_penalty_compare_gongsi18 == null) {
        break missingId;
      }
      CompareItemBinding inPenaltyCompareGongsi18 = CompareItemBinding.bind(in_penalty_compare_gongsi18);

      // The plain layout sections come after all four cards. A missing card is therefore reported
      // even when a section is also absent.
      id = R.id.layout_penalty_compare_content;
      LinearLayout layoutPenaltyCompareContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPenaltyCompareContent == null) {
        break missingId;
      }

      id = R.id.layout_penalty_compare_footer;
      LinearLayout layoutPenaltyCompareFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutPenaltyCompareFooter == null) {
        break missingId;
      }

      id = R.id.layout_penalty_compare_header;
      LinearLayout layoutPenaltyCompareHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutPenaltyCompareHeader == null) {
        break missingId;
      }

      id = R.id.layout_penalty_compare_list;
      NestedScrollView layoutPenaltyCompareList = ViewBindings.findChildViewById(rootView, id);
      if (layoutPenaltyCompareList == null) {
        break missingId;
      }

      id = R.id.lv_penalty_compare_monthly_check;
      LinearLayout lvPenaltyCompareMonthlyCheck = ViewBindings.findChildViewById(rootView, id);
      if (lvPenaltyCompareMonthlyCheck == null) {
        break missingId;
      }

      // Every field has been found or bound by this point. The root still has to be a
      // ConstraintLayout for the cast.
      return new PenaltyCompareBinding((ConstraintLayout) rootView, btnPenaltyCompareClose,
          inPenaltyCompareChoice12, inPenaltyCompareChoice18, inPenaltyCompareGongsi12,
          inPenaltyCompareGongsi18, layoutPenaltyCompareContent, layoutPenaltyCompareFooter,
          layoutPenaltyCompareHeader, layoutPenaltyCompareList, lvPenaltyCompareMonthlyCheck);
    }
    // If an include's root is missing, id holds that include id, so the message names the include
    // rather than any view inside the card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
