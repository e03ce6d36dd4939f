/*
 * Data holder for one card option shown in the UI, with display strings, a minimum price, discount
 * settings and the months a plan may run. The month list and default month are kept in private
 * backing fields and read through getters that fill in fallbacks, so the getters and toString can
 * report different values. Equality and hashing look only at the stored month list.
 */
package app.ui2

import app.benefit.MobileCarrier
import app.plan2.DiscountUnit

/**
 * Every constructor parameter has a default, so a CardData can be built empty and filled in
 * through its mutable properties.
 */
class CardData( // 카드 정보

    var cardType: CardType? = null,
    var qrCodeImg: String? = null,
    var tel: String? = null,
    var benefit: String? = null,
    var plusBenefit: String? = null,
    var annualFee: String? = null,
    var halbuSusu: String? = null,
    var joinURL: String? = null,
    enableMonthList: IntArray? = null,
    defaultMonth: Int = 0,
    var minPrice: Int = 0,
    var promotionName: String? = null,
    var promotionInfo: String? = null,
    var ars: String? = null,
    var discount: String? = null,
    var discountType: DiscountUnit = DiscountUnit.PRICE,
    var minPaymentType: MinPaymentType = MinPaymentType.NONE

) : CardBase() {
    /**
     * Each constant carries a Korean label string for display.
     */
    enum class CardType(val label : String) {
        LIGHTCARD("라이트할부"),
        AFTERCARD("청구할인"),
        AFTERCARD_MOB("청구할인(유선)"),
        STORAGECARD("수납카드"),
        SERVICECARD("부가서비스")
    }


    // int[] enableMonthList. If the list is null or empty use {36,30,24,18,1}
    private var _enableMonthList: IntArray? = enableMonthList

    /**
     * Never returns null: a null or empty stored list yields a new five-element array, so callers
     * may safely use !! on it.
     */
    var enableMonthList: IntArray?
        get() {
            return if (_enableMonthList?.isNotEmpty() == true) _enableMonthList else intArrayOf(36,30,24,18,1)
        }
        set(value) {_enableMonthList = value}

    // 0 means the first enabled month
    private var _defaultMonth: Int = defaultMonth

    /**
     * A stored 0 means "use the first enabled month": with no list set this gives 36, and with a
     * list of 12 and 6 it gives 12. Any other stored value is returned as is, even if it is not in
     * the list.
     */
    var defaultMonth: Int
        get() {
            return if( _defaultMonth == 0 ) enableMonthList!![0] else _defaultMonth
        }
        set(value) {
            _defaultMonth = value
        }

    companion object CardDataCompanion {
        /**
         * SKT, KT and LG each get their own label; any other carrier falls through to the else
         * label.
         */
        fun getTelecomLabel(telecom: MobileCarrier) = when(telecom){
            MobileCarrier.SKT -> "라이트할부"
            MobileCarrier.KT -> "슈퍼할부"
            MobileCarrier.LG -> "장기할부"
            else -> "선할인"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CardData
        // Two cards are equal when their stored month lists are both null or have the same
        // contents in order; all other fields are ignored.
        if (_enableMonthList != null) {
            if (other._enableMonthList == null) return false
            if (!_enableMonthList.contentEquals(other._enableMonthList)) return false
        } else if (other._enableMonthList != null) return false
        return true
    }

    override fun hashCode(): Int {
        // Matches equals by hashing only the month list contents, with 0 for a null list.
        return _enableMonthList?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        // Prints the raw stored list and month, not the fallback values, so a null list shows as
        // "null" and defaultMonth may show 0.
        return "CardData(type=$cardType, qRCodeImg=$qrCodeImg, tel=$tel, benefit=$benefit, plusBenefit=$plusBenefit," +
                " annualFee=$annualFee, halbuSusu=$halbuSusu, joinURL=$joinURL, enableMonthList=${_enableMonthList.contentToString()}," +
                " defaultMonth=$_defaultMonth, minPrice=$minPrice, promotionName=$promotionName, promotionInfo=$promotionInfo," +
                " ars=$ars, discount=$discount, discountType=$discountType, minPaymentType=$minPaymentType)"
    }
}
