/*
 * Records microphone audio with MediaRecorder into a new file, inside a custom ConstraintLayout
 * that also runs its own record, pause and stop controls and its elapsed-time and file-size
 * readouts. The record button moves `state` from BEFORE_RECORDING to ON_RECORDING and then toggles
 * between ON_RECORDING and PAUSE_RECORDING. The stop button either asks to close before anything
 * is recorded, or ends the take and opens RecorderSaveActivity with the file path. Starting
 * creates the folder and file on the main thread, prepares and starts the recorder on
 * Dispatchers.IO, then switches to Main for the UI. A once-per-second runnable refreshes the
 * readouts from `startTime`, and the host's stop runnable runs whenever recording ends, fails to
 * start or is abandoned.
 */
package sjw.core.monkeysphone.screen.recorder

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.SystemClock
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import animation.cancelAnimation
import animation.startRotation
import databinding.RecorderBinding
import app.recording.RecordingState
import app.core.monkeysphone.R
import app.storage.StorageUtils
import app.util.DebouncedClickListener
import app.util.ToastHelper
import java.io.File
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecorderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), CoroutineScope {

    /**
     * Inflated in setupBinding during init, so every other method can use it once the constructor
     * has returned.
     */
    private lateinit var binding: RecorderBinding

    /**
     * Set by createFolder on each start, and used only as the directory for createTempFile.
     */
    private lateinit var folder: File
    /**
     * Stays uninitialized until createOutputFile succeeds, so startRecording and tickRunnable
     * check isInitialized before using it.
     */
    private lateinit var file: File
    /**
     * Non-null only between startRecorder and the end of stopRecording or a failed start, and
     * stopRecording returns early while it is null.
     */
    private var recorder: MediaRecorder? = null

    /**
     * Host callback run when recording stops, fails to start, or the cancel dialog is confirmed;
     * null means no one is told.
     */
    private var stopRunnable: Runnable? = null
    /**
     * Holds a start timestamp in elapsedRealtime milliseconds while the timer runs, and the
     * accumulated recording time while it is paused.
     */
    private var startTime: Long = 0

    /**
     * Updates both readouts and reposts itself every 1000 ms until pauseTimer removes it; nothing
     * is posted while the view is detached and handler is null.
     */
    private val tickRunnable = object : Runnable {
        override fun run() {
            if (this@RecorderView::file.isInitialized) {
                updateTimeText()
                updateFileSize()
                handler?.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Parent of every launch, cancelled when recording stops or fails to start, so coroutines
     * launched afterwards are cancelled at once.
     */
    private val job = SupervisorJob()
    /**
     * Work runs on IO by default, so UI changes must switch to Dispatchers.Main, as startRecording
     * does.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    /**
     * Read only by the click handlers to pick the action for a tap.
     */
    private var state: RecordingState = RecordingState.BEFORE_RECORDING

    /**
     * 아이콘을 R 파일안에서 불러오면 계속해서 호출하는 것이기 때문에
     * 미리 세팅을 해놓고 이 Drawable 객체를 재사용
     */
    private val recordDrawable by lazy { VectorDrawableCompat.create(resources, R.drawable.ic_t_btn_record, null) }

    /**
     * 아이콘을 R 파일안에서 불러오면 계속해서 호출하는 것이기 때문에
     * 미리 세팅을 해놓고 이 Drawable 객체를 재사용
     */
    private val pauseDrawable by lazy { VectorDrawableCompat.create(resources, R.drawable.ic_btn_recorder_pause, null) }

    /**
     * Binding must come first, because setupListeners reads the buttons from it.
     */
    init {
        setupBinding()
        setupListeners()
    }

    /**
     * Activity와 Recorder가 종료되었다는 신호를 전달
     */
    fun setStopRunnable(runnable: Runnable?) {
        stopRunnable = runnable
    }

    private fun startRecorder() {
        // 1. MediaRecorder 설정
        recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }

        // MediaRecorder needs the source before the output format, and the format before the
        // encoder and prepare(), so this order must be kept.
        recorder?.apply {
            setAudioSource(MediaRecorder.AudioSource.MIC) // 녹음 소스 MIC
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4) // 파일형식 MPEG_4
            setOutputFile(file.absolutePath)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB) // 녹음 파일 인코더 AMR_NB
        }

        // 2. 녹음 시작
        try {
            // Runs on an IO thread; if prepare or start throws, the catch resets and releases the
            // recorder, notifies the host, goes back to BEFORE_RECORDING, deletes the file and
            // cancels the job.
            recorder?.prepare()
            recorder?.start()
        } catch (e: Exception) {
            recorder?.reset()
            recorder?.release()
            pauseTimer()
            stopRunnable?.run()
            state = RecordingState.BEFORE_RECORDING
            file.delete()
            recorder = null
            job.cancel()

            e.printStackTrace()
        }
    }

    private fun createFolder() {
        // mkdirs also returns when the folder already exists, and its result is not checked.
        folder = File(StorageUtils.getAppStoragePath(context)).apply {
            mkdirs()
        }
    }

    private fun createOutputFile() {
        try {
            // Names the file FILE_PREFIX, a generated part and FILE_EXTENSION, so each take gets a
            // new file in folder.
            file = File.createTempFile(FILE_PREFIX, FILE_EXTENSION, folder)
        } catch (e: IOException) {
            if (this::file.isInitialized) file.delete()
            e.printStackTrace()
        }
    }

    private fun setupBinding() {
        binding = RecorderBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
    }

    private fun setupListeners() {
        /**
         * 녹음 버튼
         */
        binding.recordButton.setOnClickListener(object : DebouncedClickListener() {
            // One button starts, pauses or resumes, depending on state.
            override fun onSingleClick(v: View) {
                with(state) {
                    when (this) {
                        RecordingState.BEFORE_RECORDING -> startRecording(v)
                        RecordingState.ON_RECORDING -> pauseRecording(v)
                        RecordingState.PAUSE_RECORDING -> resumeRecording(v)
                        else -> {}
                    }
                }
            }
        })

        /**
         * 정지 버튼
         */
        binding.stopButton.setOnClickListener {
            // Before recording, stop asks before leaving; while recording or paused it ends the
            // take.
            when (state) {
                RecordingState.BEFORE_RECORDING -> showCancelDialog()
                RecordingState.ON_RECORDING,
                RecordingState.PAUSE_RECORDING -> stopRecording()
                else -> {}
            }
        }
    }

    private fun pauseRecording(view: View) {
        // MediaRecorder.pause and resume need API 24 (N); older devices get a toast and stay
        // ON_RECORDING.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder?.pause()
            pauseTimer()
            stopCircleAnimation()

            (view as AppCompatImageView).setImageDrawable(recordDrawable)
            state = RecordingState.PAUSE_RECORDING
        } else {
            ToastHelper.showCentered(context, "현재 단말기에서는 일시정지할 수 없습니다.")
        }
    }

    private fun resumeRecording(view: View) {
        // PAUSE_RECORDING is only reached on N and above, so this check holds whenever a resume
        // can happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            recorder?.resume()
            resumeTimer()
            startCircleAnimation()

            (view as AppCompatImageView).setImageDrawable(pauseDrawable)
            state = RecordingState.ON_RECORDING
        }
    }

    /**
     * 녹음 정지 후 [RecorderSaveActivity]를 실행하여 저장하도록 만듬
     */
    private fun openSaveScreen() {
        context.startActivity(RecorderSaveActivity.createIntent(context, file.absoluteFile.toString()))
    }

    /**
     * 녹음하기전 종료시키면 다이얼로그를 보여줌
     */
    private fun showCancelDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dlg_recorder_notice_confirm, null)
        // Focusable so the popup takes touches, and centred over the root with clipping off.
        val popupWindow = PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isClippingEnabled = false
            showAtLocation(binding.root, Gravity.CENTER, 0, 0)
        }

        with(dialogView) {
            findViewById<TextView>(R.id.tv_recorder_confirm_notice).text = "녹음하지 않고 닫으시겠습니까?"

            findViewById<TextView>(R.id.tv_recorder_confirm_cancel).apply {
                text = "취소"
                setOnClickListener {
                    popupWindow.dismiss()
                }
            }

            findViewById<TextView>(R.id.tv_recorder_confirm_ok).apply {
                text = "확인"
                setOnClickListener {
                    // Notifies the host, then opens RecorderMenuContainerActivity from the clicked
                    // view's context.
                    stopRunnable?.run()
                    val context = it.context
                    context.startActivity(RecorderMenuContainerActivity.createIntent(context))
                }
            }
        }
    }

    /**
     * 녹음 버튼 애니메이션
     */
    private fun startCircleAnimation() {
        startRotation(binding.ivRecorderLeftCircle)
        startRotation(binding.ivRecorderRightCircle)
    }

    private fun stopCircleAnimation() {
        cancelAnimation(binding.ivRecorderLeftCircle)
        cancelAnimation(binding.ivRecorderRightCircle)
    }

    /**
     * @param v onClickListener가 달린 view 객체
     */
    private fun startRecording(v: View) {
        createFolder()
        createOutputFile()
        // If createOutputFile failed the first time, file is still uninitialized and no recording
        // starts.
        if (!this::file.isInitialized) return
        launch(coroutineContext) {
            startRecorder()
            // Runs after startRecorder returns, back on the main thread, for the timer, animation
            // and icon.
            withContext(Dispatchers.Main) {
                resumeTimer()
                startCircleAnimation()

                (v as AppCompatImageView).setImageDrawable(pauseDrawable)
                state = RecordingState.ON_RECORDING
            }
        }
    }

    private fun stopRecording() {
        if (recorder == null) {
            return
        }

        try {
            recorder?.apply {
                // stop throws RuntimeException when no valid data was captured, for example right
                // after start; then no save screen opens and the file is deleted.
                stop()
                openSaveScreen()
            }
        } catch (e: RuntimeException) {
            ToastHelper.showCentered(context, "녹음종료 시 오류가 발생했습니다.")
            file.delete()
        } finally {
            if (binding.ivRecorderLeftCircle.animation != null && binding.ivRecorderRightCircle.animation != null) {
                stopCircleAnimation()
            }

            // The finally block runs on success and failure alike: it stops ticking, notifies the
            // host, releases and clears the recorder, and cancels the job.
            pauseTimer()
            stopRunnable?.run()

            recorder?.release()
            recorder = null
            job.cancel()
        }
    }

    /**
     * Example: starting at 10,000 ms sets startTime to 10,000, pausing at 25,000 stores 15,000,
     * and resuming at 40,000 sets 25,000, so at 41,000 the text shows 16 s.
     */
    private fun resumeTimer() {
        // 녹음일시정지를 누르기 전의 녹음시간
        startTime = SystemClock.elapsedRealtime() - startTime
        handler?.post(tickRunnable)
    }

    /**
     * Turns the running timestamp back into elapsed milliseconds, and removing tickRunnable
     * freezes the readouts.
     */
    private fun pauseTimer() {
        // 녹음일시정지를 누르기 전의 녹음시간
        startTime = SystemClock.elapsedRealtime() - startTime
        handler?.removeCallbacks(tickRunnable)
    }

    private fun updateFileSize() {
        // file.length() is in bytes, and formatFileSize turns it into a readable size for the
        // device locale.
        binding.fileSizeText.text = Formatter.formatFileSize(context, file.length())
    }

    private fun updateTimeText() {
        // Whole seconds elapsed, for example 125,400 ms gives 125 and shows "02:05"; minutes are
        // not capped, so 3,700 s shows "61:40".
        with((SystemClock.elapsedRealtime() - startTime).div(1000L).toInt()) {
            val min = this / 60
            val sec = this % 60

            binding.timeText.text = String.format("%02d:%02d", min, sec)
        }
    }

    companion object {
        /**
         * createTempFile needs a prefix of at least three characters.
         */
        private const val FILE_PREFIX = "monkey_"
        private const val FILE_EXTENSION = ".mp3"
    }

}
