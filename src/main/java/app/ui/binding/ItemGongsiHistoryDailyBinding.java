/*
 * Gives typed access to the item_gongsi_history_daily layout: six guidelines, image and text
 * views, and a divider, all under a ConstraintLayout root. inflate creates the tree and hands its
 * root to bind. bind looks up seventeen ids in a fixed order, while the container field is taken
 * from the root itself rather than looked up. Any absent id stops binding with a
 * NullPointerException naming it, and no partially filled binding is ever returned.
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

public final class ItemGongsiHistoryDailyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six guidelines are bound like any other view, so each one must exist in the layout or bind
   * fails, even though guidelines only position other views.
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
  public final Guideline guideline6;

  /**
   * Holds the same object as rootView, so container and getRoot() are interchangeable. It is never
   * looked up by id, so it can never be the id named in the missing-view error.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView telSubImage;

  @NonNull
  public final ImageView telImage;

  @NonNull
  public final AppCompatTextView chulgoPriceText;

  @NonNull
  public final AppCompatTextView gongsiPriceText;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final AppCompatTextView modelText;

  @NonNull
  public final AppCompatTextView modelNumText;

  @NonNull
  public final AppCompatTextView yogumText;

  @NonNull
  public final TextView chulgoNoticeText;

  @NonNull
  public final TextView gongsiNoticeText;

  @NonNull
  public final View dividerView;

  /**
   * Only bind calls this, after each argument has been found or taken from the root, so no field
   * is ever null.
   */
  private ItemGongsiHistoryDailyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull ConstraintLayout container, @NonNull ImageView telSubImage,
      @NonNull ImageView telImage, @NonNull AppCompatTextView chulgoPriceText,
      @NonNull AppCompatTextView gongsiPriceText, @NonNull ImageView detailImage,
      @NonNull AppCompatTextView modelText, @NonNull AppCompatTextView modelNumText,
      @NonNull AppCompatTextView yogumText, @NonNull TextView chulgoNoticeText,
      @NonNull TextView gongsiNoticeText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.container = container;
    this.telSubImage = telSubImage;
    this.telImage = telImage;
    this.chulgoPriceText = chulgoPriceText;
    this.gongsiPriceText = gongsiPriceText;
    this.detailImage = detailImage;
    this.modelText = modelText;
    this.modelNumText = modelNumText;
    this.yogumText = yogumText;
    this.chulgoNoticeText = chulgoNoticeText;
    this.gongsiNoticeText = gongsiNoticeText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that parent only supplies layout parameters, then attaches with
   * addView when asked. That step needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ItemGongsiHistoryDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gongsi_history_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGongsiHistoryDailyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break leaves id holding the id that just failed. Successful completion returns from
    // inside the block, so the code after it handles only failures.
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

      id = R.id.gongsi_item_guide6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      // Cast rather than looked up, so no id is recorded for it. If the root is not a
      // ConstraintLayout, this throws ClassCastException before the remaining eleven lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_item_daily_subTel;
      ImageView telSubImage = ViewBindings.findChildViewById(rootView, id);
      if (telSubImage == null) {
        break missingId;
      }

      id = R.id.iv_item_daily_tel;
      ImageView telImage = ViewBindings.findChildViewById(rootView, id);
      if (telImage == null) {
        break missingId;
      }

      id = R.id.tv_daily_chulgo_price_original;
      AppCompatTextView chulgoPriceText = ViewBindings.findChildViewById(rootView, id);
      if (chulgoPriceText == null) {
        break missingId;
      }

      id = R.id.tv_daily_gongsi_price_original;
      AppCompatTextView gongsiPriceText = ViewBindings.findChildViewById(rootView, id);
      if (gongsiPriceText == null) {
        break missingId;
      }

      id = R.id.tv_item_daily_detail;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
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
      // Typed as plain View, so any view class under this id is accepted; only its absence fails.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // This cast repeats the one made for container and cannot fail at this point, because that
      // earlier cast already succeeded.
      return new ItemGongsiHistoryDailyBinding((ConstraintLayout) rootView, guideline1, guideline2,
          guideline3, guideline4, guideline5, guideline6, container, telSubImage, telImage,
          chulgoPriceText, gongsiPriceText, detailImage, modelText, modelNumText, yogumText,
          chulgoNoticeText, gongsiNoticeText, dividerView);
    }
    // Example: a layout missing only gongsi_item_guide4 reports that id after three guidelines
    // have been found; nothing from gongsi_item_guide5 onward is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
