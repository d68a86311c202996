/*
 * Receives WebView performance data from page JavaScript through the annotated bridge methods and
 * turns each call into formatted log lines written through LogFileOutputUtils. The fragment and
 * the logger are both held only weakly, so once the logger is collected every log helper drops its
 * message. The init block writes a timestamped header, device info and page name when the reporter
 * is created. The small event callbacks each log one line, while onFullReportJson parses one JSON
 * document into sections and falls back to empty objects for missing parts. readLogInBackground
 * starts a log read in the fragment's lifecycle scope.
 */
package app.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norvovia.utils.AppCrashMonitorManager
import com.norvovia.utils.LogFileOutputUtils
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Neither constructor argument is kept strongly, so the reporter does not keep the fragment or the
 * logger alive.
 */
class WebPerfReporter(
    fragment: Fragment,
    logUtils: LogFileOutputUtils
) {

    private val fragmentRef =
        WeakReference(fragment)

    private val logUtilsRef =
        WeakReference(logUtils)

    /**
     * Each helper forwards to the matching level on the logger if it is still reachable, so a
     * collected logger makes the call a no-op rather than an error.
     */
    private fun logDebug(msg: String, lineBreak: String = "\n") {
        logUtilsRef.get()?.logD(msg, lineBreak = lineBreak)
    }

    private fun logError(msg: String, lineBreak: String = "\n") {
        logUtilsRef.get()?.logE(msg, lineBreak = lineBreak)
    }

    private fun logVerbose(msg: String, lineBreak: String = "\n") {
        logUtilsRef.get()?.logV(msg, lineBreak = lineBreak)
    }

    private fun logWarn(msg: String, lineBreak: String = "\n") {
        logUtilsRef.get()?.logW(msg, lineBreak = lineBreak)
    }

    // --- 格式化方法 ---

    private fun formatKb(bytes: Long): String {
        // Divides by 1024.0 and rounds to two decimals in the default locale, so 1536 bytes gives
        // "1.50 KB".
        return String.format("%.2f KB", bytes / 1024.0)
    }

    private fun formatMb(bytes: Long): String {
        // 1048576 bytes gives "1.00 MB"; this is used for the JS heap figures.
        return String.format("%.2f MB", bytes / 1024.0 / 1024.0)
    }

    private fun formatMs(ms: Long): String {
        // A negative value marks a metric the page could not measure, so -1 prints "--" while 0
        // prints "0ms".
        return if (ms < 0) "--" else "${ms}ms"
    }

    private val separatorLine = lazy { "******************************************************" }
    private fun getSeparator() = separatorLine.value

    /**
     * Writes a header with the current local time, the device and app info and the fragment's
     * class name, so later lines in the log file can be tied to this page; the name prints as null
     * if the fragment is already gone.
     */
    init {
        // 第1部分：初始化开始时打印日志
        logVerbose(
            "${getSeparator()} ${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                ).format(Date())
            } ${
                getSeparator()}"
        )
        logVerbose(AppCrashMonitorManager.mDeviceAndAppInfo)
        logVerbose("当前页面：${fragmentRef.get()?.javaClass?.simpleName}")
    }

    // --- JS 桥接接口 ---

    @JavascriptInterface
    fun onLongTask(name: String, duration: Long, startTime: Long, detail: String) {
        // The names "self" and "unknown" are shown as main-thread script, and an empty detail
        // leaves out the source part.
        val detailStr = if (detail.isNotEmpty()) " | 来源:$detail" else ""
        logWarn("⚠️ 长任务(LongTask) | 名称:${if (name == "self" || name == "unknown") "主线程脚本" else name} | 耗时:${duration}ms | 发生时间:${startTime}ms$detailStr")
    }

    @JavascriptInterface
    fun onMemoryTick(used: Long, total: Long, limit: Long) {
        // The page sends raw byte counts, and all three are shown in MB.
        logDebug("🧠 实时JS堆内存 | JS堆已用:${formatMb(used)} | JS堆分配:${formatMb(total)} | JS堆上限:${formatMb(limit)}")
    }


    @JavascriptInterface
    fun onResourceReport(
        url: String, type: String, duration: Long, size: Long, ttfb: Long,
        isCache: Boolean, dns: Long, tcp: Long, download: Long
    ) {
        // Uses a float division here, so 2048 bytes shows "2.00 KB"; the DNS/TCP/TTFB/download
        // breakdown is added only for uncached loads with a positive duration.
        val sizeStr = if (size > 0) String.format("%.2f KB", size / 1024f) else "0.00 KB"
        val cacheMark = if (isCache) " (缓存)" else ""
        val detailStr =
            if (!isCache && duration > 0) " | DNS:${dns}ms TCP:${tcp}ms TTFB:${ttfb}ms DL:${download}ms" else ""
        logDebug("📦 [$type] 耗时:${duration}ms | 大小:$sizeStr$cacheMark$detailStr | $url")
    }

    @JavascriptInterface
    fun onError(msg: String) {
        logError("❌ 监控异常: $msg")
    }

    // 辅助方法：安全获取 JSON 对象，缺失或异常时返回空对象
    private fun JSONObject.optJsonObject(key: String): JSONObject {
        // Gives each caller a non-null object: a missing or non-object key logs a warning and
        // yields an empty JSONObject, whose opt getters then return 0, false or empty defaults, so
        // the report continues.
        return try {
            val obj = this.optJSONObject(key)
            if (obj == null) {
                logWarn("⚠️ JSON缺少对象字段: $key")
                JSONObject()
            } else obj
        } catch (e: Exception) {
            logWarn("⚠️ JSON对象字段异常: $key | ${e.message}")
            JSONObject()
        }
    }

    @JavascriptInterface
    fun onFullReportJson(jsonStr: String) {
        // The whole report runs in one try block, so invalid JSON or any exception while logging
        // ends the report with a single error line, and lines already written stay in the log.
        try {
            val root = JSONObject(jsonStr)

            val t = root.optJsonObject("timing")
            val v = root.optJsonObject("vitals")
            val net = root.optJsonObject("network")
            val res = root.optJsonObject("resources")
            // stats is nested inside resources, so a missing resources object also makes stats
            // empty and logs two warnings.
            val stats = res.optJsonObject("stats")
            val dom = root.optJsonObject("dom")
            val mem = root.optJsonObject("memory")

            // --- 白屏监控前置提取逻辑 ---
            // 提取 Vitals
            val lcpVal = v.optLong("lcp")
            // optDouble returns NaN for a missing cls, which fails both later comparisons and is
            // printed as NaN.
            val clsVal = v.optDouble("cls")
            val fidVal = v.optLong("fid")

            logDebug(
                "🌍 WEBVIEW 性能分析报告"
            )

            logDebug("🔗 页面地址 : ${root.optString("url")}")

            // 区分断网、获取失败、正常等网络状态
            val isOnline = net.optBoolean("onLine", true)
            val netType = net.optString("type")
            val downlink = net.optDouble("downlink")
            val rtt = net.optInt("rtt")

            val netStr = when {
                !isOnline -> "❌ 断网 (Offline)"
                // Needs the type to be the literal "unknown" and both numbers to be zero; a
                // missing downlink is NaN and falls through to the normal branch.
                netType == "unknown" && downlink == 0.0 && rtt == 0 -> "获取失败"
                else -> "$netType (⬇️${downlink}Mbps 延迟${rtt}ms)"
            }

            logDebug("🔄 加载方式 : ${root.optString("navType")} | 网络状态 : $netStr")
            logDebug("⏱ 整体耗时 : ${t.optLong("totalTime")}ms")

            // 获取关键指标
            val fpVal = v.optLong("fp")
            val fcpVal = v.optLong("fcp")
            val domNodes = dom.optInt("nodes")
            val errorsArray = root.optJSONArray("errors")
            // A missing errors array counts as zero.
            val errorsCount = errorsArray?.length() ?: 0

            // 判断是否白屏的核心逻辑（断网 / 节点太少 / 未触发绘制且有报错）
            val isBlankScreen = !isOnline || domNodes < 15 || (fpVal < 0 && fcpVal < 0 && errorsCount > 0)

            // Any one condition is enough. Online with 20 nodes, fp and fcp both -1 and 2 errors
            // is flagged, and 14 nodes is flagged even with no errors. optLong gives 0 for an
            // absent fp or fcp, so the paint test fires only when the page sends negative values.
            if (isBlankScreen) {
                logError("🚨🚨🚨 [严重告警] 页面疑似发生白屏 / 加载失败！")
                logError("🔍 诊断原因 :")
                if (!isOnline) logError("   👉 [网络] 设备断网，资源无法下载")
                if (domNodes < 15) logError("   👉 [DOM] 节点极少(${domNodes}个)，可能原因: 1.HTML为空 2.Vue/React挂载失败(请查看上方Console报错) 3.前端正死锁等待JSBridge回调")
                // Each reason is checked on its own, so several lines can print for one failure.
                if (errorsCount > 0) logError("   👉 [报错] 存在 ${errorsCount} 个致命JS/网络报错阻断渲染")
                // FP/FCP 未触发可能是长任务阻塞导致
                if (fpVal < 0 && fcpVal < 0 && domNodes >= 15) logError("   👉 [渲染] 未触发屏幕绘制，可能被长任务阻塞或内核渲染崩溃")
                logError("---------------------------------------------------------")
            } else {
                // 未获取到 FP/FCP 时给出提示
                if (fpVal < 0 && fcpVal < 0) {
                    // Reached only when no blank-screen condition held, yet the page sent negative
                    // values for both paint timings.
                    logWarn("⚠️ 提示 : 未获取到 FP/FCP，当前WebView内核可能不支持Paint API")
                }
            }

            // 页面报错列表
            logDebug("❌ 页面报错 : ${errorsCount} 个")
            if (errorsArray != null && errorsArray.length() > 0) {
                for (i in 0 until errorsArray.length()) {
                    // Non-object entries are skipped but still advance the index, so numbering
                    // follows array positions; a line number of 0 or below is left out.
                    errorsArray.optJSONObject(i)?.let { err ->
                        val lineStr = if (err.optInt("line") > 0) ":${err.optInt("line")}" else ""
                        logError("   ↳ [报错${i + 1}] ${err.optString("msg")} | 文件: ${err.optString("file")}$lineStr")
                    }
                }
            }

            // 第3部分：核心体验 (Web Vitals)
            logDebug("")
            logDebug("🎨 核心体验 (Web Vitals)")
            logDebug(" ✅ FP (白屏结束)    : ${formatMs(v.optLong("fp"))}")
            logDebug(" ✅ FCP (内容显示)   : ${formatMs(v.optLong("fcp"))}")

            // 提取 json 里的元素信息
            val lcpDetail = v.optString("lcpDetail")
            val clsDetail = v.optString("clsDetail")
            val fidDetail = v.optString("fidDetail")

            // Detail is added only when the metric was measured and the detail text is non-empty;
            // FID accepts 0 as a measurement, while LCP and CLS need a positive value.
            val lcpStr =
                if (lcpVal > 0) (if (lcpDetail.isNotEmpty()) " [元素: $lcpDetail]" else "") else ""
            val clsStr =
                if (clsVal > 0) (if (clsDetail.isNotEmpty()) " [元素: $clsDetail]" else "") else ""
            val fidStr =
                if (fidVal >= 0) (if (fidDetail.isNotEmpty()) " [事件: $fidDetail]" else "") else ""

            logDebug(" ✅ LCP (首屏完成)   : ${formatMs(lcpVal)}$lcpStr")
            // CLS is a unitless score, so it bypasses formatMs and keeps its decimal form.
            logDebug(" ✅ CLS (布局偏移)   : ${if (clsVal < 0) "--" else "$clsVal$clsStr"}")
            logDebug(" ✅ FID (首次输入)   : ${formatMs(fidVal)}$fidStr")

            logDebug("")

            // 第4部分：网络耗时 (Network Timing)
            logDebug("🌐 网络耗时 (Network Timing)")
            // Every timing field goes through formatMs, so a negative value from the page shows as
            // "--" and an absent field shows as 0ms.
            logDebug(" 🔀 重定向   : ${formatMs(t.optLong("redirect"))} | 📦 缓存检查 : ${formatMs(t.optLong("appCache"))}")
            logDebug(" 📡 DNS解析  : ${formatMs(t.optLong("dns"))} | 🔗 TCP连接  : ${formatMs(t.optLong("tcp"))}")
            logDebug(" 🔒 SSL握手  : ${formatMs(t.optLong("ssl"))} | ⚡️ TTFB     : ${formatMs(t.optLong("request"))}")
            logDebug(" 📄 数据下载 : ${formatMs(t.optLong("response"))}")
            logDebug(" ⏱ 首包时间 : ${formatMs(t.optLong("firstByteTime"))} | ⏱ 白屏准备 : ${formatMs(t.optLong("blankScreenTime"))}")
            logDebug("")

            // 第5部分：DOM 与渲染 (Timing Waterfall)
            logDebug("🧩 DOM与渲染 (DOM Timing)")
            logDebug(" 🧱 结构解析 : ${formatMs(t.optLong("domParse"))} | ⚙️ 可交互   : ${formatMs(t.optLong("domInteractive"))}")
            logDebug(" 🚀 DCL触发  : ${formatMs(t.optLong("domReady"))} | ↳ DCL回调  : ${formatMs(t.optLong("dclEvent"))}")
            logDebug(" 🏁 DOM完成  : ${formatMs(t.optLong("domComplete"))} | 🏁 Load触发 : ${formatMs(t.optLong("loadEvent"))}")
            logDebug(" 🌳 节点总数 : ${dom.optInt("nodes")} 个 | 🌲 嵌套深度 : ${dom.optInt("depth")} 层 | 🌿 最大子节点: ${dom.optInt("maxChildren")} 个")
            logDebug("")

            // 第6部分：资源统计 (Resource Stats)
            logDebug("📊 资源统计 (Resource Stats)")
            logDebug(" 🖼️ 媒体框架 : 图片 ${dom.optInt("imgs")} 张 | iFrame ${dom.optInt("iframes")} 个")
            logDebug(" 📦 资源总计 : ${res.optInt("totalCount")} 个 | 总大小: ${formatKb(res.optLong("totalSize"))}")
            // A missing category falls back to an empty object, so its count and size print as 0
            // and the rest of the report is still logged.
            logDebug("   📝 JS脚本 : ${stats.optJsonObject("js").optInt("c")} 个, 共 ${formatKb(stats.optJsonObject("js").optLong("s"))}")
            // Each category is looked up twice per line, so a missing category logs its warning
            // twice.
            logDebug("   🎨 CSS样式: ${stats.optJsonObject("css").optInt("c")} 个, 共 ${formatKb(stats.optJsonObject("css").optLong("s"))}")
            logDebug("   🖼️ 图片资源: ${stats.optJsonObject("img").optInt("c")} 个, 共 ${formatKb(stats.optJsonObject("img").optLong("s"))}")
            logDebug("   📡 XHR请求: ${stats.optJsonObject("xhr").optInt("c")} 个, 共 ${formatKb(stats.optJsonObject("xhr").optLong("s"))}")

            // 第7部分：最慢资源 Top 5
            val topSlow = res.optJSONArray("topSlow")
            if (topSlow != null && topSlow.length() > 0) {
                logDebug("")
                logDebug("🐌 最慢资源 Top 5")
                for (i in 0 until topSlow.length()) {
                    // getJSONObject throws for a non-object entry, which jumps to the outer catch
                    // and stops the remaining sections.
                    val item = topSlow.getJSONObject(i)
                    val dns = item.optLong("dns")
                    val tcp = item.optLong("tcp")
                    val ssl = item.optLong("ssl")
                    val ttfb = item.optLong("ttfb")
                    val dl = item.optLong("download")
                    val size = item.optLong("size")
                    val isCache = item.optBoolean("cache")
                    val type = item.optString("type")
                    val sizeStr = if (size > 0) formatKb(size) else "0.00 KB"
                    val cacheTag = if (isCache) " (缓存)" else ""

                    val urlString = item.optString("name")
                    // 跳过开头含 base64 或长度过长(>6000)的资源名
                    if (urlString.length > 100 && urlString.subSequence(0, 99).contains("base64", ignoreCase = true)) continue
                    if (urlString.length > 6000) continue

                    logDebug("   ${i + 1}. [$type] 耗时:${formatMs(item.optLong("duration"))} | 大小:$sizeStr$cacheTag | $urlString")

                    // The breakdown prints when any of DNS, TCP, TTFB or download is positive, and
                    // SSL alone does not count. Otherwise an uncached item with a positive
                    // duration gets a warning instead, and cached items get nothing.
                    if (dns > 0 || tcp > 0 || ttfb > 0 || dl > 0) {
                        logDebug("      ↳ DNS:${dns}ms | TCP:${tcp}ms | SSL:${ssl}ms | TTFB:${ttfb}ms | 下载:${dl}ms")
                    } else if (item.optLong("duration") > 0 && !isCache) {
                        logWarn("      ↳ 未获取内部细节(可能因跨域限制)")
                    }
                }
            }

            // 第8部分：内存
            logDebug("")
            logDebug("🧠 JS堆内存")
            logDebug(" 🧠 JS堆已用:${formatMb(mem.optLong("used"))} | JS堆分配:${formatMb(mem.optLong("total"))} | JS堆上限:${formatMb(mem.optLong("limit"))}")
            logDebug("=========================================================\n")

        } catch (e: Exception) {
            logError("JSON解析异常：${e.message}")
        }
    }

    // 在 Fragment 的生命周期作用域中启动日志读取，返回启动的任务，Fragment 已回收时返回空串
    suspend fun readLogInBackground(): Any {
        // Moves to the IO dispatcher only to read the weak reference and launch. readLogText
        // itself runs in the fragment's lifecycle scope, and its result is dropped. The caller
        // gets the launched Job, or an empty string if the fragment was collected.
        return withContext(Dispatchers.IO) {
            val fragment = fragmentRef.get() ?: return@withContext ""
            fragment.lifecycleScope?.launch {
                logUtilsRef.get()?.readLogText()
            } ?: ""
        }
    }

    /** Writes a timing line from the host page to the perf log. */
    fun log(msg: String) {
        logDebug(msg)
    }
}
