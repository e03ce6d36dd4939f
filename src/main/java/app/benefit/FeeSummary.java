/*
 * Computes eight fee totals for a phone plan, one for each pair of low, mid, high or basic kind
 * and a 12- or 18-month term, and carries them through Android parcels. The constructor reads
 * amounts from a copy of the plan in GONGSI mode, switches that copy to CHOICE mode, reads the
 * rest, and passes everything to computeFees, which asks FeeCalculator for each kind at both
 * terms. Getters clamp negative values to 0, except for the mid values. totalFor combines the
 * getters into one total for the chosen mode and term.
 */
package app.benefit;

import android.os.Parcel;
import android.os.Parcelable;

import app.fee.FeeCalculator;
import app.plan2.PhonePlan;
import app.plan2.SubsidyType;

public class FeeSummary implements Parcelable {
    public static final Parcelable.Creator<FeeSummary> CREATOR = new Parcelable.Creator<FeeSummary>() {
        @Override
        public FeeSummary createFromParcel(Parcel parcel) {
            return new FeeSummary(parcel);
        }

        @Override
        public FeeSummary[] newArray(int size) {
            return new FeeSummary[size];
        }
    };
    int basicFee12;
    int basicFee18;
    int highFee12;
    int highFee18;
    int lowFee12;
    int lowFee18;
    int midFee12;
    int midFee18;

    public FeeSummary(PhonePlan phonePlan) {
        // setDiscountMode is called only on copy below, never on the phonePlan argument.
        PhonePlan copy = new PhonePlan(phonePlan);
        // The next four reads happen under GONGSI mode; moving them after the switch to CHOICE
        // would change what they return.
        copy.setDiscountMode(SubsidyType.GONGSI);
        int amountBenefit = copy.calcActivePrice();
        int calcAddonAmount = copy.calcExtraAmount();
        int additionalBenefit = copy.getSelectedTotal();
        int nonDiscountFee = copy.getNonDiscountFee();
        // Every read from here on reflects CHOICE mode.
        copy.setDiscountMode(SubsidyType.CHOICE);
        int contractLimit = copy.getContractLimit();
        int calcAddonFee = copy.calcAddonFee(true);
        int baseFee = copy.getBaseFee();
        // Base discount plus the item value for the fixed key; MobileDetailViewModel computes the
        // same sum for its lists.
        int baseDiscount = copy.getBaseDiscount(true) + copy.getItemValue(true, "\ud504\ub9ac\ubbf8\uc5b4");
        MobileCarrier carrier = copy.getCarrier();
        MobileCarrier homeCarrier = copy.getHomeCarrier();
        computeFees(amountBenefit, calcAddonAmount, additionalBenefit, nonDiscountFee, baseDiscount, calcAddonFee, baseFee, contractLimit, carrier, homeCarrier, copy.isFlagged());
    }

    /**
     * Each FeeCalculator call gets its own inputs: low uses the active price and extra amount, mid
     * the selected total and non-discount fee, high the base discount and base fee, and basic the
     * addon fee and contract limit.
     */
    private void computeFees(int amountBenefit, int addonAmount, int additionalBenefit, int nonDiscountFee, int baseDiscount, int addonFee, int baseFee, int contractLimit, MobileCarrier mobileCarrier, MobileCarrier homeCarrier, boolean flagged) {
        this.lowFee12 = FeeCalculator.lowFee(12, amountBenefit, addonAmount, mobileCarrier, homeCarrier).getLowAmount();
        this.lowFee18 = FeeCalculator.lowFee(18, amountBenefit, addonAmount, mobileCarrier, homeCarrier).getLowAmount();
        this.midFee12 = FeeCalculator.midFee(12, additionalBenefit, nonDiscountFee, mobileCarrier, homeCarrier).getMidAmount();
        this.midFee18 = FeeCalculator.midFee(18, additionalBenefit, nonDiscountFee, mobileCarrier, homeCarrier).getMidAmount();
        this.highFee12 = FeeCalculator.highFee(12, baseDiscount, mobileCarrier, homeCarrier, baseFee).getHighAmount();
        this.highFee18 = FeeCalculator.highFee(18, baseDiscount, mobileCarrier, homeCarrier, baseFee).getHighAmount();
        this.basicFee12 = FeeCalculator.basicFee(12, addonFee, mobileCarrier, homeCarrier, contractLimit).getBasicAmount();
        // When the plan is flagged, the 18-month basic slot holds a 6-month calculation instead of
        // an 18-month one.
        if (flagged) {
            this.basicFee18 = FeeCalculator.basicFee(6, addonFee, mobileCarrier, homeCarrier, contractLimit).getBasicAmount();
        } else {
            this.basicFee18 = FeeCalculator.basicFee(18, addonFee, mobileCarrier, homeCarrier, contractLimit).getBasicAmount();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Negative stored values read as 0, but the raw value is kept and is what gets parceled.
     */
    public int getBasicFee12() {
        int value = this.basicFee12;
        return value < 0 ? 0 : value;
    }

    public int getBasicFee18() {
        int value = this.basicFee18;
        return value < 0 ? 0 : value;
    }

    public int getHighFee12() {
        int value = this.highFee12;
        return value < 0 ? 0 : value;
    }

    public int getHighFee18() {
        int value = this.highFee18;
        return value < 0 ? 0 : value;
    }

    public int getLowFee12() {
        int value = this.lowFee12;
        return value < 0 ? 0 : value;
    }

    public int getLowFee18() {
        int value = this.lowFee18;
        return value < 0 ? 0 : value;
    }

    /**
     * Unlike the other getters, mid values are returned unclamped, so a negative mid value lowers
     * a GONGSI total.
     */
    public int getMidFee12() {
        return this.midFee12;
    }

    public int getMidFee18() {
        return this.midFee18;
    }

    /**
     * Any months other than 12 uses the 18-month fields. GONGSI mode sums low, high and mid;
     * otherwise the sum is basic plus high. Example: GONGSI at 12 months with low 1000, high 2000
     * and mid -500 gives 2500.
     */
    public int totalFor(boolean gongsi, int months) {
        if (gongsi) {
            int feeSum;
            int midFee;
            if (months == 12) {
                feeSum = getLowFee12() + getHighFee12();
                midFee = getMidFee12();
            } else {
                feeSum = getLowFee18() + getHighFee18();
                midFee = getMidFee18();
            }
            return feeSum + midFee;
        }
        int basicFee;
        int highFee;
        if (months == 12) {
            basicFee = getBasicFee12();
            highFee = getHighFee12();
        } else {
            basicFee = getBasicFee18();
            highFee = getHighFee18();
        }
        return basicFee + highFee;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.lowFee12);
        parcel.writeInt(this.lowFee18);
        parcel.writeInt(this.basicFee12);
        parcel.writeInt(this.basicFee18);
        parcel.writeInt(this.highFee12);
        parcel.writeInt(this.highFee18);
        parcel.writeInt(this.midFee12);
        parcel.writeInt(this.midFee18);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or values land in the wrong fields.
     */
    public FeeSummary(Parcel parcel) {
        this.lowFee12 = parcel.readInt();
        this.lowFee18 = parcel.readInt();
        this.basicFee12 = parcel.readInt();
        this.basicFee18 = parcel.readInt();
        this.highFee12 = parcel.readInt();
        this.highFee18 = parcel.readInt();
        this.midFee12 = parcel.readInt();
        this.midFee18 = parcel.readInt();
    }
}
