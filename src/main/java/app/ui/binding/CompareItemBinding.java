/*
 * Binds the compare_item layout, one cost card, to fourteen fields: the coin icon; the title; the
 * month and its price; the total title and price; and four numbered title and price pairs. Callers
 * inflate it through either overload, or bind a view they already have, and then set the texts
 * directly. The numbered pairs are separate fields, so code that fills fewer rows picks each one
 * by its suffix. bind looks up all fourteen ids and builds the holder only when every one exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One cost card of the penalty comparisons: a title and month with a coin icon, the total, and up
 * to four detail rows (title and price).
 */
public final class CompareItemBinding implements ViewBinding {
  /**
   * The card's root, returned by getRoot to whatever list or container shows the card.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPenaltyCompareCoin;

  /**
   * Detail prices 1 to 4 pair by number with the detail titles. All four must exist in the layout
   * even when a card fills fewer rows.
   */
  @NonNull
  public final TextView tvPenaltyCompareDetailPrice1;

  @NonNull
  public final TextView tvPenaltyCompareDetailPrice2;

  @NonNull
  public final TextView tvPenaltyCompareDetailPrice3;

  @NonNull
  public final TextView tvPenaltyCompareDetailPrice4;

  /**
   * Titles of the detail rows. Title N sits beside price N.
   */
  @NonNull
  public final TextView tvPenaltyCompareDetailTitle1;

  @NonNull
  public final TextView tvPenaltyCompareDetailTitle2;

  @NonNull
  public final TextView tvPenaltyCompareDetailTitle3;

  @NonNull
  public final TextView tvPenaltyCompareDetailTitle4;

  /**
   * The month and its price are separate views, so the label and the amount are set apart.
   */
  @NonNull
  public final TextView tvPenaltyCompareMonth;

  @NonNull
  public final TextView tvPenaltyCompareMonthPrice;

  @NonNull
  public final TextView tvPenaltyCompareTitle;

  /**
   * The total has its own title and price, kept apart from the four detail rows.
   */
  @NonNull
  public final TextView tvPenaltyCompareTotalPrice;

  @NonNull
  public final TextView tvPenaltyCompareTotalTitle;

  /**
   * Private, so that instances come only from bind after every view has been found.
   */
  private CompareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPenaltyCompareCoin, @NonNull TextView tvPenaltyCompareDetailPrice1,
      @NonNull TextView tvPenaltyCompareDetailPrice2,
      @NonNull TextView tvPenaltyCompareDetailPrice3,
      @NonNull TextView tvPenaltyCompareDetailPrice4,
      @NonNull TextView tvPenaltyCompareDetailTitle1,
      @NonNull TextView tvPenaltyCompareDetailTitle2,
      @NonNull TextView tvPenaltyCompareDetailTitle3,
      @NonNull TextView tvPenaltyCompareDetailTitle4, @NonNull TextView tvPenaltyCompareMonth,
      @NonNull TextView tvPenaltyCompareMonthPrice, @NonNull TextView tvPenaltyCompareTitle,
      @NonNull TextView tvPenaltyCompareTotalPrice, @NonNull TextView tvPenaltyCompareTotalTitle) {
    this.rootView = rootView;
    this.ivPenaltyCompareCoin = ivPenaltyCompareCoin;
    this.tvPenaltyCompareDetailPrice1 = tvPenaltyCompareDetailPrice1;
    this.tvPenaltyCompareDetailPrice2 = tvPenaltyCompareDetailPrice2;
    this.tvPenaltyCompareDetailPrice3 = tvPenaltyCompareDetailPrice3;
    this.tvPenaltyCompareDetailPrice4 = tvPenaltyCompareDetailPrice4;
    this.tvPenaltyCompareDetailTitle1 = tvPenaltyCompareDetailTitle1;
    this.tvPenaltyCompareDetailTitle2 = tvPenaltyCompareDetailTitle2;
    this.tvPenaltyCompareDetailTitle3 = tvPenaltyCompareDetailTitle3;
    this.tvPenaltyCompareDetailTitle4 = tvPenaltyCompareDetailTitle4;
    this.tvPenaltyCompareMonth = tvPenaltyCompareMonth;
    this.tvPenaltyCompareMonthPrice = tvPenaltyCompareMonthPrice;
    this.tvPenaltyCompareTitle = tvPenaltyCompareTitle;
    this.tvPenaltyCompareTotalPrice = tvPenaltyCompareTotalPrice;
    this.tvPenaltyCompareTotalTitle = tvPenaltyCompareTotalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach. The root gets no params from a parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the card itself. A true attachToParent adds it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.compare_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in constructor order. The first null leaves the block with id naming that view.
    // For example, a layout lacking both price2 and title3 reports price2 only, since the prices
    // are checked before the titles.
    missingId: {
      id = R.id.iv_penalty_compare_coin;
      ImageView ivPenaltyCompareCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivPenaltyCompareCoin == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_price1;
      TextView tvPenaltyCompareDetailPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_price2;
      TextView tvPenaltyCompareDetailPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_price3;
      TextView tvPenaltyCompareDetailPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_price4;
      TextView tvPenaltyCompareDetailPrice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailPrice4 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_title1;
      TextView tvPenaltyCompareDetailTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_title2;
      TextView tvPenaltyCompareDetailTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_title3;
      TextView tvPenaltyCompareDetailTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_detail_title4;
      TextView tvPenaltyCompareDetailTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareDetailTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_month;
      TextView tvPenaltyCompareMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareMonth == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_month_price;
      TextView tvPenaltyCompareMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_title;
      TextView tvPenaltyCompareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareTitle == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_total_price;
      TextView tvPenaltyCompareTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_penalty_compare_total_title;
      TextView tvPenaltyCompareTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyCompareTotalTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new CompareItemBinding((ConstraintLayout) rootView, ivPenaltyCompareCoin,
          tvPenaltyCompareDetailPrice1, tvPenaltyCompareDetailPrice2, tvPenaltyCompareDetailPrice3,
          tvPenaltyCompareDetailPrice4, tvPenaltyCompareDetailTitle1, tvPenaltyCompareDetailTitle2,
          tvPenaltyCompareDetailTitle3, tvPenaltyCompareDetailTitle4, tvPenaltyCompareMonth,
          tvPenaltyCompareMonthPrice, tvPenaltyCompareTitle, tvPenaltyCompareTotalPrice,
          tvPenaltyCompareTotalTitle);
    }
    // The missing view is reported by its full resource name inside a NullPointerException, and no
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
