/*
 * Shows a fixed bottom toast saying Alipay is not installed.
 */
package app.bridge

import app.util.ToastHelper

class ShowNoticeOneLambda {
    fun run() {
        ToastHelper.showBottomToast("支付宝未安装")
    }
}
