/*
 * Shows the bookkeeping records with expense and income totals, and links to the add-record,
 * statistics and budget screens. initView builds the adapter and the click handlers. initData
 * observes the view model's records, and each emission is narrowed by BookkeepingDao.filterMonth
 * before it feeds both the adapter and updateTotals. onResume asks the view model to reload, and a
 * delete confirmed in the dialog goes to the view model, not to the adapter.
 */
package com.zentania.zbshop.bookkeeping.ui

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import bookkeeping.dao.BookkeepingDao
import com.zentania.zbshop.bookkeeping.adapter.RecordAdapter
import com.zentania.zbshop.bookkeeping.bean.RecordBean
import com.zentania.zbshop.bookkeeping.viewmodel.BookkeepingViewModel
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.databinding.FragmentBookkeepingMainBinding
import java.util.Calendar

class BookkeepingMainFragment : BaseFragment<BookkeepingViewModel, FragmentBookkeepingMainBinding>() {

    lateinit var adapter : RecordAdapter

    override fun initView() {
        getBinding().ivBack.setOnClickListener {
            requireActivity().finish()
        }
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so the + 1 gives the calendar month: March reads as 2 and
        // shows as 3, without padding.
        val month = cal.get(Calendar.MONTH) + 1
        getBinding().tvMonth.text = "${year}年${month}月"
        // The adapter starts empty and gets its items only from the records observer; its item
        // callback opens the delete confirmation.
        adapter = RecordAdapter(emptyList()) { bean ->
            confirmDelete(bean)
        }
        getBinding().rvRecords.layoutManager = LinearLayoutManager(requireContext())
        getBinding().rvRecords.adapter = adapter
        getBinding().btnAddRecord.setOnClickListener {
            AddRecordActivity.start(requireContext())
        }
        getBinding().tvStatistics.setOnClickListener {
            StatisticsActivity.start(requireContext())
        }
        getBinding().tvMonth.setOnClickListener {
            BudgetActivity.start2(requireContext())
        }
    }

    override fun getViewModelClass(): Class<BookkeepingViewModel> {
        return BookkeepingViewModel::class.java
    }

    fun updateTotals(list: List<RecordBean>) {
        var expense = 0.0
        var income = 0.0
        // Type 0 adds to expense, type 1 adds to income, and any other type counts in neither;
        // type 0 records of 12.5 and 30 plus a type 1 record of 100 show ¥ 42.50 and ¥ 100.00.
        list.forEach {
            if (it.type == 0) {
                expense += it.amount
            } else if (it.type == 1) {
                income += it.amount
            }
        }
        getBinding().tvTotalExpense.text = String.format("¥ %.2f", expense)
        getBinding().tvTotalIncome.text = String.format("¥ %.2f", income)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBookkeepingMainBinding {
       return FragmentBookkeepingMainBinding.inflate(inflater,container,false)
    }

    //删除点击处理
    fun confirmDelete(bean: RecordBean) {
        // The message calls the record an expense only for type 0 and income for every other type;
        // the dialog itself never touches the adapter.
        AlertDialog.Builder(requireContext())
            .setTitle("删除记录")
            .setMessage("确定要删除这条${if (bean.type == 0) "支出" else "收入"}记录吗？")
            .setPositiveButton("确定") { _, _ ->
                getViewModel().deleteRecord(bean)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        updateStatusBar(false)
        // Reloading on every resume lets records changed while another screen was open show up
        // here.
        getViewModel().reloadAll()
    }

    override fun initData() {
        // The adapter is lateinit and assigned in initView, so this observer must not fire
        // before initView has run. Each emission keeps the shown month's records, replaces the
        // list and recomputes both totals.
        getViewModel().records.observe(this, Observer {
            val monthRecords = BookkeepingDao.filterMonth(it)
            adapter.updateItems(monthRecords)
            updateTotals(monthRecords)
        })
    }
}
