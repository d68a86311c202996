/*
 * Manages the app's Android notification channels and its JPush tags and alias. It creates three
 * high-importance channels in one shared group. It decides whether notifications are on by reading
 * the JPush app-level switch and, on API 26+, the importance of a channel it looks up. When they
 * are off it opens the system settings screen. The mutable msgChannelId caches the last channel id
 * found, so later lookups reuse it. setTags uses all of this: it rebuilds tags and alias from
 * stored settings, then checks isChannelEnabled and may send the user to settings.
 */
package com.norvovia.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.core.AppBootstrap
import app.util.ActivityStack
import app.util.LiveRoomNotificationUtils
import app.util.LogUtils
import app.util.PrefsStore
import app.util.ToastHelper
import cn.jpush.android.api.JPushInterface
import com.vellevik.lib_base.bean.LiveSubscribeBean
import java.util.HashSet
import java.util.Locale

object JPushNotificationUtils {
    /**
     * 小米的新消息通知渠道id
     */
    val XiaoMiChannelId = ""
    /**
     * Cached channel id shared by getJPushChannelId, isJPushEnabled and isChannelEnabled. Any of
     * them can overwrite it, so the value getJPushChannelId returns depends on which of those ran
     * last.
     */
    private var msgChannelId = XiaoMiChannelId

    val VivoChannelId: String = "1003"

    /**
     * 极光推送的默认新消息通知渠道id
     */
    val JPChannelId: String = "JPush_3_7"

    /**
     * 开播消息通知的渠道id
     */
    val SubscribeNoticeChannelId: String = "SubscribeNoticeChannelId"
    val OrderNoticeChannelId: String = "OrderNoticeChannelId"
    val IMNoticeChannelId: String = "NewChat"

    /**
     * Opens a system notification settings screen. On API 26+, a null or empty channel opens the
     * app-wide page, and a non-empty channel opens that channel's page. Below API 26 it uses the
     * raw legacy action instead, because the platform constants used above are API 26+.
     */
    @JvmStatic
    fun openNewMsgSystemNotification(activity: Activity, channel: String? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channel.isNullOrEmpty()) {
                ToastHelper.showShortBottomToast("请允许通知")
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            } else {
                // If the channel does not exist, for example because initChannel never ran,
                // nothing is launched and no toast is shown, so the call does nothing for unknown
                // ids.
                if (hasChannel(channel)) {
                    if (channel == SubscribeNoticeChannelId) {
                        ToastHelper.showBottomToast("请允许开播消息通知")
                    } else if (channel == XiaoMiChannelId) {
                        ToastHelper.showBottomToast("请打开“直播通知”消息允许")
                    }
                    val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }
        } else {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", activity.getPackageName())
            intent.putExtra("app_uid", activity.applicationInfo!!.uid)
            activity.startActivity(intent)
        }
    }

    /**
     * 获取极光新消息通知的消息推送渠道
     */
    fun getJPushChannelId(): String? {
        // Channels exist only on API 26+. Older devices get null, which
        // openNewMsgSystemNotification treats as a request for the app-wide settings page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        //如果有了存储的id 直接用即可，不用再获取直接通过id
        if (msgChannelId.isNotEmpty()) {
            return msgChannelId
        }

        val notificationMangager = getNotificationManager()
        val mChannelList = notificationMangager?.notificationChannels
        // The first channel in the manager's list order whose id matches either check is cached in
        // msgChannelId and returned. If none matches, null is returned and the cache is left
        // unchanged.
        if (!mChannelList.isNullOrEmpty()) {
            for (mChannel in mChannelList) {
                LogUtils.debug("getMsgChannelId() -> : channel = $mChannel")
                //牵扯到小米推送和华为推送
                if (mChannel.id.contains(XiaoMiChannelId)) {
                    msgChannelId = mChannel.id
                    return mChannel.id
                } else if (mChannel.id.contains("com.huawei.android.pushagent")) {
                    msgChannelId = mChannel.id
                    return mChannel.id
                }
            }
        }
        return null
    }

    /**
     * Uses the application context from AppBootstrap, so callers need no Activity. The result can
     * be null, and every caller here handles that with safe calls.
     */
    fun getNotificationManager(): NotificationManager? {
        return AppBootstrap.appContext.getSystemService(NotificationManager::class.java)
    }

    fun hasChannel(channelId: String): Boolean {
        // Empty ids and pre-26 devices report false, which makes openNewMsgSystemNotification skip
        // launching anything.
        if (channelId.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val notificationMangager = getNotificationManager()
        val mChannelList = notificationMangager?.notificationChannels
        // Needs an exact id match, unlike the substring checks in getJPushChannelId and
        // isJPushEnabled.
        val mHasChannel = mChannelList.isNullOrEmpty().not() && mChannelList?.find { it.id == channelId } != null
        return mHasChannel
    }

    /**
     * 开播消息通知的渠道设置
     */
    fun initChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager()
            notificationManager?.let { notificationManager ->
                // 开启组，如果需要
                val groupId = "push_group"
                val notificationGroup = NotificationChannelGroup(groupId, "消息通知组")
                notificationManager.createNotificationChannelGroup(notificationGroup)

                // 创建渠道
                val channel = NotificationChannel(SubscribeNoticeChannelId, "开播消息通知", NotificationManager.IMPORTANCE_HIGH).apply {
                    group = groupId // 设置在对应组下
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC //锁屏时显示完整内容
                    enableLights(true) // 设置闪光灯
                    enableVibration(true) //使用默认震动设置
                    setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                    )
                }
                // 创建通知渠道
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * 聊天设置渠道
     */
    fun initIMChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager()
            notificationManager?.let { notificationManager ->
                // 开启组，如果需要
                val groupId = "push_group"
                val notificationGroup = NotificationChannelGroup(groupId, "消息通知组")
                notificationManager.createNotificationChannelGroup(notificationGroup)

                // 创建渠道
                val channel = NotificationChannel(IMNoticeChannelId, "即时通讯消息通知", NotificationManager.IMPORTANCE_HIGH).apply {
                    group = groupId // 设置在对应组下
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC //锁屏时显示完整内容
                    enableLights(true) // 设置闪光灯
                    enableVibration(true) //使用默认震动设置
                    setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                    )
                }
                // 创建通知渠道
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Creates the order channel with the same group and settings as initChannel, under
     * OrderNoticeChannelId.
     */
    fun initOrderChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getNotificationManager()
            notificationManager?.let { notificationManager ->
                // 开启组，如果需要
                val groupId = "push_group"
                val notificationGroup = NotificationChannelGroup(groupId, "消息通知组")
                notificationManager.createNotificationChannelGroup(notificationGroup)

                // 创建渠道
                val channel = NotificationChannel(OrderNoticeChannelId, "订单消息通知", NotificationManager.IMPORTANCE_HIGH).apply {
                    group = groupId // 设置在对应组下
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC //锁屏时显示完整内容
                    enableLights(true) // 设置闪光灯
                    enableVibration(true) //使用默认震动设置
                    setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                    )
                }
                // 创建通知渠道
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * 判断厂商并获取是否开启消息通知
     */
    fun isChannelEnabled(): Boolean {
        // Below API 26 only the app-level switch counts, and JPush reports it as 1 when it is on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isNotificationEnabled() == 1
        } else {
            val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
            LogUtils.debug("==========huawei===通知渠道==11==" + manufacturer)
            // This branch first requires isJPushEnabled. It then replaces the id that call cached
            // with XiaoMiChannelId before running getJPushChannelId.
            if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "xiaomi") {
                if (!isJPushEnabled()) {
                    return false
                }
                val notificationManager =
                    AppBootstrap.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager == null) {
                    return false //获取不到NotificationManager则认为未开启
                }
                msgChannelId = JPushNotificationUtils.XiaoMiChannelId
                val id = getJPushChannelId()
                 // If no matching channel is found, it falls back to the app-level switch, the
                 // same as pre-26 devices.
                 if (id == null) {
                    return isNotificationEnabled() == 1
                }
                val channel = notificationManager.getNotificationChannel(id)
                     ?: return isNotificationEnabled() == 1
                LogUtils.debug("==========xiaomi===通知渠道====" + channel.importance)
                //importance:根据规范,低于此频道的频道不会发出提示音或显示在任何可视区域中,为none 即为false
                return channel.importance > NotificationManager.IMPORTANCE_NONE
            } else if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "vivo") {
                // Every remaining manufacturer branch, including the default, returns
                // isJPushEnabled. The branch below only adds a log line of the app switch.
                return isJPushEnabled()
            } else if ("oppo" == Build.MANUFACTURER.lowercase(Locale.getDefault())) {
                return isJPushEnabled()
            } else if (Build.MANUFACTURER.lowercase(Locale.getDefault()) == "huawei" || Build.MANUFACTURER.lowercase(Locale.getDefault()) == "honor") {
                LogUtils.debug("==========huawei===通知渠道====" + isNotificationEnabled())
                return isJPushEnabled()
            } else {
                return isJPushEnabled()
            }
        }
    }

    /**
     * 通过极光获取 App 通知开关状态，1 为开启
     */
    private fun isNotificationEnabled(): Int {
        // Returns JPush's integer flag unchanged. Callers compare it with 1 rather than treating
        // it as a boolean.
        return JPushInterface.isNotificationEnabled(AppBootstrap.appContext)
    }

    /**
     * 判断极光的通知渠道是否开启
     */
    fun isJPushEnabled(): Boolean {
        // Below API 26 the app switch alone decides. Otherwise the first channel whose id contains
        // SubscribeNoticeChannelId decides; that would normally be the one initChannel creates.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isNotificationEnabled() == 1
        }
        val notificationMangager = getNotificationManager()
        //取id包含开播消息通知渠道id的渠道
        var id = notificationMangager?.notificationChannels?.firstOrNull { it.id.contains(SubscribeNoticeChannelId) }?.id ?: run {
            return isNotificationEnabled() == 1 //为空则按8.0以前的判断处理
        }
        // Side effect: from now on getJPushChannelId returns this id without scanning.
        msgChannelId = id
        // The channel could have been deleted between listing and fetching. In that case the app
        // switch decides.
        val channel = notificationMangager?.getNotificationChannel(id) ?: run {
            return isNotificationEnabled() == 1
        }
        LogUtils.debug("============判断极光的普通消息渠道是否开启====" + channel.importance)
        return channel.importance > NotificationManager.IMPORTANCE_NONE
    }

    /**
     * 获取订单通知渠道状态
     */
    fun isOrderJPushChannelEnable(context: Context?): Boolean {
        // A null context reports disabled instead of throwing.
        if (context == null) {
            return false
        }
        //获取 App 通知开关状态,如果关闭，则表示整个 App 通知关闭，通知：都都不显示。
        val appSetting = JPushInterface.isNotificationEnabled(context) == 1
        //大于8.0版本，需要判断通道。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            //极光默认的通道id
            val jPushChannel = notificationManager?.getNotificationChannel("JPush_3_7")
            Log.i("JPushChannelUtils", "isOrderJPushChannelEnable: jPushChannel.id = ${jPushChannel?.id} jPushChannel.name = ${jPushChannel?.name}")
            if (jPushChannel != null) {
                //importance:根据规范,低于此频道的频道不会发出提示音或显示在任何可视区域中,为none 即为false
                return appSetting && jPushChannel.importance != NotificationManager.IMPORTANCE_NONE
            } else {
                //没有jPushChannel，则轮询判断。
                val channelList = notificationManager?.notificationChannels
                // Starts from the app switch, so if no channel id starts with "JPush_" the result
                // equals appSetting.
                var jPushChannelEnable = appSetting
                if (notificationManager != null && channelList != null) {
                    for (notificationChannel in channelList) {
                        Log.i("JPushChannelUtils", "jiguang isOrderJPushChannelEnable: id = ${notificationChannel.id} name = ${notificationChannel.name}")
                        if (notificationChannel.id.startsWith("JPush_")) {
                            // Each match overwrites the flag, so the last "JPush_" channel in list
                            // order decides. For example, with JPush_a enabled followed by JPush_b
                            // at NONE, the result is false.
                            jPushChannelEnable = notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
                        }
                    }
                }
                return appSetting && jPushChannelEnable
            }
        } else {
            //对于低于8.0的手机 直接返回 App 通知开关状态。
            return appSetting
        }
    }

    /**
     * 是否设置别名
     */
    fun isSetAlias(): Boolean {
        val mBean = PrefsStore.msgSetting
        // The stored flag is the string "1", not a boolean. A null setting bean counts as not set.
        return mBean?.liveStreamAlertEnable == "1"
    }

    /**
     * Syncs JPush tags and alias with the stored message settings. Every JPush call here uses
     * sequence 1. With no stored settings nothing changes.
     */
    fun setTags(isShowNotice: Boolean = true) {
        val bean = PrefsStore.msgSetting
        if (bean == null) {
            return
        }
        // With live alerts turned off, all tags are cleared and the method returns before the
        // alias is set and before the settings prompt.
        if (bean.liveStreamAlertEnable != "1") {
            JPushInterface.cleanTags(AppBootstrap.appContext, 1)
            return
        }
        //负责兼容之前数据，给一个默认值
        if (bean.liveSubscribe == null) {
            LogUtils.debug("==========兼容潇洒旧数据=======")
            val zbid = LiveRoomNotificationUtils.loadFirstZbid()
            if (zbid != null) {
                val set = HashSet<String>()
                set.add("prod_$zbid")
                JPushInterface.setTags(AppBootstrap.appContext, 1, set)
            }
        } else {
            val list: List<LiveSubscribeBean>? = bean.liveSubscribe
            val set = HashSet<String>()
            if (list != null && list.isNotEmpty()) {
                // Only entries with subscribeFlag "1" and a non-null zbId become tags, and the
                // HashSet drops duplicates. For example, (1,A), (0,B), (1,A) gives {"prod_A"}.
                for (bean in list) {
                    if (bean.subscribeFlag == "1") {
                        if (bean.zbId != null)
                            set.add("prod_" + bean.zbId)
                    }
                }
            }
            // An empty set clears the tags instead of setting an empty tag list.
            if (set.isNotEmpty()) {
                JPushInterface.setTags(AppBootstrap.appContext, 1, set)
            } else {
                JPushInterface.cleanTags(AppBootstrap.appContext, 1)
            }
        }
        // Reached in both subscription branches once alerts are enabled. The alias always takes
        // the "prod_" prefix plus the stored user id.
        JPushInterface.setAlias(AppBootstrap.appContext, 1, "prod_" + PrefsStore.userId)
        //渠道都被关闭再去触发
        if (!isChannelEnabled() && isShowNotice) {
            val topActivity = ActivityStack.top()
            openNewMsgSystemNotification(topActivity, JPushNotificationUtils.getJPushChannelId())
        }
    }
}
