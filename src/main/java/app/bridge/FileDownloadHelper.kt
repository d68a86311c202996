/*
 * Downloads a file from a URL after asking for write-storage permission, then tries to open it in
 * another app. requestDownload rejects an empty URL with a toast, requests the permission, and
 * calls downloadFile only when everything is granted. downloadFile builds a timestamped name from
 * fileNameFromUrl and hands the transfer to FileDownloadUtils with success and error callbacks. On
 * success the saved Uri goes to openFile, which picks a MIME type from the name and fires a view
 * intent, and toasts report each step.
 */
package app.bridge

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import permission.PermissionRequester
import app.util.FileDownloadUtils
import app.util.LogUtils
import app.util.ToastHelper
import com.norvovia.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissionkit.PermissionRequest2
import java.io.File

// region ==================== 文件下载 ====================

object FileDownloadHelper {

    const val TAG = "FileDownloadHelper ==>"
    /**
     * Appended to the package name to form the FileProvider authority in openFile, so it has to
     * match the authority the app's provider declares.
     */
    const val FILE_PROVIDER_SUFFIX = ".fileprovider"

    fun requestDownload(activity: FragmentActivity, fileUrl: String?) {
        LogUtils.log(TAG, "downloadAndOpen fileUrl = $fileUrl")

        if (fileUrl.isNullOrEmpty()) {
            activity.lifecycleScope.launch {
                ToastHelper.showBottomToast("文件链接不能为空")
            }
            return
        }

        PermissionRequest2
            .with(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(
                PermissionRequester(R.string.writePermission_permission_request)
            )
            .request { _, grantAll ->
                onPermissionResult(activity, fileUrl, grantAll)
            }
    }

    private fun onPermissionResult(
        activity: FragmentActivity,
        fileUrl: String,
        granted: Boolean
    ) {
        // A denial ends the flow silently, with no toast.
        if (!granted) return
        downloadFile(activity, fileUrl)
    }

    fun downloadFile(activity: FragmentActivity, fileUrl: String) {
        var fileName = fileNameFromUrl(fileUrl)
        // The millisecond prefix keeps repeated downloads of one URL from clashing by name, so
        // "report.pdf" becomes something like "123_report.pdf".
        fileName = "${System.currentTimeMillis()}_$fileName"
        LogUtils.log(TAG, "downloadAndOpen fileName = $fileName")

        activity.lifecycleScope.launch(Dispatchers.Main) {
            ToastHelper.showBottomToast("开始下载...")
        }

        FileDownloadUtils.downloadFile(
            scope = activity.lifecycleScope,
            fileUrl = fileUrl,
            fileName = fileName,
            onSuccess = { uri -> onSaveSuccess(activity, fileName, uri) },
            onError = { message -> showDownloadError(activity, message) }
        )
    }

    private fun onSaveSuccess(activity: FragmentActivity, fileName: String, uri: Uri) {
        ToastHelper.showBottomToast("保存成功：$uri")
        openFile(activity, uri, fileName)
    }

    private fun showDownloadError(activity: FragmentActivity, message: String) {
        activity.lifecycleScope.launch {
            ToastHelper.showBottomToast("下载失败：$message")
        }
    }

    fun openFile(activity: FragmentActivity, uri: Uri, fileName: String) {
        try {
            var mimeType = FileDownloadUtils.getMimeType(fileName)

            // An empty MIME type falls back to the wildcard so the view intent still carries a
            // type.
            if (mimeType.isEmpty()) {
                mimeType = "*/*"
            }

            var uriTobeSharedWith = uri

            if (uri.scheme == "content") {
                // content URI 直接使用
                uriTobeSharedWith = uri
            } else {
                // 其他 URI（如 file://）转换为 FileProvider URI
                val path = uri.path ?: return
                val file = File(path)
                // Non-content Uris are wrapped by FileProvider; if the file lies outside the
                // provider's configured paths this throws, and the catch below turns that into a
                // toast.
                uriTobeSharedWith = FileProvider.getUriForFile(
                    activity,
                    "${activity.packageName}${FILE_PROVIDER_SUFFIX}",
                    file
                )
            }

            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uriTobeSharedWith, mimeType)
                // The read grant lets the receiving app open the provider Uri, and NEW_TASK lets
                // it start in its own task.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            activity.startActivity(intent)
        } catch (e: Exception) {
            // Any failure, including no app handling the MIME type, is printed and shown to the
            // user instead of crashing.
            e.printStackTrace()
            activity.lifecycleScope.launch {
                ToastHelper.showBottomToast("无法打开文件：${e.message}")
            }
        }
    }

    fun fileNameFromUrl(url: String): String {
        return try {
            val uri = url.toUri()
            val path = uri.lastPathSegment
            // Only a last segment containing a dot is used, so ".../a/report.pdf" gives
            // "report.pdf" while ".../download?id=7" gives "file_" plus the current milliseconds.
            if (path != null && path.isNotEmpty() && path.contains(".")) {
                path
            } else "file_${System.currentTimeMillis()}"
        } catch (e: Exception) {
            e.printStackTrace()
            "file_${System.currentTimeMillis()}"
        }
    }
}

// endregion
