/*
 * Exercises the screen-capture saver with Robolectric's native graphics in a fixed phone-sized
 * configuration. In each test a text view becomes an activity's content, is laid out by idling the
 * main looper, and is then captured. The saver reports through a callback that receives a file
 * array, and a null first element marks failure. One test reads the produced PDF back with iText
 * to check its page count and text. Two tests make the output unwritable: one puts a file where
 * the folder goes, the other puts a folder where the PDF goes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * H1's capture export (CaptureDialog → ScreenshotSaver): a shown screen is drawn to a JPEG and
 * saved as a one-page PDF with the print-time footer and the export's title.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenshotExportTest {
    @Test
    public void capturedScreenIsExportedAsPdf() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        view.setText("홍길동 상담");
        activity.setContentView(view);
        // Idling lets the content view be measured and laid out before it is captured.
        ShadowLooper.idleMainLooper();

        AtomicReference<File> saved = new AtomicReference<>();
        // The setters return the saver, so the configuration chains. The title set here is what
        // the text check looks for later.
        ScreenshotSaver saver = new ScreenshotSaver(activity).setSaveMode(ScreenshotSaver.SaveMode.MODE_PDF).setPdfTitle("상담 내역");
        // Only the first delivered file is kept, and in PDF mode that is the file inspected below.
        saver.setCallback(files -> saved.set(files[0]));
        saver.capture(view, false, null);
        // Lets any work the capture posted to the main looper run before the callback's result is
        // checked.
        ShadowLooper.idleMainLooper();

        assertNotNull("pdf exported", saved.get());
        // The name ends in _pdf.pdf, the same suffix the third test appends to fileName after
        // dropping .jpg.
        assertTrue(saved.get().getName().endsWith("_pdf.pdf"));
        PdfReader reader = new PdfReader(saved.get().getAbsolutePath());
        assertEquals(1, reader.getNumberOfPages());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // The reader is closed after the text is extracted and before asserting, so a failed
        // assertion leaves no file open.
        reader.close();
        // The extracted text is the failure message, so a mismatch shows what the page actually
        // held.
        assertTrue(text, text.contains("출력시간") && text.contains("상담 내역"));
    }

    @Test
    public void aCaptureThatCannotBeWrittenIsReportedOnlyAsFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        view.setText("홍길동 상담");
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();

        List<File> delivered = new ArrayList<>();
        ScreenshotSaver saver = new ScreenshotSaver(activity).setSaveMode(ScreenshotSaver.SaveMode.MODE_IMAGE);
        File taken = new File(activity.getCacheDir(), "screens");
        // createNewFile returns true only if the path was free, so the test knows a plain file now
        // sits where the folder would go.
        assertTrue(taken.createNewFile());
        // saveDirectory is reachable from the test, so the output folder can be pointed at the
        // blocking file.
        saver.saveDirectory = taken;   // the folder's place holds a file: nothing can be written there
        saver.setCallback(files -> delivered.add(files[0]));
        saver.capture(view, false, null);
        ShadowLooper.idleMainLooper();

        // Exactly one delivery, and it is null: no image file is reported and no second callback
        // comes.
        assertEquals("only the failure signal", java.util.Collections.singletonList((File) null), delivered);
    }

    @Test
    public void aPdfThatCannotBeWrittenIsReportedAsFailed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        view.setText("홍길동 상담");
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();

        List<File> delivered = new ArrayList<>();
        ScreenshotSaver saver = new ScreenshotSaver(activity).setSaveMode(ScreenshotSaver.SaveMode.MODE_PDF);
        // Rebuilds the saver's PDF path from its own fields: fileName without .jpg plus _pdf.pdf,
        // in saveDirectory. For example, a fileName of x.jpg gives x_pdf.pdf.
        File taken = new File(saver.saveDirectory, saver.fileName.replace(".jpg", "") + "_pdf.pdf");
        assertTrue(taken.mkdirs());   // the PDF's name is taken by a folder: the PDF cannot be written
        saver.setCallback(files -> delivered.add(files[0]));
        saver.capture(view, false, null);
        ShadowLooper.idleMainLooper();

        // As in the image case, the callback runs once, with null as its only file.
        assertEquals("the failure signal", java.util.Collections.singletonList((File) null), delivered);
    }
}
