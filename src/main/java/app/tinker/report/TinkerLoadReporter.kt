/*
 * Implements Tinker's LoadReporter by writing one log line per load callback, with the callback's
 * arguments and whether the current process is the main process. It takes no other action, so load
 * problems are only recorded and never retried or cleaned up. Exceptions, interpret failures and
 * package-check failures go to warn. Checksum mismatches, missing files, corrupted info, listener
 * failures, version changes and the final result go to info. Each callback looks up the process
 * flag through Tinker.with(context) when it fires, rather than caching it.
 */
package app.tinker.report

import android.content.Context
import app.util.LogUtils
import com.tencent.tinker.lib.reporter.LoadReporter
import com.tencent.tinker.lib.tinker.Tinker
import java.io.File

class TinkerLoadReporter(val context: Context) : LoadReporter {

    /**
     * Shared prefix, so every line from this reporter can be filtered together.
     */
    private val tag = "LoadReporterTinker===>"

    override fun onLoadException(e: Throwable?, errorCode: Int) {
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} e = ${e?.message} errorCode = $errorCode")
    }

    override fun onLoadFileMd5Mismatch(file: File?, fileType: Int) {
        LogUtils.info(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} file = ${file?.absolutePath} fileType = $fileType")
    }

    override fun onLoadFileNotFound(file: File?, fileType: Int, isDirectory: Boolean) {
        LogUtils.info(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} file = ${file?.absolutePath} fileType = $fileType isDirectory = $isDirectory")
    }

    override fun onLoadInterpret(type: Int, e: Throwable?) {
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} type = $type e = ${e?.message}")
        // Only this callback prints the full stack trace; the others log just the exception
        // message.
        e?.printStackTrace()

    }

    override fun onLoadPackageCheckFail(patchFile: File?, errorCode: Int) {
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} errorCode = $errorCode")
    }

    override fun onLoadPatchInfoCorrupted(oldVersion: String?, newVersion: String?, patchInfoFile: File?) {
        LogUtils.info(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} oldVersion = $oldVersion newVersion = $newVersion patchInfoFile = ${patchInfoFile?.absolutePath}")
    }

    override fun onLoadPatchListenerReceiveFail(patchFile: File?, errorCode: Int) {
        LogUtils.info(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} errorCode = $errorCode")
    }

    override fun onLoadPatchVersionChanged(oldVersion: String?, newVersion: String?, patchDirectoryFile: File?, currentPatchName: String?) {
        LogUtils.info(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} oldVersion = $oldVersion newVersion = $newVersion currentPatchName = $currentPatchName patchDirectoryFile = ${patchDirectoryFile?.absolutePath}")
    }

    /**
     * Logged at info whatever loadCode says, so the result code has to be read from the log to
     * tell success from failure.
     */
    override fun onLoadResult(patchDirectory: File?, loadCode: Int, cost: Long) {
        LogUtils.info(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchDirectory = ${patchDirectory?.absolutePath} loadCode = $loadCode cost = $cost")
    }
}
