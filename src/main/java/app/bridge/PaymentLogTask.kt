/*
 * Shows a fixed bottom toast; it takes no input and does nothing else.
 */
package app.bridge

import app.util.ToastHelper

/**
 * 提示跳转拉卡拉支付宝小程序支付
 * 参数：无
 */
fun paymentLogTask() {
    ToastHelper.showBottomToast("跳转拉卡拉支付宝小程序支付")
}
