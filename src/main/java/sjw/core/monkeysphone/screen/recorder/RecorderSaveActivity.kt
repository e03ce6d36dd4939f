/*
 * A dialog-sized activity that receives a recorded file's path through its intent, lets the user
 * name the recording, and saves it. Below API 30 the file is renamed in its own directory; from
 * API 30 its bytes are copied into a MediaStore audio entry and the source is deleted. Cancel and
 * back both open a confirmation activity, and a confirmed result deletes the recording. onCreate
 * sizes the window, fills the preview, attaches listeners, then reads the path, which is only used
 * once a button is clicked.
 */
package sjw.core.monkeysphone.screen.recorder

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import app.imageload.hide
import app.imageload.show
import app.media.AudioMediaRepository
import app.media.ContentSource
import app.storage.StorageUtils
import app.ui.SimpleBindingActivity
import app.util.ToastHelper
import app.util.StringUtils.getScreenWidth
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.DlgRecorderSaveBinding

class RecorderSaveActivity : SimpleBindingActivity<DlgRecorderSaveBinding>(DlgRecorderSaveBinding::inflate) {
    /**
     * Assigned in readFilePath from the intent extra; it stays null until then.
     */
    private var outputFile: File? = null
    private val repository: ContentSource by lazy { AudioMediaRepository.getInstance() }
    /**
     * Registered as a field initializer so it exists before the activity starts. An OK result
     * means the user chose to discard, so the recording is deleted and the dialog closes.
     */
    private val confirmLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            outputFile?.delete()
            finish()
        }
    }

    /**
     * Computed once per instance: the prefix plus the current date as yyyyMMdd, so eight digits
     * follow the underscore.
     */
    private val defaultName =
        "monkey_${SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(Date(System.currentTimeMillis()))}"

    override fun initViews() {
        binding.previewText.text = defaultName
    }

    override fun initContent() {
        binding.fileNameInput.addTextChangedListener(object : TextWatcher {
            // Empty input previews defaultName alone, valid input previews defaultName_input
            // (typing "a" gives "monkey_<digits>_a"), and anything rejected by isValidTag shows
            // the error text.
            override fun afterTextChanged(s: Editable) {
                binding.previewText.text = if (s.isNotEmpty()) {
                    if (StorageUtils.isValidTag(s.toString())) "${defaultName}_$s" else "사용할 수 없는 파일명입니다."
                } else defaultName
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        binding.btnSave.setOnClickListener { saveBtn ->
            if (!StorageUtils.isValidTag(binding.fileNameInput.text.toString())) {
                ToastHelper.showCentered(saveBtn.context, "사용할 수 없는 파일명입니다.")
                return@setOnClickListener
            }


            var saveFileName = defaultName
            if (binding.fileNameInput.text.toString().isNotEmpty()) saveFileName += "_${binding.fileNameInput.text}"
            // Target next to the source file; only the pre-API 30 rename uses it.
            val saveTo = File(outputFile?.parent, "$saveFileName.mp3")

            lifecycleScope.launch {
                // The duplicate lookup receives only the typed text, through loadByName below API
                // 30 and loadFromFile from API 30.
                val exist =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) repository.loadByName(
                        applicationContext, binding.fileNameInput.text.toString()
                    )
                    else repository.loadFromFile(applicationContext, binding.fileNameInput.text.toString())

                // When a match is found, the notice is shown and the dialog stays open so another
                // name can be tried.
                if (exist) {
                    binding.sameFileNotice.show()
                } else {
                    binding.sameFileNotice.hide()
                    // The toast appears before the write below has run.
                    ToastHelper.showCentered(saveBtn.context, "파일 저장을 완료하였습니다.")

                    withContext(Dispatchers.IO) {

                        // File work runs on the IO dispatcher to keep it off the main thread.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) copyToMediaStore(saveFileName)
                        else outputFile?.renameTo(saveTo)
                    }
                    // The keyboard is hidden before finishing so it does not linger over the next
                    // screen.
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.fileNameInput.windowToken, 0)
                    finish()
                }
            }
        }

        binding.btnCancel.setOnClickListener { showUnsavedConfirm() }
    }

    override fun handleBack() {
        showUnsavedConfirm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Taps outside the dialog do not close it, so leaving always goes through a button or
        // back.
        setFinishOnTouchOutside(false)

        setContentView(binding.root)
        setDialogSize()
        initViews()
        initContent()
        readFilePath()
    }

    private fun showUnsavedConfirm() {
        RecorderNoticeConfirmActivity.createIntent(
            baseContext, "녹음한 파일이 저장되지 않습니다. \n계속하시겠습니까?", "확인", "취소"
        ).run { confirmLauncher.launch(this) }
    }

    private fun readFilePath() {
        // A missing extra falls back to an empty path instead of null.
        outputFile = File(intent.getStringExtra(P_FILE_PATH) ?: "")
    }

    private fun setDialogSize() {
        // The dialog takes 45% of the screen width, e.g. 1080 px gives 486 px.
        window.attributes.width = (getScreenWidth(windowManager) * 0.45f).toInt()
        window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    @RequiresApi(30)
    private fun copyToMediaStore(fileName: String) {
        // IS_PENDING = 1 keeps the entry hidden from other apps until its bytes are written. The
        // relative path places it under Music/MonkeysPhone.
        val contentValues = ContentValues().apply {
            val displayName = "$fileName.mp3"
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
            // MediaStore stores dates in seconds, hence the millisecond value divided by 1000.
            put(MediaStore.MediaColumns.DATE_MODIFIED, Date(System.currentTimeMillis()).time / 1000)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_MUSIC + "/MonkeysPhone/"
            )
        }

        // If insert returns null, nothing is written and the recording is left in place.
        contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues)?.also { uri ->
            contentResolver.openFileDescriptor(uri, "w", null).use { pfd ->
                if (pfd != null) FileOutputStream(pfd.fileDescriptor).let { fos ->
                    fos.write(outputFile?.readBytes()); fos.close()
                    // Publish the entry once its content is written
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    contentResolver.update(uri, contentValues, null, null)
                    // The source file is deleted only after the copy is written and the entry is
                    // published.
                    outputFile?.delete()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the launcher's registration when the activity is destroyed.
        confirmLauncher.unregister()
    }

    companion object {
        private const val P_FILE_PATH = "P_FILE_PATH"

        /**
         * FLAG_ACTIVITY_NEW_TASK allows starting this activity from a non-activity context.
         */
        fun createIntent(context: Context, filePath: String) = Intent(
            context, RecorderSaveActivity::class.java
        ).putExtra(P_FILE_PATH, filePath).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
