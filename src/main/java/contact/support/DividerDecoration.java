package contact.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b7.r_2;

import o6.j_2;
import o6.k_2;

/**
 * Colors every child's background and draws left, right and bottom border lines over the list.
 */
public final class DividerDecoration extends RecyclerView.o_2 {

    private final j_2 dividerColor;

    private final j_2 dividerPaint;

    private final int getDividerColor() {
        return ((Number) this.dividerColor.getValue()).intValue();
    }

    private final Paint getDividerPaint() {
        return (Paint) this.dividerPaint.getValue();
    }

    public DividerDecoration(Context context) {
        super();
        r_2.f(context, "context");
        // Both providers keep the context so they can resolve their colors from its resources.
        this.dividerColor = k_2.a(new DividerColorProvider(context));
        this.dividerPaint = k_2.a(new DividerPaintProvider(context));
    }

    @Override
    public void g(Rect outRect, View view, RecyclerView parent, RecyclerView.b0_2 state) {
        r_2.f(outRect, "outRect");
        r_2.f(view, "view");
        r_2.f(parent, "parent");
        r_2.f(state, "state");
        super.g(outRect, view, parent, state);
        // Offsets are left as super computed them. The background color is set here as a side
        // effect for every laid-out child.
        view.setBackgroundColor(getDividerColor());
    }

    // Draws a left, right and bottom border line for every visible child.
    @Override
    public void k(Canvas canvas, RecyclerView parent, RecyclerView.b0_2 state) {
        r_2.f(canvas, "canvas");
        r_2.f(parent, "parent");
        r_2.f(state, "state");
        super.k(canvas, parent, state);
        // The right line stops at the right padding, e.g. width 1080 with padding 16 gives x =
        // 1064. The left line is always at x = 0 and ignores left padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i = i + 1){
            View child = parent.getChildAt(i);
            Canvas canvas2 = canvas;
            float f = 0f;
            // Vertical lines run from y = 0 to each child's bottom, not from its top, so later
            // children redraw over earlier ones.
            canvas2.drawLine(f, f, f, (float)child.getBottom(), this.getDividerPaint());
            canvas.drawLine((float)right, 0.0f, (float)right, (float)child.getBottom(), this.getDividerPaint());
            canvas.drawLine(0.0f, (float)child.getBottom(), (float)right, (float)child.getBottom(), this.getDividerPaint());
        }
    }
}
