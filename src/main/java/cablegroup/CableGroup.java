/*
 * Carries rows of DeviceOrder across a Parcel. writeToParcel writes the row count and then each
 * row as a typed list. CREATOR reads them back in that same order, so the two sides must change
 * together.
 */
package cablegroup;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.plan2.DeviceOrder;

/**
 * One service's penalty rows in the cable penalty map (ParcelableJahryoshilMap, PenaltyCableUtils,
 * the notice checklist's ItemAdapter): a list of rows, each row a list of DeviceOrder.
 */
public final class CableGroup implements Parcelable {
    public static final Parcelable.Creator<CableGroup> CREATOR = new Parcelable.Creator<CableGroup>() {
        @Override
        public CableGroup createFromParcel(Parcel in) {
            // The leading count sets how many typed lists are read. For example, a parcel holding
            // 2 and then rows of 3 and 0 orders gives back two lists, the second one empty.
            int count = in.readInt();
            List<List<DeviceOrder>> rows = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                rows.add(in.createTypedArrayList(DeviceOrder.CREATOR));
            }
            return new CableGroup(rows);
        }

        @Override
        public CableGroup[] newArray(int size) {
            return new CableGroup[size];
        }
    };

    private final List<List<DeviceOrder>> items;

    public CableGroup(List<List<DeviceOrder>> items) {
        this.items = items;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this object and in
     * anything later written to a parcel.
     */
    public final List<List<DeviceOrder>> getItems() {
        return this.items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // items must be non-null here, because its size is read before any row is written.
        out.writeInt(this.items.size());
        for (List<DeviceOrder> row : this.items) {
            out.writeTypedList(row);
        }
    }
}
