/*
 * Offers two export targets in one dialog: form items chosen through a PrintSubDialog, and
 * reference-room groups chosen through ReferenceSelectDialogFragment. Each sub-dialog's result is
 * stored in this fragment's fields and marks its button through updateSelection. getDescription
 * builds an HTML summary from the same state. When an output mode is picked, printInfo hands the
 * gathered state to a PdfExportTask, starts it and dismisses the dialog.
 */
package cable.penalty.data

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.payment.ContractForm
import app.dialog.ExportMenuDialog
import app.dialog.PrintSubDialog
import app.pdf.PdfExportTask
import app.plan2.Offer
import app.plan2.ThemeSettings
import app.core.monkeysphone.R
import cablegroup.CableGroup

class PrintInfoFragment : ExportMenuDialog() {

    /**
     * Null until the first sub-dialog result arrives. After that it is rebuilt on every result
     * from specs, devices and the offer, in that order.
     */
    private var printSpecs: ArrayList<Any>? = null
    /**
     * Written only when the result carries an offer, so a result without one keeps the previous
     * contract.
     */
    private var telecomSelection: ContractForm? = null

    /**
     * Built in showPrintSubDialog only while printSpecs is still null. Later opens reuse this
     * instance.
     */
    private lateinit var dlgPrintSub: PrintSubDialog

    /**
     * Replaced as a whole by onTelecomResult and read by the description, the dialog's initial
     * state and printInfo.
     */
    private var infoMap: Map<String, CableGroup> = LinkedHashMap()

    override fun getDescription() = StringBuilder().apply { appendInfo(this) }.toString()

    override fun getTitle() = "출력&공유"

    /**
     * Always exports without theme settings.
     */
    override fun onItemSelected(outputMode: PdfExportTask.OutputMode?) {
        printInfo(outputMode, null)
    }

    protected fun createClickListener() = View.OnClickListener { onTabClick(it) }

    /**
     * A section is added only when it has content, and "<br>" goes in only if something comes
     * before it. With both sections filled, the text is the form summary, then "<br>", then the
     * reference summary.
     */
    private fun appendInfo(sb: StringBuilder) {
        if (printSpecs?.isNotEmpty() == true) {
            if (sb.isNotEmpty()) sb.append("<br>")
            sb.append("<B>서식지 : </B>")
            sb.append(buildSummary(printSpecs, false))
        }

        if (infoMap.isNotEmpty()) {
            if (sb.isNotEmpty()) sb.append("<br>")
            sb.append("<B>자료실 : </B>")
            sb.append(PenaltyCableUtils.summarize(infoMap))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Evaluated once, from whatever state exists when the view is created.
        setDescription(description)

        setItemContent(binding.btnPrintTargetNormal.root, R.drawable.simg_print_consulting, "서식지")
        setItemContent(binding.btnPrintTargetGuidebook.root, R.drawable.print_reference_room, "자료실")

        binding.btnPrintTargetNormal.root.setOnClickListener(createClickListener())
        binding.btnPrintTargetGuidebook.root.setOnClickListener(createClickListener())

        setupLayout()
    }

    private fun setupLayout() {
        binding.btnPrintTargetNormal.root.visibility = View.VISIBLE
        binding.btnPrintTargetGuidebook.root.visibility = View.VISIBLE

        binding.llPrintTarget.weightSum = 3f
    }

    /**
     * Compares by identity against the two binding roots. Clicks from any other view are ignored.
     */
    private fun onTabClick(v: View) {
        if (v === binding.btnPrintTargetNormal.root) {
            showPrintSubDialog()
        } else if (v === binding.btnPrintTargetGuidebook.root) {
            showTelecomDialog()
        }
    }

    private fun showTelecomDialog() {
        // Nothing opens while telecom is null.
        telecom?.let {
            val dlg = ReferenceSelectDialogFragment.newInstance(
                infoMap,
                isMobileMode,
                it,
                subTelecom
            ).apply {
                setOnApplyListener { map, isMobile -> onTelecomResult(map, isMobile) }
            }
            dlg.show(requireActivity().supportFragmentManager, tag)
        }
    }

    private fun onTelecomResult(infoMap: Map<String, CableGroup>?, isMobileMode: Boolean) {
        // A null result becomes an empty map. The guidebook button stays selected only while the
        // map has entries.
        this.infoMap = infoMap?.let { it } ?: LinkedHashMap()
        this.isMobileMode = isMobileMode
        updateSelection(binding.btnPrintTargetGuidebook.root, this.infoMap.isNotEmpty())
    }

    private fun showPrintSubDialog() {
        // While no form result has been recorded yet, a new sub-dialog is built on each tap. The
        // listener is attached again before every show.
        if (printSpecs == null) {
            val builder = PrintSubDialog.PrintSubBuilder(isMobileMode)
            builder.setTelecom(telecom)
            builder.setSubTelecom(subTelecom)
            dlgPrintSub = builder.build() as PrintSubDialog
        }

        dlgPrintSub.setResultListener { specs, devices, offer, contract ->
            onPrintSubResult(
                specs, devices, offer, contract
            )
        }
        dlgPrintSub.show(requireActivity().supportFragmentManager, tag)
    }

    private fun onPrintSubResult(
        specs: ArrayList<Any>?,
        devices: ArrayList<Any>?,
        offer: Offer?,
        contract: ContractForm?
    ) {
        // A fresh list drops earlier picks. For example, 2 specs, 1 device and an offer give 4
        // entries, with the offer last.
        printSpecs = ArrayList()
        specs?.let { printSpecs?.addAll(it) }
        devices?.let { printSpecs?.addAll(it) }
        offer?.let {
            telecomSelection = contract
            printSpecs?.add(it)
        }
        printSpecs?.let { updateSelection(binding.btnPrintTargetNormal.root, it.size > 0) }
    }

    protected fun printInfo(outputMode: PdfExportTask.OutputMode?, themeSettings: ThemeSettings?) {
        // Copies printSpecs so the task gets its own list, even when no result has arrived.
        val specs = arrayListOf<Any>()
        printSpecs?.let { specs.addAll(it) }
        val ab = requireActivity() as AppCompatActivity
        val dataSource = dataSource
        val form = telecomSelection
        // Form items go to the export only while the normal button is selected. The reference
        // summary and lines are always derived from infoMap, even when it is empty.
        val sceParam = if (binding.btnPrintTargetNormal.root.isSelected) specs else null
        val simpleInfo = PenaltyCableUtils.summarize(infoMap)
        val priceLines = PenaltyCableUtils.toDisplayItems(infoMap)
        val task = PdfExportTask(
            ab, outputMode, dataSource, themeSettings, null, form, null, null, null,
            sceParam, null, null, simpleInfo, priceLines
        )
        task.start()
        // Dismisses straight after start, without waiting for the task to finish.
        dismiss()
    }

    companion object {
        /**
         * Builder whose createDialog produces this fragment type.
         */
        class PrintSubBuilder(isMobileMode: Boolean) :
            ExportMenuDialog.ExportMenuBuilder(isMobileMode) {
            override fun createDialog(): ExportMenuDialog = PrintInfoFragment()
        }
    }
}
