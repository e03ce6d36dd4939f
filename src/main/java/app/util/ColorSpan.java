package app.util;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Draws the text it covers in one color: the given one, or the notice gray of the guide texts.
 * The (color, mask, marker) constructor is the default-argument form that the callers use (bit 1 of
 * mask: no color given).
 */
public class ColorSpan extends CharacterStyle implements UpdateAppearance {

    public static final int NOTICE_COLOR = 0xFF666666;

    private final int color;

    public ColorSpan() {
        this(null, 1, null);
    }

    public ColorSpan(Integer color, int mask, Object unused) {
        this.color = (mask & 1) != 0 || color == null ? NOTICE_COLOR : color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
    }
}
