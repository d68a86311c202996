// Stand-in for com.efs PackageUtil (Umeng APM internals, not served): the app's package name and
// version code, read from the package manager.
package com.efs.sdk.base.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public final class PackageUtil {
    private PackageUtil() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long code = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
            return String.valueOf(code);
        } catch (Exception e) {
            return "";
        }
    }
}
