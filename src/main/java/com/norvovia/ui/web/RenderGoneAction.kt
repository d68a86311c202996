/*
 * When the WebView's render process is gone, asks on the main thread whether to reload the page.
 * Confirming calls toRefresh(true), while cancelling shows a toast and reports the failure through
 * onPageHostChanged.
 */
package com.norvovia.ui.web

import app.dialog.MessageDialog
import app.util.LogUtils
import app.util.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles WebView render process gone.
 */
internal suspend fun BaseWebViewFragment<*, *>.renderGoneAction() {
    withContext(Dispatchers.Main) {
        try {
            webViewModel.zbId
            MessageDialog.showDialog(
                requireActivity(),
                "页面加载异常",
                "页面渲染进程出现问题，是否重新加载页面？",
                "重新加载",
                "取消",
                {
                    toRefresh(true)
                },
                {
                    ToastHelper.showShortBottomToast("页面加载异常，请手动刷新")
                    onPageHostChanged("页面加载异常")
                }
            )
        } catch (e: Exception) {
            LogUtils.i(logTag, "onRenderProcessGone 处理异常: ${e.message}")
        }
    }
}
