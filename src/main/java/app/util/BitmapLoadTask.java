package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads one image (an address, or a file path when fromFile is set) off the main thread and hands
 * it back on the main thread, scaled to the screen width when fitToScreen is set and never taller
 * than maxHeight. A failure runs onError instead. In vertical-fit mode the caller passes the page
 * height as maxHeight, so the same bound makes the image fit the page.
 */
public class BitmapLoadTask {

    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final WindowManager windowManager;
    private final String path;
    private final int maxHeight;
    private final boolean fromFile;
    private boolean fitToScreen;
    private Runnable onError;
    private BitmapLoadCallback onLoaded;

    public BitmapLoadTask(Context context, WindowManager windowManager, String path, int maxHeight, boolean verticalFit, boolean fromFile) {
        this.windowManager = windowManager;
        this.path = path;
        this.maxHeight = maxHeight;
        this.fromFile = fromFile;
    }

    public void setFitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
    }

    public void setOnError(Runnable onError) {
        this.onError = onError;
    }

    public void setOnLoaded(BitmapLoadCallback onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = load();
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result == null) {
                    if (onError != null) onError.run();
                } else if (onLoaded != null) {
                    onLoaded.onBitmapLoaded(result);
                }
            });
        }).start();
    }

    private InputStream open() throws Exception {
        return fromFile ? new FileInputStream(path) : new URL(path).openStream();
    }

    private Bitmap load() throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

        float scale = fitToScreen ? StringUtils.getScreenWidth(windowManager) / (float) bounds.outWidth : 1f;
        if (maxHeight > 0) scale = Math.min(scale, maxHeight / (float) bounds.outHeight);
        if (!(scale > 0)) return null;
        // decoded at the largest power-of-two reduction that stays at or above the final size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (scale * options.inSampleSize * 2 <= 1f) options.inSampleSize *= 2;
        Bitmap decoded;
        try (InputStream in = open()) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) return null;
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }
}
