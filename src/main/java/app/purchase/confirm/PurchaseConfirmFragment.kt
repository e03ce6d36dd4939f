package app.purchase.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import app.core.monkeysphone.R
import app.newprint.PageHost
import app.plan2.DeviceOrder
import app.plan2.PhonePlan
import app.ui.binding.FragmentPurchaseConfirmBinding
import app.ui.binding.ItemPurchaseConfirmEtcBinding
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
 * The purchase confirmation page of the phone-sale printout (NewPrintFragment): the device and
 * plan with its instalment figures, the add-on services, the notices and the memo. It calls the
 * screen callback after its first layout, so that NewPrintFragment captures it.
 */
class PurchaseConfirmFragment : Fragment(), PageHost {

    private var binding: FragmentPurchaseConfirmBinding? = null
    private var screenCallback: (() -> Unit)? = null
    private var pageCount = 0
    private var currentPage = 0

    private lateinit var detail: PhonePlan
    private var etcList: List<PurchaseConfirmEtcData> = emptyList()
    private var etcDetailList: List<PurchaseConfirmEtcDetailData> = emptyList()
    private var noticeList: List<DeviceOrder> = emptyList()
    private var memo: String = ""
    private lateinit var userForm: PurchaseConfirmUserFormData
    private lateinit var yogumje: PurchaseConfirmDeviceYogumjeData
    private var calendar: Calendar? = null

    override fun setScreenCallback(callback: Function0<Unit>) {
        screenCallback = callback
    }

    override fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    override fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPurchaseConfirmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        val date = (calendar ?: Calendar.getInstance()).time
        b.inPrintRenewlHeader.tvNewPrintHeaderTitle.text = "구매 확인서"
        b.inPrintRenewlHeader.tvNewPrintHeaderPage.text = getString(R.string.format_text_page, currentPage, pageCount)
        b.inPrintRenewlHeader.tvNewPrintHeaderDate.text =
            SimpleDateFormat(getString(R.string.format_text_date_year_to_second), Locale.getDefault()).format(date)
        b.inPrintRenewlHeader.ivNewPrintHeaderLogo.setImageResource(detail.carrier.logoRes)

        val price = b.inPurchaseConfirmDeviceYogumjePrice
        price.deviceName.text = userForm.userName + " / " + (detail.deviceName ?: "")
        price.yogumje.text = detail.planDetail
        price.monthYogum.text = StringUtils.formatNumber(detail.getPlanPrice(true)) + "원"
        price.halbuOriginalPrice.text = yogumje.halbuOriginalPrice
        price.halbuMonth.text = yogumje.halbuSusuMonth
        price.halbuCommission.text = yogumje.halbuSusu
        price.halbuPrice.text = yogumje.thisMonthPrice
        price.keepPrice.text = yogumje.keepPrice
        price.changePrice.text = yogumje.changePrice

        val etc = b.inPurchaseConfirmEtc
        etcList.forEach {
            val row = ItemPurchaseConfirmEtcBinding.inflate(layoutInflater, etc.llPurchaseConfirmEtcDetails, false)
            row.itemName.text = it.name
            row.itemPrice.text = it.price
            row.info.text = it.period
            etc.llPurchaseConfirmEtcDetails.addView(row.root)
        }
        etc.tvPurchaseConfirmEtcDetail.text = etcDetailList.joinToString("\n") { it.info + " " + it.period + " " + it.price }

        b.inPurchaseConfirmNoticeView.purchaseNotice.text = noticeList.joinToString("\n") { it.deviceName }
        b.inPurchaseConfirmMemoView.tvPurchaseConfirmMemoContent.text = memo

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                screenCallback?.invoke()
            }
        })
    }

    companion object {
        fun newInstance(
            header: PurchaseConfirmHeaderData?,
            detail: PhonePlan,
            subDetail: PhonePlan?,
            etcList: List<PurchaseConfirmEtcData>,
            etcDetailList: List<PurchaseConfirmEtcDetailData>,
            noticeList: List<DeviceOrder>,
            memo: String,
            userForm: PurchaseConfirmUserFormData,
            yogumje: PurchaseConfirmDeviceYogumjeData,
            sangdamMode: Boolean,
            calendar: Calendar?,
            phoneNumber: String?,
        ) = PurchaseConfirmFragment().also {
            it.detail = detail
            it.etcList = etcList
            it.etcDetailList = etcDetailList
            it.noticeList = noticeList
            it.memo = memo
            it.userForm = userForm
            it.yogumje = yogumje
            it.calendar = calendar
        }
    }
}
