/*
 * Runs the app as a chain of screens. The first activity comes from the launch intent or the
 * activity property. On each pass the looper is idled in 100 ms steps with short real sleeps until
 * the app starts another activity; the current screen is then printed, and the next one is built
 * from that intent. The chain ends after five screens, when a screen starts nothing within its
 * polls, or when a started intent has no component. The last activity built is then drawn to a
 * bitmap. The server and both providers are set up before any activity, so calls made during
 * creation find them.
 */
package app.core.monkeysphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.mediastore.MediaStoreProvider;
import stubs.server.StubServer;

/**
 * Not a test: "starts the program" under Robolectric (run-app.sh). Not matched by Surefire's default
 * includes, so `mvn test` skips it. It starts stubs/server, launches the manifest's MAIN/LAUNCHER
 * activity (or -Dactivity=.Other), follows each screen that the app starts, prints every screen's
 * view tree and saves a PNG of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLauncher {
    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);   // the device's media store
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);        // started by the system on a device
            ServerScreens.online();                                                              // the device's network
            String only = System.getProperty("activity");
            // A value starting with a dot gets the application's package name in front of it, e.g.
            // .ActMain becomes the package name followed by .ActMain; any other non-empty value is
            // used as a full class name.
            Intent launch = only != null && !only.isEmpty()
                    ? new Intent().setClassName(ctx, only.startsWith(".") ? ctx.getPackageName() + only : only)
                    : ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            // getLaunchIntentForPackage returns null when nothing in the package resolves for
            // MAIN/LAUNCHER.
            if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            Activity activity = start(launch);
            // At most five screens, so an app that keeps starting activities cannot keep the run
            // going forever.
            for (int screen = 0; screen < 5; screen++) {
                Intent next = null;
                // Each poll advances 100 ms of looper time but sleeps only 20 ms, so 100 polls
                // give the app about ten seconds of scheduled work and about two seconds of real
                // waiting.
                for (int i = 0; i < 100 && next == null; i++) {   // up to ~10 s of app time for each screen
                    Thread.sleep(20);                              // lets the app's network threads answer
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                print(activity);
                // An intent with no component, such as an implicit view intent, gives start no
                // class to load, so the chain ends there.
                if (next == null || next.getComponent() == null) break;
                activity = start(next);
            }
            // Only the final activity is saved; its tree was already printed inside the loop.
            save(activity);
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's explicit component; launch only passes intents
        // whose component is set.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs the tasks posted during setup, so the first print shows the screen after its
        // initial work.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getName() + " ===");
        dump(activity.getWindow().getDecorView().getRootView(), 0);
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // The path comes from the screenshot property, or target/screenshot.png when the property
        // is unset; FileOutputStream throws if the parent directory does not exist.
        String png = System.getProperty("screenshot", "target/screenshot.png");
        // Sized to the laid-out root view, where the xhdpi qualifier makes one dp two pixels;
        // createBitmap throws if the root has zero width or height.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    private static void dump(View v, int depth) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        // Resource ids carry a package in their top byte, so ids with that byte at zero are not
        // looked up; a lookup that still fails leaves the line without a name.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (Resources.NotFoundException ignored) { }
        }
        // Left and top are relative to the parent, followed by width x height, e.g. [0,48 360x56].
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
