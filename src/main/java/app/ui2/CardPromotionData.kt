/*
 * Mutable holder for one promotion, with a name, term, short text, a string array and an untyped
 * discount list. Equality and hashing use only the string array.
 */
package app.ui2

class CardPromotionData( // 행사 정보
    var idx: String? = null,
    var name: String = "",
    var exclusiveDanmal: String? = null,
    var term: Int = 0,
    var simpleText: String = "",
    var exclusiveDanmalArr: Array<String>? = null,
    var discountList: ArrayList<*>? = null
) {
    /**
     * Equal when the arrays are both null or match element by element; idx, name, term and
     * discountList are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CardPromotionData
        if (exclusiveDanmalArr != null) {
            if (other.exclusiveDanmalArr == null) return false
            if (!exclusiveDanmalArr.contentEquals(other.exclusiveDanmalArr)) return false
        } else if (other.exclusiveDanmalArr != null) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the array contents, or uses 0 for null, matching equals.
        return exclusiveDanmalArr?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        // discountList is printed with its own toString, and the array with contentToString.
        return "CardPromotionData(idx=$idx, name=$name, exclusiveDanmal=$exclusiveDanmal, term=$term, simpleText=$simpleText, exclusiveDanmalArr=${exclusiveDanmalArr.contentToString()}, discountList=$discountList)"
    }
}
