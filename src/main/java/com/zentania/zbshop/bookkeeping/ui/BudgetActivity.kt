/*
 * Lets the user set a spending budget for the current month and shows how much of it the month's
 * expenses have used. initView sets the month key and the title. initData observes the view
 * model's budgets and records; each observer updates one of the budget and spent fields and then
 * calls refreshProgress to redraw the amounts and the progress bar. submitBudget writes the
 * entered amount into the stored budget list on a background thread, then reloads and closes the
 * screen.
 */
package com.zentania.zbshop.bookkeeping.ui

import android.content.Intent
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import com.zentania.zbshop.bookkeeping.bean.BudgetBean
import com.zentania.zbshop.bookkeeping.viewmodel.BookkeepingViewModel
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityBookkeepingBudgetBinding
import bookkeeping.dao.BookkeepingDao
import app.util.LogUtils
import java.util.Calendar

class BudgetActivity : BaseActivity<BookkeepingViewModel, ActivityBookkeepingBudgetBinding>() {

    override fun getViewModelClass(): Class<BookkeepingViewModel> {
        return BookkeepingViewModel::class.java
    }
    override fun inflateBinding(): ActivityBookkeepingBudgetBinding {
        return ActivityBookkeepingBudgetBinding.inflate(layoutInflater)
    }

    companion object{
        fun start2(context: Context){
            context.startActivity(Intent(context,BudgetActivity::class.java))
        }
    }
    /**
     * Holds the stored entry whose month equals month, or null when there is none; refreshProgress
     * reads it together with spent.
     */
    var budget: BudgetBean? = null
    var spent: Double = 0.0
    /**
     * Stays empty until initView sets it, and both the budget lookup and submitBudget match
     * entries against it.
     */
    var month: String = ""
    fun submitBudget() {
        // Blank or non-numeric input parses to null and becomes 0.0, so it is rejected along with
        // zero and negative amounts.
        val amountValue = getBinding().amountInput.text.toString().toDoubleOrNull() ?: 0.0
        if (amountValue <= 0.0) {
            Toast.makeText(this, "请输入有效预算", Toast.LENGTH_SHORT).show()
            return
        }
        Thread {
            val budgets = BookkeepingDao.loadBudgets()
            // Only the first entry for this month is updated, and otherwise a new one is appended,
            // so loadBudgets must return a mutable list.
            val existing = budgets.find { it.month == month }
            if (existing != null) {
                existing.amount = amountValue
            } else {
                budgets.add(BudgetBean(month = month, amount = amountValue))
            }
            BookkeepingDao.saveBudgets(budgets)
            // The toast, the reload and finish run on the main thread, after saveBudgets has
            // returned.
            runOnUiThread  {
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                getViewModel().reloadAll()
                finish()
            }
        }.start()
    }
    fun refreshProgress() {
        val budgetValue = budget?.amount ?: 0.0
        getBinding().spentText.text = String.format("¥ %.2f", spent)
        if (budgetValue > 0) {
            val remaining = budgetValue - spent
            getBinding().remainingText.text = String.format("¥ %.2f", remaining)
            // With a budget of 500 and 620 spent, remaining is -120, progress is 124 capped to
            // 100, and the text turns red; with 200 spent, 300 remains at 40 percent in green.
            // toInt truncates any fraction.
            val progress = ((spent / budgetValue) * 100).toInt()
            getBinding().progressBar.progress = progress.coerceAtMost(100)
            if (remaining < 0) {
                getBinding().remainingText.setTextColor(resources.getColor(R.color.bk_ios_red))
            } else {
                getBinding().remainingText.setTextColor(resources.getColor(R.color.bk_ios_green))
            }
        } else {
            // A missing or non-positive budget shows ¥ 0.00 remaining and an empty bar, whatever
            // has been spent.
            getBinding().remainingText.text = "¥ 0.00"
            getBinding().progressBar.progress = 0
        }
    }

    override fun initData() {
        // The budget for month is looked up again on each emission and, when found, its amount is
        // prefilled into the input.
        getViewModel().budgets.observe(this){budgets ->
            budget = budgets.find {
                it.month == month
            }
            budget?.let {
                getBinding().amountInput.setText(it.amount.toString())
            }
            refreshProgress()
        }
        // Spent counts only the type 0 records among those filterMonth keeps, so income never adds
        // to the remaining budget.
        getViewModel().records.observe(this){record ->
            spent = BookkeepingDao.filterMonth(record).filter { it.type == 0 }.sumOf { it.amount }
            refreshProgress()
        }
        // Asks the view model to load the data that these two observers show.
        getViewModel().reloadAll()
    }

    override fun initView() {
        getBinding().backIcon.setOnClickListener {
            finish()
        }
        val cal = Calendar.getInstance()
        // The month is zero-padded, so March becomes -03 after the year to match the stored budget
        // months, while the title shows it unpadded.
        month = "${cal.get(Calendar.YEAR)}-${String.format("%02d", cal.get(Calendar.MONTH) + 1)}"
        getBinding().titleText.text = "${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月 预算"
        getBinding().saveButton.setOnClickListener {
            submitBudget()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        LogUtils.log("=====left==onApplyWindowInsets")
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val isKeyboardVisible = insets.isVisible((WindowInsetsCompat.Type.ime()))
        val keyboardBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navbarTop =  insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top

        LogUtils.log("=====left==${navigationBars.left}===${navigationBars.right}=====navBarbottom=${navigationBar}" +
                "navBarTop:${navbarTop}========${getSoftInputHeight()}")
        // With the keyboard open, the bottom padding is the keyboard inset minus the navigation
        // bar inset, so 900 and 120 give 780; with it closed, the padding uses the navigation
        // bars' top inset.
        getBinding().root.setPadding(navigationBars.left, navigationBars.top, navigationBars.right,  if(isKeyboardVisible) keyboardBottom - navigationBar else navbarTop)
        return insets
    }
}
