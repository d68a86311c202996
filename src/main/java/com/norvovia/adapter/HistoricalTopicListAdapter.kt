/*
 * Binds one HistoryTopicBean per list row: Glide loads the cover URL into cover_iv and shows
 * moren_pic until the image arrives, and the title is written into name_tv.
 */
package com.norvovia.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvovia.R
import com.norvovia.bean.HistoryTopicBean

class HistoricalTopicListAdapter(layoutResId: Int, var list: MutableList<HistoryTopicBean>) : BaseQuickAdapter<HistoryTopicBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(helper: BaseViewHolder, item: HistoryTopicBean) {

        Glide.with(mContext)
            .load(item.cover)
            .placeholder(R.drawable.moren_pic)
            .into(helper.getView<ImageView>(R.id.cover_iv))

        helper.setText(R.id.name_tv, item.title)
    }

}
