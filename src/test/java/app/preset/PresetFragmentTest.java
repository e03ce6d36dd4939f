/*
 * Tests of the favourites list (PresetFragment) against a stub server. Before each test, @Before
 * starts the server and an activity and stores member index "7". Each test saves two records
 * through save(), then shows the fragment and drives it: deleting and opening rows, or opening and
 * closing the sort popup. Loading, deleting and saving finish asynchronously, so the tests poll
 * with until() before asserting. Any time-based behaviour is reached by moving the main looper's
 * clock forward.
 */
package app.preset;

import static app.core.monkeysphone.StubScreens.confirm;
import static app.core.monkeysphone.StubScreens.dialog;
import static app.core.monkeysphone.StubScreens.toast;
import static app.core.monkeysphone.StubScreens.saveRecord;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.core.monkeysphone.StubScreens.touch;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.api2.PlanResponseParser2;
import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.util.PrefStore;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** G2: the member's favourites listed, one deleted, the other opened on its sheet by its index. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")   // a tablet: the list keeps its room beside the cable list
public class PresetFragmentTest {
    private StubServer server;
    private AppCompatActivity screen;

    /**
     * The member index is stored before any record is saved or listed.
     */
    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrefStore.setMemberIdx(screen, "7");
    }
    @After public void stop() { server.stop(); }

    @Test
    public void deletesOneAndOpensTheOther() {
        // The test expects the first save in row 0. After that row is deleted, the only row left
        // opens "둘째 즐겨찾기".
        save("첫째 즐겨찾기");
        save("둘째 즐겨찾기");
        PresetFragment presets = new PresetFragment(screen);
        presets.show(screen.getSupportFragmentManager(), "presets");
        ShadowLooper.idleMainLooper();
        RecyclerView list = presets.requireView().findViewById(R.id.layout_renewal_load_mobile).findViewById(R.id.rcv_renewal_load_list);
        // The list fills in after the fragment is shown, so the test waits for both rows. Only
        // then does it check that the count label reads "2".
        until("the favourites", () -> list.getChildCount() == 2);
        assertEquals("2", ((TextView) presets.requireView().findViewById(R.id.layout_renewal_load_mobile).findViewById(R.id.tv_renewal_load_list_count)).getText().toString());

        // Deleting starts from the row's check button and needs the confirm dialog accepted. The
        // wait ends only when the success toast has shown and one row remains.
        list.getChildAt(0).findViewById(R.id.btn_check).performClick();
        confirm();
        until("the deletion", () -> toast().equals("삭제되었습니다.") && list.getChildCount() == 1);

        // The main looper's clock is moved on 500 ms before the next tap on the list.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        list.getChildAt(0).performClick();
        assertEquals("둘째 즐겨찾기\n해당 데이터를 불러오시겠습니까?", dialog());
        confirm();
        Intent sheet = shadowOf(screen).getNextStartedActivity();
        // The opened sheet is expected to get the remaining record's index, "2", and SKT as its
        // carrier in the extras.
        assertEquals("2", sheet.getStringExtra("presetIdx"));
        assertEquals(MobileCarrier.SKT, sheet.getSerializableExtra("telecom"));
    }

    /** G2: at phone size the sort popup (정렬) lies within the screen with its 저장 in the window, and a touch on 저장 closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sortPopupFitsAPhone() {
        save("첫째 즐겨찾기");
        save("둘째 즐겨찾기");
        PresetFragment presets = new PresetFragment(screen);
        presets.show(screen.getSupportFragmentManager(), "presets");
        // The clock is moved on before the sort button is touched, as it is before the row tap in
        // the other test.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(presets.requireView().findViewById(R.id.layout_renewal_load_mobile).findViewById(R.id.sort_button));
        // The sort popup is a child fragment tagged "PresetSortFragment", so the test polls the
        // child fragment manager for it.
        until("the sort popup", () -> presets.getChildFragmentManager().findFragmentByTag("PresetSortFragment") != null);
        View ok = presets.getChildFragmentManager().findFragmentByTag("PresetSortFragment").requireView().findViewById(R.id.btn_dlg_ok);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The popup's window must be no wider than the display, and the bottom of its OK button
        // must lie within that window.
        assertTrue(ok.getRootView().getWidth() <= screen.getResources().getDisplayMetrics().widthPixels && ok.getBottom() <= ok.getRootView().getHeight());
        touch(ok);
        // Touching OK removes the popup fragment, and that removal is what the test waits for.
        until("the saved order", () -> presets.getChildFragmentManager().findFragmentByTag("PresetSortFragment") == null);
    }

    /**
     * Every saved record uses the same fields and values except its title.
     */
    private void save(String title) {
        saveRecord(screen, PlanResponseParser2.RequestType.PRESET_SAVE, "BMC_data_1", title, "BMC_data_4", "1");
    }
}
