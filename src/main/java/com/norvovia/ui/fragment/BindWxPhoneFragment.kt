/*
 * Completes a WeChat sign-up by binding a phone number: a slider check gates sending the SMS code,
 * and submitting logs in with the WeChat info held in the activity's view model plus the phone and
 * code. Two coroutines tied to the view lifecycle react to the view model: one runs the resend
 * countdown after a code is sent, the other opens the home screen when loginMethodFlow emits 1.
 */
package com.norvovia.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import app.util.ActivityStack
import app.util.ToastHelper
import com.norvovia.databinding.FragmentWxBindPhoneBinding
import com.norvovia.dialog.SliderValidationDialog
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import com.norvovia.viewmodel.LoginViewModel
import com.vellevik.lib_base.base.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 微信新用户绑定手机号：验证码后以微信信息+手机号登录 */
class BindWxPhoneFragment : BaseFragment<LoginViewModel, FragmentWxBindPhoneBinding>() {

    override fun getViewModelClass() = LoginViewModel::class.java

    // The host activity put the WeChat login info into its view model.
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWxBindPhoneBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.ivBack.setOnClickListener { requireActivity().finish() }
        binding.getCodeTv.setOnClickListener {
            // Only emptiness is checked before sending a code; the 11-character rule applies at
            // submit, so an input such as 12345 can request a code but not log in.
            val phone = binding.phoneEt.text.toString().trim()
            if (phone.isEmpty()) {
                ToastHelper.showShortBottomToast("请输入正确格式的手机号码~")
                return@setOnClickListener
            }
            SliderValidationDialog.show(requireActivity(), phone, object : SliderValidationDialog.Callback {
                override fun onSuccess() = viewModel.sendSmsCode(phone)
                override fun onFailed(errorMsg: String?) {
                    // A null or empty error message shows no toast.
                    if (!errorMsg.isNullOrEmpty()) ToastHelper.showBottomToast(errorMsg)
                }
            })
        }
        binding.commitBtn.setOnClickListener {
            val phone = binding.phoneEt.text.toString().trim()
            val code = binding.codeEt.text.toString().trim()
            // Accepts exactly 11 characters beginning with 1; a 10- or 12-character input, or one
            // beginning with 2, is rejected. The characters after the first are not checked here.
            if (phone.length != 11 || !phone.startsWith("1")) {
                ToastHelper.showShortBottomToast("请输入正确格式的手机号码~")
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                ToastHelper.showShortBottomToast("验证码不能为空~")
                return@setOnClickListener
            }
            viewModel.loginWithEntity(viewModel.loginInfo, phone, code)
        }
    }

    override fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A sent code disables the button for 120 s, counting down as the SMS login screen does.
            viewModel.loadingFlow.collect { sent ->
                if (!sent) return@collect
                binding.getCodeTv.isEnabled = false
                // Counts 120, 119 ... 1 in one-second steps, then restores the label; since this
                // runs inside collect, the next emission waits until the countdown ends, and
                // destroying the view cancels it midway.
                for (seconds in 120 downTo 1) {
                    binding.getCodeTv.text = "${seconds}秒后重发"
                    delay(1000)
                }
                binding.getCodeTv.text = "获取验证码"
                binding.getCodeTv.isEnabled = true
            }
        }
        // A separate coroutine because each collect suspends for as long as its flow runs; in the
        // one above it would not start until loadingFlow finished.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loginMethodFlow.collect {
                if (it == 1) {
                    IntentUtils.startHomeActivity(requireActivity())
                    ActivityStack.finishOtherActivity(HomeActivity::class.java)
                }
            }
        }
    }
}
