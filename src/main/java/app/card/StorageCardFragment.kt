/*
 * Shows the detail sheet for one storage-type card, where the user enters a payment amount and an
 * installment month count and sees the monthly amount and the discount worked out again. Every
 * input handler writes into the shared selectedOption and then calls updatePriceViews, which reads
 * selectedOption and cardData to refill the price views. onViewCreated runs initViews3, which
 * creates selectedOption if it is missing and rearranges the inherited layout. loadCardDetail
 * wraps the caller's listener, so the default month and the promotion text are applied before the
 * caller is told. Apply returns the filled option through onPickListener, and Cancel returns an
 * empty one.
 */
package app.card

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import app.benefit.MobileCarrier
import app.core.monkeysphone.R
import app.dialog.ExportMenuDialog
import app.dialog.NumberInputDialog
import app.dialog.PrintFragment
import app.plan2.DiscountUnit
import app.ui2.CardData
import app.ui2.CardDiscountData
import app.util.StringUtils
import app.util.ToastHelper

/**
 * Uses the shared detail sheet with the card type fixed to STORAGECARD and passes the carriers and
 * card index through unchanged.
 */
class StorageCardFragment(telecom: MobileCarrier, subTelecom: MobileCarrier?, cardIdx: String) : CardDetailSheet(telecom, subTelecom, cardIdx, CardData.CardType.STORAGECARD) {
    /**
     * Built on the first print request and then kept, so later requests show the same dialog
     * again.
     */
    private var printDialog: PrintFragment? = null

    /**
     * A position inside enableMonthList copies that month straight into selectedOption; with
     * presets [12, 24], position 1 sets 24 months. The free input dialog accepts only 1 to 24.
     */
    private fun onAmountItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The entry after the preset months opens a free month input
        if (position == cardData.enableMonthList!!.size) {
            val builder = NumberInputDialog.Builder()
            builder.setUnit("개월")
            builder.setMaxValue(24)
            builder.setMinValue(1)
            builder.setUnderMessage("할부개월은 1개월부터 설정 가능합니다.")
            builder.setOverMessage("할부개월은 24개월까지 설정 가능합니다.")
            builder.setCancelable(true)
            val dialog: NumberInputDialog = builder.build()
            dialog.setListener { value -> onInstallmentPicked(value) }
            dialog.show(childFragmentManager, NumberInputDialog::class.java.simpleName)
        } else {
            selectedOption?.halbuMonth = cardData.enableMonthList!![position]
            updatePriceViews()
        }
    }

    /**
     * A value of 0 leaves the stored month count unchanged; any other value is stored and the
     * views are refreshed.
     */
    private fun onInstallmentPicked(installment: Int) {
        if (installment != 0) {
            selectedOption?.halbuMonth = installment
            updatePriceViews()
        }
    }

    /**
     * Creates a second StorageCardFragment with the same carrier, extraView and card index, gives
     * it the current option and passes it to the print dialog as its third card. Because this only
     * happens while printDialog is null, every later print reuses what was set up the first time.
     */
    private fun showPrintDialog() {
        if (printDialog == null) {
            val builder: ExportMenuDialog.ExportMenuBuilder = PrintFragment.Builder(true)
            builder.setTelecom(telecom)
            builder.setSubTelecom(extraView)
            val cardFragment = StorageCardFragment(telecom, extraView, cardIdx)
            cardFragment.selectedOption = selectedOption!!
            val menu: ExportMenuDialog = builder.build()
            printDialog = menu as PrintFragment
            printDialog!!.setThirdCard(cardFragment, cardIdx)
        }
        printDialog!!.show(childFragmentManager, PrintFragment::class.java.simpleName)
    }

    /**
     * A month count of exactly 1 shows the lump-sum label and text; any other count shows the
     * installment label and the count followed by the month unit.
     */
    private fun updatePriceViews() {
        val detail = getBinding()
        val installmentMonths = if (selectedOption == null) null else selectedOption!!.halbuMonth
        detail.installmentLabel!!.setText(if (installmentMonths == null || installmentMonths != 1) "분납 금액" else "일시납 금액")
        detail.tvPayment!!.setText(StringUtils.formatNumber(selectedOption?.payment!!) + "원")
        detail.tvHalbuMonth!!.setText(if (installmentMonths == null || installmentMonths != 1) installmentMonths.toString() + "개월" else "일시불")
        // Integer division drops the remainder: 1,000,000 won over 24 months shows 41,666 won. The
        // month count is still 0 until card detail sets a default, and then 0 won is shown.
        detail.installmentAmountText!!.setText(StringUtils.formatNumber(if (installmentMonths!! == 0) 0 else selectedOption?.payment!! / installmentMonths) + "원")
        // For PERCENT cards the discount is payment times discount over 100, so 300,000 won at 5
        // gives 15,000. Any other card shows its discount text as stored, and a value that cannot
        // be parsed falls back to "0" through the catch.
        var discountAmount: String
        try {
            if (cardData.discountType === DiscountUnit.PERCENT) {
                discountAmount = (selectedOption?.payment!! * cardData.discount!!.toInt() / 100).toString()
            } else {
                discountAmount = cardData.discount!!
            }
        } catch (e: Exception) {
            discountAmount = "0"
        }
        // For percent cards whose name contains this text, the discount is capped at 50,000 won:
        // 2,000,000 won at 5 percent gives 100,000, which is shown as 50,000.
        if (cardData.discountType === DiscountUnit.PERCENT && cardData.name!!.contains("BC 그린카드")) {
            discountAmount = minOf(50000, discountAmount.toInt()).toString()
        }
        // Only the computed percent amount gets number formatting and the won suffix.
        detail.tvMonthDiscount!!.setText(if (cardData.discountType === DiscountUnit.PERCENT) StringUtils.formatNumberString(discountAmount) + "원" else discountAmount)
    }

    /**
     * Creates an empty CardDiscountData when none is set, so the handlers always have an option to
     * write into. It then hides the extra option, unit and info parts of the shared layout and
     * styles the payment and installment rows as tappable fields.
     */
    private fun initViews3() {
        run{
            if (selectedOption == null) {
                selectedOption = CardDiscountData()
            }
        }
        val m10 = resources!!.getDimensionPixelSize(R.dimen.detail_margin_10)
        val p30 = resources!!.getDimensionPixelSize(R.dimen.all30)
        val detail = getBinding()
        detail.tvDiscountNotice!!.visibility = View.VISIBLE
        detail.tvDiscountNotice!!.text = "※ 개통 후 kt 단말 할부를 수납하여 무이자 혜택을 제공합니다."
        detail.extraOptionLayout!!.visibility = View.GONE
        detail.extraOptionDivider!!.visibility = View.GONE
        detail.discountUnitText!!.visibility = View.GONE
        detail.extraInfoLayout!!.visibility = View.GONE
        detail.tvPaymentTitle!!.visibility = View.VISIBLE
        detail.tvPayment!!.visibility = View.VISIBLE
        detail.tvPaymentTitle!!.setText("결제 금액")
        detail.tvPayment!!.hint = "0원"
        detail.tvPayment!!.setBackgroundResource(R.drawable.sbg_button_rect)
        detail.tvPayment!!.setPadding(m10, 0, p30, 0)
        detail.tvPayment!!.setHintTextColor(-0xcccccd)
        detail.tvPayment!!.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        // Ends the payment field at the start of paymentGuide; the discount text is anchored to
        // discountGuide the same way further down.
        val lp = detail.tvPayment!!.layoutParams as ConstraintLayout.LayoutParams
        lp.endToStart = detail.paymentGuide!!.id
        detail.paymentClearButton!!.visibility = View.VISIBLE
        detail.tvHalbuMonth!!.visibility = View.VISIBLE
        detail.installmentLabel!!.visibility = View.VISIBLE
        detail.installmentAmountText!!.visibility = View.VISIBLE
        detail.installmentLabel!!.setText("분납 금액")
        detail.installmentAmountText!!.setBackgroundResource(R.drawable.sbg_button_rect)
        detail.installmentAmountText!!.setPadding(m10, 0, m10, 0)
        detail.tvMonthDiscountTitle!!.setText("할인 혜택")
        detail.tvMonthDiscount!!.setTextColor(-0x14bf87)
        detail.tvMonthDiscount!!.setHintTextColor(-0x14bf87)
        detail.discountUnitText!!.visibility = View.GONE
        val lp2 = detail.tvMonthDiscount!!.layoutParams as ConstraintLayout.LayoutParams
        lp2.endToStart = detail.discountGuide!!.id
    }

    /**
     * When capture mode is on, the clear button becomes INVISIBLE but keeps its space, the payment
     * padding shrinks to the small margin on both sides, the month field loses its spinner
     * background and the card image grows from the all70 to the all100 size. Turning it off
     * restores each of these.
     */
    override fun setCaptureMode(bool: Boolean) {
        super.setCaptureMode(bool)
        val detail_1 = getBinding()
        detail_1.paymentClearButton!!.visibility = if (bool) View.INVISIBLE else View.VISIBLE
        detail_1.tvPayment!!.setPadding(resources!!.getDimensionPixelSize(R.dimen.detail_margin_5), 0, if (bool) resources!!.getDimensionPixelSize(R.dimen.detail_margin_5) else resources!!.getDimensionPixelSize(R.dimen.all30), 0)
        detail_1.tvHalbuMonth!!.setBackgroundResource(if (bool) R.drawable.sbg_button_rect else R.drawable.sbg_spinner_rect)
        detail_1.ivCard!!.layoutParams.width = if (bool) resources!!.getDimensionPixelSize(R.dimen.all100) else resources!!.getDimensionPixelSize(R.dimen.all70)
        detail_1.ivCard!!.layoutParams.height = if (bool) resources!!.getDimensionPixelSize(R.dimen.all100) else resources!!.getDimensionPixelSize(R.dimen.all70)
        // The width and height are changed on the existing params object, so a new layout pass is
        // requested for them to take effect.
        detail_1.ivCard!!.requestLayout()
    }

    /**
     * Each loaded card shows or hides the promotion row, refreshes the prices and only then is
     * forwarded to the caller's listener.
     */
    override fun loadCardDetail(cardIdx: String, onNoData: Runnable?, onSelectListener: CardSelectListener?) {
        super.loadCardDetail(cardIdx, onNoData, object : CardSelectListener {
            override fun onSelect(data: CardData) {
                getBinding().promotionText!!.text = if (StringUtils.isEmpty(data.promotionName)) "" else data.promotionName + " 프로모션"
                if (StringUtils.isEmpty(data.promotionName))
                    getBinding().promotionLayout!!.visibility = View.GONE
                else
                    getBinding().promotionLayout!!.visibility = View.VISIBLE
                // The card's defaultMonth is used only while no month is chosen (0), so a month
                // the user picked survives a reload.
                if (selectedOption != null && selectedOption!!.halbuMonth == 0) {
                    selectedOption?.halbuMonth = data.defaultMonth
                }
                updatePriceViews()
                onSelectListener?.onSelect(data)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup, so its visibility and style changes replace those of the base
        // layout.
        initViews3()
    }

    /**
     * The base handler runs first for every click, and then the clicked view is matched against
     * the binding.
     */
    override fun onClick(v: View?) {
        val detail = getBinding()
        super.onClick(v)
        if (v == detail.btnPrint) {
            showPrintDialog()
        } else if (v == detail.tvPayment) {
            showPriceInputDialog { value ->
                detail.tvPayment!!.text = StringUtils.formatNumber(value) + "원"
                // The raw amount is also kept in the view's tag next to the formatted text.
                detail.tvPayment!!.tag = value
                detail.tvMonthDiscount!!.text = (value / 5).toString() + "원"
                selectedOption?.payment = value
                updatePriceViews()
            }
        } else if (v == detail.paymentClearButton) {
            // With the payment at 0, updatePriceViews shows 0 won per month and a 0 discount for
            // percent cards.
            selectedOption?.payment = 0
            updatePriceViews()
        } else if (v == detail.tvHalbuMonth) {
            showQuantityPicker(true) { parent, view, position, id ->
                onAmountItemSelected(parent, view, position, id)
            }
        } else if (v == detail.btnApply) {
            // Apply is refused with a toast while the payment is below the card's minPrice;
            // otherwise the option is stamped with the card's idx and name, returned, and the
            // sheet is closed.
            if (selectedOption?.payment!! < cardData.minPrice) {
                ToastHelper.showCentered(context, "최소 " + StringUtils.formatNumber(cardData.minPrice) + "원 이상 입력해주세요.")
            } else {
                selectedOption!!.idx = cardData.idx
                selectedOption!!.name = cardData.name
                onPickListener.onPick(this.selectedOption!!)
                dismiss()
            }
        } else if (v == detail.btnCancel) {
            // Cancel still calls onPick, but with a new empty option instead of the edited one.
            onPickListener.onPick(CardDiscountData())
            dismiss()
        }
    }
}
