/*
 * Static helpers for the app's screens: text checks, number grouping and parsing, styled text,
 * server urls, screen sizes, bundle and intent readers, sharing files and device and network
 * values. Most public methods are aliases that forward to one core method per group (groupText,
 * fromHtml, highlight, resolveUrl, getScreenWidth/Height, getStatusBarHeight, getScaledSize,
 * getArgument, createViewIntent, createShareIntent, getPhoneNumber), so a change to a core method
 * changes every alias with it. The one shared state is appContext: init must have run before
 * getString is called with a null context. checkNetworkAndRun and showNetworkRetry form a loop
 * that re-checks the network each time the dialog's button is pressed.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import app.benefit.MobileCarrier;
import app.plan2.PlanDetail2;

/**
 * The app's shared helpers: text checks and number formatting, screen sizes, bundle/intent readers
 * (with the API 33 typed getters where the platform has them), intents, and device values.
 */
public final class StringUtils {

    /** The text that the network-failure results carry; callers compare with it. */
    public static final String NETWORK_FAIL_MESSAGE = "서버와의 연결에 실패하였습니다.\n네트워크 연결 상태를 확인해주세요.";

    /**
     * Read only by getString when the caller passes no context; until init runs it is null, and
     * getString(null, id) then throws NullPointerException.
     */
    private static Context appContext;

    /**
     * Static members only; the private constructor keeps the class from being instantiated.
     */
    private StringUtils() {
    }

    /** Keeps the application context (set by the splash before anything else runs). */
    public static void init(Context context) {
        // The application context, not the passed activity, is kept, so the static field does not
        // hold on to a screen that has closed.
        appContext = context.getApplicationContext();
    }

    // ---- text checks ----

    public static boolean isEmpty(CharSequence s) {
        // null and "" count as empty, but whitespace such as " " does not; isBlank is the check
        // that trims.
        return s == null || s.length() == 0;
    }

    /**
     * isEmptyText, isNullOrEmpty and isNotEmpty all route through isEmpty, so the null rule lives
     * in one place.
     */
    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // toString lets any CharSequence, such as a Spanned, be checked; trim removes only
        // characters up to U+0020, so "  " is blank while a full-width space is not.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isBlankText(CharSequence s) {
        return isBlank(s);
    }

    /** Kotlin's contains(other, ignoreCase = false) as its default-argument form: bit 2 of mask leaves ignoreCase out. */
    public static boolean contains$default(CharSequence s, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        // Bit 2 set means the caller left ignoreCase out, so the passed value is overridden: mask
        // 2 with ignoreCase true still searches case-sensitively. A null s or other throws
        // NullPointerException at toString.
        if ((mask & 2) != 0) ignoreCase = false;
        String a = s.toString(), b = other.toString();
        // Both sides are lower-cased with the default locale before the substring search.
        return ignoreCase ? a.toLowerCase().contains(b.toLowerCase()) : a.contains(b);
    }

    /**
     * StringBuilder.append(Object) writes "null" for a null part; the same builder is returned so
     * calls can chain.
     */
    public static StringBuilder appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) sb.append(part);
        return sb;
    }

    public static String trimText(String s) {
        // null becomes "" so callers can use the result without a null check.
        return s == null ? "" : s.trim();
    }

    /** Keeps the digits and the decimal point of a value such as "10.5GB". */
    public static String extractNumber(String s) {
        // Every other character is dropped, minus signs too: "10.5GB" → "10.5", "-3" → "3", text
        // with no digits → "".
        return s == null ? "" : s.replaceAll("[^0-9.]", "");
    }

    // ---- numbers ----

    private static String group(double value, boolean decimals) {
        // "#,##0.##" groups thousands and keeps at most two decimals, "#,##0" rounds to a whole
        // number; both round half-even with the default locale's symbols, so 1234.567 → "1,234.57"
        // and 1234.5 → "1,234".
        return new DecimalFormat(decimals ? "#,##0.##" : "#,##0").format(value);
    }

    /** "12000" → "12,000"; text that isn't a number comes back as it is. */
    private static String groupText(String s) {
        // Blank text is returned as given, with null turned into "".
        if (isBlank(s)) return s == null ? "" : s;
        // Commas are stripped first so already-grouped text regroups instead of failing: "1,200" →
        // "1,200".
        String plain = s.trim().replace(",", "");
        try {
            // A dot selects double parsing with two decimals ("12000.456" → "12,000.46");
            // otherwise Long keeps whole numbers beyond int range exact ("12000" → "12,000").
            return plain.contains(".") ? group(Double.parseDouble(plain), true) : group(Long.parseLong(plain), false);
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "10GB", comes back untrimmed, exactly as passed.
            return s;
        }
    }

    /**
     * The int and long forms use the whole-number pattern; the double form keeps up to two
     * decimals but shows none when they are zero, so 3.0 → "3".
     */
    public static String formatNumber(int value) {
        return group(value, false);
    }

    public static String formatNumber(long value) {
        return group(value, false);
    }

    public static String formatNumber(double value) {
        return group(value, true);
    }

    public static String formatNumber(String value) {
        return groupText(value);
    }

    /** signed: a positive value gets a "+" in front. */
    public static String formatNumber(int value, boolean signed) {
        // Only a positive value gets "+"; DecimalFormat writes the minus itself: (1500, true) →
        // "+1,500", (-1500, true) → "-1,500", (0, true) → "0".
        return (signed && value > 0 ? "+" : "") + formatNumber(value);
    }

    public static String formatNumberString(String value) {
        return groupText(value);
    }

    /**
     * The format, formatAmount, formatComma, formatWithComma, formatMoney and formatPrice names
     * are aliases: int forms reach formatNumber and String forms reach groupText, so they format
     * identically.
     */
    public static String format(int value) {
        return formatNumber(value);
    }

    public static String format(String value) {
        return groupText(value);
    }

    public static String formatAmount(int value) {
        return formatNumber(value);
    }

    public static String formatAmount(int value, boolean signed) {
        return formatNumber(value, signed);
    }

    public static String formatAmountText(String value) {
        return groupText(value);
    }

    public static String formatComma(int value) {
        return formatNumber(value);
    }

    public static String formatCommaText(String value) {
        return groupText(value);
    }

    public static String formatWithComma(String value) {
        return groupText(value);
    }

    public static String formatMoney(int value, boolean signed) {
        return formatNumber(value, signed);
    }

    public static String formatPrice(int value) {
        return formatNumber(value);
    }

    public static String formatPrice(String value) {
        return groupText(value);
    }

    public static String formatPrice(int value, boolean signed) {
        return formatNumber(value, signed);
    }

    /** A discount shows with a minus sign, zero without. */
    public static String formatDiscount(String amount) {
        // Stripping everything but 1–9 tests for a non-zero value, so "0", "0원" and "0,000" all
        // show "0"; any other text gets a minus in front as written: "5,000" → "-5,000".
        return isBlank(amount) || amount.replaceAll("[^1-9]", "").isEmpty() ? "0" : "-" + amount;
    }

    /** The digits of a text such as "12,000원" as an int; no digits give -1. */
    public static int parseNumber(String s) {
        // Signs and decimal points are dropped with the other non-digits: "12,000원" → 12000,
        // "-300" → 300, "1.5" → 15.
        String digits = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return -1;
        try {
            // Digits beyond int range, such as eleven nines, fail parseInt and also give -1.
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Like parseNumber, keeping a leading minus; no digits give 0. */
    public static int parseAmount(String s) {
        // parseNumber's -1 for no digits turns into 0 here.
        int n = parseNumber(s);
        if (n < 0) return 0;
        // s is non-null here, since parseNumber only returns 0 or more when it found digits; the
        // sign is read from the trimmed text, so "-3,000원" → -3000 while "원 -3" gives 3.
        return s.trim().startsWith("-") ? -n : n;
    }

    /**
     * parseIntSafe and toInt are aliases of parseAmount.
     */
    public static int parseIntSafe(String s) {
        return parseAmount(s);
    }

    public static int toInt(String s) {
        return parseAmount(s);
    }

    /**
     * The share of a monthly value that is left from the calendar's day to the month's end
     * (day 1 keeps all of it); whole numbers are rounded down.
     */
    public static double adjustForDate(double value, boolean wholeNumber, Calendar calendar) {
        // getActualMaximum gives this calendar month's length, 28 to 31.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Days left count today: in a 30-day month on the 11th the share is value·20/30, so 30000
        // → 20000; on the 1st it is the whole value, on the last day 1/days of it.
        double share = value * (days - calendar.get(Calendar.DAY_OF_MONTH) + 1) / days;
        // Rounding is always down: 10000 on the 11th of a 30-day month → 6666.67 → 6666.
        return wholeNumber ? Math.floor(share) : share;
    }

    public static double prorate(double value, boolean wholeNumber, Calendar calendar) {
        return adjustForDate(value, wholeNumber, calendar);
    }

    // ---- dates ----

    /** True while today is before the given date (month 1-12). */
    public static boolean isBeforeDate(int year, int month, int day) {
        // clear() zeroes the time fields, so the date is midnight at its start and the result
        // turns false at 00:00 of that day; month - 1 because Calendar months count from 0.
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return Calendar.getInstance().before(date);
    }

    /** Times as HHmm (e.g. 930 for 09:30); dayOfWeek a Calendar day or -1 for any day; end before start wraps past midnight. */
    public static boolean isInTimeRange(int start, int end, int dayOfWeek) {
        Calendar now = Calendar.getInstance();
        // dayOfWeek uses Calendar's numbering, SUNDAY = 1 through SATURDAY = 7.
        if (dayOfWeek != -1 && now.get(Calendar.DAY_OF_WEEK) != dayOfWeek) return false;
        // The current time in the same HHmm form: 09:30 → 930, 23:05 → 2305.
        int time = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        // start is inclusive, end exclusive: 900–1800 takes 1759 but not 1800; 2200–600 wraps,
        // taking 2330 and 130 but not 1200; start equal to end matches no time.
        return end >= start ? time >= start && time < end : time >= start || time < end;
    }

    // ---- html and styled text ----

    public static Spanned fromHtml(String html) {
        // null is shown as empty text.
        String text = html == null ? "" : html;
        // The flag-taking Html.fromHtml exists from API 24; FROM_HTML_MODE_LEGACY keeps the older
        // one-argument layout on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        //noinspection deprecation
        return Html.fromHtml(text);
    }

    /**
     * formatText, formatMessage and toDisplayText are aliases of fromHtml.
     */
    public static Spanned formatText(String text) {
        return fromHtml(text);
    }

    public static Spanned formatMessage(String text) {
        return fromHtml(text);
    }

    public static Spanned toDisplayText(String text) {
        return fromHtml(text);
    }

    /**
     * The parts of text set in braces ("인터넷 {11,000원} 할인") drawn in color, the parts set in square
     * brackets drawn at sizePx (when it is above 0), the marks dropped; text without braces is
     * colored whole.
     */
    public static CharSequence highlight(CharSequence text, int color, int sizePx) {
        String s = text == null ? "" : text.toString();
        // Text with no '{' at all is wrapped so it is colored whole; with a '{' anywhere only the
        // marked parts are colored.
        if (!s.contains("{")) {
            s = "{" + s + "}";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Both starts are positions in the output builder, not in s, because the marks are not
        // copied; -1 means no mark is open.
        int colorStart = -1, sizeStart = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '{') {
                // A second '{' before its '}' restarts the color at the later mark, leaving the
                // text between them uncolored.
                colorStart = sb.length();
            } else if (c == '}' && colorStart >= 0) {
                // "인터넷 {11,000원} 할인" becomes "인터넷 11,000원 할인" with color over output positions
                // 4–11, the seven characters of the amount; EXCLUSIVE_EXCLUSIVE keeps later
                // insertions at either edge uncolored.
                sb.setSpan(new ForegroundColorSpan(color), colorStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                colorStart = -1;
            } else if (c == '[' && sizePx > 0) {
                sizeStart = sb.length();
            } else if (c == ']' && sizeStart >= 0) {
                sb.setSpan(new AbsoluteSizeSpan(sizePx), sizeStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sizeStart = -1;
            } else {
                sb.append(c);
            }
        }
        // A '{' or '[' never closed gets no span; its mark is still dropped.
        return sb;
    }

    public static void setStyledText(TextView view, CharSequence text, int color, int sizePx) {
        view.setText(highlight(text, color, sizePx));
    }

    /**
     * Size 0 means square brackets are kept in the text as written.
     */
    public static void setColoredText(TextView view, CharSequence text, int color) {
        view.setText(highlight(text, color, 0));
    }

    /**
     * setHighlightText, setHighlightedText and setTextWithColor are aliases of setColoredText.
     */
    public static void setHighlightText(TextView view, CharSequence text, int color) {
        setColoredText(view, text, color);
    }

    public static void setHighlightedText(TextView view, CharSequence text, int color) {
        setColoredText(view, text, color);
    }

    public static void setTextWithColor(TextView view, CharSequence text, int color) {
        setColoredText(view, text, color);
    }

    // ---- resources and urls ----

    public static String getString(Context context, int resId) {
        // A null context falls back to the application context kept by init.
        return (context != null ? context : appContext).getString(resId);
    }

    public static String getResourceString(Context context, int resId) {
        return getString(context, resId);
    }

    /** A server path ("/upload/a.png" or "upload/a.png") on the server's domain; full urls and empty paths stay. */
    public static String resolveUrl(Context context, String path) {
        // Blank paths (null included) and http or https urls come back unchanged.
        if (isBlank(path) || path.startsWith("http://") || path.startsWith("https://")) return path;
        // The server address comes from the app's string resource domain.
        String domain = getString(context, app.core.monkeysphone.R.string.domain);
        return domain + (domain.endsWith("/") && path.startsWith("/") ? path.substring(1) : path);
    }

    /** Makes a server file path absolute; other text (the guidebook parser passes titles through it too) stays as it is. */
    public static String fixedURL(Context context, String path) {
        // The whole text must be free of whitespace and end in a dot and two to four word
        // characters: "upload/a.png" resolves, while a title with spaces or "v1.0" passes through.
        return path != null && path.matches("\\S*\\.\\w{2,4}") ? resolveUrl(context, path) : path;
    }

    /**
     * normalizeUrl, resolvePath, resolveImage and getImageUrl are aliases of resolveUrl.
     */
    public static String normalizeUrl(Context context, String path) {
        return resolveUrl(context, path);
    }

    public static String resolvePath(Context context, String path) {
        return resolveUrl(context, path);
    }

    public static String resolveImage(Context context, String path) {
        return resolveUrl(context, path);
    }

    public static String getImageUrl(Context context, String path) {
        return resolveUrl(context, path);
    }

    // ---- screen sizes ----

    private static Rect bounds(WindowManager wm) {
        // From API 30 the current window's bounds are used; older versions read the default
        // display's metrics into a Rect at the origin, so both paths give the same shape to
        // width() and height().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return wm.getCurrentWindowMetrics().getBounds();
        }
        DisplayMetrics dm = new DisplayMetrics();
        //noinspection deprecation
        wm.getDefaultDisplay().getMetrics(dm);
        return new Rect(0, 0, dm.widthPixels, dm.heightPixels);
    }

    public static int getScreenWidth(WindowManager wm) {
        // A null WindowManager gives 0 instead of throwing; the height getter does the same.
        return wm == null ? 0 : bounds(wm).width();
    }

    public static int getScreenHeight(WindowManager wm) {
        return wm == null ? 0 : bounds(wm).height();
    }

    /**
     * screenWidth, computeWidth and the height aliases below forward to getScreenWidth or
     * getScreenHeight.
     */
    public static int screenWidth(WindowManager wm) {
        return getScreenWidth(wm);
    }

    public static int screenHeight(WindowManager wm) {
        return getScreenHeight(wm);
    }

    public static int computeWidth(WindowManager wm) {
        return getScreenWidth(wm);
    }

    public static int computeHeight(WindowManager wm) {
        return getScreenHeight(wm);
    }

    public static int getDisplayHeight(WindowManager wm) {
        return getScreenHeight(wm);
    }

    public static int getWindowHeight(WindowManager wm) {
        return getScreenHeight(wm);
    }

    private static int systemDimen(Context context, String name) {
        // The size is looked up by name among the framework's "android" dimensions at run time; id
        // 0 means none was found, which gives 0 px.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /** The margin that dialogs keep from the screen's edges: the status bar's height. */
    public static int getSystemBarHeight(Context context) {
        // getScreenMargin, getSideMargin and getDefaultMargin return the same status-bar height.
        return getStatusBarHeight(context);
    }

    public static int getScreenMargin(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getSideMargin(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getDefaultMargin(Context context) {
        return getStatusBarHeight(context);
    }

    /** A text size in px as dp, shrunk on screens narrower than 360dp. */
    public static float getScaledTextSize(Context context, WindowManager wm, int sizePx) {
        float density = context.getResources().getDisplayMetrics().density;
        float widthDp = getScreenWidth(wm) / density;
        // At density 3, a 1080 px screen is 360dp, so 48 px → 16dp; a 960 px screen is 320dp, so
        // 48 px → 16·320/360 ≈ 14.2dp. Wider screens never enlarge the text, because of the min
        // with 1.
        return sizePx / density * Math.min(1f, widthDp / 360f);
    }

    /** {a, b} scaled so that a becomes max: {max, b * max / a}. */
    public static int[] getScaledSize(Context context, int a, int b, int max) {
        // b·max is computed in long so large sizes don't overflow int, then truncated: (1080,
        // 1920, 540) → {540, 960}, (3, 10, 2) → {2, 6}; a of 0 returns b unscaled.
        return new int[]{max, a == 0 ? b : (int) ((long) b * max / a)};
    }

    /**
     * fitSize, calcScaledSize and getScaleSizeByWidth are aliases of getScaledSize.
     */
    public static int[] fitSize(Context context, int a, int b, int max) {
        return getScaledSize(context, a, b, max);
    }

    public static int[] calcScaledSize(Context context, int a, int b, int max) {
        return getScaledSize(context, a, b, max);
    }

    public static int[] getScaleSizeByWidth(Context context, int a, int b, int max) {
        return getScaledSize(context, a, b, max);
    }

    // ---- bundles and intents ----

    /** A Parcelable or Serializable value of cls, read with the typed getters on API 33+. */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T> T getArgument(Bundle bundle, String key, Class<T> cls) {
        // A null bundle or an absent key gives null before any getter runs.
        if (bundle == null || !bundle.containsKey(key)) return null;
        // cls picks the branch: a Parcelable class is read as Parcelable, anything else, enums
        // included, as Serializable.
        if (Parcelable.class.isAssignableFrom(cls)) {
            // From API 33 the typed getters take cls; older versions read the value untyped, and
            // the unchecked cast means a value of another type only fails where the caller uses
            // it.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? (T) bundle.getParcelable(key, (Class<? extends Parcelable>) cls) : (T) bundle.getParcelable(key);
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? (T) bundle.getSerializable(key, (Class<? extends Serializable>) cls) : (T) bundle.getSerializable(key);
    }

    public static <T> T getArgument(Intent intent, String key, Class<T> cls) {
        // A null intent gives null; missing extras reach getArgument as a null bundle, which also
        // gives null.
        return intent == null ? null : getArgument(intent.getExtras(), key, cls);
    }

    /**
     * All the getters and readers below that take a Class are aliases of one of the two
     * getArgument forms.
     */
    public static <T> T getOptionalArgument(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T getBundleObject(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T readFromBundle(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T getSerializable(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T getSerializable(Intent intent, String key, Class<T> cls) {
        return getArgument(intent, key, cls);
    }

    public static <T> T getSerializableCompat(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T getSerializableExtra(Intent intent, String key, Class<T> cls) {
        return getArgument(intent, key, cls);
    }

    public static <T> T getEnumValue(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T getEnumExtra(Intent intent, String key, Class<T> cls) {
        return getArgument(intent, key, cls);
    }

    public static <T> T getExtraValue(Intent intent, String key, Class<T> cls) {
        return getArgument(intent, key, cls);
    }

    public static <T> T getParcelable(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> cls) {
        return getArgument(bundle, key, cls);
    }

    public static <T> T getParcelableExtra(Intent intent, String key, Class<T> cls) {
        return getArgument(intent, key, cls);
    }

    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> Parcelable[] getParcelableArray(Bundle bundle, String key, Class<T> cls) {
        // No containsKey check here: the getter itself returns null for an absent key.
        if (bundle == null) return null;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? bundle.getParcelableArray(key, cls) : bundle.getParcelableArray(key);
    }

    @SuppressWarnings("deprecation")
    public static <T extends Parcelable> ArrayList<T> getParcelableList(Bundle bundle, String key, Class<T> cls) {
        if (bundle == null) return null;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? bundle.getParcelableArrayList(key, cls) : bundle.getParcelableArrayList(key);
    }

    public static <T extends Parcelable> ArrayList<T> getList(Bundle bundle, String key, Class<T> cls) {
        return getParcelableList(bundle, key, cls);
    }

    public static Intent createViewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * getViewIntent, getUrlIntent, toBrowserIntent and toIntent are aliases of createViewIntent.
     */
    public static Intent getViewIntent(String url) {
        return createViewIntent(url);
    }

    public static Intent getUrlIntent(String url) {
        return createViewIntent(url);
    }

    public static Intent toBrowserIntent(String url) {
        return createViewIntent(url);
    }

    public static Intent toIntent(String url) {
        return createViewIntent(url);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // Only a missing handler app is caught; it shows a short toast and returns false so
            // the caller can branch.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "실행할 수 있는 앱이 없습니다.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    // ---- files and sharing ----

    /** A content uri for a file of the app, through the FileProvider that the manifest declares. */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider"; it has to match the provider
        // entry in the manifest or FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static Intent createShareIntent(Context context, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) uris.add(getUriForFile(context, f));
        // One file is sent with ACTION_SEND and a single stream uri, several with
        // ACTION_SEND_MULTIPLE and a list; an empty list ends up as SEND_MULTIPLE with no streams.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(files.size() == 1 && files.get(0).getName().endsWith(".pdf") ? "application/pdf" : "image/*");
        if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        // The read grant lets the receiving app open the content uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent buildImagesShare(Context context, List<File> files) {
        return createShareIntent(context, files);
    }

    public static Intent buildFileShare(Context context, File file) {
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        return createShareIntent(context, files);
    }

    public static void startShareIntent(Context context, Intent intent) {
        // The chooser always asks; if nothing can take it, startActivitySafely shows its toast
        // instead of throwing.
        startActivitySafely(context, Intent.createChooser(intent, "공유하기"));
    }

    public static void startShare(Context context, Intent intent) {
        startShareIntent(context, intent);
    }

    /** Writes bitmap as PNG (or JPEG for other names) into the app's storage folder. */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName, int quality) throws IOException {
        // FileOutputStream truncates, so a second save under the same name replaces the earlier
        // file.
        File file = new File(StorageUtils.getStorageDir(context), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // Only a name ending ".png" (case-sensitive) gives PNG, which is lossless and ignores
            // quality; every other name is written as JPEG at quality 0–100.
            bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
        // try-with-resources closes the stream even when compress throws; the IOException still
        // reaches the caller.
        return file;
    }

    // ---- device, app and network ----

    public static String getAppVersion(Context context) {
        try {
            // Any failure to read the package info gives "0".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "0";
        }
    }

    @SuppressWarnings("HardwareIds")
    public static String getDeviceId(Context context) {
        // A null ANDROID_ID becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUuid(Context context) {
        // A name-based UUID of the id's bytes, so the same device id always yields the same UUID.
        return UUID.nameUUIDFromBytes(getDeviceId(context).getBytes()).toString();
    }

    /** The phone's own number in the local form ("+8210…" → "010…"), or "" when it can't be read. */
    @SuppressWarnings({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            // A missing service or unknown number gives "".
            if (number == null) return "";
            // Only a leading +82 country code is turned into a 0; numbers already in local form
            // pass unchanged.
            return number.startsWith("+82") ? "0" + number.substring(3) : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * getDeviceHp and getDevicePhone are aliases of getPhoneNumber.
     */
    public static String getDeviceHp(Context context) {
        return getPhoneNumber(context);
    }

    public static String getDevicePhone(Context context) {
        return getPhoneNumber(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // From API 23 the active network's capabilities are checked for INTERNET; older versions
        // use NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        //noinspection deprecation
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs action when the network is up, else offers a retry that checks again. */
    public static void checkNetworkAndRun(Context context, Runnable action) {
        if (isNetworkConnected(context)) {
            action.run();
        } else {
            // The retry re-enters this method, so each button press checks again: the action runs
            // once, when a check finally passes.
            showNetworkRetry(context, () -> checkNetworkAndRun(context, action));
        }
    }

    public static void runWhenReady(Context context, Runnable action) {
        checkNetworkAndRun(context, action);
    }

    /** The network-failure message with an OK button that runs retry. */
    public static void showNetworkRetry(Context context, Runnable retry) {
        // The dialog can't be dismissed by back or an outside touch, so the button is the only way
        // out; context must be one that can show a dialog, such as an activity.
        new android.app.AlertDialog.Builder(context)
                .setMessage(NETWORK_FAIL_MESSAGE)
                .setCancelable(false)
                .setPositiveButton("확인", (d, w) -> retry.run())
                .show();
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            // The process named after the package is the app's main process; the first match
            // decides.
            if (p.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a visible but unfocused app returns false.
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** True when activity is the only one in its task. */
    public static boolean isOnlyActivity(Activity activity) {
        return activity.isTaskRoot();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * A service term's text when the server names none: the day the add-on may be dropped,
     * counted from the opening date (a month count ends on the 1st after it, a day count is added,
     * neither means the 1st of next month).
     */
    public static String buildTagText(app.plan2.TagItem tag, Calendar start) {
        // The clone keeps the caller's start calendar unchanged.
        Calendar end = (Calendar) start.clone();
        if (tag.getMonths() > 0) {
            // One more month than the count, then day 1, ends on the 1st after the counted months:
            // opened mid-month with a count of 1, the text names the 1st two months on; adding
            // months first and setting the day afterwards makes month-end clamping irrelevant.
            end.add(Calendar.MONTH, tag.getMonths() + 1);
            end.set(Calendar.DAY_OF_MONTH, 1);
        } else if (tag.getDate() >= 0) {
            // A day count of 0 or more is added directly, so 0 names the opening day itself.
            end.add(Calendar.DAY_OF_MONTH, tag.getDate());
        } else {
            // A month count of 0 or less with a negative day count both lead here: the 1st of the
            // next month.
            end.add(Calendar.MONTH, 1);
            end.set(Calendar.DAY_OF_MONTH, 1);
        }
        // The date as yyyy-MM-dd in the Korean locale, followed by the fixed suffix.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.KOREA).format(end.getTime()) + " 이후 해지";
    }

    /**
     * An insurance named for one maker's phones (갤럭시 for Samsung, 아이폰 for Apple) doesn't fit
     * another maker's device.
     */
    public static boolean isInsuranceMismatch(String insuranceName, String carrierCode, String planName, String maker) {
        // An empty insurance name or an unknown maker is never a mismatch.
        if (isEmpty(insuranceName) || maker == null) return false;
        // && binds tighter than ||: a name mentioning 갤럭시 mismatches a maker without 삼성, one
        // mentioning 아이폰 a maker without 애플; names mentioning neither always fit.
        return insuranceName.contains("갤럭시") && !maker.contains("삼성")
                || insuranceName.contains("아이폰") && !maker.contains("애플");
    }

    /**
     * The mobile lines of a bundle: filled slots (a plan with a name), and with eligibleOnly only
     * those the carrier's bundle `comboName` can discount.
     */
    public static int countLines(MobileCarrier carrier, String comboName, PlanDetail2[] lines, boolean eligibleOnly) {
        int count = 0;
        if (lines != null) {
            for (PlanDetail2 line : lines) {
                // Null slots and plans without a name are skipped; without eligibleOnly,
                // isPromoEligible is not called at all.
                if (line != null && !isEmpty(line.getName()) && (!eligibleOnly || line.isPromoEligible(carrier, comboName))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** A server text with the word "통신사" (carrier) put as this carrier's name; unchanged without one. */
    public static String replaceCarrierText(MobileCarrier carrier, String text) {
        // A null carrier or text returns the text as given, null included.
        if (carrier == null || text == null) {
            return text;
        }
        // Every occurrence of the word is replaced, not just the first.
        return text.replace("통신사", carrier.getLabel(false));
    }
}
