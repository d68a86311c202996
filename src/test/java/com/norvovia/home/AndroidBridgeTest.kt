/*
 * Calls methods of the NewAndroidInterface that the We tab's WebView registers under the name
 * android, and checks what the app does in response. The effects checked are stored session values
 * and cookies, started intents, the clipboard, toasts, files written to storage, and the
 * JavaScript evaluated back into the page. start() signs in through HomeRun, opens the We tab and
 * takes the bridge from the WebView's shadow; stop() stops the server. lastJs and nextStarted read
 * the latest evaluated script and the next started intent, so each assertion sees only the most
 * recent effect.
 */
package com.norvovia.home

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import app.bridge.NewAndroidInterface
import app.util.LiveRoomNotificationUtils
import app.util.PrefsStore
import com.norvovia.settle
import com.norvovia.ui.HomeActivity
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.H5TopicLiveActivity
import com.norvovia.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import android.webkit.CookieManager
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import permissionkit.PermissionLauncher
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import com.norvovia.R
import org.robolectric.shadows.ShadowEnvironment
import android.graphics.Bitmap
import android.provider.MediaStore
import app.ui.base.WxEntryActivity
import com.norvovia.utils.WebViewConfig
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import java.time.Duration

/** The `android` object a page calls, grouped by theme; each call goes through the object the web tab registered. */
@RunWith(RobolectricTestRunner::class)
class AndroidBridgeTest {
    /**
     * These four fields are filled by start() for each test: the run, its home activity, the We
     * tab's page, and the bridge object that page registered.
     */
    private lateinit var run: HomeRun
    private lateinit var home: HomeActivity
    private lateinit var page: BaseWebViewFragment<*, *>
    private lateinit var android: NewAndroidInterface

    @Before
    fun start() {
        run = HomeRun()
        LiveRoomNotificationUtils.saveFirstZbid("1001")
        home = run.start()
        home.binding.llTabWe.performClick()
        settle()
        page = home.supportFragmentManager.findFragmentByTag(home.viewModel.tbsWeRoute) as BaseWebViewFragment<*, *>
        android = shadowOf(HomeRun.webViewOf(page)).getJavascriptInterface("android") as NewAndroidInterface
    }

    @After
    fun stop() = run.stop()

    private fun lastJs() = shadowOf(HomeRun.webViewOf(page)).lastEvaluatedJavascript

    private fun nextStarted(): Intent = shadowOf(home).nextStartedActivity

    /** Lets the topic debounce (500 ms) pass between two page openings. */
    private fun later() = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600))

    @Test
    fun sessionAndCookies() {
        // Each save goes straight into PrefsStore, which is checked field by field below.
        android.saveToken("h5-token")
        android.saveZbid("1001")
        android.saveEncryptedUid("enc-1")
        assertEquals("h5-token", PrefsStore.h5Token)
        assertEquals("1001", PrefsStore.h5ZbId)
        assertEquals("enc-1", PrefsStore.agentEncryId)
        // A page start sets the session cookies for the loaded page's host only, not for a host
        // the page moves to.
        val web = HomeRun.webViewOf(page)
        val own = shadowOf(web).lastLoadedUrl
        // onPageStarted is called on the WebView's client directly, so its cookie setting runs for
        // a chosen URL without a real load.
        shadowOf(web).webViewClient.onPageStarted(web, own, null)
        // The token saved above shows up in the loaded host's cookie as app_token.
        assertTrue(CookieManager.getInstance().getCookie(own).contains("app_token=h5-token"))
        shadowOf(web).webViewClient.onPageStarted(web, "https://elsewhere.example/x", null)
        // getCookie returns null because nothing was set for the other host.
        assertNull(CookieManager.getInstance().getCookie("https://elsewhere.example/x"))

        android.cleanToken()
        android.cleanZbid()
        // After cleaning, the token and the room id read back as empty strings, not null.
        assertEquals("", PrefsStore.h5Token)
        assertEquals("", PrefsStore.h5ZbId)
    }

    @Test
    fun navigationOpensPagesBrowserDialerAndTabs() {
        val web = HomeRun.webViewOf(page)
        web.loadUrl("https://page.example/second")
        // setCanGoBack makes the shadow report history, so goBack reaches the WebView and is
        // counted once.
        shadowOf(web).setCanGoBack(true)
        android.goBack()
        settle()
        assertEquals(1, shadowOf(web).goBackInvocations)

        android.openUrlPage("https://page.example/detail")
        val opened = nextStarted()
        assertEquals(H5TopicLiveActivity::class.java.name, opened.component?.className)
        // The URL is matched in the extras' text form, so the test does not depend on the extra's
        // key.
        assertTrue(opened.extras.toString().contains("https://page.example/detail"))

        android.openBrowser("https://browser.example/x")
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)
        android.phoneCallAction("10086")
        val dial = nextStarted()
        // The number becomes a tel: URI on an ACTION_DIAL intent, which opens the dialer rather
        // than placing the call.
        assertEquals(Intent.ACTION_DIAL to "tel:10086", dial.action to dial.dataString)
    }

    @Test
    fun deviceInfoAndClipboard() {
        val res = home.resources
        val statusPx = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        // The bridge reports the status bar height in dp, rounded to nearest: 72 px at density 3.0
        // gives 72 / 3 + 0.5 = 24.5, truncated to 24.
        assertEquals((statusPx / res.displayMetrics.density + 0.5f).toInt(), android.getStatusBarHeight())

        android.copyText("invite 42")
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("invite 42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Empty text is not copied; a toast is shown instead, and idle() runs the posted toast
        // before its text is read.
        android.copyText("")
        shadowOf(getMainLooper()).idle()
        assertEquals("无内容可复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun permissionsAndScanCallBackThePage() {
        // With the camera granted beforehand, no dialog is needed and the callback gets code 0
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        android.requestPermissions("""{"permissions":["android.permission.CAMERA"],"callbackName":"onPerm"}""")
        settle()
        // The callback is called as onPerm(...) with its JSON passed as an escaped string, hence
        // the escaped quotes around code.
        assertTrue(lastJs(), lastJs().startsWith("onPerm(") && lastJs().contains("\\\"code\\\":\\\"0\\\""))

        // Camera granted, microphone refused in the system dialog.
        android.requestPermissions("""{"permissions":"android.permission.CAMERA,android.permission.RECORD_AUDIO","promptMessage":"need mic","callbackName":"onPerm"}""")
        settle()
        // single() expects exactly one PermissionLauncher fragment added to home for this request.
        val launcher = home.supportFragmentManager.fragments.filterIsInstance<PermissionLauncher>().single()
        // Result -1 is PackageManager.PERMISSION_DENIED for RECORD_AUDIO, so the page gets code 1
        // and the promptMessage is shown as a toast.
        launcher.onRequestPermissionsResult(1, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(-1))
        settle()
        assertTrue(lastJs(), lastJs().contains("\\\"code\\\":\\\"1\\\""))
        assertEquals("need mic", ShadowToast.getTextOfLatestToast())

        // Scan: the scanner screen is started for a result; its answer goes back to the page.
        android.scanQrCode()
        settle()
        // receiveResult feeds a scan_result extra back to home as if the scanner had returned it.
        val scan = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("scan_result", "QR-77"))
        settle()
        assertEquals("scanQRCodeCallback(\"QR-77\")", lastJs())
    }

    @Test
    fun alipayAndWeChatHandOffs() {
        // Alipay's page link goes to the system, which hands it to Alipay.
        android.jumpAlipay("alipays://platformapi/startapp?appId=1")
        // The alipays link is passed on as the intent's data unchanged.
        assertEquals("alipays://platformapi/startapp?appId=1", nextStarted().dataString)
        // Alipay absent: the mini-program payment opens Alipay's download page in the app.
        android.jumpToAliPayByMiniProgram("alipays://platformapi/startapp?saId=10000007&qrcode=x")
        val page = nextStarted()
        assertTrue(page.extras.toString(), page.extras.toString().contains("https://d.alipay.com"))
        shadowOf(getMainLooper()).idle()
        // idle() runs the posted toast so its text can be read.
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast())
        // WeChat absent: paying or opening WeChat tells the user so.
        android.nativeWeChatPay("""{"appid":"wx1","prepayid":"p1","orderId":"o1"}""")
        shadowOf(getMainLooper()).idle()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pushStatusAndSubscribeFlag() {
        // isNotificationEnabled returns 1 or 0, following the NotificationManager switch that the
        // shadow flips.
        assertEquals(1, android.isNotificationEnabled())
        val notifications = home.getSystemService(NotificationManager::class.java)
        shadowOf(notifications).setNotificationsEnabled(false)
        assertEquals(0, android.isNotificationEnabled())
        // Notifications are turned back on before setOpenSubscribeMsg, whose evaluated script then
        // carries browerFlag and Flag both set to 1.
        shadowOf(notifications).setNotificationsEnabled(true)
        android.setOpenSubscribeMsg("1")
        settle()
        assertEquals("""{"webviewJsContent":{"browerFlag":"1","Flag":"1"}}()""", lastJs())
    }

    @Test
    fun savesImagesAndDownloadsFiles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A 2 by 2 PNG gives real image bytes to send as a base64 data URL.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Re-reads the insert statements on each call, keeping only inserts into the images
        // collection.
        val inserts = { shadowOf(home.contentResolver).insertStatements.filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } }
        // The media store is not there: what the app writes to the entries it inserts is kept here.
        val written = mutableMapOf<String, ByteArrayOutputStream>()
        // Capturing streams are registered for ids 1 to 3 in both the images and downloads
        // collections, so whichever entry the app inserts writes into the map.
        for (collection in listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Downloads.EXTERNAL_CONTENT_URI)) for (n in 1..3) {
            val uri = "$collection/$n"
            shadowOf(home.contentResolver).registerOutputStreamSupplier(Uri.parse(uri)) { ByteArrayOutputStream().also { written[uri] = it } }
        }

        android.saveImageBase64("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()))
        settle()
        // The entry is inserted with MIME type image/jpeg, while the bytes written must match the
        // decoded PNG exactly.
        assertEquals("image/jpeg", inserts().single().contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(written.values.single().toByteArray().contentEquals(png.toByteArray()))

        // A page image: none without storage; else fetched from the server and written to the gallery as it came.
        android.saveImageUrl(run.server.url() + "/download/poster.png")
        settle()
        // With external storage not mounted, saveImageUrl only shows the not_have_external_storage
        // toast.
        assertEquals(home.getString(R.string.not_have_external_storage), ShadowToast.getTextOfLatestToast())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        android.saveImageUrl(run.server.url() + "/download/poster.png")
                // The download finishes asynchronously, so until waits for a second captured
                // stream that has bytes in it.
                until { written.size == 2 && written.values.last().size() > 0 }
        // The expected bytes are fetched from the same server URL, so the check shows the image
        // was written unchanged.
        val served = java.net.URL(run.server.url() + "/download/poster.png").readBytes()
        assertTrue(written.values.last().toByteArray().contentEquals(served))

        // A file: downloaded from the server, then handed to a viewer.
        android.fileDownloadAction(run.server.url() + "/download/guide.pdf")
        var viewer: Intent? = null
        // Polls until the viewer intent appears after the download completes.
        until { viewer = shadowOf(home).nextStartedActivity; viewer != null }
        assertEquals(Intent.ACTION_VIEW to "application/pdf", viewer!!.action to viewer!!.type)
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("保存成功"))
        // An empty link stops at a toast, with no download.
        android.fileDownloadAction("")
        shadowOf(getMainLooper()).idle()
        assertEquals("文件链接不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun weChatShareOpenAndMiniProgram() {
        // WeChat absent: opening it tells the user; the mini-program request goes out and WeChat's answer,
        // played by its callback screen, comes back to the page with the order.
        android.openWXApp()
        shadowOf(getMainLooper()).idle()
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        // jumpToMiniProgramPay keeps the orderId in WebViewConfig, which is checked here before
        // the callback screen's turn.
        android.jumpToMiniProgramPay("""{"username":"gh_1","path":"pages/pay","orderId":"o-9"}""")
        assertEquals("o-9", WebViewConfig.orderId)
        // WxEntryActivity is created and handed a successful mini-program response, then destroyed
        // before the page's script is read.
        val entry = Robolectric.buildActivity(WxEntryActivity::class.java).create()
        entry.get().onResp(WXLaunchMiniProgram.Resp().apply { errCode = 0; extMsg = "paid" })
        entry.destroy()
        settle()
        // The script is __VzanAppChannelMessage with one string argument; wrapping it in brackets
        // lets JSONArray unquote that string, which then parses as the message object.
        val sent = JSONObject(JSONArray("[" + lastJs().removePrefix("__VzanAppChannelMessage(").removeSuffix(")") + "]").getString(0))
        assertEquals(listOf("miniAppBackToApp", "paid", "o-9"), listOf("type", "params", "orderId").map { sent.getString(it) })

        // WeChat there: the image and the link are handed to it.
        shadowOf(home.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        android.doShareImage2WeChat("""{"imageUrl":"https://img.example/a.png"}""")
        settle()
        val image = nextStarted()
        assertEquals("com.tencent.mm" to "https://img.example/a.png", image.`package` to image.getStringExtra(Intent.EXTRA_TEXT))
        android.doShareUrl2WeChat("""{"url":"https://page.example/share","title":"Live"}""")
        settle()
        val link = nextStarted()
        assertEquals("Live" to "https://page.example/share", link.getStringExtra(Intent.EXTRA_SUBJECT) to link.getStringExtra(Intent.EXTRA_TEXT))
        // Without a url, the link share stops at a toast.
        android.doShareUrl2WeChat("""{"title":"no link"}""")
        shadowOf(getMainLooper()).idle()
        assertEquals("链接为空", ShadowToast.getTextOfLatestToast())
    }
}
