/*
 * Logs the user in to the service returned by DJXSdk.service() and publishes the outcome through
 * loginStateFlow. tryAutoLogin runs one cancellable job on the main dispatcher: getSignAPI
 * supplies a sign bean, the service builds a signed string, and login turns the service's callback
 * into a Boolean. getSignAPI and login wrap asynchronous work as suspend calls. cachedSign is
 * shared by the sign fetch, auto-login, logout and preloadSign. logout clears local state before
 * asking the service to log out.
 */
package ads.quavomex.utils

import android.content.Context
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import app.core.AppBootstrap
import app.util.LogUtils
import app.util.PrefsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import quavomex.api.QuavomexManager
import vzan.live.chuan_shan_jia.bean.QuavomexSignBean
import java.util.UUID

object QuavomexLoginUtils {

    const val LOG_TAG = "QuavomexLogin ==>"

    /**
     * Null until a login attempt finishes or logout runs. After that it holds the last result,
     * true or false.
     */
    private val loginState: MutableStateFlow<Boolean?> by lazy { MutableStateFlow(null) }
    val loginStateFlow: StateFlow<Boolean?> by lazy { loginState.asStateFlow() }

    /**
     * Counts login errors with code 4 or 12. Once it reaches 2, tryAutoLogin returns early, and
     * nothing in this object lowers it again.
     */
    private val failureCount: MutableStateFlow<Int> by lazy { MutableStateFlow(0) }
    /**
     * Holds the auto-login coroutine so a new tryAutoLogin call can cancel the one still running.
     */
    private var loginJob: Job? = null

    var cachedSign: QuavomexSignBean? = null
        private set

    private val loginPrefs by lazy {
        AppBootstrap.appContext.getSharedPreferences(
            "quavomex_login" + PrefsStore.userId,
            Context.MODE_PRIVATE
        )
    }

    fun getService(): IDJXService? = DJXSdk.service()

    /**
     * A cached sign is returned at once. Otherwise it makes up to three fetches with a 3 s pause
     * after each null result. If all three are null, that takes about 9 s and resumes with null.
     */
    private suspend fun getSignAPI(): QuavomexSignBean? =
        suspendCancellableCoroutine { cont ->
            var sign = cachedSign
            LogUtils.info(LOG_TAG, "getSignAPI sign = $sign")
            if (sign != null) {
                cont.resume(sign)
                return@suspendCancellableCoroutine
            }
            // This is a new scope that is not tied to the caller, so the retries keep running even
            // if the caller is cancelled.
            CoroutineScope(Dispatchers.Main).launch {
                var index = 0
                do {
                    sign = QuavomexManager.fetchSignInfo().getDataBean()
                    LogUtils.info(LOG_TAG, "getSignAPI index = $index ,sign = $sign")
                    index++
                    if (sign == null) {
                        delay(3 * 1000L)
                    }
                } while (index < 3 && sign == null)
                // Only a non-null sign is cached, so a later call fetches again after a failure.
                if (sign != null) {
                    cachedSign = sign
                }
                LogUtils.info(LOG_TAG, "getSignAPI resume sign = $sign")
                cont.resume(sign)
            }
        }

    /**
     * An empty token resumes with false without calling the service.
     */
    private suspend fun login(token: String): Boolean = suspendCancellableCoroutine { cont ->
        if (token.isEmpty()) {
            cont.resume(false)
            return@suspendCancellableCoroutine
        }
        getService()?.login(
            token,
            object : IDJXService.IDJXCallback<DJXUser> {
                override fun onSuccess(p0: DJXUser?, p1: DJXOthers?) {
                    LogUtils.info(LOG_TAG, "login onSuccess p0 = $p0 ,p1 = $p1")
                    cont.resume(true)
                }

                override fun onError(p0: DJXError) {
                    LogUtils.error(LOG_TAG, "login onError p0 = $p0")
                    // Only error codes 4 and 12 count toward failureCount. Any other error just
                    // resumes with false.
                    if (p0.code == 4 ||
                        p0.code == 12
                    ) {
                        failureCount.value++
                    }
                    cont.resume(false)
                }
            })
    }

    fun isLoggedIn(): Boolean {
        // Returns true only when the service reports a session and the last recorded login result
        // is true.
        return getService()?.run { isLogin() && loginState.value == true } ?: false
    }

    /**
     * Returns early if already logged in, if PrefsStore says the user is logged out, or if two
     * counted failures have been recorded.
     */
    fun tryAutoLogin() {
        if (loginState.value == true) return
        LogUtils.info(LOG_TAG, "login AcmeIsLogin = ${PrefsStore.isLoggedIn}")
        if (!PrefsStore.isLoggedIn) return
        if (failureCount.value >= 2) return
        loginJob?.cancel()
        loginJob = CoroutineScope(Dispatchers.Main).launch {
            val sign = try {
                getSignAPI()
            } catch (e: Exception) {
                null
            }
            LogUtils.info(LOG_TAG, "login sign = $sign")
            // Always empty, so the login below is never reached
            val oauthSign = ""
            // Stops if the job held in loginJob is no longer active.
            if (loginJob?.isActive != true) return@launch
            if (sign == null || oauthSign.isEmpty()) return@launch
            val ouid = PrefsStore.userId
            if (ouid.isEmpty()) return@launch
            val service = getService() ?: return@launch
            val uuid = UUID.randomUUID().toString()
            // The first 16 characters of a random UUID and the current Unix time in seconds are
            // passed to getSignString, together with the ouid parameter.
            val uuidSub = uuid.substring(0, 16)
            val now = System.currentTimeMillis() / 1000
            val params = HashMap<String, String>()
            params["ouid"] = ouid
            val signString = service.getSignString(oauthSign, uuidSub, now, params)
            if (loginJob?.isActive != true) return@launch
            LogUtils.info(LOG_TAG, "login signString length = ${signString?.length}")
            if (signString.isNullOrEmpty()) return@launch
            val loginResult = try {
                login(signString)
            } catch (e: Exception) {
                false
            }
            LogUtils.info(LOG_TAG, "login loginResult = $loginResult")
            loginState.value = loginResult
            // After a failed login the sign is dropped, so the next attempt fetches a fresh one.
            if (!loginResult) {
                cachedSign = null
            }
        }
    }

    /**
     * Local state, collections and record updates are reset whatever the service's logout callback
     * reports. That callback only logs.
     */
    fun logout() {
        loginState.value = false
        LogUtils.info(LOG_TAG, "logout")
        cachedSign = null
        QuavomexCollectionUtils.clearCollection()
        QuavomexRecordsUpdate.cancelUpdate()
        getService()?.logout(
            object : IDJXService.IDJXCallback<DJXUser?> {
                override fun onSuccess(p0: DJXUser?, p1: DJXOthers?) {
                    LogUtils.info(LOG_TAG, "logout onSuccess")
                }

                override fun onError(p0: DJXError) {
                    LogUtils.error(LOG_TAG, "logout onError $p0")
                }
            })
    }

    /**
     * Fills cachedSign ahead of time. Any exception is swallowed by runCatching.
     */
    fun preloadSign() {
        CoroutineScope(Dispatchers.Main).launch {
            runCatching { getSignAPI() }
        }
    }
}
