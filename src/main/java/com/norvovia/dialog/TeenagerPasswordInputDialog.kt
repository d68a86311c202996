/*
 * Gates a toggle of teen mode behind a six-character password. initViews sets the title, content
 * and button labels from TeenModeManager.isTeenModeEnabled. The confirm click checks the trimmed
 * input. If no password is stored, any valid input is accepted; otherwise verifyPassword must
 * pass. On success it flips the mode, stores the input as the password and dismisses.
 */
package com.norvovia.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.ToastHelper
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.databinding.DialogTeengerPassWordInputBinding
import com.norvovia.utils.TeenModeManager

/**
 * 青少年模式密码输入对话框
 * 用于验证和设置青少年模式密码的对话框
 */
class TeenagerPasswordInputDialog : BaseFragmentDialog<DialogTeengerPassWordInputBinding>() {

    /**
     * 创建视图绑定对象
     * @param inflater 布局填充器
     * @param container 父容器
     * @return DialogTeengerPassWordInputBinding 视图绑定对象
     */
    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogTeengerPassWordInputBinding =
        DialogTeengerPassWordInputBinding.inflate(inflater, container, false)

    /**
     * 初始化数据
     * 设置提交按钮的点击事件监听器
     */
    override fun initData() {
        mViewBinding.btnConfirm.setOnClickListener {
            val inputPassword = mViewBinding.etContent.text.toString().trim()
            
            // The text is trimmed first, so "12345 " counts as five characters and is rejected.
            // Longer input, such as seven characters, passes this check.
            if (inputPassword.isEmpty() || inputPassword.length < 6) {
                ToastHelper.showShortBottomToast("请求输入6位数密码")
                return@setOnClickListener
            }
            
            // An empty stored password means the first valid entry is accepted without
            // verification.
            if (TeenModeManager.password.isEmpty() || TeenModeManager.verifyPassword(inputPassword)) {
                TeenModeManager.isTeenModeEnabled = !TeenModeManager.isTeenModeEnabled
                // The password is saved after the flip, so the accepted entry becomes the value
                // that later verifyPassword calls check against.
                TeenModeManager.password = inputPassword
                dismissSafely()
            } else {
                ToastHelper.showShortBottomToast("密码输入错误")
            }
        }
    }

    /**
     * 初始化视图
     * 根据当前青少年模式状态更新UI显示
     */
    override fun initViews() {
        if (TeenModeManager.isTeenModeEnabled) {
            mViewBinding.tvTitle.text = "当前青少年模式/未成年模式已开启"
            mViewBinding.tvContent.text = "青少年模式开启将无法观看话题直播"
            mViewBinding.btnConfirm.text = "关闭"
        } else {
            mViewBinding.tvTitle.text = "当前青少年模式/未成年模式已关闭"
            mViewBinding.tvContent.text = "青少年模式关闭将可以正常观看话题直播"
            mViewBinding.btnConfirm.text = "开启"
        }
    }
}
