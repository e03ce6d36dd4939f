/*
 * Prices a bundle of up to five plan items with add-ons, adding a bonus that grows with the number
 * of filled items and an extra per-item value for selected slots. State is shared across the
 * methods: the set of selected slot indexes, a per-slot value array and a per-slot discount array
 * where -1 marks an unset slot. setItem keeps the selected indexes and the discounts aligned when
 * a slot is cleared and the later slots shift down, and in SHARE mode it fills the last discount.
 * recalculate writes the inherited counts from these arrays. getCounts, getCount, sumCounts and
 * getTotalCount add the selected slots' values on top.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import app.benefit.MobileCarrier;
import app.plan2.PlanDetail2;
import app.util.StringUtils;

public class PlanSelection extends app.plan.AddonPlan {
    /**
     * Slot indexes stored as boxed Integers; getCounts and sumCounts cast each element to Integer.
     */
    HashSet selectedIndexes;
    int[] itemValues;
    /**
     * One entry per item slot; -1 means no discount has been chosen for that slot yet.
     */
    int[] discounts;

    /**
     * Per-item bonus for a count of filled items: 2 gives 9091, 3 gives 12727, 4 or more gives
     * 18181, and fewer than 2 gives 0.
     */
    public static int getBonusByCount(int i) {
        if (i >= 4) {
            return 18181;
        }
        if (i == 3) {
            return 12727;
        }
        return i == 2 ? 9091 : 0;
    }

    private boolean isGigaPlan(String str) {
        // Any name containing an uppercase "G" matches, so the "GIGA" test is already covered by
        // the "G" test.
        return str.contains("500M") || str.contains("G") || str.contains("GIGA") || str.contains("기가");
    }

    public void setSelectedIndexes(HashSet hashSet) {
        this.selectedIndexes = hashSet;
    }

    @Override
    public void setItem(int i, PlanDetail2 planDetail2) {
        super.setItem(i, planDetail2);
        // Counts the slots holding an item with a non-empty name, measured after super.setItem has
        // run.
        int count = 0;
        int index = 0;
        while (true) {
            if (index >= this.items.length) {
                break;
            }
            if (this.items[index] != null && !StringUtils.isEmpty(this.items[index].getName())) {
                count++;
            }
            index++;
        }
        boolean allSet = true;
        if (planDetail2 == null) {
            // With fewer than two named items left, the selection is cleared and every discount
            // goes back to -1 before the shift below runs.
            if (count < 2) {
                this.selectedIndexes.clear();
                int[] reset = new int[this.items.length];
                this.discounts = reset;
                Arrays.fill(reset, -1);
            }
            if (this.selectedIndexes.contains(i)) {
                this.selectedIndexes.remove(i);
            }
            // Shift the remaining selected indexes down past the removed slot
            int size = this.selectedIndexes.size();
            int[] remaining = new int[size];
            Iterator iterator = this.selectedIndexes.iterator();
            int pos = 0;
            while (iterator.hasNext()) {
                remaining[pos] = (Integer) iterator.next();
                pos++;
            }
            // Example: selected {1, 3} and slot 1 cleared gives {3} after the removal, then {2}
            // after the shift.
            for (int k = 0; k < size; k++) {
                if (i < remaining[k]) {
                    remaining[k] = remaining[k] - 1;
                }
            }
            this.selectedIndexes.clear();
            for (int k = 0; k < size; k++) {
                this.selectedIndexes.add(remaining[k]);
            }
            // Clearing the last slot only unsets its discount, because no later entries need to
            // move.
            if (i == this.discounts.length - 1) {
                this.discounts[i] = -1;
            } else {
                // Moves each discount after i down by one and puts -1 in the freed last entry.
                // With length 5 and i = 1, [a, b, c, d, e] becomes [a, c, d, e, -1]. The loop runs
                // up to j == length so that the last entry is reset.
                int j = 0;
                while (true) {
                    int[] current = this.discounts;
                    if (j > current.length) {
                        break;
                    }
                    if (i < j) {
                        current[j - 1] = j == current.length ? -1 : current[j];
                    }
                    j++;
                }
            }
        }
        if (getDiscountType() == SelectionMode.SHARE) {
            if (count < 3) {
                // With fewer than three items a discount of 0 is treated as unset and turned back
                // to -1.
                for (int k = 0; k < count; k++) {
                    if (this.discounts[k] == 0) {
                        setDiscount(k, -1);
                    }
                }
            }
            int total = 0;
            for (int k = 0; k < count; k++) {
                total += Math.max(this.discounts[k], 0);
                if (k != i && this.discounts[k] == -1) {
                    // allSet turns false if any slot other than i still has no discount.
                    allSet = false;
                }
            }
            if (total == 0) {
                return;
            }
            // When the last filled slot has no discount and every other slot does, it gets what
            // remains of the bonus total. Example: count 3 and discounts [10000, 10000, -1] give
            // 12727 * 3 - 20000 = 18181.
            int last = count - 1;
            if (i == last && this.discounts[i] == -1) {
                getBonusByCount(last);
                if (allSet) {
                    setDiscount(last, (getBonusByCount(count) * count) - total);
                }
            }
        }
    }

    @Override
    public void compactItems() {
        super.compactItems();
    }

    @Override
    public boolean isSatisfied() {
        int gigaCount = 0;
        for (app.plan2.Plan plan : this.addons) {
            if (plan != null && isGigaPlan(plan.getName())) {
                gigaCount++;
            }
        }
        // Satisfied with at least two valid items, or with exactly one valid item plus at least
        // one add-on whose name passes isGigaPlan.
        return countValid() > 1 || (countValid() == 1 && gigaCount > 0);
    }

    @Override
    public void resetCounts() {
        super.resetCounts();
        // Resized to the current slot count so that each later index into itemValues stays in
        // range.
        this.itemValues = new int[this.items.length];
    }

    @Override
    public int getAddonSlots() {
        return 5;
    }

    @Override
    protected void recalculate() {
        super.recalculate();
        int countValid = countValid();
        hasGigaItem();
        // Compares against the parent's getMinRequired, not the override below that returns 1.
        if (countValid < super.getMinRequired()) {
            return;
        }
        int bonusByCount = getBonusByCount(countValid);
        // CHOICE puts the whole bonus on selectedIndex. SHARE copies the per-slot discounts, which
        // may still be -1. Every other mode gives each valid slot the per-item bonus.
        if (this.discountType == SelectionMode.CHOICE) {
            setCount(this.selectedIndex, bonusByCount * countValid);
        } else if (this.discountType == SelectionMode.SHARE) {
            for (int i = 0; i < countValid; i++) {
                setCount(i, getDiscounts()[i]);
            }
        } else {
            for (int i = 0; i < countValid; i++) {
                setCount(i, bonusByCount);
            }
        }
        // Selected slots get a value of 9091 only when more than one item is valid. Otherwise
        // itemValues keeps its earlier entries.
        if (countValid > 1) {
            for (int i = 0; i < countValid; i++) {
                if (this.selectedIndexes.contains(i)) {
                    this.itemValues[i] = 9091;
                } else {
                    this.itemValues[i] = 0;
                }
            }
        }
        for (int i = 0; i < this.addons.length; i++) {
            app.plan2.Plan plan = this.addons[i];
            // Every add-on that passes isGigaPlan is priced at 10000.
            if (plan != null && isGigaPlan(plan.getName())) {
                this.addonPrices[i] = 10000;
            }
        }
    }

    @Override
    public PlanBase copy() {
        return new PlanSelection(this);
    }

    @Override
    public int getMaxItems() {
        return 5;
    }

    @Override
    public int getMinRequired() {
        return 1;
    }

    public PlanSelection(MobileCarrier carrier, String name, PlanDetail2[] planDetails, app.plan2.Plan[] addonPlans, app.plan2.Plan[] otherPlans) {
        // The primary carrier is also passed as the secondary one. The arrays are then rebuilt in
        // the same way as in the delegated constructor.
        this(carrier, carrier, name, planDetails, addonPlans, otherPlans);
        this.itemValues = new int[this.items.length];
        int[] initialDiscounts = new int[this.items.length];
        this.discounts = initialDiscounts;
        Arrays.fill(initialDiscounts, -1);
    }

    public PlanSelection(MobileCarrier carrier, MobileCarrier secondaryCarrier, String name, PlanDetail2[] planDetails, app.plan2.Plan[] addonPlans, app.plan2.Plan[] otherPlans) {
        super(carrier, null, secondaryCarrier, name, planDetails, addonPlans, otherPlans);
        this.selectedIndexes = new HashSet();
        this.itemValues = new int[this.items.length];
        int[] initialDiscounts = new int[this.items.length];
        this.discounts = initialDiscounts;
        Arrays.fill(initialDiscounts, -1);
    }

    @Override
    public int[] getCounts() {
        int[] source = this.counts;
        // Works on a copy, so the selected values are not added into the stored counts.
        int[] copyOf = Arrays.copyOf(source, source.length);
        Iterator it = this.selectedIndexes.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            copyOf[num.intValue()] = copyOf[num.intValue()] + getItemValues()[num.intValue()];
        }
        return copyOf;
    }

    @Override
    public int getCount(int i) {
        int count = super.getCount(i);
        // A selected slot reports its base count plus its value from getItemValues. An unselected
        // slot reports only the base count.
        return this.selectedIndexes.contains(Integer.valueOf(i)) ? count + getItemValues()[i] : count;
    }

    public void select(int i) {
        HashSet hashSet = this.selectedIndexes;
        if (hashSet != null) {
            hashSet.add(Integer.valueOf(i));
        }
    }

    public int[] getDiscounts() {
        return this.discounts;
    }

    public int getBonus(int i) {
        return calcBonus(i, false);
    }

    /**
     * Total bonus for i items: 2 gives 18182, 3 gives 38181, 4 gives 72728. Below 2 it is 0. With
     * includeSelected, the values of the selected slots are added on top.
     */
    public int calcBonus(int i, boolean includeSelected) {
        int bonus;
        if (i >= 4) {
            bonus = i * 18182;
        } else {
            bonus = i == 3 ? i * 12727 : i == 2 ? i * 9091 : 0;
        }
        if (includeSelected) {
            Iterator it = this.selectedIndexes.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                bonus += getItemValues()[num.intValue()];
            }
        }
        return bonus;
    }

    public int[] getItemValues() {
        // Returns a new array where the value of an empty slot, or of an item that fails
        // isPromoEligible for LG, reads as 0.
        int[] values = new int[this.itemValues.length];
        for (int i = 0; i < values.length; i++) {
            if (this.items[i] == null || !this.items[i].isPromoEligible(MobileCarrier.LG, this.code)) {
                values[i] = 0;
            } else {
                values[i] = this.itemValues[i];
            }
        }
        return values;
    }

    public HashSet getSelected() {
        return this.selectedIndexes;
    }

    @Override
    public int getTotalCount() {
        // Computes the bonus from the number of valid items, then adds the selected slots' values
        // and the add-on prices.
        return calcBonus(countValid(), true) + sumAddonPrices();
    }

    public boolean hasGigaItem() {
        for (app.plan2.Plan plan : this.addons) {
            if (plan != null && isGigaPlan(plan.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int sumCounts() {
        int sumCounts = super.sumCounts();
        Iterator it = this.selectedIndexes.iterator();
        while (it.hasNext()) {
            Integer num = (Integer) it.next();
            sumCounts += getItemValues()[num.intValue()];
        }
        return sumCounts;
    }

    public boolean isSelected(int i) {
        // Drops an index from the selection when its slot is empty, so this check can change the
        // selection.
        if (this.items[i] == null) {
            this.selectedIndexes.remove(i);
        }
        HashSet hashSet = this.selectedIndexes;
        return hashSet != null && hashSet.contains(Integer.valueOf(i));
    }

    @Override
    protected boolean matchesFilter(PlanDetail2 planDetail2) {
        // An item is accepted only if it is promo-eligible for this carrier and code.
        return planDetail2 != null && planDetail2.isPromoEligible(this.carrier, this.code);
    }

    public void deselect(int i) {
        HashSet hashSet = this.selectedIndexes;
        if (hashSet != null) {
            hashSet.remove(i);
        }
    }

    public void setDiscount(int i, int value) {
        this.discounts[i] = value;
    }

    public void setDiscounts(int[] discounts) {
        this.discounts = discounts;
    }

    /**
     * Copies the arrays and the index set element by element, so the copy and the source do not
     * share them.
     */
    public PlanSelection(PlanSelection planSelection) {
        super(planSelection);
        this.selectedIndexes = new HashSet();
        if (planSelection.itemValues != null) {
            this.itemValues = new int[planSelection.itemValues.length];
            int i = 0;
            while (true) {
                int[] values = this.itemValues;
                if (i >= values.length) {
                    break;
                }
                values[i] = planSelection.itemValues[i];
                i++;
            }
        }
        if (planSelection.selectedIndexes != null) {
            this.selectedIndexes = new HashSet();
            Iterator it = planSelection.selectedIndexes.iterator();
            while (it.hasNext()) {
                this.selectedIndexes.add((Integer) it.next());
            }
        }
        if (planSelection.discounts != null) {
            this.discounts = new int[planSelection.discounts.length];
            int i = 0;
            while (true) {
                int[] copied = this.discounts;
                if (i >= copied.length) {
                    // Returning here ends the constructor once the discounts are copied, which is
                    // also the last step.
                    return;
                }
                copied[i] = planSelection.discounts[i];
                i++;
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them: index count, indexes, itemValues,
     * discounts. The last two arrays are sized to items.length, so they must have been written
     * with that length.
     */
    public PlanSelection(Parcel parcel) {
        super(parcel);
        this.selectedIndexes = new HashSet();
        this.selectedIndexes.clear();
        int readInt = parcel.readInt();
        int[] indexes = new int[readInt];
        parcel.readIntArray(indexes);
        for (int i = 0; i < readInt; i++) {
            this.selectedIndexes.add(Integer.valueOf(indexes[i]));
        }
        this.itemValues = new int[this.items.length];
        parcel.readIntArray(this.itemValues);
        this.discounts = new int[this.items.length];
        parcel.readIntArray(this.discounts);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // HashSet iteration order is not fixed, so the index order in the parcel can vary, but the
        // set read back holds the same indexes.
        int[] indexes = new int[this.selectedIndexes.size()];
        Iterator it = this.selectedIndexes.iterator();
        int pos = 0;
        while (it.hasNext()) {
            indexes[pos] = ((Integer) it.next()).intValue();
            pos++;
        }
        parcel.writeInt(this.selectedIndexes.size());
        parcel.writeIntArray(indexes);
        parcel.writeIntArray(this.itemValues);
        parcel.writeIntArray(this.discounts);
    }

    public static final Parcelable.Creator<PlanSelection> CREATOR = new Parcelable.Creator<PlanSelection>() {
        @Override
        public PlanSelection createFromParcel(Parcel parcel) {
            return new PlanSelection(parcel);
        }

        @Override
        public PlanSelection[] newArray(int i) {
            return new PlanSelection[i];
        }
    };
}
