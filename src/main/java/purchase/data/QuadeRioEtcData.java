/*
 * Holds name, price and info as text and carries them through a Parcel. The constructor rejects
 * null, so hashCode calls each field directly. writeToParcel writes name, price, info, and the
 * creator reads them back in that order. Here price comes before info, the reverse of
 * PurchaseConfirmEtcDetailData, so the two classes' parcels are not interchangeable.
 */
package purchase.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class QuadeRioEtcData implements Parcelable {
	public static final android.os.Parcelable.Creator<QuadeRioEtcData> CREATOR = new QuadeRioEtcData.QuadeRioEtcDataCreator();
	private final String name;
	private final String price;
	private final String info;

	/**
	 * Throws on a null argument before any field is assigned.
	 */
	public QuadeRioEtcData(String name, String price, String info) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(price, "price");
		Intrinsics.checkNotNullParameter(info, "info");
		this.name = name;
		this.price = price;
		this.info = info;
	}

	public final String getInfo() {
		return this.info;
	}

	public final String getName() {
		return this.name;
	}

	public final String getPrice() {
		return this.price;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof QuadeRioEtcData) {
				// Compares name, price and info by content and stops at the first mismatch.
				if (Intrinsics.areEqual(this.name, ((QuadeRioEtcData) other).name)
						&& Intrinsics.areEqual(this.price, ((QuadeRioEtcData) other).price)
						&& Intrinsics.areEqual(this.info, ((QuadeRioEtcData) other).info)) {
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
		// Same 31-based fold in field order. For hashes 1, 2 and 3 it gives 1026.
		int result = this.name.hashCode();
		result = result * 31 + this.price.hashCode();
		result = result * 31 + this.info.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "QuadeRioEtcData(name=" + this.name + ", price=" + this.price + ", info=" + this.info + ")";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// This order must match the reads in createFromParcel.
		out.writeString(this.name);
		out.writeString(this.price);
		out.writeString(this.info);
	}

	public static final class QuadeRioEtcDataCreator implements android.os.Parcelable.Creator {
		@Override
		public final QuadeRioEtcData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Left-to-right evaluation makes the three reads fill name, price and info in that
			// order.
			return new QuadeRioEtcData(parcel.readString(),
	 parcel.readString(),  parcel.readString());
		}

		@Override
		public final QuadeRioEtcData[] newArray(int size) {
			return new QuadeRioEtcData[size];
		}
	}
}
