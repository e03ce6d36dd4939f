/*
 * Exercises the ID lookup and the temporary-password form under Robolectric against a StubServer
 * restarted for each test. The ID tests type a phone number, press the lookup button, and read
 * either the summary line or the result dialog found under the fragment tag "ActFind". The
 * password test fills email, store name and phone, then presses the password button. One test
 * cycles the activity through the background and back to check that the dialog's rows are not
 * added twice. Another restarts the server on a temporary data folder in which two members share
 * one phone number.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import app.dialog.FindResultDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StubServer;

/** A6: find the ID by the store phone and get a temporary password, with the mistakes the screen checks. */
@RunWith(RobolectricTestRunner.class)
public class ActFindTest {
    private StubServer server;

    @Before public void start() throws Exception { server = StubServer.start(StubServer.DEFAULT_PORT); }
    @After public void stop() { server.stop(); }

    @Test
    public void findsTheIdByPhone() {
        ActFind find = Robolectric.buildActivity(ActFind.class).setup().get();
        View root = root(find);
        // An empty field is checked on the screen itself, so the message is asserted without
        // waiting.
        click(root, R.id.btn_find_mail);                                   // empty phone
        assertEquals("* 회원정보에 등록된 판매점 전화번호를 입력해주세요.", text(root, R.id.tv_find_summary_id2));

        // A well-formed number that matches no member is refused by the server, so this refusal is
        // waited on.
        type(root, R.id.et_findid_phone, "01099998888");                   // nobody's phone
        click(root, R.id.btn_find_mail);
        until("the refusal", () -> text(root, R.id.tv_find_summary_id2).equals("해당 전화번호로 가입된 아이디가 없습니다."));

        // The hyphenated form matches member shop1's stored phone.
        type(root, R.id.et_findid_phone, "010-1234-5678");
        click(root, R.id.btn_find_mail);
        until("the found ID", () -> find.getSupportFragmentManager().findFragmentByTag("ActFind") != null);
        FindResultDialog found = (FindResultDialog) find.getSupportFragmentManager().findFragmentByTag("ActFind");
        // getView stays null until the dialog's view is created, so it is checked before
        // requireView, which would throw.
        until("its rows", () -> found.getView() != null && ((android.view.ViewGroup) found.requireView().findViewById(R.id.layout_emails)).getChildCount() == 1);
        // findViewById returns the first tv_dlg_content under the dialog, which here belongs to
        // its only row.
        assertEquals("shop1@example.com", text(found.requireView(), R.id.tv_dlg_content));
    }

    @Test
    public void theFoundIdIsListedOnceAfterTheAppReturnsToTheForeground() {
        // The controller is kept so the test can drive the activity's lifecycle afterwards.
        org.robolectric.android.controller.ActivityController<ActFind> controller = Robolectric.buildActivity(ActFind.class).setup();
        type(root(controller.get()), R.id.et_findid_phone, "010-1234-5678");
        click(root(controller.get()), R.id.btn_find_mail);
        until("the found ID", () -> controller.get().getSupportFragmentManager().findFragmentByTag("ActFind") != null);
        FindResultDialog found = (FindResultDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ActFind");
        // The same row container is held across the lifecycle calls, so a row added again on
        // return would raise its count.
        android.view.ViewGroup rows = found.requireView().findViewById(R.id.layout_emails);
        until("its rows", () -> rows.getChildCount() == 1);

        controller.pause().stop().restart().start().resume();              // another app in front, then back
        // Runs the tasks the lifecycle calls posted before the rows are counted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, rows.getChildCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPhoneShowsTheFoundIdsWholeOnACard() throws Exception {
        server.stop();                                                     // shop1 and an address that takes two lines at 360dp, under one phone
        java.io.File data = java.nio.file.Files.createTempDirectory("find").toFile();
        // A tab-separated header and two members, both with the same phone, so the lookup returns
        // two rows.
        java.nio.file.Files.writeString(new java.io.File(data, "members.tsv").toPath(), "m_id\tm_hp\nshop1@example.com\t010-1234-5678\ngangnam.yeoksam.branch01@example.com\t010-1234-5678\n");
        // The property is in effect only while the server starts, so it is cleared right after
        // start.
        System.setProperty("stubs.server.data", data.getPath());
        server = StubServer.start(StubServer.DEFAULT_PORT);
        System.clearProperty("stubs.server.data");
        ActFind find = Robolectric.buildActivity(ActFind.class).setup().get();
        type(root(find), R.id.et_findid_phone, "010-1234-5678");
        touch(find.findViewById(R.id.btn_find_mail));
        until("the found ID", () -> find.getSupportFragmentManager().findFragmentByTag("ActFind") != null);
        View found = ((FindResultDialog) find.getSupportFragmentManager().findFragmentByTag("ActFind")).requireView();
        android.view.ViewGroup rows = found.findViewById(R.id.layout_emails);
        // One row for each member with that phone.
        until("its rows", () -> rows.getChildCount() == 2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        for (int i = 0; i < 2; i++) {                                      // shop1@example.com not broken mid-word; the long one's second line not cut
            View row = rows.getChildAt(i);
            TextView id = row.findViewById(R.id.tv_dlg_content);
            // Row 0 has the short address on one line, and row 1 has the long address on two
            // lines.
            assertEquals(i + 1, id.getLineCount());
            // The text's bottom, measured from the row's top, must stay inside the row's bottom
            // padding, or a line would be cut.
            assertTrue(id.getTop() + id.getLayout().getHeight() <= row.getHeight() - row.getPaddingBottom());
        }
        // The cast fails with ClassCastException if the background is not a plain colour drawable.
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) found.getBackground()).getColor());    // the window itself is clear
    }

    @Test
    public void issuesATemporaryPasswordOnlyForMatchingStoreDetails() {
        ActFind find = Robolectric.buildActivity(ActFind.class).setup().get();
        View root = root(find);
        type(root, R.id.et_findpw_mail, "shop1@example.com");
        // The missing store name is caught on the screen, so the message is checked at once.
        click(root, R.id.btn_find_pass);                                   // store name missing
        assertEquals("* 회원정보에 등록된 판매점 명을 입력해주세요.", text(root, R.id.tv_find_summary_store));

        type(root, R.id.et_findpw_store, "다른 매장");
        type(root, R.id.et_findpw_phone, "01012345678");
        click(root, R.id.btn_find_pass);
        // The wrong store name with a matching phone is refused by the server, and the message
        // appears under the store-name field.
        until("the routed refusal", () -> text(root, R.id.tv_find_summary_store).equals("* 이름(매장명)이 일치하지 않습니다."));

        type(root, R.id.et_findpw_store, "예시폰 강남점");
        click(root, R.id.btn_find_pass);
        // Only the prefix is compared, because the password itself is generated.
        until("the temporary password", () -> dialog().startsWith("임시 비밀번호가 발급되었습니다.\n임시 비밀번호: "));
        // A successful request hides the earlier store-name message.
        assertTrue(root.findViewById(R.id.tv_find_summary_store).getVisibility() != View.VISIBLE);
    }

    /**
     * Reads the text of a TextView by id under the given root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
