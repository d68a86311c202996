package app.data

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

/**
 * The context the app's screens run in: outside caring mode the text keeps its designed size
 * (font scale 1), in caring mode it follows the system's larger font scale.
 */
class AppDataRepository(base: Context, caringMode: Boolean) : ContextWrapper(wrap(base, caringMode)) {

    private companion object {
        fun wrap(base: Context, caringMode: Boolean): Context {
            if (caringMode || base.resources.configuration.fontScale == 1f) return base
            val config = Configuration(base.resources.configuration).apply { fontScale = 1f }
            return base.createConfigurationContext(config)
        }
    }
}
