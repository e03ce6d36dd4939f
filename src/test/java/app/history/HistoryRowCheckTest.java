/*
 * Checks how a history response is filtered: a subsidy-change row whose rising flag disagrees with
 * its current and previous subsidy is dropped, and its index is reported to the stub server, while
 * a consistent row is kept. Each test gets a fresh temporary directory for stub data and a server
 * started on it, both undone afterwards. The response text is parsed directly, so no network fetch
 * of the list happens. The report is sent asynchronously, so the test polls for the server's
 * report file while running the main looper.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.api2.ProductListRequest;
import app.api2.ServerResult;
import app.model.HistoryData;
import stubs.server.StubServer;

/**
 * F6's rule: a subsidy-change row whose flags contradict its prices is left out of the list and
 * reported to the server (url_gongsi_add_main_error with its MCH_idx); a consistent row is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryRowCheckTest {
    private StubServer server;
    private Path data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("stub-data");
        // The property is set before the server starts, and the report file is later read from
        // this same directory.
        System.setProperty("stubs.server.data", data.toString());
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that a later test does not pick up this test's deleted directory.
        System.clearProperty("stubs.server.data");
    }

    /**
     * Only the index, the current and previous subsidy and the rising flag vary; every other field
     * is fixed and consistent.
     */
    private static String row(int idx, String gongsi, String gongsiPrv, String up) {
        return "{\"MCH_idx\":\"" + idx + "\",\"MCH_tk_idx\":\"1\",\"PS_name\":\"갤럭시 S24\",\"MD_model\":\"SM-S921N\","
                + "\"MCH_chulgoPrice\":\"1155000\",\"MCH_chulgoPricePrv\":\"1155000\",\"MCH_gongsiPrice\":\"" + gongsi
                + "\",\"MCH_gongsiPricePrv\":\"" + gongsiPrv + "\",\"P_plan_name\":\"5GX 프라임\",\"MCH_md_idx\":\"11\","
                + "\"ps_idx\":\"3\",\"MCH_new\":\"N\",\"MCH_chulgoDown\":\"N\",\"MCH_gongsiUp\":\"" + up
                + "\",\"MCH_gongsiDown\":\"N\",\"MCH_none\":\"N\",\"isDelete\":\"N\"}";
    }

    @Test
    public void aRowMarkedRisingWithAnUnchangedSubsidyIsDroppedAndReported() throws Exception {
        ProductListRequest request = new ProductListRequest(RuntimeEnvironment.getApplication(), "2026-03-02",
                ProductListRequest.ViewType.HISTORY) {
            @Override
            public void onResult(int code, ServerResult result) {
            }
        };
        // Row 7 rises from 300,000 to 350,000 and is marked rising, which is consistent; row 8 is
        // marked rising with the same 300,000 both times, which contradicts its prices.
        ServerResult result = request.parseResponse("{\"LIST\":[" + row(7, "350000", "300000", "Y") + ","
                + row(8, "300000", "300000", "Y") + "]}");

        assertEquals("Y", result.getStatus());
        assertEquals(1, result.getItems().size());
        assertEquals(7, ((HistoryData) result.getItems().get(0)).getId());
        assertEquals("2026-03-02", ((HistoryData) result.getItems().get(0)).getDate());   // the day its detail opens on

        Path reports = data.resolve("error_reports.tsv");
        // Polls at most 250 times at 20 ms (about 5 seconds), idling the main looper each round so
        // that the queued report callbacks can run.
        for (int i = 0; i < 250 && !Files.exists(reports); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        String saved = Files.readString(reports);
        // The leading newline anchors each index at the start of a report line, so only row 8 may
        // appear and row 7 must not.
        assertTrue(saved, saved.contains("\n8\tgongsi_add_main_error\t") && !saved.contains("\n7\t"));
    }
}
