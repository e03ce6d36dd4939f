/*
 * Binds the item_calendar_date layout, a FrameLayout root holding a date TextView and a view under
 * view_item_date_btn. bind looks up both children in order and returns a holder only if both are
 * present. Otherwise it throws a NullPointerException naming the first missing id. Only the
 * three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCalendarDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvItemDate;

  /**
   * Held as a plain View, so the layout may use any view type under this id.
   */
  @NonNull
  public final View viewItemDateBtn;

  private ItemCalendarDateBinding(@NonNull FrameLayout rootView, @NonNull TextView tvItemDate,
      @NonNull View viewItemDateBtn) {
    this.rootView = rootView;
    this.tvItemDate = tvItemDate;
    this.viewItemDateBtn = viewItemDateBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ItemCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the FrameLayout root itself.
    View root = inflater.inflate(R.layout.item_calendar_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDateBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Breaking out leaves id at the failed lookup; the return inside is the only other exit.
    missingId: {
      id = R.id.tv_item_date;
      TextView tvItemDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.view_item_date_btn;
      // Uncast, so this lookup can fail only when the id is absent.
      View viewItemDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewItemDateBtn == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout, or ClassCastException is thrown.
      return new ItemCalendarDateBinding((FrameLayout) rootView, tvItemDate, viewItemDateBtn);
    }
    // Resolves the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
