// Stand-in for the permission library's settings-page callback (XXPermissions-like `permissionkit`, not served):
// told on return from the settings page whether the permissions are now all granted.
package permissionkit;

public interface SettingsPageCallback {
    void onGranted();

    void onDenied();
}
