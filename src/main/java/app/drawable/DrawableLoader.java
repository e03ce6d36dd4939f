/*
 * Loads a drawable by resource id, trying AppCompat first and falling back to the framework loader
 * through ResourcesCompat. The shared appCompatEnabled flag is turned off for the whole process
 * the first time AppCompat classes are missing. After that, every call takes the framework path
 * directly.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public abstract class DrawableLoader {
   /**
    * The flag is volatile so that a switch-off made on one thread is seen by loads on other
    * threads.
    */
   private static volatile boolean appCompatEnabled = true;

   public static Drawable loadDrawable(Context context, int id, Resources.Theme theme) {
      return loadDrawableInternal(context, context, id, theme);
   }

   public static Drawable loadDrawableForContext(Context context, Context targetContext, int id) {
      return loadDrawableInternal(context, targetContext, id, null);
   }

   private static Drawable loadDrawableInternal(Context context, Context targetContext, int id, Resources.Theme theme) {
      try {
         if (appCompatEnabled) {
            return loadAppCompatDrawable(targetContext, id, theme);
         }
      } catch (NoClassDefFoundError e) {
         // AppCompat is not available, use the framework from now on
         appCompatEnabled = false;
      } catch (IllegalStateException e) {
         // An IllegalStateException is rethrown when both contexts belong to the same package. A
         // drawable from another package is retried through ContextCompat, and that path ignores
         // the theme.
         if (context.getPackageName().equals(targetContext.getPackageName())) {
            throw e;
         }

         return ContextCompat.getDrawable(targetContext, id);
      } catch (Resources.NotFoundException e) {
         // fall back to the framework loader below
      }

      // This is reached after a missing class, after a NotFoundException, or when AppCompat is
      // off; the target context's theme is used when no theme was given.
      return loadFrameworkDrawable(targetContext, id, theme == null ? targetContext.getTheme() : theme);
   }

   private static Drawable loadFrameworkDrawable(Context targetContext, int id, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(targetContext.getResources(), id, theme);
   }

   private static Drawable loadAppCompatDrawable(Context targetContext, int id, Resources.Theme theme) {
      // A supplied theme is applied by wrapping the target context; otherwise the context's own
      // theme applies.
      return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(targetContext, theme) : targetContext, id);
   }
}
