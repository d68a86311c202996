/*
 * Answers a web page's permission request by granting only protected-media access. Each call first
 * uploads a DRM log entry. If no protected-media resource was requested, or the resource list is
 * null, the request is denied instead. Any exception from granting or denying is logged locally
 * and uploaded with its message, not rethrown.
 */
package com.norvovia.ui.web.tbs

import app.util.LogUtils
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.norvovia.uploadtool.LogUploadInfoUtils
import com.norvovia.uploadtool.VZanSDKLogBean

class PermissionGrantLambda(
    private val request: PermissionRequest,
    private val fragment: BaseTbsWebViewFragment<*, *>,
) {
    fun grantPermission() {
        try {
            LogUploadInfoUtils.uploadInfo(
                VZanSDKLogBean.EVENT_TYPE_DRM_ERROR,
                "0",
                0L,
                "TBS-DRM_ERROR，原因：获取RESOURCE_PROTECTED_MEDIA_ID权限"
            )
            // Keeps only the protected-media ID, so a request for video capture plus protected
            // media grants just the latter.
            val protectedMedia = request.resources
                ?.filter { it == android.webkit.PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID }
                ?.toTypedArray()
            if (protectedMedia.isNullOrEmpty()) {
                request.deny()
            } else {
                request.grant(protectedMedia)
            }
        } catch (e: Exception) {
            LogUtils.i(fragment.logTag, "onPermissionRequest grant error: ${e.message}")
            LogUploadInfoUtils.uploadInfo(
                VZanSDKLogBean.EVENT_TYPE_DRM_ERROR,
                "0",
                0L,
                "TBS-DRM_ERROR，失败原因：onPermissionRequest grant error: " + e.message
            )
        }
    }
}
