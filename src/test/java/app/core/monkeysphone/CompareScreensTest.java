/*
 * Drives the compare screens for total cost, specs and plans, and the subsidy-change history
 * screen, against a stub server. Before each test the server starts, the user logs in and the
 * Picasso provider is set up, and the server is stopped after each test. Helpers chain the usual
 * flow: a slot's button opens a dialog, carrier taps a carrier inside the dialog on top, pick
 * waits for and taps a list row, and openDetail confirms and returns the intent the screen starts.
 * FailingRoutes makes one server route fail so a test can check the message and recovery.
 * Layout-sensitive tests fix a 360dp screen and use native graphics so line counts and positions
 * are real.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.nextStarted;
import static app.core.monkeysphone.ServerScreens.settle;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sjw.core.monkeysphone.comparesangdam.ActCompareSpec;
import sjw.core.monkeysphone.comparesangdam.ActCompareTotal;
import sjw.core.monkeysphone.comparesangdam.ActCompareYogum;
import sjw.core.monkeysphone.comparesangdam.CompareActivity;
import sjw.core.monkeysphone.screen.gongsichange.ActGongsiHistory;
import sjw.core.monkeysphone.widget.WordImageView;
import stubs.server.FailingRoutes;
import stubs.server.StubServer;

/** F1–F3 and F6: the compare screens and the subsidy-change history, opened as the main menu opens them (behind the paid check). */
@RunWith(RobolectricTestRunner.class)
public class CompareScreensTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        // Login goes through the server, so it must follow the start.
        logIn();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);    // started by the system on a device
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Treats the last fragment in the manager as the dialog on top. It throws ClassCastException
     * if that fragment is not a DialogFragment and IndexOutOfBoundsException if there are no
     * fragments.
     */
    private static DialogFragment top(FragmentActivity screen) {
        List<Fragment> shown = screen.getSupportFragmentManager().getFragments();
        return (DialogFragment) shown.get(shown.size() - 1);
    }

    /** Taps row n of the list dialog on top once the server has filled it. */
    private static void pick(FragmentActivity screen, int n) throws Exception {
        // The dialog's view and list may not exist yet when pick is called, so this first wait
        // covers its creation.
        waitFor(() -> top(screen).getView() != null && top(screen).requireView().findViewById(R.id.lv_list_content) != null);
        RecyclerView list = top(screen).requireView().findViewById(R.id.lv_list_content);
        // The second wait covers the server filling the list. Row n counts from zero, so the
        // adapter needs more than n rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > n);
        // Row n must fall within the 2000 pixel box that laidOut gives the list, or getChildAt
        // returns null.
        click(laidOut(list).getChildAt(n));
        settle();
    }

    /**
     * Measures and lays out a RecyclerView in a fixed 1000 by 2000 pixel box so its rows exist as
     * children, and returns the same list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static void carrier(FragmentActivity screen, int id) throws Exception {
        // Settling first lets the carrier dialog appear before its button is looked up. Settling
        // afterwards lets the carrier's list load begin.
        settle();
        click(top(screen).requireView().findViewById(id));
        settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** "상세" on a slot, confirmed: the consultation that the compare screen starts. */
    private static Intent openDetail(CompareActivity screen, int carrierId) throws Exception {
        // Always uses the first slot.
        click(screen.getGroupViews()[0].findViewById(R.id.btn_compare_detail));
        // A carrierId of 0 means the screen asks for no carrier before confirming, as on the total
        // and plan screens where the slot already has one.
        if (carrierId != 0) carrier(screen, carrierId);
        StubScreens.confirm();
        return nextStarted(screen);
    }

    @Test
    public void totalCostOfTwoPhonesAtTwoCarriersOpensTheConsultationAndOffersItsPrint() throws Exception {
        ActCompareTotal screen = Robolectric.buildActivity(ActCompareTotal.class).setup().get();
        settle();
        ViewGroup[] slots = screen.getGroupViews();
        // Slot 2 has had nothing placed in it, so its detail button gives only a toast.
        click(slots[2].findViewById(R.id.btn_compare_detail));         // an empty slot has no consultation to open
        assertEquals("통신사를 선택해주세요", ServerScreens.lastToast());
        click(slots[0].findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_skt);
        pick(screen, 2);                                               // 갤럭시 S24 with its default plan
        click(slots[1].findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_kt);
        pick(screen, 0);                                               // 갤럭시 A15
        // Slot 1's total is filled after a server round trip, so the amounts are read only once it
        // is non-empty.
        waitFor(() -> text(slots[1], R.id.tv_compare_total_price).length() > 0);

        assertEquals("갤럭시 S24", text(slots[0], R.id.tv_compare_name));
        assertEquals("5G 프리미엄 89", text(slots[0], R.id.tv_compare_yogumname));
        assertEquals("-495,000원", text(slots[0], R.id.tv_compare_gongsi));
        assertEquals("119,180원", text(slots[0], R.id.tv_compare_total_price));
        assertEquals("갤럭시 A15", text(slots[1], R.id.tv_compare_name));
        assertEquals("45,190원", text(slots[1], R.id.tv_compare_total_price));

        Intent detail = openDetail(screen, 0);
        assertEquals(ActMobileDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("phoneModelIdx"));

        click(screen.findViewById(R.id.btn_header_sub_button));      // print: the menu offers this screen's page (PdfExportTask makes it, see PrintPreviewTest)
        settle();
        // The print menu lists this screen's page title as its only choice.
        assertEquals("상담내역 상담내역서", text(top(screen).requireView(), R.id.tv_print_select_list));
    }

    @Test
    public void specsOfTwoPhonesSideBySideOpenAConsultationAtTheChosenCarrier() throws Exception {
        ActCompareSpec screen = Robolectric.buildActivity(ActCompareSpec.class).setup().get();
        settle();
        ViewGroup[] slots = screen.getGroupViews();
        // On the spec screen, tapping a slot's name opens the model list directly, with no carrier
        // step before it.
        click(slots[0].findViewById(R.id.tv_compare_name));
        pick(screen, 0);
        click(slots[1].findViewById(R.id.tv_compare_name));
        pick(screen, 1);
        waitFor(() -> text(slots[1], R.id.tv_compare_name).length() > 0);

        assertEquals("갤럭시 A15", text(slots[0], R.id.tv_compare_name));
        assertEquals("4GB", text(slots[0], R.id.tv_spec_ram));
        assertEquals("갤럭시 Z 플립5", text(slots[1], R.id.tv_compare_name));
        assertEquals("3700mAh", text(slots[1], R.id.tv_spec_battery));

        Intent detail = openDetail(screen, R.id.cl_loading_skt);      // no standard plan set: the model's default plan
        assertEquals("4", detail.getStringExtra("phoneModelIdx"));
        assertEquals("3", detail.getStringExtra("yogumIdx"));
    }

    /** The plan-code lookup of a 4G phone fails: its message shows, the wait ends and no consultation opens. */
    @Test
    public void aFailedPlanCodeLookupTellsSo() throws Exception {
        ActCompareSpec screen = Robolectric.buildActivity(ActCompareSpec.class).setup().get();
        settle();
        click(screen.getGroupViews()[0].findViewById(R.id.tv_compare_name));
        pick(screen, 0);                                                  // 갤럭시 A15, 4G
        waitFor(() -> text(screen.getGroupViews()[0], R.id.tv_compare_name).length() > 0);
        // The failure is set after the phone is loaded, so only the later plan-code lookup on the
        // detail path fails.
        FailingRoutes.fail(server, "standard_yogum_load", "잠시 후 다시 시도해주세요.");

        click(screen.getGroupViews()[0].findViewById(R.id.btn_compare_detail));
        carrier(screen, R.id.cl_loading_skt);
        StubScreens.confirm();
        settle();
        assertEquals("잠시 후 다시 시도해주세요.", ServerScreens.lastToast());
        // Every dialog shown so far is checked, so the wait dialog opened for the lookup must be
        // closed as well as the error shown.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof app.util.WaitDialog && shown.isShowing());
        // No activity was started, so the failed lookup stops the consultation from opening.
        assertNull(nextStarted(screen));
    }

    /** The plan-code lookup fails while a 5G phone goes into a total-cost slot: its message shows. */
    @Test
    public void aFailedPlanCodeLookupTellsSoOnTheTotalScreen() throws Exception {
        ActCompareTotal screen = Robolectric.buildActivity(ActCompareTotal.class).setup().get();
        settle();
        View slot = screen.getGroupViews()[0];
        // Here the failure is set before the phone is picked, because this lookup runs while the
        // phone is placed into the slot.
        FailingRoutes.fail(server, "standard_yogum_load", "잠시 후 다시 시도해주세요.");
        click(slot.findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_skt);
        pick(screen, 2);                                                  // 갤럭시 S24, 5G
        settle();
        assertEquals("잠시 후 다시 시도해주세요.", ServerScreens.lastToast());
    }

    /** The long-installment check fails: the month picker still opens with every month. */
    @Test
    public void aFailedLongInstallmentCheckStillOffersTheMonths() throws Exception {
        ActCompareTotal screen = Robolectric.buildActivity(ActCompareTotal.class).setup().get();
        settle();
        View slot = screen.getGroupViews()[0];
        click(slot.findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_skt);
        pick(screen, 2);                                                  // 갤럭시 S24 with its default plan
        waitFor(() -> text(slot, R.id.tv_compare_total_price).length() > 0);
        // Only the later check fails. The slot was filled while the route still worked.
        FailingRoutes.fail(server, "model_view", "잠시 후 다시 시도해주세요.");

        click(slot.findViewById(R.id.tv_compare_month));
        settle();
        // The month picker is the dialog now on top, and its spinner list still gets every month
        // despite the failed check.
        RecyclerView months = top(screen).requireView().findViewById(R.id.lv_spinner);
        assertEquals(5, months.getAdapter().getItemCount());              // 48 … 12 months at SKT
    }

    @Test
    public void plansOfTwoCarriersSideBySideOpenAConsultation() throws Exception {
        ActCompareYogum screen = Robolectric.buildActivity(ActCompareYogum.class).setup().get();
        settle();
        ViewGroup[] slots = screen.getGroupViews();
        click(slots[0].findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_skt);
        pick(screen, 1);                                                  // after the LTE adult group's custom plan row
        click(slots[1].findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_kt);
        pick(screen, 2);                                                  // after KT's two custom plan rows
        waitFor(() -> text(slots[1], R.id.tv_compare_total).length() > 0);

        assertEquals("LTE 시니어 29", text(slots[0], R.id.tv_compare_name));
        assertEquals("31,900원", text(slots[0], R.id.tv_compare_total));
        assertEquals("LTE 데이터 33", text(slots[1], R.id.tv_compare_name));
        assertEquals("36,300원", text(slots[1], R.id.tv_compare_total));

        Intent detail = openDetail(screen, 0);
        // The consultation carries the plan index of slot 0, since openDetail always uses the
        // first slot.
        assertEquals("4", detail.getStringExtra("yogumIdx"));
    }

    /** At 360dp each amount keeps its number whole on one line beside its title. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void totalCostAmountsReadWholeAtPhoneWidth() throws Exception {
        // The qualifiers give a 360dp width at xhdpi, 720 pixels, and native graphics mode
        // measures real text, so getLineCount reflects actual wrapping.
        ActCompareTotal screen = Robolectric.buildActivity(ActCompareTotal.class).setup().get();
        settle();
        View slot = screen.getGroupViews()[0];
        StubScreens.touch(slot.findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_skt);
        pick(screen, 2);
        waitFor(() -> text(slot, R.id.tv_compare_halwon).length() > 0);
        settle();
        assertEquals("-495,000원", text(slot, R.id.tv_compare_gongsi));
        // A count of 1 means the amount did not wrap under its title at this width.
        assertEquals(1, ((TextView) slot.findViewById(R.id.tv_compare_gongsi)).getLineCount());
        assertEquals(1, ((TextView) slot.findViewById(R.id.tv_compare_halwon)).getLineCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void planAmountsReadWholeAtPhoneWidth() throws Exception {
        ActCompareYogum screen = Robolectric.buildActivity(ActCompareYogum.class).setup().get();
        settle();
        View slot = screen.getGroupViews()[0];
        StubScreens.touch(slot.findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_skt);
        pick(screen, 1);
        waitFor(() -> text(slot, R.id.tv_compare_total).length() > 0);
        settle();
        assertEquals("31,900원", text(slot, R.id.tv_compare_total));
        assertEquals(1, ((TextView) slot.findViewById(R.id.tv_compare_total)).getLineCount());
        // The basic price beside the total must also stay on a single line.
        assertEquals(1, ((TextView) slot.findViewById(R.id.tv_compare_basicprice)).getLineCount());
    }

    /** Marks yesterday, a day of changes, on the history screen's calendar and waits for its list. */
    private static RecyclerView yesterdaysList(ActGongsiHistory screen) throws Exception {
        settle();
        // Yesterday is computed from the device clock, matching the stub's change marked one day
        // back.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        click(screen.findViewById(R.id.date_button));
        settle();
        View calendar = top(screen).requireView();
        // If yesterday's day of month is larger than today's, today is the first and yesterday
        // lies in the previous month, so the calendar is paged back once. For example, on the 1st
        // of a month yesterday is the 30th or 31st.
        if (yesterday.get(Calendar.DATE) > Calendar.getInstance().get(Calendar.DATE)) click(calendar.findViewById(R.id.btn_calendar_prev));
        View[] day = new View[1];
        // The one-element array carries the found view out of the lambda, which may only capture
        // effectively final locals. The search succeeds once the day cell is drawn in pink, the
        // colour marking a day with changes.
        waitFor(() -> (day[0] = changeDay(calendar, String.valueOf(yesterday.get(Calendar.DATE)), screen.getColor(R.color.pink))) != null);
        click(day[0].findViewById(R.id.view_item_date_btn));
        // Confirming closes the calendar and starts the list request. The list turns visible only
        // when the answer arrives.
        click(calendar.findViewById(R.id.btn_calendar_confirm));
        RecyclerView list = screen.findViewById(R.id.history_list);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        return list;
    }

    @Test
    public void subsidyChangesOfAMarkedDayListAndOpenTheirDetail() throws Exception {
        org.robolectric.android.controller.ActivityController<ActGongsiHistory> opened = Robolectric.buildActivity(ActGongsiHistory.class).setup();
        ActGongsiHistory screen = opened.get();
        RecyclerView list = yesterdaysList(screen);

        // The list must be laid out before its first row can be read.
        View row = laidOut(list).getChildAt(0);                      // yesterday the iPhone 15's subsidies rose at LG U+
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("아이폰 15", text(row, R.id.tv_item_daily_model));
        assertEquals("5G 플러스 85", text(row, R.id.tv_item_daily_yogum));
        // Before and after amounts are one text split by a newline with an arrow.
        assertEquals("297,000원\n➞ 397,000원", text(row, R.id.tv_daily_gongsi_price_original));
        assertEquals("공시상승", text(row, R.id.tv_notice_gongsi));

        click(row.findViewById(R.id.tv_item_daily_detail));
        View root = screen.getWindow().getDecorView();
        // Both the detail title and the model name must be filled, because the title changes
        // before the server's detail arrives.
        waitFor(() -> text(root, R.id.tv_gongsi_history_title).equals("공시지원금 상세보기") && text(root, R.id.tv_compare_name).length() > 0);
        assertEquals("아이폰 15", text(root, R.id.tv_compare_name));
        RecyclerView plans = screen.findViewById(R.id.rv_history_detail);
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        View plan = laidOut(plans).getChildAt(0);
        assertEquals("297,000원 → 397,000원 공시 상승", text(plan, R.id.tv_item_detail_original_price) + " " + text(plan, R.id.tv_item_detail_arrow)
                + " " + text(plan, R.id.tv_item_detail_change_price) + " " + text(plan, R.id.tv_item_detail_change));

        click(root.findViewById(R.id.btn_compare_detail));            // its consultation, at LG U+ with the model's default plan
        // The consultation starts after an asynchronous step, so the test peeks until an intent is
        // recorded before taking it.
        waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Intent consult = nextStarted(screen);
        assertEquals("11", consult.getStringExtra("phoneModelIdx"));
        assertEquals("8", consult.getStringExtra("yogumIdx"));
        // Driving pause, stop and destroy in order after the start exercises the screen's teardown
        // with the request finished.
        opened.pause().stop().destroy();                              // and the screen closes
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMarkedDaysRowsReadAtPhoneWidth() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        View row = yesterdaysList(screen).getChildAt(0);
        settle();
        TextView price = row.findViewById(R.id.tv_daily_chulgo_price_original), amounts = row.findViewById(R.id.tv_daily_gongsi_price_original);
        assertEquals("1,250,000원", price.getText().toString());
        assertEquals(1, price.getLineCount());
        // A top at or below the amounts' bottom means the notice wrapped under the amounts rather
        // than sitting beside them.
        assertTrue(row.findViewById(R.id.tv_notice_gongsi).getTop() >= amounts.getBottom());    // 공시상승 below "297,000원 ➞ 397,000원"
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void todaysEmptyHistoryTellsSoWhereTheListWouldBe() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        TextView empty = screen.findViewById(R.id.empty_text);
        // The empty text appears only after the server returns no changes for today.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        settle();
        View list = screen.findViewById(R.id.history_list);
        assertEquals("공시지원 및 변동사항 없습니다.", empty.getText().toString());
        // The empty text must lie inside the vertical bounds of the list it stands in for.
        assertTrue(empty.getTop() >= list.getTop() && empty.getBottom() <= list.getBottom());
    }

    @Test
    public void theHeadersRefreshCarriesItsWordAndOffersToday() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        settle();
        ArrayList<View> refresh = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches the word in the content description, so an
        // image button with no visible text is found.
        screen.getWindow().getDecorView().findViewsWithText(refresh, "새로고침", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(refresh.get(0) instanceof WordImageView);      // which writes its word over the art
        click(refresh.get(0));
        // The refresh asks for confirmation before resetting to today, and the wait ends once that
        // question is the dialog's text.
        waitFor(() -> StubScreens.dialog().equals("변동내역을 오늘 날짜로 초기화하시겠습니까?"));
    }

    @Test
    public void detailSettingsSearchOneCarriersChanges() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        settle();
        // The search-settings panel opens first, and its detail entry then opens the filter
        // dialog.
        click(screen.findViewById(R.id.tv_gongsi_history_gijun));
        settle();
        click(screen.findViewById(R.id.tv_gongsi_gijun_detail));       // 상세설정
        settle();
        View filter = top(screen).requireView();
        assertEquals("헬로모바일 KT", text(filter, R.id.tv_history_dialog_tel_hkt));
        click(filter.findViewById(R.id.tv_history_dialog_tel_kt));
        click(filter.findViewById(R.id.sort_gongsi_up));
        click(filter.findViewById(R.id.search_button));
        settle();
        // The notice summarises every filter: the default date range and device kind, plus the
        // carrier and change type chosen here.
        assertEquals("상세설정 | 날짜 (최근 1년), 통신사 (KT), 단말기 (전체), 변동사항 (공시↑)", text(screen.getWindow().getDecorView(), R.id.tv_gijun_setting_notice));
        RecyclerView days = screen.findViewById(R.id.rv_history_gijun);   // KT's subsidies rose 14 days ago only (its other days: launch, price cut, subsidy cut)
        Calendar risen = Calendar.getInstance();
        // Fourteen days back matches the single day the stub marks with a subsidy rise for the
        // chosen carrier.
        risen.add(Calendar.DATE, -14);
        assertEquals(1, days.getAdapter().getItemCount());
        // The date is formatted with the same pattern the row shows, so this holds on any run
        // date.
        assertEquals(new java.text.SimpleDateFormat("yyyy. MM. dd").format(risen.getTime()), text(laidOut(days).getChildAt(0), R.id.tv_gongsi_history_gijun_date));
    }

    /** F6: a day's header, tapped, opens that day's changes on their own rows below it. */
    @Test
    public void aDayOpensItsChangesBelowIt() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        settle();
        click(screen.findViewById(R.id.tv_gongsi_history_gijun));
        settle();
        click(screen.findViewById(R.id.tv_gongsi_gijun_detail));
        settle();
        View filter = top(screen).requireView();
        click(filter.findViewById(R.id.tv_history_dialog_tel_kt));
        click(filter.findViewById(R.id.sort_gongsi_up));
        click(filter.findViewById(R.id.search_button));
        settle();
        RecyclerView days = screen.findViewById(R.id.rv_history_gijun);
        // Counts rows as the adapter reports them through notifications. If the adapter changed
        // its data without notifying, this count and getItemCount would drift apart.
        int[] told = {days.getAdapter().getItemCount()};                     // the rows the list has been told of
        days.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // A full change resets the count to the adapter's size, while range events adjust it
            // by their counts.
            @Override public void onChanged() { told[0] = days.getAdapter().getItemCount(); }
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
            @Override public void onItemRangeRemoved(int start, int count) { told[0] -= count; }
        });
        click(laidOut(days).getChildAt(0));                                  // KT's day of risen subsidies
        waitFor(() -> days.getAdapter().getItemCount() > 1);
        settle();
        // Equality shows the rows that opened were announced as insertions, not just added
        // silently.
        assertEquals(days.getAdapter().getItemCount(), told[0]);
        laidOut(days);
        // With every row laid out, each item has a child view. Row 0 is the day header, and every
        // following row must show a model name.
        assertEquals(days.getAdapter().getItemCount(), days.getChildCount());
        for (int i = 1; i < days.getChildCount(); i++) {
            assertTrue(text(days.getChildAt(i), R.id.tv_item_daily_model).length() > 0);
        }
        // Tapping the header again removes its change rows, leaving one item both in the adapter
        // and in the notified count.
        click(days.getChildAt(0));                                           // and closes them again
        settle();
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals(1, told[0]);
    }

    @Test
    public void aCarrierPickedAfterAllSearchesThatCarrierAlone() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        settle();
        click(screen.findViewById(R.id.tv_gongsi_history_gijun));
        settle();
        click(screen.findViewById(R.id.tv_gongsi_gijun_detail));
        settle();
        View filter = top(screen).requireView();
        // Picking one carrier, then all, then another must leave only the last carrier in the
        // search.
        click(filter.findViewById(R.id.tv_history_dialog_tel_lg));      // LG U+, then back to 전체
        click(filter.findViewById(R.id.tv_history_dialog_tel_all));
        click(filter.findViewById(R.id.tv_history_dialog_tel_kt));
        click(filter.findViewById(R.id.sort_gongsi_up));
        click(filter.findViewById(R.id.search_button));
        settle();
        // KT's one day of risen subsidies; LG U+'s (yesterday) is not searched
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_history_gijun)).getAdapter().getItemCount());
    }

    /** 메뉴 shows at the screen's edge; a touch slides the tools in beside it, another slides them off. */
    @Test
    public void floatMenuOpensAndClosesItsTools() throws Exception {
        ActCompareTotal screen = Robolectric.buildActivity(ActCompareTotal.class).setup().get();
        settle();
        View menu = screen.findViewById(R.id.btn_detail_float_menu);
        View calculator = screen.findViewById(R.id.btn_detail_float_calculator);
        // A negative screen x means off the left edge. The calculator's right edge at or left of 0
        // means it is fully hidden while the menu shows.
        assertTrue(screenX(menu) >= 0 && screenX(calculator) + calculator.getWidth() <= 0);
        StubScreens.touch(menu);
        settle();
        // Once open, the calculator is fully on screen and the menu sits to its right.
        assertTrue(screenX(calculator) >= 0 && screenX(menu) >= screenX(calculator) + calculator.getWidth());
        StubScreens.touch(menu);
        settle();
        assertTrue(screenX(menu) >= 0 && screenX(calculator) + calculator.getWidth() <= 0);
    }

    /** The header's title, on the page's light ground once the code removes the header's colour, is dark. */
    @Test
    public void headerTitleReadsOnThePage() throws Exception {
        ActCompareSpec screen = Robolectric.buildActivity(ActCompareSpec.class).setup().get();
        // A luminance under 0.3 on the 0 to 1 scale counts as dark text.
        assertTrue(Color.luminance(((TextView) screen.findViewById(R.id.tv_header_title)).getCurrentTextColor()) < 0.3f);
    }

    /** 출력 and the notice icon, placeholder art alone, write their words over it. */
    @Test
    public void printAndNoticeButtonsCarryTheirWords() throws Exception {
        ActCompareYogum screen = Robolectric.buildActivity(ActCompareYogum.class).setup().get();
        // Each button's word is its content description, which is also what WordImageView writes
        // over its art.
        assertEquals("출력", ((WordImageView) screen.findViewById(R.id.btn_header_sub_button)).getContentDescription());
        assertEquals("긴급공지", ((WordImageView) screen.findViewById(R.id.btn_compare_float_urgent_notice)).getContentDescription());
    }

    /**
     * Returns the view's left edge in screen coordinates, which becomes negative when the view
     * slides off the left side.
     */
    private static int screenX(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }

    /**
     * Depth-first search for a day label with the given text and colour, returning its parent cell
     * because the tappable button sits beside the label there. It returns null when no match is
     * drawn yet, which keeps the caller's wait going.
     */
    private static View changeDay(View view, String date, int pink) {
        if (view.getId() == R.id.tv_item_date && ((TextView) view).getText().toString().equals(date) && ((TextView) view).getCurrentTextColor() == pink) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = changeDay(((ViewGroup) view).getChildAt(i), date, pink);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A plan's promotions as the promotion list gives them: a fixed 2,000 won (2,200 with VAT), then a 10% one. */
    private static ArrayList<item.PromotionItem> fixedThenPercent() {
        // The first promotion is a fixed 2,000 marked PRICE and the second a 10 marked PERCENT.
        // Their order matters, because the percent one is computed after the fixed one.
        ArrayList<item.PromotionItem> promotions = new ArrayList<>();
        promotions.add(new item.PromotionItem("1", "요금 추가할인", "", "", "", 2_000, "", item.PromotionSelect.DISCOUNT, false, new ArrayList<>(List.of("2000")),
                new ArrayList<>(List.of("6개월 유지")), new ArrayList<>(List.of("1")), new ArrayList<>(List.of("PRICE")), item.PromotionType.ALL, item.DiscountCondition.ALWAYS));
        promotions.add(new item.PromotionItem("2", "요금 10% 할인", "", "", "", 10, "", item.PromotionSelect.DISCOUNT, false, new ArrayList<>(List.of("10")),
                new ArrayList<>(List.of("12개월 유지")), new ArrayList<>(List.of("1")), new ArrayList<>(List.of("PERCENT")), item.PromotionType.ALL, item.DiscountCondition.ALWAYS));
        return promotions;
    }

    /** F2: on an SKT plan the 10% promotion comes off what is left after the contract fee and the promotion before it. */
    @Test
    public void percentPromotionIsTakenFromThePriceLeft() throws Exception {
        ActCompareYogum screen = Robolectric.buildActivity(ActCompareYogum.class).setup().get();
        settle();
        View slot = screen.getGroupViews()[0];
        click(slot.findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_skt);
        pick(screen, 1);
        waitFor(() -> text(slot, R.id.tv_compare_total).length() > 0);
        ArrayList<item.PromotionItem> promotions = fixedThenPercent();
        // 2,000 plus 10% tax gives 2,200 for the fixed promotion at index 0.
        assertEquals(2_200, screen.calcPromotionAmount(0, promotions, 0, 50_000, 10_000, 5_000));
        // With the third argument 0, the percent promotion takes 10% of 50,000 minus 10,000 minus
        // 2,200, which is 37,800 and gives 3,780. The 5,000 argument does not enter it.
        assertEquals((50_000 - 10_000 - 2_200) / 10, screen.calcPromotionAmount(1, promotions, 0, 50_000, 10_000, 5_000));
    }

    /** F2: on a KT plan the 10% promotion also leaves out the selective discount, and the promotion before it only once. */
    @Test
    public void ktPercentPromotionCountsTheEarlierPromotionOnce() throws Exception {
        ActCompareYogum screen = Robolectric.buildActivity(ActCompareYogum.class).setup().get();
        settle();
        View slot = screen.getGroupViews()[1];
        click(slot.findViewById(R.id.fl_compare_telecom));
        carrier(screen, R.id.cl_loading_kt);
        pick(screen, 2);
        waitFor(() -> text(slot, R.id.tv_compare_total).length() > 0);
        // With the third argument 1, the 5,000 is also taken off: 50,000 minus 10,000 minus 2,200
        // minus 5,000 is 32,800, and 10% of it is 3,280. The 2,200 is subtracted once.
        assertEquals((50_000 - 10_000 - 2_200 - 5_000) / 10, screen.calcPromotionAmount(1, fixedThenPercent(), 1, 50_000, 10_000, 5_000));
    }

    /** F6: the search settings' view, destroyed and made again after a detail search, still names that search over its list. */
    @Test
    public void aRemadeSearchSettingsViewStillNamesItsSearch() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        settle();
        click(screen.findViewById(R.id.tv_gongsi_history_gijun));
        settle();
        click(screen.findViewById(R.id.tv_gongsi_gijun_detail));
        settle();
        View filter = top(screen).requireView();
        click(filter.findViewById(R.id.tv_history_dialog_tel_kt));
        click(filter.findViewById(R.id.sort_gongsi_up));
        click(filter.findViewById(R.id.search_button));
        settle();
        Fragment settings = null;
        for (Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof app.history.GongsiSettingFragment) settings = shown;
        }
        // commitNow runs at once. Detach destroys the fragment's view but keeps the fragment and
        // its state, and settings would be null here if no GongsiSettingFragment was shown.
        screen.getSupportFragmentManager().beginTransaction().detach(settings).commitNow();     // its view destroyed, the fragment kept
        // Attach makes the view again, and the notice and list must come back from the kept
        // search.
        screen.getSupportFragmentManager().beginTransaction().attach(settings).commitNow();
        settle();
        assertEquals("상세설정 | 날짜 (최근 1년), 통신사 (KT), 단말기 (전체), 변동사항 (공시↑)", text(screen.getWindow().getDecorView(), R.id.tv_gijun_setting_notice));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_history_gijun)).getAdapter().getItemCount());
    }

    /** F6: a day tapped and scrolled off, its row taken for another day before its changes come, still opens them below it. */
    @Test
    public void aDayScrolledOffBeforeItsChangesComeOpensThemBelowIt() throws Exception {
        ActGongsiHistory screen = Robolectric.buildActivity(ActGongsiHistory.class).setup().get();
        settle();
        click(screen.findViewById(R.id.tv_gongsi_history_gijun));
        settle();
        click(screen.findViewById(R.id.tv_gongsi_gijun_detail));
        settle();
        click(top(screen).requireView().findViewById(R.id.search_button));  // the last year's days of every carrier
        settle();
        RecyclerView days = screen.findViewById(R.id.rv_history_gijun);
        int count = days.getAdapter().getItemCount();
        assertTrue(count + " days", count > 4);
        View first = laidOut(days).getChildAt(0);
        int height = first.getHeight();
        // Shrinking the list to one row's height means each scroll of that height moves the tapped
        // row out and lets its holder be reused.
        days.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1000, height);                                     // one day in sight
        RecyclerView.ViewHolder row = days.getChildViewHolder(days.getChildAt(0));
        // The click sends the request for the first day's changes, and the scrolling below happens
        // before its answer is handled.
        row.itemView.performClick();                                         // the first day, its changes asked for
        // Scrolls until the tapped holder is rebound to another position, stopping after count
        // steps at most.
        for (int i = 0; i < count && row.getBindingAdapterPosition() == 0; i++) {
            days.scrollBy(0, height);
        }
        // The holder must now belong to another day, so the answer cannot be placed through the
        // holder's position alone.
        assertTrue(row.getBindingAdapterPosition() != 0);
        // Settling lets the pending answer arrive after the holder has moved.
        settle();
        assertTrue(days.getAdapter().getItemCount() > count);
        assertEquals(0, days.getAdapter().getItemViewType(0));
        // View type 0 is the day header and type 1 a change row. The changes must sit right after
        // the first day, not after the row the holder now shows.
        assertEquals(1, days.getAdapter().getItemViewType(1));              // its changes right below it
    }
}
