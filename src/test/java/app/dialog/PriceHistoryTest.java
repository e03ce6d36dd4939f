/*
 * Opens the subsidy history dialog for one SKT model under one plan against a stub server that is
 * shared by the whole class. It waits until the dialog's list has an adapter, then checks the
 * title, the row count, the rise row's before and after prices, the current price, and the release
 * row at the bottom. Rows are read by creating and binding a holder for the requested position,
 * not by reading laid-out children.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.benefit.MobileCarrier;
import app.core.monkeysphone.R;
import stubs.server.StubServer;

/** F6: a model's subsidy history under a plan, newest first, against stubs/server (url_gongsi_variance). */
@RunWith(RobolectricTestRunner.class)
public class PriceHistoryTest {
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
    public void theSubsidyRiseIsListedAboveTheLaunch() throws Exception {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // model 1 (SKT) under plan 1: 445,000 from its listing, 495,000 two weeks ago
        HistoryFragment dialog = new HistoryFragment(MobileCarrier.SKT, null, "1", "1", "갤럭시 S24");
        dialog.show(screen.getSupportFragmentManager(), "GONGSI");
        RecyclerView list = null;
        // Polls up to 250 times at 20 ms, about five seconds. The view is null until the dialog is
        // created, and the adapter is null until the reply has been handled. Idling the main
        // looper on each pass runs the callbacks the worker thread posts.
        for (int i = 0; i < 250 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = dialog.getView() == null ? null : dialog.requireView().findViewById(R.id.rv_history);
        }
        RecyclerView.Adapter rows = list.getAdapter();

        assertEquals("공시지원금 변동내역", text(dialog.requireView(), R.id.tv_history_title));
        assertEquals(3, rows.getItemCount());                  // the rise, the first subsidy, the release day
        assertEquals("공시 상승", row(list, 0, R.id.tv_item_variance_info));
        // Strips the won suffix, so only the digits and grouping commas are compared and the test
        // holds whether or not the suffix is shown.
        assertEquals("445,000", row(list, 0, R.id.tv_item_variance_price_before).replace("원", ""));
        assertEquals("495,000", row(list, 0, R.id.tv_item_variance_price_after).replace("원", ""));
        assertEquals("495,000", text(dialog.requireView(), R.id.tv_current_price).replace("원", ""));
        assertEquals("NEW 출시", row(list, 2, R.id.tv_item_variance_info));
        // Compared as-is, since this cell holds a label rather than a price.
        assertEquals("확인불가", row(list, 2, R.id.tv_item_variance_price_before));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of the position's view type is bound directly, so any position, including
        // row 2, can be read even when it is not on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }
}
