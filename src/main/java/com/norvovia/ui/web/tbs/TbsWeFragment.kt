/*
 * Shows the "mine" tab in the X5 WebView. Each time viewModel.domainFlow emits, the page address
 * is built from PrefsStore.domainUrl, the mine path and the first saved zbid. loadDomain triggers
 * that flow: it is called when observing starts, from the finish button, and on zbid changes.
 * While the fragment is paused, zbid changes are kept in selectedRecord until onResume instead,
 * and subscribeSynced marks whether it is resumed. Tag changes refresh only the page data, and
 * event 655366 reloads the whole page.
 */
package com.norvovia.ui.web.tbs

import android.Manifest
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.R
import com.norvovia.databinding.FragmentTbsWeBinding
import com.norvovia.ui.web.WeFragment
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import com.tencent.smtt.sdk.WebView
import com.vellevik.lib_base.bean.MessageEvent
import kotlinx.coroutines.launch
import permission.PermissionRequester
import permissionkit.PermissionRequest2

/** "Mine" tab page on the X5 WebView: the twin of [WeFragment]. */
class TbsWeFragment : BaseTbsWebViewFragment<HomeViewModel, FragmentTbsWeBinding>() {

    companion object {
        fun newInstance(): TbsWeFragment = TbsWeFragment()
    }

    override fun getViewModelClass() = HomeViewModel::class.java

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTbsWeBinding.inflate(inflater, container, false)

    override fun createWebView(): WebView = binding.webView

    /**
     * Scanned text goes to routeUrl with the extra argument "1", unlike the home tab's call.
     */
    private val scanLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { webViewModel.routeUrl(this, it, "1") }
        }
    }

    override fun onHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTitleReceived(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * Replaces the base's full reload: a tag change only asks the page to refresh its data.
     */
    override fun onTagChanged(tag: Any) {
        reloadPageData()
    }

    override fun onPageStartedHook(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        // Back is hidden only on the mine page (not the chat page).
        val isChat = url?.contains(WeFragment.H5_CHAT_PATH) == true
        val isMine = url?.contains(WeFragment.MINE_PATH) == true
        // A URL with the chat path shows back even if it also holds the mine path, and a URL with
        // neither path shows it too.
        binding.btnBack.setVisibleIf(isChat || !isMine)
    }

    override fun initViews() {
        // Touched here so the launcher is registered while the view is set up, before the fragment
        // starts.
        scanLauncher
        // Goes back only within the WebView's history; with no history the click does nothing.
        binding.btnBack.setOnClickListener { if (webView?.canGoBack() == true) webView?.goBack() }
        binding.btnFinish.setOnClickListener { viewModel.loadDomain() }
        binding.btnSetting.setOnClickListener { IntentUtils.startSoftwareSettingsActivity(requireActivity()) }
        binding.btnQrcode.setOnClickListener {
            PermissionRequest2.with(requireActivity())
                .permission(arrayOf(Manifest.permission.CAMERA))
                .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
                .request { _, granted ->
                    if (granted) scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
                }
        }
    }

    override fun observeFlows() {
        super.observeFlows()
        // While paused a new zbid is kept for onResume; while resumed the page reloads at once.
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getZbidState().collect {
                // While resumed, any emission reloads, null included; while paused, a null zbid is
                // not stored.
                if (viewModel.subscribeSynced) viewModel.loadDomain()
                else if (it != null) viewModel.selectedRecord = it
            }
        }
        lifecycleScope.launch {
            viewModel.domainFlow.collect {
                // A trailing slash is added when missing, so the domain and MINE_PATH are always
                // joined by one slash.
                val domain = PrefsStore.domainUrl.let { d -> if (d.endsWith("/")) d else "$d/" }
                loadUrl(domain + WeFragment.MINE_PATH + "?zbid=" + LiveRoomNotificationUtils.loadFirstZbid())
            }
        }
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect {
                val bars = it.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val nav = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // With the keyboard up, the bottom padding is its height less 60 dp and the
                // navigation bar, e.g. 900 − 180 − 120 = 600 px when 60 dp is 180 px; otherwise it
                // is the navigation bars' top inset.
                val bottom = if (it.insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    it.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
                        WebViewConfig.dp2px(requireActivity(), 60f) - nav.bottom
                } else nav.top
                binding.root.setPadding(bars.left, bars.top, bars.right, bottom)
            }
        }
        // The first domain load starts once the collectors are launched, so the mine page loads
        // without waiting for a zbid.
        viewModel.loadDomain()
    }

    override fun onResume() {
        super.onResume()
        // The page is marked resumed before the pending check, so zbid changes from now on reload
        // at once.
        viewModel.subscribeSynced = true
        if (viewModel.selectedRecord?.isNotEmpty() == true) {
            viewModel.loadDomain()
            // Emptied rather than nulled; the isNotEmpty check treats both the same.
            viewModel.selectedRecord = ""
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.subscribeSynced = false
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // Adds a full reload of the current address on top of the base handling.
        if (event.code == 655366) refreshWebPage()
    }
}
