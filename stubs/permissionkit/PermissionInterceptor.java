// Stand-in for the permission library's interceptor (XXPermissions-like `permissionkit`, not served): each stage
// of a request passes through it; the defaults launch straight away and report to the callback.
package permissionkit;

import android.app.Activity;
import java.util.List;

public interface PermissionInterceptor {
    default void launchRequest(Activity activity, List<String> permissions, PermissionResultCallback callback) {
        PermissionLauncher.launch(activity, permissions, this, callback);
    }

    default void grantedRequest(Activity activity, List<String> permissions, List<String> granted, boolean all,
                                PermissionResultCallback callback) {
        if (callback != null) callback.onGranted(granted, all);
    }

    default void deniedRequest(Activity activity, List<String> permissions, List<String> denied, boolean never,
                               PermissionResultCallback callback) {
        if (callback != null) callback.onDenied(denied, never);
    }

    default void finishRequest(Activity activity, List<String> permissions, boolean skipped,
                               PermissionResultCallback callback) {
    }
}
