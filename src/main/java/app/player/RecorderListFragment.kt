/*
 * Shows saved recordings in a dialog list and lets the user play, rename, share and delete them,
 * using MediaStore AudioItem records on scoped storage or API 30+ and plain File-backed
 * RecordFileModel entries from the app storage directory otherwise. The RecordListAdapter held as
 * the "view model" owns the rows and calls back into the lambdas built in viewModelLazy. Those
 * lambdas launch coroutines on the view lifecycle scope, call the ContentSource repository, then
 * update the adapter, the player popup and the empty-state text. When a MediaStore change throws,
 * requestMediaStoreAccess starts RecorderUpdateDeleteActivity with a system consent IntentSender,
 * and the outcome comes back through resultReceiver. binding exists only between onCreateView and
 * onDestroyView, so requireBinding throws outside that span.
 */
package app.player

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.monkeysphone.R
import sjw.core.monkeysphone.screen.recorder.RecorderUpdateDeleteActivity
import sjw.core.monkeysphone.screen.recorder.RecorderViewService
import app.dialog.BaseDialogFragment
import app.imageload.setVisibleOrGone
import app.media.AudioMediaRepository
import app.media.ContentSource
import model.AudioItem
import model.RecordFileModel
import app.receiver.RecorderResultReceiver
import app.recording.RecordListAdapter
import app.storage.StorageUtils
import app.ui.binding.RecorderListBinding
import app.util.ItemDividerDecoration
import app.util.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * onDestroyCallback is invoked as the last step of onDestroyView, after the popup, binding,
 * receiver and adapter scopes are handled; a null value skips it.
 */
class RecorderListFragment(
    private val onDestroyCallback: (() -> Unit)? = null,
) : BaseDialogFragment() {

    /**
     * Assigned in onCreateView and set back to null in onDestroyView; requireBinding uses !! on
     * it.
     */
    private var binding: RecorderListBinding? = null
    /**
     * At most one player popup is tracked; onShowPopupCallback dismisses the old one first, and
     * each popup's dismiss listener resets this to null, so the back key and close button can test
     * it for null.
     */
    private var activePopup: AudioPlayerPopup? = null
    /**
     * Filled on the first loadRecordFiles call from StorageUtils.getAppStoragePath and reused by
     * later calls.
     */
    private var recordDir: File? = null

    /**
     * Either argument may be null: the popup gets modelData's file and the AudioItem as passed.
     * The old popup is dismissed and cleared before the new one is stored, because dismissing runs
     * its listener, which sets activePopup to null and would otherwise wipe the new reference.
     */
    private val onShowPopupCallback:(RecordFileModel?, AudioItem?) -> Unit = { modelData, dataItem ->
        val audioPlayerPopup: AudioPlayerPopup

        if(activePopup != null) {
            activePopup?.dismiss()
            activePopup = null
        }
        audioPlayerPopup = AudioPlayerPopup(requireContext(), modelData?.file, dataItem).apply {
            // Not focusable and not closed by outside touches, so taps still reach the list behind
            // while the popup stays open.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            isFocusable = false
            isOutsideTouchable = false
            animationStyle = R.style.Animation_RecordPlayer
            // On every dismiss the adapter is told to update the playing state for this popup's
            // own captured items, then the tracked reference is cleared.
            setOnDismissListener {
                requireViewModel().updatePlayingState(
                    modelData,
                    dataItem
                )
                activePopup = null
            }

        }
        activePopup = audioPlayerPopup
        audioPlayerPopup.showAtLocation(
            requireBinding().recyclerView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            0
        )

    }

    /**
     * Given to the adapter as onPausePlayingRecord; it only pauses the open popup and does nothing
     * when none is open.
     */
    private val onPopupDismissCallback:() -> Unit = {
        activePopup?.clickPause()
    }

    /**
     * Repository singleton, fetched on first use through requireRepository.
     */
    private val repositoryLazy = lazy {
        AudioMediaRepository.getInstance()
    }

    /**
     * Holds the RecordListAdapter despite its name; it is built on the first requireViewModel
     * call, which needs an attached activity because it reads requireActivity().
     */
    private val viewModelLazy = lazy {
        RecordListAdapter(
            applicationContext = requireActivity().applicationContext,
            onRecordClicked = onShowPopupCallback,
            onPausePlayingRecord = onPopupDismissCallback,
            onDeleteRecordClicked = { data ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // A null item ends the coroutine with no toast and no permission request.
                    if (data == null) return@launch
                    val context = requireActivity().applicationContext

                    // Any exception from the repository counts as failure. On success the row is
                    // removed locally; on failure the consent flow starts with request code 0,
                    // which requestMediaStoreAccess maps to a delete request (API 30+ only).
                    val result = runCatching {
                        requireRepository().loadFromUri(context, data.uri)
                    }

                    if (result.isSuccess) {
                        onModelRemoved(data)
                    }

                    if (result.isFailure) {
                        requestMediaStoreAccess(context, 0, arrayListOf(data))
                    }


                }

            },
            onDeleteFileClicked = { data ->
                viewLifecycleOwner.lifecycleScope.launch {
                    if (data != null) {
                        // The file is deleted on the IO dispatcher, and onFileRemoved runs
                        // whatever delete() returns.
                        withContext(Dispatchers.IO) {
                            data.file.delete()
                        }
                        onFileRemoved(data)
                    }
                }

            },
            onUpdateRecordClicked = { position, model, newFileName ->
                if (model != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        val context = requireActivity().applicationContext
                        // A null name is sent to the repository as an empty string but passed on
                        // to onRecordModelRenamed as null, which then skips the popup retitle.
                        val newUri = newFileName

                        // The block's value is the item reloaded by model.id, with selected copied
                        // from the old item. On failure request code 1 builds a write request, and
                        // the name and position travel with it so onRenameResult can finish the
                        // same rename later.
                        val resultUri = runCatching {
                            // 저장소에 변화 주고
                            requireRepository().loadFromUriNamed(
                                context,
                                model.uri,
                                newUri ?: ""
                            ) // 모델 업데이트 수행
                            requireRepository().loadFromString(context, model.id)?.apply {
                                selected = model.selected
                            }
                        }

                        // 녹음본 리스트, 선택된 녹음본 업데이트
                        if (resultUri.isSuccess) {
                            // If loadFromString returned null, onRecordModelRenamed replaces
                            // nothing but still shows the success toast.
                            onRecordModelRenamed(position, model, resultUri.getOrNull(), newUri)
                        }

                        if (resultUri.isFailure) {
                            requestMediaStoreAccess(
                                context,
                                1,
                                arrayListOf(model),
                                newUri,
                                position
                            )
                        }
                    }
                }

            },
            onUpdateFileClicked = { position, record, newFileName ->
                if (record != null) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The legacy rename always appends ".mp3". For example, "memo" becomes
                        // "<parent>/memo.mp3". The list is updated only when renameTo succeeds.
                        val newFile = File(record.file.parent, newFileName + ".mp3")
                        // The replacement keeps the old did and selected flag; onRecordFileRenamed
                        // reads selected to decide whether to retitle the popup.
                        val newRecord = RecordFileModel(record.did, newFile, record.selected)
                        // 녹음본 리스트, 선택된 녹음본 업데이트
                        if (record.file.renameTo(newFile)) {
                            onRecordFileRenamed(position, record, newRecord, newFileName)
                        }
                    }
                }
            },
            onSelectedDeleteClicked = {
                updateSelectMode(false)
                updateEmptyView(it)
            },
            onShareClicked = { data, item ->

                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "audio/*"
                }
                val uri = if (StorageUtils.isScopedStorage()) {
                    data?.uri
                } else {
                    StringUtils.getUriForFile(requireActivity().applicationContext, item?.file)
                }

                intent.putExtra(Intent.EXTRA_STREAM, uri)

                val shareIntent = Intent.createChooser(intent, "공유할 데이터 선택")

                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                requireActivity().applicationContext.startActivity(shareIntent)

            },
            onInvalidFileName = {
                Toast.makeText(
                    requireContext(),
                    "사용할 수 없는 파일명입니다.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        ).apply {
            // Stable ids let the RecyclerView match rows across the many notifyDataSetChanged
            // calls, provided the adapter returns a distinct id per item.
            setHasStableIds(true)
        }
    }

    /**
     * Throws NullPointerException before onCreateView and after onDestroyView.
     */
    private fun requireBinding(): RecorderListBinding {
        return binding!!
    }

    /**
     * The first call creates the adapter and its callbacks.
     */
    private fun requireViewModel(): RecordListAdapter {
        return viewModelLazy.value
    }

    private fun requireRepository(): ContentSource {
        return repositoryLazy.value
    }

    /**
     * 녹음 데이터를 보여줄 리스트 데코레이팅 및 설정
     */
    private fun setupRecyclerView(): RecyclerView {
        val binding = requireBinding()
        val recyclerView = binding.recyclerView

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            ItemDividerDecoration(
                0xFFD7D7D7.toInt(),
                1
            )
        )
        recyclerView.adapter = requireViewModel()
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size, so
        // content updates skip a relayout of the list view itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.setItemViewCacheSize(10)
        // With no item animator, removals and replacements show at once without change animations.
        recyclerView.itemAnimator = null

        return recyclerView
    }

    /**
     * 선택 모드 관련 버튼을 업데이트
     *
     */
    private fun updateSelectMode(isMode: Boolean) {
        val binding = requireBinding()

        val borderWhiteStyle = R.drawable.sbg_button_white
        val borderNormalStyle = R.drawable.sbg_button_normal

        // In selection mode the buttons read delete and cancel, and only the select button
        // switches to the white style with dark text; outside it they read delete-all and
        // select-delete, both in the normal style.
        if (isMode) {
            // 선택 모드 on
            binding.deleteButton.apply {
                text = "삭제"
                setBackgroundResource(borderNormalStyle)
                setTextColor(Color.WHITE)
            }
            binding.selectButton.apply {
                text = "취소"
                setBackgroundResource(borderWhiteStyle)
                setTextColor(0xFF333333.toInt())
            }
        } else {
            // 선택 모드 off
            binding.deleteButton.apply {
                text = "전체삭제"
                setBackgroundResource(borderNormalStyle)
                setTextColor(Color.WHITE)
            }
            binding.selectButton.apply {
                text = "선택삭제"
                setBackgroundResource(borderNormalStyle)
                setTextColor(Color.WHITE)
            }
        }
        // 어댑터 모드 변화, 아이템 리셋후 어댑터 업데이트
        requireViewModel().setSelectionMode(isMode)
        // A full refresh so every bound row redraws for the new selection mode.
        requireViewModel().notifyDataSetChanged()
    }

    /**
     * legacy, scopedStorage 모드에 따라서 다른 형태의 전달 인자로 recyclerView 업데이트
     *      - legacy : 파일모델 기반
     *      - scopedStorage : 녹음본 모델 기반
     *
     */
    private fun refreshList(
        originRecords: ArrayList<AudioItem> = arrayListOf(),
        originFiles: ArrayList<RecordFileModel> = arrayListOf(),
        mode: Int = 3
    ) {
        // The setter is chosen by isScopedStorage, while loadRecordsOnStart picks its loader by
        // SDK_INT. Both list arguments default to empty, so a call with only mode = 3 hands the
        // adapter an empty list.
        if (StorageUtils.isScopedStorage()) {
            requireViewModel().setRecords(originRecords)
        } else {
            requireViewModel().setFiles(originFiles)
        }
        updateEmptyView(mode)
    }


    /**
     * 녹음본이 없는 경우 문구 및 상태 업데이트
     */
    private fun updateEmptyView(mode: Int) {
        val binding = requireBinding()
        // Mode 3 is used after a load exception, 1 after a successful load or a delete-all, and 2
        // holds the no-search-results message; any other value gives empty text. The text is
        // always set but shown only when the adapter has zero items.
        val empty = when (mode) {
            3 -> "녹음 파일을 찾을 수 없습니다."
            1 -> "저장된 녹음 파일이 없습니다."
            2 -> "검색 결과가 없습니다."
            else -> ""
        }
        binding.emptyText.text = empty
        binding.emptyText.setVisibleOrGone(requireViewModel().itemCount == 0)
    }

    /**
     * (미디어 저장소) 녹음본 데이터를 삭제하고, api level 29 이하 레거시에서는 기존 녹음본 파일을 삭제합니다.
     */
    private fun showRecordOptionsPopup() {

        val dialogView =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.dlg_recorder_notice_confirm, null)
        // The true argument makes the popup focusable, so it takes input until Cancel or OK
        // dismisses it.
        val popupWindow = PopupWindow(dialogView, WRAP_CONTENT, WRAP_CONTENT, true)

        popupWindow.showAtLocation(
            requireBinding().root,
            Gravity.CENTER,
            0,
            0
        )

        val messageView = dialogView.findViewById<TextView>(R.id.tv_recorder_confirm_notice)
        messageView.text = "저장된 데이터를 모두 삭제하시겠습니까?"

        // 취소 버튼 설정
        val cancelButton = dialogView.findViewById<TextView>(R.id.tv_recorder_confirm_cancel)
        cancelButton.text = "취소"
        cancelButton.setOnClickListener {
            popupWindow.dismiss()
        }

        // 확인 버튼 설정
        val okButton = dialogView.findViewById<TextView>(R.id.tv_recorder_confirm_ok)
        okButton.text = "확인"
        // On API 30+ all MediaStore recordings go through renameRecordFiles; below that,
        // deleteAllRecordsLegacy deletes every file in the storage directory. The popup closes at
        // once without waiting for either coroutine.
        okButton.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                renameRecordFiles()
            } else {
                deleteAllRecordsLegacy()
            }
            popupWindow.dismiss()
        }


    }


    /**
     * 녹음 파일 불러오는 함수 실행 및 에러처리
     *      - OS 버전, scoped Storage 여부에 따른 처리
     */
    private fun loadRecordsOnStart() {
        // Runs on the view lifecycle scope, so the work is cancelled if the view is destroyed
        // before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val result = runCatching {
                    val context = requireActivity().applicationContext
                    // The unchecked cast throws ClassCastException if the repository returns some
                    // other List type, and that exception lands in the mode 3 branch below.
                    requireRepository().loadDefault(context) as ArrayList<AudioItem>
                }

                if (result.isSuccess) {
                    // getOrNull() is non-null here because the block succeeded with a non-null
                    // value.
                    refreshList(originRecords = result.getOrNull()!!, mode = 1)
                }

                if (result.exceptionOrNull() != null) {
                    refreshList(mode = 3)
                }
            } else {
                val result = runCatching {
                    // loadRecordFiles runs on the scope's main dispatcher, since no withContext is
                    // used here.
                    loadRecordFiles()
                }

                result.onSuccess {
                    refreshList(originFiles = it, mode = 1)
                }

                if (result.exceptionOrNull() != null) {
                    refreshList(mode = 3)
                }
            }
        }

    }

    /**
     * MediaStore 수정/삭제 권한 요청 화면 실행
     */
    private fun requestMediaStoreAccess(
        context: Context,
        request: Int,
        list: ArrayList<AudioItem>,
        newName: String? = null,
        position: Int? = null
    ) {
        // Below API 30 nothing happens. Codes 0, 2 and 3 build a delete consent request and 1 a
        // write request over every Uri in list; any other code starts nothing. The same code goes
        // to RecorderUpdateDeleteActivity as its mode, along with the items, the optional name and
        // position, and resultReceiver, which carries the outcome back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val contentResolver = context.contentResolver
            val uriList = list.map { it.uri }

            val intentSender = when (request) {
                0, 2, 3 -> MediaStore.createDeleteRequest(contentResolver, uriList).intentSender
                1 -> MediaStore.createWriteRequest(contentResolver, uriList).intentSender
                else -> null
            }

            if (intentSender != null) {
                // Callers pass the application context, so the activity is started from a
                // non-activity context.
                context.startActivity(
                    RecorderUpdateDeleteActivity.createIntent(
                        context = context,
                        intentSender = intentSender,
                        mode = request,
                        list = list,
                        newName = newName,
                        position = position,
                        receiver = resultReceiver
                    )
                )
            }
        }
    }

    /**
     * The receiver is handed a Handler bound to the main looper and is released in onDestroyView.
     */
    private val resultReceiver = RecorderResultReceiver(
        handler = Handler(Looper.getMainLooper()),
        receiver = object : RecorderResultReceiver.Listener {
            // Returns early on a non-OK code, a missing bundle or a missing list. The mode read
            // under RECORDER_RECEIVE_MODE defaults to -1, which matches no branch, so an unknown
            // or absent mode changes nothing.
            override fun onReceiveResult(resultCode: Int, result: Bundle?) {

                // 데이터 수신실패: 리턴 수행
                if (resultCode != Activity.RESULT_OK || result == null) return

                // 액티비티에서 설정한 결과 데이터 받아오기.
                val receivedData =
                    if (Build.VERSION.SDK_INT >= 33) result.getParcelableArrayList(
                        "RECORDER_DATA",
                        AudioItem::class.java
                    ) else result.getParcelableArrayList<AudioItem>("RECORDER_DATA")

                // 데이터 수신 성공했는데 없음 -> 리턴 수행
                if (receivedData == null) return

                when (result.getInt("RECORDER_RECEIVE_MODE", -1)) {
                    // 전체 삭제
                    3064 -> {
                        requireViewModel().clearRecords()
                        updateSelectMode(false)
                        updateEmptyView(requireViewModel().viewMode)
                    }

                    // 단일 삭제
                    3062 -> {
                        onModelRemoved(receivedData.first())
                    }

                    // 선택 삭제
                    3063 -> {
                        // This branch removes the adapter's own selected records rather than the
                        // items in receivedData.
                        requireViewModel().removeSelectedRecords()
                        updateSelectMode(false)
                        updateEmptyView(requireViewModel().viewMode)
                    }
                }
            }

            // A null bundle or missing item ends at the elvis return. A missing position falls
            // back to -1 and a missing name to "", which is non-null and so is still passed to
            // setTitle when the item is selected.
            override fun onRenameResult(resultCode: Int, result: Bundle?) {
                // result가 없거나 resultCode가 OK가 아닐때는 리턴
                if (resultCode != Activity.RESULT_OK) return
                // 번들에서 데이터 가져오기
                val receivedData = (if (Build.VERSION.SDK_INT >= 33) {
                    result?.getParcelable("RECORDER_DATA", AudioItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result?.getParcelable<AudioItem>("RECORDER_DATA")
                }) ?: return

                val position = result?.getInt("RECORDER_ITEM_POSITION", -1) ?: -1
                val newFileName = result?.getString("RECORDER_NEW_FILE_NAME") ?: ""
                val context = requireActivity().applicationContext

                // The item is reloaded by id and keeps the received selected flag; if the reload
                // returns null, nothing is replaced and no toast is shown.
                viewLifecycleOwner.lifecycleScope.launch {
                    val newAudioItem =
                        requireRepository().loadFromString(context, receivedData.id)?.apply {
                            selected = receivedData.selected
                        }
                    if (newAudioItem != null) {
                        onRecordModelRenamed(
                            position = position,
                            originAudioItem = receivedData,
                            newAudioItem = newAudioItem,
                            newFileName = newFileName
                        )
                    }
                }
            }

        }
    )

    /**
     * 레거시: 녹음본 파일 삭제 및 UI 업데이트
     */
    private fun deleteAllRecordsLegacy() {
        // Every file in the directory is deleted on the main dispatcher, with delete() results
        // ignored; the adapter is then cleared and the empty text set to mode 1 either way.
        viewLifecycleOwner.lifecycleScope.launch {
            loadRecordFiles().forEach { it.file.delete() }
            requireViewModel().clearFiles()
            updateEmptyView(1)
        }
    }

    /**
     * 선택형 삭제 수행을 위해, 확인을 받는 동작 수행
     *      - api level 30 이상 => 녹음본 삭제
     *      - api level 29 이하 => 녹음본 파일 삭제
     *
     */
    private fun showDeleteSelectedPopup() {

        val context = getContext()

        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dlg_recorder_notice_confirm, null)
        val popupWindow = PopupWindow(dialogView, WRAP_CONTENT, WRAP_CONTENT, true)

        popupWindow.showAtLocation(
            requireBinding().root,
            Gravity.CENTER,
            0,
            0
        )

        val messageView = dialogView.findViewById<TextView>(R.id.tv_recorder_confirm_notice)
        messageView.text = "선택한 데이터를 모두 삭제하시겠습니까?"

        // 취소 버튼 설정
        val cancelButton = dialogView.findViewById<TextView>(R.id.tv_recorder_confirm_cancel)
        cancelButton.text = "취소"
        cancelButton.setOnClickListener {
            popupWindow.dismiss()
        }

        // 확인 버튼 설정
        val okButton = dialogView.findViewById<TextView>(R.id.tv_recorder_confirm_ok)
        okButton.text = "확인"
        // On API 30+ the selected MediaStore records go to deleteAllRecordsScoped; older versions
        // hand the selected files to the adapter's deleteAllFiles.
        okButton.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                deleteAllRecordsScoped()
            } else {
                deleteSelectedLegacy()
            }
            popupWindow.dismiss()
        }


    }

    /**
     * 레거시: 선택된 녹음본 파일 삭제
     */
    private fun deleteSelectedLegacy() {
        requireViewModel().deleteAllFiles()
    }

    /**
     * scopedStorage: 선택된 녹음본 삭제 및 UI 업데이트, 권한이 없으면 권한 요청
     *
     */
    private fun deleteAllRecordsScoped() {
        // selectedRecords is read once, so the same list goes to the repository and, on failure,
        // to the consent request with code 3. On success selection mode ends and the adapter's
        // viewMode picks the empty text; return@launch skips the failure check.
        viewLifecycleOwner.lifecycleScope.launch {
            val selected = requireViewModel().selectedRecords
            val context = requireActivity().applicationContext
            val result = runCatching {
                requireRepository().loadFromList(context, selected)
            }

            if (result.isSuccess) {
                requireViewModel().removeSelectedRecords()
                onSelectModeChanged(requireViewModel().viewMode)
                return@launch
            }

            if (result.isFailure) {
                requestMediaStoreAccess(context, 3, selected)
            }


        }
    }

    /**
     * If the removed item was selected, its popup is dismissed, and the popup's listener then
     * updates the playing state for the popup's own captured item. The empty text changes only
     * when the list becomes empty; the toast shows in every case.
     */
    private fun onModelRemoved(audioItem: AudioItem) {
        requireViewModel().removeRecords(audioItem)
        if (audioItem.selected) {
            activePopup?.dismiss()
        }
        if (requireViewModel().itemCount == 0) {
            updateEmptyView(requireViewModel().viewMode)
        }
        Toast.makeText(
            requireContext(),
            "파일을 삭제했습니다.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Same steps as onModelRemoved, but for a legacy file model.
     */
    private fun onFileRemoved(model: RecordFileModel) {

        requireViewModel().removeFiles(model)
        if (model.selected) {
            activePopup?.dismiss()
        }
        if (requireViewModel().itemCount == 0) {
            updateEmptyView(requireViewModel().viewMode)
        }
        Toast.makeText(
            requireContext(),
            "파일을 삭제했습니다.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * The popup is retitled only when a name was given and the new item is selected. The toast
     * shows even when newAudioItem is null and no row was replaced.
     */
    private fun onRecordModelRenamed(
        position: Int,
        originAudioItem: AudioItem,
        newAudioItem: AudioItem?,
        newFileName: String?
    ) {


        if (newAudioItem != null) {
            requireViewModel().replaceRecord(position, originAudioItem, newAudioItem)
            if (newFileName != null && newAudioItem.selected) {
                activePopup?.setTitle(newFileName)
            }
        }
        Toast.makeText(
            requireContext(),
            "파일이름을 변경했습니다.",
            Toast.LENGTH_SHORT
        ).show()

    }

    /**
     * 레거시: 녹음본 파일 이름 변경 후 UI 업데이트
     */
    private fun onRecordFileRenamed(
        position: Int,
        originRecordFileItem: RecordFileModel,
        newRecordFileItem: RecordFileModel,
        newFileName: String?
    ) {


        // The selected flag on the new record was copied from the old one, so the popup is
        // retitled exactly when the renamed file was the selected row.
        requireViewModel().replaceFile(
            position,
            originRecordFileItem,
            newRecordFileItem
        )

        if (newFileName != null && newRecordFileItem.selected) {
            activePopup?.setTitle(newFileName)
        }

        Toast.makeText(
            requireContext(),
            "파일이름을 변경했습니다.",
            Toast.LENGTH_SHORT
        ).show()

    }

    /**
     * 레거시: 녹음본 파일 목록을 최근 수정순으로 불러오기
     */
    private fun loadRecordFiles(): ArrayList<RecordFileModel> {
        // The directory path is worked out once and cached; mkdir creates only the last path level
        // if it is missing.
        if (recordDir == null) {
            val context = requireActivity().applicationContext
            recordDir = File(StorageUtils.getAppStoragePath(context)) // 매번 새롭게 저장하지 않기 위해
        }
        if (recordDir != null && recordDir!!.exists() == false) {
            recordDir!!.mkdir()
        }

        // java.io.File.listFiles returns null when the path is not a directory or cannot be read.
        val files = recordDir?.listFiles()

        // Newest first by lastModified; each id is the File's hashCode widened to Long, so the id
        // follows the file's path.
        val list = files
            ?.sortedByDescending { it.lastModified() }
            ?.map { RecordFileModel(it.hashCode().toLong(), it) }


        // For example, an empty directory gives a new empty ArrayList, one file gives a
        // one-element ArrayList, and two or more files return the mapped list cast to ArrayList.
        return when {
            list?.size == 0 -> arrayListOf<RecordFileModel>()
            list?.size == 1 -> arrayListOf(list!!.first())
            else -> list as ArrayList<RecordFileModel>
        }
    }

    /**
     * scopedStorage: 녹음본 전체 삭제 및 UI 업데이트, 권한이 없으면 권한 요청
     */
    private fun renameRecordFiles() {
        // loadDefault runs outside the try, so its exceptions are not caught here. Only
        // RecoverableSecurityException from loadFromList is caught, and it leads to a consent
        // request with code 2 for the same list; on success the adapter is cleared and the empty
        // text set to mode 1.
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireActivity().applicationContext
            val originalFiles = requireRepository().loadDefault(context) as ArrayList<AudioItem>
            try {
                requireRepository().loadFromList(context, originalFiles)
                requireViewModel().clearRecords()
                onSelectModeChanged(1)
            } catch (e: RecoverableSecurityException) {
                requestMediaStoreAccess(context, 2, originalFiles)
            }
        }


    }

    /**
     * 선택 모드 해제 및 빈 화면 문구 업데이트
     *
     * */
    private val onSelectModeChanged: (Int) -> Unit = {
        updateSelectMode(false)
        updateEmptyView(it)
    }

    /**
     * 이벤트 리스너 설정을 설정
     *
     * */
    private fun setupListeners() {
        val binding = requireBinding()

        binding.recordStartButton.setOnClickListener {
            // Starting a recording launches RecorderViewService and closes this list dialog.
            RecorderViewService.start(requireContext())
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            // The player popup is dismissed first, so its listener updates the playing state
            // before the dialog closes.
            activePopup?.dismiss()
            dismiss()
        }
        binding.clearSearchButton.setOnClickListener {
            binding.searchInput.setText("")
        }
        binding.deleteButton.setOnClickListener {
            // The delete button deletes the selected items in selection mode and everything
            // otherwise, each after its own confirmation popup.
            if (requireViewModel().isSelectionMode) {
                showDeleteSelectedPopup()
            } else {
                showRecordOptionsPopup()
            }
        }
        binding.selectButton.setOnClickListener {
            if (requireViewModel().isSelectionMode) {
                updateSelectMode(false)
            } else {
                updateSelectMode(true)
            }
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit refilters through filter2; once the callback is invoked, the empty text is
            // refreshed with the adapter's current viewMode, for example showing the no-results
            // text when nothing matches.
            override fun afterTextChanged(editable: Editable) {
                requireViewModel().filter2(
                    editable.toString()
                ) {
                    updateEmptyView(requireViewModel().viewMode)
                }
            }
        })
    }


    /**
     * [BaseDialogFragment] 함수 오버라이딩 - 레이아웃 생성하기
     *
     * @param inflater LayoutInflater - This fragment's LayoutInflater.
     * @param container ViewGroup? - This fragment's parent view.
     * @param savedInstanceState Bundle? - If this fragment is being re-created from a previous
     *  saved state, this is the state.
     *
     * @return inflate된 View 레이아웃 객체
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated from the fragment's own layoutInflater without a parent; taps outside the
        // dialog do not close it.
        binding = RecorderListBinding.inflate(layoutInflater)
        dialog?.setCanceledOnTouchOutside(false)
        return requireBinding().root
    }

    /**
     * [BaseDialogFragment] 함수 오버라이딩 - 레이아웃 destroy시 정리되는 함수
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is dismissed while the adapter is still reachable, because its dismiss
        // listener calls requireViewModel(); onDestroyCallback comes last.
        activePopup?.dismiss()
        binding = null
        resultReceiver.release()
        requireViewModel().releaseScopes()

        onDestroyCallback?.invoke()
    }

    /**
     * [BaseDialogFragment] 함수 오버라이딩 - 레이아웃 키이벤트 수신 설정
     */
    override fun onResume() {
        super.onResume()
        // Back is acted on only for ACTION_UP and consumed then. With a popup open, the first back
        // closes only the popup and the next one closes the dialog.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            // 백키눌렀을 때 => 이때 팝업되어 있을 때에는 팝업 dismiss 해주기.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (activePopup != null) {
                    activePopup?.dismiss()
                } else {
                    dialog.dismiss()
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * [BaseDialogFragment] 함수 오버라이딩 - 레이아웃 스타일 설정 함수
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {

            // window!! throws if the dialog has no window. FLAG_DIM_BEHIND is set with dimAmount
            // 0, so the content behind is not darkened, and the keyboard is kept hidden.
            window!!.apply {
                val params = attributes.apply { // window 파라미터 받아오기
                    dimAmount = 0.0F
                    flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                }

                // Assigning attributes back pushes the edited params to the window; changing the
                // returned object alone is not enough.
                attributes = params
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        }
    }

    /**
     * Order matters: the RecyclerView must get the adapter before loadRecordsOnStart fills it, and
     * setupRecyclerView's requireViewModel call is what creates the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupListeners()
        loadRecordsOnStart()
    }

    override fun getDialogWidth(): Int {
        // Width is 80% of the width from StringUtils.computeWidth; for example 1080 gives 864. A
        // null window manager is passed on as is.
        return (StringUtils.computeWidth(dialog?.window?.windowManager) * 0.80F).toInt()
    }

    override fun getDialogHeight(): Int {
        // Height is half of the height from StringUtils.computeHeight; for example 2400 gives
        // 1200.
        return (StringUtils.computeHeight(dialog?.window?.windowManager) * 0.5F).toInt()
    }

}
