package com.norvovia.ui.login

import androidx.lifecycle.lifecycleScope
import com.norvovia.R
import com.norvovia.bean.LoginUIStyleBean
import com.norvovia.databinding.ActivityGuidanceBinding
import com.norvovia.ui.fragment.GuidancePhoneFragment
import com.norvovia.ui.fragment.GuidanceWeChatFragment
import com.norvovia.viewmodel.LoginViewModel
import com.vellevik.lib_base.base.BaseActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 引导页（未登录）：按登录样式放入微信/手机登录页或一键登录页。
 */
class GuidanceActivity : BaseActivity<LoginViewModel, ActivityGuidanceBinding>() {

    companion object {
        private var pendingText: String? = null

        /**
         * The message of a one-click login that could not be made on the SDK page; while it is set,
         * the page's login button opens the phone page again instead of pressing the SDK's button.
         */
        @JvmStatic
        fun getPendingText(): String? = pendingText

        internal fun setPendingText(text: String?) {
            pendingText = text
        }
    }

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding() = ActivityGuidanceBinding.inflate(layoutInflater)

    override fun initView() {
        viewModel.uri = intent.data
        viewModel.refreshLoginUIStyleConfig()
        lifecycleScope.launch {
            // No style configured yet means the WeChat/phone page.
            viewModel.loginStyle.map { it ?: LoginUIStyleBean.WeChatStyle }.distinctUntilChanged().collect { style ->
                val fragment = if (style == LoginUIStyleBean.JIGUANGStyle) GuidancePhoneFragment() else GuidanceWeChatFragment()
                supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
            }
        }
    }

    override fun initData() {}
}
