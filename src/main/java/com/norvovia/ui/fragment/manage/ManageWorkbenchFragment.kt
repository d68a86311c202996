/*
 * Hosts the management workbench web page inside the base web-view fragment, with back, logout and
 * refresh controls. initData starts two collectors. Shop-link state goes through WorkListCollector
 * and loads the work list URL. Inset updates go through InsetsCollector and set the root padding.
 * Title and host callbacks from the base class fill the header text views.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelStoreOwner
import app.resource.setVisibleIf
import app.util.LogUtils
import com.norvovia.R
import com.norvovia.databinding.FragmentManageWorkBenchBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class ManageWorkbenchFragment : BaseWebViewFragment<HomeViewModel, FragmentManageWorkBenchBinding>() {

    companion object {
        fun newInstance(): ManageWorkbenchFragment = ManageWorkbenchFragment()
    }

    // Lets the collectors outside this class reach the protected binding
    internal val workBenchBinding: FragmentManageWorkBenchBinding
        get() = binding

    override fun initView() {
        binding.apply {
            ivBack.setOnClickListener {
                requireActivity().onBackPressed()
            }

            btnLogout.setOnClickListener {
                showLogoutDialog()
            }

            // Both refresh controls follow the same rule. With no state or an empty work list they
            // request the shop link again, and the result arrives through WorkListCollector.
            // Otherwise they call toRefresh.
            btnRefresh.setOnClickListener {
                if (viewModel.jdtShopLinkState.value?.workList.isNullOrEmpty()) {
                    viewModel.loadJdtShopLink()
                } else {
                    toRefresh()
                }
            }
            ivRefresh.setOnClickListener {
                if (viewModel.jdtShopLinkState.value?.workList.isNullOrEmpty()) {
                    viewModel.loadJdtShopLink()
                } else {
                    toRefresh()
                }
            }

            viewExtra.setVisibleIf(false)

            ivRefresh.setImageResource(R.mipmap.icon_manage_refresh)
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * Scoping to the activity shares one HomeViewModel instance with other fragments of that
     * activity, and it outlives this fragment.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentManageWorkBenchBinding {
        return FragmentManageWorkBenchBinding.inflate(inflater, container, false)
    }

    override fun getContainerView(): ViewGroup = binding.ll

    override fun onTagChanged(tag: Any) {
        // Any tag change calls toRefresh in a coroutine on the lifecycle scope, so it is cancelled
        // if the lifecycle ends first.
        lifecycleScope.launch {
            LogUtils.log("=====left==mJdtShopLinkFlow=====ben=22222==" )
            toRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initData() {
        super.initData()
        // Each collect suspends for as long as its flow runs, so the two flows need separate
        // launches. Collecting both in one coroutine would never reach the second.
        lifecycleScope.launch {
            viewModel.jdtShopLinkState.collect(WorkListCollector(this@ManageWorkbenchFragment))
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsCollector(this@ManageWorkbenchFragment))
        }
    }
}
