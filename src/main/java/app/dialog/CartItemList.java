/*
 * Turns an array of plans into the rows of a fee-detail list. CartItemListBuilder supplies the
 * base task with createInstance, which yields a CartItemList, and with toItems, which does the
 * conversion. A DiscountComparator[] input is first reordered by descending rank. Each named Plan2
 * then becomes a parent row, and for IOT_PACKAGE plans each cable item becomes a child row. Hub
 * plans and hub-package children are inserted at fixed positions rather than appended, so the
 * final order depends on both rank and service type.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import app.plan2.CableItem;
import app.plan2.Plan2;
import app.plan2.DiscountComparator;
import app.plan2.ServiceType2;

import app.util.StringUtils;

public class CartItemList extends FeeDetailDialog {

    public CartItemList()
    {
    }

    public static class CartItemListBuilder extends FeeDetailDialog.ItemListBaseTask {

        /**
         * Raw Comparator, so it can also sort the CableItem list below; each element is cast to
         * DiscountComparator when compared.
         */
        private Comparator createComparator() {
            return (Comparator<DiscountComparator>) (o1, o2) -> compareDesc(o1, o2);
        }

        // Higher rank first
        private static int compareDesc(DiscountComparator left, DiscountComparator right) {
            // Example: ranks 1, 3, 2 sort to 3, 2, 1. Equal ranks return 0 and, since
            // Collections.sort is stable, keep their input order.
            return left.getRank() > right.getRank() ? -1 : (left.getRank() < right.getRank() ? 1 : 0);
        }

        @Override
        protected FeeDetailDialog createInstance() {
            return new CartItemList();
        }

        @Override
        protected ReceiptState[] toItems(Object[] plans) {
            // A null input yields null, not an empty array.
            if(plans == null) return null;

            // Only a DiscountComparator[] is sorted, and the sort works on a copy, so the caller's array
            // keeps its order. Every element must still be a Plan2 for the cast below.
            if(plans instanceof DiscountComparator[]) {
                ArrayList<DiscountComparator> list = new ArrayList<>(Arrays.asList((DiscountComparator[])plans));
                Collections.sort(list, createComparator());
                plans = list.toArray(new DiscountComparator[list.size()]);
            }

            ArrayList<ReceiptState> list = new ArrayList<>();
            for(int i=0; i<plans.length; i++) {
                Plan2 plan = (Plan2) plans[i];
                if(plan == null || StringUtils.isEmpty(plan.getName())) continue;

                ReceiptState globalParent = new ReceiptState();
                // With a sortOrder above 1, the formatted fee and the sortOrder are appended to
                // the name; 1 or less leaves the bare name.
                globalParent.name = plan.getName() + (plan.getSortOrder() > 1 ? "(" + StringUtils.formatNumber(plan.getFee()) + "원) X "  + plan.getSortOrder() + "개" : "");
                if(plan.isEnabled2()) {
                    globalParent.count = plan.getRenewal();
                }
                else {
                    globalParent.count = plan.getFee(true);
                }
                globalParent.serviceType = plan.getNetwork();
                globalParent.flagA = true;
                globalParent.flagB = true;
                globalParent.flagC = false;

                // Hub items go to the top of the list
                // Each hub plan goes to index 0, so a later hub plan appears above an earlier one.
                if (globalParent.serviceType == ServiceType2.IOT_HUB) {
                    list.add(0, globalParent);
                } else {
                    list.add(globalParent);
                }
                // Taken after the insert, so it is 1 for a hub parent and the current end of the
                // list for any other parent.
                int subItemIndex = list.indexOf(globalParent) + 1;

                if(plan.getNetwork() == ServiceType2.IOT_PACKAGE) {
                    HashSet<CableItem> cableItems = plan.getItems();
                    ArrayList<CableItem> cableList = new ArrayList<>(cableItems);
                    // The items come from a HashSet, whose iteration order is unspecified, so this
                    // sort is what fixes the child order.
                    Collections.sort(cableList, createComparator());

                    for (CableItem cableItem : cableList) {
                        ReceiptState subParent = new ReceiptState();
                        subParent.name = cableItem.getSubtitle() + (cableItem.getCount() > 1 ? "(" + StringUtils.formatNumber(cableItem.getSlot()) + "원) X "  + cableItem.getCount() + "개" : "");
                        subParent.count = 0;
                        subParent.flagB = false;
                        subParent.flagC = false;
                        subParent.flagA = false;
                        subParent.serviceType = (cableItem.getKind());
                        // Hub package entries are placed right below their parent
                        if (subParent.serviceType == ServiceType2.IOT_HUB_PACKAGE) {
                            // subItemIndex never advances, so a plan's hub-package entries end up
                            // in reverse of their sorted order, above that plan's other children.
                            list.add(subItemIndex, subParent);
                        } else {
                            // For a hub parent at index 0 these land at the end of the whole list,
                            // after every earlier plan's rows.
                            list.add(subParent);
                        }
                    }
                }
            }

            return list.toArray(new ReceiptState[list.size()]);
        }
    }

}
