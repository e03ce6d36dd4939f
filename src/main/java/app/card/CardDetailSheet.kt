/*
 * An abstract full-screen dialog that fetches one card's details by index, fills the views with
 * them and sizes its sections from the screen dimensions. It can also reshape itself into a
 * fixed-height layout for a screenshot. On the normal path, onCreateView inflates the binding,
 * onViewCreated wires listeners and sizes and starts the guide animation, and onStart calls
 * loadCardDetail when cardIdx differs from the loaded data. onResult then fills the views and, if
 * a capture is pending, starts it. Subclasses pick a discount option through selectedOption,
 * onPickListener and maxInput, using showQuantityPicker and showPriceInputDialog to ask the user.
 */
package app.card

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.AdapterView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.api2.BaseServerClient
import app.api2.CardParser
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.core.monkeysphone.R
import app.dialog.CaptureDialog
import app.dialog.NumberInputDialog
import app.dialog.ImageDialogFragment
import app.dialog.SpinnerDialog
import app.ui.binding.DetailBinding
import app.ui2.CardData
import app.ui2.CardDiscountData
import app.util.StringUtils
import app.util.ToastHelper
import app.util.WaitDialog
import app.plan2.ProductItem

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.text.DecimalFormat

/**
 * A subclass supplies the carriers, the card index to load and the card type. The type decides
 * whether the minimum price and halbuSusu fields are shown and which label prefix a capture uses.
 */
abstract class CardDetailSheet(
    @JvmField protected val telecom: MobileCarrier,
    @JvmField protected val extraView: MobileCarrier?,
    @JvmField protected val cardIdx: String,
    @JvmField protected val cardType: CardData.CardType
) : CaptureDialog(), View.OnClickListener {

    /**
     * Holds a value only from onCreateView until onDestroyView. onResult checks it for null so
     * that a response arriving after the view is gone does nothing.
     */
    private var binding: DetailBinding? = null

    /**
     * Replaced by an empty CardData in initViews and by the server's item in onResult. Reading it
     * before onViewCreated throws. onStart compares its idx with cardIdx to decide whether to
     * fetch again.
     */
    protected lateinit var cardData: CardData

    @JvmField protected var selectedOption: CardDiscountData? = null

    /**
     * Lateinit with no default, so a subclass must set it through setOnPickListener before reading
     * it.
     */
    protected lateinit var onPickListener: OnCardPickListener
    private lateinit var progressDialog: WaitDialog

    /**
     * The value -1 means no upper bound: showPriceInputDialog then builds the input dialog without
     * a min, a max or any messages.
     */
    @JvmField protected var maxInput: Int = -1

    fun interface OnCardPickListener {
        fun onPick(data: CardDiscountData?)
    }

    /**
     * Skipped while a capture is pending, so the guide arrow does not appear in the saved image.
     */
    private fun startEntranceAnimation() {
        if (hasPendingCapture()) return
        // Grows from nothing to full size, pivoting at the horizontal centre and bottom edge. It
        // waits 300 ms, runs 500 ms, and overshoots slightly before settling.
        val anim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 1f).apply {
            interpolator = OvershootInterpolator()
            startOffset = 300
            duration = 500
        }
        val b = getBinding()
        b.ivGuide.startAnimation(anim)
        // 화면을 처음 누르면 안내 뷰를 숨긴다
        b.clTouchArea.setOnTouchListener { _, ev ->
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                b.ivGuide.visibility = View.INVISIBLE
            }
            // Returning false leaves the touch unconsumed, so the views beneath still receive it
            // after the guide is hidden.
            false
        }
    }

    /**
     * Runs from onViewCreated, before onStart. The cardData reset here therefore holds an idx that
     * makes onStart request the card from the server.
     */
    private fun initViews() {
        cardData = CardData()

        val b = getBinding()
        b.tvPriceInput.setOnClickListener(this)
        b.tvMonthInput.setOnClickListener(this)
        b.btnApply.setOnClickListener(this)
        b.btnFooterSub.setOnClickListener(this)
        b.btnFooterMain.setOnClickListener(this)
        b.btnClose.setOnClickListener(this)
        b.btnHeaderAction.setOnClickListener(this)
        b.btnCall.setOnClickListener(this)
        b.ivQr.setOnClickListener(this)
        b.tvJoinUrl.setOnClickListener(this)
        b.tvPriceOption.setOnClickListener(this)
        b.tvMonthOption.setOnClickListener(this)
        b.tvNotice.setOnClickListener(this)
        b.btnMore.setOnClickListener(this)

        // On API 30 and up the density comes from the configuration. Older versions read it from
        // the default display.
        val densityDpi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            resources.configuration.densityDpi
        } else {
            val dm = DisplayMetrics()
            val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.defaultDisplay.getMetrics(dm)
            dm.densityDpi
        }
        val screenWidth = StringUtils.getScreenWidth(dialog?.window?.windowManager)
        val screenHeight = StringUtils.getScreenHeight(dialog?.window?.windowManager)
        // Posted so the title bar and card info heights are measured before use; they read 0
        // before the first layout pass.
        view?.post {
            val info = b.clTitleBar.height
            val cardInfo = b.clCardInfo.height
            val margin = (resources.getDimensionPixelSize(R.dimen.detail_margin_5) * 2) +
                    (resources.getDimensionPixelSize(R.dimen.detail_margin_7) * 2)
            // One third of the space left after the title bar, card info and margins. For example,
            // with a height of 1000, title bar 100, card info 200 and margins 100, this is 200. The
            // price section below gets 1.5 times that, which is 300.
            val verticalSize = (screenHeight - info - cardInfo - margin) / 3
            // With the example from the comment above, the else branch is chosen only when ratio
            // is below 0.7 and density is at least 400 dpi. Otherwise the card area also gives up
            // verticalSize: 1000 - 100 - 200 - 200 - 100 = 400.
            val ratio = screenHeight.toDouble() / screenWidth
            if (ratio >= 0.7 || (ratio <= 0.7 && densityDpi < 400)) {
                b.clCardArea.layoutParams.height = screenHeight - info - verticalSize - cardInfo - margin
            } else {
                b.clCardArea.layoutParams.height = screenHeight - info - cardInfo - margin
            }
            // Both panels get the same height: screen height minus the title bar, card info, panel
            // header and twice detail_margin_7. That margin term is smaller than the one used for
            // the card area.
            b.clLeftPanel.layoutParams.height = screenHeight - info - cardInfo - b.clPanelHeader.height -
                    (resources.getDimensionPixelSize(R.dimen.detail_margin_7) * 2)
            b.clRightPanel.layoutParams.height = screenHeight - info - cardInfo - b.clPanelHeader.height -
                    (resources.getDimensionPixelSize(R.dimen.detail_margin_7) * 2)
            b.clPriceSection.layoutParams.height = (verticalSize * 1.5).toInt()
        }

        // Copies the join link to the clipboard and shows a toast; it does nothing when the link
        // is empty.
        b.tvJoinUrl.setOnLongClickListener {
            if (!StringUtils.isEmpty(getCardData().joinURL)) {
                val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("url", getCardData().joinURL)
                clipboard.setPrimaryClip(clip)
                ToastHelper.showCentered(context, "클립보드에 복사되었습니다")
            }
            // Returning true consumes the long press, so the tap handler in onClick that opens the
            // link does not also fire.
            true
        }

        // 프로모션 내용이 영역보다 길면 바깥 스크롤이 터치를 가로채지 않게 한다
        b.svPromotion.setOnTouchListener { _, event ->
            if (b.svPromotion.height < b.tvPromotion.height) {
                // ACTION_UP hands interception back to the outer scroll view. Any other action
                // keeps the inner promotion scroll in control while the finger is down.
                if (event.action == MotionEvent.ACTION_UP) {
                    b.svContent.requestDisallowInterceptTouchEvent(false)
                } else {
                    b.svContent.requestDisallowInterceptTouchEvent(true)
                }
            }
            false
        }
    }

    /**
     * Replaces the layout params of the panels and sections with fresh wrap-content constraints,
     * which drops the fixed heights set in initViews. The two panels sit side by side below the QR
     * section, each constrained to the other. Every section hangs below its title with a vertical
     * bias of 0, so it stays top-aligned.
     */
    private fun relayoutSections() {
        val b = getBinding()
        val leftPanelParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToLeft = b.clRightPanel.id
            topToBottom = b.clQrSection.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0f
            topMargin = resources.getDimensionPixelSize(R.dimen.detail_margin_5)
        }
        b.clLeftPanel.layoutParams = leftPanelParams
        val promotionParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = b.tvPromotionTitle.id
            verticalBias = 0f
        }
        b.svPromotion.layoutParams = promotionParams
        val rightPanelParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            leftToRight = b.clLeftPanel.id
            topToBottom = b.clQrSection.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0f
            topMargin = resources.getDimensionPixelSize(R.dimen.detail_margin_5)
            leftMargin = resources.getDimensionPixelSize(R.dimen.detail_margin_5)
        }
        b.clRightPanel.layoutParams = rightPanelParams
        val benefitParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = b.tvBenefitTitle.id
            verticalBias = 0f
        }
        b.clBenefitSection.layoutParams = benefitParams
        val priceSectionParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = b.tvPriceTitle.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0f
            topMargin = resources.getDimensionPixelSize(R.dimen.detail_margin_5)
        }
        b.clPriceSection.layoutParams = priceSectionParams
        val plusBenefitParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = b.tvPlusBenefitTitle.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            verticalBias = 0f
        }
        b.clPlusBenefitSection.layoutParams = plusBenefitParams
    }

    /**
     * Exposes the root container, which setCaptureMode resizes for a capture.
     */
    fun contentView(): View = getBinding().clContainer

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DetailBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /** Capture mode: the buttons hide and the QR section shows for the screenshot. */
    override fun setCaptureMode(hidden: Boolean) {
        // Hiding the buttons and guide removes them from the screenshot. The QR section appears
        // only when the card has a QR image.
        val b = getBinding()
        if (hidden) {
            b.btnHeaderAction.visibility = View.INVISIBLE
            b.btnClose.visibility = View.INVISIBLE
            b.btnFooterSub.visibility = View.GONE
            b.btnFooterMain.visibility = View.GONE
            b.ivGuide.visibility = View.INVISIBLE
            if (!StringUtils.isEmpty(getCardData().qrCodeImg)) {
                b.clQrSection.visibility = View.VISIBLE
            } else {
                b.clQrSection.visibility = View.GONE
            }

            // 혜택 텍스트와 프로모션 텍스트의 높이를 큰 쪽에 맞춘다
            if (b.tvPromotion.height > b.tvBenefit.height) {
                // Both texts get the taller height, so the side-by-side panels line up. For
                // example, promotion 300 and benefit 180 become 300 each.
                b.tvBenefit.setHeight(b.tvPromotion.height)
                b.tvPromotion.setHeight(b.tvPromotion.height)
            } else {
                b.tvPromotion.setHeight(b.tvBenefit.height)
                b.tvBenefit.setHeight(b.tvBenefit.height)
            }
            // Called once right away and once more inside the post below. The heights are read
            // only after the second layout pass has picked up the new params.
            relayoutSections()
            val margin = (resources.getDimensionPixelSize(R.dimen.detail_margin_7) * 2) +
                    resources.getDimensionPixelSize(R.dimen.detail_margin_5)
            val info = b.clTitleBar.height
            b.clSummary.post {
                relayoutSections()
                val cardInfo = b.clCardInfo.height
                var totalHeight = info + b.clSummary.height + cardInfo + margin
                // The total height is held at no less than 1.418 times the dialog width. For width
                // 1000 and a measured total of 1200, it rises to 1418, and the price section
                // switches to MATCH_CONSTRAINT so it stretches to fill the gap. A total of 1500
                // stays as is, with the section wrapping its content.
                val priceSectionParams = if (totalHeight < getDialogWidth() * 1.418) {
                    totalHeight = (getDialogWidth() * 1.418).toInt()
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
                } else {
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                priceSectionParams.apply {
                    topToBottom = b.tvPriceTitle.id
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    verticalBias = 0f
                    topMargin = resources.getDimensionPixelSize(R.dimen.detail_margin_5)
                }
                b.clPriceSection.layoutParams = priceSectionParams
                // The width argument is getDialogHeight(), which returns MATCH_PARENT, so the
                // container fills the width and takes totalHeight as its height.
                b.clContainer.layoutParams = FrameLayout.LayoutParams(getDialogHeight(), totalHeight)
            }
        } else {
            b.btnHeaderAction.visibility = View.VISIBLE
            b.btnClose.visibility = View.VISIBLE
            b.btnFooterSub.visibility = View.VISIBLE
            b.btnFooterMain.visibility = View.VISIBLE
            // Leaving capture mode shows the buttons again but not the guide view. The text
            // heights and section params set above stay as they are.
            b.clQrSection.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Expects progressDialog to be set already, because onResult dismisses it first thing.
     * onLoaded runs only when a capture is pending. listener receives the loaded CardData before
     * the views are filled.
     */
    protected open fun loadCardDetail(idx: String, onLoaded: Runnable?, listener: CardSelectListener?) {
        // The anonymous parser handles the request's result in onResult, and its private helpers
        // share the outer card data and binding.
        val client: BaseServerClient = object : CardParser(context, CardParser.RequestMode.CARD_VIEW) {

            private fun loadCardImage() {
                val cardData = getCardData()
                val b = getBinding()
                if (!StringUtils.isEmpty(cardData.imageUrl)) {
                    val imgOpt = RequestOptions.skipMemoryCacheOf(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    Glide.with(context)
                        .load(cardData.imageUrl)
                        .apply(imgOpt)
                        .into(b.ivCard)
                }
            }

            // With no QR image, the QR view becomes invisible and the no-QR text shows. Otherwise
            // the image loads through Glide with the disk cache turned off.
            private fun loadQrImage() {
                val cardData = getCardData()
                val b = getBinding()
                if (StringUtils.isEmpty(cardData.qrCodeImg)) {
                    b.ivQr.visibility = View.INVISIBLE
                    b.tvNoQr.visibility = View.VISIBLE
                } else {
                    val imgOpt = RequestOptions.skipMemoryCacheOf(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    Glide.with(context)
                        .load(cardData.qrCodeImg)
                        .apply(imgOpt)
                        .into(b.ivQr)
                    b.ivQr.visibility = View.VISIBLE
                    b.tvNoQr.visibility = View.INVISIBLE
                }
            }

            override fun onResult(count: Int, result: ServerResult?) {
                progressDialog.dismiss()
                if (this@CardDetailSheet.binding == null) return
                // Only status "Y" counts as success. Any other status, or a null result, shows the
                // message (which may be null) and closes the dialog. On success the first item is
                // used, and it must be a CardData.
                if (result != null && "Y" == result.status) {
                    setCardData(result.items[0] as CardData)
                    loadCardImage()
                    loadQrImage()
                    listener?.onSelect(getCardData())
                    val cardData = getCardData()
                    val b = getBinding()
                    b.tvCardName.text = cardData.name
                    b.tvSubTitle.text = cardData.brand
                    b.tvAnnualFee.text = cardData.annualFee
                    if (cardType == CardData.CardType.LIGHTCARD || cardType == CardData.CardType.STORAGECARD) {
                        b.tvMinPrice.text = formatPrice(cardData.minPrice)
                        b.tvHalbuSusu.text = cardData.halbuSusu
                    }
                    // On API 24 and up the HTML is parsed in legacy mode as given. Older versions
                    // use the one-argument fromHtml after rewriting colour spans as font tags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        b.tvPromotion.text = Html.fromHtml(cardData.promotionInfo, Html.FROM_HTML_MODE_LEGACY)
                        b.tvBenefit.text = Html.fromHtml(cardData.benefit, Html.FROM_HTML_MODE_LEGACY)
                        b.tvPlusBenefit.text = Html.fromHtml(cardData.plusBenefit, Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        // For example, <span style="color:#f00">x</span> becomes <font
                        // color="#f00">x</font>. Null fields pass through as null.
                        var tmp = cardData.benefit
                        tmp = tmp?.replace("span style=\"color:", "font color=\"")
                        tmp = tmp?.replace("/span", "/font")
                        val benefit = tmp

                        tmp = cardData.plusBenefit
                        tmp = tmp?.replace("span style=\"color:", "font color=\"")
                        tmp = tmp?.replace("/span", "/font")
                        val plusBenefit = tmp

                        tmp = cardData.promotionInfo
                        tmp = tmp?.replace("span style=\"color:", "font color=\"")
                        tmp = tmp?.replace("/span", "/font")

                        b.tvBenefit.text = Html.fromHtml(benefit)
                        b.tvPlusBenefit.text = Html.fromHtml(plusBenefit)
                        b.tvPromotion.text = Html.fromHtml(tmp)
                    }
                    // The label is filled even when tel is empty. The branch below then hides the
                    // call button and the ARS text and shows the no-phone view instead.
                    b.tvTel.text = "전화 | ${cardData.tel}"
                    if (StringUtils.isEmpty(cardData.tel)) {
                        b.btnCall.visibility = View.INVISIBLE
                        b.tvArs.visibility = View.INVISIBLE
                        b.tvNoTel.visibility = View.VISIBLE
                    } else {
                        b.tvNoTel.visibility = View.INVISIBLE
                        if (StringUtils.isEmpty(cardData.ars)) {
                            b.tvArs.visibility = View.INVISIBLE
                        } else {
                            b.tvArs.visibility = View.VISIBLE
                            b.tvArs.text = cardData.ars
                        }
                        b.btnCall.visibility = View.VISIBLE
                    }
                    b.tvJoinUrl.text = cardData.joinURL
                    // The capture starts before the scroll content is made visible. onStart's
                    // runnable delays the actual capture by 100 ms.
                    if (hasPendingCapture() && onLoaded != null) {
                        onLoaded.run()
                    }
                    b.svContent.visibility = View.VISIBLE
                } else {
                    ToastHelper.showCentered(context, result?.message)
                    this@CardDetailSheet.dismiss()
                }
            }

            // 각 자릿수에 십/백/천/만 단위를 붙여 표기한다 (예: 15000 -> 1만5천원)
            private fun formatPrice(price: Int): String {
                // Price 0 returns an empty string with no unit.
                var tmp = ""
                if (price != 0) {
                    try {
                        // A grouping size of 1 puts a comma between every digit, so 15000 formats
                        // as "1,5,0,0,0". The loop walks those digits from the last one, with i
                        // counting the decimal place.
                        val formatter = DecimalFormat("#,#,#,#,#,#")
                        val baseList = arrayOf("", "십", "백", "천", "만", "", "")
                        val result = formatter.format(price.toLong())
                        val values = Regex(",").split(result, 0).toTypedArray()
                        var i = 0
                        var j = values.size
                        while (j > 0) {
                            // Zeros are skipped only in the first four places. From place 4 on
                            // they are kept, so 100000 gives "0만" at i = 4 and then "1" at i = 5,
                            // ending as "10만원".
                            if (!(values[j - 1].toInt() == 0 && i <= 3)) {
                                tmp = values[j - 1] + baseList[i] + tmp
                            }
                            i++
                            j--
                        }
                        tmp = "${tmp}원"
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If anything throws, the result falls back to StringUtils.formatNumber.
                        // That includes an index past the seven suffixes, which an eight-digit
                        // price reaches at i = 7.
                        tmp = "${StringUtils.formatNumber(price)}원"
                    }
                }
                return tmp
            }
        }
        // The card is identified to the server by the dcd_idx parameter, set before setBusy is
        // called.
        client.setParameter("dcd_idx", idx)
        client.setBusy(true, false)
    }

    /**
     * enableMonthList must not be null, because each read uses !!. An entry of 1 gets the lump-sum
     * label and any other value n gets "n개월". With onlyLumpSum, one extra label is appended at the
     * end. For example, [1, 3, 6] gives four items, and position 3 is the extra one.
     */
    protected fun showQuantityPicker(onlyLumpSum: Boolean, clickListener: AdapterView.OnItemClickListener) {
        val monthList = getCardData().enableMonthList!!
        val selectList = Array(getCardData().enableMonthList!!.size + (if (onlyLumpSum) 1 else 0)) { "" }
        for (i in getCardData().enableMonthList!!.indices) {
            selectList[i] = if (getCardData().enableMonthList!![i] == 1) "일시불" else "${monthList[i]}개월"
        }
        if (onlyLumpSum) {
            selectList[monthList.size] = "직접입력"
        }
        val builder = SpinnerDialog.Builder(ProductItem.fromStrings(*selectList))
        val dialog = builder.build()
        dialog.setOnItemClickListener(clickListener)
        dialog.show(childFragmentManager, SpinnerDialog::class.java.simpleName)
    }

    protected fun showPriceInputDialog(onFinish: NumberInputDialog.OnNumberSetListener) {
        val builder = NumberInputDialog.Builder()
        // When maxInput is set, the minimum is the card's minPrice and the maximum is maxInput. If
        // maxInput is 8000 and minPrice is 10000, the info line shows only 8000. With 10000 and
        // 50000, it shows the range.
        if (getMaxInput() != -1) {
            builder.setMinValue(getCardData().minPrice)
            builder.setUnderMessage("최소 ${StringUtils.formatNumber(getCardData().minPrice)}원 이상 입력해주세요.")
            builder.setMaxValue(getMaxInput())
            builder.setUnit("원")
            if (getMaxInput() <= getCardData().minPrice) {
                builder.setInfoMessage("결제 가능 금액 ${StringUtils.formatNumber(getMaxInput())}원")
            } else {
                builder.setInfoMessage("결제 가능 금액 ${StringUtils.formatNumber(getCardData().minPrice)}원 ~ ${StringUtils.formatNumber(getMaxInput())}원")
            }
            builder.setOverMessage("최대 ${StringUtils.formatNumber(getMaxInput())}원까지 입력이 가능합니다")
        }
        val dialog = builder.build()
        dialog.setListener(onFinish)
        dialog.show(childFragmentManager, CardDetailSheet::class.java.simpleName)
    }

    override fun getTheme(): Int = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen

    /**
     * The smaller screen dimension is used, so the width stays the same in portrait and landscape.
     */
    override fun getDialogWidth(): Int = minOf(StringUtils.getScreenHeight(dialog?.window?.windowManager), StringUtils.getScreenWidth(dialog?.window?.windowManager))

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onStart() {
        super.onStart()
        // Built only when a capture is pending. It posts to the current thread's looper with a 100
        // ms delay and saves under the type's label plus "card", for example "beforecard". If
        // pendingInfo is null, it shows a toast instead.
        val onCardLoaded = if (hasPendingCapture()) Runnable {
            Handler(Looper.myLooper()!!).postDelayed({
                if (pendingInfo != null) {
                    showCaptureDelayed(context, pendingInfo, "${cardKindLabel()}card") { files ->
                        pendingCallback.onImagesSaved(*files)
                    }
                } else {
                    ToastHelper.showCentered(context, "없음")
                }
            }, 100)
        } else null
        // A fresh WaitDialog is created and shown for each fetch. When the loaded data already
        // matches cardIdx, there is no request and the capture runnable, if any, runs at once.
        if (cardIdx != getCardData().idx) {
            setProgressDialog(WaitDialog(context))
            getProgressDialog().show()
            loadCardDetail(cardIdx, onCardLoaded, null)
        } else {
            onCardLoaded?.run()
        }
    }

    /**
     * initViews must run before startEntranceAnimation and onStart, because both read the binding
     * and cardData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        startEntranceAnimation()
    }

    override fun onClick(view: View?) {
        val b = getBinding()
        val cardData = getCardData()
        // Views are matched by equality with the binding's views. The price, month, apply, footer,
        // header, option, notice and more views are also registered, but none of them matches a
        // branch here.
        when (view) {
            b.btnClose -> {
                dismiss()
            }
            b.btnCall -> {
                if (!StringUtils.isEmpty(cardData.tel)) {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${cardData.tel}"))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastHelper.showCentered(context, "해당 단말기로는 전화 연결을 할 수 없습니다.")
                    }
                }
            }
            // Opens the QR image in a zoom dialog, fitted vertically at half scale. It opens even
            // when qrCodeImg is empty, although in that case the QR view is invisible.
            b.ivQr -> {
                val builder = ImageDialogFragment.PhotoZoomBuilder("${cardData.name} QR코드보기", cardData.qrCodeImg)
                builder.setVerticalFit(true)
                builder.setImageScale(.5f)
                val dialog = builder.build()
                dialog.show(childFragmentManager, CardDetailSheet::class.java.simpleName)
            }
            b.tvJoinUrl -> {
                if (!StringUtils.isEmpty(cardData.joinURL)) {
                    try {
                        val intent = StringUtils.getUrlIntent(cardData.joinURL)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastHelper.showCentered(context, "연결할 수 없습니다.")
                    }
                }
            }
        }
    }

    /**
     * Any card type other than LIGHTCARD or STORAGECARD gets "after".
     */
    private fun cardKindLabel(): String {
        return when (cardType) {
            CardData.CardType.LIGHTCARD   -> "before"
            CardData.CardType.STORAGECARD -> "storage"
            else                          -> "after"
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    fun getBinding(): DetailBinding = binding!!

    fun getProgressDialog(): WaitDialog = progressDialog

    fun getCardIdx(): String = cardIdx

    fun getCardType(): CardData.CardType = cardType

    fun getSelectedOption(): CardDiscountData? = selectedOption

    /**
     * Open, so a subclass can take the limit from somewhere other than the field.
     */
    open fun getMaxInput(): Int = maxInput

    @JvmName("cardData") fun getCardData(): CardData = cardData

    @JvmName("onPickListener") fun getOnPickListener(): OnCardPickListener = onPickListener

    fun getExtraView(): MobileCarrier? = extraView

    fun getTelecom(): MobileCarrier = telecom

    /**
     * Must be called before loadCardDetail, because onResult dismisses this dialog.
     */
    fun setProgressDialog(dialog: WaitDialog) {
        progressDialog = dialog
    }

    fun setSelectedOption(option: CardDiscountData?) {
        selectedOption = option
    }

    open fun setMaxInput(i: Int) {
        maxInput = i
    }

    @JvmName("cardData") fun setCardData(data: CardData) {
        cardData = data
    }

    @JvmName("onPickListener") fun setOnPickListener(listener: OnCardPickListener) {
        onPickListener = listener
    }
}
