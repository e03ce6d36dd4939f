/*
 * Pairs a name with a list of CharSequence lines and carries both through a Parcel. writeToParcel
 * writes the name, the list size and then each item with TextUtils.writeToParcel. The creator
 * reads that same sequence back into a new ArrayList. Both fields must be non-null. The list is
 * kept as the caller's object without copying, so later changes by the caller show through
 * getInformations.
 */
package purchase.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QuadeRioDiscountInfoData implements Parcelable {
	public static final android.os.Parcelable.Creator<QuadeRioDiscountInfoData> CREATOR = new QuadeRioDiscountInfoData.QuadeRioDiscountInfoDataCreator();
	private final String name;
	/**
	 * Raw List. writeToParcel casts each item to CharSequence, so any other element type throws
	 * ClassCastException when the object is parceled.
	 */
	private final List informations;

	public QuadeRioDiscountInfoData(String name, List informations) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(informations, "informations");
		this.name = name;
		this.informations = informations;
	}

	public final List<CharSequence> getInformations() {
		return this.informations;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof QuadeRioDiscountInfoData) {
				if (Intrinsics.areEqual(this.name, ((QuadeRioDiscountInfoData) other).name)
						&& Intrinsics.areEqual(this.informations, ((QuadeRioDiscountInfoData) other).informations)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		int result = this.name.hashCode();
		// List.hashCode depends on the elements, so changing the list after construction changes
		// this hash.
		result = result * 31 + this.informations.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "QuadeRioDiscountInfoData(name=" + this.name + ", informations=" + this.informations + ")";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(this.name);
		List informations = this.informations;
		// The count comes first so the reader knows how many items follow. An empty list writes 0
		// and nothing more.
		out.writeInt(informations.size());

		for (Object item : informations) {
			// TextUtils.writeToParcel keeps styling spans along with the text, which writeString
			// would drop.
			TextUtils.writeToParcel((CharSequence) item, out, flags);
		}

	}

	public static final class QuadeRioDiscountInfoDataCreator implements android.os.Parcelable.Creator {
		@Override
		public final QuadeRioDiscountInfoData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			String name = parcel.readString();
			int size = parcel.readInt();
			// Sized to the count so the list doesn't grow while it is filled.
			ArrayList list = new ArrayList(size);
			int index = 0;

			// Runs exactly size times. With size 0 the loop is skipped and an empty list is built.
			while (index != size) {
				list.add(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel));
				index++;
			}

			return new QuadeRioDiscountInfoData(name, (List) list);
		}

		@Override
		public final QuadeRioDiscountInfoData[] newArray(int size) {
			return new QuadeRioDiscountInfoData[size];
		}
	}
}
