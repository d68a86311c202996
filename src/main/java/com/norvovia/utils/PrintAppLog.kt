/*
 * Logs one info line tagged PrintAppLog with the package name, versionName, long version code,
 * Android release and SDK level, and device maker and model.
 */
package com.norvovia.utils

import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.core.AppBootstrap
import app.util.LogUtils

/** 启动时打印应用与设备信息 */
object PrintAppLog {
    fun printLog() {
        val context = AppBootstrap.appContext
        // Flags 0: only basic package info is read.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        LogUtils.i(
            "PrintAppLog",
            "${context.packageName} ${info.versionName}(${PackageInfoCompat.getLongVersionCode(info)}) " +
                "Android ${Build.VERSION.RELEASE}(${Build.VERSION.SDK_INT}) ${Build.MANUFACTURER} ${Build.MODEL}"
        )
    }
}
