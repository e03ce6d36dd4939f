/*
 * Holds twenty-three text values for a purchase confirmation and carries them between Android
 * components through a Parcel. The constructor rejects null for each value, so every later method
 * can call hashCode or write a field without a null check. The parcel stores bare strings with no
 * names, so writeToParcel and the nested creator's createFromParcel must use the same field order.
 * equals, hashCode and toString cover the same twenty-three fields. Every field is a final String,
 * so an instance never changes after construction.
 */
package purchase.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseConfirmDeviceYogumjeData implements Parcelable {
	/**
	 * Android finds this creator through the static field name CREATOR when it rebuilds an
	 * instance from a parcel, so the name and its public static modifiers must stay as they are.
	 */
	public static final android.os.Parcelable.Creator<PurchaseConfirmDeviceYogumjeData> CREATOR = new PurchaseConfirmDeviceYogumjeData.PurchaseConfirmDeviceYogumjeDataCreator();
	private final String halbuOriginalPrice;
	private final String halbuSusuMonth;
	private final String halbuSusu;
	private final String halbuSubuDetail;
	private final String halbuOriginal2;
	private final String halbuSusuMonth2;
	private final String halbuSusu2;
	private final String halbuSusuDetail2;
	private final String monthDeviceHalbu;
	private final String thisMonthPrice;
	private final String keepPrice;
	private final String keepPrice2;
	private final String changePrice;
	private final String changePrice2;
	private final String changeDate;
	private final String changeDateWay;
	private final String changeGongsiPanelty;
	private final String changeConversionPanelty;
	private final String changeGongsiPaneltyInfo;
	private final String gongsiDate;
	private final String conversionHalbuPirce1;
	private final String conversionHalbuPirce2;
	private final String conversionTotalPrice;

	/**
	 * Each argument is checked for null before any field is assigned, so a null at any position
	 * throws and no half-built object escapes. The parameter order here is also the order in which
	 * createFromParcel reads the values.
	 */
	public PurchaseConfirmDeviceYogumjeData(String halbuOriginalPrice, String halbuSusuMonth,
			String halbuSusu, String halbuSubuDetail, String halbuOriginal2,
			String halbuSusuMonth2, String halbuSusu2, String halbuSusuDetail2,
			String monthDeviceHalbu, String thisMonthPrice, String keepPrice,
			String keepPrice2, String changePrice, String changePrice2,
			String changeDate, String changeDateWay, String changeGongsiPanelty,
			String changeConversionPanelty, String changeGongsiPaneltyInfo,
			String gongsiDate, String conversionHalbuPirce1, String conversionHalbuPirce2,
			String conversionTotalPrice) {
		// The checks run in parameter order, so when several arguments are null the error names
		// the first of them.
		Intrinsics.checkNotNullParameter(halbuOriginalPrice, "halbuOriginalPrice");
		Intrinsics.checkNotNullParameter(halbuSusuMonth, "halbuSusuMonth");
		Intrinsics.checkNotNullParameter(halbuSusu, "halbuSusu");
		Intrinsics.checkNotNullParameter(halbuSubuDetail, "halbuSubuDetail");
		Intrinsics.checkNotNullParameter(halbuOriginal2, "halbuOriginal2");
		Intrinsics.checkNotNullParameter(halbuSusuMonth2, "halbuSusuMonth2");
		Intrinsics.checkNotNullParameter(halbuSusu2, "halbuSusu2");
		Intrinsics.checkNotNullParameter(halbuSusuDetail2, "halbuSusuDetail2");
		Intrinsics.checkNotNullParameter(monthDeviceHalbu, "monthDeviceHalbu");
		Intrinsics.checkNotNullParameter(thisMonthPrice, "thisMonthPrice");
		Intrinsics.checkNotNullParameter(keepPrice, "keepPrice");
		Intrinsics.checkNotNullParameter(keepPrice2, "keepPrice2");
		Intrinsics.checkNotNullParameter(changePrice, "changePrice");
		Intrinsics.checkNotNullParameter(changePrice2, "changePrice2");
		Intrinsics.checkNotNullParameter(changeDate, "changeDate");
		Intrinsics.checkNotNullParameter(changeDateWay, "changeDateWay");
		Intrinsics.checkNotNullParameter(changeGongsiPanelty, "changeGongsiPanelty");
		Intrinsics.checkNotNullParameter(changeConversionPanelty, "changeConversionPanelty");
		Intrinsics.checkNotNullParameter(changeGongsiPaneltyInfo, "changeGongsiPaneltyInfo");
		Intrinsics.checkNotNullParameter(gongsiDate, "gongsiDate");
		Intrinsics.checkNotNullParameter(conversionHalbuPirce1, "conversionHalbuPirce1");
		Intrinsics.checkNotNullParameter(conversionHalbuPirce2, "conversionHalbuPirce2");
		Intrinsics.checkNotNullParameter(conversionTotalPrice, "conversionTotalPrice");
		// Values are stored by reference without copying, which is enough because String values
		// can't be changed.
		this.halbuOriginalPrice = halbuOriginalPrice;
		this.halbuSusuMonth = halbuSusuMonth;
		this.halbuSusu = halbuSusu;
		this.halbuSubuDetail = halbuSubuDetail;
		this.halbuOriginal2 = halbuOriginal2;
		this.halbuSusuMonth2 = halbuSusuMonth2;
		this.halbuSusu2 = halbuSusu2;
		this.halbuSusuDetail2 = halbuSusuDetail2;
		this.monthDeviceHalbu = monthDeviceHalbu;
		this.thisMonthPrice = thisMonthPrice;
		this.keepPrice = keepPrice;
		this.keepPrice2 = keepPrice2;
		this.changePrice = changePrice;
		this.changePrice2 = changePrice2;
		this.changeDate = changeDate;
		this.changeDateWay = changeDateWay;
		this.changeGongsiPanelty = changeGongsiPanelty;
		this.changeConversionPanelty = changeConversionPanelty;
		this.changeGongsiPaneltyInfo = changeGongsiPaneltyInfo;
		this.gongsiDate = gongsiDate;
		this.conversionHalbuPirce1 = conversionHalbuPirce1;
		this.conversionHalbuPirce2 = conversionHalbuPirce2;
		this.conversionTotalPrice = conversionTotalPrice;
	}

	public final String getChangeConversionPanelty() {
		return this.changeConversionPanelty;
	}

	public final String getChangeDate() {
		return this.changeDate;
	}

	public final String getChangeDateWay() {
		return this.changeDateWay;
	}

	public final String getChangeGongsiPanelty() {
		return this.changeGongsiPanelty;
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors, which is the case
	 * this flag would mark.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public final String getChangeGongsiPaneltyInfo() {
		return this.changeGongsiPaneltyInfo;
	}

	/**
	 * Two instances are equal when they are the same object, or when the other is this class and
	 * all twenty-three strings match by content. The comparison stops at the first difference.
	 */
	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof PurchaseConfirmDeviceYogumjeData) {
				// Intrinsics.areEqual compares with String.equals. The fields can't be null here,
				// so this is a plain content comparison.
				if (Intrinsics.areEqual(this.halbuOriginalPrice, ((PurchaseConfirmDeviceYogumjeData) other).halbuOriginalPrice)
						&& Intrinsics.areEqual(this.halbuSusuMonth,
								((PurchaseConfirmDeviceYogumjeData) other).halbuSusuMonth)
						&& Intrinsics.areEqual(this.halbuSusu,
								((PurchaseConfirmDeviceYogumjeData) other).halbuSusu)
						&& Intrinsics.areEqual(this.halbuSubuDetail,
								((PurchaseConfirmDeviceYogumjeData) other).halbuSubuDetail)
						&& Intrinsics.areEqual(this.halbuOriginal2,
								((PurchaseConfirmDeviceYogumjeData) other).halbuOriginal2)
						&& Intrinsics.areEqual(this.halbuSusuMonth2,
								((PurchaseConfirmDeviceYogumjeData) other).halbuSusuMonth2)
						&& Intrinsics.areEqual(this.halbuSusu2,
								((PurchaseConfirmDeviceYogumjeData) other).halbuSusu2)
						&& Intrinsics.areEqual(this.halbuSusuDetail2,
								((PurchaseConfirmDeviceYogumjeData) other).halbuSusuDetail2)
						&& Intrinsics.areEqual(this.monthDeviceHalbu,
								((PurchaseConfirmDeviceYogumjeData) other).monthDeviceHalbu)
						&& Intrinsics.areEqual(this.thisMonthPrice,
								((PurchaseConfirmDeviceYogumjeData) other).thisMonthPrice)
						&& Intrinsics.areEqual(this.keepPrice, ((PurchaseConfirmDeviceYogumjeData) other).keepPrice)
						&& Intrinsics.areEqual(this.keepPrice2, ((PurchaseConfirmDeviceYogumjeData) other).keepPrice2)
						&& Intrinsics.areEqual(this.changePrice,
								((PurchaseConfirmDeviceYogumjeData) other).changePrice)
						&& Intrinsics.areEqual(this.changePrice2,
								((PurchaseConfirmDeviceYogumjeData) other).changePrice2)
						&& Intrinsics.areEqual(this.changeDate,
								((PurchaseConfirmDeviceYogumjeData) other).changeDate)
						&& Intrinsics.areEqual(this.changeDateWay,
								((PurchaseConfirmDeviceYogumjeData) other).changeDateWay)
						&& Intrinsics.areEqual(this.changeGongsiPanelty,
								((PurchaseConfirmDeviceYogumjeData) other).changeGongsiPanelty)
						&& Intrinsics.areEqual(this.changeConversionPanelty,
								((PurchaseConfirmDeviceYogumjeData) other).changeConversionPanelty)
						&& Intrinsics.areEqual(this.changeGongsiPaneltyInfo,
								((PurchaseConfirmDeviceYogumjeData) other).changeGongsiPaneltyInfo)
						&& Intrinsics.areEqual(this.gongsiDate,
								((PurchaseConfirmDeviceYogumjeData) other).gongsiDate)
						&& Intrinsics.areEqual(this.conversionHalbuPirce1,
								((PurchaseConfirmDeviceYogumjeData) other).conversionHalbuPirce1)
						&& Intrinsics.areEqual(this.conversionHalbuPirce2,
								((PurchaseConfirmDeviceYogumjeData) other).conversionHalbuPirce2)
						&& Intrinsics.areEqual(this.conversionTotalPrice,
								((PurchaseConfirmDeviceYogumjeData) other).conversionTotalPrice)) {
					return true;
				}
			}

			// Reached for null, for another type, or for any field mismatch.
			return false;
		} else {
			// The same reference skips the field-by-field comparison.
			return true;
		}
	}

	public final String getChangePrice() {
		return this.changePrice;
	}

	public final String getChangePrice2() {
		return this.changePrice2;
	}

	public final String getConversionHalbuPirce1() {
		return this.conversionHalbuPirce1;
	}

	/**
	 * Folds the fields in declaration order as result = result * 31 + field hash, so reordering
	 * these lines changes every hash. For two fields with hashes 1 and 2, the result is 1 * 31 + 2
	 * = 33. Large values wrap around in int arithmetic, which does no harm to a hash. The result
	 * agrees with equals because both use the same twenty-three fields.
	 */
	@Override
	public int hashCode() {
		// No null guard is needed because the constructor rejected null for every field.
		int result = this.halbuOriginalPrice.hashCode();
		result = result * 31 + this.halbuSusuMonth.hashCode();
		result = result * 31 + this.halbuSusu.hashCode();
		result = result * 31 + this.halbuSubuDetail.hashCode();
		result = result * 31 + this.halbuOriginal2.hashCode();
		result = result * 31 + this.halbuSusuMonth2.hashCode();
		result = result * 31 + this.halbuSusu2.hashCode();
		result = result * 31 + this.halbuSusuDetail2.hashCode();
		result = result * 31 + this.monthDeviceHalbu.hashCode();
		result = result * 31 + this.thisMonthPrice.hashCode();
		result = result * 31 + this.keepPrice.hashCode();
		result = result * 31 + this.keepPrice2.hashCode();
		result = result * 31 + this.changePrice.hashCode();
		result = result * 31 + this.changePrice2.hashCode();
		result = result * 31 + this.changeDate.hashCode();
		result = result * 31 + this.changeDateWay.hashCode();
		result = result * 31 + this.changeGongsiPanelty.hashCode();
		result = result * 31 + this.changeConversionPanelty.hashCode();
		result = result * 31 + this.changeGongsiPaneltyInfo.hashCode();
		result = result * 31 + this.gongsiDate.hashCode();
		result = result * 31 + this.conversionHalbuPirce1.hashCode();
		result = result * 31 + this.conversionHalbuPirce2.hashCode();
		result = result * 31 + this.conversionTotalPrice.hashCode();
		return result;
	}

	public final String getConversionHalbuPirce2() {
		return this.conversionHalbuPirce2;
	}

	public final String getConversionTotalPrice() {
		return this.conversionTotalPrice;
	}

	public final String getGongsiDate() {
		return this.gongsiDate;
	}

	public final String getHalbuOriginal2() {
		return this.halbuOriginal2;
	}

	public final String getHalbuOriginalPrice() {
		return this.halbuOriginalPrice;
	}

	public final String getHalbuSubuDetail() {
		return this.halbuSubuDetail;
	}

	public final String getHalbuSusu() {
		return this.halbuSusu;
	}

	public final String getHalbuSusu2() {
		return this.halbuSusu2;
	}

	public final String getHalbuSusuDetail2() {
		return this.halbuSusuDetail2;
	}

	public final String getHalbuSusuMonth() {
		return this.halbuSusuMonth;
	}

	public final String getHalbuSusuMonth2() {
		return this.halbuSusuMonth2;
	}

	public final String getKeepPrice() {
		return this.keepPrice;
	}

	public final String getKeepPrice2() {
		return this.keepPrice2;
	}

	public final String getMonthDeviceHalbu() {
		return this.monthDeviceHalbu;
	}

	public final String getThisMonthPrice() {
		return this.thisMonthPrice;
	}

	@Override
	public String toString() {
		// Prints each field as name=value in declaration order, so whatever logs this object shows
		// every value in full.
		return "PurchaseConfirmDeviceYogumjeData(halbuOriginalPrice=" + this.halbuOriginalPrice + ", halbuSusuMonth="
				+ this.halbuSusuMonth + ", halbuSusu=" + this.halbuSusu + ", halbuSubuDetail=" + this.halbuSubuDetail
				+ ", halbuOriginal2=" + this.halbuOriginal2 + ", halbuSusuMonth2=" + this.halbuSusuMonth2
				+ ", halbuSusu2=" + this.halbuSusu2 + ", halbuSusuDetail2=" + this.halbuSusuDetail2
				+ ", monthDeviceHalbu=" + this.monthDeviceHalbu + ", thisMonthPrice=" + this.thisMonthPrice
				+ ", keepPrice=" + this.keepPrice + ", keepPrice2=" + this.keepPrice2 + ", changePrice="
				+ this.changePrice + ", changePrice2=" + this.changePrice2 + ", changeDate=" + this.changeDate
				+ ", changeDateWay=" + this.changeDateWay + ", changeGongsiPanelty=" + this.changeGongsiPanelty
				+ ", changeConversionPanelty=" + this.changeConversionPanelty + ", changeGongsiPaneltyInfo="
				+ this.changeGongsiPaneltyInfo + ", gongsiDate=" + this.gongsiDate + ", conversionHalbuPirce1="
				+ this.conversionHalbuPirce1 + ", conversionHalbuPirce2=" + this.conversionHalbuPirce2
				+ ", conversionTotalPrice=" + this.conversionTotalPrice + ")";
	}

	/**
	 * Writes the fields as bare strings in the order the creator reads them back. flags goes
	 * unused because no nested Parcelable is written. Adding, removing or reordering a field here
	 * without the same change in createFromParcel shifts every later value into the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		Intrinsics.checkNotNullParameter(out, "out");
		out.writeString(this.halbuOriginalPrice);
		out.writeString(this.halbuSusuMonth);
		out.writeString(this.halbuSusu);
		out.writeString(this.halbuSubuDetail);
		out.writeString(this.halbuOriginal2);
		out.writeString(this.halbuSusuMonth2);
		out.writeString(this.halbuSusu2);
		out.writeString(this.halbuSusuDetail2);
		out.writeString(this.monthDeviceHalbu);
		out.writeString(this.thisMonthPrice);
		out.writeString(this.keepPrice);
		out.writeString(this.keepPrice2);
		out.writeString(this.changePrice);
		out.writeString(this.changePrice2);
		out.writeString(this.changeDate);
		out.writeString(this.changeDateWay);
		out.writeString(this.changeGongsiPanelty);
		out.writeString(this.changeConversionPanelty);
		out.writeString(this.changeGongsiPaneltyInfo);
		out.writeString(this.gongsiDate);
		out.writeString(this.conversionHalbuPirce1);
		out.writeString(this.conversionHalbuPirce2);
		out.writeString(this.conversionTotalPrice);
	}

	/**
	 * Implements the raw Creator interface. The covariant return types below still give callers
	 * the concrete class.
	 */
	public static final class PurchaseConfirmDeviceYogumjeDataCreator implements android.os.Parcelable.Creator {
		@Override
		public final PurchaseConfirmDeviceYogumjeData createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Each readString call takes the next string in the order writeToParcel wrote it. Java
			// evaluates arguments left to right, so the first read fills halbuOriginalPrice and
			// the twenty-third fills conversionTotalPrice. A null read from the parcel makes the
			// constructor throw.
			return new PurchaseConfirmDeviceYogumjeData(parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString(),
	 parcel.readString(),  parcel.readString());
		}

		/**
		 * Returns an array of nulls of the requested size, which Parcel uses when it reads arrays
		 * of this type.
		 */
		@Override
		public final PurchaseConfirmDeviceYogumjeData[] newArray(int size) {
			return new PurchaseConfirmDeviceYogumjeData[size];
		}
	}
}
