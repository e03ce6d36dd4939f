package app.util;

import android.view.View;

/**
 * Implemented by pages that expose their view and take a boolean selection flag.
 */
public interface PlanPageHost {
    View getView();

    void setSelected3(boolean selected);
}
