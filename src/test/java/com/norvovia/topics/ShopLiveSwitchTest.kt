package com.norvovia.topics

import android.os.Looper
import app.core.AppBootstrap
import app.network.request.ApiClient
import app.util.PrefsHelper
import com.norvovia.viewmodel.ShopLiveSwitchViewModel
import com.vellevik.lib_base.bean.LiveItemBean
import com.vellevik.lib_base.network.ServerRedirect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Server

/** Shop live-room switch: the rooms offered are the ones this user recently watched on the server. */
@RunWith(RobolectricTestRunner::class)
class ShopLiveSwitchTest {
    private lateinit var server: Server

    @Before
    fun setUp() {
        server = Server(0).start()
        System.setProperty(ServerRedirect.PROPERTY, server.url())
        AppBootstrap.isInited = false
        AppBootstrap.init(RuntimeEnvironment.getApplication())
        PrefsHelper.putString("vz_encryid", "viewer-1")
    }

    @After
    fun tearDown() {
        System.clearProperty(ServerRedirect.PROPERTY)
        server.stop()
    }

    @Test
    fun recentRoomsComeFromWatchedTopics() {
        // Watching topic 501 (room 1001) through the typed-link lookup records it for this viewer.
        runBlocking {
            ApiClient.fetchHistoryTopicByMap(hashMapOf("url" to "https://live.example/topic/501", "cookieVal" to "viewer-1"))
        }
        val vm = ShopLiveSwitchViewModel()
        var rooms: List<LiveItemBean>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { vm.liveRoomsFlow.collect { rooms = it } }

        vm.loadRecentWatchedLiveRooms()
        val end = System.currentTimeMillis() + 5000
        while (rooms == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf("1001"), rooms?.map { it.Id })
        assertEquals("Demo Room", rooms?.first()?.Name)
    }
}
