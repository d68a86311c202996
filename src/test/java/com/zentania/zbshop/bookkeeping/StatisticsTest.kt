/*
 * Opens the statistics screen over five seeded records and checks the current month's totals and
 * its per-category expense rows.
 */
package com.zentania.zbshop.bookkeeping

import android.widget.TextView
import com.norvovia.AppResources
import com.norvovia.until
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.ui.StatisticsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {

    @Before
    fun setUp() = freshBookkeeping()

    @Test
    fun showsTheMonthTotalsAndCategorySharesLargestFirst() {
        seedRecord(RecordBean.TYPE_EXPENSE, 30.0, "餐饮", "微信")
        seedRecord(RecordBean.TYPE_EXPENSE, 60.0, "交通", "微信")
        seedRecord(RecordBean.TYPE_EXPENSE, 10.0, "餐饮", "现金")
        seedRecord(RecordBean.TYPE_INCOME, 250.0, "工资", "银行卡")
        // The 999 expense is a month back, so this month's expense is 30 + 60 + 10 = 100 and the
        // balance is 250 - 100 = 150.
        seedRecord(RecordBean.TYPE_EXPENSE, 999.0, "购物", "微信", monthsAgo(1))

        val b = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get().getBinding()
        until { b.tvExpense.text == "¥ 100.00" }
        assertEquals("¥ 250.00", b.tvIncome.text.toString())
        assertEquals("¥ 150.00", b.tvBalance.text.toString())

        val shown = rows(b.recyclerView).map {
            it.findViewById<TextView>(AppResources.id.tvCategoryName).text.toString() + " " +
                it.findViewById<TextView>(AppResources.id.tvAmount).text
        }
        // 餐饮 merges its two expenses, 30 + 10 = 40, so the shares are 60 and 40 of 100, with 交通
        // listed first as the larger.
        assertEquals(listOf("交通 60% ¥ 60.00", "餐饮 40% ¥ 40.00"), shown)
    }
}
