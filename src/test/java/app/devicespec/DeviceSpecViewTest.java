/*
 * Tests DeviceSpecView against a stub server started once for the whole class. The view is built
 * for phone id "1" and set as the content of a blank activity. After loadSpecData is called, the
 * test waits for the server's answer to be bound and then checks each text field.
 */
package app.devicespec;

import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.core.monkeysphone.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StubServer;

/** I3: the device spec guide loads a phone's spec from the server and shows it with its maker. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSpecViewTest {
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
    public void showsTheSpecOfAPhone() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeviceSpecView spec = new DeviceSpecView(screen, "1", "갤럭시 S24", true, true);
        screen.setContentView(spec);
        spec.loadSpecData(true);
        TextView maker = spec.findViewById(R.id.brand_name);
        // Waits for both a tag on the view and non-empty maker text, so the assertions run only
        // after the answer is shown.
        until("the spec", () -> spec.getTag() != null && maker.getText().length() > 0);
        assertEquals("삼성", maker.getText().toString());
        assertEquals("갤럭시 S24", ((TextView) spec.findViewById(R.id.device_spec_name)).getText().toString());
        // The view with the id price shows the date.
        assertEquals("2024-01-31", ((TextView) spec.findViewById(R.id.price)).getText().toString());
        assertEquals("SM-S921N", ((TextView) spec.findViewById(R.id.service_name)).getText().toString());
    }
}
