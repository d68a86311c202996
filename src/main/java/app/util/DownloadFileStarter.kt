package app.util

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Passes its arguments, in the same order, to the suspend FileDownloadUtils.downloadFile; its
 * constructor order differs from DownloadFileCoroutine's.
 */
class DownloadFileStarter(
    private val url: String,
    private val name: String,
    private val subDir: String,
    private val onSuccess: (Uri) -> Unit,
    private val onError: (String) -> Unit,
    private val onProgress: (Int) -> Unit,
    private val headers: Map<String, String>
) {

    //*保存到公共目录*
    suspend operator fun invoke(scope: CoroutineScope) {
        FileDownloadUtils.downloadFile(
            url, name, subDir,
            onSuccess, onError, onProgress, headers
        )
    }
}
