// Stand-in for Tinker's DefaultPatchListener (hot-fix SDK, not served): checks a received patch
// file and, when it passes, hands it to the install step, which copies it into Tinker's patch
// directory and reports the result to the installed PatchReporter.
package com.tencent.tinker.lib.listener;

import android.content.Context;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerPatchService;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.zip.ZipFile;

public class DefaultPatchListener implements PatchListener {
    public static final int ERROR_PATCH_OK = 0;
    public static final int ERROR_PATCH_NOTEXIST = -2;
    public static final int ERROR_PATCH_ALREADY_APPLY = -5;
    public static final int ERROR_PATCH_NOT_ZIP = -8;

    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    @Override
    public int onPatchReceived(String path) {
        return checkPackageAndRunPatchService(path, false);
    }

    protected int checkPackageAndRunPatchService(String path, boolean useEmergencyMode) {
        File file = path == null ? null : new File(path);
        String md5 = file == null ? null : SharePatchFileUtil.getMD5(file);
        int code = patchCheck(path, md5);
        Tinker tinker = Tinker.with(context);
        if (code == ERROR_PATCH_OK) {
            TinkerPatchService.runPatchService(tinker, file, md5);
        } else if (tinker.getPatchReporter() != null) {
            tinker.getPatchReporter().onPatchPackageCheckFail(file, code);
        }
        return code;
    }

    protected int patchCheck(String path, String patchMd5) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0 || patchMd5 == null) {
            return ERROR_PATCH_NOTEXIST;
        }
        try (ZipFile ignored = new ZipFile(file)) {
            // a patch is an apk, so it must open as a zip
        } catch (Exception e) {
            return ERROR_PATCH_NOT_ZIP;
        }
        SharePatchInfo info = SharePatchInfo.read(Tinker.with(context).getPatchDirectory());
        if (info != null && patchMd5.equals(info.newVersion)) {
            return ERROR_PATCH_ALREADY_APPLY;
        }
        return ERROR_PATCH_OK;
    }
}
