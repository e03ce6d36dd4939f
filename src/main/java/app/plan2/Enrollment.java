/*
 * Pairs a RentalPlan with a count and a JoinPeriod and carries them across Parcels. The plan and
 * the period travel as Java-serialized objects, so RentalPlan must be Serializable for
 * writeToParcel and for the cast on read to work; JoinPeriod, as an enum, already is.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class Enrollment implements Parcelable {
    RentalPlan subscription;
    int count;
    JoinPeriod joinPeriod;

    public int getCount() {
        return count;
    }

    public JoinPeriod getJoinPeriod() {
        return joinPeriod;
    }

    public RentalPlan getSubscription() {
        return subscription;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setJoinPeriod(JoinPeriod joinPeriod) {
        this.joinPeriod = joinPeriod;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(subscription);
        dest.writeInt(count);
        dest.writeSerializable(joinPeriod);
    }

    public Enrollment(Enrollment src) {
        // A null source leaves subscription and joinPeriod null and count 0. Otherwise fields are
        // copied by reference, so both enrollments share one RentalPlan object.
        if (src == null) return;
        subscription = src.subscription;
        count = src.count;
        joinPeriod = src.joinPeriod;
    }

    public Enrollment(RentalPlan subscription) {
        this.subscription = subscription;
        count = 0;
        // A new enrollment starts with count zero and no period chosen.
        joinPeriod = JoinPeriod.NONE;
    }

    public Enrollment(Parcel src) {
        subscription = (RentalPlan) src.readSerializable();
        count = src.readInt();
        joinPeriod = (JoinPeriod) src.readSerializable();
    }

    public static final Creator<Enrollment> CREATOR = new Creator<Enrollment>() {
        @Override
        public Enrollment createFromParcel(Parcel in) {
            return new Enrollment(in);
        }

        @Override
        public Enrollment[] newArray(int size) {
            return new Enrollment[size];
        }
    };
}
