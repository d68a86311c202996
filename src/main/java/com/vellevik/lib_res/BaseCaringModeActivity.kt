/*
 * Swaps in a Context built by AppDataRepository from the base context and the current caring-mode
 * config as the activity's base context. Resource lookups go through that wrapped context.
 */
package com.vellevik.lib_res

import app.data.AppDataRepository
import app.data.CaringModeHolder
import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity

abstract class BaseCaringModeActivity : AppCompatActivity() {
    private var wrappedContext: Context? = null

    override fun attachBaseContext(newBase: Context) {
        wrappedContext = wrapContext(newBase)
        super.attachBaseContext(wrappedContext)
    }

    override fun getResources(): Resources {
        // Falls back to the default resources before attachBaseContext has run and after onDestroy
        // clears the field.
        return wrappedContext?.resources ?: super.getResources()
    }

    open fun wrapContext(newBase: Context): Context {
        return AppDataRepository(newBase, CaringModeHolder.currentConfig().value)
    }

    override fun onDestroy() {
        wrappedContext = null
        super.onDestroy()
    }
}
