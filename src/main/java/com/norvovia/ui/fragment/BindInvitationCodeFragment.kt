/*
 * Lets the user enter an invitation code and moves on to the home screen once resultFlow reports
 * it accepted; the other button logs the current account out instead.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.util.ActivityStack
import app.util.ToastHelper
import com.norvovia.databinding.FragmentBindInvitationCodeBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.LoginViewModel
import com.vellevik.lib_base.base.BaseFragment
import kotlinx.coroutines.launch

/** 绑定邀请码：加入后进首页；"其他方式登录" 退出当前账号 */
class BindInvitationCodeFragment : BaseFragment<LoginViewModel, FragmentBindInvitationCodeBinding>() {

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBindInvitationCodeBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.tvLogin.setOnClickListener {
            // Trimmed first, so a code of only spaces counts as empty and is not submitted.
            val code = binding.codeEt.text.toString().trim()
            if (code.isEmpty()) {
                ToastHelper.showShortBottomToast("请输入邀请码")
                return@setOnClickListener
            }
            viewModel.submitInviteCode(code)
        }
        binding.tvOtherLogin.setOnClickListener { IntentUtils.logout(requireActivity()) }
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected on the view's lifecycle scope, so it stops when the view is destroyed;
            // false emissions are ignored, leaving the user on this page to try again.
            viewModel.resultFlow.collect { joined ->
                if (joined) {
                    IntentUtils.startHomeActivity(requireActivity())
                    ActivityStack.finishOtherActivity(HomeActivity::class.java)
                }
            }
        }
    }
}
