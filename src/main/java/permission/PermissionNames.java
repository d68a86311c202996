package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Readable names of permissions for the requester's hints, taken from the system's permission labels.
 */
public final class PermissionNames {
    private PermissionNames() {}

    /**
     * The label of each permission the system knows, each label once; unknown permissions are left out.
     */
    public static List<String> getNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                CharSequence label = info.loadLabel(pm);
                String name = label == null ? null : label.toString();
                if (!TextUtils.isEmpty(name) && !TextUtils.equals(name, permission) && !names.contains(name)) {
                    names.add(name);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // Not a permission of this system; it gets no name.
            }
        }
        return names;
    }

    /**
     * The names joined for a sentence.
     */
    public static String join(Context context, List<String> names) {
        return TextUtils.join("、", names);
    }
}
