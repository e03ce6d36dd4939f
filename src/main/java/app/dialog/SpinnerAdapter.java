/*
 * Shows an array of ProductItem in a RecyclerView, with each row showing the name as a title and
 * the detail as a pink line below it. Row clicks are forwarded to an
 * AdapterView.OnItemClickListener. Each SpinnerViewHolder reads gravity, selectable and textScale
 * when it is constructed, so the setters affect only rows created after they are called.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import app.core.monkeysphone.R;

import app.plan2.ProductItem;

/**
 * <p>
 * 스피너 항목 목록을 위한 어댑터
 * </p>
 */
class SpinnerAdapter extends RecyclerView.Adapter {

    /**
     * Must not be null, because getItemCount reads its length directly.
     */
    private ProductItem[] items;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;
    private int gravity;
    private float textScale = 0.8f;
    private boolean selectable = false;

    public SpinnerAdapter(Context context, ProductItem[] items, int gravity) {
        this.context = context;
        this.items = items;
        this.gravity = gravity;
    }

    public void bindItem(SpinnerViewHolder holder, final int position) {
        holder.titleView.setText(this.items[position].name);
        StringUtils.setTextWithColor(holder.subtitleView, items[position].detail, ResourcesCompat.getColor(holder.itemView.getResources(), R.color.pink, null));
    }

    @Override
    public SpinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row is given explicit layout params: full width, with
        // the all50 dimension as its height.
        View view = View.inflate(context, R.layout.item_spinner, null);
        final SpinnerViewHolder holder = new SpinnerViewHolder(view);

        holder.itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.all50)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The parent argument is always null. The position is read at click time, so
                    // it follows later item moves and can be -1 while a layout is pending. The id
                    // comes from getItemId, which this class doesn't override.
                    itemClickListener.onItemClick(null, holder.itemView, holder.getAdapterPosition(),
                            getItemId(holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    /**
     * 아이템 클릭시 발생하는 이벤트 리스너
     *
     * @param itemClickListener 리스너
     */
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTextScale(float scale) {
        this.textScale = scale;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        bindItem((SpinnerViewHolder) h, i);
    }

    class SpinnerViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;

        public SpinnerViewHolder(View view) {
            super(view);
            titleView = view.findViewById(android.R.id.text1);
            subtitleView = view.findViewById(android.R.id.text2);
            if (selectable) {
                // CENTER_VERTICAL plus CENTER_HORIZONTAL equals Gravity.CENTER, since their bits
                // don't overlap.
                titleView.setGravity(Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL);
            } else {
                // A gravity of 1 centres the title only vertically, with the default horizontal
                // placement. Any other value centres it both ways.
                titleView.setGravity(((gravity == 1) ? Gravity.CENTER_VERTICAL : Gravity.CENTER_VERTICAL + Gravity.CENTER_HORIZONTAL));
            }
            // The subtitle is sized relative to the title. With the default scale of 0.8, a 40px
            // title gives a 32px subtitle.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * textScale);
        }

    }
}
