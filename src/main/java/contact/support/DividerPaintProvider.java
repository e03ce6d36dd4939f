/*
 * Lazy initializer for the divider Paint: a one-unit, anti-aliased stroke in the grayd7 color.
 */
package contact.support;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.monkeysphone.R;

final class DividerPaintProvider extends Lambda implements Function0 {
    final Context context;

    DividerPaintProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        paint.setColor(ResourcesCompat.getColor(this.context.getResources(), R.color.grayd7, null));
        paint.setAntiAlias(true);
        // STROKE style with width 1.0 makes drawLine produce thin borders. The width is in canvas
        // pixels and is not scaled by screen density.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        return paint;
    }
}
