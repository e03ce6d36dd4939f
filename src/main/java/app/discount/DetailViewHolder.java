/*
 * Renders one DetailData into a row binding. The title gets the reason, and the price gets the
 * formatted amount followed by 원. A minus sign is added only for positive discount amounts.
 */
package app.discount;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SubyogumDetailBinding;
import app.core.monkeysphone.R;

import app.util.StringUtils;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
   private final SubyogumDetailBinding binding;

   public DetailViewHolder(SubyogumDetailBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }

   public final void bind(DetailData data) {
      // Rows come from a binding inflated without a parent, so the first bind gives them full
      // width and the all24 height; later binds keep those params.
      if (this.itemView.getLayoutParams() == null) {
         this.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, this.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.all24)));
      }

      this.binding.title.setText(data.getReason());
      StringBuilder prefix = new StringBuilder();
      // For example, a discount of 5000 shows a minus before the formatted 5000 and 원, while a
      // non-discount row or a zero amount shows no sign.
      if (data.isDiscount() && data.getAmount() > 0) {
         prefix.append("-");
      }

      StringBuilder priceText = prefix.append(StringUtils.formatNumber(data.getAmount())).append("원");
      this.binding.price.setText(priceText.toString());
   }
}
