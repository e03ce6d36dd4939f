package calendar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.HistoryData;

import app.util.GongsiViewBinder;

import app.ui.binding.ItemGongsiPopupBinding;

public class ItemListAdapter extends RecyclerView.h_2 {
   private final List items = new ArrayList();

   /**
    * Replaces the whole list. Entries must be HistoryData, since bindItem casts each one.
    */
   public void setItems(List newItems) {
      this.items.clear();
      this.items.addAll(newItems);
      this.m();
   }

   @Override
   public ItemListAdapter.ItemViewHolder y(ViewGroup group, int i) {
      return ItemListAdapter.ItemViewHolder.create(group);
   }

   public void bindItem(ItemListAdapter.ItemViewHolder holder, int index) {
      HistoryData item = (HistoryData)this.items.get(index);
      ItemListAdapter.ItemViewHolder.bindTo(holder, item);
   }

   @Override
   public int h() {
      return this.items.size();
   }

   @Override
   public void w(RecyclerView.f0_2 holder, int position) {
      this.bindItem((ItemListAdapter.ItemViewHolder)holder, position);
   }

   /**
    * Rows are filled by GongsiViewBinder.bindSummaryItem, using the row view's own context.
    */
   static class ItemViewHolder extends RecyclerView.f0_2 {
      private final ItemGongsiPopupBinding binding;

      public ItemViewHolder(ItemGongsiPopupBinding binding) {
         super(binding.a());
         this.binding = binding;
      }

      static void bindTo(ItemListAdapter.ItemViewHolder holder, HistoryData historyData) {
         holder.render(historyData);
      }

      private void render(HistoryData item) {
         GongsiViewBinder.bindSummaryItem(this.a.getContext(), item, this.binding);
      }

      /**
       * Inflated without attaching to parent, because the RecyclerView attaches the returned row
       * itself.
       */
      static ItemListAdapter.ItemViewHolder create(ViewGroup parent) {
         ItemGongsiPopupBinding binding = ItemGongsiPopupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         return new ItemListAdapter.ItemViewHolder(binding);
      }
   }
}
