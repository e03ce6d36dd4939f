/*
 * Holds typed references to the views of the item_guidebook_normal layout. inflate inflates it and
 * passes the root to bind. bind looks up seven children by id, stops at the first one not found,
 * and otherwise builds a holder that does not change afterwards. getRoot returns the
 * ConstraintLayout root. Each instance is tied to the one view tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class ItemGuidebookNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as AppCompatImageView, unlike the plain ImageView fields, so the layout must provide
   * that class or a subclass under iv_guidebook_tel_all.
   */
  @NonNull
  public final AppCompatImageView telAllIcon;

  @NonNull
  public final ImageView subIcon;

  @NonNull
  public final ImageView transmissionIcon;

  @NonNull
  public final ImageView transmissionShadow;

  @NonNull
  public final AppCompatTextView telAllText;

  @NonNull
  public final AppCompatTextView transmissionTitle;

  /**
   * Held as a plain View, so its class is not checked.
   */
  @NonNull
  public final View divider;

  private ItemGuidebookNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView telAllIcon, @NonNull ImageView subIcon,
      @NonNull ImageView transmissionIcon, @NonNull ImageView transmissionShadow,
      @NonNull AppCompatTextView telAllText, @NonNull AppCompatTextView transmissionTitle,
      @NonNull View divider) {
    this.root = rootView;
    this.telAllIcon = telAllIcon;
    this.subIcon = subIcon;
    this.transmissionIcon = transmissionIcon;
    this.transmissionShadow = transmissionShadow;
    this.telAllText = telAllText;
    this.transmissionTitle = transmissionTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Sole inflate entry point: callers pass the parent and whether to attach. attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static ItemGuidebookNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while still letting a non-null parent build the
    // root's layout params; addView attaches only on request.
    View root = inflater.inflate(R.layout.item_guidebook_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuidebookNormalBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_guidebook_tel_all;
      // Searches the root's children for the id and casts the result to the local's type. A wrong
      // view class throws ClassCastException rather than taking the missing-view path.
      AppCompatImageView telAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (telAllIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_guidebook_sub_icon;
      ImageView subIcon = ViewBindings.findChildViewById(rootView, id);
      if (subIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_transmission_icon;
      ImageView transmissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (transmissionIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_transmission_shadow;
      ImageView transmissionShadow = ViewBindings.findChildViewById(rootView, id);
      if (transmissionShadow == null) {
        break missingId;
      }

      id = R.id.tv_guidebook_tel_all;
      AppCompatTextView telAllText = ViewBindings.findChildViewById(rootView, id);
      if (telAllText == null) {
        break missingId;
      }

      id = R.id.tv_item_transmission_title;
      AppCompatTextView transmissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (transmissionTitle == null) {
        break missingId;
      }

      id = R.id.view_guidebook_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // seven lookups pass.
      return new ItemGuidebookNormalBinding((ConstraintLayout) rootView, telAllIcon, subIcon,
          transmissionIcon, transmissionShadow, telAllText, transmissionTitle, divider);
    }
    // Example: if tv_item_transmission_title is absent, the break leaves id at
    // R.id.tv_item_transmission_title, and the message ends with its
    // package:id/tv_item_transmission_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
