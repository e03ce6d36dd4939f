/*
 * Shows a list of recordings, as AudioItem entries on API 30 and later or as RecordFile entries on
 * older versions, and turns taps, menus and dialogs into calls to the callbacks passed to the
 * constructor. The flag isApi30OrLater picks the branch, and every method keys on it. Each kind
 * keeps a full list and a filtered list. Rows, positions and selection all index into the filtered
 * list, which filter2 and getFilter rebuild from the full list. Row taps go from RecordViewHolder
 * to the lambda built in onCreateViewHolder. Rename and bulk delete run on an IO scope and return
 * to the main thread, so releaseScopes has to be called when the adapter is no longer used.
 */
package app.recording

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import binding.RecordItemBinding
import app.imageload.setVisibleOrGone
import app.imageload.setVisibleOrInvisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.AudioMediaRepository
import model.AudioItem
import model.RecordFileModel as RecordFile
import app.core.monkeysphone.R
import app.storage.StorageUtils
import java.io.File
import java.io.FileInputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Work such as playback, deletion, renaming and sharing is handed to these callbacks. The adapter
 * itself only deletes files, in deleteAllFiles, and otherwise just updates its lists and rows.
 */
class RecordListAdapter(
    private val applicationContext: Context,
    private val onRecordClicked: (RecordFile?, AudioItem?) -> Unit,
    private val onPausePlayingRecord: () -> Unit,
    private val onDeleteRecordClicked: (AudioItem) -> Unit,
    private val onDeleteFileClicked: (RecordFile) -> Unit,
    private val onUpdateRecordClicked: (Int, AudioItem, String) -> Unit,
    private val onUpdateFileClicked: (Int, RecordFile, String) -> Unit,
    private val onSelectedDeleteClicked: (Int) -> Unit,
    private val onShareClicked: (AudioItem?, RecordFile?) -> Unit,
    private val onInvalidFileName: () -> Unit,
) : RecyclerView.Adapter<RecordListAdapter.RecordViewHolder>(), Filterable {

    companion object {
        /**
         * Read once when the class loads, so one adapter never mixes records and files. A row
         * shows an AudioItem when this is true and a RecordFile when it is false.
         */
        private val isApi30OrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * These two fields are shared by every RecordViewHolder. bindDuration reassigns them on each
     * file bind and releases or closes them in its finally block.
     */
    private var retriever: MediaMetadataRetriever? = null
    private var inputStream: FileInputStream? = null
    /**
     * Built on the first call to getFilter and reused after that.
     */
    private var filter: Filter? = null
    /**
     * Changed only through setSelectionMode. The click lambda, bindMenuButton and onItemMenuClick
     * read it to choose between toggling the selection and playing or opening the menu.
     */
    private var selectionMode = false

    /**
     * Assigned in onCreateViewHolder, which RecyclerView always runs before any bind. bindName
     * shows idleDrawable on the playing row and this drawable on every other row.
     */
    private lateinit var playingDrawable: VectorDrawableCompat

    private lateinit var idleDrawable: VectorDrawableCompat

    /**
     * The full list. Callers can read it but only replace its contents through setFiles,
     * replaceFile, removeFiles or clearFiles.
     */
    var files = ArrayList<RecordFile>()
        private set
    /**
     * The list that is shown. After filter2 runs with an empty keyword, this field refers to the
     * same ArrayList object as files, so a change to one is a change to both until the next filter
     * result replaces it.
     */
    private var filteredFiles = ArrayList<RecordFile>()

    /**
     * The full record list used on API 30 and later. It follows the same rules as files.
     */
    var records = ArrayList<AudioItem>()
        private set
    /**
     * The shown record list. After an empty-keyword filter2 it refers to the same object as
     * records.
     */
    private var filteredRecords = ArrayList<AudioItem>()

    /**
     * Filtered position of the row last started by a tap, or the position updatePlayingState last
     * cleared. A value of -1 means none. onItemMenuClick compares it with a row's position to
     * decide whether to pause playback first.
     */
    private var selectedPosition = -1

    /**
     * Holds filtered-list positions, not item ids. The click lambda toggles entries, and
     * setSelectionMode(false) empties the set.
     */
    private val selectedIds = HashSet<Int>()
    /**
     * The repository is fetched on first use, which happens only in confirmRename's existence
     * check.
     */
    private val cacheLazy by lazy {
        AudioMediaRepository.getInstance()
    }

    /**
     * Set by filter2. viewMode reads it.
     */
    private var searchState = SearchType.NOT_SEARCH

    // Coroutine scope for background operations
    private val job = Job()
    /**
     * Every coroutine the adapter launches is a child of job, so scope.cancel in releaseScopes
     * stops pending deletes and renames.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val mainDispatcher = Dispatchers.Main

    val isSelectionMode: Boolean
        get() = selectionMode

    /**
     * Items at the selected positions of the list currently shown, so the result depends on the
     * filter state at the moment of the call.
     */
    val selectedFiles: ArrayList<RecordFile>
        get() = selectedIdsOf(filteredFiles)

    val selectedRecords: ArrayList<AudioItem>
        get() = selectedIdsOf(filteredRecords)

    /**
     * Walks the indices in order and keeps each item whose index is in selectedIds. For example,
     * ids {2, 0} over [a, b, c] give [a, c]. Ids past the end of the list are ignored.
     */
    private fun <T> selectedIdsOf(items: List<T>): ArrayList<T> {
        val ids = ArrayList<T>()
        for (i in items.indices) {
            if (i in this@RecordListAdapter.selectedIds) {
                ids.add(items[i])
            }
        }
        return ids
    }

    /**
     * Gives 2 while a non-empty keyword filter is active and 1 otherwise. deleteAllFiles passes
     * this value to onSelectedDeleteClicked.
     */
    val viewMode: Int
        get() = if (searchState == SearchType.SEARCH) 2 else 1

    /**
     * Marks the given item stopped, finds it in the filtered list by id, clears the flag there
     * too, then redraws that row and stores its position. For example, record id 7 at filtered
     * index 3 clears row 3 and sets selectedPosition to 3. If anything inside runCatching throws,
     * nothing is notified and selectedPosition stays as it was.
     */
    fun updatePlayingState(
        file: RecordFile?,
        record: AudioItem?
    ) {
        runCatching {
            // Only the argument that matches the platform branch is used. The other argument may
            // be null.
            if (isApi30OrLater) {
                record?.isPlaying = false
            } else {
                file?.isPlaying = false
            }

            val newPosition: Int = if (isApi30OrLater) {
                // Matching by id rather than by identity also finds a different instance that
                // carries the same id.
                val found = filteredRecords.firstOrNull { it.id == record?.id }
                if (found != null) {
                    val i = filteredRecords.indexOf(found)
                    filteredRecords[i].isPlaying = false
                    i
                } else -1
            } else {
                // A null file matches nothing, so the result is -1.
                val found = filteredFiles.firstOrNull { file != null && it.id == file.id }
                if (found != null) {
                    val i = filteredFiles.indexOf(found)
                    filteredFiles[i].isPlaying = false
                    i
                } else -1
            }
            newPosition
        }.onSuccess { newPosition ->
            notifyItemChanged(newPosition)
            selectedPosition = newPosition
        }
    }

    fun releaseScopes() {
        // Cancelling the scope stops any delete or rename coroutine that has not yet reached its
        // main-thread step.
        scope.cancel()

        mainDispatcher.cancel()
    }

    /**
     * Leaving selection mode drops all selected positions. Nothing is redrawn here, so checkbox
     * icons change only when rows are rebound.
     */
    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        if (!selectionMode) {
            selectedIds.clear()
        }
    }

    /**
     * Copies the elements into both lists, so later changes to the caller's list do not reach the
     * adapter. Every row is then redrawn.
     */
    fun setFiles(_files: ArrayList<RecordFile>) {
        files.clear()
        files.addAll(_files)

        filteredFiles.clear()
        filteredFiles.addAll(_files)
        notifyDataSetChanged()
    }

    fun setRecords(_recordModels: ArrayList<AudioItem>) {
        records.clear()
        records.addAll(_recordModels)

        filteredRecords.clear()
        filteredRecords.addAll(_recordModels)
        notifyDataSetChanged()
    }

    /**
     * i is the position in the filtered list, and the full list is searched by equality. oldFile
     * must be in files, because an index of -1 makes the assignment throw.
     */
    fun replaceFile(i: Int, oldFile: RecordFile, newFile: RecordFile) {
        val j = files.indexOf(oldFile)
        filteredFiles[i] = newFile
        files[j] = newFile
        notifyItemChanged(i)
    }

    /**
     * Works the same way as replaceFile, for records. oldRecord must be present in records.
     */
    fun replaceRecord(i: Int, oldRecord: AudioItem, newRecord: AudioItem) {
        val j = records.indexOf(oldRecord)
        filteredRecords[i] = newRecord
        records[j] = newRecord
        notifyItemChanged(i)
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread. The
     * lists are read off the main thread in between.
     */
    override fun getFilter(): Filter {
        if (filter == null) {
            filter = object : Filter() {
                // The keyword has literal backslash-n sequences and real newlines removed, then is
                // matched as a case-sensitive substring. For example, "abc\n" keeps every name
                // that contains "abc". An empty keyword keeps every item.
                override fun performFiltering(filterKeyword: CharSequence): FilterResults {
                    val filterResults = FilterResults()

                    if (isApi30OrLater) {
                        val filteredList = ArrayList<AudioItem>()

                        for (i in records.indices) {
                            val keyword = if (filterKeyword.isEmpty()) "" else filterKeyword.toString()
                                .replace("\\n", "")
                                .replace("\n", "")

                            // name must not be null, because a null name makes the double-bang
                            // throw and ends the filtering run.
                            if (keyword.isEmpty() || records[i].name!!.contains(keyword)) {
                                filteredList.add(records[i])
                            }
                        }

                        filterResults.values = filteredList
                        filterResults.count = filteredList.size
                    } else {
                        val filteredList = ArrayList<RecordFile>()

                        for (i in files.indices) {
                            val keyword = if (filterKeyword.isEmpty()) "" else filterKeyword.toString()
                                .replace("\\n", "")
                                .replace("\n", "")

                            if (keyword.isEmpty() || files[i].file.name.contains(keyword)) {
                                filteredList.add(files[i])
                            }
                        }

                        filterResults.values = filteredList
                        filterResults.count = filteredList.size
                    }

                    return filterResults
                }

                override fun publishResults(
                    sequence: CharSequence?,
                    filterResults: FilterResults?,
                ) {
                    if (isApi30OrLater) {
                        // The result is a fresh list, so after publishing, the filtered list no
                        // longer shares its object with the full list.
                        filteredRecords = filterResults?.values as ArrayList<AudioItem>
                    } else {
                        filteredFiles = filterResults?.values as ArrayList<RecordFile>
                    }

                    notifyDataSetChanged()
                }
            }
        }

        return filter!!
    }

    /**
     * Exactly one argument is non-null, which tells bind which kind of item it is showing.
     */
    override fun onBindViewHolder(viewHolder: RecordViewHolder, i: Int) {
        if (isApi30OrLater) {
            viewHolder.bind(null, filteredRecords[i])
        } else {
            viewHolder.bind(filteredFiles[i], null)
        }
    }

    /**
     * The record's Int id is widened to Long. The file id is already a Long.
     */
    override fun getItemId(i: Int): Long {
        return if (isApi30OrLater) {
            filteredRecords[i].id.toLong()
        } else {
            filteredFiles[i].id
        }
    }

    override fun getItemCount(): Int {
        return if (isApi30OrLater) filteredRecords.size else filteredFiles.size
    }

    fun clearFiles() {
        filteredFiles.clear()
        files.clear()
        notifyDataSetChanged()
    }

    fun clearRecords() {
        filteredRecords.clear()
        records.clear()
        notifyDataSetChanged()
    }

    /**
     * Positions are recorded before removal and notified from highest to lowest, so each removal
     * does not shift the positions still to be reported. Items not on screen (-1) and repeated
     * positions are skipped. For example, removing rows 1 and 4 notifies 4 and then 1. removeAll
     * drops every equal occurrence from each list.
     */
    fun removeFiles(vararg file: RecordFile) {
        val positions = IntArray(file.size)
        for (i in file.indices) {
            positions[i] = filteredFiles.indexOf(file[i])
        }
        filteredFiles.removeAll(file.toList())
        for (position in positions.filter { it >= 0 }.distinct().sortedDescending()) {
            notifyItemRemoved(position)
        }
        for (i in file.indices) {
            val j = files.indexOf(file[i])
        }
        files.removeAll(file.toList())
    }

    /**
     * Works like removeFiles, for records. The shown rows are updated first, then the full list.
     */
    fun removeRecords(vararg record: AudioItem) {
        val positions = IntArray(record.size)
        for (i in record.indices) {
            positions[i] = filteredRecords.indexOf(record[i])
        }
        filteredRecords.removeAll(record.toList())
        for (position in positions.filter { it >= 0 }.distinct().sortedDescending()) {
            notifyItemRemoved(position)
        }
        for (i in record.indices) {
            val position = records.indexOf(record[i])
        }
        records.removeAll(record.toList())
    }

    /**
     * Reads the selection once, then removes each item. indexOf runs after the earlier removals,
     * so each notified position is the current one. selectedIds is left as it is.
     */
    private fun removeSelectedFiles() {
        var i =0
        val filesToRemove = selectedFiles

        for (file in filesToRemove) {
            val position = filteredFiles.indexOf(file)
            filteredFiles.remove(file)
            files.remove(file)
            notifyItemRemoved(position)
        }
    }

    /**
     * Works like removeSelectedFiles, for records. The selection is snapshotted before any
     * removal.
     */
    fun removeSelectedRecords() {
        var i =0
        val recordsToRemove = selectedRecords
        for (record in recordsToRemove) {
            val position = filteredRecords.indexOf(record)
            filteredRecords.remove(record)
            records.remove(record)
            notifyItemRemoved(position)

        }
    }


    /**
     * Deletes the selected files from disk on the IO scope first. Then, on the main thread, it
     * removes them from both lists and reports the current viewMode. It handles only RecordFile
     * entries.
     */
    fun deleteAllFiles() {
        // 파일 삭제
        scope.launch {
            selectedFiles.forEach {
                it.file.delete()
            }

            withContext(mainDispatcher) {
                removeSelectedFiles()
                onSelectedDeleteClicked.invoke(viewMode)
            }
        }
    }

    /**
     * An empty keyword restores the full list at once and runs afterFiltering before the redraw.
     * Any other keyword starts the asynchronous filter, and afterFiltering runs once its results
     * are published.
     */
    fun filter2(keyword: String, afterFiltering: Runnable) {
        if (keyword.isEmpty()) {
            searchState = SearchType.NOT_SEARCH
            if (isApi30OrLater) {
                filteredRecords = records
            } else {
                filteredFiles = files
            }
            afterFiltering.run()
            notifyDataSetChanged()
        } else {
            searchState = SearchType.SEARCH
            getFilter().filter(keyword) { afterFiltering.run() }
        }
    }

    /**
     * Each holder gets its own click lambda, which captures that holder's binding so a selection
     * toggle can update the checkbox state without a rebind.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecordViewHolder {
        playingDrawable = VectorDrawableCompat.create(viewGroup.context.resources, R.drawable.ic_t_btn_play, null)!!
        idleDrawable = VectorDrawableCompat.create(viewGroup.context.resources, R.drawable.ic_t_btn_idle, null)!!
        val recordBinding: RecordItemBinding = RecordItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // In selection mode a tap toggles the position. For example, if position 2 is selected, a
        // tap removes it and clears the checkbox. Outside selection mode a tap on an idle row
        // marks it playing, reports it, and remembers and redraws that row. A tap on a row that is
        // already playing does nothing.
        return RecordViewHolder(recordBinding) { position: Int ->
            if (isSelectionMode) {
                if (selectedIds.contains(position)) {
                    selectedIds.remove(position)
                } else {
                    selectedIds.add(position)
                }
                recordBinding.tvListItemMenu.isSelected = selectedIds.contains(position)
            } else if (if (isApi30OrLater) !filteredRecords[position].isPlaying else !filteredFiles[position].isPlaying) {
                if (isApi30OrLater) {
                    val record = filteredRecords[position].apply { isPlaying = true }
                    onRecordClicked.invoke(null, record)
                } else {
                    val file = filteredFiles[position].apply { isPlaying = true }
                    onRecordClicked.invoke(file, null)
                }
                selectedPosition = position
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Only one of recordFile and record is assigned, depending on the platform branch. Every later
     * method reads just that one.
     */
    inner class RecordViewHolder(
        private val binding: RecordItemBinding,
        private val listener: ((Int) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var recordFile: RecordFile
        private lateinit var record: AudioItem
        /**
         * The date comes from when the holder was created, not from when a rename happens:
         * "monkey_" followed by an eight-digit yyyyMMdd date. A holder reused across midnight
         * keeps the earlier date.
         */
        private val defaultName =
            "monkey_${SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(Date(System.currentTimeMillis()))}"

        init {
            itemView.setOnClickListener(this::onItemClick)
        }

        private fun onItemClick(view: View) {
            // adapterPosition is read at tap time, so the listener gets the row's current position
            // even after items above it were removed.
            listener?.invoke(adapterPosition)
        }

        /**
         * A non-null file takes priority. Otherwise record must be non-null or the double-bang
         * throws. The five bind steps then read whichever item was stored.
         */
        fun bind(file: RecordFile?, record: AudioItem?) {
            if (file != null) {
                recordFile = file
            } else {
                this.record = record!!
            }

            bindName()
            bindDate()
            bindDuration()
            bindSize()
            bindMenuButton()
        }

        /**
         * Opens a focusable popup centred over the row's window. Cancel only closes it. Confirm
         * hands the bound item to the delete callback.
         */
        private fun showDeleteDialog(inflater: LayoutInflater) {
            val deletePopupView: View = inflater.inflate(R.layout.dlg_recorder_notice_confirm, null)
            val deletePopupWindow = PopupWindow(
                deletePopupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true
            )
            deletePopupWindow.showAtLocation(this.itemView, Gravity.CENTER, 0, 0)

            (deletePopupView.findViewById<View>(R.id.tv_recorder_confirm_notice) as TextView).setText("정말 삭제하시겠습니까?")

            val cancel = deletePopupView.findViewById<View>(R.id.tv_recorder_confirm_cancel) as TextView
            cancel.setText("취소")
            cancel.setOnClickListener { v: View -> dismissPopup(deletePopupWindow, v) }

            val ok = deletePopupView.findViewById<View>(R.id.tv_recorder_confirm_ok) as TextView
            ok.setText("삭제")
            ok.setOnClickListener { v: View -> confirmDelete(deletePopupWindow) }
        }

        private fun dismissPopup(deletePopupWindow: PopupWindow, v: View) {
            deletePopupWindow.dismiss()
        }

        /**
         * Removing the item from disk and from the list is left to the callback. This method only
         * closes the dialog.
         */
        private fun confirmDelete(deletePopupWindow: PopupWindow) {
            if (isApi30OrLater) {
                onDeleteRecordClicked.invoke(record)
            } else {
                onDeleteFileClicked.invoke(recordFile)
            }
            deletePopupWindow.dismiss()
        }

        /**
         * The preview follows the typed text. Empty text shows defaultName, a valid tag shows
         * defaultName plus "_" plus the text, and an invalid tag shows a fixed error message.
         */
        private fun showRenameDialog(inflater: LayoutInflater) {
            val fileNameView: View =
                inflater.inflate(R.layout.dlg_recorder_save, null)
            val fileNameChangeWindow =
                PopupWindow(fileNameView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            fileNameChangeWindow.showAtLocation(this.itemView, Gravity.CENTER, 0, 0)

            val defaultNameTextView = fileNameView.findViewById<View>(R.id.tv_file_name_preview) as TextView
            defaultNameTextView.setText(defaultName)
            val editName = fileNameView.findViewById<EditText>(R.id.et_file_name)
            editName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(sequence: CharSequence, i: Int, i2: Int, i3: Int) {
                }

                override fun onTextChanged(sequence: CharSequence, i: Int, i2: Int, i3: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    val name: String = if (editable.length > 0) {
                        if (StorageUtils.isValidTag(editable.toString())) {
                            defaultName + "_" + editable
                        } else {
                            "사용할 수 없는 파일명입니다."
                        }
                    } else {
                        defaultName
                    }
                    defaultNameTextView.text = name
                }
            })
            (fileNameView.findViewById<View>(R.id.btn_recorder_save) as TextView).setOnClickListener { view: View -> confirmRename(editName, fileNameView, fileNameChangeWindow) }
            (fileNameView.findViewById<View>(R.id.btn_recorder_cancel) as TextView).also { textView ->
                textView.setText("취소")
                textView.setOnClickListener { view: View -> dismissRenameDialog(fileNameChangeWindow, view) }
            }
        }

        /**
         * An invalid tag triggers onInvalidFileName and keeps the dialog open. A valid tag builds
         * finalName as the preview does, then checks on the IO scope whether the typed text,
         * without the prefix, already exists.
         */
        private fun confirmRename(editName: EditText, fileNameView: View, fileNameChangeWindow: PopupWindow) {
            if (StorageUtils.isValidTag(editName.text.toString())) {
                var name = defaultName
                if (!editName.getText().toString().isEmpty()) {
                    name += "_" + editName.getText()
                }
                val finalName = name
                scope.launch {
                    if (isApi30OrLater) {
                        var fileExist: Boolean
                        // If the name exists, the duplicate-name label is updated on the main
                        // thread and the coroutine stops early. The rename callback is not called,
                        // and the dialog stays open.
                        fileExist = cacheLazy.loadFromFile(applicationContext, editName.text.toString())
                        if (fileExist) {
                            withContext(mainDispatcher) {
                                fileNameView.findViewById<View>(R.id.tv_recorder_same_file).setVisibleOrGone()
                                cancel()
                            }
                            return@launch
                        }
                        withContext(mainDispatcher) {
                            fileNameView.findViewById<View>(R.id.tv_recorder_same_file).setVisibleOrInvisible()
                            // The callback gets the current filtered position, the bound record
                            // and the full prefixed name. Updating the list, for example through
                            // replaceRecord, is up to the caller.
                            onUpdateRecordClicked.invoke(adapterPosition, record, finalName)
                        }

                    } else {

                        var fileExist: Boolean
                        fileExist = cacheLazy.loadByName(applicationContext, editName.text.toString())
                        if (fileExist) {
                            withContext(mainDispatcher) {
                                fileNameView.findViewById<View>(R.id.tv_recorder_same_file).setVisibleOrGone()
                                cancel()
                            }
                            return@launch
                        }

                        withContext(mainDispatcher) {
                            fileNameView.findViewById<View>(R.id.tv_recorder_same_file).setVisibleOrInvisible()
                            onUpdateFileClicked.invoke(adapterPosition, recordFile, finalName)
                        }
                    }
                    // Reached only when no duplicate was found. The keyboard is hidden through the
                    // application context before the popup closes.
                    withContext(mainDispatcher) {
                        val imm: InputMethodManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(editName.windowToken, 0)
                        fileNameChangeWindow.dismiss()
                    }
                }
            } else {
                onInvalidFileName.invoke()
            }
        }

        private fun dismissRenameDialog(fileNameChangeWindow: PopupWindow, view: View) {
            fileNameChangeWindow.dismiss()
        }

        /**
         * The popup is measured before showing, so its width is known. The offsets line its right
         * edge up with the anchor's right edge and place it over the anchor. For example, a 300 px
         * popup on a 48 px anchor gets an x offset of -252.
         */
        private fun showMenu(view: View) {
            val inflater = LayoutInflater.from(view.context)
            val menuPopupView = inflater.inflate(R.layout.dlg_record_list_item_menu, null)
            val menuPopupWindow = PopupWindow(
                menuPopupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )

            menuPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            menuPopupWindow.showAsDropDown(
                view,
                -(menuPopupView.measuredWidth - view.width),
                -view.height
            )
            // Touches on the popup view that fall outside it close the menu.
            menuPopupView.setOnTouchListener { v: View, event: MotionEvent ->
                onMenuTouch(
                    menuPopupWindow,
                    v,
                    event
                )
            }

            val shareRecordMenu =
                menuPopupView.findViewById<View>(R.id.tv_record_menu_share) as TextView
            shareRecordMenu.setOnClickListener { v: View -> onShareMenuClick(menuPopupWindow) }
            val renameFileMenu =
                menuPopupView.findViewById<View>(R.id.tv_record_menu_change_file_name) as TextView
            renameFileMenu.setOnClickListener { v: View ->
                onRenameMenuClick(
                    inflater,
                    menuPopupWindow
                )
            }
            val deleteFileMenu =
                menuPopupView.findViewById<View>(R.id.tv_record_menu_delete) as TextView
            deleteFileMenu.setOnClickListener { v: View -> onDeleteMenuClick(inflater, menuPopupWindow) }
        }

        /**
         * StorageUtils.isPointInsideView decides this from raw screen coordinates. Returning false
         * lets the touch continue, so menu item clicks still fire.
         */
        private fun onMenuTouch(menuPopupWindow: PopupWindow, view: View, event: MotionEvent): Boolean {
            if (!StorageUtils.isPointInsideView(view, event.rawX.toInt(), event.rawY.toInt())) {
                menuPopupWindow.dismiss()
            }
            return false
        }

        /**
         * Passes only the item of the current platform branch and leaves the other argument null.
         */
        private fun onShareMenuClick(menuPopupWindow: PopupWindow) {
            if (isApi30OrLater) {
                onShareClicked.invoke(record, null)

            } else {
                onShareClicked.invoke(null, recordFile)
            }

            menuPopupWindow.dismiss()
        }

        /**
         * The new dialog is shown before the menu closes. Both use the same inflater taken from
         * the anchor's context.
         */
        private fun onRenameMenuClick(inflater: LayoutInflater, menuPopupWindow: PopupWindow) {
            showRenameDialog(inflater)
            menuPopupWindow.dismiss()
        }

        private fun onDeleteMenuClick(inflater: LayoutInflater, menuPopupWindow: PopupWindow) {
            showDeleteDialog(inflater)
            menuPopupWindow.dismiss()
        }

        /**
         * A timestamp of 0 shows "ERROR". File.lastModified returns 0 when the file is missing.
         * record.date must hold a Long, or the cast throws.
         */
        private fun bindDate() {
            val dateFormat: DateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.KOREA)

            val date = if (isApi30OrLater) { record.date as Long } else { recordFile.file.lastModified() }
            if (date != 0L) {
                binding.tvDate.setText(dateFormat.format(Date(date)))
            } else {
                binding.tvDate.setText("ERROR")
            }
        }

        /**
         * Formats the byte count into a short size string with units, using the application
         * context's locale. record.size must be a Long.
         */
        private fun bindSize() {
            val size = if (isApi30OrLater) {
                record.size as Long
            } else {
                recordFile.file.length()
            }
            val s: String = Formatter.formatFileSize(applicationContext, size)


            binding.tvSize.setText(s)
        }

        /**
         * The playing row gets idleDrawable and pink text. Every other row gets playingDrawable
         * and gray text.
         */
        private fun bindName() {
            // This will switch between pause & play drawables
            val isPlayingRecord = if (isApi30OrLater) {
                record.isPlaying
            } else {
                recordFile.isPlaying
            }
            val drawable: VectorDrawableCompat =
                if (isPlayingRecord) idleDrawable else playingDrawable

            binding.ivPlaying.setImageDrawable(drawable)

            val tvName: TextView = binding.tvName
            tvName.setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    if (isPlayingRecord) R.color.pink else R.color.gray333
                )
            )
            val name: String? = if (isApi30OrLater) {
                record.name
            } else {
                recordFile.file.name
            }
            tvName.setText(name)
        }

        /**
         * In selection mode the menu button shows a checkbox, checked when this row's position is
         * in selectedIds. The menu-area listener is set again on each bind.
         */
        private fun bindMenuButton() {
            if (isSelectionMode) {
                binding.tvListItemMenu.setImageResource(R.drawable.scheckbox)
            } else {
                binding.tvListItemMenu.setImageResource(R.drawable.t_btn_menu_recorder_list)
            }
            binding.tvListItemMenu.isSelected =
                isSelectionMode && selectedIds.contains(adapterPosition)
            binding.menuArea.setOnClickListener(this::onItemMenuClick)
        }

        /**
         * In selection mode the menu area acts like a tap on the row. Otherwise playback is paused
         * first if this row is the one last started, and then the menu opens.
         */
        private fun onItemMenuClick(view: View) {
            if (isSelectionMode) {
                listener?.invoke(adapterPosition)
            } else {
                if (selectedPosition == adapterPosition) {
                    onPausePlayingRecord.invoke()
                }
                showMenu(binding.tvListItemMenu)
            }
        }

        /**
         * Converts milliseconds to zero-padded minutes and seconds, with minutes not capped at 59.
         * For example, 125000 ms becomes 125 s, which shows "02:05", and 3725000 ms shows "62:05".
         * For records, a null or zero duration shows "00:00".
         */
        private fun bindDuration() {
            if (isApi30OrLater) {
                val duration: Long = record.duration ?: 0
                val seconds: Long = duration / 1000
                val minutes = seconds / 60
                val remainingSeconds = seconds % 60
                if (duration != 0L) {
                    binding.tvDuration.setText(
                        String.format(
                            "%02d:%02d",
                            *arrayOf(minutes, remainingSeconds)
                        )
                    )
                } else {
                    binding.tvDuration.setText("00:00")
                }

            } else {
                // For files, the duration is read from the file's metadata through a file
                // descriptor. Any failure, such as a missing file or no duration key, falls back
                // to "00:00". The finally block releases the retriever and closes the stream on
                // both paths.
                try {
                    retriever = MediaMetadataRetriever()
                    val absoluteFile: File = recordFile.file.getAbsoluteFile()
                    inputStream = FileInputStream(absoluteFile)
                    if (retriever != null) {
                        retriever!!.setDataSource(inputStream!!.getFD())
                    }
                    val duration: Long =
                        retriever!!.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                            .toLong()
                    val seconds = duration / 1000
                    val minutes = seconds / 60
                    val remainingSeconds = seconds % 60
                    binding.tvDuration.setText(
                        String.format(
                            "%02d:%02d",
                            *arrayOf(minutes, remainingSeconds)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.tvDuration.setText("00:00")
                } finally {
                    if (retriever != null) {
                        retriever!!.release()
                    }
                    if (inputStream != null) {
                        inputStream!!.close()
                    }
                }
            }
        }

    }
}
