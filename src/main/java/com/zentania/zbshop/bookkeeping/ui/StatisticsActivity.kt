/*
 * Shows one month's bookkeeping statistics: expense, income and balance totals, plus a
 * per-category expense list sorted by amount. Records come from the view model's LiveData and pass
 * through BookkeepingDao.filterMonth into updateSummary, which rebuilds the adapter's items from
 * scratch. updateSummary uses the lateinit adapter, so it must not run before initView has created
 * it. Window insets set the root view's padding.
 */
package com.zentania.zbshop.bookkeeping.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.LogUtils
import bookkeeping.dao.BookkeepingDao
import com.zentania.zbshop.bookkeeping.adapter.StatAdapter
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.viewmodel.BookkeepingViewModel
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.databinding.ActivityBookkeepingStatisticsBinding
import model.stats.StatItem

class StatisticsActivity :
    BaseActivity<BookkeepingViewModel, ActivityBookkeepingStatisticsBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StatisticsActivity::class.java))
        }
    }

    override fun getViewModelClass(): Class<BookkeepingViewModel> = BookkeepingViewModel::class.java

    private lateinit var adapter: StatAdapter

    override fun inflateBinding(): ActivityBookkeepingStatisticsBinding {
        return ActivityBookkeepingStatisticsBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Runs again on every change to records, so each reload recomputes the whole summary.
        getViewModel().records.observe(this) {
            updateSummary(BookkeepingDao.filterMonth(it))
        }
        getViewModel().reloadAll()
    }

    override fun initView() {
        getBinding().btnBack.setOnClickListener { finish() }

        val calendar = java.util.Calendar.getInstance()
        // Calendar.MONTH counts from zero, so January (0) is shown as 1月.
        getBinding().tvMonth.text = "${calendar.get(java.util.Calendar.YEAR)}年${calendar.get(java.util.Calendar.MONTH) + 1}月"

        adapter = StatAdapter(emptyList())
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = adapter
    }

    fun updateSummary(records: List<RecordBean>) {
        val expenseMap = mutableMapOf<String, Pair<String, Double>>() // id -> (color, amount)
        val nameMap = mutableMapOf<String, String>() // id -> name
        var totalExpense = 0.0
        var totalIncome = 0.0

        records.forEach { record ->
            if (record.type == 0) {
                totalExpense += record.amount
                /**
                 * The first record of a category sets its color, and later ones only add to the
                 * amount; the name map keeps the last name seen.
                 */
                val pair = expenseMap[record.categoryId] ?: Pair(record.categoryColor, 0.0)
                expenseMap[record.categoryId] = Pair(pair.first, pair.second + record.amount)
                nameMap[record.categoryId] = record.categoryName
            } else if (record.type == 1) {
                totalIncome += record.amount
            }
        }

        // 更新收支概况
        getBinding().tvExpense.text = String.format("¥ %.2f", totalExpense)
        getBinding().tvIncome.text = String.format("¥ %.2f", totalIncome)
        // Balance is income minus expense, so it is negative when spending is higher.
        getBinding().tvBalance.text = String.format("¥ %.2f", totalIncome - totalExpense)

        // 生成明细列表
        val list = ArrayList<StatItem>()
        // Skipping this when there is no expense avoids dividing by zero, and the list then stays
        // empty.
        if (totalExpense > 0) {
            // toInt truncates each percentage, e.g. 30 out of 90 gives 33.33 and shows 33, so the
            // shares can add up to less than 100.
            expenseMap.forEach { (id, pair) ->
                val percentage = ((pair.second / totalExpense) * 100).toInt()
                val name = nameMap[id] ?: "未知"
                list.add(StatItem(name, pair.first, pair.second, percentage))
            }
        }
        
        // 按金额从高到低排序
        if (list.size > 1) {
            // The sort is stable, so categories with equal amounts keep the map's insertion order.
            list.sortWith(compareByDescending { it.amount })
        }

        // Replaces all of the adapter's items with the new list.
        adapter.updateItems(list)
    }

    /**
     * Pads the root by the system bar insets. The bottom padding is the keyboard height minus the
     * nav bar bottom while the keyboard shows (e.g. 900 − 120 = 780), otherwise the nav bar's top
     * inset.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        LogUtils.log("=====left==onApplyWindowInsets")
        // 获取 systemBars 的 Insets
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime()) // 键盘是否显示
        val keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navBarbottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navBarTop = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
        LogUtils.log("=====left=="+systemBars.left+"==="+systemBars.right+"=====navBarbottom=$navBarbottom"+"navBarTop:$navBarTop========${getSoftInputHeight()}")

        // 设置根布局或 Activity 的根视图 padding
        getBinding().root.setPadding(
            systemBars.left,
            systemBars.top,
            systemBars.right,
            if (isKeyboardVisible) keyboardHeight - navBarbottom else navBarTop
        )
        // The insets are returned unchanged.
        return insets
    }
}
