/*
 * Wraps the network-choice dialog layout and keeps typed references to its eight child views, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which finds
 * each view by id under the root and calls the private constructor only after all eight are found.
 * Every public field of a built instance is therefore non-null, and a missing view ends binding
 * with a NullPointerException naming its id.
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
 * The instalment / penalty lookup choice: where to look it up (carrier site or smart choice), the
 * notices that go with it, a guide and close.
 */
public final class DialogNetworkChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCarrierSite;

  /**
   * Typed as ImageView here, while FindResultBinding binds its own btn_close as a TextView; the
   * field type follows each layout.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnGuide;

  @NonNull
  public final TextView btnSmartChoice;

  @NonNull
  public final TextView tvAuthNotice;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPenaltyNotice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after each view has passed its null check.
   */
  private DialogNetworkChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCarrierSite, @NonNull ImageView btnClose, @NonNull TextView btnGuide,
      @NonNull TextView btnSmartChoice, @NonNull TextView tvAuthNotice, @NonNull TextView tvInfo,
      @NonNull TextView tvPenaltyNotice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCarrierSite = btnCarrierSite;
    this.btnClose = btnClose;
    this.btnGuide = btnGuide;
    this.btnSmartChoice = btnSmartChoice;
    this.tvAuthNotice = tvAuthNotice;
    this.tvInfo = tvInfo;
    this.tvPenaltyNotice = tvPenaltyNotice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to build layout params from, and the root stays
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_network_choice, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a parent must be given in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkChoiceBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block past the return, with id still holding the id
    // that failed; if btn_guide and tv_title are both absent, only btn_guide is reported, as it is
    // tried first.
    missingId: {
      id = R.id.btn_carrier_site;
      TextView btnCarrierSite = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrierSite == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_guide;
      TextView btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.btn_smart_choice;
      TextView btnSmartChoice = ViewBindings.findChildViewById(rootView, id);
      if (btnSmartChoice == null) {
        break missingId;
      }

      id = R.id.tv_auth_notice;
      TextView tvAuthNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthNotice == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_penalty_notice;
      TextView tvPenaltyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPenaltyNotice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogNetworkChoiceBinding((ConstraintLayout) rootView, btnCarrierSite, btnClose,
          btnGuide, btnSmartChoice, tvAuthNotice, tvInfo, tvPenaltyNotice, tvTitle);
    }
    // getResourceName returns a full name of the form package:id/entry, so that example gives a
    // message ending in id/btn_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
