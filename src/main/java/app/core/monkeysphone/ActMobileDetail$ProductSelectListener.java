/*
 * Applies a pick from a product list dialog to the detail model. A null summary clears the
 * options, marks any cable controller as modified and redraws. Otherwise the PlanType found from
 * the amount name chooses the route. Special types other than TYPE_SIMPLE go to showFallbackPlan.
 * LG products whose name contains "Yo" go through a choice-plan dialog. Every other pick must pass
 * a pending-change check and a plan-detail check, then branches into premium single-combined, TV
 * plus, family-discount dialogs or a plain update. The list dialog is dismissed after routing,
 * even while follow-up dialogs are still open, but not after the early returns.
 */
package app.core.monkeysphone;

import android.view.View;

import app.benefit.MobileCarrier;
import app.dorrevel.FamilyPlanDialog;
import app.dorrevel.ProductListDialog;
import app.plan.ChoicePlan;
import app.plan.PlanBase;
import app.plan.PlanSummary;
import app.plan.PlanType;
import app.plan2.DeviceType;
import app.plan2.DiscountUnit;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.util.CableDetailController;
import app.util.StringUtils;
import app.util.ToastHelper;

/**
 * Holds the screen whose model is updated and the list dialog that is closed once a pick is
 * handled.
 */
class ActMobileDetail$ProductSelectListener implements ProductListDialog.ProductListener {
    final ActMobileDetail outer;
    final ProductListDialog dialog;

    ActMobileDetail$ProductSelectListener(ActMobileDetail actMobileDetail, ProductListDialog productListDialog) {
        this.outer = actMobileDetail;
        this.dialog = productListDialog;
    }

    // Stores the chosen price item on the model, then runs the follow-up step.
    private void applyPrice(String name, String description, int price, Runnable next) {
        ActMobileDetail.getModel(this.outer).setPlanBase(null);
        ActMobileDetail.getModel(this.outer).setTitle(name);
        ActMobileDetail.getModel(this.outer).setDescription(description);
        ActMobileDetail.getModel(this.outer).setPriceMode(DiscountUnit.PRICE);
        ActMobileDetail.getModel(this.outer).setExtraPremium(price);
        next.run();
    }

    @Override
    public void onSelected(PlanSummary summary) {
        if (summary != null) {
            String amount = summary.getAmount();
            String name = summary.getName();
            int price = summary.getPrice();
            DiscountUnit provider = summary.getProvider();
            PlanType type = PlanType.findByName(amount);
            // The test below is true for ordinary types and also for TYPE_SIMPLE, even when
            // TYPE_SIMPLE counts as special.
            boolean isGamusaRate = PlanType.isSpecial(type) || type == PlanType.TYPE_GAMUSA_MOBILE;
            if (!isGamusaRate || type == PlanType.TYPE_SIMPLE) {
                // The Yo route skips the pending-change and plan-detail checks here; they run
                // inside the dialog callback instead.
                if (ActMobileDetail.getTelecom(this.outer) == MobileCarrier.LG && amount.contains("Yo")) {
                    // When plan detail exists but the plan info is not eligible for this amount,
                    // only a notice is shown and no dialog opens.
                    if (!StringUtils.isEmpty(ActMobileDetail.getModel(this.outer).getPlanDetail()) && !ActMobileDetail.getModel(this.outer).getPlanInfo().isPromoEligible(ActMobileDetail.getTelecom(this.outer), amount)) {
                        this.outer.showPlanNotice(true, amount);
                    } else {
                        // A current plan name that already contains "Yo" is kept; otherwise the
                        // product amount name is used as the dialog's plan name.
                        String planName = ActMobileDetail.getModel(this.outer).getPlanName().contains("Yo") ? ActMobileDetail.getModel(this.outer).getPlanName() : amount;
                        ActMobileDetail.showChoicePlanDialog(this.outer, true, planName, ActMobileDetail.getModel(this.outer).isLgYoPlan(), ActMobileDetail.getModel(this.outer).isChoicePlan(), ActMobileDetail.getModel(this.outer).getPlanPrice(false), (choiceValue, choicePremium, isYoMatch, isBillingOnly) -> {
                            // Both checks apply only when choiceValue is non-empty, so an empty
                            // choice always reaches applyPrice.
                            if (ActMobileDetail.hasPendingChange(this.outer) && !StringUtils.isEmpty(choiceValue)) {
                                ToastHelper.showCentered(ActMobileDetail.getContext(), "단말기를 선택해주세요!");
                            } else if (StringUtils.isEmpty(ActMobileDetail.getModel(this.outer).getPlanDetail()) && !StringUtils.isEmpty(choiceValue)) {
                                ToastHelper.showCentered(ActMobileDetail.getContext(), "요금제를 선택해주세요!");
                            } else {
                                applyPrice(name, choiceValue, choicePremium, () -> {
                                    ActMobileDetail.refreshDetailViews(this.outer);
                                    // A second choice dialog opens only when pay info is not
                                    // skipped, it is eligible for this amount, and the model is an
                                    // LG Yo plan; that dialog edits the selected plan, not the
                                    // model.
                                    if (!ActMobileDetail.skipsPayInfo(this.outer)) {
                                        if (ActMobileDetail.getPayInfo(this.outer).isPromoEligible(ActMobileDetail.getTelecom(this.outer), amount)) {
                                            if (ActMobileDetail.getModel(this.outer).isLgYoPlan()) {
                                                PhonePlan selected = ActMobileDetail.getSelectedPlan(this.outer);
                                                ActMobileDetail.showChoicePlanDialog(this.outer, false, ActMobileDetail.getModel(this.outer).getPlanName(), selected.isLgYoPlan(), selected.isChoicePlan(), selected.getPlanPrice(false), (value, premium, isYoSelected, isBillingSelected) -> {
                                                    ActMobileDetail.getSelectedPlan(this.outer).setDescription(value);
                                                    ActMobileDetail.getSelectedPlan(this.outer).setExtraPremium(premium);
                                                    ActMobileDetail.refreshDetailViews(this.outer);
                                                });
                                            }
                                        } else {
                                            // Here an ineligible pay info gets the false variant
                                            // of the notice, unlike the true variant shown for
                                            // plan info.
                                            this.outer.showPlanNotice(false, amount);
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else if (ActMobileDetail.hasPendingChange(this.outer)) {
                    ToastHelper.showCentered(ActMobileDetail.getContext(), "단말기를 선택해주세요!");
                } else if (StringUtils.isEmpty(ActMobileDetail.getModel(this.outer).getPlanDetail()) && !amount.equals("미적용")) {
                    ToastHelper.showCentered(ActMobileDetail.getContext(), "요금제를 선택해주세요!");
                } else {
                    // Both substrings must be present; this flag chooses between the button route
                    // and the rest of the handling.
                    boolean isFreeLte = amount.contains("프리미엄") && amount.contains("싱글결합");
                    // planBase is kept only for the premium single-combined case, or when the
                    // option plan is a ChoicePlan and the amount resolves to TYPE_SIMPLE.
                    if (!isFreeLte && (ActMobileDetail.getModel(this.outer).getOptionPlan() == null || !(ActMobileDetail.getModel(this.outer).getOptionPlan() instanceof ChoicePlan) || PlanType.findByName(amount) != PlanType.TYPE_SIMPLE)) {
                        ActMobileDetail.getModel(this.outer).setPlanBase(null);
                    }
                    // This return also skips dismissing the list dialog, so the list stays open
                    // behind the notice.
                    if (!ActMobileDetail.getModel(this.outer).getPlanInfo().isPromoEligible(ActMobileDetail.getTelecom(this.outer), amount) && !isFreeLte) {
                        this.outer.showPlanNotice(true, amount);
                        return;
                    }
                    if (isFreeLte) {
                        // Without a matching family discount, both listeners stay null and the
                        // single button reads "확인" with no second button.
                        boolean matchingOption = ActMobileDetail.getModel(this.outer).hasFamilyDiscount(amount);
                        View.OnClickListener choiceListener = null;
                        View.OnClickListener noChoiceListener = null;
                        if (matchingOption) {
                            choiceListener = v -> {
                                ActMobileDetail.getModel(this.outer).setPlanBase(null);
                                ActMobileDetail.getModel(this.outer).setTitle(name);
                                ActMobileDetail.getModel(this.outer).setDescription(amount);
                                ActMobileDetail.getModel(this.outer).setExtraPremium(price);
                                ActMobileDetail.getModel(this.outer).setPriceMode(provider);
                                ActMobileDetail.refreshDetailViews(this.outer);
                                if (ActMobileDetail.getPayInfo(this.outer) != null && !ActMobileDetail.getPayInfo(this.outer).isPromoEligible(ActMobileDetail.getTelecom(this.outer), amount)) {
                                    this.outer.showPlanNotice(false, amount);
                                }
                            };
                            noChoiceListener = v -> {
                                ActMobileDetail.getModel(this.outer).setPlanBase(null);
                                ActMobileDetail.getModel(this.outer).clearOptions();
                                ActMobileDetail.refreshDetailViews(this.outer);
                            };
                        }
                        int calcListPrice = ActMobileDetail.getModel(this.outer).getPlanPrice(false);
                        int calcDiscount = ActMobileDetail.getModel(this.outer).getBaseDiscount(false);
                        // The third flag is true only for 4G devices whose plan price minus base
                        // discount falls in [59900, 70000): 69000 - 5000 = 64000 gives true, 75000
                        // - 5000 = 70000 gives false.
                        ActMobileDetail.showPriceButtons(this.outer, matchingOption, false, ActMobileDetail.getModel(this.outer).getDeviceCategory() == DeviceType.PHONE4G && (calcListPrice - calcDiscount >= 59900 && calcListPrice - calcDiscount < 70000), matchingOption ? "적용" : "확인", choiceListener, matchingOption ? "미적용" : null, noChoiceListener);
                    } else {
                        // For Hello with a KT sub-telecom, an existing item discount on a non-3G
                        // device blocks the pick with a toast and leaves the list open.
                        if (ActMobileDetail.getTelecom(this.outer) == MobileCarrier.Hello && ActMobileDetail.getSubTelecom(this.outer) == MobileCarrier.KT && ActMobileDetail.getModel(this.outer).calcTotalItemDiscount(false) > 0 && ActMobileDetail.getModel(this.outer).getDeviceCategory() != DeviceType.PHONE3G) {
                            ToastHelper.showCentered(ActMobileDetail.getContext(), "프로모션과 중복 할인이 불가능합니다.");
                            return;
                        }
                        ActMobileDetail.getModel(this.outer).setTitle(name);
                        // TV plus products only set the title here; the rest is left to
                        // showPriceOption.
                        if (amount.contains("TV") && amount.contains("플러스")) {
                            ActMobileDetail.showPriceOption(this.outer, name, amount, price, provider);
                        } else if (ActMobileDetail.getTelecom(this.outer) != MobileCarrier.KT || !amount.contains("구 가족")) {
                            if (ActMobileDetail.getTelecom(this.outer) != MobileCarrier.SKT || !amount.contains("온가족할인")) {
                                ActMobileDetail.getModel(this.outer).setDescription(amount);
                                ActMobileDetail.getModel(this.outer).setPriceMode(provider);
                                ActMobileDetail.getModel(this.outer).setExtraPremium(price);
                                // For Hello TYPE_SIMPLE, the option plan is reused, or a
                                // ChoicePlan with five empty slots is created. The plan info goes
                                // into the slot at getMaxSelect, and the premium is replaced by
                                // getCounts()[0] with price mode PRICE, overwriting the values set
                                // just above.
                                if (ActMobileDetail.getTelecom(this.outer) == MobileCarrier.Hello && type == PlanType.TYPE_SIMPLE) {
                                    PlanBase selectedPlan;
                                    if (ActMobileDetail.getModel(this.outer).getOptionPlan() == null) {
                                        selectedPlan = new ChoicePlan(ActMobileDetail.getModel(this.outer).getDiscountMode(), new PlanDetail2[5], null, null);
                                    }
                                    else {
                                        selectedPlan = ActMobileDetail.getModel(this.outer).getOptionPlan();
                                    }
                                    selectedPlan.setEnabled(true);
                                    selectedPlan.setItem(selectedPlan.getMaxSelect(), new PlanDetail2(ActMobileDetail.getModel(this.outer).getPlanInfo()));
                                    selectedPlan.reset();
                                    ActMobileDetail.getModel(this.outer).setPlanBase(selectedPlan);
                                    ActMobileDetail.getModel(this.outer).setPriceMode(DiscountUnit.PRICE);
                                    ActMobileDetail.getModel(this.outer).setExtraPremium(selectedPlan.getCounts()[0]);
                                }
                                ActMobileDetail.refreshDetailViews(this.outer);
                                // SKT opens the price options instead of checking pay-info
                                // eligibility.
                                if (ActMobileDetail.getTelecom(this.outer) == MobileCarrier.SKT) {
                                    ActMobileDetail.showPriceOption(this.outer, name, amount, price, provider);
                                } else {
                                    if (ActMobileDetail.getPayInfo(this.outer) != null && !ActMobileDetail.getPayInfo(this.outer).isPromoEligible(ActMobileDetail.getTelecom(this.outer), amount)) {
                                        this.outer.showPlanNotice(false, amount);
                                    }
                                }
                            }
                            else {
                                FamilyPlanDialog familyPlanDialog = new FamilyPlanDialog(ActMobileDetail.getContext(), amount);
                                // The label chosen in the family dialog becomes the description,
                                // while eligibility is still checked against the original amount;
                                // for SKT, showPriceOption receives the model's discount rate
                                // rather than the product price.
                                familyPlanDialog.setListener((selected, label) -> {
                                    if (ActMobileDetail.getTelecom(this.outer) == MobileCarrier.SKT) {
                                        ActMobileDetail.showPriceOption(this.outer, name, label, ActMobileDetail.getModel(this.outer).getDiscountRate(), provider);
                                    }
                                    ActMobileDetail.getModel(this.outer).setTitle(name);
                                    ActMobileDetail.getModel(this.outer).setDescription(label);
                                    ActMobileDetail.getModel(this.outer).setPriceMode(provider);
                                    ActMobileDetail.getModel(this.outer).setExtraPremium(price);
                                    ActMobileDetail.refreshDetailViews(this.outer);
                                    if (ActMobileDetail.getPayInfo(this.outer) != null && !ActMobileDetail.getPayInfo(this.outer).isPromoEligible(ActMobileDetail.getTelecom(this.outer), amount)) {
                                        this.outer.showPlanNotice(false, amount);
                                    }
                                });
                                familyPlanDialog.show(this.outer.fragmentManager(), FamilyPlanDialog.class.getSimpleName());
                            }
                        }
                        else {
                            FamilyPlanDialog familyPlanDialog = new FamilyPlanDialog(ActMobileDetail.getContext(), amount);
                            familyPlanDialog.setListener((selected, label) -> {
                                if (ActMobileDetail.getTelecom(this.outer) == MobileCarrier.SKT) {
                                    ActMobileDetail.showPriceOption(this.outer, name, label, ActMobileDetail.getModel(this.outer).getDiscountRate(), provider);
                                }
                                ActMobileDetail.getModel(this.outer).setTitle(name);
                                ActMobileDetail.getModel(this.outer).setDescription(label);
                                ActMobileDetail.getModel(this.outer).setPriceMode(provider);
                                ActMobileDetail.getModel(this.outer).setExtraPremium(price);
                                ActMobileDetail.refreshDetailViews(this.outer);
                                if (ActMobileDetail.getPayInfo(this.outer) != null && !ActMobileDetail.getPayInfo(this.outer).isPromoEligible(ActMobileDetail.getTelecom(this.outer), amount)) {
                                    this.outer.showPlanNotice(false, amount);
                                }
                            });
                            familyPlanDialog.show(this.outer.fragmentManager(), FamilyPlanDialog.class.getSimpleName());
                        }
                    }
                }
            } else {
                // Special types other than TYPE_SIMPLE are handled entirely by showFallbackPlan.
                ActMobileDetail.showFallbackPlan(this.outer, name, amount);
            }

            // Reached after every non-null route except the two early returns, so follow-up
            // dialogs outlive the list dialog.
            this.dialog.dismiss();
        } else {
            // A null summary means the options are cleared, and the cable controller, when
            // present, is marked as modified before the redraw.
            ActMobileDetail.getModel(this.outer).clearOptions();
            if (outer.cableController != null) {
                ((CableDetailController) outer.cableController).setModified(true);
            }
            ActMobileDetail.refreshDetailViews(this.outer);
            this.dialog.dismiss();
        }
    }
}
