/*
 * Drives the memo-phrase dialog against a stub server. It adds phrases through the dialog's input
 * dialog, picks them in order, applies them to a memo through the callback, then reopens the
 * dialog to see that the phrases come back. Each step waits on the main looper, because the
 * buttons ignore taps that come too soon after the last one.
 */
package app.macro;

import static app.core.monkeysphone.StubScreens.toast;
import static app.core.monkeysphone.StubScreens.until;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.core.monkeysphone.R;
import app.util.PrefStore;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.StubServer;

/** G3: memo phrases added (an empty one refused), picked and put into the memo, and kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class MacroEditFragmentTest {
    private StubServer server;
    private AppCompatActivity screen;

    @Before public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The member index is set before any dialog is shown.
        PrefStore.setMemberIdx(screen, "7");
    }
    @After public void stop() { server.stop(); }

    @Test
    public void addsPicksAndAppliesPhrases() {
        StringBuilder memo = new StringBuilder();
        MacroEditFragment macros = open(memo);
        RecyclerView list = macros.requireView().findViewById(R.id.rv_macro);

        DialogFragment empty = add(macros, "");                                // a phrase is required: the dialog keeps it back
        // The empty text is refused with a toast, and the input dialog stays added instead of
        // closing.
        until("the refusal", () -> toast().equals("내용을 입력해주세요") && empty.isAdded());   // nothing added (below)
        add(macros, "방문 감사합니다");
        // A count of one after the second add shows that the empty phrase was never stored.
        until("the first phrase", () -> list.getChildCount() == 1);
        add(macros, "개통 완료");
        until("the second phrase", () -> list.getChildCount() == 2);

        // Rows are picked first, then second, and the memo expects them joined by a newline in
        // that order.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        macros.requireView().findViewById(R.id.btn_macro_apply).performClick();
        until("the memo", () -> memo.length() > 0);
        assertEquals("방문 감사합니다\n개통 완료", memo.toString());

        // A fresh dialog starts with no rows, so two rows here must have been loaded back from the
        // server.
        RecyclerView again = open(memo).requireView().findViewById(R.id.rv_macro);
        until("the kept phrases", () -> again.getChildCount() == 2);
        assertEquals("개통 완료", ((TextView) again.getChildAt(1).findViewById(R.id.macro_name)).getText().toString());
    }

    /** As ActCableDetail opens it: the first text handed back goes into the memo. */
    private MacroEditFragment open(StringBuilder memo) {
        // Only the first text handed back is appended to the memo.
        MacroEditFragment macros = new MacroEditFragment((fragment, texts) -> memo.append(texts[0]));
        // The tag is made unique so that the second open does not clash with the first dialog's
        // tag.
        macros.show(screen.getSupportFragmentManager(), "macro" + System.nanoTime());
        ShadowLooper.idleMainLooper();
        return macros;
    }

    private DialogFragment add(MacroEditFragment macros, String text) {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);   // a tap apart (the buttons ignore double taps)
        macros.requireView().findViewById(R.id.btn_macro_add).performClick();
        ShadowLooper.idleMainLooper();
        // The input dialog is taken as the newest child fragment of the phrase dialog.
        DialogFragment input = (DialogFragment) macros.getChildFragmentManager().getFragments().get(macros.getChildFragmentManager().getFragments().size() - 1);
        EditText field = (EditText) ((android.view.ViewGroup) input.requireView().findViewById(R.id.layout)).getChildAt(0);
        field.setText(text);
        input.requireView().findViewById(R.id.btn_dlg_ok).performClick();
        // Gives the add time to finish before the caller starts counting rows.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return input;
    }
}
