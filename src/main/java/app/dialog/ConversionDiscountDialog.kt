/*
 * Shows a full-screen dialog that loads a conversion discount for one carrier, plan index and
 * model name, lets the user change the amount, and reports the result to a listener set by the
 * caller. onViewCreated starts loadConversionData, and its callback stores data and fills the
 * labels through updateAmountLabels. The amount input dialog and the reset button also go through
 * updateAmountLabels, with init false. Callers may preset selectedAmount and couponSelected, and
 * must call setOnApplyListener before apply or cancel is tapped, because onApply is lateinit. The
 * coupon and prepay toggle is shown only for the LG carrier.
 */
package app.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import app.api2.ServerResult
import app.api2.SubsidyParser
import app.benefit.MobileCarrier
import app.dialog2.BindingFullDialog
import app.imageload.HtmlText
import app.imageload.gone
import app.imageload.visible
import app.plan2.ConversionDiscountData
import app.ui.binding.DialogConversionDiscountBinding
import app.util.ColorSpan
import app.util.StringUtils
import app.util.ToastHelper

/**
 * telecom picks the LG-only controls and is sent as tk_idx, and yogumIdx and modelName are sent as
 * p_idx and md_model. couponEnabled picks which loaded discount becomes the default amount, and
 * prepayOnly blocks applying while coupon mode is selected.
 */
class ConversionDiscountDialog(
    private val telecom: MobileCarrier,
    private val yogumIdx: String,
    private val modelName: String,
    private val couponEnabled: Boolean,
    private val prepayOnly: Boolean
) : BindingFullDialog<DialogConversionDiscountBinding>(DialogConversionDiscountBinding::inflate) {

    /**
     * The amount in won, as shown in tvConversionAmount. Apply rejects both 0 (nothing chosen, or
     * after reset) and 18.
     */
    private var selectedAmount = 0
    /**
     * The coupon and prepay buttons mirror this value in initListeners and setCouponMode.
     */
    private var couponSelected = false
    private lateinit var onApply: OnApplyListener
    private lateinit var data: ConversionDiscountData

    override fun initViews2() {
        binding2.tvConversionAmount.setOnClickListener { showAmountInputDialog() }
        binding2.btnConversionReset.setOnClickListener {
            selectedAmount = 0
            updateAmountLabels(selectedAmount, false)
        }
        binding2.btnConversionClose.setOnClickListener { dismiss() }
        binding2.btnConversionApply.setOnClickListener {
            // For example, 30000 goes on to the checks below, while 0 after a reset or 18 from the
            // server falls through to the else toast.
            if (selectedAmount != 0 && selectedAmount != 18) {
                if (prepayOnly && couponSelected) {
                    ToastHelper.showCentered(requireContext(), "현재 할부지원 상담 시 전환지원 쿠폰할인 상담은 지원하지 않습니다.")
                    return@setOnClickListener
                }

                // data is lateinit and is set only in loadConversionData's callback, so a tap
                // before the load has answered is ignored.
                if (!::data.isInitialized) return@setOnClickListener
                // Sends the user's amount together with both server discounts and regDate, so the
                // caller gets the loaded values even when the amount was typed in by hand.
                onApply.onApply(selectedAmount, data.realDiscount, data.realDiscountBasicPlan, data.regDate, couponSelected)
                dismiss()
            } else {
                ToastHelper.showCentered(requireContext(), "적용할 전환지원금이 없습니다.")
            }
        }
        binding2.btnConversionCancel.setOnClickListener {
            // Cancel reports zeros, an empty date and no coupon, so the caller can clear a
            // discount it applied earlier.
            onApply.onApply(0, 0, 0, "", false)
            dismiss()
        }
        binding2.btnConversionDiscountPrepay.setOnClickListener { setCouponMode(false) }
        binding2.btnConversionDiscountCoupon.setOnClickListener { setCouponMode(true) }
    }

    override fun initListeners() {
        // Copies the layout's text into a builder and spans ColorSpan over its whole length.
        val infoText = SpannableStringBuilder(binding2.tvConversionInfoContent.text)
        infoText.setSpan(ColorSpan(), 0, infoText.length, 0)
        binding2.tvConversionInfoContent.text = infoText
        if (telecom == MobileCarrier.LG) {
            binding2.btnConversionDiscountCoupon.visible()
            binding2.btnConversionDiscountPrepay.visible()
            binding2.tvConversionInfoContent4.visible()
            binding2.tvConversionDiscountWarningLg.visible()

            binding2.btnConversionDiscountCoupon.isSelected = couponSelected
            binding2.btnConversionDiscountPrepay.isSelected = !couponSelected
            // The layout text is parsed as HTML first, and the whole parsed result is then
            // colored.
            binding2.tvConversionInfoContent4.text = HtmlText.fromHtmlCompat(binding2.tvConversionInfoContent4.text.toString())
            val content4Text = SpannableStringBuilder(binding2.tvConversionInfoContent4.text)
            content4Text.setSpan(ColorSpan(), 0, content4Text.length, 0)
            binding2.tvConversionInfoContent4.text = content4Text
        } else {
            binding2.tvConversionDiscountWarningLg.gone()
            binding2.btnConversionDiscountCoupon.gone()
            binding2.btnConversionDiscountPrepay.gone()
            binding2.tvConversionInfoContent4.gone()
        }
    }

    /**
     * Keeps the two buttons mutually exclusive: exactly one of them is selected.
     */
    private fun setCouponMode(selected: Boolean) {
        couponSelected = selected
        binding2.btnConversionDiscountCoupon.isSelected = selected
        binding2.btnConversionDiscountPrepay.isSelected = !selected
    }

    private fun loadConversionData() {
        object : SubsidyParser(requireContext(), SubsidyParser.Mode.CONVERSION) {
            override fun onResult(code: Int, result: ServerResult?) {
                // Kotlin's String?.equals returns false for a null status, so a null result takes
                // the else branch.
                if (result?.status.equals("Y")) {
                    // Only the first item is used, cast straight to ConversionDiscountData.
                    data = result?.items?.get(0) as ConversionDiscountData
                    val amount = if (couponEnabled)
                        data.realDiscount
                    else
                        data.realDiscountBasicPlan

                    updateAmountLabels(amount, true)
                } else {
                    // On failure data still gets a default instance, so the apply button no longer
                    // ignores taps; the labels show 0.
                    data = ConversionDiscountData()
                    updateAmountLabels(0, true)
                }
            }
        }.apply {
            setParameter("tk_idx", MobileCarrier.toCode(telecom))
            setParameter("p_idx", yogumIdx)
            setParameter("md_model", modelName)
            setBusy(true, true)
        }
    }

    /**
     * With init true (from the load), the device line is rewritten and a preset amount above 0 is
     * kept. For example, a preset of 50000 and a server amount of 30000 show 30000 in the device
     * line and 50000 in the field, and selectedAmount stays 50000. With init false, selectedAmount
     * is always replaced.
     */
    private fun updateAmountLabels(amount: Int, init: Boolean) {
        if (init) {
            binding2.tvConversionDeviceAmount.text = HtmlText.fromHtmlCompat("이 단말기의 전환지원금은 (" + "   <font color=#eb4079>" + getAmountText(amount) + "</font>  )원 입니다.")
        }
        // On the first load a preset amount takes priority over the loaded one
        if (init && selectedAmount > 0) {
            binding2.tvConversionAmount.text = getAmountText(selectedAmount)
        } else {
            binding2.tvConversionAmount.text = getAmountText(amount)
            selectedAmount = amount
        }
    }

    // 18 is shown as an amount that cannot be confirmed
    private fun getAmountText(amount: Int): String {
        return if (amount == 18) "확인불가" else StringUtils.formatNumber(amount)
    }

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * The height comes from the screen width, for example 1080 × 0.9 = 972 pixels.
     */
    override fun getDialogHeight(): Int = (StringUtils.getScreenWidth(dialog!!.window!!.windowManager) * 0.9f).toInt()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here, once the views exist, because the callback writes into binding2.
        loadConversionData()
    }

    /**
     * Input is capped at 500000. The entered value goes through updateAmountLabels with init
     * false, so it replaces selectedAmount directly.
     */
    private fun showAmountInputDialog() {
        NumberInputDialog.Builder()
            .apply {
                setMaxValue(500000)
                setUnit("원")
                setInfoMessage("최대 적용 가능 금액은 " + StringUtils.formatNumber(500000) + "원 입니다")
                setOverMessage("최대 " + StringUtils.formatNumber(500000) + "원까지 입력이 가능합니다")
            }
            .build()
            .apply {
                setListener {
                    amount -> updateAmountLabels(amount, false)
                }
            }
            .show(childFragmentManager, ConversionDiscountDialog::class.java.simpleName)
    }

    fun presetCouponSelected(selected: Boolean) {
        couponSelected = selected
    }

    /**
     * A preset above 0 survives the first load; a preset of 0 is overwritten by the server amount.
     */
    fun presetSelectedAmount(amount: Int) {
        selectedAmount = amount
    }

    fun setOnApplyListener(onApply: OnApplyListener) {
        this.onApply = onApply
    }

    fun interface OnApplyListener {
        fun onApply(selectedAmount: Int, realDiscount: Int, realDiscountBasicPlan: Int, regDate: String, couponSelected: Boolean)
    }
}
