/*
 * Seeds three bookkeeping records, two in the current month and one a month back. It then mounts
 * the ledger fragment in a bare activity and checks its month header, totals, balance and the
 * screens its views open. Last it deletes a row through the long-press confirm dialog. Each wait
 * polls the adapter's row count with until, since the list fills only after the fragment is added,
 * and freshBookkeeping runs before each test.
 */
package com.zentania.zbshop.bookkeeping

import android.app.AlertDialog
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norvovia.AppResources
import com.norvovia.databinding.FragmentBookkeepingMainBinding
import com.norvovia.until
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.ui.AddRecordActivity
import com.zentania.zbshop.bookkeeping.ui.BookkeepingMainFragment
import com.zentania.zbshop.bookkeeping.ui.BudgetActivity
import com.zentania.zbshop.bookkeeping.ui.StatisticsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LedgerTest {

    @Before
    fun setUp() = freshBookkeeping()

    @Test
    fun ledgerShowsTheMonthAndDeletesWithConfirmRestoringTheBalance() {
        // Two 微信 expenses are seeded, 30 now and 50 a month back, so the 微信 balance checked below
        // is -(30 + 50) = -80, even though the list and totals count only this month's rows.
        seedRecord(RecordBean.TYPE_EXPENSE, 30.0, "餐饮", "微信")
        seedRecord(RecordBean.TYPE_INCOME, 100.0, "工资", "银行卡")
        seedRecord(RecordBean.TYPE_EXPENSE, 50.0, "购物", "微信", monthsAgo(1))

        // The review tab loads the ledger by class name into its frame.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Class.forName("com.zentania.zbshop.bookkeeping.ui.BookkeepingMainFragment")
            .getConstructor().newInstance() as BookkeepingMainFragment
        // commitNow attaches the fragment at once, so its binding can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val b: FragmentBookkeepingMainBinding = fragment.getBinding()
        until { b.rvRecords.adapter?.itemCount == 2 }

        val cal = Calendar.getInstance()
        // Calendar months count from zero, so the header shows the month field plus one.
        assertEquals("${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月", b.tvMonth.text.toString())
        assertEquals("¥ 30.00", b.tvTotalExpense.text.toString())
        assertEquals("¥ 100.00", b.tvTotalIncome.text.toString())
        assertEquals(-80.0, balanceOf("微信"), 1e-9)
        // Each click must start its paired screen, which is read back as the next activity the
        // shadow recorded.
        for ((view, screen) in listOf(b.btnAddRecord to AddRecordActivity::class.java,
                b.tvStatistics to StatisticsActivity::class.java, b.tvMonth to BudgetActivity::class.java)) {
            view.performClick()
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }

        val row = rows(b.rvRecords).first {
            it.findViewById<TextView>(AppResources.id.tvCategoryName).text == "餐饮"
        }
        row.performLongClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Deleting the 30 expense leaves one row and an expense total of zero. The 微信 balance
        // becomes -50, from the earlier month alone.
        until { b.rvRecords.adapter?.itemCount == 1 }
        assertEquals("¥ 0.00", b.tvTotalExpense.text.toString())
        assertEquals(-50.0, balanceOf("微信"), 1e-9)
    }
}
