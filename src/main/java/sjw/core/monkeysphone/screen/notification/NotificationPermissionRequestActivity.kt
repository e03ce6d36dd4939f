/*
 * Reports through the ResultReceiver given to newIntent whether notifications may now be shown,
 * then closes itself. On Android 13 and later the system permission dialog gives the answer. Below
 * that there is no runtime permission to ask for, so the current notification setting is sent
 * instead. Both paths end in finishWith.
 */
package sjw.core.monkeysphone.screen.notification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.IntentCompat

/**
 * Asks for the notification permission on behalf of a push that arrived while notifications were
 * off, and answers the push's ResultReceiver with RESULT_OK when notifications may be shown.
 */
class NotificationPermissionRequestActivity : AppCompatActivity() {

    /**
     * Registered as a field because the Activity Result API needs the launcher to exist before the
     * activity starts; granted is true only if the user allowed the permission.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> finishWith(granted) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            finishWith(NotificationManagerCompat.from(this).areNotificationsEnabled())
        }
    }

    private fun finishWith(granted: Boolean) {
        // If the receiver extra is absent, nothing is sent, but the activity still finishes.
        IntentCompat.getParcelableExtra(intent, EXTRA_RECEIVER, ResultReceiver::class.java)
            ?.send(if (granted) RESULT_OK else RESULT_CANCELED, null)
        finish()
    }

    companion object {
        private const val EXTRA_RECEIVER = "resultReceiver"

        fun newIntent(context: Context, receiver: ResultReceiver): Intent =
            Intent(context, NotificationPermissionRequestActivity::class.java)
                .putExtra(EXTRA_RECEIVER, receiver)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
