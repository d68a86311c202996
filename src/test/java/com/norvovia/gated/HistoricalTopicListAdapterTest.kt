package com.norvovia.gated

import android.widget.FrameLayout
import android.widget.TextView
import com.norvovia.R
import com.norvovia.adapter.HistoricalTopicListAdapter
import com.norvovia.bean.HistoryTopicBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HistoricalTopicListAdapterTest {

    @Test
    fun eachTopicRowShowsItsTitle() {
        val topics = mutableListOf(HistoryTopicBean(title = "First"), HistoryTopicBean(title = "Second"))
        val adapter = HistoricalTopicListAdapter(R.layout.item_history_list_fragment, topics)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Second", holder.itemView.findViewById<TextView>(R.id.name_tv).text.toString())
    }
}
