/*
 * Merges a fetched promotion list into the plan-detail state held by ActMobileDetail, in one of
 * two modes chosen by isChanged. In changed mode, each item is aligned with the previously
 * selected items: matching keys copy quantity and label, bundle matches zero the selected plan's
 * entry, and unmatched DISCOUNT items take their first parameter and label. The list then replaces
 * the model's plan items, and the first POPUP item is toggled. Otherwise, the list is checked
 * against the model's current plan items to collect matches for a follow-up list and to warn when
 * an active option has no match. A changed-mode pass may chain one further request for the
 * pay-info plan.
 */
package app.core.monkeysphone;

import android.content.Context;

import app.api2.PromotionListParser;
import app.api2.ServerResult;
import item.PromotionItem;
import item.PromotionSelect;
import app.plan2.PlanDetail2;
import app.util.ToastHelper;

import java.util.ArrayList;
import java.util.Iterator;

class PromotionListCallback extends PromotionListParser {
    final boolean isChanged;
    /**
     * These are the items selected before the request and may be null. The quantity-copy loop
     * below runs only after containsProduct found a key, so it never iterates a null list.
     */
    final ArrayList selectedItems;
    final PlanDetail2 plan;
    final DetailResponseHandler handler;

    PromotionListCallback(DetailResponseHandler handler, Context context, Mode mode, boolean isChanged, ArrayList selectedItems, PlanDetail2 plan) {
        super(context, mode);
        this.handler = handler;
        this.isChanged = isChanged;
        this.selectedItems = selectedItems;
        this.plan = plan;
    }

    @Override
    public void onResult(int code, ServerResult result) {
        ArrayList<PromotionItem> items = result.getItems();
        ArrayList<PromotionItem> conditionalItems = new ArrayList<>();
        ArrayList<PromotionItem> matchItems = new ArrayList<>();
        // popupIndex records the position of the first POPUP item in changed mode, and -1 means
        // none. index counts every item, and each item is appended to conditionalItems, so
        // positions in the two lists match.
        int popupIndex = -1;
        int index = 0;
        // hasOption means some active non-bundle plan item exists. hasMatchingOption means one of
        // them shares a key with a fetched item. Both accumulate across all fetched items.
        boolean hasOption = false;
        boolean hasMatchingOption = false;
        Iterator it = items.iterator();

        while (it.hasNext()) {
            PromotionItem item = (PromotionItem) it.next();
            if (this.isChanged) {
                // Only the first POPUP item is singled out, and later POPUP items go through the
                // matching below.
                if (item.getSelectType() == PromotionSelect.POPUP && popupIndex == -1) {
                    popupIndex = index;
                } else {
                    // Example: with key A previously selected at quantity 2, a fetched non-bundle
                    // A gets quantity 2 and that label. A bundle A instead sets A's entry in the
                    // selected plan's items to 0, but only when pay info is not skipped and those
                    // items exist.
                    if (this.containsProduct(item.getKey())) {
                        if (!item.isBundle()) {
                            Iterator iterator2 = this.selectedItems.iterator();

                            while (iterator2.hasNext()) {
                                PromotionItem selectedItem = (PromotionItem) iterator2.next();
                                if (item.getKey().equals(selectedItem.getKey())) {
                                    item.setQuantity(selectedItem.getQuantity());
                                    item.setLabel(selectedItem.getLabel());
                                }
                            }
                        } else if (!ActMobileDetail.skipsPayInfo(this.handler.owner) && ActMobileDetail.getSelectedPlan(this.handler.owner) != null && ActMobileDetail.getSelectedPlan(this.handler.owner).getPlanItems() != null) {
                            Iterator iterator3 = ActMobileDetail.getSelectedPlan(this.handler.owner).getPlanItems().iterator();

                            while (iterator3.hasNext()) {
                                PromotionItem selectedItem = (PromotionItem) iterator3.next();
                                if (item.getKey().equals(selectedItem.getKey())) {
                                    selectedItem.setQuantity(0);
                                }
                            }
                        }
                    } else if (item.getSelectType() == PromotionSelect.DISCOUNT) {
                        item.setQuantity(Integer.parseInt(item.getParams().get(0)));
                        item.setLabel(item.getLabels().get(0));
                    }
                }
            } else {
                if (ActMobileDetail.getModel(this.handler.owner).getPlanItems() != null) {
                    Iterator iterator4 = ActMobileDetail.getModel(this.handler.owner).getPlanItems().iterator();

                    while (iterator4.hasNext()) {
                        PromotionItem selectedItem = (PromotionItem) iterator4.next();
                        if (!selectedItem.isBundle() && selectedItem.getQuantity() > 0) {
                            if (item.getKey().equals(selectedItem.getKey())) {
                                hasOption = true;
                                hasMatchingOption = true;
                                break;
                            }

                            hasOption = true;
                        }
                    }
                }

                // Items available for the plan kind are sorted by mode. CONDITIONAL adds the
                // active matching plan item. ALWAYS adds the fetched item. Any other mode warns if
                // the plan had the item active, then zeroes it.
                if (item.isAvailableFor(ActMobileDetail.getModel(this.handler.owner).getPlanKind().toString())) {
                    Iterator iterator5 = null;
                    switch (item.getMode()) {
                        case CONDITIONAL:
                            if (ActMobileDetail.getModel(this.handler.owner).getPlanItems() != null) {
                                iterator5 = ActMobileDetail.getModel(this.handler.owner).getPlanItems().iterator();

                                while (iterator5.hasNext()) {
                                    PromotionItem selectedItem = (PromotionItem) iterator5.next();
                                    if (item.getKey().equals(selectedItem.getKey()) && selectedItem.getQuantity() > 0) {
                                        matchItems.add(selectedItem);
                                        break;
                                    }
                                }
                            }
                            break;
                        case ALWAYS:
                            matchItems.add(item);
                            break;
                        default:
                            if (ActMobileDetail.getModel(this.handler.owner).getPlanItems() != null) {
                                iterator5 = ActMobileDetail.getModel(this.handler.owner).getPlanItems().iterator();

                                while (iterator5.hasNext()) {
                                    PromotionItem selectedItem = (PromotionItem) iterator5.next();
                                    if (item.getKey().equals(selectedItem.getKey()) && selectedItem.getQuantity() > 0) {
                                        ToastHelper.showCentered(ActMobileDetail.getContext(), "변경 시 요금제에는 프로모션 할인이 적용되지 않습니다.");
                                        break;
                                    }
                                }
                            }
                            item.setQuantity(0);
                            break;
                    }
                } else if (item.isBundle() && ActMobileDetail.getModel(this.handler.owner).getPlanItems() != null) {
                    Iterator iterator6 = ActMobileDetail.getModel(this.handler.owner).getPlanItems().iterator();

                    while (iterator6.hasNext()) {
                        PromotionItem currentItem = (PromotionItem) iterator6.next();
                        if (item.getKey().equals(currentItem.getKey()) && currentItem.getQuantity() > 0) {
                            matchItems.add(item);
                        }
                    }
                }
            }

            // Every fetched item is kept, in order, whichever branch ran.
            conditionalItems.add(item);
            ++index;
        }

        // The model's items are replaced before the toggle, because toggleDiscountItem reads the
        // item at popupIndex from the new list.
        if (this.isChanged) {
            ActMobileDetail.getModel(this.handler.owner).setPlanItems(conditionalItems);
            ActMobileDetail.refreshPriceSummary(this.handler.owner);
            if (popupIndex >= 0) {
                ActMobileDetail.toggleDiscountItem(this.handler.owner, popupIndex, ActMobileDetail.getModel(this.handler.owner).getPlanItems().get(popupIndex), true);
            }
        } else {
            // Related mode stores the list on the selected plan. The first match decides the list
            // shown: a bundle opens showPlanList, anything else opens showDiscountList.
            if (ActMobileDetail.getSelectedPlan(this.handler.owner) != null) {
                ActMobileDetail.getSelectedPlan(this.handler.owner).setPlanItems(conditionalItems);
                ActMobileDetail.refreshPlanView(this.handler.owner, this.plan);
                if (matchItems.size() > 0) {
                    if (matchItems.get(0).isBundle()) {
                        ActMobileDetail.showPlanList(this.handler.owner, 0, matchItems, true);
                    } else {
                        ActMobileDetail.showDiscountList(this.handler.owner, 0, matchItems);
                    }
                }
            }

            if (hasOption && !hasMatchingOption) {
                ToastHelper.showCentered(ActMobileDetail.getContext(), "변경 시 요금제에는 프로모션 할인이 적용되지 않습니다.");
            }
        }

        // Chains a request for the pay-info plan with the same previous items. That request passes
        // isChanged false, so the chain stops after one step.
        if (this.isChanged && ActMobileDetail.getSelectedPlan(this.handler.owner) != null && ActMobileDetail.getPayInfo(this.handler.owner) != null && this.handler.checkRelated) {
            DetailResponseHandler.requestPromotionListFor(this.handler, ActMobileDetail.getPayInfo(this.handler.owner), false, this.selectedItems);
        }
    }

    /**
     * Returns true when any selected item has the given key, and false for null selectedItems. The
     * loop does not stop at the first hit, which leaves the result unchanged.
     */
    public boolean containsProduct(String key) {
        boolean isIncluded = false;
        if (this.selectedItems != null) {
            Iterator iterator = this.selectedItems.iterator();

            while (iterator.hasNext()) {
                PromotionItem selected = (PromotionItem) iterator.next();
                if (key.equals(selected.getKey())) {
                    isIncluded = true;
                }
            }
        }

        return isIncluded;
    }
}
