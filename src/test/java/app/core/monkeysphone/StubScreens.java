package app.core.monkeysphone;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api2.PlanResponseParser2;
import app.api2.ServerResult;

/** Drives the account screens against stubs/server: typing, clicking and waiting for its answers. */
public final class StubScreens {
    private StubScreens() {}

    /** Runs the main looper until the condition holds (the server answers on worker threads). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("waited in vain for " + what + " (toast \"" + toast() + "\", dialog \"" + dialog() + "\")");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Stores a record on stubs/server through the app's own save request (keys and values in pairs) and waits for the answer. */
    public static void saveRecord(Context context, PlanResponseParser2.RequestType type, String... fields) {
        boolean[] done = {false};
        PlanResponseParser2 save = new PlanResponseParser2(context, true, type) {
            @Override public void onResult(int code, ServerResult result) { done[0] = true; }
        };
        for (int i = 0; i < fields.length; i += 2) save.setParameter(fields[i], fields[i + 1]);
        save.setBusy(true, false);
        until("the saved record", () -> done[0]);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap at the view's centre, dispatched to its window: a view lying over it gets the touch. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The text of the shared toast (ToastHelper), once one has been shown. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.tv_test_toast)).getText().toString();
    }

    /** The content of the latest BasicDialog (loading dialogs aside). */
    public static String dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView content = shown.get(i).findViewById(R.id.tv_dlg_content);
            if (content != null) return content.getText().toString();
        }
        return "";
    }

    /** Clicks OK on the latest BasicDialog. */
    public static void confirm() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View ok = shown.get(i).findViewById(R.id.btn_dlg_ok);
            if (ok != null) { ok.performClick(); ShadowLooper.idleMainLooper(); return; }
        }
        fail("no dialog to confirm");
    }
}
