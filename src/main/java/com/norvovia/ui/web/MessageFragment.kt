/*
 * Shows the message tab as a web page inside a web view fragment, with a top bar that displays the
 * page title and host and offers back and refresh buttons. The link comes from a shared
 * bottom-navigation state flow. It is loaded at once while the fragment is resumed; otherwise it
 * is parked in the view model's selectedShop and loaded on the next onResume. A second flow of
 * window insets sets the root padding, and a matching message event reloads the page.
 */
package com.norvovia.ui.web

import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentMainMessageBinding
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class MessageFragment :
    BaseWebViewFragment<HomeViewModel, FragmentMainMessageBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMainMessageBinding =
        FragmentMainMessageBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<HomeViewModel> =
        HomeViewModel::class.java

    /**
     * The view model is taken from the activity, so the businessManager flag and the parked
     * selectedShop link outlive this fragment's view.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun getContainerView(): ViewGroup {
        return binding.ll
    }

    override fun initView() {
        binding.btnBack.setOnClickListener {
            // Sends a back key with no KeyEvent to the web wrapper, which may step back in its
            // page history; if agentWeb is null, nothing happens.
            agentWeb?.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)
        }
        binding.btnFinish.setOnClickListener {
            // Finish and refresh both just reload the current page through toRefresh.
            toRefresh()
        }
        binding.btnRefresh.setOnClickListener {
            toRefresh()
        }
        binding.btnRefresh.setImageResource(R.mipmap.icon_manage_refresh)
    }

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    override fun onPageUrlHook(url: String?) {
        // The top bar is hidden only when the hook receives the exact string "0"; null or any
        // other value shows it.
        if (url == "0") {
            binding.rlTop.setVisibleIf(false)
        } else {
            binding.rlTop.setVisibleIf(true)
        }
    }

    override fun initData() {
        super.initData()
        // Both collectors run in the view's lifecycle scope, so they stop when the view is
        // destroyed and start again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getBottomNaviState().collect {
                it?.let { bean ->
                    bean.messageLink?.let { link ->
                        if (shouldLoadMessageLink()) {
                            // businessManager is true only between onResume and onPause; while
                            // paused, the link is stored and loaded by onResume instead.
                            if (viewModel.businessManager) {
                                loadUrl(link)
                            } else {
                                viewModel.selectedShop = link
                            }
                        }
                        // The empty view follows the latest link even when shouldLoadMessageLink
                        // declines to load it.
                        binding.emptyView.setVisibleIf(link.isEmpty())
                    }

                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect {
                val systemBarInsets = it.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val keyboardVisible = it.insets.isVisible(WindowInsetsCompat.Type.ime())
                val keyboardHeight = it.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navigationBarBottom = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // 根据软键盘是否显示动态调整间距
                var bottom = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                if (keyboardVisible) {
                    // 键盘显示时，减去固定值和导航栏高度
                    val fixedPadding = WebViewConfig.dp2px(requireActivity(), 60f)
                    // With the keyboard up, the bottom padding is the keyboard height minus 60dp
                    // and the navigation bar height. For example, a 900px keyboard, 180px for 60dp
                    // at density 3 and a 120px bar give 600px.
                    bottom = keyboardHeight - fixedPadding - navigationBarBottom
                }
                binding.root.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, bottom)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.businessManager = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.businessManager = true
        // Loads a link parked while the fragment was paused, then clears it so the next resume
        // does not load it again.
        if (!viewModel.selectedShop.isNullOrEmpty()) {
            loadUrl(viewModel.selectedShop)
            viewModel.selectedShop = ""
        }
    }

    override fun onTagChanged(tag: Any) {
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // An event with code 655368 reloads the page; this coroutine uses the fragment's
            // lifecycle scope rather than the view's.
            655368 -> {
                lifecycleScope.launch {
                    toRefresh()
                }
            }
        }
    }

    override fun onPageStartedHook(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        LogUtils.log(
            LOG_TAG,
            "onPageStarted p1 = $url"
        )
    }

    companion object {
        const val LOG_TAG = "MessageFragment===>"

        const val SORT_INDEX_PREFIX: String = "#/SortIndex/"

        /**
         * True only when openDecoration is exactly false and messageLink is non-empty; a null
         * state or a null openDecoration gives false.
         */
        fun shouldLoadMessageLink(): Boolean =
            LiveRoomNotificationUtils.getBottomNaviState().value?.openDecoration == false &&
                    !LiveRoomNotificationUtils.getBottomNaviState().value?.messageLink.isNullOrEmpty()

        fun newInstance(): MessageFragment {
            return MessageFragment()

        }
    }

}
