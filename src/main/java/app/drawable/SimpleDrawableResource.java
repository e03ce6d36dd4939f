package app.drawable;

import android.graphics.drawable.Drawable;

final class SimpleDrawableResource extends BaseDrawableResource {
   private SimpleDrawableResource(Drawable drawable) {
      super(drawable);
   }

   static a1.c_2 wrap(Drawable drawable) {
      // Null in gives null out, so callers must handle a null resource.
      return drawable != null ? new SimpleDrawableResource(drawable) : null;
   }

   @Override
   public int b() {
      // Estimates the size as width × height × 4 bytes, floored at 1. For example, 100×50 gives
      // 20000, and an intrinsic size of -1 gives 1.
      return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
   }

   @Override
   public Class c() {
      return this.drawable.getClass();
   }

   /**
    * Nothing is released here.
    */
   @Override
   public void d() {
   }
}
