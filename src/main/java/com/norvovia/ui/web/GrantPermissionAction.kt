/*
 * Answers a WebView permission request by granting only the protected-media resource, and denies
 * the request when that resource was not asked for.
 */
package com.norvovia.ui.web

import android.webkit.PermissionRequest
import app.util.LogUtils
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean

/**
 * Handles WebView permission grants (DRM/protected media).
 */
internal suspend fun BaseWebViewFragment<*, *>.grantPermissionAction(request: PermissionRequest) {
    try {
        LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_DRM_ERROR, "0", 0L, "DRM_ERROR，原因：获取RESOURCE_PROTECTED_MEDIA_ID权限")
        // For example, a request for video capture plus protected media is granted protected media
        // alone, while a request for video capture alone is denied.
        val resources = request.resources
            .filter { it == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID }
            .toTypedArray()
        if (resources.isEmpty()) {
            request.deny()
        } else {
            request.grant(resources)
        }
    } catch (e: Exception) {
        LogUtils.i(logTag, "onPermissionRequest grant error: ${e.message}")
        LogUploadInfoUtils.uploadInfo(VZanSDKLogBean.EVENT_TYPE_DRM_ERROR, "0", 0L, "DRM_ERROR，失败原因：onPermissionRequest grant error: ${e.message}")
    }
}
