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
 * The card-detail sheet: its title bar, the card, the price and month options, the join QR code, the promotion, benefit and price panels and the footer buttons.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnHeaderAction;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final ConstraintLayout clSummary;

  @NonNull
  public final ConstraintLayout clCardInfo;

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
  public final TextView btnMore;

  @NonNull
  public final TextView btnFooterSub;

  @NonNull
  public final TextView btnFooterMain;

  @NonNull
  public final ConstraintLayout clTouchArea;

  @NonNull
  public final ImageView ivGuide;

  private DetailBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clTitleBar, @NonNull TextView btnClose, @NonNull TextView btnHeaderAction, @NonNull ScrollView svContent, @NonNull ConstraintLayout clSummary, @NonNull ConstraintLayout clCardInfo, @NonNull ImageView ivCard, @NonNull TextView tvCardName, @NonNull TextView tvSubTitle, @NonNull TextView tvAnnualFee, @NonNull TextView tvMinPrice, @NonNull TextView tvHalbuSusu, @NonNull TextView tvTel, @NonNull TextView tvNoTel, @NonNull TextView tvArs, @NonNull TextView btnCall, @NonNull ConstraintLayout clCardArea, @NonNull ConstraintLayout clPanelHeader, @NonNull TextView tvPriceInput, @NonNull TextView tvPriceOption, @NonNull TextView tvMonthInput, @NonNull TextView tvMonthOption, @NonNull TextView btnApply, @NonNull ConstraintLayout clQrSection, @NonNull ImageView ivQr, @NonNull TextView tvNoQr, @NonNull TextView tvJoinUrl, @NonNull ConstraintLayout clLeftPanel, @NonNull TextView tvPromotionTitle, @NonNull ScrollView svPromotion, @NonNull TextView tvPromotion, @NonNull ConstraintLayout clRightPanel, @NonNull TextView tvBenefitTitle, @NonNull ConstraintLayout clBenefitSection, @NonNull TextView tvBenefit, @NonNull TextView tvPriceTitle, @NonNull ConstraintLayout clPriceSection, @NonNull TextView tvNotice, @NonNull TextView tvPlusBenefitTitle, @NonNull ConstraintLayout clPlusBenefitSection, @NonNull TextView tvPlusBenefit, @NonNull TextView btnMore, @NonNull TextView btnFooterSub, @NonNull TextView btnFooterMain, @NonNull ConstraintLayout clTouchArea, @NonNull ImageView ivGuide) {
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
    this.btnMore = btnMore;
    this.btnFooterSub = btnFooterSub;
    this.btnFooterMain = btnFooterMain;
    this.clTouchArea = clTouchArea;
    this.ivGuide = ivGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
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

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      return new DetailBinding((FrameLayout) rootView, clContainer, clTitleBar, btnClose, btnHeaderAction, svContent, clSummary, clCardInfo, ivCard, tvCardName, tvSubTitle, tvAnnualFee, tvMinPrice, tvHalbuSusu, tvTel, tvNoTel, tvArs, btnCall, clCardArea, clPanelHeader, tvPriceInput, tvPriceOption, tvMonthInput, tvMonthOption, btnApply, clQrSection, ivQr, tvNoQr, tvJoinUrl, clLeftPanel, tvPromotionTitle, svPromotion, tvPromotion, clRightPanel, tvBenefitTitle, clBenefitSection, tvBenefit, tvPriceTitle, clPriceSection, tvNotice, tvPlusBenefitTitle, clPlusBenefitSection, tvPlusBenefit, btnMore, btnFooterSub, btnFooterMain, clTouchArea, ivGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
