/*
 * Binds the frg_calendar layout, a FrameLayout root holding one RecyclerView under rv_calendar.
 * bind looks up that single child and either wraps the root and the list in a new instance or
 * throws a NullPointerException naming rv_calendar. Only the three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrgCalendarBinding implements ViewBinding {
  /**
   * Private root, returned typed as FrameLayout by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCalendar;

  private FrgCalendarBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvCalendar) {
    this.rootView = rootView;
    this.rvCalendar = rvCalendar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so callers must pass parent and the flag; a true flag with a null
   * parent fails at addView.
   */
  @NonNull
  public static FrgCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the FrameLayout itself.
    View root = inflater.inflate(R.layout.frg_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgCalendarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // With one lookup, the block exits early only when rv_calendar is absent.
    missingId: {
      id = R.id.rv_calendar;
      RecyclerView rvCalendar = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCalendar == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; any other root type throws ClassCastException.
      return new FrgCalendarBinding((FrameLayout) rootView, rvCalendar);
    }
    // id can only be rv_calendar here, so the message always names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
