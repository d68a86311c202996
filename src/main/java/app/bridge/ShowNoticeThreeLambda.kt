/*
 * Shows a fixed bottom toast saying no WeChat install was found.
 */
package app.bridge

import app.util.ToastHelper

class ShowNoticeThreeLambda {
    fun run() {
        ToastHelper.showBottomToast("没有检测到安装微信")
    }
}
