/*
 * Gives typed access to the eight TextViews of the help_dialog layout and its ConstraintLayout
 * root. Both inflate overloads build the tree and pass it to bind. bind looks up every child by id
 * and hands them to the private constructor; it can also wrap a tree inflated elsewhere. The
 * fields are final, so a binding stays tied to the one tree it was built from.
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
 * The used-phone (Mintit) help menu.
 */
public final class HelpDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAtm;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnGuide;

  @NonNull
  public final TextView btnInspection;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final TextView btnPartners;

  @NonNull
  public final TextView btnPrint;

  @NonNull
  public final TextView btnUsedPrice;

  /**
   * Private so that every instance comes from bind, which has already rejected any missing view.
   */
  private HelpDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAtm,
      @NonNull TextView btnConfirm, @NonNull TextView btnGuide, @NonNull TextView btnInspection,
      @NonNull TextView btnInstall, @NonNull TextView btnPartners, @NonNull TextView btnPrint,
      @NonNull TextView btnUsedPrice) {
    this.rootView = rootView;
    this.btnAtm = btnAtm;
    this.btnConfirm = btnConfirm;
    this.btnGuide = btnGuide;
    this.btnInspection = btnInspection;
    this.btnInstall = btnInstall;
    this.btnPartners = btnPartners;
    this.btnPrint = btnPrint;
    this.btnUsedPrice = btnUsedPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to resolve the root's layout_ attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater only uses parent to make fitting layout params.
    // Attaching, when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpDialogBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this labelled block skips the constructor and leaves id holding the lookup
    // that failed.
    missingId: {
      id = R.id.btn_atm;
      TextView btnAtm = ViewBindings.findChildViewById(rootView, id);
      if (btnAtm == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_guide;
      TextView btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.btn_inspection;
      TextView btnInspection = ViewBindings.findChildViewById(rootView, id);
      if (btnInspection == null) {
        break missingId;
      }

      id = R.id.btn_install;
      TextView btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btn_partners;
      TextView btnPartners = ViewBindings.findChildViewById(rootView, id);
      if (btnPartners == null) {
        break missingId;
      }

      id = R.id.btn_print;
      TextView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_used_price;
      TextView btnUsedPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnUsedPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new HelpDialogBinding((ConstraintLayout) rootView, btnAtm, btnConfirm, btnGuide,
          btnInspection, btnInstall, btnPartners, btnPrint, btnUsedPrice);
    }
    // Example: if btn_confirm and btn_print were both absent, the lookups stop at btn_confirm, so
    // only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
