/*
 * Holds the views of the device spec layout as typed fields, so callers reach them without
 * searching the view tree. Both inflate methods end in bind, and a caller can also pass an already
 * inflated root to bind directly. bind finds each required child by id and wraps the two included
 * layouts in their own bindings. It calls the private constructor only after every lookup has
 * succeeded, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import databinding.DeviceSpecDetailBinding;

import app.core.monkeysphone.R;

/**
 * The device spec view: deviceSpecName the item name, deviceSpecImage the big image with
 * deviceSpecColor its colour, deviceSpecThumbs the thumbnail column, deviceSpecFeeImage the sign-up
 * fee image, deviceSpecDetail the price details, deviceSpecPanel the sliding guide panel with
 * deviceSpecHandle its open / close handle, deviceSpecScroll the scroll area, deviceSpecAction the
 * action button, deviceSpecFeeNote the fee note, deviceSpecMessage the message, deviceSpecContent
 * the content, deviceSpecDetailTitle and deviceSpecInfo the areas DeviceSpecView measures.
 */
public final class DeviceSpecBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type comes from the cast in bind, so a layout
   * whose root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceSpecHandle;

  @NonNull
  public final ImageView deviceSpecAction;

  @NonNull
  public final TextView deviceSpecDetailTitle;

  @NonNull
  public final LinearLayout deviceSpecInfo;

  @NonNull
  public final LinearLayout deviceSpecContent;

  /**
   * A binding for the included detail layout rather than a view; that layout's views are reached
   * through this object, not through fields here.
   */
  @NonNull
  public final DeviceSpecDetailBinding deviceSpecDetail;

  /**
   * Built by DeviceSpecSlideBinding.bind, so deviceSpecPanel.getRoot() is the panel's FrameLayout
   * and its content and guide are fields of this object.
   */
  @NonNull
  public final DeviceSpecSlideBinding deviceSpecPanel;

  @NonNull
  public final ImageView deviceSpecImage;

  @NonNull
  public final ImageView deviceSpecFeeImage;

  @NonNull
  public final LinearLayout deviceSpecThumbs;

  @NonNull
  public final ScrollView deviceSpecScroll;

  @NonNull
  public final TextView deviceSpecFeeNote;

  @NonNull
  public final TextView deviceSpecColor;

  @NonNull
  public final TextView deviceSpecMessage;

  @NonNull
  public final TextView deviceSpecName;

  /**
   * Private, so bind is the only way to get an instance; it stores the values as given and relies
   * on bind having rejected nulls first.
   */
  private DeviceSpecBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceSpecHandle,
      @NonNull ImageView deviceSpecAction,
      @NonNull TextView deviceSpecDetailTitle,
      @NonNull LinearLayout deviceSpecInfo,
      @NonNull LinearLayout deviceSpecContent,
      @NonNull DeviceSpecDetailBinding deviceSpecDetail,
      @NonNull DeviceSpecSlideBinding deviceSpecPanel,
      @NonNull ImageView deviceSpecImage,
      @NonNull ImageView deviceSpecFeeImage,
      @NonNull LinearLayout deviceSpecThumbs,
      @NonNull ScrollView deviceSpecScroll,
      @NonNull TextView deviceSpecFeeNote,
      @NonNull TextView deviceSpecColor,
      @NonNull TextView deviceSpecMessage,
      @NonNull TextView deviceSpecName) {
    this.rootView = rootView;
    this.deviceSpecHandle = deviceSpecHandle;
    this.deviceSpecAction = deviceSpecAction;
    this.deviceSpecDetailTitle = deviceSpecDetailTitle;
    this.deviceSpecInfo = deviceSpecInfo;
    this.deviceSpecContent = deviceSpecContent;
    this.deviceSpecDetail = deviceSpecDetail;
    this.deviceSpecPanel = deviceSpecPanel;
    this.deviceSpecImage = deviceSpecImage;
    this.deviceSpecFeeImage = deviceSpecFeeImage;
    this.deviceSpecThumbs = deviceSpecThumbs;
    this.deviceSpecScroll = deviceSpecScroll;
    this.deviceSpecFeeNote = deviceSpecFeeNote;
    this.deviceSpecColor = deviceSpecColor;
    this.deviceSpecMessage = deviceSpecMessage;
    this.deviceSpecName = deviceSpecName;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout; the result is the same object bind
   * received as rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the caller must add getRoot() to a hierarchy; with a
   * null parent LayoutInflater also drops the layout params declared on the layout's root.
   */
  @NonNull
  public static DeviceSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated root, and bind needs the root; parent is still passed so the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.device_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSpecBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup leaves with break missingId, and id still holds the id that failed; if
    // both device_spec_image and device_spec_name are absent, the message names device_spec_image
    // because it is checked first.
    missingId: {
      id = R.id.device_spec_handle;
      TextView deviceSpecHandle = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecHandle == null) {
        break missingId;
      }

      id = R.id.device_spec_action;
      ImageView deviceSpecAction = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecAction == null) {
        break missingId;
      }

      id = R.id.device_spec_detail_title;
      TextView deviceSpecDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecDetailTitle == null) {
        break missingId;
      }

      id = R.id.device_spec_info;
      LinearLayout deviceSpecInfo = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecInfo == null) {
        break missingId;
      }

      id = R.id.device_spec_content;
      LinearLayout deviceSpecContent = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecContent == null) {
        break missingId;
      }

      // Included layouts are fetched as plain View and handed to their own binding's bind.
      id = R.id.device_spec_detail;
      View device_spec_detail = ViewBindings.findChildViewById(rootView, id);
      if (device_spec_detail == null) {
        break missingId;
      }
      DeviceSpecDetailBinding deviceSpecDetail = DeviceSpecDetailBinding.bind(device_spec_detail);

      id = R.id.device_spec_panel;
      View device_spec_panel = ViewBindings.findChildViewById(rootView, id);
      if (device_spec_panel == null) {
        break missingId;
      }
      // DeviceSpecSlideBinding.bind throws its own NullPointerException when the panel lacks its
      // content or guide, so this bind can fail naming a view inside the panel.
      DeviceSpecSlideBinding deviceSpecPanel = DeviceSpecSlideBinding.bind(device_spec_panel);

      id = R.id.device_spec_image;
      ImageView deviceSpecImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecImage == null) {
        break missingId;
      }

      id = R.id.device_spec_fee_image;
      ImageView deviceSpecFeeImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecFeeImage == null) {
        break missingId;
      }

      id = R.id.device_spec_thumbs;
      LinearLayout deviceSpecThumbs = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecThumbs == null) {
        break missingId;
      }

      id = R.id.device_spec_scroll;
      ScrollView deviceSpecScroll = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecScroll == null) {
        break missingId;
      }

      id = R.id.device_spec_fee_note;
      TextView deviceSpecFeeNote = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecFeeNote == null) {
        break missingId;
      }

      id = R.id.device_spec_color;
      TextView deviceSpecColor = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecColor == null) {
        break missingId;
      }

      id = R.id.device_spec_message;
      TextView deviceSpecMessage = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecMessage == null) {
        break missingId;
      }

      id = R.id.device_spec_name;
      TextView deviceSpecName = ViewBindings.findChildViewById(rootView, id);
      if (deviceSpecName == null) {
        break missingId;
      }

      return new DeviceSpecBinding((ConstraintLayout) rootView, deviceSpecHandle, deviceSpecAction,
          deviceSpecDetailTitle, deviceSpecInfo, deviceSpecContent, deviceSpecDetail,
          deviceSpecPanel, deviceSpecImage, deviceSpecFeeImage, deviceSpecThumbs, deviceSpecScroll,
          deviceSpecFeeNote, deviceSpecColor, deviceSpecMessage, deviceSpecName);
    }
    // Reached only through a break; getResourceName gives the id's full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
