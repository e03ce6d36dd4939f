/*
 * Extends AddonPlan with carrier-specific bundle discounts for a list of plan items and one add-on
 * plan. recalculate() lets the superclass recompute first. It then picks a total premium, and
 * often the add-on price, from the carrier, the plan code, the add-on name and the number of valid
 * items, and spreads that premium over slots through setCount. For MobileCarrier.KT, per-slot
 * thresholds from getThreshold depend on the excluded index set, and the selected index set adds
 * 5000 to qualifying slots. A separate extraAmount is added only to the slot at selectedIndex3,
 * and only while active; this shows in getCounts, getCount, sumCounts and getTotalCount.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import app.util.StringUtils;

import app.plan2.DeviceType;
import app.plan2.Plan;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;
import app.benefit.MobileCarrier;

public class ServicePlan extends AddonPlan {

    /**
     * Parcelable factory that rebuilds an instance through the Parcel constructor, which must read
     * fields in the same order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ServicePlan> CREATOR = new Parcelable.Creator() {
        public ServicePlan createFromParcel(Parcel source) {
            return new ServicePlan(source);
        }

        public ServicePlan[] newArray(int size) {
            return new ServicePlan[size];
        }
    };
    /**
     * Set by recalculate for isSkGroup carriers (1000 or 0) and cleared by resetCounts; here it is
     * only stored, returned and parceled.
     */
    int bonusAmount = 0;
    /**
     * Added to the count of the slot at selectedIndex3 when active is true; set by recalculate for
     * isSkGroup and LG carriers, or through setExtraAmount.
     */
    int extraAmount = 0;
    /**
     * Slot that receives extraAmount; -1 means none, and getAdjustedArray checks for -1 before
     * indexing with it.
     */
    int selectedIndex3 = -1;
    /**
     * In the KT branch of recalculate, this drops the add-on price to 0 and adds 5000 to slot 0
     * once slot 0 meets its threshold.
     */
    boolean installed;
    boolean active = false;
    /**
     * For isSkGroup carriers, chooses extra 1000 plus bonus 1000 instead of extra 2000 plus bonus
     * 0.
     */
    boolean limited = false;
    /**
     * Slot indexes that get 5000 more in the KT branch when their threshold is met; setItem keeps
     * these indexes in line with the slots.
     */
    HashSet selectedSet = new HashSet();
    /**
     * Slot indexes for which getThreshold returns the lower device-specific threshold instead of
     * 70000.
     */
    HashSet excludedSet = new HashSet();

    public ServicePlan(MobileCarrier carrier, String code, PlanDetail2[] planDetails2, Plan addon, Plan tooltip) {
        this(carrier, carrier, code, planDetails2, addon, tooltip);
    }

    /**
     * Calls super.sumCounts, not this class's override, so there is no recursion. Example: counts
     * 10000 and 5000 with extraAmount 2000 give 17000 when both the argument and active are true,
     * and 15000 otherwise.
     */
    public int baseValueWithBonus(boolean isActive) {
        int value = super.sumCounts();
        return (isActive && this.active) ? value + this.extraAmount : value;
    }

    /**
     * Adds each slot's adjusted base price when its network type is supported for the carrier.
     * With checkThreshold in KT PREMIUM mode, once isPremiumQualified holds, slots after 0 that
     * reach their threshold are left out, because recalculate pays them a flat 25% share instead.
     * Example with threshold 70000: slots 80000, 75000, 40000 sum to 120000. An exception from a
     * slot, such as a null item, is swallowed and that slot adds nothing.
     */
    public int sumEligibleAmount(boolean checkThreshold) {
        int i = 0;
        int value = 0;
        while (i < getItems().length) {
            PlanDetail2 itemEntry = getItems()[i];
            try {
                int amount = itemEntry.adjustedBasePrice(isKtCarrier());
                if ((i == 0 || !checkThreshold || !isPremiumQualified() || this.discountType != SelectionMode.PREMIUM || amount < getThreshold(itemEntry.getNetworkType(), i))
                        && PlanDetail2.isSupported(this.carrier, itemEntry.getNetworkType())) {
                    value += amount;
                }
            } catch (Exception e) {
            }
            i++;
        }
        return value;
    }

    public HashSet getSelectedSet() {
        return this.selectedSet;
    }

    /**
     * True only for MobileCarrier.KT when slot 0 reaches its threshold and at least one later
     * non-null slot reaches its own. Example with threshold 70000: slots 75000 and 70000 qualify,
     * while 75000 and 69000 do not.
     */
    public boolean isPremiumQualified() {
        if (this.carrier != MobileCarrier.KT) {
            return false;
        }
        int matched = 0;
        for (int i = 1; i < getItems().length; i++) {
            if (this.items[i] != null && this.items[i].adjustedBasePrice(isKtCarrier()) >= getThreshold(this.items[i].getNetworkType(), i)) {
                matched++;
            }
        }
        if (matched <= 0 || this.items[0].adjustedBasePrice(isKtCarrier()) < getThreshold(this.items[0].getNetworkType(), 0)) {
            return false;
        }
        return true;
    }

    /**
     * Also requires at least one add-on on top of the superclass conditions.
     */
    public boolean isSatisfied() {
        return super.isSatisfied() && countAddons() > 0;
    }

    /**
     * Null slots fail isFiveGQualified and are not counted, so two or more qualifying slots are
     * needed.
     */
    public boolean hasMultipleFiveG() {
        int i = 0;
        for (PlanDetail2 planDetail2 : this.items) {
            if (isFiveGQualified(planDetail2)) {
                i++;
            }
        }
        if (i > 1) {
            return true;
        }
        return false;
    }

    public boolean isKtCarrier() {
        return this.carrier == MobileCarrier.KT;
    }

    /**
     * 72728 is the same figure getThreshold returns for an excluded PHONE5G slot.
     */
    public boolean isFiveGQualified(PlanDetail2 planDetail2) {
        return planDetail2 != null && planDetail2.adjustedBasePrice(isKtCarrier()) >= 72728 && planDetail2.getNetworkType() == DeviceType.PHONE5G;
    }

    /**
     * Leaves extraAmount and the flags alone; resetFlags clears the flags.
     */
    public void resetCounts() {
        super.resetCounts();
        this.bonusAmount = 0;
    }

    /**
     * Returns false when the set is null, which setExcludedSet allows.
     */
    public boolean isExcluded(int index) {
        return this.excludedSet != null && this.excludedSet.contains(Integer.valueOf(index));
    }

    public boolean hasFiveG() {
        for (PlanDetail2 planDetail2 : this.items) {
            if (isFiveGQualified(planDetail2)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInstalled() {
        return this.installed;
    }

    /**
     * Applies only in PREMIUM mode to PHONE4G items priced from 59900 up to but not including
     * 70000: 65000 qualifies, 70000 does not.
     */
    public boolean isFourGPremium(PlanDetail2 planDetail2) {
        return this.discountType == SelectionMode.PREMIUM && planDetail2 != null && planDetail2.getNetworkType() == DeviceType.PHONE4G && planDetail2.adjustedBasePrice(isKtCarrier()) >= 59900 && planDetail2.adjustedBasePrice(isKtCarrier()) < 70000;
    }

    public boolean hasFourGPremium() {
        for (PlanDetail2 planDetail2 : this.items) {
            if (isFourGPremium(planDetail2)) {
                return true;
            }
        }
        return false;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * After the superclass stores the item, selectedIndex3 is set to 0 if its slot was just
     * cleared or if it now points past the last valid item. Example: selectedIndex3 3 with three
     * valid items left gives 3 > 2, so it resets. A -1 is kept unless no valid items remain, since
     * -1 > -1 is false.
     */
    public void setItem(int index, PlanDetail2 item) {
        super.setItem(index, item);
        if ((this.selectedIndex3 == index && item == null) || this.selectedIndex3 > countValid() - 1) {
            this.selectedIndex3 = 0;
        }
        for (int i = 0; i < this.items.length; i++) {
            Plan3 itemEntry = this.items[i];
            if (itemEntry != null) {
                StringUtils.isEmpty(itemEntry.getName());
            }
        }
        if (item == null) {
            // Drop the removed slot and shift the following indexes down by one
            this.selectedSet.remove(Integer.valueOf(index));
            // HashSet elements cannot be changed in place, so the set is copied to an array,
            // shifted there, then cleared and refilled.
            int[] selectedIndexes = new int[this.selectedSet.size()];
            int idx = 0;
            Iterator selectedIterator = this.selectedSet.iterator();
            while (selectedIterator.hasNext()) {
                selectedIndexes[idx] = ((Integer) selectedIterator.next()).intValue();
                idx++;
            }
            for (int i2 = 0; i2 < selectedIndexes.length; i2++) {
                if (index < selectedIndexes[i2]) {
                    int i3 = selectedIndexes[i2] - 1;
                    selectedIndexes[i2] = i3;
                }
            }
            // Values above the removed index drop by one, lower values stay and the removed index
            // is gone, so no two values collide. Example: {0,2,4} with slot 2 cleared becomes
            // {0,3}.
            this.selectedSet.clear();
            for (int selectedIndex : selectedIndexes) {
                this.selectedSet.add(Integer.valueOf(selectedIndex));
            }
            // The excluded indexes get the same removal and shift, so thresholds stay tied to the
            // same items. Example: {1,3} with slot 2 cleared becomes {1,2}.
            this.excludedSet.remove(Integer.valueOf(index));
            int[] excludedIndexes = new int[this.excludedSet.size()];
            int idx2 = 0;
            Iterator excludedIterator = this.excludedSet.iterator();
            while (excludedIterator.hasNext()) {
                excludedIndexes[idx2] = ((Integer) excludedIterator.next()).intValue();
                idx2++;
            }
            for (int i4 = 0; i4 < excludedIndexes.length; i4++) {
                if (index < excludedIndexes[i4]) {
                    int i5 = excludedIndexes[i4] - 1;
                    excludedIndexes[i4] = i5;
                }
            }
            this.excludedSet.clear();
            for (int excludedIndex : excludedIndexes) {
                this.excludedSet.add(Integer.valueOf(excludedIndex));
            }
        }
    }

    public boolean isLimited() {
        return this.limited;
    }

    /**
     * Returns false on a null set, so add/remove and this check do nothing after
     * setSelectedSet(null).
     */
    public boolean isSelected(int index) {
        return this.selectedSet != null && this.selectedSet.contains(Integer.valueOf(index));
    }

    public void removeExcluded(int index) {
        if (this.excludedSet != null) {
            this.excludedSet.remove(Integer.valueOf(index));
        }
    }

    public void removeSelected(int index) {
        if (this.selectedSet != null) {
            this.selectedSet.remove(Integer.valueOf(index));
        }
    }

    /**
     * extraAmount is kept, but with active false none of the getters apply it.
     */
    public void resetFlags() {
        this.selectedIndex3 = -1;
        this.active = false;
        this.limited = false;
    }

    public void setExtraAmount(int value) {
        this.extraAmount = value;
    }

    /**
     * Stores the given set itself, so later addExcluded and removeExcluded calls change the
     * caller's set too.
     */
    public void setExcludedSet(HashSet indices) {
        this.excludedSet = indices;
    }

    public void setInstalled(boolean inst) {
        this.installed = inst;
    }

    public void setBonusAmount(int value) {
        this.bonusAmount = value;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex3 = index;
    }

    /**
     * Like setExcludedSet, keeps the caller's set rather than a copy.
     */
    public void setSelectedSet(HashSet indices) {
        this.selectedSet = indices;
    }

    /**
     * The discount section runs only when the valid-item count reaches getMinRequired and the
     * add-on name is non-empty. It chooses addonPremium per carrier, often overwriting
     * addonPrices[0], and then distributes it with setCount. The SK and LG blocks at the end
     * adjust extraAmount and bonusAmount whether or not the discount section ran.
     */
    protected void recalculate() {
        int i;
        super.recalculate();
        int selected = countValid();
        // The threshold-aware eligible sum is used only by the KT price tiers below.
        int total = sumEligibleAmount(true);
        String addonName = "";
        // Any exception, such as a missing add-on, leaves the name empty, which skips the whole
        // discount section.
        try {
            addonName = this.addons[0].getNameFormatted(true);
        } catch (Exception e) {
        }
        int minSelected = getMinRequired();
        if (selected >= minSelected && !StringUtils.isEmpty(addonName)) {
            int addonPremium;
            if (MobileCarrier.isSkGroup(this.carrier)) {
                // For codes containing "요즘", the premium by item count is 1→3182, 2→6364 and
                // 3→16364, otherwise 0; the add-on name checks below raise it for four or more
                // items. Names are matched by substring in a fixed order: "광랜" before "기가"/"GIGA",
                // with "라이트"/"LIGHT" choosing the lower price.
                if (this.code.contains("요즘")) {
                    addonPremium = selected == 1 ? 3182 : selected == 2 ? 6364 : selected == 3 ? 16364 : 0;
                    if (addonName.contains("광랜")) {
                        this.addonPrices[0] = 4000;
                        if (selected >= 4) {
                            addonPremium = 16364;
                        }
                    } else if (addonName.contains("기가") || addonName.contains("GIGA")) {
                        if (addonName.contains("라이트") || addonName.contains("LIGHT")) {
                            this.addonPrices[0] = 10000;
                        } else {
                            this.addonPrices[0] = 12000;
                        }
                        if (selected >= 4) {
                            addonPremium = 21819;
                        }
                    }
                    // bonusAmount is set here only for "요즘" codes; the final SK block skips those
                    // codes.
                    if (this.active && selected > 0) {
                        this.bonusAmount = 1000;
                    }
                } else if (addonName.contains("패밀리")) {
                    addonPremium = 0;
                } else if (addonName.contains("광랜")) {
                    this.addonPrices[0] = 5100;
                    if (selected >= 3) {
                        addonPremium = 15000;
                    } else if (selected == 2) {
                        // Two items earn 13000 only when meetsQuota(1, 59000, 75000, 62728) holds;
                        // otherwise they earn 5000.
                        if (meetsQuota(1, 59000, 75000, 62728)) {
                            addonPremium = 13000;
                        } else {
                            addonPremium = 5000;
                        }
                    } else {
                        addonPremium = 0;
                    }
                } else if (!addonName.contains("기가") && !addonName.contains("GIGA")) {
                    addonPremium = 0;
                } else if (addonName.contains("라이트") || addonName.contains("LIGHT")) {
                    this.addonPrices[0] = 10100;
                    if (selected >= 4) {
                        addonPremium = 20000;
                    } else if (selected == 3) {
                        addonPremium = 15000;
                    } else if (selected == 2) {
                        addonPremium = 5000;
                    } else {
                        addonPremium = 0;
                    }
                } else {
                    this.addonPrices[0] = 12100;
                    if (selected == 5) {
                        addonPremium = 23000;
                    } else if (selected == 4) {
                        addonPremium = 20000;
                    } else if (selected == 3) {
                        addonPremium = 15000;
                    } else if (selected == 2) {
                        addonPremium = 5000;
                    } else {
                        addonPremium = 0;
                    }
                }
                // Runs after every SK branch, so it overrides any price set above when the add-on
                // has no product code or is not available for this code.
                if (this.addons[0] == null || StringUtils.isEmpty(this.addons[0].getProductCode()) || !this.addons[0].isAvailable(this.code)) {
                    this.addonPrices[0] = 0;
                }
            } else if (this.carrier == MobileCarrier.KT) {
                int addonPrice;
                // Names with 1G or 500M (case-insensitive), or any of the listed Korean keywords,
                // use the higher tier table. Example: total 120000 gives 20100 here, and 18000
                // with the other table.
                if (addonName.toUpperCase().contains("1G") || addonName.toUpperCase().contains("500M") || addonName.contains("기가") || addonName.contains("베이직") || addonName.contains("에센스") || addonName.contains("프리미엄")) {
                    if (total >= 159000) {
                        addonPrice = 30100;
                    } else if (total >= 129000) {
                        addonPrice = 25100;
                    } else if (total >= 99000) {
                        addonPrice = 20100;
                    } else if (total >= 59000) {
                        addonPrice = 10000;
                    } else if (total >= 20000) {
                        addonPrice = 5000;
                    } else {
                        addonPrice = 2000;
                    }
                } else if (total >= 159000) {
                    addonPrice = 26000;
                } else if (total >= 129000) {
                    addonPrice = 22000;
                } else if (total >= 99000) {
                    addonPrice = 18000;
                } else if (total >= 59000) {
                    addonPrice = 8000;
                } else if (total >= 20000) {
                    addonPrice = 3000;
                } else {
                    addonPrice = 1500;
                }
                int totalAddon;
                PlanDetail2 addonItem;
                // At most 5000 of the tier price stays as the add-on price, and the rest becomes
                // premium. Example: 20100 gives add-on 5000 (or 0 under the installed PREMIUM
                // condition) and premium 15100; the premium is the same either way.
                if (!this.installed || this.discountType != SelectionMode.PREMIUM || (addonItem = this.items[0]) == null || addonItem.roundedPrice(false) < getThreshold(this.items[0].getNetworkType(), 0)) {
                    totalAddon = Math.min(addonPrice, 5000);
                } else {
                    totalAddon = 0;
                }
                addonPremium = addonPrice - Math.min(addonPrice, 5000);
                this.addonPrices[0] = totalAddon;
            } else {
                boolean addonContains2 = addonName.contains("기가") || addonName.contains("GIGA") || addonName.contains("500M");
                // Every carrier that is neither SK group nor KT lands here. Codes containing
                // "HOME" (case-insensitive) and "2" use the separate table below; getMaxItems caps
                // those codes at 3 items.
                if (!this.code.toUpperCase().contains("HOME") || !this.code.contains("2")) {
                    // When the quota holds, the richer table applies. Example: three items give
                    // premium 20100 with add-on price 10000 for gigabit-type names, or 5000
                    // otherwise; without the quota they give 15100 and 5000.
                    if (meetsSimpleQuota(1, 59900, 80000)) {
                        if (addonContains2) {
                            this.addonPrices[0] = selected > 1 ? 10000 : 5000;
                        } else {
                            this.addonPrices[0] = 5000;
                        }
                        if (selected == 1) {
                            addonPremium = 5000;
                        } else if (selected == 2) {
                            addonPremium = 15100;
                        } else if (selected == 3) {
                            addonPremium = 20100;
                        } else if (selected == 4) {
                            addonPremium = 25100;
                        } else if (selected == 5) {
                            addonPremium = 30100;
                        } else {
                            addonPremium = 0;
                        }
                    } else {
                        this.addonPrices[0] = 5000;
                        if (selected == 2) {
                            addonPremium = 5000;
                        } else if (selected == 3) {
                            addonPremium = 15100;
                        } else if (selected == 4) {
                            addonPremium = 20100;
                        } else if (selected == 5) {
                            addonPremium = 25100;
                        } else {
                            addonPremium = 0;
                        }
                    }
                } else if (addonContains2) {
                    // With one item and no quota, the premium is 0 and the add-on price is left as
                    // the superclass set it.
                    if (selected == 1) {
                        if (meetsSimpleQuota(1, 44000, 62000)) {
                            this.addonPrices[0] = 5000;
                            addonPremium = 3000;
                        } else {
                            addonPremium = 0;
                        }
                    } else if (selected == 2) {
                        if (meetsSimpleQuota(1, 59900, 80000)) {
                            this.addonPrices[0] = 10000;
                            addonPremium = 12950;
                        } else {
                            this.addonPrices[0] = 5000;
                            addonPremium = 5000;
                        }
                    } else if (selected >= 3) {
                        this.addonPrices[0] = 10000;
                        if (meetsSimpleQuota(1, 59900, 80000)) {
                            addonPremium = 13050;
                        } else {
                            addonPremium = 9050;
                        }
                    } else {
                        addonPremium = 0;
                    }
                } else {
                    this.addonPrices[0] = 5000;
                    if (selected == 1) {
                        if (meetsSimpleQuota(1, 44000, 62000)) {
                            addonPremium = 3000;
                        } else {
                            addonPremium = 0;
                        }
                    } else if (selected == 2) {
                        if (meetsSimpleQuota(1, 59900, 80000)) {
                            addonPremium = 14050;
                        } else {
                            addonPremium = 5000;
                        }
                    } else if (selected < 3) {
                        addonPremium = 0;
                    } else {
                        addonPremium = 14050;
                    }
                }
            }
            // CHOICE mode puts the whole premium on selectedIndex, a superclass field distinct
            // from selectedIndex3. Other modes divide it evenly over the first slots with integer
            // division, which drops the remainder: 16364 over 3 gives 5454 each, 16362 in total.
            if (MobileCarrier.isSkGroup(this.carrier)) {
                if (!addonName.contains("패밀리")) {
                    if (this.discountType == SelectionMode.CHOICE) {
                        setCount(this.selectedIndex, addonPremium);
                    } else {
                        for (i = 0; i < selected; i++) {
                            setCount(i, addonPremium / selected);
                        }
                    }
                }
            } else if (this.carrier == MobileCarrier.KT) {
                // Marks slots after 0 that reach their threshold while the plan is
                // premium-qualified in PREMIUM mode; the catch skips null slots.
                boolean[] skipThreshold = new boolean[getItems().length];
                for (i = 0; i < getItems().length; i++) {
                    try {
                        if (isPremiumQualified() && this.discountType == SelectionMode.PREMIUM && getItems()[i].adjustedBasePrice(isKtCarrier()) >= getThreshold(getItems()[i].getNetworkType(), i) && i > 0) {
                            skipThreshold[i] = true;
                        }
                    } catch (NullPointerException e2) {
                    }
                }
                for (i = 0; i < getItems().length; i++) {
                    boolean thresholdMet = false;
                    // getEffectivePlanType returns PREMIUM only when isPremiumQualified holds, and
                    // this check compares roundedPrice(false), not the adjusted price.
                    if (getEffectivePlanType(true) == SelectionMode.PREMIUM && this.items[i] != null && this.items[i].roundedPrice(false) >= getThreshold(this.items[i].getNetworkType(), i)) {
                        thresholdMet = true;
                    }
                    int share;
                    if (skipThreshold[i]) {
                        // Flagged slots get 25% of their adjusted price, with prices ending in 900
                        // per thousand rounded up by 100 first. Example: 69900 becomes 70000 and
                        // gives 17500, plus 5000 if the slot is selected and its threshold is met.
                        int net = this.items[i].adjustedBasePrice(isKtCarrier());
                        if (net % 1000 == 900) {
                            net += 100;
                        }
                        share = (int) (((float) net) * 0.25f);
                        if (isSelected(i) && thresholdMet) {
                            share += 5000;
                        }
                        if (i == 0 && thresholdMet) {
                            share += 5000;
                        }
                        setCount(i, share);
                    } else {
                        // Other slots get a percentage of the premium from getPercentShare,
                        // truncated to int. Example: 40.0% of 15100 gives 6040.
                        if (this.discountType == SelectionMode.CHOICE) {
                            share = i == this.selectedIndex ? addonPremium : 0;
                        } else {
                            share = (int) (getPercentShare(i) * addonPremium * 0.01d);
                        }
                        if (isSelected(i) && thresholdMet) {
                            share += 5000;
                        }
                        if (i == 0 && isInstalled() && thresholdMet) {
                            share += 5000;
                        }
                        setCount(i, share);
                    }
                }
            } else if (this.discountType == SelectionMode.ALL) {
                // HOME-2 codes divide the premium by at most 3 valid items. Slots that fail
                // matchesFilter get 0 but still count in the divisor: 15100/3 gives 5033 to each
                // passing slot.
                int eligibleItems;
                if (this.code.toUpperCase().contains("HOME") && this.code.contains("2")) {
                    eligibleItems = Math.min(countValid(), 3);
                } else {
                    eligibleItems = selected;
                }
                for (i = 0; i < eligibleItems; i++) {
                    int entryAmt;
                    if (this.items[i] == null || getItems()[i] == null || !matchesFilter(getItems()[i])) {
                        entryAmt = 0;
                    } else {
                        entryAmt = addonPremium / eligibleItems;
                    }
                    if (i < this.items.length) {
                        setCount(i, entryAmt);
                    }
                }
            } else {
                setCount(this.selectedIndex, addonPremium);
            }
        }
        // This needs only a positive item count, so it also runs when the discount section was
        // skipped.
        if (MobileCarrier.isSkGroup(this.carrier)) {
            if (this.active && selected > 0 && this.selectedIndex3 != -1 && !this.code.contains("요즘")) {
                if (this.limited) {
                    this.extraAmount = 1000;
                    this.bonusAmount = 1000;
                } else {
                    this.extraAmount = 2000;
                    this.bonusAmount = 0;
                }
            }
        } else if (this.carrier == MobileCarrier.LG && this.active) {
            // Other codes return early and keep the current extraAmount. HOME-2 codes get 2000
            // only with exactly one item, the quota met and an add-on present; otherwise
            // extraAmount becomes 0.
            if (!this.code.toUpperCase().contains("HOME") || !this.code.contains("2")) {
                return;
            }
            if (selected != 1 || !meetsSimpleQuota(1, 44000, 62000) || getFirstOption() == null) {
                this.extraAmount = 0;
            } else {
                this.extraAmount = 2000;
            }
        }
    }

    public PlanBase copy() {
        return new ServicePlan(this);
    }

    public int getMaxItems() {
        // "HOME" is matched case-insensitively and "2" anywhere in the code.
        return (this.code.toUpperCase().contains("HOME") && this.code.contains("2")) ? 3 : 5;
    }

    public int getMinRequired() {
        // KT PREMIUM needs two items, matching isPremiumQualified's need for slot 0 plus at least
        // one more.
        if (this.carrier == MobileCarrier.KT && this.discountType == SelectionMode.PREMIUM) {
            return 2;
        }
        return super.getMinRequired();
    }

    public int[] getCounts() {
        return getAdjustedArray(this.active);
    }

    public int getCount(int index) {
        return getAdjustedAt(index, this.active);
    }

    public void addExcluded(int index) {
        if (this.excludedSet != null) {
            this.excludedSet.add(Integer.valueOf(index));
        }
    }

    public void addSelected(int index) {
        if (this.selectedSet != null) {
            this.selectedSet.add(Integer.valueOf(index));
        }
    }

    public int getExtraAmount() {
        return this.extraAmount;
    }

    public HashSet getExcludedSet() {
        return this.excludedSet;
    }

    public Plan getFirstOption() {
        return this.addons[0];
    }

    /**
     * Non-KT carriers get 0, so every comparison passes, and non-phone types need 999999.
     * Otherwise a slot that is not excluded needs 70000, while an excluded slot needs 72728 for
     * PHONE5G or 59900 for PHONE4G.
     */
    public int getThreshold(DeviceType planType, int index) {
        if (this.carrier != MobileCarrier.KT) {
            return 0;
        }
        if (planType != DeviceType.PHONE5G && planType != DeviceType.PHONE4G) {
            return 999999;
        }
        if (!isExcluded(index)) {
            return 70000;
        }
        if (planType == DeviceType.PHONE5G) {
            return 72728;
        }
        return 59900;
    }

    /**
     * Works on a copy so the stored counts never include extraAmount; selectedIndex3 must be
     * inside the counts array.
     */
    public int[] getAdjustedArray(boolean isActive) {
        int[] arr = Arrays.copyOf(this.counts, this.counts.length);
        if (isActive && this.active && this.selectedIndex3 != -1) {
            arr[this.selectedIndex3] = arr[this.selectedIndex3] + this.extraAmount;
        }
        return arr;
    }

    public int getAdjustedAt(int index, boolean isActive) {
        // Calls super.getCount, because this class's getCount delegates here and would recurse.
        int value = super.getCount(index);
        return (isActive && this.active && index == this.selectedIndex3) ? value + this.extraAmount : value;
    }

    public int getTotalCount() {
        return getTotalWithExtras(this.active);
    }

    /**
     * Without checkCarrier, or outside KT PREMIUM mode, this returns the superclass discount type.
     * KT PREMIUM falls back to ALL when the plan is not premium-qualified.
     */
    public SelectionMode getEffectivePlanType(boolean checkCarrier) {
        if (!checkCarrier || this.carrier != MobileCarrier.KT || this.discountType != SelectionMode.PREMIUM) {
            return super.getDiscountType();
        }
        if (isPremiumQualified()) {
            return SelectionMode.PREMIUM;
        }
        return SelectionMode.ALL;
    }

    public int sumCounts() {
        return baseValueWithBonus(this.active);
    }

    /**
     * Returns the slot's price over sumEligibleAmount(true) as a percentage rounded to two
     * decimals. Example: 60000 of 150000 gives 40.0. It returns 0 for empty slots, unsupported
     * types (whose amount stays 0), and slots after 0 that recalculate pays a flat share.
     */
    public double getPercentShare(int index) {
        if (isSlotEmpty(index)) {
            return 0.0d;
        }
        double amount = 0.0d;
        PlanDetail2 itemForPercent = this.items[index];
        if (PlanDetail2.isSupported(this.carrier, itemForPercent.getNetworkType())) {
            amount = (double) itemForPercent.adjustedBasePrice(isKtCarrier());
        }
        return (!(isPremiumQualified() && this.discountType == SelectionMode.PREMIUM && amount >= ((double) getThreshold(itemForPercent.getNetworkType(), index))) || index == 0) ? ((double) Math.round(((amount / ((double) sumEligibleAmount(true))) * 100.0d) * 100.0d)) / 100.0d : 0.0d;
    }

    /**
     * Write order: superclass, bonusAmount, extraAmount, active, limited, selectedIndex3,
     * installed, then each set as a length followed by its array. The Parcel constructor reads in
     * the same order.
     */
    public void writeToParcel(Parcel out, int flags) {
        int i = 1;
        super.writeToParcel(out, flags);
        out.writeInt(this.bonusAmount);
        out.writeInt(this.extraAmount);
        // Flags are stored inverted: 0 means true
        out.writeInt(this.active ? 0 : 1);
        if (this.limited) {
            i = 0;
        }
        out.writeInt(i);
        out.writeInt(this.selectedIndex3);
        out.writeInt(this.installed ? 0 : 1);
        int[] selSet = new int[this.selectedSet.size()];
        int i2 = 0;
        Iterator selIt = this.selectedSet.iterator();
        while (selIt.hasNext()) {
            selSet[i2] = ((Integer) selIt.next()).intValue();
            i2++;
        }
        out.writeInt(selSet.length);
        out.writeIntArray(selSet);
        int[] exc = new int[this.excludedSet.size()];
        int i3 = 0;
        Iterator excIt = this.excludedSet.iterator();
        while (excIt.hasNext()) {
            exc[i3] = ((Integer) excIt.next()).intValue();
            i3++;
        }
        out.writeInt(exc.length);
        out.writeIntArray(exc);
    }

    /**
     * Rejects null and promo-ineligible items; for isSkGroup carriers it also rejects items whose
     * summary contains "함께쓰기".
     */
    protected boolean matchesFilter(PlanDetail2 planDetail2) {
        if (planDetail2 == null || !planDetail2.isPromoEligible(this.carrier, this.code)) {
            return false;
        }
        if (MobileCarrier.isSkGroup(this.carrier) && planDetail2.getSummary().contains("함께쓰기")) {
            return false;
        }
        return true;
    }

    public int getBonusAmount() {
        return this.bonusAmount;
    }

    public int getSelectedIndex3() {
        return this.selectedIndex3;
    }

    public void setSelectedIndex3(int selectedIndex3) {
        this.selectedIndex3 = selectedIndex3;
    }

    /**
     * The argument only enables extraAmount, which still needs active; the superclass add-on
     * prices are added on top.
     */
    public int getTotalWithExtras(boolean isActive) {
        return baseValueWithBonus(isActive && this.active) + sumAddonPrices();
    }

    public ServicePlan(MobileCarrier carrier, MobileCarrier originalCarrier, String code, PlanDetail2[] planDetails2, Plan addon, Plan tooltip) {
        // Wraps the single add-on and tooltip into one-element arrays, which recalculate reads as
        // addons[0] and addonPrices[0].
        super(carrier, null, originalCarrier, code, planDetails2, new Plan[]{addon}, new Plan[]{tooltip});
    }

    /**
     * Fields are reset to defaults and then copied. Both sets are rebuilt as new HashSets, so
     * changing the copy's sets leaves the source's sets untouched.
     */
    public ServicePlan(ServicePlan cloneFrom) {
        super(cloneFrom);
        this.bonusAmount = 0;
        this.extraAmount = 0;
        this.active = false;
        this.limited = false;
        this.selectedIndex3 = -1;
        this.installed = false;
        this.selectedSet = new HashSet();
        this.excludedSet = new HashSet();
        this.bonusAmount = cloneFrom.bonusAmount;
        this.extraAmount = cloneFrom.extraAmount;
        this.active = cloneFrom.active;
        this.limited = cloneFrom.limited;
        this.selectedIndex3 = cloneFrom.selectedIndex3;
        this.installed = cloneFrom.installed;
        this.selectedSet = new HashSet();
        Iterator it = cloneFrom.selectedSet.iterator();
        while (it.hasNext()) {
            this.selectedSet.add((Integer) it.next());
        }
        this.excludedSet = new HashSet();
        Iterator it2 = cloneFrom.excludedSet.iterator();
        while (it2.hasNext()) {
            this.excludedSet.add((Integer) it2.next());
        }
    }

    /**
     * Reads in writeToParcel order, decoding each stored 0 as true for the three flags; each set's
     * length is read before its array.
     */
    public ServicePlan(Parcel source) {
        super(source);
        boolean z = false;
        this.bonusAmount = 0;
        this.extraAmount = 0;
        this.active = false;
        this.limited = false;
        this.selectedIndex3 = -1;
        this.installed = false;
        this.selectedSet = new HashSet();
        this.excludedSet = new HashSet();
        this.bonusAmount = source.readInt();
        this.extraAmount = source.readInt();
        this.active = source.readInt() == 0;
        if (source.readInt() == 0) {
            z = true;
        }
        this.limited = z;
        this.selectedIndex3 = source.readInt();
        this.installed = source.readInt() == 0;
        this.selectedSet.clear();
        int numSelected = source.readInt();
        int[] selSet = new int[numSelected];
        source.readIntArray(selSet);
        for (int idx = 0; idx < numSelected; idx++) {
            this.selectedSet.add(Integer.valueOf(selSet[idx]));
        }
        int numExcluded = source.readInt();
        int[] exc = new int[numExcluded];
        source.readIntArray(exc);
        for (int idx2 = 0; idx2 < numExcluded; idx2++) {
            this.excludedSet.add(Integer.valueOf(exc[idx2]));
        }
    }
}
