// Stand-in for JPush's JPushInterface (push SDK, not served). It keeps this device's alias, tags,
// badge and registration id locally (there is no push server here) and reports each tag or alias
// operation to the app's JPushMessageReceiver(s) declared in the manifest, on the main thread.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";

    private static boolean pushStopped;
    private static int badgeNumber;

    private JPushInterface() {
    }

    private interface Delivery {
        void deliver(JPushMessageReceiver receiver, Context context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void dispatch(Context context, Delivery delivery) {
        Context app = context.getApplicationContext();
        Intent query = new Intent(JPushMessageReceiver.ACTION).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(query, 0);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ResolveInfo info : found) {
                try {
                    Object receiver = Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
                    if (receiver instanceof JPushMessageReceiver) {
                        delivery.deliver((JPushMessageReceiver) receiver, app);
                    }
                } catch (ReflectiveOperationException e) {
                    Log.w(TAG, "cannot reach receiver " + info.activityInfo.name, e);
                }
            }
        });
    }

    /**
     * The id here is a random UUID without dashes, made on first call and kept in local
     * preferences, whereas JPush gets the registration id from its push server.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences p = prefs(context);
        String id = p.getString("rid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("rid", id).apply();
        }
        return id;
    }

    /**
     * Here the alias is only stored locally and the result always carries errorCode 0, as in the
     * three tag and alias methods below; JPush sends the change to its server and can report a
     * failure code.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        JPushMessage result = new JPushMessage(sequence, 0, alias, null, null, false, null);
        dispatch(context, (r, c) -> r.onAliasOperatorResult(c, result));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        JPushMessage result = new JPushMessage(sequence, 0, null, null, null, false, null);
        dispatch(context, (r, c) -> r.onAliasOperatorResult(c, result));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> copy = new HashSet<>(tags);
        prefs(context).edit().putStringSet("tags", copy).apply();
        JPushMessage result = new JPushMessage(sequence, 0, null, Collections.unmodifiableSet(copy), null, false, null);
        dispatch(context, (r, c) -> r.onTagOperatorResult(c, result));
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
        JPushMessage result = new JPushMessage(sequence, 0, null, Collections.emptySet(), null, false, null);
        dispatch(context, (r, c) -> r.onTagOperatorResult(c, result));
    }

    /** 1 when the app may post notifications, else 0. */
    public static int isNotificationEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * pushStopped is never set to true in this stub, so this always returns false.
     */
    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    /**
     * Only keeps the number in this stub; JPush also shows it as a badge on launchers that support
     * one.
     */
    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    /**
     * Only logs here; JPush reports the opening to its server.
     */
    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
        Log.i(TAG, "notification opened msgId=" + msgId + " romType=" + romType);
    }
}
