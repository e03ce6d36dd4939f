/*
 * Binds the insurance_dialog layout: five TextViews, a close ImageView, a category LinearLayout
 * and two InsuranceColumnBinding objects for included column layouts. bind looks up each id under
 * the ConstraintLayout root in a fixed order. For the two included views it then delegates to
 * InsuranceColumnBinding.bind, so the column children are reached through insuranceAndroid and
 * insuranceIos. An absent view at either level ends in a NullPointerException naming it.
 */
package app.ui.binding;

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

import app.core.monkeysphone.R;

/**
 * The insurance picker: categories, the detail-insurance toggle, the two columns, reset and
 * close.
 */
public final class InsuranceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cbInsuranceExtra;

  /**
   * Nested binding over the column included as insurance_android; its RecyclerView is
   * insuranceAndroid.lvInsurance.
   */
  @NonNull
  public final InsuranceColumnBinding insuranceAndroid;

  /**
   * Uses the same column layout as insuranceAndroid. Each nested bind searches only under its own
   * included root, so the two lvInsurance lists are separate views.
   */
  @NonNull
  public final InsuranceColumnBinding insuranceIos;

  @NonNull
  public final ImageView ivBtnDlgClose;

  /**
   * Bound as a container only; any children it holds get no fields here.
   */
  @NonNull
  public final LinearLayout llInsuranceCategory;

  @NonNull
  public final TextView tvBtnDlgReset;

  @NonNull
  public final TextView tvInsuranceExtra;

  @NonNull
  public final TextView tvListBohumToggle;

  /**
   * Private; bind supplies the arguments after every lookup, nested ones included, has succeeded.
   */
  private InsuranceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cbInsuranceExtra, @NonNull InsuranceColumnBinding insuranceAndroid,
      @NonNull InsuranceColumnBinding insuranceIos, @NonNull ImageView ivBtnDlgClose,
      @NonNull LinearLayout llInsuranceCategory, @NonNull TextView tvBtnDlgReset,
      @NonNull TextView tvInsuranceExtra, @NonNull TextView tvListBohumToggle) {
    this.rootView = rootView;
    this.cbInsuranceExtra = cbInsuranceExtra;
    this.insuranceAndroid = insuranceAndroid;
    this.insuranceIos = insuranceIos;
    this.ivBtnDlgClose = ivBtnDlgClose;
    this.llInsuranceCategory = llInsuranceCategory;
    this.tvBtnDlgReset = tvBtnDlgReset;
    this.tvInsuranceExtra = tvInsuranceExtra;
    this.tvListBohumToggle = tvListBohumToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsuranceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds layout params to the inflater; attaching happens below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.insurance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsuranceDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cb_insurance_extra;
      TextView cbInsuranceExtra = ViewBindings.findChildViewById(rootView, id);
      if (cbInsuranceExtra == null) {
        break missingId;
      }

      id = R.id.insurance_android;
      // Held as a plain View because only its id is checked here; its type is checked when
      // InsuranceColumnBinding.bind casts it to LinearLayout.
      View insurance_android = ViewBindings.findChildViewById(rootView, id);
      if (insurance_android == null) {
        break missingId;
      }
      // If the column lacks one of its own views, the exception is thrown from
      // InsuranceColumnBinding.bind with that inner id, before insurance_ios is looked up.
      InsuranceColumnBinding insuranceAndroid = InsuranceColumnBinding.bind(insurance_android);

      id = R.id.insurance_ios;
      View insurance_ios = ViewBindings.findChildViewById(rootView, id);
      if (insurance_ios == null) {
        break missingId;
      }
      InsuranceColumnBinding insuranceIos = InsuranceColumnBinding.bind(insurance_ios);

      id = R.id.iv_btn_dlg_close;
      ImageView ivBtnDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDlgClose == null) {
        break missingId;
      }

      id = R.id.ll_insurance_category;
      LinearLayout llInsuranceCategory = ViewBindings.findChildViewById(rootView, id);
      if (llInsuranceCategory == null) {
        break missingId;
      }

      id = R.id.tv_btn_dlg_reset;
      TextView tvBtnDlgReset = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDlgReset == null) {
        break missingId;
      }

      id = R.id.tv_insurance_extra;
      TextView tvInsuranceExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceExtra == null) {
        break missingId;
      }

      id = R.id.tv_list_bohum_toggle;
      TextView tvListBohumToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvListBohumToggle == null) {
        break missingId;
      }

      // Reached only when all eight lookups and both nested binds succeeded.
      return new InsuranceDialogBinding((ConstraintLayout) rootView, cbInsuranceExtra,
          insuranceAndroid, insuranceIos, ivBtnDlgClose, llInsuranceCategory, tvBtnDlgReset,
          tvInsuranceExtra, tvListBohumToggle);
    }
    // Reports only failures of this method's own lookups, e.g. insurance_ios when that include is
    // absent; inner column failures never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
