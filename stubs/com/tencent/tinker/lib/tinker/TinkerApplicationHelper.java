// Stand-in for Tinker's TinkerApplicationHelper (hot-fix SDK, not served): reads the current patch
// version recorded in the patch directory.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

public final class TinkerApplicationHelper {
    private TinkerApplicationHelper() {
    }

    public static String getCurrentVersion(ApplicationLike applicationLike) {
        SharePatchInfo info = SharePatchInfo.read(Tinker.with(applicationLike.getApplication()).getPatchDirectory());
        return info == null ? null : info.newVersion;
    }
}
