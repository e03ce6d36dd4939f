/*
 * Holds one display name and carries it through a Parcel as a single string, written by
 * writeToParcel and read back by the protected Parcel constructor that CREATOR calls.
 */
package app.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The picture shown for a device model, with the name shown beside it.
 */
public class ImageInfo implements Parcelable {
    private final String name;

    public ImageInfo(String name) {
        this.name = name;
    }

    protected ImageInfo(Parcel in) {
        // Reads the one string that writeToParcel writes; a null name round-trips as null.
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
