/*
 * Edits a plan-change request made of a change date and a change method, working on a private
 * TagItem copy of the incoming selection. The date button loads options through KeywordParser and
 * the method button loads them through CsmMethodParser. Both replies go to showOptionDialog, which
 * lists two fixed entries followed by the server options and picks the date or the method click
 * handler. The dateRequest flag records which request answered last, and it only matters when no
 * options came back. OK hands over the copy if it has a date or method label, clear hands over
 * null, and close hands over nothing.
 */
package app.dialog

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import app.api2.CsmMethodParser
import app.api2.KeywordParser
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.callback.MonthCallback
import app.plan2.TagItem
import app.plan2.ProductItem
import app.plan2.SelectableOption
import app.ui.binding.SelectYogumChangeDialogBinding
import app.util.StringUtils
import app.util.ToastHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Lets the user pick a change date and a change method. The chosen TagItem, or null on
 * clear, goes to onMonthLoaded.
 */
class PaymentDateDialog(private val telecom: MobileCarrier, private val subscriber: MobileCarrier?, private val currentDateCalendar: Calendar, private var selection: TagItem?, private val onMonthLoaded: MonthCallback) : BaseDialogFragment(), View.OnClickListener {
    lateinit var binding: SelectYogumChangeDialogBinding
    /**
     * Set to true by the date-list reply and false by the method reply. It must be set before
     * showOptionDialog runs, because that method reads it.
     */
    private var dateRequest = false

    private fun showListDialog(){
        object : KeywordParser(context, KeywordParser.KeywordKind.LIST) {
            override fun onResult(requestCode: Int, resultData: ServerResult) {
                this@PaymentDateDialog.dateRequest = true
                if (resultData.status == "Y") {
                    showOptionDialog(resultData.items)
                } else {
                    showOptionDialog(null)
                }
            }
        }.apply {
            // The carrier code is built from both the carrier and the optional subscriber carrier.
            setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subscriber))
            setBusy(true, true)
        }
    }

    private fun showCsmDialog(){
        object : CsmMethodParser(context) {
            override fun onResult(requestCode: Int, resultData: ServerResult) {
                this@PaymentDateDialog.dateRequest = false
                if (resultData.status == "Y") {
                    showOptionDialog(resultData.items)
                } else {
                    showOptionDialog(null)
                }
            }
        }.apply {
            setParameter("tk_idx", MobileCarrier.toCodeForPair(telecom, subscriber))
            // getServiceType always returns "PLAN" here.
            setParameter("CSM_type", getServiceType())
            setBusy(true, true)
        }
    }

    private fun updateTexts(){
        // Needs a non-null selection, which onViewCreated always creates before any click can
        // reach this.
        binding.tvBtnChangeDate.text = this.selection!!.dateLabel
        binding.tvBtnChangeMethod.text = this.selection!!.methodLabel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SelectYogumChangeDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val resultSelection = this.selection
        if(resultSelection == null){
            // With no incoming selection, -1 in months and date means no preset period and no
            // custom day offset. The buttons keep their layout text because updateTexts is not
            // called.
            this.selection = TagItem().apply {
                this.months = -1
                this.date = -1
            }
        } else {
            // A custom date is stored only as a day offset, so its label is rebuilt from the current date
            val str = if(StringUtils.isEmpty(resultSelection.id) && (StringUtils.isEmpty(resultSelection.dateLabel).not())){
                // A preset with a month count keeps its label. A custom date is rebuilt as
                // currentDateCalendar plus date days; an offset of 10 gives the day ten days
                // later.
                if(resultSelection.months != -1){
                    resultSelection.dateLabel
                } else {
                    val date = Calendar.getInstance().apply { timeInMillis = currentDateCalendar.timeInMillis }
                    date.add(Calendar.DAY_OF_YEAR, resultSelection.date)

                    // The year is left out only when the target falls in the device's current
                    // year, judged by the present clock rather than by currentDateCalendar.
                    val format = if(date.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) "MM월 dd일" else "yy년 MM월 dd일"
                    SimpleDateFormat(format).format(Date(date.timeInMillis))
                }
            } else {
                resultSelection.dateLabel
            }
            // Copying means picker edits change only this dialog's object, and the caller's
            // TagItem stays untouched until OK passes the copy back.
            this.selection = TagItem().apply {
                this.id = resultSelection.id
                this.dateLabel = str
                this.months = resultSelection.months
                this.date = resultSelection.date
                this.methodLabel = resultSelection.methodLabel
            }
            updateTexts()
        }
        binding.ivBtnDlgClose.setOnClickListener(this)
        binding.tvBtnDlgOk.setOnClickListener(this)
        binding.tvBtnDlgClear.setOnClickListener(this)
        binding.tvBtnChangeDate.setOnClickListener(this)
        binding.tvBtnChangeMethod.setOnClickListener(this)
    }

    private fun showOptionDialog(options: ArrayList<*>?) {
        val list = ArrayList<String>()
        // Positions 0 and 1 are always these fixed entries, so server option i sits at position i
        // + 2, and the click handlers subtract 2.
        list.add("미선택")
        list.add("직접 설정하기")
        // The first element decides which listener is used. Null or empty options use the
        // listener of the request that produced them.
        val isMonth = if (options.isNullOrEmpty()) dateRequest else options[0] is TagItem
        if(options != null){
            for (item in options) {
                if(item is TagItem){
                    list.add(item.dateLabel)
                } else {
                    // Any element that is not a TagItem must be a String, or this cast throws.
                    list.add(item as String)
                }
            }
        }
        // Create and set up the dialog
        SpinnerDialog.Builder(ProductItem.fromList(list)).build().apply {
            setOnItemClickListener(if(isMonth){
                createMonthItemListener(options)
            } else {
                createPlanItemListener(options)
            })
            show(this@PaymentDateDialog.childFragmentManager, SpinnerDialog::class.java
                    .simpleName)
        }
    }

    private fun createMonthItemListener(options: ArrayList<*>?): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> {
                    // Position 0 clears the date choice back to the same -1 markers used for a
                    // missing selection.
                    this.selection!!.id = ""
                    this.selection!!.dateLabel = ""
                    this.selection!!.months = -1
                    this.selection!!.date = -1
                    updateTexts()
                }
                1 -> {
                    showDatePicker { _, year, month, dayOfMonth ->
                        val date = Calendar.getInstance()
                        date.set(year, month, dayOfMonth)
                        // Integer division by 86,400,000 ms truncates toward zero. A date picked
                        // three days ahead at the same time of day gives 259,200,000 ms, which is
                        // 3.
                        val diffDate = (date.timeInMillis - currentDateCalendar.timeInMillis)
                        selection!!.id = ""
                        selection!!.months = -1
                        // Offset in days from the current date
                        selection!!.date = (diffDate/(1000 * 60 * 60 * 24)).toInt()
                        // The label is rebuilt from the stored offset in the same way
                        // onViewCreated does it, so both paths show the same text.
                        val dateStr = Calendar.getInstance().apply { timeInMillis = currentDateCalendar.timeInMillis }
                        dateStr.add(Calendar.DAY_OF_YEAR, this.selection!!.date)

                        val format = if(dateStr.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) "MM월 dd일" else "yy년 MM월 dd일"
                        this.selection!!.dateLabel = SimpleDateFormat(format).format(Date(dateStr.timeInMillis))
                        updateTexts()
                    }
                }
                else -> {
                    // Copies the preset's id, label, month count and offset, and replaces any
                    // earlier custom date.
                    val monthSelect = options?.get(position - 2) as TagItem
                    selection!!.id = monthSelect.id
                    selection!!.dateLabel = monthSelect.dateLabel
                    selection!!.months = monthSelect.months
                    selection!!.date = monthSelect.date
                    updateTexts()
                }
            }
        }
    }

    private fun createPlanItemListener(options: ArrayList<*>?): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { parent, view, position, id ->
            when (position) {
                0 -> {
                    // Position 0 clears only the method; the date fields stay as they are.
                    selection!!.methodLabel = ""
                    updateTexts()
                }
                1 -> {
                    showDirectInputDialog()
                }
                else -> {
                    // Method options are plain strings, stored directly as the method label.
                    val planSelect = options?.get(position - 2) as String
                    selection!!.methodLabel = planSelect
                    updateTexts()
                }
            }
        }
    }

    /** The change asked about is the plan change (CSM_type PLAN). */
    private fun getServiceType() = "PLAN"

    private fun showDirectInputDialog(){
        val selectable = SelectableOption(1, true)

        // The hint is the input subtitle and is also reused as the toast when the input is blank.
        val hint = when(getServiceType()){
            "PLAN" -> {
                "요금제 변경 방법을 입력해주세요."
            }
            "SERVICE" -> {
                "부가서비스 변경 방법을 입력해주세요."
            }
            else -> {
                "보험 변경 방법을 입력해주세요."
            }
        }
        selectable.setSubtitle(hint)
        selectable.maxCount = 15
        val dialog = InputDialog.Builder("직접설정하기", selectable).build()
        dialog.setCallback { dialog, s ->
            if(StringUtils.isEmpty(s[0].trim())){
                ToastHelper.showCentered(context, hint)
            } else {
                this.selection!!.methodLabel = s[0]
                updateTexts()
                dialog.dismiss()
            }
        }
        dialog.show(childFragmentManager, InputDialog::class.java.simpleName)
    }

    private fun showDatePicker(onDateSetListener: DatePickerDialog.OnDateSetListener) {
        val nowCalendar = currentDateCalendar
        // The picker opens on currentDateCalendar's date, which is also the floor checked below.
        val newFragment = DatePickerDialog(context,
                { view, year, month, day ->
                    val selected = Calendar.getInstance()
                    selected.set(year, month, day)
                    // A date before the floor shows a toast and reopens the picker with the same
                    // listener, so only an accepted date reaches onDateSetListener.
                    if (selected.before(nowCalendar)) {
                        ToastHelper.showCentered(context, "이전 날짜로 설정할 수 없습니다. 다시 설정해주세요.")
                        showDatePicker(onDateSetListener)
                    } else {
                        onDateSetListener.onDateSet(view, year, month, day)
                    }
                }, nowCalendar[Calendar.YEAR], nowCalendar[Calendar.MONTH], nowCalendar[Calendar.DAY_OF_MONTH])

        newFragment.show()
    }


    override fun onClick(view: View?) {
        if(view == binding.ivBtnDlgClose){
            dismiss()
        } else if(view == binding.tvBtnDlgOk){
            // OK needs at least one of the two labels to be non-empty. The edited copy, not the
            // original argument, goes to onMonthLoaded.
            if(StringUtils.isEmpty(this.selection!!.dateLabel) && StringUtils.isEmpty(this.selection!!.methodLabel)){
                ToastHelper.showCentered(context, "변경 날짜나 변경 방법중 하나 이상 선택 해주세요.")
                return
            } else {
                onMonthLoaded.onMonthSelected(this.selection)
                dismiss()
            }
        } else if(view == binding.tvBtnDlgClear){
            // Clear reports null so the opener can drop its selection, and then closes.
            onMonthLoaded.onMonthSelected(null)
            dismiss()
        } else if(view == binding.tvBtnChangeDate){
            this.showListDialog()
        } else if(view == binding.tvBtnChangeMethod){
            this.showCsmDialog()
        }
    }

    override fun getDialogHeight(): Int {
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so the dialog height follows its
        // content.
        return -2
    }

    override fun getDialogWidth(): Int {
        // The width is 40% of the screen; for example, 1080 px gives 432.
        return (StringUtils.getScreenWidth(dialog!!.window!!.windowManager) / 2.5).toInt()
    }
}
