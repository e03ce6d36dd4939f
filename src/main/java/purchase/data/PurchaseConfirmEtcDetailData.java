/*
 * Holds info, period and price as text and carries them through a Parcel in that order. The
 * constructor rejects null, so equals and hashCode use the fields directly. writeToParcel and the
 * creator's createFromParcel must keep the same sequence.
 */
package purchase.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseConfirmEtcDetailData implements Parcelable {
	public static final android.os.Parcelable.Creator<PurchaseConfirmEtcDetailData> CREATOR = new PurchaseConfirmEtcDetailData.PurchaseConfirmEtcDetailDataCreator();
	private final String info;
	private final String period;
	private final String price;

	/**
	 * Throws on a null argument before any field is set.
	 */
	public PurchaseConfirmEtcDetailData(String info, String period, String price) {
		Intrinsics.checkNotNullParameter(info, "info");
		Intrinsics.checkNotNullParameter(period, "period");
		Intrinsics.checkNotNullParameter(price, "price");
		this.info = info;
		this.period = period;
		this.price = price;
	}

	public final String getInfo() {
		return this.info;
	}

	public final String getPeriod() {
		return this.period;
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
			if (other instanceof PurchaseConfirmEtcDetailData) {
				// Compares all three strings by content and stops at the first mismatch.
				if (Intrinsics.areEqual(this.info, ((PurchaseConfirmEtcDetailData) other).info)
						&& Intrinsics.areEqual(this.period, ((PurchaseConfirmEtcDetailData) other).period)
						&& Intrinsics.areEqual(this.price, ((PurchaseConfirmEtcDetailData) other).price)) {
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
		// Uses the same 31-based fold in field order. For hashes 1, 2 and 3 the result is 1026.
		int result = this.info.hashCode();
		result = result * 31 + this.period.hashCode();
		result = result * 31 + this.price.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "PurchaseConfirmEtcDetailData(info=" + this.info + ", period=" + this.period + ", price=" + this.price
				+ ")";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// Write order info, period, price; createFromParcel reads these strings back in the same
		// order.
		out.writeString(this.info);
		out.writeString(this.period);
		out.writeString(this.price);
	}

	public static final class PurchaseConfirmEtcDetailDataCreator implements android.os.Parcelable.Creator {
		@Override
		public final PurchaseConfirmEtcDetailData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Arguments are evaluated left to right, so the reads fill info, period and price in
			// that order.
			return new PurchaseConfirmEtcDetailData(parcel.readString(),
	 parcel.readString(),  parcel.readString());
		}

		@Override
		public final PurchaseConfirmEtcDetailData[] newArray(int size) {
			return new PurchaseConfirmEtcDetailData[size];
		}
	}
}
