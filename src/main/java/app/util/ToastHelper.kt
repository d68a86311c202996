/*
 * Shows toasts on the main thread through one of two builders, and every public method picks a
 * duration and gravity before calling one of them. postToastDisplay inflates a custom layout into
 * a bare Toast. displayToastWithCallback uses Toast.makeText and, on Android 11 and above,
 * attaches a state callback. Both builders cancel and replace the shared currentToast first, so a
 * new toast from this object replaces the last one. Each call launches its own coroutine on
 * Dispatchers.Main, which means the toast appears asynchronously and callers need not be on the
 * main thread.
 */
package app.util

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import app.core.AppBootstrap
import app.resource.getString2
import com.vellevik.lib_base.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Toast工具类，提供统一的Toast显示方法
 */
object ToastHelper {
    /**
     * Holds the most recently shown toast: every show path overwrites it, and cancelToast sets it
     * back to null.
     */
    private var currentToast: Toast? = null

    /**
     * 统一的Toast显示方法
     */
    @JvmStatic
    fun showToast(message: String, isLongDuration: Boolean, gravity: Int) {
        displayToastWithCallback(message, isLongDuration, gravity)
    }

    /**
     * 显示长时间居中自定义Toast
     */
    fun showLongCenterToast(message: String) {
        // Goes through the custom-layout path, using a long duration and centred gravity.
        postToastDisplay(message, true, Gravity.CENTER)
    }

    /**
     * 显示底部长时间Toast
     */
    @JvmStatic
    fun showBottomToast(message: String?) {
        // A null message shows nothing.
        message?.let { displayToastWithCallback(it, true, Gravity.BOTTOM) }
    }

    /**
     * 通过资源ID显示Toast
     */
    @JvmStatic
    fun showToastRes(@StringRes messageResId: Int) {
        // The string is resolved on the calling thread, before the coroutine starts.
        displayToastWithCallback(getString2(messageResId), true, Gravity.BOTTOM)
    }

    /**
     * 显示短时间居中自定义Toast
     */
    fun showShortCenterToast(message: String) {
        postToastDisplay(message, false, Gravity.CENTER)
    }

    /**
     * 显示短时间居中Toast
     */
    @JvmStatic
    fun showShortCenterToastNow(message: String) {
        displayToastWithCallback(message, false, Gravity.CENTER)
    }

    /**
     * 取消当前Toast
     */
    fun cancelToast() {
        // Clearing the field after cancelling means the next show does not cancel this toast
        // again.
        currentToast?.cancel()
        currentToast = null
    }

    /**
     * 显示长时间居中Toast
     */
    @JvmStatic
    fun showLongCenterToastNow(message: String) {
        displayToastWithCallback(message, true, Gravity.CENTER)
    }

    /**
     * 显示短时间底部Toast
     */
    @JvmStatic
    fun showShortBottomToast(message: String) {
        displayToastWithCallback(message, false, Gravity.BOTTOM)
    }

    /**
     * 使用自定义视图显示Toast的内部方法
     */
    private fun postToastDisplay(message: CharSequence, isLongDuration: Boolean, gravity: Int) {
        // Each call gets a fresh scope with no lifecycle, so consecutive calls run in main-queue
        // order and the last one stays on screen.
        CoroutineScope(Dispatchers.Main).launch {
            cancelToast()
            // 创建自定义Toast视图
            val toastView = LayoutInflater.from(AppBootstrap.appContext).inflate(R.layout.toast_custom, null)
            val tvMsg = toastView.findViewById<TextView>(R.id.tv_msg)
            tvMsg.text = message

            // 创建Toast实例
                currentToast = Toast(AppBootstrap.appContext).apply {
                    this.duration = if (isLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                    this.view = toastView
                }

            // 设置显示位置
            currentToast?.setGravity(gravity, 0, 0)
            // The offsets are zero, so the toast sits exactly at the chosen gravity.
            currentToast?.show()
        }
    }

    /**
     * 显示Toast的内部方法
     */
    private fun displayToastWithCallback(message: String, isLongDuration: Boolean, gravity: Int) {
        // Unlike postToastDisplay, this path builds the toast with the system layout from
        // makeText.
        CoroutineScope(Dispatchers.Main).launch {
            // 取消之前的Toast
            currentToast?.cancel()
            currentToast = null

            // 创建新的Toast
            currentToast = Toast.makeText(
                AppBootstrap.appContext,
                message,
                if (isLongDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            )

            currentToast?.setGravity(gravity, 0, 0)

            // 确保文本居中显示
            currentToast?.view?.findViewById<TextView?>(android.R.id.message)?.gravity = Gravity.CENTER

            // 在Android 11+上添加Toast状态回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // ToastCallbackCaster adapts ToastCallback to the callback type that addCallback
                // expects.
                currentToast?.addCallback(
                    ToastCallbackCaster.asToastCallback(
                        ToastCallback()
                    )
                )
            }

            // Show runs last, after the gravity, text alignment and callback are all set.
            currentToast?.show()
        }
    }
}
