/*
 * Holds an AgeType, a SubscribeType and a text value, any of which may be null, and carries them
 * through a Parcel. Because nulls are allowed, writeToParcel puts a 0 or 1 marker before each
 * enum, so the creator knows whether a name string follows. hashCode counts a null as 0. The
 * marker-then-name pairs must be read back in the same order they are written.
 */
package purchase.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.plan2.AgeType;
import app.plan2.SubscribeType;

public final class PurchaseConfirmHeaderData implements Parcelable {
	public static final android.os.Parcelable.Creator<PurchaseConfirmHeaderData> CREATOR = new PurchaseConfirmHeaderData.PurchaseConfirmHeaderDataCreator();
	private final AgeType formGroupType;
	private final SubscribeType joinType;
	private final String beforeTelecom;


	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof PurchaseConfirmHeaderData) {
				// Enum constants are single instances, so == compares them by identity.
				// beforeTelecom goes through areEqual, which also treats two nulls as equal.
				if (this.formGroupType == ((PurchaseConfirmHeaderData) other).formGroupType
						&& this.joinType == ((PurchaseConfirmHeaderData) other).joinType
						&& Intrinsics.areEqual(this.beforeTelecom, ((PurchaseConfirmHeaderData) other).beforeTelecom)) {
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
		// A null field adds 0, so an instance whose three fields are all null hashes to 0.
		int result = this.formGroupType == null ? 0 : this.formGroupType.hashCode();
		result = result * 31 + (this.joinType == null ? 0 : this.joinType.hashCode());
		result = result * 31 + (this.beforeTelecom == null ? 0 : this.beforeTelecom.hashCode());
		return result;
	}


	@Override
	public String toString() {
		return "PurchaseConfirmHeaderData(formGroupType=" + this.formGroupType
				 + ", joinType=" + this.joinType
				 + ", beforeTelecom=" + this.beforeTelecom + ")";
	}

	@Override
	public void writeToParcel( Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		// A 0 alone marks null. A 1 is followed by the constant's name, which createFromParcel
		// resolves with valueOf.
		if (this.formGroupType == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeString(this.formGroupType.name());
		}

		if (this.joinType == null) {
			out.writeInt(0);
		} else {
			out.writeInt(1);
			out.writeString(this.joinType.name());
		}

		// Parcel.writeString accepts null, so this field needs no marker.
		out.writeString(this.beforeTelecom);
	}
/**
 * Accepts null for any argument and stores each value as given.
 */
public PurchaseConfirmHeaderData(final AgeType formGroupType, final SubscribeType joinType, final String beforeTelecom) {
		this.formGroupType = formGroupType;
		this.joinType = joinType;
		this.beforeTelecom = beforeTelecom;
	}

	public final AgeType getFormGroupType() {
		return this.formGroupType;
	}

	public final SubscribeType getJoinType() {
		return this.joinType;
	}

	
	public final String getBeforeTelecom() {
		return this.beforeTelecom;
	}
	

	public static final class PurchaseConfirmHeaderDataCreator implements android.os.Parcelable.Creator {
		@Override
		public final PurchaseConfirmHeaderData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Arguments are evaluated left to right, so each readInt marker is matched with its
			// enum before the next field is read. valueOf throws IllegalArgumentException if a
			// stored name no longer matches a constant, for example after a constant is renamed.
			return new PurchaseConfirmHeaderData(parcel.readInt() == 0 ? null : AgeType.valueOf(parcel.readString()),
	  parcel.readInt() == 0 ? null : SubscribeType.valueOf(parcel.readString()),
	  parcel.readString());
		}

		@Override
		public final PurchaseConfirmHeaderData[] newArray(int size) {
			return new PurchaseConfirmHeaderData[size];
		}
	}
}
