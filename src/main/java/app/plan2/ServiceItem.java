/*
 * Holds one service entry (name, count, owning ServiceType2, position, and locked and optional
 * flags) and carries it through an Android Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order: name, count, owner, index, optional, locked.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceItem implements Parcelable {
    String name;
    int count;
    ServiceType2 owner;
    int index;
    boolean locked;
    boolean optional;



    public ServiceItem(String name, int count, boolean optional, boolean locked) {
        // The short form leaves owner null and index 0.
        this(null, 0, name, count, optional, locked);
    }

    public String getName() { return name; }
    public int getCount() { return count; }
    public boolean isLocked() { return locked; }
    public boolean isOptional() { return optional; }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeSerializable(owner);
        dest.writeInt(index);
        // Both flags are stored inverted: true is written as 0, and the reader turns 0 back into
        // true, so the two sides must change together.
        dest.writeInt(optional ? 0 : 1);
        dest.writeInt(locked ? 0 : 1);
    }

    public static final Creator<ServiceItem> CREATOR = new Creator<ServiceItem>() {
        @Override
        public ServiceItem createFromParcel(Parcel in) {
            return new ServiceItem(in);
        }

        @Override
        public ServiceItem[] newArray(int size) {
            return new ServiceItem[size];
        }
    };

    public ServiceItem(ServiceType2 owner, int index, String name, int count, boolean optional, boolean locked) {
        this.owner = owner;
        this.index = index;
        this.name = name;
        this.count = count;
        this.optional = optional;
        this.locked = locked;
    }

    public ServiceItem(Parcel in) {
        this.name = in.readString();
        this.count = in.readInt();
        // The owner travels through Java serialization, so the value read back is a new object
        // rather than the sender's instance.
        this.owner = (ServiceType2) in.readSerializable();
        this.index = in.readInt();
        this.optional = in.readInt() == 0;
        this.locked = in.readInt() == 0;
    }

}
