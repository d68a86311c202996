/*
 * Asks ActivityStack to finish the other activities, keeping HomeActivity open.
 */
package com.norvovia.ui

import app.util.ActivityStack

/**
 * 关闭 HomeActivity 以外页面的协程。
 */
internal fun activityStackResetCoroutine() {
    ActivityStack.finishOtherActivity(HomeActivity::class.java)
}
