/*
 * Draws a divider drawable under each visible RecyclerView row. getItemOffsets reserves space
 * below every row equal to the drawable's intrinsic height. onDraw then paints the drawable into
 * that gap, across the list's padded width and inset 20 px on each side.
 */
package app.history;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.monkeysphone.R;

class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerDecoration(Context context) {
        divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_recycler_divider, null);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dividerHeight = divider.getIntrinsicHeight();
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The edges follow the list's padding, and setBounds narrows them by another 20 px each. A
        // 1080 px wide list with 16 px side padding draws from 36 to 1044.
        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();

        for (int i = 0; i <= childCount - 1; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int dividerHeight = divider.getIntrinsicHeight();
            // The top starts below the child's bottom margin, so the divider lands inside the
            // space that getItemOffsets added under the row.
            int dividerTop = view.getBottom() + params.bottomMargin;
            int dividerBottom = dividerTop + dividerHeight;

            /*경계선 위치 & 가로 크기 지정*/
            divider.setBounds(dividerLeft + 20, dividerTop, dividerRight - 20, dividerBottom);
            divider.draw(canvas);
        }
    }
}
