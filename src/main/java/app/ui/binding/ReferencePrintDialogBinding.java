/*
 * Binds the reference_print_dialog layout to typed fields, including a nested PrintFormBinding for
 * an included sub-layout. inflate builds the tree and delegates to bind. bind resolves each child
 * in a fixed order and binds the nested layout from its container view. It then either builds the
 * instance or throws a NullPointerException naming the first missing id. Callers afterwards read
 * the public final fields and getRoot; nothing changes once the binding is constructed.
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
 * The form-picker dialog of the wired penalty data: carrier logos, the form lists panel, history
 * load, reset, clear, apply and close.
 */
public final class ReferencePrintDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnLoadHistory;

  @NonNull
  public final TextView btnReset;

  /**
   * A binding object rather than a view: the included layout's views are reached through its
   * fields, and its root is the view found under in_reference_lists.
   */
  @NonNull
  public final PrintFormBinding inReferenceLists;

  @NonNull
  public final ImageView ivReferencePrintSubtelecom;

  @NonNull
  public final ImageView ivReferencePrintTelecom;

  private ReferencePrintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnApply, @NonNull TextView btnClear, @NonNull ImageView btnClose,
      @NonNull TextView btnLoadHistory, @NonNull TextView btnReset,
      @NonNull PrintFormBinding inReferenceLists, @NonNull ImageView ivReferencePrintSubtelecom,
      @NonNull ImageView ivReferencePrintTelecom) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnClear = btnClear;
    this.btnClose = btnClose;
    this.btnLoadHistory = btnLoadHistory;
    this.btnReset = btnReset;
    this.inReferenceLists = inReferenceLists;
    this.ivReferencePrintSubtelecom = ivReferencePrintSubtelecom;
    this.ivReferencePrintTelecom = ivReferencePrintTelecom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferencePrintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferencePrintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, and the returned view is always the inflated
    // root. attachToParent true therefore requires a non-null parent, which then receives the
    // root.
    View root = inflater.inflate(R.layout.reference_print_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferencePrintDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still set to that view. For example, a missing btn_reset
    // leaves id at R.id.btn_reset, and the thrown message names it.
    missingId: {
      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_load_history;
      TextView btnLoadHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadHistory == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.in_reference_lists;
      // Found as a plain View because only its subtree matters; it is passed to
      // PrintFormBinding.bind next.
      View in_reference_lists = ViewBindings.findChildViewById(rootView, id);
      if (in_reference_lists == null) {
        break missingId;
      }
      // The nested binding is built before the two logo ImageViews are checked. Any exception from
      // PrintFormBinding.bind therefore propagates before those checks run, and takes precedence
      // over a missing logo.
      PrintFormBinding inReferenceLists = PrintFormBinding.bind(in_reference_lists);

      id = R.id.iv_reference_print_subtelecom;
      ImageView ivReferencePrintSubtelecom = ViewBindings.findChildViewById(rootView, id);
      if (ivReferencePrintSubtelecom == null) {
        break missingId;
      }

      id = R.id.iv_reference_print_telecom;
      ImageView ivReferencePrintTelecom = ViewBindings.findChildViewById(rootView, id);
      if (ivReferencePrintTelecom == null) {
        break missingId;
      }

      // Only reached once all eight views, including the nested binding, exist.
      return new ReferencePrintDialogBinding((ConstraintLayout) rootView, btnApply, btnClear,
          btnClose, btnLoadHistory, btnReset, inReferenceLists, ivReferencePrintSubtelecom,
          ivReferencePrintTelecom);
    }
    // The name is looked up from the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
