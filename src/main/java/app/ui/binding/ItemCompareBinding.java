/*
 * Gives typed access to a compare item layout whose root is a ConstraintLayout. The root holds
 * buttons, images, a thumbnail row, several text views, and one nested section bound through
 * SpecBinding. There is no inflate method here, so callers must pass a root view that is already
 * inflated to bind. bind resolves its thirteen ids in a fixed order and only then calls the
 * private constructor. The first id it cannot find is named in a NullPointerException, and no
 * binding is returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class ItemCompareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView compareDetailButton;

  @NonNull
  public final ImageView compareMoreButton;

  @NonNull
  public final ImageView compareResetItemButton;

  @NonNull
  public final ConstraintLayout phoneLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView compareImage;

  /**
   * Wraps the view under ll_compare_info. Its own children are checked by SpecBinding.bind, so a
   * failure inside that section surfaces from there rather than through this class's missing-view
   * message.
   */
  @NonNull
  public final SpecBinding infoBinding;

  @NonNull
  public final LinearLayout thumbLayout;

  @NonNull
  public final TextView additionalText;

  @NonNull
  public final AppCompatTextView additionalInfo2Text;

  @NonNull
  public final TextView colorNameText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final TextView shortInfoText;

  /**
   * Reached only from bind, after every argument has been found or bound, which is what keeps each
   * field non-null.
   */
  private ItemCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView compareDetailButton, @NonNull ImageView compareMoreButton,
      @NonNull ImageView compareResetItemButton, @NonNull ConstraintLayout phoneLayout,
      @NonNull ImageView emptyImage, @NonNull ImageView compareImage,
      @NonNull SpecBinding infoBinding, @NonNull LinearLayout thumbLayout,
      @NonNull TextView additionalText, @NonNull AppCompatTextView additionalInfo2Text,
      @NonNull TextView colorNameText, @NonNull AppCompatTextView nameText,
      @NonNull TextView shortInfoText) {
    this.rootView = rootView;
    this.compareDetailButton = compareDetailButton;
    this.compareMoreButton = compareMoreButton;
    this.compareResetItemButton = compareResetItemButton;
    this.phoneLayout = phoneLayout;
    this.emptyImage = emptyImage;
    this.compareImage = compareImage;
    this.infoBinding = infoBinding;
    this.thumbLayout = thumbLayout;
    this.additionalText = additionalText;
    this.additionalInfo2Text = additionalInfo2Text;
    this.colorNameText = colorNameText;
    this.nameText = nameText;
    this.shortInfoText = shortInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the root of this item layout. With no inflate method in this class,
   * this is the only way to obtain an instance.
   */
  @NonNull
  public static ItemCompareBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_compare_detail;
      AppCompatTextView compareDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (compareDetailButton == null) {
        break missingId;
      }

      id = R.id.btn_compare_more;
      ImageView compareMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (compareMoreButton == null) {
        break missingId;
      }

      id = R.id.btn_compare_reset_item;
      ImageView compareResetItemButton = ViewBindings.findChildViewById(rootView, id);
      if (compareResetItemButton == null) {
        break missingId;
      }

      id = R.id.cl_compare_phone;
      ConstraintLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.iv_compare_empty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_compare_img;
      ImageView compareImage = ViewBindings.findChildViewById(rootView, id);
      if (compareImage == null) {
        break missingId;
      }

      id = R.id.ll_compare_info;
      // Kept as a plain View because it is only passed on to SpecBinding.bind, which deals with
      // its concrete type.
      View ll_compare_info = ViewBindings.findChildViewById(rootView, id);
      if (ll_compare_info == null) {
        break missingId;
      }
      // Runs before thumbLayout and the text views are looked up. If this nested bind throws, that
      // exception leaves this method unchanged and the remaining lookups are skipped.
      SpecBinding infoBinding = SpecBinding.bind(ll_compare_info);

      id = R.id.ll_compare_thumb;
      LinearLayout thumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.tv_compare_additional;
      TextView additionalText = ViewBindings.findChildViewById(rootView, id);
      if (additionalText == null) {
        break missingId;
      }

      id = R.id.tvCompareAdditionalInfo2;
      AppCompatTextView additionalInfo2Text = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo2Text == null) {
        break missingId;
      }

      id = R.id.tv_compare_colorname;
      TextView colorNameText = ViewBindings.findChildViewById(rootView, id);
      if (colorNameText == null) {
        break missingId;
      }

      id = R.id.tv_compare_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_compare_shortinfo;
      TextView shortInfoText = ViewBindings.findChildViewById(rootView, id);
      if (shortInfoText == null) {
        break missingId;
      }

      // The cast requires the item root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all thirteen lookups have succeeded.
      return new ItemCompareBinding((ConstraintLayout) rootView, compareDetailButton,
          compareMoreButton, compareResetItemButton, phoneLayout, emptyImage, compareImage,
          infoBinding, thumbLayout, additionalText, additionalInfo2Text, colorNameText, nameText,
          shortInfoText);
    }
    // Example: if every view through ll_compare_thumb is found but tv_compare_additional is
    // missing, id holds R.id.tv_compare_additional and the message names it.
    // tvCompareAdditionalInfo2 and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
