/*
 * The concrete resource for arbitrary drawables. It is created only through wrap, which returns
 * null for a null drawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class SimpleDrawableResource extends BaseDrawableResource {
   private SimpleDrawableResource(Drawable drawable) {
      super(drawable);
   }

   static Resource<Drawable> wrap(Drawable drawable) {
      return drawable != null ? new SimpleDrawableResource(drawable) : null;
   }

   @Override
   public int getSize() {
      // The size estimates four bytes per intrinsic pixel, with a minimum of 1. For example, 10×20
      // gives 800, and a width of -1 gives max(1, -80) = 1.
      return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
   }

   @Override
   public Class getResourceClass() {
      return this.drawable.getClass();
   }

   @Override
   public void recycle() {
   }
}
