/*
 * Shows a device's spec sheet in a full-screen dialog and lets the user print it. newInstance
 * packs the carriers, spec index, device name and detail flag into arguments under class-specific
 * keys. onCreate reads them back before any view exists, and onViewCreated adds a DeviceSpecView
 * whose action button starts printing. Each print tap builds a NewPrintFragment from the current
 * spec data and selected colour. It is passed as payment handler to a reused PrintFragment,
 * limited to the Spec type and join-only.
 */
package spec.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.benefit.MobileCarrier
import app.devicespec.DeviceSpecView
import app.dialog.BaseDialogFragment
import app.dialog.PrintFragment
import app.newprint.FragmentType
import app.newprint.NewPrintFragment
import app.plan2.PhonePlan
import app.plan2.PlanOption2
import app.ui.binding.DlgDanmalSpecBinding
import app.core.monkeysphone.R

class SpecPrintFragment : BaseDialogFragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy.
     */
    private var binding: DlgDanmalSpecBinding? = null
    /**
     * Valid only while binding is set, between onCreateView and onDestroyView; any other access throws.
     */
    private val b: DlgDanmalSpecBinding get() = binding!!

    private var telecom: MobileCarrier? = null
    private var subTelecom: MobileCarrier? = null
    private lateinit var specIdx: String
    private lateinit var deviceName: String
    private var detailSpecOpen: Boolean = false

    private lateinit var specView: DeviceSpecView
    /**
     * Created on the first print tap with the carriers known then, and reused afterwards.
     */
    private var dlgPrint: PrintFragment? = null
    /**
     * Replaced on every tap so it reflects the spec data and colour at that moment.
     */
    private var printResult: NewPrintFragment? = null

    @Suppress("DEPRECATION")
    private fun restoreArguments() {
        // specIdx and deviceName are lateinit and are set only inside this block, so setupSpecView
        // depends on arguments being non-null here.
        arguments?.let {
            // On API 33 and later the typed lookup is used. Older versions cast, which yields null
            // if the stored value is not a MobileCarrier.
            telecom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(TELECOM_KEY, MobileCarrier::class.java)
            } else {
                it.getSerializable(TELECOM_KEY) as? MobileCarrier
            }
            subTelecom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(SUB_TELECOM_KEY, MobileCarrier::class.java)
            } else {
                it.getSerializable(SUB_TELECOM_KEY) as? MobileCarrier
            }
            // A missing key gives an empty string rather than leaving the lateinit unset.
            specIdx = it.getString(IDX_KEY, "")
            deviceName = it.getString(DEVICE_NAME_KEY, "")
            detailSpecOpen = it.getBoolean(DETAIL_SPEC_OPEN_KEY)
        }
    }

    private fun bindPrintClick() {
        b.closeButton.setOnClickListener { dismiss() }
    }

    private fun setupSpecView() {
        val activity = requireActivity() as AppCompatActivity
        // specView is lateinit, so startPrint and buildSpecInfo work only after this has run for
        // the current view.
        specView = DeviceSpecView(activity, specIdx, deviceName, detailSpecOpen, true)
        b.infoContainer.addView(specView)
        specView.setActionButton(R.drawable.btn_spec_print, true) { startPrint(it) }
        specView.loadSpecData(true)
    }

    private fun startPrint(v: View) {
        if (dlgPrint == null) {
            val builder = PrintFragment.Factory(true)
            builder.setTelecom(telecom)
            builder.setSubTelecom(subTelecom)
            dlgPrint = builder.build() as PrintFragment
        }

        printResult = NewPrintFragment.newInstance(buildSpecInfo())
        printResult?.setFragmentTypes(listOf(FragmentType.Spec))
        dlgPrint?.setJoinOnly(true)
        dlgPrint?.setPaymentHandler(printResult)
        // Shown on the parent's fragment manager, tagged with the PrintFragment class name.
        dlgPrint?.show(parentFragmentManager, PrintFragment::class.java.name)
    }

    /**
     * 화면 스펙 정보를 담은 PhonePlan 객체 생성
     */
    private fun buildSpecInfo() = PhonePlan().apply {
        // May be null before the spec data loads. In that case seriesName and productName stay
        // null and sortOrder is not written.
        extraInfo = specView.specDataOrNull
        device = PlanOption2().apply {
            seriesName = extraInfo?.displayName
            // The labelled this takes the fragment's deviceName instead of a same-named member of
            // the apply receivers.
            modelName = this@SpecPrintFragment.deviceName
            productName = extraInfo?.brandName
        }
        // Writes the selected colour index into the spec data object obtained from specView.
        extraInfo?.sortOrder = specView.selectedColorIndex
    } 

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Read here so the fields are filled before onViewCreated builds the spec view from them.
        restoreArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DlgDanmalSpecBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPrintClick()
        setupSpecView()
    }

    /**
     * Width and height are both MATCH_PARENT, so the dialog fills the screen.
     */
    override fun getDialogWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getDialogHeight() = ViewGroup.LayoutParams.MATCH_PARENT


    companion object {
        /**
         * Inside the companion object, javaClass is the companion's class, so each key ends with
         * that class name.
         */
        private val TELECOM_KEY = "DLG_DANMAL_SPEC_TELECOM_KEY_" + javaClass.name
        private val SUB_TELECOM_KEY = "DLG_DANMAL_SPEC_SUB_TELECOM_KEY_" + javaClass.name
        private val IDX_KEY = "DLG_DANMAL_SPEC_IDX_KEY_" + javaClass.name
        private val DEVICE_NAME_KEY = "DLG_DANMAL_SPEC_DEVICE_NAME_KEY_" + javaClass.name
        private val DETAIL_SPEC_OPEN_KEY = "DLG_DANMAL_SPEC_DETAIL_SPEC_OPEN_KEY_" + javaClass.name

        /**
         * These getters let other code read the same bundle entries without duplicating the key
         * strings.
         */
        fun getTelecomKey() = TELECOM_KEY

        fun getSubTelecomKey() = SUB_TELECOM_KEY

        fun getIdxKey() = IDX_KEY

        fun getDeviceNameKey() = DEVICE_NAME_KEY

        fun getDetailSpecOpenKey() = DETAIL_SPEC_OPEN_KEY

        /**
         * The dialog is configured only through these arguments. Creating it any other way leaves
         * specIdx and deviceName uninitialised when the view is built.
         */
        fun newInstance(
            telecom: MobileCarrier?,
            subTelecom: MobileCarrier?,
            specIdx: String,
            deviceName: String,
            detailSpecOpen: Boolean
        ) = SpecPrintFragment().apply {
            setArguments(
                bundleOf(
                    TELECOM_KEY to telecom,
                    SUB_TELECOM_KEY to subTelecom,
                    IDX_KEY to specIdx,
                    DEVICE_NAME_KEY to deviceName,
                    DETAIL_SPEC_OPEN_KEY to detailSpecOpen
                )
            )
        }
    }
}
