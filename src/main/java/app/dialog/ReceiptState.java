/*
 * Parcelable holder of a service type, a name, a count and three flags. writeToParcel and the
 * Parcel constructor must keep the same field order, or values land in the wrong fields.
 */
package app.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import app.plan2.ServiceType2;

class ReceiptState implements Parcelable {
    ServiceType2 serviceType;
    String name;
    int count;
    boolean flagA;
    boolean flagB;
    boolean flagC;

    public ReceiptState() {
        super();
    }

    public static final Creator<ReceiptState> CREATOR = new Creator<ReceiptState>() {
        @Override
        public ReceiptState createFromParcel(Parcel source) {
            return new ReceiptState(source);
        }

        @Override
        public ReceiptState[] newArray(int size) {
            return new ReceiptState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(serviceType);
        dest.writeString(name);
        dest.writeInt(count);
        // Flags are stored inverted, 1 for false, and read back as == 0, so true writes 0 and
        // reads 0 back as true.
        dest.writeInt(!flagA ? 1 : 0);
        dest.writeInt(!flagB ? 1 : 0);
        dest.writeInt(!flagC ? 1 : 0);
    }

    public ReceiptState(Parcel src) {
        serviceType = (ServiceType2) src.readSerializable();
        name = src.readString();
        count = src.readInt();
        flagA = src.readInt() == 0;
        flagB = src.readInt() == 0;
        flagC = src.readInt() == 0;
    }
}
