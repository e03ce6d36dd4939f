/*
 * Runs a non-cancelable dialog where the user enters a receipt: company, name and phone, which fee
 * types apply with an amount for each, a payment method with its card or number fields, and two
 * values kept in etCode and etMail. onCreateView fills the views from receiptData and starts a
 * lookup whose response fills etCode and etMail. It then attaches AmountFormatWatcher to the
 * amount fields and AutoFocusWatcher to the card number fields. Selection state lives in the tab
 * views themselves, paired by index with name lists, and saveReceipt reads it back into
 * receiptData before the confirm listener gets it.
 */
package app.dialog

import android.graphics.Rect
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api2.ContactRequest
import app.benefit.MobileCarrier
import app.core.monkeysphone.R
import app.imageload.setSelectedFlag
import app.imageload.setSelectedIf
import app.imageload.setVisibleOrGone
import app.payment.ContractForm
import app.payment.FeeType
import app.payment.PaymentMethod
import app.payment.feeType
import app.payment.paymentType
import app.plan2.ProductItem
import app.plan2.SelectableOption
import app.ui.binding.ReceiptInputBinding
import app.util.PermissionResultCallback
import app.util.PrefStore
import app.util.StringUtils
import app.util.ToastHelper
import app.util.formatNumber
import app.util.formatWithComma
import app.util.getScreenHeight
import app.util.getScreenWidth
import app.util.isBlankString
import app.util.parseIntSafe
import kotlin.math.max

/**
 * receiptData is internal and var because ReceiptLookupRequest writes its submitId and code, and
 * reset replaces it with a fresh ContractForm.
 */
class ReceiptInputFragment(private val telecom: MobileCarrier, internal var receiptData: ContractForm) : BaseDialogFragment() {

    /**
     * Receives the edited receiptData on confirm, or null when the user deletes the receipt.
     */
    fun interface OnReceiptConfirmedListener {
        fun onConfirmed(receipt: ContractForm?)
    }

    private var listener: OnReceiptConfirmedListener? = null
    private var receiptTypeNames = arrayListOf<String>()
    private var receiptTypeViews = arrayListOf<TextView>()
    /**
     * The five amount EditTexts, in the same order as receiptTypeNames and receiptTypeViews; index
     * i in all three lists describes one fee type.
     */
    private var receiptAmountFields = arrayListOf<EditText>()
    private var paymentTypeNames = arrayListOf<String>()
    private var paymentTypeViews = arrayListOf<TextView>()
    private var cardHalbuNames = arrayListOf<String>()
    /**
     * Lump-sum and installment tabs; the list stays empty until setupCardPayment runs, which
     * happens only when CARD is applied.
     */
    private var cardHalbuViews = arrayListOf<TextView>()
    /**
     * Public so the watchers and ReceiptLookupRequest can reach the views; as a lateinit it can be
     * read only after onCreateView has assigned it.
     */
    lateinit var binding: ReceiptInputBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReceiptInputBinding.inflate(inflater, container, false)
        isCancelable = false

        // Order matters: setupReceiptTypes fills receiptAmountFields, which setupReceiptFields
        // needs. The watchers attach only afterwards, so the initial setText calls do not fire
        // them.
        setupButtons()
        bindReceiptData()
        setupReceiptTypes()
        setupPaymentTypes()
        lookupReceipt()
        setupReceiptFields()
        attachCardNumberWatchers()

        return binding.root
    }

    fun setOnReceiptConfirmedListener(listener: OnReceiptConfirmedListener?) {
        this.listener = listener
    }

    override fun getDialogWidth(): Int {
        val margin = resources.getDimensionPixelSize(R.dimen.all24)
        val gap = StringUtils.getStatusBarHeight(context) * 2
        // Subtracts the larger of the dimension and twice the status bar height. For example, a 72
        // px dimension and a 63 px bar give 126, so a 1080 px wide screen yields 954.
        val done = max(margin, gap)
        return dialog!!.window!!.windowManager.getScreenWidth() - done
    }

    override fun getDialogHeight(): Int {
        val margin = resources.getDimensionPixelSize(R.dimen.all24)
        val gap = StringUtils.getStatusBarHeight(requireContext()) * 2
        val done = max(margin, gap)
        // Same deduction as getDialogWidth, applied to the screen height.
        return dialog!!.window!!.windowManager.getScreenHeight() - done
    }

    private fun setupButtons() {
        val action = View.OnClickListener { view ->
            when (view) {
                binding.btnConfirm -> {
                    // saveReceipt runs first so the listener receives the edited values.
                    saveReceipt()
                    listener?.onConfirmed(receiptData)
                    dismiss()
                }
                binding.btnDelete -> {
                    listener?.onConfirmed(null)
                    dismiss()
                }
                binding.btnCancel -> dismiss()
                binding.btnReset -> {
                    // Only submitId and code survive the reset; every other field starts from the
                    // ContractForm defaults for telecom. etCode and etMail keep their text because
                    // bindReceiptData does not touch them.
                    receiptData = ContractForm(telecom, submitId = receiptData.submitId, code = receiptData.code)
                    bindReceiptData()
                    // Re-running the setup reassigns the click listeners and redraws the tabs from
                    // the fresh data. The amount watchers attached earlier stay on the same views
                    // and update the total as setText runs.
                    setupReceiptTypes()
                    setupPaymentTypes()
                    binding.etCompany.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                }
                else -> Unit
            }
        }
        binding.btnConfirm.setOnClickListener(action)
        binding.btnDelete.setOnClickListener(action)
        binding.btnCancel.setOnClickListener(action)
        binding.btnReset.setOnClickListener(action)
    }

    private fun bindReceiptData() {
        binding.etCompany.setText(receiptData.company)
        binding.etName.setText(receiptData.name)
        binding.etPhone.setText(receiptData.phone)
    }

    private fun setFieldEnabled(target: EditText, enabled: Boolean) {
        target.isEnabled = enabled
        target.setHintTextColor(if (enabled) -0xaaaaaa else -0x333333)
        // Disabled fields are also emptied, which through AmountFormatWatcher drops their value
        // from the total.
        if (!enabled) target.setText("")
    }

    /**
     * Strips commas before toInt, so "12,345" gives 12345 and blank text gives 0. Any other
     * non-digit text, or a value beyond Int range, makes toInt throw NumberFormatException.
     */
    internal fun parseAmount(text: String): Int
        = if (text.isBlankString()) 0 else (if (text.contains(",")) text.replace(",", "") else text).toInt()

    private fun focusNextEnabledField(currentIndex: Int, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for Done leaves the editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) return false
        // Skips disabled fields. Starting from index 1, with index 2 disabled and index 3 enabled,
        // focus goes to index 3 and returning true consumes the action; if no enabled field is
        // left, false is returned.
        for (i in (currentIndex + 1) until receiptAmountFields.size) {
            if (receiptAmountFields[i].isEnabled) {
                receiptAmountFields[i].requestFocus()
                return true
            }
        }
        return false
    }

    private fun setupReceiptFields() {
        receiptAmountFields.forEachIndexed { i, it ->
            it.addTextChangedListener(AmountFormatWatcher(it, this))
            // i is the field's position in receiptAmountFields and the starting point for
            // focusNextEnabledField.
            it.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? -> focusNextEnabledField(i, view, actionId, event) }
        }
    }

    private fun attachCardNumberWatchers() {
        listOf(
            binding.etPaymentCardNum1,
            binding.etPaymentCardNum2,
            binding.etPaymentCardNum3,
            binding.etPaymentCardNum4,
            binding.etPaymentCardNum5,
            binding.etPaymentCardNum6,
            binding.etPaymentCardNum7,
        ).apply {
            // Each watcher gets the whole list and its own field. With seven fields, indexes 0 to
            // 3 jump after 4 characters and indexes 4 and 5 after 2; the last field never moves
            // focus.
            forEachIndexed { i, it -> it.addTextChangedListener(AutoFocusWatcher(i, this, it)) }
        }
    }

    private fun setupReceiptTypes() {
        // The name, tab and field lists are index-aligned, and each call rebuilds all three, which
        // the reset button relies on.
        receiptTypeNames = arrayListOf(FeeType.CURRENT_MONTH.title, FeeType.NON_PAYMENT.title, FeeType.HALBU.title, FeeType.PENALTY.title, FeeType.PRE_PAYMENT.title)
        receiptTypeViews = arrayListOf(binding.btnReceiptCurrentMonth, binding.btnReceiptNonPayment, binding.btnReceiptHalbu, binding.btnReceiptPenalty, binding.btnReceiptPrePayment)
        receiptAmountFields = arrayListOf(binding.etReceiptCurrentMonth, binding.etReceiptNonPayment, binding.etReceiptHalbu, binding.etReceiptPenalty, binding.etReceiptPrePayment)

        receiptTypeViews.forEachIndexed { i, view ->
            setTabSelected(view, receiptData.fees?.contains(receiptTypeNames[i].feeType) == true)
            // Reads view.isSelected after setTabSelected, so the field's enabled state follows the
            // tab.
            setFieldEnabled(receiptAmountFields[i], view.isSelected)
            view.setOnClickListener {
                // Toggles the tab and the field together; deselecting clears the field's text via
                // setFieldEnabled.
                setTabSelected(view, it.isSelected.not())
                setFieldEnabled(receiptAmountFields[i], view.isSelected)
                receiptAmountFields[i].requestFocus()
            }
        }
        receiptTypeViews.setTabNames(receiptTypeNames)

        // Stored amounts go through formatWithComma unless isBlankString reports their string form
        // blank.
        binding.etReceiptCurrentMonth.setText(if (receiptData.amount1.toString().isBlankString()) "" else receiptData.amount1.toString().formatWithComma())
        binding.etReceiptNonPayment.setText(if (receiptData.amount2.toString().isBlankString()) "" else receiptData.amount2.toString().formatWithComma())
        binding.etReceiptHalbu.setText(if (receiptData.amount3.toString().isBlankString()) "" else receiptData.amount3.toString().formatWithComma())
        binding.etReceiptPenalty.setText(if (receiptData.amount4.toString().isBlankString()) "" else receiptData.amount4.toString().formatWithComma())
        binding.etReceiptPrePayment.setText(if (receiptData.amount5.toString().isBlankString()) "" else receiptData.amount5.toString().formatWithComma())

        val amount1 = parseAmount(binding.etReceiptCurrentMonth.text.toString())
        val amount2 = parseAmount(binding.etReceiptNonPayment.text.toString())
        val amount3 = parseAmount(binding.etReceiptHalbu.text.toString())
        val amount4 = parseAmount(binding.etReceiptPenalty.text.toString())
        val amount5 = parseAmount(binding.etReceiptPrePayment.text.toString())

        // Computed here because, on the first call, the amount watchers are not yet attached to
        // update the total.
        val totalAmount = (amount1 + amount2 + amount3 + amount4 + amount5)
        binding.tvTotalAmount.text = totalAmount.formatNumber() + "원"
    }

    private fun applyPaymentType(payment: PaymentMethod) {
        // The conditions follow the method: the brand button, line3 and grpCardInfo get true only
        // for CARD; the label and first number field only for CARD, SK_GIFT and OK_CASHBACK;
        // number fields 2 to 4 only for CARD and OK_CASHBACK.
        binding.btnPaymentCardBrand.setSelectedIf(payment == PaymentMethod.CARD)
        binding.line3.setSelectedIf(payment == PaymentMethod.CARD)
        val params = binding.line3.layoutParams as ConstraintLayout.LayoutParams
        params.width = if (binding.line3.visibility == View.VISIBLE) 1 else 0
        binding.tvPaymentCardInfo.setVisibleOrGone(payment == PaymentMethod.CARD || payment == PaymentMethod.SK_GIFT || payment == PaymentMethod.OK_CASHBACK)
        binding.etPaymentCardNum1.setVisibleOrGone(payment == PaymentMethod.CARD || payment == PaymentMethod.SK_GIFT || payment == PaymentMethod.OK_CASHBACK)
        binding.etPaymentCardNum2.setSelectedIf(payment == PaymentMethod.CARD || payment == PaymentMethod.OK_CASHBACK)
        binding.etPaymentCardNum3.setSelectedIf(payment == PaymentMethod.CARD || payment == PaymentMethod.OK_CASHBACK)
        binding.etPaymentCardNum4.setSelectedIf(payment == PaymentMethod.CARD || payment == PaymentMethod.OK_CASHBACK)
        binding.grpCardInfo.setSelectedIf(payment == PaymentMethod.CARD)

        var cashCodeLabel = ""
        var inputType = InputType.TYPE_CLASS_NUMBER
        // The defaults serve OK_CASHBACK: numeric input of at most 4 characters. SK_GIFT switches
        // to text of up to 20.
        var filters = InputFilter.LengthFilter(4)
        when (payment) {
            PaymentMethod.CARD -> {
                // Rebuilds the brand picker and the installment tabs each time CARD is applied.
                setupCardPayment()
                cashCodeLabel = "카드 정보"
            }
            PaymentMethod.SK_GIFT -> {
                filters = InputFilter.LengthFilter(20)
                cashCodeLabel = "상품권 번호"
                inputType = InputType.TYPE_CLASS_TEXT
            }
            PaymentMethod.OK_CASHBACK -> cashCodeLabel = "멤버십 번호"
            else -> Unit
        }
        // CASH and POINT leave the label blank, so etPaymentCardNum1 keeps whatever input type and
        // filter it last had.
        if (cashCodeLabel.isBlankString().not()) {
            binding.etPaymentCardNum1.inputType = inputType
            binding.etPaymentCardNum1.filters = arrayOf(filters)
            binding.tvPaymentCardInfo.text = cashCodeLabel
        }
    }

    private fun setupPaymentTypes() {
        // CASH and CARD always come first. SKT adds SK_GIFT and OK_CASHBACK, and LG adds POINT on
        // the same btnPaymentPoint view that SKT uses for OK_CASHBACK.
        paymentTypeNames = arrayListOf(PaymentMethod.CASH.title, PaymentMethod.CARD.title)
        paymentTypeViews = arrayListOf(binding.btnPaymentCash, binding.btnPaymentCard)
        if (telecom == MobileCarrier.SKT) {
            paymentTypeViews.apply { add(binding.btnPaymentGift); add(binding.btnPaymentPoint) }
            paymentTypeNames.apply { add(PaymentMethod.SK_GIFT.title); add(PaymentMethod.OK_CASHBACK.title) }
        } else if (telecom == MobileCarrier.LG) {
            paymentTypeViews.add(binding.btnPaymentPoint)
            paymentTypeNames.add(PaymentMethod.POINT.title)
        }
        paymentTypeViews.setTabNames(paymentTypeNames)
        // The last tab gets the end margin, so its index depends on the carrier: 3 for SKT, 2 for
        // LG and 1 for any other.
        paymentTypeViews.forEachIndexed { i, view ->
            if (i == paymentTypeViews.size - 1) {
                (view.layoutParams as ConstraintLayout.LayoutParams).marginEnd = resources.getDimensionPixelSize(R.dimen.detail_margin_5)
            }
            // Only a tab whose title maps to the stored paymentMethod triggers changeSelections
            // and applyPaymentType here.
            if (paymentTypeNames[i].paymentType == receiptData.paymentMethod) {
                paymentTypeViews.changeSelections(view)
                applyPaymentType(receiptData.paymentMethod)
            }
            view.setOnClickListener {
                // Clicking the already selected tab does nothing, so entered details survive.
                // Switching clears the brand, every card and number field, the card code and both
                // installment tabs.
                if (it.isSelected == false) {
                    paymentTypeViews.changeSelections(it)
                    applyPaymentType(paymentTypeNames[i].paymentType!!)
                    scrollToBottom()
                    binding.btnPaymentCardBrand.text = ""
                    binding.etPaymentCardNum1.setText("")
                    binding.etPaymentCardNum2.setText("")
                    binding.etPaymentCardNum3.setText("")
                    binding.etPaymentCardNum4.setText("")
                    binding.etPaymentCardNum5.setText("")
                    binding.etPaymentCardNum6.setText("")
                    cardHalbuViews.forEach { v -> setTabSelected(v, false) }
                    binding.etPaymentCardCode.setText("")
                    binding.etPaymentCardNum7.setText("")
                }
            }
        }
        // Restores the stored values after the loop above has applied the method. The CARD branch
        // needs cardHalbuViews filled, which happens when that loop matched CARD and ran
        // setupCardPayment.
        when (receiptData.paymentMethod) {
            PaymentMethod.CARD -> {
                binding.btnPaymentCardBrand.text = receiptData.cardNum1
                // Num5 holds cardNum3 and Num6 holds cardNum2; saveReceipt uses the same crossed
                // mapping, so both places must change together.
                binding.etPaymentCardNum5.setText(receiptData.cardNum3)
                binding.etPaymentCardNum6.setText(receiptData.cardNum2)
                // An installment of 1 selects the lump-sum tab. Larger values select the
                // installment tab with a month label, so 6 shows "6개월". A value of 0 or less
                // selects neither tab.
                if (receiptData.installment > 0) {
                    if (receiptData.installment == 1) {
                        cardHalbuViews.changeSelections(cardHalbuViews[0])
                        cardHalbuViews[1].setTextFitted(cardHalbuNames[1])
                    } else {
                        cardHalbuViews.changeSelections(cardHalbuViews[1])
                        cardHalbuViews[1].setTextFitted(receiptData.installment.toString() + "개월")
                    }
                } else {
                    cardHalbuViews.changeSelections(null)
                    cardHalbuViews[1].setTextFitted(cardHalbuNames[1])
                }
                binding.etPaymentCardCode.setText(receiptData.cardCode)
                binding.etPaymentCardNum7.setText(receiptData.cardExpiry)
                binding.etPaymentCardNum1.setText(receiptData.cashNum1)
                binding.etPaymentCardNum2.setText(receiptData.cashNum2)
                binding.etPaymentCardNum3.setText(receiptData.cashNum3)
                binding.etPaymentCardNum4.setText(receiptData.cashNum4)
            }
            PaymentMethod.SK_GIFT -> binding.etPaymentCardNum1.setText(receiptData.cashNum1)
            PaymentMethod.OK_CASHBACK -> {
                binding.etPaymentCardNum1.setText(receiptData.cashNum1)
                binding.etPaymentCardNum2.setText(receiptData.cashNum2)
                binding.etPaymentCardNum3.setText(receiptData.cashNum3)
                binding.etPaymentCardNum4.setText(receiptData.cashNum4)
            }
            else -> Unit
        }
    }

    private fun scrollToBottom() {
        // Posted rather than run at once, so the scroll happens after the current click has
        // finished changing the payment views.
        binding.scrollView.post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    private fun setupCardPayment() {
        // Picker positions: 0 clears the brand, 1 opens free-text entry, and any other position
        // uses that entry of the card_brand array.
        binding.btnPaymentCardBrand.setOnClickListener { view ->
            val cardBrands = resources.getStringArray(R.array.card_brand)
            showOptionPicker(cardBrands) { parent, view, position, id ->
                when (position) {
                    0 -> binding.btnPaymentCardBrand.text = ""
                    1 -> {
                        showConfirmDialog("카드사 직접 입력", "카드사를 입력해주세요.", InputType.TYPE_CLASS_TEXT) { dialog, values ->
                            binding.btnPaymentCardBrand.text = values[0]
                            dialog.dismiss()
                        }
                    }
                    else -> binding.btnPaymentCardBrand.text = cardBrands[position]
                }
            }
        }

        // Index 0 is the lump-sum tab and index 1 the installment tab; saveReceipt and
        // setupPaymentTypes rely on this order.
        cardHalbuViews = arrayListOf(binding.btnPaymentCardLumpSum, binding.btnPaymentCardHalbu)
        cardHalbuNames = arrayListOf("일시불", "할부")
        cardHalbuViews.setTabNames(cardHalbuNames)
        cardHalbuViews.forEachIndexed { _, view ->
            view.setOnClickListener {
                when (it) {
                    cardHalbuViews[0] -> {
                        // Clicking lump sum again clears both tabs; otherwise it becomes the only
                        // selected tab. Either way, the installment tab's label goes back to its
                        // name.
                        cardHalbuViews.changeSelections(if (it.isSelected) null else it)
                        binding.btnPaymentCardHalbu.setTextFitted(cardHalbuNames[1])
                    }
                    else -> {
                        val halbuMonth = resources.getStringArray(R.array.card_halbu_month)
                        // Inside this picker callback, it still refers to the clicked installment
                        // tab from the outer listener, not to the picker's view.
                        showOptionPicker(halbuMonth) { parent, view, position, id ->
                            when (position) {
                                0 -> {
                                    binding.btnPaymentCardHalbu.setTextFitted(cardHalbuNames[1])
                                    setTabSelected(binding.btnPaymentCardHalbu, false)
                                    setTabSelected(binding.btnPaymentCardLumpSum, false)
                                }
                                1 -> {
                                    showConfirmDialog(
                                        "할부개월 직접 입력",
                                        "할부개월을 입력해주세요.",
                                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                                    ) { dialog, values ->
                                        try {
                                            // Values below 1 are rejected and the dialog stays open. Text
                                            // that toInt cannot parse, such as "1.5", hits the
                                            // catch below and also leaves the dialog open.
                                            if (values[0].toInt() < 1) {
                                                ToastHelper.showCentered(requireContext(), "최소 1개월 이상 입력해주세요.")
                                            } else {
                                                // Entering 1 is treated as lump sum, matching how a
                                                // stored installment of 1 is restored.
                                                if (values[0].toInt() == 1) {
                                                    binding.btnPaymentCardHalbu.setTextFitted(cardHalbuNames[1])
                                                    cardHalbuViews.changeSelections(cardHalbuViews[0])
                                                } else {
                                                    binding.btnPaymentCardHalbu.setTextFitted("${values[0]}개월")
                                                    cardHalbuViews.changeSelections(it)
                                                }
                                                dialog.dismiss()
                                            }
                                        } catch (e: Exception) {
                                            ToastHelper.showCentered(requireContext(), "잘못된 값입니다. 다시입력해주세요.")
                                        }
                                    }
                                }
                                else -> {
                                    // Any other position shows that array entry on the installment
                                    // tab and selects it; saveReceipt later reads the count back
                                    // from this label with parseIntSafe.
                                    binding.btnPaymentCardHalbu.setTextFitted(halbuMonth[position])
                                    cardHalbuViews.changeSelections(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Sets the text and pads both sides so the text sits in the middle of the view
    private fun TextView.setTextFitted(value: String) {
        text = value
        val rect = Rect()
        paint.getTextBounds(text.toString(), 0, length(), rect)
        // Centers the text with equal padding: a width of 300 with text 100 wide gives 150 - 50 -
        // 20 = 80 on each side. setTabNames also posts fitText, which repeats this calculation
        // later.
        val padding = (width / 2) - (rect.width() / 2) - 20
        setPadding(padding, 0, padding, 0)
    }

    /**
     * Applies the same padding as setTextFitted to the text already shown and limits it to one
     * line; setTabNames posts it so it runs after the current pass.
     */
    private fun TextView.fitText() {
        val rect = Rect()
        paint.getTextBounds(this.text.toString(), 0, this.length(), rect)
        val padding = (width / 2) - (rect.width() / 2) - 20
        setPadding(padding, 0, padding, 0)
        maxLines = 1
    }

    private fun setTabSelected(view: TextView, selected: Boolean) {
        view.setSelectedFlag(selected)
        // The check drawable on the left side marks the selection; 0 removes it.
        view.setCompoundDrawablesWithIntrinsicBounds(if (selected) R.drawable.check_detail else 0, 0, 0, 0)
    }

    /**
     * Selects only currentView and deselects the rest of the list; null clears them all.
     */
    private fun List<TextView>.changeSelections(currentView: View?) = forEach { setTabSelected(it, it == currentView) }

    /**
     * Expects at least as many views as names; views past the last name are left untouched.
     */
    private fun List<TextView>.setTabNames(names: ArrayList<String>) {
        names.forEachIndexed { i, it ->
            this[i].setTextFitted(it)
            this[i].visibility = View.VISIBLE
            this[i].setBackgroundResource(R.drawable.sbg_print_tab_footer)
            this[i].post { this[i].fitText() }
        }
    }

    private fun saveReceipt() {
        receiptData.company = binding.etCompany.text.toString()
        receiptData.name = binding.etName.text.toString()
        receiptData.phone = binding.etPhone.text.toString()
        // Fees are rebuilt from the selected tabs, so a deselected type is dropped even if it was
        // stored before.
        receiptData.fees = arrayListOf()
        receiptTypeViews.forEachIndexed { i, it ->
            if (it.isSelected) {
                receiptData.fees!!.add(receiptTypeNames[i].feeType!!)
            }
        }
        // Blank fields store null, which keeps an empty field apart from an entered 0.
        receiptData.amount1 = if (binding.etReceiptCurrentMonth.text.toString().isBlankString()) null else parseAmount(binding.etReceiptCurrentMonth.text.toString())
        receiptData.amount2 = if (binding.etReceiptNonPayment.text.toString().isBlankString()) null else parseAmount(binding.etReceiptNonPayment.text.toString())
        receiptData.amount3 = if (binding.etReceiptHalbu.text.toString().isBlankString()) null else parseAmount(binding.etReceiptHalbu.text.toString())
        receiptData.amount4 = if (binding.etReceiptPenalty.text.toString().isBlankString()) null else parseAmount(binding.etReceiptPenalty.text.toString())
        receiptData.amount5 = if (binding.etReceiptPrePayment.text.toString().isBlankString()) null else parseAmount(binding.etReceiptPrePayment.text.toString())
        // If no tab is selected, paymentMethod keeps its previous value.
        paymentTypeViews.forEachIndexed { i, it -> if (it.isSelected) receiptData.paymentMethod = paymentTypeNames[i].paymentType!! }
        when (receiptData.paymentMethod) {
            PaymentMethod.CARD -> {
                receiptData.cardNum1 = binding.btnPaymentCardBrand.text.toString()
                receiptData.cardNum2 = binding.etPaymentCardNum6.text.toString()
                receiptData.cardNum3 = binding.etPaymentCardNum5.text.toString()
                receiptData.installment = if (cardHalbuViews[0].isSelected) 1 else cardHalbuViews[1].text.toString().parseIntSafe()
                receiptData.cardCode = binding.etPaymentCardCode.text.toString()
                receiptData.cardExpiry = binding.etPaymentCardNum7.text.toString()
                receiptData.cashNum1 = binding.etPaymentCardNum1.text.toString()
                receiptData.cashNum2 = binding.etPaymentCardNum2.text.toString()
                receiptData.cashNum3 = binding.etPaymentCardNum3.text.toString()
                receiptData.cashNum4 = binding.etPaymentCardNum4.text.toString()
            }
            PaymentMethod.SK_GIFT -> receiptData.cashNum1 = binding.etPaymentCardNum1.text.toString()
            PaymentMethod.OK_CASHBACK -> {
                receiptData.cashNum1 = binding.etPaymentCardNum1.text.toString()
                receiptData.cashNum2 = binding.etPaymentCardNum2.text.toString()
                receiptData.cashNum3 = binding.etPaymentCardNum3.text.toString()
                receiptData.cashNum4 = binding.etPaymentCardNum4.text.toString()
            }
            else -> Unit
        }
        // When both are null, no record exists yet and ADD is sent. Otherwise MODIFY is sent only
        // when etCode or etMail differs from the stored value, and nothing is sent when both
        // match. etMail maps to code and etCode to submitId, as in ReceiptLookupRequest.
        if (receiptData.submitId == null && receiptData.code == null) {
            receiptData.code = binding.etMail.text.toString()
            receiptData.submitId = binding.etCode.text.toString()
            submitReceipt(ContactRequest.EditMode.ADD)
        } else {
            if (receiptData.submitId != binding.etCode.text.toString() || receiptData.code != binding.etMail.text.toString()) {
                receiptData.code = binding.etMail.text.toString()
                receiptData.submitId = binding.etCode.text.toString()
                submitReceipt(ContactRequest.EditMode.MODIFY)
            }
        }
    }

    private fun lookupReceipt() {
        // The VIEW response arrives in ReceiptLookupRequest.onResult, which fills receiptData's
        // submitId and code and the etCode and etMail fields.
        val param = ReceiptLookupRequest(this, requireContext(), ContactRequest.EditMode.VIEW)
        param.setParameter("SC_m_idx", PrefStore.getMemberIdx(requireContext()))
        param.setBusy(true, true)
    }

    private fun showConfirmDialog(title: String, hintText: String, inputType: Int, callback: PermissionResultCallback) {
        // callback receives the dialog and the entered values; callers read values[0] and dismiss
        // the dialog from the callback themselves.
        val node = SelectableOption(inputType, true)
        node.setSubtitle(hintText)

        val inputDialog = InputDialog.Builder(title, node).build()
        inputDialog.setCallback(callback)
        inputDialog.show(parentFragmentManager, InputDialog::class.simpleName)
    }

    private fun showOptionPicker(options: Array<String>, listener: AdapterView.OnItemClickListener) {
        // The listener's position indexes options directly, which is how callers map a pick back
        // to their array.
        val nodes = ProductItem.fromStrings(*options)
        val dialog = SpinnerDialog.Builder(nodes).build()
        dialog.setOnItemClickListener(listener)
        dialog.show(parentFragmentManager, SpinnerDialog::class.simpleName)
    }

    private fun submitReceipt(editMode: ContactRequest.EditMode) {
        // Sends the current etCode and etMail text with the member index; saveReceipt has already
        // copied the same values into receiptData.
        val param = ContactRequest(requireContext(), editMode)
        param.setParameter("SC_m_idx", PrefStore.getMemberIdx(requireContext()))
        param.setParameter("SC_code", binding.etCode.text.toString())
        param.setParameter("SC_mail", binding.etMail.text.toString())
        param.setBusy(true, true)
    }

}
