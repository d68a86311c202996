/*
 * RecyclerView adapter for the collection and unlocked lists. Each row shows the cover, title and
 * last-watched episode, and taps go to the callback given at construction. Callers replace the
 * whole list through setItems, and the adapter offers no partial updates.
 */
package vzan.live.chuan_shan_jia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import vzan.live.chuan_shan_jia.R
import vzan.live.chuan_shan_jia.bean.ShortPlayItemBean

/**
 * 短剧列表（我的收藏、我的已解锁）：封面、剧名和看到第几集；点一行打开该剧。
 */
class ShortPlayListAdapter(private val onItemClick: (ShortPlayItemBean) -> Unit) :
    RecyclerView.Adapter<ShortPlayListAdapter.ViewHolder>() {

    /**
     * Private copy of the rows, changed only by setItems.
     */
    private val items = ArrayList<ShortPlayItemBean>()

    /** Copies the rows, so later changes to the caller's list do not reach the adapter unseen. */
    fun setItems(list: List<ShortPlayItemBean>) {
        items.clear()
        items.addAll(list)
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.ivShortPlayCover)
        val title: TextView = view.findViewById(R.id.tvShortPlayTitle)
        val episode: TextView = view.findViewById(R.id.tvShortPlayEpisode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_short_play_list, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.dramaTitle ?: ""
        // The episode text shows only when episeode is above 0. For example, 3 gives "看到第 3 集" and
        // 0 gives an empty line.
        holder.episode.text = if (item.episeode > 0) "看到第 ${item.episeode} 集" else ""
        // Glide ties the load to the cover view, so when a holder is recycled its old image
        // request gives way to the new one.
        Glide.with(holder.cover).load(item.dramaCover).into(holder.cover)
        // The listener is set again on every bind, so a recycled holder reports the item now at
        // its position.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
