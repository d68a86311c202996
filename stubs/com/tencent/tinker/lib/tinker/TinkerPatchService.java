// Stand-in for Tinker's patch service (hot-fix SDK, not served): installs a checked patch by
// copying it into Tinker's patch directory and recording it as the current patch; the reporter
// hears the start and the result. The patched code itself is never loaded by this stand-in.
package com.tencent.tinker.lib.tinker;

import android.content.Intent;

import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class TinkerPatchService {
    public static final String PATCH_PATH_EXTRA = "patch_path_extra";

    private TinkerPatchService() {
    }

    public static void runPatchService(Tinker tinker, File patchFile, String md5) {
        PatchReporter reporter = tinker.getPatchReporter();
        long start = System.currentTimeMillis();
        if (reporter != null) {
            reporter.onPatchServiceStart(new Intent().putExtra(PATCH_PATH_EXTRA, patchFile.getAbsolutePath()));
        }
        boolean success;
        try {
            File root = tinker.getPatchDirectory();
            String versionDir = SharePatchFileUtil.getPatchVersionDirectory(md5);
            File dir = new File(root, versionDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new java.io.IOException("cannot create " + dir);
            }
            File dest = new File(dir, versionDir + ".apk");
            try (InputStream in = new FileInputStream(patchFile); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            SharePatchInfo old = SharePatchInfo.read(root);
            SharePatchInfo.write(root, new SharePatchInfo(old == null ? "" : old.newVersion, md5));
            success = true;
        } catch (Exception e) {
            success = false;
            if (reporter != null) {
                reporter.onPatchException(patchFile, e);
            }
        }
        if (reporter != null) {
            reporter.onPatchResult(patchFile, success, System.currentTimeMillis() - start);
        }
    }
}
