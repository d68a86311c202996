/*
 * Keeps one per-user flag in SharedPreferences and mirrors it in a MutableStateFlow that starts at
 * the stored value. fetchGrayStatus asks QuavomexManager for the drama category and sets the flag
 * when the returned data's text contains "drama". It then writes the flag to preferences before
 * publishing it to the flow.
 */
package ads.quavomex.utils

import android.content.Context
import android.content.SharedPreferences
import app.core.AppBootstrap
import app.util.PrefsStore
import kotlinx.coroutines.flow.MutableStateFlow
import quavomex.api.QuavomexManager

object QuavomexOpenGrayUtils {

    /**
     * Lazy, so the preferences file name takes PrefsStore.userId once, at first use, and keeps it
     * for the life of the process.
     */
    private val prefsLazy = lazy { createPrefs() }
    private val grayStateLazy = lazy { createGrayFlow() }
    const val dramaCategory:String = "drama"


    private fun createPrefs(): SharedPreferences {
        return AppBootstrap.appContext.getSharedPreferences("QuavomexOpenGrayUtils_${PrefsStore.userId}", Context.MODE_PRIVATE)
    }

    fun getGrayState(): MutableStateFlow<Boolean> = grayStateLazy.value
    private fun getPrefs(): SharedPreferences = prefsLazy.value

    private fun createGrayFlow(): MutableStateFlow<Boolean> {
        // 默认值同时触发第一次检查
        // The flow starts at the stored value. fetchGrayStatus moves it afterwards.
        return MutableStateFlow(isOpenGray())
    }

    private const val IS_OPEN_GRAY = "isOpenGray"

    fun clear() {
    }

    /** 判断是否打开灰度 */
    fun isOpenGray(): Boolean {
        return getPrefs().getBoolean(IS_OPEN_GRAY, false)
    }

    /** 保存灰度状态 */
    private fun setOpenGray(isGray: Boolean?) {
        getPrefs().edit().putBoolean(IS_OPEN_GRAY, isGray ?: false).apply()
    }


    suspend fun fetchGrayStatus() {
        val result = QuavomexManager.queryNames(dramaCategory)
        val dataBean = result.getDataBean()
        val grayState = getGrayState()
        // A text match, not a field check: any data whose toString includes "drama" counts as
        // true.
        val grayBoolean = dataBean.toString().contains(dramaCategory)
        setOpenGray(grayBoolean)
        grayState.value = grayBoolean
    }

}
