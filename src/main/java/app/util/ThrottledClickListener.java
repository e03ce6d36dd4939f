/*
 * Runs the given Kotlin function for a click only when at least intervalMillis have passed on
 * SystemClock.elapsedRealtime since the last click it accepted.
 */
package app.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {
    private int intervalMillis;
    private long lastClickTime;
    private Function1<? super View, Unit> onSingleClick;

    public ThrottledClickListener(int intervalMillis, Function1<? super View, Unit> onSingleClick) {
        this.intervalMillis = intervalMillis;
        this.onSingleClick = onSingleClick;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        long previous = this.lastClickTime;
        long interval = (long)this.intervalMillis;
        // Dropped clicks leave lastClickTime unchanged. With 400 ms, clicks at 0, 300 and 450 ms
        // fire at 0 and 450, and a click exactly 400 ms later also fires.
        if (now - previous < interval) {
        } else {
            this.lastClickTime = now;
            this.onSingleClick.invoke(view);
        }
    }

    // Uses the default interval of 400 ms when bit 1 of mask is set
    public ThrottledClickListener(int intervalMillis, Function1<? super View, Unit> onSingleClick, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 400 : intervalMillis, onSingleClick);
    }
}
