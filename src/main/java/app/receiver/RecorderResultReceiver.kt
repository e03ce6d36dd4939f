package app.receiver

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

/**
 * Brings RecorderUpdateDeleteActivity's outcome back to the recorder list: a rename
 * (RECORDER_RECEIVE_MODE 3061) goes to onRenameResult, every delete to onReceiveResult. After
 * release() late results are dropped.
 */
class RecorderResultReceiver(handler: Handler, private var receiver: Listener?) : ResultReceiver(handler) {

    interface Listener {
        fun onReceiveResult(resultCode: Int, result: Bundle?)
        fun onRenameResult(resultCode: Int, result: Bundle?)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        if (resultData?.getInt("RECORDER_RECEIVE_MODE") == MODE_RENAME) {
            receiver?.onRenameResult(resultCode, resultData)
        } else {
            receiver?.onReceiveResult(resultCode, resultData)
        }
    }

    fun release() {
        receiver = null
    }

    companion object {
        const val MODE_RENAME = 3061
    }
}
