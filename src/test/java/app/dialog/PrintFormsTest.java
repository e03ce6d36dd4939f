package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.pdf.FormOverlayTest;
import app.plan2.Offer;
import app.plan2.PaymentType;
import app.plan2.PlanDetail3;
import app.util.PrefStore;
import stubs.server.StubServer;

/** H3: the print menu's form row opens the seller form, which asks the server for the forms that the sale calls for. */
@RunWith(RobolectricTestRunner.class)
public class PrintFormsTest {
    private StubServer server;
    private AppCompatActivity screen;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrefStore.setMemberIdx(screen, "1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {      // the server replies on worker threads
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private PrintFragment menu;

    private SellerFormFragment openSellerForm(PlanDetail3 sale) throws InterruptedException {
        PrintFragment.Factory factory = new PrintFragment.Factory(true);
        factory.setTelecom(sale.getCurrentCarrier());
        menu = (PrintFragment) factory.build();
        menu.setSubscription(sale);
        menu.show(screen.getSupportFragmentManager(), "menu");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        menu.requireView().findViewById(R.id.btn_print_target_auto).performClick();
        idle();
        return (SellerFormFragment) menu.getChildFragmentManager().findFragmentByTag(CableStepFragment.class.getSimpleName());
    }

    private static List<String> names(ArrayList<Offer> forms) {
        List<String> names = new ArrayList<>();
        for (Offer form : forms) names.add(form.getBody());
        return names;
    }

    @Test
    public void sellerFormListsTheFormsTheSaleCallsFor() throws Exception {
        PlanDetail3 sale = FormOverlayTest.consultation();
        SellerFormFragment form = openSellerForm(sale);
        List<String> forms = names(form.listFragment.getForms());
        assertTrue(forms.toString(), forms.contains("가입신청서"));
        assertTrue(forms.toString(), forms.contains("단말기 할부 약정서"));      // paid by instalments
        assertTrue(forms.toString(), !forms.contains("현금 완납 확인서"));

        form.requireView().findViewById(R.id.btn_dlg_ok).performClick();
        idle();
        View row = menu.requireView().findViewById(R.id.btn_print_target_auto);
        assertTrue(row.isSelected());
        String text = ((android.widget.TextView) menu.requireView().findViewById(R.id.tv_print_select_list)).getText().toString();
        assertTrue(text, text.contains("가입신청서"));
    }
}
