package calendar;

import a7.l_2;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import b7.r_2;

public final class SwipeTouchListener implements RecyclerView.t_2 {
   private float startX;
   private final l_2 listener;

   // Reports a swipe direction once the horizontal move exceeds 30px; never consumes the event
   private boolean handleMotionEvent(MotionEvent event) {
      boolean handled;
      // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. startX is reset only on down, so the
      // distance is always measured from where the touch began.
      if (event.getAction() == 0) {
         this.startX = event.getX();
         handled = false;
      } else if (event.getAction() == 2) {
         try {
            float deltaX = event.getX() - this.startX;
            // The listener fires on every move event past the threshold, so one long drag reports
            // the same direction many times. SWIPE_NONE is never sent from here.
            if (deltaX > (float)30) {
               this.listener.m(SwipeDirection.SWIPE_RIGHT);
               handled = false;
            } else if (deltaX < (float)(-30)) {
               this.listener.m(SwipeDirection.SWIPE_LEFT);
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
   public boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {
      r_2.f(recyclerView, "rv");
      r_2.f(motionEvent, "event");
      return this.handleMotionEvent(motionEvent);
   }

   @Override
   public void c(RecyclerView recyclerView, MotionEvent motionEvent) {
      r_2.f(recyclerView, "rv");
      r_2.f(motionEvent, "e");
   }

   @Override
   public void e(boolean disallowIntercept) {
   }

   public SwipeTouchListener(l_2 listener) {
      r_2.f(listener, "onSwipeDirectionChanged");
      this.listener = listener;
   }

   public static enum SwipeDirection {
      SWIPE_NONE,
      SWIPE_RIGHT,
      SWIPE_LEFT
   }
}
