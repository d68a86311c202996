/*
 * Runs a settings screen. initView fills the version, cache size and switch states from
 * PrefsStore, and hides rows based on the audit flag and the channel name. initData wires each row
 * to a handler that opens a dialog, a page or an external app. onResume fetches the message
 * settings again and saves them, then refreshes push tags, only when the live stream alert flag
 * differs from the value held here. A hidden tap-then-long-press gesture on the patch row opens a
 * file picker, and the chosen file is copied into the sandbox and installed as a patch.
 */
package com.norvovia.ui.fragment

import kotlinx.coroutines.delay
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.core.AppBootstrap
import app.dialog.MessageDialog
import app.network.request.ApiClient
import app.resource.setVisibleIf
import app.tinker.local.LocalInstallUtils
import app.util.CacheClearUtils
import app.util.LiveRoomNotificationUtils as FlagEventBus
import app.util.PrefsStore
import app.util.RateLimitDelegate
import app.util.ToastHelper
import com.vellevik.lib_base.base.BaseFragment
import com.norvovia.databinding.FragmentSoftwareSettingsBinding
import com.norvovia.dialog.TeenagerPasswordInputDialog
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.utils.AppCrashMonitorManager
import com.norvovia.utils.InitResourcesUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JPushNotificationUtils
import com.norvovia.utils.ShareLogFile2Wechat
import com.norvovia.utils.VersionUpdateUtils
import com.norvovia.viewmodel.SoftwareSettingsViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SoftwareSettingsFragment :

    BaseFragment<SoftwareSettingsViewModel, FragmentSoftwareSettingsBinding>() {
    /**
     * Registered when the fragment is constructed, because the Activity Result API requires
     * registration before the fragment is started. The picker returns a content Uri, or null when
     * the user backs out.
     */
    private val apkPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult // 用户取消

        // The copy and install run in lifecycleScope, so they are cancelled if the fragment's
        // lifecycle is destroyed. A null or empty path from the copy skips the install with no
        // toast.
        lifecycleScope.launch {
            // 1. 将 Uri 转换为文件路径
            val path = LocalInstallUtils.copyFileToSandbox(uri)
            // 2. 调用安装接口
            if (!path.isNullOrEmpty()) {
                ToastHelper.showBottomToast("开始安装~")
                LocalInstallUtils.installPatch(path)
            }
        }
    }

    /**
     * Read once from the cached settings at construction. It may be null when nothing is stored,
     * in which case any non-null fetched value counts as a change in onResume.
     */
    private var liveStreamAlertEnable = PrefsStore.msgSetting?.liveStreamAlertEnable

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSoftwareSettingsBinding =
        FragmentSoftwareSettingsBinding.inflate(inflater, container, false)

    /**
     * Runs on every resume, so the check below compares against the last value this instance saw,
     * not only the value read at construction.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // 获取消息配置
            val response = ApiClient.fetchMsgSettingAlt(
                map = hashMapOf("appid" to "YOUR_APP_ID")
            )
            dismissLoading()
            if (response.isSuccess()) {
                val msgSetting = response.data
                // app消息开关
                if (msgSetting != null && msgSetting.liveStreamAlertEnable != liveStreamAlertEnable) {
                    liveStreamAlertEnable = msgSetting.liveStreamAlertEnable
                    PrefsStore.saveMsgSetting(msgSetting)
                    JPushNotificationUtils.setTags()
                }
            }
        }
    }

    override fun getViewModelClass(): Class<SoftwareSettingsViewModel> =
        SoftwareSettingsViewModel::class.java

    override fun initView() {
        // 显示版本号和ICP备案号
        binding.versionText.text = VersionUpdateUtils.getCurrentVersionName()
        binding.filingsText.text = "ICP备00000000号-1"
        // 显示缓存大小
        binding.cacheText.text = CacheClearUtils.getFormattedCacheSize(requireActivity())
        // These programmatic isChecked assignments do not persist anything, because both change
        // listeners act only when the switch isPressed.
        binding.debugSwitch.isChecked = PrefsStore.isDebugWebRecent
        binding.tbsSwitch.isChecked = PrefsStore.isWebTbs
        binding.selfPushSetLayout.setVisibleIf(false)
        // The debug and update rows are hidden whenever PrefsStore marks an audit version.
        binding.debugLayout.setVisibleIf(!PrefsStore.isAuditVersion)
        binding.teenagerLayout.setVisibleIf(!"honor".contains(InitResourcesUtils.getUMChannelName()))
        binding.checkUpdateLayout.setVisibleIf(!PrefsStore.isAuditVersion)
    }

    override fun initData() {
        binding.backButton.setOnClickListener { onBackClick(it) }
        // 清空缓存
        binding.clearCacheLayout.setOnClickListener { clearCacheClick(it) }
        // 去应用市场评分
        binding.softwareRatingLayout.setOnClickListener { openMarketPage(it) }
        // 用户协议
        binding.userAgreementLayout.setOnClickListener { openUserAgreement(it) }
        // 隐私政策
        binding.privacyPolicyLayout.setOnClickListener { openPrivacyPolicy(it) }
        // 账号注销
        binding.deleteAccountLayout.setOnClickListener { showDeactivateAccountDialog(it) }
        // 调试TBS页面入口
        binding.debugTbsLayout.setVisibleIf(false)
        // The listener is attached even though the row was hidden just above, so it can fire only
        // if the row is made visible later.
        binding.debugTbsLayout.setOnClickListener { openDebugTbsPage(it) }
        // 退出登录
        binding.logoutText.setOnClickListener { showExitLoginDialog(it) }
        // ICP 备案
        binding.filingsText.setOnClickListener { openIcpRecordPage(it) }
        // 应用更新
        binding.checkUpdateLayout.setOnClickListener { checkForUpdate(it) }
        // 调试模式开关
        binding.debugSwitch.setOnCheckedChangeListener { button, isChecked -> onPushSwitchChanged(button, isChecked) }
        // x5内核
        binding.tbsSwitch.setOnCheckedChangeListener { button, isChecked -> onX5SwitchChanged(button, isChecked) }
        // 青少年模式开启 关闭
        binding.teenagerLayout.setOnClickListener { showTeenagerPasswordDialog(it) }
        // 日志分享
        binding.exportLogLayout.setVisibleIf(AppCrashMonitorManager.mLogFileOutput.getLogFileSize() > 1024)
        // Visibility is decided once, from the log size at setup, and is not re-evaluated when the
        // log grows or is cleared.
        binding.exportLogLayout.setOnClickListener { shareLogFile(it) }

        binding.tinkerLayout.setVisibleIf("26.07.17".isNotEmpty())
        binding.tinkerText.text = "26.07.17"

        // 1 秒内连点两次后长按，打开本地安装包选择
        var clickCount = 0
        var clickJob: Job? = null
        // clickCount and clickJob are locals captured by both listeners. Each tap increments the
        // count and restarts a 1 second timer that resets it to 0, so the count keeps growing only
        // while taps come less than a second apart.
        binding.tinkerLayout.setOnClickListener {
            clickCount++
            clickJob?.cancel()
            clickJob = lifecycleScope.launch {
                delay(1000L)
                clickCount = 0
            }
        }
        // The picker opens only when exactly two taps came before the long press within the
        // window. Tap, tap, long press gives 2 and launches; three taps give 3 and do nothing
        // until the timer clears the count. Returning true consumes the event, so the long press
        // is not also counted as a tap.
        binding.tinkerLayout.setOnLongClickListener {
            if (clickCount == 2) {
                // This MIME type limits the picker to Android package archives.
                apkPickerLauncher.launch("application/vnd.android.package-archive")
            }
            true
        }
    }

    // ------------------------------------------------------------------------
    // 业务方法
    // ------------------------------------------------------------------------
    private fun onBackClick(view: View) {
        requireActivity().finish()
    }

    private fun clearCacheClick(view: View) {
        showClearCacheDialog(view)
    }

    /**
     * 清空缓存
     * 确认后清空缓存并刷新缓存大小
     */
    private fun showClearCacheDialog(view: View) {
        // On confirm, the external cache directories are cleared and the size is read again, so
        // the label shows what remains.
        MessageDialog.showColoredDialog(
            requireActivity(),
            title = "提示",
            message = "是否清空缓存？",
            confirmText = "确定",
            cancelText = "取消",
            confirmBgColor = com.norvovia.R.color.checkout_confirm_bg_color,
            cancelBgColor = com.norvovia.R.color.checkout_cancel_bg_color,
            onConfirm = {
                CacheClearUtils.clearAllExternalCacheDirs(requireActivity())
                binding.cacheText.text = CacheClearUtils.getFormattedCacheSize(requireActivity())
            },
            onCancel = {}
        )
    }

    /**
     * 调试模式开关
     * 仅响应用户手动切换
     */
    private fun onPushSwitchChanged(view: CompoundButton, isChecked: Boolean) {
        // isPressed separates a touch from a programmatic change. Only a touch saves the flag and
        // emits the event.
        if (view.isPressed) {
            PrefsStore.setDebugWebTime(isChecked)
            FlagEventBus.emitAutoFlag()
        }
    }

    /**
     * x5内核开关
     * 仅响应用户手动切换，开启时初始化x5内核
     */
    private fun onX5SwitchChanged(view: CompoundButton, isChecked: Boolean) {
        // The flag is saved first. Turning the switch on also initializes X5 through reflection,
        // while turning it off only saves the flag. The share flag event is emitted in both cases.
        if (view.isPressed) {
            PrefsStore.setWebTbs(isChecked)
            if (isChecked){
                InitResourcesUtils.initX5ByReflection()
            }
            FlagEventBus.emitShareFlag()
        }
    }

    /**
     * 用户协议
     * 点击后打开用户协议
     */
    private fun openUserAgreement(view: View) {
        // The user agreement and the privacy policy open through the same IntentUtils entry, and
        // differ only in the type query parameter.
        IntentUtils.startPrivacyPolicyActivity(
            requireActivity(),
            "https://app.provider.example/live/page/protocol?id=com.example.app&type=userAgreement"
        )
    }

    /**
     * 隐私政策
     * 点击后打开隐私政策
     */
    private fun openPrivacyPolicy(view: View) {
        IntentUtils.startPrivacyPolicyActivity(
            requireActivity(),
            "https://app.provider.example/live/page/protocol?id=com.example.app&type=privacyAgreement"
        )
    }

    /**
     * 账号注销
     * 点击后弹出确认框，确认后执行注销操作
     */
    private fun showDeactivateAccountDialog(view: View) {
        MessageDialog.showColoredDialog(
            requireActivity(),
            title = "提示",
            message = "确定注销该账号？",
            confirmText = "确定",
            cancelText = "取消",
            confirmBgColor = com.norvovia.R.color.checkout_confirm_bg_color,
            cancelBgColor = com.norvovia.R.color.checkout_cancel_bg_color,
            onConfirm = { deactivateAccount() },
            onCancel = {}
        )
    }

    /**
     * 账号注销
     * 点击后执行注销操作
     */
    private fun deactivateAccount() {
        // Calls the same IntentUtils.logout as performLogout, so confirming deactivation and
        // confirming sign out run the same call in this fragment.
        IntentUtils.logout(requireActivity())
    }

    /**
     * 调试TBS页面
     * 点击后打开调试H5页面，用于查看DebugTBS信息
     */
    private fun openDebugTbsPage(view: View) {
        H5TopicLiveActivity.open(requireActivity(), "https://debugtbs.qq.com")
    }

    /**
     * 退出登录
     * 点击后弹出确认框，确认后执行注销操作
     */
    private fun showExitLoginDialog(view: View) {
        MessageDialog.showColoredDialog(
            requireActivity(),
            title = "提示",
            message = "您确定要退出登录？",
            confirmText = "确定",
            cancelText = "取消",
            confirmBgColor = com.norvovia.R.color.checkout_confirm_bg_color,
            cancelBgColor = com.norvovia.R.color.checkout_cancel_bg_color,
            onConfirm = { performLogout() },
            onCancel = {}
        )
    }

    /**
     * 退出登录
     * 点击后执行注销操作
     */
    private fun performLogout() {
        // 执行注销操作
        IntentUtils.logout(requireActivity())
    }

    /**
     * ICP 备案
     * 点击后打开ICP备案查询页面
     */
    private fun openIcpRecordPage(view: View) {
        // 打开ICP备案查询页面
        IntentUtils.startPrivacyPolicyActivity(
            requireActivity(),
            "https://beian.miit.gov.cn"
        )
    }

    /**
     * 应用更新
     * 点击后检查版本更新
     */
    private fun checkForUpdate(view: View) {
        // Passing lifecycleScope ties the check to this fragment. isShow = true is passed for this
        // user-started check.
        VersionUpdateUtils.checkHasNewVersion(lifecycleScope, isShow = true)
    }

    /**
     * 青少年模式
     * 点击后弹出青少年模式密码输入框
     */
    private fun showTeenagerPasswordDialog(view: View) {
        // The dialog is shown on the activity's fragment manager, not the child manager, under a
        // fixed tag.
        TeenagerPasswordInputDialog()
            .show(requireActivity().supportFragmentManager, "TeenagerPasswordInputDialog")
    }

    private fun openPushSettings(view: View) {
        IntentUtils.startPushSetActivity(requireActivity())
    }

    /**
     * 日志分享
     * 点击后将日志文件分享到微信
     */
    private fun shareLogFile(view: View) {
        // The tap is dropped when RateLimitDelegate reports another call within its 200 window.
        if (RateLimitDelegate.isRateLimited(200)) return
        val logFile = AppCrashMonitorManager.mLogFileOutput.logFile
        // A null or missing log file shares nothing and shows no message.
        if (logFile?.exists() == true) {
            ShareLogFile2Wechat.shareFile2Wechat(logFile)
        }
    }

    /**
     * 去应用市场评分
     * 点击后跳转到应用市场详情页
     */
    private fun openMarketPage(view: View) {
        // The market scheme is built with this app's own package name, so any installed store that
        // handles it opens the app's detail page.
        val uri = Uri.parse("market://details?id=${AppBootstrap.appContext.packageName}")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If no app handles market Uris, startActivity throws ActivityNotFoundException, and a
        // toast is shown instead of the exception propagating.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showBottomToast("未找到应用市场")
        }
    }
}
