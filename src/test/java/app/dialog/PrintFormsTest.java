/*
 * Drives the print menu's auto-form row to the seller form and checks which forms the stub server
 * lists for a sample consultation. Confirming marks the row as selected and names the chosen
 * forms. The preview then yields a PDF with the expected pages and filled text. A second path
 * combines the pre-application page with the seller forms. A helper fetches form names through
 * FdPlanForm directly, to show how the sale's network type changes the optional forms. Each test
 * gets a fresh server and activity with member "1", and openSellerForm must run before any step
 * that uses the menu field.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.core.monkeysphone.ServerScreens;
import app.pdf.FormOverlayTest;
import app.plan2.Offer;
import app.plan2.AgeType;
import app.plan2.DeviceType;
import app.plan2.PlanDetail3;
import app.util.FdPlanForm;
import app.util.PrefStore;
import app.util.StorageUtils;
import stubs.server.StubServer;

/**
 * H3: the print menu's form row opens the seller form, which asks the server for the forms that the sale calls for;
 * the chosen forms are previewed, filled with the sale.
 */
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
    public void tearDown() throws Exception {
        server.stop();
        // Clears what ServerScreens remembered about file roots, so the next test does not start
        // with this test's roots.
        ServerScreens.forgetFileRoots();
    }

    /**
     * A fixed 40 passes of 20 ms, about 0.8 seconds of real time. Each pass idles the main looper
     * so replies posted from worker threads are handled. It waits out the time rather than a
     * condition.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {      // the server replies on worker threads
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Set by openSellerForm and read by preview and the assertions on the menu rows, so it is null
     * until openSellerForm has run.
     */
    private PrintFragment menu;

    private SellerFormFragment openSellerForm(PlanDetail3 sale) throws InterruptedException {
        PrintFragment.Factory factory = new PrintFragment.Factory(true);
        factory.setTelecom(sale.getCurrentCarrier());
        menu = (PrintFragment) factory.build();
        menu.setSubscription(sale);
        menu.show(screen.getSupportFragmentManager(), "menu");
        // Idles up to one second of looper time so the menu's view exists before the row is
        // clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        menu.requireView().findViewById(R.id.btn_print_target_auto).performClick();
        idle();
        // The seller form is looked up in the menu's child fragment manager under the simple name
        // of CableStepFragment. A cast failure or a null here means the auto row opened something
        // else or nothing.
        return (SellerFormFragment) menu.getChildFragmentManager().findFragmentByTag(CableStepFragment.class.getSimpleName());
    }

    private static List<String> names(ArrayList<Offer> forms) {
        List<String> names = new ArrayList<>();
        // getBody is taken as the form's name for the containment checks.
        for (Offer form : forms) names.add(form.getBody());
        return names;
    }

    @Test
    public void sellerFormListsTheFormsTheSaleCallsFor() throws Exception {
        PlanDetail3 sale = FormOverlayTest.consultation();
        SellerFormFragment form = openSellerForm(sale);
        List<String> forms = names(form.listFragment.getForms());
        assertTrue(forms.toString(), forms.contains("성인 무선 신규 가입신청서"));
        assertTrue(forms.toString(), forms.contains("단말기 할부 표준 안내서"));      // paid by instalments
        assertTrue(forms.toString(), !forms.contains("단말기 일시납 확인서"));

        // Confirming closes the seller form; idling lets the menu update its row and list text.
        form.requireView().findViewById(R.id.btn_dlg_ok).performClick();
        idle();
        View row = menu.requireView().findViewById(R.id.btn_print_target_auto);
        assertTrue(row.isSelected());
        String text = ((android.widget.TextView) menu.requireView().findViewById(R.id.tv_print_select_list)).getText().toString();
        assertTrue(text, text.contains("가입신청서"));

        // Three pages: the application form, the privacy form and the instalment guide, as the
        // assertions below check page by page.
        PdfReader pdf = preview();
        assertEquals(3, pdf.getNumberOfPages());
        assertTrue("filled with the sale (auto-input)", PdfTextExtractor.getTextFromPage(pdf, 1).contains("홍길동"));
        assertTrue("the privacy form too", PdfTextExtractor.getTextFromPage(pdf, 2).contains("홍길동"));
        assertTrue("the instalment guide shows the fee", PdfTextExtractor.getTextFromPage(pdf, 3).contains("55,000"));
        pdf.close();
    }

    /**
     * Requires openSellerForm and a confirmed selection first. The preview click then starts work
     * whose end is a viewer activity.
     */
    private PdfReader preview() throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        menu.requireView().findViewById(R.id.btn_print_preview).performClick();
        Intent viewer = null;
        // Polls up to 300 times at 20 ms, about six seconds, until an activity start is recorded
        // on the activity.
        for (int i = 0; i < 300 && viewer == null; i++) {    // downloads, fills and merges on worker threads
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            viewer = Shadows.shadowOf(screen).getNextStartedActivity();
        }
        // The generated PDF is opened from the app's storage directory by the file name in the
        // last path segment of the viewer intent's data.
        return new PdfReader(new File(StorageUtils.getStorageDir(screen), viewer.getData().getLastPathSegment()).getAbsolutePath());
    }

    /**
     * 사전 양식지 and 서식지 both picked: the pre-application page, then the seller forms once, though both groups are
     * merged in the same millisecond (app.pdf's clock stands still here; on a device it sometimes does).
     */
    @Test
    @Config(instrumentedPackages = "app.pdf")
    public void preApplicationPageAndSellerFormsPrintOnce() throws Exception {
        // Opens the seller form and confirms it in one chain, which also sets the menu field used
        // on the next lines.
        openSellerForm(FormOverlayTest.consultation()).requireView().findViewById(R.id.btn_dlg_ok).performClick();
        menu.requireView().findViewById(R.id.btn_print_target_preapp).performClick();
        idle();
        // The pre-application row opens a child dialog tagged "PrintPreappDialog"; confirming it
        // adds the pre-application page to the print.
        menu.getChildFragmentManager().findFragmentByTag("PrintPreappDialog").requireView().findViewById(R.id.btn_dlg_ok).performClick();
        PdfReader pdf = preview();
        // One pre-application page plus the three seller forms makes four, so a duplicated group
        // would show up as a higher count.
        assertEquals("the pre-application page and the three forms", 4, pdf.getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("preapp_2_mobile"));
        // The last page holds the third form, which shows the seller forms follow the
        // pre-application page exactly once.
        assertTrue(PdfTextExtractor.getTextFromPage(pdf, 4).contains("form_3"));
        pdf.close();
    }

    /**
     * Runs FdPlanForm without the UI and appends the names from the result's items in its
     * callback. It returns whatever arrived during idle, which is an empty list if the reply came
     * later.
     */
    private List<String> autoForms(PlanDetail3 sale) throws InterruptedException {
        List<String> forms = new ArrayList<>();
        new FdPlanForm(screen, sale.getCurrentCarrier(), AgeType.ADULT, sale, null)
                .start((code, result) -> forms.addAll(names(new ArrayList<Offer>(result.getItems()))));
        idle();
        return forms;
    }

    /** The sale's terms become the form options (OPTION_ARR) that the server picks optional forms by: a KT 5G phone is option 3. */
    @Test
    public void theSalesTermsPickTheOptionalForms() throws Exception {
        PlanDetail3 sale = FormOverlayTest.consultation();
        assertFalse(autoForms(sale).contains("부가서비스 신청서"));
        // Mutates the same sale object, so the second autoForms call sends the changed network
        // type while everything else stays as before.
        sale.getInfo3().getPlanInfo().setNetworkType(DeviceType.PHONE5G);
        List<String> forms = autoForms(sale);
        assertTrue(forms.toString(), forms.contains("부가서비스 신청서"));
        assertFalse(forms.toString(), forms.contains("제휴카드 등록 신청서"));   // option 7: an SKT tablet, an LG plan with a category
    }
}
