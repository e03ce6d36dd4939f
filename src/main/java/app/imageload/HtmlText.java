package app.imageload;

import android.text.Html;
import android.text.Spanned;

/**
 * HTML text (font colours, line breaks) for text views.
 */
public final class HtmlText {
    private HtmlText() {
    }

    public static Spanned fromHtmlCompat(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
