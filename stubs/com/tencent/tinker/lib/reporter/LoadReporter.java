// Stand-in for Tinker's LoadReporter (hot-fix SDK, not served): the callbacks Tinker makes while it
// loads an installed patch at start-up.
package com.tencent.tinker.lib.reporter;

import java.io.File;

public interface LoadReporter {
    void onLoadException(Throwable e, int errorCode);

    void onLoadFileMd5Mismatch(File file, int fileType);

    void onLoadFileNotFound(File file, int fileType, boolean isDirectory);

    void onLoadInterpret(int type, Throwable e);

    void onLoadPackageCheckFail(File patchFile, int errorCode);

    void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile);

    void onLoadPatchListenerReceiveFail(File patchFile, int errorCode);

    void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName);

    void onLoadResult(File patchDirectory, int loadCode, long cost);
}
