/*
 * Handles the device option picked in the ListDialog of ActMobileDetail and rebuilds the plan and
 * benefit state around it. onSelected first saves the current benefit amounts and contract months
 * and compares the old and new network types. It then applies the option and chooses a path:
 * requestDetail (a server request through PlanResponseCallback, or validateDetail at once when
 * pendingMessage is set), or a telecom plan load through TelecomPlanCallback. validateDetail sets
 * the plan code, clears insurance, cards and data quota that no longer fit, and registers
 * onDetailLoaded. onDetailLoaded reapplies the discount and contract rules, then compares the
 * saved fields with the new values to report which benefits were lost.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.BaseServerClient;
import app.api2.PlanResponseParser;
import app.api2.TelecomPlanRequest;
import app.benefit.MobileCarrier;
import billing.Category;
import billing.ExtraPriceItem;
import app.dialog3.MintitData;
import app.list2.ListDialog;
import app.plan2.DeviceType;
import app.plan2.PaymentType;
import app.plan2.PlanDetail2;
import app.plan2.PlanOption2;
import app.ui2.CardDiscountData;
import app.util.PrefStore;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.util.ToastHelper;

class PlanSelectCallback implements ListDialog.Callback {

    /**
     * All model reads and writes go through static ActMobileDetail helpers that take this
     * activity.
     */
    final ActMobileDetail activity;

    /**
     * True when the chosen option's network type differs from the previous one. An unknown device
     * and a phone of the same generation do not count as a change, and a null old type gives
     * false.
     */
    boolean networkChanged = false;
    /**
     * Passed to refreshSection; onSelected sets it to false on every path.
     */
    boolean needsRetry = false;
    /**
     * A plan code to apply straight through validateDetail instead of a server request. onSelected
     * clears it and then sets it again only on the branches that skip the server.
     */
    String pendingMessage = null;

    /**
     * Snapshot taken in onSelected before the device changes. In onDetailLoaded, each positive
     * saved amount whose current value is now 0 becomes a "benefit dropped" flag for the confirm
     * dialog.
     */
    int savedDataBalance;
    int savedVoiceBalance;
    int savedSmsBalance;
    boolean savedMobileFlag;
    int savedDiscountA;
    int savedDiscountB;
    int savedBonusA;
    int savedBonusB;
    int savedBonusC;
    /**
     * Contract months before the change. A value of 0 here makes onDetailLoaded fall back to 24
     * months, and any difference from the new value is also reported.
     */
    int savedInstallmentMonths;
    /**
     * When this is non-empty, onDetailLoaded zeroes the extra and additional discounts instead of
     * recomputing the additional discount.
     */
    String savedProductCode;

    PlanSelectCallback(ActMobileDetail activity) {
        this.activity = activity;
    }

    void requestDetail(String detail) {
        // A pending plan code is applied directly instead of being loaded from the server
        if (pendingMessage == null) {
            Context context = ActMobileDetail.getContext();
            PlanResponseParser.ListType type = PlanResponseParser.ListType.YOGUM_VIEW;
            boolean isLte = false;
            // The request lists plan views (YOGUM_VIEW) with the LTE flag off.
            // PlanResponseCallback receives this callback and the plan code.
            BaseServerClient client = new PlanResponseCallback(this, context, type, isLte, detail);
            // tk_idx is a single code built from the carrier and sub-carrier pair.
            client.setParameter("tk_idx", MobileCarrier.toCodeForPair(ActMobileDetail.getTelecom(activity), ActMobileDetail.getSubTelecom(activity)));
            client.setParameter("md_model", ActMobileDetail.getModel(activity).getDeviceModel());
            // p_idx is sent only when the model has a plan display code, so requests without one
            // are not narrowed to a plan.
            if (!StringUtils.isEmpty(ActMobileDetail.getModel(activity).getPlanDisplayCode())) {
                client.setParameter("p_idx", ActMobileDetail.getModel(activity).getPlanDisplayCode());
            }
            client.setBusy(true, false);
        } else {
            validateDetail(pendingMessage);
        }
    }

    private void applyPlanSelection(PlanDetail2 selected) {
        ActMobileDetail.refreshPlanView(activity, selected);
    }

    private void onDetailLoaded(PlanDetail2 plan) {
        // A null plan only refreshes the header and skips every discount, contract and confirm
        // step below.
        if (plan == null) {
            ActMobileDetail.refreshHeader(activity);
            return;
        }

        ActMobileDetail.getModel(activity).setPlanInfo(plan);

        boolean noPlanChange = ActMobileDetail.hasNoPlanChange(activity);
        // Without a plan change the plan view is refreshed with no selection. Otherwise the plan detail
        // dialog opens, and whatever is picked there goes through applyPlanSelection.
        if (noPlanChange) {
            ActMobileDetail.refreshPlanView(activity, null);
        } else {
            PlanDetail2 payInfo = ActMobileDetail.getPayInfo(activity);
            ActMobileDetail.showPlanDetail(activity, payInfo.getName(), false, ActMobileDetail.hasPendingChange(activity), payInfo.getSummary(), selectedPlan -> applyPlanSelection(selectedPlan));
        }

        if (!StringUtils.isEmpty(savedProductCode)) {
            ActMobileDetail.getModel(activity).setExtraDiscount(0);
            if (ActMobileDetail.getModel(activity).hasDiscountBase()) {
                // With no installment (0 months) or a computed fee of 0, the discount type becomes
                // NONE. Example: saved months 0 and discount base present → NONE and a 24-month
                // contract; saved months 12 with fee 0 → NONE, and the months are kept.
                if (savedInstallmentMonths == 0 || ActMobileDetail.getModel(activity).getCalculatedFee() == 0) {
                    ActMobileDetail.getModel(activity).setDiscountType(PaymentType.NONE);
                    if (savedInstallmentMonths == 0) {
                        ActMobileDetail.getModel(activity).setContractMonths(24);
                    }
                }
            }
            ActMobileDetail.getModel(activity).getBenefitInfo().setAdditionalDiscount(0);
        } else {
            if (ActMobileDetail.getModel(activity).getDiscountRate() > 0) {
                // The additional discount is the smaller of 15% of the device price and price ×
                // rate / 100, with integer division, and never below 0. Example: price 1,000,000
                // and rate 10 → min(150,000, 100,000) = 100,000; rate 20 → 150,000.
                int discount115 = Math.min(ActMobileDetail.getModel(activity).getDevicePrice() * 15 / 100, Integer.MAX_VALUE);
                int remaining = ActMobileDetail.getModel(activity).getDevicePrice() * ActMobileDetail.getModel(activity).getDiscountRate() / 100;
                discount115 = Math.min(discount115, remaining);
                if (discount115 < 0) discount115 = 0;
                ActMobileDetail.getModel(activity).getBenefitInfo().setAdditionalDiscount(discount115);
            }
        }

        // Recalculates after the discount changes; a second recalculation at the later step picks
        // up the contract and plan-selection changes.
        ActMobileDetail.getModel(activity).recalculate();

        if (StorageUtils.isExcludedModel(ActMobileDetail.getModel(activity).getDeviceModel())) {
            // Excluded models keep only 0, 6, 12 or 24 months, and anything else becomes 24 (e.g.
            // 36 → 24). Other models may keep 48 months only when the device is optional.
            if (ActMobileDetail.getModel(activity).getContractMonths() != 24 && ActMobileDetail.getModel(activity).getContractMonths() != 12 && ActMobileDetail.getModel(activity).getContractMonths() != 6 && ActMobileDetail.getModel(activity).getContractMonths() != 0) {
                ActMobileDetail.getModel(activity).setContractMonths(24);
            }
        } else {
            if (!ActMobileDetail.getModel(activity).getDevice().isOptional() && ActMobileDetail.getModel(activity).getContractMonths() == 48) {
                ActMobileDetail.getModel(activity).setContractMonths(24);
            }
        }

        // The plan counts as selected when its summary contains either of the two keywords.
        boolean isMulti = plan.getSummary().contains("맞춤형") || plan.getSummary().contains("선택형");
        ActMobileDetail.getModel(activity).getPlanInfo().setSelected(isMulti);

        ActMobileDetail.getModel(activity).recalculate();

        // Each flag argument is true when a benefit was positive before the change and is 0 now,
        // and the months flag is true when the contract length changed. Dismissing the dialog
        // refreshes the detail views.
        ActMobileDetail.showConfirm(activity,
                ActMobileDetail.getModel(activity).getPlanDetail(),
                ActMobileDetail.getModel(activity).getPlanName(),
                savedDataBalance > 0 && ActMobileDetail.getModel(activity).getDiscountRate() == 0,
                savedVoiceBalance > 0 && ActMobileDetail.getModel(activity).calcPointAmount() == 0,
                savedSmsBalance > 0 && ActMobileDetail.getModel(activity).getCashAmount() == 0,
                ActMobileDetail.getModel(activity).getOptionPlan() != null,
                savedDiscountA > 0 && ActMobileDetail.getModel(activity).getSelectedTotal() == 0,
                savedDiscountB > 0 && ActMobileDetail.getModel(activity).getDataQuotaUsed() == 0,
                savedBonusA > 0 && ActMobileDetail.getModel(activity).calcCardAmount() == 0,
                savedBonusB > 0 && ActMobileDetail.getModel(activity).getSecondaryCardDiscount() == 0,
                savedBonusC > 0 && ActMobileDetail.getModel(activity).getTertiaryCardAmount() == 0,
                savedMobileFlag,
                savedInstallmentMonths != ActMobileDetail.getModel(activity).getContractMonths(),
                () -> ActMobileDetail.refreshDetailViews(activity));
    }

    void validateDetail(String detail) {
        // Sets the plan code before the refreshes so that they and refreshSection work on the new
        // code. onDetailLoaded is handed over as the handler for the loaded plan.
        ActMobileDetail.getModel(activity).setPlanCode(detail);
        ActMobileDetail.refreshDetail(activity);
        ActMobileDetail.refreshSection(activity, detail, ActMobileDetail.hasPendingChange(activity), needsRetry, plan -> onDetailLoaded(plan));

        boolean anyReset = false;

        // Insurance is checked only when a price plan exists and has a name. Each reset swaps in
        // an empty ExtraPriceItem and shows the same toast, so more than one toast can appear.
        ExtraPriceItem insurance = ActMobileDetail.getModel(activity).getPricePlan();
        if (insurance != null && !StringUtils.isEmpty(ActMobileDetail.getModel(activity).getPricePlanName())) {
            if (!StorageUtils.isExcludedModel(ActMobileDetail.getModel(activity).getDeviceModel())) {
                // On models that are not excluded, the insurance with code 260 is always cleared.
                if (ActMobileDetail.getModel(activity).getPricePlanCode().equals("260")) {
                    ToastHelper.showCentered(ActMobileDetail.getContext(), "보험 상품이 초기화되었습니다.");
                    ActMobileDetail.getModel(activity).setPricePlan(new ExtraPriceItem());
                }
            }

            // showReset records only the Apple/iOS mismatch. The later isInsuranceMismatch check
            // runs only when this one did not already reset.
            boolean showReset = false;

            // Insurance for iOS devices only fits Apple models and vice versa
            if (ActMobileDetail.getModel(activity).getDeviceSerial().contains("애플")) {
                if (ActMobileDetail.getModel(activity).getPricePlan().getCategory() != Category.IOS) {
                    showReset = true;
                }
            } else if (ActMobileDetail.getModel(activity).getPricePlan().getCategory() == Category.IOS) {
                showReset = true;
            }
            if (showReset) {
                ToastHelper.showCentered(ActMobileDetail.getContext(), "보험 상품이 초기화되었습니다.");
                ActMobileDetail.getModel(activity).setPricePlan(new ExtraPriceItem());
            }

            // An insurance whose name contains this product string is kept only on models whose
            // name contains "S22".
            if (ActMobileDetail.getModel(activity).getPricePlanName().contains("갤럭시 케어 Lite")
                    && !ActMobileDetail.getModel(activity).getDeviceModel().contains("S22")) {
                ToastHelper.showCentered(activity.getActivityContext(), "보험 상품이 초기화되었습니다.");
                ActMobileDetail.getModel(activity).setPricePlan(new ExtraPriceItem());
            }

            if (!showReset) {
                if (StringUtils.isInsuranceMismatch(ActMobileDetail.getModel(activity).getPricePlanName(), MobileCarrier.toCode(ActMobileDetail.getModel(activity).getCarrier()), ActMobileDetail.getModel(activity).getPlanName(), ActMobileDetail.getModel(activity).getDeviceSerial())) {
                    ToastHelper.showCentered(activity.getActivityContext(), "보험 상품이 초기화되었습니다.");
                    ActMobileDetail.getModel(activity).setPricePlan(new ExtraPriceItem());
                }
            }
        }

        // A card is checked only when its name is set, and a reset sets anyReset so that one
        // shared toast covers every cleared card.
        CardDiscountData cardA = null;
        if (!StringUtils.isEmpty(ActMobileDetail.getModel(activity).getPrimaryCardName())) {
            cardA = ActMobileDetail.getModel(activity).getPrimaryBonus();
            if (ActMobileDetail.isCardInvalid(activity, cardA)) {
                ActMobileDetail.getModel(activity).resetPrimaryBonus();
                anyReset = true;
            }
        }

        CardDiscountData cardB = null;
        if (!StringUtils.isEmpty(ActMobileDetail.getModel(activity).getSecondaryCardName())) {
            cardB = ActMobileDetail.getModel(activity).getSecondaryBonus();
            if (ActMobileDetail.isCardInvalid(activity, cardB)) {
                ActMobileDetail.getModel(activity).resetSecondaryBonus();
                anyReset = true;
            }
        }

        if (ActMobileDetail.getModel(activity).getAddons() != null) {
            // Walks from the end so that removing entry i does not shift the entries not yet
            // visited.
            for (int i = ActMobileDetail.getModel(activity).getAddons().size() - 1; i >= 0; --i) {
                if (!StringUtils.isEmpty(ActMobileDetail.getModel(activity).getAddons().get(i).getName())) {
                    CardDiscountData extraCard = ActMobileDetail.getModel(activity).getAddons().get(i);
                    if (ActMobileDetail.isCardInvalid(activity, extraCard)) {
                        ActMobileDetail.getModel(activity).getAddons().remove(i);
                        anyReset = true;
                    }
                }
            }
        }

        if (anyReset) {
            ToastHelper.showCentered(ActMobileDetail.getContext(), "카드 정보가 변경되어 초기화됩니다.");
        }

        // A data quota that already has a used amount is replaced with an empty MintitData.
        if (ActMobileDetail.getModel(activity).getDataQuota() != null && ActMobileDetail.getModel(activity).getDataQuotaUsed() > 0) {
            ActMobileDetail.getModel(activity).setDataQuota(new MintitData());
            ToastHelper.showCentered(ActMobileDetail.getContext(), "민팃 중고상품이 초기화됩니다.");
        }
    }

    @Override
    public void onSelected(Object select) {
        // The selected item must be a PlanOption2; any other type throws ClassCastException.
        PlanOption2 selectedOption = (PlanOption2) select;
        // The model and plan detail from before setDevice are kept for the SD-B190 checks further
        // down.
        String prevModel = ActMobileDetail.getModel(activity).getDeviceModel();
        String prevDetail = ActMobileDetail.getModel(activity).getPlanDetail();

        activity.actionListener = null;

        // The snapshot has to come before setDevice, which changes the values read here.
        savedProductCode = ActMobileDetail.getModel(activity).getTvCode();
        savedDataBalance = ActMobileDetail.getModel(activity).getDiscountRate();
        savedVoiceBalance = ActMobileDetail.getModel(activity).calcPointAmount();
        savedSmsBalance = ActMobileDetail.getModel(activity).getCashAmount();
        savedDiscountA = ActMobileDetail.getModel(activity).getSelectedTotal();
        savedDiscountB = ActMobileDetail.getModel(activity).getDataQuotaUsed();
        savedBonusA = ActMobileDetail.getModel(activity).calcCardAmount();
        savedBonusB = ActMobileDetail.getModel(activity).getSecondaryCardDiscount();
        savedBonusC = ActMobileDetail.getModel(activity).getTertiaryCardAmount();
        savedInstallmentMonths = ActMobileDetail.getModel(activity).getContractMonths();
        savedMobileFlag = ActMobileDetail.getModel(activity).hasFamilyDiscount();

        // The old network type comes from the device category and falls back to the device type
        // when the category is null or NULL.
        DeviceType oldNetwork = ActMobileDetail.getModel(activity).getDeviceCategory();
        if (oldNetwork == null || oldNetwork == DeviceType.NULL) {
            oldNetwork = ActMobileDetail.getModel(activity).getDeviceType();
        }

        DeviceType newNetwork = selectedOption.getNetworkType();
        networkChanged = oldNetwork != null && !oldNetwork.equals(newNetwork);

        // Unknown 4G/5G devices count as the same network as 4G/5G phones
        if ((oldNetwork == DeviceType.UNKNOWN_4G && newNetwork == DeviceType.PHONE4G) ||
                (oldNetwork == DeviceType.PHONE4G && newNetwork == DeviceType.UNKNOWN_4G)) {
            networkChanged = false;
        } else if ((oldNetwork == DeviceType.UNKNOWN_5G && newNetwork == DeviceType.PHONE5G) ||
                (oldNetwork == DeviceType.PHONE5G && newNetwork == DeviceType.UNKNOWN_5G)) {
            networkChanged = false;
        }

        // Applied only after the snapshot and the network comparison, and the tab index is reset
        // to 0.
        ActMobileDetail.getModel(activity).setDevice(selectedOption);
        ActMobileDetail.applyTabIndex(activity, 0);

        // A positive active price together with a saved product code zeroes the additional
        // discount right away.
        if (ActMobileDetail.getModel(activity).calcActivePrice() > 0 && !StringUtils.isEmpty(savedProductCode)) {
            ActMobileDetail.getModel(activity).getBenefitInfo().setAdditionalDiscount(0);
        }

        ActMobileDetail.refreshHeader(activity);
        // Cleared on every pick, so a pending code from an earlier selection cannot be applied to
        // this one.
        pendingMessage = null;
        needsRetry = false;

        // Any NullPointerException in the branching below is printed, and the rest of the
        // selection stops at that point.
        try {
            // Stays on the same plan path only when the plan detail is set, the move is not from a
            // 4G phone type (read after setDevice) to a 5G phone option, the network did not
            // change, and the device does not cross between phone/tablet and other types in either
            // direction.
            if (!StringUtils.isEmpty(ActMobileDetail.getModel(activity).getPlanDetail())
                    && (ActMobileDetail.getModel(activity).getDeviceType() != DeviceType.PHONE4G || newNetwork != DeviceType.PHONE5G)
                    && !networkChanged
                    && (DeviceType.isPhone(oldNetwork) || DeviceType.isTablet(oldNetwork) || !DeviceType.isPhone(newNetwork))
                    && (DeviceType.isPhone(newNetwork) || DeviceType.isTablet(newNetwork) || !DeviceType.isPhone(oldNetwork))) {
                // Goes to the server unless the previous model was SD-B190 with a plan whose
                // detail contains both "ZEM" and "라이트", or the change moves from another named
                // model onto SD-B190. In those two cases the code is applied directly through
                // pendingMessage.
                if (!StringUtils.isEmpty(ActMobileDetail.getModel(activity).getPlanDetail())
                        && (StringUtils.isEmpty(prevModel)
                        || StringUtils.isEmpty(prevDetail)
                        || !prevModel.contains("SD-B190")
                        || !prevDetail.contains("ZEM")
                        || !prevDetail.contains("라이트"))
                        && (StringUtils.isEmpty(prevModel)
                        || StringUtils.isEmpty(ActMobileDetail.getModel(activity).getDeviceModel())
                        || prevModel.contains("SD-B190")
                        || !ActMobileDetail.getModel(activity).getDeviceModel().contains("SD-B190"))) {
                    requestDetail(selectedOption.getDetail());
                } else {
                    pendingMessage = selectedOption.getDetail();
                    needsRetry = false;
                    requestDetail(selectedOption.getDetail());
                }
            } else {
                // Options that are neither 4G nor 5G phones apply their detail code directly. 4G
                // and 5G phones load the carrier's plans for this member through
                // TelecomPlanCallback.
                if (selectedOption.getNetworkType() != DeviceType.PHONE4G && selectedOption.getNetworkType() != DeviceType.PHONE5G) {
                    pendingMessage = selectedOption.getDetail();
                    needsRetry = false;
                    requestDetail(selectedOption.getDetail());
                } else {
                    BaseServerClient client = new TelecomPlanCallback(this, activity.getActivityContext(), TelecomPlanRequest.PlanMode.LOAD, selectedOption);
                    client.setParameter("MCDP_tk_idx", MobileCarrier.toCodeForPair(ActMobileDetail.getTelecom(activity), ActMobileDetail.getSubTelecom(activity)));
                    client.setParameter("MCDP_m_idx", PrefStore.getMemberIdx(activity.getActivityContext()));
                    client.setBusy(true, false);
                }
                // After a network change, or a move between phone and non-phone/non-tablet types,
                // the plan selection is cleared.
                if (networkChanged
                        || !DeviceType.isPhone(oldNetwork) && !DeviceType.isTablet(oldNetwork) && DeviceType.isPhone(newNetwork)
                        || !DeviceType.isPhone(newNetwork) && !DeviceType.isTablet(newNetwork) && DeviceType.isPhone(oldNetwork)) {
                    ActMobileDetail.applyPlanSelection(activity, null);
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }
}
