/*
 * Robolectric tests for login flows against a stub server: a typed login and the automatic login
 * on the next start, rejection of empty fields and a wrong password, moving an account to a second
 * phone with the old phone's code or a reissued code, and the forced change of a temporary
 * password. Every test gets a fresh server on the default port and a first device token from
 * start(); setting a second token is how a test acts as another phone. submit and answer fill
 * forms while idling the main looper past the click throttle and delayed answers, while nextScreen
 * and fragment poll with until for started activities and shown dialog fragments.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.util.LoginHelper;
import app.util.PasswordHasher;
import app.util.PrefStore;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import sjw.core.monkeysphone.screen.login.LoginActivity;
import stubs.server.StubServer;

/** A2 log in, A3 move to a new phone with the device-move code, A7 the forced change of a temporary password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The application the activities run in; nextScreen reads its started-activity queue, and
     * PrefStore reads and writes its preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /**
     * Runs before each test with token-phone-A as the device token, so a test that later sets
     * token-phone-B logs in as a different phone on the same account.
     */
    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ServerScreens.online();
        PrefStore.setRegId(app, "token-phone-A");
    }
    /**
     * Clears the data-directory property so that a server started by a later test does not read
     * the temporary members file written in aTemporaryPasswordMustBeChangedOnTheMainScreen.
     */
    @After public void stop() { server.stop(); System.clearProperty("stubs.server.data"); }

    /**
     * Builds a new login activity through create, start and resume on each call; the rotation test
     * uses an ActivityController instead, because it needs to recreate the screen.
     */
    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The idle first matters when submit is called several times on one screen, as in
     * theFormAndTheServerRefuseBadInput. Both fields are retyped on every call, so passing an
     * empty string leaves that field empty.
     */
    private static void submit(LoginActivity login, String mail, String password) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the buttons take one click in 400 ms of uptime
        type(root(login), R.id.et_login_mail, mail);
        type(root(login), R.id.et_login_pass, password);
        click(root(login), R.id.btn_login_ok);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda stores it in the
     * one-element array; calling it again after the wait would give the following intent or null.
     */
    private Intent nextScreen() {
        Intent[] next = {null};
        until("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Waits until the fragment is both added and has a view, because requireView on a dialog whose
     * view is not yet created would throw.
     */
    private static DialogFragment fragment(FragmentManager fm, String tag) {
        until(tag, () -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) fm.findFragmentByTag(tag);
    }

    /** Types into the input dialog's fields and presses OK (its answer comes 200 ms later). */
    private static void answer(DialogFragment input, String... values) {
        ViewGroup fields = input.requireView().findViewById(R.id.layout);
        // Fields are filled by position among the layout's children, so values must follow the
        // dialog's field order; children past values.length keep their text.
        for (int i = 0; i < values.length; i++) ((EditText) fields.getChildAt(i)).setText(values[i]);
        // Clearing the click throttle here is what lets answer be called twice on the same dialog,
        // as the device-move and password-change tests do.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(input.requireView(), R.id.btn_dlg_ok);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void typedLoginOpensTheMainScreenAndAutoLoginServesTheNextStart() throws Exception {
        LoginActivity login = loginScreen();
        submit(login, "shop1@example.com", "test1234");
        Intent main = nextScreen();
        assertEquals(ActMain.class.getName(), main.getComponent().getClassName());
        // A normal password gives Y under this key; the temporary-password test expects T for the
        // same extra.
        assertEquals("Y", main.getStringExtra(LoginHelper.passwordTempKey));
        // Shows that the login screen closed itself once the main screen was started.
        assertTrue(login.isFinishing());

        Robolectric.buildActivity(ActSplash.class).setup();   // the next start logs in by itself
        assertEquals(ActMain.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theFormAndTheServerRefuseBadInput() {
        LoginActivity login = loginScreen();
        submit(login, "", "test1234");
        assertEquals("이메일을 입력해주세요.", toast());
        submit(login, "shop1@example.com", "");
        assertEquals("비밀번호를 입력해주세요.", toast());
        submit(login, "shop1@example.com", "wrong");
        until("the refusal", () -> dialog().equals("비밀번호가 일치하지 않습니다."));
        // A refused login starts no screen and stores no member index.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", PrefStore.getMemberIdx(app));

        // The refusal dialog must be dismissed before the form takes input again; the idle after
        // it clears the click throttle before the auto-login toggle is pressed.
        confirm();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(root(login), R.id.iv_login_autologin);   // auto-login off
        submit(login, "shop1@example.com", "test1234");
        nextScreen();
        // With the toggle pressed once from its initial state, a successful login stores N for
        // mLogin.
        assertEquals("N", PrefStore.getPref(app, "mLogin"));
    }

    @Test
    public void aNewPhoneLogsInWithTheCodeTheOldPhoneShows() {
        submit(loginScreen(), "shop1@example.com", "test1234");
        // The old phone's main screen is built from the intent the login started, so it receives
        // the same extras as a real launch.
        ActMain old = Robolectric.buildActivity(ActMain.class, nextScreen()).setup().get();
        ServerScreens.click(old.findViewById(R.id.btn_drawer_logincode));
        DialogFragment codeDialog = fragment(old.getSupportFragmentManager(), "LoginCodeDialog");
        until("the code", () -> text(codeDialog.requireView(), R.id.tv_logincode_code).length() >= 6);   // 100000 up to 1099999
        String code = text(codeDialog.requireView(), R.id.tv_logincode_code);

        // A new token makes the next login come from another device, so the server asks for the
        // device-move code instead of opening the main screen.
        PrefStore.setRegId(app, "token-phone-B");
        LoginActivity login = loginScreen();
        submit(login, "shop1@example.com", "test1234");
        DialogFragment input = fragment(login.getSupportFragmentManager(), "InputDialog");
        assertTrue(text(input.requireView(), R.id.tv_dlg_warning).startsWith("이전 사용 단말기 : "));
        // A wrong code goes first and must be refused with a toast while the dialog stays open, so
        // the same dialog then takes the real code.
        answer(input, "123");
        until("the wrong code refused", () -> toast().equals("단말기 이동 코드가 일치하지 않습니다."));
        answer(input, code);
        Intent main = nextScreen();
        assertEquals(ActMain.class.getName(), main.getComponent().getClassName());

        // the old phone's code is used up: closing its dialog logs it out
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(codeDialog.requireView(), R.id.btn_dlg_ok);
        DialogFragment notice = fragment(old.getSupportFragmentManager(), "WarningDialog");
        assertEquals("다른 기기에서 로그인을 요청하여 현재 기기에서 로그아웃합니다.", text(notice.requireView(), R.id.tv_dlg_content));
        click(notice.requireView(), R.id.btn_dlg_ok);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void theStoreCheckForAReissuedCodeStaysWhenTheScreenTurns() {
        submit(loginScreen(), "shop1@example.com", "test1234");
        nextScreen();
        PrefStore.setRegId(app, "token-phone-B");
        org.robolectric.android.controller.ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        submit(controller.get(), "shop1@example.com", "test1234");
        DialogFragment input = fragment(controller.get().getSupportFragmentManager(), "InputDialog");
        // The second link opens the reissue form as a child of the input dialog, so the form lives
        // in that dialog's child fragment manager under the same tag.
        click(input.requireView(), R.id.tv_dlg_link2);
        fragment(input.getChildFragmentManager(), "InputDialog");

        // Recreation rebuilds both the dialog and its child from saved state; the asserted address
        // shows that the form kept the account it was opened for.
        controller.recreate();
        DialogFragment inputAgain = fragment(controller.get().getSupportFragmentManager(), "InputDialog");
        DialogFragment reissue = fragment(inputAgain.getChildFragmentManager(), "InputDialog");
        assertEquals("shop1@example.com", text(reissue.requireView(), R.id.tv_reissue_id));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")   // the reissue form as a phone shows it, its text measured
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aReissuedCodeMovesTheAccountAfterTheStoreIsConfirmed() {
        submit(loginScreen(), "shop1@example.com", "test1234");
        nextScreen();
        PrefStore.setRegId(app, "token-phone-B");
        LoginActivity login = loginScreen();
        submit(login, "shop1@example.com", "test1234");
        DialogFragment input = fragment(login.getSupportFragmentManager(), "InputDialog");
        click(input.requireView(), R.id.tv_dlg_link2);
        DialogFragment reissue = fragment(input.getChildFragmentManager(), "InputDialog");
        View form = reissue.requireView();
        type(form, R.id.et_reissue_password, "test1234");
        click(form, R.id.btn_reissue_ok);
        // The first OK carries only the password, so the store-name warning must already be
        // showing.
        assertEquals(View.VISIBLE, form.findViewById(R.id.store_name_warning).getVisibility());
        type(form, R.id.store_name_input, "다른 매장");
        type(form, R.id.contact_input, "02-555-1234");   // the store's phone or the mobile
        TextView visit = form.findViewById(R.id.type_visit_store_button);
        // Needs the phone-size qualifier and native graphics, so that the positions and the line
        // count here are real measurements.
        assertTrue("labels above their fields, type buttons on one line", form.findViewById(R.id.store_name_input).getTop() >= form.findViewById(R.id.store_name_label).getBottom()
                && form.findViewById(R.id.store_type_guide).getTop() >= form.findViewById(R.id.store_type_label).getBottom() && visit.getLineCount() == 1);
        touch(form.findViewById(R.id.type_store_button));
        touch(form.findViewById(R.id.type_retail_button));
        click(form, R.id.btn_reissue_ok);
        // A wrong store name passes the form's own checks but is refused by the server, whose
        // message replaces the warning text.
        until("the server's refusal", () -> text(form, R.id.store_name_warning).equals("* 매장명이 일치하지 않습니다."));
        type(form, R.id.store_name_input, "예시폰 강남점");
        click(form, R.id.btn_reissue_ok);
        // After the store is confirmed, a result fragment shows the new device-move code; the test
        // then types it into the input dialog, which is still open, just like a code read from the
        // old phone.
        DialogFragment result = fragment(input.getChildFragmentManager(), "StoreAuthFragment");
        String code = text(result.requireView(), R.id.tv_dlg_content);

        answer(input, code);
        assertEquals(ActMain.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aTemporaryPasswordMustBeChangedOnTheMainScreen() throws Exception {
        // Writes a one-member table whose temporary-password column holds a value, then points the
        // server at that directory with a system property. The server is restarted so the new
        // instance runs with the property set.
        File data = Files.createTempDirectory("temp-pass").toFile();
        Files.writeString(new File(data, "members.tsv").toPath(), "m_idx\tm_id\tm_pass\tm_name\tm_hp\tm_temp_pass\n"
                + "1\tshop1@example.com\t" + PasswordHasher.hash("test1234") + "\t예시폰 강남점\t010-1234-5678\t4821\n");
        System.setProperty("stubs.server.data", data.getPath());
        server.stop();
        server = StubServer.start(StubServer.DEFAULT_PORT);

        // Logging in with the temporary value marks the intent with T, and the main screen then
        // opens the password-change dialog by itself.
        submit(loginScreen(), "shop1@example.com", "4821");
        Intent intent = nextScreen();
        assertEquals("T", intent.getStringExtra(LoginHelper.passwordTempKey));
        ActMain main = Robolectric.buildActivity(ActMain.class, intent).setup().get();
        DialogFragment change = fragment(main.getSupportFragmentManager(), "InputDialog");
        assertEquals("비밀번호 변경", text(change.requireView(), R.id.tv_dlg_title));
        // Mismatched values are refused with a toast while the dialog stays, so the second answer
        // reuses it.
        answer(change, "new-pass", "new-pazz");
        assertEquals("입력하신 비밀번호와 비밀번호 확인이 일치하지 않습니다.", toast());
        answer(change, "new-pass", "new-pass");
        until("the change", () -> toast().equals("변경되었습니다."));

        // The new password logs in with Y, showing that the temporary flag was cleared.
        submit(loginScreen(), "shop1@example.com", "new-pass");
        assertEquals("Y", nextScreen().getStringExtra(LoginHelper.passwordTempKey));
    }
}
