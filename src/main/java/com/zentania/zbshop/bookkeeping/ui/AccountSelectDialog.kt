/*
 * Shows a bottom sheet that lists accounts, each row with a colored dot and its name. The row
 * whose id equals selectedAccountId gets blue text and a visible check icon. Tapping a row passes
 * that account to the callback and then closes the sheet, while the cancel button closes it
 * without calling the callback. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.zentania.zbshop.bookkeeping.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zentania.zbshop.bookkeeping.bean.AccountBean
import com.norvovia.databinding.DialogBookkeepingAccountSelectBinding
import com.norvovia.databinding.ItemBookkeepingAccountSelectBinding

/**
 * The defaults give the no-argument constructor that the fragment manager uses to re-create the
 * sheet after a rotation or a restored process.
 */
class AccountSelectDialog(
    private val accounts: List<AccountBean> = emptyList(),
    private val selectedAccountId: String? = null,
    private val onAccountSelected: (AccountBean) -> Unit = {}
) : BottomSheetDialogFragment() {

    // Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once its
    // view is destroyed; reading binding outside that span throws a NullPointerException.
    private var _binding: DialogBookkeepingAccountSelectBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogBookkeepingAccountSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A re-created sheet has neither the accounts nor the caller's callback, so it closes;
        // tapping the account opens a new one.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        binding.btnCancel.setOnClickListener { dismiss() }

        // The callback runs before dismiss, so the caller receives the account while the sheet is
        // still open.
        val adapter = AccountAdapter(accounts, selectedAccountId) { account ->
            onAccountSelected(account)
            dismiss()
        }
        binding.rvAccounts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAccounts.adapter = adapter
    }

    // The list and selected id are fixed when the adapter is built and there is no method to
    // change them, so a different selection needs a new sheet.
    inner class AccountAdapter(
        private val dataList: List<AccountBean>,
        private val selectedAccountId: String?,
        private val onItemClick: (AccountBean) -> Unit
    ) : RecyclerView.Adapter<AccountAdapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemBookkeepingAccountSelectBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemBookkeepingAccountSelectBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = dataList[position]
            holder.binding.tvAccountName.text = item.name

            // An empty color falls back to blue. A string that parseColor rejects, such as
            // "blue2", throws IllegalArgumentException, which is caught below and also falls back
            // to blue.
            val colorStr = item.color.ifEmpty { "#007AFF" }
            val color = try {
                Color.parseColor(colorStr)
            } catch (e: Exception) {
                Color.parseColor("#007AFF")
            }

            // A fresh drawable for each bind means that changing one row's color never affects the
            // dot in any other row.
            val shape = GradientDrawable()
            shape.shape = GradientDrawable.OVAL
            shape.setColor(color)
            holder.binding.ivAccountIcon.background = shape

            // Both branches set the visibility and text color because a recycled holder keeps
            // whatever the previous row left on it.
            if (item.id == selectedAccountId) {
                holder.binding.ivSelected.visibility = View.VISIBLE
                holder.binding.tvAccountName.setTextColor(Color.parseColor("#007AFF"))
            } else {
                holder.binding.ivSelected.visibility = View.GONE
                holder.binding.tvAccountName.setTextColor(Color.parseColor("#000000"))
            }

            // The listener captures this bind's item, so a recycled row reports the account it
            // currently shows.
            holder.itemView.setOnClickListener { onItemClick(item) }
        }

        override fun getItemCount(): Int = dataList.size
    }
}
