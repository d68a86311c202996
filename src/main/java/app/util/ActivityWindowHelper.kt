/*
 * Adds a filing-number banner to activities whose simple class name contains
 * "Activity_main_standard"; every other activity passes through untouched. When such an activity
 * is created, the banner is attached to the window's decor view and hides itself after 10 seconds.
 * On API 35 and above, the same activity also gets recoloured system bars and bottom padding for
 * the navigation bar. The banner text comes from one shared flow that is created lazily and read
 * only once, when the banner is inflated.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import app.resource.hide
import com.vellevik.lib_base.databinding.ViewFilingNumberInfoBinding
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Activity窗口管理帮助类
 * 负责Activity生命周期中的窗口处理、状态栏导航栏设置等
 */
object ActivityWindowHelper {
    
    /**
     * 获取备案号实例
     */
    fun getFilingNumber(): MutableStateFlow<String> {
        // Every call returns the same flow instance, so a value written here is what later banners
        // read.
        return filingNumberFlow.value
    }
    
    /**
     * 延迟加载的备案号实例
     */
    private val filingNumberFlow: Lazy<MutableStateFlow<String>> = lazy {
        // The lazy block runs at most once, even if two threads call getFilingNumber at the same
        // time.
        createFilingNumberFlow()
    }
    
    /**
     * 创建备案号实例
     */
    private fun createFilingNumberFlow(): MutableStateFlow<String> {
        // While the value stays empty, addFilingNumberView leaves the banner text as it was
        // inflated.
        return MutableStateFlow("")
    }
    
    /**
     * 处理Activity创建时的窗口设置
     */
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The check is a substring match on the simple name, so any class whose name includes the
        // marker is handled.
        val activityName = activity.javaClass.simpleName
        // 仅处理主界面
        if (!activityName.contains("Activity_main_standard")) {
            return
        }

        // 给Activity添加备案号信息框
        addFilingNumberView(activity)
        
        // Android 15+ 设置状态栏和导航栏样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // This version check is required because applyStatusBarStyle is marked RequiresApi for
            // this level.
            applyStatusBarStyle(activity)
        }
    }
    
    /**
     * 检查Activity名称
     */
    fun checkActivityName(activity: Activity) {
        val activityName = activity.javaClass.simpleName
        activityName.contains("Activity_main_standard")
    }


    /**
     * 设置状态栏样式
     */
    @RequiresApi(Build.VERSION_CODES.VANILLA_ICE_CREAM)
    private fun applyStatusBarStyle(activity: Activity) {
        activity.window.apply {
            // 设置导航栏黑色
            navigationBarColor = Color.BLACK
            // 设置状态栏透明
            statusBarColor = Color.TRANSPARENT
            // 保持布局稳定
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // ANDing with the inverted flag clears only LIGHT_NAVIGATION_BAR and leaves
            // LAYOUT_STABLE and every other flag as it was.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            // 处理导航栏高度
            activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                applyNavigationBarInset(view, insets)
            }
        }
    }
    
    /**
     * 处理导航栏内边距
     */
    private fun applyNavigationBarInset(view: View, insets: WindowInsets): WindowInsets {
        // For example, a 48px navigation bar gives a bottom padding of 48px, while the left, top
        // and right padding stay unchanged.
        val bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottomInset)
        // The insets are returned as they came in, so child views still receive them.
        return insets
    }


    /**
     * 给Activity添加备案号信息框
     */
    private fun addFilingNumberView(activity: Activity) {
        // 获取当前Activity的根视图组
        val rootView = activity.window.decorView as ViewGroup
        
        // 创建备案号信息视图
        val filingNumberBinding = ViewFilingNumberInfoBinding.inflate(LayoutInflater.from(activity))
        // The value is read once here, so a number set later does not update a banner already on
        // screen.
        val filingNumber = getFilingNumber().value
        if (!filingNumber.isNullOrEmpty()) {
            filingNumberBinding.tvFilingNumber.text = String.format("备案号:" + filingNumber)
            
        }
        
        // 设置定时隐藏备案号
        filingNumberBinding.root.postDelayed({
            // The runnable is posted to the banner view and runs 10000 ms later.
            hideFilingNumberView(filingNumberBinding.root)
        }, 10000L)
        
        // 将备案号信息添加到视图
        rootView.addView(filingNumberBinding.root)
    }
    
    /**
     * 隐藏备案号视图
     */
    private fun hideFilingNumberView(filingNumberView: FrameLayout) {
        // 直接使用resource包中的hide函数
        filingNumberView.hide()
    }
}
