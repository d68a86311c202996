package com.norvovia.utils

import android.content.pm.PackageManager
import android.webkit.PermissionRequest
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.grantPermissionAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runtime permissions the web pages need, asked for on behalf of the page that is loading. */
object PermissionManager {
    const val PERMISSION_FROM_WEB = 1
    private const val REQUEST_CODE_WEB = 0x5701

    /**
     * Asks for [permission] for the page at [url] when it is not granted yet; an empty name asks for
     * nothing. Called off the main thread; the request itself runs on it.
     */
    suspend fun requestZBSelfPermission(
        permission: String,
        from: Int,
        url: String?,
        fragment: Fragment,
        isFromHome: Boolean = false
    ) {
        if (permission.isEmpty()) return
        withContext(Dispatchers.Main) {
            val activity = fragment.activity ?: return@withContext
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE_WEB + from)
            }
        }
    }

    /** Answers the page's protected-media (DRM) request. */
    suspend fun requestGrantPermission(request: PermissionRequest, fragment: BaseWebViewFragment<*, *>) {
        fragment.grantPermissionAction(request)
    }
}
