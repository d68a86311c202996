/*
 * Adapter for per-category statistics. Each row shows the name with its percent, the amount with a
 * ¥ sign, and a progress bar and circle tinted with the category color. It has no click handling,
 * and updateItems swaps the list and redraws all rows.
 */
package com.zentania.zbshop.bookkeeping.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvovia.databinding.ItemBookkeepingStatBinding
import model.stats.StatItem

class StatAdapter(dataList: List<StatItem>) : RecyclerView.Adapter<StatAdapter.ViewHolder>() {

    private var items = dataList

    inner class ViewHolder(val binding: ItemBookkeepingStatBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBookkeepingStatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // The percent is printed as stored, so "Food" with percent 35 reads "Food 35%".
        binding.tvCategoryName.text = "${item.categoryName} ${item.percent}%"
        binding.tvAmount.text = String.format("¥ %.2f", item.amount)
        // The same percent value drives both the label and the bar fill.
        binding.pbPercent.progress = item.percent

        // An empty or malformed color string falls back to #007AFF.
        val color = try { Color.parseColor(item.categoryColor.ifEmpty { "#007AFF" }) } catch (e: Exception) { Color.parseColor("#007AFF") }
        val bg = GradientDrawable()
        bg.shape = GradientDrawable.OVAL
        bg.setColor(color)
        binding.ivCategoryIcon.background = bg
        // A single-color tint list applies that color to the bar in every view state.
        binding.pbPercent.progressTintList = ColorStateList.valueOf(color)
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newList: List<StatItem>) {
        items = newList
        notifyDataSetChanged()
    }
}
