/*
 * Application entry point; onCreate hands all start-up work to AppInitializer.
 */
package com.norvovia

import android.app.Application
import app.bootstrap.AppInitializer

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppInitializer.initialize(this)
    }
}
