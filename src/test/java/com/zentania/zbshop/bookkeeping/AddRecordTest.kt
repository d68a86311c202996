/*
 * Drives the add-record screen on a freshly emptied bookkeeping folder. There the DAO shows four
 * expense and three income categories, and accounts 微信 and 现金 with 微信 preselected. The first test
 * types an amount on the keypad, picks a category, remark and account, saves, and checks the
 * stored record and the cash balance. The second recreates the screen with the account sheet open
 * and checks the sheet can be opened and used again. The third stores one expense category and no
 * accounts, then checks that each missing field stops the save with its own toast.
 */
package com.zentania.zbshop.bookkeeping

import android.view.View
import android.widget.TextView
import bookkeeping.dao.BookkeepingDao
import com.norvovia.AppResources
import com.norvovia.until
import com.zentania.zbshop.bookkeeping.bean.AccountBean
import com.zentania.zbshop.bookkeeping.bean.CategoryBean
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.ui.AccountSelectDialog
import com.zentania.zbshop.bookkeeping.ui.AddRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddRecordTest {

    @Before
    fun setUp() = freshBookkeeping()

    @Test
    fun savesAKeypadAmountWithCategoryRemarkAndPickedAccountAndMovesTheBalance() {
        val activity = Robolectric.buildActivity(AddRecordActivity::class.java).setup().get()
        val b = activity.getBinding()
        // Waits for the screen's data load: four expense categories and the default account's
        // name.
        until { b.categoriesList.adapter?.itemCount == 4 && b.accountText.text == "微信" }

        b.incomeTabText.performClick()
        assertEquals(3, b.categoriesList.adapter!!.itemCount)
        // Switching tab changes the selected category as well as the list; switching back restores
        // 餐饮.
        assertEquals("工资", b.selectedCategoryText.text.toString())
        b.expenseTabText.performClick()
        assertEquals("餐饮", b.selectedCategoryText.text.toString())
        // rows lays the list out at a fixed 1080×1920 so its rows exist as child views that can be
        // clicked.
        rows(b.categoriesList).first { it.findViewById<TextView>(AppResources.id.tvName).text == "交通" }.performClick()

        // "00" first stays one zero; a third decimal is refused.
        for (key in listOf(b.button00, b.button1, b.button2, b.buttonDot, b.button3, b.button4, b.button5)) key.performClick()
        // Trace: 00 gives 0, then 1 replaces the zero, then 12, 12., 12.3 and 12.34, and the final
        // 5 is dropped.
        assertEquals("12.34", b.amountText.text.toString())
        b.remarkInput.setText("午饭")

        b.accountText.performClick()
        until { activity.supportFragmentManager.findFragmentByTag("AccountSelectDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AccountSelectDialog") as AccountSelectDialog
        val list = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(AppResources.id.rvAccounts)
        val shown = rows(list).associateBy { it.findViewById<TextView>(AppResources.id.tvAccountName).text.toString() }
        // The sheet marks the current account, 微信, and leaves 现金 unmarked.
        assertEquals(View.VISIBLE, shown.getValue("微信").findViewById<View>(AppResources.id.ivSelected).visibility)
        assertEquals(View.GONE, shown.getValue("现金").findViewById<View>(AppResources.id.ivSelected).visibility)
        shown.getValue("现金").performClick()
        // The pick reaches the screen's account text at once, with no confirm step.
        assertEquals("现金", b.accountText.text.toString())

        b.buttonDone.performClick()
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast())
        // Waits for the cash balance to move off 0 before reading the store.
        until { balanceOf("现金") != 0.0 }
        val record = BookkeepingDao.loadRecords().single()
        assertEquals(RecordBean.TYPE_EXPENSE, record.type)
        assertEquals(12.34, record.amount, 1e-9)
        assertEquals("交通", record.categoryName)
        assertEquals("现金", record.accountName)
        assertEquals("午饭", record.remark)
        // Cash started at 0, so a 12.34 expense leaves -12.34.
        assertEquals(-12.34, balanceOf("现金"), 1e-9)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rotatingWithTheAccountSheetOpenKeepsTheScreenAndTheSheetOpensAgain() {
        val controller = Robolectric.buildActivity(AddRecordActivity::class.java).setup()
        until { controller.get().getBinding().accountText.text == "微信" }
        controller.get().getBinding().accountText.performClick()
        until { controller.get().supportFragmentManager.findFragmentByTag("AccountSelectDialog") != null }

        // recreate runs a configuration change on the same controller; controller.get() then
        // returns the new activity, so no earlier reference is reused.
        controller.recreate()
        val activity = controller.get()
        // After recreation the sheet is gone and must be opened again on the new screen.
        until { activity.supportFragmentManager.findFragmentByTag("AccountSelectDialog") == null }
        until { activity.getBinding().accountText.text == "微信" }
        activity.getBinding().accountText.performClick()
        until { activity.supportFragmentManager.findFragmentByTag("AccountSelectDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("AccountSelectDialog") as AccountSelectDialog
        val list = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(AppResources.id.rvAccounts)
        // A pick in the reopened sheet must update the new screen's binding, not the destroyed
        // one's.
        rows(list).first { it.findViewById<TextView>(AppResources.id.tvAccountName).text == "现金" }.performClick()
        assertEquals("现金", activity.getBinding().accountText.text.toString())
    }

    @Test
    fun missingAmountCategoryOrAccountEachGetsItsMessageAndNothingIsSaved() {
        // Only expense categories and no accounts at all.
        BookkeepingDao.saveCategories(listOf(CategoryBean(name = "餐饮", type = 0)))
        // With the seeded data replaced, there is one expense category, no income category and no
        // account.
        BookkeepingDao.saveAccounts(emptyList<AccountBean>())
        val activity = Robolectric.buildActivity(AddRecordActivity::class.java).setup().get()
        val b = activity.getBinding()
        until { b.categoriesList.adapter?.itemCount == 1 }

        // With no keypad entry, the amount check fails first.
        b.buttonDone.performClick()
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast())

        b.button5.performClick()
        b.incomeTabText.performClick()
        // The income tab has no categories, so the amount 5 passes and the category check fails.
        b.buttonDone.performClick()
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast())

        b.expenseTabText.performClick()
        // Back on the expense tab a category is selected, so the failure moves to the missing
        // account.
        b.buttonDone.performClick()
        assertEquals("请选择账户", ShadowToast.getTextOfLatestToast())

        // None of the three failures wrote a record or closed the screen.
        assertTrue(BookkeepingDao.loadRecords().isEmpty())
        assertFalse(activity.isFinishing)
    }
}
