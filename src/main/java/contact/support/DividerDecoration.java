/*
 * RecyclerView decoration that colors each item's background and outlines every visible child. The
 * color and the Paint are built lazily from the context, so resources are first read when layout
 * or drawing needs them. getItemOffsets leaves the offsets to the superclass and only sets the
 * background. onDrawOver then draws the strokes on top of the children.
 */
package contact.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Lazy dividerColor;

    private final Lazy dividerPaint;

    private final int getDividerColor() {
        return ((Number) this.dividerColor.getValue()).intValue();
    }

    private final Paint getDividerPaint() {
        return (Paint) this.dividerPaint.getValue();
    }

    public DividerDecoration(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.dividerColor = LazyKt.lazy(new DividerColorProvider(context));
        this.dividerPaint = LazyKt.lazy(new DividerPaintProvider(context));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // Runs on each offset pass, so every laid-out item gets the white color and loses any
        // background set in its layout.
        view.setBackgroundColor(getDividerColor());
    }

    // Draws a left, right and bottom border line for every visible child.
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.onDrawOver(canvas, parent, state);
        // Right edge inside the parent's right padding. The left lines are drawn at x 0, so left
        // padding is not taken into account.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i = i + 1){
            View child = parent.getChildAt(i);
            Canvas canvas2 = canvas;
            float f = 0f;
            // Each vertical line runs from y 0 down to the child's bottom, not from its top. With
            // child bottoms at 100 and 200, the second left line covers 0 to 200 and overlaps the
            // first.
            canvas2.drawLine(f, f, f, (float)child.getBottom(), this.getDividerPaint());
            canvas.drawLine((float)right, 0.0f, (float)right, (float)child.getBottom(), this.getDividerPaint());
            // A horizontal line from x 0 to right at the child's bottom forms the divider under
            // each row.
            canvas.drawLine(0.0f, (float)child.getBottom(), (float)right, (float)child.getBottom(), this.getDividerPaint());
        }
    }
}
