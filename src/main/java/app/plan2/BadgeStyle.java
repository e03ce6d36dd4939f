/*
 * Describes a badge's colour, text and icon URL, carries them across Parcels, and fills in display
 * defaults in its getters.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;
import app.util.StringUtils;

public class BadgeStyle implements Parcelable {
    String color;
    String text;
    String iconUrl;

    public BadgeStyle(String color, String iconUrl, String text) {
        this.color = color;
        this.iconUrl = iconUrl;
        this.text = text;
    }

    public String getColor() {
        // An empty colour falls back to white "#FFFFFF", and a bare hex value such as "FF0000"
        // gets the missing hash and becomes "#FF0000".
        String color = this.color;
        if (StringUtils.isEmpty(color)) {
            color = "#FFFFFF";
        } else if (!color.startsWith("#")) {
            color = "#" + color;
        }
        return color;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is color, text, iconUrl, unlike the constructor's color, iconUrl, text
        // argument order; the Parcel constructor reads in this same order.
        dest.writeString(color);
        dest.writeString(text);
        dest.writeString(iconUrl);
    }

    public BadgeStyle(Parcel src) {
        this.color = src.readString();
        this.text = src.readString();
        iconUrl = src.readString();
    }

    public static final Creator<BadgeStyle> CREATOR = new Creator<BadgeStyle>() {
        @Override
        public BadgeStyle createFromParcel(Parcel in) {
            return new BadgeStyle(in);
        }

        @Override
        public BadgeStyle[] newArray(int size) {
            return new BadgeStyle[size];
        }
    };
}
