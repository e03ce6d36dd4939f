/*
 * createIntent packs the system IntentSender together with the mode, items, new name, list
 * position and receiver. onCreate launches the consent screen, and onConsent builds the reply
 * Bundle from those same extras and sends it with the consent's result code. The rename branch
 * writes to MediaStore itself before it replies. The other modes only report which items were
 * involved. The activity finishes right after the reply.
 */
package sjw.core.monkeysphone.screen.recorder

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import app.media.AudioMediaRepository
import app.receiver.RecorderResultReceiver
import kotlinx.coroutines.launch
import model.AudioItem

/**
 * Shows the system's MediaStore consent screen (delete or write request) for recordings the app
 * may not change by itself, then reports back through the list's RecorderResultReceiver. Mode 1 is
 * a rename: once write access is granted the new name is written here. Modes 0, 2 and 3 delete one,
 * all or the selected recordings, which the system does on consent.
 */
class RecorderUpdateDeleteActivity : AppCompatActivity() {

    /**
     * Registered at construction, as the Activity Result API requires. Only the result code is
     * passed on, because the reply is built from the starting intent's extras.
     */
    private val consentLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { onConsent(it.resultCode) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sender = IntentCompat.getParcelableExtra(intent, P_INTENT_SENDER, IntentSender::class.java)
        // Launches only on first creation. After a recreation such as a rotation, the launcher
        // still tracks the pending request, so launching again would show a second consent screen.
        if (savedInstanceState == null && sender != null) consentLauncher.launch(IntentSenderRequest.Builder(sender).build())
    }

    private fun onConsent(resultCode: Int) {
        val mode = intent.getIntExtra(P_MODE, -1)
        // A missing list becomes empty. The rename branch then writes nothing and replies with a
        // null item, and the other branch replies with an empty list.
        val list = IntentCompat.getParcelableArrayListExtra(intent, P_LIST, AudioItem::class.java) ?: arrayListOf()
        val newName = intent.getStringExtra(P_NEW_NAME)
        val receiver = IntentCompat.getParcelableExtra(intent, P_RECEIVER, RecorderResultReceiver::class.java)

        lifecycleScope.launch {
            val result = Bundle()
            if (mode == 1) {
                // The name is written only when the user consented and an item exists; a null name
                // is passed as an empty string.
                if (resultCode == RESULT_OK && list.isNotEmpty()) {
                    AudioMediaRepository.getInstance().loadFromUriNamed(applicationContext, list.first().uri, newName ?: "")
                }
                result.putParcelable("RECORDER_DATA", list.firstOrNull())
                // -1 means no position, matching what createIntent stores when position is null.
                result.putInt("RECORDER_ITEM_POSITION", intent.getIntExtra(P_POSITION, -1))
                result.putString("RECORDER_NEW_FILE_NAME", newName)
                result.putInt("RECORDER_RECEIVE_MODE", RecorderResultReceiver.MODE_RENAME)
            } else {
                // Any mode other than 1, 0 or 2, including a missing mode (-1), falls to the
                // selected-items code below.
                result.putParcelableArrayList("RECORDER_DATA", list)
                // single 3062, all 3064, selected 3063
                result.putInt("RECORDER_RECEIVE_MODE", when (mode) { 0 -> 3062; 2 -> 3064; else -> 3063 })
            }
            // The Bundle is sent with whatever code the consent screen returned, so a refusal
            // still delivers the items along with a non-OK code.
            receiver?.send(resultCode, result)
            finish()
        }
    }

    companion object {
        private const val P_INTENT_SENDER = "P_INTENT_SENDER"
        private const val P_MODE = "P_MODE"
        private const val P_LIST = "P_LIST"
        private const val P_NEW_NAME = "P_NEW_NAME"
        private const val P_POSITION = "P_POSITION"
        private const val P_RECEIVER = "P_RECEIVER"

        /** NEW_TASK, as the list starts it from the application context. */
        fun createIntent(
            context: Context,
            intentSender: IntentSender,
            mode: Int,
            list: ArrayList<AudioItem>,
            newName: String?,
            position: Int?,
            receiver: RecorderResultReceiver,
        ) = Intent(context, RecorderUpdateDeleteActivity::class.java)
            .putExtra(P_INTENT_SENDER, intentSender)
            .putExtra(P_MODE, mode)
            .putParcelableArrayListExtra(P_LIST, list)
            .putExtra(P_NEW_NAME, newName)
            .putExtra(P_POSITION, position ?: -1)
            .putExtra(P_RECEIVER, receiver)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
