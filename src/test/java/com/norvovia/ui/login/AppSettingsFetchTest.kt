package com.norvovia.ui.login

import app.core.AppBootstrap
import app.util.PrefsStore
import com.norvovia.utils.LoginUtils
import com.vellevik.lib_base.network.ServerRedirect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.Server

/** Start job: the splash screen's settings request stores the login method the server hands out. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsFetchTest {
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = Server(0).start()
        System.setProperty(ServerRedirect.PROPERTY, server.url())
        AppBootstrap.isInited = false
        AppBootstrap.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY)
        server.stop()
    }

    @Test
    fun settingsAreFetchedAndKept() = runBlocking {
        // loginMethod 1 in the server's data: WeChat/phone login, not one-click
        assertFalse(LoginUtils.getAppBasicSettingApi())
        assertEquals(1, PrefsStore.appBasicSetting.loginMethod)
        assertEquals(1, LoginUtils.appBasicSettingFlow.value.loginMethod)
    }
}
