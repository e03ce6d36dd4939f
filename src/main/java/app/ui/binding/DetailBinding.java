/*
 * Binds the detail layout, whose root is a FrameLayout, to typed public fields for its containers,
 * scroll views, images and text views. inflate builds the tree from R.layout.detail and passes its
 * root to bind. bind searches that tree once per id in a fixed order and, only when every search
 * succeeds, calls the private constructor, which stores each view in its final field. Fields,
 * constructor parameters, lookups and the final call's arguments all follow one order, and the
 * constructor call depends on it. A layout lacking any required id stops bind with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.monkeysphone.R;

/**
 * The card-detail sheet: its title bar, the card, the price and month options, the join QR code, the promotion, benefit and price panels, the discount and payment rows the card sheets fill in, and the footer buttons.
 */
public final class DetailBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout only after every lookup has succeeded, so a
   * root of another class throws ClassCastException at the constructor call, not at the start.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field is assigned once in the constructor and never reassigned. The fields refer to the
   * views in the inflated tree rather than holding copies, so text, visibility or listeners set
   * through a field act on the view in that tree.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * ConstraintLayout-typed, like every cl field. Changing this container to another ViewGroup in
   * the layout also requires changing the field, parameter and lookup types, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clTitleBar;

  /**
   * Typed TextView though named as a button. The lookup accepts any TextView subclass, Button
   * included since Button extends TextView, and the same holds for every btn field below.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnHeaderAction;

  /**
   * A ScrollView accepts at most one direct child, so any view added to it at run time has to go
   * inside that child rather than onto svContent itself.
   */
  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final ConstraintLayout clSummary;

  @NonNull
  public final ConstraintLayout clCardInfo;

  /**
   * ImageView-typed, so iv_card may be an ImageView or a subclass such as AppCompatImageView,
   * while a TextView under that id would fail the cast in bind.
   */
  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvAnnualFee;

  @NonNull
  public final TextView tvMinPrice;

  @NonNull
  public final TextView tvHalbuSusu;

  @NonNull
  public final TextView tvTel;

  /**
   * bind requires both this view and tvTel. Neither id can leave the layout unless its field,
   * parameter, assignment, lookup and argument are removed together.
   */
  @NonNull
  public final TextView tvNoTel;

  @NonNull
  public final TextView tvArs;

  @NonNull
  public final TextView btnCall;

  @NonNull
  public final ConstraintLayout clCardArea;

  @NonNull
  public final ConstraintLayout clPanelHeader;

  @NonNull
  public final TextView tvPriceInput;

  @NonNull
  public final TextView tvPriceOption;

  @NonNull
  public final TextView tvMonthInput;

  @NonNull
  public final TextView tvMonthOption;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ConstraintLayout clQrSection;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvNoQr;

  @NonNull
  public final TextView tvJoinUrl;

  @NonNull
  public final ConstraintLayout clLeftPanel;

  @NonNull
  public final TextView tvPromotionTitle;

  /**
   * A second ScrollView, to which the single-direct-child rule also applies. tvPromotion is a
   * separate field, reached without going through svPromotion.
   */
  @NonNull
  public final ScrollView svPromotion;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final ConstraintLayout clRightPanel;

  @NonNull
  public final TextView tvBenefitTitle;

  @NonNull
  public final ConstraintLayout clBenefitSection;

  @NonNull
  public final TextView tvBenefit;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final ConstraintLayout clPriceSection;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvPlusBenefitTitle;

  @NonNull
  public final ConstraintLayout clPlusBenefitSection;

  @NonNull
  public final TextView tvPlusBenefit;

  @NonNull
  public final ConstraintLayout clCardDiscountDetailContainer;

  @NonNull
  public final TextView tvDiscountOptionTitle;

  @NonNull
  public final TextView tvDiscountOption;

  @NonNull
  public final ImageView discountOptionIcon;

  @NonNull
  public final TextView discountOptionSubTitle;

  @NonNull
  public final TextView btnOptionalDiscount;

  @NonNull
  public final TextView optionRowAnchor;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView paymentGuide;

  /**
   * An ImageView, not a TextView like the btn fields. An ImageButton under payment_clear_button
   * passes the lookup because it extends ImageView, but a Button would throw ClassCastException.
   */
  @NonNull
  public final ImageView paymentClearButton;

  @NonNull
  public final TextView paymentRowAnchor;

  @NonNull
  public final TextView installmentLabel;

  @NonNull
  public final TextView tvHalbuMonth;

  @NonNull
  public final TextView installmentAmountText;

  @NonNull
  public final TextView tvMonthDiscountTitle;

  @NonNull
  public final TextView tvMonthDiscount;

  @NonNull
  public final TextView discountUnitText;

  @NonNull
  public final TextView discountGuide;

  @NonNull
  public final TextView lightCardInfoTitle;

  @NonNull
  public final TextView lightCardInfo;

  @NonNull
  public final ConstraintLayout extraOptionLayout;

  /**
   * A TextView despite its name, so a plain View under extra_option_divider would fail the cast in
   * bind.
   */
  @NonNull
  public final TextView extraOptionDivider;

  @NonNull
  public final ConstraintLayout extraInfoLayout;

  @NonNull
  public final TextView tvFirstPeriodTitle;

  @NonNull
  public final TextView tvFirstPeriodMonthPrice;

  @NonNull
  public final TextView tvFirstPeriodDetail;

  @NonNull
  public final TextView tvFirstPeriodMonths;

  @NonNull
  public final TextView tvFirstPeriodTotal;

  @NonNull
  public final TextView tvSecondPeriodTitle;

  @NonNull
  public final ConstraintLayout clSecondPeriod;

  @NonNull
  public final TextView tvSecondPeriodMonthPrice;

  @NonNull
  public final TextView tvSecondPeriodDetail;

  @NonNull
  public final TextView tvSecondPeriodMonths;

  @NonNull
  public final TextView tvSecondPeriodTotal;

  @NonNull
  public final ConstraintLayout clPromotion;

  @NonNull
  public final ConstraintLayout promotionLayout;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final TextView tvDiscountNotice;

  @NonNull
  public final TextView tvCardDiscountWarning;

  @NonNull
  public final TextView tvAutoTransfer;

  @NonNull
  public final TextView tvCardDescription;

  @NonNull
  public final TextView btnPrint;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final TextView btnFooterSub;

  @NonNull
  public final TextView btnFooterMain;

  @NonNull
  public final ConstraintLayout clTouchArea;

  @NonNull
  public final ImageView ivGuide;

  private DetailBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clTitleBar, @NonNull TextView btnClose, @NonNull TextView btnHeaderAction, @NonNull ScrollView svContent, @NonNull ConstraintLayout clSummary, @NonNull ConstraintLayout clCardInfo, @NonNull ImageView ivCard, @NonNull TextView tvCardName, @NonNull TextView tvSubTitle, @NonNull TextView tvAnnualFee, @NonNull TextView tvMinPrice, @NonNull TextView tvHalbuSusu, @NonNull TextView tvTel, @NonNull TextView tvNoTel, @NonNull TextView tvArs, @NonNull TextView btnCall, @NonNull ConstraintLayout clCardArea, @NonNull ConstraintLayout clPanelHeader, @NonNull TextView tvPriceInput, @NonNull TextView tvPriceOption, @NonNull TextView tvMonthInput, @NonNull TextView tvMonthOption, @NonNull TextView btnApply, @NonNull ConstraintLayout clQrSection, @NonNull ImageView ivQr, @NonNull TextView tvNoQr, @NonNull TextView tvJoinUrl, @NonNull ConstraintLayout clLeftPanel, @NonNull TextView tvPromotionTitle, @NonNull ScrollView svPromotion, @NonNull TextView tvPromotion, @NonNull ConstraintLayout clRightPanel, @NonNull TextView tvBenefitTitle, @NonNull ConstraintLayout clBenefitSection, @NonNull TextView tvBenefit, @NonNull TextView tvPriceTitle, @NonNull ConstraintLayout clPriceSection, @NonNull TextView tvNotice, @NonNull TextView tvPlusBenefitTitle, @NonNull ConstraintLayout clPlusBenefitSection, @NonNull TextView tvPlusBenefit, @NonNull ConstraintLayout clCardDiscountDetailContainer, @NonNull TextView tvDiscountOptionTitle, @NonNull TextView tvDiscountOption, @NonNull ImageView discountOptionIcon, @NonNull TextView discountOptionSubTitle, @NonNull TextView btnOptionalDiscount, @NonNull TextView optionRowAnchor, @NonNull TextView tvPaymentTitle, @NonNull TextView tvPayment, @NonNull TextView paymentGuide, @NonNull ImageView paymentClearButton, @NonNull TextView paymentRowAnchor, @NonNull TextView installmentLabel, @NonNull TextView tvHalbuMonth, @NonNull TextView installmentAmountText, @NonNull TextView tvMonthDiscountTitle, @NonNull TextView tvMonthDiscount, @NonNull TextView discountUnitText, @NonNull TextView discountGuide, @NonNull TextView lightCardInfoTitle, @NonNull TextView lightCardInfo, @NonNull ConstraintLayout extraOptionLayout, @NonNull TextView extraOptionDivider, @NonNull ConstraintLayout extraInfoLayout, @NonNull TextView tvFirstPeriodTitle, @NonNull TextView tvFirstPeriodMonthPrice, @NonNull TextView tvFirstPeriodDetail, @NonNull TextView tvFirstPeriodMonths, @NonNull TextView tvFirstPeriodTotal, @NonNull TextView tvSecondPeriodTitle, @NonNull ConstraintLayout clSecondPeriod, @NonNull TextView tvSecondPeriodMonthPrice, @NonNull TextView tvSecondPeriodDetail, @NonNull TextView tvSecondPeriodMonths, @NonNull TextView tvSecondPeriodTotal, @NonNull ConstraintLayout clPromotion, @NonNull ConstraintLayout promotionLayout, @NonNull TextView promotionText, @NonNull TextView tvDiscountNotice, @NonNull TextView tvCardDiscountWarning, @NonNull TextView tvAutoTransfer, @NonNull TextView tvCardDescription, @NonNull TextView btnPrint, @NonNull TextView btnCancel, @NonNull TextView btnMore, @NonNull TextView btnFooterSub, @NonNull TextView btnFooterMain, @NonNull ConstraintLayout clTouchArea, @NonNull ImageView ivGuide) {
    // Plain stores in any order. Nothing else runs here, so building the binding changes no view.
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clTitleBar = clTitleBar;
    this.btnClose = btnClose;
    this.btnHeaderAction = btnHeaderAction;
    this.svContent = svContent;
    this.clSummary = clSummary;
    this.clCardInfo = clCardInfo;
    this.ivCard = ivCard;
    this.tvCardName = tvCardName;
    this.tvSubTitle = tvSubTitle;
    this.tvAnnualFee = tvAnnualFee;
    this.tvMinPrice = tvMinPrice;
    this.tvHalbuSusu = tvHalbuSusu;
    this.tvTel = tvTel;
    this.tvNoTel = tvNoTel;
    this.tvArs = tvArs;
    this.btnCall = btnCall;
    this.clCardArea = clCardArea;
    this.clPanelHeader = clPanelHeader;
    this.tvPriceInput = tvPriceInput;
    this.tvPriceOption = tvPriceOption;
    this.tvMonthInput = tvMonthInput;
    this.tvMonthOption = tvMonthOption;
    this.btnApply = btnApply;
    this.clQrSection = clQrSection;
    this.ivQr = ivQr;
    this.tvNoQr = tvNoQr;
    this.tvJoinUrl = tvJoinUrl;
    this.clLeftPanel = clLeftPanel;
    this.tvPromotionTitle = tvPromotionTitle;
    this.svPromotion = svPromotion;
    this.tvPromotion = tvPromotion;
    this.clRightPanel = clRightPanel;
    this.tvBenefitTitle = tvBenefitTitle;
    this.clBenefitSection = clBenefitSection;
    this.tvBenefit = tvBenefit;
    this.tvPriceTitle = tvPriceTitle;
    this.clPriceSection = clPriceSection;
    this.tvNotice = tvNotice;
    this.tvPlusBenefitTitle = tvPlusBenefitTitle;
    this.clPlusBenefitSection = clPlusBenefitSection;
    this.tvPlusBenefit = tvPlusBenefit;
    this.clCardDiscountDetailContainer = clCardDiscountDetailContainer;
    this.tvDiscountOptionTitle = tvDiscountOptionTitle;
    this.tvDiscountOption = tvDiscountOption;
    this.discountOptionIcon = discountOptionIcon;
    this.discountOptionSubTitle = discountOptionSubTitle;
    this.btnOptionalDiscount = btnOptionalDiscount;
    this.optionRowAnchor = optionRowAnchor;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPayment = tvPayment;
    this.paymentGuide = paymentGuide;
    this.paymentClearButton = paymentClearButton;
    this.paymentRowAnchor = paymentRowAnchor;
    this.installmentLabel = installmentLabel;
    this.tvHalbuMonth = tvHalbuMonth;
    this.installmentAmountText = installmentAmountText;
    this.tvMonthDiscountTitle = tvMonthDiscountTitle;
    this.tvMonthDiscount = tvMonthDiscount;
    this.discountUnitText = discountUnitText;
    this.discountGuide = discountGuide;
    this.lightCardInfoTitle = lightCardInfoTitle;
    this.lightCardInfo = lightCardInfo;
    this.extraOptionLayout = extraOptionLayout;
    this.extraOptionDivider = extraOptionDivider;
    this.extraInfoLayout = extraInfoLayout;
    this.tvFirstPeriodTitle = tvFirstPeriodTitle;
    this.tvFirstPeriodMonthPrice = tvFirstPeriodMonthPrice;
    this.tvFirstPeriodDetail = tvFirstPeriodDetail;
    this.tvFirstPeriodMonths = tvFirstPeriodMonths;
    this.tvFirstPeriodTotal = tvFirstPeriodTotal;
    this.tvSecondPeriodTitle = tvSecondPeriodTitle;
    this.clSecondPeriod = clSecondPeriod;
    this.tvSecondPeriodMonthPrice = tvSecondPeriodMonthPrice;
    this.tvSecondPeriodDetail = tvSecondPeriodDetail;
    this.tvSecondPeriodMonths = tvSecondPeriodMonths;
    this.tvSecondPeriodTotal = tvSecondPeriodTotal;
    this.clPromotion = clPromotion;
    this.promotionLayout = promotionLayout;
    this.promotionText = promotionText;
    this.tvDiscountNotice = tvDiscountNotice;
    this.tvCardDiscountWarning = tvCardDiscountWarning;
    this.tvAutoTransfer = tvAutoTransfer;
    this.tvCardDescription = tvCardDescription;
    this.btnPrint = btnPrint;
    this.btnCancel = btnCancel;
    this.btnMore = btnMore;
    this.btnFooterSub = btnFooterSub;
    this.btnFooterMain = btnFooterMain;
    this.clTouchArea = clTouchArea;
    this.ivGuide = ivGuide;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers get the root
   * without a cast. It is the same object bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater cannot turn the root's
   * layout_ attributes into LayoutParams, so those are dropped and the root is attached nowhere.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies LayoutParams for the root, but the inflater itself does not
   * attach. Attaching is a separate addView, and bind then runs on the same root either way.
   * attachToParent true needs a non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind expects every id it searches to exist in R.layout.detail. Pointing this call at another
    // layout still compiles but fails in bind at the first id that layout lacks.
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after attachToParent has added the root, the root stays in parent, because
    // addView ran first.
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that, after a break, it still holds the id whose lookup
    // returned null. Each step assigns it just before searching.
    int id;
    // Every failed lookup breaks to the code after this block, skipping the constructor call.
    // Returning normally therefore requires every view to be found, and no partly filled binding
    // can escape.
    missingId: {
      // Lookups run in the order below. Worked example: a layout lacking both tv_tel and btn_call
      // stops at tv_tel, which is checked first, so btn_call is never searched and its absence
      // shows only after tv_tel is restored.
      id = R.id.cl_container;
      // The search covers the root's descendants at any depth, so views nested inside containers
      // such as cl_card_info are found from the root directly. Each call returns a single view
      // even if the id appears more than once.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      // The generic lookup takes its type from the variable. A view of another class under
      // btn_close therefore throws ClassCastException on this assignment instead of reaching the
      // null check.
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_header_action;
      TextView btnHeaderAction = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderAction == null) {
        break missingId;
      }

      id = R.id.sv_content;
      // Only a ScrollView or a subclass passes. A HorizontalScrollView would not, since it does
      // not extend ScrollView.
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.cl_summary;
      ConstraintLayout clSummary = ViewBindings.findChildViewById(rootView, id);
      if (clSummary == null) {
        break missingId;
      }

      id = R.id.cl_card_info;
      ConstraintLayout clCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCardInfo == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_annual_fee;
      TextView tvAnnualFee = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualFee == null) {
        break missingId;
      }

      id = R.id.tv_min_price;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      id = R.id.tv_halbu_susu;
      TextView tvHalbuSusu = ViewBindings.findChildViewById(rootView, id);
      if (tvHalbuSusu == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_no_tel;
      TextView tvNoTel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTel == null) {
        break missingId;
      }

      id = R.id.tv_ars;
      TextView tvArs = ViewBindings.findChildViewById(rootView, id);
      if (tvArs == null) {
        break missingId;
      }

      id = R.id.btn_call;
      TextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.cl_card_area;
      ConstraintLayout clCardArea = ViewBindings.findChildViewById(rootView, id);
      if (clCardArea == null) {
        break missingId;
      }

      id = R.id.cl_panel_header;
      ConstraintLayout clPanelHeader = ViewBindings.findChildViewById(rootView, id);
      if (clPanelHeader == null) {
        break missingId;
      }

      id = R.id.tv_price_input;
      TextView tvPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceInput == null) {
        break missingId;
      }

      id = R.id.tv_price_option;
      TextView tvPriceOption = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOption == null) {
        break missingId;
      }

      id = R.id.tv_month_input;
      TextView tvMonthInput = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthInput == null) {
        break missingId;
      }

      id = R.id.tv_month_option;
      TextView tvMonthOption = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthOption == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cl_qr_section;
      ConstraintLayout clQrSection = ViewBindings.findChildViewById(rootView, id);
      if (clQrSection == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_no_qr;
      TextView tvNoQr = ViewBindings.findChildViewById(rootView, id);
      if (tvNoQr == null) {
        break missingId;
      }

      id = R.id.tv_join_url;
      TextView tvJoinUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinUrl == null) {
        break missingId;
      }

      id = R.id.cl_left_panel;
      ConstraintLayout clLeftPanel = ViewBindings.findChildViewById(rootView, id);
      if (clLeftPanel == null) {
        break missingId;
      }

      id = R.id.tv_promotion_title;
      TextView tvPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionTitle == null) {
        break missingId;
      }

      id = R.id.sv_promotion;
      ScrollView svPromotion = ViewBindings.findChildViewById(rootView, id);
      if (svPromotion == null) {
        break missingId;
      }

      id = R.id.tv_promotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.cl_right_panel;
      ConstraintLayout clRightPanel = ViewBindings.findChildViewById(rootView, id);
      if (clRightPanel == null) {
        break missingId;
      }

      id = R.id.tv_benefit_title;
      TextView tvBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTitle == null) {
        break missingId;
      }

      id = R.id.cl_benefit_section;
      ConstraintLayout clBenefitSection = ViewBindings.findChildViewById(rootView, id);
      if (clBenefitSection == null) {
        break missingId;
      }

      id = R.id.tv_benefit;
      TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefit == null) {
        break missingId;
      }

      id = R.id.tv_price_title;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.cl_price_section;
      ConstraintLayout clPriceSection = ViewBindings.findChildViewById(rootView, id);
      if (clPriceSection == null) {
        break missingId;
      }

      // R.id.tv_notice is one id shared by every layout that declares it. Because the search is
      // limited to this root's subtree, a tv_notice in another inflated layout never matches here.
      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_plus_benefit_title;
      TextView tvPlusBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusBenefitTitle == null) {
        break missingId;
      }

      id = R.id.cl_plus_benefit_section;
      ConstraintLayout clPlusBenefitSection = ViewBindings.findChildViewById(rootView, id);
      if (clPlusBenefitSection == null) {
        break missingId;
      }

      id = R.id.tv_plus_benefit;
      TextView tvPlusBenefit = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusBenefit == null) {
        break missingId;
      }

      id = R.id.cl_card_discount_detail_container;
      ConstraintLayout clCardDiscountDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCardDiscountDetailContainer == null) {
        break missingId;
      }

      id = R.id.tv_discount_option_title;
      TextView tvDiscountOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountOptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_option;
      TextView tvDiscountOption = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountOption == null) {
        break missingId;
      }

      id = R.id.discount_option_icon;
      ImageView discountOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountOptionIcon == null) {
        break missingId;
      }

      id = R.id.discount_option_sub_title;
      TextView discountOptionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountOptionSubTitle == null) {
        break missingId;
      }

      id = R.id.btn_optional_discount;
      TextView btnOptionalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionalDiscount == null) {
        break missingId;
      }

      id = R.id.option_row_anchor;
      TextView optionRowAnchor = ViewBindings.findChildViewById(rootView, id);
      if (optionRowAnchor == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.payment_guide;
      TextView paymentGuide = ViewBindings.findChildViewById(rootView, id);
      if (paymentGuide == null) {
        break missingId;
      }

      id = R.id.payment_clear_button;
      ImageView paymentClearButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentClearButton == null) {
        break missingId;
      }

      id = R.id.payment_row_anchor;
      TextView paymentRowAnchor = ViewBindings.findChildViewById(rootView, id);
      if (paymentRowAnchor == null) {
        break missingId;
      }

      id = R.id.installment_label;
      TextView installmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (installmentLabel == null) {
        break missingId;
      }

      id = R.id.tv_halbu_month;
      TextView tvHalbuMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvHalbuMonth == null) {
        break missingId;
      }

      id = R.id.installment_amount_text;
      TextView installmentAmountText = ViewBindings.findChildViewById(rootView, id);
      if (installmentAmountText == null) {
        break missingId;
      }

      id = R.id.tv_month_discount_title;
      TextView tvMonthDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDiscountTitle == null) {
        break missingId;
      }

      id = R.id.tv_month_discount;
      TextView tvMonthDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDiscount == null) {
        break missingId;
      }

      id = R.id.discount_unit_text;
      TextView discountUnitText = ViewBindings.findChildViewById(rootView, id);
      if (discountUnitText == null) {
        break missingId;
      }

      id = R.id.discount_guide;
      TextView discountGuide = ViewBindings.findChildViewById(rootView, id);
      if (discountGuide == null) {
        break missingId;
      }

      id = R.id.light_card_info_title;
      TextView lightCardInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (lightCardInfoTitle == null) {
        break missingId;
      }

      id = R.id.light_card_info;
      TextView lightCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (lightCardInfo == null) {
        break missingId;
      }

      id = R.id.extra_option_layout;
      ConstraintLayout extraOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionLayout == null) {
        break missingId;
      }

      id = R.id.extra_option_divider;
      TextView extraOptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionDivider == null) {
        break missingId;
      }

      id = R.id.extra_info_layout;
      ConstraintLayout extraInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_first_period_title;
      TextView tvFirstPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_first_period_month_price;
      TextView tvFirstPeriodMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPeriodMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_first_period_detail;
      TextView tvFirstPeriodDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPeriodDetail == null) {
        break missingId;
      }

      id = R.id.tv_first_period_months;
      TextView tvFirstPeriodMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPeriodMonths == null) {
        break missingId;
      }

      id = R.id.tv_first_period_total;
      TextView tvFirstPeriodTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPeriodTotal == null) {
        break missingId;
      }

      id = R.id.tv_second_period_title;
      TextView tvSecondPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPeriodTitle == null) {
        break missingId;
      }

      id = R.id.cl_second_period;
      ConstraintLayout clSecondPeriod = ViewBindings.findChildViewById(rootView, id);
      if (clSecondPeriod == null) {
        break missingId;
      }

      id = R.id.tv_second_period_month_price;
      TextView tvSecondPeriodMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPeriodMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_second_period_detail;
      TextView tvSecondPeriodDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPeriodDetail == null) {
        break missingId;
      }

      id = R.id.tv_second_period_months;
      TextView tvSecondPeriodMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPeriodMonths == null) {
        break missingId;
      }

      id = R.id.tv_second_period_total;
      TextView tvSecondPeriodTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPeriodTotal == null) {
        break missingId;
      }

      id = R.id.cl_promotion;
      ConstraintLayout clPromotion = ViewBindings.findChildViewById(rootView, id);
      if (clPromotion == null) {
        break missingId;
      }

      id = R.id.promotion_layout;
      ConstraintLayout promotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayout == null) {
        break missingId;
      }

      id = R.id.promotion_text;
      TextView promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.tv_discount_notice;
      TextView tvDiscountNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountNotice == null) {
        break missingId;
      }

      id = R.id.tv_card_discount_warning;
      TextView tvCardDiscountWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDiscountWarning == null) {
        break missingId;
      }

      id = R.id.tv_auto_transfer;
      TextView tvAutoTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTransfer == null) {
        break missingId;
      }

      id = R.id.tv_card_description;
      TextView tvCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDescription == null) {
        break missingId;
      }

      id = R.id.btn_print;
      TextView btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      // As with tv_notice, btn_cancel may exist in other layouts too, and only the copy under this
      // root is bound.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_more;
      TextView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_footer_sub;
      TextView btnFooterSub = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterSub == null) {
        break missingId;
      }

      id = R.id.btn_footer_main;
      TextView btnFooterMain = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterMain == null) {
        break missingId;
      }

      id = R.id.cl_touch_area;
      ConstraintLayout clTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (clTouchArea == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, control falls through to the constructor call and the
      // block's exit path is never taken.
      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many parameters share the
      // TextView type, so swapping two such arguments still compiles and silently binds the wrong
      // view. For example, exchanging btnPrint and btnCancel would put btn_cancel's view in the
      // btnPrint field.
      return new DetailBinding((FrameLayout) rootView, clContainer, clTitleBar, btnClose, btnHeaderAction, svContent, clSummary, clCardInfo, ivCard, tvCardName, tvSubTitle, tvAnnualFee, tvMinPrice, tvHalbuSusu, tvTel, tvNoTel, tvArs, btnCall, clCardArea, clPanelHeader, tvPriceInput, tvPriceOption, tvMonthInput, tvMonthOption, btnApply, clQrSection, ivQr, tvNoQr, tvJoinUrl, clLeftPanel, tvPromotionTitle, svPromotion, tvPromotion, clRightPanel, tvBenefitTitle, clBenefitSection, tvBenefit, tvPriceTitle, clPriceSection, tvNotice, tvPlusBenefitTitle, clPlusBenefitSection, tvPlusBenefit, clCardDiscountDetailContainer, tvDiscountOptionTitle, tvDiscountOption, discountOptionIcon, discountOptionSubTitle, btnOptionalDiscount, optionRowAnchor, tvPaymentTitle, tvPayment, paymentGuide, paymentClearButton, paymentRowAnchor, installmentLabel, tvHalbuMonth, installmentAmountText, tvMonthDiscountTitle, tvMonthDiscount, discountUnitText, discountGuide, lightCardInfoTitle, lightCardInfo, extraOptionLayout, extraOptionDivider, extraInfoLayout, tvFirstPeriodTitle, tvFirstPeriodMonthPrice, tvFirstPeriodDetail, tvFirstPeriodMonths, tvFirstPeriodTotal, tvSecondPeriodTitle, clSecondPeriod, tvSecondPeriodMonthPrice, tvSecondPeriodDetail, tvSecondPeriodMonths, tvSecondPeriodTotal, clPromotion, promotionLayout, promotionText, tvDiscountNotice, tvCardDiscountWarning, tvAutoTransfer, tvCardDescription, btnPrint, btnCancel, btnMore, btnFooterSub, btnFooterMain, clTouchArea, ivGuide);
    }
    // Reached only through a break. getResourceName returns a package:type/entry string, so a
    // missing tv_payment yields a message ending in id/tv_payment. Tracing it: lookups up to
    // tv_payment_title succeed, tv_payment returns null, the break leaves id holding
    // R.id.tv_payment, and payment_guide and later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of inflate and bind see a NullPointerException for a layout lacking a required view.
    // Nothing is half-bound, since the constructor was never reached, but a fresh bind on a fixed
    // root is needed to get a binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
