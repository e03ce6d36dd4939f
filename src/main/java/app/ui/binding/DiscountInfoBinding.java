/*
 * Binds the single-line discount info layout, a LinearLayout root holding one TextView for the
 * notice text. With only one lookup, the only missing-view error bind can raise names
 * tv_item_join_notice_content.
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
 * One info line under a discount of the device-join print page.
 */
public final class DiscountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemJoinNoticeContent;

  private DiscountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemJoinNoticeContent) {
    this.rootView = rootView;
    this.tvItemJoinNoticeContent = tvItemJoinNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the row detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is this layout's own LinearLayout; the manual
    // addView below handles attaching.
    View root = inflater.inflate(R.layout.discount_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscountInfoBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_item_join_notice_content;
      TextView tvItemJoinNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemJoinNoticeContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast.
      return new DiscountInfoBinding((LinearLayout) rootView, tvItemJoinNoticeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
