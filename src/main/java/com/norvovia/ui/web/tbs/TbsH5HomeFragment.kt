/*
 * Shows the home tab in the X5 WebView and ties it to the shop and zbid state kept in
 * LiveRoomNotificationUtils. A shop switch either loads the shop's mall URL at once or, while
 * paused, stores it in viewModel.selectedArea for onResume; pushEnabled, set in onResume and
 * cleared in onPause, decides which. A zbid change fetches that zbid's data through the view
 * model. The toolbar buttons open the shop switch, settings and QR scan screens, and their results
 * feed back into the same state. Event 655366 rewrites one cookie and reloads, and 655368 from any
 * other sender refreshes after a short delay.
 */
package com.norvovia.ui.web.tbs

import android.Manifest
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.EventBusUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsH5HomeBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.HomeViewModel
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import permission.PermissionRequester
import permissionkit.PermissionRequest2

/** Home tab page on the X5 WebView: the twin of [com.norvovia.ui.web.H5HomeFragment]. */
class TbsH5HomeFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsH5HomeBinding>() {

    companion object {
        /**
         * The hash route on which the back button is hidden.
         */
        const val FIXUP_PATH = "#/FixupIndex/"

        fun newInstance(): TbsH5HomeFragment = TbsH5HomeFragment()
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    /** Shared with the home activity, like the system-WebView home page. */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTbsH5HomeBinding.inflate(inflater, container, false)

    override fun createWebView(): WebView = binding.webView

    /**
     * A returned DATA_ID that parses as a Long is saved as the first zbid and posted with data 1,
     * which this page's own onMessageEvent skips; a missing or non-numeric id changes nothing.
     */
    private val shopSwitchLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("DATA_ID")?.toLongOrNull()?.let {
                LiveRoomNotificationUtils.saveFirstZbid(it.toString())
                EventBusUtils.postEvent(MessageEvent(655368, 1))
            }
        }
    }

    /**
     * Scanned text is handed to the view model's routeUrl with this fragment; a result without
     * data does nothing.
     */
    private val scanLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { webViewModel.routeUrl(this, it) }
        }
    }

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTitleReceived(title: String) {
        binding.tvTitle.text = title
    }

    override fun onLoadProgress(progress: Int) {
        binding.progressBar.progress = progress
        // The bar hides only at exactly 100 and shows again at any lower value, such as the next
        // page's first progress report.
        binding.progressBar.visibility = if (progress == 100) View.GONE else View.VISIBLE
    }

    override fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        // Back stays visible except on the FixupIndex route; a null URL counts as not on it.
        binding.btnBack.setVisibleIf(url?.contains(FIXUP_PATH) != true)
        // The top bar is forced visible on every page except group chat, where it keeps its last
        // state; onUrlLoaded can hide it again.
        if (url?.contains("/live/m/groupchat/") != true) {
            binding.rlTop.setVisibleIf(true)
        }
    }

    override fun onUrlLoaded(url: String?) {
        // The page reports "0" to hide the top bar; any other value, null included, shows it.
        binding.rlTop.setVisibleIf(url != "0")
    }

    /**
     * The leading space keeps " isHomeDecorate" apart from the default agent; it is added only
     * when the bottom navigation state asks for decoration.
     */
    override fun getUserAgentSuffix(): String =
        if (LiveRoomNotificationUtils.getBottomNaviState().value?.openDecoration == true) " isHomeDecorate" else ""

    override fun initViews() {
        // Registered while the view is set up: launchers cannot be registered once started.
        shopSwitchLauncher
        scanLauncher
        binding.btnBack.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.btnSetting.setOnClickListener { IntentUtils.startSoftwareSettingsActivity(requireActivity()) }
        binding.btnSet.setOnClickListener { shopSwitchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity())) }
        binding.btnFinish.visibility = View.VISIBLE
        binding.btnFinish.setOnClickListener {
            // With a saved shop whose mall URL already holds the zbid, the page only reloads;
            // otherwise that zbid's data ("0" without one) is fetched again.
            val zbid = LiveRoomNotificationUtils.loadFirstZbid()
            val shopSwitch = LiveRoomNotificationUtils.loadShopSwitch()
            when {
                shopSwitch == null -> viewModel.loadZbData(zbid ?: "0")
                // With a saved shop, a missing zbid also leads only to a reload; "0" is fetched
                // only when no shop is saved.
                zbid == null || shopSwitch.mallUrl?.contains(zbid) == true -> refreshWebPage()
                else -> viewModel.loadZbData(zbid)
            }
        }
        // Hidden in the audit build, though the main-flag collector below can set it again.
        binding.btnSet.setVisibleIf(!PrefsStore.isAuditVersion)
        binding.btnQrcode.setOnClickListener {
            // The scan starts only if every permission was granted and the fragment is still added
            // when the answer comes back.
            PermissionRequest2.with(requireActivity())
                .permission(arrayOf(Manifest.permission.CAMERA))
                .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
                .request { _, allGranted ->
                    if (allGranted && isAdded) scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
                }
        }
    }

    override fun observeFlows() {
        super.observeFlows()
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getShopSwitchState().collect {
                // Every shop emission hides back, a null one included; a null shop or empty mall
                // URL shows the empty view.
                binding.btnBack.setVisibleIf(false)
                // While paused, the mall URL waits in selectedArea until onResume loads it.
                it?.mallUrl?.let { url ->
                    if (viewModel.pushEnabled) loadUrl(url) else viewModel.selectedArea = url
                }
                binding.emptyView.setVisibleIf(it?.mallUrl.isNullOrEmpty())
            }
        }
        lifecycleScope.launch {
            // A null zbid is fetched as "0".
            LiveRoomNotificationUtils.getZbidState().collect { viewModel.loadZbData(it ?: "0") }
        }
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getMainFlagState().collect { binding.btnSet.setVisibleIf(!it) }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect {
                val bars = it.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val ime = it.insets.isVisible(WindowInsetsCompat.Type.ime())
                val nav = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // With the keyboard up, the bottom padding is its height minus the navigation bar,
                // e.g. 900 − 120 = 780 px; otherwise it is the navigation bars' top inset.
                val bottom = if (ime) it.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - nav.bottom else nav.top
                binding.root.setPadding(bars.left, bars.top, bars.right, bottom)
            }
        }
        lifecycleScope.launch {
            // Any scan-app-code emission reloads the current page.
            IntentUtils.mIntentScanAppCodeFlow.collect { refreshWebPage() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set before the stored area is loaded, so shop switches arriving from now on load
        // directly.
        viewModel.pushEnabled = true
        if (!viewModel.selectedArea.isNullOrEmpty()) {
            loadUrl(viewModel.selectedArea)
            // Cleared to an empty string, which the isNullOrEmpty check treats like null.
            viewModel.selectedArea = ""
        }
    }

    override fun onPause() {
        super.onPause()
        // From here on, shop switches are stored in selectedArea instead of being loaded.
        viewModel.pushEnabled = false
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        when (event.code) {
            655366 -> {
                // Writes only the app_ key2 cookie, with agentEncryId, for the current URL, then
                // reloads without loadUrl, so the other cookies are not written again.
                webView?.url?.let {
                    CookieManager.getInstance().setCookie(it, "app_${PrefsStore.key2}=${PrefsStore.agentEncryId}")
                }
                webView?.reload()
            }
            // Data 1 is this page's own post after a shop switch.
            655368 -> if (event.data != 1) lifecycleScope.launch {
                // refreshWebPage's attachment checks run after the 300 ms wait.
                delay(300)
                refreshWebPage()
            }
        }
    }
}
