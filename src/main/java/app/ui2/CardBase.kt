package app.ui2

import app.plan2.Discount

/**
 * A partner card as the card list shows it: the fields the card reply fills, and the views of
 * them that the list reads (name, brand, image, sort keys).
 */
open class CardBase {
    var idx: String? = null
    var title: String? = null
    var card: String? = null
    var cardImg: String? = null
    var order: Int = 0
    var favorCnt: Int = 0
    var directDebit: String? = null
    var privateDanmalText: String? = null
    var psListName: Array<String>? = null
    var discounts: Array<Discount>? = null
    var promotions: Array<CardPromotionData>? = null

    val name: String? get() = title
    val brand: String? get() = card
    val imageUrl: String? get() = cardImg
    val favorCount: Int get() = favorCnt
    /** The auto-transfer requirement text ("필수", "조건부", "미필수"). */
    val url: String? get() = directDebit
    val exclusiveText: String? get() = privateDanmalText
    val payments: Array<String>? get() = psListName
    val price: Int get() = order

    /** The highest discount of the card's tiers, 0 without tiers. */
    val discountValue: Double get() = (discounts?.maxOfOrNull { it.rate } ?: 0).toDouble()
}
