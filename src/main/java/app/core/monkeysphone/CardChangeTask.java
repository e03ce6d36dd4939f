/*
 * Checks a saved plan, loader.planInfo, against the current cards, add-on services, plan
 * promotions, rental products and device prices. Where something changed, it asks the user how to
 * reconcile it through non-cancelable warning dialogs. run() goes through four independent groups
 * in a fixed order: discount cards and services, plan promotions, installment/bundle/rental items,
 * and device prices. Each group either shows one dialog, whose buttons edit the model returned by
 * ActMobileDetail.getModel(loader.detail), or confirms at once. Every dialog dismissal and every
 * direct confirmation goes through runWhenReady. After the fourth such call, refreshDetailScreen
 * runs on a new thread to write planInfo values into the model and the detail views.
 */
package app.core.monkeysphone;

import android.content.DialogInterface;

import app.ui2.CardData;
import app.dialog.PromotionDialog;
import app.dialog.WarningDialog;
import item.DiscountCondition;
import item.PromotionItem;
import app.plan2.DeviceType;
import app.plan2.PhonePlan;
import app.plan2.PlanInfo2;
import app.plan2.SubsidyType;
import payment.Plan;
import app.util.DismissCallback;
import app.util.StringUtils;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps no state of its own apart from readyCalls. All flags, code arrays and the saved PlanInfo2
 * are read from and written to the shared loader, and run() dereferences loader.planInfo without a
 * null check.
 */
class CardChangeTask implements Runnable {
    /**
     * Shared with the code that prepared the comparison flags. Dialog actions below mutate its
     * flags (discountsConfirmed, pricesConfirmed, the card flags and serviceEmpty) as well as the
     * model it leads to.
     */
    final CardLoader loader;

    CardChangeTask(final CardLoader loader) {
        this.loader = loader;
    }

    /**
     * OK action of the card dialog. A card whose *Empty flag is false was listed as no longer
     * supported, so its bonus is reset here. For example, afterCardEmpty=false with the other two
     * card flags true resets only the secondary bonus.
     */
    private void applyCardChanges(final String[] optionNames, final boolean clearDiscountOverrides) {
        if (!loader.afterCardEmpty) {
            ActMobileDetail.getModel(loader.detail).resetSecondaryBonus();
        }
        if (!loader.lightCardEmpty) {
            ActMobileDetail.getModel(loader.detail).resetPrimaryBonus();
        }
        if (!loader.storageCardEmpty) {
            ActMobileDetail.getModel(loader.detail).resetTertiaryBonus();
        }
        // Removes each add-on whose idx equals an option name whose serviceEmpty entry is false.
        // Example: addons [A,B,C], optionNames [B,C], serviceEmpty [false,true]. B is removed and
        // i steps back so the element that shifted into its slot is examined; C is kept. The
        // result is [A,C].
        if (ActMobileDetail.getModel(loader.detail).getAddons() != null && ActMobileDetail.getModel(loader.detail).getAddons().size() > 0) {
            for (int i = 0; i < ActMobileDetail.getModel(loader.detail).getAddons().size(); i++) {
                for (int j = 0; j < optionNames.length; j++) {
                    if (Objects.equals(ActMobileDetail.getModel(loader.detail).getAddons().get(i).getIdx(), optionNames[j]) && !loader.serviceEmpty[j]) {
                        ActMobileDetail.getModel(loader.detail).getAddons().remove(i);
                        i--;
                        // One match is enough to drop this add-on, so the inner search stops and
                        // the outer loop moves on.
                        break;
                    }
                }
            }
        }
        // Receives the renewable flag from run(), so the discount mode is switched to GONGSI only
        // when the plan-conversion promotion was reported as dropped.
        if (clearDiscountOverrides) {
            ActMobileDetail.getModel(loader.detail).setDiscountMode(SubsidyType.GONGSI);
        }
    }

    /**
     * The dialog cannot be cancelled, so this runs once per card dialog after its OK button closes
     * it and supplies one of the four runWhenReady calls.
     */
    private void onCardDialogDismissed(final DialogInterface dialog) {
        loader.discountsConfirmed = true;
        runWhenReady();
    }

    /**
     * Listener for the PromotionDialog at plan-item position i. It stores the chosen index and
     * text on the model's item, then looks in the selected plan for an item with the same id to
     * decide whether its promotion discount must be switched off.
     */
    private void updateOptionSelection(final int i, final int index, final String selectedText) {
        final PromotionItem currentItem = ActMobileDetail.getModel(loader.detail).getPlanItems().get(i);
        currentItem.setSelectedIndex(index);
        currentItem.setSelectedText(selectedText);
        ActMobileDetail.applyPanelVisibility(loader.detail, true, false);
        // With no selected plan, only the selection and the panel visibility change.
        if (ActMobileDetail.getSelectedPlan(loader.detail) != null) {
            for (int j = 0; j < ActMobileDetail.getSelectedPlan(loader.detail).getPlanItems().size(); j++) {
                PromotionItem otherItem = ActMobileDetail.getSelectedPlan(loader.detail).getPlanItems().get(j);
                if (currentItem.getId().equals(otherItem.getId())) {
                    // A non-zero choice either cannot carry the discount (NONE condition, so only
                    // a toast is shown) or has the matching item toggled off. Either way the
                    // search ends at the first id match.
                    if (index > 0) {
                        if (otherItem.getCondition() == DiscountCondition.NONE) {
                            ToastHelper.showCentered(ActMobileDetail.getContext(), "변경 시 요금제에는 프로모션 할인이 적용되지 않습니다.");
                            return;
                        } else {
                            ActMobileDetail.toggleDiscountItem(loader.detail, j, otherItem, false);
                            return;
                        }
                    }
                    // With index 0, only an item whose condition is ALWAYS is toggled off. Any
                    // other matched item is left as it is.
                    if (otherItem.getCondition().equals(DiscountCondition.ALWAYS)) {
                        ActMobileDetail.toggleDiscountItem(loader.detail, j, otherItem, false);
                    }
                    return;
                }
            }
            // Reached only when no item in the selected plan shares the id; a non-zero choice then
            // only triggers the warning toast.
            if (index > 0) {
                ToastHelper.showCentered(ActMobileDetail.getContext(), "변경 시 요금제에는 프로모션 할인이 적용되지 않습니다.");
            }
        }
    }

    /**
     * OK action of the promotion dialog. It opens one PromotionDialog per true entry in
     * primaryUnmatched, all at once, each tagged with its item title. Nothing happens when the
     * array is null.
     */
    private void showSelectionDialogs() {
        if (loader.primaryUnmatched != null) {
            for (int i = 0; i < loader.primaryUnmatched.length; i++) {
                if (loader.primaryUnmatched[i]) {
                    PromotionDialog promotionDialog = new PromotionDialog(ActMobileDetail.getModel(loader.detail).getPlanItems().get(i), ActMobileDetail.getModel(loader.detail).calcRemainingAmount(i, true), false);
                    // The loop variable changes on each pass, so the listener captures this fixed
                    // copy of the position.
                    final int position = i;
                    promotionDialog.setListener((index, selectedText) -> updateOptionSelection(position, index, selectedText));
                    promotionDialog.show(loader.detail.getSupportFragmentManager(), ActMobileDetail.getModel(loader.detail).getPlanItems().get(i).getTitle());
                }
            }
        }
    }

    /**
     * Confirms the promotion group as soon as the warning dialog closes. The PromotionDialogs
     * opened by its OK action are not counted by runWhenReady.
     */
    private void onOptionDialogDismissed(final DialogInterface dialog) {
        loader.discountsConfirmed = true;
        runWhenReady();
    }

    /**
     * OK action ("load today's values") of the installment/bundle/rental dialog. It undoes each
     * saved item that the current data no longer supports; the cancel button passes null and
     * leaves the saved values.
     */
    private void applyPlanSettings() {
        if (loader.lightCardPresent) {
            ActMobileDetail.getModel(loader.detail).resetPrimaryBonus();
        }
        if (loader.afterCardPresent) {
            ActMobileDetail.getModel(loader.detail).resetSecondaryBonus();
        }
        // Walks backwards so that removing an index does not shift the lower indices still to be
        // visited. Example: serviceFilled [true,false,true] removes index 2 and then index 0.
        for (int j = loader.serviceFilled.length - 1; j >= 0; j--) {
            if (loader.serviceFilled[j]) {
                ActMobileDetail.getModel(loader.detail).getAddons().remove(j);
            }
        }
        if (!loader.countryEmpty) {
            ActMobileDetail.getModel(loader.detail).clearOptions();
        }
        // A dropped rental product clears the price plan (only if it was checked), the rental flag
        // and its info. When the monthly amount is 0, it also sets the contract to 24 months.
        if (!loader.ownerEmpty) {
            if (ActMobileDetail.getModel(loader.detail).isPricePlanChecked()) {
                ActMobileDetail.getModel(loader.detail).setPricePlan(null);
            }
            ActMobileDetail.getModel(loader.detail).setRental(false);
            ActMobileDetail.getModel(loader.detail).setRentalInfo(null);
            if (ActMobileDetail.getModel(loader.detail).getMonthlyAmount() == 0) {
                ActMobileDetail.getModel(loader.detail).setContractMonths(24);
            }
            // Returning here skips the fee and usage-fee updates, since the rental product itself
            // was removed.
            return;
        }
        // Copies only the new guarantee fee into the existing rental info.
        if (loader.feeChanged) {
            ActMobileDetail.getModel(loader.detail).setRental(loader.resultHolder != null);
            ActMobileDetail.getModel(loader.detail).getRentalInfo().setFee(loader.resultHolder.getFee());
        }
        // Runs after the fee step, so when both flags are set the rental info ends up replaced by
        // resultHolder. Its discount is then recalculated from the plan price, and from the
        // rounded pay-info price unless pay info is skipped, in which case the final price is 0.
        if (loader.searchPending) {
            ActMobileDetail.getModel(loader.detail).setRental(loader.resultHolder != null);
            ActMobileDetail.getModel(loader.detail).setRentalInfo(loader.resultHolder);
            if (loader.resultHolder != null) {
                ActMobileDetail.getModel(loader.detail).getRentalInfo().applyDiscount(true, ActMobileDetail.getModel(loader.detail).getPlanPrice(true));
                if (ActMobileDetail.skipsPayInfo(loader.detail)) {
                    ActMobileDetail.getModel(loader.detail).getRentalInfo().setFinalPrice(0);
                } else {
                    ActMobileDetail.getModel(loader.detail).getRentalInfo().applyDiscount(false, ActMobileDetail.getPayInfo(loader.detail).roundedPrice(true));
                }
            }
        }
    }

    /**
     * Dismissal of the installment/bundle/rental dialog, whichever button closed it, confirms that
     * group.
     */
    private void onPlanDialogDismissed(final DialogInterface dialog) {
        loader.discountsConfirmed = true;
        runWhenReady();
    }

    /**
     * OK action of the price dialog ("load today's values"): the model already holds today's
     * prices, so nothing is changed.
     */
    private static void doNothing() {
    }

    /**
     * Cancel action of the price dialog ("load saved values"). It writes back the saved device
     * price (weight), public subsidy (priority), conversion support (priceType) and cash amount.
     * The first three are the values run() shows as saved.
     */
    private void applyFetchedData(final PlanInfo2 info) {
        ActMobileDetail.getModel(loader.detail).setDevicePrice(info.getWeight());
        ActMobileDetail.getModel(loader.detail).setPlanPrice(info.getPriority(), ActMobileDetail.getModel(loader.detail).usesPrimaryPrice());
        ActMobileDetail.getModel(loader.detail).setBenefitAmount(info.getPriceType());
        ActMobileDetail.getModel(loader.detail).setCashAmount(info.getLevel());
    }

    /**
     * The only place besides the end of run() that sets pricesConfirmed.
     */
    private void onServiceDialogDismissed(final DialogInterface dialog) {
        loader.pricesConfirmed = true;
        runWhenReady();
    }

    /**
     * Runs on a worker thread once all four confirmations have arrived. It rebuilds model amounts
     * from the saved info, refreshes the screen state and refills four text fields.
     */
    private void refreshDetailScreen(final PlanInfo2 info) {
        if (ActMobileDetail.getModel(loader.detail).getOptionPlan() != null) {
            ActMobileDetail.getModel(loader.detail).getOptionPlan().reset();
        }
        // Flags a premium single-bundle description on a 4G phone whose price sits in a band.
        // Example: price 89000, installment24 29000 gives 60000 ≥ 59900; installmentPrice 25000
        // gives 64000 < 70000; the flag is true.
        boolean showPlanNotice = !StringUtils.isEmpty(ActMobileDetail.getModel(loader.detail).getDescription(false))
                && ActMobileDetail.getModel(loader.detail).getDescription(false).contains("프리미엄")
                && ActMobileDetail.getModel(loader.detail).getDescription(false).contains("싱글결합")
                && !ActMobileDetail.skipsPayInfo(loader.detail)
                && ActMobileDetail.getPayInfo(loader.detail).getNetworkType() == DeviceType.PHONE4G
                && ActMobileDetail.getPayInfo(loader.detail).getPrice() - ActMobileDetail.getPayInfo(loader.detail).getInstallment24() >= 59900
                && ActMobileDetail.getPayInfo(loader.detail).getPrice()
                - ActMobileDetail.getPayInfo(loader.detail).installmentPrice(false, ActMobileDetail.getModel(loader.detail).getBaseFee()) < 70000;
        // The plan notice is shown when pay info is used and a description exists, and either the
        // selected plan's promotion is not eligible or the band check above matched.
        if (!ActMobileDetail.skipsPayInfo(loader.detail) && !StringUtils.isEmpty(ActMobileDetail.getModel(loader.detail).getDescription(false))
                && (!ActMobileDetail.getPayInfo(loader.detail).isPromoEligible(ActMobileDetail.getTelecom(loader.detail),
                ActMobileDetail.getSelectedPlan(loader.detail).getDescription(false)) || showPlanNotice)) {
            loader.detail.showPlanNotice(false, ActMobileDetail.getModel(loader.detail).getDescription(false));
        }
        // A PhonePlan built from the model and forced to GONGSI gives the public-subsidy amount to
        // compare with the saved priority.
        PhonePlan phonePlan = new PhonePlan(ActMobileDetail.getModel(loader.detail));
        phonePlan.setDiscountMode(SubsidyType.GONGSI);
        int amt = phonePlan.getPlanAmount(true);
        // The saved score is restored only when the saved subsidy equals the recomputed one.
        if (info.getPriority() == amt) {
            int score = info.getScore();
            ActMobileDetail.getModel(loader.detail).setAmountValue(score);
            // For a rental, setAmountValue is called again with rental switched off, and the
            // original flag is then restored.
            if (ActMobileDetail.getModel(loader.detail).isRental()) {
                boolean isRental = ActMobileDetail.getModel(loader.detail).isRental();
                ActMobileDetail.getModel(loader.detail).setRental(false);
                ActMobileDetail.getModel(loader.detail).setAmountValue(info.getScore());
                ActMobileDetail.getModel(loader.detail).setRental(isRental);
            }
        }
        // The saved calculated fee (endHour) is restored only when the saved conversion support
        // still equals the recomputed conversion discount.
        if (info.getPriceType() == ActMobileDetail.getModel(loader.detail).calcConversionDiscount(ActMobileDetail.getModel(loader.detail).usesPrimaryPrice())) {
            ActMobileDetail.getModel(loader.detail).setCalculatedFee(info.getEndHour());
        }
        // Called before the point amounts are set and before the three view refreshes below.
        ActMobileDetail.refreshDetailState(loader.detail);
        ActMobileDetail.getModel(loader.detail).setPointAmount(info.getMaxAge());
        ActMobileDetail.getModel(loader.detail).setPointParkAmount(info.getPageIndex(), info.getTagList());
        // Rental info is cleared when the saved data is not marked as a promotion.
        if (!info.isPromo()) {
            ActMobileDetail.getModel(loader.detail).setRentalInfo(null);
        }
        // These refreshes come after every model change above, so the views show the final values.
        ActMobileDetail.refreshDetail(loader.detail);
        ActMobileDetail.refreshPrices(loader.detail);
        ActMobileDetail.refreshDetailViews(loader.detail);
        // Copies four saved text values from info into the customer name, phone, open-date and
        // memo fields.
        loader.detail.customerNameInput.setText(info.getStartDate());
        loader.detail.customerPhoneInput.setText(info.getEndDate());
        loader.detail.openDateText.setText(info.getPaymentDetail());
        loader.detail.memoInput.setText(info.getUsageInfo());
    }

    /**
     * Each call starts a separate thread running a LoadingTask built from this task and the
     * action.
     */
    private void runInThread(final Runnable action) {
        new Thread(new LoadingTask(this, action)).start();
    }

    // Number of runWhenReady calls made since run() started.
    private int readyCalls;

    // Refreshes the screen only after both the discount and the price checks are confirmed.
    private void runWhenReady() {
        // Three discount paths and one price path each call this once. The refresh starts only
        // on the last of those four calls.
        if (++readyCalls == 4 && loader.discountsConfirmed && loader.pricesConfirmed) {
            // Uses planInfo as it is at the time of the fourth call.
            final PlanInfo2 info = loader.planInfo;
            runInThread(() -> refreshDetailScreen(info));
        }
    }

    /**
     * Builds one warning dialog. The cancel button exists only when hasCancel is true, so the
     * dialogs built with false have a single OK button and ignore cancelLabel and cancelAction.
     */
    private void showConfirmDialog(final boolean hasCancel, final String message, final String[] messageList, final String okLabel, final Runnable okAction, final String cancelLabel, final Runnable cancelAction, final DismissCallback dismissCallback) {
        WarningDialog.Builder builder = new WarningDialog.Builder();
        builder.setMessage(message);
        builder.setMessageList(messageList);
        builder.setOk(okLabel, okAction);
        if (hasCancel) {
            builder.setCancel(cancelLabel, cancelAction);
        }
        WarningDialog dialog = builder.build();
        // Not cancelable, so the dialog closes only through its buttons and the dismiss callback
        // always follows a button choice.
        dialog.setCancelable(false);
        dialog.setDismissListener(dismissCallback);
        // Every dialog uses the same fragment tag, the WarningDialog class name.
        dialog.show(loader.detail.getSupportFragmentManager(), WarningDialog.class.getSimpleName());
    }

    @Override
    public void run() {
        // Resets the counter so a repeated run() again needs four fresh calls before refreshing.
        readyCalls = 0;
        // An empty price text marks the bundle discount as unchanged, so the bundle message and
        // clearOptions are skipped later.
        if (StringUtils.isEmpty(loader.planInfo.getPriceTextOrEmpty())) {
            loader.countryEmpty = true;
        }
        boolean legacyPlan = loader.planInfo.isLegacyPlan();
        boolean renewable = loader.planInfo.isRenewable();
        // Applies when a primary card code was loaded, was not otherwise flagged and the model
        // still names a primary card. If that card is now invalid, it is reset and marked absent
        // and empty so neither the card dialog nor the installment dialog lists it.
        if (!StringUtils.isEmpty(loader.lightCard) && loader.lightCardEmpty && !StringUtils.isEmpty(ActMobileDetail.getModel(loader.detail).getPrimaryCardName())) {
            if (loader.lightCardInvalid || ActMobileDetail.isCardInvalid(loader.detail, ActMobileDetail.getModel(loader.detail).getPrimaryBonus())) {
                loader.lightCardPresent = false;
                loader.lightCardEmpty = true;
                ActMobileDetail.getModel(loader.detail).resetPrimaryBonus();
                ToastHelper.showCentered(ActMobileDetail.getContext(), "카드 정보가 변경되어 초기화됩니다.");
            }
        }
        // Same check for the secondary card. It uses the same toast and resets the secondary
        // bonus.
        if (!StringUtils.isEmpty(loader.afterCard) && loader.afterCardEmpty && !StringUtils.isEmpty(ActMobileDetail.getModel(loader.detail).getSecondaryCardName())) {
            if (loader.afterCardInvalid || ActMobileDetail.isCardInvalid(loader.detail, ActMobileDetail.getModel(loader.detail).getSecondaryBonus())) {
                loader.afterCardEmpty = true;
                loader.afterCardPresent = false;
                ActMobileDetail.getModel(loader.detail).resetSecondaryBonus();
                ToastHelper.showCentered(ActMobileDetail.getContext(), "카드 정보가 변경되어 초기화됩니다.");
            }
        }
        // The storage card counts as empty whenever the model has no tertiary card company,
        // overwriting any earlier value.
        loader.storageCardEmpty = StringUtils.isEmpty(ActMobileDetail.getModel(loader.detail).getTertiaryCardCompany());
        // The card dialog is shown if any card or service is flagged, or the saved plan has the
        // legacy-device or conversion promotion. Otherwise this group confirms at once.
        if (!loader.afterCardEmpty || !loader.lightCardEmpty || !loader.storageCardEmpty || CardLoader.hasFlag(loader, loader.serviceEmpty, false) || legacyPlan || renewable) {
            List<String> items = new ArrayList<>();
            List<String> messages = new ArrayList<>();
            // A card whose loaded code is empty is never reported, even if it was flagged above.
            if (StringUtils.isEmpty(loader.afterCard)) {
                loader.afterCardEmpty = true;
            }
            if (StringUtils.isEmpty(loader.lightCard)) {
                loader.lightCardEmpty = true;
            }
            if (StringUtils.isEmpty(loader.storageCard)) {
                loader.storageCardEmpty = true;
            }
            // i indexes serviceEmpty and serviceCards in step with i2 over serviceCodes, so all
            // three arrays are read by the same position.
            int i = 0;
            if (!loader.afterCardEmpty) {
                items.add("청구할인카드");
                messages.add("※[" + loader.planInfo.getSecondaryAddons().getName() + "]은(는) 더 이상 지원되지 않습니다.※");
            }
            if (!loader.lightCardEmpty) {
                items.add(CardData.CardDataCompanion.getTelecomLabel(ActMobileDetail.getTelecom(loader.detail)) + "카드");
                messages.add("※[" + loader.planInfo.getPrimaryAddons().getName() + "]은(는) 더 이상 지원되지 않습니다.※");
            }
            if (!loader.storageCardEmpty) {
                items.add("수납카드");
                messages.add("※[" + loader.planInfo.getTertiaryAddons().getName() + "]은(는) 더 이상 지원되지 않습니다.※");
            }
            String[] optionKeys = loader.serviceCodes;
            int length = optionKeys.length;
            int i2 = 0;
            while (i2 < length) {
                String optionKey = optionKeys[i2];
                // An empty service code forces its entry to empty. That keeps it out of the dialog
                // and out of the removals in applyCardChanges.
                if (StringUtils.isEmpty(optionKey)) {
                    loader.serviceEmpty[i] = true;
                }
                if (!loader.serviceEmpty[i]) {
                    items.add("부가서비스 할인카드");
                    messages.add("※[" + loader.planInfo.getServiceCards().get(i).getName() + "]은(는) 더 이상 지원되지 않습니다.※");
                }
                i2++;
                i++;
            }
            // Joins the card items into the header, e.g. "청구할인카드, 부가서비스 할인카드". Items added below
            // are not part of the header and appear only in the message list.
            StringBuilder message2 = new StringBuilder();
            for (int h = 0; h < items.size(); h++) {
                if (h > 0) {
                    message2.append(", ");
                }
                message2.append(items.get(h));
            }
            if (legacyPlan) {
                items.add("단말 특별할인");
                messages.add("※[모토로라 단말 특별할인]은 더 이상 지원되지 않습니다.※");
            }
            if (renewable) {
                items.add("2G전환 프로모션");
                messages.add("※[2G전환 프로모션]은 더 이상 지원되지 않습니다.※");
            }
            message2.append(" 정보 변동 재컨설팅 요망");
            String s = message2.toString();
            String[] arr = messages.toArray(new String[0]);
            String[] optionNames = loader.serviceCodes;
            // OK runs applyCardChanges with the service codes and the renewable flag. Dismissal
            // confirms this group.
            showConfirmDialog(false, s, arr, "확인", () -> applyCardChanges(optionNames, renewable), "", null, dialog -> onCardDialogDismissed(dialog));
        } else {
            loader.discountsConfirmed = true;
            runWhenReady();
        }
        // The promotion dialog is needed when either plan's per-item arrays report an unsupported
        // item (blank false) or a changed discount (done true).
        if (!CardLoader.hasFlag(loader, loader.firstBlank, false) && !CardLoader.hasFlag(loader, loader.secondBlank, false) && !CardLoader.hasFlag(loader, loader.firstDone, true) && !CardLoader.hasFlag(loader, loader.secondDone, true)) {
            loader.discountsConfirmed = true;
            runWhenReady();
        } else {
            List<String> items2 = new ArrayList<>();
            List<String> messages2 = new ArrayList<>();
            if (CardLoader.hasFlag(loader, loader.firstBlank, false) || CardLoader.hasFlag(loader, loader.firstDone, true)) {
                items2.add("개통 요금제의 프로모션 할인");
            }
            if (CardLoader.hasFlag(loader, loader.secondBlank, false) || CardLoader.hasFlag(loader, loader.secondDone, true)) {
                items2.add("변경 요금제의 프로모션 할인");
            }
            // Each index gets at most one message. "No longer supported" takes precedence over
            // "discount changed", and the code arrays must be at least as long as the flag arrays.
            for (int h2 = 0; h2 < loader.firstBlank.length; h2++) {
                if (!loader.firstBlank[h2]) {
                    messages2.add("※선택하신 개통요금제의 [" + loader.openingPlanCodes[h2] + "]은(는) 더 이상 지원되지 않습니다.※");
                } else if (loader.firstDone[h2]) {
                    messages2.add("※선택하신 개통요금제의 [" + loader.openingPlanCodes[h2] + "]의 할인 정보가 변경되었습니다.※");
                }
            }
            for (int h3 = 0; h3 < loader.secondBlank.length; h3++) {
                if (!loader.secondBlank[h3]) {
                    messages2.add("※선택하신 변경요금제의 [" + loader.changePlanCodes[h3] + "]은(는) 더 이상 지원되지 않습니다.※");
                } else if (loader.secondDone[h3]) {
                    messages2.add("※선택하신 변경요금제의 [" + loader.changePlanCodes[h3] + "]의 할인 정보가 변경되었습니다.※");
                }
            }
            StringBuilder message3 = new StringBuilder();
            for (int h4 = 0; h4 < items2.size(); h4++) {
                if (h4 > 0) {
                    message3.append(", ");
                }
                message3.append(items2.get(h4));
            }
            message3.append(" 정보 변동 재컨설팅 요망");
            String s2 = message3.toString();
            String[] arr2 = messages2.toArray(new String[0]);
            // OK opens the per-item selection dialogs. Dismissal confirms this group.
            showConfirmDialog(false, s2, arr2, "확인", () -> showSelectionDialogs(), "", null, dialog -> onOptionDialogDismissed(dialog));
        }
        // Covers installment cards, services with installments, bundle discounts and rental
        // products. Any one of them brings up the two-button dialog; otherwise the group confirms
        // directly.
        if (loader.lightCardPresent || loader.afterCardPresent || CardLoader.hasFlag(loader, loader.serviceFilled, true) || !loader.countryEmpty || !loader.ownerEmpty || loader.searchPending || loader.feeChanged) {
            List<String> items3 = new ArrayList<>();
            List<String> messages3 = new ArrayList<>();
            if (loader.lightCardPresent) {
                items3.add(CardData.CardDataCompanion.getTelecomLabel(ActMobileDetail.getTelecom(loader.detail)) + "카드");
                messages3.add("※[" + loader.planInfo.getPrimaryAddons().getHalbuMonth() + "개월]할부(분납)은 더 이상 지원되지 않습니다.※");
            }
            if (loader.afterCardPresent) {
                items3.add("청구할인카드");
                messages3.add("※[" + loader.planInfo.getSecondaryAddons().getHalbuMonth() + "개월]할부(분납)은 더 이상 지원되지 않습니다.※");
            }
            for (int h5 = 0; h5 < loader.serviceFilled.length; h5++) {
                if (loader.serviceFilled[h5]) {
                    items3.add("부가서비스 할인카드 (" + loader.planInfo.getServiceCards().get(h5).getName() + ")");
                    messages3.add("※[" + loader.planInfo.getServiceCards().get(h5).getHalbuMonth() + "개월]할부(분납)은 더 이상 지원되지 않습니다.※");
                }
            }
            if (!loader.countryEmpty) {
                items3.add("결합 할인");
                messages3.add("※[" + ActMobileDetail.getModel(loader.detail).getDescription(false) + "]은 더 이상 지원되지 않습니다.※");
            }
            // Only one message is kept for the rental product. A dropped product wins; otherwise
            // the usage-fee message, assigned last, replaces the guarantee-fee message when both
            // changed.
            if (!loader.ownerEmpty || loader.searchPending || loader.feeChanged) {
                items3.add(Plan.getSupportLabel(ActMobileDetail.getTelecom(loader.detail)) + " 상품");
                String message8 = "";
                if (!loader.ownerEmpty) {
                    message8 = "※선택하신 [" + ActMobileDetail.getModel(loader.detail).getRentalName() + "]은(는) 더 이상 지원되지 않습니다.※";
                } else {
                    if (loader.feeChanged) {
                        message8 = "※선택하신 [" + ActMobileDetail.getModel(loader.detail).getRentalName() + "]의 보장금액이 변경되었습니다.※";
                    }
                    if (loader.searchPending) {
                        message8 = "※선택하신 [" + ActMobileDetail.getModel(loader.detail).getRentalName() + "]의 이용료가 변경되었습니다.※";
                    }
                }
                messages3.add(message8);
            }
            StringBuilder message9 = new StringBuilder();
            for (int h6 = 0; h6 < items3.size(); h6++) {
                if (h6 > 0) {
                    message9.append(", ");
                }
                message9.append(items3.get(h6));
            }
            message9.append(" 정보 변동 재컨설팅 요망");
            // The first button runs applyPlanSettings to adopt today's values; the second keeps
            // the saved ones with no action.
            showConfirmDialog(true, message9.toString(), messages3.toArray(new String[0]), "오늘 기준 값 불러오기", () -> applyPlanSettings(), "기존 저장 값 불러오기", null, dialog -> onPlanDialogDismissed(dialog));
        } else {
            loader.discountsConfirmed = true;
            runWhenReady();
        }
        // The price group shows saved and current amounts for each changed price and returns
        // early. pricesConfirmed is then set only by the dialog's dismissal.
        if (loader.quantityChanged || loader.dataChanged || loader.idChanged) {
            // Joins changed parts with "&". Example: quantity and id changed gives "출고가&전환지원 변동
            // 재컨설팅요망".
            StringBuilder caption = new StringBuilder();
            if (loader.quantityChanged) {
                caption.append("출고가");
            }
            if (loader.dataChanged) {
                if (caption.length() > 0) {
                    caption.append("&");
                }
                caption.append("공시지원");
            }
            if (loader.idChanged) {
                if (caption.length() > 0) {
                    caption.append("&");
                }
                caption.append("전환지원");
            }
            if (caption.length() > 0) {
                caption.append(" 변동 재컨설팅요망");
            }
            // The saved device price comes from planInfo.getWeight, the same field
            // applyFetchedData restores.
            String savedPriceLabel = ActMobileDetail.buildPlanLabelFor(loader.detail, loader.planInfo.getWeight(), false);
            String currentPriceLabel = ActMobileDetail.buildPlanLabelFor(loader.detail, ActMobileDetail.getModel(loader.detail).getDeviceAmount(), false);
            String priceMsg = "※저장 출고가 : " + savedPriceLabel
                    + "※\n(현재 출고가 : " + currentPriceLabel + ")";
            String[] discountLabels = new String[2];
            // Index 0 is the saved public subsidy (priority); index 1 is the current plan amount
            // in the model's GONGSI setting.
            int[] discountAmounts = {loader.planInfo.getPriority(), ActMobileDetail.getModel(loader.detail).getPlanAmount(ActMobileDetail.getModel(loader.detail).isGongsi())};
            for (int i = 0; i < 2; i++) {
                int amt = discountAmounts[i];
                // 18 marks an amount that could not be determined
                if (amt == 18) {
                    discountLabels[i] = "확인불가";
                } else {
                    String lbl = ActMobileDetail.buildPlanLabelFor(loader.detail, amt, false);
                    discountLabels[i] = lbl;
                }
            }
            String discountMsg = "※저장 공시지원금 : " + discountLabels[0] + "※\n(현재 공시지원금 : " + discountLabels[1] + ")";
            String[] supportLabels = new String[2];
            // The current conversion support uses getDiscount when the primary price is used and
            // getDiscountBasicPlan otherwise, matching the flag applyFetchedData passes.
            int currentSupport = !ActMobileDetail.getModel(loader.detail).usesPrimaryPrice() ? ActMobileDetail.getModel(loader.detail).getBenefitInfo().getDiscountBasicPlan() : ActMobileDetail.getModel(loader.detail).getBenefitInfo().getDiscount();
            int[] supportAmounts = {loader.planInfo.getPriceType(), currentSupport};
            for (int i = 0; i < 2; i++) {
                int amt = supportAmounts[i];
                if (amt == 18) {
                    supportLabels[i] = "확인불가";
                } else {
                    String lbl = ActMobileDetail.buildPlanLabelFor(loader.detail, amt, false);
                    supportLabels[i] = lbl;
                }
            }
            String supportMsg = "※저장 전환지원금 : " + supportLabels[0] + "※\n(현재 전환지원금 : " + supportLabels[1] + ")";
            List<String> msgList = new ArrayList<>();
            // Only the lines for changed prices are included, in the same order as the caption.
            if (loader.quantityChanged) {
                msgList.add(priceMsg);
            }
            if (loader.dataChanged) {
                msgList.add(discountMsg);
            }
            if (loader.idChanged) {
                msgList.add(supportMsg);
            }
            String captionText = caption.toString();
            String[] messageArray = msgList.toArray(new String[0]);
            PlanInfo2 info = loader.planInfo;
            // The dismiss callback sets pricesConfirmed and makes the fourth runWhenReady call.
            showConfirmDialog(true, captionText, messageArray, "오늘 기준 값 불러오기", () -> doNothing(), "기존 저장 값 불러오기", () -> applyFetchedData(info), dialog -> onServiceDialogDismissed(dialog));
            return;
        }
        // No price changed, so the fourth confirmation is counted immediately.
        loader.pricesConfirmed = true;
        runWhenReady();
    }
}
