/*
 * Receives JPush callbacks and turns a few of them into app actions; the rest only call the base
 * implementation and log. Alias, tag, tag-check and mobile-number results are forwarded to the
 * PushOperationHelper singleton. Registration ids and custom message bodies are rebroadcast inside
 * this app's package under the extras rid and msg. The notification-permission check result is
 * posted on the event bus. On connection, when a user id is stored, the alias prod_ plus that id
 * is set ten seconds later on a short-lived background thread.
 */
package com.norvovia.jpush;

import push.PushOperationHelper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.AppBootstrap;
import app.util.EventBusUtils;
import app.util.LogUtils;
import app.util.PrefsStore;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationCustomButton;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.vellevik.lib_base.bean.MessageEvent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 广播接收及处理
 */
public class PushMessageService extends JPushMessageReceiver {
    /**
     * Log tag shared by every message this receiver writes.
     */
    private static final String TAG = "JIGUANG";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        LogUtils.i(TAG, "======================================" +message);
        LogUtils.i(TAG, "[onNotifyMessageOpened] " + message);
        try {
            String link;
            // A malformed extras string or extras without a link key throw a JSONException, which
            // the catch below logs so the callback itself does not fail.
            JSONObject extras = new JSONObject(message.notificationExtras);
            link=extras.getString("link");
            TextUtils.isEmpty(link);
        } catch (Exception e) {
            LogUtils.i(TAG, "[onNotifyMessageOpened] error : " + e.getMessage());
        }
    }

    // 设置别名的回调
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Every alias set or delete result is handed to the shared helper instance first; the base
        // implementation is called after it.
        PushOperationHelper.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperationHelper.getInstance().onMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
        LogUtils.i(TAG, "[onMobileNumberOperatorResult] :"+jPushMessage);

    }

    // tag设置的回调
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperationHelper.getInstance().onTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
        LogUtils.i(TAG, "[onTagOperatorResult] :"+jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushOperationHelper.getInstance().onCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
        LogUtils.i(TAG, "[onCheckTagOperatorResult] :"+jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtils.i(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
        // Posts the on/off state as a MessageEvent with code 40992 and no extra payload, so event
        // bus subscribers matching that code learn whether notifications are enabled.
        EventBusUtils.INSTANCE.postEvent(new MessageEvent(40992, isOn,null));
    }


    @Override
    public void onInAppMessageShow(Context context, NotificationMessage message) {
        super.onInAppMessageShow(context, message);
        LogUtils.i(TAG, "[onInAppMessageShow] " + message);
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage message) {
        super.onInAppMessageClick(context, message);
        LogUtils.i(TAG, "[onInAppMessageClick] " + message);
        String link;
        try {
            // Parsed the same way as for opened notifications; a missing link key or bad JSON is
            // caught and logged.
            JSONObject extras = new JSONObject(message.notificationExtras);
            link = extras.getString("link");
            TextUtils.isEmpty(link);
        } catch (Exception e) {
            LogUtils.i(TAG, "[onInAppMessageClick] error : " + e.getMessage());
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        LogUtils.i(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        LogUtils.i(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        LogUtils.i(TAG, "[onRegister] " + registrationId);

        Intent intentRid = new Intent("com.jiguang.demo.message");
        // setPackage limits delivery to this app, so only its own receivers registered for this
        // action get the registration id under extra rid.
        intentRid.setPackage(context.getPackageName());
        intentRid.putExtra("rid", registrationId);
        context.sendBroadcast(intentRid);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context,isConnected);
        LogUtils.i(TAG, "[onConnected] " + isConnected);
        // An alias is only set for a signed-in user, detected by a non-empty stored user id. Each
        // reconnect with a user id schedules another attempt.
        if (isConnected && !TextUtils.isEmpty(PrefsStore.INSTANCE.getUserId())) {
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.schedule(() -> {
                // The user id is read again when the task runs, so the alias reflects the value
                // stored at that time; for user id 42 the alias is prod_42, and 1 is the sequence
                // number passed to setAlias.
                JPushInterface.setAlias(AppBootstrap.getAppContext(), 1, "prod_" + PrefsStore.INSTANCE.getUserId());
            }, 10, TimeUnit.SECONDS);
            // Under the JDK scheduled executor's default policy, shutdown still lets the already
            // scheduled task run and then lets the thread end instead of keeping it alive.
            executor.shutdown();
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        LogUtils.i(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtils.i(TAG, "[onMessage] " + customMessage);
        // Custom pass-through messages are relayed in the same way as the registration id, with
        // the message body under extra msg.
        Intent msgIntent = new Intent("com.jiguang.demo.message");
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra("msg", customMessage.message);
        context.sendBroadcast(msgIntent);

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context,intent);
        LogUtils.i(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The tapped button is identified by the string stored under the JPush action-extra key in
        // the intent's extras.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            LogUtils.w(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Only these three values are recognised; any other non-null value falls through to the
        // undefined-button log, and null has already returned above.
        if (nActionExtra.equals("my_extra1")) {
            LogUtils.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            LogUtils.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            LogUtils.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            LogUtils.i(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyButtonClick(Context context, NotificationCustomButton customButton) {
        super.onNotifyButtonClick(context,customButton);
        LogUtils.i(TAG, "[onNotifyButtonClick] 用户点击了通知栏按钮");
    }

}
