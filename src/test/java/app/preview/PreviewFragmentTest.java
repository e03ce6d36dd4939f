/*
 * Drives the preview fragment in Robolectric against a stub server that is started before each
 * test and stopped after it. The fragment is shown in a bare activity. The test waits for its list
 * adapter to fill and its image to load, then clicks the payment button and checks that the
 * installed checker ran and the fragment was removed.
 */
package app.preview;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.core.monkeysphone.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.squareup.picasso.PicassoProvider;
import stubs.server.StubServer;

/** A5: the preview shows its default image, lists the server's menus and items, and its button hands over to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class PreviewFragmentTest {
    /**
     * Created fresh in start and stopped in stop, so tests do not share one running server.
     */
    private StubServer server;

    @Before public void start() throws Exception { server = StubServer.start(StubServer.DEFAULT_PORT); }
    @After public void stop() { server.stop(); }

    @Test
    public void listsMenusWithTheirItemsAndLeadsToSignUp() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registered before the fragment is shown, so Picasso has its context when the fragment
        // loads its image.
        Robolectric.setupContentProvider(PicassoProvider.class);    // started by the system on a device
        PreviewFragment preview = new PreviewFragment();
        // A one-element array lets the lambda flip a flag the test reads later, since a captured
        // local boolean would have to stay effectively final.
        boolean[] asked = {false};
        preview.setChecker(() -> asked[0] = true);
        preview.showNow(host.getSupportFragmentManager(), "preview");
        RecyclerView list = preview.requireView().findViewById(R.id.lv_preview_category);
        // The adapter is checked for null first because the list may have none yet when the wait
        // begins.
        until("the menus", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);   // 3 menus, 4 items
        assertEquals("회원가입하기", ((TextView) preview.requireView().findViewById(R.id.tv_preview_payment)).getText().toString());
        // the default image, asked for as domain + "/UPLOAD/PREVIEW/main.jpg"
        ImageView image = preview.requireView().findViewById(R.id.iv_preview_content);
        // Only a BitmapDrawable holding a bitmap counts, so an empty or placeholder drawable is
        // not taken as the loaded image.
        until("the default image", () -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);

        click(preview.requireView(), R.id.btn_preview_payment);
        assertTrue(asked[0]);
        // The one click both runs the checker and takes the fragment off, so isAdded turns false.
        assertFalse(preview.isAdded());
    }
}
