/*
 * Gives typed access to the twenty child views of R.layout.store_info. These are three text
 * inputs, the warnings and guides around them, the extra field's group and divider, and six
 * store-type buttons. Both inflate overloads produce the root and end in bind, which checks every
 * id in a fixed order and throws for the first one it cannot find, so a returned binding never
 * holds a null field. The binding keeps no state beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The store-details part of the login-code reissue form: store name, contact, store type (several
 * may be chosen) and the optional extra field, each with its warning.
 */
public final class StoreInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * contactInput, storeNameInput and extraInput are the only EditText fields; each has its own
   * warning TextView.
   */
  @NonNull
  public final EditText contactInput;

  @NonNull
  public final TextView contactWarning;

  /**
   * Typed only as View, so without a cast only generic View calls, such as setting visibility, are
   * available on it.
   */
  @NonNull
  public final View extraDivider;

  /**
   * Typed as LinearLayout, so it can be handled as a ViewGroup, e.g. to toggle the whole block or
   * change its children.
   */
  @NonNull
  public final LinearLayout extraGroup;

  @NonNull
  public final TextView extraGuide;

  @NonNull
  public final TextView extraHint;

  @NonNull
  public final EditText extraInput;

  @NonNull
  public final TextView extraLabel;

  @NonNull
  public final TextView extraNotice;

  @NonNull
  public final TextView extraWarning;

  @NonNull
  public final EditText storeNameInput;

  @NonNull
  public final TextView storeNameWarning;

  @NonNull
  public final TextView storeTypeGuide;

  @NonNull
  public final TextView storeTypeWarning;

  /**
   * The six store-type choices are plain TextViews. The binding stores no selection state, so
   * callers must track which ones are chosen.
   */
  @NonNull
  public final TextView typeAgencyButton;

  @NonNull
  public final TextView typeEtcButton;

  @NonNull
  public final TextView typeOnlineButton;

  @NonNull
  public final TextView typeRetailButton;

  @NonNull
  public final TextView typeStoreButton;

  @NonNull
  public final TextView typeVisitStoreButton;

  /**
   * Only bind calls this, with all twenty views already resolved.
   */
  private StoreInfoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText contactInput,
      @NonNull TextView contactWarning, @NonNull View extraDivider,
      @NonNull LinearLayout extraGroup, @NonNull TextView extraGuide, @NonNull TextView extraHint,
      @NonNull EditText extraInput, @NonNull TextView extraLabel, @NonNull TextView extraNotice,
      @NonNull TextView extraWarning, @NonNull EditText storeNameInput,
      @NonNull TextView storeNameWarning, @NonNull TextView storeTypeGuide,
      @NonNull TextView storeTypeWarning, @NonNull TextView typeAgencyButton,
      @NonNull TextView typeEtcButton, @NonNull TextView typeOnlineButton,
      @NonNull TextView typeRetailButton, @NonNull TextView typeStoreButton,
      @NonNull TextView typeVisitStoreButton) {
    this.rootView = rootView;
    this.contactInput = contactInput;
    this.contactWarning = contactWarning;
    this.extraDivider = extraDivider;
    this.extraGroup = extraGroup;
    this.extraGuide = extraGuide;
    this.extraHint = extraHint;
    this.extraInput = extraInput;
    this.extraLabel = extraLabel;
    this.extraNotice = extraNotice;
    this.extraWarning = extraWarning;
    this.storeNameInput = storeNameInput;
    this.storeNameWarning = storeNameWarning;
    this.storeTypeGuide = storeTypeGuide;
    this.storeTypeWarning = storeTypeWarning;
    this.typeAgencyButton = typeAgencyButton;
    this.typeEtcButton = typeEtcButton;
    this.typeOnlineButton = typeOnlineButton;
    this.typeRetailButton = typeRetailButton;
    this.typeStoreButton = typeStoreButton;
    this.typeVisitStoreButton = typeVisitStoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added below only on request, and
    // a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.store_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreInfoBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A break from any check below jumps past the return to the throw; reaching the end of the
    // block means every view was found.
    missingId: {
      id = R.id.contact_input;
      // findChildViewById is generic, so a view with this id but another type fails with
      // ClassCastException at this assignment instead of counting as missing.
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.contact_warning;
      TextView contactWarning = ViewBindings.findChildViewById(rootView, id);
      if (contactWarning == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so a view of any type with this id is accepted.
      id = R.id.extra_divider;
      View extraDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraDivider == null) {
        break missingId;
      }

      id = R.id.extra_group;
      LinearLayout extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.extra_guide;
      TextView extraGuide = ViewBindings.findChildViewById(rootView, id);
      if (extraGuide == null) {
        break missingId;
      }

      id = R.id.extra_hint;
      TextView extraHint = ViewBindings.findChildViewById(rootView, id);
      if (extraHint == null) {
        break missingId;
      }

      id = R.id.extra_input;
      EditText extraInput = ViewBindings.findChildViewById(rootView, id);
      if (extraInput == null) {
        break missingId;
      }

      id = R.id.extra_label;
      TextView extraLabel = ViewBindings.findChildViewById(rootView, id);
      if (extraLabel == null) {
        break missingId;
      }

      id = R.id.extra_notice;
      TextView extraNotice = ViewBindings.findChildViewById(rootView, id);
      if (extraNotice == null) {
        break missingId;
      }

      id = R.id.extra_warning;
      TextView extraWarning = ViewBindings.findChildViewById(rootView, id);
      if (extraWarning == null) {
        break missingId;
      }

      id = R.id.store_name_input;
      EditText storeNameInput = ViewBindings.findChildViewById(rootView, id);
      if (storeNameInput == null) {
        break missingId;
      }

      id = R.id.store_name_warning;
      TextView storeNameWarning = ViewBindings.findChildViewById(rootView, id);
      if (storeNameWarning == null) {
        break missingId;
      }

      id = R.id.store_type_guide;
      TextView storeTypeGuide = ViewBindings.findChildViewById(rootView, id);
      if (storeTypeGuide == null) {
        break missingId;
      }

      id = R.id.store_type_warning;
      TextView storeTypeWarning = ViewBindings.findChildViewById(rootView, id);
      if (storeTypeWarning == null) {
        break missingId;
      }

      // The six type buttons are checked in alphabetical order of their ids. A layout missing both
      // type_etc_button and type_store_button therefore reports type_etc_button.
      id = R.id.type_agency_button;
      TextView typeAgencyButton = ViewBindings.findChildViewById(rootView, id);
      if (typeAgencyButton == null) {
        break missingId;
      }

      id = R.id.type_etc_button;
      TextView typeEtcButton = ViewBindings.findChildViewById(rootView, id);
      if (typeEtcButton == null) {
        break missingId;
      }

      id = R.id.type_online_button;
      TextView typeOnlineButton = ViewBindings.findChildViewById(rootView, id);
      if (typeOnlineButton == null) {
        break missingId;
      }

      id = R.id.type_retail_button;
      TextView typeRetailButton = ViewBindings.findChildViewById(rootView, id);
      if (typeRetailButton == null) {
        break missingId;
      }

      id = R.id.type_store_button;
      TextView typeStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (typeStoreButton == null) {
        break missingId;
      }

      id = R.id.type_visit_store_button;
      TextView typeVisitStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (typeVisitStoreButton == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails here with ClassCastException, after
      // all twenty lookups have passed.
      return new StoreInfoBinding((ConstraintLayout) rootView, contactInput, contactWarning,
          extraDivider, extraGroup, extraGuide, extraHint, extraInput, extraLabel, extraNotice,
          extraWarning, storeNameInput, storeNameWarning, storeTypeGuide, storeTypeWarning,
          typeAgencyButton, typeEtcButton, typeOnlineButton, typeRetailButton, typeStoreButton,
          typeVisitStoreButton);
    }
    // id is the last value assigned before the break, so the message names the first missing view,
    // e.g. contact_warning when contact_input was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
