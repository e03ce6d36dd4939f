/*
 * Binds the fragment_device_spec layout under a ConstraintLayout root. Plain views are looked up
 * directly. The guide_detail, header and spec_detail children are each found as a View and then
 * bound by their own binding class, and the result is kept as a nested binding field. bind works
 * through the ids in a fixed order and breaks at the first one it cannot find. A nested bind runs
 * right after its child is found, so a fault inside a nested layout is raised before any later
 * lookups here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.DeviceSpecGuideDetailBinding;
import app.ui.binding.QuadeRioHeaderBinding;

import app.core.monkeysphone.R;

/**
 * The device spec print page: header, the device image and colour, the price details, the guide
 * details and the fee note, in a framed content area.
 */
public final class FragmentDeviceSpecBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot after bind has cast it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout borderArea;

  @NonNull
  public final TextView colorLabel;

  @NonNull
  public final LinearLayout contentArea;

  @NonNull
  public final TextView deviceColor;

  @NonNull
  public final LinearLayout footerArea;

  /**
   * A nested binding: guideDetail's views are reached through this object, not through separate
   * fields on this class.
   */
  @NonNull
  public final DeviceSpecGuideDetailBinding guideDetail;

  @NonNull
  public final QuadeRioHeaderBinding header;

  @NonNull
  public final ImageView ivDeviceSpecDanmal;

  /**
   * Built by DeviceSpecDetailBinding.bind from the spec_detail child, so its twenty-three views
   * are checked as part of binding this page.
   */
  @NonNull
  public final DeviceSpecDetailBinding specDetail;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so bind is the only path that builds an instance. Each view and
   * nested binding it receives has already been found.
   */
  private FragmentDeviceSpecBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout borderArea, @NonNull TextView colorLabel,
      @NonNull LinearLayout contentArea, @NonNull TextView deviceColor,
      @NonNull LinearLayout footerArea, @NonNull DeviceSpecGuideDetailBinding guideDetail,
      @NonNull QuadeRioHeaderBinding header, @NonNull ImageView ivDeviceSpecDanmal,
      @NonNull DeviceSpecDetailBinding specDetail, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.borderArea = borderArea;
    this.colorLabel = colorLabel;
    this.contentArea = contentArea;
    this.deviceColor = deviceColor;
    this.footerArea = footerArea;
    this.guideDetail = guideDetail;
    this.header = header;
    this.ivDeviceSpecDanmal = ivDeviceSpecDanmal;
    this.specDetail = specDetail;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSpecBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params here. The view is attached only on the next lines, and
    // that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_spec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSpecBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the written order, and a break keeps the failed id. If footer_area and
    // title_text were both missing, the message would name footer_area.
    missingId: {
      id = R.id.border_area;
      LinearLayout borderArea = ViewBindings.findChildViewById(rootView, id);
      if (borderArea == null) {
        break missingId;
      }

      id = R.id.color_label;
      TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.content_area;
      LinearLayout contentArea = ViewBindings.findChildViewById(rootView, id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.device_color;
      TextView deviceColor = ViewBindings.findChildViewById(rootView, id);
      if (deviceColor == null) {
        break missingId;
      }

      id = R.id.footer_area;
      LinearLayout footerArea = ViewBindings.findChildViewById(rootView, id);
      if (footerArea == null) {
        break missingId;
      }

      id = R.id.guide_detail;
      // The child is looked up as a plain View, because its type is decided by the nested binding
      // that receives it next.
      View guide_detail = ViewBindings.findChildViewById(rootView, id);
      if (guide_detail == null) {
        break missingId;
      }
      // Runs before header and later ids are checked. Anything thrown by the nested bind passes
      // straight out of this method, since nothing here catches it.
      DeviceSpecGuideDetailBinding guideDetail = DeviceSpecGuideDetailBinding.bind(guide_detail);

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header view found above is wrapped by its own binding class, and the result is stored
      // in the header field.
      QuadeRioHeaderBinding header = QuadeRioHeaderBinding.bind(headerView);

      id = R.id.iv_device_spec_danmal;
      ImageView ivDeviceSpecDanmal = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSpecDanmal == null) {
        break missingId;
      }

      id = R.id.spec_detail;
      View spec_detail = ViewBindings.findChildViewById(rootView, id);
      if (spec_detail == null) {
        break missingId;
      }
      // A view missing inside spec_detail makes DeviceSpecDetailBinding.bind throw, naming the
      // inner id, such as alt_text. title_text is then never reached.
      DeviceSpecDetailBinding specDetail = DeviceSpecDetailBinding.bind(spec_detail);

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. It runs only after every
      // lookup and nested bind has succeeded.
      return new FragmentDeviceSpecBinding((ConstraintLayout) rootView, borderArea, colorLabel,
          contentArea, deviceColor, footerArea, guideDetail, header, ivDeviceSpecDanmal, specDetail,
          titleText);
    }
    // The name comes from the outer lookup that failed. Failures inside nested layouts never reach
    // this line, because they are thrown from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
