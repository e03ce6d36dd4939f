/*
 * Shows a dialog for managing the user's saved text phrases, which are stored on a server. The
 * user can load, add, edit, delete, reorder by drag and check phrases, and the checked texts come
 * back through the PermissionResultCallback. Every server call is an anonymous TextRequest
 * subclass whose onResult updates the adapter, the empty-state text and the barrier view. Dragging
 * a row sets isApplyMode. In that mode the apply and close buttons first send the new order, as
 * the arrays from adapter.orderParam, before dismissing. onViewCreated must set up the list before
 * loading, because the lazy adapter reads binding when it is first used.
 */
package app.macro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.api2.ServerResult
import app.api2.TextRequest

import app.dialog.BaseDialogFragment
import app.dialog.InputDialog

import app.imageload.gone
import app.imageload.hide
import app.imageload.setSelectedFlag
import app.imageload.visible

import app.plan2.SelectableOption

import app.ui.binding.BaseCharge

import app.util.BasicDialog
import app.util.DebouncedClickListener
import app.util.ItemDividerDecoration
import app.util.PermissionResultCallback
import app.util.PrefStore
import app.util.StringUtils
import app.util.ToastHelper

import app.core.monkeysphone.R
import sjw.core.monkeysphone.data.sangyonggu.MacroData

/**
 * The dialog hands the result to onResult as a one-element array holding the checked phrases
 * joined by newlines; the close button never calls it.
 */
class MacroEditFragment(private val onResult: PermissionResultCallback) : BaseDialogFragment() {

    private var _binding: BaseCharge? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws
     * NullPointerException.
     */
    private val binding: BaseCharge get() = _binding!!

    /**
     * Read once from PrefStore; sent as m_idx when listing and adding, and stored in each newly
     * added MacroData.
     */
    private val macroIndex: String by lazy {
        PrefStore.getMemberIdx(requireActivity().applicationContext)
    }

    /**
     * Becomes true on the first drag move and is never reset here; it decides whether apply and
     * close must send the order first.
     */
    private var isApplyMode = false

    /**
     * Lazy, because it uses onEditCallback, onDeleteCallback and onSelectionStart, which are
     * declared below and would still be null during construction; first read at setupRecyclerView,
     * when binding already exists.
     */
    private val adapter: MacroListAdapter by lazy {
        MacroListAdapter(onEditCallback, onDeleteCallback)
            .apply {
                setHasStableIds(true)

                // Drag & Drop으로 리스트 순서 변경
                val touchHelper = ItemTouchHelper(ItemMoveCallback(this, onSelectionStart))
                touchHelper.attachToRecyclerView(binding.rvMacro)
                attachTouchHelper(touchHelper)
            }
    }

    /**
     * Opens an InputDialog with the row's current text and passes the entered values, plus the row
     * index and item, to modifyMacro.
     */
    private val onEditCallback: (Int, MacroData) -> Unit = { index, macro ->
        val dlg = InputDialog.Builder(
            "자주 쓰는 문구 수정",
            SelectableOption(1, false).apply {
                title = macro.macroText
            }
        )
            .apply { setHint("수정하실 내용을 입력하세요.") }
            .build()

        dlg.setCallback { d, values ->
            modifyMacro(index, macro, d, values)
        }
        dlg.show(childFragmentManager, InputDialog::class.simpleName)
    }

    /**
     * Asks for confirmation; deleteMacro runs only on OK, and cancel does nothing.
     */
    private val onDeleteCallback: (Int, MacroData) -> Unit = { index, macro ->
        BasicDialog(requireContext())
            .setContent("삭제하시겠습니까?")
            .setOkButton { deleteMacro(index, macro) }
            .setCancelButton(null)
            .show()
    }

    /**
     * Called on every onMove from ItemMoveCallback.
     */
    private val onSelectionStart: () -> Unit = {
        isApplyMode = true
    }

    // -----------------------------------------------------------
    //  Lifecycle
    // -----------------------------------------------------------

    override fun getDialogWidth(): Int =
        (StringUtils.getScreenWidth(dialog?.window?.windowManager) * 0.85f).toInt()

    /**
     * Sizes the dialog from the screen; for example, a 1080x1920 screen gives 918 wide (0.85) and
     * 1152 high (0.6).
     */
    override fun getDialogHeight(): Int =
        (StringUtils.getScreenHeight(dialog?.window?.windowManager) * 0.6f).toInt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Back and outside taps cannot close the dialog, so closing goes through btnMacroClose,
        // which sends the order when needed.
        isCancelable = false

        _binding = BaseCharge.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The RecyclerView and adapter must exist before loadMacros fills the adapter in its
        // callback.
        setupRecyclerView()
        bindListeners()
        loadMacros()
    }

    // -----------------------------------------------------------
    //  Setup
    // -----------------------------------------------------------

    private fun setupRecyclerView(): RecyclerView {
        // The interval button is hidden, but its selected flag still sets the line spacing in
        // joinMacroTexts.
        binding.btnMacroInterval.hide()
        binding.rvMacro.apply {
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Turns off change animations so rows refreshed through updateItem redraw in
                // place.
                supportsChangeAnimations = false
            }

            layoutManager = LinearLayoutManager(requireActivity().applicationContext)
            addItemDecoration(
                ItemDividerDecoration(
                    0xFFD7D7D7.toInt(),
                    resources.getDimensionPixelSize(R.dimen.px01)
                )
            )
            adapter = this@MacroEditFragment.adapter
            setHasFixedSize(true)
            setItemViewCacheSize(10)
        }

        return binding.rvMacro
    }

    // -----------------------------------------------------------
    //  Listeners
    // -----------------------------------------------------------

    private fun bindListeners() {
        with(binding) {
            btnMacroInterval.setOnClickListener {
                btnMacroInterval.setSelectedFlag(!btnMacroInterval.isSelected)
            }

            // One debounced listener serves all three buttons and dispatches on which view was
            // clicked.
            val debouncedClickListener = object : DebouncedClickListener() {
                override fun onSingleClick(v: View) {
                    when (v) {
                        btnMacroAdd -> {
                            // Caps the list at 20: at 20 or more items, a toast is shown and no
                            // input dialog opens.
                            if (adapter.itemList().size >= 20) {
                                showToast("최대 20개까지 추가할 수 있습니다.")
                                return
                            }

                            val dlg = InputDialog.Builder(
                                "자주 쓰는 문구 추가",
                                SelectableOption(1, false)
                            )
                                .apply { setHint("추가하실 내용을 입력해주세요.") }
                                .build()

                            dlg.setCallback { d, texts ->
                                addMacro(d, texts)
                            }
                            dlg.show(childFragmentManager, InputDialog::class.simpleName)
                        }

                        btnMacroApply -> {
                            // Keeps the current adapter order, including drags, and takes only
                            // checked rows; with none checked the joined result is an empty
                            // string.
                            val resultTexts =
                                adapter.itemList()
                                    .filter { it.isChecked }
                                    .map { it.macroText }

                            // After a reorder, applyMacros saves the order and returns the texts
                            // only on success; otherwise the texts are returned at once.
                            if (isApplyMode) {
                                applyMacros(resultTexts)
                            } else {
                                onResult.onPermissionsResult(
                                    this@MacroEditFragment, arrayOf(joinMacroTexts(resultTexts))
                                )
                                dismiss()
                            }
                        }

                        btnMacroClose -> {
                            // After a reorder, closing sends the order and dismisses once any
                            // response arrives, success or not, without returning any text.
                            if (isApplyMode) {
                                val reqMacros = object : TextRequest(
                                    requireContext(), TextRequest.TextMode.TEXT_APPLY
                                ) {
                                    override fun onResult(code0: Int, result: ServerResult?) {
                                        dismiss()
                                    }
                                }
                                // orderParam(false) fills t_idx_arr and orderParam(true) fills
                                // t_sort_arr, the same pair that applyMacros sends.
                                reqMacros.setParameter(
                                    "t_idx_arr", adapter.orderParam(false)
                                )
                                reqMacros.setParameter(
                                    "t_sort_arr", adapter.orderParam(true)
                                )
                                // The list load passes true as the second setBusy argument; this
                                // call and every add, edit, delete and apply request pass false.
                                reqMacros.setBusy(
                                    true, false
                                )
                            } else {
                                dismiss()
                            }
                        }
                    }
                }
            }
            btnMacroAdd.setOnClickListener(debouncedClickListener)
            btnMacroApply.setOnClickListener(debouncedClickListener)
            btnMacroClose.setOnClickListener(debouncedClickListener)
        }
    }

    // -----------------------------------------------------------
    //  API 호출 (리스트/추가/수정/삭제/적용)
    // -----------------------------------------------------------

    private fun loadMacros() {
        val req =
            object : TextRequest(
                requireContext(), TextRequest.TextMode.TEXT_LIST
            ) {
                override fun onResult(code0: Int, result: ServerResult?) {
                    // Only status "Y" counts as success; a null result goes to the failure branch.
                    if (result != null && result.status == "Y") {
                        // Sorting by sort?.toInt() puts null sort values first; for example, sorts
                        // "3", "1" and null come out as null, "1", "3".
                        val macros = result.items as List<MacroData>
                        // 정렬 값 순으로 정렬
                        adapter.setItems(macros.sortedBy { it.sort?.toInt() })
                        // 등록된 문구가 없으면 안내 텍스트 출력
                        updateEmptyView()
                    } else {
                        // On failure the adapter keeps whatever it held, which at first load is
                        // nothing.
                        showToast("상용구를 불러올 수 없습니다.")
                    }
                }
            }
        req.setParameter("m_idx", macroIndex)
        req.setBusy(true, true)
    }

    /**
     * Sends the current order and, on success, returns the joined texts; the dialog closes whether
     * or not the call succeeded.
     */
    private fun applyMacros(texts: List<String?>) {
        val req =
            object : TextRequest(
                requireContext(), TextRequest.TextMode.TEXT_APPLY
            ) {
                override fun onResult(code0: Int, result: ServerResult?) {
                    if (result != null && result.status == "Y") {
                        onResult.onPermissionsResult(
                            this@MacroEditFragment, joinMacroTexts(
                                texts
                            ).let { arrayOf(it) }
                        )
                    } else {
                        showToast("상용구를 적용할 수 없습니다.")
                    }

                    dismiss()
                }
            }
        req.setParameter("t_idx_arr", adapter.orderParam(false))
        req.setParameter("t_sort_arr", adapter.orderParam(true))
        req.setBusy(true, false)
    }

    /**
     * Only texts[0] is used, both as t_macro and as the new row's text.
     */
    private fun addMacro(dialog: DialogFragment, texts: Array<String>) {
        val req =
            object : TextRequest(
                requireContext(), TextRequest.TextMode.TEXT_ADD
            ) {
                override fun onResult(code0: Int, result: ServerResult?) {
                    if (result != null && result.status == "Y") {
                        // On success the server's message is used as both the new row's first
                        // field and its sort value.
                        val newMacro =
                            MacroData(
                                result.message, macroIndex, texts[0], sort = result.message
                            )
                        adapter.addItem(newMacro)
                        // 등록된 문구가 있을때 안내 텍스트 숨김
                        updateEmptyView()
                    } else {
                        // Shows the server's message in an error dialog, and the input dialog is
                        // closed in either branch.
                        BasicDialog(requireContext())
                            .setContent(result?.message).setOkButton(null).show()
                    }

                    dialog.dismiss()
                }
            }
        req.setParameter("m_idx", macroIndex)
        req.setParameter("t_macro", texts[0])
        req.setBusy(true, false)
    }

    private fun modifyMacro(
        position: Int,
        macro: MacroData,
        dialog: DialogFragment,
        texts: Array<String>
    ) {
        // The barrier shows for the whole request and is hidden in both branches of onResult.
        binding.viewMacroBarrier.visible()
        val req =
            object : TextRequest(
                requireContext(), TextRequest.TextMode.TEXT_MODIFY
            ) {
                override fun onResult(code0: Int, result: ServerResult?) {
                    if (result != null && result.status == "Y") {
                        showToast("성공적으로 수정하였습니다.")
                        // The local MacroData is changed in place only after the server succeeds,
                        // then the row at the captured position is refreshed.
                        macro.updateText(texts[0])
                        adapter.updateItem(position)
                    } else {
                        BasicDialog(requireContext())
                            .setContent(result?.message).setOkButton(null).show()
                    }

                    dialog.dismiss()
                    binding.viewMacroBarrier.gone()
                }
            }
        req.setParameter("t_idx", macro.idx)
        req.setParameter("t_macro", texts[0])
        req.setBusy(true, false)
    }

    private fun deleteMacro(position: Int, macro: MacroData) {
        binding.viewMacroBarrier.visible()
        val req =
            object : TextRequest(
                requireContext(), TextRequest.TextMode.TEXT_DEL
            ) {
                override fun onResult(code0: Int, result: ServerResult?) {
                    if (result != null && result.status == "Y") {
                        // The adapter gets both the item and its position from when the delete was
                        // requested.
                        adapter.removeItem(macro, position)
                        showToast("성공적으로 삭제하였습니다.")
                        // 등록된 문구를 삭제하여 다시 없을때 안내 텍스트 출력
                        updateEmptyView()
                    } else {
                        BasicDialog(requireContext())
                            .setContent(result?.message).setOkButton(null).show()
                    }

                    binding.viewMacroBarrier.gone()
                }
            }
        req.setParameter("t_idx", macro.idx)
        req.setBusy(true, false)
    }

    // -----------------------------------------------------------
    //  Helpers
    // -----------------------------------------------------------

    private fun updateEmptyView() {
        // Shows the empty-state text exactly when the adapter holds no items; called after each
        // load, add and delete.
        binding.tvMacroEmpty.visibility =
            if (adapter.itemList().isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showToast(msg: String) {
        ToastHelper.showCentered(requireContext(), msg)
    }

    /**
     * 상용구를 각각 줄바꿈하여 묶는다
     * 간격 버튼이 선택된 경우는 2줄씩 줄바꿈한다
     */
    private fun joinMacroTexts(texts: List<String?>): String {
        // For example, ["a","b","c"] gives "a\nb\nc", or "a\n\nb\n\nc" when the interval button is
        // selected; an empty list gives "".
        val builder = StringBuffer()
        var extra: Int
        val count = texts.size

        for (i in 0 until count) {
            // The flag is read on every pass, and for i == 0 the repeat appends nothing, so there
            // is no leading break.
            extra = if (binding.btnMacroInterval.isSelected) 2 else 1
            repeat(extra) {
                if (i != 0) {
                    builder.append("\n")
                }
            }
            builder.append(texts[i])
        }

        return builder.toString()
    }

    companion object

    /**
     * Allows vertical drag only and no swipe; each move marks the fragment as reordered and hands
     * the from and to positions to the adapter.
     */
    class ItemMoveCallback(
        private val listener: MacroListAdapter,
        private val onItemPositionChanged: () -> Unit
    ) : ItemTouchHelper.Callback() {

        /**
         * Never called, because the swipe flags are 0.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // no-op
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        /**
         * No drag starts on long press; a drag begins only when startDrag is called on the
         * ItemTouchHelper.
         */
        override fun isLongPressDragEnabled(): Boolean = false

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Runs before the adapter's answer, so apply mode is set even when onItemMove returns
            // false.
            onItemPositionChanged()
            return listener.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        }
    }
}
