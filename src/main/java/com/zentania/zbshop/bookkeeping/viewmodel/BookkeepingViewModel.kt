/*
 * Keeps the bookkeeping records, accounts, categories and budgets available to the UI as LiveData,
 * and writes changes through BookkeepingDao on the IO dispatcher. Each mutating method first
 * updates storage and then calls reloadAll, which reads all four collections again and posts them.
 * Adding and deleting a record also shift account balances by the record's amount, and the two
 * methods do this in mirror image.
 */
package com.zentania.zbshop.bookkeeping.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import bookkeeping.dao.BookkeepingDao

import com.zentania.zbshop.bookkeeping.bean.AccountBean
import com.zentania.zbshop.bookkeeping.bean.BudgetBean
import com.zentania.zbshop.bookkeeping.bean.CategoryBean
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.vellevik.lib_base.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookkeepingViewModel : BaseViewModel() {
    /**
     * reloadAll replaces all four of these lists as a whole rather than editing them in place.
     */
    val records = MutableLiveData<List<RecordBean>>()
    val accounts = MutableLiveData<List<AccountBean>>()
    val categories = MutableLiveData<List<CategoryBean>>()
    val budgets = MutableLiveData<List<BudgetBean>>()

    fun addRecord(record: RecordBean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                BookkeepingDao.addRecord(record)
                // Type 0 takes the amount out of the account and type 1 adds it. Type 2 moves it
                // from accountId to targetAccountId, so a type 2 record of 50 lowers the source by
                // 50 and raises the target by 50. Any other type leaves balances unchanged.
                if (record.type == 0) BookkeepingDao.adjustAccountBalance(record.accountId, -record.amount)
                else if (record.type == 1) BookkeepingDao.adjustAccountBalance(record.accountId, record.amount)
                else if (record.type == 2) {
                    BookkeepingDao.adjustAccountBalance(record.accountId, -record.amount)
                    BookkeepingDao.adjustAccountBalance(record.targetAccountId, record.amount)
                }
            }
            // This runs only after the IO block returns, so the reload sees the new record and the
            // adjusted balances.
            reloadAll()
        }
    }

    fun deleteRecord(record: RecordBean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                BookkeepingDao.deleteRecord(record.id)
                // Undo the balance change applied when the record was added
                if (record.type == 0) BookkeepingDao.adjustAccountBalance(record.accountId, record.amount)
                else if (record.type == 1) BookkeepingDao.adjustAccountBalance(record.accountId, -record.amount)
                else if (record.type == 2) {
                    BookkeepingDao.adjustAccountBalance(record.accountId, record.amount)
                    BookkeepingDao.adjustAccountBalance(record.targetAccountId, -record.amount)
                }
            }
            reloadAll()
        }
    }

    fun reloadAll() {
        viewModelScope.launch {
            // The four loads run one after another, and nothing is posted until all four finish.
            val r = withContext(Dispatchers.IO) { BookkeepingDao.loadRecords() }
            val a = withContext(Dispatchers.IO) { BookkeepingDao.loadAccounts() }
            val c = withContext(Dispatchers.IO) { BookkeepingDao.loadCategories() }
            val b = withContext(Dispatchers.IO) { BookkeepingDao.loadBudgets() }
            records.postValue(r)
            accounts.postValue(a)
            categories.postValue(c)
            budgets.postValue(b)
        }
    }

    fun saveAccount(account: AccountBean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val list = BookkeepingDao.loadAccounts()
                // An account whose id matches a stored one replaces it at the same position;
                // otherwise it is appended. The whole list is then saved back.
                val idx = list.indexOfFirst { it.id == account.id }
                if (idx != -1) list[idx] = account else list.add(account)
                BookkeepingDao.saveAccounts(list)
            }
            reloadAll()
        }
    }

    fun saveCategory(category: CategoryBean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val list = BookkeepingDao.loadCategories()
                // This is the same insert-or-replace step as in saveAccount, matched on category
                // id.
                val idx = list.indexOfFirst { it.id == category.id }
                if (idx != -1) list[idx] = category else list.add(category)
                BookkeepingDao.saveCategories(list)
            }
            reloadAll()
        }
    }
}
