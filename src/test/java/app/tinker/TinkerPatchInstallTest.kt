package app.tinker

import app.core.AppBootstrap
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.tencent.tinker.lib.tinker.TinkerInstaller
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil
import com.tinker.TinkerAPPLike
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TinkerPatchInstallTest {

    private fun reporterLog() = ShadowLog.getLogsForTag("PatchReporterTinker===>").joinToString("\n") { it.msg }

    @Test
    fun receivedPatchGoesThroughTheAppListenerAndIsInstalledOnce() {
        val app = RuntimeEnvironment.getApplication()
        AppBootstrap.init(app)
        val like = TinkerAPPLike.getApplicationLike()
        val patch = File(app.cacheDir, "26.07.17_26.07.18.apk")
        ZipOutputStream(patch.outputStream()).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(ByteArray(64) { 7 }) }

        TinkerInstaller.onReceiveUpgradePatch(app, patch.absolutePath)
        assertEquals(SharePatchFileUtil.getMD5(patch), TinkerApplicationHelper.getCurrentVersion(like))
        assertTrue(reporterLog(), reporterLog().contains("success = true"))
        assertTrue(ShadowLog.getLogsForTag("PatchListenerTinker===>").any { it.msg.contains(patch.name) })

        // The same patch again is refused by the check, and a file that is not an apk too.
        TinkerInstaller.onReceiveUpgradePatch(app, patch.absolutePath)
        val broken = File(app.cacheDir, "broken.apk").apply { writeText("not a zip") }
        TinkerInstaller.onReceiveUpgradePatch(app, broken.absolutePath)
        val checks = ShadowLog.getLogsForTag("PatchReporterTinker===>").filter { it.msg.contains("errorCode") }
        assertEquals(2, checks.size)
        assertEquals(SharePatchFileUtil.getMD5(patch), TinkerApplicationHelper.getCurrentVersion(like))
    }
}
