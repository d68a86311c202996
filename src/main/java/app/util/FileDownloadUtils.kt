/*
 * Saves an input stream as a file in public storage and reports the result through callbacks
 * posted on the main dispatcher. saveFile picks the folder from the MIME type that getMimeType
 * derives from the extension: video and image go under DCIM, everything else under Downloads, with
 * an optional subfolder. On Android Q and later it inserts a MediaStore row and writes through the
 * content resolver; on older versions it writes a plain file. Short writes, cancellation and
 * exceptions remove the created entry through deleteSaved. The download entry points pass their
 * arguments to DownloadFileCoroutine and DownloadFileStarter.
 */
package app.util

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.core.AppBootstrap
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FileDownloadUtils {
    /**
     * 保存文件到本地
     * @param inputStream 输入流
     * @param fileName 文件名
     * @param subDir 子目录名
     * @param onSuccess 回调 文件保存完成
     * @param onError 回调 文件保存失败
     * @param onProgress 回调 文件保存进度
     */
    suspend fun saveFile(
        inputStream: InputStream,
        fileName: String = "", // 文件名
        subDir: String?, // 文件保存的子目录
        onSuccess: (fileUri: Uri) -> (Unit), // 文件保存完成
        onError: (String) -> (Unit), // 文件保存失败回调
        onProgress: (Int) -> Unit // 文件保存进度
    ): Unit = withContext(Dispatchers.IO) {
        // Holds the uri once an entry exists, so the catch block can remove a half-written entry.
        var createdUri: Uri? = null
        try {
            val outputStream: OutputStream?
            if (fileName.isEmpty()) {
                // Callbacks are launched on the main dispatcher as children of this withContext
                // block, so the caller's UI code receives them on the main thread.
                launch(Dispatchers.Main) {
                    onError("文件名不能为空")
                }
                return@withContext
            }
            val mimeType = getMimeType(fileName)
            val uri: Uri?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                val contentResolver = AppBootstrap.appContext.contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    // For example, "clip.mp4" gives a video MIME type, so with subDir "App" the
                    // relative path is DCIM/App.
                    val relativePath = when {
                        mimeType.startsWith("video") -> Environment.DIRECTORY_DCIM
                        mimeType.startsWith("image") -> Environment.DIRECTORY_DCIM
                        else -> Environment.DIRECTORY_DOWNLOADS
                    }
                    val destinationDir =
                        if (subDir.isNullOrEmpty()) relativePath else "$relativePath/$subDir"
                    put(MediaStore.MediaColumns.RELATIVE_PATH, destinationDir)
                }
                // Chooses the MediaStore table with the same MIME test as the relative path.
                // Anything else goes to Downloads, including an unknown extension whose MIME type
                // is empty.
                val collection = when {
                    mimeType.startsWith("video") -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    mimeType.startsWith("image") -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
                }
                // insert returns null when the provider refuses the row, and no stream is opened
                // in that case.
                uri = contentResolver.insert(collection, values)
                if (uri == null) {
                    launch(Dispatchers.Main) {
                        onError("文件保存失败")
                    }
                    return@withContext
                }
                createdUri = uri
                outputStream = contentResolver.openOutputStream(uri)

            } else {
                val directoryType = if (mimeType.startsWith("video") || mimeType.startsWith("image")) {
                    Environment.DIRECTORY_DCIM
                } else {
                    Environment.DIRECTORY_DOWNLOADS
                }
                val directory = Environment.getExternalStoragePublicDirectory(directoryType)
                val destinationDir = if (subDir.isNullOrEmpty()) {
                    File(directory.absolutePath)
                } else {
                    File(directory, subDir)
                }

                // If mkdirs fails, FileOutputStream below throws FileNotFoundException, and the
                // catch block reports it.
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs()
                }

                val file = File(destinationDir, fileName)
                uri = Uri.fromFile(file)
                createdUri = uri
                outputStream = FileOutputStream(file)
            }
            // Only a null stream from the MediaStore branch reaches this check. The inserted row
            // is deleted so no empty entry remains.
            if (outputStream == null || uri == null) {
                if (uri != null) {
                    AppBootstrap.appContext.contentResolver.delete(uri, null, null)
                }
                launch(Dispatchers.Main) {
                    onError("文件保存失败")
                }
                return@withContext
            }
            inputStream.use { input ->
                val totalSize = input.available() // 总字节流（文件总大小）
                outputStream.use { output ->
                    val buffer = ByteArray(1024 * 100) // 100K buffer
                    var bytesCopied: Long = 0
                    var bytes: Int
                    // isActive ends the copy when the coroutine is cancelled. The check after the
                    // loop then treats that as a failure.
                    while (isActive) {
                        bytes = input.read(buffer)
                        if (bytes <= 0) break
                        bytesCopied += bytes
                        output.write(buffer, 0, bytes)
                        // Each 100 KB chunk posts a percentage, for example 51200 of 204800 bytes
                        // gives 25.
                        launch(Dispatchers.Main) {
                            if (totalSize > 0) onProgress((bytesCopied * 100 / totalSize).toInt())
                        }
                    }
                    // If fewer bytes were copied than the initial size, or the coroutine was
                    // cancelled, the saved entry is deleted and an error is reported instead of
                    // success.
                    if (bytesCopied < totalSize.toLong() || !isActive) {
                        deleteSaved(uri)
                        launch(Dispatchers.Main) {
                            onError("文件保存失败输入输出流长度不一致")
                        }
                        return@withContext
                    }
                    launch(Dispatchers.Main) {
                        onSuccess(uri)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // runCatching stops a failing cleanup from replacing the report of the original
            // exception.
            createdUri?.let { runCatching { deleteSaved(it) } }
            launch(Dispatchers.Main) {
                onError("数据流异常\n${e.message}")
            }
        } finally {
            // Runs on every path, including the early returns. The stream may already be closed by
            // use above, so the second close is wrapped.
            runCatching { inputStream.close() }
        }
    }

    // 在协程中启动文件保存
    fun saveFileAsync(
        inputStream: InputStream,
        fileName: String,
        subDir: String?,
        onSuccess: (fileUri: Uri) -> (Unit),
        onError: (String) -> (Unit),
        onProgress: (Int) -> Unit
    ) {
        // Creates a fresh scope that no lifecycle owns, so the save continues until it finishes or
        // fails.
        CoroutineScope(Dispatchers.IO).launch {
            saveFile(inputStream, fileName, subDir, onSuccess, onError, onProgress)
        }
    }

    /** 文件名后缀对应的 MIME 类型，未知时为空串 */
    fun getMimeType(fileName: String): String {
        // Takes the text after the last dot and lowercases it; with no dot the extension is empty.
        // For example, "Photo.JPG" gives "jpg".
        val extension = fileName.substringAfterLast('.', "").lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    /** Removes a saved file: a file uri's file, or the MediaStore row of a content uri. */
    internal fun deleteSaved(uri: Uri) {
        // File uris come from the pre-Q branch of saveFile, and content uris come from MediaStore
        // inserts.
        if (uri.scheme == "file") {
            uri.path?.let { File(it).delete() }
        } else {
            AppBootstrap.appContext.contentResolver.delete(uri, null, null)
        }
    }

    /** 下载文件并保存到公共目录，见 [DownloadFileCoroutine] */
    suspend fun downloadFile(
        url: String,
        name: String,
        subDir: String,
        onSuccess: (Uri) -> Unit,
        onError: (String) -> Unit,
        onProgress: (Int) -> Unit,
        headers: Map<String, String>
    ): Unit = withContext(Dispatchers.IO) {
        // Invokes the created object with the current IO scope.
        DownloadFileCoroutine(url, name, headers, onError, subDir, onProgress, onSuccess)(this)
    }

    // 在协程中启动文件下载
    fun downloadFile(
        scope: CoroutineScope,
        fileUrl: String,
        fileName: String,
        subDir: String = "",
        onSuccess: (Uri) -> Unit,
        onError: (String) -> Unit,
        onProgress: (Int) -> Unit = {},
        headers: Map<String, String> = emptyMap()
    ) {
        // Runs in the caller's scope on IO, so cancelling that scope cancels the launched job.
        scope.launch(Dispatchers.IO) {
            DownloadFileStarter(fileUrl, fileName, subDir, onSuccess, onError, onProgress, headers)(this)
        }
    }
}
