/*
 * Static helpers for storage and views: free bytes on the data partition, a storage path chosen by
 * API level, a tag character check, a low-storage test and a screen-coordinate hit test.
 * isLowStorage gets its figure from getAvailableBytes and judges the text that Formatter makes of
 * it.
 */
package app.storage;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class StorageUtils {

    /**
     * Read once when the class loads; true on API 30 and above.
     */
    private static final boolean scopedStorage = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);

    public static final long getAvailableBytes() {
        final StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        // Block size times available blocks gives the free bytes on the data partition.
        return (fs.getBlockSizeLong() * fs.getAvailableBlocksLong());
    }

    /**
     * Get the app's storage directory: the public music directory below API 30,
     * the app's files directory otherwise.
     *
     * @param context context
     * @return the path
     */
    public static final String getAppStoragePath(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    .toString() + "/MonkeysPhone/";
        }
        return context.getFilesDir().getAbsolutePath() + "/MonkeysPhone/";
    }

    public static final boolean isValidTag(final String tag) {
        // Allows letters, digits, Hangul syllables, parentheses, hyphen, underscore and space; the
        // star quantifier also accepts the empty string, while "a.b" fails.
        return Pattern.compile("^[a-zA-Z가-힣0-9()\\-_ ]*$").matcher(tag).matches();
    }

    public static final boolean isScopedStorage() {
        return scopedStorage;
    }

    public static final boolean isLowStorage(final Context context) {
        final String fileSize = Formatter.formatFileSize(context, getAvailableBytes());
        final String suffix = fileSize.substring(fileSize
                        .length() - 2,
                fileSize.length());

        final Locale locale = Locale.ROOT;

        // No K/M/G/T unit means the size is in bytes; KB, or MB below 10, also counts as low
        if (!suffix.toUpperCase(locale).contains("K")
                && !suffix.toUpperCase(locale).contains("M")
                && !suffix.toUpperCase(locale).contains("G")
                && !suffix.toUpperCase(locale).contains("T"))
            return true;
        else if (fileSize.toUpperCase(locale).contains("KB")) return true;
        else if (fileSize.toUpperCase(locale).contains("MB")) {
            // Drops the unit, so "8,50 MB" becomes "8.50 ", which parses to 8.5 and counts as low.
            // The comma swap handles decimal-comma locales, and parseDouble ignores the trailing
            // space.
            final String sizeNumber = fileSize.substring(0, fileSize.length() - 2).replace(',', '.');
            return Double.parseDouble(sizeNumber) < 10d;
        }
        return false;
    }

    public static final boolean isPointInsideView(final View view, final int x, final int y) {
        final Rect rect = new Rect();
        final int[] location = new int[2];
        view.getDrawingRect(rect);
        view.getLocationOnScreen(location);
        // The drawing rect is in the view's own coordinates, so it is shifted by the view's screen
        // position; x and y must be screen coordinates too.
        rect.offset(location[0], location[1]);
        return rect.contains(x, y);
    }

}
