/*
 * Holds a carrier's base, option and insurance prices along with a discount, a monthly amount and
 * penalty totals, and turns the prices into a contract-term total through calculateTotal. It is
 * Parcelable, so it can be passed between Android components. The full constructor sets every
 * field. The short constructor leaves discountAmount at 0 and plan null.
 */
package app.benefit;

import android.os.Parcel;
import android.os.Parcelable;

import penalty.PenaltyTotals;

public class PriceItem implements Parcelable {
    public static final Parcelable.Creator<PriceItem> CREATOR = new Parcelable.Creator<PriceItem>() {
        @Override
        public PriceItem createFromParcel(Parcel parcel) {
            return new PriceItem(parcel);
        }

        @Override
        public PriceItem[] newArray(int size) {
            return new PriceItem[size];
        }
    };
    private final MobileCarrier carrier;
    private final int insurancePrice;
    private final int monthlyAmount;
    private final int optionPrice;
    private int discountAmount;
    private final int basePrice;
    private PenaltyTotals plan;

    public PriceItem(MobileCarrier mobileCarrier, int basePrice, int optionPrice, int insurancePrice, int discountAmount, int monthlyAmount, PenaltyTotals planInfo) {
        this.carrier = mobileCarrier;
        this.basePrice = basePrice;
        this.optionPrice = optionPrice;
        this.insurancePrice = insurancePrice;
        this.discountAmount = discountAmount;
        this.monthlyAmount = monthlyAmount;
        this.plan = planInfo;
    }

    /**
     * Sums the base, option and insurance prices into total, then weights monthly slices of it by
     * carrier-specific factors; any contractMonths other than 12 takes the longer formula.
     * Products with month counts are computed in int before conversion to double, and the final
     * cast truncates toward zero. A carrier outside the four branches gets 0.
     */
    public int calculateTotal(int contractMonths) {
        int basePrice = this.basePrice;
        int subtotal = this.optionPrice + basePrice;
        int insurancePrice = this.insurancePrice;
        int total = subtotal + insurancePrice;
        int monthlyAmount = this.monthlyAmount;
        MobileCarrier mobileCarrier = this.carrier;
        // SK group at 12 months counts eight months at full price and four at 0.9; longer terms
        // add four at 0.35 and two at 0.1, and only SK adds monthlyAmount for each month left up
        // to 36. Example: KT with total 1000 at 12 months gives 6000 + 4200 = 10200, and LG gives
        // 7650 + 2400 = 10050.
        return MobileCarrier.isSkGroup(mobileCarrier)
                ? (contractMonths == 12
                        ? (int) (((double) (total * 8)) + (((double) (total * 4)) * 0.9d))
                        : (int) (((double) (total * 8)) + (0.9d * ((double) (total * 4))) + (((double) (total * 4)) * 0.35d) + (((double) (total * 2)) * 0.1d)))
                        + (monthlyAmount * (36 - contractMonths))
                : mobileCarrier == MobileCarrier.KT
                ? contractMonths == 12
                        ? (int) (((double) (total * 6)) + (0.7d * ((double) (total * 6))))
                        : (int) (((double) (total * 6)) + (0.7d * ((double) (total * 6))) + (0.35d * ((double) (total * 4))) + (((double) (total * 4)) * 0.25d))
                : mobileCarrier == MobileCarrier.LG
                ? contractMonths == 12
                        ? (int) ((((double) (total * 9)) * 0.85d) + (((double) (total * 3)) * 0.8d))
                        : (int) ((((double) (total * 9)) * 0.85d) + (((double) (total * 3)) * 0.8d) + (((double) (total * 6)) * 0.3d))
                : mobileCarrier == MobileCarrier.Hello
                ? contractMonths == 12
                        ? (int) (((double) (total * 6)) + (((double) total) * 0.9d * 6.0d))
                        : (int) (((double) (total * 6)) + (0.9d * ((double) total) * 6.0d) + (((double) total) * 0.2d * 6.0d))
                : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBasePrice() {
        return this.basePrice;
    }

    public int getDiscountAmount() {
        return this.discountAmount;
    }

    public int getInsurancePrice() {
        return this.insurancePrice;
    }

    public int getOptionPrice() {
        return this.optionPrice;
    }

    public PenaltyTotals getPlan() {
        return this.plan;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Carrier goes through Java serialization and plan through its Parcelable form; this order
        // is the layout the Parcel constructor depends on.
        parcel.writeSerializable(this.carrier);
        parcel.writeInt(this.basePrice);
        parcel.writeInt(this.optionPrice);
        parcel.writeInt(this.insurancePrice);
        parcel.writeInt(this.discountAmount);
        parcel.writeInt(this.monthlyAmount);
        parcel.writeParcelable(this.plan, flags);
    }

    /**
     * Reads fields in the same order writeToParcel writes them, and uses the PenaltyTotals class
     * loader to rebuild plan.
     */
    public PriceItem(Parcel parcel) {
        this.carrier = (MobileCarrier) parcel.readSerializable();
        this.basePrice = parcel.readInt();
        this.optionPrice = parcel.readInt();
        this.insurancePrice = parcel.readInt();
        this.discountAmount = parcel.readInt();
        this.monthlyAmount = parcel.readInt();
        this.plan = (PenaltyTotals) parcel.readParcelable(PenaltyTotals.class.getClassLoader());
    }

    /**
     * discountAmount stays 0 and plan stays null here, so getPlan returns null for items built
     * this way.
     */
    public PriceItem(MobileCarrier mobileCarrier, int basePrice, int optionPrice, int insurancePrice, int monthlyAmount) {
        this.carrier = mobileCarrier;
        this.basePrice = basePrice;
        this.optionPrice = optionPrice;
        this.insurancePrice = insurancePrice;
        this.monthlyAmount = monthlyAmount;
    }
}
