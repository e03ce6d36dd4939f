/*
 * Lists macros in a RecyclerView with per-row selection, edit and delete callbacks, and drag
 * reordering from a handle. Two lists are kept: allMacros, in insertion order, and macroList,
 * which is shown on screen and reordered by onItemMove. addItem, removeItem and setItems update
 * both lists. orderParam joins the values of either list with commas. Dragging only works after
 * attachTouchHelper has been called.
 */
package app.macro;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import sjw.core.monkeysphone.data.sangyonggu.MacroData;
import app.ui.binding.ItemMacroBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class MacroListAdapter extends RecyclerView.Adapter<MacroListAdapter.MacroViewHolder> {
    /**
     * Both callbacks receive the row position and its MacroData; MacroClickListener invokes them.
     */
    private final Function2 onEditCallback;
    private final Function2 onDeleteCallback;
    private ArrayList allMacros;
    private ArrayList macroList;
    private ItemTouchHelper touchHelper;
    public MacroListAdapter(Function2 onEditClicked, Function2 onDeleteClicked) {
        this.onEditCallback = onEditClicked;
        this.onDeleteCallback = onDeleteClicked;

        this.allMacros = new ArrayList<MacroData>();
        this.macroList = new ArrayList<MacroData>();
    }

    final Function2 getEditCallback() {
        return onEditCallback;
    }

    final Function2 getDeleteCallback() {
        return onDeleteCallback;
    }

    public void addItem(MacroData macro) {
        this.allMacros.add(macro);
        this.macroList.add(macro);
        this.notifyItemInserted(this.macroList.size() - 1);
    }

    /**
     * Both lists remove by object, so position must be the macro's index in macroList for the
     * removal animation to match the data.
     */
    public void removeItem(MacroData macro, int position) {
        this.allMacros.remove(macro);
        this.macroList.remove(macro);
        this.notifyItemRemoved(position);
    }

    public void updateItem(int position) { this.notifyItemChanged(position); }

    // Joins the codes of all macros, or the ids of the listed macros, separated by commas.
    public String orderParam(boolean isAllIds) {
        StringBuilder builder = new StringBuilder();

        if (isAllIds) {
            int i = 0;
            for (Object o : allMacros) {
                MacroData macro = (MacroData) o;
                String macroId = String.valueOf(macro.getSort());
                builder.append(macroId);
                // The separator check compares against getItemCount, which is the size of
                // macroList. While both lists are the same length, three entries a, b and c give
                // "a,b,c" with no trailing comma.
                if (i != this.getItemCount() - 1) { builder.append(","); }
                i++;
            }
        } else {
            int i = 0;
            for (Object o : macroList) {
                MacroData macro = (MacroData) o;
                // This branch walks the on-screen order, so a drag changes its output.
                String macroId = String.valueOf(macro.getIdx());
                builder.append(macroId);
                if (i != this.getItemCount() - 1) { builder.append(","); }
                i++;
            }
        }

        return builder.toString();
    }

    public final ArrayList<MacroData> itemList() {
        return macroList;
    }

    @Override
    public long getItemId(int position) {
        int bindingAdapterPosition = position;
        String s = ((MacroData) this.macroList.get(bindingAdapterPosition)).getIdx();
        // A null idx gives -1. An idx that is not a number throws NumberFormatException.
        return s != null ? Long.parseLong(s) : -1L;
    }

    @Override
    public void onBindViewHolder(MacroViewHolder holder, int position) {
        Object o = this.macroList.get(position);
        holder.bind((MacroData) o);
    }

    @Override
    public MacroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemMacroBinding binding = ItemMacroBinding.inflate(inflater, parent, false);

        MacroViewHolder holder = new MacroViewHolder(binding);

        MacroClickListener macroClickListener = new MacroClickListener(binding, MacroListAdapter.this, holder);

        // Listeners are attached once per holder here and look up the row's position when the
        // event fires, so a recycled holder acts on its current row.
        holder.itemView.setOnClickListener(view -> toggleSelection(MacroListAdapter.this, holder, view));

        binding.dragHandle.setOnTouchListener((view, event) -> onHolderTouch(MacroListAdapter.this, holder, view, event));

        binding.editButton.setOnClickListener(macroClickListener);
        binding.deleteButton.setOnClickListener(macroClickListener);

        return holder;
    }

    private static final void toggleSelection(MacroListAdapter adapter, MacroViewHolder holder, View v) {
        // The checked flag is flipped on the data itself, so bind restores the highlight after
        // views are reused. An unbound holder's index of -1 would throw here.
        Object o = adapter.macroList.get(holder.getBindingAdapterPosition());
        MacroData macro = (MacroData) o;

        if (macro.isChecked()) {
            macro.setChecked(false);
            holder.itemView.setSelected(false);
        } else {
            macro.setChecked(true);
            holder.itemView.setSelected(true);
        }

        adapter.notifyItemChanged(holder.getBindingAdapterPosition());
    }

    // Starts dragging the item as soon as its handle is pressed.
    private static final boolean onHolderTouch(MacroListAdapter adapter, MacroViewHolder holder, View v, MotionEvent event) {
        // Only the press starts the drag, and returning false leaves the event unconsumed.
        // attachTouchHelper must be called before any handle is pressed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.touchHelper.startDrag(holder);
        }

        return false;
    }

    public final void attachTouchHelper(ItemTouchHelper itemTouchHelper) {
        touchHelper = itemTouchHelper;
    }

    @Override
    public int getItemCount() { return this.macroList.size(); }

    public final void setItems(List _macroList) {
        // New entries are appended rather than replacing the old ones, so calling setItems twice
        // duplicates entries in both lists.
        this.allMacros.addAll(_macroList);
        this.macroList.addAll(_macroList);

        this.notifyDataSetChanged();
    }

    /**
     * Swaps the two entries in macroList only, so allMacros keeps its order and orderParam(true)
     * ignores drags. Returning true reports the move as accepted.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap((List) macroList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    public static final class MacroViewHolder extends RecyclerView.ViewHolder {
        private final ItemMacroBinding binding;

        public MacroViewHolder(ItemMacroBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(MacroData macro) {
            binding.macroName.setText(macro.getMacroText());
            // The highlight is taken from the data, which keeps it in step with toggleSelection
            // when views are reused.
            itemView.setSelected(macro.isChecked());
        }
    }
}
