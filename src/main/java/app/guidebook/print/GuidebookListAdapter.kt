/*
 * Keeps the chosen guidebook entries sorted by content type and then by list position. In each
 * category, the entry whose viewType is -1 acts as a header and shows the telecom label. addItem
 * and removeItem try to keep that header on the entry with the lowest list position. The first
 * entry of a new category becomes its header. A new entry with a lower position than the current
 * header takes the header over, and the old header is reset to viewType 0. When a header is
 * removed, the lowest remaining entry of its category is promoted. Tapping the remove button
 * deletes the row first and then reports the item through onDeleted.
 */
package app.guidebook.print

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.guidebook.GuidebookBugaServiceData
import app.guidebook.GuidebookData
import app.guidebook.GuidebookEtcData
import app.guidebook.GuidebookTransmissionData
import app.guidebook.withViewType
import app.imageload.setGone
import app.imageload.setVisible
import app.ui.binding.ItemPrintFormSelectedBinding
import guidebook.GuidebookUtils

class GuidebookListAdapter(private val onDeleted: (GuidebookData) -> Unit) :
    RecyclerView.Adapter<GuidebookListAdapter.ListViewHolder>() {

    private val dataList = ArrayList<GuidebookData>()

    @SuppressLint("SetTextI18n")
    class ListViewHolder(private val binding: ItemPrintFormSelectedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GuidebookData) {
            binding.tvPrintFormName.text = "${item.title} ${item.guideCount}"
            // viewType -1 marks the first item of a category, which shows the telecom label
            if (item.viewType == -1) {
                // For etc or usage categories, the label is the text before the first underscore,
                // so "A_B" shows "A". Other categories show the whole category string.
                var telecom = if(GuidebookUtils.isEtcOrUsageCategory(item.category))
                    item.category.substringBefore("_") else item.category
                if(telecom == "HEL_LG") telecom = "HELLO_LG"
                else if(telecom == "HEL_KT") telecom = "HELLO_KT"

                binding.tvPrintFormTelecom.apply{
                    text = telecom
                    setVisible()
                }
            } else binding.tvPrintFormTelecom.setGone()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder =
        ItemPrintFormSelectedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
            .run {
                ListViewHolder(this).apply {
                    this@run.btnPrintFormRemove.setOnClickListener { onDeleteClick(this, it) }
                }
            }

    override fun getItemCount(): Int = dataList.size

    private fun onDeleteClick(holder: ListViewHolder, view: View?) {
        val pos = holder.bindingAdapterPosition
        // Taps that land while the row has no adapter position are ignored.
        if (pos == RecyclerView.NO_POSITION) return
        val data = dataList[pos]
        // The row is removed from this list before the callback runs, so the listener sees the
        // list without it.
        removeItem(data)
        onDeleted(data)
    }

    fun addItem(data: GuidebookData) {
        // A category not yet in the list gets this entry as its header.
        if(dataList.isEmpty() || !dataList.any{it.category == data.category}){
            dataList.add(
                when (data) {
                    is GuidebookTransmissionData -> data.withViewType(-1)
                    is GuidebookBugaServiceData -> data.withViewType(-1)
                    else -> (data as GuidebookEtcData).withViewType(-1)
                }
            )
            // Sorting uses content type first, with list position breaking ties. The whole list is
            // then rebound.
            dataList.sortWith(compareBy(KeyByType, KeyByIndex))
            notifyDataSetChanged()
            return
        }
        val header = dataList.firstOrNull { it.category == data.category && it.viewType == -1 }
        if(header != null){
            // Example: the header has position 5 and the new entry has position 2. The old header
            // is reset to viewType 0, the new entry is added as the header, and after sorting it
            // comes first in its group.
            if(header.listPosition > data.listPosition) {
                normalizeItem(header)
                dataList.add(
                    when (data) {
                        is GuidebookTransmissionData -> data.withViewType(-1)
                        is GuidebookBugaServiceData -> data.withViewType(-1)
                        else -> (data as GuidebookEtcData).withViewType(-1)
                    }
                )
                dataList.sortWith(compareBy(KeyByType, KeyByIndex))
                notifyDataSetChanged()
                return
            }
            dataList.add(data)

            dataList.sortWith(compareBy(KeyByType, KeyByIndex))
            notifyDataSetChanged()
            return
        }
        // The category exists but has no entry marked -1, so the entry is added as an ordinary
        // row.
        dataList.add(data)

        dataList.sortWith(compareBy(KeyByType, KeyByIndex))

        notifyDataSetChanged()

    }

    // content type 100: transmission, 101: buga service, otherwise etc
    private fun normalizeItem(data: GuidebookData) {
        // The list lookup uses equals, and the entry found is replaced in place with a viewType 0
        // copy.
        val treeIdx = dataList.indexOf(data)
        dataList[treeIdx] =
            when (data.contentType) {
                // The cast assumes contentType matches the entry's subclass: 100 for transmission,
                // 101 for buga service.
                100 -> (data as GuidebookTransmissionData).withViewType(0)
                101 -> (data as GuidebookBugaServiceData).withViewType(0)
                else -> (data as GuidebookEtcData).withViewType(0)
            }
    }

    fun removeItem(data: GuidebookData) {
        val item =
            dataList.firstOrNull { it.index == data.index && it.category == data.category } ?: return
        val treeIdx = dataList.indexOf(item)
        // If no header gets promoted, the later change notice goes to the removed row's old index.
        var headerIdx = treeIdx

        dataList.remove(item)
        if (item.viewType == -1) {
            val categoryItems = dataList.filter { it.category == data.category }
            // When the header is removed, the remaining entry of its category with the lowest
            // list position becomes the header.
            val next = categoryItems.minByOrNull { it.listPosition }
            if (next != null) {
                headerIdx = dataList.indexOf(next)
                // The promoted entry stays where it is in the list and only its viewType changes
                // to -1.
                normalizeItem(next, headerIdx)
            }
        }
        notifyItemRemoved(treeIdx)
        // The promoted header's row rebinds so it shows its telecom label.
        notifyItemChanged(headerIdx)

    }

    // Marks the item at idx as the first item of its category
    private fun normalizeItem(data: GuidebookData, idx: Int) {
        // The stored entry at idx is the one copied, but data's contentType picks the cast.
        val item = dataList[idx]
        dataList[idx] =
            when (data.contentType) {
                100 -> (item as GuidebookTransmissionData).withViewType(-1)
                101 -> (item as GuidebookBugaServiceData).withViewType(-1)
                else -> (item as GuidebookEtcData).withViewType(-1)
            }
    }

    fun updateItem(data: GuidebookData) {
        val item =
            dataList.firstOrNull { it.index == data.index && it.category == data.category } ?: return
        val idx = dataList.indexOf(item)
        // Only guideCount is copied onto the stored entry. Its position and header state stay the
        // same, and the list is not re-sorted.
        item.guideCount = data.guideCount
        notifyItemChanged(idx)
    }

    fun clearItems(){
        dataList.clear()
        // The next category added after clearing becomes a header again.
        notifyDataSetChanged()

    }
    fun isEmpty(): Boolean = dataList.isEmpty()


    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

}
