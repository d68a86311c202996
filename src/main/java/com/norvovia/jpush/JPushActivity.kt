/*
 * Acts as a transparent screen that handles a tapped push notification. It takes the payload from
 * the intent URI, or from the "JMessageExtra" extra when there is no URI, and parses it as JSON.
 * It reads a second JSON object from the n_extras field to get type and link. It then either opens
 * the link inside the running home screen or starts HomeActivity with type and link. It reports
 * the open to JPush and finishes itself, on success or on a JSON parse error.
 */
package com.norvovia.jpush

import android.net.Uri
import android.text.TextUtils
import app.util.ActivityStack
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.base.BaseActivity
import com.vellevik.lib_base.base.BaseViewModel
import com.norvovia.databinding.ActivityJpushBinding
import com.norvovia.ui.HomeActivity
import com.norvovia.utils.IntentUtils
import org.json.JSONException
import org.json.JSONObject

class JPushActivity : BaseActivity<BaseViewModel, ActivityJpushBinding>() {

    override fun initData() {}

    /**
     * Keys in the top-level payload; the value under n_extras is itself a JSON string and is
     * parsed a second time.
     */
    val msgIdKey = "msg_id"
    val romTypeKey = "rom_type"
    val extrasKey = "n_extras"

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun inflateBinding(): ActivityJpushBinding {
        return ActivityJpushBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // A transparent background with zero dim lets this screen appear over whatever is behind
        // it without darkening it.
        val window = window
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setDimAmount(0.0f)

        var data: String? = null
        if (intent.data != null) {
            data = intent.data.toString()
        }
        // The intent URI takes precedence; the extras bundle is only consulted when the URI is
        // absent or empty.
        if (TextUtils.isEmpty(data) && intent.extras != null) {
            data = intent.extras!!
                .getString("JMessageExtra")
        }

        // With no payload there is nothing to route, so the screen closes at once.
        if (TextUtils.isEmpty(data)) {
            finish()
            return
        }

        try {
            JPushInterface.setBadgeNumber(this, 0) //角标清零

            val json = JSONObject(data)

            val extras = json.optString(extrasKey)
            // A missing rom_type gives 0; the int is narrowed to a byte for
            // reportNotificationOpened.
            val romType = json.optInt(romTypeKey).toByte()
            val msgId = json.optString(msgIdKey)

            // 根据type 和 link 判断去哪里
            val extrasObj = JSONObject(extras)
            // If n_extras is missing or is not a JSON object, building extrasObj throws
            // JSONException and control goes to the catch below.
            val type = extrasObj.optString("type")
            val link = extrasObj.optString("link")

            //直播间的推送通知
            runCatching {
                // runCatching keeps a malformed link from stopping the routing; a trimmed,
                // non-empty zbid query parameter is stored for live-room notifications.
                val uri = Uri.parse(link)
                val zbid = uri.getQueryParameter("zbid")?.trim()
                if (!zbid.isNullOrEmpty()) {
                    LiveRoomNotificationUtils.saveFirstZbid(zbid)
                }
            }

            LogUtils.debug("======link=====$link")
            // When home is already running, only the types h5, live and order open the link; any
            // other type just reports and closes.
            if (ActivityStack.contains(HomeActivity::class.java)) {
                LogUtils.debug("======link=====当前有主页面")
                when(type) {
                    "h5", "live", "order" -> {
                        if (link != null) {
                            IntentUtils.startH5TopicLiveActivity(this, link)
                        }
                    }
                }
            } else {
                // With no home screen in the stack, HomeActivity receives type and link and
                // handles them itself.
                HomeActivity.start(this, type, link)
            }

            JPushInterface.reportNotificationOpened(this, msgId, romType)
            finish() // 关闭本地的页面
        } catch (e: JSONException) {
            LogUtils.info("TAG", "parse notification error$e")
            finish()
        }
    }
}
