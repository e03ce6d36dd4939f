package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.plan2.PhonePlan;
import app.plan2.PlanDetail2;
import app.plan2.PlanDetail3;
import app.plan2.PlanOption2;
import app.plan2.ThemeSettings;
import app.util.FileDownloadTask;
import app.api2.FormListClient;
import stubs.server.StubServer;

/**
 * H2: a carrier form downloaded from the server (FileDownloadTask) is written over by
 * ContractDocument with one consultation (a KT line: the customer, the plan and its monthly fee)
 * in each asset font; the saved "_edit.pdf" is read back as text.
 */
@RunWith(RobolectricTestRunner.class)
public class FormOverlayTest {

    public static PlanDetail3 consultation() {
        PlanDetail2 plan = new PlanDetail2();
        plan.setName("7");                         // the plan's index, as the plan parser keeps it
        plan.setSummary("5G 슬림");
        plan.setPrice(50000);                       // without VAT: the form shows 55,000
        plan.setInfo(new ArrayList<>());            // the plan's promotions, none here
        PlanOption2 device = new PlanOption2();
        device.setModelName("갤럭시 S24");
        device.setCategoryName("신규");
        device.setDetail("SM-S921N");               // the model code (CD_model), as the device list gives it
        PhonePlan line = new PhonePlan();
        line.setCarrier(MobileCarrier.KT);
        line.setPlanInfo(plan);
        line.setDevice(device);
        return new PlanDetail3(MobileCarrier.KT, null, "홍길동", "010-1234-5678", "01098765432", "2024-05-17", line, "",
                FormListClient.SelectionType.GONGSI);
    }

    @Test
    public void formFilledFromAConsultationHoldsTheCustomersNameAndMonthlyFee() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Context ctx = Robolectric.buildActivity(Activity.class).setup().get();   // the download shows its progress on an activity
            AtomicReference<File> form = new AtomicReference<>();
            FileDownloadTask task = new FileDownloadTask(ctx);
            task.setUrl(ctx.getString(R.string.domain) + "files/kt_contract.pdf");
            task.setFileName("kt_contract.pdf");
            task.setListener(form::set);
            task.executeOnExecutor(Runnable::run);
            ShadowLooper.idleMainLooper();
            assertNotNull("form downloaded", form.get());

            for (ThemeSettings.FontType font : ThemeSettings.FontType.values()) {
                ThemeSettings style = new ThemeSettings();
                style.setFont(font);
                File out = new ContractDocument(ctx, form.get(), consultation(), style).stampPdf("전자청약 사전양식서", false);
                assertEquals("kt_contract_edit.pdf", out.getName());
                PdfReader reader = new PdfReader(out.getAbsolutePath());
                String text = PdfTextExtractor.getTextFromPage(reader, 1);
                reader.close();
                assertTrue(font + ": " + text, text.contains("홍길동"));
                assertTrue(font + ": " + text, text.contains("5G 슬림"));
                assertTrue(font + ": " + text, text.contains("55,000"));
                assertTrue(font + ": " + text, text.contains("kt_contract"));   // the form's own page stays under the overlay
            }
            // a form drawn by its title comes before the carrier's: the trade-in notice is valid six months less a day
            File mintit = new ContractDocument(ctx, form.get(), consultation(), new ThemeSettings()).stampPdf("민팃 중고보상 안내", false);
            PdfReader reader = new PdfReader(mintit.getAbsolutePath());
            assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("2024. 11. 16"));
            reader.close();
            // an SKT bundle of 5,000 won (5,500 with VAT) prints in the pre-application form's 결합 box alone, not in its 기타할인 box too
            PhonePlan line = consultation().getInfo3();
            line.setCarrier(MobileCarrier.SKT);
            line.setDescription("온가족 결합");
            line.setExtraPremium(5000);
            line.getPlanInfo().setBasePrice(50000);
            PlanDetail3 bundled = new PlanDetail3(MobileCarrier.SKT, null, "홍길동", "010-1234-5678", "01098765432", "2024-05-17", line, "",
                    FormListClient.SelectionType.GONGSI);
            reader = new PdfReader(new ContractDocument(ctx, form.get(), bundled, new ThemeSettings()).stampPdf("전자청약 사전양식서", false).getAbsolutePath());
            String preapp = PdfTextExtractor.getTextFromPage(reader, 1);
            reader.close();
            assertEquals(preapp, 1, preapp.split("5,500", -1).length - 1);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCutOffFormKeepsItsOriginalAndGivesNoStampedFile() throws Exception {
        Context ctx = Robolectric.buildActivity(Activity.class).setup().get();
        File cut = new File(ctx.getFilesDir(), "cut_contract.pdf");   // a download broken off after its first object
        java.nio.file.Files.write(cut.toPath(), "%PDF-1.4\n1 0 obj\n<< /Type /Catalog".getBytes("ISO-8859-1"));
        File out = new ContractDocument(ctx, cut, consultation(), new ThemeSettings()).stampPdf("전자청약 사전양식서", true);
        assertTrue("the original stays", cut.exists());
        assertFalse("no file stands for the stamped form", out.exists());
    }
}
