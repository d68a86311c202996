/*
 * RecyclerView adapter that shows categories as named circular icons and keeps one selection,
 * compared by id. A tap stores the item as selectedItem, rebinds every row so that only the
 * matching row is drawn in its category color, and then passes the item to onItemClick.
 * updateItems swaps the list and reselects when needed. selectedItem can be read from outside but
 * is only set inside this class.
 */
package com.zentania.zbshop.bookkeeping.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentania.zbshop.bookkeeping.bean.CategoryBean
import com.norvovia.databinding.ItemBookkeepingCategoryBinding

class CategoryAdapter(
    dataList: List<CategoryBean>,
    private val onItemClick: (CategoryBean) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * Holds the list as it is given; updateItems replaces it as a whole rather than editing it.
     */
    private var items = dataList
    var selectedItem: CategoryBean? = null
        private set

    inner class ViewHolder(val binding: ItemBookkeepingCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBookkeepingCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.tvName.text = item.name

        // Compares ids rather than objects, so a matching category in a new list keeps its
        // highlight.
        val isSelected = item.id == selectedItem?.id
        // An empty or unparseable color string falls back to #007AFF, so a bad value never breaks
        // binding.
        val color = try { Color.parseColor(item.color.ifEmpty { "#007AFF" }) } catch (e: Exception) { Color.parseColor("#007AFF") }

        val bg = GradientDrawable()
        bg.shape = GradientDrawable.OVAL
        // Both branches set the fill and the icon tint, because recycled holders would otherwise
        // keep the previous row's look.
        if (isSelected) {
            bg.setColor(color)
            binding.ivIcon.setColorFilter(Color.WHITE)
        } else {
            bg.setColor(Color.parseColor("#E5E5EA"))
            binding.ivIcon.setColorFilter(Color.parseColor("#8E8E93"))
        }
        binding.ivIcon.background = bg

        holder.itemView.setOnClickListener {
            // The selection is stored before the callback runs, so onItemClick already sees the
            // new selectedItem.
            selectedItem = item
            // A full refresh is needed because the row that was selected before must also be
            // redrawn in grey.
            notifyDataSetChanged()
            onItemClick(item)
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newList: List<CategoryBean>) {
        items = newList
        // Selects and reports the first item when the selection is not in the new list (nothing
        // selected yet, or the other type's category after a tab switch); a kept id stays selected.
        if (items.none { it.id == selectedItem?.id }) {
            selectedItem = items.firstOrNull()
            selectedItem?.let(onItemClick)
        }
        notifyDataSetChanged()
    }
}
