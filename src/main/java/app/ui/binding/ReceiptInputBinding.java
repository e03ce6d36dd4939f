/*
 * Inflates or wraps the receipt_input layout and holds typed references to its thirty-nine
 * required child views. Both inflate overloads end in bind, which fetches the views one at a time
 * in alphabetical id order and throws at the first one absent. Only when all are found does bind
 * call the private constructor, filling its positional parameters in that same order. Fields are
 * final and assigned once, so an instance keeps the views found when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The receipt form: what is paid (with amounts and total), how (cash, card with brand, lump sum /
 * instalment and number, gift, point), the customer's details, and reset, delete, cancel, confirm.
 */
public final class ReceiptInputBinding implements ViewBinding {
  /**
   * The very object bind received, cast to ConstraintLayout, and what getRoot hands back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The action buttons are bound as TextView, so the layout may use TextView or a subclass for
   * them; any other class under btn_cancel fails with ClassCastException in bind.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnDelete;

  /**
   * Each payment-method button is its own field; this binding keeps no record of which one is
   * selected, so any selection state lives with its users.
   */
  @NonNull
  public final TextView btnPaymentCard;

  @NonNull
  public final TextView btnPaymentCardBrand;

  @NonNull
  public final TextView btnPaymentCardHalbu;

  @NonNull
  public final TextView btnPaymentCardLumpSum;

  @NonNull
  public final TextView btnPaymentCash;

  @NonNull
  public final TextView btnPaymentGift;

  @NonNull
  public final TextView btnPaymentPoint;

  /**
   * Each btnReceipt field shares its suffix with an etReceipt field (CurrentMonth, Halbu,
   * NonPayment, Penalty, PrePayment), but the binding links them only by name, never by a
   * reference between the views.
   */
  @NonNull
  public final TextView btnReceiptCurrentMonth;

  @NonNull
  public final TextView btnReceiptHalbu;

  @NonNull
  public final TextView btnReceiptNonPayment;

  @NonNull
  public final TextView btnReceiptPenalty;

  @NonNull
  public final TextView btnReceiptPrePayment;

  /**
   * Bound like the other buttons; the binding itself clears no inputs, so any reset behaviour is
   * attached by whoever holds this binding.
   */
  @NonNull
  public final TextView btnReset;

  /**
   * The text inputs are bound as EditText, so each of their ids must name an EditText or a
   * subclass in the layout.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etCompany;

  @NonNull
  public final EditText etMail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPaymentCardCode;

  /**
   * etPaymentCardNum1 through etPaymentCardNum7 are seven separate inputs under ids
   * et_payment_card_num1 to et_payment_card_num7; the binding never joins their text.
   */
  @NonNull
  public final EditText etPaymentCardNum1;

  @NonNull
  public final EditText etPaymentCardNum2;

  @NonNull
  public final EditText etPaymentCardNum3;

  @NonNull
  public final EditText etPaymentCardNum4;

  @NonNull
  public final EditText etPaymentCardNum5;

  @NonNull
  public final EditText etPaymentCardNum6;

  @NonNull
  public final EditText etPaymentCardNum7;

  @NonNull
  public final EditText etPhone;

  /**
   * The etReceipt amount inputs are independent views; nothing here reads them or limits what they
   * accept.
   */
  @NonNull
  public final EditText etReceiptCurrentMonth;

  @NonNull
  public final EditText etReceiptHalbu;

  @NonNull
  public final EditText etReceiptNonPayment;

  @NonNull
  public final EditText etReceiptPenalty;

  @NonNull
  public final EditText etReceiptPrePayment;

  /**
   * Bound as LinearLayout. The binding sets no visibility on it, so showing or hiding the card
   * details is left to its users.
   */
  @NonNull
  public final LinearLayout grpCardInfo;

  /**
   * Typed as plain View, so any view class under line3 binds without a cast failure.
   */
  @NonNull
  public final View line3;

  /**
   * Typed ScrollView, so the layout must use ScrollView or a subclass for scroll_view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvPaymentCardInfo;

  /**
   * Not computed here: the binding never reads the amount inputs, so callers must write the total
   * themselves.
   */
  @NonNull
  public final TextView tvTotalAmount;

  /**
   * Forty positional parameters, almost all TextView or EditText. Swapping two of the same type in
   * the bind call still compiles and silently wires fields to the wrong views, so the call must
   * follow this exact order.
   */
  private ReceiptInputBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnDelete, @NonNull TextView btnPaymentCard,
      @NonNull TextView btnPaymentCardBrand, @NonNull TextView btnPaymentCardHalbu,
      @NonNull TextView btnPaymentCardLumpSum, @NonNull TextView btnPaymentCash,
      @NonNull TextView btnPaymentGift, @NonNull TextView btnPaymentPoint,
      @NonNull TextView btnReceiptCurrentMonth, @NonNull TextView btnReceiptHalbu,
      @NonNull TextView btnReceiptNonPayment, @NonNull TextView btnReceiptPenalty,
      @NonNull TextView btnReceiptPrePayment, @NonNull TextView btnReset, @NonNull EditText etCode,
      @NonNull EditText etCompany, @NonNull EditText etMail, @NonNull EditText etName,
      @NonNull EditText etPaymentCardCode, @NonNull EditText etPaymentCardNum1,
      @NonNull EditText etPaymentCardNum2, @NonNull EditText etPaymentCardNum3,
      @NonNull EditText etPaymentCardNum4, @NonNull EditText etPaymentCardNum5,
      @NonNull EditText etPaymentCardNum6, @NonNull EditText etPaymentCardNum7,
      @NonNull EditText etPhone, @NonNull EditText etReceiptCurrentMonth,
      @NonNull EditText etReceiptHalbu, @NonNull EditText etReceiptNonPayment,
      @NonNull EditText etReceiptPenalty, @NonNull EditText etReceiptPrePayment,
      @NonNull LinearLayout grpCardInfo, @NonNull View line3, @NonNull ScrollView scrollView,
      @NonNull TextView tvPaymentCardInfo, @NonNull TextView tvTotalAmount) {
    // Plain copies with no checks of their own, since bind has already ruled out null for every
    // view.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.btnPaymentCard = btnPaymentCard;
    this.btnPaymentCardBrand = btnPaymentCardBrand;
    this.btnPaymentCardHalbu = btnPaymentCardHalbu;
    this.btnPaymentCardLumpSum = btnPaymentCardLumpSum;
    this.btnPaymentCash = btnPaymentCash;
    this.btnPaymentGift = btnPaymentGift;
    this.btnPaymentPoint = btnPaymentPoint;
    this.btnReceiptCurrentMonth = btnReceiptCurrentMonth;
    this.btnReceiptHalbu = btnReceiptHalbu;
    this.btnReceiptNonPayment = btnReceiptNonPayment;
    this.btnReceiptPenalty = btnReceiptPenalty;
    this.btnReceiptPrePayment = btnReceiptPrePayment;
    this.btnReset = btnReset;
    this.etCode = etCode;
    this.etCompany = etCompany;
    this.etMail = etMail;
    this.etName = etName;
    this.etPaymentCardCode = etPaymentCardCode;
    this.etPaymentCardNum1 = etPaymentCardNum1;
    this.etPaymentCardNum2 = etPaymentCardNum2;
    this.etPaymentCardNum3 = etPaymentCardNum3;
    this.etPaymentCardNum4 = etPaymentCardNum4;
    this.etPaymentCardNum5 = etPaymentCardNum5;
    this.etPaymentCardNum6 = etPaymentCardNum6;
    this.etPaymentCardNum7 = etPaymentCardNum7;
    this.etPhone = etPhone;
    this.etReceiptCurrentMonth = etReceiptCurrentMonth;
    this.etReceiptHalbu = etReceiptHalbu;
    this.etReceiptNonPayment = etReceiptNonPayment;
    this.etReceiptPenalty = etReceiptPenalty;
    this.etReceiptPrePayment = etReceiptPrePayment;
    this.grpCardInfo = grpCardInfo;
    this.line3 = line3;
    this.scrollView = scrollView;
    this.tvPaymentCardInfo = tvPaymentCardInfo;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the form is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens below, so bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.receipt_input, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptInputBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A break leaves the block with id holding the id that came back null. The message names only
    // the first gap in lookup order: with both et_mail and tv_total_amount absent, et_mail is
    // reported because it is checked earlier.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // of the wrong class throws ClassCastException here instead of reaching the missing-view
      // message.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_payment_card;
      TextView btnPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCard == null) {
        break missingId;
      }

      id = R.id.btn_payment_card_brand;
      TextView btnPaymentCardBrand = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCardBrand == null) {
        break missingId;
      }

      id = R.id.btn_payment_card_halbu;
      TextView btnPaymentCardHalbu = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCardHalbu == null) {
        break missingId;
      }

      id = R.id.btn_payment_card_lump_sum;
      TextView btnPaymentCardLumpSum = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCardLumpSum == null) {
        break missingId;
      }

      id = R.id.btn_payment_cash;
      TextView btnPaymentCash = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCash == null) {
        break missingId;
      }

      id = R.id.btn_payment_gift;
      TextView btnPaymentGift = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentGift == null) {
        break missingId;
      }

      id = R.id.btn_payment_point;
      TextView btnPaymentPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentPoint == null) {
        break missingId;
      }

      id = R.id.btn_receipt_current_month;
      TextView btnReceiptCurrentMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptCurrentMonth == null) {
        break missingId;
      }

      id = R.id.btn_receipt_halbu;
      TextView btnReceiptHalbu = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptHalbu == null) {
        break missingId;
      }

      id = R.id.btn_receipt_non_payment;
      TextView btnReceiptNonPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptNonPayment == null) {
        break missingId;
      }

      id = R.id.btn_receipt_penalty;
      TextView btnReceiptPenalty = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptPenalty == null) {
        break missingId;
      }

      id = R.id.btn_receipt_pre_payment;
      TextView btnReceiptPrePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiptPrePayment == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_company;
      EditText etCompany = ViewBindings.findChildViewById(rootView, id);
      if (etCompany == null) {
        break missingId;
      }

      id = R.id.et_mail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_payment_card_code;
      EditText etPaymentCardCode = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardCode == null) {
        break missingId;
      }

      id = R.id.et_payment_card_num1;
      EditText etPaymentCardNum1 = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardNum1 == null) {
        break missingId;
      }

      id = R.id.et_payment_card_num2;
      EditText etPaymentCardNum2 = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardNum2 == null) {
        break missingId;
      }

      id = R.id.et_payment_card_num3;
      EditText etPaymentCardNum3 = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardNum3 == null) {
        break missingId;
      }

      id = R.id.et_payment_card_num4;
      EditText etPaymentCardNum4 = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardNum4 == null) {
        break missingId;
      }

      id = R.id.et_payment_card_num5;
      EditText etPaymentCardNum5 = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardNum5 == null) {
        break missingId;
      }

      id = R.id.et_payment_card_num6;
      EditText etPaymentCardNum6 = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardNum6 == null) {
        break missingId;
      }

      id = R.id.et_payment_card_num7;
      EditText etPaymentCardNum7 = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentCardNum7 == null) {
        break missingId;
      }

      // Checked after et_payment_card_num7 because the ids go in alphabetical order, so a layout
      // lacking both reports only et_payment_card_num7.
      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_receipt_current_month;
      EditText etReceiptCurrentMonth = ViewBindings.findChildViewById(rootView, id);
      if (etReceiptCurrentMonth == null) {
        break missingId;
      }

      id = R.id.et_receipt_halbu;
      EditText etReceiptHalbu = ViewBindings.findChildViewById(rootView, id);
      if (etReceiptHalbu == null) {
        break missingId;
      }

      id = R.id.et_receipt_non_payment;
      EditText etReceiptNonPayment = ViewBindings.findChildViewById(rootView, id);
      if (etReceiptNonPayment == null) {
        break missingId;
      }

      id = R.id.et_receipt_penalty;
      EditText etReceiptPenalty = ViewBindings.findChildViewById(rootView, id);
      if (etReceiptPenalty == null) {
        break missingId;
      }

      id = R.id.et_receipt_pre_payment;
      EditText etReceiptPrePayment = ViewBindings.findChildViewById(rootView, id);
      if (etReceiptPrePayment == null) {
        break missingId;
      }

      id = R.id.grp_card_info;
      LinearLayout grpCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (grpCardInfo == null) {
        break missingId;
      }

      id = R.id.line3;
      // Typed as plain View, so this lookup cannot fail on class, only on absence.
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_payment_card_info;
      TextView tvPaymentCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCardInfo == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the arguments follow the lookup order,
      // which matches the constructor's parameter list.
      return new ReceiptInputBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, btnDelete,
          btnPaymentCard, btnPaymentCardBrand, btnPaymentCardHalbu, btnPaymentCardLumpSum,
          btnPaymentCash, btnPaymentGift, btnPaymentPoint, btnReceiptCurrentMonth, btnReceiptHalbu,
          btnReceiptNonPayment, btnReceiptPenalty, btnReceiptPrePayment, btnReset, etCode,
          etCompany, etMail, etName, etPaymentCardCode, etPaymentCardNum1, etPaymentCardNum2,
          etPaymentCardNum3, etPaymentCardNum4, etPaymentCardNum5, etPaymentCardNum6,
          etPaymentCardNum7, etPhone, etReceiptCurrentMonth, etReceiptHalbu, etReceiptNonPayment,
          etReceiptPenalty, etReceiptPrePayment, grpCardInfo, line3, scrollView, tvPaymentCardInfo,
          tvTotalAmount);
    }
    // Turns the numeric id into a name of the form package:id/entry, so the exception names the
    // exact layout id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
