/*
 * Inflates or wraps the preset_item layout and holds typed references to its drag handle, two logo
 * images and title. Both inflate overloads end in bind. bind fetches each required child by id and
 * passes them all to the private constructor, so an instance exists only when every view was
 * found. A root that is not a ConstraintLayout fails the cast in bind.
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

/**
 * One favourite row in the sort popup: carrier logos, title and the drag handle.
 */
public final class PresetItemBinding implements ViewBinding {
  /**
   * The very object bind received, cast to ConstraintLayout, and what getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDrag;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSubLogo;

  @NonNull
  public final TextView tvTitle;

  private PresetItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDrag,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSubLogo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDrag = btnDrag;
    this.ivLogo = ivLogo;
    this.ivSubLogo = ivSubLogo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached, so the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params while inflate still
    // returns the new root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.preset_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetItemBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block with id still holding the id whose lookup came back null; with
    // iv_logo absent, id equals R.id.iv_logo and the message ends in id/iv_logo.
    missingId: {
      id = R.id.btn_drag;
      ImageView btnDrag = ViewBindings.findChildViewById(rootView, id);
      if (btnDrag == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_sub_logo;
      ImageView ivSubLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSubLogo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new PresetItemBinding((ConstraintLayout) rootView, btnDrag, ivLogo, ivSubLogo,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
