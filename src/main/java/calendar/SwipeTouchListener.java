/*
 * Watches touches on a RecyclerView and reports horizontal swipes to a listener without
 * intercepting them, so the list keeps handling its own scrolling.
 */
package calendar;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
   /**
    * X of the last ACTION_DOWN; each move is measured from it, not from the previous move.
    */
   private float startX;
   private final Function1 listener;

   // Reports a swipe direction once the horizontal move exceeds 30px; never consumes the event
   private boolean handleMotionEvent(MotionEvent event) {
      boolean handled;
      // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; other actions are ignored.
      if (event.getAction() == 0) {
         this.startX = event.getX();
         handled = false;
      } else if (event.getAction() == 2) {
         try {
            float deltaX = event.getX() - this.startX;
            // The listener fires on every move event beyond the threshold, so one drag can report
            // the same direction many times. A deltaX of 31 gives SWIPE_RIGHT, -31 gives
            // SWIPE_LEFT, and values in between report nothing.
            if (deltaX > (float)30) {
               this.listener.invoke(SwipeDirection.SWIPE_RIGHT);
               handled = false;
            } else if (deltaX < (float)(-30)) {
               this.listener.invoke(SwipeDirection.SWIPE_LEFT);
               handled = false;
            } else {
               handled = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            handled = false;
         }
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
      Intrinsics.checkNotNullParameter(recyclerView, "rv");
      Intrinsics.checkNotNullParameter(motionEvent, "event");
      return this.handleMotionEvent(motionEvent);
   }

   @Override
   public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
      Intrinsics.checkNotNullParameter(recyclerView, "rv");
      Intrinsics.checkNotNullParameter(motionEvent, "e");
   }

   @Override
   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }

   public SwipeTouchListener(Function1 listener) {
      Intrinsics.checkNotNullParameter(listener, "onSwipeDirectionChanged");
      this.listener = listener;
   }

   public static enum SwipeDirection {
      SWIPE_NONE,
      SWIPE_RIGHT,
      SWIPE_LEFT
   }
}
