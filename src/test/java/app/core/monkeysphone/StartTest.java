/*
 * Checks the app's start against a stub server, running the app from what the manifest names as
 * its launcher. Each test starts its own server on the default port and stops it afterwards.
 * Before launching, a test may store a login, lower the installed version or stop the server. It
 * then pumps the main looper until the splash opens another screen. It asserts which screen that
 * is, the splash message and any dialog left showing. launch() and runUntilNextScreen() are always
 * called in that order, because the checks begin only once the activity is set up.
 */
package app.core.monkeysphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import app.util.LoginHelper;
import app.util.PasswordHasher;
import app.util.PrefStore;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import sjw.core.monkeysphone.screen.login.LoginActivity;
import stubs.server.StubServer;

/** The start: the manifest's launcher against stubs/server, through network, version, push and login checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so a test that stops it cannot affect the next one.
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        // The null check is needed because the unreachable-server test stops the server itself and
        // clears the field.
        if (server != null) server.stop();
    }

    /** Starts what the manifest names MAIN/LAUNCHER and runs the app for up to 10 s of its time, until it opens another screen. */
    private Activity launch() throws Exception {
        // Resolves to null when no activity declares MAIN/LAUNCHER, and the assertion below turns
        // that into a readable failure.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        assertNotNull("no launcher in the manifest", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, which is where the splash
        // begins its checks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Intent runUntilNextScreen() throws InterruptedException {
        // The limit is 100 rounds, each a 20 ms real sleep so that worker-thread answers can
        // arrive, then 100 ms of looper time. That totals about 2 s of wall time and 10 s of the
        // app's clock.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity consumes the intent it returns, so each started screen is
            // reported once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
        }
        // Null means no screen was opened within the budget, which the tests that expect the app
        // to stop assert on.
        return null;
    }

    private static String message(Activity splash) {
        return ((TextView) splash.findViewById(R.id.tv_splash_message)).getText().toString();
    }

    @Test
    public void launcherPassesTheChecksAndOpensTheLoginScreen() throws Exception {
        Activity splash = launch();
        Intent next = runUntilNextScreen();

        assertNotNull("the splash opened no screen; it shows: " + message(splash), next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("로딩이 완료되었습니다! 로그인 창으로 이동합니다.", message(splash));
        // The push token must be stored non-empty before the login screen opens.
        assertFalse("the push token was not kept", PrefStore.getRegId(ctx).isEmpty());

        // The login screen is built from the exact intent the splash sent.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.et_login_mail));
        assertNotNull(login.findViewById(R.id.et_login_pass));
        assertEquals("로그인", ((TextView) login.findViewById(R.id.btn_login_ok)).getText().toString());
    }

    @Test
    public void storedLoginGoesStraightToTheMainScreen() throws Exception {
        // Stores a remembered, encrypted login for member 1, with the password hashed by the same
        // PasswordHasher the app uses. The splash should then skip the login screen.
        PrefStore.setMemberIdx(ctx, "1");
        PrefStore.setPref(ctx, "mLogin", "Y");
        PrefStore.setPref(ctx, "encrypted", "Y");
        PrefStore.setPref(ctx, "mMail", "shop1@example.com");
        PrefStore.setPref(ctx, "mPass", PasswordHasher.hash("test1234"));

        launch();
        Intent next = runUntilNextScreen();

        assertNotNull(next);
        assertEquals(ActMain.class.getName(), next.getComponent().getClassName());
        // The main screen must be opened with the value "Y" under LoginHelper.passwordTempKey.
        assertEquals("Y", next.getStringExtra(LoginHelper.passwordTempKey));
    }

    @Test
    public void appOlderThanTheServersVersionIsStoppedByTheUpdatePrompt() throws Exception {
        // Lowers the installed versionName to 0.9, below the 1.0 that the splash message below
        // reports as the latest.
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "0.9";

        Activity splash = launch();
        Intent next = runUntilNextScreen();

        // While the update prompt is showing, the splash must start no other screen.
        assertNull("an outdated app went on to " + next, next);
        assertEquals("현재버전 : 0.9\n최신버전 : 1.0", message(splash));
        DialogFragment prompt = (DialogFragment) ((AppCompatActivity) splash).getSupportFragmentManager()
                .findFragmentByTag("WarningDialog");
        assertNotNull("no update prompt", prompt);
        // A cancelable prompt is a recommended update rather than a forced one.
        assertTrue("the recommended update can't be dismissed", prompt.isCancelable());
    }

    @Test
    public void outdatedAppGoesOnToTheLoginScreenThroughTheLaterButton() throws Exception {
        shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "0.9";

        Activity splash = launch();
        // The first run confirms the prompt holds the splash back; the click below must then let
        // it continue.
        assertNull(runUntilNextScreen());
        DialogFragment prompt = (DialogFragment) ((AppCompatActivity) splash).getSupportFragmentManager()
                .findFragmentByTag("WarningDialog");
        TextView later = prompt.getView().findViewById(R.id.btn_dlg_cancel);
        assertEquals("나중에 하기", later.getText().toString());
        later.performClick();
        Intent next = runUntilNextScreen();

        assertNotNull("the splash opened no screen; it shows: " + message(splash), next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerOffersARetryAndGoesNoFurther() throws Exception {
        // With the server down before launch, the version request fails. The field is cleared so
        // the @After method does not stop the server a second time.
        server.stop();
        server = null;

        Activity splash = launch();
        Intent next = runUntilNextScreen();

        assertNull(next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.",
                ((TextView) dialog.findViewById(R.id.tv_dlg_content)).getText().toString());
        // The message stays at the version-check stage, which shows the start halted there.
        assertEquals("버전을 확인 중입니다.", message(splash));
    }
}
