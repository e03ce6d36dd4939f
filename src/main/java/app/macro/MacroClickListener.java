/*
 * Handles debounced clicks on a macro row's edit and delete buttons. It passes the row's current
 * position, and the item at that position in the adapter's shown list, to the matching adapter
 * callback. Clicks on a holder that is no longer bound are ignored, and views other than these two
 * buttons do nothing.
 */
package app.macro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemMacroBinding;

import app.util.DebouncedClickListener;

public final class MacroClickListener extends DebouncedClickListener {
    final ItemMacroBinding binding;
    final MacroListAdapter adapter;
    final MacroListAdapter.MacroViewHolder holder;

    MacroClickListener(ItemMacroBinding binding, MacroListAdapter adapter, MacroListAdapter.MacroViewHolder holder) {
        this.binding = binding;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (view == binding.editButton) {
            adapter.getEditCallback().invoke(position, adapter.itemList().get(position));
        } else if (view == binding.deleteButton) {
            adapter.getDeleteCallback().invoke(position, adapter.itemList().get(position));
        }
    }
}
