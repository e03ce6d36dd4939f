/*
 * Shows a full-screen dialog for choosing a CCTV plan, a count for each of its terminals and an
 * optional affiliate service, then hands the choice to a SelectionListener. Opening the view
 * requests the CCTV list and the affiliate list; tapping a CCTV row requests that plan's
 * terminals, which replace the terminal section. Counts live in each Plan's sortOrder, and
 * refreshCounts re-derives row states, the CCTV total and the summary panel after every change.
 * selectedItems must stay index-aligned with the terminal rows, because refreshCounts and
 * onItemSelect look items up by row position. OK validates the choice and reports it; cancel
 * reports an empty choice, and close reports nothing.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api2.DevicePlanLoader
import app.api2.DevicePlanLoader.ListMode
import app.api2.ServerResult
import app.benefit.MobileCarrier
import app.ui.binding.DialogCableChoiceIotBinding
import app.ui.binding.IotListBinding
import app.ui.binding.ItemIotlistBinding
import app.imageload.setSelectedFlag
import app.imageload.gone
import app.imageload.setVisibleOrInvisible
import app.imageload.visible
import app.plan2.ProductItem
import app.plan2.Plan
import app.plan2.ServiceType2
import app.core.monkeysphone.R
import app.util.StringUtils
import app.util.ToastHelper

class IotListFragment() : BaseDialogFragment() {
    private lateinit var telecom: MobileCarrier
    private var binding: DialogCableChoiceIotBinding? = null
    /**
     * The chosen CCTV plan; its sortOrder is overwritten by refreshCounts with the total of all
     * terminal counts.
     */
    var selectedCctv : Plan? = null
    var selectedHub : Plan? = null
    /**
     * Terminal plans in the same order as the rows in llIotlistDefault; each sortOrder holds the
     * count chosen for that terminal, and 0 means not chosen.
     */
    var selectedItems = ArrayList<Plan>()

    /**
     * Valid only between onCreateView and onDestroyView; loader callbacks check binding first
     * because they can arrive outside that window.
     */
    private val b get() = binding!!

    var listener : SelectionListener? = null

    interface SelectionListener{
        fun onSelected(cctv:Plan?, items:ArrayList<Plan>, hub:Plan?)
    }

    /**
     * The carrier goes into the arguments, which also reach a dialog the framework recreates
     * through the no-argument constructor.
     */
    constructor(telecom: MobileCarrier) : this() {
        arguments = Bundle().apply { putSerializable("_P_TELECOM", telecom) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        telecom = StringUtils.getSerializable(requireArguments(), "_P_TELECOM", MobileCarrier::class.java)
        // Recreated after rotation or process restore: the opener's listener and its earlier
        // choices are gone, so the dialog closes instead of taking a choice it could not hand back.
        if (savedInstanceState != null && listener == null) dismiss()
    }

    /**
     * Clearing is posted to the main looper, so old rows are removed on a later pass of the main
     * loop rather than inside this call. The parameters are all set before setBusy, which is
     * called last.
     */
    private fun loadSection(type:ServiceType2, section:IotListBinding){
        if(section.root.childCount > 0){
            Handler(Looper.getMainLooper()).post {
                clearSectionViews(section)
            }
        }

        ListLoader(context, ListMode.LIST, type, section).apply {
            setParameter("tk_idx", MobileCarrier.toCode(telecom))
            setParameter("cd_model_type", type.name)
            setParameter("cd_isSOHO", "Y")
            setBusy(true, false)
        }
    }

    private inner class ListLoader(
        context:Context?,
        mode:ListMode,
        type:ServiceType2,
        private val section:IotListBinding
    ) : DevicePlanLoader(context, mode, type){
        /**
         * Each returned Plan becomes a row. A row whose product code matches the current CCTV is
         * clicked again, so a reloaded list restores that selection and its terminal request.
         */
        override fun onResult(index: Int, resultData: ServerResult) {
            // Closed, or turned and recreated, before the list came: its rows have nowhere to go.
            if (binding == null) return
            if(resultData.status == "Y"){
                resultData.items.forEachIndexed{position, data->
                    val plan = data as Plan
                    createItemView(plan, position).apply {
                        section.list.addView(root)
                        if(selectedCctv?.productCode == plan.productCode){
                            root.performClick()
                        }
                    }
                }
            }

            // Shows the empty text when no rows were added, which covers a status other than "Y"
            // as well as an empty result.
            section.emptyText.visibility = if(section.list.childCount == 0){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }

    private fun clearSectionViews(parent:IotListBinding){
        parent.list.removeAllViews()
    }

    /**
     * The Plan is stored as the row's tag, which refreshCounts reads to match affiliate rows
     * against selectedHub. The count button appears only on CCTV and terminal rows.
     */
    private fun createItemView(plan:Plan, position:Int) : ItemIotlistBinding{
        return ItemIotlistBinding.inflate(layoutInflater).apply {
            nameText.text = plan.category
            countButton.text = "0"
            summaryText.text = plan.summary
            typeButton.gone()

            if(plan.network == ServiceType2.CCTV || plan.network == ServiceType2.CCTV_TER){
                countButton.visible()
            }else{
                countButton.gone()
            }

            detailButton.setOnClickListener { v-> showDetailImage(plan, v) }
            countButton.setOnClickListener { v-> onCountClick(plan, v) }
            root.setOnClickListener { v-> onItemSelect(plan, position, v) }
            root.tag = plan
        }
    }

    private fun showDetailImage(plan:Plan, view:View){
        if(StringUtils.isEmpty(plan.memo)){
            ToastHelper.showCentered(context, "등록된 상세 이미지가 없습니다.")
        }else{
            ImageDialogFragment.PhotoZoomBuilder("${plan.name} 상세 이미지 보기", plan.memo)
                .build().apply {
                    show(childFragmentManager, ImageDialogFragment::class.java.simpleName)
                }
        }
    }

    /**
     * A count on a CCTV row is derived from its terminals, so only terminal rows open the count
     * menu.
     */
    private fun onCountClick(plan:Plan, view:View){
        when {
            plan.network == ServiceType2.CCTV -> {
                ToastHelper.showCentered(context, "CCTV 단말기에서 선택해주세요")
            }
            else -> {
                showCountMenu(plan)
            }
        }
    }

    /**
     * Branches on the row's plan type. A CCTV row toggles its selection and loads its terminals. A
     * terminal row toggles its count between 0 and 1, or opens the menu for a plan whose name
     * contains "단체". An affiliate row toggles selectedHub.
     */
    private fun onItemSelect(plan:Plan, index:Int, view:View){
        when {
            plan.network == ServiceType2.CCTV -> {
                b.llIotlistYogum.list.apply {
                    // The clicked view flips its own isSelected during this loop; each other child
                    // ends unselected. The tapped row therefore toggles while every other CCTV row
                    // is cleared.
                    repeat(childCount){ i->
                        val child = getChildAt(i)
                        child.isSelected = !view.isSelected && view == child
                    }
                }

                // Terminals are requested for the tapped CCTV through cd_high_idx, and
                // SelectionLoader reads the row's selection state when the answer arrives.
                val type = ServiceType2.CCTV_TER
                SelectionLoader(view, plan, context, ListMode.LIST, type).apply {
                    setParameter("tk_idx", MobileCarrier.toCode(telecom))
                    setParameter("cd_model_type", type.name)
                    setParameter("cd_high_idx", plan.productCode)
                    setParameter("cd_isSOHO", "Y")
                    setBusy(true, false)
                }
            }

            plan.network == ServiceType2.CCTV_TER -> {
                when {
                    !view.isSelected -> {
                        val shouldShowMenu = selectedCctv?.name?.contains("단체")!!
                        if (shouldShowMenu){
                            showCountMenu(plan)
                        }else{
                            // Adds up the counts of the other terminals. With 15 already chosen
                            // elsewhere, this terminal can still take 1 for a total of 16; with
                            // 16, the tap is refused.
                            var sum = 0
                            selectedItems.forEach {
                                if(it.productCode != plan.productCode){
                                    sum+=it.sortOrder
                                }
                            }
                            if(sum > 15){
                                ToastHelper.showCentered(requireContext(), "선택가능한 개수를 초과했습니다.")
                                return
                            }

                            val position = index
                            // The row position doubles as the index into selectedItems, which
                            // holds only while both lists are built in the same order by
                            // SelectionLoader.
                            selectedItems[position].sortOrder = 1
                        }
                    }
                    else -> {
                        val position = index
                        selectedItems[position].sortOrder = 0
                    }
                }
                refreshCounts()
            }
            else -> {
                // An affiliate service can be added only after a CCTV has a nonzero total;
                // removing one is always allowed.
                if(!view.isSelected && (selectedCctv == null || selectedCctv?.sortOrder == 0)){
                    ToastHelper.showCentered(requireContext(), "CCTV 단말기 선택을 완료해주세요.")
                    return
                }

                selectedHub = if(view.isSelected){ null }else { plan }
                refreshCounts()
            }
        }
    }

    private inner class SelectionLoader(
        private val view: View,
        private val plan: Plan,
        context:Context?,
        mode:ListMode,
        type: ServiceType2) : DevicePlanLoader(context, mode, type){
        /**
         * Rebuilds the terminal section for the CCTV row tapped in onItemSelect. Switching to a
         * different CCTV drops earlier counts, while reloading the same CCTV keeps them by product
         * code. Deselecting the row clears both the CCTV and its terminals.
         */
        override fun onResult(index: Int, resultData: ServerResult) {
            if (binding == null) return   // closed or turned before the terminals came, as above
            b.llIotlistDefault.list.removeAllViews()
            if(view.isSelected){
                if(selectedCctv?.productCode != plan.productCode){
                    selectedItems.clear()
                }

                selectedCctv = plan

                if(resultData.status == "Y"){
                    // A copy is taken before clearing, so counts can be carried over to the
                    // freshly loaded Plan objects, which start with their own sortOrder.
                    val prevItems = ArrayList<Plan>().apply {
                        addAll(selectedItems)
                    }
                    selectedItems.clear()

                    resultData.items.forEachIndexed { position, data ->
                        val item = data as Plan
                        // keep the counts chosen before the list was reloaded
                        for(prev in prevItems){
                            if(prev.productCode.equals(item.productCode)){
                                item.sortOrder = prev.sortOrder
                                break
                            }
                        }
                        selectedItems.add(item)
                        createItemView(item, position).also {
                            b.llIotlistDefault.list.addView(it.root)
                        }
                    }
                }
            }else{
                selectedCctv = null
                selectedItems.clear()
            }

            refreshCounts()
            b.llIotlistDefault.emptyText.visibility = if(b.llIotlistDefault.list.childCount == 0) View.VISIBLE else  View.GONE
        }
    }

    /**
     * Walks three sections in order, because the CCTV total depends on the terminal pass. For
     * example, terminal counts 2 and 3 give a total of 5, which is shown on the selected CCTV row
     * and written into selectedCctv.sortOrder.
     */
    private fun refreshCounts(){
        var totalCount = 0
        b.llIotlistDefault.list.apply {
            repeat(childCount) { i->
                val v = getChildAt(i)
                // Relies on selectedItems having at least as many entries as there are terminal
                // rows.
                v.setSelectedFlag(selectedItems[i].sortOrder > 0)
                totalCount += selectedItems[i].sortOrder
                v.findViewById<TextView>(R.id.btn_iotlist_item_count).apply {
                    text = "${selectedItems[i].sortOrder}"
                }
            }
        }

        b.llIotlistYogum.list.apply {
            repeat(childCount) { i->
                val v = getChildAt(i)
                val countButton = v.findViewById<TextView>(R.id.btn_iotlist_item_count)
                if(selectedCctv != null){
                    if(v.isSelected){
                        countButton.text = "$totalCount"
                        selectedCctv?.sortOrder = totalCount
                    }else{
                        countButton.text = "0"
                    }
                }else {
                    countButton.text = "0"
                }
            }
        }

        b.llIotlistHub.list.apply {
            repeat(childCount){ i->
                if(selectedHub != null && totalCount == 0){
                    selectedHub = null
                }
                getChildAt(i).isSelected = selectedHub != null && totalCount > 0 &&
                        (getChildAt(i).tag as? Plan)?.productCode == selectedHub?.productCode
            }
        }

        updateInfoViews()
    }

    /**
     * Offers five fixed counts starting at min, plus a last entry for free input. For a plan whose
     * name contains "단체" the counts run from 9 to 13; otherwise they run from 1 to 5.
     */
    private fun showCountMenu(plan:Plan){
        val min = if(selectedCctv!!.name.contains("단체")) 9 else 1
        // at most 16 units may be chosen over all terminals
        var maxIndex = 16
        val stepCount = 6
        val menus = Array<String>(stepCount){
            if(it == stepCount-1){
                "직접입력"
            }else{
                "${min+it}"
            }
        }
        SpinnerDialog.Builder(ProductItem.fromStrings(*menus)).build()
            .apply{
                setOnItemClickListener { parent, view, position, id ->
                    var sum = 0
                    selectedItems.forEach {
                        if(it.productCode != plan.productCode){
                            sum+=it.sortOrder
                        }
                    }
                    // Leaves the room still free under the limit of 16. For example, with 12 units
                    // chosen on other terminals, maxIndex becomes 4, so picking 5 is refused and
                    // the input dialog caps at 4.
                    maxIndex -= sum
                    if(position == menus.size - 1){
                        val countDialog = NumberInputDialog.Builder().apply{
                            setUnit("개")
                            setMaxValue(maxIndex)
                            setMinValue(1)
                            setOverMessage("최대 ${maxIndex}개까지 가입 가능합니다.")
                            setUnderMessage("최소 1개 이상부터 가입 가능합니다.")
                        }.build()
                        countDialog.setListener {
                            onCountSet(plan, it)
                        }

                        countDialog.show(childFragmentManager, NumberInputDialog::class.java.simpleName)
                        return@setOnItemClickListener
                    }

                    // Every entry except the last is a plain number, so toInt cannot fail here.
                    val count = menus[position].toInt()
                    if(maxIndex == 0){
                        ToastHelper.showCentered(requireContext(), "선택가능한 개수를 초과했습니다.")
                        return@setOnItemClickListener
                    }

                    if(count > maxIndex){
                        ToastHelper.showCentered(requireContext(), "최대 ${maxIndex}개까지 가입 가능합니다.")
                        return@setOnItemClickListener
                    }
                    onCountSet(plan, count)
                }
                show(childFragmentManager, SpinnerDialog::class.java.simpleName)
            }
    }

    /**
     * The Plan passed in is the same object held in selectedItems, so setting sortOrder here is
     * what refreshCounts later reads.
     */
    private fun onCountSet(plan: Plan, count:Int){
        plan.sortOrder = count
        refreshCounts()
    }

    private fun bindClickListeners(){
        val listener = View.OnClickListener { onTabClick(it) }
        b.btnDlgCancel.setOnClickListener(listener)
        b.btnDlgClose.setOnClickListener(listener)
        b.btnDlgOk.setOnClickListener(listener)
    }

    /**
     * Cancel reports an empty choice and close reports nothing; both then dismiss. OK dismisses
     * only after the checks pass, and a failed check returns before dismiss.
     */
    private fun onTabClick(view:View){
        when(view){
            b.btnDlgCancel -> {
                this@IotListFragment.listener?.apply {
                    onSelected(null, ArrayList<Plan>(), null)
                }
            }
            b.btnDlgOk -> {
                selectedCctv?.let {
                    if(it.sortOrder == 0){
                        ToastHelper.showCentered(requireContext(), "CCTV 단말기 선택을 완료해주세요.")
                        return
                    }

                    // A CCTV plan whose name contains "단체" needs a total of at least 9 terminals.
                    if(it.name.contains("단체")){
                        if(it.sortOrder < 9){
                            ToastHelper.showCentered(requireContext(), "총 9대 이상부터 가입 가능합니다.")
                            return
                        }
                    }
                } ?: run {
                    ToastHelper.showCentered(requireContext(), "CCTV 단말기 선택을 완료해주세요.")
                    return
                }

                // Only terminals with a nonzero count are handed to the listener.
                val plans = ArrayList<Plan>()
                selectedItems.forEach {
                    if(it.sortOrder > 0){
                        plans.add(it)
                    }
                }
                this@IotListFragment.listener?.apply {
                    onSelected(selectedCctv, plans, selectedHub)
                }
            }
        }

        dismiss()
    }

    /**
     * The summary line lists each counted terminal as its name followed by the count, joined by
     * commas. For example, a CCTV with terminals counted 2 and 1 shows the CCTV name followed by
     * both entries in parentheses.
     */
    private fun updateInfoViews(){
        if(selectedCctv == null){
            b.tvIotlistInfoEmpty.visible()
            b.rlIotlistInfoPackage.root.gone()
        }else{
            b.tvIotlistInfoEmpty.gone()
            b.rlIotlistInfoPackage.root.visible()
            val description = StringBuilder()
            selectedItems.forEach {
                if(it.sortOrder > 0){
                    if(description.isNotEmpty()){
                        description.append(", ")
                    }
                    description.append(it.name + " ${it.sortOrder}대")
                }
            }

            b.rlIotlistInfoPackage.tvIotlistInfoNameTitle.text = "CCTV : "
            b.rlIotlistInfoPackage.tvIotlistInfoName.text = "${selectedCctv?.name}${if(description.isEmpty()) "" else "("+description+")"}"
        }

        if(selectedHub == null){
            b.rlIotlistInfoYogumHalbu.root.gone()
        }else{
            b.rlIotlistInfoYogumHalbu.root.visible()
            b.rlIotlistInfoYogumHalbu.tvIotlistInfoNameTitle.text = "제휴서비스 : "
            b.rlIotlistInfoYogumHalbu.tvIotlistInfoName.text = selectedHub!!.name
        }

    }

    /**
     * Sets the fixed section titles and hides the sections this dialog does not use.
     */
    private fun setupViews(){
        b.tvIotlistTitle.text = "지능형 CCTV 선택"
        b.tvIotlistWarning.text = "36개월 기준 요금입니다."
        b.llIotlistYogum.typeTitle.text = "CCTV"
        b.llIotlistDefault.typeTitle.text = "CCTV 단말기"
        b.llIotlistHub.typeTitle.text = "제휴 서비스"

        // Makes llIotlistMode invisible rather than gone, so it keeps its space in the layout.
        b.llIotlistMode.setVisibleOrInvisible(false)
        b.llIotlistPackage.root.gone()
        b.llIotlistDanmal.root.gone()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogCableChoiceIotBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding here is what the loaders' binding checks detect when a response
        // arrives after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindClickListeners()

        // Both lists are requested at once; the terminal list is requested only after a CCTV row
        // is tapped.
        loadSection(ServiceType2.CCTV, b.llIotlistYogum)
        loadSection(ServiceType2.CCTV_AFFILIATE, b.llIotlistHub)
    }

    /**
     * The dialog uses a full-screen translucent theme, and the two size overrides below make it
     * fill the window in both directions.
     */
    override fun getTheme(): Int {
        return android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    companion object {

    }
}
