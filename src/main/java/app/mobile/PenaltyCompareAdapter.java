/*
 * Shows penalty comparison items, one card per item, each filled from a shared list that
 * submitItems replaces wholesale. Each holder reads its own item by binding position and chooses
 * gongsi or choice labels and amounts. It adds a third detail row only when the first item in the
 * list has a positive switch support.
 */
package app.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.imageload.ViewExtensions;
import app.penalty.model.PenaltyCompareItem;
import app.ui.binding.CompareItemBinding;
import app.ui.binding.PenaltyCompareMonthlyBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.monkeysphone.R;

public final class PenaltyCompareAdapter extends RecyclerView.Adapter {
   /**
    * Owned by the adapter, filled only through submitItems and read directly by each holder during
    * binding.
    */
   private final ArrayList items = new ArrayList();

   /**
    * The position argument is ignored; the holder looks up its item by its own binding adapter
    * position instead.
    */
   public void bindHolder(PenaltyCompareAdapter.ViewHolder holder, int position) {
      holder.bindItems(this.items);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindHolder((PenaltyCompareAdapter.ViewHolder)holder, position);
   }

   @Override
   public PenaltyCompareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return PenaltyCompareAdapter.ViewHolder.Companion.create(parent);
   }

   public final void submitItems(List list) {
      this.items.clear();
      this.items.addAll(list);
      // A full refresh, because the old and new lists are never compared.
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Every position gets its own view type, so a pooled holder is only reused for the position
      // it was created for.
      return position;
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      private final PenaltyCompareMonthlyBinding binding;
      public static final PenaltyCompareAdapter.ViewHolder.Companion Companion = new PenaltyCompareAdapter.ViewHolder.Companion((DefaultConstructorMarker)null);

      public ViewHolder(PenaltyCompareMonthlyBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      public final void bindItems(ArrayList list) {
         CompareItemBinding include = this.binding.inGongsiPenaltyCompare;
         PenaltyCompareItem item = (PenaltyCompareItem)list.get(this.getBindingAdapterPosition());
         ImageView coinView = include.ivPenaltyCompareCoin;
         // The coin icon is hidden for every item.
         ViewExtensions.setGoneIf(coinView, true);
         Context ctx = this.binding.getRoot().getContext();
         if (item.isGongsi()) {
            TextView discountTitle = include.tvPenaltyCompareDetailTitle1;
            discountTitle.setText(ctx.getString(R.string.text_gongsi_discount));
         } else {
            TextView discountTitle = include.tvPenaltyCompareDetailTitle1;
            discountTitle.setText(ctx.getString(R.string.text_choice_discount));
         }

         include.tvPenaltyCompareMonth.setText(ctx.getString(R.string.foramt_text_penalty_compare_month, item.getMonth()));
         // The gongsi total adds the gongsi discount, plan discount and switch support, while the
         // choice total adds only the choice and plan discounts. For example, gongsi 100, plan 20
         // and switch 30 give 150, while choice 80 with plan 20 gives 100.
         include.tvPenaltyCompareTotalPrice.setText(ctx.getString(R.string.format_text_penalty_compare_price, (item.isGongsi() ? item.getGongsiDiscount() + item.getPlanDiscount() + item.getSwitchSupport() : item.getChoiceDiscount() + item.getPlanDiscount())));
         include.tvPenaltyCompareDetailPrice1.setText(ctx.getString(R.string.format_text_penalty_compare_price, (item.isGongsi() ? item.getGongsiDiscount() : item.getChoiceDiscount())));
         include.tvPenaltyCompareDetailTitle2.setText(ctx.getString(R.string.text_yogum_discount));
         include.tvPenaltyCompareDetailPrice2.setText(ctx.getString(R.string.format_text_penalty_compare_price, item.getPlanDiscount()));
         // The third row depends on the list's first item rather than this one, so all cards share
         // the decision. When that item has no positive switch support, the row's views are left
         // as the layout defines them. list.get(0) is reached only during a bind, which happens
         // only while the list has items.
         if (((PenaltyCompareItem)list.get(0)).getSwitchSupport() > 0) {
            TextView price3 = include.tvPenaltyCompareDetailPrice3;
            // Visibility of both third-row views follows item.isGongsi(), so choice cards do not
            // show the switch support amount.
            ViewExtensions.setVisibleOrInvisible(price3, item.isGongsi());
            TextView title3 = include.tvPenaltyCompareDetailTitle3;
            ViewExtensions.setVisibleOrInvisible(title3, item.isGongsi());
            include.tvPenaltyCompareDetailPrice3.setText(ctx.getString(R.string.format_text_penalty_compare_price, item.getSwitchSupport()));
            include.tvPenaltyCompareDetailTitle3.setText("\uc804\ud658\uc9c0\uc6d0");
         }

      }

      public static final class Companion {
         private Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         /**
          * Inflates a fresh binding with the parent's context without attaching it, leaving
          * RecyclerView to add the view itself.
          */
         public final PenaltyCompareAdapter.ViewHolder create(ViewGroup parent) {
            PenaltyCompareMonthlyBinding binding = PenaltyCompareMonthlyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PenaltyCompareAdapter.ViewHolder(binding);
         }
      }
   }
}
