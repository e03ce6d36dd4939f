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
 * The device spec view, under the names DeviceSpecView uses: t item name, l the big image with r
 * its colour, n the thumbnail column, m the sign-up fee image, j the price details, k the sliding
 * guide panel with b its open / close handle, o its scroll area, c the action button, q the fee
 * note, s the message, h the content, e and f the areas it measures.
 */
public final class DeviceSpecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final DeviceSpecDetailBinding j;

  @NonNull
  public final DeviceSpecSlideBinding k;

  @NonNull
  public final ImageView l;

  @NonNull
  public final ImageView m;

  @NonNull
  public final LinearLayout n;

  @NonNull
  public final ScrollView o;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  private DeviceSpecBinding(@NonNull ConstraintLayout rootView, @NonNull TextView b,
      @NonNull ImageView c, @NonNull TextView e, @NonNull LinearLayout f, @NonNull LinearLayout h,
      @NonNull DeviceSpecDetailBinding j, @NonNull DeviceSpecSlideBinding k, @NonNull ImageView l,
      @NonNull ImageView m, @NonNull LinearLayout n, @NonNull ScrollView o, @NonNull TextView q,
      @NonNull TextView r, @NonNull TextView s, @NonNull TextView t) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
    this.h = h;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSpecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
    missingId: {
      id = R.id.device_spec_handle;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.device_spec_action;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.device_spec_detail_title;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.device_spec_info;
      LinearLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.device_spec_content;
      LinearLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.device_spec_detail;
      View device_spec_detail = ViewBindings.findChildViewById(rootView, id);
      if (device_spec_detail == null) {
        break missingId;
      }
      DeviceSpecDetailBinding j = DeviceSpecDetailBinding.bind(device_spec_detail);

      id = R.id.device_spec_panel;
      View device_spec_panel = ViewBindings.findChildViewById(rootView, id);
      if (device_spec_panel == null) {
        break missingId;
      }
      DeviceSpecSlideBinding k = DeviceSpecSlideBinding.bind(device_spec_panel);

      id = R.id.device_spec_image;
      ImageView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.device_spec_fee_image;
      ImageView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.device_spec_thumbs;
      LinearLayout n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.device_spec_scroll;
      ScrollView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.device_spec_fee_note;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.device_spec_color;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.device_spec_message;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.device_spec_name;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      return new DeviceSpecBinding((ConstraintLayout) rootView, b, c, e, f, h, j, k, l, m, n, o, q,
          r, s, t);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
