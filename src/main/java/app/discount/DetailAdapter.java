/*
 * Shows a fixed array of DetailData rows in a RecyclerView. The adapter reports the array length
 * as the item count, inflates one SubyogumDetailBinding per holder, and hands the element at each
 * position to DetailViewHolder.bind.
 */
package app.discount;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SubyogumDetailBinding;

public final class DetailAdapter extends RecyclerView.Adapter {
   private final DetailData[] details;

   public DetailAdapter(DetailData[] detailDataList) {
      this.details = detailDataList;
   }

   @Override
   public int getItemCount() {
      return this.details.length;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((DetailViewHolder)holder, position);
   }

   public void bindItem(DetailViewHolder holder, int position) {
      holder.bind(this.details[position]);
   }

   @Override
   public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The row is inflated without a parent, so it starts with no layout params;
      // DetailViewHolder.bind supplies them on the first bind.
      SubyogumDetailBinding binding = SubyogumDetailBinding.inflate(LayoutInflater.from(parent.getContext()));
      return new DetailViewHolder(binding);
   }
}
