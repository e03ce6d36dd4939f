package sjw.core.monkeysphone.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the photo zoom dialog (ImageDialogFragment). In vertical-fit mode every page is one
 * screen tall and holds a zoomable photo, so a gesture of two fingers belongs to the photo and is
 * never taken as a swipe to the next page.
 */
public class PhotoZoomViewPager extends ViewPager {

    private boolean verticalFitMode;

    public PhotoZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerticalFitMode(boolean verticalFitMode) {
        this.verticalFitMode = verticalFitMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (verticalFitMode && ev.getPointerCount() > 1) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
