package com.zentania.zbshop.bookkeeping

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bookkeeping.dao.BookkeepingDao
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Calendar

/** Points the DAO at this test's application with an empty bookkeeping folder. */
fun freshBookkeeping() {
    val app = RuntimeEnvironment.getApplication()
    File(app.filesDir, "bookkeeping").deleteRecursively()
}

fun monthsAgo(n: Int): Long = Calendar.getInstance().apply { add(Calendar.MONTH, -n) }.timeInMillis

/** Stores a record against the seeded category and account and moves the balance as the app does. */
fun seedRecord(type: Int, amount: Double, category: String, account: String, date: Long = System.currentTimeMillis()) {
    val c = BookkeepingDao.loadCategories().first { it.name == category }
    val a = BookkeepingDao.loadAccounts().first { it.name == account }
    BookkeepingDao.addRecord(
        RecordBean(type = type, amount = amount, categoryId = c.id, categoryName = c.name,
            categoryColor = c.color, accountId = a.id, accountName = a.name, date = date)
    )
    BookkeepingDao.adjustAccountBalance(a.id, if (type == RecordBean.TYPE_EXPENSE) -amount else amount)
}

fun balanceOf(account: String): Double = BookkeepingDao.loadAccounts().first { it.name == account }.balance

/** The laid-out row views of [rv], in order. */
fun rows(rv: RecyclerView): List<View> {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 1920)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}
