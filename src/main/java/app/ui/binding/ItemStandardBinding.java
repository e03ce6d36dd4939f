/*
 * Gives typed access to a standard item layout with a ConstraintLayout root: a reset FrameLayout,
 * a guideline, two telecom images and two yogum text views. There is no inflate method, so callers
 * pass a root that is already inflated to bind. bind checks the six ids in order and builds the
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class ItemStandardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout resetButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView subTelecomImage;

  @NonNull
  public final ImageView telecomImage;

  @NonNull
  public final AppCompatTextView yogum4GText;

  @NonNull
  public final AppCompatTextView yogum5GText;

  private ItemStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout resetButton, @NonNull Guideline guideline,
      @NonNull ImageView subTelecomImage, @NonNull ImageView telecomImage,
      @NonNull AppCompatTextView yogum4GText, @NonNull AppCompatTextView yogum5GText) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.guideline = guideline;
    this.subTelecomImage = subTelecomImage;
    this.telecomImage = telecomImage;
    this.yogum4GText = yogum4GText;
    this.yogum5GText = yogum5GText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to create an instance. rootView must be the root of this item layout, not one of
   * its children.
   */
  @NonNull
  public static ItemStandardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_standard_reset;
      // The lookup result is cast to FrameLayout on assignment. A view of another class under
      // btn_standard_reset fails with ClassCastException, not through the null check.
      FrameLayout resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.gl_standard;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_standard_sub_telecom;
      ImageView subTelecomImage = ViewBindings.findChildViewById(rootView, id);
      if (subTelecomImage == null) {
        break missingId;
      }

      id = R.id.iv_standard_telecom;
      ImageView telecomImage = ViewBindings.findChildViewById(rootView, id);
      if (telecomImage == null) {
        break missingId;
      }

      id = R.id.tv_standard_yogum_4G;
      AppCompatTextView yogum4GText = ViewBindings.findChildViewById(rootView, id);
      if (yogum4GText == null) {
        break missingId;
      }

      id = R.id.tv_standard_yogum_5G;
      AppCompatTextView yogum5GText = ViewBindings.findChildViewById(rootView, id);
      if (yogum5GText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all six lookups. A root of the wrong type
      // therefore passes every lookup and then throws ClassCastException here.
      return new ItemStandardBinding((ConstraintLayout) rootView, resetButton, guideline,
          subTelecomImage, telecomImage, yogum4GText, yogum5GText);
    }
    // Example: if btn_standard_reset, gl_standard and both telecom images are present but
    // tv_standard_yogum_4G is absent, id holds that id and the message names it;
    // tv_standard_yogum_5G is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
