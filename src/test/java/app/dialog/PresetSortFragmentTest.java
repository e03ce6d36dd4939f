/*
 * Checks that reordering the member's saved favourites in the sort popup reaches the stub server
 * and is read back. Two records are saved through saveRecord, and the popup is opened once to read
 * the titles in the order the server returns them. A second popup then moves the first row below
 * the second through its adapter and saves with the OK button. A fresh popup must then list the
 * titles reversed. Each test starts the stub server on the default port and stops it afterwards,
 * and member index "7" is stored before any popup is shown.
 */
package app.dialog;

import static app.core.monkeysphone.StubScreens.saveRecord;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.api2.PlanResponseParser2;
import app.core.monkeysphone.R;
import app.util.PrefStore;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** G2: the member's favourites listed in the sort popup, one dragged below the other, the order kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class PresetSortFragmentTest {
    private StubServer server;
    private AppCompatActivity screen;

    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Stored before any fragment is shown, so every request the popups make is for this
        // member.
        PrefStore.setMemberIdx(screen, "7");
    }
    @After public void stop() { server.stop(); }

    @Test
    public void draggedOrderIsSaved() {
        save("첫째 즐겨찾기");
        save("둘째 즐겨찾기");
        assertEquals(List.of("첫째 즐겨찾기", "둘째 즐겨찾기"), titlesInSortPopup());

        PresetSortFragment sort = new PresetSortFragment();
        sort.setBmcMode(true);
        // A one-element array lets the lambda set the flag while the reference stays effectively
        // final; it turns true only when the fragment calls its sort listener.
        boolean[] sorted = {false};
        sort.setSortListener(() -> sorted[0] = true);
        sort.show(screen.getSupportFragmentManager(), "sort");
        RecyclerView list = list(sort);
        // Two children means both saved rows have been bound, so position 1 exists for the move.
        until("the favourites", () -> list.getChildCount() == 2);
        ((PresetSortFragment.PresetAdapter) list.getAdapter()).onItemMoved(0, 1);   // what a drag of the handle does
        // The move above only reorders the adapter; the OK click is what sends the new order to
        // the server.
        sort.requireView().findViewById(R.id.btn_dlg_ok).performClick();
        until("the saved order", () -> sorted[0]);

        assertEquals(List.of("둘째 즐겨찾기", "첫째 즐겨찾기"), titlesInSortPopup());
    }

    private void save(String title) {
        saveRecord(screen, PlanResponseParser2.RequestType.PRESET_SAVE, "BMC_data_1", title, "BMC_data_4", "1");
    }

    /**
     * Titles are read from the laid-out children, in child order, so only rows actually bound
     * count.
     */
    private List<String> titlesInSortPopup() {
        PresetSortFragment sort = new PresetSortFragment();
        sort.setBmcMode(true);
        sort.show(screen.getSupportFragmentManager(), "list");
        RecyclerView list = list(sort);
        // Waits for at least one row, since a popup that has not heard from the server yet has no
        // children and would return an empty list.
        until("the favourites", () -> list.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // Dismissed and idled so the next popup opens without this one still attached.
        sort.dismiss();
        ShadowLooper.idleMainLooper();
        return titles;
    }

    private static RecyclerView list(PresetSortFragment sort) {
        // Idling first lets the shown dialog create its view, without which requireView throws.
        ShadowLooper.idleMainLooper();
        return sort.requireView().findViewById(R.id.rcv_preset_list);
    }
}
