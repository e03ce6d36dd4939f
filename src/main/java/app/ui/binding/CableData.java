/*
 * Binds the six views of the dlg_cable_promotion layout to fields once, so the dialog code can use
 * them directly. Both inflate overloads lead to bind, the one-argument form with no parent and no
 * attach. bind requires every id and a ConstraintLayout root. If either is missing it throws
 * rather than returning a partly filled holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * PromotionDialog2's view (dlg_cable_promotion): the description, the three promotion choices
 * (wings, install, none) and confirm / cancel.
 */
public final class CableData implements ViewBinding {
  /**
   * The inflated root, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * This holder keeps no selection state. The three exemption choices are only view references.
   */
  @NonNull
  public final TextView btnInstallExemption;

  @NonNull
  public final TextView btnNoExemption;

  @NonNull
  public final TextView btnWingsExemption;

  @NonNull
  public final TextView tvDescription;

  private CableData(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm,
      @NonNull TextView btnInstallExemption,
      @NonNull TextView btnNoExemption,
      @NonNull TextView btnWingsExemption,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnInstallExemption = btnInstallExemption;
    this.btnNoExemption = btnNoExemption;
    this.btnWingsExemption = btnWingsExemption;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CableData inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CableData inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach is always off, so the root is added below only when asked. A true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.dlg_cable_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CableData bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Views are checked in field order. id is assigned before each lookup, so after the break it
    // names the view that failed.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_install_exemption;
      TextView btnInstallExemption = ViewBindings.findChildViewById(rootView, id);
      if (btnInstallExemption == null) {
        break missingId;
      }

      id = R.id.btn_no_exemption;
      TextView btnNoExemption = ViewBindings.findChildViewById(rootView, id);
      if (btnNoExemption == null) {
        break missingId;
      }

      id = R.id.btn_wings_exemption;
      TextView btnWingsExemption = ViewBindings.findChildViewById(rootView, id);
      if (btnWingsExemption == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CableData((ConstraintLayout) rootView, btnCancel, btnConfirm, btnInstallExemption, btnNoExemption, btnWingsExemption, tvDescription);
    }
    // The full resource name of the missing view. For example, a layout without tv_description
    // would report that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
