/*
 * Single-selection list of category rows. setItems replaces the data and resets the selection to
 * the first row. Each bound row shows the item's code, plus a selected flag when it is the
 * selected position. A click moves the selection and reports it to OnCategoryClickListener. The
 * selection lives only in selectedPosition, and onCategoryClick rebinds just the old and new rows
 * from it, so the highlight follows without refreshing the whole list. A listener must be set
 * before the first click that changes the selection.
 */
package app.notice;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.ui.binding.ItemCategoryBinding;

import app.imageload.ViewExtensions;

import java.util.ArrayList;
import java.util.List;

import app.plan2.ItemInfo;

import app.core.monkeysphone.R;

public final class CategoryAdapter extends RecyclerView.Adapter {

    private final List items;

    private OnCategoryClickListener onCategoryClickListener;

    /**
     * Index into items of the highlighted row. It starts at 0, so the first row shows as selected
     * before any click.
     */
    private int selectedPosition;

    public CategoryAdapter() {
        this.items = new ArrayList();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        CategoryViewHolder viewHolder = CategoryViewHolder.Companion.create(parent);

        // Row sizing is applied in code on every new holder: left padding, a fixed height from the
        // all40 dimension and a pixel text size. These override what the inflated layout gives.
        int horizontalPadding = parent.getContext().getResources()
                .getDimensionPixelSize(R.dimen.detail_margin_7);

        viewHolder.itemView.setPadding(horizontalPadding, 0, 0, 0);

        viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.all40)));

        viewHolder.getBinding().text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                parent.getContext().getResources().getDimensionPixelSize(R.dimen.text12));

        // The click listener is attached once per holder, not per bind. It reads the holder's
        // current position at click time, so it stays correct after the holder is recycled to
        // another row.
        viewHolder.itemView.setOnClickListener((View.OnClickListener) (view) -> {
            CategoryAdapter.onCategoryClick(this, viewHolder, view);
        });

        return viewHolder;
    }

    public void bindHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Skips binding while the list is empty. With items present, position comes from
        // RecyclerView and stays below getItemCount().
        if (this.items.size() > 0) {
            holder.bind((ItemInfo) this.items.get(position), selectedPosition == position);
        }
    }

    public final void setItems(List newDataList) {
        Intrinsics.checkNotNullParameter(newDataList, "newDataList");

        this.items.clear();

        this.items.addAll(newDataList);
        // Resetting to 0 means new data always opens with the first row selected, and the listener
        // is not called for it.
        this.selectedPosition = 0;
        notifyDataSetChanged();
    }

    public final void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        Intrinsics.checkNotNullParameter(onCategoryClickListener, "onCategoryClickListener");
        this.onCategoryClickListener = onCategoryClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
        this.bindHolder(categoryHolder, position);
    }

    private static final void onCategoryClick(
            CategoryAdapter adapter,
            CategoryViewHolder viewHolder,
            View view
    ) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");

        int previousSelectedPosition = adapter.selectedPosition;

        // Ignores clicks on a holder that is no longer bound to a position, and clicks on the row
        // already selected. The listener therefore hears only about real changes.
        if (viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION
                && previousSelectedPosition != viewHolder.getBindingAdapterPosition()) {
            adapter.selectedPosition = viewHolder.getBindingAdapterPosition();
            // Both rows are rebound: the old one loses its flag and the new one gains it. Example:
            // with 0 selected, tapping row 2 sets selectedPosition to 2, refreshes rows 0 and 2,
            // then reports items[2] with position 2.
            adapter.notifyItemChanged(previousSelectedPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);

            OnCategoryClickListener listener = adapter.onCategoryClickListener;

            // An unset listener throws UninitializedPropertyAccessException here, so the
            // assignment after it is never reached.
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("onCategoryClickListener");
                listener = null;
            }

            listener.onCategoryClick(
                    (ItemInfo) adapter.items.get(adapter.selectedPosition),
                    adapter.selectedPosition
            );
        }
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public static final Companion Companion = new Companion();

        private final ItemCategoryBinding binding;

        public CategoryViewHolder(ItemCategoryBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(ItemInfo dataList, boolean isSelected) {
            Intrinsics.checkNotNullParameter(dataList, "dataList");
            this.binding.text.setText(dataList.getCode());
            TextView root = this.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            // The flag shows whether this row equals the adapter's selectedPosition at bind time.
            ViewExtensions.setSelectedFlag(root, isSelected);
        }

        public final ItemCategoryBinding getBinding() {
            return this.binding;
        }

        public static final class Companion {

            public final CategoryViewHolder create(ViewGroup parent) {
                Intrinsics.checkNotNullParameter(parent, "parent");

                // Inflated with attachToRoot false, because RecyclerView adds the view to its
                // parent itself.
                ItemCategoryBinding binding = ItemCategoryBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …lse\n                    )");

                return new CategoryViewHolder(binding);
            }

            private Companion() {
            }
        }
    }
}
