/*
 * Feeds RentalOrder rows into DataItemHolder views, showing the title, memo, logos and thumbnail
 * but hiding the date and the action controls. A row click opens the holder's confirmation dialog
 * and passes it the selectable flag chosen at construction. On OK, that flag reaches the
 * ItemAction listener.
 */
package app.list;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.velvafen.ItemAction;

import app.plan2.RentalOrder;

public final class ItemListAdapter extends RecyclerView.Adapter {
    private final boolean selectable;
    private ItemAction selectListener;
    private ArrayList dataList;


    private static final void onItemClick(DataItemHolder holder, ItemListAdapter adapter, View v) {
        holder.showDeleteDialog(adapter.selectable);
    }

    public void bindItem(DataItemHolder holder, int position) {
        ArrayList list = this.dataList;
        // The raw list is cast to RentalOrder on bind, so addItems must receive only RentalOrder
        // elements.
        Object item = list.get(position);
        holder.bind((RentalOrder)item);
    }

    @Override
    public DataItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataItemHolder holder = DataItemHolder.FACTORY.create(parent);
        holder.getBinding().title.setTextColor(-13421773);
        holder.getBinding().date.setTextColor(-5592406);
        // The listener is copied into each holder at creation, so a setSelectListener call made
        // after holders exist does not reach them.
        ItemAction listener = this.selectListener;
        if (listener != null) {
            holder.setSelectListener(listener);
        }

        // 데이터 레이아웃의 요소들 중에서 필요한 것만 노출하도록 함.
        holder.getBinding().date.setVisibility(View.GONE);
        // The date and action views are hidden only at creation; DataItemHolder.bind never changes
        // their visibility.
        holder.getBinding().actionIcon.setVisibility(View.GONE);
        holder.getBinding().actionButton.setVisibility(View.GONE);
        holder.getBinding().actionIcon.setVisibility(View.GONE);

        ItemListAdapter adapter = this;
        holder.itemView.setOnClickListener((v) -> onItemClick(holder, adapter, v));
        return holder;
    }

    /**
     * Redraws from the chosen index to the end. With 8 items and one = 5 when isAll is false,
     * positions 5 to 7 are refreshed.
     */
    public final void notifyAt(boolean isAll, int all, int one) {
        // isAll이면 all부터, 아니면 one부터 목록 끝까지 갱신
        if(isAll) {
            notifyItemRangeChanged(all, this.dataList.size() - all);
        } else {
            notifyItemRangeChanged(one, this.dataList.size() - one);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void addItems(ArrayList newList) {
        ArrayList list = this.dataList;
        if (list != null) {
            list.addAll(newList);
        }

        notifyDataSetChanged();
    }

    public final void setSelectListener(ItemAction onDataSelected) {
        this.selectListener = onDataSelected;
    }

    @Override
    public int getItemCount() {
        return this.dataList == null ? 0 : this.dataList.size();
    }

    public ItemListAdapter(boolean selectable) {
        this.selectable = selectable;
        this.dataList = new ArrayList();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DataItemHolder)holder, position);
    }
}
