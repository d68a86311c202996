/*
 * Checks a server for a newer app build, tells the user through a dialog or toast, downloads the
 * package and hands it to the system installer. upgradeVersion queries mService on the IO
 * dispatcher and turns every failure except cancellation into a failed BaseResponse, which the
 * checkHasNewVersion variants read to show UpdateDialog and store the audit flag in PrefsStore.
 * downloadFile gets a response body from getBody, streams it into the app's downloads directory
 * and posts every callback on the Main dispatcher. installAPK then starts installation through a
 * FileProvider URI, and on Android O and later hasInstallPermission and
 * goToInstallPermissionSettings cover the unknown-sources permission it needs.
 */
package com.norvovia.utils

import com.vellevik.lib_base.network.ServerRedirect
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.core.AppBootstrap
import app.dialog.UpdateDialog
import com.google.gson.JsonParseException as ApiException
import com.google.gson.stream.MalformedJsonException as AuthException
import retrofit2.HttpException as HttpStatusException
import app.network.request.LiveApi as ApiService
import app.util.ActivityStack
import app.util.PrefsStore
import app.util.ToastHelper.showShortBottomToast
import com.vellevik.lib_base.network.BaseResponse
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.RequestResponseCode
import com.norvovia.bean.UpdateVersionEntity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONException
import kotlinx.coroutines.CancellationException

object VersionUpdateUtils {
    /**
     * Built on first use, so the client factory runs only when a version check first needs it.
     */
    private val mService by lazy { NetWorkHttpManager.create(ApiService::class.java) }

    /**
     * Builds a new client for each call and runs the request synchronously, so it must run off the
     * main thread; network exceptions reach the caller. It closes a non-2xx response and returns
     * null, but on success the caller owns the body and must close it.
     */
    fun getBody(url: String, header: Map<String, String>? = null): ResponseBody? {
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(ServerRedirect)
            .build()
        val requestBuilder = Request.Builder()
            .url(url)
            .addHeader("Accept-Encoding", "identity")
        if (header != null)
            for ((k, v) in header)
                requestBuilder.addHeader(k, v)
        val response = okHttpClient.newCall(requestBuilder.build()).execute()
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        return response.body
    }

    /**
     * 升级版本
     *
     * @return BaseResponse<UpdateVersionEntity>
     */
    suspend fun upgradeVersion(): BaseResponse<UpdateVersionEntity> {
        // Never throws except CancellationException, so callers can read success and code instead
        // of catching.
        return withContext(Dispatchers.IO) {
            try {
                mService.getUpgradeVersion(
                    HashMap<String, String?>().apply {
                        // Only the part before the first dash is sent: "2.3.1-beta" becomes
                        // "2.3.1", and a name without a dash is sent whole.
                        this["curVersion"] = getCurrentVersionName().split("-").let {
                            if (it.size > 1) it[0] else getCurrentVersionName()
                        }
                        this["productType"] = "125" //业务类型
                        this["applicationType"] = "0" //应用类型
                        this["environment"] = "0"   //运行环境
                        this["channel"] = InitResourcesUtils.getUMChannelName()  //应用渠道
                    }
                )
            } catch (e: Exception) {
                // Branch order matters because ConnectException is a SocketException and all the
                // network types are IOExceptions. Moving IOException up would report them all as
                // 1003. Cancellation is rethrown so that it still stops the coroutine.
                return@withContext when (e) {
                    is CancellationException -> throw e
                    is ApiException, is JSONException, is ParseException, is AuthException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1002",
                        null,
                        RequestResponseCode.ERROR_PARSE_MSG + ", ${e.message}",
                        null
                    )

                    is ConnectException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1001",
                        null,
                        RequestResponseCode.ERROR_CONNECT_MSG,
                        null
                    )

                    is SSLException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1004",
                        null,
                        RequestResponseCode.ERROR_SSL_MSG,
                        null
                    )

                    is SocketException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1005",
                        null,
                        RequestResponseCode.ERROR_SOCKET_MSG,
                        null
                    )

                    is SocketTimeoutException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1006",
                        null,
                        RequestResponseCode.ERROR_SOCKET_TIMEOUT_MSG,
                        null
                    )

                    is UnknownHostException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1007",
                        null,
                        RequestResponseCode.ERROR_UNKNOWN_HOST_MSG,
                        null
                    )

                    is IOException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1003",
                        null,
                        RequestResponseCode.ERROR_IO_MSG,
                        null
                    )

                    is HttpStatusException -> BaseResponse<UpdateVersionEntity>(
                        false,
                        e.code().toString(),
                        null,
                        e.toString(),
                        null
                    )

                    else -> BaseResponse<UpdateVersionEntity>(
                        false,
                        "1000",
                        null,
                        e.message,
                        null
                    )
                }
            }
        }
    }

    /**
     * Returns 0 when the package is not found; on P and later the long code is cut to its low 32
     * bits.
     */
    fun getCurrentVersionCode(): Int {
        var code = 0
        try {
            val pm = AppBootstrap.appContext.packageManager
            val pi = pm.getPackageInfo(
                AppBootstrap.appContext.packageName,
                0
            )
            code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pi.longVersionCode.toInt()
            } else {
                pi.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return code
    }

    /**
     * 获取当前版本名称
     *
     * @return String
     */
    fun getCurrentVersionName(): String {
        var versionName: String? = null
        try {
            val pm = AppBootstrap.appContext.packageManager
            val pi = pm.getPackageInfo(
                AppBootstrap.appContext.packageName,
                0
            )
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = "1.0"
        }
        // PackageInfo.versionName may be null, and toString on null gives the text "null" rather
        // than "1.0".
        return versionName.toString()
    }

    /**
     * Does nothing below Android O or when no activity is on top; otherwise opens this app's
     * unknown-sources settings page.
     */
    fun goToInstallPermissionSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
            intent.setData(Uri.parse("package:" + AppBootstrap.appContext.packageName))
            ActivityStack.top()?.startActivity(intent)
        }
    }

    /**
     * Below Android O there is no per-app install permission, so the result is always true there.
     */
    fun hasInstallPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断是否拥有应用安装权限
            val canRequestPackageInstalls = AppBootstrap.appContext.getPackageManager().canRequestPackageInstalls()
            if (!canRequestPackageInstalls) { //若没有安装权限
                return false
            }
        }
        return true
    }

    fun isFileExistsInPrivateDownload(fileName: String): Boolean {
        // getExternalFilesDir may return null, and then the name is looked up as a relative path.
        val downloadDir = AppBootstrap.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        return File(downloadDir, fileName).exists()
    }

    /**
     * Fire-and-forget form that returns the launched Job.
     */
    fun checkHasNewVersion(coroutineScope: CoroutineScope, isShow: Boolean) = coroutineScope.launch {
        checkHasNewVersion(isShow)
    }

    /**
     * The dialog and toast run on the caller's dispatcher, since upgradeVersion switches back to
     * it before returning. A failed response has no data, so nothing is shown, and any exception
     * is dropped.
     */
    suspend fun checkHasNewVersion(isShow: Boolean) {
        try {
            val entity = upgradeVersion().data
            entity?.also { updateVersionEntity ->
                val upgradeStatus = updateVersionEntity.upgradeStatus ?: 0
                val detail = updateVersionEntity.detail
                // auditVersion must be exactly false, so null skips the dialog. Example: status 1
                // with auditVersion false shows the dialog; status 0 shows the toast only when
                // isShow is true.
                if (upgradeStatus > 0
                    && detail != null
                    && detail.auditVersion == false
                ) {
                    //更新
                    val topActivity = ActivityStack.top()
                    if (topActivity != null && topActivity is FragmentActivity) {
                        UpdateDialog(topActivity, updateVersionEntity).show()
                    }
                } else {
                    if (isShow)
                        showShortBottomToast("已是最新版本")
                }
                // Runs whether or not the dialog showed; a null auditVersion is stored as false.
                detail?.also {
                    PrefsStore.setAuditVersion(it.auditVersion == true)
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 下载文件
     * @param url 下载地址
     * @param fileName 文件名
     * @param onSucceed 下载成功回调
     * @param onFailure 下载失败回调
     * @param onProgress 下载进度回调
     * @param header 请求头
     */
    fun downloadFile(
        coroutineScope: CoroutineScope,
        url: String,
        fileName: String,
        onSucceed: ((File) -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null,
        onProgress: ((Int) -> Unit)? = null,
        header: Map<String, String>? = null
    ) = coroutineScope.launch {
        // Returns the Job, so the caller can cancel the download and stop the read loop.
        downloadFile(url, fileName, onSucceed, onFailure, onProgress, header)
    }

    suspend fun downloadFile(
        url: String,
        fileName: String,
        onSucceed: ((File) -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null,
        onProgress: ((Int) -> Unit)? = null,
        header: Map<String, String>? = null
    ) {
        // Callbacks are launched as children of this scope, so withContext waits for them before
        // it returns. A return after a failure launch still lets that callback run.
        withContext(Dispatchers.IO) {
            try {
                if (url.isEmpty()) {
                    launch(Dispatchers.Main) { onFailure?.invoke("url is empty!") }
                    return@withContext
                }
                if (fileName.isEmpty()) {
                    launch(Dispatchers.Main) { onFailure?.invoke("fileName is empty!") }
                    return@withContext
                }
                val body = getBody(url, header)
                if (body == null) {
                    launch(Dispatchers.Main) { onFailure?.invoke("body is empty!") }
                    return@withContext
                }
                var total: Long = 0
                // contentLength is -1 when the server sends no length, so such responses are
                // rejected before any file is made.
                val fileSize: Long = body.contentLength()
                if (fileSize <= 0) {
                    launch(Dispatchers.Main) { onFailure?.invoke("contentLength is empty!") }
                    body.close()
                    return@withContext
                }
                // Falls back to internal cache storage when external storage is unavailable.
                val fileDir =
                    AppBootstrap.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: AppBootstrap.appContext.cacheDir
                if (!fileDir.exists()) {
                    if (!fileDir.mkdirs() && !fileDir.mkdir()) {
                        launch(Dispatchers.Main) { onFailure?.invoke("create directory failure!") }
                        body.close()
                        return@withContext
                    }
                }
                val file = File(fileDir, fileName)
                // An existing file of the same name is reused; FileOutputStream below truncates
                // it, so old content is overwritten.
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        launch(Dispatchers.Main) { onFailure?.invoke("create file failure!") }
                        body.close()
                        return@withContext
                    }
                }
                body.byteStream().use { ins ->
                    FileOutputStream(file).use { fos ->
                        val buffer = ByteArray(1024 * 100)
                        // Stops at end of stream (read returns -1) or when the coroutine is
                        // cancelled, and reads in 100 KB chunks.
                        while (isActive) {
                            val readLength = ins.read(buffer)
                            if (readLength <= 0) {
                                break
                            }
                            total += readLength
                            fos.write(buffer, 0, readLength)
                            // Example: 51200 of 102400 bytes gives 50.0, reported as 50. One
                            // Main-thread callback is posted for every chunk read.
                            val progress = total.toFloat() / fileSize * 100
                            launch(Dispatchers.Main) { onProgress?.invoke(progress.toInt()) }
                        }
                        // A short stream, a cancelled loop or extra bytes all make total differ,
                        // and the partial file is deleted.
                        if (total != fileSize) {
                            file.delete()
                            launch(Dispatchers.Main) { onFailure?.invoke("download file failure!") }
                            return@withContext
                        }
                        launch(Dispatchers.Main) { onSucceed?.invoke(file) }
                    }
                }
            } catch (e: Exception) {
                // Failures from getBody, file creation and stream I/O all end here with the
                // exception text passed to onFailure.
                e.printStackTrace()
                launch(Dispatchers.Main) { onFailure?.invoke(e.toString()) }
            }
        }
    }

    /**
     * A null or missing file is ignored without notice, and so is the case of no top activity.
     */
    fun installAPK(file: File?) {
        //检查下载的apk文件是否存在
        if (file != null && file.exists()) {
            val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws; the read grant lets the installer open the content URI.
            val apkUri = FileProvider.getUriForFile(AppBootstrap.appContext, AppBootstrap.appContext.getPackageName() + ".fileprovider", file)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            ActivityStack.top()?.startActivity(intent)
        }
    }

    /**
     * Runs in a new IO scope that is not tied to the caller, so cancelling the caller does not
     * stop the request. A failed response, or a missing detail or flag, stores and returns false;
     * only an explicit true returns true.
     */
    suspend fun checkHasNewVersion(): Boolean = suspendCancellableCoroutine { cont ->
        CoroutineScope(Dispatchers.IO).launch {
            val auditVersion = upgradeVersion().getDataBean()?.detail?.auditVersion == true
            PrefsStore.setAuditVersion(auditVersion)
            cont.resume(auditVersion)
        }
    }


}
