/*
 * Lazy initializer that resolves the white color resource as an int through ResourcesCompat, with
 * a null theme.
 */
package contact.support;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.core.monkeysphone.R;

final class DividerColorProvider extends Lambda implements Function0 {
    final Context context;

    DividerColorProvider(Context context) {
        super(0);
        this.context = context;
    }

    /**
     * Returns a boxed Integer, which DividerDecoration unboxes through Number.intValue.
     */
    @Override
    public final Integer invoke() {
        return ResourcesCompat.getColor(this.context.getResources(), R.color.white, null);
    }
}
