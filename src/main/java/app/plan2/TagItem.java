/*
 * A Parcelable record of five fields. name, code and memo each have two accessor pairs, with
 * getId, getDateLabel and getMethodLabel reading the same fields as getName, getCode and getMemo.
 * count and rank are reachable only as months and date, so writing through one name changes what
 * its alias returns.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

public class TagItem implements Parcelable {
	public String getMemo() {
		return memo;
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCode() {
		return code;
	}

	public void setMemo(String str) {
		memo = str;
	}

	public void setName(String str) {
		name = str;
	}

	public void setCode(String str) {
		code = str;
	}

	/*
	 * A service term is the change date that PaymentDateDialog offers (KP_idx, KP_title, KP_month,
	 * KP_day); the dialog and the sheet read it under these names, the change method's label as memo.
	 */
	public String getId() {
		return name;
	}

	public void setId(String str) {
		name = str;
	}

	public String getDateLabel() {
		return code;
	}

	public void setDateLabel(String str) {
		code = str;
	}

	public int getMonths() {
		return count;
	}

	public void setMonths(int i) {
		count = i;
	}

	public int getDate() {
		return rank;
	}

	public void setDate(int i) {
		rank = i;
	}

	public String getMethodLabel() {
		return memo;
	}

	public void setMethodLabel(String str) {
		memo = str;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The order name, code, count, rank, memo must match the reads in the Parcel constructor.
		parcel.writeString(name);
		parcel.writeString(code);
		parcel.writeInt(count);
		parcel.writeInt(rank);
		parcel.writeString(memo);
	}

	public TagItem(Parcel parcel) {
		name = parcel.readString();
		code = parcel.readString();
		count = parcel.readInt();
		rank = parcel.readInt();
		memo = parcel.readString();
	}

	/**
	 * Fields start null or 0 until they are set.
	 */
	public TagItem() {
	}

	private String name;
	private String code;
	private int count;
	private int rank;
	private String memo;

	public static final Creator<TagItem> CREATOR = new Creator<TagItem>() {
        public TagItem createFromParcel(Parcel parcel) {
            return new TagItem(parcel);
        }

        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };

}
