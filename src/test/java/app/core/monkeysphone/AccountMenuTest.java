/*
 * Drives whole screens under Robolectric against a StubServer on the default port, started and
 * stopped around each test, with a login done before each one. Each test starts an activity, acts
 * on its views, then checks the next started activity, the warning dialog text, toasts or stored
 * preferences. nextScreen and warning poll until the app has produced what they read, so each step
 * waits for the previous one's effect.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import app.util.PrefStore;
import java.time.LocalDate;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sjw.core.monkeysphone.firebase.ActExpire;
import sjw.core.monkeysphone.firebase.MyFirebaseMessagingService;
import sjw.core.monkeysphone.screen.login.LoginActivity;
import stubs.server.StubServer;

/** A9 logging out and being logged out, B1 the paid status and its gate, B2 the pay link. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest {
    private StubServer server;

    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // Robolectric does not start content providers on its own. Registering Picasso's provider
        // here lets screens that load images through Picasso initialise it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        logIn();
    }
    @After public void stop() { server.stop(); }

    private static Intent nextScreen() throws InterruptedException {
        Intent[] next = {null};
        // Polls until an activity start is recorded. getNextStartedActivity also removes it from
        // the queue, so each call returns the start after the one read last.
        StubScreens.until("the next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String warning(AppCompatActivity screen) throws InterruptedException {
        // Looked up again on every call, because the dialog is added later and may not exist yet.
        Supplier<DialogFragment> dialog = () -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("WarningDialog");
        // Waits for the view too, since a fragment found by its tag may not have created its view
        // yet.
        waitFor(() -> dialog.get() != null && dialog.get().getView() != null);
        String text = ((TextView) dialog.get().requireView().findViewById(R.id.tv_dlg_content)).getText().toString();
        // The text is read first, then OK is pressed so the test can see where that button leads.
        click(dialog.get().requireView().findViewById(R.id.btn_dlg_ok));
        return text;
    }

    @Test
    public void loggingOutFromTheMenuReturnsToTheLoginScreen() throws Exception {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        settle();
        click(main.findViewById(R.id.btn_drawer_logout));
        assertEquals("로그아웃하시겠습니까?", StubScreens.dialog());
        StubScreens.confirm();
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("로그아웃되었습니다.", lastToast());
        // An empty member idx shows that the logout cleared the stored member.
        assertEquals("", PrefStore.getMemberIdx(main));
    }

    @Test
    public void aLogoutPushOrALostSessionSendsTheUserToTheLoginScreen() throws Exception {
        // Reports the app's process as being in the foreground, the state in which the logout push
        // is expected to start ActPushDialog.
        android.app.ActivityManager.RunningAppProcessInfo front = new android.app.ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        front.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setProcesses(java.util.List.of(front));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com").addData("type", "logout").build());
        Intent push = nextScreen();
        assertEquals(ActPushDialog.class.getName(), push.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<ActPushDialog> opening = Robolectric.buildActivity(ActPushDialog.class, push);
        // Set on the activity before setup, so the state is already in place when its lifecycle
        // runs.
        shadowOf((Activity) opening.get()).setIsTaskRoot(false);   // opened over the main screen
        ActPushDialog dialog = opening.setup().get();
        assertEquals("단말기 이동 코드가 변경되었습니다.\n현재 기기에서는 로그아웃됩니다.", warning(dialog));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("", PrefStore.getMemberIdx(dialog));

        ActExpire screen = Robolectric.buildActivity(ActExpire.class).setup().get();
        // Focus is given directly, since AuthActivity's check runs on window focus; no member is
        // stored after the logout above.
        screen.onWindowFocusChanged(true);
        assertEquals("다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.", warning(screen));
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aPaidMemberSeesTheExpiryAndPassesTheGate() throws Exception {
        // Marks member 1 as paid on the stub. The drawer is then expected to show an expiry 30
        // days from today.
        stubs.server.PaidMembers.mark(server, "1");
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        TextView expire = main.findViewById(R.id.tv_drawer_info_expire);
        // LocalDate prints yyyy-MM-dd; the dashes become dots and a tilde goes in front.
        String until = "~" + LocalDate.now().plusDays(30).toString().replace("-", ".");
        waitFor(() -> expire.getText().toString().equals(until));
        click(main.findViewById(R.id.btn_main_analysis));
        // A paid member passes the analysis gate straight to ActRanking.
        assertEquals(ActRanking.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void anExpiredMembershipSendsOtherScreensBackToTheMainScreen() throws Exception {
        PrefStore.setPref(RuntimeEnvironment.getApplication(), "mPayExpire", "Y");   // as the expiry push leaves it
        ActExpire screen = Robolectric.buildActivity(ActExpire.class).setup().get();
        // The preference left by the expiry push makes ActExpire show the expiry notice, whose OK
        // leads back to ActMain.
        screen.onWindowFocusChanged(true);
        assertEquals("사용기간이 만료되었습니다.\nVIP인증이 필요합니다.", warning(screen));
        assertEquals(ActMain.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theLoginCodeStandsOnACardOverTheDimmedMenu() throws Exception {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        settle();
        // Opened without animation, so the buttons in the drawer can be touched at once.
        main.binding.drawer.openDrawer(android.view.Gravity.LEFT, false);
        StubScreens.touch(main.findViewById(R.id.btn_drawer_logincode));
        DialogFragment code = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LoginCodeDialog");
        // Waits until the code text has at least six characters.
        waitFor(() -> ((TextView) code.requireView().findViewById(R.id.tv_logincode_code)).length() >= 6);
        // The cast fails if the view's background is anything other than a ColorDrawable.
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) code.requireView().getBackground()).getColor());   // the window itself is clear
    }

    @Test
    public void thePayButtonOpensThePayPageInTheBrowser() throws Exception {
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        settle();
        main.binding.drawer.openDrawer(android.view.Gravity.LEFT, false);     // the drawer, as 메뉴 opens it
        StubScreens.touch(main.findViewById(R.id.btn_drawer_pay));            // a finger on 결제, its word lying over it
        Intent browser = nextScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The login id's @ is percent-encoded as %40, and the link carries autoLogin=N.
        assertEquals("http://127.0.0.1:18080/pay?autoLogin=N&login_id=shop1%40example.com", browser.getDataString());
        // Fetches the page from the stub and expects it to contain 미결제, the unpaid status, because
        // this member was not marked paid.
        assertTrue(new String(new java.net.URL(browser.getDataString()).openStream().readAllBytes(), "UTF-8").contains("미결제"));
    }

    @Test
    public void thePayLinkCarriesAPlusAddressAsTyped() throws Exception {
        PrefStore.setPref(RuntimeEnvironment.getApplication(), "mMail", "shop+1@example.com");   // a sub-address, as some mail services give
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        settle();
        main.binding.drawer.openDrawer(android.view.Gravity.LEFT, false);
        StubScreens.touch(main.findViewById(R.id.btn_drawer_pay));
        // getQueryParameter decodes a raw + as a space, so this passes only if the link encodes
        // the plus as %2B.
        assertEquals("shop+1@example.com", nextScreen().getData().getQueryParameter("login_id"));
    }
}
