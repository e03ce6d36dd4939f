/*
 * Draws a thin filled rectangle under each visible item of a RecyclerView, except at the adapter's
 * last two positions. onDraw walks the attached children, filters them by adapter position and
 * hands each remaining child to drawDivider. drawDivider reads color, inset and thickness from
 * lazily resolved resources. The paint is built on the first draw and pulls its color through the
 * same lazy.
 */
package app.mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import app.core.monkeysphone.R;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
   /**
    * Each lazy resolves its value once, on first access, and then caches it for the life of the
    * decoration, so no resource is read until the first draw.
    */
   private final Lazy paintLazy;
   private final Lazy colorLazy;
   private final Lazy insetLazy;
   private final Lazy thicknessLazy;

   private final int getColor() {
      return (Integer)this.colorLazy.getValue();
   }

   private final int getInset() {
      return (Integer)this.insetLazy.getValue();
   }

   private final float getThickness() {
      return ((Float)this.thicknessLazy.getValue()).floatValue();
   }

   private final Paint getPaint() {
      return (Paint)this.paintLazy.getValue();
   }

   @Override
   public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
      super.onDraw(canvas, parent, state);
      int childCount = parent.getChildCount();
      if (childCount > 0) {
         for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last two items form the bottom row and get no divider
            RecyclerView.Adapter adapter = parent.getAdapter();
            // When no adapter is attached both checks pass, so every child gets a divider. With 6
            // items, positions 0 to 3 are drawn and positions 4 and 5 are skipped.
            if (adapter == null || position != adapter.getItemCount() - 1) {
               RecyclerView.Adapter sameAdapter = parent.getAdapter();
               if (sameAdapter == null || position != sameAdapter.getItemCount() - 2) {
                  this.drawDivider(canvas, child);
               }
            }
         }
      }

   }

   private final void drawDivider(Canvas canvas, View child) {
      // The divider spans the child's width shrunk by the inset on each side and hangs below the
      // child's bottom edge. For example, left 0, right 1080, inset 51 and bottom 300 with a 6 px
      // thickness give the rectangle 51,300 to 1029,306.
      float left = (float)(child.getLeft() + this.getInset());
      float right = (float)(child.getRight() - this.getInset());
      float top = (float)child.getBottom();
      float bottom = top + this.getThickness();
      canvas.drawRect(left, top, right, bottom, this.getPaint());
   }

   public DividerDecoration(final Context context) {
      super();
      this.colorLazy = LazyKt.lazy(new Function0() {
         public final Integer invoke() {
            return ResourcesCompat.getColor(context.getResources(), R.color.grayf4, null);
         }
      });
      this.insetLazy = LazyKt.lazy(new Function0() {
         public final Integer invoke() {
            return context.getResources().getDimensionPixelSize(R.dimen.all17);
         }
      });
      this.thicknessLazy = LazyKt.lazy(new Function0() {
         public final Float invoke() {
            // 2 dp converted to pixels for the current display, for example 6.0 at a density of 3.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, context.getResources().getDisplayMetrics());
         }
      });
      this.paintLazy = LazyKt.lazy(new Function0() {
         public final Paint invoke() {
            Paint paint = new Paint();
            paint.setColor(DividerDecoration.this.getColor());
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(2.0F);
            return paint;
         }
      });
   }

   public static final int colorOf(DividerDecoration decoration) {
      return decoration.getColor();
   }
}
