package app.macro;

import android.view.View;

import app.ui.binding.ItemMacroBinding;

import app.util.DebouncedClickListener;

/**
 * Debounced handler shared by a holder's edit and delete buttons. It passes the holder's current
 * adapter position and the macro at that position to the matching callback.
 */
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
        if (view == binding.editButton) {
            adapter.getEditCallback().invoke(holder.getBindingAdapterPosition(), adapter.itemList().get(holder.getBindingAdapterPosition()));
        } else if (view == binding.deleteButton) {
            adapter.getDeleteCallback().invoke(holder.getBindingAdapterPosition(), adapter.itemList().get(holder.getBindingAdapterPosition()));
        }
    }
}
