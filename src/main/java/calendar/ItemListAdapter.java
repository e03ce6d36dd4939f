/*
 * Shows a list of HistoryData rows, each rendered by GongsiViewBinder into an inflated item
 * binding. setItems replaces the contents and triggers a full rebind, and the holder's static
 * create and bindTo helpers do the per-row work.
 */
package calendar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.HistoryData;

import app.util.GongsiViewBinder;

import app.ui.binding.ItemGongsiPopupBinding;

public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
   /**
    * setItems accepts any list, but bindItem casts each entry to HistoryData, so only such entries
    * may be passed.
    */
   private final List items = new ArrayList();

   public void setItems(List newItems) {
      this.items.clear();
      // The entries are copied, so later changes to the caller's list are not seen until setItems
      // is called again.
      this.items.addAll(newItems);
      this.notifyDataSetChanged();
   }

   @Override
   public ItemListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup group, int i) {
      return ItemListAdapter.ItemViewHolder.create(group);
   }

   public void bindItem(ItemListAdapter.ItemViewHolder holder, int index) {
      HistoryData item = (HistoryData)this.items.get(index);
      ItemListAdapter.ItemViewHolder.bindTo(holder, item);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(ItemListAdapter.ItemViewHolder holder, int position) {
      this.bindItem(holder, position);
   }

   static class ItemViewHolder extends RecyclerView.ViewHolder {
      private final ItemGongsiPopupBinding binding;

      public ItemViewHolder(ItemGongsiPopupBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      static void bindTo(ItemListAdapter.ItemViewHolder holder, HistoryData historyData) {
         holder.render(historyData);
      }

      private void render(HistoryData item) {
         GongsiViewBinder.bindSummaryItem(this.itemView.getContext(), item, this.binding);
      }

      static ItemListAdapter.ItemViewHolder create(ViewGroup parent) {
         // Not attached to the parent here; RecyclerView attaches the view itself.
         ItemGongsiPopupBinding binding = ItemGongsiPopupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         return new ItemListAdapter.ItemViewHolder(binding);
      }
   }
}
