package com.tinker

import app.core.AppBootstrap
import app.tinker.report.TinkerLoadReporter
import app.tinker.report.TinkerPatchListener
import app.tinker.report.TinkerPatchReporter
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.lib.tinker.TinkerInstaller

/**
 * The app's Tinker entry: the ApplicationLike of this process, made on first use, which installs
 * Tinker with the app's load reporter, patch reporter and patch listener.
 */
object TinkerAPPLike {

    private val like: ApplicationLike by lazy {
        val app = AppBootstrap.appContext
        ApplicationLike(app).also {
            TinkerInstaller.install(it, TinkerLoadReporter(app), TinkerPatchReporter(app), TinkerPatchListener(app))
        }
    }

    @JvmStatic
    fun getApplicationLike(): ApplicationLike = like
}
