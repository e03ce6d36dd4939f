package app.util;

import android.view.View;

/**
 * Implemented by pages that expose their view and switch in and out of capture mode (buttons
 * hidden, print layout) while a screenshot or PDF of them is made.
 */
public interface PlanPageHost {
    View getView();

    void setCaptureMode(boolean capturing);
}
