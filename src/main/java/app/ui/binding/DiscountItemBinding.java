/*
 * Binds one discount block, a LinearLayout root holding a title TextView and an inner LinearLayout
 * for its content. bind looks up the inner container first, then the title, and builds the
 * instance only when both exist; otherwise it throws a NullPointerException naming the first
 * missing id.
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
 * One discount block of the device-join print page: its title and its info lines.
 */
public final class DiscountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ViewGroup exposed directly, so callers can add or remove child views in it.
   */
  @NonNull
  public final LinearLayout llItemDiscountContent;

  @NonNull
  public final TextView tvItemDiscountTitle;

  private DiscountItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemDiscountContent, @NonNull TextView tvItemDiscountTitle) {
    this.rootView = rootView;
    this.llItemDiscountContent = llItemDiscountContent;
    this.tvItemDiscountTitle = tvItemDiscountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root, not the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.discount_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_item_discount_content;
      LinearLayout llItemDiscountContent = ViewBindings.findChildViewById(rootView, id);
      // If both views are absent this check fires first, so the error names
      // ll_item_discount_content.
      if (llItemDiscountContent == null) {
        break missingId;
      }

      id = R.id.tv_item_discount_title;
      TextView tvItemDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDiscountTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a LinearLayout.
      return new DiscountItemBinding((LinearLayout) rootView, llItemDiscountContent,
          tvItemDiscountTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
