package app.payment

import app.benefit.MobileCarrier

/**
 * A store receipt (수납) for one contract: what the receipt screen (ReceiptInputFragment) fills
 * and the receipt form page (ContractDocument) prints. submitId and code link it to the store's
 * record on the server (ContactRequest VIEW).
 */
class ContractForm(
    var telecom: MobileCarrier? = null,
    var submitId: String? = null,
    var code: String? = null,
) {
    var subTelecom: MobileCarrier? = null

    var company: String? = ""
    var name: String? = ""
    var phone: String? = ""

    /** The fee kinds collected, in the order chosen; amount1..5 follow FeeType's order. */
    var fees: ArrayList<FeeType>? = null
    var amount1: Int? = null
    var amount2: Int? = null
    var amount3: Int? = null
    var amount4: Int? = null
    var amount5: Int? = null

    var paymentMethod: PaymentMethod = PaymentMethod.CASH

    /** Card payments: the card company, the holder's birth date and the holder's name. */
    var cardNum1: String? = ""
    var cardNum2: String? = ""
    var cardNum3: String? = ""
    var cardCode: String? = ""

    /** MMYY, as typed. */
    var cardExpiry: String? = ""

    /** Months of instalments; 1 is a single payment, 0 none chosen. */
    var installment: Int = 0

    /** The card, gift-card or cashback number in up to four groups. */
    var cashNum1: String? = ""
    var cashNum2: String? = ""
    var cashNum3: String? = ""
    var cashNum4: String? = ""

    var memo: String? = ""
    var receiverName: String? = ""

    val expiryMonth: String
        get() = cardExpiry.orEmpty().take(2)

    val expiryYear: String
        get() = cardExpiry.orEmpty().drop(2)
}
