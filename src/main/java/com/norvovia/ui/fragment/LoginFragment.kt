/*
 * Runs the login screen, which supports phone and SMS-code login and WeChat login, then routes the
 * user once a login method is known. initView wires the click handlers, and each one checks its
 * input before calling the view model. initData collects the view model's flows: one drives the
 * resend countdown, one chooses the next screen, and others react to login results and invite
 * relations. The WeChat result comes back through EventBus into onMessageEvent, which acts only if
 * the WeChat button set the guidance flag first. The countdown fields and the single Timer are
 * shared by createCountdownTask, resetCountdown and the destroy callbacks.
 */
package com.norvovia.ui.fragment

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.dialog.WechatAuthDialog
import app.resource.getColor2
import app.resource.getString2
import app.resource.setGone
import app.resource.setVisible
import app.resource.setVisibleIf
import app.util.ActivityStack
import app.util.PrefsHelper
import app.util.PrefsStore
import app.util.SpanHelper
import app.util.ToastHelper
import com.vellevik.lib_base.base.BaseFragment
import com.vellevik.lib_base.bean.MessageEvent
import com.norvovia.R
import com.norvovia.databinding.FragmentLoginBinding
import com.norvovia.dialog.SliderValidationDialog
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.login.BindInvitationCodeActivity
import com.norvovia.ui.web.PrivacyPolicyActivity
import com.norvovia.utils.ClusterType
import com.norvovia.utils.ConfigUtils
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.LoginUtils
import com.norvovia.viewmodel.LoginViewModel
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding>() {

    /**
     * Seconds left before a new code can be requested. The timer thread decrements it, and
     * resetCountdown puts it back to 120.
     */
    private var countdownSeconds = 120
    /**
     * Replaced on every createCountdownTask call, so resetCountdown cancels only the most recent
     * task.
     */
    private var countdownTask: TimerTask? = null
    /**
     * One Timer serves the whole fragment and is cancelled only in onDestroy. Tasks are scheduled
     * on it repeatedly in between.
     */
    private val timer: Timer? = Timer()


    private val phoneTipText by lazy { getString2(R.string.login_phone_wechat_authorization_tip_content_highlight) }

    private val highlightColor by lazy { getColor2(R.color.login_phone_wechat_authorization_tip_content_highlight_text_color) }

    private val tipSpannable by lazy {
        val tipText = getString2(R.string.login_phone_wechat_authorization_tip_content)
        val spannableStringBuilder = SpannableStringBuilder(tipText)
        // If the highlight text is not found, indexOf returns -1, so both start and end fall back
        // to 0 and the colour span covers nothing.
        val start = tipText.indexOf(phoneTipText).takeIf { it >= 0 } ?: 0
        val end = tipText.indexOf(phoneTipText).takeIf { it >= 0 }?.plus(phoneTipText.length) ?: 0
        SpanHelper.setColorSpan(spannableStringBuilder, highlightColor, start, end)
        spannableStringBuilder
    }

    override fun initView() {
        // hideBackBtn comes from the fragment arguments and is false when the flag is absent.
        binding.ivBack.setVisibleIf(!hideBackBtn)
        // EventBus rejects a second registration of the same subscriber, so registration is
        // skipped if initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.ivBack.setOnClickListener { requireActivity().finish() }

        // 获取验证码点击事件
        binding.getcodeTv.setOnClickListener {
            // This button checks only that the field is not empty. The stricter 11-digit check
            // runs on the login button.
            val phone = binding.phoneEt.text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.showShortBottomToast("请输入正确格式的手机号码~")
                return@setOnClickListener
            }
            // An SMS code is requested only after the slider check succeeds. A failure shows its
            // message only if the message is non-empty.
            SliderValidationDialog.show(
                requireActivity(), phone,
                 object  : SliderValidationDialog.Callback{
                    override fun onSuccess() {
                        viewModel.resendSmsCode(phone)
                    }

                    override fun onFailed(mStrings: String?) {
                        if (!mStrings.isNullOrEmpty()) {
                            ToastHelper.showBottomToast(mStrings)
                        }
                    }
                }
            )
        }

        // 手机号验证码登录按钮点击
        binding.tvBtn.setOnClickListener({
            // The agreement checkbox gates phone login here and WeChat login further down.
            if(!binding.cbVoiceLock.isChecked){
                ToastHelper.showShortBottomToast("请先阅读并勾选同意《用户协议》和《隐私协议》")
                return@setOnClickListener
            }
            
            // This trim also strips control characters, so " 13800000000\n" becomes 11 characters
            // and passes the length and leading-1 check.
            val phone = binding.phoneEt.text.toString().trim { it <= ' ' }
            if (phone.length != 11 || !phone.startsWith("1")) {
                ToastHelper.showShortBottomToast("请输入正确格式的手机号码~")
                return@setOnClickListener
            }
            val code = binding.codeEt.text.toString().trim { it <= ' ' }
            if (code.isEmpty()) {
                ToastHelper.showShortBottomToast("验证码不能为空~")
                return@setOnClickListener
            }
            showLoading()
            // The button stays disabled until a loginMethodFlow branch relabels it. The loading
            // view closes when messageFlow emits.
            binding.tvBtn.isEnabled = false
            binding.tvBtn.text = "正在提交,请稍后..."
            viewModel.loginWithPhoneCode(phone, code)

        })

        // 用户协议点击事件
        binding.tvUserProtocol.setOnClickListener {
            PrivacyPolicyActivity.start(
                requireActivity(),
                "https://site.example/live/page/protocol?id=com.example.shop&type=userAgreement",
                false
            )
        }

        // 隐私政策点击事件
        binding.tvPrivacyProtocol.setOnClickListener {
            PrivacyPolicyActivity.start(
                requireActivity(),
                "https://site.example/live/page/protocol?id=com.example.shop&type=privacyAgreement",
                false
            )
        }

        // 微信登录按钮点击事件
        binding.tvWx.setOnClickListener {

            if(!binding.cbVoiceLock.isChecked){
                ToastHelper.showShortBottomToast("请先阅读并勾选同意《用户协议》和《隐私协议》")
                return@setOnClickListener
            }
            // Setting the value to 2 marks the WeChat login as started from this screen, and
            // onMessageEvent ignores callbacks without it.
            ConfigUtils.mWxLoginGuidance.value = 2
            viewModel.loginWithWeChat()
        }

        // Shown by default, so a null or unknown cached login method leaves the WeChat entry
        // visible.
        binding.llWx.setVisibleIf(true)
        // 从缓存中设置参数
        val cache = PrefsStore.appBasicSetting
        val loginMethod = cache.loginMethod

        // Cached method 3 hides WeChat unless this is the audit version. Method 2 always hides it,
        // and method 1 shows it.
        if (loginMethod != null && loginMethod == 3 && !PrefsStore.isAuditVersion) {
            binding.llWx.setGone()
        } else if (loginMethod != null && loginMethod == 2) {
            binding.llWx.setGone()
        } else if (loginMethod != null && loginMethod == 1) {
            binding.llWx.setVisible()
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            lifecycleScope.launch {
                // A fresh setting is saved to the cache and then applied. Unlike the cached path,
                // method 3 hides WeChat regardless of audit state, and method 4 shows it.
                LoginUtils.appBasicSettingFlow.collect {
                    it?.let { li->
                        // 保存基础配置到缓存
                        PrefsStore.saveAppBasicSetting(li)
                        // 刷新渲染登录方式界面
                        val loginMethod = li.loginMethod
                        if (loginMethod != null && loginMethod == 1) {
                            binding.llWx.setVisible()
                        } else if (loginMethod != null && loginMethod == 2) {
                            binding.llWx.setGone()
                        } else if (loginMethod != null && loginMethod == 3) {
                            binding.llWx.setGone()
                        } else if (loginMethod != null && loginMethod == 4) {
                            binding.llWx.setVisible()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            // 监听生命周期管理验证码读秒倒计时
            viewModel.refreshFlow.collect {
                if (it) {
                    binding.getcodeTv.isEnabled = false
                    // 开始倒计时
                    createCountdownTask()
                    timer?.schedule(countdownTask, 1000, 1000)

                } else {
                    binding.getcodeTv.isEnabled = true
                    // 恢复原始状态
                    binding.getcodeTv.text = "发送验证码"

                }
            }
        }
        // 根据登录方式设置界面显示与跳转
        lifecycleScope.launch {
            // If the ClusterType check matches STYLE_3, methods 1 to 3 trigger an invite-relation
            // query and inviteRelationFlow picks the screen. Otherwise the method alone routes.
            // Any other method re-enables the login button.
            viewModel.loginMethodFlow.collect {
                val loginMethod = it
                if (ClusterType.fromValue("2") == ClusterType.STYLE_3) {
                    // 查询是否存在关系
                    if (loginMethod == 1 || loginMethod == 2 || loginMethod == 3) {
                        viewModel.hasInviteRelation()
                    } else {
                        binding.tvBtn.isEnabled = true
                        binding.tvBtn.text = "立即登录"
                    }
                } else {
                    if (loginMethod == 1) {
                        IntentUtils.startHomeActivity(requireActivity())
                        ActivityStack.finishOtherActivity(HomeActivity::class.java)
                    } else if (loginMethod == 2) {
                        // The target page is the stored "vz_share_host" value followed by the
                        // account-selection path. An empty stored value leaves only the path.
                        IntentUtils.startH5TopicLiveActivity(
                            requireActivity(),
                            PrefsHelper.getString(
                                "vz_share_host",
                                ""
                            ) + "plug-ins/#/select-account"
                        )
                        ActivityStack.finishOtherActivity(HomeActivity::class.java)
                    } else if (loginMethod == 3) {
                        // Method 3 shows the authorization tip with its highlighted phrase and
                        // then still opens the home screen.
                        val spannable = tipSpannable
                        WechatAuthDialog.show(spannable)
                        IntentUtils.startHomeActivity(requireActivity())
                        ActivityStack.finishOtherActivity(HomeActivity::class.java)
                    } else {
                        binding.tvBtn.isEnabled = true
                        binding.tvBtn.text = "立即登录"
                    }
                }

            }
        }

        // 跳转绑定微信手机号界面
        lifecycleScope.launch {
            viewModel.loginInfoFlow.collect {
                if (it != null) {
                    // A non-null login info opens the bind-WeChat-phone screen with request code
                    // 99.
                    IntentUtils.startBindWxPhoneActivity(requireActivity(), it, 99)
                }
            }
        }

        // This collector and the next use the view's lifecycle scope. The other collectors use the
        // fragment's scope and stay active across view recreation.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messageFlow.collect {
                // Any message at all closes the loading view, whatever its content.
                dismissLoading()
            }


        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginResultFlow.collect {
                showLoading( "登录中...")
                // The unionid is stored before saveLoginInfo is called, and a null result stores
                // null.
                PrefsStore.setUnionId(it?.unionid)
                viewModel.saveLoginInfo(it)
            }
        }

        // 查询是否存在邀请关系
        lifecycleScope.launch {
            // True records the relation and opens home. False records its absence and opens the
            // invitation-code screen. Each branch then closes every other activity except its
            // target.
            viewModel.inviteRelationFlow.collect {
                // 如果有关系
                if (it) {
                    // 保存到缓存
                    PrefsStore.setHasInviteRelation(true)
                    val activity = activity
                    // Home is started only while the activity still exists and is not finishing.
                    if (activity != null && !activity.isFinishing) {
                        IntentUtils.startHomeActivity(activity)
                    }
                    ActivityStack.finishOtherActivity(HomeActivity::class.java)

                } else {
                    // 保存到缓存
                    PrefsStore.setHasInviteRelation(false)
                    // 如果没有关系
                    IntentUtils.startBindInvitationCodeActivity(requireActivity(), true)
                    ActivityStack.finishOtherActivity(BindInvitationCodeActivity::class.java)
                }
            }
        }
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLoginBinding = FragmentLoginBinding.inflate(inflater, container, false)


    override fun onDestroyView() {
        // The pending countdown task is cancelled before the view goes away, so later ticks cannot
        // touch the binding.
        resetCountdown()
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Resets the counter and cancels the current task but keeps the Timer, so a later countdown
     * can reuse it.
     */
    private fun resetCountdown() {
        countdownSeconds = 120
        timer?.let {
            countdownTask?.cancel()
        }
    }

    /**
     * 创建倒计时任务
     */
    private fun createCountdownTask() {
        countdownTask = object : TimerTask() {
            override fun run() {
                // run executes on the Timer thread, and only the UI update is posted to the main
                // thread. Starting from 120, the first tick shows "119秒后重发", and reaching 0
                // re-enables the button and resets the counter.
                countdownSeconds--
                requireActivity().runOnUiThread {
                    if (countdownSeconds <= 0) {
                        binding.getcodeTv.isEnabled = true
                        resetCountdown()
                        binding.getcodeTv.text = "获取验证码"
                    } else {
                        binding.getcodeTv.text = "$countdownSeconds" + "秒后重发"
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops the Timer thread for good once the fragment itself is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        when (event.code) {
            // 微信登录回调
            655365 -> {
                // Callbacks from a WeChat login not started by this screen are ignored.
                if (ConfigUtils.mWxLoginGuidance.value != 2) {
                    return
                }
                // Data -1 only closes the loading view. Data 0 logs in with the returned content
                // when it is present. Other values do nothing.
                event.data?.let { dt ->
                    when (dt) {
                        -1 -> {
                            dismissLoading()
                        }
                        0 -> {
                            showLoading("登录中...")
                            val content = event.content
                            if (content != null) {
                                viewModel.loginWithCode(content)
                            }
                        }
                    }
                }
            }
        }
    }

    private val hideBackBtn: Boolean by lazy {
        // With no arguments or no flag, the back button stays visible.
        arguments?.getBoolean("key_hide_back_btn") ?: false
    }
}
