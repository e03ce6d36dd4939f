/*
 * Checks the main screen after login against a StubServer: its notices, the ranking, the drawer's
 * member details, and the paid menus kept closed for an unpaid member. open() starts the server,
 * logs in and builds the activity. A test that needs other data writes a header-only table into a
 * temporary folder and sets the stubs.server.data property before calling open(). The @After
 * method stops the server and clears the property. Two tests run at a 360x640dp size with native
 * graphics, so their measured sizes are real layout results.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.lastToast;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.nextStarted;
import static app.core.monkeysphone.ServerScreens.settle;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static app.core.monkeysphone.StubScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/** C1: the main screen after login, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ActMainTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
        // Cleared so that a data folder set by one test does not carry over to the next.
        System.clearProperty("stubs.server.data");
    }

    /**
     * Starts the server, so any data-folder property has to be set before this call.
     */
    private ActMain open() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        logIn();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);    // started by the system on a device
        return Robolectric.buildActivity(ActMain.class).setup().get();
    }

    @Test
    public void showsNoticesRankingAndTheMemberAndKeepsPaidMenusClosed() throws Exception {
        ActMain main = open();
        RecyclerView notices = main.binding.contentMain.rcvMainNoticeNormal;
        // The adapter, the ranking names and the drawer's unverified-member text come from
        // separate answers, so all three are waited on.
        waitFor(() -> notices.getAdapter() != null && main.rankNames != null
                && main.binding.drawerContent.tvDrawerInfoExpire.getText().toString().equals("미인증 사용자입니다"));
        // Measuring and laying out by hand makes the RecyclerView create its rows; without it
        // getChildAt(0) would be null.
        notices.measure(0, 0);
        notices.layout(0, 0, 1000, 1000);
        assertEquals(2, notices.getAdapter().getItemCount());
        assertEquals("개인정보 처리 안내", ((TextView) notices.getChildAt(0)).getText().toString());   // newest first
        // The header shows the same newest notice that heads the list.
        assertEquals("개인정보 처리 안내", main.binding.headerTitle.getText().toString());
        assertEquals("예시폰 강남점", main.binding.drawerContent.tvDrawerInfoName.getText().toString());
        RecyclerView releases = main.binding.contentMain.rcvMainNoticeSimple;   // 출시 정보: whole rows, none cut through
        waitFor(() -> releases.getChildCount() > 0 && releases.getHeight() > 0);
        // The list's height is exactly two rows, so no row is cut part-way.
        assertEquals(2 * releases.getChildAt(0).getHeight(), releases.getHeight());

        // unpaid: the ranking menu stays closed
        click(main.binding.contentMain.btnMainAnalysis);
        // Lets the paid check answer before the toast is read.
        settle();
        assertEquals("VIP 종사자 인증 후 사용가능합니다.", lastToast());
        // No activity was started, so the ranking screen stayed closed.
        assertNull(nextStarted(main));
    }

    @Test
    public void aTouchOnTheNoticeTitleOpensTheNoticeScreen() throws Exception {
        ActMain main = open();
        touch(main.binding.contentMain.tvMainNoticeTitle);
        assertEquals(ActNotice.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** At 360x640dp the banner row below the menus scrolls into view above the bottom band and takes a touch. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBannerScrollsIntoViewAndTakesATouch() throws Exception {
        ActMain main = open();
        waitFor(() -> main.rankNames != null);
        View banner = main.binding.contentMain.isMainBanner1;
        // Passing true scrolls at once, so the banner is on screen before it is touched.
        banner.requestRectangleOnScreen(new Rect(0, 0, banner.getWidth(), banner.getHeight()), true);
        settle();
        touch(banner);
        // The banner is gated the same way as the ranking menu, so an unpaid member gets the same
        // toast.
        waitFor(() -> "VIP 종사자 인증 후 사용가능합니다.".equals(lastToast()));
    }

    /** The drawer's 고객센터 box shows no 닫기 circle: nothing in ActMain answers it (ContactDialog shows its own). */
    @Test
    public void theDrawersContactBoxShowsNoCloseCircle() throws Exception {
        assertTrue(open().binding.drawerContent.inDrawerContact.btnClose.getVisibility() != View.VISIBLE);
    }

    @Test
    public void withoutNoticesBothListsSayNone() throws Exception {
        File data = Files.createTempDirectory("no-notices").toFile();
        // A header row alone means the server has no notices.
        Files.writeString(new File(data, "notices.tsv").toPath(), "no_idx\tkind\ttk_idx\tps_idx\tno_title\tno_content\tno_content2\tno_img\tno_regdate\n");
        System.setProperty("stubs.server.data", data.getPath());
        ActMain main = open();
        TextView simpleEmpty = main.binding.contentMain.tvMainNoticeSimpleEmpty;
        TextView normalEmpty = main.binding.contentMain.tvMainNoticeNormalEmpty;
        waitFor(() -> simpleEmpty.getVisibility() == View.VISIBLE && normalEmpty.getVisibility() == View.VISIBLE);
        assertEquals("출시 정보 공지사항이 없습니다.", simpleEmpty.getText().toString());
        assertEquals("공지사항이 없습니다.", normalEmpty.getText().toString());
        // The header title still shows some text when there are no notices.
        assertTrue(main.binding.headerTitle.getText().length() > 0);
    }

    @Test
    public void withoutConsultationsTheRankingSaysNotReady() throws Exception {
        File data = Files.createTempDirectory("no-analysis").toFile();
        // A header row alone leaves the ranking with no consultations to count.
        Files.writeString(new File(data, "analysis.tsv").toPath(), "date\ttk_idx\tmd_idx\tp_idx\n");
        System.setProperty("stubs.server.data", data.getPath());
        ActMain main = open();
        settle();                                                                  // the ranking answers with no model
        // With no model in the ranking answer, rankNames stays null.
        assertNull(main.rankNames);
        // None of the switcher's views may still show the loading text once the empty answer has
        // arrived.
        for (int i = 0; i < main.rankSwitcher.getChildCount(); i++) {
            assertTrue(!"로딩중입니다".equals(((TextView) main.rankSwitcher.getChildAt(i)).getText().toString()));
        }
    }
}
