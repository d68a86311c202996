/*
 * A full-screen dialog that takes a watch link, either typed in or scanned as a QR code. Both
 * routes hand the string to homeViewModel.loadUrlData with 2, unless TeenModeManager.isTopicShow
 * blocks them. Root padding follows the insets that HomeViewModel.applyInsetsFlow emits. onStart
 * turns off the decor view's fitsSystemWindows so the system does not add its own padding on top.
 * initViews touches scanLauncher so that its lazy registration runs during setup.
 */
package com.norvovia.dialog

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util.LogUtils
import app.util.ToastHelper
import com.norvovia.AppResources
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.databinding.DialogTopicSearchBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.launch
import permission.PermissionRequester
import permissionkit.PermissionRequest2

/**
 * 话题搜索对话框
 * 用于搜索话题直播的对话框
 */
class TopicSearchDialog : BaseFragmentDialog<DialogTopicSearchBinding>() {

    /**
     * 使用 requireActivity() 获取 Activity 级别的 ViewModel。
     */
    val homeViewModel: HomeViewModel by lazy {
        // Scoped to the activity, so the dialog shares one HomeViewModel instance and its flows
        // with the host activity.
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    /**
     * 二维码扫描结果回调
     */
    val scanLauncher: ActivityResultLauncher<Intent> by lazy {
        // registerForActivityResult has to run before the fragment is started, which is why
        // initViews reads this property early. A result with no data or no "scan_result" extra is
        // ignored.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                val scanResult = data.getStringExtra("scan_result")
                scanResult?.let {
                    LogUtils.debug("===========scan_result======${it}")
                    homeViewModel.loadUrlData(it, 2)
                }
            }
        }
    }

    /**
     * 创建视图绑定对象
     * @param inflater 布局填充器
     * @param container 父容器
     * @return DialogTopicSearchBinding 视图绑定对象
     */
    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogTopicSearchBinding =
        DialogTopicSearchBinding.inflate(inflater, container, false)

    /**
     * 请求相机权限
     * 如果权限已授予则直接启动二维码扫描
     */
    fun requestCameraPermission() {
        // The outer array is spread into permission(), so it receives the single inner array
        // holding only the camera permission.
        val permissionArray = arrayOf(
            arrayOf(android.Manifest.permission.CAMERA)
        )
        PermissionRequest2.with(requireActivity()).permission(*permissionArray)
            .interceptor(PermissionRequester(AppResources.string.base_web_scan_permission_request))
            .request { _, allGranted ->
                if (allGranted) {
                    // The scanner starts only when allGranted is true. Any denial ends the flow
                    // silently here.
                    scanLauncher.launch(
                        IntentUtils.startQRCodeScan(
                            requireActivity()
                        )
                    )
                }
            }
    }

    /**
     * 在 Fragment 的 onStart 中将 DecorView 的 FitsSystemWindows 设为 false，
     * 内边距由窗口内边距回调统一处理。
     */
    override fun onStart() {
        super.onStart()
        // Without this, system window fitting could add insets that the padding applied in
        // initData already covers.
        dialog?.window?.decorView?.fitsSystemWindows = false
    }

    /**
     * 初始化数据
     * 应用系统窗口内边距到顶层布局
     */
    override fun initData() {
        // 使用 lifecycleScope 来监听 ViewModel 的窗口内边距数据，根据对话框的生命周期自动管理
        lifecycleScope.launch {
            // lifecycleScope cancels this collection when the dialog is destroyed. Each emitted
            // bean re-pads the root with its insets.
            homeViewModel.applyInsetsFlow.collect { bean ->
                val insets = bean.insets
                LogUtils.debug("=====left==mApplyWindowInsetsFlow=====insets===$insets")
                val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                // When the keyboard is visible, bottom padding is the IME bottom minus the
                // navigation bar bottom, for example 900 − 120 = 780. Otherwise it is the
                // navigation bar's top inset.
                val navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val navBarTop = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
                LogUtils.debug("=====left==${systemBarsInsets.left}===${systemBarsInsets.right}=====navBarbottom=${navBarBottom}navBarTop:${navBarTop}")
                // 顶层布局根据系统窗口内边距进行padding
                mViewBinding.root.setPadding(
                    systemBarsInsets.left,
                    systemBarsInsets.top,
                    systemBarsInsets.right,
                    if (imeVisible) imeBottom - navBarBottom else navBarTop
                )
            }
        }
    }

    /**
     * 初始化视图
     * 初始化扫描启动器并设置扫描码的点击事件
     */
    override fun initViews() {
        // Reading the lazy property triggers the result registration now, before the first click
        // needs it.
        scanLauncher
        // 点击扫描码
        isCancelable = true
        // Both click handlers check isTopicShow first, so while it is true neither scanning nor
        // link loading can start.
        mViewBinding.llScan.setOnClickListener {
            // 青少年模式下不允许继续操作
            if (TeenModeManager.isTopicShow) {
                ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                return@setOnClickListener
            }
            requestCameraPermission()
        }
        mViewBinding.btnConfirm.setOnClickListener {
            // 青少年模式下不允许继续操作
            if (TeenModeManager.isTopicShow) {
                ToastHelper.showShortBottomToast("当前处于青少年模式下，请勿查看敏感内容")
                return@setOnClickListener
            }
            // The trimmed text must be non-empty; whitespace-only input shows the prompt instead
            // of loading.
            if (mViewBinding.etContent.text.toString().trim().isNotEmpty()) {
                homeViewModel.loadUrlData(mViewBinding.etContent.text.toString().trim(), 2)
            } else {
                ToastHelper.showShortBottomToast("请输入观看链接")
            }
        }
        // A tap on rootView closes the dialog. isCancelable also lets back or outside touches
        // dismiss it.
        mViewBinding.rootView.setOnClickListener {
            dismissSafely()
        }
    }

    /**
     * 设置辅助方法
     * 设置对话框的高度占满整个屏幕
     */
    override fun setDialogSize() {

       // Both dimensions are MATCH_PARENT so the window covers the whole screen. The inset padding
       // then sets the content area.
       dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )


    }
}
