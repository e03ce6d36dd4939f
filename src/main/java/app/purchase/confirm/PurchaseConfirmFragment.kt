/*
 * Fills one printed page of a purchase confirmation from its argument bundle, then signals when
 * the page can be captured. newInstance flattens its inputs into the bundle, turning the extra
 * items and notices into text lines. The host must call the PageHost setters before onViewCreated,
 * which reads the page numbers and callback only once. onViewCreated binds the plan, prices, user,
 * memo and notices. It then waits for the first global layout before invoking the callback, so the
 * capture sees measured views.
 */
package app.purchase.confirm

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.monkeysphone.R
import app.newprint.PageHost
import app.plan2.DeviceOrder
import app.plan2.PhonePlan
import app.ui.binding.FragmentPurchaseConfirmBinding
import app.util.StringUtils
import purchase.data.PurchaseConfirmDeviceYogumjeData
import purchase.data.PurchaseConfirmEtcData
import purchase.data.PurchaseConfirmEtcDetailData
import purchase.data.PurchaseConfirmHeaderData
import purchase.data.PurchaseConfirmUserFormData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The purchase confirmation page of NewPrintFragment's printout: the header with the page number,
 * the device and plan with the monthly amounts of the sale, the extra items, the memo and the
 * notices. It runs the screen callback once laid out, so that the page is captured.
 */
class PurchaseConfirmFragment : Fragment(), PageHost {
    private var _binding: FragmentPurchaseConfirmBinding? = null
    /**
     * Invoked once, after the first layout pass. If it is null, nothing waits for the capture.
     */
    private var callback: Function0<*>? = null
    /**
     * pageCount and currentPage both stay 0 unless they are set before the view is created.
     */
    private var pageCount = 0
    private var currentPage = 0

    override fun setScreenCallback(callback: Function0<*>?) {
        this.callback = callback
    }

    override fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    override fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPurchaseConfirmBinding.inflate(inflater, container, false)
        // The binding lives only between onCreateView and onDestroyView. onViewCreated reads it
        // through !!, so it must not run outside that span.
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = _binding!!
        val args = requireArguments()
        // The plan is required. A bundle without it fails here with a NullPointerException from
        // !!.
        val plan = parcelable(args, DETAIL_KEY, PhonePlan::class.java)!!
        val prices = parcelable(args, PRICES_KEY, PurchaseConfirmDeviceYogumjeData::class.java)
        val user = parcelable(args, USER_KEY, PurchaseConfirmUserFormData::class.java)
        // A missing value, or one that is not a Calendar, falls back to the current time. The
        // header then shows the moment the view was built.
        val calendar = (args.getSerializable(CALENDAR_KEY) as? Calendar) ?: Calendar.getInstance()

        b.inPrintRenewlHeader.tvNewPrintHeaderTitle.text = "구매 확인서"
        // The current page comes first in the format, then the count. For example, page 2 of 5
        // passes 2 then 5.
        b.inPrintRenewlHeader.tvNewPrintHeaderPage.text = getString(R.string.format_text_page, currentPage, pageCount)
        b.inPrintRenewlHeader.tvNewPrintHeaderDate.text =
            SimpleDateFormat(getString(R.string.format_text_date_year_to_second), Locale.getDefault()).format(calendar.time)

        val price = b.inPurchaseConfirmDeviceYogumjePrice
        price.deviceName.text = plan.deviceName
        price.deviceColorName.text = plan.deviceColor
        price.factoryPrice.text = StringUtils.formatNumber(plan.devicePrice) + "원"
        price.yogumjeName.text = plan.planName
        price.yogumjePrice.text = StringUtils.formatNumber(plan.getPlanPrice(true)) + "원"
        // Without the prices object, the instalment and monthly fields keep whatever text the
        // layout gives them.
        if (prices != null) {
            price.halbuPrice.text = prices.monthDeviceHalbu
            price.monthYogum.text = prices.thisMonthPrice
        }

        // The lines built in newInstance are shown one per line. An absent list gives empty text.
        val etc = args.getStringArrayList(ETC_KEY) ?: arrayListOf()
        b.inPurchaseConfirmEtc.tvPurchaseConfirmEtcDetail.text = etc.joinToString("\n")
        b.inPurchaseConfirmMemoView.tvPurchaseConfirmMemoContent.text = args.getString(MEMO_KEY, "")
        b.inPurchaseConfirmNoticeView.purchaseNotice.text = args.getStringArrayList(NOTICE_KEY)?.joinToString("\n") ?: ""
        // The memo title is replaced by the customer's name only when a user form was passed.
        if (user != null) b.inPurchaseConfirmMemoView.tvPurchaseConfirmMemoTitle.text = user.userName

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the callback runs on the first layout only
                // and not on every later relayout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback?.invoke()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the view tree once its view is
        // destroyed.
        _binding = null
    }

    /**
     * On API 33 and later this uses the typed getter. Older versions use the untyped getter plus
     * Class.cast, which throws ClassCastException if the stored value has another type.
     */
    private fun <T> parcelable(args: Bundle, key: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable(key, type)
        else @Suppress("DEPRECATION") type.cast(args.getParcelable(key))

    companion object {
        private const val DETAIL_KEY = "PURCHASE_CONFIRM_DETAIL"
        private const val PRICES_KEY = "PURCHASE_CONFIRM_PRICES"
        private const val USER_KEY = "PURCHASE_CONFIRM_USER"
        private const val ETC_KEY = "PURCHASE_CONFIRM_ETC"
        private const val NOTICE_KEY = "PURCHASE_CONFIRM_NOTICE"
        private const val MEMO_KEY = "PURCHASE_CONFIRM_MEMO"
        private const val CALENDAR_KEY = "PURCHASE_CONFIRM_CALENDAR"

        /** The extra items and notices are kept as their printed lines. */
        fun newInstance(
            header: PurchaseConfirmHeaderData?,
            detail: PhonePlan,
            subDetail: PhonePlan?,
            etcList: List<PurchaseConfirmEtcData>,
            etcDetailList: List<PurchaseConfirmEtcDetailData>,
            noticeList: List<DeviceOrder>,
            memo: String,
            userForm: PurchaseConfirmUserFormData,
            prices: PurchaseConfirmDeviceYogumjeData,
            sangdamMode: Boolean,
            calendar: Calendar?,
            phoneNumber: String?,
        ): PurchaseConfirmFragment {
            val fragment = PurchaseConfirmFragment()
            // Each extra item becomes "name period price" and each detail item "info period
            // price", with the items first and in list order. Each notice keeps only its
            // productId. A null calendar is stored as null and turns into the current time when
            // the page is shown.
            fragment.arguments = bundleOf(
                DETAIL_KEY to detail,
                PRICES_KEY to prices,
                USER_KEY to userForm,
                ETC_KEY to ArrayList(etcList.map { "${it.name} ${it.period} ${it.price}" } + etcDetailList.map { "${it.info} ${it.period} ${it.price}" }),
                NOTICE_KEY to ArrayList(noticeList.map { it.productId }),
                MEMO_KEY to memo,
                CALENDAR_KEY to calendar,
            )
            return fragment
        }
    }
}
