/*
 * Passes RecyclerView drag gestures to a listener and allows only vertical drags. Swipes do
 * nothing, and long-press does not start a drag. Each move gives the listener both adapter
 * positions, and its return value tells ItemTouchHelper whether the move happened.
 */
package app.dialog;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class ItemMoveCallback extends ItemTouchHelper.Callback {

    public ItemMoveListener listener;

    public interface ItemMoveListener {
        boolean onItemMoved(int start, int last);
    }

    public ItemMoveCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        // The first argument is the dragged item's current position and the second is the position
        // of the item it is dropped over.
        return listener.onItemMoved(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
    }
}
