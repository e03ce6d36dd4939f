/*
 * Shows guide dialogs on a bare AppCompatActivity against the stub server and checks that
 * categories and images arrive. It checks that the first category's label and bitmap appear, that
 * no main-looper pass holds the thread for a second while the list loads, and that a
 * single-category guide opened from the penalty lookup selects that category and shows its image.
 * It also checks that closing a guide while its image fetch is pending leaves the activity
 * running. One server is shared by the class; tests needing other data stop it, start one on a
 * temporary data directory, and restart the default in finally so later tests see the usual data.
 */
package app.dialog;

import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.core.monkeysphone.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.PicassoProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** I3 against stubs/server: a topic guide lists its categories and opens the first one's image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideDialogTest {
    /**
     * Swapped by tests that need their own data; each of them restarts the default in finally, so
     * stopServer has a running server to stop.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theMintitGuideOpensItsImage() {
        Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The factory takes the guide's title, and create returns the fragment shown below.
        GuideDialogFragment guide = new GuideDialog.GuideDialogFactory("민팃 활용 가이드").create();
        guide.show(screen.getSupportFragmentManager(), "mintit");
        until("the guide", () -> guide.getView() != null);
        PhotoView image = guide.requireView().findViewById(R.id.iv_guide_content);
        // Waits for a BitmapDrawable, so a blank placeholder does not count as the loaded image.
        until("the guide image", () -> image.getDrawable() instanceof BitmapDrawable);

        LinearLayout categories = guide.requireView().findViewById(R.id.ll_guide_category);
        // The first category row must carry the default data's first label.
        assertEquals("중고폰 판매", ((TextView) categories.getChildAt(0)).getText().toString());
    }

    @Test
    public void theCategoriesArriveWithoutHoldingUpTheScreen() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GuideDialogFragment guide = new GuideDialog.GuideDialogFactory("민팃 활용 가이드").create();
        guide.show(screen.getSupportFragmentManager(), "mintit");
        // Times each idleMainLooper pass as a nanoTime difference divided by 1,000,000 and keeps
        // the longest; a pass of 1,250,000,000 ns counts as 1250 ms and fails the check below.
        long longest = 0;
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            long start = System.nanoTime();
            ShadowLooper.idleMainLooper();                                 // the main thread's work of one turn, the answer's included
            longest = Math.max(longest, (System.nanoTime() - start) / 1_000_000);
            // Stops as soon as at least one category row exists, or after 8 seconds of wall time.
            if (guide.getView() != null && ((LinearLayout) guide.requireView().findViewById(R.id.ll_guide_category)).getChildCount() > 0) break;
        }
        // The default data gives this guide exactly one category row.
        assertEquals(1, ((LinearLayout) guide.requireView().findViewById(R.id.ll_guide_category)).getChildCount());
        assertTrue("the main thread was held for " + longest + " ms", longest < 1000);
    }

    @Test
    public void theCablePenaltyGuideOpensItsOnlyCategory() throws Exception {
        // Stopping frees DEFAULT_PORT for a server started on a guides table written below, with a
        // header and one PENALTY row.
        server.stop();                                                     // the server lists a single penalty category
        java.io.File data = java.nio.file.Files.createTempDirectory("penalty").toFile();
        java.nio.file.Files.writeString(new java.io.File(data, "guides.tsv").toPath(), "service\ttk_idx\tcat_idx\tcategory\ttitle\tcontent\timg\tprintYN\tisOneImg\tregi_date\n"
                + "PENALTY\t\t9\t인터넷 위약금\t인터넷 해지\t약정 기간 안에 해지하면 위약금이 있습니다.\timg/guide_penalty_2.png\tY\tY\t2024-03-06\n");
        // Set only around start and cleared at once, so later servers read the default data again.
        System.setProperty("stubs.server.data", data.getPath());
        server = StubServer.start(StubServer.DEFAULT_PORT);
        System.clearProperty("stubs.server.data");
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            NetworkChoiceDialog lookup = new NetworkChoiceDialog(false);     // the cable sheet's penalty lookup, and its guide
            lookup.show(screen.getSupportFragmentManager(), "dialog_halbupenalty");
            until("the lookup", () -> lookup.getView() != null);
            lookup.requireView().findViewById(R.id.btn_guide).performClick();
            // The guide opens in the lookup's child fragment manager under the tag PenaltyDialog.
            until("the guide", () -> lookup.getChildFragmentManager().findFragmentByTag("PenaltyDialog") != null);
            GuideDialogFragment guide = (GuideDialogFragment) lookup.getChildFragmentManager().findFragmentByTag("PenaltyDialog");
            until("its category", () -> guide.getView() != null && ((LinearLayout) guide.requireView().findViewById(R.id.ll_guide_category)).getChildCount() == 1);
            // With a single category, that category is expected to be selected without any tap.
            assertTrue(((LinearLayout) guide.requireView().findViewById(R.id.ll_guide_category)).getChildAt(0).isSelected());
            PhotoView image = guide.requireView().findViewById(R.id.iv_guide_content);
            until("its image", () -> image.getDrawable() instanceof BitmapDrawable);
        } finally {
            // Runs even when an assertion fails, restarting a default server so later tests and
            // stopServer still find one.
            server.stop();
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Test
    public void closingTheGuideBeforeItsImageFailsToArriveLeavesTheScreenStanding() throws Exception {
        server.stop();                                                     // the server lists a guide whose picture it cannot send
        java.io.File data = java.nio.file.Files.createTempDirectory("mintit").toFile();
        java.nio.file.Files.writeString(new java.io.File(data, "guides.tsv").toPath(), "service\ttk_idx\tcat_idx\tcategory\ttitle\tcontent\timg\tprintYN\tisOneImg\tregi_date\n"
                + "MINTIT\t\t11\t중고폰 판매\t판매 순서\t기기 검사 후 가격을 안내받습니다.\timg/guide_mintit_lost.gif\tY\tY\t2024-03-08\n");
        System.setProperty("stubs.server.data", data.getPath());
        server = StubServer.start(StubServer.DEFAULT_PORT);
        System.clearProperty("stubs.server.data");
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            GuideDialogFragment guide = new GuideDialog.GuideDialogFactory("민팃 활용 가이드").create();
            guide.show(screen.getSupportFragmentManager(), "mintit");
            // Steps one main-looper task at a time, with 5 ms sleeps, until the image shows a
            // ColorDrawable, so the close below comes before the fetch's answer.
            for (long end = System.currentTimeMillis() + 8000; guide.getView() == null    // the image blanked as its fetch is sent off
                    || !(((PhotoView) guide.requireView().findViewById(R.id.iv_guide_content)).getDrawable() instanceof android.graphics.drawable.ColorDrawable); Thread.sleep(5)) {
                assertTrue("waited in vain for the image's fetch", System.currentTimeMillis() < end);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();   // one task at a time, so the close comes before the answer
            }
            // Closing while the fetch is still pending is the case under test.
            guide.requireView().findViewById(R.id.btn_dlg_close).performClick();
            // Keeps draining for 3 seconds so the failed fetch's answer is delivered to a dialog
            // that is already closed.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) ShadowLooper.idleMainLooper();   // the failed fetch's answer, after the close
            // A null view means the guide was dismissed, and isFinishing being false means the
            // activity was not brought down.
            assertTrue(guide.getView() == null && !screen.isFinishing());
        } finally {
            server.stop();
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }
}
