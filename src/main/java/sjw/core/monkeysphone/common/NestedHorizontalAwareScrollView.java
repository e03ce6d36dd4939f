package sjw.core.monkeysphone.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NestedHorizontalAwareScrollView extends NestedScrollView {
    private float downX;
    private float downY;

    public NestedHorizontalAwareScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public NestedHorizontalAwareScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public /* synthetic */ NestedHorizontalAwareScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 in defaultsMask marks defStyleAttr as omitted, so it falls back to 0.
        this(context, attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // When both distances are equal, the move counts as vertical and goes to the scroll
            // view.
            if (action == MotionEvent.ACTION_MOVE) {
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                // Leave mostly horizontal moves to the children
                if (Math.abs(x2 - this.downX) > Math.abs(y2 - this.downY)) {
                    return false;
                }
            }
        } else {
            // Keep the down point, because every later move is measured against it.
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
