package app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.core.monkeysphone.R;
import app.dialog.PrintFragment;
import app.util.StorageUtils;
import stubs.server.StubServer;

/**
 * H1: the print menu with a data-room image (the cash-receipt guide) previews it: the export task
 * downloads the image from the server, makes it a PDF page, merges the output and hands it to a
 * PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewTest {

    /**
     * FileProvider keeps the files folder it first resolved in a static cache, while Robolectric
     * gives every test its own folder: each previewing test starts with an empty cache.
     */
    static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void previewOpensTheMergedPdf() throws Exception {
        forgetFileProviderRoots();
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PrintFragment menu = (PrintFragment) new PrintFragment.Factory(true).build();
            menu.setCashReceiptNote(screen.getString(R.string.domain) + "files/img/cash_receipt.png");
            menu.show(screen.getSupportFragmentManager(), PrintFragment.class.getSimpleName());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);       // a tap a second after it opens (taps within 400 ms are ignored)

            menu.requireView().findViewById(R.id.btn_print_preview).performClick();
            Intent viewer = null;
            for (int i = 0; i < 300 && viewer == null; i++) {    // downloads and merges on worker threads
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                viewer = Shadows.shadowOf(screen).getNextStartedActivity();
            }

            assertNotNull("a PDF viewer is opened", viewer);
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("application/pdf", viewer.getType());
            File merged = new File(StorageUtils.getStorageDir(screen), viewer.getData().getLastPathSegment());
            assertTrue(merged.getName(), merged.getName().startsWith("monkey_") && merged.exists());
            PdfReader reader = new PdfReader(merged.getAbsolutePath());
            assertEquals(1, reader.getNumberOfPages());                   // the one data-room page
            reader.close();
        } finally {
            server.stop();
        }
    }
}
