package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.monkeysphone.R;
import app.plan2.ThemeSettings;
import app.util.FileDownloadTask;
import stubs.server.StubServer;

/**
 * H2's drawing path: a carrier form downloaded from the server (FileDownloadTask) is copied page by
 * page and written over with PageEditor's text helpers in an asset font; the saved "_edit.pdf" is
 * read back as text. (ContractDocument, the form's real overlay, is still out of the build.)
 */
@RunWith(RobolectricTestRunner.class)
public class FormOverlayTest {

    /** Writes the customer's name and the monthly amount where a form's first page asks for them. */
    static class NameAndAmount extends PageEditor {
        NameAndAmount(Context context, File pdf, ThemeSettings style) {
            super(context, pdf, style);
        }

        @Override
        public void drawOverlay(String stamp, PdfContentByte cb, int pageIndex) throws DocumentException, IOException {
            writeText(cb, "홍길동", 60, 260, 700, 660, 12, 0);
            writeSimpleText(cb, "55,000", 300, 680, 10, 2);
            drawVMark(cb, 60, 600);
        }
    }

    @Test
    public void downloadedFormHoldsTheCustomersNameAndMonthlyAmount() throws Exception {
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
                File out = new NameAndAmount(ctx, form.get(), style).stampPdf(null, false);
                assertEquals("kt_contract_edit.pdf", out.getName());
                PdfReader reader = new PdfReader(out.getAbsolutePath());
                String text = PdfTextExtractor.getTextFromPage(reader, 1);
                reader.close();
                assertTrue(font + ": " + text, text.contains("홍길동"));
                assertTrue(font + ": " + text, text.contains("55,000"));
                assertTrue(font + ": " + text, text.contains("kt_contract"));   // the form's own page stays under the overlay
            }
        } finally {
            server.stop();
        }
    }
}
