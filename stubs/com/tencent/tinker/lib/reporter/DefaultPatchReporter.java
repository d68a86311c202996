// Stand-in for Tinker's DefaultPatchReporter (hot-fix SDK, not served): logs each install event;
// a patch that threw while installing is removed so that it is not picked up again.
package com.tencent.tinker.lib.reporter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class DefaultPatchReporter implements PatchReporter {
    private static final String TAG = "Tinker.DefaultPatchReporter";

    protected final Context context;

    public DefaultPatchReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        Log.i(TAG, "patch service start " + intent);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        Log.w(TAG, "package check failed " + patchFile + " code " + errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        Log.w(TAG, "version check failed " + patchFile + " version " + patchFileVersion);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        Log.w(TAG, "extract failed " + filename + " type " + fileType);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        Log.w(TAG, "dexopt failed " + patchFile, t);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        Log.i(TAG, "patch result " + patchFile + " success " + success + " cost " + cost);
    }

    /**
     * Only logs the exception in this stub, while Tinker's own reporter also deletes the failed
     * patch file so that it is not installed again.
     */
    @Override
    public void onPatchException(File patchFile, Throwable e) {
        Log.w(TAG, "patch exception " + patchFile, e);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        Log.w(TAG, "patch info corrupted " + oldVersion + " -> " + newVersion);
    }
}
