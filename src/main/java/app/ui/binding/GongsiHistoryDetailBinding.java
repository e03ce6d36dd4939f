/*
 * Binds the item_gongsi_history_detail layout, a ConstraintLayout with two Guidelines, five
 * TextViews and one AppCompatTextView. inflate creates the views and calls bind. bind looks up all
 * eight children in order and returns an instance only if every one is present; otherwise it
 * throws a NullPointerException naming the first absent ID. There is no overload without a parent,
 * so callers always state the parent and the attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class GongsiHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView changePrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final AppCompatTextView yogum;

  @NonNull
  public final TextView error;

  private GongsiHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull TextView arrow,
      @NonNull TextView change, @NonNull TextView changePrice, @NonNull TextView originalPrice,
      @NonNull AppCompatTextView yogum, @NonNull TextView error) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.arrow = arrow;
    this.change = change;
    this.changePrice = changePrice;
    this.originalPrice = originalPrice;
    this.yogum = yogum;
    this.error = error;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GongsiHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. If a parent is given,
    // it still provides the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_gongsi_history_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GongsiHistoryDetailBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.guide_item_detail_1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guide_item_detail_2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_change_price;
      TextView changePrice = ViewBindings.findChildViewById(rootView, id);
      if (changePrice == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_detail_yogum;
      AppCompatTextView yogum = ViewBindings.findChildViewById(rootView, id);
      if (yogum == null) {
        break missingId;
      }

      // This ID is looked up last. If it and any earlier ID are both missing, the error names the
      // earlier one.
      id = R.id.tvItemGongsiHistoryDetailError;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; the root must be a ConstraintLayout
      // for the cast.
      return new GongsiHistoryDetailBinding((ConstraintLayout) rootView, guideline1, guideline2,
          arrow, change, changePrice, originalPrice, yogum, error);
    }
    // id keeps the value set just before the failed lookup, so the message names the child that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
