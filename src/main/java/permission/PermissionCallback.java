/*
 * Handles the outcome of a trip to the system settings page for a group of permissions. On success
 * it reports the whole requested list as granted to the caller's callback, if there is one. On
 * denial it asks the requester to show its go-to-settings dialog again.
 */
package permission;

import android.app.Activity;

import java.util.List;

import permissionkit.PermissionRequest2;
import permissionkit.PermissionResultCallback;
import permissionkit.SettingsPageCallback;

public class PermissionCallback implements SettingsPageCallback {
    public final PermissionRequester permissionRequester;
    public final PermissionResultCallback callback;
    public final List<String> permissions;
    public final Activity activity;

    public PermissionCallback(PermissionRequester permissionRequester, PermissionResultCallback callback, List<String> permissions, Activity activity) {
        this.permissionRequester = permissionRequester;
        this.callback = callback;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (callback == null) {
            return;
        }
        callback.onGranted(permissions, true);
    }

    @Override
    public void onDenied() {
        // The denied subset is queried again at this point, so the dialog names only the
        // permissions that are still missing after the settings visit.
        permissionRequester.showGotoSettingsDialog(activity, permissions, PermissionRequest2.getDenied(activity, permissions), callback);
    }
}
