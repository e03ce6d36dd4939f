/*
 * Binds the item_gongsi_history_gijun layout, a ConstraintLayout holding an ImageView, a TextView
 * and a plain View. inflate creates the view tree and passes its root to bind. bind checks the
 * three children in order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class GongsiHistoryGijunItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropIcon;

  @NonNull
  public final TextView date;

  /**
   * Typed as plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private GongsiHistoryGijunItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropIcon, @NonNull TextView date, @NonNull View divider) {
    this.rootView = rootView;
    this.dropIcon = dropIcon;
    this.date = date;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GongsiHistoryGijunItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's LayoutParams; attaching is left to the next step so
    // that the returned view stays the layout root.
    View root = inflater.inflate(R.layout.item_gongsi_history_gijun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GongsiHistoryGijunItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.iv_gongsi_history_gijun_drop;
      ImageView dropIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropIcon == null) {
        break missingId;
      }

      id = R.id.tv_gongsi_history_gijun_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.view_gongsi_gijun_item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // All three lookups succeeded. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new GongsiHistoryGijunItemBinding((ConstraintLayout) rootView, dropIcon, date, divider);
    }
    // For example, when only the divider is absent, id is R.id.view_gongsi_gijun_item_divider, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
