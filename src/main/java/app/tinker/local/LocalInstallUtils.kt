/*
 * Copies a file the user picked, given as a content Uri, into one fixed file under the external
 * cache directory, then passes a path to Tinker's installer. The copy runs on the IO dispatcher
 * and returns the absolute path, or null after a toast on failure. installPatch does no checks of
 * its own.
 */
package app.tinker.local

import android.net.Uri
import app.core.AppBootstrap
import app.util.ToastHelper
import com.tencent.tinker.lib.tinker.TinkerInstaller
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LocalInstallUtils {

    /**
     * 将用户选择的文件拷贝到私有目录
     * @return 拷贝后的文件绝对路径，失败返回 null
     */
    suspend fun copyFileToSandbox(uri: Uri): String? = withContext(Dispatchers.IO) {
        // 1. 目标存储目录 (放在缓存目录)
        val targetDir = File(AppBootstrap.appContext.externalCacheDir, "tinker")
        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        
        // The fixed name means each copy replaces the previous one, so only one copied file is
        // kept here at a time.
        val targetFile = File(targetDir, "update.apk") // 统一命名

        // 如果文件已存在，先删除
        if (targetFile.exists()) {
            targetFile.delete()
        }
        uri.queryParameterNames
        try {
            // A null stream from openInputStream is turned into an exception, so that case also
            // reaches the catch, shows the toast and returns null.
            AppBootstrap.appContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            } ?: throw Exception("无法读取选择的文件流")

            targetFile.absolutePath
        } catch (e: Exception) {
            ToastHelper.showBottomToast("文件拷贝失败:"+e.message)
            e.printStackTrace()
            null
        }
    }

    /**
     * 触发 Tinker 安装
     */
    fun installPatch(absolutePath: String) {
        TinkerInstaller.onReceiveUpgradePatch(AppBootstrap.appContext, absolutePath)
    }
}
