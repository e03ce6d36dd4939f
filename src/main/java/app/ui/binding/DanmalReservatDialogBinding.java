/*
 * Binds the views of the dlg_danmal_reservat layout to typed fields. The one-argument inflate
 * delegates with no parent and no attachment; the three-argument form inflates, may attach, and
 * calls bind. bind walks nine ids in a fixed order inside a labeled block. It returns the binding
 * when all are found and falls through to one shared throw when any is missing, so the error names
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DanmalReservatDialogBinding implements ViewBinding {

  /**
   * Unlike the other fields this one is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout formButton;

  @NonNull
  public final ConstraintLayout imageButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView formText;

  @NonNull
  public final AppCompatTextView formSubText;

  @NonNull
  public final AppCompatTextView imageText;

  @NonNull
  public final AppCompatTextView imageSubText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView warningText;

  private DanmalReservatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout formButton, @NonNull ConstraintLayout imageButton,
      @NonNull ImageView closeButton, @NonNull AppCompatTextView formText,
      @NonNull AppCompatTextView formSubText, @NonNull AppCompatTextView imageText,
      @NonNull AppCompatTextView imageSubText, @NonNull TextView titleText,
      @NonNull AppCompatTextView warningText) {
    this.rootView = rootView;
    this.formButton = formButton;
    this.imageButton = imageButton;
    this.closeButton = closeButton;
    this.formText = formText;
    this.formSubText = formSubText;
    this.imageText = imageText;
    this.imageSubText = imageSubText;
    this.titleText = titleText;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DanmalReservatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout attributes on the root element have no parent to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DanmalReservatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // attach is forced to false so that bind receives the inflated dialog view, not the parent.
    View root = inflater.inflate(R.layout.dlg_danmal_reservat, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DanmalReservatDialogBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and left untouched on break, so after the block it holds
    // the id that was not found.
    int id;
    // The block ends in a return, so the only way to reach the throw after it is a break.
    missingId: {
      id = R.id.btn_danmal_reservat_form;
      // Both buttons are looked up as ConstraintLayout, so the layout must use that class for
      // these ids or the assignment throws ClassCastException.
      ConstraintLayout formButton = ViewBindings.findChildViewById(rootView, id);
      if (formButton == null) {
        break missingId;
      }

      id = R.id.btn_danmal_reservat_image;
      ConstraintLayout imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.iv_danmal_reservat_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_danmal_reservat_form;
      AppCompatTextView formText = ViewBindings.findChildViewById(rootView, id);
      if (formText == null) {
        break missingId;
      }

      id = R.id.tv_danmal_reservat_form_sub;
      AppCompatTextView formSubText = ViewBindings.findChildViewById(rootView, id);
      if (formSubText == null) {
        break missingId;
      }

      id = R.id.tv_danmal_reservat_image;
      AppCompatTextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.tv_danmal_reservat_image_sub;
      AppCompatTextView imageSubText = ViewBindings.findChildViewById(rootView, id);
      if (imageSubText == null) {
        break missingId;
      }

      id = R.id.tv_danmal_reservat_title;
      // titleText is a plain TextView while the other texts are AppCompatTextView; each variable's
      // type sets what class the layout must provide under that id.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_danmal_reservat_warning;
      AppCompatTextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The cast is made only after all nine lookups succeed, so a missing child is reported
      // before a wrong root class.
      return new DanmalReservatDialogBinding((ConstraintLayout) rootView, formButton, imageButton,
          closeButton, formText, formSubText, imageText, imageSubText, titleText, warningText);
    }
    // Reached only through a break. For example, if formText is absent, id was last set to
    // tv_danmal_reservat_form and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
