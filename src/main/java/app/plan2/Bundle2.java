/*
 * Holds a title, summary, prefix, count and Category together as one Parcelable value, with
 * getters, setters, a copying constructor and a CREATOR that rebuilds instances from a Parcel. The
 * Parcel constructor reads the fields in the exact order that writeToParcel writes them, so the
 * two must change together.
 */
package app.plan2;

import android.os.Parcel;
import android.os.Parcelable;

import billing.Category;

public class Bundle2 implements Parcelable {
	public String getTitle() {
		return title;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSummary() {
		return summary;
	}

	public int getCount() {
		return count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Category getCategory() {
		return category;
	}

	public void setTitle(String str) {
		title = str;
	}

	public void setPrefix(String str) {
		prefix = str;
	}

	public void setSummary(String str) {
		summary = str;
	}

	public void setCount(int i) {
		count = i;
	}

	public void setCategory(Category cat) {
		category = cat;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The order here is title, summary, prefix, count, category, and the Parcel constructor
		// reads the same sequence; category goes through writeSerializable, so Category must be
		// Serializable.
		parcel.writeString(title);
		parcel.writeString(summary);
		parcel.writeString(prefix);
		parcel.writeInt(count);
		parcel.writeSerializable(category);
	}

	public Bundle2(Bundle2 rhs) {
		// A null source keeps the defaults: prefix "", count 0, and the other fields null.
		if((rhs == null)) {
			return;
		}

		title = rhs.title;
		summary = rhs.summary;
		prefix = rhs.prefix;
		count = rhs.count;
		// The Category reference is shared with the source rather than duplicated.
		category = rhs.category;
	}

	public Bundle2(Parcel parcel) {
		title = parcel.readString();
		summary = parcel.readString();
		prefix = parcel.readString();
		count = parcel.readInt();
		category = (Category)parcel.readSerializable();
	}

	public Bundle2() {
	}

	String title;
	String summary;
	String prefix = "";
	int count = 0;
	Category category;

	public static final Creator<Bundle2> CREATOR = new Creator<Bundle2>() {
        public Bundle2 createFromParcel(Parcel parcel) {
            return new Bundle2(parcel);
        }

        public Bundle2[] newArray(int size) {
            return new Bundle2[size];
        }
    };

}
