/*
 * Shows a dialog that lists saved records for one list, mobile or cable, chosen by the mode
 * argument. It loads them page by page from RenewalRepository, filtered by a search keyword. When
 * the user picks a row, that row's product fields are copied onto the record passed in the
 * arguments, and the record is exported through ContractDataWriter. onCreate reads the mode and
 * record, and onViewCreated sets the labels, loads the first page and wires the buttons. The first
 * page rebuilds the adapter and scroll listener; later pages come from the scroll listener and
 * update the shared offset and has-more fields. The save runs on a background thread and first
 * copies the record's sign image into shared storage.
 */
package app.velvafen

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import app.dialog.BaseDialogFragment
import app.list.ItemListAdapter
import app.plan2.Booking
import app.plan2.PlanInfo2
import app.plan2.RentalOrder
import app.ui.binding.DlgLoadListBinding

import app.data.RenewalRepository

import app.core.monkeysphone.R
import app.util.EndlessScrollListener as PaginationRecyclerViewScrollListener

import app.util.ContractDataWriter
import app.util.FileCopier
import app.util.ItemDividerDecoration
import app.util.StringUtils
import app.util.ToastHelper

import java.io.File
import java.io.FileNotFoundException

import kotlin.math.max

/**
 * Create it through newInstance, because readArguments force-unwraps the mode it expects in the
 * arguments.
 */
class VelvaFenFragment : BaseDialogFragment() {

    companion object {
        // Argument keys are built from the companion's own class name
        private val modeKey = "MOBILE_MODE_SELECT_KEY_${javaClass.name}"
        private val dataKey = "MOBILE_DATA_${javaClass.name}"

        /**
         * The mode goes in as a Serializable enum and the record as a Parcelable. readArguments
         * reads the record back as PlanInfo2 for MODE_MOBILE and as Booking otherwise, so the
         * record passed in must be that subtype or the matching field stays null.
         */
        fun newInstance(mode: Mode, mobileSaveData: RentalOrder): VelvaFenFragment {
            val fragment = VelvaFenFragment()
            fragment.arguments = bundleOf(modeKey to mode, dataKey to mobileSaveData)
            return fragment
        }
    }

    /**
     * Only MODE_MOBILE selects the mobile list; MODE_ALL and MODE_CABLE both take the cable path
     * in readArguments and applyMode.
     */
    enum class Mode {
        MODE_ALL,
        MODE_MOBILE,
        MODE_CABLE
    }

    private var _binding : DlgLoadListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !! operator.
     */
    private val binding : DlgLoadListBinding get() = _binding!!

    /**
     * Used for the first-page load; setupRecyclerView creates its own RenewalRepository for the
     * scroll listeners.
     */
    private val repository = RenewalRepository.getInstance()

    private var mode = Mode.MODE_ALL

    /**
     * readArguments fills at most one of mobileData and cableData, depending on the mode;
     * startSaving copies whichever is set into activeData.
     */
    private var mobileData: PlanInfo2? = null
    private var cableData: Booking? = null
    private var activeData: RentalOrder? = null

    /**
     * Overwritten in readArguments, so the default matters only until onCreate runs.
     */
    private var isMobile: Boolean = true

    /**
     * Step added to an offset after each page, and the row count that counts as a full page in
     * appendList.
     */
    private val pageSize = 10

    /**
     * Value the offsets return to on a new search or after a short page.
     */
    private val pageStart = 0

    /**
     * Count string from the most recent first-page load; appendList reuses it, so the label does
     * not change while paging.
     */
    private var totalCount: String? = null

    /**
     * Start position of the next request for each list. Example: after the first page mobileOffset
     * is 10, after a full second page 20, and after a short page back to 0.
     */
    private var mobileOffset = 0
    private var cableOffset = 0

    private var searchKeyword = ""

    private var mobileScrollListener: PaginationRecyclerViewScrollListener? = null
    private var cableScrollListener: PaginationRecyclerViewScrollListener? = null

    /**
     * Set to false after a page shorter than pageSize, which stops onLoadMore until a search sets
     * them back to true.
     */
    private var mobileHasMore = true
    private var cableHasMore = true

    /**
     * Captured on the main thread in startSaving so that saveImage, running on the worker thread,
     * can use it instead of calling requireActivity.
     */
    private var saveResolver: ContentResolver? = null

    /**
     * Returns null when the RecyclerView has no adapter yet or holds a different adapter type.
     */
    private fun getListAdapter(isMobile: Boolean) : ItemListAdapter? {
        return getRecyclerView(isMobile).adapter as? ItemListAdapter
    }

    private fun getRecyclerView(isMobile: Boolean): RecyclerView {
        return if (isMobile) binding.layoutRenewalLoadMobile.rcvRenewalLoadList
            else binding.layoutRenewalLoadCable.rcvRenewalLoadList
    }

    /**
     * Called for each first-page result, so every call replaces the adapter and the scroll
     * listener on that list. The old listener is removed first so two listeners never request the
     * same page. A selected row starts the save and closes the dialog at once; the save keeps
     * running on its thread with the context captured in startSaving.
     */
    private fun setupRecyclerView(isMobile: Boolean): ItemListAdapter {
        val repository = RenewalRepository()
        val recyclerView = getRecyclerView(isMobile)
        val itemListAdapter = ItemListAdapter(isMobile)
        val layoutManager = LinearLayoutManager(requireContext())

        // Turning off change animations keeps rows from flashing when the adapter notifies item
        // changes.
        recyclerView.itemAnimator?.let {
            if (it is SimpleItemAnimator) {
                it.supportsChangeAnimations = false
            }
        }
        recyclerView.setLayoutManager(layoutManager)
        // The count check keeps repeated setup calls from stacking one divider decoration on
        // another.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(ItemDividerDecoration(0, 0))
        recyclerView.setAdapter(itemListAdapter)
        // Lets the list hand scroll gestures to the scroll listener directly rather than to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false)

        if (isMobile) {
            mobileScrollListener?.let { recyclerView.removeOnScrollListener(it) }
            mobileScrollListener = MobileScrollListener(layoutManager, this, repository, isMobile, itemListAdapter)
            binding.layoutRenewalLoadMobile.rcvRenewalLoadList.addOnScrollListener(mobileScrollListener!!)
        } else {
            cableScrollListener?.let { recyclerView.removeOnScrollListener(it) }
            cableScrollListener = CableScrollListener(layoutManager, this, repository, isMobile, itemListAdapter)
            binding.layoutRenewalLoadCable.rcvRenewalLoadList.addOnScrollListener(cableScrollListener!!)
        }
        // isDelete is ignored, so any action on a row counts as a selection.
        itemListAdapter.setSelectListener(object : ItemAction {
            override fun onItemAction(item: RentalOrder, isDelete: Boolean) {
                startSaving(item)
                dismiss()
            }
        })
        return itemListAdapter
    }

    /**
     * A nested class, not inner, so it reaches the fragment only through the reference passed in
     * and reads the offsets when each scroll event fires.
     */
    private class MobileScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: VelvaFenFragment,
        private val repository: RenewalRepository,
        private val isMobile: Boolean,
        private val listAdapter: ItemListAdapter
    ) : PaginationRecyclerViewScrollListener(layoutManager) {

        /**
         * Both offsets go to loadList with true for the mobile list, and the last flag is false
         * here but true in loadData for a first page.
         */
        override fun onLoadMore(totalItemsCount: Int, itemsCount: Int, view: RecyclerView) {
            if (!fragment.mobileHasMore) return

            val context = fragment.requireContext()
            repository.loadList(
                context,
                true,
                fragment.searchKeyword,
                fragment.mobileOffset,
                fragment.cableOffset,
                false,
                MobileLoadCallback(fragment, isMobile, listAdapter)
            )
        }

        /**
         * appendList runs first so that notifyAt receives the offsets it has just advanced or
         * reset.
         */
        private class MobileLoadCallback(
            private val fragment: VelvaFenFragment,
            private val isMobile: Boolean,
            private val listAdapter: ItemListAdapter
        ) : ListCallback {

            override fun onListResult(list: ArrayList<Any?>, totalCount: String) {
                fragment.appendList(list, isMobile, listAdapter)
                listAdapter.notifyAt(isMobile, fragment.mobileOffset, fragment.cableOffset)
            }
        }
    }

    /**
     * Mirror of MobileScrollListener for the cable list: it checks cableHasMore and passes false
     * as the list flag.
     */
    private class CableScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: VelvaFenFragment,
        private val repository: RenewalRepository,
        private val isMobile: Boolean,
        private val listAdapter: ItemListAdapter
    ) : PaginationRecyclerViewScrollListener(layoutManager) {

        override fun onLoadMore(totalItemsCount: Int, itemsCount: Int, view: RecyclerView) {
            if (!fragment.cableHasMore) return

            val context = fragment.requireContext()
            repository.loadList(
                context,
                false,
                fragment.searchKeyword,
                fragment.mobileOffset,
                fragment.cableOffset,
                false,
                CableLoadCallback(fragment, isMobile, listAdapter)
            )
        }

        private class CableLoadCallback(
            private val fragment: VelvaFenFragment,
            private val isMobile: Boolean,
            private val listAdapter: ItemListAdapter
        ) : ListCallback {

            /**
             * Same order as the mobile callback: append and update the offsets, then notify with
             * the new values.
             */
            override fun onListResult(list: ArrayList<Any?>, totalCount: String) {
                fragment.appendList(list, isMobile, listAdapter)
                listAdapter.notifyAt(isMobile, fragment.mobileOffset, fragment.cableOffset)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DlgLoadListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The listeners are dropped together with the binding, and setupRecyclerView builds new ones
     * when the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mobileScrollListener = null
        cableScrollListener = null
    }

    /**
     * setTexts must run before applyMode, because the first load can fill the empty-view label
     * that setTexts sets.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        setTexts()
        applyMode()
        bindListeners()
    }

    /**
     * The side margin is the larger of the all40 dimension and twice the status bar height.
     * Example: with all40 at 120 px, a 63 px status bar and a 1080 px screen, max(120, 126) = 126
     * and the width is 954.
     */
    override fun getDialogWidth(): Int {
        val halfPixel = max(
            requireContext().resources.getDimensionPixelSize(R.dimen.all40),
            StringUtils.getStatusBarHeight(requireContext()) * 2
        )
        val width = StringUtils.getScreenWidth(dialog!!.window!!.windowManager)
        return width - halfPixel
    }

    /**
     * Screen height minus the all150 dimension; dialog and its window must already exist, or the
     * !! operators throw.
     */
    override fun getDialogHeight(): Int {
        val height = StringUtils.getScreenHeight(dialog!!.window!!.windowManager)
        return height - requireContext().resources.getDimensionPixelSize(R.dimen.all150)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
    }

    /**
     * API 33 and later use the typed Bundle getters, and older versions use the deprecated untyped
     * ones. A missing or wrong-typed mode throws at the !!. With no arguments at all the mode
     * stays MODE_ALL, so isMobile becomes false.
     */
    private fun readArguments() {
        arguments?.let { args ->
            val selectedMode = if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(modeKey, Mode::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable(modeKey)
            } as? Mode
            this.mode = selectedMode!!
            if (this.mode == Mode.MODE_MOBILE) {
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(dataKey, PlanInfo2::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable(dataKey)
                }
                this.mobileData = parcelable as? PlanInfo2
            } else {
                val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable(dataKey, Booking::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable(dataKey)
                }
                this.cableData = parcelable as? Booking
            }
        }
        isMobile = mode == Mode.MODE_MOBILE
    }

    /**
     * Loads the first page of the selected list only, then hides the divider line and the other
     * list's panel.
     */
    private fun applyMode() {
        val showMobile = mode == Mode.MODE_MOBILE
        val showCable = !showMobile

        if (showMobile) {
            loadData(isMobile = true)
        } else {
            loadData(isMobile = false)
        }

        binding.renewalLoadLine.visibility = View.VISIBLE
        binding.layoutRenewalLoadMobile.root.visibility = View.VISIBLE
        binding.layoutRenewalLoadCable.root.visibility = View.VISIBLE

        binding.renewalLoadLine.visibility = View.GONE
        binding.layoutRenewalLoadMobile.root.visibility = if (showMobile) View.VISIBLE else View.GONE
        binding.layoutRenewalLoadCable.root.visibility = if (showCable) View.VISIBLE else View.GONE
    }

    /**
     * All delete buttons are hidden because this dialog is for picking a record, not managing the
     * list.
     */
    private fun setTexts() {
        binding.tvRenewalLoadTitlebar.text = "덮어쓰기 할 데이터를 선택해주세요"
        binding.layoutRenewalLoadMobile.tvRenewalLoadTitle.text = "무선 리스트"
        binding.layoutRenewalLoadCable.tvRenewalLoadTitle.text = "유선 리스트"
        binding.btnRenewalLoadDeleteAll.visibility = View.GONE
        binding.btnRenewalLoadDeleteSelect.visibility = View.GONE
        binding.layoutRenewalLoadMobile.btnRenewalLoadDelete.visibility = View.GONE
        binding.layoutRenewalLoadCable.btnRenewalLoadDelete.visibility = View.GONE
        binding.layoutRenewalLoadMobile.tvRenewalLoadEmpty.text = "저장된 데이터가 없습니다."
        binding.layoutRenewalLoadCable.tvRenewalLoadEmpty.text = "저장된 데이터가 없습니다."
    }

    private fun bindListeners() {
        binding.btnRenewalLoadClose.setOnClickListener { dismiss() }
        // Clears only the text field; searchKeyword keeps its old value until search is pressed.
        binding.btnListReset.setOnClickListener {
            binding.etListSearch.setText("")
        }
        // Resets both offsets to pageStart and both flags to true, then reloads the first page
        // with the new keyword through applyMode.
        binding.btnListSearch.setOnClickListener {
            searchKeyword = binding.etListSearch.text.toString()
            mobileOffset = pageStart
            cableOffset = mobileOffset
            cableHasMore = true
            mobileHasMore = true
            applyMode()
        }
    }

    /**
     * The true flag marks a first-page request. On the result the list is rebuilt, scrolled to the
     * top and the offset advanced by pageSize whatever the returned size. Example: a first page of
     * 3 rows still sets the offset to 10 and leaves hasMore true.
     */
    private fun loadData(isMobile: Boolean) {
        repository.loadList(
            requireContext(),
            isMobile,
            searchKeyword,
            mobileOffset,
            cableOffset,
            true,
            object : ListCallback {
                override fun onListResult(list: ArrayList<Any?>, totalCount: String) {
                    setupRecyclerView(isMobile).addItems(list)
                    this@VelvaFenFragment.totalCount = totalCount
                    if (isMobile) {
                        binding.layoutRenewalLoadMobile.rcvRenewalLoadList.scrollToPosition(0)
                        mobileOffset += pageSize
                    } else {
                        binding.layoutRenewalLoadCable.rcvRenewalLoadList.scrollToPosition(0)
                        cableOffset += pageSize
                    }

                    updateListVisibility(list.isEmpty(), isMobile)
                    updateCountText(isMobile, this@VelvaFenFragment.totalCount)
                }
            }
        )
    }

    /**
     * isLeft means the mobile list. The count is shown with a fixed suffix and is hidden while
     * that list's adapter holds no items.
     */
    private fun updateCountText(isLeft: Boolean, count: String?) {
        val targetView = if (isLeft) {
            binding.layoutRenewalLoadMobile.tvRenewalLoadListCount
        } else {
            binding.layoutRenewalLoadCable.tvRenewalLoadListCount
        }

        val adapterItemCount = getListAdapter(isLeft)?.itemCount ?: 0
        targetView.text = " $count 건"
        targetView.visibility = if (adapterItemCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * A full page (exactly pageSize rows) advances the offset and keeps paging on. A shorter page
     * is still appended, but it resets the offset to pageStart and clears hasMore. Example: 10
     * rows at offset 10 move it to 20, while 4 rows set it to 0 and stop paging.
     */
    private fun appendList(
        list: ArrayList<Any?>,
        isMobile: Boolean,
        listAdapter: ItemListAdapter
    ) {
        val newList = ArrayList<Any?>()

        for (i in 0 until list.size) {
            newList.add(list[i])
        }

        if (list.size == pageSize) {
            listAdapter.addItems(newList)
            if (isMobile) {
                mobileOffset += pageSize
                mobileHasMore = true
            } else {
                cableOffset += pageSize
                cableHasMore = true
            }
        } else {
            listAdapter.addItems(newList)
            if (isMobile) {
                mobileOffset = pageStart
                mobileHasMore = false
            } else {
                cableOffset = pageStart
                cableHasMore = false
            }
        }

        updateCountText(isMobile, totalCount)
    }

    /**
     * INVISIBLE rather than GONE keeps the list and the empty label at their laid-out size while
     * they swap.
     */
    private fun updateListVisibility(isEmpty: Boolean, isMobile: Boolean) {
        val recyclerView = getRecyclerView(isMobile)
        val emptyView = getEmptyView(isMobile)
        recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
    }

    private fun getEmptyView(isMobile: Boolean): TextView {
        return if (isMobile) binding.layoutRenewalLoadMobile.tvRenewalLoadEmpty
        else binding.layoutRenewalLoadCable.tvRenewalLoadEmpty
    }

    /**
     * dataIdx is passed to the export as the record index.
     */
    private fun startSaving(rentalOrder: RentalOrder) {
        val dataIdx: String = rentalOrder.orderNumber
        // The chosen record's photo (the saved list keeps it in discountText) goes on as the image path.
        val orderNumber = rentalOrder.discountText
        // The context is taken before the background thread starts, so the save does not need
        // the fragment to stay attached.
        val ctx = requireContext()
        saveResolver = ctx.contentResolver
        Thread {
            // The record for the current mode is force-unwrapped, so a missing argument record
            // throws on this thread.
            val signImg: String = if (isMobile) mobileData!!.extraInfo else cableData!!.extraInfo
            var signImgPath: String? = null
            if (!StringUtils.isEmpty(signImg)) {
                // A timestamp prefix gives each exported sign image a new file name.
                val signImageExportFile = "${System.currentTimeMillis()}_sign.png"
                saveImage(signImg, signImageExportFile) { copiedFile ->
                    signImgPath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        "content://media" + copiedFile?.absolutePath
                    } else {
                        "file://" + copiedFile?.absolutePath
                    }
                }
            }

            // Null becomes an empty string, so the export never receives a null image path.
            if (StringUtils.isEmpty(signImgPath)) signImgPath = ""

            // mobileData is preferred when both are set; the chosen argument record is changed in
            // place by the next three lines.
            if (mobileData != null) {
                activeData = mobileData
            } else if (cableData != null) {
                activeData = cableData
            }

            activeData?.productName = rentalOrder.productName
            activeData?.productCode = rentalOrder.productCode
            activeData?.productOption = rentalOrder.productOption

            // On status "Y" a success message is shown and the dialog dismissed; any other status
            // shows the server's message.
            ContractDataWriter.exportContract(
                ctx, isMobile, false,
                activeData, dataIdx, signImgPath, orderNumber
            ) { status, serverResult ->
                if ("Y" != serverResult.status) {
                    ToastHelper.showCentered(context, serverResult.message)
                } else {
                    ToastHelper.showCentered(context, "상담 내용이 저장되었습니다.\n저장하신 내용은 불러오기 메뉴에서 확인 가능합니다.")
                    dismiss()
                }
            }
        }.start()
    }

    /**
     * Above Android Q the image goes through MediaStore into an app folder under Pictures, with a
     * MIME type taken from the .png suffix (anything else counts as JPEG). If insert returns null,
     * nothing is copied and the callback is not called. On Q and below the file is copied into a
     * folder at the external storage root.
     */
    private fun saveImage(
        sourceFilePath: String,
        targetFileName: String,
        callback: FileCopier.FileCopyCallback?
    ) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, targetFileName)
                val mimeType = if (sourceFilePath.endsWith(".png"))
                    "image/png" else "image/jpeg"
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                // IS_PENDING 1 hides the new entry from other apps until finishImageInsert clears
                // it after the copy.
                put(MediaStore.Images.Media.IS_PENDING, 1)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/monkeysPhone")
            }

            val resolver = saveResolver ?: requireActivity().contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri != null && uri.path != null) {
                try {
                    val pfd = resolver.openFileDescriptor(uri, "w")
                    val copier = FileCopier()
                    copier.copyFileToDescriptor(
                        File(sourceFilePath), pfd, File(uri.path.toString())
                    ) { file ->
                        finishImageInsert(values, resolver, uri, callback, file)
                    }
                } catch (e2: FileNotFoundException) {
                    e2.printStackTrace()
                }
            }
        } else {
            val sourceFile = File(sourceFilePath)
            val targetFile = File(
                "${Environment.getExternalStorageDirectory().absolutePath}/monkeysPhone",
                targetFileName
            )
            val copier = FileCopier()
            copier.copyFile(sourceFile, targetFile, callback)
        }
    }

    private fun finishImageInsert(
        contentValues: ContentValues,
        contentResolver: ContentResolver,
        uri: Uri,
        callback: FileCopier.FileCopyCallback?,
        file: File?
    ) {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        contentValues.clear()
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
        contentResolver.update(uri, contentValues, null, null)

        callback?.let {
            val cursor = contentResolver.query(uri, projection, null, null, null)
            // The query result is force-unwrapped, so a null cursor throws here.
            cursor!!.moveToFirst()
            val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val id = cursor.getLong(columnIndex)
            cursor.close()
            val returnUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            val resultFile = File(returnUri.path.toString())
            callback.onFileCopied(resultFile)
        }
    }
}
