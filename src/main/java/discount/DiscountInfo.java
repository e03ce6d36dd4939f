/*
 * An immutable promotion record that moves between Android screens as a Parcelable. Either the
 * public constructor or the Parcel constructor fills the five final fields, and writeToParcel
 * writes them in the same order that the Parcel constructor reads them back.
 */
package discount;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One promotion of an add-on service: the plan indexes it applies to (empty: every plan), when its
 * period starts, the period's unit and count, and the promoted amount.
 */
public class DiscountInfo implements Parcelable {
    private final List<String> indexes;
    private final JoinType type;
    private final PeriodUnit unit;
    private final int count;
    private final int amount;

    public DiscountInfo(List<String> indexes, JoinType type, PeriodUnit unit, int count, int amount) {
        this.indexes = indexes;
        this.type = type;
        this.unit = unit;
        this.count = count;
        this.amount = amount;
    }

    /**
     * Reads in writeToParcel's order. The enums come back through valueOf on the written names, so
     * an unknown name throws IllegalArgumentException.
     */
    protected DiscountInfo(Parcel in) {
        // readStringList fills the list it is given, so an empty one is created first.
        indexes = new ArrayList<>();
        in.readStringList(indexes);
        type = JoinType.valueOf(in.readString());
        unit = PeriodUnit.valueOf(in.readString());
        count = in.readInt();
        amount = in.readInt();
    }

    public List<String> getIndexes() {
        return indexes;
    }

    public JoinType getType() {
        return type;
    }

    public PeriodUnit getUnit() {
        return unit;
    }

    public int getCount() {
        return count;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(indexes);
        // type and unit must be non-null here, since their names are what get written.
        dest.writeString(type.name());
        dest.writeString(unit.name());
        dest.writeInt(count);
        dest.writeInt(amount);
    }

    public static final Creator<DiscountInfo> CREATOR = new Creator<DiscountInfo>() {
        @Override
        public DiscountInfo createFromParcel(Parcel in) {
            return new DiscountInfo(in);
        }

        @Override
        public DiscountInfo[] newArray(int size) {
            return new DiscountInfo[size];
        }
    };
}
