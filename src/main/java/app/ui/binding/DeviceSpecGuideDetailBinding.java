/*
 * Wraps a spec guide detail view made of four sections: after service, camera, design and special.
 * Each section has a title TextView, a content TextView and a plain View used as its decoration
 * divider, all held as public final fields. Only bind is offered, so the caller obtains the view
 * and passes it in. bind checks all twelve IDs before constructing the binding and throws on the
 * first one absent, and getRoot returns that same root cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class DeviceSpecGuideDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each content view is found under the matching ...Content ID and each divider under the
   * ...Decoration ID, separate from the section title's ID.
   */
  @NonNull
  public final TextView afterServiceContent;

  @NonNull
  public final View afterServiceDivider;

  @NonNull
  public final TextView afterServiceTitle;

  @NonNull
  public final TextView cameraContent;

  @NonNull
  public final View cameraDivider;

  @NonNull
  public final TextView cameraTitle;

  @NonNull
  public final TextView designContent;

  @NonNull
  public final View designDivider;

  @NonNull
  public final TextView designTitle;

  @NonNull
  public final TextView specialContent;

  @NonNull
  public final View specialDivider;

  @NonNull
  public final TextView specialTitle;

  /**
   * Arguments are positional and eight of them share the TextView type, so swapping two titles or
   * two contents at a call site compiles without error. The one call, in bind, passes them in
   * field order, which is not the lookup order.
   */
  private DeviceSpecGuideDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView afterServiceContent, @NonNull View afterServiceDivider,
      @NonNull TextView afterServiceTitle, @NonNull TextView cameraContent,
      @NonNull View cameraDivider, @NonNull TextView cameraTitle, @NonNull TextView designContent,
      @NonNull View designDivider, @NonNull TextView designTitle, @NonNull TextView specialContent,
      @NonNull View specialDivider, @NonNull TextView specialTitle) {
    this.rootView = rootView;
    this.afterServiceContent = afterServiceContent;
    this.afterServiceDivider = afterServiceDivider;
    this.afterServiceTitle = afterServiceTitle;
    this.cameraContent = cameraContent;
    this.cameraDivider = cameraDivider;
    this.cameraTitle = cameraTitle;
    this.designContent = designContent;
    this.designDivider = designDivider;
    this.designTitle = designTitle;
    this.specialContent = specialContent;
    this.specialDivider = specialDivider;
    this.specialTitle = specialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSpecGuideDetailBinding bind(@NonNull View rootView) {
    int id;
    // All four titles and contents are looked up before any divider, so when a text view and a
    // divider are both absent the text view's ID is the one reported.
    missingId: {
      id = R.id.tvDeviceSpecGuideDetailAfterService;
      TextView afterServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (afterServiceTitle == null) {
        break missingId;
      }

      id = R.id.tvDeviceSpecGuideDetailAfterServiceContent;
      TextView afterServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (afterServiceContent == null) {
        break missingId;
      }

      id = R.id.tvDeviceSpecGuideDetailCamera;
      TextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.tvDeviceSpecGuideDetailCameraContent;
      TextView cameraContent = ViewBindings.findChildViewById(rootView, id);
      if (cameraContent == null) {
        break missingId;
      }

      id = R.id.tvDeviceSpecGuideDetailDesign;
      TextView designTitle = ViewBindings.findChildViewById(rootView, id);
      if (designTitle == null) {
        break missingId;
      }

      id = R.id.tvDeviceSpecGuideDetailDesignContent;
      TextView designContent = ViewBindings.findChildViewById(rootView, id);
      if (designContent == null) {
        break missingId;
      }

      id = R.id.tvDeviceSpecGuideDetailSpecial;
      TextView specialTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialTitle == null) {
        break missingId;
      }

      id = R.id.tvDeviceSpecGuideDetailSpecialContent;
      TextView specialContent = ViewBindings.findChildViewById(rootView, id);
      if (specialContent == null) {
        break missingId;
      }

      // Dividers are typed as plain View, so a widget of any class under these IDs satisfies the
      // lookup; only presence is checked.
      id = R.id.viewDeviceSpecGuideDetailAfterServiceDecoration;
      View afterServiceDivider = ViewBindings.findChildViewById(rootView, id);
      if (afterServiceDivider == null) {
        break missingId;
      }

      id = R.id.viewDeviceSpecGuideDetailCameraDecoration;
      View cameraDivider = ViewBindings.findChildViewById(rootView, id);
      if (cameraDivider == null) {
        break missingId;
      }

      id = R.id.viewDeviceSpecGuideDetailDesignDecoration;
      View designDivider = ViewBindings.findChildViewById(rootView, id);
      if (designDivider == null) {
        break missingId;
      }

      id = R.id.viewDeviceSpecGuideDetailSpecialDecoration;
      View specialDivider = ViewBindings.findChildViewById(rootView, id);
      if (specialDivider == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a ConstraintLayout passes every child check
      // and then fails here with ClassCastException rather than with the missing-view error.
      return new DeviceSpecGuideDetailBinding((ConstraintLayout) rootView, afterServiceContent,
          afterServiceDivider, afterServiceTitle, cameraContent, cameraDivider, cameraTitle,
          designContent, designDivider, designTitle, specialContent, specialDivider, specialTitle);
    }
    // getResourceName yields the full package:type/entry form, so a missing camera content view
    // gives a message ending in id/tvDeviceSpecGuideDetailCameraContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
