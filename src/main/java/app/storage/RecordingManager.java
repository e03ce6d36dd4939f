package app.storage;

import android.content.Context;
import android.os.Build;

/**
 * Tells the recorder's entry points whether the app runs on a virtual device, where recording is
 * refused. The answer comes from the build properties that emulators report.
 */
public final class RecordingManager {

    private static RecordingManager instance;

    public interface OnStatusListener {
        void onStatus(boolean virtual);
    }

    private RecordingManager() {
    }

    public static synchronized RecordingManager getInstance(Context context) {
        if (instance == null) instance = new RecordingManager();
        return instance;
    }

    public void checkVirtualDevice(OnStatusListener listener) {
        listener.onStatus(Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.equals("google_sdk"));
    }
}
