package app.drawable;

import android.graphics.drawable.Drawable;

import y0.g_2;
import y0.i_2;

public class DrawableDecoder implements i_2 {
   @Override
   public boolean b(Object source, g_2 options) {
      return this.handles((Drawable)source, options);
   }

   @Override
   public a1.c_2 a(Object source, int width, int height, g_2 options) {
      return this.decode((Drawable)source, width, height, options);
   }

   /**
    * Accepts every drawable regardless of the options.
    */
   public boolean handles(Drawable source, g_2 options) {
      return true;
   }

   /**
    * Width, height and options are ignored, and the source is wrapped as is. A null source yields
    * null.
    */
   public a1.c_2 decode(Drawable source, int width, int height, g_2 options) {
      return SimpleDrawableResource.wrap(source);
   }
}
