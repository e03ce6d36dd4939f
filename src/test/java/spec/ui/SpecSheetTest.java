package spec.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import app.dialog.PrintFragment;
import stubs.server.StubServer;

/** F2: a phone's spec sheet (SpecPrintFragment) shows its spec from stubs/server and its button opens the print menu. */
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
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpecPrintFragment sheet = SpecPrintFragment.Companion.newInstance(MobileCarrier.SKT, null, "1", "갤럭시 S24", false);
        sheet.show(screen.getSupportFragmentManager(), SpecPrintFragment.class.getSimpleName());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 250 && !texts.contains("옥타코어 3.39GHz"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            if (sheet.getView() != null) collect(sheet.requireView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("옥타코어 3.39GHz") && texts.contains("SM-S921N"));

        sheet.requireView().findViewById(R.id.device_spec_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(PrintFragment.class.getName()));
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
