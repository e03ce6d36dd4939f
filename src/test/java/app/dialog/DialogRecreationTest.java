package app.dialog;

import static app.core.monkeysphone.StubScreens.root;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.monkeysphone.ActFind;
import app.core.monkeysphone.R;
import stubs.server.StubServer;

/** Dialogs shown while the screen turns: the framework recreates them without their opener's help. */
@RunWith(RobolectricTestRunner.class)
public class DialogRecreationTest {
    private StubServer server;

    @Before public void start() throws Exception { server = StubServer.start(StubServer.DEFAULT_PORT); }
    @After public void stop() { server.stop(); }

    @Test
    public void theFoundIdsStayListedWhenTheScreenTurns() {
        ActivityController<ActFind> controller = Robolectric.buildActivity(ActFind.class).setup();
        ((TextView) root(controller.get()).findViewById(R.id.et_findid_phone)).setText("010-1234-5678");
        root(controller.get()).findViewById(R.id.btn_find_mail).performClick();
        until("the found ID", () -> controller.get().getSupportFragmentManager().findFragmentByTag("ActFind") != null);

        controller.recreate();
        FindResultDialog found = (FindResultDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ActFind");
        until("its rows", () -> found.getView() != null && ((ViewGroup) found.requireView().findViewById(R.id.layout_emails)).getChildCount() == 1);
        assertEquals("shop1@example.com", ((TextView) found.requireView().findViewById(R.id.tv_dlg_content)).getText().toString());
    }
}
