/*
 * Shows category labels as fixed-height text rows and keeps exactly one row highlighted. The
 * highlight moves when a row is tapped or when selectCategory is called. Only a tap reports a
 * GuidebookCategory back through onCategoryChose. The label-to-enum mapping happens at tap time:
 * labels equal to the TRANSMISSION or BUGASERVICE label map to those values, and any other label
 * maps to ETC. Labels arrive through addCategories. Because selectedIndex starts at 0, the first
 * label added shows as selected.
 */
package app.guidebook.print

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.monkeysphone.R
import app.imageload.setSelectedIf
import app.ui.binding.ItemCategoryBinding
import guidebook.GuidebookCategory

class CategoryAdapter(private val onCategoryChose: (GuidebookCategory) -> Unit) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Position in categories of the highlighted row. It starts at 0, so the first row is selected
     * before any tap.
     */
    private var selectedIndex = 0
    private val categories = ArrayList<String>()

    private fun onItemClick(holder: CategoryViewHolder, view: View?) {
        val preIndex = selectedIndex
        // Tapping the row that is already selected returns early, so the callback does not fire
        // twice for the same choice.
        if (preIndex == holder.bindingAdapterPosition) return
        selectedIndex = holder.bindingAdapterPosition
        // Both the old and the new rows rebind, so the old one drops its highlight and the new one
        // gains it.
        notifyItemChanged(preIndex)
        notifyItemChanged(selectedIndex)
        onCategoryChose(
            when (categories[holder.bindingAdapterPosition]) {
                GuidebookCategory.TRANSMISSION.label -> GuidebookCategory.TRANSMISSION
                GuidebookCategory.BUGASERVICE.label -> GuidebookCategory.BUGASERVICE
                else -> GuidebookCategory.ETC
            }
        )
    }

    class CategoryViewHolder(private val binding: ItemCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(title: String, selected: Boolean) {
            binding.root.text = title
            binding.root.setSelectedIf(selected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                root.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    parent.context.resources.getDimensionPixelSize(R.dimen.all40)
                )
                root.setPadding(
                    parent.context.resources.getDimensionPixelSize(R.dimen.detail_margin_7),
                    0,
                    0,
                    0
                )
                // The size is set in pixels because getDimensionPixelSize has already converted
                // the dimension.
                root.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.context.resources.getDimensionPixelSize(R.dimen.text12).toFloat())
            }
            .run {
                CategoryViewHolder(this).apply {
                    // The listener reads the holder's position at tap time, so it stays correct
                    // after rows shift.
                    this@run.root.setOnClickListener { onItemClick(this, it) }
                }
            }

    override fun getItemCount(): Int = categories.size

    /**
     * Moves the highlight to the row whose text equals the category's label. Unlike a tap, it does
     * not call onCategoryChose.
     */
    fun selectCategory(guidebookCategory:GuidebookCategory){
        val preIndex = selectedIndex
        selectedIndex = categories.indexOf(guidebookCategory.label)
        notifyItemChanged(preIndex)
        notifyItemChanged(selectedIndex)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        categories[position].let { holder.bind(it, selectedIndex == position) }
    }

    fun addCategories(newCategories: ArrayList<String>) {
        // Labels are appended to the existing list rather than replacing it, and duplicates are
        // kept.
        this.categories.addAll(newCategories)
        this.notifyDataSetChanged()
    }

}
