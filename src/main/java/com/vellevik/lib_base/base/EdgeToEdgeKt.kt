/*
 * Turns on edge-to-edge drawing with transparent status and navigation bars, each set to light or
 * dark style by its own flag.
 */
package com.vellevik.lib_base.base

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge

fun ComponentActivity.enableEdgeToEdge(
    dataStatusBar: Boolean,
    dataNavBar: Boolean
) {
    // Parameter types differ from this extension, so this call resolves to the androidx overload
    // rather than recursing.
    enableEdgeToEdge(
        statusBarStyle = if (dataStatusBar) {
            // Passing true selects the light style, which gives dark bar icons.
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        } else {
            SystemBarStyle.dark(Color.TRANSPARENT)
        },
        navigationBarStyle = if (dataNavBar) {
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        } else {
            SystemBarStyle.dark(Color.TRANSPARENT)
        }
    )
}
