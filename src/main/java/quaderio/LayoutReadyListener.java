/*
 * Added by QuadeRioFragment.addLayoutListener, it unregisters itself on its first global layout
 * callback, then runs the fragment's current callback if one is set.
 */
package quaderio;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

// Notifies the fragment's callback once, after the first layout pass.
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final View view;
   final QuadeRioFragment fragment;

   LayoutReadyListener(View view, QuadeRioFragment fragment) {
      this.view = view;
      this.fragment = fragment;
   }

   @Override
   public final void onGlobalLayout() {
      ViewTreeObserver observer = this.view.getViewTreeObserver();
      // Removal comes before the invoke, so a callback that triggers another layout pass does not
      // re-enter this listener.
      observer.removeOnGlobalLayoutListener(this);
      Function0 callback = this.fragment.getCallback();
      if (callback != null) {
         callback.invoke();
      }

   }
}
