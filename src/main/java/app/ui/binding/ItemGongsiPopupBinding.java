/*
 * Binds one item of the gongsi popup layout: a ConstraintLayout root with five Guidelines, tel and
 * subTel icons, model, model number and yogum texts, original chulgo and gongsi prices with their
 * notice texts, and a divider. inflate inflates item_gongsi_popup and hands the root to bind. bind
 * checks fifteen child IDs in a fixed order and throws NullPointerException naming the first
 * absent one. The root is exposed twice, through getRoot and through itemRoot, and both point at
 * the same ConstraintLayout.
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
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

public final class ItemGongsiPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root and passes it for both
   * fields, so a change made through either one affects the one view.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  /**
   * Guidelines are non-drawing ConstraintLayout helpers that other views in the layout are
   * constrained to. All five are bound like any other child and are just as required.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView subTelIcon;

  @NonNull
  public final ImageView telIcon;

  @NonNull
  public final AppCompatTextView chulgoOriginalPrice;

  @NonNull
  public final AppCompatTextView gongsiOriginalPrice;

  @NonNull
  public final AppCompatTextView modelText;

  @NonNull
  public final AppCompatTextView modelNumText;

  @NonNull
  public final TextView chulgoNoticeText;

  @NonNull
  public final TextView gongsiNoticeText;

  @NonNull
  public final AppCompatTextView yogumText;

  @NonNull
  public final View divider;

  /**
   * Sixteen parameters follow the root, many of them sharing a type, and the single call in bind
   * must match this order by position. That order differs from the lookup order: yogumText is
   * looked up before the two notice texts but passed after them.
   */
  private ItemGongsiPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull ImageView subTelIcon, @NonNull ImageView telIcon,
      @NonNull AppCompatTextView chulgoOriginalPrice,
      @NonNull AppCompatTextView gongsiOriginalPrice, @NonNull AppCompatTextView modelText,
      @NonNull AppCompatTextView modelNumText, @NonNull TextView chulgoNoticeText,
      @NonNull TextView gongsiNoticeText, @NonNull AppCompatTextView yogumText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.subTelIcon = subTelIcon;
    this.telIcon = telIcon;
    this.chulgoOriginalPrice = chulgoOriginalPrice;
    this.gongsiOriginalPrice = gongsiOriginalPrice;
    this.modelText = modelText;
    this.modelNumText = modelNumText;
    this.chulgoNoticeText = chulgoNoticeText;
    this.gongsiNoticeText = gongsiNoticeText;
    this.yogumText = yogumText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGongsiPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root itself. Attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gongsi_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGongsiPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gongsi_item_guide1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.gongsi_item_guide2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.gongsi_item_guide3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.gongsi_item_guide4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.gongsi_item_guide5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      // The cast runs after the guideline checks but before the icon lookups. If the root is not a
      // ConstraintLayout and all guidelines are present, the failure is a ClassCastException here;
      // if a guideline is missing, the missing-view error is thrown first.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.iv_item_daily_subTel;
      ImageView subTelIcon = ViewBindings.findChildViewById(rootView, id);
      if (subTelIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_daily_tel;
      ImageView telIcon = ViewBindings.findChildViewById(rootView, id);
      if (telIcon == null) {
        break missingId;
      }

      id = R.id.tv_daily_chulgo_price_original;
      AppCompatTextView chulgoOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (chulgoOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_daily_gongsi_price_original;
      AppCompatTextView gongsiOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (gongsiOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_item_daily_model;
      AppCompatTextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.tv_item_daily_modelNum;
      AppCompatTextView modelNumText = ViewBindings.findChildViewById(rootView, id);
      if (modelNumText == null) {
        break missingId;
      }

      id = R.id.tv_item_daily_yogum;
      AppCompatTextView yogumText = ViewBindings.findChildViewById(rootView, id);
      if (yogumText == null) {
        break missingId;
      }

      // The two notice texts are plain TextView while the price, model and yogum texts are
      // AppCompatTextView. findChildViewById returns the view cast to the declared type, so a view
      // of an unrelated class under one of these IDs fails with ClassCastException, while a
      // subclass is accepted.
      id = R.id.tv_notice_chulgo;
      TextView chulgoNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (chulgoNoticeText == null) {
        break missingId;
      }

      id = R.id.tv_notice_gongsi;
      TextView gongsiNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (gongsiNoticeText == null) {
        break missingId;
      }

      id = R.id.view_gongsi_history_item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ItemGongsiPopupBinding((ConstraintLayout) rootView, itemRoot, guideline1,
          guideline2, guideline3, guideline4, guideline5, subTelIcon, telIcon, chulgoOriginalPrice,
          gongsiOriginalPrice, modelText, modelNumText, chulgoNoticeText, gongsiNoticeText,
          yogumText, divider);
    }
    // id still holds the value from the step that broke out; for example, it is
    // view_gongsi_history_item_divider if only the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
