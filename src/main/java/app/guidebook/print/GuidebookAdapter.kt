/*
 * Turns typed guidebook lists into one flat RecyclerView list of header and content rows, and
 * highlights the single row the user taps. setGuideList clears the rows, records the category key
 * and hands the input to one of four builders. Three builders walk the carrier codes and add a
 * logo header followed by the matching items; the transmission builder groups by category instead.
 * onCreateViewHolder shapes each holder by view type and the current key, and onBindViewHolder
 * picks a bind routine by each row's contentType. selectedPosition is shared between the click
 * listener, selectedItem and every bind, and -1 means nothing is selected.
 */
package app.guidebook.print

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.benefit.MobileCarrier
import app.imageload.loadResource
import app.imageload.loadUrl
import app.imageload.setGoneIf
import app.imageload.setVisibleOrGone
import app.ui.binding.ItemGuidebookNormalBinding
import guidebook.GuidebookCategory
import guidebook.GuidebookUtils
import app.core.monkeysphone.R
import app.guidebook.GuideItem
import app.guidebook.GuidebookAppUsageData
import app.guidebook.GuidebookBugaServiceData
import app.guidebook.GuidebookEtcData
import app.guidebook.GuidebookTransmissionData

/**
 * onGuideSelected receives the tapped row's image string, and onSendLogEvent receives a view type
 * plus the row; the click handler below invokes both.
 */
class GuidebookAdapter(
    private val onSendLogEvent: (Int, GuideItem) -> Unit,
    private val onGuideSelected: (String) -> Unit
) : RecyclerView.Adapter<GuidebookAdapter.GuidebookViewHolder>() {
    /**
     * Flat rows as displayed: synthetic headers built here, mixed with the caller's items or
     * copies of them.
     */
    private val dataList = ArrayList<GuideItem>()
    /**
     * Index into dataList of the highlighted row; -1 means none.
     */
    private var selectedPosition: Int = -1
    /**
     * Read by getItemViewType and onCreateViewHolder, so it must be set before any holders are
     * created for the list.
     */
    private var guideTypeKey = "GUIDEBOOK_TYPE_TRANSMISSION"
    /** Set by GuideFragment for its lists, whose guide rows can be chosen. */
    var isSelectable = false

    /**
     * Precondition: guideList must hold the data class that matches guideType. The casts below are
     * unchecked, so a mismatch only fails later when an element is read. selectedPosition is not
     * touched here; resetSelection clears it.
     */
    fun setGuideList(guideType: GuidebookCategory, guideList: List<GuideItem>) {
        dataList.clear()
        when (guideType) {
            GuidebookCategory.TRANSMISSION -> {
                guideTypeKey = "GUIDEBOOK_TYPE_TRANSMISSION"
                // Rows are appended directly to dataList, which was emptied just above.
                addTransmissionItems(guideList as List<GuidebookTransmissionData>)
            }
            GuidebookCategory.BUGASERVICE -> {
                guideTypeKey = "GUIDEBOOK_TYPE_BUGA_SERVICE"
                addBugaServiceItems(guideList as List<GuidebookBugaServiceData>)
            }
            GuidebookCategory.ETC -> {
                guideTypeKey = "GUIDEBOOK_TYPE_ETC"
                addEtcItems(guideList as List<GuidebookEtcData>)
            }
            GuidebookCategory.APPUSAGE -> {
                guideTypeKey = "GUIDEBOOK_TYPE_APP_USAGE"
                addAppUsageItems(guideList as List<GuidebookAppUsageData>)
            }
        }
        // Every row is rebuilt because headers are inserted and positions shift.
        notifyDataSetChanged()
    }

    private fun addTransmissionItems(list: List<GuidebookTransmissionData>) {
        // Headers go in before each run of equal categories, comparing neighbours only. For
        // categories [A, A, B] the rows become [hdr A, A, A, hdr B, B]; [A, B, A] gets three
        // headers because A is split.
        for (i in list.indices) {
            // A header row precedes each new category
            if (i == 0 || list[i - 1].category != list[i].category) {
                // The header borrows its category's first item's image, and takes the category
                // name as its title, which is the text the header row shows.
                val viewHeader = GuidebookTransmissionData().apply {
                    viewType = -1
                    category = list[i].category
                    categoryImage = list[i].categoryImage
                    title = list[i].category
                }
                dataList.add(viewHeader)
            }
            dataList.add(list[i])
        }
    }

    private fun addBugaServiceItems(list: List<GuidebookBugaServiceData>, ) {
        // Sections follow the order of the carrier codes, and each code yields at most one header.
        MobileCarrier.getTelecomSimpleNames().forEach { code ->
            var carrierNetwork = code
            var telecomCombined = ""
            if (code.contains("_")) {
                // "A_B" splits into carrierNetwork "A" and telecomCombined "B". A code without "_"
                // keeps an empty telecomCombined, so the sub-logo stays -1.
                val split = code.split("_")
                carrierNetwork = split[0]
                telecomCombined = split[1]
            }

            val carrierNetworkCategory = GuidebookUtils.joinCategory("", carrierNetwork, telecomCombined)
            // A header is added only if at least one item's comma-separated category list matches,
            // so codes with no items leave no empty section.
            if (list.any { item ->
                item.category.split(",").any { category ->
                    GuidebookUtils.matchesCategory("", category, carrierNetworkCategory)
                }
            }) {
                // -1 is the marker that bind routines check to skip loading an image.
                val headerAllPath = when {
                    carrierNetwork.isEmpty() -> -1
                    else -> {
                        val carrier = MobileCarrier.findByCode(carrierNetwork)
                        // One carrier's drawable is swapped for a specific logo, which bind
                        // routines also shrink to 0.75 scale.
                        if (carrier == MobileCarrier.SKT) R.drawable.ic_logo_skt_tworld else carrier.logoRes
                    }
                } as Int
                val subHeaderAllPath = when {
                    telecomCombined.isEmpty() -> -1
                    else -> {
                        MobileCarrier.findByCode(telecomCombined).subLogo
                    }
                } as Int
                val viewHeader = GuidebookBugaServiceData().apply {
                    viewType = -1
                    telecomImage = headerAllPath
                    subTelecomImage = subHeaderAllPath
                }
                dataList.add(viewHeader)

                // Only content items (viewType 0) whose category contains this code's category are
                // copied under the header. The same item can appear under several headers.
                list.forEach { item ->
                    if (item.viewType == 0 && GuidebookUtils.containsTarget(item.category, carrierNetworkCategory)) {
                        // The copy's first argument gets a suffix when the index already exists in
                        // dataList. Index "7" with 12 rows gives "7_12", so copies under different
                        // headers stay distinct. It also stores the row position dataList.size.
                        val i = item.copy(
                            if (dataList.any { it.index == item.index }) "${item.index}_${dataList.size}" else item.index,
                            carrierNetworkCategory, item.title, item.image, item.viewType, item.contentType,
                            carrierNetworkCategory, item.telecomImage, item.subTelecomImage, item.isSelected,
                            dataList.size, item.listPosition
                        )
                        dataList.add(i)
                    }
                }
            }
        }
    }

    private fun addEtcItems(list: List<GuidebookEtcData>) {
        MobileCarrier.getTelecomSimpleNames().forEach { code ->
            var carrierNetwork = code
            var telecomCombined = ""
            if (code.contains("_")) {
                val split = code.split("_")
                carrierNetwork = split[0]
                telecomCombined = split[1]
            }

            // Same flow as addBugaServiceItems, but categories are built and matched with the
            // "etc_" prefix.
            val carrierNetworkCategory = GuidebookUtils.joinCategory("etc_", carrierNetwork, telecomCombined)
            if (list.any { item ->
                item.category.split(",").any { category ->
                    GuidebookUtils.matchesCategory("etc_", category, carrierNetworkCategory)
                }
            }) {
                val headerAllPath = when {
                    carrierNetwork.isEmpty() -> -1
                    // The "공통" code gets its own drawable. bindEtcData checks telecom for this
                    // text and shows the telAll views instead.
                    carrierNetwork == "공통" -> R.drawable.ic_guide_telecom_all
                    else -> {
                        val carrier = MobileCarrier.findByCode(carrierNetwork)
                        if (carrier == MobileCarrier.SKT) R.drawable.ic_logo_skt_tworld else carrier.logoRes
                    }
                } as Int
                val subHeaderAllPath = when {
                    telecomCombined.isEmpty() -> -1
                    else -> {
                        MobileCarrier.findByCode(telecomCombined).subLogo
                    }
                } as Int
                val viewHeader = GuidebookEtcData().apply {
                    viewType = -1
                    // Kept so bindEtcData can tell the "공통" header apart.
                    telecom = carrierNetwork
                    telecomImage = headerAllPath
                    subTelecomImage = subHeaderAllPath
                }
                dataList.add(viewHeader)

                list.forEach { item ->
                    if (item.viewType == 0 && GuidebookUtils.containsTarget(item.category, carrierNetworkCategory)) {
                        // Same index rule as the buga service copy, with telecomName carried along
                        // as well.
                        val i = item.copy(
                            if (dataList.any { it.index == item.index }) "${item.index}_${dataList.size}" else item.index,
                            carrierNetworkCategory, item.title, item.image, item.viewType, item.contentType,
                            carrierNetworkCategory, item.telecomName, item.telecomImage, item.subTelecomImage, item.isSelected,
                            dataList.size, item.listPosition
                        )
                        dataList.add(i)
                    }
                }

            }
        }
    }

    /**
     * Same header logic as the other carrier builders, but matching items are added as the
     * original objects. One that matches several codes appears more than once with the same index.
     */
    private fun addAppUsageItems(list: List<GuidebookAppUsageData>) {
        MobileCarrier.getTelecomSimpleNames().forEach { code ->
            var carrierNetwork = code
            var telecomCombined = ""
            if (code.contains("_")) {
                val split = code.split("_")
                carrierNetwork = split[0]
                telecomCombined = split[1]
            }

            val carrierNetworkCategory = GuidebookUtils.joinCategory("", carrierNetwork, telecomCombined)
            if (list.any { item ->
                item.category.split(",").any { category ->
                    GuidebookUtils.matchesCategory("", category, carrierNetworkCategory)
                }
            }) {
                val headerAllPath = when {
                    carrierNetwork.isEmpty() -> -1
                    carrierNetwork == "공통" -> R.drawable.ic_guide_telecom_all
                    else -> {
                        val carrier = MobileCarrier.findByCode(carrierNetwork)
                        if (carrier == MobileCarrier.SKT) R.drawable.ic_logo_skt_tworld else carrier.logoRes
                    }
                } as Int
                val subHeaderAllPath = when {
                    telecomCombined.isEmpty() -> -1
                    else -> {
                        MobileCarrier.findByCode(telecomCombined).subLogo
                    }
                } as Int
                val viewHeader = GuidebookAppUsageData().apply {
                    viewType = -1
                    // bindAppUsageData checks this name for "공통".
                    telecomName = carrierNetwork
                    telecomImage = headerAllPath
                    subTelecomImage = subHeaderAllPath
                }
                dataList.add(viewHeader)
                list.forEach { item ->
                    if (item.viewType == 0 && GuidebookUtils.containsTarget(item.category, carrierNetworkCategory)) {
                        dataList.add(item)
                    }
                }
            }
        }
    }

    val selectedItem: GuideItem? get() {
        // Assumes selectedPosition still lies within dataList; setGuideList leaves it in place
        // even when the list shrinks.
        return if (selectedPosition == -1) null else dataList[selectedPosition]
    }

    fun resetSelection() {
        selectedPosition = -1
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The id equals the position, so it does not follow an item when rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // Header rows carry viewType -1, all other rows are 0
    private fun rowType(position: Int): Int {
        // Any stored value other than -1 is treated as a content row.
        return if (dataList[position].viewType == -1) {
            -1
        } else {
            0
        }
    }

    // Categories other than transmission use their own view types (-3 for headers, -2 for rows),
    // so a holder laid out for one category's layout is never rebound into the other's.
    override fun getItemViewType(position: Int): Int {
        // Example: a header in the etc list gives -1 - 2 = -3, and its content rows give -2.
        return if (guideTypeKey == "GUIDEBOOK_TYPE_TRANSMISSION") rowType(position) else rowType(position) - 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuidebookViewHolder {
        val binding: ItemGuidebookNormalBinding = ItemGuidebookNormalBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // All styling below happens once per holder. Binding only changes colours, visibility and
        // images.
        val guidebookViewHolder = GuidebookViewHolder(binding)
        val set = ConstraintSet()
        // The constraints come from the inflated layout and are edited for this row type.
        set.clone(binding.root)
        val layoutHeightDimen: Int
        // -1 and -3 are the header types from getItemViewType.
        if (viewType == -1 || viewType == -3) {
            layoutHeightDimen = parent.context.resources.getDimensionPixelSize(R.dimen.all50)
            guidebookViewHolder.itemView.setBackgroundColor(0xFFEAEAEA.toInt())
            binding.transmissionTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // ConstraintSet side 6 is START and 7 is END, and 0 is the parent. The title starts
            // after the icon and ends at the parent's end.
            set.connect(binding.transmissionTitle.id, 6, binding.transmissionIcon.id, 7)
            set.connect(binding.transmissionTitle.id, 7, 0, 7)
            // Transmission headers put the icon at the left edge. The other categories centre it
            // in a 2:1 box for carrier logos.
            if (guideTypeKey == "GUIDEBOOK_TYPE_TRANSMISSION") {
                set.setHorizontalBias(binding.transmissionIcon.id, 0f)
            } else {
                set.setDimensionRatio(binding.transmissionIcon.id, "2:1")
                set.setHorizontalBias(binding.transmissionIcon.id, 0.5f)
            }
        } else {
            // Content rows are shorter and white, and applySelection later recolours them.
            layoutHeightDimen = parent.context.resources.getDimensionPixelSize(R.dimen.all40)
            guidebookViewHolder.itemView.setBackgroundColor(Color.WHITE)
            if (guideTypeKey == "GUIDEBOOK_TYPE_TRANSMISSION") {
                binding.transmissionTitle.gravity = Gravity.CENTER
            } else {
                binding.transmissionTitle.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            // Only content rows get a click listener, so headers can never become the selection,
            // and the viewType passed to onSendLogEvent is always 0. Tapping the row that is
            // already selected, or any row of a list that is not selectable, does nothing and
            // fires neither callback.
            guidebookViewHolder.itemView.setOnClickListener {
                // bindingAdapterPosition is read at tap time, not captured, so the right row is
                // still found after inserts or moves.
                if (isSelectable && selectedPosition != guidebookViewHolder.bindingAdapterPosition) {
                    val oldPosition = selectedPosition
                    // selectedPosition changes before the notifies, so both rebinds see the new
                    // value: the old row turns white and the new one dark.
                    selectedPosition = guidebookViewHolder.bindingAdapterPosition
                    if (oldPosition != guidebookViewHolder.bindingAdapterPosition) {
                        notifyItemChanged(oldPosition)
                    }
                    notifyItemChanged(selectedPosition)
                    val item: GuideItem = dataList[selectedPosition]
                    // The image string goes to onGuideSelected even for categories whose bind code
                    // does not display it.
                    onGuideSelected(item.image)
                    onSendLogEvent(0, item)
                }
            }
            // In transmission rows the title ends at the icon's start. In other categories the
            // title spans the full width.
            set.connect(binding.transmissionTitle.id, 6, 0, 6)
            if (guideTypeKey == "GUIDEBOOK_TYPE_TRANSMISSION") {
                set.connect(binding.transmissionTitle.id, 7, binding.transmissionIcon.id, 6)
            } else {
                set.connect(binding.transmissionTitle.id, 7, 0, 7)
            }
            // A bias of 1 pushes the icon to the right edge.
            set.setHorizontalBias(binding.transmissionIcon.id, 1f)
        }
        // The edited constraints are written back to the root, which must be a ConstraintLayout.
        set.applyTo((guidebookViewHolder.itemView as ConstraintLayout))
        // A fixed height from the dimension resources chosen above replaces the inflated layout
        // params.
        guidebookViewHolder.itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            layoutHeightDimen
        )
        return guidebookViewHolder
    }

    // dataType 100..103: transmission, buga service, etc, app usage
    override fun onBindViewHolder(holder: GuidebookViewHolder, position: Int) {
        // A row whose contentType is none of these four is left unbound and keeps whatever a
        // recycled holder showed.
        when (dataList[position].contentType) {
            // The whole list is passed so the holder can read its own row and the row above it.
            100 ->
                holder.bindTransmissionData(dataList as List<GuidebookTransmissionData>, rowType(position), selectedPosition)
            101 ->
                holder.bindBugaServiceData(dataList as List<GuidebookBugaServiceData>, rowType(position), selectedPosition)
            102 ->
                holder.bindEtcData(dataList as List<GuidebookEtcData>, rowType(position), selectedPosition)
            103 ->
                holder.bindAppUsageData(dataList as List<GuidebookAppUsageData>, rowType(position), selectedPosition)
        }
    }

    /**
     * Each bind routine reads its row through bindingAdapterPosition. Content rows are recoloured
     * through applySelection, and every row updates the shadow from the row above it.
     */
    class GuidebookViewHolder(private val binding: ItemGuidebookNormalBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindTransmissionData(dataList: List<GuideItem>, viewType: Int, selectedPosition: Int) {
            // Only the transmission binding hides the divider.
            binding.divider.setGoneIf()
            val item: GuidebookTransmissionData = dataList[bindingAdapterPosition] as GuidebookTransmissionData
            binding.transmissionTitle.text = item.title
            if (viewType == 0) {
                // The icon is shown for both headers and content rows. Headers also hide the
                // sub-icon.
                binding.transmissionIcon.setVisibleOrGone()
                applySelection(selectedPosition)
            } else {
                binding.transmissionIcon.setVisibleOrGone()
                binding.subIcon.setGoneIf()
            }
            (if (viewType == -1) item.categoryImage else item.typeImage)?.let { itemId ->
                binding.transmissionIcon.loadUrl(itemId)
            }
            // Called on every bind because a recycled holder may have shown the shadow before.
            updateShadow(dataList)
        }

        fun bindBugaServiceData(dataList: List<GuideItem>, viewType: Int, selectedPosition: Int) {
            val item: GuidebookBugaServiceData = dataList[bindingAdapterPosition] as GuidebookBugaServiceData
            binding.transmissionTitle.text = item.title
            if (viewType == 0) {
                // Content rows hide the icon. The image appears only on headers.
                binding.transmissionIcon.setGoneIf()
                applySelection(selectedPosition)
            }
            if (viewType == -1) {
                // When telecomImage is -1, the icon and sub-icon are left as the recycled holder
                // had them.
                if (item.telecomImage != -1) {
                    binding.transmissionIcon.setVisibleOrGone()
                    binding.transmissionIcon.loadResource(item.telecomImage)
                    binding.subIcon.setGoneIf()
                    // The swapped logo from the builders is shown at three-quarter size. Other
                    // logos are reset to full size, because holders are reused.
                    if (item.telecomImage == R.drawable.ic_logo_skt_tworld) {
                        binding.transmissionIcon.scaleX = 0.75f
                        binding.transmissionIcon.scaleY = 0.75f
                    } else {
                        binding.transmissionIcon.scaleX = 1f
                        binding.transmissionIcon.scaleY = 1f
                    }
                }
                // The sub-icon is shown only when a sub-logo exists. It is never hidden here once
                // shown.
                if (item.subTelecomImage != -1) {
                    binding.subIcon.loadResource(item.subTelecomImage)
                    binding.subIcon.setVisibleOrGone()
                }
            }
            updateShadow(dataList)
        }

        fun bindEtcData(dataList: List<GuideItem>, viewType: Int, selectedPosition: Int) {
            val item: GuidebookEtcData = dataList[bindingAdapterPosition] as GuidebookEtcData
            binding.transmissionTitle.text = item.title
            if (viewType == 0) {
                binding.transmissionIcon.setGoneIf()
                applySelection(selectedPosition)
            }
            if (viewType == -1) {
                if (item.telecomImage != -1) {
                    // Headers whose telecom text contains "공통" swap the title and icon for the
                    // telAll views. Other headers reverse that swap, since holders are reused.
                    if (item.telecom.contains("공통")) {
                        binding.transmissionTitle.setGoneIf()
                        binding.transmissionIcon.setGoneIf()
                        binding.telAllText.setVisibleOrGone()
                        binding.telAllIcon.setVisibleOrGone()
                    } else {
                        // Both the all-carriers drawable and the swapped carrier logo get the 0.75
                        // scale.
                        if (item.telecomImage == R.drawable.ic_guide_telecom_all || item.telecomImage == R.drawable.ic_logo_skt_tworld) {
                            binding.transmissionIcon.scaleX = 0.75f
                            binding.transmissionIcon.scaleY = 0.75f
                        } else {
                            binding.transmissionIcon.scaleX = 1f
                            binding.transmissionIcon.scaleY = 1f
                        }
                        binding.transmissionIcon.loadResource(item.telecomImage)
                        binding.transmissionTitle.setVisibleOrGone()
                        binding.transmissionIcon.setVisibleOrGone()
                        binding.telAllText.setGoneIf()
                        binding.telAllIcon.setGoneIf()
                    }
                }
                // Unlike bindBugaServiceData, this hides the sub-icon when there is no sub-logo.
                if (item.subTelecomImage != -1) {
                    binding.subIcon.loadResource(item.subTelecomImage)
                    binding.subIcon.setVisibleOrGone()
                } else {
                    binding.subIcon.setGoneIf()
                }
            }
            updateShadow(dataList)
        }

        fun bindAppUsageData(dataList: List<GuideItem>, viewType: Int, selectedPosition: Int) {
            val item: GuidebookAppUsageData = dataList[bindingAdapterPosition] as GuidebookAppUsageData
            binding.transmissionTitle.text = item.title
            // Content rows keep the icon's previous visibility; unlike the other carrier bindings,
            // nothing here hides it.
            if (viewType == 0) {
                applySelection(selectedPosition)
            }
            if (viewType == -1) {
                if (item.telecomImage != -1) {
                    // Same header handling as bindEtcData, except only the swapped carrier logo is
                    // scaled down.
                    if (item.telecomName.contains("공통")) {
                        binding.transmissionTitle.setGoneIf()
                        binding.transmissionIcon.setGoneIf()
                        binding.telAllText.setVisibleOrGone()
                        binding.telAllIcon.setVisibleOrGone()
                    } else {
                        if (item.telecomImage == R.drawable.ic_logo_skt_tworld) {
                            binding.transmissionIcon.scaleX = 0.75f
                            binding.transmissionIcon.scaleY = 0.75f
                        } else {
                            binding.transmissionIcon.scaleX = 1f
                            binding.transmissionIcon.scaleY = 1f
                        }
                        binding.transmissionIcon.loadResource(item.telecomImage)

                        binding.transmissionTitle.setVisibleOrGone()
                        binding.transmissionIcon.setVisibleOrGone()
                        binding.telAllText.setGoneIf()
                        binding.telAllIcon.setGoneIf()
                    }
                }
                // A header without a sub-logo hides the sub-icon, clearing one left by a recycled
                // holder.
                if (item.subTelecomImage != -1) {
                    binding.subIcon.loadResource(item.subTelecomImage)
                    binding.subIcon.setVisibleOrGone()
                } else {
                    binding.subIcon.setGoneIf()
                }
            }
            updateShadow(dataList)
        }

        private fun applySelection(selectedPosition: Int) {
            // Both branches set every colour, so a reused holder never keeps the previous row's
            // highlight.
            if (selectedPosition == bindingAdapterPosition) {
                itemView.setBackgroundColor(0xFF333333.toInt())
                binding.transmissionTitle.setTextColor(Color.WHITE)
                // The selected row's icon is tinted opaque white to match the white title.
                binding.transmissionIcon.setColorFilter(Color.argb(255, 255, 255, 255))
            } else {
                itemView.setBackgroundColor(Color.WHITE)
                binding.transmissionTitle.setTextColor(0xFF333333.toInt())
                // A fully transparent tint leaves the icon in its own colours.
                binding.transmissionIcon.setColorFilter(Color.argb(0, 255, 255, 255))
            }
        }

        // Shows the shadow on the first row right below a header
        private fun updateShadow(dataList: List<GuideItem>) {
            // Row 0 never shows the shadow because it has no row above it.
            if (bindingAdapterPosition > 0 && dataList[bindingAdapterPosition - 1].viewType == -1) {
                binding.transmissionShadow.setVisibleOrGone()
            } else {
                binding.transmissionShadow.setGoneIf()
            }
        }


    }

}
