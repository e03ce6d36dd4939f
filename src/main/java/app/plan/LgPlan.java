/*
 * An AddonPlan for the LG carrier with ten item slots and three priced add-on slots. recalculate
 * compacts items and add-ons, then gives each eligible item a tiered discount based on its price
 * and the number of valid items, and prices each of the first three add-ons from keywords in its
 * name. isSatisfied needs at least one valid item and at least two valid items and add-ons
 * together.
 */
package app.plan;

import android.os.Parcel;

import app.benefit.MobileCarrier;

import app.plan2.Plan;
import app.plan2.PlanDetail2;

public class LgPlan extends AddonPlan {

    public LgPlan(String code, PlanDetail2[] products, Plan[] a1, Plan[] a2) {
        // LG is both the main and the extra carrier; there is no secondary carrier.
        super(MobileCarrier.LG, null, MobileCarrier.LG, code, products, a1, a2);
    }

    /**
     * E.g. one valid item plus one add-on passes, two valid items with no add-ons pass, and three
     * add-ons with no valid item fail.
     */
    @Override
    public boolean isSatisfied() {
        int validCount = countValid();
        return (countAddons() + validCount >= 2 && validCount >= 1);
    }

    @Override
    public int getAddonSlots() {
        return 3;
    }

    @Override
    protected void recalculate() {
        // Compaction runs first, so the slot indexes below refer to the packed arrays.
        super.recalculate();

        // countValid caps this at getMaxItems, 10.
        int validCount = countValid();
        int[] sumCountInts = new int[counts.length];

        for (int i = 0; i < items.length; i++) {
            if (isSlotEmpty(i) || !items[i].isPromoEligible(MobileCarrier.LG, getCode())) {
                sumCountInts[i] = 0;
                continue;
            }

            PlanDetail2 detail = items[i];

            // The adjusted base price, with the item's flag inverted as the argument, is scaled by
            // 1.1 and truncated; 70000 becomes 77000.
            int price = (int) (detail.adjustedBasePrice(!detail.isFlagged()) * 1.1f);
            int cappedCount = Math.min(4, validCount);
            int discount = 0;

            // A lone valid item gets nothing. At price 77000 with three valid items the middle
            // tier gives 3 × 1500 + 500 = 5000; with five valid items it is min(4, 5) × 1500 =
            // 6000.
            if (validCount == 1) {
                discount = 0;
            } else if (price >= 88000) {
                discount = cappedCount * 2000;
            } else if (price >= 69000) {
                discount = cappedCount * 1500;

                if (validCount == 3)
                    discount += 500;
            } else {
                discount = cappedCount * 1000;
            }

            sumCountInts[i] = discount;
        }

        // ALL keeps each slot's own discount; otherwise the total goes to the selected slot, where
        // setCount writes 0 instead if that slot is empty or not eligible, and the other slots
        // keep their current counts.
        if (discountType == SelectionMode.ALL) {
            setCounts(sumCountInts);
        } else {
            int sum = 0;
            for (int j : sumCountInts)
                sum += j;
            setCount(selectedIndex, sum);
        }

        // Only the first getAddonSlots() slots are priced; later prices keep their values.
        for (int i = 0; i < getAddonSlots(); i++) {
            if (addons[i] == null) {
                addonPrices[i] = 0;
                continue;
            }

            String addonName = addons[i].getName();
            // Upper-casing lets "slim" or "1g" match the upper-case keywords.
            addonName = addonName.toUpperCase();

            int addonPrice = 0;

            // Top tier needs "1G", or "기가" without "SLIM", "슬림" or the "스마트기가" plus "500M" pair; a
            // name such as "스마트기가 500M" misses it and gets 9000 below, and a name with none of the
            // keywords gets 0.
            if (addonName.contains("1G") || (addonName.contains("기가") && !addonName.contains("SLIM")
                    && !addonName.contains("슬림") && !(addonName.contains("스마트기가") && addonName.contains("500M")))
            ) {
                addonPrice = 12000;
            } else if (addonName.contains("500M") || addonName.contains("기가") || addonName.contains("SLIM")
                    || addonName.contains("슬림") || (addonName.contains("스마트기가") && addonName.contains("500M"))
            ) {
                addonPrice = 9000;
            } else if (addonName.contains("100M") || addonName.contains("광랜")) {
                addonPrice = 5000;
            }

            addonPrices[i] = addonPrice;
        }
    }

    /**
     * Goes through the copy constructor, so items become new PlanDetail2 objects while add-on
     * Plans are shared.
     */
    @Override
    public PlanBase copy() {
        return new LgPlan(this);
    }

    /**
     * Gives ten item and count slots through allocateItems and caps countValid at 10; it runs from
     * the PlanBase constructor, so it must not read instance fields.
     */
    @Override
    public int getMaxItems() {
        return 10;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Decides which non-empty items countValid counts, using the same promo check as recalculate.
     */
    @Override
    protected boolean matchesFilter(PlanDetail2 detail2) {
        return detail2.isPromoEligible(this.carrier, this.code);
    }

    public LgPlan(LgPlan planBase) {
        super(planBase);
    }

    /**
     * Rebuilds instances through LgPlan(Parcel), which reads fields in the order writeToParcel
     * wrote them.
     */
    public static final Creator<LgPlan> CREATOR = new
            Creator<LgPlan>() {
                public LgPlan createFromParcel(Parcel in) {
                    return new LgPlan(in);
                }

                public LgPlan[] newArray(int size) {
                    return new LgPlan[size];
                }
            };

    public LgPlan(Parcel in) {
        super(in);
    }
}
