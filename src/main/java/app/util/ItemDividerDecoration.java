/*
 * Draws a solid divider of fixed height under each visible RecyclerView item. getItemOffsets
 * reserves that height below every item, and onDraw paints a rectangle in the gap across the
 * list's width inside its horizontal padding.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerColor;
    private Drawable dividerDrawable;
    private int dividerHeight;
    private Paint dividerPaint;

    public ItemDividerDecoration(int dividerColor, int dividerHeight) {
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
        // Anti-aliasing smooths the rectangle edges; the colour is fixed at construction.
        Paint paint = new Paint();
        this.dividerPaint = paint;
        paint.setAntiAlias(true);
        this.dividerPaint.setColor(this.dividerColor);
        this.dividerDrawable = null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // Adds to any bottom offset from the base call instead of replacing it, so the reserved
        // gap equals the divider height.
        rect.bottom += this.dividerHeight;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int paddingLeft = recyclerView.getPaddingLeft();
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        // Only attached children are visited, so an item gets its divider once it is laid out on
        // screen.
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            // The divider starts below the item's bottom margin; for example, bottom 200, margin 8
            // and height 2 give a rectangle from y 208 to 210.
            int bottom = childAt.getBottom() + layoutParams.bottomMargin;
            int dividerEnd = this.dividerHeight + bottom;
            if (this.dividerDrawable == null) {
                canvas.drawRect(paddingLeft, bottom, width, dividerEnd, this.dividerPaint);
            } else {
                this.dividerDrawable.setBounds(paddingLeft, bottom, width, dividerEnd);
                this.dividerDrawable.draw(canvas);
            }
        }
    }
}
