// Stand-in for the permission library the code calls `PermissionRequest2` (XXPermissions-like, not served):
// with(context).permission(...).interceptor(...).request(callback), plus the static checks its interceptor uses.
package permissionkit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionRequest2 {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private PermissionInterceptor interceptor;

    private PermissionRequest2(Context context) {
        this.context = context;
    }

    public static PermissionRequest2 with(Context context) {
        return new PermissionRequest2(context);
    }

    public PermissionRequest2 permission(String permission) {
        if (!permissions.contains(permission)) permissions.add(permission);
        return this;
    }

    public PermissionRequest2 permission(String[]... groups) {
        for (String[] group : groups) permission(Arrays.asList(group));
        return this;
    }

    public PermissionRequest2 permission(List<String> list) {
        for (String p : list) permission(p);
        return this;
    }

    public PermissionRequest2 interceptor(PermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Asks for the permissions (through the interceptor) and reports to {@code callback}; when all are already
     * granted it reports straight away without asking. */
    public void request(PermissionResultCallback callback) {
        // No manifest checks run here, unlike XXPermissions, which in debug builds throws when a
        // requested permission is not declared in the manifest.
        Activity activity = findActivity(context);
        if (activity == null) throw new IllegalArgumentException("a request needs an Activity context");
        PermissionInterceptor stages = interceptor != null ? interceptor : new PermissionInterceptor() { };
        List<String> asked = new ArrayList<>(permissions);
        if (getDenied(activity, asked).isEmpty()) {
            stages.grantedRequest(activity, asked, asked, true, callback);
            stages.finishRequest(activity, asked, true, callback);
            return;
        }
        stages.launchRequest(activity, asked, callback);
    }

    public static boolean isSpecialPermission(String permission) {
        switch (permission) {
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
            case "android.permission.SYSTEM_ALERT_WINDOW":
            case "android.permission.WRITE_SETTINGS":
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return true;
            default:
                return false;
        }
    }

    public static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case "android.permission.MANAGE_EXTERNAL_STORAGE":
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
            case "android.permission.SYSTEM_ALERT_WINDOW":
                return Settings.canDrawOverlays(context);
            case "android.permission.WRITE_SETTINGS":
                return Settings.System.canWrite(context);
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return context.getPackageManager().canRequestPackageInstalls();
            default:
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) denied.add(p);
        }
        return denied;
    }

    /** Opens the settings page for {@code permissions}; on return tells {@code callback} whether they are granted. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, SettingsPageCallback callback) {
        PermissionLauncher.openSettings(activity, permissions, callback);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
