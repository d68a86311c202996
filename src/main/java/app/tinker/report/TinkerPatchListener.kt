/*
 * Extends Tinker's DefaultPatchListener only to log each step. Every override runs the superclass
 * logic first and returns its code unchanged, so patch acceptance is the same as with the default
 * listener. Each log line is written after that step's check has finished.
 */
package app.tinker.report

import android.content.Context
import app.util.LogUtils
import com.tencent.tinker.lib.listener.DefaultPatchListener

class TinkerPatchListener(context: Context) : DefaultPatchListener(context) {

    private val tag = "PatchListenerTinker===>"


    override fun checkPackageAndRunPatchService(path: String?, useEmergencyMode: Boolean): Int {
        val checkPackageAndRunPatchService = super.checkPackageAndRunPatchService(path, useEmergencyMode)
        LogUtils.info(tag, "path = $path, useEmergencyMode = $useEmergencyMode")
        return checkPackageAndRunPatchService
    }

    override fun onPatchReceived(path: String?): Int {
        val onPatchReceived = super.onPatchReceived(path)
        LogUtils.info(tag, "path = $path")
        return onPatchReceived
    }

    override fun patchCheck(path: String?, patchMd5: String?): Int {
        val patchCheck = super.patchCheck(path, patchMd5)
        LogUtils.info(tag, "path = $path, patchMd5 = $patchMd5")
        return patchCheck
    }
}
