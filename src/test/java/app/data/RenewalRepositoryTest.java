/*
 * Tests RenewalRepository against a stub server. A blank activity is the context and member 7 is
 * stored before any request. Consultations are saved through the app's own save request in
 * StubScreens.saveRecord. loadList and deleteItems are then called with callbacks, and
 * StubScreens.until pumps the looper until each answers or 8 s pass.
 */
package app.data;

import static app.core.monkeysphone.StubScreens.saveRecord;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import app.api2.PlanResponseParser2;
import app.plan2.RentalOrder;
import app.util.PrefStore;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StubServer;

/** G1: consultations saved with a customer's name, phone and memo come back in the saved list by name; a deleted one is gone. */
@RunWith(RobolectricTestRunner.class)
public class RenewalRepositoryTest {
    private StubServer server;
    private AppCompatActivity screen;

    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Stored before any request, so the saves, lists and deletes in a test all run as the same
        // member.
        PrefStore.setMemberIdx(screen, "7");
    }
    @After public void stop() { server.stop(); }

    @Test
    public void savedConsultationsAreListedByNameAndDeleted() {
        save("김철수", "010-1111-2222", "갤럭시 상담");
        save("이영희", "010-3333-4444", "아이폰 상담");

        // The keyword matches only one of the two saved names. The row carries the name, phone and
        // memo in its product name, code and option fields.
        List<RentalOrder> found = list("철수");
        assertEquals(1, found.size());
        assertEquals("김철수", found.get(0).getProductName());
        assertEquals("010-1111-2222", found.get(0).getProductCode());
        assertEquals("갤럭시 상담", found.get(0).getProductOption());
        // An empty keyword filters nothing, so both saved records come back.
        assertEquals(2, list("").size());

        String[] answer = {null};
        // The found row's order number is passed as a StringBuilder, and a successful deletion
        // answers "Y".
        RenewalRepository.getInstance().deleteItems(screen, true, new StringBuilder(found.get(0).getOrderNumber()), v -> answer[0] = v);
        until("the deletion", () -> answer[0] != null);
        assertEquals("Y", answer[0]);
        List<RentalOrder> left = list("");
        assertEquals(1, left.size());
        assertEquals("이영희", left.get(0).getProductName());
    }

    private void save(String name, String phone, String memo) {
        // The keys ds_data_1 to ds_data_3 carry the name, phone and memo, and ds_data_4 is always
        // "1".
        saveRecord(screen, PlanResponseParser2.RequestType.CONSULTING_SAVE, "ds_data_1", name, "ds_data_2", phone, "ds_data_3", memo, "ds_data_4", "1");
    }

    @SuppressWarnings("unchecked")
    private List<RentalOrder> list(String keyword) {
        List<RentalOrder> rows = new ArrayList<>();
        boolean[] done = {false};
        RenewalRepository.getInstance().loadList(screen, true, keyword, 0, 0, true, (items, count) -> {
            rows.addAll(items);
            // The count the repository reports, as a string, must equal the number of rows
            // delivered.
            assertEquals(String.valueOf(items.size()), count);
            done[0] = true;
        });
        until("the saved list", () -> done[0]);
        return rows;
    }
}
