/*
 * Pairs a name with an ExtraKind and carries both across a Parcel, with ALWAYS as the kind a new
 * or badly read instance gets. writeToParcel writes the name first and then the kind's constant
 * name, and the Parcel constructor reads them back in that same order.
 */
package payment;

import android.os.Parcel;
import android.os.Parcelable;

public class Extra implements Parcelable {
    public static final Creator<Extra> CREATOR = new Creator() {
        @Override
        public Extra createFromParcel(Parcel parcel) {
            return new Extra(parcel);
        }

        @Override
        public Extra[] newArray(int i) {
            return new Extra[i];
        }
    };

    ExtraKind type;
    String name;

    public Extra() {
        type = ExtraKind.ALWAYS;
    }

    public String getName() {
        return name;
    }

    public ExtraKind getType() {
        return type;
    }

    public void setName(String str) {
        name = str;
    }

    public void setType(ExtraKind extraKind) {
        type = extraKind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        // Precondition: type must be non-null here, since name() is called on it; setType accepts
        // null.
        parcel.writeString(type.name());
    }

    /**
     * The read order must mirror writeToParcel: name first, then the kind string.
     */
    public Extra(Parcel parcel) {
        type = ExtraKind.ALWAYS;
        name = parcel.readString();
        try {
            // A null or unknown kind string makes valueOf throw, and the catch keeps ALWAYS, so a
            // parcel from a different enum set still yields a usable object.
            this.type = ExtraKind.valueOf(parcel.readString());
        } catch (Exception e) {
            this.type = ExtraKind.ALWAYS;
        }
    }

    public enum ExtraKind {
        ALWAYS,
        MAIN,
        BOTH,
        LEVY,
        GRANT
    }
}
