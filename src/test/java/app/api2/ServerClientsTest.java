/*
 * Runs the request and parser classes against a local StubServer that is started once for the
 * whole class. The tests check URLs built by UrlBuilder, a round trip of TextRequest add and list,
 * and two parsers fed JSON strings directly with no network. The send helper turns TextRequest's
 * onResult callback into a return value by draining the main looper until the callback has run.
 */
package app.api2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.UrlBuilder;
import sjw.core.monkeysphone.data.sangyonggu.MacroData;
import stubs.server.StubServer;

/** The server clients against stubs/server: the URL a request type goes to, and the reply parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerClientsTest {
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void eachRequestTypeGoesToItsOwnPath() {
        // Each expected URL is the domain with a path appended, so these checks hold whatever the
        // domain resource contains.
        String domain = UrlBuilder.domainUrl(context);
        assertEquals(domain + "login_check", UrlBuilder.loginUrl(context, ApiRequest.ApiRequestType.CHECK));
        assertEquals(domain + "save_cable_view", UrlBuilder.saveOrPresetUrl(context, false, PlanResponseParser2.RequestType.CONSULTING_VIEW));
        assertEquals(domain + "preset_mobile_sort", UrlBuilder.saveOrPresetUrl(context, true, PlanResponseParser2.RequestType.PRESET_SORT));
        assertEquals(domain + "macro_apply", UrlBuilder.macroUrl(context, TextRequest.TextMode.TEXT_APPLY));
    }

    @Test
    public void aSavedMacroIsListedAndAMemberWithoutAnyGetsTheEmptyMessage() throws Exception {
        // Member 7 saves one phrase. The add reply's message is expected to be the new phrase's
        // idx, which is compared with the listed item below.
        ServerResult added = send(TextRequest.TextMode.TEXT_ADD, "m_idx", "7", "t_macro", "방문해주셔서 감사합니다");
        assertEquals("Y", added.getStatus());

        ServerResult listed = send(TextRequest.TextMode.TEXT_LIST, "m_idx", "7");
        assertEquals("Y", listed.getStatus());
        // Cast because getItems is not typed as MacroData; get(0) assumes the new phrase comes
        // first in member 7's list.
        MacroData macro = (MacroData) listed.getItems().get(0);
        assertEquals(added.getMessage(), macro.getIdx());
        assertEquals("방문해주셔서 감사합니다", macro.getMacroText());

        // Member 8 has saved nothing, which comes back as status N with a message instead of as an
        // empty list.
        ServerResult none = send(TextRequest.TextMode.TEXT_LIST, "m_idx", "8");
        assertEquals("N", none.getStatus());
        assertEquals("등록된 상용구가 없습니다.", none.getMessage());
    }

    @Test
    public void aProgrammeWithoutABaseMonthOrMonthsIsListedWithoutCodes() throws Exception {
        // The product has an empty monthList, a base month of 0 and an empty join month, yet
        // parsing must still give status Y.
        String product = "{\"RD_idx\":\"3\",\"RD_title\":\"준비 중 프로그램\",\"RD_discount\":\"0\",\"RD_keepMonth\":\"0\","
                + "\"ins_idx\":\"0\",\"fd_option_num\":\"\",\"RD_isOpenSubsidy\":\"N\",\"RD_isPriceChoice\":\"N\",\"RD_subImg_path\":\"\","
                + "\"monthList\":[],\"RD_baseSelectMonth\":\"0\",\"RD_formImg_path\":\"\",\"RD_joinMonth\":\"\",\"RD_pssb_minPrice\":\"0\","
                + "\"RD_pssb_maxPrice\":\"0\",\"RD_basic_price\":\"0\",\"RD_rate_discount\":\"\",\"RD_period_text\":\"\","
                + "\"RD_period_after_text\":\"\",\"RD_simple_product_content\":\"\",\"RD_program_benefits\":\"\","
                + "\"RD_benefits_summary\":\"\",\"RD_type\":\"N\",\"guideBookList\":[]}";
        // onResult is left empty because the test calls parseResponse directly and reads its
        // return value.
        ProductResponseParser parser = new ProductResponseParser(context, ProductResponseParser.ProductRequestType.LIST, null, null) {
            @Override
            public void onResult(int code, ServerResult result) {
            }
        };
        ServerResult result = parser.parseResponse("{\"LIST\":[" + product + "],\"BASE_SELECT\":\"\"}");
        assertEquals("Y", result.getStatus());
        payment.Plan plan = (payment.Plan) result.getItems().get(0);
        // An empty month list yields zero codes and a max count of 0.
        assertEquals(0, plan.getCodes().length);
        assertEquals(0, plan.getMaxCount());
    }

    @Test
    public void aPlanGroupWithABlankOrderIsListedWithTheOthers() {
        PlanResponseParser parser = new PlanResponseParser(context, PlanResponseParser.ListType.GROUP_LIST, true) {
            @Override
            public void onResult(int code, ServerResult result) {
            }
        };
        // The first group's PG_order is blank, and both groups must come back in input order.
        ServerResult result = parser.parseResponse("{\"LIST\":[{\"PG_name\":\"5G\",\"PG_idx\":\"1\",\"PG_order\":\"\"},"
                + "{\"PG_name\":\"LTE\",\"PG_idx\":\"2\",\"PG_order\":\"2\"}]}");
        assertEquals("Y", result.getStatus());
        assertEquals(2, result.getItems().size());
        // The blank order reads as count 0, and the second group's "2" reads as 2.
        assertEquals(0, ((app.plan2.ItemInfo) result.getItems().get(0)).getCount());
        assertEquals(2, ((app.plan2.ItemInfo) result.getItems().get(1)).getCount());
    }

    /**
     * Returns null if no reply arrived within 500 polls of 20 ms, about ten seconds. Each caller
     * then fails with a NullPointerException when it reads the status.
     */
    private ServerResult send(TextRequest.TextMode mode, String... params) throws InterruptedException {
        // A one-element array, because the anonymous subclass can only reach effectively final
        // locals and must write the result through an object.
        ServerResult[] out = new ServerResult[1];
        TextRequest request = new TextRequest(context, mode) {
            @Override
            public void onResult(int code, ServerResult result) {
                out[0] = result;
            }
        };
        // params are name/value pairs; an odd count would throw ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.setParameter(params[i], params[i + 1]);
        }
        request.setBusy(false, false);
        for (int i = 0; i < 500 && out[0] == null; i++) {
            Thread.sleep(20);
            // Robolectric's main looper runs queued tasks only when told to. Each pass drains it
            // so that a reply posted to the main thread can reach onResult.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }
}
