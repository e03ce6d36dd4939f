/*
 * Gives a RecyclerView an item animator that applies adds, removes, moves and changes at once
 * while still sending the finish events RecyclerView waits for.
 */
package app.list2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

// Reports every animation as finished right away, so items change without animating.
class NoOpItemAnimator extends SimpleItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        dispatchAddFinished(holder);
        // Returning false tells RecyclerView that no runPendingAnimations call is needed for this
        // holder.
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop,
                                 int toLeft, int toTop) {
        // Both holders are finished, the old one flagged true and the new one false, so each is
        // released.
        dispatchChangeFinished(oldHolder, true);
        dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public void runPendingAnimations() {}

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {}

    @Override
    public void endAnimations() {}

    @Override
    public boolean isRunning() { return false; }

}
