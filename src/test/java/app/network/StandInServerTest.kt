package app.network

import app.network.request.LiveApi
import app.registry.AuthErrorRegistry
import com.norvovia.utils.HttpParamsUtils
import com.vellevik.lib_base.network.NetWorkHttpManager
import com.vellevik.lib_base.network.ServerRedirect
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Server

@RunWith(RobolectricTestRunner::class)
class StandInServerTest {

    private lateinit var server: Server

    @Before
    fun start() {
        server = Server(0).start()
        System.setProperty(ServerRedirect.PROPERTY, server.url())
    }

    @After
    fun stop() {
        System.clearProperty(ServerRedirect.PROPERTY)
        server.stop()
    }

    @Test
    fun expiredTokenReachesTheAuthErrorCallbackAsHttp404() {
        val codes = mutableListOf<String>()
        AuthErrorRegistry.register { code, _ -> codes.add(code) }
        val api = NetWorkHttpManager.create(LiveApi::class.java)
        val result = runCatching { runBlocking { api.getBusinessManagerInfo() } }
        assertEquals(404, (result.exceptionOrNull() as retrofit2.HttpException).code())
        assertTrue(codes.contains("404"))
    }

    @Test
    fun withoutTheSettingRequestsKeepTheirHost() {
        System.clearProperty(ServerRedirect.PROPERTY)
        val url = "https://api.example/VNLive/IsNewLogin?a=1".toHttpUrl()
        assertEquals(url, ServerRedirect.rewrite(url))
        System.setProperty(ServerRedirect.PROPERTY, server.url())
        assertEquals(server.url() + "/VNLive/IsNewLogin?a=1", ServerRedirect.rewrite(url).toString())
    }

    @Test
    fun signedParamsAreAcceptedAndATamperedOneIsRefused() = runBlocking {
        val api = NetWorkHttpManager.create(LiveApi::class.java)
        val params = HttpParamsUtils.getHttpParams(hashMapOf("phone" to "13800000002"))
        assertTrue(api.sendLoginVerifyCode(params).isSuccess())

        params["uid"] = "someone-else"
        val tampered = api.sendLoginVerifyCode(params)
        assertFalse(tampered.isSuccess())
        assertEquals("-2", tampered.code)
    }
}
