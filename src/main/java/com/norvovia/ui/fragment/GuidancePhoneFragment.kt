package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.norvovia.databinding.FragmentGuidancePhoneBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.login.GuidanceActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.JVerifyUIPageUtils
import com.norvovia.utils.JiGuangLoginUtils
import com.norvovia.viewmodel.LoginViewModel
import com.vellevik.lib_base.base.BaseFragment
import app.util.ActivityStack
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 一键登录页：打开运营商的一键登录页面（其上由 JiGuangLoginUtils 盖上本应用的界面），拿到 token 后登录。
 */
class GuidancePhoneFragment : BaseFragment<LoginViewModel, FragmentGuidancePhoneBinding>() {

    companion object {
        private var current: WeakReference<GuidancePhoneFragment>? = null

        /** Opens the one-click login page again from the phone page on screen, if there is one. */
        @JvmStatic
        fun show() {
            current?.get()?.openLoginAuth()
        }
    }

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGuidancePhoneBinding.inflate(inflater, container, false)

    override fun initView() {
        current = WeakReference(this)
        JiGuangLoginUtils.init()
        openLoginAuth()
    }

    override fun initData() {
        // The one-click login's cookie is saved by tokenLogin; then the home screen opens.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cookieState.collect {
                activity?.takeIf { !it.isFinishing }?.let {
                    IntentUtils.startHomeActivity(it)
                    ActivityStack.finishOtherActivity(HomeActivity::class.java)
                }
            }
        }
    }

    /** Without a usable carrier login the SMS login screen opens instead. */
    private fun openLoginAuth() {
        val act = activity?.takeIf { !it.isFinishing } ?: return
        if (!JVerifyUIPageUtils.isCanPhoneLogin()) {
            IntentUtils.startLoginActivity(act)
            return
        }
        GuidanceActivity.setPendingText(null)
        JVerifyUIPageUtils.setCustomUIWithConfig(act)
        JVerificationInterface.loginAuth(act, false) { code, content, _ ->
            if (code == JVerificationInterface.CODE_LOGIN_SUCCESS) {
                viewModel.loginWithToken(content)
            } else {
                // Kept so the overlay's login button opens this page again instead of the SDK's.
                GuidanceActivity.setPendingText(content)
                JiGuangLoginUtils.hideLoadingView()
            }
        }
    }

    override fun onDestroyView() {
        if (current?.get() === this) current = null
        super.onDestroyView()
    }
}
