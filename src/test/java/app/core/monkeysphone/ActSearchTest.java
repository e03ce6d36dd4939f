/*
 * Drives the custom search screen end to end against a stub server that each test starts and stops
 * in its finally block. Each test logs in, builds ActSearch, taps its tabs and buttons, and then
 * waits for result rows. The first test narrows the search to one carrier and follows a result row
 * into the consultation intent. The second keeps the default of every carrier and checks the
 * grouped results, and the third needs a plan set by hand before the search is accepted. The
 * fourth draws chosen and unchosen buttons to pixels and compares their colours through edge.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.lastToast;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.nextStarted;
import static app.core.monkeysphone.ServerScreens.settle;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.benefit.MobileCarrier;
import stubs.server.StubServer;

/** F5: the custom search through its tabs, for one carrier, to a phone's consultation. */
@RunWith(RobolectricTestRunner.class)
public class ActSearchTest {

    @Test
    public void searchesOneCarriersPhonesAndOpensOne() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        // The server is stopped in finally, so a failed assertion does not leave it holding the
        // port for the next test.
        try {
            logIn();
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);    // started by the system on a device
            ActSearch search = Robolectric.buildActivity(ActSearch.class).setup().get();
            TextView title = search.findViewById(R.id.tv_header_title);
            ViewGroup tabs = search.findViewById(R.id.ll_search_tab);
            String[] titles = {"통신사를 선택해주세요", "제조사를 선택해주세요.", "요금제를 선택해주세요.", "맞춤검색 기준을 선택해주세요."};
            // Walking from the last tab back to the first makes each click change the shown tab.
            // It also leaves the carrier tab shown, which the next steps reach into.
            for (int i = titles.length - 1; i >= 0; i--) {
                click(tabs.getChildAt(i));
                assertEquals(titles[i], title.getText().toString());
            }
            // The first carrier button is the first child of the first row inside the carrier
            // tab's container. This chain of casts depends on that nesting and fails with
            // ClassCastException or NullPointerException if the layout changes.
            View skt = ((ViewGroup) ((ViewGroup) search.findViewById(R.id.ll_search_01_container)).getChildAt(0)).getChildAt(0);
            click(skt);                                   // all carriers chosen: SKT alone
            // Settling between the two taps lets the first selection take effect before the second
            // tap is read against it.
            settle();
            click(skt);                                   // and none
            // With every carrier cleared, OK is refused with a toast instead of starting a search.
            click(search.okButton);
            assertEquals("통신사가 선택되지 않았습니다.", lastToast());

            // The same button, tapped again, brings back the single carrier, and this time OK
            // starts the search.
            click(skt);
            settle();
            click(search.okButton);
            // Results come back from the server, so the test waits until the results container
            // holds exactly one group before it reads the header.
            waitFor(() -> ((ViewGroup) search.findViewById(R.id.ll_search_05_container)).getChildCount() == 1);
            assertEquals("검색 결과", title.getText().toString());
            RecyclerView phones = search.findViewById(R.id.lv_search_05_item_list);
            // A RecyclerView creates no child views until it is measured and laid out. The 1000 by
            // 3000 pixel box is tall enough to bind every row of the result.
            phones.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            phones.layout(0, 0, 1000, 3000);
            assertEquals(4, phones.getAdapter().getItemCount());                // SKT's four models
            View a15 = null;
            // Only bound children are searched. If the matching row were not laid out, a15 would
            // stay null and the next line would throw NullPointerException.
            for (int i = 0; i < phones.getChildCount(); i++)
                if (((TextView) phones.getChildAt(i).findViewById(R.id.title_text)).getText().toString().contains("A15")) a15 = phones.getChildAt(i).findViewById(R.id.right_panel);
            assertEquals("319,000", ((TextView) a15.findViewById(R.id.tv_search_05_item_list_halbuprice)).getText().toString());     // 선택약정: no subsidy
            assertEquals("14,123", ((TextView) a15.findViewById(R.id.tv_search_05_item_list_month)).getText().toString());          // 319,000 over 24 months at 5.9 %

            // The first row is tapped here, which need not be the row checked above. Its price
            // text is what opens the consultation.
            click(phones.getChildAt(0).findViewById(R.id.price_text));
            Intent detail = nextStarted(search);
            assertEquals(ActMobileDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(MobileCarrier.SKT, detail.getSerializableExtra("telecom"));
            assertEquals("4", detail.getStringExtra("yogumIdx"));              // SKT's lowest plan (LTE 시니어 29)
        } finally {
            server.stop();
        }
    }

    /** Every carrier at once (the default): each one's plans are loaded first, then each gets its results. */
    @Test
    public void aDefaultSearchCoversEveryCarrier() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            logIn();
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            ActSearch search = Robolectric.buildActivity(ActSearch.class).setup().get();
            click(search.okButton);
            ViewGroup results = search.findViewById(R.id.ll_search_05_container);
            waitFor(() -> results != null && results.getChildCount() == 8);     // Hello on KT and on LG U+ apart
            StringBuilder plans = new StringBuilder();
            // Each group's plan text is joined with '|' so that a failing assertion prints all
            // eight plans in its message.
            for (int i = 0; i < 8; i++) plans.append(((TextView) results.getChildAt(i).findViewById(R.id.tv_search_05_item_yogum)).getText()).append('|');
            assertTrue(plans.toString(), plans.toString().contains("세븐 LTE 10GB (무제한/무제한/10GB)"));     // voice, SMS, data as the plans give them
            assertTrue(plans.toString(), plans.toString().contains("유심 3GB (100분/100건/3GB)"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aManualSearchNeedsAPlanPickedByHand() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            logIn();
            ActSearch search = Robolectric.buildActivity(ActSearch.class).setup().get();
            // Taps the first carrier button of the carrier tab through the same nesting used in
            // the first test, leaving it chosen alone.
            click(((ViewGroup) ((ViewGroup) search.findViewById(R.id.ll_search_01_container)).getChildAt(0)).getChildAt(0));   // SKT alone
            settle();
            // Index 2 is the plan tab, the third title in the order checked by the first test.
            click(((ViewGroup) search.findViewById(R.id.ll_search_tab)).getChildAt(2));
            // Switching to manual mode leaves no plan set, which is what makes the next OK fail.
            click(search.findViewById(R.id.ll_search_03_tab_manual));
            click(search.okButton);                                              // no plan set yet: back on the plan tab
            assertEquals("요금제를 하나 이상 설정해주세요", lastToast());
            ViewGroup rows = search.findViewById(R.id.ll_search_03_container);
            assertEquals("요금제를 선택해주세요.", ((TextView) search.findViewById(R.id.tv_header_title)).getText().toString());

            // The first row of the plan tab opens the plan list dialog, which is found below by
            // its tag "YogumListFragment".
            click(rows.getChildAt(0));                                           // SKT's plan list
            settle();
            androidx.fragment.app.DialogFragment plans = (androidx.fragment.app.DialogFragment) search.getSupportFragmentManager().findFragmentByTag("YogumListFragment");
            // requireDialog throws if the fragment has no dialog, so reaching the list also proves
            // the dialog was created.
            RecyclerView list = plans.requireDialog().findViewById(R.id.lv_list_content);
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            assertEquals("110GB", ((TextView) list.getChildAt(0).findViewById(R.id.tv_list_item_data)).getText().toString());
            // Picking the first plan in the dialog writes its name and price into the first row of
            // the plan tab, checked next.
            click(list.getChildAt(0));
            assertEquals("5G 스탠다드 69 (75,900원)", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_search_03_item_yogum_4g)).getText().toString());

            click(search.okButton);
            // The search is accepted once a plan is set, and the result list view appears only
            // after the server answers.
            waitFor(() -> search.findViewById(R.id.lv_search_05_item_list) != null);
            assertEquals("검색 결과", ((TextView) search.findViewById(R.id.tv_header_title)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** F5: the chosen 전체 (all carriers), plan tier (높은/낮은 요금제) and the chosen tabs of 검색기준 (단말기, 지원 유형, 정렬) are told apart from the others. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenCriteriaAreToldApart() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            logIn();
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            ActSearch search = Robolectric.buildActivity(ActSearch.class).setup().get();
            settle();
            // Chosen and unchosen buttons must differ in the colour of their top edge. The default
            // all-carriers button is compared with a single carrier item.
            assertTrue(edge(search.findViewById(R.id.btn_search_01_selectall)) != edge(search.findViewById(R.id.search_01_item_1)));
            // Index 2 is the plan tab and index 3 the criteria tab, matching the titles order in
            // the first test.
            StubScreens.touch(((ViewGroup) search.findViewById(R.id.ll_search_tab)).getChildAt(2));
            settle();
            assertTrue(edge(search.findViewById(R.id.btn_search_03_tab_auto_high)) != edge(search.findViewById(R.id.btn_search_03_tab_auto_low)));
            StubScreens.touch(((ViewGroup) search.findViewById(R.id.ll_search_tab)).getChildAt(3));
            settle();
            assertTrue(edge(search.findViewById(R.id.btn_search_04_tab_danmal_all)) != edge(search.findViewById(R.id.btn_search_04_tab_danmal_5g)));
        } finally {
            server.stop();
        }
    }

    /** The colour at the middle of a view's top edge, as drawn. */
    private static int edge(View v) {
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height. The view
        // must therefore be laid out, which the qualifiers make possible by giving the screen a
        // size, while NATIVE graphics mode makes draw produce real pixels.
        Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(drawn));
        // Samples one pixel below the top at the horizontal middle, the spot where a chosen border
        // or fill shows.
        return drawn.getPixel(v.getWidth() / 2, 1);
    }
}
