/*
 * Shows a translucent full-screen notice built from a DeviceOrder: productId is the title, carrier
 * is an HTML body and contact is an image URL. NoticeDialogBuilder puts the object into the
 * arguments under "data", and onCreate reads it back, so the fragment expects to be created
 * through the builder. The "today" button toggles its selection, stores a flag through PrefStore
 * and closes the dialog. Picasso loads the image into a Target kept in the view's tag. The bitmap
 * is then scaled again on a worker thread and shown on the main thread.
 */
package app.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.core.monkeysphone.R
import app.plan2.DeviceOrder
import app.ui.binding.DlgServerNoticeBinding
import app.util.PrefStore
import app.util.StringUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class NoticeDialogFragment : BaseDialogFragment() {
    /**
     * Inflated lazily from the fragment's layoutInflater; onCreateView returns its root.
     */
    val mBinding: DlgServerNoticeBinding by lazy { DlgServerNoticeBinding.inflate(layoutInflater) }
    lateinit var noticeData: DeviceOrder

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getTheme() = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and above use the typed getParcelable, and older versions use the untyped one.
        // The !! throws if "data" is missing.
        noticeData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getParcelable("data", DeviceOrder::class.java)!!
        else
            requireArguments().getParcelable("data")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = mBinding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnDlgClose.setOnClickListener { dismiss() }
        mBinding.btnSnoticeTodayCheck.setOnClickListener {
            it.isSelected = !it.isSelected
            // Stores "N" under serverNoticePopup when the button ends up selected and "Y" when it
            // ends up deselected; the dialog closes after either tap.
            PrefStore.setPopupShown(
                requireContext(),
                "serverNoticePopup",
                if (it.isSelected) {
                    "N"
                } else {
                    "Y"
                }
            )
            dismiss()
        }
        mBinding.tvSnoticeTitle.text = noticeData.productId
        // The body is hidden when carrier is null or empty.
        if (noticeData.carrier?.isNotEmpty() != true) {
            mBinding.tvSnoticeContent.visibility = View.GONE
        } else {
            val text: Spanned
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(noticeData.carrier, Html.FROM_HTML_MODE_LEGACY)
            } else {
                // Below API 24, span color styles are rewritten as font tags before parsing.
                var html = noticeData.carrier
                html = html.replace("span style=\"color:", "font color=\"", false)
                html = html.replace("/span", "/font", false)
                text = Html.fromHtml(html)
            }
            mBinding.tvSnoticeContent.text = text
            mBinding.tvSnoticeContent.visibility = View.VISIBLE
        }
        if (!StringUtils.isEmpty(noticeData.contact)) {
            // The width available to the image is the screen width minus two all15 and two all10
            // dimensions.
            val viewWidth = StringUtils.getScreenWidth(dialog!!.window!!.windowManager) -
                resources.getDimensionPixelSize(R.dimen.all15) * 2 -
                resources.getDimensionPixelSize(R.dimen.all10) * 2
            // The Target is kept in the view tag because Picasso holds Targets only weakly;
            // without a strong reference the callback could be collected before it fires.
            mBinding.ivSnoticeContent.tag = object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    var maxWidth = viewWidth
                    var sizes = intArrayOf(bitmap.width, bitmap.height)
                    // Images wider than the view are scaled down to viewWidth.
                    if (bitmap.width > maxWidth) {
                        sizes = StringUtils.getScaleSizeByWidth(context, bitmap.width, bitmap.height, maxWidth)
                    }
                    // Very tall images are scaled by height, so the computed sizes are swapped back
                    if (bitmap.height > 4000) {
                        maxWidth = 4000 - 621
                        sizes = StringUtils.getScaleSizeByWidth(context, bitmap.height, bitmap.width, maxWidth)
                        sizes[0] = sizes[1].also { sizes[1] = sizes[0] }
                    }
                    val finalSizes = sizes
                    // Scaling runs on a worker thread, and the view update is posted to the main
                    // looper. The image's layout height is set to the scaled height.
                    Thread {
                        val scaled = Bitmap.createScaledBitmap(bitmap, finalSizes[0], finalSizes[1], true)
                        Handler(Looper.getMainLooper()).post {
                            mBinding.ivSnoticeContent.layoutParams =
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, finalSizes[1])
                            mBinding.ivSnoticeContent.setImageBitmap(scaled)
                        }
                    }.start()
                }

                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
                    e.printStackTrace()
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable) {
                }
            }
            // resize with a height of 0 tells Picasso to keep the aspect ratio at viewWidth.
            Picasso.get()
                .load(noticeData.contact)
                .resize(viewWidth, 0)
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_error)
                .into(mBinding.ivSnoticeContent.tag as Target)
        } else {
            // Without an image URL, the image view collapses to 0 by 0 and is gone.
            setNoticeImage(null)
        }
    }

    private fun setNoticeImage(bm: Bitmap?) {
        // A non-null bitmap sets the view height to the bitmap height; both cases get all03 top
        // and bottom margins.
        val param = if (bm == null) LinearLayout.LayoutParams(0, 0) else
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bm.height)
        val margin = requireContext().resources.getDimensionPixelSize(R.dimen.all03)
        param.bottomMargin = margin
        param.topMargin = margin
        mBinding.ivSnoticeContent.layoutParams = param
        mBinding.ivSnoticeContent.visibility = if (bm == null) View.GONE else View.VISIBLE
    }

    class NoticeDialogBuilder(private var noticeData: DeviceOrder) {
        fun build(): NoticeDialogFragment {
            val args = Bundle()
            args.putParcelable("data", noticeData)
            return NoticeDialogFragment().apply { arguments = args }
        }
    }
}
