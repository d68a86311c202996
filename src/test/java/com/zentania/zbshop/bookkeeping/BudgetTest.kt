/*
 * Seeds records into a fresh bookkeeping folder and saves a month budget of 100 through one budget
 * screen. It then opens new screens to read what they compute from the store. Only this month's
 * expenses count: the 80 spent now counts, and the 500 dated a month back and the 300 of income
 * are left out. That gives 20 remaining and progress 80. A further 50 expense makes 130 spent, -30
 * remaining, progress held at 100 and the remaining text in red.
 */
package com.zentania.zbshop.bookkeeping

import androidx.core.content.ContextCompat
import bookkeeping.dao.BookkeepingDao
import com.norvovia.R
import com.norvovia.until
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.ui.BudgetActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BudgetTest {

    @Before
    fun setUp() = freshBookkeeping()

    @Test
    fun setsTheMonthBudgetAndShowsSpentRemainingAndOverBudget() {
        seedRecord(RecordBean.TYPE_EXPENSE, 80.0, "餐饮", "现金")
        seedRecord(RecordBean.TYPE_EXPENSE, 500.0, "购物", "现金", monthsAgo(1))
        seedRecord(RecordBean.TYPE_INCOME, 300.0, "工资", "现金")

        val first = Robolectric.buildActivity(BudgetActivity::class.java).setup().get()
        first.getBinding().amountInput.setText("100")
        first.getBinding().saveButton.performClick()
        // Saving finishes the screen; the toast is read only once it has.
        until { first.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val cal = Calendar.getInstance()
        // The budget's month key is a four-digit year, a dash and a two-digit 1-based month.
        val month = String.format("%d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
        assertEquals(month, BookkeepingDao.loadBudgets().single().month)

        val b = Robolectric.buildActivity(BudgetActivity::class.java).setup().get().getBinding()
        // The amount is shown as the stored value's text, 100.0, not the 100 typed.
        until { b.spentText.text == "¥ 80.00" && b.amountInput.text.toString() == "100.0" }
        assertEquals("¥ 20.00", b.remainingText.text.toString())
        assertEquals(80, b.progressBar.progress)

        seedRecord(RecordBean.TYPE_EXPENSE, 50.0, "交通", "现金")
        // A new screen is opened rather than reusing one, so the figures come afresh from the
        // store after the new record.
        val over = Robolectric.buildActivity(BudgetActivity::class.java).setup().get()
        val o = over.getBinding()
        until { o.spentText.text == "¥ 130.00" && o.remainingText.text == "¥ -30.00" }
        assertEquals(100, o.progressBar.progress)
        assertEquals(ContextCompat.getColor(over, R.color.bk_ios_red), o.remainingText.currentTextColor)
    }
}
