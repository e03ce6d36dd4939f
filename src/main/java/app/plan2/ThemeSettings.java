/*
 * Holds display choices for font, size, pen, scope and a content string, and carries them through
 * an Android Parcel. A new instance starts as BIG, FREE font, PEN and ALL with null content, and
 * each setter replaces one field. The Parcel constructor must read in the order writeToParcel
 * writes: content, then size, font, pen and scope.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class ThemeSettings implements Parcelable {
    public enum FontType {
        /**
         * Each font constant carries a font file name, which getFileName returns.
         */
        GOTHIC("NanumBarunGothic.ttf"),
        FREE("SDMiSaeng.ttf");

        String fileName;

        FontType(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() { return fileName; }
    }
    public enum PenType {
        PEN, NONE;
    }
    public enum ScopeType {
        SIMPLE, ALL, NONE;
    }
    public enum SizeType {
        SMALL, BIG;
    }

    SizeType size = SizeType.BIG;
    FontType font = FontType.FREE;
    PenType pen = PenType.PEN;
    ScopeType scope = ScopeType.ALL;
    String content;

    public FontType getFont() { return font; }
    public SizeType getSize() { return size; }
    public ScopeType getScope() { return scope; }
    public PenType getPen() { return pen; }
    public String getContent() { return content; }

    public void setFont(FontType font) {
        this.font = font;
    }

    public void setSize(SizeType size) {
        this.size = size;
    }

    public void setScope(ScopeType scope) { this.scope = scope;}

    public void setPen(PenType pen) {
        this.pen = pen;
    }

    public void setContent(String content) { this.content = content; }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(content);
        // The enums are written with Java serialization rather than as ordinals; a field that was
        // set to null is written as null and read back as null.
        dest.writeSerializable(size);
        dest.writeSerializable(font);
        dest.writeSerializable(pen);
        dest.writeSerializable(scope);
    }

    public static final Creator<ThemeSettings> CREATOR = new Creator<ThemeSettings>() {
        @Override
        public ThemeSettings createFromParcel(Parcel in) {
            return new ThemeSettings(in);
        }

        @Override
        public ThemeSettings[] newArray(int size) {
            return new ThemeSettings[size];
        }
    };

    public ThemeSettings() {}

    public ThemeSettings(Parcel in) {
        this.content = in.readString();
        this.size = (SizeType) in.readSerializable();
        this.font = (FontType) in.readSerializable();
        this.pen = (PenType) in.readSerializable();
        this.scope = (ScopeType) in.readSerializable();
    }
}
