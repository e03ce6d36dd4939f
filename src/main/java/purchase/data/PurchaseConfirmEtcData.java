/*
 * Holds a name, period and price as text and carries them through a Parcel. The three-argument
 * constructor rejects null. The mask constructor substitutes empty strings for the chosen
 * arguments and then delegates to it. writeToParcel and the nested creator both use the order
 * name, period, price.
 */
package purchase.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseConfirmEtcData implements Parcelable {
	/**
	 * Android looks this creator up under the name CREATOR to rebuild instances from a parcel.
	 */
	public static final android.os.Parcelable.Creator<PurchaseConfirmEtcData> CREATOR = new PurchaseConfirmEtcData.PurchaseConfirmEtcDataCreator();
	private final String name;
	private final String period;
	private final String price;


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof PurchaseConfirmEtcData) {
				// Equal only when the other object is this class and name, period and price all
				// match by content.
				if (Intrinsics.areEqual(this.name, ((PurchaseConfirmEtcData) other).name)
						&& Intrinsics.areEqual(this.period, ((PurchaseConfirmEtcData) other).period)
						&& Intrinsics.areEqual(this.price, ((PurchaseConfirmEtcData) other).price)) {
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
		// Folds the three hashes in field order with multiplier 31. For hashes 1, 2 and 3: 1 * 31
		// + 2 = 33, then 33 * 31 + 3 = 1026.
		int result = this.name.hashCode();
		result = result * 31 + this.period.hashCode();
		result = result * 31 + this.price.hashCode();
		return result;
	}


	@Override
	public String toString() {
		return "PurchaseConfirmEtcData(name=" + this.name + ", period=" + this.period + ", price=" + this.price
				+ ")";
	}

	@Override
	public void writeToParcel( Parcel out, int flags) {
		// The write order must match the argument order read back in createFromParcel.
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(this.name);
		out.writeString(this.period);
		out.writeString(this.price);
	}

	public PurchaseConfirmEtcData(String name, String period, String price) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(period, "period");
		Intrinsics.checkNotNullParameter(price, "price");

		this.name = name;
		this.period = period;
		this.price = price;
	}

	// Each argument whose bit is set in mask is replaced by an empty string.
	public PurchaseConfirmEtcData(String name, String period, String price, int mask, DefaultConstructorMarker marker) {
		// For mask 5, bits 1 and 4 are set, so name and price become empty strings and period is
		// kept. A replaced argument that was null therefore still passes the null checks of the
		// main constructor.
		this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : period, (mask & 4) != 0 ? "" : price);
	}

	public final String getName(){
		return name;
	}

	
	public final String getPeriod(){
		return period;
	}

	
	public final String getPrice(){
		return price;
	}
	

	public static final class PurchaseConfirmEtcDataCreator implements android.os.Parcelable.Creator {
		@Override
		public final PurchaseConfirmEtcData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Reads name, period and price in the order writeToParcel wrote them. A null from the
			// parcel throws in the constructor.
			return new PurchaseConfirmEtcData(parcel.readString(),
	 parcel.readString(),  parcel.readString());
		}

		@Override
		public final PurchaseConfirmEtcData[] newArray(int size) {
			return new PurchaseConfirmEtcData[size];
		}
	}
}
