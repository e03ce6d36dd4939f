package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.benefit.MobileCarrier;
import app.plan2.SubsidyType;
import stubs.server.StubServer;

/** D2–D9: the mobile consultation sheet against stubs/server, opened as its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class ActMobileDetailTest {
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        logIn();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ActMobileDetail open(String device, String plan, SubsidyType type) {
        ActMobileDetail.IntentBuilder b = new ActMobileDetail.IntentBuilder(MobileCarrier.SKT, null);
        if (device != null) b.setPhoneModelIdx(device);
        if (plan != null) b.setYogumIdx(plan);
        if (type != null) b.setDiscountModeType(type);
        return Robolectric.buildActivity(ActMobileDetail.class, b.toIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    static String won(int amount) {
        return app.util.StringUtils.formatPrice(amount) + "원";
    }

    /** D2: device SM-S921N (today 1,100,000 won, 495,000 won subsidy under the 89,000 won plan). */
    @Test
    public void deviceAndPlanWithDiscountTypeAndMonthsGiveTheMonthlyBill() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> won(92_400).equals(text(a.resultPlan)));                        // the plan and its promotions
        assertEquals("갤럭시 S24 (SM-S921N)", text(a.deviceText));
        assertEquals("블랙", text(a.colorText));
        assertEquals("5G 프리미엄 89", text(a.planText));
        assertEquals(won(1_100_000), text(a.resultDevice));
        assertEquals(won(495_000), text(a.resultSubsidy));
        assertEquals(won(605_000), text(a.resultPrincipal));
        int monthly = new app.util.PriceCalculator(MobileCarrier.SKT, null, 24, 0, 605_000).getMonthlyPayment();
        assertEquals(won(monthly), text(a.resultInstallment));
        assertEquals(won(92_400), text(a.resultPlan));                               // 89,000 less promotion 1's 5,000, and VAT
        assertEquals(won((monthly + 92_400) / 10 * 10), text(a.resultTotal));

        click(a.choiceButton);                                                         // 25% off the plan, no subsidy
        int choice = new app.util.PriceCalculator(MobileCarrier.SKT, null, 24, 0, 1_100_000).getMonthlyPayment();
        assertEquals(won(0), text(a.resultSubsidy));
        assertEquals(won(choice), text(a.resultInstallment));
        assertEquals(won(67_920), text(a.resultPlan));                               // (89,000 - 22,250 - 5,000) and VAT, in tens of won

        click(a.halbuText);
        assertEquals(6, ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_spinner)).getAdapter().getItemCount());   // 0–36 and 48: the model allows 48
        tapRow(a, R.id.lv_spinner, 4, 0);                                                                  // 36 months
        int longer = new app.util.PriceCalculator(MobileCarrier.SKT, null, 36, 0, 1_100_000).getMonthlyPayment();
        assertEquals("36개월", text(a.halbuText));
        assertEquals(won(longer), text(a.resultInstallment));
    }

    static View top(ActMobileDetail a) {
        java.util.List<androidx.fragment.app.Fragment> shown = a.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).getView() != null) return shown.get(i).getView();
        return null;
    }

    /** Taps the row at position of the recycler view listId in the top dialog (or its child view childId). */
    static void tapRow(ActMobileDetail a, int listId, int position, int childId) {
        tapRow(top(a), listId, position, childId);
    }

    static void tapRow(View root, int listId, int position, int childId) {
        androidx.recyclerview.widget.RecyclerView list = listId == View.NO_ID ? (androidx.recyclerview.widget.RecyclerView) root : root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    static String post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }


    /** D3: a device bookmarked in the device list comes first under 즐겨찾기; picking it and then a plan reprices the line. Both lists' rows read whole at 360dp. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void deviceAndPlanListsPickAndBookmark() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
        click(a.deviceText);
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 3);
        ServerScreens.settle();
        View model = ((ViewGroup) top(a).findViewById(R.id.lv_list_content)).getChildAt(0).findViewById(R.id.tv_list_item_model);
        assertTrue(((TextView) model).getLineHeight() > 0 && model.getHeight() >= ((TextView) model).getLineHeight());   // the model code gets its whole line in the 40dp row
        tapRow(a, R.id.lv_list_content, 1, R.id.iv_list_item_like);                    // 갤럭시 Z 플립5 (SM-F731N)
        waitFor(() -> "즐겨찾기에 추가되었습니다.".equals(ServerScreens.lastToast()));
        click(top(a).findViewById(R.id.btn_list_order_favorite));
        ServerScreens.settle();
        tapRow(a, R.id.lv_list_content, 0, 0);
        waitFor(() -> "SM-F731N".equals(a.model.getDeviceModel()) && a.model.getPlanInfo() != null);
        ServerScreens.settle();
        assertEquals(won(1_399_200), text(a.resultDevice));
        assertEquals(won(400_000), text(a.resultSubsidy));                              // price_history: model 2 under plan 1

        click(a.planText);
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 2);
        View plan = ((ViewGroup) top(a).findViewById(R.id.lv_list_content)).getChildAt(0);
        for (int id : new int[] {R.id.tv_list_item_voice, R.id.tv_list_item_data, R.id.iv_list_item_price}) assertEquals(1, ((TextView) plan.findViewById(id)).getLineCount());   // 무제한, 110GB, 70,400 on one line
        tapRow(a, R.id.lv_list_content, 0, 0);                                          // 5G 스탠다드 69
        waitFor(() -> "5G 스탠다드 69".equals(text(a.planText)));
        assertEquals(won(310_000), text(a.resultSubsidy));
    }

    /** D3: a 4G phone's LTE adult plan group offers the custom plan first; its voice and data pick the plan the line takes. */
    @Test
    public void customPlanIsOfferedAndTaken() throws Exception {
        ActMobileDetail a = open("4", "3", SubsidyType.GONGSI);                          // SM-A155N (4G), LTE 베이직 33
        waitFor(() -> a.model.getPlanItems() != null);
        click(a.planText);
        androidx.fragment.app.DialogFragment list = (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(app.list2.YogumListFragment.class.getSimpleName());
        ViewGroup groups = list.requireView().findViewById(R.id.ll_list_category);
        androidx.recyclerview.widget.RecyclerView plans = list.requireView().findViewById(R.id.lv_list_content);
        TextView empty = list.requireView().findViewById(R.id.tv_list_empty);
        waitFor(() -> groups.getChildCount() == 3 && empty.getVisibility() == View.VISIBLE && "가입 가능한 상품이 없습니다".equals(text(empty)));   // all, 5G, LTE: the 5G group first, none for a 4G phone
        click(groups.getChildAt(2));
        waitFor(() -> plans.getAdapter().getItemCount() == 3);
        tapRow(list.requireView(), R.id.lv_list_content, 0, 0);                              // LTE NEW T끼리 맞춤형 요금제
        androidx.fragment.app.Fragment custom = list.getChildFragmentManager().findFragmentByTag(app.list2.CustomPlanDialog.class.getSimpleName());
        click(custom.requireView().findViewById(R.id.tv_dlg_yogum_c_confirm));
        assertEquals("음성 통화 제공은 필수 선택 항목입니다.", ServerScreens.lastToast());
        click(custom.requireView().findViewById(R.id.tv_dlg_yogum_c_voice));
        tapRow(custom.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()).requireView(), R.id.lv_spinner, 0, 0);
        click(custom.requireView().findViewById(R.id.tv_dlg_yogum_c_data));
        tapRow(custom.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()).requireView(), R.id.lv_spinner, 0, 0);
        ServerScreens.settle();
        click(custom.requireView().findViewById(R.id.tv_dlg_yogum_c_confirm));
        waitFor(() -> !"LTE 베이직 33".equals(text(a.planText)));
        assertEquals("LTE 시니어 29", text(a.planText));                                 // stubs/server's plan for T끼리 voice and 1GB
    }

    /** D4: an add-on picked from the list and an insurance for the device stand on the line. */
    @Test
    public void addOnAndInsuranceStandOnTheLine() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
        click(a.findViewById(R.id.tv_detail_buga));
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 2);
        tapRow(a, R.id.lv_list_content, 0, 0);
        click(top(a).findViewById(R.id.btn_dlg_ok));
        assertEquals("뮤직 스트리밍", text(a.findViewById(R.id.tv_detail_buga)));
        click(a.findViewById(R.id.tv_detail_bohum));
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.insurance_android).findViewById(R.id.lv_insurance)).getAdapter().getItemCount() > 0);
        tapRow(top(a).findViewById(R.id.insurance_android), R.id.lv_insurance, 0, 0);
        assertEquals("파손 보험 플러스", text(a.findViewById(R.id.tv_detail_bohum)));

    }

    /** D7: a plan to change to, its change date, the dual-number fee that the bill takes on, and the USIM payment entries it brings to the etc. list. */
    @Test
    public void changePlanDateAndDualNumber() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        click(a.findViewById(R.id.tv_detail_date));
        assertEquals("변경 요금제를 선택해주세요!", ServerScreens.lastToast());
        click(a.changePlanText);
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 2);
        tapRow(a, R.id.lv_list_content, 0, 0);                                          // 5G 스탠다드 69
        waitFor(() -> "5G 스탠다드 69".equals(text(a.changePlanText)));
        click(a.findViewById(R.id.tv_detail_date));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(app.dialog.PaymentDateDialog.class.getSimpleName()) != null);
        ((androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(app.dialog.PaymentDateDialog.class.getSimpleName())).dismiss();

        String fee = text(a.resultPlan);
        click(a.findViewById(R.id.tv_detail_dual));
        java.util.function.Supplier<View> dual = () -> a.getSupportFragmentManager().findFragmentByTag(app.dialog.MonthlyFeeDialog.class.getSimpleName()).getView();
        waitFor(() -> text(dual.get().findViewById(R.id.tv_price)).length() > 0);
        click(dual.get().findViewById(R.id.btn_apply));                                     // SKT's 넘버플러스, 3,850 won
        assertEquals(won(3_850), text(a.findViewById(R.id.tv_detail_dual)));
        assertEquals(won(app.util.StringUtils.toInt(fee.replaceAll("[^0-9]", "")) + 3_850), text(a.resultPlan));

        String[][] usim = {{"기존유심", "0", ""}, {"후납", "7700", "7,700원"}, {"선납", "0", ""}};   // with a dual number: the USIM's payment, the server's list left out
        for (int row = 0; row < usim.length; row++) {
            click(a.findViewById(R.id.tv_detail_etc_usim));
            waitFor(() -> top(a) != null && top(a).findViewById(R.id.lv_spinner) != null);
            assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_spinner)).getAdapter().getItemCount());
            tapRow(a, R.id.lv_spinner, row, 0);
            assertEquals(usim[row][0], a.model.getFootnote());
            assertEquals(usim[row][1], a.model.getSummary());
            assertEquals(usim[row][2], a.model.getNotice());
            assertEquals(usim[row][0], text(a.findViewById(R.id.tv_detail_etc_usim)));
        }
    }

    /** D7: the join fee and the USIM picked from the carrier's list stand on their rows; none picked (and 미적용) leaves them blank, as the bundle row is without a bundle. */
    @Test
    public void joinFeeAndUsimRowsShowThePick() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        for (int id : new int[] {R.id.tv_detail_etc_join, R.id.tv_detail_etc_usim, R.id.tv_detail_combine}) assertEquals("", text(a.findViewById(id)));
        Object[][] picks = {{R.id.tv_detail_etc_join, 1, "가입비 면제"}, {R.id.tv_detail_etc_usim, 2, "eSIM"}, {R.id.tv_detail_etc_usim, 0, ""}};   // after 미적용 on top
        for (Object[] pick : picks) {
            click(a.findViewById((int) pick[0]));
            waitFor(() -> top(a) != null && top(a).findViewById(R.id.lv_spinner) != null);
            tapRow(a, R.id.lv_spinner, (int) pick[1], 0);
            assertEquals(pick[2], text(a.findViewById((int) pick[0])));
        }
        assertEquals("가입비 면제", text(a.findViewById(R.id.tv_detail_etc_join)));
    }

    /** D9: a sale built on the sheet and saved under a customer's name opens again with its device, colour, plan and promotion, discount type, months and customer. */
    @Test
    public void savedConsultationReopens() throws Exception {
        ActMobileDetail sheet = open("2", "2", SubsidyType.CHOICE);
        waitFor(() -> sheet.model.getPlanItems() != null);
        ServerScreens.settle();
        click(sheet.halbuText);
        tapRow(sheet, R.id.lv_spinner, 4, 0);                                           // 36 months
        click(sheet.colorText);
        tapRow(sheet, R.id.lv_spinner, 1, 0);                                           // 그라파이트
        sheet.customerNameInput.setText("홍길동");
        sheet.customerPhoneInput.setText("01011112222");
        String fee = text(sheet.resultPlan);
        click(sheet.findViewById(R.id.btn_detail_save));
        click(((ViewGroup) top(sheet).findViewById(R.id.ll_dlg_selectone)).getChildAt(0)); // 상담데이터 저장하기
        View save = top(sheet);
        ((TextView) save.findViewById(R.id.et_save_name)).setText("");                  // the sheet's customer name, cleared
        click(save.findViewById(R.id.btn_dlg_ok));                                      // no name: refused
        assertEquals("고객명을 입력해주세요.", ServerScreens.lastToast());
        ((TextView) save.findViewById(R.id.et_save_name)).setText("홍길동");
        click(save.findViewById(R.id.btn_dlg_ok));
        waitFor(() -> String.valueOf(ServerScreens.lastToast()).startsWith("상담 내용이 저장되었습니다."));
        click(sheet.findViewById(R.id.btn_detail_reset));                               // 초기화: a new sheet for the next customer
        click(top(sheet).findViewById(R.id.btn_dlg_ok));
        assertEquals("단말기 선택|", text(sheet.deviceText) + "|" + text(sheet.customerPhoneInput));

        ActMobileDetail a = reopenSaved(MobileCarrier.SKT);
        assertEquals("SM-F731N", a.model.getDeviceModel());
        assertEquals("그라파이트", text(a.colorText));
        assertEquals("5G 스탠다드 69", text(a.planText));
        assertTrue(a.choiceButton.isSelected());
        assertEquals("36개월", text(a.halbuText));
        assertEquals(fee, text(a.resultPlan));                                          // the promotion taken, as saved
        assertEquals("홍길동", text(a.customerNameInput));
        assertEquals("01011112222", text(a.customerPhoneInput));
    }

    /** D9: an insurance taken with its extra coverage (파손, 5,900 + 1,100 won) is saved and comes back with the same bill. */
    @Test
    public void savedInsuranceReopens() throws Exception {
        ActMobileDetail sheet = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> sheet.model.getPlanItems() != null);
        ServerScreens.settle();
        click(sheet.findViewById(R.id.tv_detail_bohum));
        waitFor(() -> top(sheet) != null && ((androidx.recyclerview.widget.RecyclerView) top(sheet).findViewById(R.id.insurance_android).findViewById(R.id.lv_insurance)).getAdapter().getItemCount() > 0);
        click(top(sheet).findViewById(R.id.cb_insurance_extra));
        tapRow(top(sheet).findViewById(R.id.insurance_android), R.id.lv_insurance, 0, 0);
        assertEquals(7_000, sheet.model.getPricePlan().getFee(true));
        String bill = text(sheet.resultPlan) + "|" + text(sheet.resultTotal);
        click(sheet.findViewById(R.id.btn_detail_save));
        click(((ViewGroup) top(sheet).findViewById(R.id.ll_dlg_selectone)).getChildAt(0));
        ((TextView) top(sheet).findViewById(R.id.et_save_name)).setText("홍길동");
        click(top(sheet).findViewById(R.id.btn_dlg_ok));
        waitFor(() -> String.valueOf(ServerScreens.lastToast()).startsWith("상담 내용이 저장되었습니다."));

        ActMobileDetail a = reopenSaved(MobileCarrier.SKT);
        assertEquals("파손 보험 플러스", text(a.findViewById(R.id.tv_detail_bohum)));
        assertEquals(7_000, a.model.getPricePlan().getFee(true));
        assertEquals("파손", a.model.getPricePlanCode());                               // its category, which the forms check
        assertEquals(bill, text(a.resultPlan) + "|" + text(a.resultTotal));
    }

    /** The last consultation saved, reopened from the saved list (lIdx). */
    static ActMobileDetail reopenSaved(MobileCarrier carrier) throws Exception {
        String saved = post("url_save_mobile_list", "ds_m_idx=1");
        android.content.Intent intent = new ActMobileDetail.IntentBuilder(carrier, null).toIntent(RuntimeEnvironment.getApplication());
        intent.putExtra("lIdx", saved.replaceAll("(?s).*\"ds_idx\":\"?(\\d+).*", "$1"));
        ActMobileDetail a = Robolectric.buildActivity(ActMobileDetail.class, intent).setup().get();
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        return a;
    }

    /** D6: the welfare discount of 차상위계층 (11,000 won and 35% of the rest, at most 10,500, with VAT) and a bill-discount card's tier come off the monthly fee; points come off the instalment. */
    @Test
    public void welfareAndCardDiscountsComeOffTheFee() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        click(a.findViewById(R.id.tv_detail_welfare));
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.rv_dorrevel_list)).getAdapter().getItemCount() == 3);
        tapRow(a, R.id.rv_dorrevel_list, 1, 0);
        int welfare = 11_000 + Math.min(10_500, (89_000 - 11_000) * 35 / 100);
        assertEquals("차상위계층", text(a.findViewById(R.id.tv_detail_welfare)));
        int fee = 92_400 - (welfare + welfare / 10);
        assertEquals(won(fee), text(a.resultPlan));

        click(a.findViewById(R.id.tv_detail_card));                                     // bill-discount cards
        waitFor(() -> top(a) != null && top(a).findViewById(R.id.rv_card_list) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.rv_card_list)).getAdapter() != null
                && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.rv_card_list)).getAdapter().getItemCount() > 0);
        tapRow(a, R.id.rv_card_list, 0, 0);                                             // 예시카드 통신할인
        androidx.fragment.app.Fragment list = a.getSupportFragmentManager().findFragmentByTag(app.card.CardSelectFragment.class.getSimpleName());
        waitFor(() -> !list.getChildFragmentManager().getFragments().isEmpty() && list.getChildFragmentManager().getFragments().get(0).getView() != null
                && text(list.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_card_name)).length() > 0);
        androidx.fragment.app.Fragment card = list.getChildFragmentManager().getFragments().get(0);
        click(card.getView().findViewById(R.id.btn_apply));                             // no tier chosen yet: refused
        assertEquals("할인금액이 입력되지 않았습니다.", ServerScreens.lastToast());
        click(card.getView().findViewById(R.id.tv_discount_option));                    // its spending tiers
        ViewGroup tiers = card.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_scroll_container);
        tapRow(tiers.getChildAt(3), View.NO_ID, 0, 0);                               // 기본할인: 300,000 won spent, 12,000 off
        click(card.getView().findViewById(R.id.btn_apply));
        assertEquals(won(fee - 12_000), text(a.resultPlan));
        assertEquals("예시카드 통신할인", text(a.findViewById(R.id.tv_detail_card)));

        click(a.findViewById(R.id.tv_detail_point));                                    // 50,000 won of points paid towards the device
        androidx.fragment.app.Fragment points = a.getSupportFragmentManager().findFragmentByTag(app.dialog.PointDialog.class.getSimpleName());
        click(points.getView().findViewById(R.id.tv_dlg_pointNum));
        View pad = points.getChildFragmentManager().getFragments().get(0).getView();
        for (int key : new int[] {R.id.tv_numberinput_no5, R.id.tv_numberinput_00, R.id.tv_numberinput_00, R.id.tv_numberinput_ok}) click(pad.findViewById(key));
        click(points.getView().findViewById(R.id.tv_dlg_point_ok));
        assertEquals(won(605_000 - 50_000), text(a.resultPrincipal));
        assertEquals(won(50_000), text(a.findViewById(R.id.tv_detail_point)));
    }

    /** D8: the subsidy's penalty falls with the months kept: 495,000 won over 24 months, after 12 and after 18. */
    @Test
    public void penaltyComparisonFollowsTheMonthsKept() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        click(a.findViewById(R.id.btn_detail_penalty));
        View sheet = top(a);
        assertEquals(won(495_000 * 12 / 24), text(sheet.findViewById(R.id.in_penalty_compare_gongsi12).findViewById(R.id.tv_penalty_compare_month_price)));
        assertEquals(won(495_000 * 6 / 24), text(sheet.findViewById(R.id.in_penalty_compare_gongsi18).findViewById(R.id.tv_penalty_compare_month_price)));
    }

    /** D8: a device picked from the list on a new sheet brings its default plan with the plan's promotions (the bill the plan list gives) and its penalties; a 4G phone after it brings its own; none asks for one. */
    @Test
    public void devicePickedFromTheListBringsThePlansPromotions() throws Exception {
        ActMobileDetail a = open(null, null, null);                                     // as the carrier choice opens it
        click(a.findViewById(R.id.btn_detail_penalty));
        assertEquals("단말기를 선택해주세요!", ServerScreens.lastToast());
        Object[][] picks = {{1, "SM-F731N", "5G 스탠다드 69", 70_400}, {0, "SM-A155N", "LTE 베이직 33", 36_300}};   // (69,000 - promotion 1's 5,000) and VAT; 33,000 and VAT
        for (Object[] pick : picks) {
            click(a.deviceText);
            waitFor(() -> top(a) != null && top(a).findViewById(R.id.lv_list_content) != null
                    && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 3);
            tapRow(a, R.id.lv_list_content, (int) pick[0], 0);
            waitFor(() -> pick[1].equals(a.model.getDeviceModel()) && a.model.getPlanItems() != null);
            ServerScreens.settle();
            assertEquals(pick[2], text(a.planText));
            assertEquals(won((int) pick[3]), text(a.resultPlan));
            click(a.findViewById(R.id.btn_detail_penalty));
            androidx.fragment.app.DialogFragment penalty = (androidx.fragment.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag(app.penalty3.PenaltyCompareFragment.class.getSimpleName());
            int subsidy = app.util.StringUtils.toInt(text(a.resultSubsidy).replaceAll("[^0-9]", ""));
            assertEquals(won(subsidy * 12 / 24), text(penalty.getView().findViewById(R.id.in_penalty_compare_gongsi12).findViewById(R.id.tv_penalty_compare_month_price)));
            penalty.dismiss();
            ServerScreens.settle();
        }
    }

    /** D6: a used phone traded in through Mintit (customer return, 100,000 won) comes off the principal; a form without the amount is refused. */
    @Test
    public void tradeInComesOffThePrincipal() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        click(a.findViewById(R.id.tv_detail_mintit));
        View form = a.getSupportFragmentManager().findFragmentByTag(app.dialog3.MintitDiscountDialog.class.getSimpleName()).getView();
        StubScreens.type(form, R.id.et_mintit_discount_customer_name, "홍길동");
        StubScreens.type(form, R.id.et_mintit_discount_phone_number, "01012345678");
        StubScreens.type(form, R.id.et_mintit_discount_customer_imei, "356938035643809");
        click(form.findViewById(R.id.btn_mintit_return_customer));
        click(form.findViewById(R.id.btn_submit));
        assertEquals("입력하지 않은 반납 정보가 있습니다.", ServerScreens.lastToast());
        click(form.findViewById(R.id.et_mintit_discount_amount));
        View pad = a.getSupportFragmentManager().findFragmentByTag(app.dialog.NumberInputDialog.class.getSimpleName()).getView();
        for (int key : new int[] {R.id.tv_numberinput_01, R.id.tv_numberinput_00, R.id.tv_numberinput_00, R.id.tv_numberinput_0, R.id.tv_numberinput_ok}) click(pad.findViewById(key));
        click(form.findViewById(R.id.btn_submit));
        assertEquals(won(605_000 - 100_000), text(a.resultPrincipal));
        assertEquals(won(100_000), text(a.findViewById(R.id.tv_detail_mintit)));
    }

    /** D5: the rental row lists the carrier's programmes; 새폰 교체 (A형 rental, 50% guaranteed) drops the subsidy, 중고폰 보상 (C형 resale) keeps it over its 12 months. */
    @Test
    public void rentalProgrammeAppliesToTheLine() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        String[][] seen = {{"새폰 교체 프로그램", "24개월", won(0)}, {"중고폰 보상", "12개월", won(495_000)}};
        for (int row = 0; row < 2; row++) {
            click(a.findViewById(R.id.tv_detail_rental));
            waitFor(() -> top(a) != null && top(a).findViewById(R.id.lv_rental_select) != null
                    && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_rental_select)).getAdapter() != null);
            assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_rental_select)).getAdapter().getItemCount());
            tapRow(a, R.id.lv_rental_select, row, 0);
            click(top(a).findViewById(R.id.btn_dlg_ok));
            assertEquals(seen[row][0], text(a.findViewById(R.id.tv_detail_rental)));
            assertEquals(seen[row][1], text(a.halbuText));
            assertEquals(seen[row][2], text(a.resultSubsidy));
        }
        assertEquals(won(605_000), text(a.resultPrincipal));
        assertEquals(won(new app.util.PriceCalculator(MobileCarrier.SKT, null, 12, 0, 605_000).getMonthlyPayment()), text(a.resultInstallment));
    }

    /** D4: KT's life service (교원 85, one account, paid before the 15th) comes off the monthly fee and is saved with the line; none chosen is refused. */
    @Test
    public void lifeServiceComesOffTheFee() throws Exception {
        ActMobileDetail.IntentBuilder b = new ActMobileDetail.IntentBuilder(MobileCarrier.KT, null);
        b.setPhoneModelIdx("5");
        b.setYogumIdx("5");
        ActMobileDetail a = Robolectric.buildActivity(ActMobileDetail.class, b.toIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        String fee = text(a.resultPlan);
        click(a.findViewById(R.id.tv_detail_life));
        androidx.fragment.app.Fragment life = a.getSupportFragmentManager().findFragmentByTag(app.dialog.LifeServiceDialog.class.getSimpleName());
        click(life.requireView().findViewById(R.id.btn_dlg_ok));
        assertEquals("가입구좌 수를 선택해주세요.", ServerScreens.lastToast());
        click(life.requireView().findViewById(R.id.btn_life_item_join_count));
        tapRow(life.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()).requireView(), R.id.lv_spinner, 1, 0);   // 1구좌
        tapRow(life.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()).requireView(), R.id.lv_spinner, 0, 0);   // 15일 이전 가입
        click(life.requireView().findViewById(R.id.btn_dlg_ok));
        app.plan2.RentalPlan kyowon = app.plan2.RentalPlan.KYOWON85V3;
        assertEquals(a.model.getRentalCompanyText() + " 1구좌", text(a.findViewById(R.id.tv_detail_life)));
        assertEquals(won(app.util.StringUtils.toInt(fee.replaceAll("[^0-9]", "")) - kyowon.getPriceWithVat()), text(a.resultPlan));
        assertEquals(1, a.buildDetailRecord().getOptions()[0].getCount());
        a.customerNameInput.setText("홍길동");
        click(a.findViewById(R.id.btn_detail_save));
        click(((ViewGroup) top(a).findViewById(R.id.ll_dlg_selectone)).getChildAt(0)); // 상담데이터 저장하기
        click(top(a).findViewById(R.id.btn_dlg_ok));
        waitFor(() -> String.valueOf(ServerScreens.lastToast()).startsWith("상담 내용이 저장되었습니다."));
        assertEquals(text(a.findViewById(R.id.tv_detail_life)), text(reopenSaved(MobileCarrier.KT).findViewById(R.id.tv_detail_life)));   // D9: reopened with its life service
    }

    /** D8: the monthly fee's breakdown (none without a plan); the device's factory price and subsidy histories; the eSIM guide and the Mintit help. */
    @Test
    public void feeBreakdownHistoriesAndGuidesOpenFromTheSheet() throws Exception {
        ActMobileDetail none = open(null, null, null);
        click(none.resultPlan);
        assertEquals("요금제를 선택해주세요!", ServerScreens.lastToast());
        click(none.resultDevice);
        assertEquals("단말기를 선택해주세요!", ServerScreens.lastToast());

        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> won(92_400).equals(text(a.resultPlan)));
        click(a.resultPlan);
        View sheet = top(a);
        assertEquals(won(92_400), text(sheet.findViewById(R.id.tv_subyogum_yogum_price)));
        click(a.resultDevice);
        View history = a.getSupportFragmentManager().findFragmentByTag("FACTORY_PRICE").requireView();
        waitFor(() -> text(history.findViewById(R.id.tv_current_price)).length() > 0);
        assertEquals(text(a.deviceText), text(history.findViewById(R.id.tv_title)));
        assertEquals("1,100,000", text(history.findViewById(R.id.tv_current_price)));
        click(a.resultSubsidy);
        View gongsi = a.getSupportFragmentManager().findFragmentByTag("GONGSI").requireView();
        waitFor(() -> text(gongsi.findViewById(R.id.tv_current_price)).length() > 0);
        assertEquals("495,000", text(gongsi.findViewById(R.id.tv_current_price)));

        click(a.findViewById(R.id.btn_detail_esim_guide));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(app.dialog.TelecomGuideDialog.class.getSimpleName()) != null);
        click(a.findViewById(R.id.btn_detail_mintit_help));
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(app.dialog3.HelpDialog.class.getSimpleName()) != null);
    }

    /** D6/D7: the change method, the conversion support and the dealer's additional support stand on their rows once picked; blank before, and the change date's 선택 해제 blanks it again. */
    @Test
    public void changeDateAndSupportRowsShowThePick() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        for (int id : new int[] {R.id.tv_detail_date, R.id.tv_detail_conversion, R.id.tv_detail_additional}) assertEquals("", text(a.findViewById(id)));
        click(a.findViewById(R.id.tv_detail_conversion));
        waitFor(() -> top(a) != null && text(top(a).findViewById(R.id.tv_conversion_amount)).length() > 0);
        int conversion = app.util.StringUtils.toInt(text(top(a).findViewById(R.id.tv_conversion_amount)).replaceAll("[^0-9]", ""));
        click(top(a).findViewById(R.id.btn_conversion_apply));
        assertEquals(won(conversion), text(a.findViewById(R.id.tv_detail_conversion)));
        click(a.findViewById(R.id.tv_detail_additional));                               // the offered 15%, as it stands
        click(top(a).findViewById(R.id.btn_additional_ok));
        int additional = a.model.getBenefitInfo().getAdditionalDiscount();
        assertTrue(additional > 0);
        assertEquals(won(additional), text(a.findViewById(R.id.tv_detail_additional)));
        assertEquals(won(495_000 + conversion + additional), text(a.resultSubsidy));

        click(a.changePlanText);
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 2);
        tapRow(a, R.id.lv_list_content, 0, 0);
        waitFor(() -> "5G 스탠다드 69".equals(text(a.changePlanText)));
        click(a.findViewById(R.id.tv_detail_date));
        androidx.fragment.app.Fragment date = a.getSupportFragmentManager().findFragmentByTag(app.dialog.PaymentDateDialog.class.getSimpleName());
        for (int button : new int[] {R.id.tv_btn_change_date, R.id.tv_btn_change_method}) {   // the server's first term, then 계좌 자동이체
            click(date.requireView().findViewById(button));
            waitFor(() -> date.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()) != null);
            tapRow(date.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()).requireView(), R.id.lv_spinner, 2, 0);
            waitFor(() -> date.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()) == null);
        }
        click(date.requireView().findViewById(R.id.tv_btn_dlg_ok));
        assertEquals("보험 유지 기간 계좌 자동이체", text(a.findViewById(R.id.tv_detail_date)));
        click(a.findViewById(R.id.tv_detail_date));
        click(a.getSupportFragmentManager().findFragmentByTag(app.dialog.PaymentDateDialog.class.getSimpleName()).requireView().findViewById(R.id.tv_btn_dlg_clear));
        assertEquals("", text(a.findViewById(R.id.tv_detail_date)));
    }

    /** D7: for a carrier with no keeping terms on the server (유모비) the change date still offers 미선택 and 직접 설정하기, and the latter opens the calendar. */
    @Test
    public void changeDateWithoutTheServersTermsIsSetOnTheCalendar() throws Exception {
        androidx.appcompat.app.AppCompatActivity screen = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        app.dialog.PaymentDateDialog date = new app.dialog.PaymentDateDialog(MobileCarrier.UMobi, null, java.util.Calendar.getInstance(), null, selection -> { });
        date.show(screen.getSupportFragmentManager(), "date");                               // as showChangeDate opens it
        ServerScreens.settle();
        click(date.requireView().findViewById(R.id.tv_btn_change_date));
        waitFor(() -> date.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()) != null);
        View spinner = date.getChildFragmentManager().findFragmentByTag(app.dialog.SpinnerDialog.class.getSimpleName()).requireView();
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) spinner.findViewById(R.id.lv_spinner)).getAdapter().getItemCount());
        tapRow(spinner, R.id.lv_spinner, 1, 0);                                            // 직접 설정하기
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog);
    }

    /** D5: a promotion whose condition list starts with a blank entry: the chosen condition shows and applies its own discount. */
    @Test
    public void promotionChoiceAppliesItsOwnDiscount() throws Exception {
        item.PromotionItem promotion = new item.PromotionItem("9", "장기 유지 할인", "", "", "", 0, "", item.PromotionSelect.DISCOUNT, false,
                new java.util.ArrayList<>(java.util.List.of("0")), new java.util.ArrayList<>(java.util.List.of("", "6개월 유지", "12개월 유지")),
                new java.util.ArrayList<>(java.util.List.of("1000", "2000", "3000")), new java.util.ArrayList<>(java.util.List.of("PRICE", "PRICE", "PRICE")),
                item.PromotionType.ALL, item.DiscountCondition.ALWAYS);
        androidx.appcompat.app.AppCompatActivity screen = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        app.dialog.PromotionDialog dialog = new app.dialog.PromotionDialog(promotion, 50_000, false);
        int[] applied = {0};
        dialog.setListener((discount, type) -> applied[0] = discount);
        dialog.show(screen.getSupportFragmentManager(), "promotion");
        ServerScreens.settle();
        click(((ViewGroup) dialog.requireView().findViewById(R.id.ll_promotion_choice)).getChildAt(1));   // 12개월 유지
        assertEquals("3,300", text(dialog.requireView().findViewById(R.id.tv_price)));
        click(dialog.requireView().findViewById(R.id.btn_apply));
        assertEquals(3000, applied[0]);
    }

    /** D6/H2: the welfare list closed with 닫기 and no pick leaves the row blank and the sheet's forms print (preview), with no welfare on them. */
    @Test
    public void welfareListClosedLeavesTheFormsPrintable() throws Exception {
        ServerScreens.forgetFileRoots();
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        a.customerNameInput.setText("홍길동");
        click(a.findViewById(R.id.tv_detail_welfare));
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.rv_dorrevel_list)).getAdapter() != null);
        click(top(a).findViewById(R.id.btn_dlg_cancel));                                 // 닫기
        assertEquals("", text(a.findViewById(R.id.tv_detail_welfare)));
        click(a.findViewById(R.id.btn_detail_print));
        waitFor(() -> top(a) != null && top(a).findViewById(R.id.btn_print_target_auto) != null);
        androidx.fragment.app.Fragment menu = a.getSupportFragmentManager().findFragmentByTag(app.dialog.PrintFragment.class.getSimpleName());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);   // taps within 400 ms of opening are ignored
        click(menu.requireView().findViewById(R.id.btn_print_target_auto));             // 서식지
        waitFor(() -> menu.getChildFragmentManager().findFragmentByTag("CableStepFragment") != null);
        androidx.fragment.app.Fragment forms = menu.getChildFragmentManager().findFragmentByTag("CableStepFragment");
        waitFor(() -> forms.getChildFragmentManager().findFragmentById(R.id.fl_form_list) != null
                && !((app.printform.PrintFormFragment) forms.getChildFragmentManager().findFragmentById(R.id.fl_form_list)).getChosenForms().isEmpty());
        click(forms.requireView().findViewById(R.id.btn_dlg_ok));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        click(menu.requireView().findViewById(R.id.btn_print_preview));
        com.itextpdf.text.pdf.PdfReader pdf = ServerScreens.previewedPdf(a);
        String form = com.itextpdf.text.pdf.parser.PdfTextExtractor.getTextFromPage(pdf, 2);
        assertTrue(form, form.contains("홍길동") && !form.contains("복지할인"));
        pdf.close();
    }

    /** D6: stubs/server's first welfare, 기초생활수급자 (생계/의료), is a category the app prices: 26,000 won and VAT off the monthly fee. */
    @Test
    public void livelihoodWelfareComesOffTheFee() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        click(a.findViewById(R.id.tv_detail_welfare));
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.rv_dorrevel_list)).getAdapter() != null);
        tapRow(a, R.id.rv_dorrevel_list, 0, 0);
        assertEquals(won(92_400 - 28_600), text(a.resultPlan));
    }

    /** D6/D8 at 360dp: the 전환지원금, 추가지원금 and 위약금 비교 windows are as wide as the app's dialogs; sized to their content they were a 20dp strip (추가지원금 broke its amount). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void supportAndPenaltyWindowsAreAsWideAsTheAppsDialogs() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        for (int id : new int[] {R.id.tv_detail_conversion, R.id.tv_detail_additional, R.id.btn_detail_penalty}) {
            a.findViewById(id).requestRectangleOnScreen(new android.graphics.Rect(0, 0, 1, a.findViewById(id).getHeight()), true);
            ServerScreens.settle();
            StubScreens.touch(a.findViewById(id));
            ServerScreens.settle();
            View window = top(a).getRootView();
            assertTrue(window.getWidth() >= a.getResources().getDimensionPixelSize(R.dimen.uibase_dialog_width));
            top(a).getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top(a).getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            ServerScreens.settle();
        }
    }

    /** D6/D7/D8: the windows opened from the sheet over it (points, trade-in, dual number, price history) stand on their own ground, not see-through over the sheet. */
    @Test
    public void windowsOverTheSheetHaveTheirOwnGround() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        for (int id : new int[] {R.id.tv_detail_point, R.id.tv_detail_mintit, R.id.tv_detail_dual, R.id.tv_detail_result_device}) {
            click(a.findViewById(id));
            ServerScreens.settle();
            assertTrue(top(a).getBackground() != null);
            top(a).getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top(a).getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            ServerScreens.settle();
        }
    }

    /** D6 at 360dp: each welfare row shows its name; beside its discount line the name had no width left. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void welfareRowsShowTheirNames() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        click(a.findViewById(R.id.tv_detail_welfare));
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.rv_dorrevel_list)).getAdapter().getItemCount() == 3);
        ServerScreens.settle();
        TextView name = ((ViewGroup) top(a).findViewById(R.id.rv_dorrevel_list)).getChildAt(0).findViewById(R.id.tv_bokji_name);
        assertEquals("기초생활수급자(생계/의료)", text(name));
        assertTrue(name.getWidth() >= name.getPaint().measureText(text(name)) && name.getLineCount() == 1);
    }

    /** D8 at 360x640dp: 월별 위약금 확인하기 stands inside the 위약금 비교 window (the cards scroll above it) and a touch opens the monthly popup, whose rows read month by month (month 6: 공시 371,250, 선택약정 146,880). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void penaltyComparisonsMonthlyCheckTakesATouch() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanItems() != null);
        click(a.findViewById(R.id.btn_detail_penalty));
        ServerScreens.settle();
        androidx.fragment.app.Fragment penalty = a.getSupportFragmentManager().findFragmentByTag(app.penalty3.PenaltyCompareFragment.class.getSimpleName());
        StubScreens.touch(penalty.requireView().findViewById(R.id.lv_penalty_compare_monthly_check));
        waitFor(() -> penalty.getChildFragmentManager().findFragmentByTag(app.mobile.PenaltyCompareDialog.class.getName()) != null);
        androidx.recyclerview.widget.RecyclerView rows = penalty.getChildFragmentManager().findFragmentByTag(app.mobile.PenaltyCompareDialog.class.getName()).requireView().findViewById(R.id.rv_penalty_compare);
        assertNotNull(((View) rows.getParent()).getBackground());                     // the title and its × stand on the popup's own ground
        rows.scrollToPosition(11);                                                     // month 6: its 공시 row (10), then its 선택약정 row (11)
        waitFor(() -> rows.findViewHolderForAdapterPosition(10) != null && rows.findViewHolderForAdapterPosition(11) != null);
        View gongsi = rows.findViewHolderForAdapterPosition(10).itemView, choice = rows.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("6개월", text(gongsi.findViewById(R.id.tv_penalty_compare_month)));
        assertEquals(won(495_000 * 18 / 24), text(gongsi.findViewById(R.id.tv_penalty_compare_total_price)));   // 371,250
        assertEquals(won(6 * 24_480), text(choice.findViewById(R.id.tv_penalty_compare_total_price)));          // 146,880
    }

    /** D9: a saved sheet's plan info, its bundle plan (coupon) and its service cards, as the saved record gives them back. */
    static app.plan2.PlanInfo2 savedSheet(app.plan.PlanBase coupon) {
        app.plan2.PlanInfo2 saved = new app.plan2.PlanInfo2("", "", "", "", MobileCarrier.SKT, MobileCarrier.SKT, "", "", "", "");
        saved.setMemo("");
        saved.setCoupon(coupon);
        return saved;
    }

    static CardLoader reloadOf(ActMobileDetail a, app.plan2.PlanInfo2 saved, String... serviceCards) {
        String[] none = new String[0];
        return new CardLoader(a, serviceCards, null, null, saved, null, none, none, none, none, none, none, none, none);
    }

    /** D9: reloading a sheet with a bundle plan fetches its lines' plan details and addons; the sheet is refreshed once, after they are all back. Returns the second line's fee at each refresh. */
    static java.util.List<Integer> reloadBundle(ActMobileDetail a, app.plan.PlanBase bundle) {
        java.util.List<Integer> refreshes = new java.util.ArrayList<>();
        new LoadingTask(new CardChangeTask(reloadOf(a, savedSheet(bundle))), () -> refreshes.add(a.model.getOptionPlan().getItems()[1].getPrice())).run();
        return refreshes;
    }

    @Test
    public void aReloadedBundleWithoutAddonsIsRefreshedOnceItsLinesAreBack() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
        app.plan2.PlanDetail2 second = new app.plan2.PlanDetail2();
        second.setName("1");                                                           // a second line on 5G 프리미엄 89
        java.util.List<Integer> refreshes = reloadBundle(a, new app.plan.ChoicePlan(SubsidyType.GONGSI, new app.plan2.PlanDetail2[] {null, second}, null, null));
        waitFor(() -> a.model.getOptionPlan().getItems()[1].getPrice() > 0 && !refreshes.isEmpty());
        ServerScreens.settle();
        assertEquals(java.util.List.of(a.model.getOptionPlan().getItems()[1].getPrice()), refreshes);
    }

    @Test
    public void aReloadedBundleWithASecondAddonAloneIsRefreshed() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
        app.plan2.Plan wifi = new app.plan2.Plan();
        wifi.setCode("1");                                                             // a second addon, its first slot empty
        java.util.List<Integer> refreshes = reloadBundle(a, new app.plan.ChoicePlan(SubsidyType.GONGSI, new app.plan2.PlanDetail2[5], null, wifi));
        waitFor(() -> !refreshes.isEmpty());
        ServerScreens.settle();
        assertEquals(1, refreshes.size());
    }

    /** D9: two saved service cards (slots 0 and 1) whose discount the card no longer offers each leave the sheet as its answer comes back. */
    @Test
    public void reloadedServiceCardsThatChangedEachLeaveTheSheet() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
        app.plan2.PlanInfo2 saved = savedSheet(null);
        for (String idx : new String[] {"1", "2"}) {
            app.ui2.CardDiscountData card = new app.ui2.CardDiscountData();
            card.setIdx(idx);
            card.setOptionName("옛 할인");
            saved.getServiceCards().add(card);
            a.model.getAddons().add(card);                                              // on the sheet in its slot
        }
        CardLoader loader = reloadOf(a, saved, "1", "2");
        for (int slot = 0; slot < 2; slot++) {
            CardUpdateCallback check = new CardUpdateCallback(loader, a, app.api2.CardParser.RequestMode.CARD_VIEW, app.ui2.CardData.CardType.SERVICECARD, slot);
            check.addParam("dcd_idx", loader.serviceCodes[slot]);
            check.execute(true, false);
            int answered = slot;
            waitFor(() -> loader.serviceDone[answered]);
        }
        assertEquals(0, a.model.getAddons().size());
    }

    /** D9: a saved promotion whose option index came back empty (가족 데이터 쉐어, 3,300 won, not locked) keeps its saved value when the LG U+ sheet is reopened. */
    @Test
    public void reloadedPromotionWithoutItsOptionIndexKeepsItsValue() throws Exception {
        ActMobileDetail.IntentBuilder b = new ActMobileDetail.IntentBuilder(MobileCarrier.LG, null);
        b.setPhoneModelIdx("9");
        b.setYogumIdx("8");
        ActMobileDetail a = Robolectric.buildActivity(ActMobileDetail.class, b.toIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> a.model.getPlanItems() != null);
        ServerScreens.settle();
        String[] none = new String[0];
        CardLoader loader = new CardLoader(a, none, null, null, savedSheet(null), null, new String[] {"3"}, none, new String[] {"3300"}, none, new String[] {""}, none, none, none);
        DiscountListCallback promotions = new DiscountListCallback(loader, a, app.api2.PromotionListParser.Mode.MOB_PROMOTION_LIST, true);
        promotions.addParam("tk_idx", "3");
        promotions.addParam("p_idx", "8");
        promotions.execute(true, false);
        waitFor(() -> loader.tkReady);
        ServerScreens.settle();
        assertEquals("3", a.model.getPlanItems().get(0).getCode());
        assertEquals(3300, a.model.getPlanItems().get(0).getValue());
    }

    /** D7: for a carrier the server lists no dual-number service for (유모비) the fee window says so and closes. */
    @Test
    public void theDualNumberFeeOfACarrierWithoutOneSaysSo() throws Exception {
        ActMobileDetail a = Robolectric.buildActivity(ActMobileDetail.class, new ActMobileDetail.IntentBuilder(MobileCarrier.UMobi, null).toIntent(RuntimeEnvironment.getApplication())).setup().get();
        ServerScreens.settle();
        click(a.findViewById(R.id.tv_detail_dual));
        waitFor(() -> "등록된 eSIM가 없습니다.".equals(ServerScreens.lastToast()));
        ServerScreens.settle();
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(app.dialog.MonthlyFeeDialog.class.getSimpleName()) == null);
    }
}
