/*
 * Binds the item_dorrevel_list layout: a ConstraintLayout root with four text views, two of them
 * declared as AppCompatTextView. Each inflate call creates a new tree and binding. Calling bind
 * again on an existing tree repeats all four lookups, so keeping the returned binding avoids that
 * work.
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

// [Java 바인딩] R.layout.item_dorrevel_list에 대한 viewBinding입니다.
public final class ItemDorrevelListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatTextView, so the view at tv_dorrevel_icon must be one at runtime.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvDorrevelIcon;

  @NonNull
  public final TextView tvDorrevelInfo01;

  @NonNull
  public final AppCompatTextView tvDorrevelName;

  @NonNull
  public final TextView tvDorrevelPossibility;

  private ItemDorrevelListBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppCompatTextView tvDorrevelIcon,
                                @NonNull TextView tvDorrevelInfo01,
                                @NonNull AppCompatTextView tvDorrevelName,
                                @NonNull TextView tvDorrevelPossibility) {
    this.rootView = rootView;
    this.tvDorrevelIcon = tvDorrevelIcon;
    this.tvDorrevelInfo01 = tvDorrevelInfo01;
    this.tvDorrevelName = tvDorrevelName;
    this.tvDorrevelPossibility = tvDorrevelPossibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDorrevelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no parent layout params, and addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDorrevelListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is left to the flag check
    // below.
    View root = inflater.inflate(R.layout.item_dorrevel_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDorrevelListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_dorrevel_icon;
      AppCompatTextView tvDorrevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDorrevelIcon == null) {
        break missingId;
      }

      id = R.id.tv_dorrevel_info01;
      TextView tvDorrevelInfo01 = ViewBindings.findChildViewById(rootView, id);
      if (tvDorrevelInfo01 == null) {
        break missingId;
      }

      id = R.id.tv_dorrevel_name;
      AppCompatTextView tvDorrevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvDorrevelName == null) {
        break missingId;
      }

      id = R.id.tv_dorrevel_possibility;
      TextView tvDorrevelPossibility = ViewBindings.findChildViewById(rootView, id);
      if (tvDorrevelPossibility == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; otherwise a ClassCastException is thrown
      // after all lookups.
      return new ItemDorrevelListBinding((ConstraintLayout) rootView, tvDorrevelIcon, tvDorrevelInfo01,
          tvDorrevelName, tvDorrevelPossibility);
    }
    // If only tv_dorrevel_name is absent, the two earlier lookups succeed and the message ends in
    // id/tv_dorrevel_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
