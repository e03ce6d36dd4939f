package app.ui2

/** Which amount a card's minimum monthly payment counts against: none, the basic tiers or the promotion tiers. */
enum class MinPaymentType { NONE, BASIC, PROMOTION }
