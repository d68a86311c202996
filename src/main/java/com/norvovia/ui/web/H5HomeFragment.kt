/*
 * Hosts the home web page in a BaseWebViewFragment, mirroring the page title and host into a top
 * bar and showing or hiding the back button and top bar according to the URL being loaded. Buttons
 * open settings, a shop switch screen or a camera-gated QR scanner, and their results come back
 * through two activity result launchers. initData collects several flows: shop switch state
 * supplies the mall URL, zbid state drives loadZbData, and inset changes reset the root padding.
 * pushEnabled is true only between onResume and onPause, so a mall URL that arrives while paused
 * is parked in selectedArea and loaded on the next resume. Numeric MessageEvent codes trigger a
 * cookie-and-reload, a delayed refresh or a plain reload.
 */
package com.norvovia.ui.web

import android.Manifest
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.AppResources
import com.norvovia.databinding.FragmentH5HomeBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import permission.PermissionRequester
import permissionkit.PermissionRequest2
import app.resource.setVisible
import app.resource.setVisibleIf
import app.util.EventBusUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.RateLimitDelegate
import webagent.CookieHelper

class H5HomeFragment : BaseWebViewFragment<HomeViewModel, FragmentH5HomeBinding>() {

    companion object {
        const val TAG = "H5Home===>"
        /**
         * A URL containing this fragment hides the back button when that page starts loading.
         */
        const val FIXUP_PATH = "#/FixupIndex/"

        fun newInstance(): H5HomeFragment = H5HomeFragment()
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getContainerView(): LinearLayout {
        return binding.ll
    }

    /**
     * Only a DATA_ID that parses as a Long is saved, so "42" is stored as "42" while "abc" or a
     * missing extra is ignored. Event 655368 is then posted with data 1, which onMessageEvent here
     * returns on without refreshing.
     */
    val shopSwitchLauncher by lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val bean = result.data?.getStringExtra("DATA_ID")
            val path = bean?.toLongOrNull()
            if (path != null) {
                LiveRoomNotificationUtils.saveFirstZbid(path.toString())
                EventBusUtils.postEvent(MessageEvent(655368, 1))
            }
        }
    }

    /**
     * The scanned text is handed to webViewModel.routeUrl, and a result without scan_result does
     * nothing.
     */
    private val scanLauncher by lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val data = result.data
            val url = data?.getStringExtra("scan_result")
            if (url != null) {
                LogUtils.debug("===========scan_result======$url")
                webViewModel.routeUrl(this, url)
            }
        }
    }
    override fun getHostActivity(): FragmentActivity {
        return requireActivity()
    }

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.setText(url)
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.setText(title)
        LogUtils.debug("$TAG", "setTitle = ${binding.tvTitle.text}")
    }

    override fun onPageStartedHook(
        p0: WebView?,
        p1: String?,
        p2: Bitmap?
    ) {
        super.onPageStartedHook(p0, p1, p2)
        LogUtils.debug("$TAG", "onPageStarted p1 = $p1")
        // The top bar is only ever forced visible here, so on a groupchat page it keeps whatever
        // visibility it already had.
        val isMidLiveOrFixUp = p1?.contains(FIXUP_PATH) == true
        val isActivityDetail = p1?.contains("/live/m/groupchat/") == true
        binding.btnBack.setVisibleIf(!isMidLiveOrFixUp)
        if (!isActivityDetail) {
            binding.rlTop.setVisibleIf(true)
        }
    }

    /**
     * Only the exact string "0" hides the top bar, and any other value, null included, shows it.
     */
    override fun onPageUrlHook(url: String?) {
        if (url == "0") {
            binding.rlTop.setVisibleIf(false)
        } else {
            binding.rlTop.setVisibleIf(true)
        }
    }
    /**
     * The leading space lets the token be appended directly to an existing user agent. An empty
     * string is returned when the decoration flag is false or the state value is null.
     */
    override fun getExtraUserAgent(): String {
        val sb = StringBuilder()
        val openDecoration = LiveRoomNotificationUtils.getBottomNaviState()
            .value?.openDecoration == true
        if (openDecoration) {
            sb.append(" isHomeDecorate")
        }
        return sb.toString()
    }
    override fun initView() {
        // Reading the lazy launchers here registers them early, because registerForActivityResult
        // must be called before the fragment is started and would fail if first touched at click
        // time.
        shopSwitchLauncher
        scanLauncher
        binding.btnBack.setOnClickListener {

            // Each button drops the tap when RateLimitDelegate reports a limit for 200, which
            // guards against double taps opening screens twice.
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener

            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.btnSetting.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            IntentUtils.startSoftwareSettingsActivity(requireActivity())
        }
        binding.btnSet.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener

            val activity = activity
            // The launch is skipped when the fragment is no longer attached to an activity.
            if (activity != null && isAdded)
                shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(activity))
        }
        binding.btnFinish.setVisible()
        binding.btnFinish.setOnClickListener {
            if (RateLimitDelegate.isRateLimited(200)) return@setOnClickListener
            // With a saved shop switch and saved zbid, a mallUrl that already contains the zbid
            // only refreshes, otherwise that zbid is reloaded. For example, mallUrl
            // ".../shop?zbid=42" with saved "42" refreshes. Without a shop switch, the saved zbid
            // or "0" is loaded.
            val shopSwitch = LiveRoomNotificationUtils.loadShopSwitch()
            if (shopSwitch != null) {
                val firstZbid = LiveRoomNotificationUtils.loadFirstZbid()
                if (firstZbid != null) {
                    val withZbid = shopSwitch.mallUrl?.contains(firstZbid) == true
                    if (withZbid == true) {
                        toRefresh(true)
                    } else {
                        viewModel.loadZbData(firstZbid)
                    }
                } else {
                    toRefresh(true)
                }
            } else {
                val firstZbid = LiveRoomNotificationUtils.loadFirstZbid()
                if (firstZbid != null) {
                    viewModel.loadZbData(firstZbid)
                } else {
                    viewModel.loadZbData("0")
                }

            }
        }
        // The mainFlag collector in initData also sets this visibility, and whichever runs last
        // wins.
        binding.btnSet.setVisibleIf(!PrefsStore.isAuditVersion)
        binding.btnQrcode.setOnClickListener {
            // 1. 定义权限数组
            val permissions = arrayOf(Manifest.permission.CAMERA)
            val activity = activity
            // The unbraced if covers the whole request chain, so no permission prompt appears for
            // a detached fragment.
            if (activity != null && isAdded)
// 2. 发起请求
            PermissionRequest2.with(activity)
                .permission(permissions)
                // 3. 权限说明
                .interceptor(PermissionRequester(AppResources.string.base_web_scan_permission_request))
                // 4. 获取结果回调
                .request { _, allGranted ->
                    if (allGranted && isAdded) {
                        // 权限获取成功，拉起扫码页面
                        scanLauncher.launch(IntentUtils.startQRCodeScan(activity))
                    }
                }
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentH5HomeBinding =
        FragmentH5HomeBinding.inflate(inflater, container, false)

    override fun initData() {
        super.initData()
        // Each emission hides the back button and either loads the mall URL at once when resumed
        // or stores it in selectedArea for onResume. The empty view shows whenever mallUrl is null
        // or empty.
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getShopSwitchState().collect {
                binding.btnBack.setVisibleIf(false)
                it?.mallUrl?.let {
                    if (viewModel.pushEnabled) {
                        loadUrl(it)
                    } else {
                        viewModel.selectedArea = it
                    }
                }
                binding.emptyView.visibility = if (it?.mallUrl?.isNotEmpty() == true) View.GONE else View.VISIBLE
            }
        }
        // 监听Zbid
        lifecycleScope.launch {
            // Both null and "0" end in loadZbData("0"), and any other zbid is passed through
            // unchanged.
            LiveRoomNotificationUtils.getZbidState().collect { zbid ->
                LogUtils.debug("===========zbid===$zbid")
                if (zbid != null) {
                    if (zbid == "0") {
                        viewModel.loadZbData("0")
                    } else {
                        viewModel.loadZbData(zbid)
                    }
                } else {
                    viewModel.loadZbData("0")
                }
            }
        }
        lifecycleScope.launch {
            // A true main flag hides the shop switch button.
            LiveRoomNotificationUtils.getMainFlagState().collect {
                binding.btnSet.setVisibleIf(!it)
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect { applyInsets  ->
                LogUtils.debug("=====left==mApplyWindowInsetsFlow=====insets===${applyInsets.insets}")
                val isVisible = applyInsets.insets.isVisible(WindowInsetsCompat.Type.ime())
                val insetsh = applyInsets.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val insetBar = applyInsets.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val insets = applyInsets.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val insetBarTop = applyInsets.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                LogUtils.debug("=====left==${insets.left}===${insets.right}=====navBarbottom=$insetBar" +
                        "navBarTop:$insetBarTop" +
                        "========${webViewModel.rawUrl}")

                // With the keyboard up, the bottom padding is the IME inset minus the navigation
                // bar inset, so IME 900 and nav bar 48 give 852. Otherwise the navigation bar's
                // top inset is used instead.
                binding.root.setPadding(insets.left, insets.top, insets.right, if (isVisible) insetsh - insetBar else insetBarTop)
            }
        }

        lifecycleScope.launch {
            // Every emission from this flow forces a refresh.
            IntentUtils.mIntentScanAppCodeFlow.collect {
                toRefresh(true)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Enabling pushes first lets the pending selectedArea be flushed once. Clearing it
        // afterwards stops the same URL from being reloaded on the next resume.
        viewModel.pushEnabled = true
        if (!viewModel.selectedArea.isNullOrEmpty()) {
            loadUrl(viewModel.selectedArea)
            viewModel.selectedArea = ""
        }
    }

    override fun onPause() {
        super.onPause()
        // From here on, mall URLs from the shop switch flow are deferred into selectedArea.
        viewModel.pushEnabled = false
    }
    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            // The cookie "app_<key2>=<agentEncryId>" is written for the current URL before
            // reloading so that the reloaded page carries it. The cookie is skipped when no page
            // is loaded, but the reload still runs.
            655366 -> {
                val url = webView?.url
                if (url != null) {
                    CookieHelper.setCookie(
                        url,
                        "app_${PrefsStore.key2}=${PrefsStore.agentEncryId}"
                    )
                }
                agentWeb?.urlLoader()?.reload()
            }

            655368 -> {
                // Data 1 comes from shopSwitchLauncher, and the zbid flow already handles that
                // case. Any other 655368 waits 300 ms before refreshing.
                if (event.data == 1) return
                lifecycleScope.launch {
                    delay(300)
                    toRefresh()
                }

            }
            655378 -> {
                // Reloads without touching cookies.
                agentWeb?.urlLoader()?.reload()
            }
        }
    }
}
