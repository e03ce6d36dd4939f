/*
 * start runs one worker thread that reads every byte of the source, decodes it in two passes and
 * posts the outcome to the main looper. decode reads fitToScreen on the worker thread, so it must
 * be set before start; the callbacks are read only when the result is delivered. Any IOException
 * or RuntimeException on the way ends in the error callback.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads one image (a url, or a file path when localFile) on a worker thread and hands the bitmap to
 * onLoaded on the main thread, or runs onError. The decode is sampled down so that the image is no
 * taller than maxHeight; with verticalFit it is then scaled to exactly fit that height, and with
 * fitToScreen it is never wider than the screen.
 */
public class BitmapLoadTask {

    public interface BitmapLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final String url;
    private final int maxHeight;
    private final boolean verticalFit;
    private final boolean localFile;
    private boolean fitToScreen;
    private Runnable onError;
    private BitmapLoadCallback onLoaded;

    public BitmapLoadTask(Context context, WindowManager windowManager, String url, int maxHeight, boolean verticalFit, boolean localFile) {
        this.context = context;
        this.windowManager = windowManager;
        this.url = url;
        this.maxHeight = maxHeight;
        this.verticalFit = verticalFit;
        this.localFile = localFile;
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
        // Each call to start makes a new thread, so calling it twice loads and delivers the image
        // twice.
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(read());
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            }
            Bitmap result = bitmap;
            // A null callback drops that outcome silently.
            main.post(() -> {
                if (result != null) {
                    if (onLoaded != null) onLoaded.onBitmapLoaded(result);
                } else if (onError != null) {
                    onError.run();
                }
            });
        }, "bitmap-load").start();
    }

    private byte[] read() throws IOException {
        try (InputStream in = localFile ? new FileInputStream(url) : new URL(StringUtils.resolveUrl(context, url)).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies until read returns -1 at end of stream; try-with-resources closes the stream
            // even when reading fails.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The bounds pass decodes no pixels. Non-positive sizes mean the data is not a readable
        // image, and the resulting null leads to onError.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the height at or above
        // maxHeight. For height 3000 and maxHeight 700 it goes 1, 2, 4 and stops, since 3000/8 =
        // 375 < 700. A maxHeight of 0 or less skips sampling.
        while (maxHeight > 0 && options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) return null;
        float scale = 1f;
        // Shrinks any height above maxHeight, and with verticalFit also enlarges: 750 rows against
        // 700 give 0.933, and 500 rows with verticalFit give 1.4.
        if (maxHeight > 0 && (verticalFit || bitmap.getHeight() > maxHeight)) {
            scale = (float) maxHeight / bitmap.getHeight();
        }
        int screenWidth = StringUtils.getScreenWidth(windowManager);
        // The width clamp overrides the height scale. A 1200-wide bitmap at 0.933 is 1120, over a
        // 1080 screen, so scale becomes 0.9 and the height ends at 675.
        if (fitToScreen && screenWidth > 0 && bitmap.getWidth() * scale > screenWidth) {
            scale = (float) screenWidth / bitmap.getWidth();
        }
        if (scale == 1f) return bitmap;
        // Each side is rounded and kept at least 1 pixel.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
