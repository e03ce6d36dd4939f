/*
 * Opens the print settings dialog against a stub server, chooses small size, gothic font and no
 * guide, saves, and checks that a newly opened dialog shows those choices with the guide scope
 * disabled. A second test recreates the activity while the dialog is open and checks that the
 * fragment manager brings it back under its tag with the default size. Each test starts and stops
 * its own server in try/finally, registers PicassoProvider, and stores member "7".
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.core.monkeysphone.R;
import app.util.PrefStore;
import stubs.server.StubServer;

/** H4: print settings chosen and saved come back when the settings are opened again. */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingDialogTest {

    /**
     * Shows the dialog under the tag "setting", which the recreation test relies on, then idles so
     * the saved settings from the server are applied before the dialog is returned.
     */
    private static PrintSettingDialog open(AppCompatActivity screen) throws InterruptedException {
        PrintSettingDialog dialog = new PrintSettingDialog.PrintSettingDialogFactory().create();
        dialog.show(screen.getSupportFragmentManager(), "setting");
        idle();
        return dialog;
    }

    /**
     * A fixed 20 passes of 20 ms, about 0.4 seconds, each idling the main looper so the worker
     * thread's reply is handled.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {      // the server replies on a worker thread
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Casts to RadioButton, so an id of any other view type fails with a ClassCastException rather
     * than a false.
     */
    private static boolean checked(PrintSettingDialog dialog, int id) {
        return ((RadioButton) dialog.requireView().findViewById(id)).isChecked();
    }

    @Test
    public void savedSettingsAreLoadedAgain() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device; shows the form preview
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PrefStore.setMemberIdx(screen, "7");

            PrintSettingDialog first = open(screen);
            assertTrue(checked(first, R.id.rb_print_setting_fontsize_big));     // nothing saved yet
            first.requireView().findViewById(R.id.rb_print_setting_fontsize_small).performClick();
            first.requireView().findViewById(R.id.rb_print_setting_font_gothic).performClick();
            first.requireView().findViewById(R.id.rb_print_setting_guidetype_none).performClick();
            first.requireView().findViewById(R.id.btn_dlg_ok).performClick();
            idle();
            // The dialog is only removed after the save reply is handled, so a false here also
            // shows the idle was long enough.
            assertFalse("closed once saved", first.isAdded());

            // A new instance, so the checked buttons can only come from what the server returned
            // for member "7".
            PrintSettingDialog again = open(screen);
            assertTrue(checked(again, R.id.rb_print_setting_fontsize_small));
            assertTrue(checked(again, R.id.rb_print_setting_font_gothic));
            assertTrue(checked(again, R.id.rb_print_setting_guidetype_none));
            assertFalse(again.requireView().findViewById(R.id.rb_print_setting_guide_all).isEnabled());   // no guide: no scope
        } finally {
            server.stop();
        }
    }

    /** H4: the settings window open while the screen is re-created (the phone turned) comes back with the settings. */
    @Test
    public void settingsStayOpenWhenTheScreenIsRecreated() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            PrefStore.setMemberIdx(screen.get(), "7");
            open(screen.get());
            // After recreation the dialog instance returned by open is detached, so the dialog is
            // looked up again in the new activity's fragment manager.
            screen.recreate();      // the phone turned
            // Idles so the restored dialog rebuilds its view and reloads the settings.
            idle();
            PrintSettingDialog again = (PrintSettingDialog) screen.get().getSupportFragmentManager().findFragmentByTag("setting");
            assertNotNull(again);
            // Big is expected because nothing was saved in this test.
            assertTrue(checked(again, R.id.rb_print_setting_fontsize_big));
        } finally {
            server.stop();
        }
    }
}
