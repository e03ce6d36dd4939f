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

    public NestedHorizontalAwareScrollView(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
    }

    public /* synthetic */ NestedHorizontalAwareScrollView(Context context, AttributeSet attributeSet, int i10, int i11, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 4 in i11 marks i10 as omitted, so it falls back to 0.
        this(context, attributeSet, (i11 & 4) != 0 ? 0 : i10);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            // Action 2 is ACTION_MOVE. When both distances are equal, the move counts as vertical
            // and goes to the scroll view.
            if (action == 2) {
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                // Leave mostly horizontal moves to the children
                if (Math.abs(x2 - this.downX) > Math.abs(y2 - this.downY)) {
                    return false;
                }
            }
        } else {
            // Action 0 is ACTION_DOWN. Keep its point, because every later move is measured
            // against it.
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
