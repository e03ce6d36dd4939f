/*
 * Holds typed references to the toggle icon, the new badge and the title text of the
 * item_urgent_notice_title layout, whose root must be a ConstraintLayout. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up each child by ID in a fixed
 * order and either returns a binding or throws on the first ID it cannot find. The fields are
 * final and set once, so a binding keeps pointing at one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class CyvoVikTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView toggleIcon;

  @NonNull
  public final AppCompatTextView newBadge;

  @NonNull
  public final AppCompatTextView titleText;

  private CyvoVikTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView toggleIcon, @NonNull AppCompatTextView newBadge,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.toggleIcon = toggleIcon;
    this.newBadge = newBadge;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CyvoVikTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create matching layout params and never attaches, so it
    // returns the layout root rather than the parent. Attaching is done by addView below, which
    // means a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_urgent_notice_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CyvoVikTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the ID that was not
    // found, and the code after the block runs only on failure. Lookups go in source order, so if
    // both the badge and the title are absent only the badge ID is reported.
    missingId: {
      id = R.id.iv_urgent_notice_toggle;
      AppCompatImageView toggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (toggleIcon == null) {
        break missingId;
      }

      id = R.id.tv_urgent_notice_item_new;
      AppCompatTextView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.tv_urgent_notice_item_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all three children were found.
      return new CyvoVikTitleBinding((ConstraintLayout) rootView, toggleIcon, newBadge,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
