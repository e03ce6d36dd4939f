/*
 * Opens the terms screen against a stub server that the @Before method starts and the @After
 * method stops around each test. It waits until the terms text is filled and checks the start of
 * both texts and that the agreement checkbox is gone.
 */
package app.core.monkeysphone;

import static app.core.monkeysphone.StubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.server.StubServer;

/** C6: the terms screen reads both texts from the server, without the sign-up's agreement boxes. */
@RunWith(RobolectricTestRunner.class)
public class ActTermsTest {
    private StubServer server;

    @Before public void start() throws Exception { server = StubServer.start(StubServer.DEFAULT_PORT); }
    @After public void stop() { server.stop(); }

    @Test
    public void showsTheTermsAndThePrivacyText() {
        View root = root(Robolectric.buildActivity(ActTerms.class).setup().get());
        TextView terms = root.findViewById(R.id.tv_join_term_terms);
        // The text arrives only after the server answers, so the check waits until the terms view
        // is no longer empty.
        until("the terms", () -> terms.length() > 0);
        assertTrue(terms.getText().toString().startsWith("제1조 (목적)"));
        assertTrue(((TextView) root.findViewById(R.id.tv_join_term_personal)).getText().toString().startsWith("수집 항목"));
        assertEquals(View.GONE, root.findViewById(R.id.cb_join_term_normal).getVisibility());
    }
}
