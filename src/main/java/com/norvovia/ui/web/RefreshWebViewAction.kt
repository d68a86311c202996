/*
 * Rebuilds a fragment's web view in place and reloads the page it was showing. It returns quietly
 * when the fragment is not added, is detached, or its activity is finishing.
 */
package com.norvovia.ui.web

import app.util.LogUtils

internal fun BaseWebViewFragment<*, *>.refreshWebView(reRegisterPlugins: Boolean) {
    try {
        // 检查Fragment状态
        if (!isAdded || isDetached) {
            return
        }

        // 检查Activity状态
        if (requireActivity().isFinishing) {
            return
        }

        // 保存当前URL用于重置WebView
        val currentTopicUrl = webViewModel.rawUrl

        // 销毁现有WebView（如果有）
        destroyWebViewSafely()

        // 重新初始化AgentWeb
        initWeb()

        // 重新加载WebView
        if (!currentTopicUrl.isNullOrEmpty()) {
            // When the URL is null or empty, the new web view stays blank.
            loadUrl(currentTopicUrl, reRegisterPlugins)
        }

    } catch (e: Exception) {
        // Any failure during the rebuild is logged and then handed to `handleRefreshError`.
        LogUtils.logTagged(logTag, "toRefresh 重建WebView失败: ${e.message}")
        handleRefreshError()
    }
}
