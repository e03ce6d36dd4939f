/*
 * Holds the eleven required views of the conversion discount dialog layout under a
 * ConstraintLayout root. Callers get an instance from inflate, or from bind on a root they already
 * have. The fields are final and set once, so the binding keeps the view objects found at bind
 * time. Ten of the views are TextView, including the apply, cancel, coupon, prepay and reset
 * buttons. btnConversionClose is the only ImageView, which limits the setters a caller can use on
 * it without a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The conversion-support popup: the device's amount, the chosen amount (tapped to type one), the
 * LG coupon / prepay choice with its notes, and reset, close, cancel and apply.
 */
public final class DialogConversionDiscountBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; typed as ConstraintLayout by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConversionApply;

  @NonNull
  public final TextView btnConversionCancel;

  @NonNull
  public final ImageView btnConversionClose;

  /**
   * The coupon and prepay choices are separate TextViews, and nothing here links them, so any
   * exclusive selection between them is up to whatever code handles their clicks.
   */
  @NonNull
  public final TextView btnConversionDiscountCoupon;

  @NonNull
  public final TextView btnConversionDiscountPrepay;

  @NonNull
  public final TextView btnConversionReset;

  @NonNull
  public final TextView tvConversionAmount;

  @NonNull
  public final TextView tvConversionDeviceAmount;

  @NonNull
  public final TextView tvConversionDiscountWarningLg;

  @NonNull
  public final TextView tvConversionInfoContent;

  /**
   * Used by its name as it stands; bind looks it up by R.id.tv_conversion_info_content4, a
   * different id from the one tvConversionInfoContent uses.
   */
  @NonNull
  public final TextView tvConversionInfoContent4;

  /**
   * Private; takes the eleven views in the order bind finds them, which is alphabetical by
   * resource id.
   */
  private DialogConversionDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConversionApply, @NonNull TextView btnConversionCancel,
      @NonNull ImageView btnConversionClose, @NonNull TextView btnConversionDiscountCoupon,
      @NonNull TextView btnConversionDiscountPrepay, @NonNull TextView btnConversionReset,
      @NonNull TextView tvConversionAmount, @NonNull TextView tvConversionDeviceAmount,
      @NonNull TextView tvConversionDiscountWarningLg, @NonNull TextView tvConversionInfoContent,
      @NonNull TextView tvConversionInfoContent4) {
    this.rootView = rootView;
    this.btnConversionApply = btnConversionApply;
    this.btnConversionCancel = btnConversionCancel;
    this.btnConversionClose = btnConversionClose;
    this.btnConversionDiscountCoupon = btnConversionDiscountCoupon;
    this.btnConversionDiscountPrepay = btnConversionDiscountPrepay;
    this.btnConversionReset = btnConversionReset;
    this.tvConversionAmount = tvConversionAmount;
    this.tvConversionDeviceAmount = tvConversionDeviceAmount;
    this.tvConversionDiscountWarningLg = tvConversionDiscountWarningLg;
    this.tvConversionInfoContent = tvConversionInfoContent;
    this.tvConversionInfoContent4 = tvConversionInfoContent4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConversionDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static DialogConversionDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes root the dialog's own ConstraintLayout, which bind
    // requires; attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.dialog_conversion_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConversionDiscountBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // An early break skips the return below; a missing btn_conversion_close, for instance, stops
    // the walk before the eight later lookups run.
    missingId: {
      id = R.id.btn_conversion_apply;
      TextView btnConversionApply = ViewBindings.findChildViewById(rootView, id);
      if (btnConversionApply == null) {
        break missingId;
      }

      id = R.id.btn_conversion_cancel;
      TextView btnConversionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnConversionCancel == null) {
        break missingId;
      }

      id = R.id.btn_conversion_close;
      ImageView btnConversionClose = ViewBindings.findChildViewById(rootView, id);
      if (btnConversionClose == null) {
        break missingId;
      }

      id = R.id.btn_conversion_discount_coupon;
      TextView btnConversionDiscountCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnConversionDiscountCoupon == null) {
        break missingId;
      }

      id = R.id.btn_conversion_discount_prepay;
      TextView btnConversionDiscountPrepay = ViewBindings.findChildViewById(rootView, id);
      if (btnConversionDiscountPrepay == null) {
        break missingId;
      }

      id = R.id.btn_conversion_reset;
      TextView btnConversionReset = ViewBindings.findChildViewById(rootView, id);
      if (btnConversionReset == null) {
        break missingId;
      }

      id = R.id.tv_conversion_amount;
      TextView tvConversionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionAmount == null) {
        break missingId;
      }

      id = R.id.tv_conversion_device_amount;
      TextView tvConversionDeviceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionDeviceAmount == null) {
        break missingId;
      }

      id = R.id.tv_conversion_discount_warning_lg;
      TextView tvConversionDiscountWarningLg = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionDiscountWarningLg == null) {
        break missingId;
      }

      id = R.id.tv_conversion_info_content;
      TextView tvConversionInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionInfoContent == null) {
        break missingId;
      }

      id = R.id.tv_conversion_info_content4;
      TextView tvConversionInfoContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvConversionInfoContent4 == null) {
        break missingId;
      }

      return new DialogConversionDiscountBinding((ConstraintLayout) rootView, btnConversionApply,
          btnConversionCancel, btnConversionClose, btnConversionDiscountCoupon,
          btnConversionDiscountPrepay, btnConversionReset, tvConversionAmount,
          tvConversionDeviceAmount, tvConversionDiscountWarningLg, tvConversionInfoContent,
          tvConversionInfoContent4);
    }
    // id is the last one tried, so the message names exactly the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
