/*
 * A web-view screen that loads the "mine" URL held by HomeViewModel and pads its root view around
 * the system bars and the on-screen keyboard. Two coroutines started in initData collect
 * view-model flows: one loads each non-null URL, and the other recomputes padding on every insets
 * update. The refresh button asks the view model for the link while none is known, and otherwise
 * reloads the page through toRefresh. The view model comes from the activity, so other fragments
 * of that activity that ask it for HomeViewModel get the same state.
 */
package com.norvovia.ui.fragment.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.norvovia.R
import com.norvovia.databinding.FragmentManageMeBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import app.util.LogUtils
import kotlinx.coroutines.launch

class ManageMeFragment : BaseWebViewFragment<HomeViewModel, FragmentManageMeBinding>() {

    companion object {
        fun newInstance() = ManageMeFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentManageMeBinding.inflate(inflater, container, false)

    override fun getContainerView(): ViewGroup = binding.ll

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun initView() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.btnLogout.setOnClickListener {
            showLogoutDialog()
        }
        binding.ivRefresh.setOnClickListener {
            // isNullOrEmpty is true for a null state value as well as for a null or empty mine. A
            // load triggered here reaches the page through the jdtShopLinkState collector in
            // initData.
            if (viewModel.jdtShopLinkState.value?.mine.isNullOrEmpty()) {
                viewModel.loadJdtShopLink()
            } else {
                toRefresh()
            }
        }
        binding.ivSetting.setOnClickListener {
            IntentUtils.startManageSettingsActivity(requireActivity())
        }
        binding.ivRefresh.setImageResource(R.mipmap.icon_manage_refresh)
        binding.ivSetting.setImageResource(R.mipmap.icon_manage_set)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onTagChanged(tag: Any) {
        // The tag value itself is unused; any change just reloads the current page.
        lifecycleScope.launch {
            LogUtils.log("=====left==mJdtShopLinkFlow=====ben=22222==")
            toRefresh()
        }
    }

    override fun onPageHostChanged(host: String) {
        binding.tvUrl.text = host
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch {
            viewModel.jdtShopLinkState.collect {
                LogUtils.log("=====left==mJdtShopLinkFlow=====ben===${it}")
                // A null state or a null mine is skipped, so the page keeps whatever it last
                // loaded.
                it?.mine?.let { url ->
                    loadUrl(url)
                }
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect {
                LogUtils.log("=====left==mApplyWindowInsetsFlow=====insets===${it.insets}")
                val and = it.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val hasOpenKeyboard = it.insets.isVisible(WindowInsetsCompat.Type.ime())

                // 获取键盘高度
                val keyboardBottom = it.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarTop =
                    it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                val navBarbottom =
                    it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                LogUtils.log("=====left==${and.left}===${and.right}=====navBarbottom=${navBarbottom}navBarTop:${navBarTop}========${webViewModel.rawUrl}")
                // With the keyboard open, the bottom padding is the keyboard height minus 60 dp
                // minus the navigation bar's bottom inset. For example, with a 900 px keyboard, 60
                // dp converting to 180 px and a 120 px bar, that gives 600 px. With the keyboard
                // closed, it uses the navigation bar's top inset.
                binding.root.setPadding(
                    and.left, and.top,
                    and.right,
                    if (hasOpenKeyboard) (keyboardBottom - WebViewConfig.dp2px(
                        requireActivity(),
                        60f
                    ) - navBarbottom) else navBarTop
                )
            }
        }
    }

}
