/*
 * Intercepts runtime permission requests and explains them to the user first. In portrait with no
 * ungranted special permission, it launches the request at once and shows the description as a
 * popup at the top 300 ms later. Otherwise it shows a non-cancelable dialog whose positive button
 * launches the request. Results come back through deniedRequest and grantedRequest, which forward
 * to the caller's callback and show toasts or a go-to-settings dialog. finishRequest clears the
 * requesting flag and hides the popup, and that flag and the reusable popup are the state shared
 * with the delayed popup task.
 */
package permission;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.vellevik.lib_base.R;

import app.data.CaringModeHolder;

import java.util.List;

import permissionkit.PermissionInterceptor;
import permissionkit.PermissionLauncher;
import permissionkit.PermissionRequest2;
import permissionkit.PermissionResultCallback;

import app.resource.ResourcesKt;

import app.util.ToastHelper;

/**
 * 权限申请拦截器：申请前展示权限说明，被拒绝后提示或引导前往设置页
 */
public final class PermissionRequester implements PermissionInterceptor {

    /**
     * A main-looper handler shared by all instances, so the delayed description popup always runs
     * on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    /**
     * Set in launchRequest and cleared in finishRequest. The delayed popup task checks it so no
     * popup appears after a request that finished within the 300 ms delay.
     */
    public boolean requesting;
    /**
     * 权限作用提示
     */
    public PopupWindow popupWindow;
    /**
     * 权限作用说明
     */
    @Nullable
    public String description;

    /**
     * The string resource is resolved once at construction, so the description does not follow
     * later resource changes.
     */
    public PermissionRequester(@StringRes int descriptionRid) {
        this(ResourcesKt.getString2(descriptionRid));
    }

    /**
     * A null or empty description is accepted here, but it makes launchRequest throw.
     */
    public PermissionRequester(@Nullable String description) {
        this.description = description;
    }


    /**
     * @param activity     页面
     * @param permissions  申请权限,单个或者多个
     * @param callback     申请结果回调
     */
    @Override
    public void launchRequest(@NonNull Activity activity, @NonNull List<String> permissions, @Nullable PermissionResultCallback callback) {
        // Set before the popup task is posted below, so that task can tell whether the request is
        // still active when it runs.
        requesting = true;
        // Captured before any UI is shown, because the negative dialog button reports exactly this
        // list as denied.
        List<String> deniedPermissions = PermissionRequest2.getDenied(activity, permissions);
        // A missing description fails the whole request with a NullPointerException rather than
        // showing an empty explanation.
        if (TextUtils.isEmpty(description)) {
            throw new NullPointerException("权限申请描述异常");
        }
        boolean fullScreen;
        // The decor view serves both as the parent for inflating the popup layout and as the
        // anchor it is shown against.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        //仅竖屏时展示说明提示
        fullScreen = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Any special permission that is not yet granted forces the dialog path.
        // MANAGE_EXTERNAL_STORAGE counts only on Android 11 and later, so on API 29 a portrait
        // request for just that permission keeps the popup path.
        for (String permission : permissions) {
            if (PermissionRequest2.isSpecialPermission(permission)
                    //尚未授予
                    && !PermissionRequest2.isGranted(activity, permission)
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    || !TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission))) {
                fullScreen = false;
                break;
            }
        }
        if (fullScreen) {
            // The request is launched before the popup is scheduled. showDescriptionPopupDelayed
            // skips the popup if the request has already finished or the activity is going away.
            PermissionLauncher.launch(activity, permissions, this, callback);
            //延时展示申请描述提示
            MAIN_HANDLER.postDelayed(() -> showDescriptionPopupDelayed(activity, decorView), 300);
        } else {
            // The dialog is non-cancelable, so the user must pick a button. Positive launches the
            // request, and negative reports deniedPermissions with never=false without launching
            // anything.
            Window window = new AlertDialog.Builder(activity)
                    .setTitle(R.string.base_common_permission_description_title)
                    .setMessage(description)
                    .setCancelable(false)
                    .setPositiveButton(R.string.base_common_permission_granted, (dialog, which) -> onPositiveClick(activity, permissions, callback, dialog, which))
                    .setNegativeButton(R.string.base_common_permission_denied, (dialog, which) -> onNegativeClick(callback, deniedPermissions, dialog, which))
                    .show()
                    .getWindow();
            if (window != null) {
                // The width is dp_300 when caring mode is enabled and dp_330 otherwise, and the
                // height wraps the content.
                window.setLayout(CaringModeHolder.INSTANCE.isEnabled() ? activity.getResources().getDimensionPixelSize(com.vellevik.lib_res.R.dimen.dp_300) : activity.getResources().getDimensionPixelSize(com.vellevik.lib_res.R.dimen.dp_330), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void finishRequest(@NonNull Activity activity, @NonNull List<String> permissions, boolean all, @Nullable PermissionResultCallback callback) {
        // Clearing the flag here stops a popup that is still pending from appearing once the
        // system has returned results.
        requesting = false;
        dismissPopup();
    }

    @Override
    public void deniedRequest(@NonNull Activity activity, @NonNull List<String> permissions, @NonNull List<String> denied, boolean never, @Nullable PermissionResultCallback callback) {
        // The callback is told first, and the toasts or dialog below follow whether or not a
        // callback was given.
        if (callback != null) {
            callback.onDenied(denied, never);
        }
        if (never) {
            // For permanently denied permissions, a lone ACCESS_MEDIA_LOCATION gets only a toast.
            // Every other case goes on to the settings dialog.
            if (denied.size() == 1 && "android.permission.ACCESS_MEDIA_LOCATION".equals(denied.get(0))) {
                ToastHelper.showToast(activity.getString(R.string.base_common_permission_media_location_hint_fail), true, Gravity.CENTER);
                return;
            }
            showGotoSettingsDialog(activity, permissions, denied, callback);
        } else {
            // A single denied background-location or background-body-sensors permission gets its
            // own toast and skips the generic hint below.
            if (denied.size() == 1) {
                String permission = denied.get(0);
                getBackgroundPermissionLabel(activity);
                if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                    ToastHelper.showToast(activity.getString(R.string.base_common_permission_background_location_fail_hint), true, Gravity.CENTER);
                    return;
                } else if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                    ToastHelper.showToast(activity.getString(R.string.base_common_permission_background_sensors_fail_hint), true, Gravity.CENTER);
                    return;
                }
            }
            // When PermissionNames returns names for the denied permissions, the toast lists them
            // joined. When it returns none, a generic failure hint is shown.
            List<String> cannotDenied = PermissionNames.getNames(activity, denied);
            String hint;
            if (!cannotDenied.isEmpty()) {
                hint = activity.getString(R.string.base_common_permission_fail_assign_hint, PermissionNames.join(activity, cannotDenied));
            } else {
                hint = activity.getString(R.string.base_common_permission_fail_hint);
            }
            ToastHelper.showToast(hint, true, Gravity.CENTER);
        }
    }

    @Override
    public void grantedRequest(@NonNull Activity activity, @NonNull List<String> permissions, @NonNull List<String> granted, boolean all, @Nullable PermissionResultCallback callback) {
        // Granted results are only forwarded to the callback, and no UI is shown for them.
        if (callback == null) {
            return;
        }
        callback.onGranted(granted, all);
    }

    @NonNull
    public final String getBackgroundPermissionLabel(Context context) {
        // On Android 11 and later the system's label for the background permission option is used.
        // Earlier versions, or an empty label, fall back to the app's default string.
        String label = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? String.valueOf(context.getPackageManager().getBackgroundPermissionOptionLabel()) : "";
        return TextUtils.isEmpty(label) ? context.getString(R.string.base_common_permission_background_default_option_label) : label;
    }

    /**
     * Runs 300 ms after launch on the main thread. It returns early if the request has already
     * finished or the activity is finishing or destroyed.
     */
    public final void showDescriptionPopupDelayed(Activity activity, ViewGroup decorView) {
        if (!requesting) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showDescriptionPopup(activity, decorView, description);
    }

    /**
     * Dismisses the explanation dialog, then launches the real request with this interceptor, so
     * its results arrive in deniedRequest and grantedRequest.
     */
    public final void onPositiveClick(Activity activity, List<String> permissions, PermissionResultCallback callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionLauncher.launch(activity, permissions, this, callback);
    }

    /**
     * Reports the list captured in launchRequest as denied but not permanently (never=false). No
     * system request is made.
     */
    public static void onNegativeClick(PermissionResultCallback callback, List<String> cannotDenied, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback == null) {
            return;
        }
        callback.onDenied(cannotDenied, false);
    }

    /**
     * Only the denied permissions go to the settings page. PermissionCallback keeps the full list,
     * so a later grant reports all of them and a later denial reopens the settings dialog.
     */
    public final void onGotoSettingsClick(Activity activity, List<String> deniedPermissions, PermissionResultCallback callback, List<String> permissions, DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionRequest2.startPermissionActivity(activity, deniedPermissions, new PermissionCallback(this, callback, permissions, activity));
    }

    public final void showGotoSettingsDialog(Activity activity, List<String> permissions, List<String> deniedPermissions, PermissionResultCallback callback) {
        // This can be reached again after a settings visit, so it returns quietly when the
        // activity is null, finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String message;
        // Worked cases: a lone denied ACCESS_BACKGROUND_LOCATION with a known name gives a message
        // containing the system background option label. Several denied permissions give their
        // names joined. No names at all gives the generic manual hint.
        List<String> cannotDenied = PermissionNames.getNames(activity, deniedPermissions);
        if (!cannotDenied.isEmpty()) {
            String backgroundLimitHint = null;
            if (deniedPermissions.size() == 1) {
                String permission = deniedPermissions.get(0);
                if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                    backgroundLimitHint = activity.getString(R.string.base_common_permission_manual_assign_fail_background_location_hint, getBackgroundPermissionLabel(activity));
                } else if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                    backgroundLimitHint = activity.getString(R.string.base_common_permission_manual_assign_fail_background_sensors_hint, getBackgroundPermissionLabel(activity));
                }
            }

            if (TextUtils.isEmpty(backgroundLimitHint)) {
                message = activity.getString(R.string.base_common_permission_manual_assign_fail_hint, PermissionNames.join(activity, cannotDenied));
            } else {
                message = backgroundLimitHint;
            }
        } else {
            message = activity.getString(R.string.base_common_permission_manual_fail_hint);
        }
        // Unlike the explanation dialog, this one is cancelable and has only a go-to-settings
        // button, so dismissing it reports nothing to the callback.
        Window window = new AlertDialog.Builder(activity)
                .setTitle(R.string.base_common_permission_alert)
                .setMessage(message)
                .setPositiveButton(R.string.base_common_permission_goto_setting_page, (dialog, which) -> onGotoSettingsClick(activity, deniedPermissions, callback, permissions, dialog, which))
                .show()
                .getWindow();
        if (window != null) {
            window.setLayout(CaringModeHolder.INSTANCE.isEnabled() ? activity.getResources().getDimensionPixelSize(com.vellevik.lib_res.R.dimen.dp_300) : activity.getResources().getDimensionPixelSize(com.vellevik.lib_res.R.dimen.dp_330), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void showDescriptionPopup(Activity activity, ViewGroup decorView, String description) {
        // The popup is built lazily once per requester and then reused. Later calls only replace
        // the message text.
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.base_permission_description_popup, decorView, false);
            popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(popupView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // A fully transparent background, so only the inflated layout is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        }
        TextView tvPermissionDescriptionMessage = popupWindow.getContentView().findViewById(R.id.tv_permission_description_message);
        tvPermissionDescriptionMessage.setText(description);
        // Shown against the top edge of the decor view with no offset.
        popupWindow.showAtLocation(decorView, Gravity.TOP, 0, 0);

    }

    public final void dismissPopup() {
        // This is a no-op when the popup was never created or is not showing, so finishRequest can
        // call it unconditionally.
        if (popupWindow == null) {
            return;
        }
        if (!popupWindow.isShowing()) {
            return;
        }
        popupWindow.dismiss();
    }

}
