/*
 * Shares an existing file from the current top activity through the system share chooser.
 * shareFile2Wechat turns the file into a FileProvider content URI under the
 * "<package>.fileprovider" authority and wraps it in an ACTION_SEND intent. It passes that intent
 * to grantShareUriPermissions, which grants read access to each activity that resolves it, and
 * then launches a chooser. Every failure is logged and swallowed, so callers get neither a result
 * nor an exception.
 */
package com.norvovia.utils

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import app.core.AppBootstrap
import app.util.ActivityStack
import app.util.LogUtils
import java.io.File

object ShareLogFile2Wechat {

    private val TAG = "ShareLogFile2Wechat==>"

    /**
     * 授权文件 URI 给所有可以处理 Intent 的应用
     */
    private fun grantShareUriPermissions(intent: Intent, uri: Uri) {
        val pm = AppBootstrap.appContext.packageManager
        // MATCH_DEFAULT_ONLY keeps only activities with CATEGORY_DEFAULT, which are the ones an
        // implicit ACTION_SEND can actually reach.
        val resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo?.packageName
            if (packageName != null) {
                // A failed grant for one package is only logged, and the loop goes on granting to
                // the remaining packages.
                try {
                    AppBootstrap.appContext.grantUriPermission(
                        packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (t: Throwable) {
                    LogUtils.i(TAG, "grantShareUriPermissions failed: ${t.message}")
                }
            }
        }
    }

    /**
     * 分享日志文件
     * @param file 要分享的日志文件
     * @param desc 分享描述
     */
    fun shareFile2Wechat(file: File, desc: String = "日志文件") {
        try {
            // With no activity on the stack, or a finishing one, the method returns silently and
            // nothing is shared.
            val topActivity = ActivityStack.top() ?: return
            if (topActivity.isFinishing) return

            if (!file.exists()) return

            // FileProvider throws IllegalArgumentException when the file is outside the provider's
            // configured paths; the outer catch logs that.
            val uri = FileProvider.getUriForFile(
                topActivity,
                "${topActivity.packageName}.fileprovider",
                file
            )

            val intent = Intent(Intent.ACTION_SEND).apply {
                // The MIME type is always text/plain, whatever the file's real content.
                type = "text/plain"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, file.name)
                putExtra(Intent.EXTRA_TEXT, desc)

                // 设置 ClipData 和权限标志
                clipData = ClipData.newUri(topActivity.contentResolver, file.name, uri)
                // The ClipData together with this flag lets the read grant travel with the intent
                // to whichever app the user picks.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // 给所有可处理 Intent 的应用授予 URI 权限
            grantShareUriPermissions(intent, uri)

            val chooserIntent = Intent.createChooser(intent, "分享日志文件").apply {
                // The chooser intent carries the flag as well, so the grant is not lost when the
                // chooser forwards the inner intent.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            topActivity.startActivity(chooserIntent)

        } catch (t: Throwable) {
            LogUtils.i(TAG, "shareFile2Wechat failed: ${t.message}")
        }
    }
}
