/*
 * Wraps a map of CableGroup values by String key, which may be null, so that it can travel in a
 * Parcel. writeToParcel writes a presence flag, then the size, then each key followed by its
 * CableGroup. The creator reads the same sequence back into a LinkedHashMap, keeping the written
 * order. Equality and hash code follow the wrapped map.
 */
package cable.penalty.data;

import android.os.Parcel;
import android.os.Parcelable;

import cablegroup.CableGroup;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelableJahryoshilMap implements Parcelable {
    public static final Parcelable.Creator<ParcelableJahryoshilMap> CREATOR = new ParcelableJahryoshilMapCreator();
    private final Map<String, CableGroup> map;

    public ParcelableJahryoshilMap(Map<String, CableGroup> map) {
        this.map = map;
    }

    public final Map<String, CableGroup> getMap() {
        return this.map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ParcelableJahryoshilMap) && Intrinsics.areEqual(this.map, ((ParcelableJahryoshilMap) obj).map);
    }

    @Override
    public int hashCode() {
        Map<String, CableGroup> map = this.map;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public String toString() {
        return "ParcelableJahryoshilMap(map=" + this.map + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        Map<String, CableGroup> map = this.map;
        // Flag 0 marks a null map; the creator then reads nothing more and rebuilds a null map.
        if (map == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(map.size());
        // Example: {"a"→g1, "b"→g2} writes 1, 2, "a", g1's fields, "b", g2's fields. Values are
        // written by CableGroup itself with no type tag, so each value must be non-null and must
        // be read back with CableGroup.CREATOR.
        for (Map.Entry<String, CableGroup> entry : map.entrySet()) {
            out.writeString(entry.getKey());
            entry.getValue().writeToParcel(out, i);
        }
    }

    public static final class ParcelableJahryoshilMapCreator implements Parcelable.Creator<ParcelableJahryoshilMap> {
        @Override
        public final ParcelableJahryoshilMap createFromParcel(Parcel parcel) {
            LinkedHashMap linkedHashMap;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            if (parcel.readInt() == 0) {
                linkedHashMap = null;
            } else {
                int readInt = parcel.readInt();
                linkedHashMap = new LinkedHashMap(readInt);
                int i = 0;
                while (i != readInt) {
                    i++;
                    // Reads in exactly the order writeToParcel wrote, key first and then that
                    // key's CableGroup.
                    linkedHashMap.put(parcel.readString(), CableGroup.CREATOR.createFromParcel(parcel));
                }
            }
            return new ParcelableJahryoshilMap(linkedHashMap);
        }

        @Override
        public final ParcelableJahryoshilMap[] newArray(int i) {
            return new ParcelableJahryoshilMap[i];
        }
    }
}
