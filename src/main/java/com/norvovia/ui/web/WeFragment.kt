/*
 * Hosts a web page for the home screen and keeps it in step with an activity-scoped HomeViewModel
 * and a notification flow. initData starts three collectors on lifecycleScope and then asks the
 * view model for the domain. The first collector reacts to ids from getZbidState. The second
 * builds and loads the mine-page URL whenever the domain flow emits. The third pads the root view
 * from window insets. onPause and onResume toggle subscribeSynced, so an id that arrives while
 * paused is stored in selectedRecord and becomes a single domain reload on the next resume.
 */
package com.norvovia.ui.web

import android.Manifest
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.resource.setVisibleIf
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.FragmentWeBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.WebViewConfig
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import permission.PermissionRequester
import permissionkit.PermissionRequest2

class WeFragment : BaseWebViewFragment<HomeViewModel, FragmentWeBinding>() {

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    // Activity 级别的 ViewModel（跨 Fragment共享）
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun onPageHostChanged(url: String) {
        binding.tvUrl.text = url
    }

    override fun onTitleChanged(title: String) {
        binding.tvTitle.text = title
    }

    // 获取外层容器
    override fun getContainerView(): ViewGroup = binding.llContainer

    /**
     * The tag value is not used; the refresh runs in a coroutine tied to the fragment's lifecycle.
     */
    override fun onTagChanged(tag: Any) {
        lifecycleScope.launch {
            onlyRefleshPageData()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWeBinding.inflate(inflater, container, false)

    companion object {
        const val TAG = "WeFragment"
        const val H5_CHAT_PATH = "customerservice/h5/chat"
        const val MINE_PATH = "live/m/mine/index"
        fun create() = WeFragment()
    }

    override fun initView() {
        // 注册扫码Launcher
        scanLauncher

        binding.run {
            btnBack.setOnClickListener { onBackClick(it) }
            btnFinish.setOnClickListener { onReloadClick(it) }
            btnSetting.setOnClickListener { onSettingsClick(it) }
            btnQrcode.setOnClickListener { onScanClick(it) }
        }
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(view: View) {
        // Forwards a key event to agentWeb; nothing happens while agentWeb is null.
        agentWeb?.handleKeyEvent(4, null)
    }

    /**
     * 刷新按钮点击
     */
    private fun onReloadClick(view: View) {
        viewModel.loadDomain()
    }

    /**
     * 设置按钮点击
     */
    private fun onSettingsClick(view: View) {
        IntentUtils.startSoftwareSettingsActivity(requireActivity())
    }

    /**
     * 扫描按钮点击
     */
    private fun onScanClick(view: View) {
        // The scanner only opens after the camera permission is granted; a refusal returns from
        // the callback without further action here.
        PermissionRequest2.with(requireActivity())
            .permission(arrayOf(Manifest.permission.CAMERA))
            .interceptor(PermissionRequester(R.string.base_web_scan_permission_request))
            .request { _, granted ->
                if (!granted) return@request

                val intent = IntentUtils.startQRCodeScan(requireActivity())
                scanLauncher.launch(intent)
            }
    }

    /**
     * 扫描Launcher
     */
    private val scanLauncher by lazy {
        // Touching this property in initView forces registration during setup, because
        // registerForActivityResult throws once the fragment has reached STARTED, which a first
        // access from a click would do.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("scan_result")?.let { scanResult ->
                LogUtils.d("===========scan_result======$scanResult")
                // A result with no data or no scan_result extra, as after a cancelled scan, is
                // ignored; otherwise the text goes to routeUrl with the fixed argument "1".
                webViewModel.routeUrl(this, scanResult, "1")
            }
        }
    }

    override fun onPageStartedHook(view: WebView?, p1: String?, p2: Bitmap?) {
        super.onPageStartedHook(view, p1, p2)
        LogUtils.e(TAG, "onPageStarted p1 = $p1")

        // The back button is shown when the URL contains H5_CHAT_PATH or lacks MINE_PATH. For
        // example, a URL ending in live/m/mine/index?zbid=5 gives false and true, so state is
        // false and the button hides. A null URL gives false and false, so the button shows.
        val isH5_WE_URL = p1?.contains(H5_CHAT_PATH) == true
        val isH5CHAT = p1?.contains(MINE_PATH) == true
        LogUtils.e(TAG, "isH5CHAT = $isH5CHAT")
        LogUtils.e(TAG, "isH5_WE_URL = $isH5CHAT")
        val state = isH5_WE_URL || !isH5CHAT
        binding.btnBack.setVisibleIf(state)
    }

    override fun onMessageEvent(event: MessageEvent<Any>) {
        super.onMessageEvent(event)
        // The superclass has already handled the event; only these two codes get extra work here,
        // and all others are ignored.
        when (event.code) {
            // 刷新页面
            655366 -> {
                toRefresh()
            }
            // 重新加载当前网页
            655378 -> {
                agentWeb?.urlLoader()?.reload()
            }
            else -> Unit
        }
    }

    override fun onPause() {
        super.onPause()
        // While this is false, MzbIdCollector stores incoming ids instead of reloading the domain.
        viewModel.subscribeSynced = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.subscribeSynced = true
        // A non-empty selectedRecord means an id arrived while paused. It triggers one loadDomain
        // and is then cleared, so a later resume does not reload again.
        if (viewModel.selectedRecord?.isNotEmpty() == true) {
            LogUtils.i(
                "LiveRoomNotificationUtils",
                "=======首页====onVisible=====11===" + viewModel.selectedRecord
            )

            // 刷新直播地址
            viewModel.loadDomain()
            viewModel.selectedRecord = ""
        }
    }

    override fun initData() {
        super.initData()
        this.lifecycleScope.launch {
            // Each flow needs its own launch because collect suspends for as long as the flow
            // keeps running.
            LiveRoomNotificationUtils.getZbidState().collect(MzbIdCollector(this@WeFragment))
        }

        // 监听 ViewModel 的数据流
        this.lifecycleScope.launch {
            viewModel.domainFlow.collect(LiveUrlCollector(this@WeFragment))
        }

        this.lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(WindowInsetsCollector(this@WeFragment))
        }

        // 加载直播地址
        viewModel.loadDomain()
    }

    class MzbIdCollector(private val fragment: WeFragment) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            LogUtils.i("LiveRoomNotificationUtils", "========mZBIdFlow=mine=" + value)
            // When the fragment is resumed, any id, even null, reloads the domain at once.
            if (fragment.viewModel.subscribeSynced) {
                fragment.viewModel.loadDomain()
            } else {
                // A null id while paused is dropped, which keeps any id stored earlier.
                if (value != null) {
                    fragment.viewModel.selectedRecord = value
                }
            }
        }
    }

    class LiveUrlCollector(private val fragment: WeFragment) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            // 处理收集到的新数据
            val liveUrl = PrefsStore.domainUrl.let {
                if (it.endsWith("/")) it else "$it/"
            }
            // This path equals MINE_PATH, so onPageStartedHook hides the back button on this
            // default page.
            val defaultUrl = liveUrl + "live/m/mine/index" + "?zbid=" + LiveRoomNotificationUtils.loadFirstZbid()

            fragment.loadUrl(defaultUrl)
        }
    }


    /**
     * 接收WindowInsets变化
     */
    class WindowInsetsCollector(private val fragment: WeFragment) : FlowCollector<ApplyWindowInsetsBean> {
        override suspend fun emit(value: ApplyWindowInsetsBean) {
            LogUtils.d("=====left==mApplyWindowInsetsFlow=====insets===" + value.insets)
            val systemBarInsets = value.insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val top = systemBarInsets.top
            val left = systemBarInsets.left
            val right = systemBarInsets.right

            //凸起的软键盘可见
            val imeVisible = value.insets.isVisible(WindowInsetsCompat.Type.ime())
            /*软键盘的距离*/
            val imeBottom = value.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            val navBarbottom = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val navBarTop = value.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top

            LogUtils.d("=====left==$left===$right=====navBarbottom=$navBarbottom" + "navBarTop:$navBarTop" + "========${fragment.webViewModel.rawUrl}")
            // 软键盘弹出时按键盘高度留出底部空间
            val bottomway = if (imeVisible) {
                // While the keyboard shows, the bottom padding is the keyboard inset minus 60 dp
                // minus the navigation bar's bottom inset. For example, 900 − 180 (60 dp at 3×
                // density) − 120 = 600 px. Otherwise the navigation bar's top inset is used.
                imeBottom - WebViewConfig.dp2px(fragment.requireActivity(), 60f) - navBarbottom
            } else {
                navBarTop
            }
            // Left, top and right follow the system bars, so the page stays clear of the status
            // bar and side cutouts.
            fragment.binding.root.setPadding(left, top, right, bottomway)
        }
    }
}
