/*
 * Hosts a web page in a fragment that shares HomeViewModel with its activity and reacts to that
 * model's flows. initData starts two collectors: one loads the shop link's businessSchool URL into
 * the web view whenever jdtShopLinkState emits, and the other re-pads the root view from window
 * insets. The two refresh controls either re-request the link data or refresh the loaded page.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LogUtils
import com.norvovia.R
import com.norvovia.databinding.FragmentManageWorkBenchBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch
import androidx.core.view.WindowInsetsCompat

/**
 * 管理 Tab -> 经营
 */
class ManageBusinessFragment :
    BaseWebViewFragment<HomeViewModel, FragmentManageWorkBenchBinding>() {

    companion object {
        fun newInstance() = ManageBusinessFragment()
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.ivAction.setOnClickListener {
            showLogoutDialog()
        }
        binding.tvRefresh.setOnClickListener {
            // An empty or missing workList is taken to mean the link data has not loaded yet, so
            // it is requested again; otherwise only the current page is refreshed.
            if (viewModel.jdtShopLinkState.value?.workList.isNullOrEmpty()) {
                viewModel.loadJdtShopLink()
            } else {
                toRefresh()
            }
        }
        binding.ivRefresh.setOnClickListener {
            // Same choice as the text refresh control, so both controls act the same way.
            if (viewModel.jdtShopLinkState.value?.workList.isNullOrEmpty()) {
                viewModel.loadJdtShopLink()
            } else {
                toRefresh()
            }
        }
        binding.headerLayout.setVisibleIf(true)
        binding.ivRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * Scoping the view model to the activity lets this fragment see the same jdtShopLinkState and
     * applyInsetsFlow values as other users of that activity's HomeViewModel.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentManageWorkBenchBinding {
        return FragmentManageWorkBenchBinding.inflate(inflater, group, false)
    }

    override fun getContainerView(): ViewGroup {
        return binding.ll
    }

    /**
     * Any tag change leads to a page refresh; the tag value itself is not read.
     */
    override fun onTagChanged(tag: Any) {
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
        lifecycleScope.launch {
            // A null emission, or one without businessSchool, leaves the current page as it is;
            // each non-null URL is loaded again, even if it was loaded before.
            viewModel.jdtShopLinkState.collect {
                LogUtils.log("=====left==mJdtShopLinkFlow=====ben===$it")
                val urlValue = it?.businessSchool
                if (urlValue != null) {
                    loadUrl(urlValue)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect {
                val wm = it.insets
                LogUtils.log("=====left==mApplyWindowInsetsFlow=====insets===$wm")
                // Left, top and right padding come from the system bars.
                val barTop = wm.getInsets(WindowInsetsCompat.Type.systemBars())
                val hasKeyBroad = wm.isVisible(WindowInsetsCompat.Type.ime())
                val keyBroadBottom =
                    wm.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarbottom =
                    wm.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // With the keyboard shown, the bottom padding is the IME bottom minus dp2px of 60
                // minus the navigation bar bottom, for example 900 - 180 - 120 = 600. Without the
                // keyboard, the bottom padding is the navigation bar's top inset.
                val navBarTop = wm.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                LogUtils.log("=====left==${barTop.left}===${barTop.right}=====navBarbottom=$navBarbottom" +
                        "navBarTop:$navBarTop" + "========" + webViewModel.rawUrl)
                // While the keyboard is shown, the bottom padding keeps the content above it
                binding.root.setPadding(
                    barTop.left,
                    barTop.top,
                    barTop.right,
                    if (hasKeyBroad) keyBroadBottom - WebViewConfig.dp2px(
                        requireActivity(),
                        60F
                    ) - navBarbottom else navBarTop
                )
            }
        }
    }

}
