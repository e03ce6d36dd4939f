/*
 * Holds a labelled amount with its unit and an optional note, and carries it across Android
 * Parcels. The amount is kept as text and set to "0" whenever it is empty on entry through the
 * setter or the three- or four-argument constructors. Values read from a Parcel are stored raw and
 * corrected only on the first getAmount call.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;
import app.util.StringUtils;

public class AmountInfo implements Parcelable {
    String label = "";
    String unit = "";
    String amount = "0";
    String note = "";

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public String getUnit() {
        return unit;
    }

    public String getAmount() {
        // Writes "0" back into the field when StringUtils reports the amount empty, so an empty
        // value restored from a Parcel is corrected on its first read.
        return StringUtils.isEmpty(amount) ? (amount = "0") : amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAmount(String amount) {
        this.amount = StringUtils.isEmpty(amount) ? "0" : amount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: label, unit, amount, note.
        dest.writeString(label);
        dest.writeString(unit);
        dest.writeString(amount);
        dest.writeString(note);
    }

    public AmountInfo() {}

    public AmountInfo(String label, String unit, String amount) {
        this.label = label;
        this.unit = unit;
        this.amount = StringUtils.isEmpty(amount) ? "0" : amount;
    }

    public AmountInfo(String label, String unit, String amount, String note) {
        this.label = label;
        this.unit = unit;
        this.amount = StringUtils.isEmpty(amount) ? "0" : amount;
        this.note = note;
    }

    public AmountInfo(Parcel src) {
        label = src.readString();
        unit = src.readString();
        amount = src.readString();
        note = src.readString();
    }

    public static final Creator<AmountInfo> CREATOR = new Creator<AmountInfo>() {
        @Override
        public AmountInfo createFromParcel(Parcel in) {
            return new AmountInfo(in);
        }

        @Override
        public AmountInfo[] newArray(int size) {
            return new AmountInfo[size];
        }
    };
}
