/*
 * Persists records, accounts, categories and budgets as four Gson JSON lists, one file each, in a
 * bookkeeping directory under the app's files dir. Every load reads a whole file and every save
 * rewrites it, so add, update, delete and balance changes are load-modify-save cycles.
 * @Synchronized on the object makes each cycle exclusive against the other synchronized calls, and
 * the lock is reentrant, so the nested load and save calls don't block. getDataFile creates
 * missing files empty. Loads treat that as no data: records and budgets give an empty list, while
 * accounts and categories are seeded with defaults and written back.
 */
package bookkeeping.dao

import app.core.AppBootstrap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentania.zbshop.bookkeeping.bean.AccountBean
import com.zentania.zbshop.bookkeeping.bean.BudgetBean
import com.zentania.zbshop.bookkeeping.bean.CategoryBean
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.Calendar

/**
 * 记账功能的统一数据访问对象 (DAO)
 * 负责记录、账户、分类和预算的持久化存储。
 */
object BookkeepingDao {

    private const val RECORDS_FILE_NAME = "bookkeeping_records.json"
    private const val ACCOUNTS_FILE_NAME = "bookkeeping_accounts.json"
    private const val CATEGORIES_FILE_NAME = "bookkeeping_categories.json"
    private const val BUDGETS_FILE_NAME = "bookkeeping_budgets.json"
    private val gson = Gson()

    // ==========================================
    // 记录操作 (RecordBean)
    // ==========================================

    /**
     * 加载所有记录
     */
    @Synchronized
    fun loadRecords(): MutableList<RecordBean> {
        val file = getDataFile(RECORDS_FILE_NAME)
        // Zero length means getDataFile just created the file or nothing was ever written, so a
        // fresh list is returned without parsing.
        if (file.length() == 0L) return ArrayList()
        
        return try {
            FileReader(file).use { reader ->
                val type = object : TypeToken<MutableList<RecordBean>>() {}.type
                // Gson returns null when the content holds no JSON value, such as whitespace only,
                // so that case also becomes an empty list.
                gson.fromJson<MutableList<RecordBean>>(reader, type) ?: ArrayList()
            }
        } catch (e: Exception) {
            // Keep a copy of the unreadable file so a later save does not lose its contents.
            runCatching { file.copyTo(File(file.parentFile, "$RECORDS_FILE_NAME.bak"), overwrite = true) }
            // The backup is overwritten on each failed read, so it holds only the latest
            // unreadable copy.
            ArrayList()
        }
    }

    /**
     * 保存记录列表
     */
    @Synchronized
    fun saveRecords(records: List<RecordBean>) {
        try {
            val file = getDataFile(RECORDS_FILE_NAME)
            // FileWriter truncates the file before writing, so the whole list replaces the old
            // contents. A failure is only printed and never reported to the caller.
            FileWriter(file).use { writer ->
                gson.toJson(records, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加一条记录
     */
    @Synchronized
    fun addRecord(record: RecordBean) {
        val records = loadRecords()
        // Index 0 keeps the list ordered newest first by insertion, not by the record's date
        // field.
        records.add(0, record) // 新记录默认在最前
        saveRecords(records)
    }

    /**
     * 更新现有的一条记录
     */
    @Synchronized
    fun updateRecord(record: RecordBean) {
        val records = loadRecords()
        val index = records.indexOfFirst { it.id == record.id }
        // An id with no match writes nothing, so updating a record that was already deleted is
        // silently dropped.
        if (index != -1) {
            records[index] = record
            saveRecords(records)
        }
    }

    /**
     * 删除记录
     */
    @Synchronized
    fun deleteRecord(id: String) {
        val records = loadRecords()
        // Removes every record that shares the id, and rewrites the file even when none matched.
        records.removeAll { it.id == id }
        saveRecords(records)
    }

    /**
     * 本月记录: the records dated in the calendar month of [now]. The ledger, the budget and the
     * statistics each show one month.
     */
    fun filterMonth(records: List<RecordBean>, now: Calendar = Calendar.getInstance()): List<RecordBean> {
        // One Calendar is reset for each record and uses the default time zone, so a record near
        // midnight at a month's end is placed by local time.
        val cal = Calendar.getInstance()
        return records.filter {
            cal.timeInMillis = it.date
            // Both fields must match. A record from the same month a year earlier fails the YEAR
            // check, and the zero-based MONTH numbering doesn't matter because both sides use it.
            cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == now.get(Calendar.MONTH)
        }
    }

    // ==========================================
    // 结算账户操作 (AccountBean)
    // ==========================================

    /**
     * 加载所有结算账户
     */
    @Synchronized
    fun loadAccounts(): MutableList<AccountBean> {
        val file = getDataFile(ACCOUNTS_FILE_NAME)
        // An empty file seeds four zero-balance accounts. Writing them back means later loads read
        // them from disk instead of seeding again.
        if (file.length() == 0L) {
            // 初始化默认账户
            val defaults = mutableListOf(
                AccountBean(name = "微信", icon = "ic_wx", color = "#07C160", balance = 0.0),
                AccountBean(name = "支付宝", icon = "ic_alipay", color = "#1677FF", balance = 0.0),
                AccountBean(name = "现金", icon = "ic_cash", color = "#F5A623", balance = 0.0),
                AccountBean(name = "银行卡", icon = "ic_bank", color = "#F5222D", balance = 0.0)
            )
            saveAccounts(defaults)
            return defaults
        }

        return try {
            FileReader(file).use { reader ->
                val type = object : TypeToken<MutableList<AccountBean>>() {}.type
                gson.fromJson<MutableList<AccountBean>>(reader, type) ?: ArrayList()
            }
        } catch (e: Exception) {
            // A parse failure returns an empty list without restoring the defaults and leaves the
            // file unchanged.
            ArrayList()
        }
    }

    /**
     * 保存账户列表
     */
    @Synchronized
    fun saveAccounts(accounts: List<AccountBean>) {
        try {
            val file = getDataFile(ACCOUNTS_FILE_NAME)
            FileWriter(file).use { writer ->
                gson.toJson(accounts, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新账户余额
     */
    @Synchronized
    fun adjustAccountBalance(accountId: String, delta: Double) {
        // An empty id means there is no account to adjust, so the file is not read at all.
        if (accountId.isEmpty()) return
        val accounts = loadAccounts()
        val index = accounts.indexOfFirst { it.id == accountId }
        if (index != -1) {
            val account = accounts[index]
            // Mutates the loaded object in place, then saves the whole list. For example, a
            // balance of 100.0 with a delta of -30.5 becomes 69.5.
            account.balance += delta
            saveAccounts(accounts)
        }
    }

    // ==========================================
    // 分类操作 (CategoryBean)
    // ==========================================

    /**
     * 加载所有分类
     */
    @Synchronized
    fun loadCategories(): MutableList<CategoryBean> {
        val file = getDataFile(CATEGORIES_FILE_NAME)
        // Seeds seven categories flagged isDefault, four with type 0 and three with type 1, and
        // saves them so seeding happens only for an empty file.
        if (file.length() == 0L) {
            // 初始化默认分类
            val defaults = mutableListOf(
                CategoryBean(name = "餐饮", type = 0, icon = "ic_food", color = "#FF9800", isDefault = true),
                CategoryBean(name = "交通", type = 0, icon = "ic_traffic", color = "#2196F3", isDefault = true),
                CategoryBean(name = "购物", type = 0, icon = "ic_shopping", color = "#E91E63", isDefault = true),
                CategoryBean(name = "日用", type = 0, icon = "ic_daily", color = "#4CAF50", isDefault = true),
                CategoryBean(name = "工资", type = 1, icon = "ic_salary", color = "#F44336", isDefault = true),
                CategoryBean(name = "兼职", type = 1, icon = "ic_parttime", color = "#9C27B0", isDefault = true),
                CategoryBean(name = "理财", type = 1, icon = "ic_finance", color = "#3F51B5", isDefault = true)
            )
            saveCategories(defaults)
            return defaults
        }

        return try {
            FileReader(file).use { reader ->
                val type = object : TypeToken<MutableList<CategoryBean>>() {}.type
                gson.fromJson(reader, type) ?: ArrayList()
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * 保存分类列表
     */
    @Synchronized
    fun saveCategories(categories: List<CategoryBean>) {
        try {
            val file = getDataFile(CATEGORIES_FILE_NAME)
            FileWriter(file).use { writer ->
                gson.toJson(categories, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==========================================
    // 预算操作 (BudgetBean)
    // ==========================================

    /**
     * 加载所有预算
     */
    @Synchronized
    fun loadBudgets(): MutableList<BudgetBean> {
        val file = getDataFile(BUDGETS_FILE_NAME)
        // Budgets have no defaults, so an empty file gives an empty list.
        if (file.length() == 0L) return ArrayList()
        return try {
            FileReader(file).use { reader ->
                val type = object : TypeToken<MutableList<BudgetBean>>() {}.type
                gson.fromJson(reader, type) ?: ArrayList()
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * 保存预算列表
     */
    @Synchronized
    fun saveBudgets(budgets: List<BudgetBean>) {
        try {
            val file = getDataFile(BUDGETS_FILE_NAME)
            FileWriter(file).use { writer ->
                gson.toJson(budgets, writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==========================================
    // 辅助方法
    // ==========================================

    /**
     * 获取数据存储文件
     */
    fun getDataFile(fileName: String): File {
        val context = AppBootstrap.appContext
        val dir = File(context.filesDir, "bookkeeping")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, fileName)
        // Creating the file empty lets callers test length() == 0 for both a missing file and an
        // empty one.
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }
}
