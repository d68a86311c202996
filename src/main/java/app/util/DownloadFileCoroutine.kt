/*
 * Downloads a URL into a uniquely named temporary file in the app's external downloads folder,
 * then copies that file into a public folder and reports the resulting Uri.
 * DownloadFileCoroutine.invoke runs the whole sequence and returns early on each failure; every
 * callback is posted to Dispatchers.Main through the caller's scope. On Android Q and above the
 * destination is a MediaStore row with a RELATIVE_PATH; below Q it is a plain File in a public
 * directory. Both stages compare the bytes written with the server's content length, so cancelling
 * the scope partway takes the mismatch path.
 */
package app.util

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.core.AppBootstrap
import com.norvovia.utils.VersionUpdateUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Constructor order differs from DownloadFileStarter's, so positional calls must follow this list.
 */
internal class DownloadFileCoroutine(
    private val url: String,
    private val name: String,
    private val headers: Map<String, String>,
    private val onError: (String) -> Unit,
    private val subDir: String,
    private val onProgress: (Int) -> Unit,
    private val onSuccess: (Uri) -> Unit
) {
    // 将文件下载到app的内置存储空间，在存储到公共目录
    suspend operator fun invoke(scope: CoroutineScope) {
        // These two hold what the catch block must undo; each is set only once the item actually
        // exists.
        var tempCopy: File? = null
        var insertedUri: Uri? = null
        try {
            if (url.isEmpty()) {
                scope.launch(Dispatchers.Main) {
                    notifyEmptyUrl(onError)
                }
                return
            }

            if (name.isEmpty()) {
                scope.launch(Dispatchers.Main) {
                    notifyEmptyName(onError)
                }
                return
            }

            // A null body is reported as no server response.
            val body = VersionUpdateUtils.getBody(url, headers)

            if (body == null) {
                scope.launch(Dispatchers.Main) {
                    notifyNoResponse(onError)
                }
                return
            }

            val totalLength = body.contentLength()
            // Any length not above zero is rejected, because both stages need a positive total to
            // check completeness and to divide by.
            if (totalLength <= 0L) {
                body.close()
                scope.launch(Dispatchers.Main) {
                    notifyEmptyContent(onError)
                }
                return
            }

            val appFilesDir =
                AppBootstrap.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (appFilesDir?.exists() == false) {
                appFilesDir.mkdirs()
            }

            // A random prefix lets downloads with the same name coexist, e.g. "<uuid>_a.mp4".
            // createNewFile then fails only if that exact path already exists.
            val tempName = String.format("%s_%s", UUID.randomUUID().toString(), name)

            val tempFile = File(appFilesDir, tempName)
            if (!tempFile.createNewFile()) {
                body.close()
                scope.launch(Dispatchers.Main) {
                    notifyCreateFileFailed(onError)
                }
                return
            }

            tempCopy = tempFile
            body.byteStream().use { inputStream ->
                FileOutputStream(tempFile).use { outputStream ->

                    val buffer = ByteArray(102400)
                    var total = 0L

                    // Cancelling the scope ends the loop early, which leaves total short and
                    // reaches the mismatch branch below.
                    while (scope.isActive) {
                        val read = inputStream.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        total += read
                        outputStream.write(buffer, 0, read)

                        // Progress is posted after every chunk, and each post carries that chunk's
                        // running total.
                        scope.launch(Dispatchers.Main) {
                            reportProgress(onProgress, total, totalLength)
                        }
                    }

                    // Returning from inside use still closes both streams.
                    if (total != totalLength) {
                        tempFile.delete()
                        scope.launch(Dispatchers.Main) {
                            notifyLengthMismatch(onError)
                        }
                        return
                    }
                }
            }

            var outputStream: OutputStream? = null
            var uri: Uri? = null

            val mime = FileDownloadUtils.getMimeType(name)
            var destFile: File? = null

            // Files whose MIME type starts with video or image go to DCIM; everything else goes to
            // Downloads. A non-empty subDir becomes a nested folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver: ContentResolver =
                    AppBootstrap.appContext.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mime)

                // 保存到相册
                if (mime.startsWith("video")) {
                    // For example, subDir "MyApp" gives "DCIM/MyApp"; an empty subDir gives just
                    // "DCIM".
                    val path = if (TextUtils.isEmpty(subDir)) {
                        Environment.DIRECTORY_DCIM
                    } else {
                        String.format("%s/%s", Environment.DIRECTORY_DCIM, subDir)
                    }
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
                } else if (mime.startsWith("image")) {
                    val path = if (TextUtils.isEmpty(subDir)) {
                        Environment.DIRECTORY_DCIM
                    } else {
                        String.format("%s/%s", Environment.DIRECTORY_DCIM, subDir)
                    }
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                } else {
                    val path = if (TextUtils.isEmpty(subDir)) {
                        Environment.DIRECTORY_DOWNLOADS
                    } else {
                        String.format("%s/%s", Environment.DIRECTORY_DOWNLOADS, subDir)
                    }
                    // 保存到下载目录
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                    uri = resolver
                        .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                }

                // A null insert means no row was created, so only the temporary file is removed.
                if (uri == null) {
                    tempFile.delete()
                    scope.launch(Dispatchers.Main) {
                        notifyInsertFailed(onError)
                    }
                    return
                }
                // Recorded so that an exception during the copy deletes the half-written
                // MediaStore row.
                insertedUri = uri
                outputStream = resolver.openOutputStream(uri)
            } else {

                // Below Q the folder is built from getExternalStoragePublicDirectory and created
                // if it is missing. An existing file with the same name is overwritten by
                // FileOutputStream.
                if (mime.startsWith("video") || mime.startsWith("image")) {
                    val dir: File = if (TextUtils.isEmpty(subDir)) {
                        File(
                            Environment
                                .getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM
                                ).absolutePath
                        )
                    } else {
                        File(
                            Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            subDir
                        )
                    }

                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    destFile = File(dir, name)
                } else {
                    val dir: File = if (TextUtils.isEmpty(subDir)) {
                        File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ).absolutePath
                        )
                    } else {
                        File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ),
                            subDir
                        )
                    }
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    destFile = File(dir, name)
                }
                uri = Uri.fromFile(destFile)
                outputStream = FileOutputStream(destFile)
            }

            // openOutputStream can return null. In that case the just-inserted row is deleted
            // through the content resolver before the error is reported.
            if (outputStream == null || uri == null) {
                tempFile.delete()
                uri?.let {
                    AppBootstrap.appContext.contentResolver.delete(it, null, null)
                }
                scope.launch(Dispatchers.Main) {
                    notifySaveFailed(onError)
                }
                return
            }

            // The second stage reports progress from zero again, against the same totalLength.
            outputStream.use { out ->
                FileInputStream(tempFile).use {
                    val buffer = ByteArray(102400)
                    var total = 0L
                    while (scope.isActive) {
                        val read = it.read(buffer)
                        if (read <= 0) {
                            break
                        }
                        total += read
                        out.write(buffer, 0, read)
                        scope.launch(Dispatchers.Main) {
                            reportCopyProgress(onProgress, total, totalLength)
                        }
                    }
                    // The temporary copy is removed whether or not the copy completed.
                    tempFile.delete()
                    // An incomplete copy hands the saved Uri to FileDownloadUtils.deleteSaved and
                    // reports an error instead of success.
                    if (total != totalLength) {
                        FileDownloadUtils.deleteSaved(uri)
                        scope.launch(Dispatchers.Main) {
                            notifyCopyMismatch(onError)
                        }
                        return
                    }
                    // Success is posted only after every byte has been copied, and it carries the
                    // content or file Uri.
                    scope.launch(Dispatchers.Main) {
                        notifySuccess(onSuccess, uri)
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception from the network, the file system or the resolver ends up here. It
            // removes whichever of the temporary file and the inserted row exist, then reports the
            // message.
            e.printStackTrace()
            tempCopy?.delete()
            insertedUri?.let {
                AppBootstrap.appContext.contentResolver.delete(it, null, null)
            }
            scope.launch(Dispatchers.Main) {
                notifyException(onError, e)
            }
        }
    }

    /**
     * Each notify helper passes one fixed message to onError. They are only invoked inside
     * Main-dispatched launches, so the callbacks run on the main thread.
     */
    private fun notifyEmptyUrl(onError: (String) -> Unit) = onError("下载链接不能为空")

    private fun notifyEmptyName(onError: (String) -> Unit) = onError("文件名不能为空")

    private fun notifyNoResponse(onError: (String) -> Unit) = onError("下载失败，服务器无响应")

    private fun notifyEmptyContent(onError: (String) -> Unit) = onError("下载失败，文件内容为空")

    private fun notifyCreateFileFailed(onError: (String) -> Unit) = onError("创建临时文件失败")

    /**
     * The product is computed in Long before the division, so large files do not overflow. The
     * result is truncated: for example, 51200 of 204800 bytes gives 25.
     */
    private fun reportProgress(onProgress: (Int) -> Unit, total: Long, totalLength: Long) =
        onProgress((total * 100 / totalLength).toInt())

    private fun notifyLengthMismatch(onError: (String) -> Unit) = onError("文件下载失败输入输出流长度不一致")

    private fun notifyInsertFailed(onError: (String) -> Unit) = onError("文件保存失败")

    private fun notifySaveFailed(onError: (String) -> Unit) = onError("文件保存失败")

    private fun reportCopyProgress(onProgress: (Int) -> Unit, total: Long, totalLength: Long) =
        onProgress((total * 100 / totalLength).toInt())

    private fun notifyCopyMismatch(onError: (String) -> Unit) = onError("文件保存失败输入输出流长度不一致")

    private fun notifySuccess(onSuccess: (Uri) -> Unit, uri: Uri) = onSuccess(uri)

    /**
     * The exception message follows a newline. A null message is rendered as the text "null" by
     * the string template.
     */
    private fun notifyException(onError: (String) -> Unit, e: Exception) = onError("数据流异常\n${e.message}")
}
