/*
 * Shows a web page under a title bar with back, logout and refresh controls, building on
 * BaseWebViewFragment. Its HomeViewModel is scoped to the host activity, not to the fragment. Once
 * initData runs, two collectors feed the screen: ShopLinkEmitter passes each shop link's front
 * page to loadUrl, and InsetsEmitter pads the root view from the insets flow. The refresh controls
 * request a new link while the state holds no front page, and refresh the page otherwise.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.norvovia.R
import com.norvovia.databinding.FragmentManageWorkBenchBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch
import app.util.LogUtils
import app.resource.setVisibleIf

class ManageIntroductionFragment : BaseWebViewFragment<HomeViewModel, FragmentManageWorkBenchBinding>() {

    companion object {
        fun newInstance(): ManageIntroductionFragment {
            return ManageIntroductionFragment()
        }
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.btnLogout.setOnClickListener {
            showLogoutDialog()
        }
        // With no front page in the current shop-link state, a new link is requested and reaches
        // loadUrl through ShopLinkEmitter; otherwise the page is refreshed.
        binding.tvRefresh.setOnClickListener {
            if (viewModel.jdtShopLinkState.value?.frontPage.isNullOrEmpty()) {
                viewModel.loadJdtShopLink()
            } else {
                toRefresh()
            }
        }
        // Same choice as the text refresh button.
        binding.ivRefresh.setOnClickListener {
            if (viewModel.jdtShopLinkState.value?.frontPage.isNullOrEmpty()) {
                viewModel.loadJdtShopLink()
            } else {
                toRefresh()
            }
        }
        binding.titleBar.setVisibleIf(true)
        binding.ivRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentManageWorkBenchBinding {
        return FragmentManageWorkBenchBinding.inflate(inflater, container, false)
    }

    override fun getContainerView(): ViewGroup {
        return binding.ll
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTagChanged(tag: Any) {
        // The tag value itself is not read; every change leads to toRefresh.
        lifecycleScope.launch {
            LogUtils.log("=====left==mJdtShopLinkFlow=====ben=22222==")
            toRefresh()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initData() {
        super.initData()
        // Each collect suspends for as long as its flow runs, so the two flows need separate
        // coroutines or the second would never be collected.
        lifecycleScope.launch {
            viewModel.jdtShopLinkState.collect(ShopLinkEmitter(this@ManageIntroductionFragment))
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(InsetsEmitter(this@ManageIntroductionFragment))
        }
    }

    // Gives the insets collector access to the protected binding's root view
    internal fun bindingRoot(): View = binding.root
}
