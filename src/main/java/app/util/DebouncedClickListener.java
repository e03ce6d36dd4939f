/*
 * Passes a click to onSingleClick only when more than 400 ms have passed since the previous click,
 * and every click, including a dropped one, restarts that timer.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        long threshold = 400;
        long delta = now - lastClickTime;
        lastClickTime = now;
        if (delta > threshold) {
            onSingleClick(view);
        }
    }

    public abstract void onSingleClick(View view);
}
