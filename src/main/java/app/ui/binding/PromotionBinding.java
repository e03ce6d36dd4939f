/*
 * Inflates or wraps the promotion layout and exposes its views as typed fields, some under two
 * names. bind looks up thirteen children by id. The private constructor stores them and points the
 * six alias fields at those same objects rather than at separate views, so text or a listener set
 * through either name lands on one view. Instances come only from bind, either directly or through
 * inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The promotion / monthly-fee popup: title, the promotion's content and notes in a scrolling area,
 * its price and choices, and clear, cancel and apply. MonthlyFeeDialog names some views
 * differently: btnDlgOk is btnApply, btnDlgCancel is btnCancel, tvDlgTitle is tvTitle,
 * contentLayout is scrollView, tvPromotionContent is tvPromotionInfo, tvPromotionWarning is tvNote.
 */
public final class PromotionBinding implements ViewBinding {
  /**
   * The very object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView btnCancel;

  /**
   * Has no lookup of its own; the constructor copies btnCancel into it, so the two are the same
   * view in every instance.
   */
  @NonNull
  public final TextView btnDlgCancel;

  @NonNull
  public final TextView btnDlgClear;

  @NonNull
  public final ImageView btnDlgClose;

  /**
   * Copied from btnApply in the constructor, never looked up by its own id.
   */
  @NonNull
  public final TextView btnDlgOk;

  /**
   * Copied from scrollView, so scrolling either one scrolls the same view.
   */
  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final LinearLayout llPromotionChoice;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCarrierName;

  /**
   * Copied from tvTitle; text set here shows in tvTitle too.
   */
  @NonNull
  public final TextView tvDlgTitle;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPrice;

  /**
   * Copied from tvPromotionInfo.
   */
  @NonNull
  public final TextView tvPromotionContent;

  @NonNull
  public final TextView tvPromotionInfo;

  @NonNull
  public final TextView tvPromotionMessage;

  /**
   * Copied from tvNote.
   */
  @NonNull
  public final TextView tvPromotionWarning;

  @NonNull
  public final TextView tvSubInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes only the root and the thirteen looked-up views. The arguments are positional and most
   * share the TextView type, so swapping two in the bind call would still compile and wire fields
   * to the wrong views.
   */
  private PromotionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnApply,
      @NonNull TextView btnCancel, @NonNull TextView btnDlgClear, @NonNull ImageView btnDlgClose,
      @NonNull LinearLayout llPromotionChoice, @NonNull ScrollView scrollView,
      @NonNull TextView tvCarrierName, @NonNull TextView tvNote, @NonNull TextView tvPrice,
      @NonNull TextView tvPromotionInfo, @NonNull TextView tvPromotionMessage,
      @NonNull TextView tvSubInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.btnDlgClear = btnDlgClear;
    this.btnDlgClose = btnDlgClose;
    this.llPromotionChoice = llPromotionChoice;
    this.scrollView = scrollView;
    this.tvCarrierName = tvCarrierName;
    this.tvNote = tvNote;
    this.tvPrice = tvPrice;
    this.tvPromotionInfo = tvPromotionInfo;
    this.tvPromotionMessage = tvPromotionMessage;
    this.tvSubInfo = tvSubInfo;
    this.tvTitle = tvTitle;
    // These alias lines read the parameters, not other fields, so their place after the plain
    // assignments is not what makes them correct.
    this.btnDlgCancel = btnCancel;
    this.btnDlgOk = btnApply;
    this.contentLayout = scrollView;
    this.tvDlgTitle = tvTitle;
    this.tvPromotionContent = tvPromotionInfo;
    this.tvPromotionWarning = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by addView
    // below, so the returned view is the inflated root.
    View root = inflater.inflate(R.layout.promotion, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionBinding bind(@NonNull View rootView) {
    // Each view is looked up in turn; the first one missing is reported by its resource name.
    int id;
    // A break jumps past the block with id holding the last id tried. For example, if tv_price is
    // absent, every earlier lookup succeeded and id equals R.id.tv_price when the exception is
    // built.
    missingId: {
      id = R.id.btn_apply;
      // findChildViewById is generic, so its result is cast to TextView at this assignment. An id
      // naming a view of another class throws ClassCastException here, not the
      // NullPointerException below.
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_dlg_clear;
      TextView btnDlgClear = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClear == null) {
        break missingId;
      }

      id = R.id.btn_dlg_close;
      ImageView btnDlgClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDlgClose == null) {
        break missingId;
      }

      id = R.id.ll_promotion_choice;
      LinearLayout llPromotionChoice = ViewBindings.findChildViewById(rootView, id);
      if (llPromotionChoice == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_promotion_info;
      TextView tvPromotionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionInfo == null) {
        break missingId;
      }

      id = R.id.tv_promotion_message;
      TextView tvPromotionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionMessage == null) {
        break missingId;
      }

      id = R.id.tv_sub_info;
      TextView tvSubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new PromotionBinding((ConstraintLayout) rootView, btnApply, btnCancel, btnDlgClear,
          btnDlgClose, llPromotionChoice, scrollView, tvCarrierName, tvNote, tvPrice,
          tvPromotionInfo, tvPromotionMessage, tvSubInfo, tvTitle);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the message
    // names the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
