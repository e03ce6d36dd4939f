package app.payment

/** How a store receipt is paid; the title is its tab on the receipt screen and the form's label. */
enum class PaymentMethod(val title: String) {
    CASH("현금"),
    CARD("카드"),
    SK_GIFT("SK상품권"),
    OK_CASHBACK("OK캐쉬백"),
    POINT("포인트");
}

/** The payment method whose title this is, or null. */
val String.paymentType: PaymentMethod?
    get() = PaymentMethod.values().firstOrNull { it.title == this }
