/*
 * Shows a dialog listing saved records of one kind, mobile or cable as chosen by the mode
 * argument, so the user can pick which entry the record passed to newInstance overwrites. onCreate
 * reads the mode and the passed record from the arguments. onViewCreated sets the texts, shows
 * only the matching section and asks RenewalRepository for the list. The list callback builds a
 * DataAdapter and updates the empty and count views. Picking an item starts a background thread
 * that copies the passed record's signature image into shared storage, sets the memo from the
 * picked item, exports through ContractDataWriter, and on status "Y" shows a toast and dismisses.
 */
package app.preset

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
import app.core.monkeysphone.R
import app.dialog.BaseDialogFragment
import app.api2.ServerResult
import app.plan2.Booking
import app.plan2.PlanInfo2
import app.plan2.RentalOrder
import app.velvafen.ItemAction
import app.velvafen.ListCallback
import app.data.RenewalRepository
import app.ui.binding.DlgLoadListBinding
import app.util.FileCopier
import app.util.ItemDividerDecoration
import app.util.ContractDataWriter
import app.util.StringUtils
import app.util.ToastHelper
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayList
import kotlin.math.max

class PresetOverwriteListDialogFragment : BaseDialogFragment() {

    /**
     * Set only when the mode is MODE_MOBILE and the argument really is a PlanInfo2; otherwise it
     * stays null.
     */
    private var mobileDataSFL: PlanInfo2? = null
    /**
     * Set for every other mode, MODE_ALL included, when the argument is a Booking.
     */
    private var cableDataSFL: Booking? = null
    /**
     * Filled on the save thread with whichever passed record is non-null, then given the memo and
     * exported.
     */
    private var selectedData: RentalOrder? = null
    private var isEmptyState: Boolean = false
    /**
     * Captured on the calling thread in saveSignature so that saveImageToGallery, which runs on
     * the worker thread, can use it before falling back to the activity's resolver.
     */
    private var saveResolver: ContentResolver? = null

    private var binding: DlgLoadListBinding? = null

    private val presetManager = RenewalRepository.Companion.getInstance()

    /**
     * Stays at MODE_ALL until readArguments replaces it from the arguments bundle.
     */
    private var mode = MobileMode.MODE_ALL

    /**
     * Derived from mode in readArguments; it chooses which passed record supplies the signature
     * and the flag given to exportContract.
     */
    private var isMobileMode = true

    enum class MobileMode {
        MODE_ALL,
        MODE_MOBILE,
        MODE_CABLE
    }

    /**
     * Both listeners are handed to every adapter built in createAdapterForList.
     */
    private val selectionListener: SelectionListener = OverwriteDismissCallback(this)

    private val scrollListener: ScrollListener = OverwriteStartCallback(this)

    interface SelectionListener

    interface ScrollListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding lives only from here to onDestroyView, and getBinding is valid only in that
        // span.
        binding = DlgLoadListBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the views; any later getBinding call throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupVisibility starts the list request, so the texts are set before any result can
        // arrive.
        setupTexts()
        setupVisibility()
        bindClickListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading arguments in onCreate makes mode and the passed record ready before
        // onViewCreated uses them.
        readArguments()
    }

    private fun loadPresetList(isMobile: Boolean) {
        presetManager.requestPresetList(requireContext(), isMobile, object : ListCallback {
            override fun onListResult(list: ArrayList<*>, totalCount: String) {
                // The adapter is attached first so that updateCountView can read its itemCount;
                // with 3 items the count reads "3건".
                createAdapterForList(isMobile, list)

                // An empty list hides the RecyclerView and shows the empty text instead.
                showList(list.size == 0, isMobile)

                updateCountView(isMobile)
            }
        })
    }

    override fun getDialogWidth(): Int {
        // Width is the screen width minus the larger of R.dimen.all40 and twice the side margin;
        // with a 1080 px screen, all40 at 40 and a side margin of 30, max(40, 60) = 60 gives 1020.
        val screenMargin = requireContext().resources.getDimensionPixelSize(R.dimen.all40)
        val horizontalMargin = max(
            screenMargin,
            StringUtils.getSideMargin(requireContext()) * 2
        )
        return StringUtils.getScreenWidth(dialog!!.window!!.windowManager) - horizontalMargin
    }

    override fun getDialogHeight(): Int {
        // Height is the screen height minus R.dimen.all150.
        val verticalMargin = requireContext().resources.getDimensionPixelSize(R.dimen.all150)
        return StringUtils.getScreenHeight(dialog!!.window!!.windowManager) - verticalMargin
    }

    private fun getBinding(): DlgLoadListBinding {
        // Throws if called before onCreateView or after onDestroyView.
        return requireNotNull(binding)
    }

    private fun getEmptyView(isMobile: Boolean): TextView {
        return when (isMobile) {
            true -> getBinding().layoutRenewalLoadMobile.tvRenewalLoadEmpty
            else -> getBinding().layoutRenewalLoadCable.tvRenewalLoadEmpty
        }
    }

    private fun getRecyclerView(isMobile: Boolean): RecyclerView {
        return if (isMobile)
            getBinding().layoutRenewalLoadMobile.rcvRenewalLoadList
        else
            getBinding().layoutRenewalLoadCable.rcvRenewalLoadList
    }

    private fun readArguments() {
        arguments?.run {
            // The mode argument must be present, because the hard cast fails on a missing value.
            mode = getSerializable(modeKey) as MobileMode

            if (mode == MobileMode.MODE_MOBILE) {
                // The safe cast leaves the field null if the parcelable is of another type.
                mobileDataSFL = getParcelable<Parcelable>(dataKey) as? PlanInfo2
            } else {
                cableDataSFL = getParcelable<Parcelable>(dataKey) as? Booking
            }
        }

        isMobileMode = mode == MobileMode.MODE_MOBILE
    }

    private fun setupVisibility() {
        val isMobile = mode == MobileMode.MODE_MOBILE
        val isCable = !isMobile

        // For any mode but MODE_MOBILE the cable list is requested and shown.
        loadPresetList(isMobile)

        // Only one section is visible at a time, so the line separating the two is hidden.
        getBinding().renewalLoadLine.visibility = View.GONE
        getBinding().layoutRenewalLoadMobile.root.visibility = if (isMobile) View.VISIBLE else View.GONE
        getBinding().layoutRenewalLoadCable.root.visibility = if (isCable) View.VISIBLE else View.GONE
    }

    private fun setupTexts() {
        getBinding().tvRenewalLoadTitlebar.text = "덮어쓰기 할 데이터를 선택해주세요"
        getBinding().layoutRenewalLoadMobile.tvRenewalLoadTitle.text = "무선 리스트"
        getBinding().layoutRenewalLoadCable.tvRenewalLoadTitle.text = "유선 리스트"

        // This dialog only picks an entry, so the search and delete controls are hidden.
        getBinding().rlListSearch.visibility = View.GONE
        getBinding().btnRenewalLoadDeleteAll.visibility = View.GONE
        getBinding().btnRenewalLoadDeleteSelect.visibility = View.GONE
        getBinding().layoutRenewalLoadMobile.lineDivider.visibility = View.GONE
        getBinding().layoutRenewalLoadCable.lineDivider.visibility = View.GONE
    }

    private fun isEmptyState(): Boolean {
        return this.isEmptyState
    }

    private fun bindClickListeners() {
        getBinding().btnRenewalLoadClose.setOnClickListener(this::onCloseClicked)
    }

    private fun updateCountView(isMobile: Boolean) {
        val countView = if (isMobile)
            getBinding().layoutRenewalLoadMobile.tvRenewalLoadListCount
        else
            getBinding().layoutRenewalLoadCable.tvRenewalLoadListCount

        // With no adapter attached yet the count falls back to 0.
        val itemCount = getDataAdapter(isMobile)?.let { getDataAdapter(isMobile)!!.itemCount } ?: 0
        countView.text = "${itemCount}건"
        // The count is hidden when the list has no items.
        countView.visibility = if (isEmptyState() || itemCount == 0) View.GONE else View.VISIBLE
    }

    private fun createAdapterForList(isMobile: Boolean, list: ArrayList<*>): DataAdapter {
        val recyclerView = getRecyclerView(isMobile)
        // Turning off change animations makes an updated row redraw in place instead of
        // cross-fading.
        if (recyclerView.itemAnimator != null && recyclerView.itemAnimator is SimpleItemAnimator) {
            val animator = recyclerView.itemAnimator as SimpleItemAnimator
            animator.supportsChangeAnimations = false
        }

        // The repository's list is taken to hold RentalOrder items; the cast is unchecked.
        val adapter = DataAdapter(isMobile, list as ArrayList<RentalOrder>)

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(ItemDividerDecoration(0, 0))
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        adapter.setOverwriteListeners(selectionListener, scrollListener)
        // Any item action, whatever isSelected says, saves and closes.
        adapter.setDataSelectedListener(object : ItemAction {
            override fun onItemAction(data: RentalOrder, isSelected: Boolean) {
                saveSignature(data)

                // saveSignature returns as soon as its thread starts, so the dismissal does not
                // wait for the export.
                dismiss()
            }
        })
        return adapter
    }

    private fun saveSignature(data: RentalOrder) {
        var signFilePath: String? = null
        // The picked item's order number goes to exportContract as dataIdx.
        val dataIdx: String = data.orderNumber

        var signImg: String? = null
        val ctx = requireContext()
        saveResolver = ctx.contentResolver
        // The image copy and the export both run off the calling thread.
        val thread = Thread {
            // The signature image path is the passed record's extraInfo, chosen by isMobileMode.
            signImg = if (isMobileMode) mobileDataSFL!!.extraInfo else cableDataSFL!!.extraInfo
            if (!StringUtils.isEmpty(signImg)) {
                val imgFileName = System.currentTimeMillis().toString() + "_sign" + ".png"
                saveImageToGallery(signImg!!, imgFileName) { signFileMediaStore ->
                    signFilePath =
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) "content://media" + signFileMediaStore?.absolutePath else "file://" + signFileMediaStore?.absolutePath
                }
            }
            // readArguments fills only one of the two, and the mobile record is checked first.
            if (mobileDataSFL != null) {
                selectedData = mobileDataSFL
            } else if (cableDataSFL != null) {
                selectedData = cableDataSFL
            }

            // The picked item's extraInfo becomes the memo of the record being saved.
            selectedData!!.memo = data.extraInfo
            ContractDataWriter.exportContract(ctx, isMobileMode, true, selectedData, dataIdx, signFilePath, null) { resultCode, result ->
                onSaveResult(resultCode, result)
            }
        }

        thread.start()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun getDataAdapter(isMobile: Boolean): DataAdapter? {
        return getRecyclerView(isMobile).adapter as? DataAdapter
    }

    private fun showList(isEmpty: Boolean, isMobile: Boolean) {
        getRecyclerView(isMobile).visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        getEmptyView(isMobile).visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
    }

    private fun onSaveResult(resultCode: Int, result: ServerResult) {
        // Any other status leaves the dialog open and shows nothing.
        if (result.status == "Y") {

            // 상담 내용이 저장되었습니다.
            ToastHelper.showCentered(context, "상담 내용이 저장되었습니다.\n저장하신 내용은 즐겨찾기 메뉴에서 확인 가능합니다.")

            dismiss()
        }
    }

    // Above API 29 the image goes through MediaStore; older versions copy it into external storage directly
    private fun saveImageToGallery(
        filePath: String,
        fileName: String,
        callback: FileCopier.FileCopyCallback?
    ) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            val values = ContentValues()
            // The MIME type follows the source extension: ".png" gives image/png, and anything
            // else gives image/jpeg.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(
                MediaStore.MediaColumns.MIME_TYPE,
                if (filePath.endsWith(".png")) "image/png" else "image/jpeg"
            )
            // A pending entry stays hidden from other apps until onImageWritten sets IS_PENDING
            // back to 0.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/monkeysPhone"
            )

            val contentResolver = saveResolver ?: requireActivity().contentResolver
            val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val fileMedia = contentResolver.insert(collection, values)
            // If the insert yields no URI, nothing is copied and the callback never runs.
            if (fileMedia != null && fileMedia.path != null) {
                try {
                    val fileOutputStream = contentResolver.openFileDescriptor(fileMedia, "w")
                    val source = File(filePath)
                    // The source file is written through the descriptor, and onImageWritten then
                    // finishes the MediaStore entry.
                    FileCopier().copyFileToDescriptor(
                        source,
                        fileOutputStream,
                        File(fileMedia.path.toString())
                    ) { signFileMediaStore ->
                        onImageWritten(
                            values,
                            contentResolver,
                            fileMedia,
                            callback,
                            signFileMediaStore
                        )
                    }
                } catch (e: FileNotFoundException) {
                    // When the descriptor cannot be opened, the error is only printed and the
                    // callback is not called.
                    e.printStackTrace()
                }
            }
        } else {
            // Before the MediaStore branch applies, the image is copied into a folder under the
            // external storage root, and FileCopier handles the callback.
            val destination = File(
                Environment.getExternalStorageDirectory().absolutePath + "/monkeysPhone/",
                fileName
            )
            val source = File(filePath)
            FileCopier().copyFile(source, destination, callback)
        }
    }

    private fun onImageWritten(
        values: ContentValues,
        contentResolver: ContentResolver,
        fileMedia: Uri,
        callback: FileCopier.FileCopyCallback?,
        signFileMediaStore: File
    ) {
        // Clearing the old values makes the update change only IS_PENDING.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        contentResolver.update(fileMedia, values, null, null)
        if (callback != null) {
            // The row id is queried to build a URI under EXTERNAL_CONTENT_URI, and the callback
            // gets a File made from that URI's path rather than a filesystem location.
            val cursor = contentResolver.query(
                fileMedia,
                arrayOf(MediaStore.MediaColumns._ID),
                null,
                null,
                null
            )
            cursor!!.moveToFirst()
            val imageId =
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
            val fileUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageId
            )
            cursor.close()
            callback.onFileCopied(File(fileUri.path.toString()))
        }
    }

    companion object {
        /**
         * Inside the companion, javaClass is the companion's class, so both keys end with its
         * name.
         */
        private val modeKey = "MOBILE_MODE_SELECT_KEY_${javaClass.name}"
        private val dataKey = "MOBILE_DATA_${javaClass.name}"

        /**
         * For MODE_MOBILE the record should be a PlanInfo2, and otherwise a Booking; readArguments
         * leaves a record of any other type as null.
         */
        fun newInstance(
            mode: MobileMode,
            mobileSaveData: RentalOrder
        ): PresetOverwriteListDialogFragment {
            return PresetOverwriteListDialogFragment().apply {
                arguments = bundleOf(
                    modeKey to mode,
                    dataKey to mobileSaveData
                )
            }
        }
    }
}
