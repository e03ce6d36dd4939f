/*
 * Shows one row per PenaltyData in a RecyclerView. The view holder chooses a month label format by
 * a six-month threshold. It then fills a compare block with the total, internet, IPTV, smart home
 * and call prices, each formatted with the same price string. Items enter only through addItems,
 * which redraws the whole list.
 */
package app.penalty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.core.monkeysphone.R;

import app.imageload.ViewExtensions;
import penalty.PenaltyData;
import app.ui.binding.CompareItemBinding;
import app.ui.binding.PenaltyItemBinding;

import java.util.ArrayList;
import java.util.List;

public final class PenaltyAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. addItems only appends, so calling it twice shows both batches.
     */
    private final ArrayList itemList = new ArrayList();

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((PenaltyViewHolder) viewHolder, i);
    }

    @Override
    public PenaltyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final PenaltyItemBinding penaltyItemBinding =
                PenaltyItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
                        viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(penaltyItemBinding, "inflate(inflater, parent, false)");
        return new PenaltyViewHolder(penaltyItemBinding);
    }

    public void bindItem(PenaltyViewHolder penaltyViewHolder, int i) {
        Intrinsics.checkNotNullParameter(penaltyViewHolder, "holder");
        // RecyclerView asks only for positions below getItemCount, so the index stays inside
        // itemList.
        PenaltyData penaltyData = (PenaltyData) itemList.get(i);
        Intrinsics.checkNotNullExpressionValue(penaltyData, "itemList[position]");
        penaltyViewHolder.bind(penaltyData);
    }

    public final void addItems(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        itemList.addAll(list);
        // Redraws every row instead of only the appended range.
        notifyDataSetChanged();
    }

    public static final class PenaltyViewHolder extends RecyclerView.ViewHolder {

        private final PenaltyItemBinding binding;

        public PenaltyViewHolder(PenaltyItemBinding penaltyItemBinding) {
            super(penaltyItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(penaltyItemBinding, "binding");
            this.binding = penaltyItemBinding;
        }

        public final void bind(PenaltyData penaltyData) {
            Intrinsics.checkNotNullParameter(penaltyData, "penalty");
            final PenaltyItemBinding penaltyItemBinding = binding;
            Context context = itemView.getContext();
            // Up to 6 months uses the inside format and anything above uses the other month
            // format, so 6 gives the first and 7 the second.
            if (penaltyData.getMonths() <= 6) {
                TextView textView = penaltyItemBinding.tvPenaltyMonth;
                Intrinsics.checkNotNullExpressionValue(context, "bind$lambda$2$lambda$1");
                textView.setText(context.getString(R.string.format_text_penalty_cable_monthly_inside, Integer.valueOf(penaltyData.getMonths())));
            } else {
                TextView textView2 = penaltyItemBinding.tvPenaltyMonth;
                Intrinsics.checkNotNullExpressionValue(context, "bind$lambda$2$lambda$1");
                textView2.setText(context.getString(R.string.foramt_text_penalty_cable_month, Integer.valueOf(penaltyData.getMonths())));
            }

            // The coin image in the compare block is hidden on every bind.
            CompareItemBinding compareItemBinding = penaltyItemBinding.compareInclude;
            ImageView imageView = compareItemBinding.ivPenaltyCompareCoin;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivPenaltyCompareCoin");
            ViewExtensions.hide(imageView, true);
            compareItemBinding.tvPenaltyCompareTotalTitle.setText(context.getString(R.string.text_total_price));
            compareItemBinding.tvPenaltyCompareTotalPrice.setText(context.getString(R.string.format_text_penalty_compare_price, Integer.valueOf(penaltyData.getTotalPrice())));
            compareItemBinding.tvPenaltyCompareDetailTitle1.setText(context.getString(R.string.text_internet));
            compareItemBinding.tvPenaltyCompareDetailPrice1.setText(context.getString(R.string.format_text_penalty_compare_price, Integer.valueOf(penaltyData.getInternetPrice())));
            compareItemBinding.tvPenaltyCompareDetailTitle2.setText(context.getString(R.string.text_iptv));
            compareItemBinding.tvPenaltyCompareDetailPrice2.setText(context.getString(R.string.format_text_penalty_compare_price,
                    Integer.valueOf(penaltyData.getIptvPrice())));
            compareItemBinding.tvPenaltyCompareDetailTitle3.setText(context.getString(R.string.text_smart_home));
            // Detail rows three and four are shown on every bind, so their visibility does not
            // depend on the compare layout's starting state.
            TextView textView3 = compareItemBinding.tvPenaltyCompareDetailTitle3;
            Intrinsics.checkNotNullExpressionValue(textView3, "tvPenaltyCompareDetailTitle3");
            ViewExtensions.show(textView3, true);
            compareItemBinding.tvPenaltyCompareDetailPrice3.setText(context.getString(R.string.format_text_penalty_compare_price,
                    Integer.valueOf(penaltyData.getSmartHomePrice())));
            TextView textView4 = compareItemBinding.tvPenaltyCompareDetailPrice3;
            Intrinsics.checkNotNullExpressionValue(textView4, "tvPenaltyCompareDetailPrice3");
            ViewExtensions.show(textView4, true);
            compareItemBinding.tvPenaltyCompareDetailTitle4.setText(context.getString(R.string.text_call));
            TextView textView5 = compareItemBinding.tvPenaltyCompareDetailTitle4;
            Intrinsics.checkNotNullExpressionValue(textView5, "tvPenaltyCompareDetailTitle4");
            ViewExtensions.show(textView5, true);
            compareItemBinding.tvPenaltyCompareDetailPrice4.setText(context.getString(R.string.format_text_penalty_compare_price, Integer.valueOf(penaltyData.getCallPrice())));
            TextView textView6 = compareItemBinding.tvPenaltyCompareDetailPrice4;
            Intrinsics.checkNotNullExpressionValue(textView6, "tvPenaltyCompareDetailPrice4");
            ViewExtensions.show(textView6, true);

        }

    }

}
