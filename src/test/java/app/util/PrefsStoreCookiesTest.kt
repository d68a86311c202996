/*
 * Checks PrefsStore on the Robolectric application after AppBootstrap.init: saving a login
 * CookieBean fills the user id, union id and token and marks the user as logged in, and JSON
 * commands passed to addCustomCookies edit a cookie list keyed by key.
 */
package app.util

import com.vellevik.lib_base.bean.CookieBean
import com.vellevik.lib_base.bean.CustomCookiesBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsStoreCookiesTest {

    @Test
    fun loginCookieIsStoredAndTokenLosesItsBearerPrefix() {
        app.core.AppBootstrap.init(org.robolectric.RuntimeEnvironment.getApplication())
        PrefsStore.saveCookieBean(CookieBean(id = "10000", encryId = "abc", unionid = "u1", phone = "13800000000", authorization = "Bearer t0k"))
        assertEquals("10000", PrefsStore.userId)
        assertEquals("u1", PrefsStore.unionId)
        // The stored token is the authorization value without its "Bearer " prefix.
        assertEquals("t0k", PrefsStore.token)
        assertTrue(PrefsStore.isLoggedIn)
    }

    @Test
    fun customCookiesAreAddedReplacedAndDeletedByKey() {
        app.core.AppBootstrap.init(org.robolectric.RuntimeEnvironment.getApplication())
        PrefsStore.addCustomCookies("""{"type":"add","customCookies":[{"key":"a","value":"1"},{"key":"b","value":"2"}]}""")
        PrefsStore.addCustomCookies("""{"type":"add","customCookies":[{"key":"a","value":"3"}]}""")
        PrefsStore.addCustomCookies("""{"type":"delete","customCookies":[{"key":"b","value":""}]}""")
        PrefsStore.addCustomCookies("""{"type":"bogus","customCookies":[{"key":"c","value":"4"}]}""")
        // Tracing the commands: a=1 and b=2 are added, a is replaced by 3, b is deleted, and the
        // unknown type leaves c out. Only a=3 remains, both in the stored list and in the flow's
        // current value.
        assertEquals(listOf(CustomCookiesBean("a", "3")), PrefsStore.getCustomCookiesList())
        assertEquals(listOf(CustomCookiesBean("a", "3")), PrefsStore.customCookiesFlow.value)
    }
}
