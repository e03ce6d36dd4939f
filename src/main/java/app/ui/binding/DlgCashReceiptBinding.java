/*
 * Gives typed access to the seven child views of the dlg_cash_receipt layout. inflate builds the
 * tree and passes it to bind. bind must find every listed id before the private constructor runs,
 * so a returned instance never holds a null field. Five fields are typed AppCompatTextView, so the
 * views under those ids must be AppCompatTextView instances at runtime, or the casts in bind throw
 * ClassCastException.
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

import app.core.monkeysphone.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DlgCashReceiptBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot. bind casts the given view to ConstraintLayout only
   * after all seven children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnCashReceiptHometax;

  @NonNull
  public final AppCompatTextView btnCashReceiptWay;

  @NonNull
  public final ImageView ivCashReceiptClose;

  @NonNull
  public final AppCompatTextView tvCashReceiptNotice1;

  @NonNull
  public final AppCompatTextView tvCashReceiptNotice2;

  @NonNull
  public final TextView tvCashReceiptTitle;

  @NonNull
  public final AppCompatTextView tvCashReceiptWarning;

  /**
   * Only bind calls this, and only after all seven lookups returned non-null views.
   */
  private DlgCashReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCashReceiptHometax,
      @NonNull AppCompatTextView btnCashReceiptWay, @NonNull ImageView ivCashReceiptClose,
      @NonNull AppCompatTextView tvCashReceiptNotice1,
      @NonNull AppCompatTextView tvCashReceiptNotice2, @NonNull TextView tvCashReceiptTitle,
      @NonNull AppCompatTextView tvCashReceiptWarning) {
    this.rootView = rootView;
    this.btnCashReceiptHometax = btnCashReceiptHometax;
    this.btnCashReceiptWay = btnCashReceiptWay;
    this.ivCashReceiptClose = ivCashReceiptClose;
    this.tvCashReceiptNotice1 = tvCashReceiptNotice1;
    this.tvCashReceiptNotice2 = tvCashReceiptNotice2;
    this.tvCashReceiptTitle = tvCashReceiptTitle;
    this.tvCashReceiptWarning = tvCashReceiptWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCashReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent forces attachToParent false here, so the three-argument overload never calls
    // addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCashReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself. parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dlg_cash_receipt, parent, false);
    // A true flag with a null parent fails on this call, so the two must be given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCashReceiptBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each miss breaks out of the block with id set to the id that was not found. Only a full run
    // of lookups reaches the return inside it.
    missingId: {
      id = R.id.btn_cash_receipt_hometax;
      // A view of the wrong type under this id throws ClassCastException here rather than the
      // missing-view NullPointerException.
      AppCompatTextView btnCashReceiptHometax = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCashReceiptHometax == null) {
        break missingId;
      }

      id = R.id.btn_cash_receipt_way;
      AppCompatTextView btnCashReceiptWay = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCashReceiptWay == null) {
        break missingId;
      }

      id = R.id.iv_cash_receipt_close;
      ImageView ivCashReceiptClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCashReceiptClose == null) {
        break missingId;
      }

      id = R.id.tv_cash_receipt_notice1;
      AppCompatTextView tvCashReceiptNotice1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCashReceiptNotice1 == null) {
        break missingId;
      }

      id = R.id.tv_cash_receipt_notice2;
      AppCompatTextView tvCashReceiptNotice2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCashReceiptNotice2 == null) {
        break missingId;
      }

      id = R.id.tv_cash_receipt_title;
      // The title alone is cast to plain TextView, so either a TextView or an AppCompatTextView
      // under this id passes.
      TextView tvCashReceiptTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCashReceiptTitle == null) {
        break missingId;
      }

      id = R.id.tv_cash_receipt_warning;
      AppCompatTextView tvCashReceiptWarning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCashReceiptWarning == null) {
        break missingId;
      }

      // Runs only after all seven views were found. The root cast to ConstraintLayout is the last
      // check.
      return new DlgCashReceiptBinding((ConstraintLayout) rootView, btnCashReceiptHometax,
          btnCashReceiptWay, ivCashReceiptClose, tvCashReceiptNotice1, tvCashReceiptNotice2,
          tvCashReceiptTitle, tvCashReceiptWarning);
    }
    // id is the first id whose lookup returned null. Its full resource name becomes the tail of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
