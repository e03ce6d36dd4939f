/*
 * Checks where each button of the main screen and its drawer leads for a member marked paid on the
 * stub server, and what the screen shows on a first start. The static helpers build the main
 * activity and wait for its ranking names. They also tap a view and wait until Robolectric records
 * a started activity, and they wait for a dialog fragment by its tag. The first-start test copies
 * the server's bundled settings table into a temporary folder with one value changed and points
 * the server at that folder through a system property. It then waits for the server to write the
 * shop's district into that folder's members table.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.nextStarted;
import static app.core.monkeysphone.ServerScreens.online;
import static app.core.monkeysphone.ServerScreens.settle;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.util.PrefStore;
import stubs.server.StubServer;

/** C1, D1: the main screen's links for a paid member, and what it shows on a member's first start. */
@RunWith(RobolectricTestRunner.class)
public class ActMainLinksTest {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
        // Cleared so that later tests start the server on its bundled data.
        System.clearProperty("stubs.server.data");
    }

    private static ActMain start() throws Exception {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);    // started by the system on a device
        ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
        // rankNames is set once the ranking answer arrives; settle then lets the start-up popups
        // appear before the caller looks for them.
        waitFor(() -> main.rankNames != null);
        settle();
        return main;
    }

    /** The screen or link that a tap opens, once the paid check has answered. */
    private static Intent opened(ActMain main, int id) throws Exception {
        // Resolves the id on the activity and delegates to the View overload.
        return opened(main, main.findViewById(id));
    }

    private static Intent opened(ActMain main, View tapped) throws Exception {
        click(tapped);
        // The one-slot array lets the lambda keep what nextStarted returns; once it holds a value
        // the || short-circuits, so nextStarted is not called again.
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = nextStarted(main)) != null);
        return started[0];
    }

    private static DialogFragment shown(ActMain main, String tag) throws Exception {
        // Waits for the tag, then idles the main looper so the dialog's view exists before it is
        // returned.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ShadowLooper.idleMainLooper();
        // The cast throws if a fragment under this tag is not a DialogFragment.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aPaidMemberOpensEachScreenAndLink() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // Marks member 1 paid; an unpaid member gets a refusal toast for these menus and no
        // activity starts.
        stubs.server.PaidMembers.mark(server, "1");
        logIn();
        ActMain main = start();
        // The start-up popups are closed so later taps reach the screen beneath them.
        click(shown(main, "PublicHolidayFragment").requireDialog().findViewById(R.id.close_button));    // the start's popups, closed
        shown(main, "SERVER_NOTICE").dismiss();
        settle();
        // Each pair holds a view id and the activity class that its tap should start.
        Object[][] links = {
            {R.id.btn_main_analysis, ActRanking.class}, {R.id.btn_main_consulting_search, ActSearch.class},
            {R.id.btn_main_consulting_gongsi, sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory.class},
            {R.id.outline_main_notice_title, ActNotice.class}, {R.id.btn_drawer_coupon_list, ActCoupon.class},
            {R.id.btn_drawer_contact_message, sjw.core.monkeysphone.screen.contact.ContactActivity.class},
            {R.id.btn_drawer_terms, ActTerms.class}, {R.id.btn_drawer_setting, sjw.core.monkeysphone.screen.appsetting.SettingActivity.class},
        };
        for (Object[] link : links) {
            // The started intent's component names its target class, so the class names are
            // compared.
            assertEquals(((Class<?>) link[1]).getName(), opened(main, (int) link[0]).getComponent().getClassName());
        }
        // External links start an intent whose data string is the URL.
        assertEquals("http://cafe.naver.com/examplecafe?viewType=pc", opened(main, R.id.btn_main_exmenu_cafe).getDataString());
        assertEquals("http://www.sample-corp.example", opened(main, R.id.btn_drawer_homepage).getDataString());
        Intent call = opened(main, R.id.btn_drawer_contact_call);
        // The contact button dials and does not place the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:07000000000", call.getDataString());

        // D1: a mobile consultation with Hello on LG's network, a cable one with SK broadband
        click(main.binding.contentMain.btnMainConsultingMobile);
        // Picking Hello opens a second select dialog for the network underneath.
        shown(main, "TelecomChoiceFragment").requireView().findViewById(R.id.cl_loading_hello).performClick();
        ViewGroup networks = shown(main, "SelectDialog").requireDialog().findViewById(R.id.ll_dlg_selectone);
        // The network dialog's second row is LG, which the intent carries as subTelecom.
        Intent mobile = opened(main, networks.getChildAt(1));
        assertEquals(ActMobileDetail.class.getName(), mobile.getComponent().getClassName());
        assertEquals(MobileCarrier.Hello, mobile.getSerializableExtra("telecom"));
        assertEquals(MobileCarrier.LG, mobile.getSerializableExtra("subTelecom"));

        click(main.binding.contentMain.btnMainConsultingCable);
        // The SKB choice for cable starts the detail screen directly, with no network dialog.
        Intent cable = opened(main, shown(main, "TelecomChoiceFragment").requireView().findViewById(R.id.cl_loading_skb));
        assertEquals(ActCableDetail.class.getName(), cable.getComponent().getClassName());
        assertEquals(MobileCarrier.SKB, cable.getSerializableExtra("telecom"));

        click(main.binding.contentMain.btnMainConsultingCompare);                  // 요금비교, 스펙비교, 요금제비교
        ViewGroup compares = shown(main, "SelectDialog").requireDialog().findViewById(R.id.ll_dlg_selectone);
        // The third compare row, 요금제비교, opens the plan comparison.
        assertEquals(sjw.core.monkeysphone.comparesangdam.ActCompareYogum.class.getName(), opened(main, compares.getChildAt(2)).getComponent().getClassName());

        click(main.findViewById(R.id.btn_main_exmenu_print));                      // 서식지: no carrier, so its row is the blank forms
        // The print menu is shown under the tag "ActMain".
        DialogFragment menu = shown(main, "ActMain");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);       // taps within 400 ms of opening are ignored
        click(menu.requireView().findViewById(R.id.btn_print_target_normal));
        // The form list opens as a child fragment of the print menu.
        waitFor(() -> menu.getChildFragmentManager().findFragmentByTag("PrintFormFragment") != null);
        assertEquals("무선 빈 서식지", ((TextView) menu.getChildFragmentManager().findFragmentByTag("PrintFormFragment").requireView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void firstStartShowsThePopupsTheSeasonAndStoresTheShopsDistrict() throws Exception {
        File data = Files.createTempDirectory("first-start").toFile();
        try (InputStream in = StubServer.class.getResourceAsStream("/data/settings.tsv")) {
            // Only the weather row's value changes, from NOTICE to SNOW; the rest of the bundled
            // table is kept so that the server starts as usual.
            String settings = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("weather\tNOTICE", "weather\tSNOW");
            Files.writeString(new File(data, "settings.tsv").toPath(), settings);
        }
        System.setProperty("stubs.server.data", data.getPath());
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // Member 2 has no stored district, and with the stored mail this makes the start behave as
        // the shop's first.
        PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), "2");     // a shop whose district was never stored
        PrefStore.setPref(RuntimeEnvironment.getApplication(), "mMail", "shop2@example.com");
        online();
        ActMain main = start();

        DialogFragment notice = shown(main, "SERVER_NOTICE");
        assertEquals("서버 점검 안내", ((TextView) notice.requireDialog().findViewById(R.id.tv_snotice_title)).getText().toString());
        android.widget.ImageView image = notice.requireDialog().findViewById(R.id.iv_snotice_content);
        waitFor(() -> image.getDrawable() != null);                                 // its image loaded: the 4:3 picture, not a PDF read as one
        // A 4:3 picture has height equal to width × 3/4, so 800 wide gives 600 high; the delta of
        // 2 absorbs rounding.
        assertEquals(image.getDrawable().getIntrinsicWidth() * 3 / 4.0, image.getDrawable().getIntrinsicHeight(), 2);
        DialogFragment changes = shown(main, "PublicHolidayFragment");
        assertEquals(View.VISIBLE, main.binding.effect.getVisibility());            // snow falls in its frame
        assertEquals(View.VISIBLE, main.binding.effectFrame.getVisibility());
        // The season shows as falling snow only, with no word over it.
        assertEquals(View.GONE, main.binding.effectWord.getVisibility());
        // The district reaches the server's file asynchronously, so the file is polled, and a
        // failed read counts as not yet written.
        waitFor(() -> {
            try {
                // Province, district and full address as tab-separated columns of the shop's row.
                return Files.readString(new File(data, "members.tsv").toPath()).contains("\t부산광역시\t해운대구\t부산광역시 해운대구 해운대로 50\t");
            } catch (java.io.IOException e) {
                return false;
            }
        });

        // "오늘 하루 보지 않기" keeps the subsidy-change popup closed on the next start
        click(changes.requireDialog().findViewById(R.id.hide_today_checkbox));
        // A second activity in the same application, so the preference the checkbox wrote is still
        // there.
        ActMain again = start();
        // start already waited for the ranking and settled, so a popup that was still going to
        // show would be found by now.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PublicHolidayFragment"));
    }
}
