package app.core.monkeysphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.PrefStore;

import static org.robolectric.Shadows.shadowOf;

/** Test support of the main-screen tests: the member logged in as the app stores it, waiting on the server's answers. */
public final class ServerScreens {
    private ServerScreens() {
    }

    /** Member 1 of stubs/server's data (shop1@example.com), logged in as LoginActivity leaves it. */
    static void logIn() {
        PrefStore.setMemberIdx(RuntimeEnvironment.getApplication(), "1");
        PrefStore.setPref(RuntimeEnvironment.getApplication(), "mMail", "shop1@example.com");
        online();
    }

    /** The device's network as a phone reports it: the active network reaches the internet. */
    static void online() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities nc = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(nc).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on worker threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Lets the answers of the requests already sent arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The text of the app's last toast (ToastHelper shows its own view). */
    static String lastToast() {
        return StubScreens.toast();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** FileProvider keeps the first test's file roots for the whole JVM; each test has its own data dir. */
    public static void forgetFileRoots() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The PDF that 미리보기 hands to the viewer, once the viewer is started. */
    public static com.itextpdf.text.pdf.PdfReader previewedPdf(Activity activity) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return new com.itextpdf.text.pdf.PdfReader(new java.io.File(app.util.StorageUtils.getStorageDir(activity), nextStarted(activity).getData().getLastPathSegment()).getAbsolutePath());
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
