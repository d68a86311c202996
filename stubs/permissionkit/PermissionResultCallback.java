// Stand-in for the permission library's result callback (XXPermissions-like `permissionkit`, not served).
package permissionkit;

import java.util.List;

public interface PermissionResultCallback {
    /** {@code granted}: the permissions granted; {@code all}: whether every requested one was. */
    void onGranted(List<String> granted, boolean all);

    /** {@code never}: whether any of {@code denied} was denied for good (only the settings page can grant it). */
    default void onDenied(List<String> denied, boolean never) {
    }
}
