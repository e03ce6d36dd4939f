/*
 * Holds a plan's item slots with a parallel int count per slot, plus carrier, code, discount mode,
 * a selected slot and a maxSelect marker. Subclasses supply the slot limit, the filter for valid
 * items and recalculate; reset() zeroes the counts and then calls recalculate. setItem and
 * setItems end in compactItems, which shifts non-null items to the front while keeping
 * selectedIndex and maxSelect on the same items. Quota helpers count eligible items whose adjusted
 * price clears a threshold, and the Parcel constructor reads fields in the order writeToParcel
 * writes them.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.benefit.MobileCarrier;

import app.plan2.DeviceType;
import app.plan2.Plan3;
import app.plan2.PlanDetail2;

import app.util.StringUtils;

public abstract class PlanBase implements Parcelable {

    protected String code;
    /**
     * One entry per item slot, written by subclass recalculate and summed by sumCounts.
     */
    protected int[] counts;
    protected PlanDetail2[] items;

    /**
     * In CHOICE mode, setItem and setItems move selectedIndex to 0 when its slot is emptied.
     */
    SelectionMode discountType = SelectionMode.ALL;
    protected int selectedIndex = 0;

    /**
     * A slot index that compactItems shifts along with its item; -1 or an empty slot there makes
     * it 0 after compaction.
     */
    protected int maxSelect = 0;
    protected String label = "";

    protected MobileCarrier carrier;
    protected MobileCarrier secondaryCarrier;

    boolean enabled;

    protected abstract boolean matchesFilter(PlanDetail2 detail);

    /**
     * The slot count is max(5, this value) and countValid stops counting at this value.
     */
    public abstract int getMaxItems();

    protected abstract void recalculate();

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int[] getCounts() {
        return counts;
    }

    /**
     * Returns the counts array itself when num reaches its length, otherwise a new array of the
     * first num counts; a negative num throws.
     */
    public int[] getCountsPrefix(int num) {
        if (num >= counts.length)
            return counts;

        int[] array = new int[num];
        for (int i = 0; i < num; i++)
            array[i] = counts[i];
        return array;
    }

    public int getCount(int index) {
        return counts[index];
    }

    public PlanDetail2 getItem(int index) {
        return items[index];
    }

    public PlanDetail2[] getItems() {
        return items;
    }

    /**
     * Always a new array of length num; slots past items.length stay null, so num 7 with five
     * items gives two trailing nulls.
     */
    public PlanDetail2[] getItemsPrefix(int num) {
        PlanDetail2[] array = new PlanDetail2[num];
        for (int i = 0; i < num; i++) {
            if (i < items.length)
                array[i] = items[i];
        }
        return array;
    }

    /**
     * Any mode other than ALL, SHARE and CHOICE, null included, gets the last label.
     */
    public String getDiscountTypeLabel() {
        if (discountType == SelectionMode.ALL)
            return "균등할인";
        else if (discountType == SelectionMode.SHARE)
            return "나눔할인";
        else if (discountType == SelectionMode.CHOICE)
            return "지정할인";
        else
            return "프리미엄";
    }

    public SelectionMode getDiscountType() {
        return discountType;
    }

    public String getLabel() {
        return label;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public MobileCarrier getSecondaryCarrier() {
        return secondaryCarrier;
    }

    public MobileCarrier getCarrier() {
        return carrier;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A non-null item with an empty name also counts as empty; an index outside items throws.
     */
    public boolean isSlotEmpty(int slot) {
        Plan3 item = items[slot];
        if (item == null)
            return true;
        return StringUtils.isEmpty(item.getName());
    }

    /**
     * 2 only for an SK-group carrier whose code contains "플랜"; 1 otherwise.
     */
    public int getMinRequired() {
        if (MobileCarrier.isSkGroup(carrier)) {
            if (code.contains("플랜"))
                return 2;
        }

        return 1;
    }

    public boolean isSatisfied() {
        return countValid() >= getMinRequired();
    }

    public boolean isKtCarrier() {
        return carrier == MobileCarrier.KT;
    }

    /**
     * Sized from the current items, so counts match again after items was replaced with a
     * different length.
     */
    public void resetCounts() {
        counts = new int[items.length];
    }

    /**
     * Runs from the main constructor before any subclass constructor body; getMaxItems 3 still
     * gives five slots, and 10 gives ten.
     */
    protected void allocateItems() {
        int maxItems = getMaxItems();
        maxItems = Math.max(5, maxItems);

        items = new PlanDetail2[maxItems];
        counts = new int[maxItems];
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCounts(int[] counts) {
        this.counts = counts;
    }

    /**
     * An out-of-range index is ignored; an empty or non-eligible slot gets 0 whatever count is
     * passed.
     */
    public void setCount(int index, int count) {
        if (index > -1 && index < this.counts.length) {
            if (!isSlotEmpty(index) && items[index].isPromoEligible(this.carrier, code))
                this.counts[index] = count;
            else
                this.counts[index] = 0;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores a new PlanDetail2 built from detail, not detail itself.
     */
    public void setItem(int index, PlanDetail2 detail) {
        if (detail == null)
            this.items[index] = null;
        else
            this.items[index] = new PlanDetail2(detail);

        // Clearing the selected slot in CHOICE mode moves the selection to 0 before compaction.
        if (detail == null && discountType == SelectionMode.CHOICE) {
            if (index == selectedIndex) {
                selectedIndex = 0;
            }
        }
        compactItems();
    }

    /**
     * Keeps the given array and compacts it in place, so the caller's array is rearranged too.
     */
    public void setItems(PlanDetail2[] details) {
        this.items = details;
        compactItems();

        if (discountType == SelectionMode.CHOICE) {
            if (isSlotEmpty(this.selectedIndex)) {
                selectedIndex = 0;
            }
        }
    }

    public void setDiscountType(SelectionMode discountType) {
        this.discountType = discountType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Moves every non-null item to the front in order and nulls the rest, then points
     * selectedIndex and maxSelect at the same items as before. E.g. [A, null, B, C, null] with
     * selectedIndex 2 and maxSelect 3 becomes [A, B, C, null, null] with selectedIndex 1 and
     * maxSelect 2, since one null lay below index 3.
     */
    public void compactItems() {
        boolean clobber = false;
        int max = getMaxSelect();

        // With maxSelect at -1 or on an empty slot there is no item to follow, and maxSelect ends
        // as 0.
        if (max == -1 || isSlotEmpty(this.maxSelect)) {
            clobber = true;
        }

        PlanDetail2 selectedDetail = null;

        // The selected object is saved so its new position can be found after the shift.
        if (selectedIndex != -1)
            selectedDetail = this.items[this.selectedIndex];

        List<PlanDetail2> details = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                details.add(items[i]);
            } else if (!clobber && i < this.maxSelect) {
                max--;
            }
        }

        max = (!clobber) ? Math.max(0, max) : 0;

        for (int i = 0; i < items.length; i++) {
            items[i] = null;
            // get(i) throws past the end of details, and the catch leaves those slots null.
            try {
                items[i] = details.get(i);
            } catch (Exception e) {
                // suppress
            }
        }

        // indexOf finds the first element equal to the saved one. With nothing saved, a positive
        // selectedIndex whose slot is now null falls back to 0.
        if (selectedDetail != null) {
            selectedIndex = details.indexOf(selectedDetail);
        } else if (selectedIndex > 0 && items[selectedIndex] == null) {
            selectedIndex = 0;
        }

        this.maxSelect = max;
    }

    /**
     * Final so the order stays fixed: counts are zeroed before recalculate writes them.
     */
    public final void reset() {
        resetCounts();
        recalculate();
    }

    /**
     * E.g. 12 matching slots with getMaxItems 10 give 10.
     */
    public final int countValid() {
        int total = 0;
        for (int i = 0; i < items.length; i++) {
            if (!isSlotEmpty(i) && matchesFilter(items[i])) {
                if (total < getMaxItems())
                    total++;
            }
        }

        return total;
    }

    public int getTotalCount() {
        return sumCounts();
    }

    public int sumCounts() {
        int sum = 0;
        for (int i : counts)
            sum += i;
        return sum;
    }

    /**
     * Order must match PlanBase(Parcel); enabled is written as 0 for true, 1 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(carrier);
        dest.writeSerializable(secondaryCarrier);
        dest.writeParcelableArray(items, flags);
        dest.writeSerializable(discountType);
        dest.writeInt(selectedIndex);
        dest.writeInt(maxSelect);
        dest.writeString(label);
        dest.writeIntArray(counts);
        dest.writeString(code);
        dest.writeInt(enabled ? 0 : 1);
    }

    protected boolean meetsQuota(int minCount, int mainPrice, int unflaggedPrice, int fiveGPrice) {
        return meetsQuotaWith(items, minCount, mainPrice, unflaggedPrice, fiveGPrice);
    }

    /**
     * Counts promo-eligible items whose adjusted price passes isInRange and compares that count
     * with minCount. 5G phones are checked against fiveGPrice when it is positive, others against
     * mainPrice; unflaggedPrice is the bar for unflagged items.
     */
    protected boolean meetsQuotaWith(PlanDetail2[] planDetails2s, int minCount, int mainPrice, int unflaggedPrice, int fiveGPrice) {
        int total = 0;
        for (PlanDetail2 item : planDetails2s) {
            if (item == null || !item.isPromoEligible(this.carrier, code))
                continue;

            boolean suitable;
            if (fiveGPrice > 0 && item.getNetworkType() == DeviceType.PHONE5G)
                suitable = isInRange(item, fiveGPrice, unflaggedPrice);
            else
                suitable = isInRange(item, mainPrice, unflaggedPrice);

            if (suitable)
                total++;
        }
        return (total >= minCount);
    }

    /**
     * fiveGPrice 0 makes 5G phones use mainPrice like the rest.
     */
    protected boolean meetsSimpleQuota(int minCount, int mainPrice, int unflaggedPrice) {
        return meetsQuotaWith(items, minCount, mainPrice, unflaggedPrice, 0);
    }

    /**
     * Flagged items pass when the adjusted price is at least lower, unflagged ones when it is at
     * least upper; with lower 50000 and upper 60000, a flagged item at 55000 passes and an
     * unflagged one at 55000 fails.
     */
    private boolean isInRange(PlanDetail2 detail, int lower, int upper) {
        if (detail.isFlagged() && detail.adjustedBasePrice(this.isKtCarrier()) >= lower)
            return true;
        if (detail.isFlagged() || detail.adjustedBasePrice(this.isKtCarrier()) < upper)
            return false;
        return true;
    }

    /* Parcel, ctor, and crap */

    protected PlanBase(MobileCarrier carrier, MobileCarrier secondaryCarrier, String code, PlanDetail2[] details) {
        this.code = code;
        this.carrier = carrier;
        this.secondaryCarrier = secondaryCarrier;
        // allocateItems is virtual, so a subclass override runs here before that subclass's own
        // constructor body.
        allocateItems();

        // Details past the slot count are dropped and each kept one is stored as a new
        // PlanDetail2; a null array leaves every slot null.
        if (details != null) {
            for (int i = 0; i < this.items.length; i++) {
                if (i < details.length)
                    this.items[i] = new PlanDetail2(details[i]);
                else
                    this.items[i] = null;
            }
        }
    }

    /**
     * A null other leaves every field at its default, items and counts included.
     */
    protected PlanBase(PlanBase other) {
        if (other == null)
            return;

        this.carrier = other.carrier;
        this.secondaryCarrier = other.secondaryCarrier;

        // New item objects and a new counts array, so setting slots or counts on the copy leaves
        // other unchanged.
        this.items = new PlanDetail2[other.items.length];

        for (int i = 0; i < this.items.length; i++) {
            PlanDetail2 detail = other.items[i];
            if (detail == null)
                this.items[i] = null;
            else
                this.items[i] = new PlanDetail2(detail);
        }

        this.discountType = other.discountType;
        this.selectedIndex = other.selectedIndex;
        this.maxSelect = other.maxSelect;
        this.label = other.label;
        this.counts = new int[other.counts.length];

        for (int i = 0; i < this.counts.length; i++)
            this.counts[i] = other.counts[i];

        this.code = other.code;
        this.enabled = other.enabled;
    }

    public PlanBase(Parcel in) {
        carrier = (MobileCarrier) in.readSerializable();
        secondaryCarrier = (MobileCarrier) in.readSerializable();

        Parcelable[] parcelables = in.readParcelableArray(PlanDetail2.class.getClassLoader());
        this.items = new PlanDetail2[parcelables.length];
        for (int i = 0; i < parcelables.length; i++)
            this.items[i] = (PlanDetail2) parcelables[i];

        this.discountType = (SelectionMode) in.readSerializable();
        this.selectedIndex = in.readInt();
        this.maxSelect = in.readInt();
        this.label = in.readString();

        // readIntArray needs a pre-sized array of the written length, so counts are sized from
        // items.
        this.counts = new int[this.items.length];
        in.readIntArray(this.counts);

        this.code = in.readString();

        // 0 means true, matching writeToParcel.
        this.enabled = in.readInt() == 0;
    }

    public abstract PlanBase copy();

    /** Whether the plan was read back from a saved consultation (true) or from a preset. */
    private boolean dsMode;

    public void setDsMode(boolean dsMode) {
        this.dsMode = dsMode;
    }
}
