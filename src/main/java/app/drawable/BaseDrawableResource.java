package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import t1.j_2;

public abstract class BaseDrawableResource implements a1.c_2, a1.b_2 {
   protected final Drawable drawable;

   public BaseDrawableResource(Drawable drawable) {
      this.drawable = (Drawable)j_2.d(drawable);
   }

   @Override
   public final Drawable get() {
      // A new drawable from the constant state lets each caller mutate its own copy. Without a
      // constant state, the one shared drawable is returned.
      Drawable.ConstantState constantState = this.drawable.getConstantState();
      return constantState == null ? this.drawable : constantState.newDrawable();
   }

   @Override
   public void a() {
      // The bitmap is prepared ahead of drawing. Other drawable types are left alone.
      if (this.drawable instanceof BitmapDrawable) {
         ((BitmapDrawable)this.drawable).getBitmap().prepareToDraw();
      } else if (this.drawable instanceof k1.c_2) {
         ((k1.c_2)this.drawable).e().prepareToDraw();
      }

   }
}
