package app.macro;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.macro.model.Macro;
import app.ui.binding.ItemMacroBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Keeps two lists. allMacros holds macros in insertion order. macroList is what the RecyclerView
 * shows and what drags reorder. Adds and removes change both lists; moves change only macroList.
 */
public final class MacroListAdapter extends RecyclerView.Adapter<MacroListAdapter.MacroViewHolder> {
    private final Function2 onEditCallback;
    private final Function2 onDeleteCallback;
    private ArrayList allMacros;
    private ArrayList macroList;
    private ItemTouchHelper touchHelper;
    public MacroListAdapter(Function2 onEditClicked, Function2 onDeleteClicked) {
        this.onEditCallback = onEditClicked;
        this.onDeleteCallback = onDeleteClicked;

        this.allMacros = new ArrayList<Macro>();
        this.macroList = new ArrayList<Macro>();
    }

    final Function2 getEditCallback() {
        return onEditCallback;
    }

    final Function2 getDeleteCallback() {
        return onDeleteCallback;
    }

    public void addMacro(Macro macro) {
        this.allMacros.add(macro);
        this.macroList.add(macro);
        this.notifyItemInserted(this.macroList.size());
    }

    /**
     * Removes by equality from both lists. position must be the macro's index in macroList,
     * because only that index is reported to the RecyclerView.
     */
    public void removeMacro(Macro macro, int position) {
        this.allMacros.remove(macro);
        this.macroList.remove(macro);
        this.notifyItemRemoved(position);
    }

    public void refreshItem(int position) { this.notifyItemChanged(position); }

    // Joins the codes of all macros, or the ids of the listed macros, separated by commas.
    public String joinSelected(boolean isAllIds) {
        StringBuilder builder = new StringBuilder();

        // In both branches the comma test compares against getItemCount(), which is the size of
        // macroList. Three macros with codes 4, 7 and 9 give "4,7,9", and an empty list gives "".
        if (isAllIds) {
            int i = 0;
            for (Object o : allMacros) {
                Macro macro = (Macro) o;
                String macroId = String.valueOf(macro.getCode());
                builder.append(macroId);
                if (i != this.getItemCount() - 1) { builder.append(","); }
                i++;
            }
        } else {
            int i = 0;
            for (Object o : macroList) {
                Macro macro = (Macro) o;
                String macroId = String.valueOf(macro.getId());
                builder.append(macroId);
                if (i != this.getItemCount() - 1) { builder.append(","); }
                i++;
            }
        }

        return builder.toString();
    }

    public final ArrayList getMacroList() {
        return macroList;
    }

    /**
     * Ids are parsed as decimal longs. A null id maps to -1, and a non-numeric id throws
     * NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        int bindingAdapterPosition = position;
        String s = ((Macro) this.macroList.get(bindingAdapterPosition)).getId();
        return s != null ? Long.parseLong(s) : -1L;
    }

    @Override
    public void onBindViewHolder(MacroViewHolder holder, int position) {
        Object o = this.macroList.get(position);
        holder.bind((Macro) o);
    }

    @Override
    public MacroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemMacroBinding binding = ItemMacroBinding.inflate(inflater, parent, false);

        MacroViewHolder holder = new MacroViewHolder(binding);

        // One listener per holder serves both the edit and delete buttons and tells them apart by
        // the clicked view.
        MacroClickListener macroClickListener = new MacroClickListener(binding, MacroListAdapter.this, holder);

        // Listeners are attached once per holder and look up the position at click time, so a
        // recycled holder acts on the item it currently shows.
        holder.itemView.setOnClickListener(view -> toggleSelection(MacroListAdapter.this, holder, view));

        binding.dragHandle.setOnTouchListener((view, event) -> onHolderTouch(MacroListAdapter.this, holder, view, event));

        binding.editButton.setOnClickListener(macroClickListener);
        binding.deleteButton.setOnClickListener(macroClickListener);

        return holder;
    }

    /**
     * The selection flag lives on the Macro rather than the view, so it survives recycling. The
     * rebind below reapplies it through bind().
     */
    private static final void toggleSelection(MacroListAdapter adapter, MacroViewHolder holder, View v) {
        Object o = adapter.macroList.get(holder.getBindingAdapterPosition());
        Macro macro = (Macro) o;

        if (macro.isSelected()) {
            macro.setSelected(false);
            holder.itemView.setSelected(false);
        } else {
            macro.setSelected(true);
            holder.itemView.setSelected(true);
        }

        adapter.notifyItemChanged(holder.getBindingAdapterPosition());
    }

    // Starts dragging the item as soon as its handle is pressed.
    private static final boolean onHolderTouch(MacroListAdapter adapter, MacroViewHolder holder, View v, MotionEvent event) {
        // Only the press starts the drag, and returning false leaves the event unconsumed.
        // setTouchHelper must be called before any handle is pressed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.touchHelper.startDrag(holder);
        }

        return false;
    }

    public final void setTouchHelper(ItemTouchHelper itemTouchHelper) {
        touchHelper = itemTouchHelper;
    }

    @Override
    public int getItemCount() { return this.macroList.size(); }

    /**
     * Appends to both lists rather than replacing them, so calling it twice shows every macro
     * twice.
     */
    public final void addAllMacros(List _macroList) {
        this.allMacros.addAll(_macroList);
        this.macroList.addAll(_macroList);

        this.notifyDataSetChanged();
    }

    /**
     * Swaps the two entries in macroList only, so allMacros keeps its order and joinSelected(true)
     * ignores drags. Returning true reports the move as accepted.
     */
    public boolean moveItem(int fromPosition, int toPosition) {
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

        /**
         * The selected state is restored from the model on every bind, because the view may have
         * shown another macro before.
         */
        public final void bind(Macro macro) {
            binding.macroName.setText(macro.getName());
            itemView.setSelected(macro.isSelected());
        }
    }
}
