/*
 * Holds one selectable cable-plan item that can cross Android component boundaries as a Parcelable
 * and be ordered through the DiscountComparator rank. Values come in through the full constructor
 * or the setters. writeToParcel and the Parcel constructor must handle the same eleven fields in
 * the same order, since a Parcel carries no field names. getRank places the two IoT hub kinds
 * above everything else and otherwise falls back to limit.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class CableItem implements Parcelable, DiscountComparator {

    /**
     * Rebuilds items from a Parcel through the Parcel constructor; newArray only allocates,
     * leaving every slot null.
     */
    public static final Parcelable.Creator<CableItem> CREATOR = new Parcelable.Creator<CableItem>() {
        @Override
        public CableItem createFromParcel(Parcel source) {
            return new CableItem(source);
        }

        @Override
        public CableItem[] newArray(int size) {
            return new CableItem[size];
        }
    };
    String name;
    String subtitle;
    ServiceType2 kind;
    String detail;
    int count;
    int slot;
    int limit;
    private int rank;
    private int priority;
    private int level;
    boolean visible;

    public CableItem() {
    }

    /**
     * The ordered flag becomes visible, and the last argument is stored in limit, the value
     * getRank falls back to; rank, priority and level keep 0 until their setters run.
     */
    public CableItem(String name, String subTitle, ServiceType2 type, String detail, boolean ordered, int count, int slot, int priority) {
        this.name = name;
        this.subtitle = subTitle;
        this.kind = type;
        this.detail = detail;
        this.visible = ordered;
        this.count = count;
        this.slot = slot;
        this.limit = priority;
    }

    public CableItem(Parcel source) {
        name = source.readString();
        subtitle = source.readString();
        // A null or unknown name makes valueOf throw; the exception is swallowed so kind stays
        // null and reading continues with the next field.
        try {
            kind = ServiceType2.valueOf(source.readString());
        } catch (Exception ignored) {
        }
        detail = source.readString();
        // visible is encoded inverted, 0 for true, matching writeToParcel, so a round trip keeps
        // the value.
        visible = source.readInt() == 0;
        count = source.readInt();
        slot = source.readInt();
        limit = source.readInt();
        level = source.readInt();
        rank = source.readInt();
        priority = source.readInt();
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getLabel() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSlot() {
        return slot;
    }

    /**
     * Returns the rank field set by setRank, which is separate from the value getRank computes
     * below.
     */
    public int getRank2() {
        return rank;
    }

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return level;
    }

    public ServiceType2 getKind() {
        return kind;
    }

    public @Override
    int getRank() {
        // IoT hub entries rank above every other item
        if (kind == ServiceType2.IOT_HUB_PACKAGE) {
            return Integer.MAX_VALUE;
        } else if (kind == ServiceType2.IOT_HUB) {
            return Integer.MAX_VALUE - 1;
        } else {
            // Every other kind, including a null kind, is ordered by limit, so an item with limit
            // 3 ranks below both hub kinds.
            return limit;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setKind(ServiceType2 kind) {
        this.kind = kind;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(subtitle);
        try {
            // kind.name() throws when kind is null, and the null string written in its place reads
            // back as a null kind.
            dest.writeString(kind.name());
        } catch (Exception ignored) {
            // keep the parcel layout aligned when there is no kind
            dest.writeString(null);
        }
        dest.writeString(detail);
        // Written as 0 for visible and 1 for hidden, the inverse of the usual boolean encoding,
        // which the Parcel constructor mirrors.
        dest.writeInt(visible ? 0 : 1);
        dest.writeInt(count);
        dest.writeInt(slot);
        dest.writeInt(limit);
        dest.writeInt(level);
        dest.writeInt(rank);
        dest.writeInt(priority);
    }
}
