/*
 * Drives a login guidance screen where a consent checkbox gates the WeChat login button, text
 * links open agreement pages and a second button opens phone login. WeChat login runs in stages:
 * the button calls the view model, an EventBus message with code 655365 then carries a code to
 * loginWithCode, and the result arrives on loginResultFlow to be saved. Collectors started in
 * initData react to view model flows by going home, opening the phone-binding screen or hiding the
 * loading indicator. The phone button's visibility is set from channel, audit status and the
 * stored loginMethod, and the logo view is found or built on demand.
 */
package com.norvovia.ui.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.databinding.FragmentGuidanceWechatBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.ConfigUtils
import com.norvovia.utils.InitResourcesUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.LoginUtils
import com.norvovia.viewmodel.LoginViewModel
import app.core.AppBootstrap
import app.resource.setVisibleIf
import app.util.ActivityStack
import app.util.EventBusUtils
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * EventBus registration happens in initView and is undone in onDestroyView, so onMessageEvent only
 * receives events while the view exists.
 */
class GuidanceWeChatFragment : BaseFragment<LoginViewModel, FragmentGuidanceWechatBinding>() {
    private val TAG = "GuidanceWeChatFragment"
    /**
     * Holds the ImageView built by ensureLogoView when the layout has no iv_logo; it is nulled in
     * onDestroyView so it does not outlive the view.
     */
    private var logoView: ImageView? = null

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentGuidanceWechatBinding {
        return FragmentGuidanceWechatBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        EventBusUtils.register(this)
        binding.tvUserProtocol.setOnClickListener { view: View ->
            activity?.takeIf { !it.isFinishing }?.let {
                IntentUtils.startPrivacyPolicyActivity(
                    it, "https://portal.example/live/page/protocol?id=com.example.mall&type=userAgreement"
                )
            }
        }
        binding.tvPrivacyProtocol.setOnClickListener { view: View ->
            activity?.takeIf { !it.isFinishing }?.let {
                IntentUtils.startPrivacyPolicyActivity(
                    it, "https://portal.example/live/page/protocol?id=com.example.mall&type=privacyAgreement"
                )
            }
        }

        binding.tvWx1.setOnClickListener { view: View ->
            if (!binding.cbVoiceLock.isChecked) {
                ToastHelper.showShortBottomToast("请先阅读并勾选同意《用户协议》和《隐私协议》")
                return@setOnClickListener
            }
            // onMessageEvent ignores WeChat results unless this value is 1, so setting it here
            // ties the coming result to this screen.
            ConfigUtils.mWxLoginGuidance.value = 1
            // With styleLoaded false, onResume skips both the topic dialog and the clipboard read
            // when the screen comes back after the login attempt.
            viewModel.styleLoaded = false
            viewModel.loginWithWeChat()
        }

        binding.tvPhone1.setOnClickListener { view: View ->
            activity?.takeIf { !it.isFinishing }?.let {
                IntentUtils.startLoginActivity(it)
            }
        }
        binding.tvWx1.setVisibleIf(true)

        //加载logo图标
        val appBasicSettingBean = PrefsStore.appBasicSetting
        // The logo loads only when the stored settings have one and the app's package is neither
        // of the two listed names.
        if (!appBasicSettingBean.logo.isNullOrEmpty()) {
            if ((AppBootstrap.appContext.packageName != "com.example.streaming")
                && (AppBootstrap.appContext.packageName != "com.example.toolkit")
            ) {
                Glide.with(this).load(appBasicSettingBean.logo).into(ensureLogoView())
            }
        }
    }

    override fun initData() {
        // Every collector below runs in the view lifecycle scope, so it is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginMethodFlow.collect { loginMethodSetting ->
                if (loginMethodSetting == 1) {
                    activity?.takeIf { !it.isFinishing }?.let {
                        IntentUtils.startHomeActivity(it)
                        ActivityStack.finishOtherActivity(HomeActivity::class.java)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginInfoFlow.collect { loginInfo ->
                if (loginInfo == null) return@collect
                activity?.takeIf { !it.isFinishing }?.let {
                    IntentUtils.startBindWxPhoneActivity(
                        it, loginInfo, 99
                    )
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageFlow.collect { msg ->
                hideLoading()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginResultFlow.collect { entity ->

                viewModel.styleLoaded = false
                showLoading("登录中...")

                PrefsStore.setUnionId(entity?.unionid)
                viewModel.saveLoginInfo(entity)
            }
        }


        if ("all".contains("all")
            || "all".contains(InitResourcesUtils.getUMChannelName())
        ) {
            setLoginButtonVisible(false)
        } else {
            if (PrefsStore.isAuditVersion && isRestrictedChannel()) {//过审且属于指定渠道,则通过接口来判断是否显示【其他方式登录】
                setLoginButtonVisible(false)
                // The button is hidden until the flag flow emits, then follows every later value.
                viewLifecycleOwner.lifecycleScope.launch {
                    LiveRoomNotificationUtils.getMainFlagState().collect {
                        //true表示【其他方式登录】按钮是隐藏的
                        setLoginButtonVisible(!it)
                    }
                }
            } else {
                setLoginButtonVisible(true)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Settings are fetched before the stored loginMethod is read below.
            LoginUtils.getAppBasicSettingApi()
            // Audit builds keep the visibility chosen above and ignore loginMethod.
            if (PrefsStore.isAuditVersion) return@launch
            when (PrefsStore.appBasicSetting.loginMethod) {
                1 -> setLoginButtonVisible(true)
                2 -> setLoginButtonVisible(true)
                // Method 3 is the only case that hides the WeChat button.
                3 -> {
                    setLoginButtonVisible(true)
                    setWxButtonVisible(false)
                }
                4 -> setLoginButtonVisible(false)
                else -> {
                    // For any other stored value, visibility follows later emissions of
                    // appBasicSettingFlow; there method 3 leaves the WeChat button alone, and null
                    // or unlisted values change nothing.
                    viewLifecycleOwner.lifecycleScope.launch {
                        LoginUtils.appBasicSettingFlow.collect { loginMethodSetting ->
                            when (loginMethodSetting?.loginMethod) {
                                1 -> setLoginButtonVisible(true)
                                2 -> setLoginButtonVisible(true)
                                3 -> setLoginButtonVisible(true)
                                4 -> setLoginButtonVisible(false)
                            }
                        }
                    }
                }
            }
        }
    }


    private fun isRestrictedChannel(): Boolean {
        // Matching is by substring of the whole list text, so a channel name is accepted if it
        // appears anywhere in it.
        return "vivo、oppo、xiaomi、yingyongbao、huawei、honor".contains(InitResourcesUtils.getUMChannelName())
    }

    private fun setLoginButtonVisible(visible: Boolean) {
        binding.tvPhone1.setVisibleIf(visible)
    }

    private fun setWxButtonVisible(visible: Boolean) {
        binding.tvWx1.setVisibleIf(visible)
    }

    override fun getHostActivity(): FragmentActivity {
        return requireActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusUtils.unregister(this)
        logoView = null
    }

    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        // The fraction is truncated: 75 dp at density 1.5 gives 112.5, returned as 112.
        return (dp * density).toInt()
    }

    /**
     * Reuses the layout's iv_logo first, then a view built earlier; only otherwise builds a new
     * one, sized from dimen x150 (fallback 75 dp) with top margin from x360 (fallback 180 dp).
     */
    private fun ensureLogoView(): ImageView {
        findViewByIdName("iv_logo")?.let { return it }
        logoView?.let { return it }

        val root = binding.root
        val rootGroup = root as? ViewGroup
            ?: throw IllegalStateException("FragmentGuidanceWechatBinding root must be a ViewGroup")

        val logoSize = getDimenOrDefault("x150", dpToPx(75))
        val logoTopMargin = getDimenOrDefault("x360", dpToPx(180))

        val newLogoView = ImageView(requireContext()).apply {
            // These RelativeLayout rules only center and offset the logo when the root is a
            // RelativeLayout.
            layoutParams = RelativeLayout.LayoutParams(logoSize, logoSize).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                topMargin = logoTopMargin
            }
            scaleType = ImageView.ScaleType.FIT_XY
        }

        // The logo goes just before the checkbox's grandparent if that is a direct child of root;
        // if it is not, indexOfChild returns -1, the range check fails and the logo is appended
        // last.
        val checkboxParent = binding.cbVoiceLock.parent?.parent as? View
        val insertIndex = checkboxParent?.let { rootGroup.indexOfChild(it) } ?: rootGroup.childCount
        if (insertIndex in 0..rootGroup.childCount) {
            rootGroup.addView(newLogoView, insertIndex)
        } else {
            rootGroup.addView(newLogoView)
        }

        logoView = newLogoView
        return newLogoView
    }

    private fun findViewByIdName(name: String): ImageView? {
        // getIdentifier returns 0 when no id of that name exists, and then null is returned
        // without searching.
        val viewId = resources.getIdentifier(name, "id", requireContext().packageName)
        if (viewId == 0) return null
        return binding.root.findViewById(viewId)
    }

    private fun getDimenOrDefault(name: String, fallback: Int): Int {
        val dimenId = resources.getIdentifier(name, "dimen", requireContext().packageName)
        // A missing dimen resource yields the fallback, already in pixels from dpToPx.
        return if (dimenId == 0) fallback else resources.getDimensionPixelSize(dimenId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        LogUtils.logWithTag(TAG, "onMessageEvent: $event")
        LogUtils.logWithTag(TAG, "event.code: ${event.code} ?= 655365")

        // Only code 655365 is handled, and only while mWxLoginGuidance is 1; data -1 hides
        // loading, 0 shows loading and sends the content as a login code, and other values are
        // ignored.
        if (event.code == 655365) {
            LogUtils.logWithTag(TAG, "CODE_WX_LOGIN: $event")
            if (ConfigUtils.mWxLoginGuidance.value == 1) {
                LogUtils.logWithTag(TAG, "event.data: ${event.data}")
                if (event.data == -1) {
                    hideLoading()
                } else if (event.data == 0) {
                    showLoading("登录中...")
                    val code = event.content
                    // A null content sends nothing, leaving the loading indicator shown.
                    code?.let { viewModel.loginWithCode(it) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With a topic path and styleLoaded set, the flag is cleared and the dialog shows once;
        // the clipboard branch leaves styleLoaded set, so it runs again on each resume while the
        // flag stays true.
        if (!TextUtils.isEmpty(PrefsStore.topicLoginPath) && viewModel.styleLoaded
        ) {
            viewModel.styleLoaded = false
            IntentUtils.showH5TopicInDialog(
                childFragmentManager, PrefsStore.topicLoginPath
            )
        } else if (viewModel.styleLoaded) {
            LogUtils.log("==========显示弹窗==1111==")
            //如果当前打开的是外部H5,则不需要弹窗提示
            if (!IntentUtils.isExternalOpenH5(viewModel.uri)) {
                IntentUtils.getClipboardData()
            }
        }
    }
}
