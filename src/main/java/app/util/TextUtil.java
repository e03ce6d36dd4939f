package app.util;

/**
 * Text helpers of the contract forms and preset lists.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** 12000 → "12,000". */
    public static String toCommaString(int value) {
        return StringUtils.formatNumber(value);
    }

    /** The text itself, or "" for none, so that a missing value prints as blank. */
    public static CharSequence wrap(CharSequence text) {
        return text == null ? "" : text;
    }
}
