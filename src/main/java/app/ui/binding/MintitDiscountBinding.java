/*
 * Binds the used-phone discount form layout: eleven TextView buttons and four EditText inputs
 * under a ConstraintLayout root. inflate creates the form and delegates to bind. bind looks up all
 * fifteen children before any binding object exists, so it never returns a half-filled binding.
 * The fields are final and public. The binding only holds references and reads no text or clicks
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The used-phone (Mintit) discount form: help links, who returns the phone, the agreement, the
 * customer's details and the amount, with reset, cancel and submit.
 */
public final class MintitDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAtmHelp;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnImeiHelp;

  @NonNull
  public final TextView btnInstallHelp;

  /**
   * This view is bound on its own, apart from btnNoAgreement. Nothing here makes agreeing and not
   * agreeing exclusive, so code that uses the binding has to keep that choice.
   */
  @NonNull
  public final TextView btnMintitAgree;

  /**
   * The customer and seller return buttons are two separate views. The binding does not link them,
   * so any either-or choice between them is kept outside this class.
   */
  @NonNull
  public final TextView btnMintitReturnCustomer;

  @NonNull
  public final TextView btnMintitReturnSeller;

  @NonNull
  public final TextView btnNoAgreement;

  @NonNull
  public final TextView btnResetAmount;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView btnUsedPriceHelp;

  /**
   * Amount, IMEI, name and phone number are the four EditText fields. Their type lets callers read
   * and change their text directly.
   */
  @NonNull
  public final EditText etMintitDiscountAmount;

  @NonNull
  public final EditText etMintitDiscountCustomerImei;

  @NonNull
  public final EditText etMintitDiscountCustomerName;

  @NonNull
  public final EditText etMintitDiscountPhoneNumber;

  /**
   * The constructor is private, so instances come only from bind, which passes it nothing but
   * views it has already found.
   */
  private MintitDiscountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAtmHelp,
      @NonNull TextView btnCancel, @NonNull TextView btnImeiHelp, @NonNull TextView btnInstallHelp,
      @NonNull TextView btnMintitAgree, @NonNull TextView btnMintitReturnCustomer,
      @NonNull TextView btnMintitReturnSeller, @NonNull TextView btnNoAgreement,
      @NonNull TextView btnResetAmount, @NonNull TextView btnSubmit,
      @NonNull TextView btnUsedPriceHelp, @NonNull EditText etMintitDiscountAmount,
      @NonNull EditText etMintitDiscountCustomerImei,
      @NonNull EditText etMintitDiscountCustomerName,
      @NonNull EditText etMintitDiscountPhoneNumber) {
    this.rootView = rootView;
    this.btnAtmHelp = btnAtmHelp;
    this.btnCancel = btnCancel;
    this.btnImeiHelp = btnImeiHelp;
    this.btnInstallHelp = btnInstallHelp;
    this.btnMintitAgree = btnMintitAgree;
    this.btnMintitReturnCustomer = btnMintitReturnCustomer;
    this.btnMintitReturnSeller = btnMintitReturnSeller;
    this.btnNoAgreement = btnNoAgreement;
    this.btnResetAmount = btnResetAmount;
    this.btnSubmit = btnSubmit;
    this.btnUsedPriceHelp = btnUsedPriceHelp;
    this.etMintitDiscountAmount = etMintitDiscountAmount;
    this.etMintitDiscountCustomerImei = etMintitDiscountCustomerImei;
    this.etMintitDiscountCustomerName = etMintitDiscountCustomerName;
    this.etMintitDiscountPhoneNumber = etMintitDiscountPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MintitDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MintitDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done separately below,
    // and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.mintit_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MintitDiscountBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup leave with a single break. Falling out of the
    // block is the only way to reach the throw after it.
    missingId: {
      id = R.id.btn_atm_help;
      TextView btnAtmHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnAtmHelp == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_imei_help;
      TextView btnImeiHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnImeiHelp == null) {
        break missingId;
      }

      id = R.id.btn_install_help;
      TextView btnInstallHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallHelp == null) {
        break missingId;
      }

      id = R.id.btn_mintit_agree;
      TextView btnMintitAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnMintitAgree == null) {
        break missingId;
      }

      id = R.id.btn_mintit_return_customer;
      TextView btnMintitReturnCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnMintitReturnCustomer == null) {
        break missingId;
      }

      id = R.id.btn_mintit_return_seller;
      TextView btnMintitReturnSeller = ViewBindings.findChildViewById(rootView, id);
      if (btnMintitReturnSeller == null) {
        break missingId;
      }

      id = R.id.btn_no_agreement;
      TextView btnNoAgreement = ViewBindings.findChildViewById(rootView, id);
      if (btnNoAgreement == null) {
        break missingId;
      }

      id = R.id.btn_reset_amount;
      TextView btnResetAmount = ViewBindings.findChildViewById(rootView, id);
      if (btnResetAmount == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_used_price_help;
      TextView btnUsedPriceHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnUsedPriceHelp == null) {
        break missingId;
      }

      // The inputs are checked after all eleven buttons because lookups go in id spelling order,
      // with btn_ before et_. A layout missing both btn_submit and an input reports btn_submit.
      id = R.id.et_mintit_discount_amount;
      EditText etMintitDiscountAmount = ViewBindings.findChildViewById(rootView, id);
      if (etMintitDiscountAmount == null) {
        break missingId;
      }

      id = R.id.et_mintit_discount_customer_imei;
      EditText etMintitDiscountCustomerImei = ViewBindings.findChildViewById(rootView, id);
      if (etMintitDiscountCustomerImei == null) {
        break missingId;
      }

      id = R.id.et_mintit_discount_customer_name;
      EditText etMintitDiscountCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (etMintitDiscountCustomerName == null) {
        break missingId;
      }

      id = R.id.et_mintit_discount_phone_number;
      EditText etMintitDiscountPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMintitDiscountPhoneNumber == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The remaining requirement is that the root is a
      // ConstraintLayout, or the cast throws.
      return new MintitDiscountBinding((ConstraintLayout) rootView, btnAtmHelp, btnCancel,
          btnImeiHelp, btnInstallHelp, btnMintitAgree, btnMintitReturnCustomer,
          btnMintitReturnSeller, btnNoAgreement, btnResetAmount, btnSubmit, btnUsedPriceHelp,
          etMintitDiscountAmount, etMintitDiscountCustomerImei, etMintitDiscountCustomerName,
          etMintitDiscountPhoneNumber);
    }
    // The id left over from the failed step decides the message. For example, a missing
    // phone-number field yields a name ending in id/et_mintit_discount_phone_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
