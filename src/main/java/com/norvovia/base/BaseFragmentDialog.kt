/*
 * Base DialogFragment that subclasses extend by supplying a view binding and two init hooks.
 * onAttach stores the context, onCreate applies BaseDialogStyle, onCreateView asks the subclass
 * for its binding and returns its root, and onViewCreated sizes the window before running
 * initViews and then initData. System bars are hidden on attach and again on start. At attach time
 * the dialog has normally not been created yet, so the onStart call is the one that reaches a real
 * window.
 */
package com.norvovia.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.norvovia.R

/**
 * 实现统一功能封装放这边处理，改一处即可
 * 1、dialog 沉浸式隐藏全部底部按钮;
 * 2、onCreateView 统一处理，使用viewbinding;
 * 3、onViewCreated 统一dialog尺寸大小设定; initViews() 初始变量; initData() 初始数据;
 * 4、BaseDialogFragment沉浸式+视图绑定+生命周期管理
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : DialogFragment() {
    //创建viewBinding实例
    lateinit var mViewBinding: VB

    //上下文环境
    lateinit var mContext: Context

    abstract fun initData()

    abstract fun initViews()

    /**
     * The returned binding is stored in mViewBinding, so subclasses must not read mViewBinding
     * before onCreateView has run, or the lateinit access throws.
     */
    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

        // 在fragment attach 时就隐藏系统栏和导航栏
        hideSystemBars()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 使用统一的dialog样式
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //视图绑定，创建视图
        mViewBinding = createViewBinding(inflater, container)
        // The binding's root becomes the dialog's content, so whatever layout the subclass
        // inflates is what the dialog shows.
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the dialog becomes visible again, when its window exists, so the bars are
        // hidden again after being revealed.
        hideSystemBars()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizing happens before the init hooks, so initViews already sees the final window layout;
        // subclasses override setDialogSize for fixed or full-screen sizes.
        setDialogSize()
        // initViews precedes initData, so data loading can rely on views and listeners already
        // being set up.
        initViews()
        initData()
    }

    /**
     * 设置对话框尺寸
     * 根据需求调整对话框大小
     */
    open fun setDialogSize() {
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * 安全dismiss Fragment
     * 检查Fragment状态后再dismiss
     */
    open fun dismissSafely() {
        // Dismisses only while the fragment is attached and not already being removed, so a
        // repeated call or a call after detachment does nothing.
        if (isAdded && !isRemoving) {
            dismiss()
        }
    }

    /**
     * 隐藏系统栏
     * 将dialog的所有按钮（导航栏、状态栏等）设置为隐藏
     */
    open fun hideSystemBars() {
        // With no dialog or no window yet, the whole block is skipped silently.
        dialog?.window?.let { window ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 (API 30) 及以上版本使用新API
                window.insetsController?.apply {
                    hide(WindowInsets.Type.systemBars() or WindowInsets.Type.navigationBars())
                    // Hidden bars can be pulled back temporarily with a swipe and then hide again
                    // on their own.
                    systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Android 10 (API 29) 及以下版本使用旧API
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    )
            }
        }
    }
}
