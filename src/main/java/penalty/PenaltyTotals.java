/*
 * An immutable set of four smart-home sums passed between screens as a Parcelable. Only total has
 * a getter; the other three travel only through the parcel.
 */
package penalty;

import android.os.Parcel;
import android.os.Parcelable;

/** The smart-home (IoT) sums of a bundle that its cancellation penalty is worked out from. */
public class PenaltyTotals implements Parcelable {
    private final int total;
    private final int rankSum;
    private final int discountSum;
    private final int discountRank;

    /**
     * The four sums are stored as given, with no check of their range or sign.
     */
    public PenaltyTotals(int total, int rankSum, int discountSum, int discountRank) {
        this.total = total;
        this.rankSum = rankSum;
        this.discountSum = discountSum;
        this.discountRank = discountRank;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in constructor order. CREATOR reads them back into the same argument positions,
        // relying on Java's left-to-right evaluation of arguments.
        dest.writeInt(total);
        dest.writeInt(rankSum);
        dest.writeInt(discountSum);
        dest.writeInt(discountRank);
    }

    public static final Creator<PenaltyTotals> CREATOR = new Creator<PenaltyTotals>() {
        @Override
        public PenaltyTotals createFromParcel(Parcel in) {
            return new PenaltyTotals(in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public PenaltyTotals[] newArray(int size) {
            return new PenaltyTotals[size];
        }
    };
}
