/*
 * Gives typed access to the five views of R.layout.select_yogum_change_dialog under its
 * ConstraintLayout root. Both inflate overloads end in bind, which resolves every view once and
 * fails at once if one is absent, so callers can read the public fields without null checks.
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
 * The plan-change date popup: when and how the plan changes, clear and OK.
 */
public final class SelectYogumChangeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnDlgClose;

  @NonNull
  public final TextView tvBtnChangeDate;

  @NonNull
  public final TextView tvBtnChangeMethod;

  @NonNull
  public final TextView tvBtnDlgClear;

  @NonNull
  public final TextView tvBtnDlgOk;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument is null.
   */
  private SelectYogumChangeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnDlgClose, @NonNull TextView tvBtnChangeDate,
      @NonNull TextView tvBtnChangeMethod, @NonNull TextView tvBtnDlgClear,
      @NonNull TextView tvBtnDlgOk) {
    this.rootView = rootView;
    this.ivBtnDlgClose = ivBtnDlgClose;
    this.tvBtnChangeDate = tvBtnChangeDate;
    this.tvBtnChangeMethod = tvBtnChangeMethod;
    this.tvBtnDlgClear = tvBtnDlgClear;
    this.tvBtnDlgOk = tvBtnDlgOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectYogumChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectYogumChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout parameters without adding the view, which
    // is added just below only on request. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.select_yogum_change_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectYogumChangeDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_btn_dlg_close;
      ImageView ivBtnDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDlgClose == null) {
        break missingId;
      }

      id = R.id.tv_btn_change_date;
      TextView tvBtnChangeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnChangeDate == null) {
        break missingId;
      }

      id = R.id.tv_btn_change_method;
      TextView tvBtnChangeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnChangeMethod == null) {
        break missingId;
      }

      id = R.id.tv_btn_dlg_clear;
      TextView tvBtnDlgClear = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDlgClear == null) {
        break missingId;
      }

      id = R.id.tv_btn_dlg_ok;
      TextView tvBtnDlgOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDlgOk == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // five children were found.
      return new SelectYogumChangeDialogBinding((ConstraintLayout) rootView, ivBtnDlgClose,
          tvBtnChangeDate, tvBtnChangeMethod, tvBtnDlgClear, tvBtnDlgOk);
    }
    // Reached only through a break, so id holds the id that was not found, e.g.
    // R.id.tv_btn_dlg_clear when the first three views were present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
