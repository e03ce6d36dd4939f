/*
 * Robolectric tests of the shop profile screen against the stub server. Before each test, member
 * 1, a mail and the hash of "test1234" go into preferences, and after each test the server stops.
 * The first test reaches the profile through the main menu's password dialog and builds
 * ActProfileNew from the intent ActMain started. It then removes a seller, renames the shop and
 * walks the password rules: a blank password keeps the stored hash, three characters are refused,
 * a mismatch is refused and a match stores the new hash and name. The second test opens the screen
 * directly and unregisters, then re-registers, the print ID through dialogs.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.dialog.InputDialog;
import app.dialog.RegisterDialog;
import app.util.PasswordHasher;
import app.util.PrefStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StubServer;

/** A8: member 1 opens the shop profile from the main menu, edits it, its sellers and its password, and unregisters and registers the print ID. */
@RunWith(RobolectricTestRunner.class)
public class ActProfileNewTest {
    /**
     * One application instance serves both the preference setup and the assertions that read
     * preferences back.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        PrefStore.setMemberIdx(app, "1");
        PrefStore.setPref(app, "mMail", "shop1@example.com");
        // This hash is the value the first test expects to remain after a save that leaves the
        // password field empty.
        PrefStore.setPref(app, "mPass", PasswordHasher.hash("test1234"));
    }
    @After public void stop() { server.stop(); }

    @Test
    public void savesTheProfileOnlyWithAValidPassword() {
        ServerScreens.logIn();                                                      // from the main menu, through the password check
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        click(root(main), R.id.btn_drawer_profile);
        // The dialog is looked up by its fragment tag, and its text field is the first child of
        // R.id.layout. requireView throws if the dialog's view has not been created.
        View check = ((InputDialog) main.getSupportFragmentManager().findFragmentByTag("InputDialog")).requireView();
        ((TextView) ((ViewGroup) check.findViewById(R.id.layout)).getChildAt(0)).setText("test1234");
        click(check, R.id.btn_dlg_ok);
        // A one-element array lets the lambda store the intent, because a captured local must be
        // effectively final.
        Intent[] next = {null};
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept rather than asked for again.
        until("the profile screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        ActProfileNew profile = Robolectric.buildActivity(ActProfileNew.class, next[0]).setup().get();
        View root = root(profile);
        // The fields are filled from the server after setup, so the test waits for the expected
        // name before reading anything else.
        until("the profile", () -> text(root, R.id.et_profile_name).equals("예시폰 강남점"));
        assertEquals("shop1pc", text(root, R.id.tv_profile_webgroup_id));
        LinearLayout sellers = root.findViewById(R.id.ll_profile_seller);
        click(sellers.getChildAt(0), R.id.btn_profile_item_clear);                  // 김판매's row goes
        // Removing one of the two seller rows leaves exactly one, and that remaining row must hold
        // the second seller's name.
        assertEquals(1, sellers.getChildCount());
        assertEquals("이상담", text(sellers.getChildAt(0), R.id.et_profile_item_seller));

        type(root, R.id.et_profile_name, "예시폰 역삼점");
        click(root, R.id.btn_profile_ok);                                           // no new password: the old one stays
        until("the saved profile", () -> toast().equals("변경되었습니다."));
        assertEquals(PasswordHasher.hash("test1234"), PrefStore.getPref(app, "mPass"));
        click(root, R.id.btn_profile_webgroup_id);                                  // the print ID is still registered
        assertEquals("출력 ID를 해제하시겠습니까?", dialog());

        // Three characters falls under the four-character minimum. The toast is read at once,
        // without polling, because the rejection arrives without waiting on the server.
        type(root, R.id.et_profile_password, "123");
        click(root, R.id.btn_profile_ok);
        assertEquals("비밀번호는 4자리 이상으로 설정해주세요.", toast());
        type(root, R.id.et_profile_password, "newpass1");
        // The confirm field differs from the password, so the save is refused with the mismatch
        // message.
        type(root, R.id.et_profile_password_confirm, "newpass2");
        click(root, R.id.btn_profile_ok);
        assertEquals("입력하신 비밀번호와 비밀번호 확인이 일치하지 않습니다.", toast());
        type(root, R.id.et_profile_password_confirm, "newpass1");
        click(root, R.id.btn_profile_ok);
        until("the saved profile", () -> toast().equals("변경되었습니다."));
        // After the save, both the new password's hash and the new shop name are written to
        // preferences.
        assertEquals(PasswordHasher.hash("newpass1"), PrefStore.getPref(app, "mPass"));
        assertEquals("예시폰 역삼점", PrefStore.getPref(app, "mName"));
    }

    @Test
    public void unregistersAndRegistersThePrintId() {
        // Built without an intent and without logging in first, unlike the first test.
        ActProfileNew profile = Robolectric.buildActivity(ActProfileNew.class).setup().get();
        View root = root(profile);
        until("the profile", () -> text(root, R.id.tv_profile_webgroup_id).equals("shop1pc"));
        click(root, R.id.btn_profile_webgroup_id);
        // Confirms the unregister question through the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_ok).performClick();
        // After unregistering, the button's label switches to the register caption.
        until("the unregistration", () -> text(root, R.id.btn_profile_webgroup_id).equals("계정등록"));

        click(root, R.id.btn_profile_webgroup_id);
        RegisterDialog dialog = (RegisterDialog) profile.getSupportFragmentManager().findFragmentByTag("RegisterDialog");
        View dlg = dialog.requireView();
        // Confirming with an empty ID field is refused with a toast, before the ID and password
        // are typed.
        click(dlg, R.id.btn_confirm);
        assertEquals("출력 ID를 입력해주세요.", toast());
        type(dlg, R.id.et_id, "gangnam-pc");
        type(dlg, R.id.et_password, "pc1234");
        click(dlg, R.id.btn_confirm);
        until("the registration", () -> text(root, R.id.tv_profile_webgroup_id).equals("gangnam-pc"));
        assertEquals("출력 ID 등록이 완료되었습니다", toast());
    }

    /**
     * Throws if the id is missing from the view or the view found is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
