/*
 * Binds the views of R.layout.cable_type to typed fields. inflate creates the view tree and hands
 * it to bind. bind finds each required child by id and builds the binding through the private
 * constructor, or throws and names the first absent id. getRoot gives back the ConstraintLayout
 * root that the fields were found under.
 */
package binding;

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
import sjw.core.monkeysphone.dlg.TelecomChoiceView;

/**
 * The carrier choice of TelecomChoiceFragment (R.layout.cable_type): a button per carrier and the recorder button.
 */
public final class CableType implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts the given view to ConstraintLayout, so a
   * layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field is final and non-null, because bind builds the binding only once all twelve
   * children are found.
   */
  @NonNull
  public final TelecomChoiceView btnTelecomChoiceRecorder;

  @NonNull
  public final TextView clLoading7m;

  @NonNull
  public final TextView clLoadingHello;

  @NonNull
  public final TextView clLoadingHelloCable;

  @NonNull
  public final TextView clLoadingKt;

  @NonNull
  public final TextView clLoadingLg;

  @NonNull
  public final TextView clLoadingMm;

  @NonNull
  public final TextView clLoadingSkb;

  @NonNull
  public final TextView clLoadingEtc;

  @NonNull
  public final TextView clLoadingSkt;

  @NonNull
  public final TextView clLoadingSkylife;

  @NonNull
  public final TextView clLoadingUm;

  /**
   * Private, so bindings come only from bind, either directly or through inflate, and bind has
   * already checked every argument.
   */
  private CableType(@NonNull ConstraintLayout rootView, @NonNull TelecomChoiceView btnTelecomChoiceRecorder, @NonNull TextView clLoading7m, @NonNull TextView clLoadingHello, @NonNull TextView clLoadingHelloCable, @NonNull TextView clLoadingKt, @NonNull TextView clLoadingLg, @NonNull TextView clLoadingMm, @NonNull TextView clLoadingSkb, @NonNull TextView clLoadingEtc, @NonNull TextView clLoadingSkt, @NonNull TextView clLoadingSkylife, @NonNull TextView clLoadingUm) {
    this.rootView = rootView;
    this.btnTelecomChoiceRecorder = btnTelecomChoiceRecorder;
    this.clLoading7m = clLoading7m;
    this.clLoadingHello = clLoadingHello;
    this.clLoadingHelloCable = clLoadingHelloCable;
    this.clLoadingKt = clLoadingKt;
    this.clLoadingLg = clLoadingLg;
    this.clLoadingMm = clLoadingMm;
    this.clLoadingSkb = clLoadingSkb;
    this.clLoadingEtc = clLoadingEtc;
    this.clLoadingSkt = clLoadingSkt;
    this.clLoadingSkylife = clLoadingSkylife;
    this.clLoadingUm = clLoadingUm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CableType inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML aren't resolved against any container;
    // use the three-argument form when the view goes into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CableType inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so the returned view is always
    // the layout's own root rather than the parent. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cable_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CableType bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // break missingId leaves the block with id still holding the failed lookup, skips the return
    // and lands on the throw below.
    missingId: {
      // Lookups run in this order, so if several ids are absent, only the first one here is named.
      id = R.id.btn_telecom_choice_recorder;
      TelecomChoiceView btnTelecomChoiceRecorder = ViewBindings.findChildViewById(rootView, id);
      if (btnTelecomChoiceRecorder == null) {
        break missingId;
      }

      id = R.id.cl_loading_7m;
      TextView clLoading7m = ViewBindings.findChildViewById(rootView, id);
      if (clLoading7m == null) {
        break missingId;
      }

      id = R.id.cl_loading_hello;
      TextView clLoadingHello = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingHello == null) {
        break missingId;
      }

      id = R.id.cl_loading_hello_cable;
      TextView clLoadingHelloCable = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingHelloCable == null) {
        break missingId;
      }

      id = R.id.cl_loading_kt;
      TextView clLoadingKt = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingKt == null) {
        break missingId;
      }

      id = R.id.cl_loading_lg;
      TextView clLoadingLg = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingLg == null) {
        break missingId;
      }

      id = R.id.cl_loading_mm;
      TextView clLoadingMm = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingMm == null) {
        break missingId;
      }

      id = R.id.cl_loading_skb;
      TextView clLoadingSkb = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingSkb == null) {
        break missingId;
      }

      id = R.id.cl_loading_etc;
      TextView clLoadingEtc = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingEtc == null) {
        break missingId;
      }

      id = R.id.cl_loading_skt;
      TextView clLoadingSkt = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingSkt == null) {
        break missingId;
      }

      id = R.id.cl_loading_skylife;
      TextView clLoadingSkylife = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingSkylife == null) {
        break missingId;
      }

      id = R.id.cl_loading_um;
      TextView clLoadingUm = ViewBindings.findChildViewById(rootView, id);
      if (clLoadingUm == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new CableType((ConstraintLayout) rootView, btnTelecomChoiceRecorder, clLoading7m, clLoadingHello, clLoadingHelloCable, clLoadingKt, clLoadingLg, clLoadingMm, clLoadingSkb, clLoadingEtc, clLoadingSkt, clLoadingSkylife, clLoadingUm);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
