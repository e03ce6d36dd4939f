/*
 * Chooses the app's files directory and checks a device model against a fixed list.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public abstract class StorageUtils {
    public static final File getStorageDir(Context context) {
        // Uses the app-specific external directory only when external storage is mounted and that
        // directory is available; otherwise falls back to the internal files directory.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                return context.getFilesDir();
            }
            return dir;
        }
        return context.getFilesDir();
    }

    public static boolean isExcludedModel(String model) {
        if (model == null) {
            return false;
        }
        // True only for the two listed model strings; null gives false.
        return "SM-R175NZBAKOO".equals(model) || "SM-R180NZNAKOO".equals(model);
    }
}
