/*
 * Parcelable record of one discount result, holding prices, a month count, payment, promotion
 * details and two string arrays. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order, so adding a field means changing both. clearPromotion resets only the
 * promotion fields. Equality and hashing use only the two arrays.
 */
package app.ui2

import android.os.Parcel
import android.os.Parcelable

data class CardDiscountData( // 할인 정보 Parcelable
    var idx: String? = null,
    var name: String? = null,
    var optionName: String = "",
    var monthPrice: Int = 0,
    var realMonthPrice: Int = 0,
    var halbuMonth: Int = 0,
    var payment: Int = 0,
    var minPrice: Int = 0,
    var promotionTerm: Int = 0,
    var promotionDiscount: Int = 0,
    var promotionName: String = "",
    var autoTransfer: String = "",
    var exclusiveDanmalArr: Array<String>? = null,
    var promotionExclusiveDanmalArr: Array<String>? = null,
) : Parcelable {
    /**
     * Copy constructor. The two arrays are passed by reference, so the copy and the source share
     * them.
     */
    constructor(data: CardDiscountData) : this(
        data.idx,
        data.name,
        data.optionName,
        data.monthPrice,
        data.realMonthPrice,
        data.halbuMonth,
        data.payment,
        data.minPrice,
        data.promotionTerm,
        data.promotionDiscount,
        data.promotionName,
        data.autoTransfer,
        data.exclusiveDanmalArr,
        data.promotionExclusiveDanmalArr,
    )

    /**
     * Shorter constructor for callers that have no auto-transfer value or arrays; it sets
     * autoTransfer to "" and both arrays to null.
     */
    constructor(
        idx: String?,
        name: String?,
        optionName: String,
        monthPrice: Int,
        realMonthPrice: Int,
        halbuMonth: Int,
        payment: Int,
        minPrice: Int,
        promotionTerm: Int,
        promotionDiscount: Int,
        promotionName: String,
    ) : this(
        idx,
        name,
        optionName,
        monthPrice,
        realMonthPrice,
        halbuMonth,
        payment,
        minPrice,
        promotionTerm,
        promotionDiscount,
        promotionName,
        "",
        null,
        null,
    )

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(idx)
        out.writeString(name)
        out.writeString(optionName)
        out.writeInt(monthPrice)
        out.writeInt(realMonthPrice)
        out.writeInt(halbuMonth)
        out.writeInt(payment)
        out.writeInt(minPrice)
        out.writeInt(promotionTerm)
        out.writeInt(promotionDiscount)
        out.writeString(promotionName)
        out.writeString(autoTransfer)
        // writeStringArray accepts null, and createStringArray reads it back as null, so the
        // nullable arrays survive the round trip.
        out.writeStringArray(exclusiveDanmalArr)
        out.writeStringArray(promotionExclusiveDanmalArr)
    }

    /**
     * Only the promotion term, discount, name and array are reset; monthPrice, realMonthPrice and
     * payment keep whatever values the promotion produced.
     */
    fun clearPromotion() {
        promotionDiscount = 0
        promotionTerm = 0
        promotionName = ""
        promotionExclusiveDanmalArr = null
    }

    companion object CREATOR : Parcelable.Creator<CardDiscountData> {
        /**
         * The reads follow the exact write order above. The !! on optionName, promotionName and
         * autoTransfer holds for parcels written by writeToParcel, because those properties are
         * non-null.
         */
        override fun createFromParcel(parcel: Parcel) = CardDiscountData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArray(),
            parcel.createStringArray()
        )

        /**
         * Required by Parcelable.Creator for building typed arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<CardDiscountData>(size)
    }

    /**
     * Overrides the data-class equality, so two objects are equal when both arrays match by
     * content (or are both null), whatever their prices or names.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CardDiscountData
        if (exclusiveDanmalArr != null) {
            if (other.exclusiveDanmalArr == null) return false
            if (!exclusiveDanmalArr.contentEquals(other.exclusiveDanmalArr)) return false
        } else if (other.exclusiveDanmalArr != null) return false
        if (promotionExclusiveDanmalArr != null) {
            if (other.promotionExclusiveDanmalArr == null) return false
            if (!promotionExclusiveDanmalArr.contentEquals(other.promotionExclusiveDanmalArr)) return false
        } else if (other.promotionExclusiveDanmalArr != null) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the two array content hashes as 31 times the first plus the second, with 0 for
        // a null array, which keeps it consistent with equals.
        var result = exclusiveDanmalArr?.contentHashCode() ?: 0
        result = 31 * result + (promotionExclusiveDanmalArr?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the array elements and prints "null" for a null array.
        return "CardDiscountData(idx=$idx, name=$name, optionName=$optionName, monthPrice=$monthPrice, realMonthPrice=$realMonthPrice, halbuMonth=$halbuMonth, payment=$payment, minPrice=$minPrice, promotionTerm=$promotionTerm, promotionDiscount=$promotionDiscount, promotionName=$promotionName, autoTransfer=$autoTransfer, exclusiveDanmalArr=${exclusiveDanmalArr.contentToString()}, promotionExclusiveDanmalArr=${promotionExclusiveDanmalArr.contentToString()})"
    }
}
