/*
 * Keeps the teen-mode password and enabled flag in PrefsHelper under fixed keys, reading storage
 * on every access instead of caching. isTopicShow simply mirrors the enabled flag.
 */
package com.norvovia.utils

import app.util.PrefsHelper

object TeenModeManager {
    var password: String
        get() = PrefsHelper.getString("TeenModePassword","")
        set(value) {
            PrefsHelper.putString("TeenModePassword",value)
        }

    val isTopicShow:Boolean
        get() = isTeenModeEnabled

    var isTeenModeEnabled: Boolean
        get() = PrefsHelper.getBoolean("is_enabled", false)
        set(value) {
            PrefsHelper.putBoolean("is_enabled", value)
        }

    /**
     * Plain string equality against the stored password, read fresh on each call.
     */
    fun verifyPassword(inputPassword: String): Boolean =
        PrefsHelper.getString("TeenModePassword","") == inputPassword


}
