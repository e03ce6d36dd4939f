/*
 * Walks the five sign-up steps of JoinActivity against a StubServer, and checks each step's
 * refusal before giving valid input: terms not agreed, an email already taken, passwords that
 * differ, and a missing address. The address comes from a search dialog nested inside the current
 * step's fragment. The last step stores a member index, and pressing start returns RESULT_OK with
 * the new email and password for the login screen.
 */
package sjw.core.monkeysphone.screen.join;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import app.core.monkeysphone.R;
import app.dialog.AddressDialog;
import app.util.PrefStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StubServer;

/** A4: the five sign-up steps against stubs/server, with the mistakes each step checks. */
@RunWith(RobolectricTestRunner.class)
public class JoinActivityTest {
    private StubServer server;

    @Before public void start() throws Exception { server = StubServer.start(StubServer.DEFAULT_PORT); }
    @After public void stop() { server.stop(); }

    @Test
    public void signUpInFiveStepsLogsInAsTheNewMember() {
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class).setup().get();
        View root = root(join);

        click(root, R.id.btn_join_next);                                  // terms not agreed
        assertEquals("예시서비스는 만 14세 이상만 이용 가능합니다", toast());
        // The terms text loads after setup, so the test waits for it to be non-empty before
        // ticking both required boxes.
        until("the terms", () -> ((android.widget.TextView) root.findViewById(R.id.tv_join_term_terms)).length() > 0);
        click(root, R.id.cb_join_term_normal);
        click(root, R.id.cb_join_term_personal);
        click(root, R.id.btn_join_next);
        assertTitle(root, "회원가입(2/5) - 이메일 주소 입력");

        type(root, R.id.et_join_mail, "shop1@example.com");               // taken
        click(root, R.id.btn_join_next);
        // A taken address is known only after a server check, so the test polls for the dialog
        // message instead of reading a toast right away.
        until("the ID check", () -> dialog().equals("해당 아이디는 이미 사용중입니다."));
        type(root, R.id.et_join_mail, "new@example.com");
        click(root, R.id.btn_join_next);
        // The free address also passes a server check, so the move to the password step is awaited
        // through the title's ending.
        until("the password step", () -> title(root).endsWith("비밀번호 입력"));

        type(root, R.id.et_join_pass, "abcd1");
        type(root, R.id.et_join_pass_confirm, "abcd2");
        click(root, R.id.btn_join_next);
        assertEquals("입력하신 비밀번호와 비밀번호 확인이 일치하지 않습니다.", toast());
        type(root, R.id.et_join_pass_confirm, "abcd1");
        click(root, R.id.btn_join_next);
        assertTitle(root, "회원가입(4/5) - 정보 입력");

        type(root, R.id.et_profile_name, "새매장");
        type(root, R.id.et_profile_phone_main, "5551234");
        type(root, R.id.et_profile_phone_sub, "12345678");
        click(root, R.id.btn_join_next);                                  // no address yet
        assertEquals("주소를 입력해주세요", toast());
        click(root, R.id.tv_profile_address);
        // The address dialog belongs to the child manager of the activity's first fragment, not to
        // the activity's own manager, so it is looked up there under the tag dlg_address.
        AddressDialog address = (AddressDialog) join.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("dlg_address");
        View dlg = address.requireView();
        type(dlg, R.id.et_address_keyword, "테헤란로");
        click(dlg, R.id.btn_address_search);
        ListView list = dlg.findViewById(R.id.lv_address);
        // Search results come back asynchronously; two entries are expected, and the second, at
        // position 1, is chosen.
        until("the addresses", () -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        type(dlg, R.id.et_address_detail, "3층");
        click(dlg, R.id.btn_address_ok);
        // The chosen address and the typed detail are joined with ", " into the address field.
        assertEquals("서울특별시 강남구 역삼동 720-5, 3층", ((android.widget.TextView) root.findViewById(R.id.tv_profile_address)).getText().toString());
        click(root, R.id.cb_profile_type_retail);
        click(root, R.id.btn_join_next);
        // The final step's title has no step counter, so an exact match on the bare title marks
        // that step.
        until("the last step", () -> title(root).equals("회원가입"));
        assertTrue(((android.widget.TextView) root.findViewById(R.id.tv_join_complete_message)).getText().toString().startsWith("새매장님"));
        // A non-empty member index in PrefStore shows that the new member is now logged in.
        assertTrue(!PrefStore.getMemberIdx(join).isEmpty());

        click(root, R.id.btn_join_complete_start);                        // back to login with the account
        // The shadow holds the result set before finishing, and its extras carry the credentials
        // typed in steps 2 and 3.
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        assertEquals("new@example.com", shadowOf(join).getResultIntent().getStringExtra(JoinActivity.JOIN_MAIL_EXTRA));
        assertEquals("abcd1", shadowOf(join).getResultIntent().getStringExtra(JoinActivity.JOIN_PASSWORD_EXTRA));
    }

    private static String title(View root) {
        return ((android.widget.TextView) root.findViewById(R.id.tv_join_title)).getText().toString();
    }

    private static void assertTitle(View root, String expected) {
        assertEquals(expected, title(root));
    }
}
