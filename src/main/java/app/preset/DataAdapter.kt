/*
 * Backs a RecyclerView list of RentalOrder rows, using one of two view-holder subclasses picked by
 * the save-mode flag given at construction. Both subclasses share BaseViewHolder, which binds the
 * carrier logos, a title and a multi-line styled detail text built from the label lines each
 * subclass returns from getDetailLines. Tapping a row opens a confirmation dialog, and confirming
 * passes the bound order and the mode flag to the ItemAction listener. setDataSelectedListener has
 * to be called before holders are created, because the listener is copied into each holder only in
 * onCreateViewHolder.
 */
package app.preset

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.benefit.MobileCarrier
import app.core.monkeysphone.R
import app.plan2.Booking
import app.plan2.PlanInfo2
import app.plan2.RentalOrder
import app.velvafen.ItemAction
import app.ui.binding.ItemBinding
import app.util.BasicDialog
import app.util.TextUtil

class DataAdapter() :
    RecyclerView.Adapter<DataAdapter.BaseViewHolder>() {
    private var isSaveMode: Boolean = false
    private var dataList: ArrayList<RentalOrder>? = null
    private var dataSelectedListener: ItemAction? = null
    private var overwriteDismissListener: PresetOverwriteListDialogFragment.SelectionListener? = null
    private var overwriteStartListener: PresetOverwriteListDialogFragment.ScrollListener? = null

    constructor(isSaveMode: Boolean, dataList: ArrayList<RentalOrder>?) : this() {
        this.isSaveMode = isSaveMode
        this.dataList = dataList
    }

    /**
     * A null list gives zero rows, so onBindViewHolder only runs, and only unwraps the list, when
     * it is non-null.
     */
    override fun getItemCount() = dataList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            ItemBinding.inflate(LayoutInflater.from(parent.context))
        // viewType is not used, so every row in one adapter instance gets the same holder class.
        return if (isSaveMode) {
            SavePhoneViewHolder(binding)
        } else {
            DeviceViewHolder(binding)
        }.apply {
            // The listener is read once per new holder, so setting it later never reaches holders
            // that already exist.
            dataSelectedListener?.let {
                setSelectListener(it)
            }

            setItemListener(object : ItemListener {
            })

            setShowActions(isSaveMode)
        }.run {
            with(this.binding) {
                l.isVisible = false
                i.isVisible = false
                b.isVisible = false
                i.isVisible = false
            }

            itemView.setOnClickListener {
                // The adapter's isSaveMode flag goes through as selectMode to onItemAction when
                // the user confirms.
                showOverwriteDialog(isSaveMode)
            }

            this
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The shared list is read at bind time, so changes to it appear only after the adapter is
        // notified.
        holder.bind(dataList!![position])
    }

    fun setOverwriteListeners(
        onPresetOverwriteListDialogFragmentDismiss: PresetOverwriteListDialogFragment.SelectionListener,
        onPresetOverwriteListDialogFragmentStartActivity: PresetOverwriteListDialogFragment.ScrollListener,
    ) {
        overwriteDismissListener = onPresetOverwriteListDialogFragmentDismiss
        overwriteStartListener = onPresetOverwriteListDialogFragmentStartActivity
    }

    fun setDataSelectedListener(onDataSelected: ItemAction) {
        this.dataSelectedListener = onDataSelected
    }

    interface ItemListener

    class DeviceViewHolder(binding: ItemBinding) : BaseViewHolder(binding) {
        override fun getDetailLines(order: RentalOrder?): Array<String> {
            // A null order gives an empty array, and renderDetails then draws no detail text.
            if (order == null) return arrayOf()
            val serviceTitle = when {
                // The third label depends on the carrier: SK group or LG gives one label, Hello
                // gives "CCTV", and any other carrier gives "IOT".
                MobileCarrier.isSkGroup(order.carrier) || order.carrier == MobileCarrier.LG -> "스마트홈"
                order.carrier == MobileCarrier.Hello -> "CCTV"
                else -> "IOT"
            }

            // The cast throws for any order that is not a Booking. The last entry is an empty
            // string when the note is empty, and renderDetails skips empty entries.
            return with(order as Booking) {
                val note = contactNote
                arrayOf(
                    "인터넷 | $contactName",
                    "TV | $contactPhone",
                    "$serviceTitle | $contactEmail",
                    "전화 | $contactAddress",
                    if (TextUtil.isEmpty(note)) "" else "CCTV | $note"
                )
            }
        }
    }

    class SavePhoneViewHolder(binding: ItemBinding) : BaseViewHolder(binding) {
        override fun getDetailLines(order: RentalOrder?): Array<String> {
            // All four slots are filled from the PlanInfo2 fields. A null or non-PlanInfo2 order
            // makes the cast throw.
            val lines = arrayOf("", "", "", "")
            (order as PlanInfo2).run {
                lines[0] = "단말기 | $shortTitle"
                lines[1] = "요금제 | $shortDesc"
                lines[2] = "지원금 | $regionCode"
                lines[3] = "추가 할인 정보 | $extraUrl"
            }

            return lines
        }

    }

    abstract class BaseViewHolder(val binding: ItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Rows fill the list's width, and their height wraps the content.
            itemView.layoutParams =
                RecyclerView.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                )

        }

        protected abstract fun getDetailLines(order: RentalOrder?): Array<String>

        private var showActions: Boolean = false
        fun setShowActions(show: Boolean) {
            showActions = show
        }

        private var selectListener: ItemAction? = null
        fun setSelectListener(listener: ItemAction?) {
            selectListener = listener
        }

        /**
         * Needs bind to have run first, because the content and OK handler unwrap the bound data.
         */
        fun showOverwriteDialog(selectMode: Boolean) {
            val dialog = BasicDialog(itemView.context)
            dialog.setContent("${data!!.productName} / \n해당 데이터에 덮어쓰시겠습니까?")
            dialog.setOkButton {
                selectListener?.onItemAction(data!!, selectMode)
                dialog.dismiss()
            }
            dialog.setCancelButton(null)
            dialog.show()
        }

        /**
         * A null carrier falls back to the broken-link image.
         */
        protected fun getCarrierIcon(carrier: MobileCarrier?): Int = carrier?.run {
            smallLogoRes
        } ?: R.drawable.img_broken_link_image

        private var data: RentalOrder? = null
        fun bind(order: RentalOrder) {
            // The order is stored first because bindLogos and renderDetails read it from data, not
            // from the parameter.
            data = order
            bindLogos()
            binding.k.text = if (TextUtil.isEmpty(order.productName)) {
                "제목없음"
            } else {
                order.productName
            }

            renderDetails()
        }

        private fun renderDetails() {
            val detailLines: Array<String> = getDetailLines(data)
            val sb = SpannableStringBuilder()

            detailLines.size.let {
                repeat(it) { index ->
                    if (TextUtil.isEmpty(detailLines[index])) return@repeat
                    // A newline goes before every kept entry except index 0.
                    if (index > 0) sb.append("\n")

                    val span = SpannableString(detailLines[index])
                    // indexOf returns -1 when there is no "|", which makes delimIdx 0 and the
                    // label spans empty. For "요금제 | X", the "|" is at index 4, so delimIdx is 5
                    // and the spans cover chars 0 to 4.
                    val delimIdx = detailLines[index].indexOf("|") + 1

                    // The label up to and including "|" is drawn gray, larger and bold
                    with(span) {
                        setSpan(ForegroundColorSpan(0xFFAAAAAA.toInt()), 0, delimIdx, 0)
                        setSpan(RelativeSizeSpan(1.2f), 0, delimIdx, 0)
                        setSpan(StyleSpan(Typeface.BOLD), 0, delimIdx, 0)
                        // Entries containing this marker also have their value part drawn gray.
                        if (detailLines[index].contains("미적용")) {
                            setSpan(ForegroundColorSpan(0xFFAAAAAA.toInt()), delimIdx, span.length, 0)
                        }
                    }

                    sb.append(span)
                }

            }

            binding.j.text = sb
        }

        private var itemListener: ItemListener? = null
        fun setItemListener(listener: ItemListener) {
            itemListener = listener
        }


        private fun bindLogos() {
            binding.f.setImageResource(getCarrierIcon((data!!.carrier)))

            // A null target carrier hides the sub-logo. SKT and KT have their own images, and
            // every other carrier shows the LG image.
            if (data!!.targetCarrier == null) {
                binding.e.isVisible = false
            } else {
                val imgRes: Int = when (data!!.targetCarrier) {
                    MobileCarrier.SKT -> R.drawable.img_sublogo_skt
                    MobileCarrier.KT -> R.drawable.img_sublogo_kt
                    else -> R.drawable.img_sublogo_lg
                }

                binding.e.isVisible = true
                binding.e.setImageResource(imgRes)
            }
        }

    }
}
