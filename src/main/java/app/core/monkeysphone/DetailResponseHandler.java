/*
 * Processes the server reply to a plan-detail request and drives the follow-up steps on the owning
 * ActMobileDetail. The request is for either the primary product or a related one. onResult takes
 * the first returned PlanDetail2, may zero installment terms under certain carrier and network
 * conditions, and stores the plan on the owner. It then calls applyDiscount, which may rewrite the
 * option plan's code or fetch a replacement rental item before reporting through
 * handlePhoneSelected. When showPromotion is set, it also starts a promotion-list request whose
 * PromotionListCallback reads this handler's flags and owner. A failed reply still reports back,
 * with a null product.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser;
import app.api2.ProductResponseParser;
import app.api2.PromotionListParser;
import app.api2.ServerResult;
import callback.PhoneSelectCallback;
import app.benefit.MobileCarrier;
import item.PromotionItem;
import payment.ContractType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan2.DeviceType;
import app.plan2.PlanDetail2;
import app.util.ToastHelper;

import java.util.ArrayList;

class DetailResponseHandler extends PlanResponseParser {
    /**
     * These flags are fixed at construction. selected is copied onto the received product. primary
     * chooses between the main-plan path and the related-plan path. checkRelated controls
     * reselection and the chained promotion request. showPromotion decides whether promotions are
     * fetched.
     */
    final boolean selected;
    final boolean primary;
    final boolean checkRelated;
    final boolean showPromotion;
    /**
     * callback and owner are also read by PromotionListCallback and ReassignProductCallback, which
     * keep a reference to this handler.
     */
    final PhoneSelectCallback callback;
    final ActMobileDetail owner;

    DetailResponseHandler(ActMobileDetail owner, Context context, ListType listType, boolean showLoading, boolean isSelected, boolean primary, boolean checkRelated, boolean showPromotion, PhoneSelectCallback callback) {
        super(context, listType, showLoading);
        this.owner = owner;
        this.selected = isSelected;
        this.primary = primary;
        this.checkRelated = checkRelated;
        this.showPromotion = showPromotion;
        this.callback = callback;
    }

    /**
     * This static entry lets PromotionListCallback chain a further promotion request through the
     * private requestPromotionList.
     */
    static void requestPromotionListFor(DetailResponseHandler handler, PlanDetail2 plan, boolean isChanged, ArrayList<PromotionItem> prevItems) {
        handler.requestPromotionList(plan, isChanged, prevItems);
    }

    /**
     * Every path here ends in handlePhoneSelected, either directly or from the
     * ReassignProductCallback reply once a replacement rental item has been searched for.
     */
    private void applyDiscount(PlanDetail2 selectProduct) {
        // This is only a warning. For one carrier and sub-carrier pair, a plan name containing the
        // given marker, a positive total item discount and a non-3G product, it shows a centered
        // toast and the flow continues unchanged.
        if (ActMobileDetail.getTelecom(this.owner) == MobileCarrier.Hello && ActMobileDetail.getSubTelecom(this.owner) == MobileCarrier.KT && ActMobileDetail.getModel(this.owner).getPlanName() != null && ActMobileDetail.getModel(this.owner).getPlanName().contains("유무선") && ActMobileDetail.getModel(this.owner).calcTotalItemDiscount(false) > 0 && selectProduct.getNetworkType() != DeviceType.PHONE3G) {
            ToastHelper.showCentered(ActMobileDetail.getContext(), "유무선결합은 프로모션 할인과 중복 할인이 불가능합니다.");
        }
        // Applies only to the primary product when an option plan exists. The option plan receives
        // the product at its getMaxSelect slot and is reset, and its code becomes the model's
        // description.
        if (this.primary && ActMobileDetail.getModel(this.owner).getOptionPlan() != null) {
            ServicePlan defPlan;
            if (ActMobileDetail.getModel(this.owner).getOptionPlan() instanceof ServicePlan) {
                SelectionMode planType = ((ServicePlan) ActMobileDetail.getModel(this.owner).getOptionPlan()).getEffectivePlanType(false);
                SelectionMode defPlanType = SelectionMode.PREMIUM;
                if (planType == defPlanType) {
                    // A separate ServicePlan built from the current one receives the product so
                    // isPremiumQualified can be tested before the live option plan is touched
                    // further down.
                    defPlan = new ServicePlan((ServicePlan) ActMobileDetail.getModel(this.owner).getOptionPlan());
                    defPlan.setItem(defPlan.getMaxSelect(), selectProduct);
                    if (defPlan.isPremiumQualified()) {
                        // The code changes only when the true variant of getEffectivePlanType is
                        // not already premium. It becomes one of two labels, chosen by hasFiveG,
                        // and a toast is shown.
                        if (((ServicePlan) ActMobileDetail.getModel(this.owner).getOptionPlan()).getEffectivePlanType(true) != defPlanType) {
                            String planText = "총액결합할인";
                            if (((ServicePlan) ActMobileDetail.getModel(this.owner).getOptionPlan()).hasFiveG()) {
                                planText = "5G 프리미엄가족결합 청소년 할인 프로모션";
                            }
                            ToastHelper.showForDuration(ActMobileDetail.getContext(), "요금제가 조건이 충족되어 프리미엄 가족결합으로 적용됩니다.", 1);
                            ActMobileDetail.getModel(this.owner).getOptionPlan().setCode(planText);
                        }
                    } else if (((ServicePlan) ActMobileDetail.getModel(this.owner).getOptionPlan()).getEffectivePlanType(true) == defPlanType) {
                        ToastHelper.showForDuration(ActMobileDetail.getContext(), "요금제가 프리미엄 가족결합 조건에 충족되지 않아 균등할인으로 적용됩니다.", 1);
                        ActMobileDetail.getModel(this.owner).getOptionPlan().setCode("총액결합할인");
                    }
                }
            }
            ActMobileDetail.getModel(this.owner).getOptionPlan().setItem(ActMobileDetail.getModel(this.owner).getOptionPlan().getMaxSelect(), selectProduct);
            ActMobileDetail.getModel(this.owner).getOptionPlan().reset();
            ActMobileDetail.getModel(this.owner).setDescription(ActMobileDetail.getModel(this.owner).getOptionPlan().getCode());
        }
        // With rental info present, a new rental item is requested only when all of these hold:
        // primary, non-null product, rental model, TYPE_POSTPONE contract, and a rounded price
        // outside the rental item's range. Otherwise the product is reported directly.
        if (ActMobileDetail.getModel(this.owner).getRentalInfo() != null) {
            if (!this.primary || selectProduct == null || !ActMobileDetail.getModel(this.owner).isRental() || ActMobileDetail.getModel(this.owner).getRentalInfo() == null || ActMobileDetail.getModel(this.owner).getRentalType() != ContractType.TYPE_POSTPONE || ActMobileDetail.getModel(this.owner).getRentalInfo().isInRange(selectProduct.roundedPrice(true))) {
                if (!(ActMobileDetail.getModel(this.owner).getRentalInfo() == null || selectProduct == null)) {
                    // The rental discount is applied from the product's rounded price before the
                    // selection is reported.
                    ActMobileDetail.getModel(this.owner).getRentalInfo().applyDiscount(this.primary, selectProduct.roundedPrice(true));
                }
                this.owner.handlePhoneSelected(selectProduct, this.callback, this.primary);
            } else {
                // ReassignProductCallback handles the reply. tk_idx carries the carrier pair code,
                // RD_category the contract type label and ps_idx the device option.
                BaseServerClient crawler = new ReassignProductCallback(this, ActMobileDetail.getContext(), ProductResponseParser.ProductRequestType.LIST, ActMobileDetail.getTelecom(this.owner), ActMobileDetail.getSubTelecom(this.owner), selectProduct);
                crawler.setParameter("tk_idx", MobileCarrier.toCodeForPair(ActMobileDetail.getTelecom(this.owner), ActMobileDetail.getSubTelecom(this.owner)));
                crawler.setParameter("RD_category", ActMobileDetail.getModel(this.owner).getRentalInfo().getContractType().getLabel());
                crawler.setParameter("ps_idx", ActMobileDetail.getModel(this.owner).getDeviceOption());
                crawler.setBusy(true, true);
            }
        } else {
            this.owner.handlePhoneSelected(selectProduct, this.callback, this.primary);
        }
    }

    /**
     * isChanged and prevItems are passed through to PromotionListCallback, which decides how the
     * fetched list is merged. tk_idx carries the carrier pair code and p_idx the plan name.
     */
    private void requestPromotionList(PlanDetail2 plan, boolean isChanged, ArrayList<PromotionItem> prevItems) {
        BaseServerClient crawler = new PromotionListCallback(this, ActMobileDetail.getContext(), PromotionListParser.Mode.MOB_PROMOTION_LIST, isChanged, prevItems, plan);
        crawler.setParameter("tk_idx", MobileCarrier.toCodeForPair(ActMobileDetail.getTelecom(this.owner), ActMobileDetail.getSubTelecom(this.owner)));
        crawler.setParameter("p_idx", plan.getName());
        crawler.setBusy(true, false);
    }

    @Override
    public void onResult(int code, ServerResult result) {
        PlanDetail2 selectProduct;
        // Status "Y" marks success, and only the first returned item is used.
        if (result.getStatus().equals("Y")) {
            selectProduct = (PlanDetail2) result.getItems().get(0);
            selectProduct.setSelected(this.selected);
            // Installment handling runs only for this carrier and only when the model has a device
            // type. installmentReset is cleared first and set again only where installment terms
            // are zeroed.
            if (ActMobileDetail.getTelecom(this.owner) == MobileCarrier.KT && ActMobileDetail.getModel(this.owner).getDeviceType() != null) {
                this.owner.installmentReset = false;
                // With primary and pay info, the owner reselects with the new product first. A
                // related request with checkRelated reselects with the model's plan info first and
                // the product second. A related request without checkRelated skips reselection.
                if (this.primary || !this.checkRelated) {
                    if (this.primary && ActMobileDetail.getPayInfo(this.owner) != null) {
                        ActMobileDetail.reselectPhone(this.owner, selectProduct, ActMobileDetail.getPayInfo(this.owner), true);
                    }
                } else {
                    ActMobileDetail.reselectPhone(this.owner, ActMobileDetail.getModel(this.owner).getPlanInfo(), selectProduct, false);
                }
                // For a primary 5G product whose pay-info installment price is positive, all five
                // installment terms on the pay info are zeroed.
                if (this.primary && selectProduct.getNetworkType().equals(DeviceType.PHONE5G) && !ActMobileDetail.skipsPayInfo(this.owner) && ActMobileDetail.getPayInfo(this.owner).installmentPrice(true, ActMobileDetail.getModel(this.owner).getBaseFee()) > 0) {
                    ActMobileDetail.getPayInfo(this.owner).setInstallment0(0);
                    ActMobileDetail.getPayInfo(this.owner).setInstallment12(0);
                    ActMobileDetail.getPayInfo(this.owner).setInstallment24(0);
                    ActMobileDetail.getPayInfo(this.owner).setInstallment30(0);
                    ActMobileDetail.getPayInfo(this.owner).setInstallment36(0);
                    this.owner.installmentReset = true;
                } else if (this.primary || !ActMobileDetail.getModel(this.owner).getDeviceType().equals(DeviceType.PHONE5G) || selectProduct.installmentPrice(true, ActMobileDetail.getModel(this.owner).getBaseFee()) <= 0) {
                    if (this.primary && !ActMobileDetail.skipsPayInfo(this.owner)) {
                        BaseServerClient crawler = new ActMobileDetail$DetailResponseHandler$PlanRequest(this, ActMobileDetail.getContext(), ListType.YOGUM_VIEW, true, selectProduct);
                        crawler.setParameter("p_idx", ActMobileDetail.getPayInfo(this.owner).getName());
                        crawler.setBusy(true, true);
                    }
                } else {
                    selectProduct.setInstallment0(0);
                    selectProduct.setInstallment12(0);
                    selectProduct.setInstallment24(0);
                    selectProduct.setInstallment30(0);
                    selectProduct.setInstallment36(0);
                    this.owner.installmentReset = true;
                }
            }
            // Primary results go to applyPlan, and related results go to updateSelectedPlan.
            if (this.primary) {
                ActMobileDetail.applyPlan(this.owner, selectProduct);
            } else {
                ActMobileDetail.updateSelectedPlan(this.owner, selectProduct);
            }
            // The model's plan items are read before applyDiscount runs and are handed to the
            // promotion request as prevItems.
            ArrayList<PromotionItem> promotionItems = ActMobileDetail.getModel(this.owner).getPlanItems();
            applyDiscount(selectProduct);
            if (this.showPromotion) {
                // A related result uses isChanged false and shows the product description when the
                // bonus amount is positive. A primary result uses isChanged true, which lets the
                // callback chain a request for the pay-info plan.
                if (!this.primary) {
                    requestPromotionList(selectProduct, false, promotionItems);
                    if (ActMobileDetail.getModel(this.owner).getBonusAmount() > 0) {
                        ActMobileDetail.showMessage(this.owner, selectProduct.getDescription());
                    }
                } else {
                    requestPromotionList(selectProduct, true, promotionItems);
                }
            }
            return;
        }
        // On failure, only the network-failure message is shown. Every failure still reports a
        // null product to handlePhoneSelected.
        if (result.getMessage().equals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.")) {
            ToastHelper.showCentered(ActMobileDetail.getContext(), result.getMessage());
        }
        this.owner.handlePhoneSelected(null, this.callback, this.primary);
    }
}
