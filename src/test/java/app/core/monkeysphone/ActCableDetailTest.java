package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.lastToast;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.benefit.MobileCarrier;
import app.util.DetailNavigator;
import stubs.server.StubServer;

/** E1–E6, G1, G2, C3: the cable (internet/TV) consultation, opened as the carrier choice opens it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ActCableDetailTest {
    private StubServer server;
    private ActCableDetail cable;

    @Before
    public void open() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        logIn();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class).putExtra("telecom", MobileCarrier.SKB);
        cable = Robolectric.buildActivity(ActCableDetail.class, intent).setup().get();
        settle();
    }

    @After
    public void stop() throws Exception {
        settle();   // the screen's last requests answer before the server goes
        server.stop();
    }

    /** The internet choice: 1G with its Wi-Fi. */
    private void chooseInternet() throws Exception {
        click(cable, R.id.btn_cable_set_internet);
        pick("1G");
        click(top(), R.id.btn_dlg_ok);
    }

    @Test
    public void e1PricesInternetWithTvAndChangesTheInternetThroughItsList() throws Exception {
        cable.onWindowFocusChanged(true);   // the window's first focus sizes the result panels to the screen
        click(cable, R.id.btn_cable_set_internet);
        pick("500M");
        click(top(), R.id.btn_dlg_ok);
        click(cable, R.id.btn_cable_set_televi);
        pick("베이직");
        click(top(), R.id.btn_dlg_ok);
        View before = cable.findViewById(R.id.rl_cable_result_normal);
        assertEquals("39,930원", label(before.findViewById(R.id.rl_cable_result_internet), R.id.tv_cable_result_item_price));   // 36,300 with TV, plus VAT
        assertEquals("16,940원", label(before.findViewById(R.id.rl_cable_result_televi), R.id.tv_cable_result_item_price));     // 15,400 with the internet
        assertTrue(before.findViewById(R.id.sv_cable_result_scrollview).getHeight() >= before.findViewById(R.id.rl_cable_result_internet).getBottom());   // the collapsed rows are drawn

        click(cable, R.id.btn_cable_set_internet);
        pick("선택한 인터넷 상품 변경");
        pick("1G");   // listed under the chosen product's category
        click(top(), R.id.btn_dlg_ok);
        assertEquals("인터넷 1G", label(cable.findViewById(R.id.btn_cable_internet), R.id.tv_cable_button_content));
        assertEquals("44,770원", label(before.findViewById(R.id.rl_cable_result_internet), R.id.tv_cable_result_item_price));
    }

    /** Internet and the 요즘가족결합 bundle of two mobile lines (LTE 베이직 33, LTE 시니어 29); the bundle sheet stays open. */
    private View bundleTwoLines() throws Exception {
        chooseInternet();
        click(cable, R.id.btn_cable_dorrevel);
        assertNotNull(text(top(), "온가족할인"));
        pick("요즘가족결합");
        View bundle = top();
        ViewGroup lines = bundle.findViewById(R.id.ll_dorrevel_userform);
        lines.getChildAt(0).findViewById(R.id.btn_dorrevel_cell_yogum).performClick();
        settle();
        pick("LTE 베이직 33");
        lines.getChildAt(1).findViewById(R.id.btn_dorrevel_cell_yogum).performClick();
        settle();
        pick("LTE 시니어 29");
        return bundle;
    }

    @Test
    public void e2BundlesTwoMobileLinesForTheirDiscount() throws Exception {
        View bundle = bundleTwoLines();
        ViewGroup lines = bundle.findViewById(R.id.ll_dorrevel_userform);
        assertEquals("-3,500원", label(lines.getChildAt(1), R.id.tv_dorrevel_cell_discount));
        assertEquals("7,000원", label(bundle, R.id.tv_dorrevel_dis_total));
        click(bundle, R.id.btn_dlg_ok);
        assertEquals("요즘가족결합", label(cable.findViewById(R.id.btn_cable_dorrevel), R.id.tv_cable_button_content));
        View line = cable.findViewById(R.id.ll_cable_user2);
        assertEquals("LTE 시니어 29", label(line, R.id.tv_cable_yogum_name));
        assertEquals("31,900원", label(line, R.id.tv_cable_yogum_price));
        assertTrue(line.findViewById(R.id.tv_cable_yogum_name).getWidth() > 0);   // the line's row has a width to draw its plan in
        assertTrue(cable.findViewById(R.id.tv_header_title).getRight() <= cable.findViewById(R.id.btn_header_reset).getLeft());   // the title stands clear of 초기화
        assertEquals("7,000원", label(cable.getWindow().getDecorView(), R.id.tv_mobile_discountinfo_totaldis));
    }

    @Test
    public void e3AppliesTheFamilyYearsBundleAndOpensTheCarriersCards() throws Exception {
        chooseInternet();
        click(cable, R.id.btn_cable_dorrevel);
        pick("온가족할인");
        pick("30년 이상");
        assertEquals("24,200원", label(cable.findViewById(R.id.rl_cable_result_sale).findViewById(R.id.rl_cable_result_internet), R.id.tv_cable_result_item_price));   // 48,400 at half
        click(cable, R.id.btn_cable_card);
        pick("예시카드 홈할인");
        click(top(), R.id.btn_apply);
        assertEquals("할인금액이 입력되지 않았습니다.", lastToast());
        click(top(), R.id.tv_discount_option);
        pick("전월실적 300,000원 이상 사용 시");
        click(top(), R.id.btn_apply);
        assertEquals("-8,000원", label(cable.findViewById(R.id.rl_cable_result_sale).findViewById(R.id.rl_cable_result_card), R.id.tv_cable_result_item_price));
    }

    @Test
    public void e4TheCustomerFormFillsTheSaveAndANameIsRequired() throws Exception {
        assertEquals("김판매", label(cable.getWindow().getDecorView(), R.id.tv_userform_seller));   // the profile's first seller
        type(cable, R.id.et_userform_customer_phone, "01012345678");
        click(cable, R.id.btn_cable_save_load);
        pick("상담데이터 저장하기");
        View save = top();
        assertEquals("01012345678", label(save, R.id.et_save_phone));
        click(save, R.id.btn_dlg_ok);
        assertEquals("고객명을 입력해주세요.", lastToast());
        for (int id : new int[]{R.id.btn_cable_location, R.id.btn_cable_print, R.id.btn_cable_penalty_reference, R.id.btn_cable_penalty, R.id.btn_cable_more}) {
            android.text.Layout bar = ((TextView) cable.findViewById(id)).getLayout();   // each bottom-bar label stands in the middle of its own button
            assertTrue(Math.abs(bar.getLineLeft(0) + bar.getLineRight(0) - bar.getWidth()) <= 2);
        }
        text(cable.findViewById(R.id.btn_cable_macro), "매크로").performClick();
        settle();
        assertNotNull(cable.getSupportFragmentManager().findFragmentByTag("MacroEditFragment"));   // the memo phrases for the memo
    }

    @Test
    public void e5ComparesThePenaltiesOfTheChosenBundle() throws Exception {
        click(cable, R.id.btn_cable_penalty);
        assertEquals("데이터가 입력되지 않았습니다.\n상품을 선택해주세요.", lastToast());
        chooseInternet();
        click(cable, R.id.btn_cable_penalty);
        assertTrue(top().getWidth() > top().getResources().getDisplayMetrics().widthPixels / 2);   // the comparison is as wide as its table, not its padding
        View twelve = top().findViewById(R.id.layout_penalty_compare12);
        assertEquals("192,676원", label(twelve, R.id.tv_penalty_compare_detail_price1));   // from 1G's price without a contract
        assertEquals("0원", label(twelve, R.id.tv_penalty_compare_detail_price2));   // no TV chosen
        click(cable, R.id.btn_cable_penalty_reference);
        assertTrue(top().getWidth() > top().getResources().getDisplayMetrics().widthPixels / 2);   // 위약금 참고: its carrier list and guide buttons have room
    }

    @Test
    public void e6SwitchesToTheMobileScreenWithTheCableData() throws Exception {
        chooseInternet();
        click(cable, R.id.btn_detail_float_sync);
        click(top(), R.id.cl_loading_skt);
        Intent mobile = shadowOf(cable).getNextStartedActivity();
        assertEquals(ActMobileDetail.class.getName(), mobile.getComponent().getClassName());
        assertEquals(MobileCarrier.SKT, mobile.getSerializableExtra("telecom"));
        assertEquals(DetailNavigator.class.getName(), mobile.getStringExtra("activity"));
    }

    @Test
    public void g1SavesOverwritesAndLoadsBackARecordWithItsWifi() throws Exception {
        chooseInternet();
        save("홍길동");
        click(cable, R.id.btn_cable_set_internet);
        pick("선택한 인터넷 상품 변경");
        pick("500M");
        click(top(), R.id.btn_dlg_ok);
        save("김철수");
        click(cable, R.id.btn_cable_save_load);
        pick("덮어쓰기");
        openRow("홍길동 / ");
        assertTrue(get("save_cable_list?cb_m_idx=1").contains("\"cb_data_200\":\"인터넷 500M,,\",\"cb_data_201\":\"0,0,0\""));

        click(cable, R.id.btn_cable_save_load);
        pick("불러오기");
        ActCableDetail loaded = openRow("홍길동 / ");
        assertEquals("인터넷 500M", label(loaded.findViewById(R.id.btn_cable_internet), R.id.tv_cable_button_content));
        View bill = loaded.findViewById(R.id.rl_cable_result_normal);
        assertEquals("42,350원", label(bill.findViewById(R.id.rl_cable_result_internet), R.id.tv_cable_result_item_price));
        assertEquals("2,420원", label(bill.findViewById(R.id.rl_cable_result_wifi), R.id.tv_cable_result_item_price));
    }

    /** E4, G1: the sheet's memo is stored with each record (cb_data_103) and a reload (1G, which has a promotion) shows it as typed with the customer, phone, seller and bill; an empty memo stays empty. */
    @Test
    public void g1SavesTheMemoAndLoadsItBack() throws Exception {
        chooseInternet();
        String[][] records = {{"홍길동", "설치 희망일 주말", "01012345678", "김판매"}, {"김철수", "오후 방문 요청", "01098765432", "이상담"}, {"이영희", "", "", "이상담"}};
        for (String[] r : records) {
            type(cable, R.id.et_detail_customer_memo, r[1]);
            type(cable, R.id.et_userform_customer_phone, r[2]);
            click(cable, R.id.tv_userform_seller);
            pick(r[3]);
            save(r[0]);
            assertTrue(r[1], get("save_cable_list?cb_m_idx=1").contains("\"cb_data_103\":\"" + r[1] + "\""));
            String before = label(cable.findViewById(R.id.rl_cable_result_normal), R.id.tv_cable_result);   // 44,770원: 1G and its Wi-Fi less the promotion
            String after = label(cable.findViewById(R.id.rl_cable_result_sale), R.id.tv_cable_result);
            click(cable, R.id.btn_cable_save_load);
            pick("불러오기");
            View loaded = openRow(r[0] + " / " + r[2]).getWindow().getDecorView();
            assertEquals(r[1], label(loaded, R.id.et_detail_customer_memo));
            assertEquals(r[0], label(loaded, R.id.et_userform_customer));
            assertEquals(r[2], label(loaded, R.id.et_userform_customer_phone));
            assertEquals(r[3], label(loaded, R.id.tv_userform_seller));   // a new sheet starts with 김판매
            assertEquals(before, label(loaded.findViewById(R.id.rl_cable_result_normal), R.id.tv_cable_result));
            assertEquals(after, label(loaded.findViewById(R.id.rl_cable_result_sale), R.id.tv_cable_result));
        }
    }

    /** G1: a camera that comes back without a picture leaves the save form's photo as it was. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // a missing file decodes to null, as on a device
    public void g1ACameraReturningNoPictureLeavesTheSavePhotoAlone() throws Exception {
        click(cable, R.id.btn_cable_save_load);
        pick("상담데이터 저장하기");
        click(top(), R.id.iv_save_picture);
        pick("사진 촬영하기");
        Intent camera = shadowOf(cable).getNextStartedActivityForResult().intent;
        shadowOf(cable).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        settle();
        assertEquals("", top().findViewById(R.id.iv_save_picture).getTag());
    }

    /** G1: the save form (its window see-through) stands on its own ground, not over the sheet behind it. */
    @Test
    public void g1TheSaveFormHasItsOwnGround() throws Exception {
        click(cable, R.id.btn_cable_save_load);
        pick("상담데이터 저장하기");
        assertNotNull(((View) top().findViewById(R.id.et_save_name).getParent()).getBackground());
    }

    @Test
    public void g2AppliesAFavouriteToTheSheet() throws Exception {
        chooseInternet();
        click(cable, R.id.btn_cable_preset);
        pick("상담데이터 즐겨찾기로 등록");
        click(top(), R.id.btn_dlg_ok);                          // the title left blank (선택사항)
        assertEquals("저장되었습니다.", lastToast());
        click(cable, R.id.btn_cable_preset);
        pick("즐겨찾기 리스트");
        ActCableDetail applied = openRow("제목없음");
        assertEquals("인터넷 1G", label(applied.findViewById(R.id.btn_cable_internet), R.id.tv_cable_button_content));
        assertEquals("48,400원", label(applied.findViewById(R.id.rl_cable_result_normal).findViewById(R.id.rl_cable_result_internet), R.id.tv_cable_result_item_price));
    }

    @Test
    public void c3ShowsTheCarriersUrgentNoticesOnOpenAndFromTheIcon() throws Exception {
        assertNotNull(text(top(), "설치 일정 안내"));   // SKB's notice, unread
        pick("확인");
        click(cable, R.id.btn_cable_float_urgent_notice);
        assertNotNull(text(top(), "설치 일정 안내"));
    }

    /** E4: the notices' expand arrow opens them in a window; it read the install notice's text as its row's second child, which the row lacked, and the sheet crashed. */
    @Test
    public void expandArrowOpensTheNotices() throws Exception {
        pick("확인");
        click(cable, R.id.btn_cable_expansion_notice);
        assertNotNull(cable.getSupportFragmentManager().findFragmentByTag(app.dialog.NoticeDialog.class.getSimpleName()));
    }

    /** E1: the product choice stands on its own ground with dark words; its window is see-through, so its lists and buttons lay over the sheet. */
    @Test
    public void productChoiceHasItsOwnGround() throws Exception {
        click(cable, R.id.btn_cable_set_internet);
        View list = ((ViewGroup) top().findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(list.getBackground());
        assertTrue(android.graphics.Color.red(((TextView) top().findViewById(R.id.btn_dlg_close)).getCurrentTextColor()) < 0x80);   // 닫기 reads dark on it
    }

    /** E3 at 360dp: the card list's six sort tabs each read on one line (프로모션, 즐겨찾기 were broken in two). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cardSortTabsReadOnOneLine() throws Exception {
        click(cable, R.id.btn_cable_card);
        for (int id : new int[] {R.id.tv_card_list_sort_basic, R.id.tv_card_list_sort_bookmark, R.id.tv_card_list_sort_favor, R.id.tv_card_list_sort_discount, R.id.tv_card_list_sort_promotion, R.id.tv_card_list_sort_name}) {
            assertEquals(1, ((TextView) top().findViewById(id)).getLineCount());
        }
    }

    private void save(String customer) throws Exception {
        type(cable, R.id.et_userform_customer, customer);
        click(cable, R.id.btn_cable_save_load);
        pick("상담데이터 저장하기");
        click(top(), R.id.btn_dlg_ok);
        assertTrue(lastToast().startsWith("상담 내용이 저장되었습니다."));
    }

    /** Clicks the row of the topmost list that shows the text, confirms, and opens the sheet that it starts (if any). */
    private ActCableDetail openRow(String label) throws Exception {
        pick(label);
        StubScreens.confirm();
        settle();
        Intent next = shadowOf(cable).getNextStartedActivity();
        if (next == null) return null;
        ActCableDetail opened = Robolectric.buildActivity(ActCableDetail.class, next).setup().get();
        settle();
        return opened;
    }

    private static final String CHANGED = "연동한 결합 정보가 변경되었습니다.\n변경된 내용을 반영하시겠습니까?";

    /** E6 linked: the bundle's second line opens on the mobile sheet with its plan and bundle discount; 상세상담연동 there hands the line back. */
    @Test
    public void e6LinksABundleLineToTheMobileSheetAndBack() throws Exception {
        click(bundleTwoLines(), R.id.btn_dlg_ok);
        click(cable, R.id.btn_detail_float_sync);
        View sync = top();
        pick("2회선 (LTE 시니어 29)");
        click(sync, R.id.btn_dlg_ok);
        Intent intent = shadowOf(cable).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("bConnect", false));
        ActMobileDetail mobile = Robolectric.buildActivity(ActMobileDetail.class, intent).setup().get();
        ServerScreens.waitFor(() -> mobile.model.getPlanItems() != null);
        settle();
        assertEquals("LTE 시니어 29", mobile.planText.getText().toString());
        assertEquals("요즘가족결합", mobile.model.getDescription(false));
        assertEquals("요즘가족결합", label(mobile.getWindow().getDecorView(), R.id.tv_detail_combine));
        assertEquals("28,400원", mobile.resultPlan.getText().toString());          // 31,900 less this line's 3,500 of the bundle, as the cable sheet shows it

        ServerScreens.click(mobile.planText);
        settle();
        ActMobileDetailTest.tapRow(mobile, R.id.lv_list_content, 0, 0);               // the line changes to 5G 스탠다드 69
        settle();
        mobile.findViewById(R.id.btn_detail_float_sync).performClick();
        settle();
        assertEquals(CHANGED, label(ActMobileDetailTest.top(mobile), R.id.tv_dlg_title));
        click(ActMobileDetailTest.top(mobile), R.id.btn_dlg_ok);
        Intent linked = shadowOf(mobile).getNextStartedActivity();
        assertEquals(ActCableDetail.class.getName(), linked.getComponent().getClassName());
        assertTrue(linked.getBooleanExtra("bConnect", false));
        assertEquals(1, linked.getIntExtra("bPosition", -1));
        app.plan2.PhonePlan line = linked.getBundleExtra("bPhoneData").getParcelable("dpMainData");
        assertEquals("5G 스탠다드 69", line.getPlanInfo().getSummary());
        assertEquals("요즘가족결합", line.getDescription(false));
        assertTrue(linked.getBundleExtra("bCableData").containsKey("dcMainData"));

        // The cable sheet takes the line back: the bundle with the changed plan on the second line.
        ActCableDetail back = Robolectric.buildActivity(ActCableDetail.class, linked).setup().get();
        settle();
        assertEquals("요즘가족결합", label(back.findViewById(R.id.btn_cable_dorrevel), R.id.tv_cable_button_content));
        assertEquals("LTE 베이직 33", label(back.findViewById(R.id.ll_cable_user1), R.id.tv_cable_yogum_name));
        View changed = back.findViewById(R.id.ll_cable_user2);
        assertEquals("5G 스탠다드 69", label(changed, R.id.tv_cable_yogum_name));
        assertEquals("75,900원", label(changed, R.id.tv_cable_yogum_price));
    }

    /** E6 there and back twice, with a card: the sheet handed back opens the line again (unlinked, bPhoneData) and shows the card without a promotion line. */
    @Test
    public void e6LinksTheLineThereAndBackTwice() throws Exception {
        click(bundleTwoLines(), R.id.btn_dlg_ok);
        click(cable, R.id.btn_cable_card);
        pick("예시카드 홈할인");
        click(top(), R.id.tv_discount_option);
        pick("전월실적 300,000원 이상 사용 시");
        click(top(), R.id.btn_apply);
        ActCableDetail sheet = cable;
        for (int pass = 0; pass < 2; pass++) {
            click(sheet, R.id.btn_detail_float_sync);
            if (pass == 0) {
                View sync = top();
                pick("2회선 (LTE 시니어 29)");
                click(sync, R.id.btn_dlg_ok);
            }
            ActMobileDetail mobile = Robolectric.buildActivity(ActMobileDetail.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
            ServerScreens.waitFor(() -> mobile.model.getPlanItems() != null);
            settle();
            assertEquals("LTE 시니어 29", mobile.planText.getText().toString());
            assertEquals("28,400원", mobile.resultPlan.getText().toString());
            mobile.findViewById(R.id.btn_detail_float_sync).performClick();
            settle();
            // The first hand-back has no earlier line (bPhoneData) to compare with, so CableDetailController counts it
            // as changed; the second, unchanged, asks nothing.
            Fragment asked = mobile.getSupportFragmentManager().findFragmentByTag("SyncDialog");
            assertEquals(pass == 0, asked != null);
            if (pass == 0) assertEquals(CHANGED, label(asked.getView(), R.id.tv_dlg_title));
            if (pass == 0) click(asked.getView(), R.id.btn_dlg_ok);
            sheet = Robolectric.buildActivity(ActCableDetail.class, shadowOf(mobile).getNextStartedActivity()).setup().get();
            settle();
            assertEquals("LTE 시니어 29", label(sheet.findViewById(R.id.ll_cable_user2), R.id.tv_cable_yogum_name));
            View card = sheet.findViewById(R.id.rl_cable_result_sale).findViewById(R.id.rl_cable_result_card);
            assertEquals("-8,000원", label(card, R.id.tv_cable_result_item_price));
            assertEquals(View.GONE, card.findViewById(R.id.tv_cable_result_item_name_promo).getVisibility());
        }
    }

    /**
     * E3 at phone size: the card sheet is no wider than the screen; 적용, the benefit and plus benefit stand
     * within the card area's code-set height (its panels side by side, not stacked past it; the QR section, for
     * captures only, stays gone);
     * the 전월 실적 choice stands before a tier is picked, a touch lists the tiers, 월 할인금액 stands whole on the
     * screen and 적용 takes the tier picked.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void e3PicksTheCardsTierByTouchAtPhoneSize() throws Exception {
        click(cable, R.id.btn_cable_set_internet);
        pick("500M");
        click(top(), R.id.btn_dlg_ok);
        click(cable, R.id.btn_cable_card);
        pick("예시카드 홈할인");
        View card = top(), amount = card.findViewById(R.id.tv_month_discount), area = card.findViewById(R.id.cl_card_area);
        int screen = card.getResources().getDisplayMetrics().widthPixels;
        assertTrue(card.getWidth() <= screen);
        int[] at = new int[2], box = new int[2];
        area.getLocationInWindow(box);
        assertEquals(View.GONE, card.findViewById(R.id.cl_qr_section).getVisibility());
        for (int id : new int[] {R.id.btn_apply, R.id.tv_benefit, R.id.tv_plus_benefit}) {
            View v = area.findViewById(id);
            v.getLocationInWindow(at);
            assertTrue(area.getResources().getResourceEntryName(id), at[1] + v.getHeight() <= box[1] + area.getHeight());
        }
        reach(card.findViewById(R.id.tv_discount_option));
        pick("전월실적 700,000원 이상 사용 시");
        assertEquals("12,000원", label(card, R.id.tv_month_discount));
        assertTrue(screenX(amount) >= 0 && screenX(amount) + amount.getWidth() <= screen);
        reach(card.findViewById(R.id.btn_apply));
        View result = cable.findViewById(R.id.rl_cable_result_normal);
        assertEquals("예시카드 홈할인", label(cable.findViewById(R.id.btn_cable_card), R.id.tv_cable_button_content));
        assertEquals("-12,000원", label(result.findViewById(R.id.rl_cable_result_card), R.id.tv_cable_result_item_price));
        assertEquals("32,770원", label(result, R.id.tv_cable_result));
    }

    /** H3: the cable sheet's consulting list is the integrated one alone: no 통합/분할 tab takes a tap. */
    @Test
    public void cableConsultingListHasNoTabs() throws Exception {
        chooseInternet();
        click(cable, R.id.btn_cable_print);
        Fragment menu = cable.getSupportFragmentManager().findFragmentByTag(app.dialog.PrintFragment.class.getSimpleName());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);   // taps within 400 ms of opening are ignored
        click(menu.requireView(), R.id.btn_print_target_capture);
        Fragment list = menu.getChildFragmentManager().findFragmentByTag("ConsultingFormDialog");
        ServerScreens.waitFor(() -> list.getChildFragmentManager().findFragmentById(R.id.fcvPrintConsultingForList) != null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        StubScreens.touch(list.requireView().findViewById(R.id.tvPrintConsultingBunhalList));
        assertTrue(list.isAdded());
    }

    /**
     * E3/H3: 출력 → 상담내역 with a card applied prints the card's guide after the sheet; the sheet sent the card's name where its index goes, and the guide was dropped as unregistered.
     * H1: 출력 opened again after the card's tier changed prints the new tier's guide, not the one of the list confirmed before.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void printedConsultationHoldsTheAppliedCardsGuide() throws Exception {
        ServerScreens.forgetFileRoots();
        chooseInternet();
        byte[][] guides = new byte[2][];
        for (int pass = 0; pass < 2; pass++) {
            click(cable, R.id.btn_cable_card);
            pick("예시카드 홈할인");
            click(top(), R.id.tv_discount_option);
            pick(pass == 0 ? "전월실적 700,000원 이상 사용 시" : "전월실적 300,000원 이상 사용 시");
            click(top(), R.id.btn_apply);
            click(cable, R.id.btn_cable_print);
            Fragment menu = cable.getSupportFragmentManager().findFragmentByTag(app.dialog.PrintFragment.class.getSimpleName());
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);   // taps within 400 ms of opening are ignored
            if (pass == 0) {
                click(menu.requireView(), R.id.btn_print_target_capture);
                Fragment list = menu.getChildFragmentManager().findFragmentByTag("ConsultingFormDialog");
                ServerScreens.waitFor(() -> list.getChildFragmentManager().findFragmentById(R.id.fcvPrintConsultingForList) != null);
                click(list.requireView(), R.id.btnPrtinConsultingOk);
                org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            click(menu.requireView(), R.id.btn_print_preview);
            com.itextpdf.text.pdf.PdfReader pdf = ServerScreens.previewedPdf(cable);
            assertEquals("the sheet and the card's guide", 2, pdf.getNumberOfPages());
            com.itextpdf.text.pdf.PdfDictionary resources = pdf.getPageResources(2);
            com.itextpdf.text.pdf.PdfStream shown = null;
            for (int depth = 0; depth < 2; depth++, resources = shown.getAsDict(com.itextpdf.text.pdf.PdfName.RESOURCES)) {   // the page shows the guide's page, which shows its capture
                com.itextpdf.text.pdf.PdfDictionary objects = resources.getAsDict(com.itextpdf.text.pdf.PdfName.XOBJECT);
                shown = objects.getAsStream(objects.getKeys().iterator().next());
            }
            guides[pass] = com.itextpdf.text.pdf.PdfReader.getStreamBytesRaw((com.itextpdf.text.pdf.PRStream) shown);
            pdf.close();
        }
        assertTrue("the guide of 300,000원 이상, not that of 700,000원 이상", !java.util.Arrays.equals(guides[0], guides[1]));
    }

    /** The float menu's button shows at the screen's edge; a tap slides its tools in beside it, none under it. */
    @Test
    public void floatMenuSlidesItsToolsInBesideItsButton() throws Exception {
        View button = cable.findViewById(R.id.btn_detail_float_menu);
        assertTrue(screenX(button) >= 0);
        click(cable, R.id.btn_detail_float_menu);
        View calculator = cable.findViewById(R.id.btn_detail_float_calculator);
        assertTrue(screenX(calculator) >= 0 && screenX(button) >= screenX(calculator) + calculator.getWidth());
    }

    /** 공지 크게 and 메모 크게 pressed past the largest size stop there; the sheet opens again at that size. */
    @Test
    public void fontButtonsStopAtTheLargestSizeAndTheSheetReopens() throws Exception {
        for (int press = 0; press < 6; press++) {
            click(cable, R.id.btn_notice_font_plus);
            click(cable, R.id.btn_memo_font_plus);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActCableDetail.class).putExtra("telecom", MobileCarrier.SKB);
        ActCableDetail again = Robolectric.buildActivity(ActCableDetail.class, intent).setup().get();
        assertEquals(4, ((android.widget.SeekBar) again.findViewById(R.id.sb_notice_font)).getProgress());
        assertEquals(4, ((android.widget.SeekBar) again.findViewById(R.id.sb_memo_font)).getProgress());
    }

    /** Scrolls the card sheet until the view stands at its top (or the sheet's end), as a finger would, and touches the view. */
    private static void reach(View v) throws InterruptedException {
        View sheet = v.getRootView().findViewById(R.id.sv_content);
        int[] at = new int[2], top = new int[2];
        v.getLocationInWindow(at);
        sheet.getLocationInWindow(top);
        sheet.scrollBy(0, at[1] - top[1]);
        StubScreens.touch(v);
        settle();
    }

    private static int screenX(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String label(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(ActCableDetail a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Object where, int id) throws InterruptedException {
        View root = where instanceof View ? (View) where : ((ActCableDetail) where).getWindow().getDecorView();
        root.findViewById(id).performClick();
        settle();
    }

    /** Clicks the row of the topmost dialog that shows the text. */
    private void pick(String label) throws InterruptedException {
        View v = text(top(), label);
        assertNotNull(label, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** The decor view of the topmost dialog the screen shows. */
    private View top() {
        Dialog last = null;
        for (Dialog d : dialogs(cable.getSupportFragmentManager(), null)) last = d;
        assertNotNull("no dialog", last);
        return last.getWindow().getDecorView();
    }

    private static java.util.List<Dialog> dialogs(FragmentManager fm, java.util.List<Dialog> out) {
        if (out == null) out = new java.util.ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                out.add(((DialogFragment) f).getDialog());
            }
            dialogs(f.getChildFragmentManager(), out);
        }
        return out;
    }

    private static View text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
