/*
 * Extends Plan with a set of CableItem entries, a sort counter, a memo and six UI flags, and
 * routes the parent's sort-order and memo accessors to those fields. The fee adds IoT hub package
 * slot charges when the plan's network is an IoT package. Parceling writes the parent state first,
 * then items, count, memo, category and the six flags as 1/0 ints. The Parcel constructor reads
 * them in that exact order, so both must change together. The copy constructor and clone share the
 * items set rather than duplicating it.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class Plan2 extends Plan implements Parcelable {
    /**
     * getFee casts the elements to CableItem and the Parcel constructor rebuilds them with
     * CableItem.CREATOR, so the set must hold only CableItem objects.
     */
    protected HashSet items = new HashSet();
    /**
     * Backs the value exposed through setSortOrder and getSortOrder.
     */
    protected int count;
    /**
     * Backs the value exposed through setMemo and getMemo.
     */
    protected String title2;
    protected ListFilter category2;

    protected boolean enabled2 = false;
    protected boolean selected = false;
    protected boolean hidden = false;
    protected boolean locked = false;
    protected boolean marked = false;
    protected boolean visible2 = false;


    @Override
    public int getFee() {
        // items is iterated only on this path, so it must be non-null when the network is
        // IOT_PACKAGE. Every other network returns the base fee alone.
        if (network == ServiceType2.IOT_PACKAGE) {
            int iot = 0;

            // IoT hub packages add their slot price per unit on top of the base fee
            for (CableItem item: (HashSet<CableItem>) items) {
                if (item.getKind() == ServiceType2.IOT_HUB_PACKAGE) {
                    iot += item.getSlot() * item.getCount();
                }
            }

            // Example: a base fee of 20000 plus one hub package item with slot 3000 and count 2
            // gives 20000 + 6000 = 26000.
            return super.getFee(false) + iot;
        } else {
            return super.getFee(false);
        }
    }

    @Override
    public int getFee(boolean includeExtra) {
        // Ignores includeExtra and delegates to getFee(), so callers get the same value whichever
        // flag they pass.
        return getFee();
    }

    public HashSet<CableItem> getItems() {
        // Returns the live set, so changes made through it affect this plan and any copy that
        // shares the set.
        return items;
    }
    public ListFilter getCategory2() {
        return category2;
    }

    public boolean isLocked() {
        return locked;
    }
    public boolean isHidden() {
        return hidden;
    }
    public boolean isVisible2() {
        return visible2;
    }
    public boolean isMarked() {
        return marked;
    }
    public boolean isSelected() {
        return selected;
    }

    public void setItems(HashSet items) {
        this.items = items;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
    @Override
    public void setSortOrder(int sortOrder) {
        // The sort order is kept in count, so it travels through parcels, copies and clones with
        // the other Plan2 fields.
        this.count = sortOrder;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    public void setVisible2(boolean visible) {
        this.visible2 = visible;
    }
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public void setCategory2(ListFilter category2) {
        this.category2 = category2;
    }
    @Override
    public void setMemo(String memo) {
        this.title2 = memo;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    @Override
    public int getSortOrder() {
        return count;
    }
    @Override
    public String getMemo() {
        return title2;
    }
    public boolean isEnabled2() {
        return enabled2;
    }

    /**
     * Rebuilds a Plan2 through the Parcel constructor.
     */
    public static final Parcelable.Creator<Plan2> CREATOR = new Parcelable.Creator<Plan2>() {
        public Plan2 createFromParcel(Parcel pc) {
            return new Plan2(pc);
        }
        
        public Plan2[] newArray(int size) {
            return new Plan2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel ac, int i) {
        super.writeToParcel(ac, i);

        // The set is copied into a list because writeTypedList takes a List. Its order follows
        // HashSet iteration, and items must be non-null here.
        ac.writeTypedList(new ArrayList(items));
        ac.writeInt(count);
        ac.writeString(title2);
        // A null category is written as a null string, which the reader maps back to null.
        if (category2 == null) {
            ac.writeString(null);
        } else {
            ac.writeString(category2.name());
        }

        // Each flag is written as 1 or 0, and the reader treats only 1 as true.
        ac.writeInt(enabled2 ? 1 : 0);
        ac.writeInt(selected ? 1 : 0);
        ac.writeInt(hidden ? 1 : 0);
        ac.writeInt(locked ? 1 : 0);
        ac.writeInt(marked ? 1 : 0);
        ac.writeInt(visible2 ? 1 : 0);
    }
    
    public Plan2() {
    }
    
    public Plan2(Plan2 pd)
    {
        super(pd);
        
        // Shares pd's item set by reference, so adding or removing items on either plan shows on
        // both.
        this.items = pd.items;
        this.count = pd.count;
        this.title2 = pd.title2;
        this.category2 = pd.category2;
        this.enabled2 = pd.enabled2;

        this.selected = pd.selected;
        this.hidden = pd.hidden;
        this.locked = pd.locked;
        this.marked = pd.marked;
        this.visible2 = pd.visible2;
    }
    
    public Plan2(Parcel pc) {
        super(pc);

        // Items are read back as a list and placed in a new HashSet, so entries that are equal
        // under CableItem's equals collapse to one.
        ArrayList list = new ArrayList();
        pc.readTypedList(list, CableItem.CREATOR);
        this.items = new HashSet(list);

        this.count = pc.readInt();
        this.title2 = pc.readString();

        String category = pc.readString();
        // Both empty and null map to no category. Any other name must match a ListFilter constant,
        // or valueOf throws IllegalArgumentException.
        if (StringUtils.isEmpty(category)) {
            this.category2 = null;
        } else {
            this.category2 = ListFilter.valueOf(category);
        }

        this.enabled2 = pc.readInt() == 1;
        this.selected = pc.readInt() == 1;
        this.hidden = pc.readInt() == 1;
        this.locked = pc.readInt() == 1;
        this.marked = pc.readInt() == 1;
        this.visible2 = pc.readInt() == 1;
    }
    
    @Override
    public Object clone()
    {
        // Builds a fresh Plan2 field by field. The items set is assigned by reference, so the
        // clone shares it with this plan.
        Plan2 newObj = new Plan2();
        
        newObj.code = this.code;
        newObj.telecom = this.telecom;
        newObj.title = this.title;
        newObj.subtitle = this.subtitle;
        newObj.name = this.name;
        newObj.category = this.category;
        newObj.detail = this.detail;
        newObj.summary = this.summary;
        newObj.network = this.network;
        newObj.amount = this.amount;
        newObj.extraAmount = this.extraAmount;
        newObj.bonus = this.bonus;
        newObj.voice = this.voice;
        newObj.video = this.video;
        newObj.tether = this.tether;
        newObj.hotspot = this.hotspot;
        newObj.extraData = this.extraData;
        newObj.callMinutes = this.callMinutes;
        newObj.minPrice = this.minPrice;
        newObj.baseDiscount = this.baseDiscount;
        newObj.roaming = this.roaming;
        newObj.wifi = this.wifi;
        newObj.cashback = this.cashback;
        newObj.contractMonths = this.contractMonths;
        newObj.limitAmount = this.limitAmount;
        newObj.renewal = this.renewal;
        newObj.enabled = this.enabled;
        newObj.periodText = this.periodText;
        newObj.periodLabel = this.periodLabel;
        newObj.months = this.months;
        newObj.shownMonths = this.shownMonths;
        newObj.info = this.info;
        newObj.optionPrices = this.optionPrices;

        newObj.items = this.items;
        newObj.count = this.count;
        newObj.title2 = this.title2;
        newObj.category2 = this.category2;
        newObj.enabled2 = this.enabled2;
        newObj.selected = this.selected;
        newObj.hidden = this.hidden;
        newObj.locked = this.locked;
        newObj.marked = this.marked;
        newObj.visible2 = this.visible2;

        return newObj;
    }
}
