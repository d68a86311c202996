package app.tinker.report

import android.content.Context
import android.content.Intent
import app.util.LogUtils
import com.tencent.tinker.lib.reporter.DefaultPatchReporter
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.loader.shareutil.SharePatchInfo
import java.io.File

/**
 * Extends Tinker's DefaultPatchReporter by adding a log line to each patch callback. It records
 * whether the current process is the main process and the callback's files, versions, codes or
 * errors. Every override calls super first, so the default reporter's handling runs before the log
 * line is written. Failure callbacks log at warn, while service start and the final patch result
 * log at info whatever their outcome. The private File extension exists only to render each dex
 * file path in the dex-optimisation failure message.
 */
class TinkerPatchReporter(context: Context) : DefaultPatchReporter(context) {

    private val tag = "PatchReporterTinker===>"

    override fun onPatchVersionCheckFail(patchFile: File?, oldPatchInfo: SharePatchInfo?, patchFileVersion: String?) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion)
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} patchFileVersion = $patchFileVersion")
        // The label reads oldPatchInfo, but the value printed is that info's oldVersion. A null
        // oldPatchInfo prints both values as null.
        LogUtils.warn(tag, "oldPatchInfo = ${oldPatchInfo?.oldVersion} newVersion = ${oldPatchInfo?.newVersion}")
    }

    /**
     * Maps a null file to an empty string, so a joined list never shows a literal null for an
     * entry.
     */
    private fun File?.absolutePathOrEmpty(): CharSequence = this?.absolutePath ?: ""

    override fun onPatchTypeExtractFail(patchFile: File?, extractTo: File?, filename: String?, fileType: Int) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType)
        LogUtils.warn(tag, "isMainProcess ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} extractTo = ${extractTo?.absolutePath} filename = $filename fileType = $fileType")
    }

    override fun onPatchServiceStart(intent: Intent?) {
        super.onPatchServiceStart(intent)
        LogUtils.info(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} onPatchServiceStart")
    }

    override fun onPatchResult(patchFile: File?, success: Boolean, cost: Long) {
        super.onPatchResult(patchFile, success, cost)
        LogUtils.info(tag, "isMainProcess ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} success = $success cost = $cost")
    }

    override fun onPatchPackageCheckFail(patchFile: File?, errorCode: Int) {
        super.onPatchPackageCheckFail(patchFile, errorCode)
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} errorCode = $errorCode")
    }

    override fun onPatchInfoCorrupted(patchFile: File?, oldVersion: String?, newVersion: String?) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion)
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} oldVersion = $oldVersion newVersion = $newVersion")
    }

    override fun onPatchException(patchFile: File?, e: Throwable?) {
        super.onPatchException(patchFile, e)
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} e = ${e?.message}")
    }

    override fun onPatchDexOptFail(patchFile: File?, dexFiles: List<File>?, t: Throwable?) {
        super.onPatchDexOptFail(patchFile, dexFiles, t)
        // A null dexFiles list skips joinToString through the safe call and prints as null.
        // Otherwise the paths are comma-joined.
        LogUtils.warn(tag, "isMainProcess = ${Tinker.with(context).isMainProcess} patchFile = ${patchFile?.absolutePath} dexFiles = ${dexFiles?.joinToString { it.absolutePathOrEmpty() }} t = ${t?.message}")
    }
}
