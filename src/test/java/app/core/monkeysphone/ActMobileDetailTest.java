package app.core.monkeysphone;

import static app.core.monkeysphone.ServerScreens.click;
import static app.core.monkeysphone.ServerScreens.logIn;
import static app.core.monkeysphone.ServerScreens.waitFor;
import static org.junit.Assert.assertEquals;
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
        waitFor(() -> a.model.getPlanInfo() != null);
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
        androidx.recyclerview.widget.RecyclerView list = top(a).findViewById(listId);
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


    /** D3: a device bookmarked in the device list comes first under 즐겨찾기; picking it and then a plan reprices the line. */
    @Test
    public void deviceAndPlanListsPickAndBookmark() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
        click(a.deviceText);
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 3);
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
        tapRow(a, R.id.lv_list_content, 0, 0);                                          // 5G 스탠다드 69
        waitFor(() -> "5G 스탠다드 69".equals(text(a.planText)));
        assertEquals(won(310_000), text(a.resultSubsidy));
    }

    /** D4: an add-on picked from the list stands on the line. */
    @Test
    public void addOnPickedFromTheListStandsOnTheLine() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
        click(a.findViewById(R.id.tv_detail_buga));
        waitFor(() -> top(a) != null && ((androidx.recyclerview.widget.RecyclerView) top(a).findViewById(R.id.lv_list_content)).getAdapter().getItemCount() == 2);
        tapRow(a, R.id.lv_list_content, 0, 0);
        click(top(a).findViewById(R.id.btn_dlg_ok));
        assertEquals("뮤직 스트리밍", text(a.findViewById(R.id.tv_detail_buga)));

    }

    /** D7: a plan to change to, its change date, and the dual-number fee that the bill takes on. */
    @Test
    public void changePlanDateAndDualNumber() throws Exception {
        ActMobileDetail a = open("1", "1", SubsidyType.GONGSI);
        waitFor(() -> a.model.getPlanInfo() != null);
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
        waitFor(() -> top(a) != null && top(a).findViewById(R.id.btn_apply) != null);
        click(top(a).findViewById(R.id.btn_apply));                                     // SKT's 넘버플러스, 3,850 won
        assertEquals(won(3_850), text(a.findViewById(R.id.tv_detail_dual)));
        assertEquals(won(app.util.StringUtils.toInt(fee.replaceAll("[^0-9]", "")) + 3_850), text(a.resultPlan));
    }

    /** D9: a consultation the member saved opens with its device, plan, discount type and months; its promotion is asked again. */
    @Test
    public void savedConsultationReopens() throws Exception {
        String saved = post("url_save_mobile_save", "ds_m_idx=1&ds_data_1=%ED%99%8D&ds_data_4=1&ds_data_7=2&ds_data_193=SM-F731N"
                + "&ds_data_8=2&ds_data_10=36&ds_data_11=24&ds_data_68=N");
        android.content.Intent intent = new ActMobileDetail.IntentBuilder(MobileCarrier.SKT, null).toIntent(RuntimeEnvironment.getApplication());
        intent.putExtra("lIdx", saved.replaceAll(".*\"ds_idx\":\"?(\\d+).*", "$1"));
        ActMobileDetail a = Robolectric.buildActivity(ActMobileDetail.class, intent).setup().get();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("5G 요금제 추가할인") != null);
        assertEquals("SM-F731N", a.model.getDeviceModel());
        assertEquals("5G 스탠다드 69", text(a.planText));
        assertTrue(a.choiceButton.isSelected());
        assertEquals("36개월", text(a.halbuText));
    }
}
