/*
 * Tests the urgent-notice popup with notices loaded from a stub server for two carriers. The
 * loader collects them into one shared list. The dialog is shown with both notices and its list is
 * laid out by hand. The test checks that confirm keeps the dialog open while a notice is unopened.
 * After the second notice is opened, confirm must close the dialog and leave both notice ids
 * stored in PrefStore.
 */
package app.cyvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;
import app.core.monkeysphone.StubScreens;
import app.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

import model.DiscountInfoCallback;
import model.UrgentNoticeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;

/** C3: the urgent notices popup keeps its confirm closed until every notice was opened, then stores them as read. */
@RunWith(RobolectricTestRunner.class)
public class CyvoVikDialogTest {

    /**
     * Accumulates across load() calls within a test; load() waits for this list to grow.
     */
    private final List<UrgentNoticeModel> notices = new ArrayList<>();

    private void load(AppCompatActivity screen, String carrier) throws InterruptedException {
        // The size before the call lets the loop detect new notices. The loop ends once the
        // callback adds any, or after 250 rounds of about 20 ms each. A load that never answers
        // returns silently and is caught by the count assertion.
        int before = notices.size();
        CyvoVikDialog.Companion.showNotices(screen, carrier, ConsultationType.MOBILE.getLabel(), (DiscountInfoCallback result) -> {
            assertTrue(result.isSuccess());
            notices.addAll(result.getList());
        });
        for (int i = 0; i < 250 && notices.size() == before; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * RecyclerView creates child rows only after measure and layout. An exact 1000×3000 px box
     * leaves room for every row, so getChildAt(2) exists.
     */
    private static void lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
    }

    @Test
    public void confirmWaitsUntilEveryNoticeWasOpened() throws Exception {
        // Started inside the test and stopped in finally, so a failed assertion still frees the
        // port.
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            load(screen, "KT");                                         // 공시지원금 변경
            load(screen, "MM");                                         // 알뜰폰 개통 지연
            assertEquals(2, notices.size());

            CyvoVikDialog dialog = CyvoVikDialog.Companion.newInstance(ConsultationType.MOBILE, notices);
            dialog.show(screen.getSupportFragmentManager(), "urgent");
            ShadowLooper.idleMainLooper();
            RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
            lay(list);
            assertEquals(3, list.getAdapter().getItemCount());         // the first notice opened: title, its content, the second title

            dialog.requireView().findViewById(R.id.confirm_button).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(dialog.isAdded());                              // the second notice is still new
            assertTrue(StubScreens.toast().startsWith("확인하지 않은 공지가 있습니다."));

            list.getChildAt(2).performClick();                         // open it
            lay(list);                                                 // its row bound again, as the next frame does
            dialog.requireView().findViewById(R.id.confirm_button).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isAdded());
            // split("/") drops trailing empty strings, so "1/2/" gives 2 elements.
            assertEquals(2, PrefStore.getCyvoVik(screen).split("/").length); // both ids stored as read ("1/2/")
        } finally {
            server.stop();
        }
    }
}
