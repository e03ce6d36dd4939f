/*
 * Extends PlanBase with one add-on Plan per item slot, a parallel secondary add-on array and an
 * int price per add-on slot, and getTotalCount adds these prices to the per-slot counts.
 * recalculate first shifts add-ons that have a product code to the front, keeping each secondary
 * entry paired with its primary, then compacts the items; LgPlan then fills addonPrices. The
 * add-on arrays are first sized by allocateItems during the PlanBase constructor and then resized
 * in the main constructor, and the Parcel writer and reader must keep the same field order.
 */
package app.plan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.benefit.MobileCarrier;

import app.plan2.Plan;
import app.plan2.PlanDetail2;
import app.plan2.ServiceType;

import app.util.StringUtils;

public abstract class AddonPlan extends PlanBase {

    /**
     * Add-on plans by slot; a null entry or an empty product code marks an unused slot for
     * countAddons and removeEmptyAddons.
     */
    Plan[] addons;
    /**
     * Indexed like addons: removeEmptyAddons keeps or drops entry i together with addons[i].
     */
    Plan[] secondaryAddons;
    MobileCarrier extraCarrier;

    /**
     * Price per add-on slot, summed into getTotalCount; resetCounts replaces it with zeros.
     */
    int[] addonPrices;

    boolean flagged = false;

    /**
     * This is the app.plan2 ServiceType named in the imports, which shadows the enum of the same
     * name in this package.
     */
    ServiceType subtype = ServiceType.NONE;

    public AddonPlan(MobileCarrier carrier, MobileCarrier secondaryCarrier, MobileCarrier addonCarrier, String code, PlanDetail2[] details, Plan[] a1, Plan[] a2) {
        super(carrier, secondaryCarrier, code, details);

        // allocateItems already ran during super(), so getItems() here returns its five-slot
        // array. An a1 or a2 longer than five throws ArrayIndexOutOfBoundsException.
        this.extraCarrier = addonCarrier;
        // getItems().length is max(5, getMaxItems()) from allocateItems, e.g. 10 for LgPlan, so
        // the add-on arrays get one slot per item slot.
        this.addons = new Plan[getItems().length];
        this.secondaryAddons = new Plan[getItems().length];
        this.addonPrices = new int[getItems().length];

        // A null argument leaves every slot null; a shorter array fills the leading slots and
        // leaves the rest null.
        if (a1 != null)
            System.arraycopy(a1, 0, this.addons, 0, a1.length);
        if (a2 != null)
            System.arraycopy(a2, 0, this.secondaryAddons, 0, a2.length);
    }

    public MobileCarrier getExtraCarrier() {
        return extraCarrier;
    }

    /**
     * Counts non-null add-ons with a non-empty product code, so [A, null, B with empty code] gives
     * 1.
     */
    public int countAddons() {
        int sum = 0;
        for (Plan plan : this.addons) {
            if (plan == null)
                continue;
            if (StringUtils.isEmpty(plan.getProductCode()))
                continue;
            sum++;
        }
        return sum;
    }


    public Plan[] getAddons() {
        return addons;
    }

    public int[] getAddonPrices() {
        return addonPrices;
    }

    /**
     * Number of leading add-on slots that LgPlan.recalculate prices; 1 here, 3 in LgPlan.
     */
    public int getAddonSlots() {
        return 1;
    }

    public ServiceType getSubtype() {
        return subtype;
    }

    /**
     * Keeps the add-ons that have a product code in their original order, each with the secondary
     * add-on from the same index. toArray into an array of the old length fills that array, so the
     * length stays and the trailing slots are null: [A, null, B with no code, C, null] becomes [A,
     * C, null, null, null].
     */
    private void removeEmptyAddons() {
        List<Plan> addonList = new ArrayList<>();
        List<Plan> secondaryList = new ArrayList<>();

        for (int i = 0; i < addons.length; i++) {
            if (addons[i] != null) {
                if (!StringUtils.isEmpty(addons[i].getProductCode())) {
                    addonList.add(addons[i]);
                    secondaryList.add(secondaryAddons[i]);
                }
            }
        }

        this.addons = addonList.toArray(new Plan[addons.length]);
        this.secondaryAddons = secondaryList.toArray(new Plan[secondaryAddons.length]);
    }


    @Override
    protected void recalculate() {
        // Prices are not moved here; LgPlan rewrites them after calling this.
        removeEmptyAddons();
        compactItems();
    }

    public int sumAddonPrices() {
        int sum = 0;
        for (int i : addonPrices)
            sum += i;
        return sum;
    }

    public Plan[] getSecondaryAddons() {
        return secondaryAddons;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * A null subtype gives false instead of throwing.
     */
    public boolean isSoho() {
        return subtype != null && subtype.equals(ServiceType.SOHO);
    }

    public void setExtraCarrier(MobileCarrier carrier) {
        this.extraCarrier = carrier;
    }

    public void setAddons(Plan[] addons) {
        this.addons = addons;
    }

    /**
     * Only delegates; PlanBase.setItem stores a new PlanDetail2 built from item and then compacts
     * the slots.
     */
    @Override
    public void setItem(int selectedIndex, PlanDetail2 item) {
        super.setItem(selectedIndex, item);
    }

    /**
     * No bounds check beyond the array's own, and the secondary add-on at the same index is left
     * unchanged.
     */
    public void setAddon(int index, Plan addon) {
        addons[index] = addon;
    }

    public void setAddonPrices(int[] addonPrices) {
        this.addonPrices = addonPrices;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setSubtype(ServiceType subtype) {
        this.subtype = subtype;
    }

    public void setSecondaryAddons(Plan[] addons) {
        this.secondaryAddons = addons;
    }

    public void setSecondaryAddon(int index, Plan addon) {
        this.secondaryAddons[index] = addon;
    }

    @Override
    public void compactItems() {
        super.compactItems();
    }

    /**
     * reset() calls this before recalculate, so add-on prices that recalculate does not write end
     * as 0.
     */
    @Override
    public void resetCounts() {
        super.resetCounts();
        this.addonPrices = new int[addons.length];
    }

    /**
     * Runs from the PlanBase constructor before AddonPlan's constructor body, giving five-slot
     * arrays that the main constructor then replaces; the copy and Parcel constructors do not call
     * it.
     */
    @Override
    protected void allocateItems() {
        super.allocateItems();
        this.addons = new Plan[5];
        this.secondaryAddons = new Plan[5];
        this.addonPrices = new int[5];
    }

    /**
     * E.g. counts {2000, 3000} and add-on prices {12000, 0, 0} give 17000.
     */
    @Override
    public int getTotalCount() {
        return sumCounts() + sumAddonPrices();
    }

    /**
     * Order must match AddonPlan(Parcel); flagged is written as 0 for true and 1 for false, which
     * the reader undoes with == 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeSerializable(this.extraCarrier);
        dest.writeParcelableArray(this.addons, flags);
        dest.writeParcelableArray(this.secondaryAddons, flags);
        dest.writeIntArray(this.addonPrices);
        dest.writeInt(flagged ? 0 : 1);
        dest.writeSerializable(this.subtype);
    }

    /* ctor and stuff */

    public AddonPlan(AddonPlan other) {
        super(other);

        // Builds new arrays of the same length but shares the Plan objects; expects other's
        // secondary and price arrays to be at least as long as its addons.
        this.extraCarrier = other.extraCarrier;
        this.addons = new Plan[other.addons.length];
        this.secondaryAddons = new Plan[other.secondaryAddons.length];
        this.addonPrices = new int[other.addons.length];

        for (int i = 0; i < this.addons.length; i++) {
            this.addons[i] = other.addons[i];
            this.secondaryAddons[i] = other.secondaryAddons[i];
            this.addonPrices[i] = other.addonPrices[i];
        }

        this.flagged = other.flagged;
        this.subtype = other.subtype;
    }

    /**
     * Reads the add-on fields after PlanBase(Parcel) has read the base fields, in the order
     * writeToParcel wrote them.
     */
    public AddonPlan(Parcel in) {
        super(in);

        this.extraCarrier = (MobileCarrier) in.readSerializable();

        Parcelable[] parcelables = in.readParcelableArray(Plan.class.getClassLoader());
        Parcelable[] secondaryParcelables = in.readParcelableArray(Plan.class.getClassLoader());

        this.addons = new Plan[parcelables.length];
        this.secondaryAddons = new Plan[secondaryParcelables.length];
        // readIntArray fills an existing array whose length must equal the written one, so the
        // price array is sized from the add-on count.
        this.addonPrices = new int[parcelables.length];

        for (int i = 0; i < this.addons.length; i++) {
            this.addons[i] = (Plan) parcelables[i];
            this.secondaryAddons[i] = (Plan) secondaryParcelables[i];
        }

        in.readIntArray(this.addonPrices);
        this.flagged = in.readInt() == 0;
        this.subtype = (ServiceType) in.readSerializable();
    }
}
