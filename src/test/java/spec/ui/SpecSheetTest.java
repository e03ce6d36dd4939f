/*
 * Starts one stub server for the whole class, shows the spec sheet in a bare AppCompatActivity and
 * polls the main looper until the spec fetched from the server appears. It then opens the print
 * menu from the sheet's button, taps preview and reads the resulting PDF. The static server is
 * shared by every test here and stopped once after them.
 */
package spec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.pdf.PdfReader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.core.monkeysphone.ServerScreens;
import app.dialog.PrintFragment;
import stubs.server.StubServer;

/** F2: a phone's spec sheet (SpecPrintFragment) shows its spec from stubs/server and its button's menu previews it as the 스펙 안내서. */
@RunWith(RobolectricTestRunner.class)
public class SpecSheetTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheSpecAndPrints() throws Exception {
        ServerScreens.forgetFileRoots();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpecPrintFragment sheet = SpecPrintFragment.Companion.newInstance(MobileCarrier.SKT, null, "1", "갤럭시 S24", false);
        sheet.show(screen.getSupportFragmentManager(), SpecPrintFragment.class.getSimpleName());
        List<String> texts = new ArrayList<>();
        // Polls at most 250 times, 20 ms apart, about five seconds in all, and stops as soon as
        // the CPU text shows. Each round idles the main looper so queued results reach the views.
        for (int i = 0; i < 250 && !texts.contains("옥타코어 3.39GHz"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The list is rebuilt on every round, so texts from views that were since replaced do
            // not linger.
            texts.clear();
            // getView is null until the dialog fragment has created its view.
            if (sheet.getView() != null) collect(sheet.requireView(), texts);
        }
        // The collected texts are the failure message, so a miss shows what the sheet did display.
        assertTrue(texts.toString(), texts.contains("옥타코어 3.39GHz") && texts.contains("SM-S921N"));

        sheet.requireView().findViewById(R.id.device_spec_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is found by the tag that equals PrintFragment's class name.
        PrintFragment menu = (PrintFragment) screen.getSupportFragmentManager().findFragmentByTag(PrintFragment.class.getName());
        assertNotNull(menu);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);                 // taps within 400 ms of opening are ignored
        menu.requireView().findViewById(R.id.btn_print_preview).performClick();
        PdfReader pdf = ServerScreens.previewedPdf(screen);
        assertEquals("the spec sheet's page", 1, pdf.getNumberOfPages());
        pdf.close();
        ServerScreens.forgetFileRoots();                                  // the next test class has its own data dir
    }

    /**
     * Walks the tree depth first and adds each TextView's text before visiting children, so the
     * list follows view order.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
