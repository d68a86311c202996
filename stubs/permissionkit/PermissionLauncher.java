// Stand-in for the permission library's launcher (XXPermissions-like `permissionkit`, not served): a headless
// fragment that asks the system for the permissions (special ones through their settings page) and hands the
// outcome to the interceptor's granted/denied/finish stages.
package permissionkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.List;

public final class PermissionLauncher extends Fragment {
    private static final int REQUEST_SYSTEM = 1;
    private static final int REQUEST_SETTINGS = 2;

    private List<String> permissions;
    private PermissionInterceptor interceptor;
    private PermissionResultCallback callback;
    private SettingsPageCallback settingsCallback;
    private boolean started;

    public static void launch(Activity activity, List<String> permissions, PermissionInterceptor interceptor,
                              PermissionResultCallback callback) {
        PermissionLauncher fragment = new PermissionLauncher();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        attach(activity, fragment);
    }

    static void openSettings(Activity activity, List<String> permissions, SettingsPageCallback callback) {
        PermissionLauncher fragment = new PermissionLauncher();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.settingsCallback = callback;
        attach(activity, fragment);
    }

    private static void attach(Activity activity, PermissionLauncher fragment) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("permission requests need a FragmentActivity");
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (started) return;
        started = true;
        if (settingsCallback != null) {
            startActivityForResult(settingsIntent(permissions), REQUEST_SETTINGS);
            return;
        }
        List<String> special = specialDenied();
        if (!special.isEmpty()) {
            startActivityForResult(settingsIntent(special), REQUEST_SETTINGS);
        } else {
            askSystem();
        }
    }

    private List<String> specialDenied() {
        List<String> special = new ArrayList<>();
        for (String p : permissions) {
            if (PermissionRequest2.isSpecialPermission(p) && !PermissionRequest2.isGranted(requireContext(), p)) {
                special.add(p);
            }
        }
        return special;
    }

    private void askSystem() {
        List<String> dangerous = new ArrayList<>();
        for (String p : PermissionRequest2.getDenied(requireContext(), permissions)) {
            if (!PermissionRequest2.isSpecialPermission(p)) dangerous.add(p);
        }
        if (dangerous.isEmpty()) {
            report();
        } else {
            requestPermissions(dangerous.toArray(new String[0]), REQUEST_SYSTEM);
        }
    }

    private Intent settingsIntent(List<String> list) {
        String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        if (list.size() == 1) {
            switch (list.get(0)) {
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;
                    }
                    break;
                case "android.permission.SYSTEM_ALERT_WINDOW":
                    action = Settings.ACTION_MANAGE_OVERLAY_PERMISSION;
                    break;
                case "android.permission.WRITE_SETTINGS":
                    action = Settings.ACTION_MANAGE_WRITE_SETTINGS;
                    break;
                case "android.permission.REQUEST_INSTALL_PACKAGES":
                    action = Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES;
                    break;
            }
        }
        return new Intent(action, Uri.parse("package:" + requireContext().getPackageName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SETTINGS) return;
        if (settingsCallback != null) {
            boolean all = PermissionRequest2.getDenied(requireContext(), permissions).isEmpty();
            SettingsPageCallback cb = settingsCallback;
            detach();
            if (all) cb.onGranted(); else cb.onDenied();
        } else {
            askSystem();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, asked, results);
        if (requestCode == REQUEST_SYSTEM) report();
    }

    /** Sorts the request into granted and denied and runs the interceptor's stages. */
    private void report() {
        Activity activity = requireActivity();
        List<String> denied = PermissionRequest2.getDenied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        boolean never = false;
        for (String p : denied) {
            if (PermissionRequest2.isSpecialPermission(p) || !shouldShowRequestPermissionRationale(p)) never = true;
        }
        detach();
        if (!granted.isEmpty()) {
            interceptor.grantedRequest(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedRequest(activity, permissions, denied, never, callback);
        }
        interceptor.finishRequest(activity, permissions, false, callback);
    }

    private void detach() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
