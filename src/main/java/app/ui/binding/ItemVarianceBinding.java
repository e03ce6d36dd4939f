/*
 * Holds typed references to the views of the item_variance layout. inflate inflates it and hands
 * the root to bind. bind looks up two Guidelines and five TextViews by id in order and builds the
 * holder through the private constructor; once built, the holder does not change. Any absent view
 * aborts bind with a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class ItemVarianceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Guidelines are bound like any other child, so they must be present in the layout even though
   * they only position other views.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final TextView arrow;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView priceAfter;

  @NonNull
  public final TextView priceBefore;

  private ItemVarianceBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull TextView arrow, @NonNull TextView date,
      @NonNull TextView info, @NonNull TextView priceAfter, @NonNull TextView priceBefore) {
    this.root = rootView;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.arrow = arrow;
    this.date = date;
    this.info = info;
    this.priceAfter = priceAfter;
    this.priceBefore = priceBefore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVarianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching. A non-null parent still supplies the root's layout
    // params, and attaching is done below only when requested.
    View root = inflater.inflate(R.layout.item_variance, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVarianceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.guide_item_detail_1;
      // The lookup searches the root's children and casts the result to Guideline; a view of
      // another class under this id throws ClassCastException.
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide_item_detail_2;
      Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_item_variance_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tv_item_variance_info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tv_item_variance_price_after;
      TextView priceAfter = ViewBindings.findChildViewById(rootView, id);
      if (priceAfter == null) {
        break missingId;
      }

      id = R.id.tv_item_variance_price_before;
      TextView priceBefore = ViewBindings.findChildViewById(rootView, id);
      if (priceBefore == null) {
        break missingId;
      }

      // The root is cast here, after all seven lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ItemVarianceBinding((ConstraintLayout) rootView, guide1, guide2, arrow, date, info,
          priceAfter, priceBefore);
    }
    // Example: with tv_arrow absent, id holds R.id.tv_arrow and the message ends with
    // package:id/tv_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
