/*
 * Adapts a list of PreviewListData into two row types: category headers and clickable entry rows,
 * both fixed at the action-bar height. A single selectedPosition tracks the highlight. Clicking an
 * entry moves the highlight by refreshing the old and new rows, then passes the entry's title and
 * imgUrl to onItemClick. The holder binds the title and icon and reapplies the selected or
 * unselected colours on every bind, because holders are recycled.
 */
package app.preview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imageload.loadUrl
import app.core.monkeysphone.R
import sjw.core.monkeysphone.data.preview.PreviewContentData
import sjw.core.monkeysphone.data.preview.PreviewListData

class PreviewListAdapter(
    private val items: List<PreviewListData>,
    private val onItemClick: (title: String, imgUrl: String) -> Unit
): RecyclerView.Adapter<PreviewListAdapter.PreviewViewHolder>() {

    private val categoryViewType = 0
    private val listViewType = 1
    /**
     * NO_POSITION means nothing is highlighted until the first click.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Each bind recomputes the selection from selectedPosition, so a notifyItemChanged call is
     * enough to repaint a row.
     */
    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        holder.bind((items[position] as PreviewListData).title,
            (items[position] as PreviewListData).icon,
            ((items[position] as PreviewListData).isCategory),
            selectedPosition == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val layout = when (viewType) {
            categoryViewType -> {
                R.layout.item_preview_category
            }
            else -> {
                R.layout.item_preview_list
            }
        }

        // The inflated layout params are replaced, so every row fills the width and has exactly
        // the actionbar_height dimension.
        val containerView = LayoutInflater.from(parent.context).inflate(layout, null)
        val holder = PreviewViewHolder(containerView)
        val h = parent.context.resources.getDimensionPixelSize(R.dimen.actbar_height)
        holder.itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, h)

        // Only entry rows get a click listener, so category rows can't be selected.
        if (viewType == listViewType) {
            holder.itemView.setOnClickListener {
                val prev: Int = selectedPosition
                // The position is read when the click happens rather than when the holder is
                // created, so it follows any moves of the row.
                selectedPosition = holder.bindingAdapterPosition
                notifyItemChanged(prev)
                notifyItemChanged(selectedPosition)
                onItemClick(
                    (items[holder.bindingAdapterPosition] as PreviewContentData).title,
                    (items[holder.bindingAdapterPosition] as PreviewContentData).imgUrl
                )
            }
        }

        return holder
    }

    override fun getItemCount() = items.size


    override fun getItemViewType(position: Int): Int {
        return if ((items[position] as PreviewListData).isCategory) {
            categoryViewType
        } else {
            listViewType
        }
    }

    /**
     * Both row layouts must contain these two view ids, because the default arguments look them
     * up.
     */
    class PreviewViewHolder(
        private val mView: View,
        private val tvTitle: TextView = mView.findViewById(R.id.tv_preview_list_title),
        private val ivIcon: ImageView = mView.findViewById(R.id.iv_preview_list_icon)
    ) : RecyclerView.ViewHolder(mView) {

        fun bind(title: String, icon: String, isCategory: Boolean, isSelected: Boolean) {
            tvTitle.text = title
            ivIcon.loadUrl(icon)
            applySelection(isCategory, isSelected)
        }

        /**
         * An unselected row gets a fully transparent colour filter, which leaves the icon's own
         * colours showing. It also gets its category or list background back, so recycled views
         * lose the selected look.
         */
        fun applySelection(isCategory: Boolean, isSelected: Boolean) {
            if (isSelected) {
                itemView.setBackgroundColor(0xFF333333.toInt())
                ivIcon.setColorFilter(Color.argb(255, 255, 255, 255))
                tvTitle.setTextColor(0xFFFFFFFF.toInt())
            } else {
                if (isCategory)
                    itemView.setBackgroundColor(0xFFeaeaea.toInt())
                else
                    itemView.setBackgroundResource(R.drawable.bg_list)
                ivIcon.setColorFilter(Color.argb(0, 0, 0, 0))
                tvTitle.setTextColor(0xFF333333.toInt())
            }
        }
    }
}
