/*
 * Holds a form's date, seller, phone number and user name, plus an optional signature Bitmap, and
 * carries them through a Parcel. The constructor requires the four strings. The Bitmap may be null
 * and is written with writeParcelable. getFormattedCreateDate parses createDate as three
 * dash-separated numbers and renders it with a fixed year, month, day pattern in the default
 * locale.
 */
package purchase.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class PurchaseConfirmUserFormData implements Parcelable {
	public static final android.os.Parcelable.Creator<PurchaseConfirmUserFormData> CREATOR = new PurchaseConfirmUserFormData.PurchaseConfirmUserFormDataCreator();
	private final String createDate;
	private final String sellerName;
	private final String phoneNumber;
	private final String userName;
	/**
	 * May be null. equals, hashCode and writeToParcel each handle that case.
	 */
	private final Bitmap sign;

	/**
	 * Only the four strings are checked. sign is stored by reference as given.
	 */
	public PurchaseConfirmUserFormData(String createDate, String sellerName,
			String phoneNumber, String userName, Bitmap sign) {
		Intrinsics.checkNotNullParameter(createDate, "createDate");
		Intrinsics.checkNotNullParameter(sellerName, "sellerName");
		Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
		Intrinsics.checkNotNullParameter(userName, "userName");


		this.createDate = createDate;
		this.sellerName = sellerName;
		this.phoneNumber = phoneNumber;
		this.userName = userName;
		this.sign = sign;
	}

	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	public final String getSellerName() {
		return this.sellerName;
	}

	public final Bitmap getSign() {
		return this.sign;
	}

	public final String getUserName() {
		return this.userName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	// Turns a "yyyy-MM-dd" create date into a localized date text.
	public final String getFormattedCreateDate() {
		String createDate = this.createDate;
		String delimiter = "-";
		int limit = 0;
		int mask = 6;
		// Limit 0 means no limit on the number of parts. Parts after the third are ignored.
		List list = StringsKt.split(createDate, new String[] { delimiter }, false, limit);
		// Fewer than three parts throws IndexOutOfBoundsException, and a part that isn't an
		// integer throws NumberFormatException.
		int year = Integer.parseInt((String) list.get(0));
		// Calendar months start at 0, so a month part "03" becomes 2.
		int month = Integer.parseInt((String) list.get(1)) - 1;
		int date = Integer.parseInt((String) list.get(2));
		Calendar cal = Calendar.getInstance();
		// Sets the time to midnight. Milliseconds keep their current value, but the day-level
		// pattern doesn't show them. A default Calendar is lenient, so an out-of-range part such
		// as month 13 rolls into the next year instead of failing.
		cal.set(year, month, date, 0, 0, 0);
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads, which that class doesn't support.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
		String reaString = sdf.format(cal.getTime());
		Intrinsics.checkNotNullExpressionValue(reaString, "sdf.format(calendar.time)");
		return reaString;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof PurchaseConfirmUserFormData) {
				if (Intrinsics.areEqual(this.createDate, ((PurchaseConfirmUserFormData) other).createDate)
						&& Intrinsics.areEqual(this.sellerName, ((PurchaseConfirmUserFormData) other).sellerName)
						&& Intrinsics.areEqual(this.phoneNumber, ((PurchaseConfirmUserFormData) other).phoneNumber)
						&& Intrinsics.areEqual(this.userName, ((PurchaseConfirmUserFormData) other).userName)
						&& Intrinsics.areEqual(this.sign, ((PurchaseConfirmUserFormData) other).sign)) {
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
		int result = this.createDate.hashCode();
		result = result * 31 + this.sellerName.hashCode();
		result = result * 31 + this.phoneNumber.hashCode();
		result = result * 31 + this.userName.hashCode();
		// A null sign adds 0 to the hash.
		result = result * 31 + (this.sign != null ? this.sign.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PurchaseConfirmUserFormData(createDate=" + this.createDate + ", sellerName=" + this.sellerName
				+ ", phoneNumber=" + this.phoneNumber + ", userName=" + this.userName + ", sign=" + this.sign + ")";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(this.createDate);
		out.writeString(this.sellerName);
		out.writeString(this.phoneNumber);
		out.writeString(this.userName);
		// When sign is null this writes a null marker, which readParcelable turns back into null.
		out.writeParcelable(this.sign, flags);
	}

	public static final class PurchaseConfirmUserFormDataCreator implements android.os.Parcelable.Creator {
		@Override
		public final PurchaseConfirmUserFormData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// This class's loader is passed so readParcelable can resolve the stored Bitmap class.
			return new PurchaseConfirmUserFormData(parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  (Bitmap) parcel.readParcelable(PurchaseConfirmUserFormData.class.getClassLoader()));
		}

		@Override
		public final PurchaseConfirmUserFormData[] newArray(int size) {
			return new PurchaseConfirmUserFormData[size];
		}
	}
}
