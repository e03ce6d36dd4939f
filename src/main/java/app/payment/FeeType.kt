package app.payment

/** What a store receipt collects; the title is its tab on the receipt screen. */
enum class FeeType(val title: String) {
    CURRENT_MONTH("당월 요금"),
    NON_PAYMENT("미납 요금"),
    HALBU("할부금 수납"),
    PENALTY("위약금 수납"),
    PRE_PAYMENT("선불 충전");
}

/** The fee type whose title this is, or null. */
val String.feeType: FeeType?
    get() = FeeType.values().firstOrNull { it.title == this }
