/*
 * Builds the look of the verification SDK's one-tap phone login screen and reports whether that
 * login can be used. setCustomUIWithConfig fills a config builder with sizes, colors, texts and
 * image names read from app resources. It then passes the builder to addCustomViewOtherPhones,
 * which may attach one extra button, and finally builds the config and hands it to the SDK.
 * isCanPhoneLogin stands apart and only asks the SDK for its state. A finishing activity stops
 * setCustomUIWithConfig before any config is set, while addCustomViewOtherPhones then only skips
 * the button.
 */
package com.norvovia.utils

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import app.core.AppBootstrap
import app.resource.getColorStateList2
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean
import com.norvovia.R
import app.util.LogUtils
import app.util.PrefsStore

object JVerifyUIPageUtils {

    private const val TAG: String = "JVerifyUIPageUtils ==>"

    /**
     * Adds a centered text button to the builder that opens the regular login screen. It is
     * skipped when the activity is finishing or when the audit build and channel test matches. In
     * both skip cases the builder is returned unchanged, so the caller can still build and apply
     * it without the button.
     */
    private fun addCustomViewOtherPhones(
        uiConfigBuilder: JVerifyUIConfig.Builder,
        activity: Activity
    ): JVerifyUIConfig.Builder {
        if (activity.isFinishing) {
            return uiConfigBuilder
        }

        LogUtils.log(
            TAG,
            "addCustomViewOtherPhones isAuditVersion = ${PrefsStore.isAuditVersion} 需要隐藏手机号的渠道： vivo、oppo、xiaomi、yingyongbao、huawei、honor UMChannelName = ${InitResourcesUtils.getUMChannelName()}"
        )
        // Audit builds on these channels hide the "other phone" entry
        if (PrefsStore.isAuditVersion && "vivo、oppo、xiaomi、yingyongbao、huawei、honor"
                .contains(InitResourcesUtils.getUMChannelName())
        ) {
            return uiConfigBuilder
        }
        //自定义“其他手机号登录”按钮
        val button = TextView(activity.applicationContext)
        button.text = "其他手机号登录"
        button.width = ViewGroup.LayoutParams.MATCH_PARENT
        button.height = ViewGroup.LayoutParams.MATCH_PARENT
        // A float passed to textSize is read as scaled pixels. The same integer resource also
        // feeds setLogBtnTextSize, so this button and the SDK's login button share one text size.
        button.textSize =
            activity.getResources().getInteger(R.integer.jiguang_phone_login_log_btn_text_size)
                .toFloat()
        button.gravity = Gravity.CENTER
        button.setTextColor(getColorStateList2(R.color.btn_main_color))
        button.setBackgroundResource(R.drawable.shape_jiguang_other_phone_bg)

        // Width and height reuse the SDK login button's width and height resources, converted
        // through WebViewConfig.dp2px, so both buttons have the same size.
        val params = RelativeLayout.LayoutParams(
            WebViewConfig.dp2px(activity, activity.getResources()!!
                .getInteger(R.integer.jiguang_phone_login_log_btn_width).toFloat()),
            WebViewConfig.dp2px(activity, activity.getResources()!!
                .getInteger(R.integer.jiguang_phone_login_log_btn_height).toFloat()),
        )
        // Only this top margin comes from its own resource. Together with CENTER_HORIZONTAL below,
        // it fixes where the button sits inside a RelativeLayout parent.
        params.topMargin =
            WebViewConfig.dp2px(activity, activity.getResources()!!
                .getInteger(R.integer.jiguang_phone_login_other_phone_btn_y).toFloat())
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        button.layoutParams = params
        val activityRef = WeakReference(activity)
        val clickCallback =
            object : JVerifyUIClickCallback {
                override fun onClicked(context: Context?, view: View?) {
                    LogUtils.log(TAG, "addCustomViewOtherPhones onClicked")
                    // If the activity has already been collected, get() returns null and the click
                    // does nothing.
                    activityRef.get()?.let { IntentUtils.startLoginActivity(it) }
                }
            }
        // The click callback opens the regular login screen with the activity, which is only
        // weakly referenced, so the SDK keeping this config does not keep that activity alive.
        uiConfigBuilder.addCustomView(button, false, clickCallback)
        // The same builder instance is returned whether or not the button was added.
        return uiConfigBuilder
    }

    /**
     * 判断手机验证是否初始化成功 并且可用
     */
    fun isCanPhoneLogin(): Boolean {
        // Returns true only when checkVerifyEnable and isInitSuccess are both true; if either is
        // false the result is false. The log line calls both SDK methods again, so the logged
        // values come from separate calls.
        if (JVerificationInterface.checkVerifyEnable(AppBootstrap.appContext)) {
            val isCanPhone = JVerificationInterface.isInitSuccess()
            LogUtils.log(
                TAG,
                "isCanPhoneLogin $isCanPhone " +
                        "checkVerifyEnable = ${
                            JVerificationInterface.checkVerifyEnable(AppBootstrap.appContext)
                        } isInitSuccess = ${JVerificationInterface.isInitSuccess()}"
            )
            if (isCanPhone) {
                return true
            }
        }
        return false
    }

    /**
     * Call this with the activity that will launch the login flow. For a finishing activity it
     * returns before touching the SDK, so any config the SDK already holds stays as it was.
     */
    fun setCustomUIWithConfig(act: Activity) {
        if (act.isFinishing) {
            return
        }
        // Logo, background, button and checkbox images are given as name strings, not resource
        // ids. The numeric sizes, offsets and colors come from integer resources passed straight
        // to the SDK setters without unit conversion here, unlike the dp2px step used for the
        // custom button.
        var uiConfigBuilder = JVerifyUIConfig.Builder()
            .setAuthBGImgPath("icon_logo_jiguang_phone_login_bg")
            .setStatusBarTransparent(true)
            .setNavHidden(true)
            .setLogoImgPath("icon_logo_jiguang_phone_login")
            .setLogoOffsetY(
                act.getResources()!!.getInteger(R.integer.jiguang_phone_login_logo_y)
            )
            .setLogoWidth(
                act.getResources()!!.getInteger(R.integer.jiguang_phone_login_logo_width)
            )
            .setLogoHeight(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_logo_height)
            )
            .setNumberColor(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_number_color)
            )
            .setNumberSize(
                act.getResources()!!.getInteger(R.integer.jiguang_phone_login_number_size)
            )
            .setNumFieldOffsetY(
                act.getResources()!!.getInteger(R.integer.jiguang_phone_login_number_y)
            )
            .setSloganTextColor(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_slogan_text_color)
            )
            .setSloganTextSize(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_slogan_text_size)
            )
            .setSloganOffsetY(
                act.getResources()!!.getInteger(R.integer.jiguang_phone_login_slogan_y)
            )
            .setLogBtnText(act.getResources()!!.getString(R.string.jiguang_phone_login_log_btn_text))
            .setLogBtnTextColor(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_log_btn_text_color)
            )
            .setLogBtnTextSize(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_log_btn_text_size)
            )
            .setLogBtnOffsetY(
                act.getResources()!!.getInteger(R.integer.jiguang_phone_login_log_btn_y)
            )
            .setLogBtnWidth(
                act.getResources()!!.getInteger(R.integer.jiguang_phone_login_log_btn_width)
            )
            .setLogBtnHeight(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_log_btn_height)
            )
            .setLogBtnImgPath(
                act.getResources()!!
                    .getString(R.string.jiguang_phone_login_btn_img_path)
            )
            .setCheckedImgPath(
                act.getResources()!!
                    .getString(R.string.jiguang_phone_login_checked_img_path)
            )
            .setUncheckedImgPath(
                act.getResources()!!
                    .getString(R.string.jiguang_phone_login_unchecked_img_path)
            )
            .setPrivacyCheckboxSize(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_checkbox_size)
            )
            .setPrivacyCheckboxInCenter(true)
            .setPrivacyText("同意该《", "》")
            .setPrivacyTextSize(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_privacy_text_size)
            )
            .setPrivacyNameAndUrlBeanList(
                arrayListOf(
                    PrivacyBean(
                        "用户协议",
                        "https://app.example/live/page/protocol?id=com.example.app&type=userAgreement",
                        "》和《"
                    ),
                    PrivacyBean(
                        "隐私政策",
                        "https://app.example/live/page/protocol?id=com.example.app&type=privacyAgreement",
                        "》及《"
                    )
                )
            )
            .setAppPrivacyColor(
                AppBootstrap.appContext.getColor(R.color.tab_text_color),
                AppBootstrap.appContext.getColor(R.color.colorAccent)
            )
            .setPrivacyMarginL(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_privacy_margin_left)
            )
            .setPrivacyMarginR(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_privacy_margin_right)
            )
            .setPrivacyMarginB(
                act.getResources()!!
                    .getInteger(R.integer.jiguang_phone_login_privacy_margin_bottom)
            )

        // The custom view has to be added before build(), because it becomes part of the built
        // config.
        uiConfigBuilder = addCustomViewOtherPhones(uiConfigBuilder, act)
        // The built config is handed to the SDK, which uses it for the login screen it shows.
        JVerificationInterface.setCustomUIWithConfig(uiConfigBuilder.build())
    }
}
