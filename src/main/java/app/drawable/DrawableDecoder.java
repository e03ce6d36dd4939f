/*
 * A Glide decoder that accepts any Drawable source and wraps it as it is, ignoring the requested
 * width, height and options. The Object overloads cast the source and forward to the Drawable
 * ones.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder {
   @Override
   public boolean handles(Object source, Options options) {
      return this.handles((Drawable)source, options);
   }

   @Override
   public Resource decode(Object source, int width, int height, Options options) {
      return this.decode((Drawable)source, width, height, options);
   }

   public boolean handles(Drawable source, Options options) {
      return true;
   }

   public Resource decode(Drawable source, int width, int height, Options options) {
      // A null source gives null from wrap rather than a resource.
      return SimpleDrawableResource.wrap(source);
   }
}
