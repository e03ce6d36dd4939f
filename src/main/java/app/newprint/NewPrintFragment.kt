/*
 * Shows a full-screen dialog that puts a sequence of page fragments, one at a time, into a single
 * container, captures each page to a file, and hands all the files to the pending callback at the
 * end. Arguments packed by newInstance are read back in onCreate by restoreState and feed three
 * lazily built page fragments. setFragmentTypes decides which of those pages appear and in what
 * order. After the first layout pass, each capture callback stores the file, swaps the next page
 * into the container and numbers it, then waits for that page's screen callback before capturing
 * again.
 */
package app.newprint

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.dialog.CaptureDialog
import app.devicespec2.DeviceSpecFragment
import app.plan2.DeviceOrder
import app.plan2.PhonePlan
import app.purchase.confirm.PurchaseConfirmFragment
import app.ui.binding.NewPrintBinding
import app.util.StringUtils
import quaderio.QuadeRioFragment
import purchase.data.QuadeRioDiscountInfoData
import purchase.data.QuadeRioEtcData
import purchase.data.PurchaseConfirmDeviceYogumjeData
import purchase.data.PurchaseConfirmEtcData
import purchase.data.PurchaseConfirmEtcDetailData
import purchase.data.PurchaseConfirmHeaderData
import purchase.data.PurchaseConfirmUserFormData
import java.io.File
import java.util.Calendar

class NewPrintFragment : CaptureDialog() {

    /**
     * Passed as is into the purchase page, so it stays null there unless
     * setPurchaseConfirmHeaderData ran before that page was first built.
     */
    private var purchaseConfirmHeaderData: PurchaseConfirmHeaderData? = null
    private var _binding: NewPrintBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !!.
     */
    private val binding: NewPrintBinding get() = _binding!!
    private var detailMobileData: PhonePlan? = null
    private var subDetailMobileData: PhonePlan? = null
    private var userFormData: PurchaseConfirmUserFormData? = null
    private var deviceYogumjeData: PurchaseConfirmDeviceYogumjeData? = null
    private var sangdamMode: Boolean = false
    private var calendar: Calendar? = null
    private var phoneNumber: String? = null

    /**
     * Set only inside restoreState when arguments exist; absent list keys become empty lists
     * rather than null.
     */
    private lateinit var etcList: List<PurchaseConfirmEtcData>
    private lateinit var etcDetailList: List<PurchaseConfirmEtcDetailData>
    private lateinit var quadeRioEtcList: List<QuadeRioEtcData>
    private lateinit var quadeRioDiscountList: List<QuadeRioDiscountInfoData>
    private lateinit var noticeList: ArrayList<DeviceOrder>
    private lateinit var memo: String

    /**
     * The page currently attached to the container; first assigned in setupPages, then replaced by
     * onFilePicked for each later page.
     */
    private lateinit var currentFragment: PageHost
    private val fragmentTypes = ArrayList<FragmentType>()
    private val pages = ArrayList<Fragment>()
    /**
     * Holds one captured file per page, appended in page order; the whole list goes to
     * onImagesSaved once the last page is captured.
     */
    private val selectedFiles = ArrayList<File>()

    fun setPurchaseConfirmHeaderData(purchaseConfirmHeaderData: PurchaseConfirmHeaderData) {
        this.purchaseConfirmHeaderData = purchaseConfirmHeaderData
    }

    /**
     * Copies the elements, so later changes to the caller's list have no effect, and a second call
     * replaces the earlier types.
     */
    fun setFragmentTypes(list: List<FragmentType>) {
        fragmentTypes.clear()
        fragmentTypes.addAll(list)
    }

    private fun pickFirstFile() { startFilePick(1) }

    // Captures the shown page; the callback then moves on to the page at nextIndex.
    private fun startFilePick(nextIndex: Int) {
        showCaptureDelayed(
            requireActivity(), pendingInfo, "newprint" + className
        ) { files -> onFilePicked(nextIndex, files) }
    }

    private fun onFilePicked(nextIndex: Int, files: Array<File>) {
        // Only the first file of each capture is kept, so the capture must deliver at least one
        // file.
        selectedFiles.add(files[0])
        // nextIndex is the 0-based index of the page to show next, which also equals the number of
        // pages captured so far. With three pages, onFilePicked(1) shows pages[1] as page 2,
        // onFilePicked(2) shows pages[2] as page 3, and onFilePicked(3) equals pages.size and
        // delivers the three files.
        if (nextIndex == pages.size) {
            // Every page has been captured.
            pendingCallback.onImagesSaved(*selectedFiles.toTypedArray())
        } else {
            val next = pages[nextIndex] as PageHost
            currentFragment = next
            showPage(currentFragment, nextIndex + 1)
            // replace removes the previous page from the container, so only one page is shown and
            // captured at a time.
            childFragmentManager.beginTransaction()
                .replace(binding.container.id, next as Fragment)
                .commit()
            // Runs the replace synchronously, so the new page is attached before its screen
            // callback is set.
            childFragmentManager.executePendingTransactions()
            // The next capture starts only when this page invokes the callback, not as soon as the
            // transaction finishes.
            currentFragment.setScreenCallback { startFilePick(nextIndex + 1) }
        }
    }

    /**
     * Each type maps to one lazily built instance, so a type listed twice puts the same Fragment
     * object into pages twice. Any type other than Purchase and Spec gets the QuadeRio page.
     */
    private fun createFragment(fragType: FragmentType): Fragment {
        return when (fragType) {
            FragmentType.Purchase -> detailFragment
            FragmentType.Spec -> specFragment
            else -> quadeRioFragment
        }
    }

    private fun getPageCount() = pages.size

    private fun restoreState() {
        arguments?.let {
            // On API 33 and above the typed getters are used; older releases fall back to the
            // untyped getters.
            detailMobileData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(DETAIL_MOBLE_DATA_KEY, PhonePlan::class.java) else it.getParcelable(DETAIL_MOBLE_DATA_KEY)
            subDetailMobileData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(SUB_DETAIL_MOBILE_DATA_KEY, PhonePlan::class.java) else it.getParcelable(SUB_DETAIL_MOBILE_DATA_KEY)
            this.etcList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(ETC_LIST_KEY, PurchaseConfirmEtcData::class.java) else it.getParcelableArrayList(ETC_LIST_KEY)) ?: ArrayList()
            etcDetailList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(ETC_DETAIL_LIST_KEY, PurchaseConfirmEtcDetailData::class.java) else it.getParcelableArrayList(ETC_DETAIL_LIST_KEY)) ?: ArrayList()
            quadeRioEtcList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(JOIN_DEVICE_ETC_LIST_KEY, QuadeRioEtcData::class.java) else it.getParcelableArrayList(JOIN_DEVICE_ETC_LIST_KEY)) ?: ArrayList()
            quadeRioDiscountList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(JOIN_DEVICE_DISCOUNT_LIST_KEY, QuadeRioDiscountInfoData::class.java) else it.getParcelableArrayList(JOIN_DEVICE_DISCOUNT_LIST_KEY)) ?: ArrayList()
            noticeList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableArrayList(NOTICE_LIST_KEY, DeviceOrder::class.java) else it.getParcelableArrayList(NOTICE_LIST_KEY)) ?: ArrayList()
            // The default also replaces a stored null, so a memo left out of newInstance becomes
            // an empty string.
            memo = it.getString(MEMO_KEY, "")
            userFormData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(USER_FORM_DATA_KEY, PurchaseConfirmUserFormData::class.java) else it.getParcelable(USER_FORM_DATA_KEY)
            deviceYogumjeData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(DEVICE_YOGUMJE_DATA_KEY, PurchaseConfirmDeviceYogumjeData::class.java) else it.getParcelable(DEVICE_YOGUMJE_DATA_KEY)
            // A missing key reads as false.
            sangdamMode = it.getBoolean(DEVICE_SANGDAM_MODE_KEY)
            // On older releases the as? cast yields null instead of throwing if the stored value
            // is not a Calendar.
            calendar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializable(CALENDAR_KEY, Calendar::class.java) else it.getSerializable(CALENDAR_KEY) as? Calendar
            phoneNumber = it.getString(USER_PHONE_NUMBER)
        }
    }

    /**
     * Built on first access from the fields restoreState filled. detailMobileData, userFormData
     * and deviceYogumjeData must be non-null by then, or the !! throws.
     */
    private val detailFragment by lazy {
        PurchaseConfirmFragment.newInstance(
            purchaseConfirmHeaderData,
            detailMobileData!!,
            subDetailMobileData,
            etcList,
            etcDetailList,
            noticeList,
            memo,
            userFormData!!,
            deviceYogumjeData!!,
            sangdamMode,
            calendar,
            phoneNumber
        )
    }

    /**
     * Unlike the other two pages, this one takes detailMobileData without a non-null assertion.
     */
    private val specFragment by lazy {
        DeviceSpecFragment.companion.newInstance(detailMobileData)
    }

    /**
     * Uses the QuadeRio lists rather than the purchase lists, and needs detailMobileData to be
     * non-null.
     */
    private val quadeRioFragment by lazy {
        QuadeRioFragment.companion.newInstance(
            detailMobileData!!,
            subDetailMobileData,
            quadeRioEtcList,
            quadeRioDiscountList
        )
    }

    private fun setupPages() {
        // Pages follow the order of fragmentTypes, and that order is also the capture order.
        fragmentTypes.forEach {
            pages.add(createFragment(it))
        }
        // fragmentTypes must be set before the view is created. An empty list makes this cast of
        // null throw, and every page must implement PageHost.
        currentFragment = pages.firstOrNull() as PageHost
        // Page numbers handed to pages are 1-based, so the first page is numbered 1 of pages.size.
        showPage(currentFragment, 1)
    }

    /**
     * Uses add rather than replace because the container holds no page yet; later pages are
     * swapped in by onFilePicked.
     */
    private fun commitCurrentPage() = childFragmentManager.beginTransaction()
        .add(binding.container.id, currentFragment as Fragment)
        .commit()

    private fun showPage(
        fragment: PageHost,
        page: Int,
    ) {
        // The count is the full page total, the same for every page, while the page number changes
        // with each swap.
        fragment.setPageCount(getPageCount())
        fragment.setCurrentPage(page)
    }

    /**
     * Reports how many types were set, which can be read before any page is built.
     */
    fun getFragmentTypeCount() = fragmentTypes.size

    /**
     * Returns the bound root, so it throws once onDestroyView has cleared the binding.
     */
    override fun getView() = binding.root

    override fun getTheme() = android.R.style.Theme_Translucent_NoTitleBar_Fullscreen

    override fun getDialogHeight() = WindowManager.LayoutParams.MATCH_PARENT

    override fun getDialogWidth() = WindowManager.LayoutParams.MATCH_PARENT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = NewPrintBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * With a screen width of 1080 pixels the height is 1531.44, which toInt truncates to 1531; the
     * width stays MATCH_PARENT.
     */
    override fun setCaptureMode(s: Boolean) {
        // Height is the screen width scaled by 1.418.
        binding.root.layoutParams =
            FrameLayout.LayoutParams(
                getDialogWidth(),
                (StringUtils.getScreenWidth(dialog?.window?.windowManager) * 1.418).toInt(),
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later binding access throws until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupPages must run before commitCurrentPage, which reads the lateinit currentFragment.
        setupPages()
        commitCurrentPage()
        // The first capture waits for a global layout pass. Removing the listener first limits it
        // to one start, even though layout passes repeat.
        view.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    pickFirstFile()
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before onViewCreated lazily builds any page fragment from them.
        restoreState()
        // Recreated after rotation or process restore: the page types and the capture callback
        // set by the print job are gone, so the preview closes instead of capturing no pages.
        if (savedInstanceState != null && !hasPendingCapture()) dismiss()
    }

    companion object {
        /**
         * Inside the companion, this is the companion object, so the key suffix is the companion's
         * class name.
         */
        private val className = this::class.java.name

        val DETAIL_MOBLE_DATA_KEY = "NEW_PRINT_DETAIL_MOBLE_DATA_KEY_${className}"
        val SUB_DETAIL_MOBILE_DATA_KEY = "NEW_PRINT_SUB_DETAIL_MOBILE_DATA_KEY_${className}"
        val ETC_LIST_KEY = "NEW_PRINT_ETC_LIST_KEY_${className}"
        val ETC_DETAIL_LIST_KEY = "NEW_PRINT_ETC_DETAIL_LIST_KEY_${className}"
        val JOIN_DEVICE_ETC_LIST_KEY = "NEW_PRINT_JOIN_DEVICE_ETC_LIST_KEY_${className}"
        val JOIN_DEVICE_DISCOUNT_LIST_KEY =
            "NEW_PRINT_JOIN_DEVICE_DISCOUNT_LIST_KEY_${className}"
        val NOTICE_LIST_KEY = "NEW_PRINT_NOTICE_LIST_KEY_${className}"
        val MEMO_KEY = "NEW_PRINT_MEMO_KEY_${className}"
        val USER_FORM_DATA_KEY = "NEW_PRINT_USER_FORM_DATA_KEY_${className}"
        val DEVICE_YOGUMJE_DATA_KEY = "NEW_PRINT_DEVICE_YOGUMJE_DATA_KEY_${className}"
        val DEVICE_SANGDAM_MODE_KEY = "NEW_PRINT_DEVICE_SANGDAM_MODE_KEY_${className}"
        val CALENDAR_KEY = "NEW_PRINT_CALENDAR_KEY_${className}"
        val USER_PHONE_NUMBER = "NEW_PRINT_USER_PHONE_NUMBER_${className}"

        /**
         * Builds the fragment and packs every argument into its bundle under the keys above, each
         * read back by restoreState. setFragmentTypes still has to be called before the view is
         * created.
         */
        fun newInstance(
            detailMobileData: PhonePlan,
            subDetailMobileData: PhonePlan? = null,
            etcList: List<PurchaseConfirmEtcData>? = null,
            etcDetailList: List<PurchaseConfirmEtcDetailData>? = null,
            quadeRioEtcList: List<QuadeRioEtcData>? = null,
            quadeRioDiscountList: List<QuadeRioDiscountInfoData>? = null,
            noticeList: List<DeviceOrder>? = null,
            memo: String? = null,
            userFormData: PurchaseConfirmUserFormData? = null,
            deviceYogumjeData: PurchaseConfirmDeviceYogumjeData? = null,
            sangdamMode: Boolean = false,
            calendar: Calendar? = null,
            phoneNumber: String? = null,
        ): NewPrintFragment {
            val fragment = NewPrintFragment()
            fragment.arguments = bundleOf(
                DETAIL_MOBLE_DATA_KEY to detailMobileData,
                SUB_DETAIL_MOBILE_DATA_KEY to subDetailMobileData,
                ETC_LIST_KEY to etcList?.let { ArrayList(it) },
                ETC_DETAIL_LIST_KEY to etcDetailList?.let { ArrayList(it) },
                JOIN_DEVICE_ETC_LIST_KEY to quadeRioEtcList?.let { ArrayList(it) },
                JOIN_DEVICE_DISCOUNT_LIST_KEY to quadeRioDiscountList?.let { ArrayList(it) },
                NOTICE_LIST_KEY to noticeList?.let { ArrayList(it) },
                MEMO_KEY to memo,
                USER_FORM_DATA_KEY to userFormData,
                DEVICE_YOGUMJE_DATA_KEY to deviceYogumjeData,
                DEVICE_SANGDAM_MODE_KEY to sangdamMode,
                CALENDAR_KEY to calendar,
                USER_PHONE_NUMBER to phoneNumber,
            )

            return fragment
        }
    }
}
