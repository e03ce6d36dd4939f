/*
 * Holds eleven service-line lists in one array in a fixed order, which the getters index into and
 * the Parcelable code writes and reads as a sequence. writeToParcel writes each list in array
 * order. CREATOR reads eleven lists back in that order and passes them to the constructor in the
 * same positions.
 */
package penalty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The discount rows of each service line of the cable sheet (one list of ServiceItem per line),
 * handed to the penalty comparison so it can count the discounts that have to be returned.
 */
public class PenaltyDiscounts implements Parcelable {
    private final List[] groups;

    public PenaltyDiscounts(ArrayList main, ArrayList version, ArrayList right, ArrayList left, ArrayList bottom,
                            ArrayList bottomAlt, ArrayList iot, ArrayList subscription, ArrayList service,
                            ArrayList cctv, ArrayList cctvTerminal) {
        // Each argument's position here is its index everywhere else, from main at 0 and version
        // at 1 up to cctvTerminal at 10. The lists are stored as given, not copied.
        this.groups = new List[]{main, version, right, left, bottom, bottomAlt, iot, subscription, service, cctv, cctvTerminal};
    }

    public List getMainDiscounts() {
        return groups[0];
    }

    public List getVersionDiscounts() {
        return groups[1];
    }

    public List getRightDiscounts() {
        return groups[2];
    }

    public List getLeftDiscounts() {
        return groups[3];
    }

    public List getBottomDiscounts() {
        return groups[4];
    }

    public List getBottomAltDiscounts() {
        return groups[5];
    }

    public List getIotDiscounts() {
        return groups[6];
    }

    public List getSubscriptionDiscounts() {
        return groups[7];
    }

    public List getServiceDiscounts() {
        return groups[8];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (List group : groups) {
            dest.writeList(group);
        }
    }

    public static final Creator<PenaltyDiscounts> CREATOR = new Creator<PenaltyDiscounts>() {
        @Override
        public PenaltyDiscounts createFromParcel(Parcel in) {
            // The count 11 matches the constructor's eleven lists, and each read consumes one
            // written list.
            ArrayList[] lists = new ArrayList[11];
            for (int i = 0; i < lists.length; i++) {
                lists[i] = new ArrayList();
                // readList fills the fresh list, resolving element classes through this class's
                // loader.
                in.readList(lists[i], PenaltyDiscounts.class.getClassLoader());
            }
            return new PenaltyDiscounts(lists[0], lists[1], lists[2], lists[3], lists[4], lists[5], lists[6], lists[7],
                    lists[8], lists[9], lists[10]);
        }

        @Override
        public PenaltyDiscounts[] newArray(int size) {
            return new PenaltyDiscounts[size];
        }
    };
}
