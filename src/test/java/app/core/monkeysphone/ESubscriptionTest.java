/*
 * Drives the main screen's electronic-document menu twice against a stub server and checks which
 * screen the app asks to start. The first pass runs with no carrier app installed and expects a
 * view intent for a download address. Then a package with a launcher activity is registered in
 * Robolectric's package manager, and the second pass expects an intent aimed at that activity.
 * Both passes go through openTForm, which performs the clicks, waits for the carrier list fragment
 * and returns the next started intent. The server is stopped in the finally block, so a failed
 * assertion still frees its port.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.nextStarted;
import static app.core.monkeysphone.ServerScreens.settle;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** H7: the main screen's e-subscription menu opens the carrier's app, or its download page while it is missing. */
@RunWith(RobolectricTestRunner.class)
public class ESubscriptionTest {

    @Test
    public void opensTheCarrierAppOrItsDownloadPage() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            logIn();
            stubs.server.PaidMembers.mark(server, "1");                                           // the menu lies behind the paid check
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);    // started by the system on a device
            ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
            settle();

            // With nothing installed yet, the menu can only offer the download page, so the
            // returned intent must be a plain view intent carrying a URL rather than an explicit
            // component.
            Intent download = openTForm(main);
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://apps.example/sk", download.getDataString());   // the carrier's download page (edoc_apps)

            ComponentName app = new ComponentName("com.example.carrier.sk", "com.example.carrier.sk.Main");
            PackageInfo installed = new PackageInfo();
            installed.packageName = app.getPackageName();
            // Registers the package, an activity in it and a MAIN/LAUNCHER filter for that
            // activity, so a launch lookup for the package can resolve to this component; the
            // assertion then expects exactly this component.
            ShadowPackageManager pm = shadowOf(main.getPackageManager());
            pm.installPackage(installed);
            pm.addActivityIfNotPresent(app);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(app, launcher);
            assertEquals(app, openTForm(main).getComponent());
        } finally {
            server.stop();
        }
    }

    /** 전자문서 → T Form; what the app starts once the server has named the carrier's apps. */
    private static Intent openTForm(ActMain main) throws Exception {
        // Each call starts from the main screen, so openTForm can run twice on the same activity;
        // the wait is needed because the fragment tagged electrdcmnt is not yet added when the
        // click returns.
        main.findViewById(R.id.btn_main_exmenu_eletrdcmnt).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("electrdcmnt") != null);
        Fragment carriers = main.getSupportFragmentManager().findFragmentByTag("electrdcmnt");
        ((ViewGroup) carriers.requireView().findViewById(R.id.ll_dlg_selectone)).getChildAt(0).performClick();
        // Peeks rather than pops, so the wait leaves the intent queued for nextStarted to return.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return nextStarted(main);
    }
}
