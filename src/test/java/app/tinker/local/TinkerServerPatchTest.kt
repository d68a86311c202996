/*
 * End-to-end test of hot patching from a server. A local server is started before each test and
 * stopped after it. The test triggers an update check and waits until Tinker reports an installed
 * patch version. It then checks that the installed version equals the MD5 of the downloaded patch
 * file and that the patch reporter logged success.
 */
package app.tinker.local

import com.norvovia.startServer
import com.norvovia.stopServer
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil
import com.tinker.TinkerAPPLike
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import server.Server
import java.io.File

/** Hot fix from the server, as HomeActivity starts it: TinkerUtils checks, downloads the patch and installs it. */
@RunWith(RobolectricTestRunner::class)
class TinkerServerPatchTest {

    private lateinit var server: Server

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() {
        stopServer(server)
    }

    @Test
    fun theServersPatchIsDownloadedAndInstalled() {
        val like = TinkerAPPLike.getApplicationLike()
        // The result is awaited by the polling loop below rather than through a callback.
        TinkerUtils.checkUpdate(0)
        val end = System.currentTimeMillis() + 10000
        // Polls every 100 ms for up to 10 seconds. On timeout the loop simply ends and the
        // assertions below fail.
        while (TinkerApplicationHelper.getCurrentVersion(like).isNullOrEmpty() && System.currentTimeMillis() < end) Thread.sleep(100)

        // The file saved, named for the seed's patch version, is the one installed.
        val patch = File(RuntimeEnvironment.getApplication().externalCacheDir, "tinker/26.07.17_1.apk")
        // Tinker's current version is compared with the patch file's MD5, so equal values show
        // that this exact file was installed.
        assertEquals(SharePatchFileUtil.getMD5(patch), TinkerApplicationHelper.getCurrentVersion(like))
        // ShadowLog captures Log calls under Robolectric, which lets the test search for the
        // reporter's success line.
        assertTrue(ShadowLog.getLogsForTag("PatchReporterTinker===>").any { it.msg.contains("success = true") })
    }
}
