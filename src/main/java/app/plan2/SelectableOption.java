/*
 * Option entry with a title, subtitle, position, required flag, selection cap, and selected and
 * disabled state, carried across Parcels. The class has no setter for position, required or
 * disabled, so these change only through a constructor or a Parcel read.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectableOption implements Parcelable {
    String title = "";
    String subtitle = "";
    int position = 1;
    boolean required;
    /**
     * Stays Integer.MAX_VALUE until setMaxCount lowers it.
     */
    int maxCount = Integer.MAX_VALUE;
    boolean selected = false;
    boolean disabled = false;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPosition() {
        return position;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRequired() {
        return required;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public SelectableOption(int position, boolean required) {
        this.position = position;
        this.required = required;
    }

    // Booleans are parcelled inverted: 0 stands for true, 1 for false.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(position);
        // Field order is title, subtitle, position, required, maxCount, selected, disabled, and it
        // must match the Parcel constructor.
        dest.writeInt(!required ? 1 : 0);
        dest.writeInt(maxCount);
        dest.writeInt(!selected ? 1 : 0);
        dest.writeInt(!disabled ? 1 : 0);
    }

    public SelectableOption(Parcel src) {
        title = src.readString();
        subtitle = src.readString();
        position = src.readInt();
        // Reading with == 0 mirrors the write: required true was written as 0 and comes back true,
        // while any non-zero value reads as false.
        required = src.readInt() == 0;
        maxCount = src.readInt();
        selected = src.readInt() == 0;
        disabled = src.readInt() == 0;
    }

    public static final Creator<SelectableOption> CREATOR = new Creator<SelectableOption>() {
        @Override
        public SelectableOption createFromParcel(Parcel in) {
            return new SelectableOption(in);
        }

        @Override
        public SelectableOption[] newArray(int size) {
            return new SelectableOption[size];
        }
    };
}
