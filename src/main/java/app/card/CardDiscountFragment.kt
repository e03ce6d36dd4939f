/*
 * Shows a bottom-sheet screen where the user picks a card discount, and turns that pick into the
 * monthly discount and payment values held in selectedOption. The user chooses a previous-month
 * usage tier from showPromotionList, and may change the instalment months or the payment amount.
 * Each change writes into selectedOption and then calls updateDiscountViews, which works out the
 * payment and monthPrice again and redraws the rows through updateMonthlyDetail. onApplyDiscount
 * checks the result and hands it to onPickListener. onViewCreated must register click listeners
 * before setupOptionalDiscount, because that method may call performClick to restore the
 * optional-discount state.
 */
package app.card

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.core.monkeysphone.R
import app.dialog.PrintFragment
import app.benefit.MobileCarrier
import app.dialog.SelectButtonDialog
import app.dialog.SpinnerDialog
import app.imageload.show
import app.plan2.Discount
import app.plan2.ProductItem
import app.ui2.CardData
import app.ui2.CardDiscountData
import app.ui2.CardPromotionData
import app.ui2.MinPaymentType
import payment.Plan
import app.util.BasicDialog
import app.util.PriceCalculator
import app.util.StringUtils
import app.util.ToastHelper
import java.util.Locale

class CardDiscountFragment : CardDetailSheet {

    /**
     * Used only in the KT and SKT guards of the tier list; while it is null or empty, those guards
     * are skipped.
     */
    var selectedCardName: String? = null
    /**
     * Compared against each entry of a promotion's exclusiveDanmalArr in isPromotionAllowed; when
     * it is empty, every promotion is allowed.
     */
    var cardCompany: String? = null
    /**
     * Searched by hasCarrier, which upper-cases each entry before checking whether it contains the
     * given name.
     */
    var allowedCarriers: Array<String>? = null

    /**
     * The four values below are set only through setInstallmentInfo and are read only by the KT
     * warning in updateDiscountViews. While cardLimit stays at -1, that warning is never shown.
     */
    private var billingInfo_: Plan? = null
    private var installmentMonths_ = -1
    private var installmentStartMonth_ = -1
    private var cardLimit = -1

    /**
     * When hasOptionalDiscount is set, btnOptionalDiscount appears with optionalDiscountLabel, and
     * toggling it sets payment to optionalDiscountAmount. That amount is also let through the
     * maxInput check in onApplyDiscount.
     */
    var hasOptionalDiscount = false
    var optionalDiscountLabel: String? = null
    var optionalDiscountAmount = 0

    /**
     * Offered in onApplyDiscount when the payment exceeds maxInput. If it is null, the payment is
     * saved without being capped.
     */
    var discountDialog: SelectButtonDialog? = null
    /**
     * After card details load, a notice dialog is shown when this is true and the carrier is not
     * KT.
     */
    var conditionalCard = false
    /**
     * Gates the KT double-discount warning together with isUserInteraction.
     */
    var installmentEligible = false

    constructor(telecom: MobileCarrier, subTelecom: MobileCarrier?, cardIdx: String, cardType: CardData.CardType) : super(telecom, subTelecom, cardIdx, cardType)

    /**
     * Holds the print dialog built by showCardDialog.
     */
    private var printDialog: PrintFragment? = null

    private fun onApplyDiscount() {
        // A local copy lets the null checks below smart-cast. The lambdas further down read
        // this.selectedOption instead, so they see whatever value the field has when they run.
        val selectedOption = selectedOption
        val paymentAmount = selectedOption?.payment
        // Empty-value checks differ by card type. A LIGHTCARD is rejected only while the tier row
        // is enabled, no tier is named and payment is 0. The other three types are rejected when
        // monthPrice is 0.
        if (getBinding().tvDiscountOption.isEnabled && cardType == CardData.CardType.LIGHTCARD) {
            if (StringUtils.isEmpty(this.selectedOption?.optionName) && paymentAmount != null && paymentAmount == 0) {
                ToastHelper.showCentered(context, "할인금액이 입력되지 않았습니다.")
                return
            }
        } else if (cardType == CardData.CardType.AFTERCARD || cardType == CardData.CardType.AFTERCARD_MOB) {
            if (selectedOption != null && selectedOption.monthPrice == 0) {
                ToastHelper.showCentered(context, "할인금액이 입력되지 않았습니다.")
                return
            }
        } else if (cardType == CardData.CardType.SERVICECARD) {
            if (selectedOption != null && selectedOption.monthPrice == 0) {
                ToastHelper.showCentered(context, "할인금액이 입력되지 않았습니다.")
                return
            }
        }

        // A LIGHTCARD payment below cardData.minPrice is refused before the maxInput check. For
        // example, with minPrice 100000, a payment of 50000 shows the minimum-amount toast and
        // nothing is saved.
        if (cardType == CardData.CardType.LIGHTCARD) {
            if (paymentAmount!! < cardData.minPrice) {
                ToastHelper.showCentered(context, "최소 ${StringUtils.formatNumber(cardData.minPrice)}원 이상 입력해주세요.")
                return
            }
        }
        // The over-limit choice appears only when maxInput is set (not -1) and the payment exceeds
        // it, and only when the payment is not the optional amount. For example, with maxInput
        // 300000 and optionalDiscountAmount 400000, a payment of 500000 opens the dialog, while
        // 400000 is saved as entered.
        if (maxInput != -1 && paymentAmount!! > maxInput && paymentAmount != optionalDiscountAmount) {
            val dialog = discountDialog
            if (dialog != null) {
                // Each button overwrites payment and then saves: with the typed amount, with
                // maxInput, or with optionalDiscountAmount. The dialog returns early so that the
                // save on the last line is not reached twice.
                dialog.addButton("직접 입력") {
                    showPriceInputDialog { inputAmount: Int ->
                        this.selectedOption?.payment = inputAmount
                        saveDiscount(this.selectedOption)
                    }
                }
                dialog.addButton("최대 가능 금액 적용(${StringUtils.formatNumber(maxInput)}원)".trimIndent()) {
                    this.selectedOption?.payment = maxInput
                    saveDiscount(this.selectedOption)
                }
                dialog.addButton("1구간 전액 적용(${
                    StringUtils.formatNumber(optionalDiscountAmount)}원)".trimIndent()
                ) {
                    this.selectedOption?.payment = optionalDiscountAmount
                    saveDiscount(this.selectedOption)
                }
                dialog.show(childFragmentManager, SelectButtonDialog::class.java.simpleName)
                return
            }
        }

        saveDiscount(selectedOption)
    }

    /**
     * Stamps the card's idx, name and minPrice onto the option so the receiver knows which card it
     * belongs to, then passes it on and closes the sheet. A null argument is passed through as-is;
     * the cancel button uses this for SERVICECARD.
     */
    private fun saveDiscount(discountData: CardDiscountData?) {
        if (discountData != null) {
            discountData.idx = cardData.idx
            discountData.name = cardData.name
            discountData.minPrice = cardData.minPrice
        }
        onPickListener.onPick(discountData)
        dismiss()
    }

    private fun updateDiscountNotice() {
        // Only SKT and KT get notice text. For any other carrier the notice is hidden here, but
        // setupViews sets it back to VISIBLE right after this call.
        when (telecom) {
            MobileCarrier.SKT -> {
                getBinding().tvDiscountNotice.text = "※ 개통일 포함 14일 이내 등록 필수"
            }
            MobileCarrier.KT -> {
                getBinding().tvDiscountNotice.text = "※ 더블할인은 슈퍼할부 수납 후 남은 잔여 할부원금에서 청구할인 됩니다."
            }
            else -> {
                getBinding().tvDiscountNotice.visibility = View.GONE
            }
        }
    }

    /**
     * Builds two views of the same rows. groupedItems and headerItems feed the grouped spinner:
     * one group for each promotion that has a discountList, plus one group of basic discounts.
     * allItems is a flat list with all promotion rows first and the basic rows after them.
     * promotionIndicesMap and discountIndicesMap hold an entry for each promotion row only, and
     * totalCount counts those rows.
     */
    private fun showPromotionList() {
        val promotions = cardData.promotions
        val basicDiscounts = cardData.discounts
        var totalCount = 0
        val allItems = ArrayList<ProductItem>()
        val groupedItems = ArrayList<ArrayList<ProductItem>>()
        val headerItems = ArrayList<ProductItem>()
        val promotionIndicesMap = ArrayList<Int>()
        val discountIndicesMap = ArrayList<Int>()
        if (promotions != null) {
            for (promoIndex in promotions.indices) {
                val promotion = promotions[promoIndex]
                val childItems = ArrayList<ProductItem>()
                val discountList = promotion.discountList
                if (discountList != null) {
                    // Each promotion discount adds one row to each list and records its promotion
                    // and discount index at the same flat position. The promotion number is added
                    // to labels only when there is more than one promotion.
                    for ((discountIndex, discount) in (discountList as ArrayList<Discount>).withIndex()) {
                        childItems.add(
                            ProductItem(
                                "전월실적 " + discount.detail + " 사용 시",
                                "{월 " + StringUtils.formatNumber(discount.rate) + "원 할인}"
                            )
                        )
                        allItems.add(
                            ProductItem(
                                "★프로모션" + (if (promotions.size > 1) promoIndex + 1 else "") + " " + discount.detail,
                                StringUtils.formatNumber(discount.rate) + "원 할인"
                            )
                        )
                        promotionIndicesMap.add(promoIndex)
                        discountIndicesMap.add(discountIndex)
                        totalCount++
                    }
                    // A promotion whose discountList is null gets no header or group, but
                    // promoIndex still moves past it, so stored indices still point into
                    // promotions.
                    headerItems.add(
                        ProductItem(
                            "프로모션" + if (promotions.size > 1) (promoIndex + 1).toString() else "",
                            promotion.simpleText
                        )
                    )
                    groupedItems.add(childItems)
                }
            }
        }

        // Basic discounts form the last group. Their flat positions start at totalCount, so no
        // index maps are needed for them.
        if (basicDiscounts != null) {
            val childItems = ArrayList<ProductItem>()
            for (basicDiscount in basicDiscounts) {
                childItems.add(
                    ProductItem(
                        "전월실적 " + basicDiscount.detail + " 사용 시",
                        "월 " + StringUtils.formatNumber(basicDiscount.rate) + "원 할인"
                    )
                )
                allItems.add(
                    ProductItem(
                        basicDiscount.detail,
                        StringUtils.formatNumber(basicDiscount.rate) + "원 할인"
                    )
                )
            }
            headerItems.add(ProductItem("기본할인", ""))
            groupedItems.add(childItems)
        }

        if (groupedItems.size > 0) {
            val builder = SpinnerDialog.Builder(headerItems)
            builder.setSubFontSize(1f)
            builder.setDismiss(false)
            builder.setWide(true)
            builder.setDataList(groupedItems)

            val dialog = builder.build()
            // The click position is used as an index into the flat list. For example, with two
            // promotions of 2 and 1 discounts followed by 3 basic discounts, totalCount is 3:
            // positions 0 to 2 are promotions, and position 4 maps to basicDiscounts[1]. The
            // dialog is dismissed only at the end, so a rejected choice leaves it open.
            dialog.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                val isPromotion = totalCount - 1 >= position
                // KT 요금제와 연동된 프로모션 처리
                if (!StringUtils.isEmpty(selectedCardName) && telecom == MobileCarrier.KT) {
                    // The KT guard checks only rows whose label contains the promotion marker. It
                    // rejects the row when the promotion name contains the fee-plan word and
                    // selectedCardName does not contain cardData.brand.
                    val promotionName = allItems[position].name
                    if (promotionName.contains("프로모션") && promotions != null) {
                        val promotionIndex = promotionIndicesMap[position]
                        val promotion = promotions[promotionIndex]
                        if (promotion.name.contains("요금제")
                            && !selectedCardName!!.contains(cardData.brand!!)) {
                                ToastHelper.showCentered(requireContext(), "해당 프로모션은 초이스 (${cardData.brand!!}카드) 요금제만 적용 가능합니다.")
                                return@setOnItemClickListener
                            }
                    }
                }
                // The two SKT guards each match a card-name fragment. Each refuses the card unless
                // hasCarrier finds the matching add-on tag in allowedCarriers.
                if (!StringUtils.isEmpty(selectedCardName) && telecom == MobileCarrier.SKT) {
                    val cardName = cardData.name!!
                    if (cardName.contains("Wavve 카드")
                        && !hasCarrier("WAVVE")
                    ) {
                        ToastHelper.showCentered(requireContext(), "해당 카드는 Wavve 부가서비스 적용 시 선택 가능합니다.")
                        return@setOnItemClickListener
                    }
                }
                if (!StringUtils.isEmpty(selectedCardName) && telecom == MobileCarrier.SKT) {
                    val cardName = cardData.name!!
                    if (cardName.contains("T우주 신한카드")
                        && !hasCarrier("우주.패스")
                    ) {
                        ToastHelper.showCentered(requireContext(), "해당 카드는 우주.패스 부가서비스 적용 시  선택 가능합니다.")
                        return@setOnItemClickListener
                    }
                }

                var discountRate: Int
                val detailName: String

                // A promotion row is checked against cardCompany first. It then copies the
                // promotion's term, name, exclusive list and the discount's term value into the
                // option, so that updateDiscountViews can split the instalment period.
                if (isPromotion) {
                    val promotionIndex = promotionIndicesMap[position]
                    val promotion = promotions!![promotionIndex]
                    if (!this.isPromotionAllowed(promotion)) {
                        ToastHelper.showCentered(context, "프로모션 대상 단말기가 아닙니다."
                            + " (대상 단말기 : " + promotion.exclusiveDanmal + ")")
                        return@setOnItemClickListener
                    }

                    val discountIndex = discountIndicesMap[position]
                    discountRate = (promotion.discountList!![discountIndex] as Discount).rate
                    detailName = allItems[position].name

                    val option = selectedOption
                    if (option != null) {
                        option.promotionDiscount = (promotion.discountList!![discountIndex] as Discount).term
                        option.promotionTerm = promotion.term
                        option.promotionName = promotion.name
                        option.promotionExclusiveDanmalArr = promotion.exclusiveDanmalArr
                    }
                } else {
                    // Choosing a basic row clears any promotion fields that an earlier choice left
                    // behind.
                    selectedOption?.clearPromotion()
                    val basicDiscount = basicDiscounts!![position - totalCount]
                    discountRate = basicDiscount.rate
                    detailName = basicDiscount.detail
                }

                // monthPrice and realMonthPrice both start at the tier rate. payment is reset to 0
                // so that updateDiscountViews works out the total again from the rate instead of
                // keeping a stale amount.
                val option = selectedOption
                if (option != null) {
                    option.optionName = detailName
                    option.monthPrice = discountRate
                    option.realMonthPrice = discountRate
                    option.payment = 0
                }
                updateDiscountViews(true)
                getBinding().clCardDiscountDetailContainer.show()
                dialog.dismiss()
            }

            dialog.show(childFragmentManager, SpinnerDialog::class.java.simpleName)
        } else {
            // With no rows at all, the toast text depends on the card type; LIGHTCARD gets a
            // prompt to type the amount.
            val message: String = if (cardType == CardData.CardType.AFTERCARD || cardType == CardData.CardType.AFTERCARD_MOB || cardType == CardData.CardType.SERVICECARD) {
                "등록된 할인 정보가 없습니다."
            } else {
                "초기 사용가능 금액이 설정되지 않았습니다.\n직접 입력해주세요."
            }
            ToastHelper.showCentered(context, message)
        }
    }

    /**
     * Matching is one-way: only the carrier entry is upper-cased, so name must already be upper
     * case for letters to match. For example, "WAVVE" matches an entry "wavve basic". A null array
     * returns false.
     */
    fun hasCarrier(name: String): Boolean {
        if (allowedCarriers != null) {
            for (allowedCarrier in allowedCarriers!!) {
                if (allowedCarrier.uppercase(Locale.ROOT).contains(name)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true when exclusiveDanmalArr is null. Otherwise it returns true on the first entry
     * that is empty or equals cardCompany, or as soon as cardCompany is empty. It returns false
     * when nothing matches, including for an empty array. For example, with entries ["A","B"],
     * cardCompany "B" is allowed and "C" is refused.
     */
    private fun isPromotionAllowed(promotion: CardPromotionData): Boolean {
        var isNotAllowed = false
        if (promotion.exclusiveDanmalArr != null) {
            for (exclusiveDanmal in promotion.exclusiveDanmalArr!!) {
                if (StringUtils.isEmpty(exclusiveDanmal)
                    || StringUtils.isEmpty(cardCompany)
                    || (!StringUtils.isEmpty(cardCompany) && cardCompany == exclusiveDanmal)
                ) {
                    return !isNotAllowed
                }
            }
            isNotAllowed = true
        }
        return !isNotAllowed
    }

    /**
     * Toggles btnOptionalDiscount. Selecting it fixes payment at optionalDiscountAmount and
     * disables the tier row; deselecting resets payment to 0. The refresh passes false so that the
     * KT warning is not raised. A tier must be chosen first.
     */
    private fun togglePrevMonthRecord() {
        if (StringUtils.isEmpty(selectedOption?.optionName)) {
            ToastHelper.showCentered(context, "전월 실적을 선택해주세요")
            return
        }

        getBinding().btnOptionalDiscount.isSelected = !getBinding().btnOptionalDiscount.isSelected
        if (getBinding().btnOptionalDiscount.isSelected) {
            selectedOption?.payment = optionalDiscountAmount
        } else {
            selectedOption?.payment = 0
        }
        updateDiscountViews(false)
        getBinding().tvDiscountOption.isEnabled = !getBinding().btnOptionalDiscount.isSelected
        if (getBinding().btnOptionalDiscount.isSelected) {
            getBinding().tvDiscountOption.setTextColor(-3355443)
        } else {
            getBinding().tvDiscountOption.setTextColor(-11184810)
        }
    }

    /**
     * Typing is blocked while the optional button is selected. Typing exactly the optional amount
     * goes through performClick instead, so the button state, payment and row colours stay in
     * step.
     */
    private fun onAmountFieldClick() {
        if (getBinding().btnOptionalDiscount.isSelected) {
            return
        }

        showPriceInputDialog { enteredAmount ->
            if (enteredAmount == optionalDiscountAmount && hasOptionalDiscount) {
                getBinding().btnOptionalDiscount.performClick()
            } else {
                selectedOption?.payment = enteredAmount
                updateDiscountViews(false)
            }
        }
    }

    /**
     * Builds a fresh CardDiscountFragment for the print dialog and hands it the current option and
     * maxInput; LIGHTCARD also gets the optional-discount fields and discountDialog. The
     * installment info and carrier fields are not passed, so in the copy cardLimit stays -1 and
     * its KT warning does not appear. The card type decides which PrintFragment slot receives it.
     */
    private fun showCardDialog() {
        val builder = PrintFragment.Factory(true)
        builder.setTelecom(telecom)
        builder.setSubTelecom(extraView)

        val discountFragment = CardDiscountFragment(telecom, extraView, cardIdx, cardType)

        discountFragment.selectedOption = selectedOption
        discountFragment.maxInput = maxInput
        if (cardType == CardData.CardType.LIGHTCARD) {
            discountFragment.hasOptionalDiscount = hasOptionalDiscount
            discountFragment.optionalDiscountLabel = optionalDiscountLabel
            discountFragment.optionalDiscountAmount = optionalDiscountAmount
            discountFragment.discountDialog = discountDialog
        }
        printDialog = builder.build() as PrintFragment

        if (cardType == CardData.CardType.LIGHTCARD) {
            (printDialog as PrintFragment).setFirstCard(discountFragment, cardIdx)
        } else if (cardType == CardData.CardType.SERVICECARD) {
            (printDialog as PrintFragment).setCardSubItems(
                arrayListOf(discountFragment),
                arrayListOf(cardIdx)
            )
        } else {
            (printDialog as PrintFragment).setSecondCard(discountFragment, cardIdx)
        }
        (printDialog as PrintFragment).show(childFragmentManager, PrintFragment::class.java.simpleName)
    }

    private fun updateDiscountViews(isUserInteraction: Boolean) {
        // Needs selectedOption to be non-null; setupViews guarantees this before the first call in
        // onViewCreated.
        val currentOption = selectedOption!!

        val monthlyDiscountedPrice = currentOption.monthPrice
        val totalInstallmentMonths = currentOption.halbuMonth
        // The default total is monthPrice × halbuMonth, so 15000 over 24 months gives 360000.
        var calculatedTotalPayment = calcTotalAmount(monthlyDiscountedPrice)
        val promotionTerm = currentOption.promotionTerm

        // When monthPrice equals promotionDiscount, the whole discount is promotional, so months
        // after the promotion term add nothing.
        val isMinPriceType = monthlyDiscountedPrice == currentOption.promotionDiscount

        // The split applies only when 0 < promotionTerm < halbuMonth. For example, monthPrice
        // 15000, promotionDiscount 5000, term 12 and 24 months give 12 × 15000 + 12 × 10000 =
        // 300000.
        if (currentOption.promotionDiscount > 0 && totalInstallmentMonths > promotionTerm && promotionTerm > 0) {
            // Promotion period calculation
            calculatedTotalPayment = promotionTerm * monthlyDiscountedPrice + (totalInstallmentMonths - promotionTerm) * (if (isMinPriceType) 0 else monthlyDiscountedPrice - currentOption.promotionDiscount)
        }

        // For LIGHTCARD a typed payment takes priority over the computed total. Either one is
        // capped at maxInput only when a limit is set and no optional discount is offered or
        // selected. The result is written back so later steps and the save use it.
        if (cardType == CardData.CardType.LIGHTCARD) {
            calculatedTotalPayment = if (currentOption.payment > 0) {
                if (maxInput != -1 && !hasOptionalDiscount && !getBinding().btnOptionalDiscount.isSelected) {
                    currentOption.payment.coerceAtMost(maxInput)
                } else {
                    currentOption.payment
                }
            } else {
                if (maxInput != -1 && !hasOptionalDiscount && !getBinding().btnOptionalDiscount.isSelected) {
                    calculatedTotalPayment.coerceAtMost(maxInput)
                } else {
                    calculatedTotalPayment
                }
            }
            currentOption.payment = calculatedTotalPayment

            // BASIC: a payment below (realMonthPrice − promotionDiscount) × months lowers
            // monthPrice to payment / months + promotionDiscount, using integer division. For
            // example, real 15000, promo 5000, 24 months and payment 120000 give 120000 < 240000,
            // so monthPrice becomes 5000 + 5000 = 10000.
            if (cardData.minPaymentType == MinPaymentType.BASIC) {
                selectedOption?.monthPrice =
                    if (currentOption.payment < (currentOption.realMonthPrice - currentOption.promotionDiscount) * totalInstallmentMonths)
                        currentOption.payment / totalInstallmentMonths + currentOption.promotionDiscount
                    else
                        selectedOption?.realMonthPrice!!
            } else if (cardData.minPaymentType == MinPaymentType.PROMOTION) {
                // PROMOTION uses the same threshold but does not add the promotion back: 120000 /
                // 24 gives 5000.
                selectedOption?.monthPrice =
                    if (currentOption.payment < (currentOption.realMonthPrice - currentOption.promotionDiscount) * currentOption.halbuMonth)
                        currentOption.payment / currentOption.halbuMonth
                    else
                        currentOption.realMonthPrice
            }
        }

        // The monthly figure shown comes from the possibly recalculated monthPrice. When the
        // promotion split applies, the text shows both periods, the second reduced by
        // promotionDiscount.
        val discountedMonthPrice = selectedOption?.monthPrice!!
        var displayText = "${StringUtils.formatNumber(discountedMonthPrice)}원"
        if (currentOption.promotionDiscount > 0 && totalInstallmentMonths > promotionTerm && promotionTerm > 0) {
            displayText = "[{(${promotionTerm}개월)}] ${StringUtils.formatNumber(discountedMonthPrice)} / [{(${totalInstallmentMonths - promotionTerm}개월)}] ${StringUtils.formatNumber(discountedMonthPrice - currentOption.promotionDiscount)}원"
        }
        StringUtils.setStyledText(
            getBinding().tvMonthDiscount, displayText,
            ResourcesCompat.getColor(requireContext().resources, R.color.pink, null), resources
                .getDimensionPixelSize(R.dimen.detail_txt_title_small)
        )

        getBinding().tvDiscountOption.setTypeface(if (currentOption.optionName.length > 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        getBinding().tvDiscountOption.text = currentOption.optionName
        // A value of 1 month is shown with its own label instead of a month count.
        getBinding().tvHalbuMonth.text = if (totalInstallmentMonths == 1) "일시불" else "${totalInstallmentMonths}개월"
        getBinding().tvPayment.text = StringUtils.formatNumber(currentOption.payment) + "원"

        // The double-discount warning appears only after a user action on KT with
        // installmentEligible set, for a LIGHTCARD whose autoTransfer differs from the one
        // excluded value. cardLimit must also have been supplied.
        if (telecom == MobileCarrier.KT && isUserInteraction && installmentEligible) {
            if (cardType == CardData.CardType.LIGHTCARD
                && !selectedOption?.autoTransfer.equals("미필수")
            ) {
                if (cardLimit > -1) {
                    // The card limit minus this payment goes to PriceCalculator, which supplies
                    // remainingPrincipal. When installmentMonths_ is not positive, 24 months is
                    // assumed.
                    val priceCalculator =
                        PriceCalculator(telecom, billingInfo_, installmentMonths_, installmentStartMonth_, cardLimit - currentOption.payment)
                    val installmentOption1 = if (installmentMonths_ > 0) installmentMonths_ else 24
                    val remainingInstallment = priceCalculator.remainingPrincipal
                    val totalRemainingAmount = discountedMonthPrice * installmentOption1

                    // Kotlin binds && before ||, so the warning shows when remainingPrincipal is
                    // below monthPrice × months, or when installmentMonths_ is exactly 0 and a
                    // payment exists.
                    if (remainingInstallment < totalRemainingAmount || installmentMonths_ == 0 && currentOption.payment > 0) {
                        // The suggested payment ceiling: for example, cardLimit 1000000, monthly
                        // 10000 and 24 months give 1000000 − 240000 = 760000.
                        val maxAllowedPayment = cardLimit - totalRemainingAmount
                        val messageDialog = BasicDialog(requireContext())
                        val dialog = dialog
                        messageDialog.setWindowWidth((StringUtils.getScreenWidth(dialog?.window?.windowManager) * 0.7f).toInt())

                        // Highlighting notice text
                        val spannableString =
                            SpannableString("※ 주의 ※\n현재 더블할인(슈퍼할부 카드 + 청구할인 카드)으로 진행 중입니다.\n더블할인으로 진행 시 월 할부금이 월 할인액보다 낮을 경우\n월 할부금까지만 할인제공됩니다.")
                        // The first span colours characters 0 to 6; the second colours from the
                        // start of the marked sentence to the end of the text.
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ResourcesCompat.getColor(
                                    resources,
                                    R.color.daily_history_gongsi_up,
                                    null
                                )
                            ), 0, 6, 0
                        )
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ResourcesCompat.getColor(
                                    resources, R.color.pink, null
                                )
                            ),
                            spannableString.indexOf("더블할인으로"), spannableString.length, 0
                        )
                        messageDialog.setContent(spannableString)

                        // The sub-text recommends lowering the payment below maxAllowedPayment
                        // only when that amount is positive and installmentMonths_ is positive;
                        // otherwise it states the remaining-principal threshold for
                        // installmentOption1 months.
                        messageDialog.setSubContent(
                            if (maxAllowedPayment > 0 && installmentMonths_ > 0)
                                "적용 된 슈퍼할부 결제금액(${StringUtils.formatPrice(currentOption.payment, false)})으로 더블할인을 진행하는 경우\n" +
                                        "월 ${StringUtils.formatPrice(discountedMonthPrice, false)} 할인보다 할인액이 적을 수 있습니다.\n" +
                                        "더블할인으로 진행하시는 경우\n" +
                                        "{슈퍼할부 결제금액을 ${StringUtils.formatPrice(maxAllowedPayment, false)} 이하로 변경}하는 것을 권장합니다."
                            else
                                "더블할인으로 진행 시\n" +
                                        "{잔여 할부원금이 ${StringUtils.formatPrice(totalRemainingAmount, false)} 미만(${installmentOption1}개월 기준)}인 경우\n" +
                                        "월 ${StringUtils.formatPrice(discountedMonthPrice, false)} 할인보다 할인액이 적거나 없을 수 있습니다."
                        )
                        messageDialog.setOkButton(null)
                        messageDialog.show()
                    }
                }
            }
        }
        updateMonthlyDetail()
    }

    /**
     * Fills the first-period rows and, when it applies, the second-period rows from monthPrice,
     * promotionDiscount, promotionTerm and halbuMonth. It runs at the end of every
     * updateDiscountViews call.
     */
    private fun updateMonthlyDetail() {
        val currentOption = selectedOption!!
        val promotionDiscount = currentOption.promotionDiscount

        if (promotionDiscount > 0) {
            val totalInstallmentMonths = currentOption.halbuMonth
            val promotionTerm = currentOption.promotionTerm

            when {
                // If the promotion ends before the instalments do, the second period covers months
                // term+1 to halbuMonth without the promotion. For example, monthPrice 15000, promo
                // 5000, term 12 and 24 months give 13 to 24 at 10000, and 12 × 10000 = 120000.
                promotionTerm in 1 until totalInstallmentMonths -> {
                    getBinding().tvSecondPeriodTitle.visibility = View.VISIBLE
                    getBinding().clSecondPeriod.visibility = View.VISIBLE

                    getBinding().tvSecondPeriodTitle.text = "${promotionTerm + 1}~${totalInstallmentMonths}개월간 할인 내역"
                    getBinding().tvSecondPeriodMonthPrice.text = StringUtils.formatNumber(currentOption.monthPrice - promotionDiscount) + "원"
                    getBinding().tvSecondPeriodDetail.text = "(기본할인 " + StringUtils.formatNumber(currentOption.monthPrice - promotionDiscount) + "원)"
                    getBinding().tvSecondPeriodMonths.text = "${totalInstallmentMonths - promotionTerm}개월"
                    getBinding().tvSecondPeriodTotal.text = StringUtils.formatNumber(
                        (currentOption.monthPrice - promotionDiscount) * (totalInstallmentMonths - promotionTerm)
                    ) + "원"

                    getBinding().tvFirstPeriodTitle.hint = getBinding().tvSecondPeriodTitle.text
                }
                // If the promotion outlasts the instalments, the second period covers months
                // halbuMonth+1 to term at the full monthPrice.
                promotionTerm > totalInstallmentMonths -> {
                    getBinding().tvSecondPeriodTitle.visibility = View.VISIBLE
                    getBinding().clSecondPeriod.visibility = View.VISIBLE

                    getBinding().tvSecondPeriodTitle.text = "${totalInstallmentMonths + 1}~${promotionTerm}개월간 할인 내역"
                    getBinding().tvSecondPeriodMonthPrice.text = StringUtils.formatNumber(currentOption.monthPrice) + "원"
                    getBinding().tvSecondPeriodDetail.text = "(기본할인 " + StringUtils.formatNumber(currentOption.monthPrice - promotionDiscount) + "원" + (if (promotionDiscount > 0) " + " + currentOption.promotionName + " " + StringUtils.formatNumber(
                        promotionDiscount
                    ) + "원" else "") + ")"
                    getBinding().tvSecondPeriodMonths.text = "${promotionTerm - totalInstallmentMonths}개월"
                    getBinding().tvSecondPeriodTotal.text = StringUtils.formatNumber(
                        currentOption.monthPrice * (promotionTerm - totalInstallmentMonths)
                    ) + "원"

                    getBinding().tvFirstPeriodTitle.hint = getBinding().tvSecondPeriodTitle.text
                }
                else -> {
                    getBinding().tvSecondPeriodTitle.visibility = View.GONE
                    getBinding().clSecondPeriod.visibility = View.GONE
                    getBinding().tvFirstPeriodDetail.hint = ""
                }
            }
        } else {
            getBinding().tvSecondPeriodTitle.visibility = View.GONE
            getBinding().clSecondPeriod.visibility = View.GONE
        }

        val totalInstallmentMonths = currentOption.halbuMonth
        val promotionTerm = currentOption.promotionTerm
        // The first period stops at the promotion term only when that term is shorter than the
        // instalments; otherwise it spans all halbuMonth months. For example, 15000 × 12 gives a
        // total of 180000.
        val appliedTerm =
            if (promotionTerm in 1 until totalInstallmentMonths) currentOption.promotionTerm else currentOption.halbuMonth

        getBinding().tvFirstPeriodTitle.visibility = View.VISIBLE
        getBinding().tvFirstPeriodTitle.text = "1~${appliedTerm}개월간 할인 내역"
        getBinding().tvFirstPeriodMonthPrice.text = StringUtils.formatNumber(currentOption.monthPrice) + "원"
        getBinding().tvFirstPeriodDetail.text = if (currentOption.promotionDiscount > 0) "(기본할인 " +
                StringUtils.formatNumber(currentOption.monthPrice - currentOption.promotionDiscount) +
                "원 + " + currentOption.promotionName + " " + StringUtils.formatNumber(currentOption.promotionDiscount) +
                "원)" else ""

        getBinding().tvFirstPeriodMonths.text = "${appliedTerm}개월"
        getBinding().tvFirstPeriodTotal.text = StringUtils.formatNumber(currentOption.monthPrice * appliedTerm) + "원"
    }

    /**
     * Creates selectedOption when none was given, otherwise replaces it with its copy(). It lays
     * out the rows for the card type: only LIGHTCARD shows the payment and month rows, and
     * tvMonthDiscount is anchored to a different row end for each case.
     */
    private fun setupViews() {
        if (selectedOption == null) {
            this.selectedOption = CardDiscountData()
        } else {
            this.selectedOption = selectedOption!!.copy()
        }
        val padding10 = resources.getDimensionPixelSize(R.dimen.detail_margin_10)
        val padding20 = resources.getDimensionPixelSize(R.dimen.all20)

        if (cardType == CardData.CardType.LIGHTCARD) {
            updateDiscountNotice()
            getBinding().tvDiscountNotice.visibility = View.VISIBLE
            getBinding().tvPaymentTitle.visibility = View.VISIBLE
            getBinding().tvPayment.visibility = View.VISIBLE
            getBinding().tvPaymentTitle.text = CardData.getTelecomLabel(telecom) + " 결제금액"
            getBinding().tvPayment.setPadding(padding10, 0, padding20, 0)
            getBinding().tvPayment.setBackgroundResource(R.drawable.sbg_spinner_rect)
            getBinding().tvHalbuMonth.visibility = View.VISIBLE
            val titleLayoutParams = getBinding().tvMonthDiscount.getLayoutParams() as ConstraintLayout.LayoutParams
            titleLayoutParams.endToStart = getBinding().paymentRowAnchor.getId()
        } else {
            getBinding().lightCardInfo.visibility = View.GONE
            getBinding().lightCardInfoTitle.visibility = View.GONE
            getBinding().tvDiscountNotice.visibility = View.GONE
            getBinding().tvHalbuMonth.visibility = View.GONE
            val titleLayoutParams = getBinding().tvMonthDiscount.getLayoutParams() as ConstraintLayout.LayoutParams
            titleLayoutParams.endToStart = getBinding().optionRowAnchor.getId()
        }
        // The detail block is shown only once a tier name exists.
        getBinding().clCardDiscountDetailContainer.show(!StringUtils.isEmpty(selectedOption?.optionName))

        getBinding().tvDiscountOptionTitle.text = "전월 실적"
        getBinding().tvDiscountOption.hint = "사용 금액을 선택 해주세요."
        getBinding().tvDiscountOption.setPadding(padding10, 0, padding10, 0)
        getBinding().tvDiscountOption.setHintTextColor(-5592406)
        getBinding().tvDiscountOption.setGravity(Gravity.START or Gravity.CENTER)
        getBinding().tvDiscountOption.setBackgroundResource(R.drawable.sbg_spinner_rect)
        val utilityLayoutParams = getBinding().tvDiscountOption.getLayoutParams() as ConstraintLayout.LayoutParams
        utilityLayoutParams.endToStart = getBinding().optionRowAnchor.getId()
        getBinding().discountOptionIcon.visibility = View.GONE
        getBinding().discountOptionSubTitle.visibility = View.GONE
        getBinding().tvMonthDiscountTitle.text = "월 할인금액"
        getBinding().tvMonthDiscount.setTextColor(-13421773)
        getBinding().tvMonthDiscount.setHintTextColor(-13421773)
    }

    /**
     * Restores a previously chosen optional discount by clicking the button. This relies on the
     * listeners set in onViewCreated, and it toasts instead when no tier name is set.
     */
    private fun setupOptionalDiscount() {
        if (hasOptionalDiscount) {
            getBinding().btnOptionalDiscount.setVisibility(View.VISIBLE)
            getBinding().btnOptionalDiscount.text = optionalDiscountLabel

            if (selectedOption != null && selectedOption?.payment == optionalDiscountAmount) {
                getBinding().btnOptionalDiscount.performClick()
            }
        } else {
            getBinding().btnOptionalDiscount.setVisibility(View.GONE)
        }
    }

    /**
     * Ignores any promotion split; updateDiscountViews applies that separately.
     */
    private fun calcTotalAmount(monthlyPrice: Int): Int {
        return monthlyPrice * selectedOption!!.halbuMonth
    }

    /**
     * Capture mode swaps the row backgrounds, trims the right padding and enlarges the card image.
     * requestLayout is needed because the layoutParams are changed in place.
     */
    override fun setCaptureMode(selected: Boolean) {
        super.setCaptureMode(selected)
        val padding7 = resources.getDimensionPixelSize(R.dimen.detail_margin_7)
        val padding10 = resources.getDimensionPixelSize(R.dimen.detail_margin_10)
        val padding15 = resources.getDimensionPixelSize(R.dimen.all15)
        val padding20 = resources.getDimensionPixelSize(R.dimen.all20)

        getBinding().clCardDiscountDetailContainer.show(!StringUtils.isEmpty(selectedOption?.optionName))

        getBinding().tvDiscountOption.setBackgroundResource(if (selected) R.drawable.sbg_button_rect else R.drawable.sbg_spinner_rect)
        getBinding().tvDiscountOption.setPadding(padding10, 0, padding10, 0)
        getBinding().tvHalbuMonth.setBackgroundResource(if (selected) R.drawable.sbg_button_rect else R.drawable.sbg_spinner_rect)
        getBinding().tvHalbuMonth.setPadding(padding7, 0, if (selected) padding7 else padding15, 0)

        if (cardType == CardData.CardType.LIGHTCARD) {
            getBinding().tvPayment.setBackgroundResource(if (selected) R.drawable.sbg_button_rect else R.drawable.sbg_spinner_rect)
            getBinding().tvPayment.setPadding(padding10, 0, if (selected) padding10 else padding20, 0)
        }

        if (selected) {
            val iconSize = resources.getDimensionPixelSize(R.dimen.all100)
            getBinding().ivCard.layoutParams.width = iconSize
            getBinding().ivCard.layoutParams.height = iconSize
        } else {
            val iconSize = resources.getDimensionPixelSize(R.dimen.all70)
            getBinding().ivCard.layoutParams.width = iconSize
            getBinding().ivCard.layoutParams.height = iconSize
        }
        getBinding().ivCard.requestLayout()
    }

    /**
     * Wraps the caller's listener so that this sheet first copies the loaded card's auto-transfer,
     * exclusive list and texts into the views and option. The caller is notified last.
     */
    override fun loadCardDetail(idx: String, runnable: Runnable?, listener: CardSelectListener?) {
        super.loadCardDetail(idx, runnable, object : CardSelectListener {
            override fun onSelect(cardData: CardData) {
                val currentCardData = this@CardDiscountFragment.cardData
                getBinding().tvAutoTransfer.setText(currentCardData.directDebit)
                if (selectedOption != null) {
                    selectedOption?.autoTransfer = currentCardData.directDebit!!
                }
                selectedOption?.exclusiveDanmalArr = currentCardData.psListName
                getBinding().tvCardDescription.text = currentCardData.privateDanmalText
                if (currentCardData.promotions != null && currentCardData.promotions?.size != 0) {
                    getBinding().clPromotion.visibility = View.VISIBLE
                    getBinding().tvPromotion.text = currentCardData.promotionInfo
                } else {
                    getBinding().clPromotion.visibility = View.GONE
                }
                // A halbuMonth of 0 means no months were chosen yet, so the card's defaultMonth is
                // filled in.
                if (selectedOption != null && selectedOption?.halbuMonth == 0) {
                    selectedOption?.halbuMonth = currentCardData.defaultMonth
                    getBinding().tvHalbuMonth.text = "${currentCardData.defaultMonth}개월"
                }
                getBinding().tvCardDiscountWarning.show(
                    selectedOption != null && selectedOption?.halbuMonth == 48 && (cardType == CardData.CardType.AFTERCARD || cardType == CardData.CardType.AFTERCARD_MOB)
                )
                // Becomes true when any promotion has a non-empty discountList. The inner break
                // leaves only the inner loop.
                var hasPromotion = false
                if (currentCardData.promotions != null) {
                    for (promotion in currentCardData.promotions!!) {
                        if (promotion.discountList != null) {
                            for (discountInfo in promotion.discountList!! as ArrayList<Discount>) {
                                hasPromotion = true
                                break
                            }
                        }
                    }
                }
                // The tier row is enabled if promotion rows or basic discounts exist; otherwise it
                // is disabled and greyed.
                if (hasPromotion) {
                    getBinding().tvDiscountOption.setEnabled(true)
                    getBinding().tvMonthDiscount.setEnabled(true)
                    getBinding().tvMonthDiscount.setTextColor(-11184810)
                } else if (currentCardData.discounts != null && currentCardData.discounts!!.size != 0) {
                    getBinding().tvDiscountOption.setEnabled(true)
                    getBinding().tvMonthDiscount.setEnabled(true)
                    getBinding().tvMonthDiscount.setTextColor(-11184810)
                } else {
                    getBinding().tvDiscountOption.setEnabled(false)
                    getBinding().tvMonthDiscount.setEnabled(false)
                    getBinding().tvMonthDiscount.setTextColor(-3355443)
                }
                if (conditionalCard && telecom != MobileCarrier.KT) {
                    val messageDialog = BasicDialog(context)
                    messageDialog.setContent("선택하신 카드는 자동이체 조건부 카드로 상담 전 반드시 자동이체 필수/미필수 여부를 확인해주세요.")
                    messageDialog.setOkButton(null)
                    messageDialog.show()
                }
                listener?.onSelect(cardData)
            }
        })
    }

    /**
     * Order matters: listeners first so that performClick works, then setupViews to create
     * selectedOption, then the optional state, then a first refresh without the KT warning.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The discount sheet's own rows and buttons answer through onClick, as the base sheet's do.
        getBinding().run { listOf(tvDiscountOption, tvPayment, tvHalbuMonth, btnPrint, btnCancel, btnOptionalDiscount) }.forEach { it.setOnClickListener(this) }
        setupViews()
        setupOptionalDiscount()
        updateDiscountViews(false)
    }

    /**
     * Call before any user change if the KT double-discount warning should be available. A
     * cardLimit of -1 turns the warning off.
     */
    fun setInstallmentInfo(billingInfo: Plan?, installmentMonths: Int, startMonth: Int, cardLimit: Int) {
        this.billingInfo_ = billingInfo
        this.installmentMonths_ = installmentMonths
        this.installmentStartMonth_ = startMonth
        this.cardLimit = cardLimit
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            getBinding().btnPrint -> {
                showCardDialog()
            }
            getBinding().tvDiscountOption -> {
                showPromotionList()
            }
            getBinding().tvPayment -> {
                onAmountFieldClick()
            }
            // The picker position indexes cardData.enableMonthList. For LIGHTCARD, payment is
            // reset unless the optional discount is selected, so the total is recalculated for the
            // new month count.
            getBinding().tvHalbuMonth -> {
                showQuantityPicker(false) { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
                    val selectedMonths = cardData.enableMonthList!![position]
                    selectedOption?.halbuMonth = selectedMonths
                    if (cardType == CardData.CardType.LIGHTCARD && !getBinding().btnOptionalDiscount.isSelected) {
                        selectedOption?.payment = 0
                    }
                    updateDiscountViews(true)
                }
            }
            getBinding().btnApply -> {
                onApplyDiscount()
            }
            // SERVICECARD cancel reports a null pick so the receiver can clear its value; other
            // types just close.
            getBinding().btnCancel -> {
                if (cardType == CardData.CardType.SERVICECARD) {
                    saveDiscount(null)
                } else {
                    dismiss()
                }
            }
            getBinding().btnOptionalDiscount -> {
                togglePrevMonthRecord()
            }
        }
    }


}
