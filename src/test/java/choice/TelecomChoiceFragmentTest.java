/*
 * Builds the carrier choice dialog in mobile or cable mode on a fresh activity, records the
 * carrier its listener reports, and checks which carrier tiles each mode shows. A second test taps
 * the recorder button and answers the resulting microphone permission request with a denial
 * through the activity. It then expects a confirmation fragment to appear.
 */
package choice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.player.ConfirmFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** D1: the carrier choice offers the mode's carriers and hands the chosen one on. */
@RunWith(RobolectricTestRunner.class)
public class TelecomChoiceFragmentTest {

    /**
     * Written by the choice listener, so it holds the carrier of the most recent tap in any dialog
     * built by choose.
     */
    private MobileCarrier chosen;

    /**
     * Replaced on every call to choose, so the permission checks read the activity that shows the
     * current dialog.
     */
    private AppCompatActivity screen;

    private View choose(boolean mobile) {
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TelecomChoiceFragment.Companion.Builder builder = new TelecomChoiceFragment.Companion.Builder();
        builder.setMobileMode(mobile);
        TelecomChoiceFragment fragment = builder.build();
        // The listener also asserts that sub is null for these taps, and an assertion failing
        // inside it surfaces from performClick.
        fragment.setOnChoiceListener((dialog, telecom, sub) -> {
            chosen = telecom;
            assertNull(sub);
        });
        fragment.show(screen.getSupportFragmentManager(), "choice");
        // Idling commits the show, so requireView returns the dialog's view.
        ShadowLooper.idleMainLooper();
        return fragment.requireView();
    }

    @Test
    public void mobileAndCableModesOfferTheirCarriers() {
        View mobile = choose(true);
        assertEquals(View.VISIBLE, mobile.findViewById(R.id.cl_loading_skt).getVisibility());
        // INVISIBLE rather than GONE, so a hidden tile still keeps its space in the layout.
        assertEquals(View.INVISIBLE, mobile.findViewById(R.id.cl_loading_skb).getVisibility());
        mobile.findViewById(R.id.cl_loading_kt).performClick();
        assertEquals(MobileCarrier.KT, chosen);

        // Builds a new activity and dialog, and chosen still holds KT until the cable tile is
        // clicked.
        View cable = choose(false);
        assertEquals(View.INVISIBLE, cable.findViewById(R.id.cl_loading_skt).getVisibility());
        cable.findViewById(R.id.cl_loading_skb).performClick();
        assertEquals(MobileCarrier.SKB, chosen);
    }

    @Test
    public void theRecorderAsksForTheMicrophoneAndARefusalShowsHowToAllowIt() {
        View choice = choose(true);
        // Advancing the main looper's clock by a second clears that window since the dialog
        // opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);               // the button takes one tap in 400 ms of uptime
        choice.findViewById(R.id.btn_telecom_choice_recorder).performClick();
        ShadowLooper.idleMainLooper();
        // The request is recorded on the activity's shadow. Its code is reused below so the answer
        // reaches the same request.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);

        // A denial is passed straight into the activity's permission callback, as the system would
        // deliver a refusal.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // Found under the ConfirmFragment class's simple name, the tag it was added with.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(ConfirmFragment.class.getSimpleName()));
    }
}
