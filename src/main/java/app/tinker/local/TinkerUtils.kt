/*
 * Checks a server for a Tinker patch, downloads it into the external cache and passes it to the
 * Tinker installer. It also loads a native library, choosing between the copy installed with the
 * app and a copy inside the applied patch. checkUpdate starts one IO coroutine that waits, calls
 * requestUpdateInfo, filters the result against the built-in TINKER_ID and PATCH_VERSION, then
 * calls downloadPatch and installs the file. downloadPatch gets its stream from fetchResponseBody,
 * which uses the lazily built shared OkHttpClient, and writes into getTinkerCacheDir. updateJob is
 * the only mutable state; it stops a second update from starting while one is running. loadLibrary
 * does not depend on the update path and uses findPatchSoFile to find the patched library.
 */
package app.tinker.local

import com.vellevik.lib_base.network.ServerRedirect
import kotlinx.coroutines.delay
import android.os.Build
import app.core.AppBootstrap
import app.network.request.ApiClient
import app.util.LogUtils as DebugUtil
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil
import com.tinker.TinkerAPPLike
import com.norvovia.bean.TinkerUpdateInfo
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * # [TinkerUtils]
 * ```
 * 通过 Tinker 框架将新的代码打包（补丁）。
 * 动态更新代码和资源文件，支持补丁中 so 的加载
 * ```
 */
internal object TinkerUtils {

    private const val TAG = "UtilsTinker===>"

    /** 是否调试模式 */
    private const val DEBUG = false

    /** 提前定义 TINKER_ID */
    private const val TINKER_ID = "26.07.17"

    /** 提前定义补丁版本 */
    private const val PATCH_VERSION = "26.07.17"

    /**
     * Runs once, on the first call into this object, so the load event is reported on first use
     * and not repeated afterwards.
     */
    init {
        LogUploadInfoUtils.uploadInfo(
            VZanSDKLogBean.EVENT_TYPE_TINKER_LOAD, // 启动加载补丁
            "0",
            0L,
            "event=load&msg=启动加载补丁&TinkerId=$TINKER_ID&patchVersion=$PATCH_VERSION"
        )
    }

    /** 缓冲区大小：32k */
    private const val BUFFER_SIZE = 32 * 1024

    /** OkHttpClient 单例 */
    private val httpClient: OkHttpClient by lazy { createHttpClient() }

    /** 更新任务 */
    private var updateJob: Job? = null

    /**
     * # [checkUpdate]
     * ```
     * 1、获取补丁信息
     * 2、比较 TINKER_ID 和 PATCH_VERSION
     * 3、下载补丁
     * 4、安装补丁
     * ```
     * @param time Long 延迟执行停顿时间
     */
    fun checkUpdate(time: Long = 5000L) {
        DebugUtil.d(TAG, "isActive = ${updateJob?.isActive}")
        // A job that is still waiting, requesting or downloading counts as active, so calls in
        // that time are ignored. A finished or cancelled job lets a new update start.
        if (updateJob?.isActive == true) return
        DebugUtil.d(TAG, "TINKER_ID = $TINKER_ID ,PATCH_VERSION = $PATCH_VERSION")
        // The scope is created for this call and not kept; only the Job handle is stored, and it
        // is what the check above inspects.
        updateJob = CoroutineScope(Dispatchers.IO).launch {
            // Any exception anywhere in the pipeline is swallowed here, so a failure ends this
            // attempt without a log entry.
            runCatching {
                // 延迟执行停顿
                if (time > 0)
                    // A time of zero or less starts the request at once.
                    delay(time)
                // 获取补丁信息
                val info = requestUpdateInfo() ?: return@launch
                val baseVersion = info.baseVersion?.trim()
                val newPatchVersion = info.patchVersion?.trim()
                val patchFileUrl = info.patchFileUrl
                DebugUtil.d(
                    TAG,
                    "baseVersion = $baseVersion ,newPatchVersion = $newPatchVersion ,patchFileUrl = $patchFileUrl"
                )
                // Only patches built against exactly this base id are accepted; a missing or blank
                // base version rejects the patch.
                if (baseVersion.isNullOrBlank() || baseVersion != TINKER_ID) {
                    return@launch
                }
                // An equal patch version means this patch is already the current one.
                if (newPatchVersion.isNullOrBlank() || newPatchVersion == PATCH_VERSION) {
                    return@launch
                }
                // String 类型的版本号（yy.MM.dd）转换为 Long 类型比较大小
                val newVersionTime = parseDateToMillis(newPatchVersion)
                val oldVersionTime = parseDateToMillis(PATCH_VERSION)
                // The ordering check runs only when both versions are 8 characters, the length of
                // "yy.MM.dd" as well as "yyyyMMdd". A 10-character version skips it and proceeds.
                // An 8-character version that fails to parse becomes 0, which is below the current
                // time, so it is rejected.
                if (newPatchVersion.length == "yyyyMMdd".length &&
                    PATCH_VERSION.length == "yyyyMMdd".length &&
                    newVersionTime < oldVersionTime
                ) {
                    return@launch
                }
                if (patchFileUrl.isNullOrBlank()) return@launch
                // 下载补丁
                val fileName = "${baseVersion}_${newPatchVersion}"
                val apkFile = downloadPatch(
                    url = patchFileUrl,
                    fileName = fileName
                )
                DebugUtil.d(TAG, "apkFile = ${apkFile?.absolutePath} exists = ${apkFile?.exists()}")
                // 安装补丁
                if (apkFile?.exists() == true) {
                    LogUploadInfoUtils.uploadInfo(
                        VZanSDKLogBean.EVENT_TYPE_TINKER_DOWNLOAD, // 补丁下载完成，开始安装...
                        "0",
                        0L,
                        "event=download&msg=补丁下载完成，开始安装...&" +
                                "url=$patchFileUrl&" +
                                "size=${DecimalFormat("0.00").format(apkFile.length() / 1024.0)}kb&" +
                                "TinkerId=$TINKER_ID&patchVersion=$PATCH_VERSION&newPatchVersion=$newPatchVersion"
                    )
                    TinkerInstaller.onReceiveUpgradePatch(
                        AppBootstrap.appContext,
                        apkFile.absolutePath
                    )
                }
            }
        }
    }

    /**
     * # [downloadPatch]
     * ```
     * 下载补丁文件
     * ```
     * @param url String
     * @param fileName String
     * @param maxRetries Int 重试次数
     * @return File?
     */
    private suspend fun downloadPatch(
        url: String,
        fileName: String,
        maxRetries: Int = 5
    ): File? = withContext(Dispatchers.IO) {
        // The outer catch turns any file, stream or cancellation error into a null result.
        return@withContext try {
            DebugUtil.d(TAG, "url = $url ,fileName = $fileName")
            if (url.isEmpty() || fileName.isEmpty()) return@withContext null
            var retryCount = 0
            // 如果 maxRetries 为负数，按 5 处理
            val safeMaxRetries = if (maxRetries < 0) 5 else maxRetries
            do {
                val resp = try {
                    // A non-successful HTTP status gives a null body and ends the download at
                    // once, without retrying; only IOExceptions are retried.
                    fetchResponseBody(url) ?: return@withContext null
                } catch (e: IOException) {
                    DebugUtil.e(TAG, "request failed = ${e.message}")
                    retryCount++
                    delay(5000L)
                    // In a do-while, continue jumps to the loop condition, so network errors also
                    // use up the retry budget.
                    continue
                }
                val contentLength = resp.contentLength()
                DebugUtil.d(TAG, "contentLength = $contentLength")
                val temp = File(getTinkerCacheDir(), "${fileName}.tmp")
                val dest = File(getTinkerCacheDir(), "${fileName}.apk")
                // Stale files from an earlier attempt are removed so that each attempt starts with
                // empty files.
                if (temp.exists()) temp.delete()
                if (dest.exists()) dest.delete()
                if (!temp.createNewFile()) return@withContext null
                if (!dest.createNewFile()) return@withContext null
                DebugUtil.d(TAG, "contentLength = $contentLength")
                resp.byteStream().use { input ->
                    FileOutputStream(temp).use { output ->
                        val buf = ByteArray(BUFFER_SIZE)
                        var sum = 0L
                        // Checking isActive stops the copy when the coroutine is cancelled,
                        // leaving a partial temp file.
                        while (isActive) {
                            val len = input.read(buf)
                            if (len <= 0) break
                            sum += len
                            DebugUtil.d(TAG, "文件大小：$contentLength ,当前进度：$sum")
                            output.write(buf, 0, len)
                        }
                        DebugUtil.d(TAG, "文件大小：$contentLength ,最终进度：$sum")
                        // The download is accepted when the byte count equals Content-Length, or
                        // when the length is unknown (-1) and the job was not cancelled. For
                        // example, 800 of 1000 bytes fails this test, and the attempt is retried
                        // after 5 seconds.
                        if (sum == contentLength || (contentLength == -1L && isActive)) {
                            // If the rename fails, the temp file is copied over the destination
                            // instead, and the temp file is deleted only if the copy exists.
                            if (!temp.renameTo(dest))
                                if (temp.copyTo(dest, true).exists())
                                    temp.delete()
                            return@withContext dest
                        }
                    }
                }
                retryCount++
                delay(5000L)
            } while (retryCount < safeMaxRetries)
            return@withContext null
        } catch (e: Throwable) {
            DebugUtil.e(TAG, "onFailure = ${e.message}")
            return@withContext null
        }
    }

    /**
     * 在当前补丁版本目录中查找 so 文件
     */
    private fun findPatchSoFile(libName: String): File? {
        // Any exception leads to a null result, which loadLibrary treats as "no patch library".
        try {
            // 获取当前补丁版本的目录
            val currentTinkerId = TinkerApplicationHelper.getCurrentVersion(
                TinkerAPPLike.getApplicationLike()
            )
            // The directory name for the currently applied patch version is used below as a
            // substring to pick the matching entry in the patch directory.
            val patchDir = SharePatchFileUtil.getPatchVersionDirectory(currentTinkerId)
            DebugUtil.d(TAG, "patchDir: $patchDir")
            // 没有补丁目录
            val patchesDir = Tinker.with(AppBootstrap.appContext).patchDirectory
            if (patchesDir == null || !patchesDir.exists()) return null
            // 遍历补丁目录，只找当前版本目录
            patchesDir.listFiles()?.forEach { patchDirItem ->
                if (patchDirItem.isDirectory && patchDirItem.name.contains(patchDir.toString())) {
                    // 递归查找 so 文件
                    patchDirItem.walkTopDown().forEach { file ->
                        if (file.name == "lib${libName}.so") {
                            return file
                        }
                    }
                }
            }
        } catch (e: Exception) {
            DebugUtil.e(TAG, "findPatchSoFile failed: ${e.message}")
        }
        return null
    }

    /** 获取缓存目录 */
    private fun getTinkerCacheDir(): File? {
        // Creates the "tinker" subfolder under the external cache on demand. Any exception yields
        // null, and the result of mkdirs is not checked.
        return runCatching {
            File(AppBootstrap.appContext.externalCacheDir, "tinker").apply { if (!this.exists()) mkdirs() }
        }.getOrNull()
    }

    /** 获取 ResponseBody */
    private fun fetchResponseBody(
        url: String,
        headers: Map<String, String>? = null,
    ): ResponseBody? =
        with(getHttpClient()) {
            Request.Builder().url(url).apply {
                // Asking for identity encoding keeps the body uncompressed. This makes
                // Content-Length match the bytes read, which downloadPatch's completeness check
                // relies on.
                addHeader("Accept-Encoding", "identity")
                headers?.forEach { (k, v) -> addHeader(k, v) }
            }.build().let { req ->
                newCall(req).execute().let { r -> if (r.isSuccessful) r.body else { r.close(); null } }
            }
        }

    /**
     * **创建[OkHttpClient]实例**
     *
     * - 读取、写入、连接超时均为 10 秒
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .connectTimeout(10L, TimeUnit.SECONDS)
            .addInterceptor(ServerRedirect)
            .build()
    }

    /**
     * **获取[OkHttpClient]实例**
     *
     * - 首次访问时通过[createHttpClient]创建
     *
     * @return 配置好的OkHttpClient实例
     */
    @JvmName("obtainHttpClient")
    private fun getHttpClient(): OkHttpClient {
        // The first call builds the client through the lazy delegate; later calls reuse the same
        // instance.
        return httpClient
    }

    /**
     * # [requestUpdateInfo]
     * ```
     * 获取补丁信息
     * ```
     * @param maxRetries Int 最大重试次数
     * @return TinkerUpdateInfo?
     */
    private suspend fun requestUpdateInfo(
        maxRetries: Int = 5
    ): TinkerUpdateInfo? = withContext(Dispatchers.IO) {
        var retryCount = 0
        // 如果 maxRetries 为负数，按 5 处理
        val safeMaxRetries = if (maxRetries < 0) 5 else maxRetries
        // Each failed attempt waits 5 seconds, so the default 5 attempts take at least 20 seconds
        // of waiting before giving up.
        do {
            val resp = ApiClient.fetchTinkerUpdate()
            val data = resp.getDataBean()
            val patchFileUrl = data?.patchFileUrl
            val patchVersion = data?.patchVersion
            // The data is accepted if the response reports success, even when the data is null, or
            // if it carries both a URL and a version. A successful response with no data therefore
            // returns null without retrying.
            if (resp.isSuccess() || (!patchFileUrl.isNullOrBlank() && !patchVersion.isNullOrBlank()))
                return@withContext data
            retryCount++
            delay(5000L)
        } while (retryCount < safeMaxRetries)
        return@withContext null
    }

    /**
     * # [loadLibrary]
     * ```
     * 加载 so 文件
     *
     * - 支持指定库名，不包含 'lib' 前缀和 '.so' 后缀
     * - 记录设备 ABI
     * - 基础 so 与补丁 so 都存在时，加载修改时间更新的一个
     * ```
     *
     * @param libName String
     * @return Boolean
     */
    fun loadLibrary(libName: String): Boolean {
        // The ABI is only logged. When the list is empty, a fixed fallback name is shown.
        val deviceAbi = Build.SUPPORTED_ABIS.firstOrNull() ?: "arm64-v8a"
        DebugUtil.d(TAG, "loadLibrary: $libName, device abi=$deviceAbi")
        return try {
            // 查找基础版本 so 文件
            val baseSoFile = File(
                AppBootstrap.appContext.applicationInfo.nativeLibraryDir,
                "lib${libName}.so"
            )
            val baseExists = baseSoFile.exists()
            DebugUtil.d(TAG, "Base so: ${baseSoFile.absolutePath}, exists=$baseExists")
            // 查找补丁版本 so 文件
            val patchSoFile = findPatchSoFile(libName)
            // A null result from findPatchSoFile counts as "patch missing".
            val patchExists = patchSoFile?.exists() == true
            DebugUtil.d(TAG, "Patch so: ${patchSoFile?.absolutePath}, exists=$patchExists")
            when {
                baseExists && patchExists -> {
                    // 比较修改时间，加载更新的文件
                    val baseModified = baseSoFile.lastModified()
                    val patchModified = patchSoFile.lastModified()
                    DebugUtil.d(TAG, "Base time=$baseModified, Patch time=$patchModified")
                    // Equal modification times favour the base library.
                    if (patchModified > baseModified) {
                        DebugUtil.d(TAG, "Load patch so (newer): $libName")
                        System.load(patchSoFile.absolutePath)
                    } else {
                        DebugUtil.d(TAG, "Load base so (newer or same): $libName")
                        // This loads by name from the app's own native library path, not from
                        // baseSoFile directly.
                        System.loadLibrary(libName)
                    }
                }
                patchExists -> {
                    DebugUtil.d(TAG, "Load patch so (only exists): $libName")
                    System.load(patchSoFile.absolutePath)
                }
                baseExists -> {
                    DebugUtil.d(TAG, "Load base so (only exists): $libName")
                    System.loadLibrary(libName)
                }
                else -> {
                    DebugUtil.e(TAG, "Library $libName not found in base or patch")
                    // Returns false directly from inside the try, without reaching the true below.
                    return false
                }
            }
            true
        } catch (t: Throwable) {
            DebugUtil.e(TAG, "loadLibrary failed: ${t.message}")
            false
        }
    }

    /**
     * 时间转换：将日期字符串 "yy.MM.dd" 转换为时间戳（毫秒级）
     */
    private fun parseDateToMillis(input: String): Long {
        // A parse failure or a null result gives 0, so an unreadable version counts as older than
        // any version that parses.
        return runCatching {
            SimpleDateFormat("yy.MM.dd", Locale.CHINA)
                .parse(input)?.time
        }.getOrNull() ?: 0L
    }
}
