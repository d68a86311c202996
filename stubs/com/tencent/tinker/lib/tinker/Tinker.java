// Stand-in for Tinker's Tinker object (hot-fix SDK, not served): one per process, holding the patch
// directory under the app's files, the installed reporters and listener, and whether this is the
// main process. No code is ever patched in this stand-in.
package com.tencent.tinker.lib.tinker;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;

import java.io.File;

public class Tinker {
    private static Tinker instance;

    private final Context context;
    private final File patchDirectory;
    private final boolean mainProcess;
    /**
     * This stays null until TinkerInstaller.install sets it, while Tinker's own builder fills in a
     * default load reporter.
     */
    LoadReporter loadReporter;
    PatchReporter patchReporter;
    PatchListener patchListener;

    private Tinker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.patchDirectory = new File(this.context.getFilesDir(), "tinker");
        this.mainProcess = isMainProcess(this.context);
        this.patchReporter = new DefaultPatchReporter(this.context);
        this.patchListener = new DefaultPatchListener(this.context);
    }

    /**
     * This stub builds the instance on the first call without an install, while Tinker's own with
     * throws until Tinker is installed.
     */
    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker(context);
        }
        return instance;
    }

    private static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public File getPatchDirectory() {
        return patchDirectory;
    }

    public Context getContext() {
        return context;
    }

    public LoadReporter getLoadReporter() {
        return loadReporter;
    }

    public PatchReporter getPatchReporter() {
        return patchReporter;
    }

    public PatchListener getPatchListener() {
        return patchListener;
    }
}
