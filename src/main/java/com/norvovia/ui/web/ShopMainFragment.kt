/*
 * Hosts the shop's web page in a WebView-based fragment and keeps it in step with app-wide shop,
 * live-room and scan events. initView wires the toolbar buttons and forces both lazy
 * activity-result launchers to register; initData starts coroutine collectors that load mall URLs,
 * request live-room data, toggle buttons and pad the root view for insets. onResume and onPause
 * flip viewModel.isRefreshing, so a mall URL that arrives while paused is parked in
 * viewModel.pendingUrl and loaded on the next resume. The switch screen's chosen id is saved and
 * posted as event 655368 with data 1, and scan results go to webViewModel.routeUrl.
 */
package com.norvovia.ui.web

import android.content.Intent
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentShopMainBinding
import com.norvovia.ui.home.ShopLiveSwitchActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.delay
import app.resource.setVisibleIf
import kotlinx.coroutines.launch
import org.json.JSONException
import permission.PermissionRequester
import permissionkit.PermissionRequest2
import app.util.EventBusUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore

/**
 * 商城主页面 Fragment
 */
class ShopMainFragment : BaseWebViewFragment<HomeViewModel, FragmentShopMainBinding>() {
    companion object {
        const val TAG = "ShopMain===>"

        /**
         * A page whose URL contains this fragment is treated as the auth page, and the back button
         * is hidden while it loads.
         */
        const val FIXUP_INDEX_MARKER = "#/FixupIndex/"

        fun newInstance() = ShopMainFragment()
    }

    override fun getViewModelClass() = HomeViewModel::class.java
    /**
     * Scoping to the activity means pendingUrl and isRefreshing live on the activity's
     * HomeViewModel, not on this fragment instance.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    private val switchLauncher by lazy { createSwitchLauncher() }
    private val scanLauncher by lazy { createScanLauncher() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentShopMainBinding {
        return FragmentShopMainBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // 初始化启动器
        switchLauncher
        scanLauncher

        binding.apply {
            btnBack.setOnClickListener { onBackClick(it) }
            btnSet.setOnClickListener { onSwitchActivityClick(it) }
            btnFinish.setVisibility(View.VISIBLE)
            btnFinish.setOnClickListener { onMallClick(it) }
            // The switch-shop button is hidden in the audit build.
            btnSet.setVisibleIf(!PrefsStore.isAuditVersion)

            // 扫码按钮
            btnQrcode.setOnClickListener { onScanClick(it) }
            btnQrcode.setVisibleIf(true)
        }
    }

    override fun onPageStartedHook(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStartedHook(view, url, favicon)
        // A null URL counts as not the auth page, so the back button stays visible.
        val isAuth = url?.contains(FIXUP_INDEX_MARKER) ?: false
        LogUtils.debug(TAG, "onPageStarted p1 = $url")

        binding.btnBack.setVisibleIf(!isAuth)
    }

    override fun onPageHostChanged(url: String) {
        binding.urlText.setText(url)
    }

    override fun onTitleChanged(title: String) {
        binding.titleText.text = title
        LogUtils.debug(TAG, "setTitle = " + binding.titleText.text)
    }

    override fun getContainerView(): ViewGroup = binding.contentLayout

    override fun onTagChanged(tag: Any) {
        lifecycleScope.launch {
            // Any tag change re-fetches the page data without reloading the URL.
            onlyRefleshPageData()
        }
    }

    @Throws(JSONException::class)
    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // Data 1 is what handleSwitchResult posts, so that event is skipped here; any other data
        // with this code refreshes after a 300 ms delay.
        if (event.code == 655368) {
            /*刷新*/
            if (event.data != 1) {
                lifecycleScope.launch {
                    delay(300)
                    toRefresh()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 暂停时，标记为不刷新
        viewModel.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()

        // 标记为刷新中
        viewModel.isRefreshing = true

        // 传递值
        val pendingUrl = viewModel.pendingUrl
        if (!pendingUrl.isNullOrEmpty()) {
            // The stored URL is consumed once and cleared, so the next resume does not reload it;
            // page data is then re-fetched on every resume.
            reloadWithUrl(viewModel.pendingUrl)
            viewModel.pendingUrl = ""
        }

        lifecycleScope.launch {
            onlyRefleshPageData()
        }
    }

    override fun initData() {
        super.initData()

        // 监听商城选择事件
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getShopSwitchState().collect {
                // Every shop-switch emission hides the back button, even when it carries no URL.
                binding.btnBack.setVisibleIf(false)

                val mallUrl = it?.mallUrl
                if (mallUrl != null) {

                    // Loads at once only while resumed; otherwise the URL waits for onResume.
                    if (viewModel.isRefreshing) { // 刷新的
                        loadUrl(mallUrl)
                    } else {
                        viewModel.pendingUrl = mallUrl
                    }
                }

                // The empty view shows when the state is null or its mallUrl is null or empty.
                binding.emptyView.visibility =
                    if (!it?.mallUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

        // 监听直播间跳转联动事件 - 刷新首页内容
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getZbidState().collect {
                // 根据当前活动，处理跳转
                LogUtils.info("===========zbid===" + it)

                // A null id and "0" both load with "0"; any other id is passed through.
                when (it) {
                    null -> viewModel.loadZbData("0")
                    "0" -> viewModel.loadZbData("0")
                    else -> viewModel.loadZbData(it)
                }
            }
        }

        // 监听直播间返回事件
        lifecycleScope.launch {
            LiveRoomNotificationUtils.getMainFlagState().collect { flag ->
                // 控制切换按钮显隐
                binding.btnSet.setVisibleIf(!flag)
            }
        }
        lifecycleScope.launch {
            // 根据系统栏与输入法的 insets 调整根布局内边距
            viewModel.applyInsetsFlow.collect { it ->
                LogUtils.info("=====left==mApplyWindowInsetsFlow=====insets===" + it.insets)
                val insets = it.insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeVisible = it.insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeBottom = it.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val navBarBottom =
                    it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                var navBarTop = it.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top

                LogUtils.info("=====left==" + insets.left + "===" + insets.right + "=====navBarbottom=" + navBarBottom + "navBarTop:" + navBarTop + "========" + this@ShopMainFragment.webViewModel.rawUrl)

                binding.root.updatePadding(
                    left = insets.left,
                    top = insets.top,
                    right = insets.right,
                    bottom = if (imeVisible) {
                        // With the keyboard up, the bottom padding is its inset minus 60 dp and
                        // the navigation-bar inset; e.g. 900 px, 180 px for 60 dp and 120 px give
                        // 600 px.
                        imeBottom - WebViewConfig.dp2px(requireActivity(), 60f) - navBarBottom
                    } else {
                        // With the keyboard hidden, the navigation bar's top inset is used as the
                        // bottom padding.
                        navBarTop
                    }
                )
            }
        }

        // 监听扫码跳转事件 - 刷新首页内容
        lifecycleScope.launch {
            IntentUtils.mIntentScanAppCodeFlow.collect {
                // Each scan-app-code emission triggers toRefresh(true).
                toRefresh(true)
            }
        }
    }

    private fun onBackClick(v: View) {
        // Back is sent to agentWeb as a back key event; if agentWeb is null the click does
        // nothing.
        agentWeb?.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)
    }

    private fun onSwitchActivityClick(v: View) {
        switchLauncher.launch(ShopLiveSwitchActivity.createIntent(requireActivity()))
    }

    private fun onMallClick(v: View) {
        // With a saved shop, a saved first id already in its mallUrl refreshes, another id loads
        // that id, and no id refreshes. Without a saved shop, the saved id or else "0" is loaded.
        val switchState = LiveRoomNotificationUtils.loadShopSwitch()
        if (switchState != null) {
            // 检查首次进入保存的直播间
            val zbid = LiveRoomNotificationUtils.loadFirstZbid()
            if (zbid != null) {
                if (switchState.mallUrl?.contains(zbid) == true) {
                    toRefresh(true)
                } else {
                    viewModel.loadZbData(zbid)
                }
            } else {
                toRefresh(true)
            }
        } else {
            // 检查首次进入保存的直播间
            val zbid = LiveRoomNotificationUtils.loadFirstZbid()
            if (zbid != null) {
                viewModel.loadZbData(zbid)
            } else {
                viewModel.loadZbData("0")
            }
        }
    }

    private fun onScanClick(v: View) {
        // 检查相机权限
        PermissionRequest2
            .with(requireActivity())
            .permission(
                arrayOf("android.permission.CAMERA")
            )
            .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
            .request { permissions, allGranted ->
                onCameraPermissionResult(permissions, allGranted)
            }
    }

    /**
     * 相机权限结果
     */
    private fun onCameraPermissionResult(permissions: List<String>, allGranted: Boolean) {
        // If the camera permission is denied, nothing happens and the scan screen is not opened.
        if (allGranted) {
            // 启动扫码页面
            val intent = IntentUtils.startQRCodeScan(requireActivity())
            scanLauncher.launch(intent)
        }
    }

    private fun createSwitchLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleSwitchResult(result)
        }
    }

    private fun handleSwitchResult(result: ActivityResult) {
        // A result without the DATA_ID extra, such as a cancel, changes nothing.
        val data = result.data?.getStringExtra("DATA_ID")
        if (data != null) {
            // 保存最新首次进入的
            LiveRoomNotificationUtils.saveFirstZbid(data)
            // 更新联动值
            EventBusUtils.postEvent(
                MessageEvent<Any>(
                    655368,
                    1
                )
            )
        }
    }

    private fun createScanLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleScanResult(result)
        }
    }

    private fun handleScanResult(result: ActivityResult) {
        // Only a non-null scan_result extra is routed; this fragment is passed along with the
        // scanned code.
        result.data?.let { data ->
            // 获取扫描结果
            val scanResult = data.getStringExtra("scan_result")
            scanResult?.let { code ->
                // 处理扫描结果
                LogUtils.info("===========scan_result======" + code)
                webViewModel.routeUrl(this, code)
            }
        }
    }
}
