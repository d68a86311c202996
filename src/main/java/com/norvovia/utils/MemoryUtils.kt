/*
 * Builds plain-text memory and WebView diagnostics for debugging. The app report combines JVM
 * runtime figures, native heap sizes from Debug and system memory from ActivityManager. The
 * WebView report filters running processes by name and reads VmRSS and VmSize from each one's
 * /proc status file, and the version report covers the system WebView package and the X5 core.
 * getFullMemoryReport joins all three, and a separate JavaScript snippet can be evaluated inside a
 * page to collect H5 heap and timing figures. No state is kept between calls.
 */
package com.norvovia.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.webkit.WebView
import com.tencent.smtt.sdk.QbSdk
import java.io.BufferedReader
import java.io.FileReader

object MemoryUtils {

    /**
     * 读取进程的 status 文件
     */
    private fun readProcessStatus(pid: Int): String {
        // Yields two lines, with N/A standing in for a missing key, and turns any read error, such
        // as a process that has already exited, into a failure message instead of throwing.
        return try {
            val reader = BufferedReader(FileReader("/proc/$pid/status"))
            val lines = reader.use { it.readLines() }

            // 提取关键信息
            val vmRss = lines.firstOrNull { it.startsWith("VmRSS:") } ?: "VmRSS: N/A"
            val vmSize = lines.firstOrNull { it.startsWith("VmSize:") } ?: "VmSize: N/A"

            "$vmRss\n$vmSize"
        } catch (e: Exception) {
            "读取失败: ${e.message}"
        }
    }

    /**
     * Every figure is converted from bytes to whole megabytes by two integer divisions.
     */
    fun getAppMemoryInfo(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        val runtime = Runtime.getRuntime()
        // Integer division truncates, so 268,435,455 bytes reports 255 MB rather than 256.
        val maxMemory = runtime.maxMemory() / 1024 / 1024 // MB
        val totalMemory = runtime.totalMemory() / 1024 / 1024 // MB
        val freeMemory = runtime.freeMemory() / 1024 / 1024 // MB
        // With total 256 MB and free 10 MB this reports 246 MB.
        val usedMemory = totalMemory - freeMemory // MB

        // trimMargin strips only leading whitespace up to the first '|' of each line, so the
        // trailing '|=====' stays on the low-memory line as literal text.
        return """
            |===应用内存信息===
            |JVM最大内存：${maxMemory}-MB
            |JVM已分配内存：${totalMemory}-MB
            |JVM空闲内存：${freeMemory}-MB
            |JVM已使用内存：${usedMemory}-MB
            |Native堆大小：${Debug.getNativeHeapSize() / 1024 / 1024}-MB
            |Native堆已分配：${Debug.getNativeHeapAllocatedSize() / 1024 / 1024}-MB
            |Native堆空闲：${Debug.getNativeHeapFreeSize() / 1024 / 1024}-MB
            |系统可用内存：${memoryInfo.availMem / 1024 / 1024}-MB
            |低内存状态：${if (memoryInfo.lowMemory) "是" else "否"}|==================
        """.trimMargin()
    }

    /**
     * 获取完整的内存报告
     */
    fun getFullMemoryReport(context: Context): String {
        // The reports are interpolated before trimIndent runs, and their inner lines have no
        // indent, so the common indent is zero and each section's first line keeps its leading
        // spaces.
        return """
            ${getAppMemoryInfo(context)}
            
            ${getWebViewProcessMemory(context)}
            
            ${getWebViewVersionInfo()}
        """.trimIndent()
    }

    /**
     * 注入到 WebView 的 JavaScript，用于获取 H5 侧内存信息
     */
    fun getH5MemoryInfoScript(): String {
        // The function returns a JSON string, and performance.memory exists only in Chromium-based
        // engines, so elsewhere the heap fields read N/A. Before the load event ends, loadEventEnd
        // is 0, so pageLoadTime comes out negative.
        return """
        (function() {
            var memory = performance.memory;
            var timing = performance.timing;
            var navigation = performance.navigation;
            
            var result = {
                // 内存信息（Chrome/Edge 支持）
                usedJSHeapSize: memory ? (memory.usedJSHeapSize / 1024 / 1024).toFixed(2) + ' MB' : 'N/A',
                totalJSHeapSize: memory ? (memory.totalJSHeapSize / 1024 / 1024).toFixed(2) + ' MB' : 'N/A',
                jsHeapSizeLimit: memory ? (memory.jsHeapSizeLimit / 1024 / 1024).toFixed(2) + ' MB' : 'N/A',
                
                // 页面加载时间
                pageLoadTime: timing ? (timing.loadEventEnd - timing.navigationStart) + ' ms' : 'N/A',
                domReadyTime: timing ? (timing.domContentLoadedEventEnd - timing.navigationStart) + ' ms' : 'N/A',
                
                // 资源数量
                resourceCount: performance.getEntriesByType('resource').length,
                
                // 页面信息
                url: window.location.href,
                title: document.title,
                userAgent: navigator.userAgent.substring(0, 100) + '...'
            };
            
            return JSON.stringify(result);
        })();
        """.trimIndent()
    }

    /**
     * WebView 内存使用信息
     */
    fun getWebViewMemoryUsage(webViewInfo: String): String {
        val runtime = Runtime.getRuntime()
        // This is the app's own JVM heap in use, total minus free, not a separate WebView
        // measurement, and webViewInfo is appended as given.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()

        return """
            |===WebView内存使用===
            |当前内存使用：${usedMemory / 1024 / 1024}-MB
            |$webViewInfo|======================
        """.trimMargin()
    }

    /**
     * 包含 WebView 进程的内存信息
     */
    fun getWebViewProcessMemory(context: Context): String {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // 获取运行中的进程
        val processes = activityManager.runningAppProcesses

        // 查找 WebView 相关进程（包含 :webview_ 或 :sandboxed_process）
        val webviewProcesses = processes?.filter { process ->
            process.processName.contains(":webview_") ||
                    process.processName.contains(":sandboxed_process")
        }

        // Covers both a null process list and a list with no name match.
        if (webviewProcesses.isNullOrEmpty()) {
            return "未找到 WebView 进程"
        }

        val result = StringBuilder("===WebView 进程内存===\n")

        // Each match adds a header with its name and PID, followed by its VmRSS and VmSize lines.
        webviewProcesses.forEach { process ->
            val pid = process.pid
            val processName = process.processName

            // 读取进程的 status 文件获取内存信息
            try {
                val memoryInfo = readProcessStatus(pid)
                result.append("进程: $processName (PID: $pid)\n")
                result.append(memoryInfo)
                result.append("\n")
            } catch (e: Exception) {
                result.append("进程: $processName (PID: $pid) - 读取失败: ${e.message}\n")
            }
        }

        return result.toString()
    }

    /**
     * 获取 WebView 版本信息
     */
    fun getWebViewVersionInfo(): String {
        val result = StringBuilder("===WebView 版本信息===\n")

        try {
            // getCurrentWebViewPackage needs API 26, and a null package prints as null in both
            // fields.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val webViewPackage = WebView.getCurrentWebViewPackage()
                result.append("系统 WebView:\n")
                result.append("  包名: ${webViewPackage?.packageName}\n")
                result.append("  版本: ${webViewPackage?.versionName}\n")
            } else {
                result.append("系统 WebView: Android 8.0 以下无法获取版本\n")
            }
        } catch (e: Exception) {
            result.append("系统 WebView: 获取失败 - ${e.message}\n")
        }

        // X5 内核版本
        try {
            // Each block catches its own errors, so a failure in one still leaves the other
            // section in the report.
            val isX5Core = QbSdk.isX5Core()
            val tbsVersion = QbSdk.getTbsVersion(null)
            result.append("X5 内核:\n")
            result.append("  是否使用 X5: $isX5Core\n")
            result.append("  版本号: $tbsVersion\n")
        } catch (e: Exception) {
            result.append("X5 内核: 获取失败 - ${e.message}\n")
        }

        return result.toString()
    }
}
