/*
 * Describes one discount (label, detail text, amount, rate, term and DiscountUnit) and carries it
 * between Android components as a Parcelable. CREATOR passes parcels to the Parcel constructor,
 * whose read order matches writeToParcel. Every field except unit is package-private, so code in
 * the same package can set them without the setters.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class Discount implements Parcelable {
    private DiscountUnit unit;
    String label;
    String detail;
    int amount;
    int rate;
    int term;
    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel in) {
            return new Discount(in);
        }
        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };

    public Discount() {
    }

    /**
     * Reads two strings, then three ints, then the unit through readSerializable, mirroring
     * writeToParcel exactly.
     */
    public Discount(Parcel in) {
        label = in.readString();
        detail = in.readString();
        amount = in.readInt();
        rate = in.readInt();
        term = in.readInt();
        unit = (DiscountUnit) in.readSerializable();
    }

    public DiscountUnit getUnit() {
        return unit;
    }

    public String getDetail() {
        return detail;
    }

    public int getRate() {
        return rate;
    }

    public int getTerm() {
        return term;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return amount;
    }

    public void setUnit(DiscountUnit unit) {
        this.unit = unit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * The unit goes last through writeSerializable, which works because enums are Serializable. A
     * null unit is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(label);
        out.writeString(detail);
        out.writeInt(amount);
        out.writeInt(rate);
        out.writeInt(term);
        out.writeSerializable(unit);
    }
}
