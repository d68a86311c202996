/*
 * Hosts a TBS WebView shop page, wiring toolbar buttons to back navigation, shop switching, a
 * refresh action and camera QR scanning. Shared state from LiveRoomNotificationUtils drives the
 * page: each shop-switch emission either loads its mallUrl at once or parks it in the view model's
 * pendingUrl until onResume, and each zbid emission asks HomeViewModel to load data. onResume and
 * onPause flip viewModel.isRefreshing, which decides between loading now and deferring. Result
 * launchers feed back into this loop by saving a zbid or routing a scanned URL.
 */
package com.norvovia.ui.web.tbs

import kotlinx.coroutines.delay

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelStoreOwner

import app.resource.setVisibleIf
import app.util.EventBusUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore

import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsShopMainBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel

import kotlinx.coroutines.launch

import org.json.JSONException

import permission.PermissionRequester

import permissionkit.PermissionRequest2

class TbsShopMainFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsShopMainBinding>() {
    companion object {
        const val TAG = "ShopMain===>"

        /**
         * When a starting page URL contains this marker, onPageStartedHook hides the back button.
         */
        const val FIXUP_INDEX_MARKER = "#/FixupIndex/"

        fun create(): TbsShopMainFragment = TbsShopMainFragment()
    }

    /**
     * Both launchers are lazy, so registerForActivityResult runs on first access; initViews
     * touches them so registration happens before any click.
     */
    private val shopSwitchLauncher by lazy { createShopSwitchLauncher() }
    private val qrScanLauncher by lazy { createQrScanLauncher() }

    override fun getViewModelClass() = HomeViewModel::class.java

    /**
     * The view model is scoped to the host activity, so pendingUrl and isRefreshing are shared
     * with anything else using the same activity store.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentTbsShopMainBinding.inflate(inflater, parent, false)

    override fun initViews() {
        // Initialize launchers
        shopSwitchLauncher
        // Touching the launchers here registers them early, since registerForActivityResult throws
        // if the fragment is already past its CREATED state, which a later click would be.
        qrScanLauncher

        binding.btnBack.setOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }
        }

        binding.btnSet.setOnClickListener {
            shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
        }

        binding.btnFinish.visibility = View.VISIBLE
        // Refresh picks between reloading the page and fetching data: with a saved shop whose
        // mallUrl contains the saved zbid "12", the page just reloads; if mallUrl lacks "12",
        // viewModel.loadZbData("12") runs instead.
        binding.btnFinish.setOnClickListener {
            // Refresh the page, or load data for the saved zbid
            val shopSwitch = LiveRoomNotificationUtils.loadShopSwitch()
            if (shopSwitch != null) {
                val zbid = LiveRoomNotificationUtils.loadFirstZbid()
                if (zbid != null) {
                    if (shopSwitch.mallUrl?.contains(zbid) == true) {
                        refreshWebPage()
                    } else {
                        viewModel.loadZbData(zbid)
                    }
                } else {
                    refreshWebPage()
                }
            } else {
                // With no saved shop switch, data loads for the saved zbid, or for "0" when none
                // is stored.
                LiveRoomNotificationUtils.loadFirstZbid()?.let { viewModel.loadZbData(it) } ?: viewModel.loadZbData("0")
            }
        }
        // The shop-switch button stays hidden in the audit build.
        binding.btnSet.setVisibleIf(!PrefsStore.isAuditVersion)

        binding.qrcodeButton.setOnClickListener {
            // The scanner opens only after CAMERA is granted; on denial the callback returns and
            // nothing happens.
            PermissionRequest2.with(requireActivity())
                .permission(arrayOf(Manifest.permission.CAMERA))
                .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
                .request { _, isSuccess ->
                    if (!isSuccess) {
                        return@request
                    }

                    qrScanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
                }
        }
        binding.qrcodeButton.setVisibleIf(true)
    }

    override fun createWebView(): WebView {
        return binding.webView
    }

    override fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        // 检查URL中是否包含特定参数
        val shouldHideBack = url?.contains(FIXUP_INDEX_MARKER) == true
        // 根据参数设置按钮可见性
        binding.btnBack.setVisibleIf(!shouldHideBack)
    }

    override fun onHostChanged(url: String) {
        binding.urlText.text = "T: $url"
    }

    override fun onLoadProgress(progress: Int) {
        // 如果需要，可以在这里更新进度条
    }

    override fun onTitleReceived(title: String) {
        binding.titleText.text = title
        LogUtils.log(logTag, "setTitle = ${binding.titleText.text}")
    }

    override fun onTagChanged(tag: Any) {
        // Reloading runs in a coroutine because reloadPageData is called from lifecycleScope here
        // and in onResume.
        lifecycleScope.launch {
            reloadPageData()
        }
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // Event 655368 with data 1 is the one posted by the shop-switch launcher and causes no
            // refresh; any other data refreshes the page after a 300 ms delay.
            655368 -> {
                if (event.data != 1) {
                    lifecycleScope.launch {
                        delay(300)
                        refreshWebPage()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // While resumed, shop URLs load straight away; observeFlows checks this flag.
        viewModel.isRefreshing = true
        if (viewModel.pendingUrl.isNullOrEmpty() == false) {
            loadUrl(viewModel.pendingUrl)
            // Clearing pendingUrl after loading keeps the deferred URL from loading again on the
            // next resume.
            viewModel.pendingUrl = ""
        }
        lifecycleScope.launch {
            reloadPageData()
        }

    }

    override fun onPause() {
        super.onPause()
        // Once paused, new shop URLs are stored in pendingUrl instead of loaded into a hidden
        // WebView.
        viewModel.isRefreshing = false
    }

    override fun observeFlows() {
        super.observeFlows()
        // Observe shop switch changes
        viewLifecycleOwner.lifecycleScope.launch {
            // This collector runs on the view lifecycle scope, so it stops when the view is
            // destroyed.
            LiveRoomNotificationUtils.getShopSwitchState().collect { shop ->
                binding.btnBack.setVisibleIf(false)
                shop?.mallUrl?.let { url ->
                    if (viewModel.isRefreshing) {
                        loadUrl(url)
                    } else {
                        viewModel.pendingUrl = url
                    }
                }
                // A null shop or empty mallUrl shows the empty view and hides it otherwise.
                binding.emptyView.visibility = if (shop?.mallUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }

        // Observe zbid changes
        lifecycleScope.launch {
            // A null zbid falls back to "0", so every emission triggers loadZbData.
            LiveRoomNotificationUtils.getZbidState().collect { zbid ->
                zbid?.let {
                    if (it == "0") {
                        viewModel.loadZbData("0")
                    } else {
                        viewModel.loadZbData(it)
                    }
                } ?: viewModel.loadZbData("0")
            }
        }

        // Observe main flag changes
        lifecycleScope.launch {
            // A true main flag hides the shop-switch button.
            LiveRoomNotificationUtils.getMainFlagState().collect { visible ->
                binding.btnSet.setVisibleIf(!visible)
            }
        }

        // Observe window insets
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect {
                LogUtils.debug("=====left==mApplyWindowInsetsFlow=====insets===${it.insets}")
                val systemBars = it.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeVisible = it.insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeBottom = it.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarBottom = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val navBarTop = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                LogUtils.debug("=====left==${systemBars.left}=" +
                        "==${systemBars.right}" +
                        "=====navBarbottom=$navBarBottom" +
                        "navBarTop:$navBarTop========${pendingScript}")
                // With the keyboard shown, pad above it minus the 60dp bar and the navigation bar
                val paddingBottom = when {
                    // With the keyboard open, e.g. imeBottom 900 px, 60 dp as 180 px at density 3
                    // and navBarBottom 126 px, the bottom padding is 900 − 180 − 126 = 594 px;
                    // otherwise it is the navigation bars' top inset.
                    imeVisible -> imeBottom - WebViewConfig.dp2px(requireActivity(), 60F) - navBarBottom
                    else -> navBarTop
                }
                binding.root.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    paddingBottom
                )
            }
        }

        // Observe scan code results
        lifecycleScope.launch {
            // Each emission of the shared scan flow refreshes the page.
            IntentUtils.mIntentScanAppCodeFlow.collect {
                refreshWebPage()
            }
        }


    }

    private fun createShopSwitchLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A returned DATA_ID becomes the saved first zbid, and event 655368 with data 1 is
            // posted, which this fragment's onMessageEvent skips.
            it.data?.getStringExtra("DATA_ID")?.let { id ->
                LiveRoomNotificationUtils.saveFirstZbid(id)
                EventBusUtils.postEvent(MessageEvent(655368, 1))
            }
        }
    }

    private fun createQrScanLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A scanned result is handed to webViewModel.routeUrl with this fragment; an empty
            // result intent does nothing.
            it.data?.getStringExtra("scan_result")?.let { result ->
                LogUtils.debug("===========scan_result======$result")
                webViewModel.routeUrl(this, result)
            }
        }
    }
}
