/*
 * Holds the two required children of the sliding panel layout, whose root is a FrameLayout. bind
 * looks up the content first and the guide second, wraps the guide in DeviceSpecGuideDetailBinding
 * and throws if either child is absent. DeviceSpecBinding.bind calls this bind on its included
 * panel view, so a failure here propagates out of that method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The sliding guide panel of the device spec view: its content (deviceSpecSlideContent, whose
 * height DeviceSpecView reads) and the guide details (deviceSpecSlideGuide).
 */
public final class DeviceSpecSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout deviceSpecSlideContent;

  /**
   * A binding for the nested guide layout rather than a view; the guide's own views are reached
   * through this object.
   */
  @NonNull
  public final DeviceSpecGuideDetailBinding deviceSpecSlideGuide;

  private DeviceSpecSlideBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout deviceSpecSlideContent, @NonNull DeviceSpecGuideDetailBinding deviceSpecSlideGuide) {
    this.rootView = rootView;
    this.deviceSpecSlideContent = deviceSpecSlideContent;
    this.deviceSpecSlideGuide = deviceSpecSlideGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSpecSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSpecSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the FrameLayout itself, not parent.
    View root = inflater.inflate(R.layout.device_spec_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSpecSlideBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.device_spec_slide_content;
      LinearLayout deviceSpecSlideContent = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecSlideContent == null) {
        break missingId;
      }

      id = R.id.device_spec_slide_guide;
      View device_spec_slide_guide = ViewBindings.findChildViewById(rootView, id);
      if (device_spec_slide_guide == null) {
        break missingId;
      }
      DeviceSpecGuideDetailBinding deviceSpecSlideGuide =
          DeviceSpecGuideDetailBinding.bind(device_spec_slide_guide);

      // The FrameLayout cast matches getRoot's return type; a root of another class fails here
      // rather than with the missing-view error.
      return new DeviceSpecSlideBinding((FrameLayout) rootView, deviceSpecSlideContent,
          deviceSpecSlideGuide);
    }
    // When both children are missing, id still holds device_spec_slide_content, the first lookup,
    // so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
