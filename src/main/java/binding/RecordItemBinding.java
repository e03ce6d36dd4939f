/*
 * Binds R.layout.record_item to seven typed child fields plus the ConstraintLayout root. inflate
 * builds the row and passes it to bind. bind looks each child up by id, in order from ivPlaying to
 * tvSize, and either constructs the binding or throws with the resource name of the first missing
 * id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * One recording row: play state icon, name, date, length and size, and the menu / check button.
 */
public final class RecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final FrameLayout menuArea;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  /**
   * Typed as ImageView, not TextView; a view of a different class at that id fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final ImageView tvListItemMenu;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  /**
   * Reachable only through bind, after every argument has been found non-null.
   */
  private RecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlaying,
      @NonNull FrameLayout menuArea, @NonNull TextView tvDate, @NonNull TextView tvDuration,
      @NonNull ImageView tvListItemMenu, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivPlaying = ivPlaying;
    this.menuArea = menuArea;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvListItemMenu = tvListItemMenu;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so bind gets the row root; a null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: iv_playing is checked
      // first and tv_size last.
      id = R.id.iv_playing;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.menu_area;
      FrameLayout menuArea = ViewBindings.findChildViewById(rootView, id);
      if (menuArea == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_list_item_menu;
      ImageView tvListItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemMenu == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout; the seven children were all found
      // above.
      return new RecordItemBinding((ConstraintLayout) rootView, ivPlaying, menuArea, tvDate,
          tvDuration, tvListItemMenu, tvName, tvSize);
    }
    // id holds the lookup that broke out of the block, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
