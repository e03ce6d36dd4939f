/*
 * Shows one carrier's monthly fee offer and hands the chosen fee back to whoever opened the
 * dialog. The carrier arrives through the fragment arguments and is read in onCreate.
 * onViewCreated then sends one list request for that carrier. A successful reply fills the price
 * and the HTML content and notice from its first item; an empty or failed reply shows a toast and
 * closes the dialog. A button click passes the price or 0 to resultListener and always dismisses.
 * onStart queues a height check that shrinks the scrolling content when the dialog is taller than
 * the screen.
 */
package app.dialog

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api2.DownloadListRequest
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.core.monkeysphone.R
import app.imageload.visible
import app.plan2.DualNumberData
import app.ui.binding.PromotionBinding
import app.util.StringUtils
import app.util.ToastHelper

class MonthlyFeeDialog() : BaseDialogFragment(){
    /**
     * Read from the arguments in onCreate, so it is set before onViewCreated and the fee request
     * use it.
     */
    lateinit var telecom: MobileCarrier
    lateinit var binding: PromotionBinding
    /**
     * Assigned by the opener after construction; it receives the fee as an Int through
     * onNumberSet.
     */
    var resultListener: NumberInputDialog.OnNumberSetListener? = null

    /**
     * The carrier goes into the arguments, which also reach a dialog the framework recreates
     * through the no-argument constructor.
     */
    constructor(telecom: MobileCarrier) : this() {
        arguments = Bundle().apply { putSerializable("_P_TELECOM", telecom) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        telecom = StringUtils.getSerializable(requireArguments(), "_P_TELECOM", MobileCarrier::class.java)
        // Recreated after rotation or process restore: the opener's listener is gone, so the
        // dialog closes instead of offering a fee it could not hand back.
        if (savedInstanceState != null && resultListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PromotionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Posting defers the check until the decor view has been laid out, so its height is
        // measured rather than still zero.
        val decorView = dialog!!.window!!.decorView
        decorView.post { adjustDialogHeight(decorView) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Placeholder until the reply arrives; the click listener reads whatever this holds at
        // click time.
        var data = DualNumberData("", "", "", 0)
        binding.tvCarrierName.text = DualNumberData.displayNameOf(this.telecom)

        object : DownloadListRequest(context) {
            override fun onResult(requestCode: Int, result: ServerResult?) {
                // A null result also fails this test, because the nullable equals is only true for
                // "Y", and it falls through to the toast and dismiss.
                if(result?.status.equals("Y") && !result?.items.isNullOrEmpty()){
                    binding.tvPromotionWarning.visible()
                    // Only the first item is used, and it is assumed to be a DualNumberData.
                    data = result?.items?.get(0) as DualNumberData
                    binding.tvPrice.text = StringUtils.formatPrice(data.price, false)
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.tvPromotionContent.text = Html.fromHtml(data.getContent(), Html.FROM_HTML_MODE_LEGACY)
                        binding.tvPromotionWarning.text = Html.fromHtml(data.getNotice(), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        // Older fromHtml does not read span colour styles, so they are rewritten
                        // as font tags: <span style="color:red"> becomes <font color="red">, and
                        // </span> becomes </font>.
                        var str = data.getContent().replace("span style=\"color:", "font color=\"")
                        str = str.replace("/span", "/font")

                        var notice = data.getNotice().replace("span style=\"color:", "font color=\"")
                        notice = notice.replace("/span", "/font")

                        binding.tvPromotionContent.text = Html.fromHtml(str)
                        binding.tvPromotionWarning.text = Html.fromHtml(notice)
                    }
                } else {
                    // The toast names the carrier, and the dialog closes because there is no fee
                    // to offer.
                    ToastHelper.showCentered(requireContext(),"등록된 " + DualNumberData.displayNameOf(this@MonthlyFeeDialog.telecom) + "가 없습니다.")
                    this@MonthlyFeeDialog.dismiss()
                }
            }
        }.apply {
            setParameter("tk_idx", MobileCarrier.toCode(this@MonthlyFeeDialog.telecom))
            setBusy(true, true)
        }

        val listener = View.OnClickListener { v ->
            if (v.id == R.id.btn_apply || v.id == R.id.btn_cancel) {

                if (resultListener != null) {
                    // Apply reports the loaded price and cancel reports 0; any other clicked view
                    // only dismisses.
                    resultListener?.onNumberSet(if(v.id == R.id.btn_apply) data.price else 0)
                }
            }
            dismiss()
        }
        binding.btnDlgOk.setOnClickListener(listener)
        binding.btnDlgCancel.setOnClickListener(listener)
        binding.btnDlgClear.setOnClickListener(listener)
        showTitle()
    }

    private fun adjustDialogHeight(decorView: View) {
        val res = resources
        val defaultMargin = res.getDimensionPixelSize(R.dimen.all30)
        var parentMargin = defaultMargin
        if(getContext() != null) {
            // The margin is the larger of the default and the navigation bar height, doubled. For
            // example, 90 px and 126 px give 252 px, so the allowed height is the screen height
            // minus 252.
            parentMargin = defaultMargin.coerceAtLeast(StringUtils.getNavigationBarHeight(getContext())) * 2
        }
        val height = StringUtils.getScreenHeight(dialog!!.window!!.windowManager) - parentMargin

        // Shrink the scrollable content so the dialog fits on the screen
        if (decorView.height > height) {
            val clearHeight = binding.btnDlgClear.height + res.getDimensionPixelSize(R.dimen.detail_margin_10) * 2
            // The content gets whatever is left after the action bar and the clear button with its
            // top and bottom margins. For example, with height 1800, a 150 bar and a 120 button
            // with 30 margins, the content gets 1800 − (150 + 180) = 1470.
            val newContain = height - (res.getDimensionPixelSize(R.dimen.actbar_height) + clearHeight)
            binding.contentLayout.layoutParams.height = newContain
            binding.contentLayout.requestLayout()
            // The window is also capped to the same height, so the dialog and its content agree.
            dialog!!.window!!.setLayout(getDialogWidth(), height)
        }
    }

    private fun showTitle() {
        binding.tvDlgTitle.text = "월 청구 요금"
    }

    override fun getDialogWidth(): Int {
        // The width is 90% of the screen, truncated; for example, 1080 px gives 972.
        val width = StringUtils.getScreenWidth(dialog!!.window!!.windowManager) * 0.9f
        return width.toInt()
    }
}
