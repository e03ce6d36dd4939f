/*
 * Parses a promotion list for either the current plan (primary) or the changed-to plan (secondary)
 * and restores the saved promotion choices onto it. onResult stores the items on the plan and
 * marks that side ready. It then matches each saved code against the items, setting values from
 * the saved flags and option indices, and records which items stayed unmatched. A second pass
 * opens a dialog (primary) or toggles discounts (secondary) for unmatched discount items. On the
 * primary side it also toggles the first unmatched popup item. The secondary pass reads
 * loader.primaryUnmatched, which only the primary pass fills.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.PromotionListParser;
import app.api2.ServerResult;
import app.dialog.PromotionDialog;
import app.plan2.PhonePlan;
import app.util.StringUtils;
import app.util.ToastHelper;

import item.DiscountCondition;
import item.PromotionItem;
import item.PromotionSelect;

import java.util.ArrayList;
import java.util.Arrays;

class DiscountListCallback extends PromotionListParser {
    DiscountListCallback(CardLoader outerClass, Context context, Mode mode, boolean primary){
        super(context, mode);
        this.loader = outerClass;
        this.primary = primary;
    }
    final CardLoader loader;
    /**
     * true selects the model plan and the loader's primary arrays; false selects the selected
     * changed-to plan and the secondary arrays.
     */
    final boolean primary;

    /**
     * Called from the dialog listener with the chosen value and label. It writes them to the
     * primary item at index, refreshes the panels, then syncs the changed-to plan's item that has
     * the same code.
     */
    private void applyDiscountChange(int index, PromotionItem promotionItem, int value, String name){
        ActMobileDetail.getModel(loader.detail).getPlanItems().get(index).setValue(value);
        ActMobileDetail.getModel(loader.detail).getPlanItems().get(index).setText(name);
        ActMobileDetail.applyPanelVisibility(loader.detail, true, false);
        // Skipped entirely when there is no changed-to plan.
        if(ActMobileDetail.getSelectedPlan(loader.detail) != null){
            for(int j = 0; j< ActMobileDetail.getSelectedPlan(loader.detail).getPlanItems().size(); ++j){
                PromotionItem secondItem = ActMobileDetail.getSelectedPlan(loader.detail).getPlanItems().get(j);
                if(promotionItem.getCode().equals(secondItem.getCode())){
                    // A positive value toggles the same-code item unless its condition is NONE, in
                    // which case a centered toast is shown. A zero or negative value toggles it
                    // only when its condition is ALWAYS.
                    if(value > 0){
                        if(secondItem.getCondition() != DiscountCondition.NONE){
                            ActMobileDetail.toggleDiscountItem(loader.detail, j, secondItem, false);
                        }
                        else
                            ToastHelper.showCentered(ActMobileDetail.getContext(),
                                    "변경 시 요금제에는 프로모션 할인이 적용되지 않습니다.");
                        return;
                    }
                    if(secondItem.getCondition().equals(DiscountCondition.ALWAYS))
                        ActMobileDetail.toggleDiscountItem(loader.detail, j, secondItem, false);
                    return;
                }
            }
            // No same-code item plus a positive value shows the same toast.
            if(value > 0)
                ToastHelper.showCentered(ActMobileDetail.getContext(),
                "변경 시 요금제에는 프로모션 할인이 적용되지 않습니다.");
        }
    }

    @Override
    public void onResult(int flag, ServerResult serverResult){
        ArrayList<PromotionItem> items = serverResult.getItems();
        // For the secondary side this can be null (no changed-to plan). The received list is then
        // not stored on any plan, and there are no items to match the saved codes against.
        PhonePlan phonePlan = primary ? ActMobileDetail.getModel(this.loader.detail) : ActMobileDetail.getSelectedPlan(this.loader.detail);
        if(phonePlan != null)
            phonePlan.setPlanItems(items);
        // The three arrays are read in parallel by i: the saved code, the saved flag (a numeric
        // string parsed into the value) and the saved option index as a string.
        String[] cds = primary ? loader.primaryCodes : loader.secondaryCodes;
        String[] flags = primary ? loader.primaryValues : loader.secondaryValues;
        String[] indices = primary ? loader.primaryIndices : loader.secondaryIndices;
        // Set before the status check, so a failed response still counts this side as ready.
        if(primary)
            loader.tkReady = true;
        else
            this.loader.extraReady = true;

        if(serverResult.getStatus().equals("Y") && phonePlan != null){
            // handled marks saved codes that were processed (flag "0" or matched). pending marks
            // matched codes whose value the saved option did not confirm. Both are indexed by
            // saved code.
            boolean[] handled = primary ? loader.firstBlank : this.loader.secondBlank;
            boolean[] pending = primary ? loader.firstDone : this.loader.secondDone;
            // A fresh array with one slot per received item is stored on the loader. Every slot
            // starts true and is cleared as saved codes match.
            boolean[] unmatched = primary ? (this.loader.primaryUnmatched = new boolean[phonePlan.getPlanItems().size()]) : (this.loader.secondaryUnmatched = new boolean[phonePlan.getPlanItems().size()]);
            Arrays.fill(unmatched, true);
            for(int i = 0; i < cds.length; ++i) {
                // A "0" flag counts as handled even when no item carries its code.
                if (flags[i].equals("0"))
                    handled[i] = true;
                for(int j = 0; j < phonePlan.getPlanItems().size(); ++j) {
                    PromotionItem secondItem = phonePlan.getPlanItems().get(j);
                    int index = -1;
                    // index stays -1 when indices[i] is empty. It is first read in the
                    // locked/"0" check, which keeps the saved flag for -1.
                    if(!StringUtils.isEmpty(indices[i]))
                        index = Integer.parseInt(indices[i]);
                    if(secondItem.getCode().equals(cds[i])) {
                        pending[i] = true;
                        handled[i] = true;
                        unmatched[j] = false;
                        // For a locked item or a "0" flag, the saved flag is taken as the value
                        // and the code is no longer pending.
                        // So it is with no saved option index (-1): no option to read or check.
                        if(secondItem.isLocked() || flags[i].equals("0") || index < 0) {
                            secondItem.setValue(Integer.parseInt(flags[i]));
                            pending[i] = false;
                            break;
                        }
                        // Otherwise the saved option label is shown. If the saved flag equals that
                        // option's value, the value is kept and the code is done. Example: index
                        // 1, values ["0", "5000"] and flag "5000" give value 5000.
                        secondItem.setText(secondItem.getLabels().get(index));
                        if(flags[i].equals(secondItem.getValues().get(index))) {
                            secondItem.setValue(Integer.parseInt(flags[i]));
                            pending[i] = false;
                            break;
                        }
                        // On a mismatch the code stays pending. An item with more than one option
                        // is marked unmatched again, so the second pass handles it.
                        if(secondItem.getValues().size() > 1)
                            unmatched[j] = true;
                        if(primary) {
                            // Primary: a DISCOUNT item takes the value at the saved index, and any
                            // other type gets 0.
                            secondItem.setValue(secondItem.getSelectType() == PromotionSelect.DISCOUNT ? Integer.parseInt(secondItem.getValues().get(index)) : 0);
                        }else{
                            // Secondary: looks for the same code on the primary plan. If it is
                            // selected there, the value is applied unless the condition is NONE.
                            // With no selected primary match, only an ALWAYS condition applies the
                            // value.
                            boolean bFlag = false;
                            if(ActMobileDetail.getModel(loader.detail).getPlanItems() != null) {
                                for (int iv = 0; iv < ActMobileDetail.getModel(loader.detail).getPlanItems().size(); ++iv) {
                                    PromotionItem items2 = ActMobileDetail.getModel(loader.detail).getPlanItems().get(iv);
                                    if (secondItem.getCode().equals(items2.getCode())) {
                                        if (items2.getSelectedCount() > 0) {
                                            if (!secondItem.getCondition().equals(DiscountCondition.NONE))
                                                secondItem.setValue(secondItem.getSelectType() == PromotionSelect.DISCOUNT ? Integer.parseInt(secondItem.getValues().get(index)) : 0);
                                            bFlag = true;
                                        }
                                        break;
                                    }
                                }
                            }
                            if(!bFlag) {
                                if (secondItem.getCondition().equals(DiscountCondition.ALWAYS))
                                    secondItem.setValue(secondItem.getSelectType() == PromotionSelect.DISCOUNT ? Integer.parseInt(secondItem.getValues().get(index)) : 0);
                            }
                        }
                        break;
                    }
                }
            }
            // Limits the popup toggle to the first unmatched POPUP item.
            boolean bFlag2 = false;
            itemLoop:
            for(int j = 0; j < phonePlan.getPlanItems().size(); ++j) {
                PromotionItem minItem = phonePlan.getPlanItems().get(j);
                if(unmatched[j]) {
                    if(minItem.getSelectType() == PromotionSelect.DISCOUNT){
                        if(!CardLoader.hasFlag(loader, handled, false) && !CardLoader.hasFlag(loader, pending, true)){
                            if(primary) {
                                // The dialog gets the item and calcRemainingAmount(j, true). Its
                                // listener passes the choice to applyDiscountChange with this j.
                                PromotionDialog promotionDialog = new PromotionDialog(minItem, phonePlan.calcRemainingAmount(j, true), false);
                                int itemIndex = j;
                                promotionDialog.setListener((value, text) -> applyDiscountChange(itemIndex, minItem, value, text));
                                promotionDialog.show(loader.detail.fragmentManager(), minItem.getTitle());
                            }
                            else{
                                // set once a matching primary item exists that did not trigger the toggle
                                boolean bFlag3 = false;
                                for(int iv = 0; iv < ActMobileDetail.getModel(loader.detail).getPlanItems().size(); ++iv){
                                    PromotionItem items2 = ActMobileDetail.getModel(loader.detail).getPlanItems().get(iv);
                                    if(minItem.getCode().equals(items2.getCode())){
                                        // Only primary items that were matched decide here. A
                                        // selected one with a condition other than NONE, or an
                                        // unselected one with ALWAYS, toggles this item and moves
                                        // on to the next. Every other same-code match sets bFlag3.
                                        if(!this.loader.primaryUnmatched[iv]) {
                                            if (items2.getSelectedCount() > 0) {
                                                if (minItem.getCondition() != DiscountCondition.NONE) {
                                                    ActMobileDetail.toggleDiscountItem(loader.detail, j, minItem, false);
                                                    continue itemLoop;
                                                }
                                            } else if (minItem.getCondition().equals(DiscountCondition.ALWAYS)) {
                                                ActMobileDetail.toggleDiscountItem(loader.detail, j, minItem, false);
                                                continue itemLoop;
                                            }
                                        }
                                        bFlag3 = true;
                                    }
                                }
                                // When no same-code primary item was found, an ALWAYS condition
                                // alone toggles the item.
                                if(!bFlag3 && minItem.getCondition().equals(DiscountCondition.ALWAYS))
                                    ActMobileDetail.toggleDiscountItem(loader.detail, j, minItem, false);
                            }
                        }
                        continue;
                    }
                    if(primary && minItem.getSelectType() == PromotionSelect.POPUP && !bFlag2) {
                        ActMobileDetail.toggleDiscountItem(loader.detail, j, minItem, true);
                        bFlag2 = true;
                        continue;
                    }
                    // Items that are neither DISCOUNT nor the toggled popup are cleared, so only
                    // those two kinds stay marked.
                    unmatched[j] = false;
                }
            }
        }
        // Shown whatever the status or side.
        if(this.loader.planInfo.isApproved()) {
            ToastHelper.showCentered(ActMobileDetail.getContext(),
                    "기존 프로모션 정보가 변경되어 초기화됩니다.");
        }
        // Every response, failed or not, ends here.
        CardLoader.notifyStepDone(loader);
    }
}
