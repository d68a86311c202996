/*
 * Shows the same Alipay-not-installed bottom toast as ShowNoticeOneLambda.
 */
package app.bridge

import app.util.ToastHelper

class ShowNoticeTwoLambda {
    fun run() {
        ToastHelper.showBottomToast("支付宝未安装")
    }
}
