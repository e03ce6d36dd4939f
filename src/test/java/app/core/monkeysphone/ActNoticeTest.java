/*
 * Drives the notice screen against a local stub server under Robolectric. It stores member 1 in
 * preferences, registers the Picasso provider and builds the activity, then waits for two notices
 * and forces a layout so rows exist. A row's content must be collapsed at first and visible after
 * a click and a rebind. The second category tab must be on screen at full width, and a tap on it
 * must load two release notes. The server is stopped in finally, so the port is freed even when an
 * assertion fails.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.PrefStore;
import stubs.server.StubServer;

/** C2: the notice screen's two categories from stubs/server, a row opening on a tap. */
@RunWith(RobolectricTestRunner.class)
public class ActNoticeTest {

    /**
     * Measures the view at exactly 1000 by 3000 and lays it out at that size. Robolectric runs no
     * frames, so without this the RecyclerView binds no children and getChildAt returns null.
     */
    private static void lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    /**
     * The visibility assertions check the parent of the content view, not the view itself.
     */
    private static View content(View row) {
        return (View) row.findViewById(R.id.ll_notice_content).getParent();
    }

    @Test
    public void listsEachCategoryAndOpensARow() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), "1");
            Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
            ActNotice screen = Robolectric.buildActivity(ActNotice.class).setup().get();
            // The notices come from the server after setup, so the item count is polled instead of
            // read once.
            until("the notices", () -> screen.adapter.getItemCount() == 2);
            lay(screen.recyclerView);
            View row = screen.recyclerView.getChildAt(0);
            assertEquals("개인정보 처리 안내", ((TextView) row.findViewById(R.id.tv_notice_title)).getText().toString());
            assertEquals(View.GONE, content(row).getVisibility());
            row.performClick();
            lay(screen.recyclerView);                                     // the row bound again, as the next frame does
            assertEquals(View.VISIBLE, content(screen.recyclerView.getChildAt(0)).getVisibility());

            View release = screen.categoryLayout.getChildAt(1);          // 출시 정보: on screen under 주요 공지사항, each full width
            assertTrue(screen.categoryLayout.getChildAt(0).getWidth() > 0 && release.getWidth() == screen.categoryLayout.getChildAt(0).getWidth()
                    && release.getGlobalVisibleRect(new android.graphics.Rect()));
            release.performClick();
            // Runs the work the tab click posted to the main looper before polling for the new
            // list.
            ShadowLooper.idleMainLooper();
            until("the release notes", () -> screen.adapter.notices.size() == 2 && screen.adapter.notices.get(0).getProductId().contains("A15"));
        } finally {
            server.stop();
        }
    }
}
