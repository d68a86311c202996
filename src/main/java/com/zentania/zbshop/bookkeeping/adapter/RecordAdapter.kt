/*
 * Adapter listing bookkeeping records. Each row shows the category, a short date, the account, an
 * optional remark, a signed and colored amount, and a circle in the category color. A long press
 * hands the record to onItemLongClick. updateItems replaces the list and redraws every row.
 */
package com.zentania.zbshop.bookkeeping.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.norvovia.databinding.ItemBookkeepingRecordBinding
import java.text.SimpleDateFormat
import java.util.Locale

class RecordAdapter(
    dataList: List<RecordBean>,
    private val onItemLongClick: (RecordBean) -> Unit
) : RecyclerView.Adapter<RecordAdapter.ViewHolder>() {

    private var items = dataList
    /**
     * One formatter is reused for every bind; the pattern has no year, so a date shows like "03-07
     * 14:05".
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    inner class ViewHolder(val binding: ItemBookkeepingRecordBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBookkeepingRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.tvCategoryName.text = item.categoryName
        binding.tvDate.text = dateFormat.format(item.date)
        binding.tvAccountName.text = item.accountName
        // The else branch must hide the remark, because a recycled holder would otherwise still
        // show an earlier record's remark.
        if (item.remark.isNotEmpty()) {
            binding.tvRemark.text = item.remark
            binding.tvRemark.visibility = View.VISIBLE
        } else {
            binding.tvRemark.visibility = View.GONE
        }

        // 类型 0 前加"-"，类型 1 前加"+"，其他类型无符号
        val prefix = when (item.type) {
            0 -> "-"
            1 -> "+"
            else -> ""
        }
        // Type 0 with amount 12.5 gives "- 12.50". Any other type gives " 12.50" with a leading
        // space. String.format uses the default locale, so the decimal mark can be a comma.
        binding.tvAmount.text = String.format("%s %.2f", prefix, item.amount)

        val color = try {
            Color.parseColor(item.categoryColor.ifEmpty { "#007AFF" })
        } catch (e: Exception) {
            Color.parseColor("#007AFF")
        }

        // Type 0 is black, type 1 is red and anything else is grey; each branch sets a color, so
        // reused views never keep the old one.
        if (item.type == 0) {
            binding.tvAmount.setTextColor(Color.parseColor("#000000"))
        } else if (item.type == 1) {
            binding.tvAmount.setTextColor(Color.parseColor("#FF3B30"))
        } else {
            binding.tvAmount.setTextColor(Color.parseColor("#8E8E93"))
        }

        val bg = GradientDrawable()
        bg.shape = GradientDrawable.OVAL
        bg.setColor(color)
        binding.ivCategoryIcon.background = bg

        holder.itemView.setOnLongClickListener {
            onItemLongClick(item)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newList: List<RecordBean>) {
        items = newList
        notifyDataSetChanged()
    }
}
