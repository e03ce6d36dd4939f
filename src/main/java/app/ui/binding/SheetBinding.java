/*
 * Binds the twelve distinct views of R.layout.sheet and exposes them under eighteen public fields,
 * six of which are second names for views already held. Each inflate overload either leaves the
 * root detached or adds it to the given parent, then hands it to bind. bind looks up each child in
 * a fixed order, throws for the first absent one, and otherwise builds the binding through the
 * private constructor. Once built, every field refers to a view found under getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The two-choice discount sheet (TV plus, premium family, all-family free): title, notice, basis,
 * the first and second options (ids btn_tvplus_new / btn_tvplus_old, which TvPlusDialog checks)
 * and an optional extra choice. InternetDiscountSheet names some views differently: noticeText is
 * descriptionText, leftButton / rightButton are firstOptionButton / secondOptionButton,
 * internetBenefitText / phoneBenefitText are firstBenefitText / secondBenefitText, optionalView is
 * extraOptionButton.
 */
public final class SheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseDateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout extraOptionButton;

  @NonNull
  public final TextView firstBenefitText;

  @NonNull
  public final LinearLayout firstOptionButton;

  @NonNull
  public final TextView internetBasisText;

  @NonNull
  public final TextView internetBenefitText;

  @NonNull
  public final LinearLayout leftButton;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView optionalText;

  @NonNull
  public final LinearLayout optionalView;

  @NonNull
  public final TextView phoneBasisText;

  @NonNull
  public final TextView phoneBenefitText;

  @NonNull
  public final LinearLayout rightButton;

  @NonNull
  public final TextView secondBenefitText;

  @NonNull
  public final LinearLayout secondOptionButton;

  @NonNull
  public final TextView titleText;

  /**
   * Takes only the twelve looked-up views; the six alias fields are filled below from these same
   * arguments rather than from lookups of their own.
   */
  private SheetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView baseDateText,
      @NonNull TextView descriptionText, @NonNull LinearLayout extraOptionButton,
      @NonNull TextView firstBenefitText, @NonNull LinearLayout firstOptionButton,
      @NonNull TextView internetBasisText, @NonNull TextView optionalText,
      @NonNull TextView phoneBasisText, @NonNull TextView secondBenefitText,
      @NonNull LinearLayout secondOptionButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.baseDateText = baseDateText;
    this.descriptionText = descriptionText;
    this.extraOptionButton = extraOptionButton;
    this.firstBenefitText = firstBenefitText;
    this.firstOptionButton = firstOptionButton;
    this.internetBasisText = internetBasisText;
    this.optionalText = optionalText;
    this.phoneBasisText = phoneBasisText;
    this.secondBenefitText = secondBenefitText;
    this.secondOptionButton = secondOptionButton;
    this.titleText = titleText;
    // Each alias below is the same instance as the field on its right, not a copy. Setting text,
    // visibility or a click listener through either name changes the one view, and a later setting
    // through the other name replaces it.
    this.internetBenefitText = firstBenefitText;
    this.leftButton = firstOptionButton;
    this.noticeText = descriptionText;
    this.optionalView = extraOptionButton;
    this.phoneBenefitText = secondBenefitText;
    this.rightButton = secondOptionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the view itself afterwards; a true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.base_date_text;
      TextView baseDateText = ViewBindings.findChildViewById(rootView, id);
      if (baseDateText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The extra option is found by the id btn_tvplus_none, so extraOptionButton and its alias
      // optionalView both point at that view.
      id = R.id.btn_tvplus_none;
      LinearLayout extraOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionButton == null) {
        break missingId;
      }

      id = R.id.first_benefit_text;
      TextView firstBenefitText = ViewBindings.findChildViewById(rootView, id);
      if (firstBenefitText == null) {
        break missingId;
      }

      // The first option is found by btn_tvplus_new and the second, further down, by
      // btn_tvplus_old. Swapping these ids would swap which view leftButton and rightButton refer
      // to.
      id = R.id.btn_tvplus_new;
      LinearLayout firstOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = R.id.internet_basis_text;
      TextView internetBasisText = ViewBindings.findChildViewById(rootView, id);
      if (internetBasisText == null) {
        break missingId;
      }

      id = R.id.optional_text;
      TextView optionalText = ViewBindings.findChildViewById(rootView, id);
      if (optionalText == null) {
        break missingId;
      }

      id = R.id.phone_basis_text;
      TextView phoneBasisText = ViewBindings.findChildViewById(rootView, id);
      if (phoneBasisText == null) {
        break missingId;
      }

      id = R.id.second_benefit_text;
      TextView secondBenefitText = ViewBindings.findChildViewById(rootView, id);
      if (secondBenefitText == null) {
        break missingId;
      }

      id = R.id.btn_tvplus_old;
      LinearLayout secondOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even when every
      // child exists.
      return new SheetBinding((ConstraintLayout) rootView, baseDateText, descriptionText,
          extraOptionButton, firstBenefitText, firstOptionButton, internetBasisText, optionalText,
          phoneBasisText, secondBenefitText, secondOptionButton, titleText);
    }
    // id still holds the last value assigned before the break, which is the missing view's id. For
    // example, a layout that lacks only title_text is reported after the ten earlier lookups have
    // all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
