/*
 * Holds several discount figures, a registration date string and a coupon flag, with value
 * equality and Parcel support. Every construction path ends in the seven-argument constructor,
 * which rejects a null regDate, and the setter rejects null too, so regDate stays non-null for
 * hashCode. The mask constructor lets callers leave out arguments, and the no-argument constructor
 * uses it to get all defaults. ConversionDiscountDataCreator reads values back in the order
 * writeToParcel wrote them.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConversionDiscountData implements Parcelable {
    /**
     * The Parcelable framework finds this static field by its name when it rebuilds instances.
     */
    public static final Parcelable.Creator<ConversionDiscountData> CREATOR = new ConversionDiscountDataCreator();
    private int discount;
    private int discountBasicPlan;
    private int realDiscount;
    private int realDiscountBasicPlan;
    private int additionalDiscount;
    private String regDate;
    private boolean coupon;

    public final int getAdditionalDiscount() {
        return this.additionalDiscount;
    }

    public final int getDiscount() {
        return this.discount;
    }

    public final int getDiscountBasicPlan() {
        return this.discountBasicPlan;
    }

    public final int getRealDiscount() {
        return this.realDiscount;
    }

    public final int getRealDiscountBasicPlan() {
        return this.realDiscountBasicPlan;
    }

    public final String getRegDate() {
        return this.regDate;
    }

    public final boolean isCoupon() {
        return this.coupon;
    }

    public final void setAdditionalDiscount(int additionalDiscount) {
        this.additionalDiscount = additionalDiscount;
    }

    public final void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }

    public final void setDiscount(int discount) {
        this.discount = discount;
    }

    public final void setDiscountBasicPlan(int discountBasicPlan) {
        this.discountBasicPlan = discountBasicPlan;
    }

    public final void setRealDiscount(int realDiscount) {
        this.realDiscount = realDiscount;
    }

    public final void setRealDiscountBasicPlan(int realDiscountBasicPlan) {
        this.realDiscountBasicPlan = realDiscountBasicPlan;
    }

    public final void setRegDate(String regDate) {
        // Throws on null so that hashCode, which calls regDate.hashCode(), can rely on a non-null
        // date.
        Intrinsics.checkNotNullParameter(regDate, "<set-?>");
        this.regDate = regDate;
    }

    public String toString() {
        // Debug text lists every field; the coupon flag appears under the label isCoupon.
        return "ConversionDiscountData(discount=" + this.discount + ", discountBasicPlan=" + this.discountBasicPlan + ", realDiscount=" + this.realDiscount + ", realDiscountBasicPlan=" + this.realDiscountBasicPlan + ", additionalDiscount=" + this.additionalDiscount + ", regDate=" + this.regDate + ", isCoupon=" + this.coupon + ')';
    }

    public ConversionDiscountData(int discount, int discountBasicPlan, int realDiscount, int realDiscountBasicPlan, int additionalDiscount, String regDate, boolean coupon) {
        // The mask constructor and the Parcel creator both end here, so this check also covers
        // dates read from a Parcel.
        Intrinsics.checkNotNullParameter(regDate, "regDate");
        this.discount = discount;
        this.discountBasicPlan = discountBasicPlan;
        this.realDiscount = realDiscount;
        this.realDiscountBasicPlan = realDiscountBasicPlan;
        this.additionalDiscount = additionalDiscount;
        this.regDate = regDate;
        this.coupon = coupon;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ConversionDiscountData(int discount, int discountBasicPlan, int realDiscount, int realDiscountBasicPlan, int additionalDiscount, String regDate, boolean coupon, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : discount,
                (mask & 2) != 0 ? 0 : discountBasicPlan,
                (mask & 4) != 0 ? 0 : realDiscount,
                (mask & 8) != 0 ? 0 : realDiscountBasicPlan,
                (mask & 16) != 0 ? 0 : additionalDiscount,
                (mask & 32) != 0 ? "" : regDate,
                (mask & 64) != 0 ? false : coupon);
    }

    public ConversionDiscountData() {
        // Mask 127 is 1+2+4+8+16+32+64, all seven bits, so every passed value is replaced,
        // including the null date. The result has zero discounts, an empty regDate and coupon
        // false.
        this(0, 0, 0, 0, 0, (String)null, false, 127, (DefaultConstructorMarker)null);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.discount);
        out.writeInt(this.discountBasicPlan);
        out.writeInt(this.realDiscount);
        out.writeInt(this.realDiscountBasicPlan);
        out.writeInt(this.additionalDiscount);
        out.writeString(this.regDate);
        // The boolean is stored as 1 or 0, and the creator treats any non-zero int as true.
        out.writeInt(this.coupon ? 1 : 0);
    }

    public static final class ConversionDiscountDataCreator implements Creator {
        public final ConversionDiscountData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Java evaluates arguments left to right, so the reads run in the exact order
            // writeToParcel wrote them: five ints, the date string, then the coupon int.
            return new ConversionDiscountData(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0);
        }

        public final ConversionDiscountData[] newArray(int size) {
            return new ConversionDiscountData[size];
        }
    }

    @Override
    public int hashCode() {
        // Combines every field that equals compares with the multiplier 31, so equal objects hash
        // alike; for example, two instances that differ only in coupon differ by 1 after the final
        // step.
        int result = discount;
        result = 31 * result + discountBasicPlan;
        result = 31 * result + realDiscount;
        result = 31 * result + realDiscountBasicPlan;
        result = 31 * result + additionalDiscount;
        result = 31 * result + regDate.hashCode();
        result = 31 * result + (coupon ? 1 : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversionDiscountData)) return false;
        ConversionDiscountData that = (ConversionDiscountData) o;
        if (discount != that.discount) return false;
        if (discountBasicPlan != that.discountBasicPlan) return false;
        if (realDiscount != that.realDiscount) return false;
        if (realDiscountBasicPlan != that.realDiscountBasicPlan) return false;
        if (additionalDiscount != that.additionalDiscount) return false;
        // Null-safe comparison of the dates, although the constructors already keep regDate
        // non-null.
        if (!Intrinsics.areEqual(regDate, that.regDate)) return false;
        return coupon == that.coupon;
    }
}
