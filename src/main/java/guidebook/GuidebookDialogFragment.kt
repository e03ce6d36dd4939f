/*
 * Shows a dialog where the user picks guides from three category lists (transmission, buga service
 * and etc) and builds a panel of selected guides, then hands the result back to the host through
 * callbacks. newInstance packs the preloaded lists, earlier selections and category settings into
 * arguments, onCreate unpacks them, and onViewCreated then wires texts, buttons, adapters and the
 * initial selection in that order. Each category has its own GuidebookPrintAdapter, and all of
 * them share one RecyclerView; switching category swaps the adapter and fetches that category
 * through GuidebookLoadTask when its adapter is empty. Selection changes flow between the category
 * adapters and the selected-list adapter through the onItem lambdas. The host must set its three
 * callbacks before the close, cancel or apply button is pressed.
 */
package guidebook

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.api2.GuidebookParser
import app.api2.ServerResult
import app.dialog.BaseDialogFragment
import app.dialog.PrintFragment
import app.guidebook.GuidebookBugaServiceData
import app.guidebook.GuidebookData
import app.guidebook.GuidebookEtcData
import app.guidebook.GuidebookSelectedData
import app.guidebook.GuidebookTransmissionData
import app.guidebook.print.CategoryAdapter
import app.guidebook.print.GuidebookListAdapter
import app.guidebook.print.GuidebookPrintAdapter
import app.imageload.gone
import app.imageload.setVisibleOrGone
import app.imageload.setVisibleOrInvisible
import app.imageload.visible
import app.plan2.Offer
import app.ui.binding.GuidebookPrintDialogBinding
import app.core.monkeysphone.R
import app.util.StringUtils
import app.util.ToastHelper

class GuidebookDialogFragment : BaseDialogFragment() {
    private var _binding: GuidebookPrintDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Per-category vertical scroll offsets in pixels, summed from dy by the scroll listener while
     * that category is current, and replayed when the user switches back to it.
     */
    private var transmissionScrollY = 0
    private var bugaServiceScrollY = 0
    private var etcScrollY = 0

    /**
     * These start as the lists passed in arguments and are replaced by a successful load; they are
     * what the close, cancel and apply callbacks receive.
     */
    private var transmissionList: List<GuidebookTransmissionData> = emptyList()
    private var bugaServiceList: List<GuidebookBugaServiceData> = emptyList()
    private var etcList: List<GuidebookEtcData> = emptyList()
    /**
     * Earlier selections that markSelectedItems uses to re-select matching items; set once in
     * onCreate.
     */
    private var selectedList: List<GuidebookSelectedData> = emptyList()
    private var currentTelecom: String = ""
    private var currentType: GuidebookCategory = GuidebookCategory.TRANSMISSION

    /**
     * lateinit, so the matching setter must run before the button that invokes it is clicked, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var onGuidebookApply: PrintFragment.ItemsCallback
    private lateinit var onGuidebookReset: PrintFragment.ListsCallbackAlt
    private lateinit var onGuidebookClose: PrintFragment.ListsCallback

    /**
     * Category labels enabled for this dialog; refreshSelectedLists and restoreSelection act on a
     * category only when its label is in this list.
     */
    private var availableCategories: ArrayList<String> = ArrayList()

    fun setOnGuidebookApply(listener: PrintFragment.ItemsCallback) {
        this.onGuidebookApply = listener
    }

    fun setOnGuidebookClose(listener: PrintFragment.ListsCallback) {
        this.onGuidebookClose = listener
    }

    fun setOnGuidebookReset(listener: PrintFragment.ListsCallbackAlt) {
        this.onGuidebookReset = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and newer the typed getParcelableArrayList overload is used, and older
        // releases fall back to the untyped one. A missing key yields an empty list, because
        // newInstance leaves out null or empty lists.
        transmissionList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(
                "P_DATA_TRANSMISSION_LIST", GuidebookTransmissionData::class.java
            )
        } else {
            arguments?.getParcelableArrayList("P_DATA_TRANSMISSION_LIST")
        }) ?: ArrayList()
        bugaServiceList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(
                "P_DATA_BUGA_SERVICE_LIST", GuidebookBugaServiceData::class.java
            )
        } else {
            arguments?.getParcelableArrayList("P_DATA_BUGA_SERVICE_LIST")
        }) ?: ArrayList()
        etcList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList("P_DATA_ETC_LIST", GuidebookEtcData::class.java)
        } else {
            arguments?.getParcelableArrayList("P_DATA_ETC_LIST")
        }) ?: ArrayList()
        selectedList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList("P_DATA_SELECTED_LIST", GuidebookSelectedData::class.java)
        } else {
            arguments?.getParcelableArrayList("P_DATA_SELECTED_LIST")
        }) ?: ArrayList()
        currentTelecom = arguments?.getString("P_DATA_CURRENT_TELECOM", "") ?: ""
        // Any value other than the two recognised strings, including a missing one, selects ETC.
        currentType = when (arguments?.getString("P_DATA_GUIDE_TYPE")) {
            "GUIDEBOOK_TYPE_TRANSMISSION" -> {
                GuidebookCategory.TRANSMISSION
            }

            "GUIDEBOOK_TYPE_BUGA_SERVICE" -> {
                GuidebookCategory.BUGASERVICE
            }

            else -> {
                GuidebookCategory.ETC
            }
        }
        // A null list stored by putCategories reads back as null here and becomes an empty list.
        availableCategories =
            arguments?.getStringArrayList("P_DATA_AVAILABLE_CATEGORIES") ?: ArrayList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = GuidebookPrintDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
        // Order matters: setupRecyclerViews attaches the adapters before restoreSelection fills
        // them or starts a load, and any load task reads currentType, which onCreate has already
        // set.
        setupTexts()
        bindListeners()
        setupRecyclerViews()
        restoreSelection()
        categoryAdapter.addCategories(availableCategories)
        categoryAdapter.selectCategory(currentType)
    }

    /**
     * The margin is the larger of the all24 dimension and twice the status bar height; for
     * example, a 60 px dimension and a 50 px status bar give a 100 px margin, so a 1080 px wide
     * screen yields 980 px. It needs the dialog's window, so it can run only once the dialog
     * exists.
     */
    override fun getDialogWidth(): Int {
        val margin = Math.max(
            requireContext().resources.getDimensionPixelSize(
                R.dimen.all24
            ), (StringUtils.getStatusBarHeight(requireContext()) * 2)
        )
        return StringUtils.getScreenWidth(dialog!!.window!!.windowManager) - margin
    }

    /**
     * Uses the same margin as getDialogWidth, subtracted from the screen height instead.
     */
    override fun getDialogHeight(): Int {
        val margin = Math.max(
            requireContext().resources.getDimensionPixelSize(
                R.dimen.all24
            ), (StringUtils.getStatusBarHeight(requireContext()) * 2)
        )
        return StringUtils.getScreenHeight(dialog!!.window!!.windowManager) - margin
    }

    /**
     * 서식지 카테고리(콘텐츠)를 관리합니다.
     */
    private val categoryAdapter: CategoryAdapter by lazy {
        // lazy matters here: properties initialise in declaration order, and onCategoryChanged is
        // declared below, so an eager constructor call at this point would receive null.
        CategoryAdapter(onCategoryChanged)
    }

    /**
     * Points the shared formList at the chosen category's adapter. currentType is set first,
     * because the scroll listener credits scrolling to it and the task created by loadGuidebook
     * captures it. An empty adapter triggers a fetch; otherwise the cached rows are redrawn.
     */
    private val onCategoryChanged: (GuidebookCategory) -> Unit = { category ->
        when (category) {
            GuidebookCategory.TRANSMISSION -> {
                currentType = GuidebookCategory.TRANSMISSION
                binding.listsLayout.formList.adapter = transmissionAdapter
                if (transmissionAdapter.getTransmissionList().isEmpty()) loadGuidebook() else transmissionAdapter.notifyDataSetChanged()
                // scrollBy is relative, so this assumes the list starts at the top after the
                // adapter swap. The offset is zeroed first, as the scroll listener credits it again.
                binding.listsLayout.formList.scrollBy(0, transmissionScrollY.also { transmissionScrollY = 0 })
            }

            GuidebookCategory.BUGASERVICE -> {
                currentType = GuidebookCategory.BUGASERVICE
                binding.listsLayout.formList.adapter = bugaServiceAdapter
                if (bugaServiceAdapter.getBugaServiceList().isEmpty()) loadGuidebook() else bugaServiceAdapter.notifyDataSetChanged()
                binding.listsLayout.formList.scrollBy(0, bugaServiceScrollY.also { bugaServiceScrollY = 0 })
            }

            GuidebookCategory.ETC -> {
                currentType = GuidebookCategory.ETC
                binding.listsLayout.formList.adapter = etcAdapter
                if (etcAdapter.getEtcList().isEmpty()) loadGuidebook() else etcAdapter.notifyDataSetChanged()
                binding.listsLayout.formList.scrollBy(0, etcScrollY.also { etcScrollY = 0 })
            }

            else -> {}
        }
    }

    /**
     * 사용자 선택과 관련된 콘텐츠를 관리합니다.
     */
    private val transmissionAdapter: GuidebookPrintAdapter by lazy {
        // All three category adapters share the same three callbacks, so every selection change
        // reaches selectedAdapter whatever its category. lazy keeps them from capturing the
        // lambdas declared further down before those are set.
        GuidebookPrintAdapter(onItemAdded, onItemRemoved, onItemSelected)
    }
    private val bugaServiceAdapter: GuidebookPrintAdapter by lazy {
        GuidebookPrintAdapter(onItemAdded, onItemRemoved, onItemSelected)
    }
    private val etcAdapter: GuidebookPrintAdapter by lazy {
        GuidebookPrintAdapter(onItemAdded, onItemRemoved, onItemSelected)
    }
    private val selectedAdapter: GuidebookListAdapter by lazy {
        GuidebookListAdapter(onItemUpdated)
    }

    /**
     * A category adapter calls this when an item is picked; it mirrors the item into the selected
     * panel and hides the empty text once the panel has rows.
     */
    private val onItemAdded: (GuidebookData) -> Unit = { data ->
        selectedAdapter.addItem(data)
        updateEmptyView(selectedAdapter.isEmpty())
    }
    /**
     * The inverse of onItemAdded; the empty text shows again when the last row leaves the panel.
     */
    private val onItemRemoved: (GuidebookData) -> Unit = { data ->
        selectedAdapter.removeItem(data)
        updateEmptyView(selectedAdapter.isEmpty())
    }
    /**
     * The selected-list adapter calls this. A contentType of 100, 101 or 102 sends the deselection
     * to the transmission, buga service or etc adapter respectively; any other code deselects
     * nothing but still refreshes the empty text.
     */
    private val onItemUpdated: (GuidebookData) -> Unit = { data ->
        when (data.contentType) {
            100 -> transmissionAdapter.deselectItem(data)
            101 -> bugaServiceAdapter.deselectItem(data)
            102 -> etcAdapter.deselectItem(data)
        }
        updateEmptyView(selectedAdapter.isEmpty())
    }
    private val onItemSelected: (GuidebookData) -> Unit = { data ->
        // 선택된 가이드 목록의 해당 항목을 갱신합니다.
        selectedAdapter.updateItem(data)
    }

    /**
     * Re-selects items that match an entry in selectedList. Matching compares the part of index
     * before the first underscore, plus the category; for example, item "A7_2" matches a saved
     * "A7_5" of the same category, and an index without an underscore is compared whole. Items
     * with an empty index are skipped. Nothing is cleared first, so callers that re-run it must
     * clear selectedAdapter beforehand.
     */
    private fun markSelectedItems(list: List<GuidebookData>) {
        list.forEach { item ->
            val itemUid = item.index.substringBefore("_")
            if (item.index.isNotEmpty()) {
                selectedList.forEach { selectedItem ->
                    if (selectedItem.index.substringBefore("_") == itemUid && selectedItem.category == item.category) {
                        item.apply {
                            item.isSelected = true
                            guideCount = selectedItem.count
                            // listPosition is the item's row in its own category adapter, found
                            // through the index() extension at the end of the class.
                            listPosition = item.index()
                        }
                        selectedAdapter.addItem(item)
                    }
                }
            }
        }
    }

    private fun updateEmptyView(show: Boolean) {
        binding.listsLayout.emptySelectedText.setVisibleOrGone(show)
    }

    /**
     * Runs only when preloaded lists were supplied. A category whose label is not enabled is left
     * unmarked, even if its adapter holds rows.
     */
    private fun refreshSelectedLists() {
        if (availableCategories.contains(GuidebookCategory.TRANSMISSION.label)) {
            markSelectedItems(transmissionAdapter.getTransmissionList())
        }
        if (availableCategories.contains(GuidebookCategory.BUGASERVICE.label)) {
            markSelectedItems(bugaServiceAdapter.getBugaServiceList())
        }
        if (availableCategories.contains(GuidebookCategory.ETC.label)) {
            markSelectedItems(etcAdapter.getEtcList())
        }
        updateEmptyView(selectedAdapter.isEmpty())
    }

    /**
     * Fetches one category's guide list. The result is routed by the fragment's currentType at the
     * time the task is created.
     */
    class GuidebookLoadTask(
        listType: GuidebookParser.GuidebookMode,
        private val fragment: GuidebookDialogFragment,
        context: Context,
    ) : GuidebookParser(context, listType) {
        /**
         * A later category switch therefore cannot redirect a running request's result into
         * another category's adapter.
         */
        private val requestType: GuidebookCategory = fragment.currentType

        override fun onResult(aResultCode: Int, e: ServerResult?) {
            // A null result also lands here, because null?.status is null and not "Y". The adapter
            // stays empty, so switching away and back to this category starts the fetch again.
            if (e?.status != "Y") {
                ToastHelper.showCentered(
                    fragment.requireActivity().applicationContext, "가이드를 불러올 수 없습니다."
                )
                // setupTexts leaves the empty text hidden, so it is refreshed even when the load
                // fails.
                fragment.updateEmptyView(fragment.selectedAdapter.isEmpty())
                return
            }
            when (requestType) {
                GuidebookCategory.TRANSMISSION -> {
                    // The cast is unchecked; items hold the type of the category the task was
                    // created for.
                    val items = e.items as ArrayList<GuidebookTransmissionData>
                    fragment.transmissionAdapter.setTransmissionItems(items)
                    // The fetched list also replaces the fragment's field, so the callbacks later
                    // hand back the server data rather than the arguments.
                    fragment.transmissionList = items
                }

                GuidebookCategory.BUGASERVICE -> {
                    val items = e.items as ArrayList<GuidebookBugaServiceData>
                    fragment.bugaServiceAdapter.setBugaServiceItems(items)
                    fragment.bugaServiceList = items
                }

                else -> {
                    // ETC and any other category land here.
                    val items = e.items as ArrayList<GuidebookEtcData>
                    fragment.etcAdapter.setEtcItems(items)
                    fragment.etcList = items
                }
            }
            // Marking reads the rows back from the adapter after they are set, so the index()
            // lookup inside markSelectedItems can find each item's position.
            when (requestType) {
                GuidebookCategory.TRANSMISSION -> {
                    fragment.markSelectedItems(fragment.transmissionAdapter.getTransmissionList())
                }

                GuidebookCategory.BUGASERVICE -> {
                    fragment.markSelectedItems(fragment.bugaServiceAdapter.getBugaServiceList())
                }

                else -> {
                    fragment.markSelectedItems(fragment.etcAdapter.getEtcList())
                }
            }

            fragment.updateEmptyView(fragment.selectedAdapter.isEmpty())
        }
    }

    // 현재 카테고리의 가이드 목록을 불러오는 메소드
    private fun loadGuidebook() {
        // currentType must already hold the target category, because both the parser mode and the
        // task's requestType come from it.
        val guidebookType = GuidebookUtils.guidebookType(currentType)
        GuidebookLoadTask(guidebookType, this, requireContext()).setBusy(true, true)
    }

    /**
     * 선택된 항목들을 모아 배열로 반환합니다.
     */
    private fun collectSelectedItems(): Array<Offer> {
        // Only rows whose viewType is 0 and that are selected become Offers. Each guide's
        // position, count, category and contentType are carried in term, rank, caption and limit,
        // and rate holds a telecom code derived from the category.
        fun toGuidebookItems(list: List<GuidebookData>): Array<Offer> {
            return list.filter { it.viewType == 0 && it.isSelected }.map { gui ->
                Offer(gui.index, gui.title, gui.image, true).apply {
                    term = gui.listPosition
                    rank = gui.guideCount
                    caption = gui.category
                    limit = gui.contentType
                    rate = GuidebookUtils.telecomCode(gui.category)
                }
            }.toTypedArray()
        }
        // The results are concatenated with transmission first, then buga service, then etc. A
        // category that was never loaded contributes nothing, because its adapter is empty.
        return toGuidebookItems(transmissionAdapter.getTransmissionList()) +
                toGuidebookItems(bugaServiceAdapter.getBugaServiceList()) +
                toGuidebookItems(etcAdapter.getEtcList())
    }

    private fun bindListeners() {
        with(binding) {
            // Close hands back the current lists without touching any selection.
            closeButton.setOnClickListener {
                onGuidebookClose.accept(transmissionList, bugaServiceList, etcList)
                dismiss()
            }
            // Cancel clears the selections in all three adapters first, then reports the lists and
            // closes the dialog.
            cancelButton.setOnClickListener {
                transmissionAdapter.resetSelections()
                bugaServiceAdapter.resetSelections()
                etcAdapter.resetSelections()
                onGuidebookReset.accept(transmissionList, bugaServiceList, etcList)
                dismiss()
            }
            // Apply needs at least one selected row; otherwise a toast is shown and the dialog
            // stays open.
            okButton.setOnClickListener {
                val selectedGuidebookItems = collectSelectedItems()
                if (selectedGuidebookItems.isEmpty()) {
                    ToastHelper.showCentered(
                        requireActivity().applicationContext, "서식지를 선택해주세요."
                    )
                    return@setOnClickListener
                }
                onGuidebookApply.accept(
                    selectedGuidebookItems,
                    transmissionList,
                    bugaServiceList,
                    etcList
                )
                dismiss()
            }
            // Unlike cancel, reset keeps the dialog open and also empties the selected panel and
            // the scroll offsets.
            resetButton.setOnClickListener {
                resetSelection()
                ToastHelper.showCentered(
                    requireActivity().applicationContext, "선택하신 항목이 초기화되었습니다."
                )
            }
            // History reapplies the selectedList passed in arguments; when nothing was saved, only
            // a toast is shown.
            historyLoadButton.setOnClickListener {
                if (selectedList.isEmpty()) {
                    ToastHelper.showCentered(
                        requireActivity().applicationContext, "저장된 이력이 없습니다."
                    )
                    return@setOnClickListener
                }
                ToastHelper.showCentered(
                    requireActivity().applicationContext, "저장된 이력을 불러옵니다."
                )
                restoreHistory()
            }
            // dy is credited to whichever category is current, which is why onCategoryChanged
            // changes currentType before it swaps the adapter.
            listsLayout.formList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    when (currentType) {
                        GuidebookCategory.TRANSMISSION -> {
                            transmissionScrollY += dy
                        }

                        GuidebookCategory.BUGASERVICE -> {
                            bugaServiceScrollY += dy
                        }

                        else -> {
                            etcScrollY += dy
                        }
                    }
                }
            })
        }
    }

    /**
     * 가이드북 리스트 어댑터를 설정합니다.
     */
    private fun setupRecyclerViews(): RecyclerView {
        // Both the category list and the guide lists use vertical LinearLayoutManagers, and the
        // guide list and selected list get dividers; item animators end up null on all three
        // lists. Returns the selected-list RecyclerView.
        with(binding) {

            listsLayout.formCategoryList.layoutManager = LinearLayoutManager(requireContext())
            listsLayout.formCategoryList.adapter = categoryAdapter
            listsLayout.formCategoryList.itemAnimator = null

            // 기본 리사이클러뷰 설정
            (listsLayout.formList.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            listsLayout.formList.layoutManager = LinearLayoutManager(requireContext())

            listsLayout.formList.addItemDecoration(
                DividerItemDecoration(
                    requireContext(), (listsLayout.formList.layoutManager as LinearLayoutManager).orientation
                )
            )

            // 카테고리에 따른 어댑터 설정
            val categoryAdapter: GuidebookPrintAdapter = when (currentType) {
                GuidebookCategory.TRANSMISSION -> transmissionAdapter
                GuidebookCategory.BUGASERVICE -> bugaServiceAdapter
                else -> etcAdapter
            }
            listsLayout.formList.adapter = categoryAdapter
            listsLayout.formList.itemAnimator = null

            // 선택된 가이드 이력 리사이클러뷰 설정
            listsLayout.selectedList.layoutManager = LinearLayoutManager(requireContext())
            listsLayout.selectedList.addItemDecoration(
                DividerItemDecoration(
                    requireContext(), (listsLayout.selectedList.layoutManager as LinearLayoutManager).orientation
                )
            )
            listsLayout.selectedList.adapter = selectedAdapter
            listsLayout.selectedList.itemAnimator = null
            return listsLayout.selectedList
        }
    }

    /**
     * The search and select-all controls are hidden. The empty text ends hidden, and
     * updateEmptyView decides its state once selections are marked or a load finishes.
     */
    private fun setupTexts() {
        with(binding) {
            listsLayout.formListHeader.text = "가이드 선택"
            listsLayout.selectedHeader.text = "선택된 가이드"
            listsLayout.emptySelectedText.text = "가이드를 선택해주세요"

            listsLayout.emptySelectedText.visible()
            listsLayout.searchButton.setVisibleOrInvisible(false)
            listsLayout.searchInput.setVisibleOrInvisible(false)
            listsLayout.formList.setPadding(0, 0, 0, 0)
            listsLayout.emptySelectedText.gone()
            listsLayout.selectAllButton.gone()
        }
    }

    /**
     * When the current category is enabled and its list came preloaded, all three adapters are
     * filled from the arguments, the current one last, and the stored selections are marked
     * without any request. Otherwise only the current category is fetched; the other adapters stay
     * empty and are fetched when first opened.
     */
    private fun restoreSelection() {
        if (availableCategories.contains(GuidebookCategory.TRANSMISSION.label) && currentType == GuidebookCategory.TRANSMISSION && transmissionList.isNotEmpty()) {
            etcAdapter.setEtcItems(etcList)
            bugaServiceAdapter.setBugaServiceItems(bugaServiceList)
            transmissionAdapter.setTransmissionItems(transmissionList)
            refreshSelectedLists()
        } else if (availableCategories.contains(GuidebookCategory.BUGASERVICE.label) && currentType == GuidebookCategory.BUGASERVICE && bugaServiceList.isNotEmpty()) {
            transmissionAdapter.setTransmissionItems(transmissionList)
            etcAdapter.setEtcItems(etcList)
            bugaServiceAdapter.setBugaServiceItems(bugaServiceList)
            refreshSelectedLists()
        } else if (availableCategories.contains(GuidebookCategory.ETC.label) && currentType == GuidebookCategory.ETC && etcList.isNotEmpty()) {
            bugaServiceAdapter.setBugaServiceItems(bugaServiceList)
            transmissionAdapter.setTransmissionItems(transmissionList)
            etcAdapter.setEtcItems(etcList)
            refreshSelectedLists()
        } else {
            loadGuidebook()
        }
    }

    private fun resetSelection() {
        clearAdapters()
        resetScrollOffsets()
    }

    /**
     * The empty text is shown directly here, because the selected panel has just been emptied.
     */
    private fun clearAdapters() {
        transmissionAdapter.resetSelections()
        bugaServiceAdapter.resetSelections()
        etcAdapter.resetSelections()
        selectedAdapter.clearItems()
        binding.listsLayout.emptySelectedText.visible()
    }

    private fun resetScrollOffsets() {
        transmissionScrollY = 0
        bugaServiceScrollY = 0
        etcScrollY = 0
        // scrollToPosition(0) moves the visible list to the top so it matches the zeroed offsets.
        binding.listsLayout.formList.scrollToPosition(0)
    }

    /**
     * Rebuilds the selection from selectedList: it first clears every selection, then marks all
     * three categories, with the current one last. Unlike refreshSelectedLists, it does not check
     * availableCategories, and categories whose adapters are still empty restore nothing.
     */
    private fun restoreHistory() {
        transmissionAdapter.resetSelections()
        bugaServiceAdapter.resetSelections()
        etcAdapter.resetSelections()
        selectedAdapter.clearItems()
        when (currentType) {
            GuidebookCategory.TRANSMISSION -> {
                markSelectedItems(bugaServiceAdapter.getBugaServiceList())
                markSelectedItems(transmissionAdapter.getTransmissionList())
                markSelectedItems(etcAdapter.getEtcList())
            }

            GuidebookCategory.BUGASERVICE -> {
                markSelectedItems(etcAdapter.getEtcList())
                markSelectedItems(transmissionAdapter.getTransmissionList())
                markSelectedItems(bugaServiceAdapter.getBugaServiceList())
            }

            else -> {
                markSelectedItems(transmissionAdapter.getTransmissionList())
                markSelectedItems(bugaServiceAdapter.getBugaServiceList())
                markSelectedItems(etcAdapter.getEtcList())
            }
        }
        updateEmptyView(selectedAdapter.isEmpty())
    }

    /**
     * Row position of a guide inside its own category adapter, chosen by the item's runtime type;
     * any item that is neither transmission nor buga service data is looked up in etcAdapter.
     */
    private fun GuidebookData.index(): Int {
        return when (this) {
            is GuidebookTransmissionData -> transmissionAdapter.indexOf(this)
            is GuidebookBugaServiceData -> bugaServiceAdapter.indexOf(this)
            else -> etcAdapter.indexOf(this)
        }
    }

    companion object {

        /**
         * Null or empty lists and a null telecom are left out of the bundle, and onCreate reads
         * those as empty; guideType is always stored.
         */
        fun newInstance(
            transmissionList: List<GuidebookTransmissionData>?,
            bugaServiceList: List<GuidebookBugaServiceData>?,
            etcList: List<GuidebookEtcData>?,
            selectedList: List<GuidebookSelectedData>?,
            guideType: String,
            currentTelecom: String?,
            availableCategories: ArrayList<String>?
        ): GuidebookDialogFragment {
            val fragment = GuidebookDialogFragment()
            val args = Bundle().apply {
                putGuidebookLists(this, transmissionList, bugaServiceList, etcList)
                putSelectedList(this, selectedList)
                putCategories(this, guideType, availableCategories)
                putCurrentTelecom(this, currentTelecom)
            }
            fragment.arguments = args
            return fragment
        }

        private fun putGuidebookLists(
            args: Bundle,
            transmissionList: List<GuidebookTransmissionData>?,
            bugaServiceList: List<GuidebookBugaServiceData>?,
            etcList: List<GuidebookEtcData>?
        ): Bundle {
            // The cast requires the caller's list to be an ArrayList at runtime, or a
            // ClassCastException is thrown; the same holds for the other lists here and the
            // selected list.
            if (!transmissionList.isNullOrEmpty()) {
                args.putParcelableArrayList(
                    "P_DATA_TRANSMISSION_LIST", transmissionList as ArrayList
                )
            }
            if (!bugaServiceList.isNullOrEmpty()) {
                args.putParcelableArrayList(
                    "P_DATA_BUGA_SERVICE_LIST", bugaServiceList as ArrayList
                )
            }
            if (!etcList.isNullOrEmpty()) {
                args.putParcelableArrayList(
                    "P_DATA_ETC_LIST", etcList as ArrayList
                )
            }
            return args
        }


        private fun putSelectedList(
            args: Bundle, selectedList: List<GuidebookSelectedData>?
        ): Bundle {
            if (!selectedList.isNullOrEmpty()) {
                args.putParcelableArrayList(
                    "P_DATA_SELECTED_LIST", selectedList as ArrayList
                )
            }
            return args
        }

        private fun putCategories(
            args: Bundle,
            guideType: String,
            availableCategories: ArrayList<String>?
        ): Bundle {
            args.putString("P_DATA_GUIDE_TYPE", guideType)
            args.putStringArrayList(
                "P_DATA_AVAILABLE_CATEGORIES", availableCategories
            )
            return args
        }

        private fun putCurrentTelecom(args: Bundle, currentTelecom: String?): Bundle {
            if (currentTelecom != null) {
                args.putString("P_DATA_CURRENT_TELECOM", currentTelecom)
            }
            return args
        }
    }
}
