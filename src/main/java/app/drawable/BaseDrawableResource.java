/*
 * A Glide resource wrapping a Drawable that must not be null. get hands each caller a fresh
 * drawable from the constant state when one exists, so callers do not share mutable drawable
 * state. initialize asks the bitmap behind a BitmapDrawable, or a GIF's first frame, to prepare
 * for drawing.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

public abstract class BaseDrawableResource implements Resource<Drawable>, Initializable {
   protected final Drawable drawable;

   public BaseDrawableResource(Drawable drawable) {
      this.drawable = Preconditions.checkNotNull(drawable);
   }

   @Override
   public final Drawable get() {
      Drawable.ConstantState constantState = this.drawable.getConstantState();
      // Without a constant state, every caller receives the same wrapped instance.
      return constantState == null ? this.drawable : constantState.newDrawable();
   }

   @Override
   public void initialize() {
      if (this.drawable instanceof BitmapDrawable) {
         ((BitmapDrawable)this.drawable).getBitmap().prepareToDraw();
      } else if (this.drawable instanceof GifDrawable) {
         ((GifDrawable)this.drawable).getFirstFrame().prepareToDraw();
      }

   }
}
