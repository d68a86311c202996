/*
 * Screen for entering a new expense or income record. The keypad builds the amount as text in
 * amountText, while hasDecimal and decimalDigits track the part after the dot. Categories from the
 * view model are filtered by recordType into the grid, and the first loaded account becomes the
 * default. saveRecord checks the amount, category and account, builds a RecordBean, hands it to
 * the view model and closes the screen.
 */
package com.zentania.zbshop.bookkeeping.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.zentania.zbshop.bookkeeping.adapter.CategoryAdapter
import com.zentania.zbshop.bookkeeping.bean.AccountBean
import com.zentania.zbshop.bookkeeping.bean.CategoryBean
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.viewmodel.BookkeepingViewModel
import com.vellevik.lib_base.base.BaseActivity
import com.norvovia.R
import com.norvovia.databinding.ActivityBookkeepingAddRecordBinding
import app.util.LogUtils

class AddRecordActivity : BaseActivity<BookkeepingViewModel, ActivityBookkeepingAddRecordBinding>() {

    private lateinit var categoryAdapter: CategoryAdapter

    private var recordType = 0 // 0: 支出, 1: 收入

    // 状态管理
    private var hasDecimal = false // 表示是否输入过小数点
    /**
     * Counts digits typed after the dot. appendDigit keeps it at most 2, and deleteDigit lowers it
     * as those digits are removed.
     */
    private var decimalDigits = 0  // 小数位数
    /**
     * Stays null until a non-empty account list arrives or the dialog picks one. saveRecord
     * refuses to save while it is null.
     */
    private var selectedAccount: AccountBean? = null
    /**
     * "0.00" marks an empty amount. appendDigit and appendDot replace it instead of appending to
     * it.
     */
    private var amountText = "0.00"

    override fun getViewModelClass(): Class<BookkeepingViewModel> {
        return BookkeepingViewModel::class.java
    }

    override fun inflateBinding(): ActivityBookkeepingAddRecordBinding {
        return ActivityBookkeepingAddRecordBinding.inflate(layoutInflater)
    }

    /**
     * Each categories emission is filtered by the current recordType. Each non-empty accounts
     * emission sets the selection back to the first account, replacing any earlier choice.
     */
    override fun initData() {
        viewModel.categories.observe(this) { categories ->
            filterCategories(categories, recordType)
        }
        viewModel.accounts.observe(this) { accounts ->
            if (accounts.isNotEmpty()) {
                selectedAccount = accounts[0]
                binding.accountText.text = selectedAccount?.name
            }
        }
        viewModel.reloadAll()
    }

    override fun initView() {
        binding.closeIcon.setOnClickListener { finish() }

        binding.expenseTabText.setOnClickListener { selectType(0) }
        binding.incomeTabText.setOnClickListener { selectType(1) }

        // Starts empty and is filled by filterCategories. A tap shows the category's name and
        // colour dot.
        categoryAdapter = CategoryAdapter(emptyList()) { category ->
            showCategoryInfo(category)
        }
        binding.categoriesList.layoutManager = GridLayoutManager(this, 5)
        binding.categoriesList.adapter = categoryAdapter

        // 绑定常规数字按键 (0-9, 00)
        val numKeys = listOf(
            binding.button0, binding.button1, binding.button2, binding.button3,
            binding.button4, binding.button5, binding.button6, binding.button7,
            binding.button8, binding.button9, binding.button00
        )
        // The button's label is what gets appended, so the "00" key adds two characters at once.
        for (btn in numKeys) {
            btn.setOnClickListener {
                appendDigit(btn.text.toString())
            }
        }

        binding.buttonDot.setOnClickListener { appendDot() }
        binding.buttonDelete.setOnClickListener { deleteDigit() }
        binding.buttonClear.setOnClickListener { clearAmount() }
        binding.buttonDone.setOnClickListener { saveRecord() }

        binding.accountText.setOnClickListener {
            val accounts = viewModel.accounts.value ?: emptyList()
            if (accounts.isNotEmpty()) {
                // Passes the current account id to the dialog. The callback stores the pick and
                // shows its name.
                val dialog = AccountSelectDialog(accounts, selectedAccount?.id) { selected ->
                    selectedAccount = selected
                    binding.accountText.text = selected.name
                }
                dialog.show(supportFragmentManager, "AccountSelectDialog")
            } else {
                Toast.makeText(this, "暂无账户数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * When the keyboard is shown, the bottom padding is the IME inset minus the navigation bar
     * height. For example, 900 − 48 gives 852. Otherwise the bottom padding is the navigation
     * bar's top inset.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        LogUtils.log("=====left==onApplyWindowInsets")

        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // 获取导航栏高度
        val navigationBarHeight =
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val navigationBarTop =
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top


        LogUtils.log("=====left==${systemBars.left}===${systemBars.right}=====navBarbottom=${navigationBarHeight}" + ("navBarTop:" + navigationBarTop + "========" + getSoftInputHeight()))

        binding.root.setPadding(
            systemBars.left, systemBars.top,
            systemBars.right, if (imeVisible) imeBottom - navigationBarHeight else navigationBarTop
        )


        return insets
    }

    /**
     * Only the first dot counts. From the empty "0.00" the text becomes "0.". This does not change
     * decimalDigits.
     */
    fun appendDot() {
        if (!hasDecimal) {
            hasDecimal = true
            if (amountText == "0.00" || amountText.isEmpty()) {
                amountText = "0."
            } else {
                amountText += "."
            }
            updateAmountDisplay()
        }
    }

    /**
     * If the text is "0.00" or "0", the digit replaces it, and "00" becomes just "0". After a dot,
     * "0." plus "5" gives "0.5" with one decimal digit, and "7" then gives "0.57". At that point
     * "00" would reach 3 decimals and is ignored. The whole-number part has no length limit.
     */
    fun appendDigit(digit: String) {
        if (amountText == "0.00" || amountText == "0") {
            amountText = if (digit == "00") "0" else digit
        } else {
            // 限制最多两位小数
            if (hasDecimal) {
                if (decimalDigits + digit.length <= 2) {
                    amountText += digit
                    decimalDigits += digit.length
                }
            } else {
                amountText += digit
            }
        }
        updateAmountDisplay()
    }

    /**
     * Removing the dot clears hasDecimal, and removing a decimal digit lowers the count. For
     * example, "0.57" becomes "0.5" with one decimal digit. Text of one character or less goes
     * back to the empty "0.00".
     */
    fun deleteDigit() {
        if (amountText.length <= 1) {
            clearAmount()
        } else {
            val lastChar = amountText.last()
            if (lastChar == '.') {
                hasDecimal = false
            } else if (hasDecimal) {
                decimalDigits--
            }
            amountText = amountText.dropLast(1)
            if (amountText.isEmpty()) amountText = "0"
            updateAmountDisplay()
        }
    }

    /**
     * Restores the empty marker and resets both decimal trackers, so the next key starts a new
     * amount.
     */
    fun clearAmount() {
        amountText = "0.00"
        hasDecimal = false
        decimalDigits = 0
        updateAmountDisplay()
    }

    fun updateAmountDisplay() {
        binding.amountText.text = amountText
    }

    /**
     * Highlights the chosen tab and refilters the categories already loaded. If none are loaded
     * yet, the categories observer filters them later using the new recordType.
     */
    fun selectType(type: Int) {
        recordType = type
        if (type == 0) {
            binding.expenseTabText.setBackgroundResource(R.drawable.bk_shape_ios_btn_blue)
            binding.expenseTabText.setTextColor(Color.WHITE)
            binding.incomeTabText.background = null
            binding.incomeTabText.setTextColor(Color.BLACK)

        } else {
            binding.incomeTabText.setBackgroundResource(R.drawable.bk_shape_ios_btn_blue)
            binding.incomeTabText.setTextColor(Color.WHITE)
            binding.expenseTabText.background = null
            binding.expenseTabText.setTextColor(Color.BLACK)
        }

        viewModel.categories.value?.let { filterCategories(it, type) }
    }

    /**
     * Keeps only categories whose type equals the given value: 0 for expense, 1 for income.
     */
    fun filterCategories(categories: List<CategoryBean>, type: Int) {
        val filtered = categories.filter { it.type == type }
        categoryAdapter.updateItems(filtered)
    }

    fun showCategoryInfo(category: CategoryBean) {
        binding.selectedCategoryText.text = category.name
        // An empty colour uses the default blue. parseColor throws on a string it cannot parse,
        // and that case also falls back to the same blue.
        val color = try {
            Color.parseColor(category.color.ifEmpty { "#007AFF" })
        } catch (e: Exception) {
            Color.parseColor("#007AFF")
        }
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        drawable.setColor(color)
        binding.selectedCategoryIcon.background = drawable
    }

    /**
     * The checks run in order: amount, then category, then account. The first one that fails shows
     * a toast and returns without saving. Text such as "0." or "0.00" parses to 0.0 and is
     * rejected.
     */
    fun saveRecord() {
        val amountValue = amountText.toDoubleOrNull() ?: 0.0
        if (amountValue <= 0.0) {
            Toast.makeText(this, "请输入有效金额", Toast.LENGTH_SHORT).show()
            return
        }

        val category = categoryAdapter.selectedItem
        if (category == null) {
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show()
            return
        }

        val account = selectedAccount
        if (account == null) {
            Toast.makeText(this, "请选择账户", Toast.LENGTH_SHORT).show()
            return
        }

        // Copies the category and account names, icon and colour into the record along with their
        // ids. The date is the current time in milliseconds.
        val record = RecordBean(
            type = recordType,
            amount = amountValue,
            categoryId = category.id,
            categoryName = category.name,
            categoryIcon = category.icon,
            categoryColor = category.color,
            accountId = account.id,
            accountName = account.name,
            remark = binding.remarkInput.text.toString(),
            date = System.currentTimeMillis()
        )

        // The success toast and finish follow straight after; nothing returned by addRecord is
        // checked.
        viewModel.addRecord(record)
        Toast.makeText(this, "记账成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        /**
         * Opens this screen from any Context with a plain explicit Intent.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddRecordActivity::class.java))
        }
    }
}
