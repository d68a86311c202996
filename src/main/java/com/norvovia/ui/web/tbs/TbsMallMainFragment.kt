/*
 * A mall WebView screen. It binds the title, host and back button, and hides the back button on
 * sort-index pages. While the view exists, two collectors feed shop-switch state and insets into
 * the handler classes. The resume and pause callbacks keep the dataLoaded flag in step with
 * visibility, and onResume drains any shop URL that was queued while paused.
 */
package com.norvovia.ui.web.tbs

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LogUtils
import app.util.LiveRoomNotificationUtils
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.FragmentTbsMallMainBinding
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch

class TbsMallMainFragment() : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsMallMainBinding>() {
    override fun inflateBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ) = FragmentTbsMallMainBinding.inflate(inflater, parent, false)

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()
    /**
     * Private alias for binding, reached by InsetsHandler and ShopSwitchHandler through the
     * companion's getBinding.
     */
    private val  getBinding get() = binding
    override fun createWebView(): WebView {
        return  getBinding.webView
    }

    override fun onTitleReceived(title: String) {
         getBinding.titleText.text = title
        LogUtils.logDebug(logTag, "setTitle = ${ getBinding.titleText.text}")
    }

    override fun initViews() {
         getBinding.btnBack.setOnClickListener {
            goBackIfPossible(this, it)
        }
    }

    /**
     * Both collectors run in viewLifecycleOwner's scope, so they are cancelled when the fragment's
     * view is destroyed.
     */
    override fun observeFlows() {
        super.observeFlows()
        viewLifecycleOwner.lifecycleScope.launch {
            LiveRoomNotificationUtils.getShopSwitchState().collect(ShopSwitchHandler(this@TbsMallMainFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModelFor(this@TbsMallMainFragment).applyInsetsFlow.collect(InsetsHandler(this@TbsMallMainFragment))
        }
    }

    override fun onHostChanged(url: String) {
         getBinding.urlText.text = "T: $url"
    }

    override fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        // A url such as ".../#/SortIndex/3" hides the back button. A null url counts as not a sort
        // page, so the button is shown.
        val isSort = url?.contains(SORT_INDEX_PREFIX) == true
        getBinding.btnBack.setVisibleIf(!isSort)
    }

    override fun onResume() {
        super.onResume()
        // The flag is set before the queue is drained, so any later shop switch loads directly
        // instead of being queued.
        getViewModelFor(this).dataLoaded = true
        val shopUrl = getViewModelFor(this).selectedCategory
        // Skips both null and "". Clearing afterwards stops the same URL from loading again on the
        // next resume.
        if (shopUrl.isNullOrEmpty().not()) {
            loadUrl(getViewModelFor(this).selectedCategory)
            getViewModelFor(this).selectedCategory = ""
        }
    }

    override fun onPause() {
        super.onPause()
        // While paused, ShopSwitchHandler stores URLs in selectedCategory instead of loading them.
        getViewModelFor(this).dataLoaded = false
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // The superclass handles the event first. Only this code triggers refreshWebPage,
            // launched on the fragment's lifecycleScope.
            655368 -> {
                lifecycleScope.launch {
                    refreshWebPage()
                }
            }
        }
    }

    companion object {
        const val LOG_TAG = "TbsMallMain ==>"
        const val SORT_INDEX_PREFIX = "#/SortIndex/"
        /**
         * These internal accessors let the handler classes reach this fragment's private binding
         * alias and its viewModel.
         */
        internal fun getBinding(fragment: TbsMallMainFragment) = fragment.getBinding
        internal fun getViewModelFor(fragment: TbsMallMainFragment) = fragment.viewModel
        fun goBackIfPossible(fragment: TbsMallMainFragment, view: View) {
            when {
                // When the WebView has no history, this does nothing.
                getBinding(fragment).webView.canGoBack() -> getBinding(fragment).webView.goBack()
            }
        }

        fun create() =  TbsMallMainFragment()
    }
}
