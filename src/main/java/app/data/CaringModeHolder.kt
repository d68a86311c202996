package app.data

import android.app.Application
import app.util.SystemUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Caring mode (large text): on when the system font scale is at least [LARGE_FONT_SCALE] at
 * start. Screens read it through [AppDataRepository].
 */
object CaringModeHolder {

    private const val LARGE_FONT_SCALE = 1.3f

    private val config = MutableStateFlow(false)

    fun init(app: Application) {
        config.value = SystemUtil.getFontScale(app) >= LARGE_FONT_SCALE
    }

    fun currentConfig(): StateFlow<Boolean> = config

    fun isEnabled(): Boolean = config.value
}
