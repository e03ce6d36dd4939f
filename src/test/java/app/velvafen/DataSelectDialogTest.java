/*
 * Shows the saved-data dialog over a bare activity against a stub server. Consultation records are
 * first saved through saveRecord, with a member index stored in preferences. One test checks the
 * full list, then pick mode, where only records under a given name appear. In pick mode, tapping a
 * row asks for overwrite confirmation before the listener receives the order number. The other
 * test lays the dialog out at phone size and checks that the list's bottom stays inside its
 * parent's padded area.
 */
package app.velvafen;

import static app.core.monkeysphone.StubScreens.confirm;
import static app.core.monkeysphone.StubScreens.dialog;
import static app.core.monkeysphone.StubScreens.saveRecord;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.api2.PlanResponseParser2;
import app.core.monkeysphone.R;
import app.plan2.RentalOrder;
import app.util.PrefStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** G1: the saved consultations listed; for an overwrite, only those saved under the customer's name, one picked by its index. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h1000dp")
public class DataSelectDialogTest {
    private StubServer server;
    /**
     * Rebuilt in start, so each test shows its dialogs on a fresh activity.
     */
    private AppCompatActivity screen;

    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Stored before any save or listing, so both run under the same member index.
        PrefStore.setMemberIdx(screen, "7");
    }
    @After public void stop() { server.stop(); }

    @Test
    public void listsAllAndPicksByName() {
        save("김철수");
        save("이영희");
        save("김철수");
        RecyclerView all = open(new DataSelectDialog(DataSelectDialog.TAB_MOBILE));
        // Three saves give three rows: records under the same name are listed separately.
        until("the saved list", () -> all.getChildCount() == 3);

        DataSelectDialog pick = new DataSelectDialog(DataSelectDialog.TAB_MOBILE);
        // With pick mode on and a name given, only records saved under that name are listed, here
        // two of the three.
        pick.setPickMode(true, "김철수");
        String[] picked = {null};
        // The picked item is cast to RentalOrder to read its order number.
        pick.setPickListener((item, mobile) -> picked[0] = ((RentalOrder) item).getOrderNumber());
        RecyclerView same = open(pick);
        until("the same name's records", () -> same.getChildCount() == 2);
        // Row 0 is the newest match. The tap opens a confirmation instead of picking at once.
        same.getChildAt(0).performClick();
        assertEquals("김철수 / 010-0000-0000\n해당 데이터에 덮어쓰시겠습니까?", dialog());
        confirm();
        // The saves are numbered 1 to 3 in order, so the filtered list holds 3 and 1, and row 0
        // gives 3.
        assertEquals("3", picked[0]);   // newest first
    }

    /** G1: at phone size the list ends within its part of the window, so its last row reads whole once scrolled to. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listEndsWithinItsPartAtPhoneSize() {
        save("김철수");
        save("이영희");
        save("박민수");
        RecyclerView list = open(new DataSelectDialog());   // as the main screen's 불러오기 opens it: the cable list below
        // More than one child means rows are laid out, which is enough to measure where the list
        // ends.
        until("the saved list", () -> list.getChildCount() > 1);
        View part = (View) list.getParent();
        // getBottom is in the parent's coordinates, so it is compared with the parent's height
        // less its bottom padding.
        assertTrue(list.getBottom() <= part.getHeight() - part.getPaddingBottom());
    }

    private RecyclerView open(DataSelectDialog dialog) {
        // A nanoTime tag keeps the tags distinct when one test opens two dialogs.
        dialog.show(screen.getSupportFragmentManager(), "list" + System.nanoTime());
        // show commits its transaction asynchronously, so the looper is idled before requireView
        // is called.
        ShadowLooper.idleMainLooper();
        return dialog.requireView().findViewById(R.id.layout_renewal_load_mobile).findViewById(R.id.rcv_renewal_load_list);
    }

    private void save(String name) {
        // ds_data_1 carries the name and ds_data_2 the phone. The phone is the same for every
        // record, so only the names tell records apart.
        saveRecord(screen, PlanResponseParser2.RequestType.CONSULTING_SAVE, "ds_data_1", name, "ds_data_2", "010-0000-0000", "ds_data_4", "1");
    }
}
