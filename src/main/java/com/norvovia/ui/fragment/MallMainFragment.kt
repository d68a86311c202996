/*
 * Hosts a shop web page inside the shared web view base and keeps it in step with the bottom
 * navigation state and window insets. Both flows are collected in initData on the view lifecycle
 * scope, so collection stops when the view is destroyed. The view model comes from the activity,
 * so its dataLoaded and selectedCategory fields are shared with anything else using that
 * activity's HomeViewModel. onPause and onResume flip dataLoaded: a shop link that arrives while
 * paused is parked in selectedCategory and loaded on the next resume. The back button is hidden on
 * sort index pages, and one message event code triggers toRefresh.
 */
package com.norvovia.ui.fragment

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import com.vellevik.lib_base.bean.BottomNaviGaSettingBean
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.FragmentMainMallBinding
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.json.JSONException

class MallMainFragment : BaseWebViewFragment<HomeViewModel, FragmentMainMallBinding>() {
    companion object {
        const val TAG = "MallMain===>"

        const val SORT_INDEX_PREFIX = "#/SortIndex/"
        fun newInstance(): MallMainFragment {
            return MallMainFragment()
        }

        /**
         * True only when the current state exists, openDecoration is exactly false (not null) and
         * shopLink is non-empty; a null state, a null or true openDecoration, or a blank link all
         * give false.
         */
        fun shouldShowShopLink(): Boolean{
            val bottomNaviState = LiveRoomNotificationUtils.getBottomNaviState().value
            val checkShopLink = if (bottomNaviState?.openDecoration == false){
                !LiveRoomNotificationUtils.getBottomNaviState().value?.shopLink.isNullOrEmpty()
            }else{
                false
            }
            return checkShopLink
        }
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { agentWeb?.handleKeyEvent(4, null) }
    }

    override fun onPageStartedHook(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        LogUtils.log(TAG, "onPageStarted p1 = $url")
        // A null url makes the comparison false, so the back button stays visible.
        val isCanShowBack = url?.contains(SORT_INDEX_PREFIX) == true
        binding.btnBack.setVisibleIf(!isCanShowBack)
    }
    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    /**
     * Scoping to the activity is what lets the paused/pending fields below survive across this
     * fragment's view recreation.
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

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainMallBinding {
        return FragmentMainMallBinding.inflate(inflater, container, false)
    }

    override fun getContainerView(): ViewGroup {
       return binding.ll
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // Reload the page when this event arrives
        if (event.code == 655368){
            lifecycleScope.launch {
                toRefresh()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // While false, newly emitted shop links are stored rather than loaded.
        viewModel.dataLoaded = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.dataLoaded = true
        // Consumes a link parked during pause once, then clears it so a later resume does not
        // reload it.
        if (!viewModel.selectedCategory.isNullOrEmpty()) {
            loadUrl(viewModel.selectedCategory)
            viewModel.selectedCategory = ""
        }
    }

    override fun initData() {
        super.initData()
        // Two separate launches because each collect suspends for as long as its flow stays
        // active.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getBottomNaviState().collect(ShopLinkCollector(this@MallMainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(WindowInsetsCollector(this@MallMainFragment))
        }
    }

    private class ShopLinkCollector(private val fragment: MallMainFragment) :
        FlowCollector<BottomNaviGaSettingBean?> {
        override suspend fun emit(value: BottomNaviGaSettingBean?) {
            handleShopLink(value)
        }

        private suspend fun handleShopLink(bottomNaviState: BottomNaviGaSettingBean?) {
            // A null state or null link returns early and leaves emptyView unchanged.
            val shopLink = bottomNaviState?.shopLink ?: return
            // This checks the flow's current value rather than the emitted one, so decoration and
            // link are read from the latest state.
            val shouldShowShopLink = MallMainFragment.shouldShowShopLink()
            if (shouldShowShopLink) {
                if (fragment.viewModel.dataLoaded) {
                    fragment.loadUrl(shopLink)
                } else {
                    fragment.viewModel.selectedCategory = shopLink
                }
            }
            // Runs whether or not the link was loaded; an empty link shows the empty view.
            fragment.binding.emptyView.setVisibleIf(shopLink.isEmpty())
        }
    }

    private class WindowInsetsCollector(private val fragment: MallMainFragment) :
        FlowCollector<ApplyWindowInsetsBean> {
        override suspend fun emit(value: ApplyWindowInsetsBean) {
            applyInsets(value)
        }

        private suspend fun applyInsets(state: ApplyWindowInsetsBean) {
            val statusBarInsets = state.insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeVisible = state.insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeHeight = state.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val bottomNavigationHeight =
                state.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Despite its name this value becomes the bottom padding. Example: with the keyboard
            // 900px tall, 60dp at density 3 = 180px and a 120px navigation bar, the padding is 900
            // − 180 − 120 = 600.
            val paddingTop = if (imeVisible) {
                imeHeight - WebViewConfig.dp2px(fragment.requireActivity(), 60f) - bottomNavigationHeight
            } else {
                // With the keyboard hidden, the navigation bar's top inset is used for the bottom
                // padding.
                state.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
            }
            fragment.binding.root.setPadding(
                statusBarInsets.left,
                statusBarInsets.top,
                statusBarInsets.right,
                paddingTop,
            )
        }
    }
}
