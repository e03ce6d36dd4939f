/*
 * Gives typed access to the three text views of the item_bokji_list layout. inflate builds the
 * tree and passes it to bind. bind finds each view in order before building the holder, and throws
 * a NullPointerException naming the first id that is absent. Two of the views must be
 * AppCompatTextView instances at runtime for the casts in bind to pass.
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

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBokjiListBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvBokjiDiscountInfo;

  @NonNull
  public final TextView tvBokjiInfo;

  @NonNull
  public final AppCompatTextView tvBokjiName;

  /**
   * Only bind calls this, after checking all three views exist.
   */
  private ItemBokjiListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvBokjiDiscountInfo, @NonNull TextView tvBokjiInfo,
      @NonNull AppCompatTextView tvBokjiName) {
    this.rootView = rootView;
    this.tvBokjiDiscountInfo = tvBokjiDiscountInfo;
    this.tvBokjiInfo = tvBokjiInfo;
    this.tvBokjiName = tvBokjiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBokjiListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent forces attachToParent false here, so addView is never called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBokjiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's own top view. parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_bokji_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBokjiListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A miss breaks out with id set to the id that failed; success returns from within the block.
    missingId: {
      id = R.id.tv_bokji_discount_info;
      AppCompatTextView tvBokjiDiscountInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBokjiDiscountInfo == null) {
        break missingId;
      }

      id = R.id.tv_bokji_info;
      // Cast to plain TextView, so either a TextView or an AppCompatTextView under this id passes.
      TextView tvBokjiInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBokjiInfo == null) {
        break missingId;
      }

      id = R.id.tv_bokji_name;
      // A plain TextView under this id throws ClassCastException here, not the missing-view error.
      AppCompatTextView tvBokjiName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBokjiName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast to ConstraintLayout comes
      // last.
      return new ItemBokjiListBinding((ConstraintLayout) rootView, tvBokjiDiscountInfo, tvBokjiInfo,
          tvBokjiName);
    }
    // Turns the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
