/*
 * Asks for a caller-given permission list, where a PermissionRequester shows the given title, and
 * reports whether all of them were granted to a JavaScript callback the caller names. The page
 * gets the text "true" or "false" through the bridge's callback registry. When the name has the
 * shape of an identifier, the WebView also runs it directly as script.
 */
package app.bridge

import androidx.fragment.app.FragmentActivity
import app.util.LogUtils
import permission.PermissionRequester
import permissionkit.PermissionRequest2

class RequestPermissionsLambda(
    private val activity: FragmentActivity,
    private val list: List<String>,
    private val title: String,
    private val callbackName: String?,
    private val v: NewAndroidInterface
) {
    fun run() {
        PermissionRequest2.with(activity)
            .permission(list)
            .interceptor(PermissionRequester(title))
            .request { _, isAllGranted ->
                callJsPermissionCallback(callbackName, v, isAllGranted)
            }
    }

    companion object {
        /**
         * Matches plain or dotted identifiers such as "app.onPerm"; names like "onPerm()" or "a b"
         * fail, so they only go through the bridge.
         */
        private val JS_FUNCTION_NAME = Regex("^[A-Za-z_\$][\\w\$]*(\\.[A-Za-z_\$][\\w\$]*)*\$")

        fun callJsPermissionCallback(
            callbackName: String?,
            v: NewAndroidInterface,
            isAllGranted: Boolean
        ) {
            // A null or empty name skips every callback and the log.
            if (!callbackName.isNullOrEmpty()) {
                v.jsBridge?.jsCallbacks()?.callJs(callbackName, "$isAllGranted")
                if (JS_FUNCTION_NAME.matches(callbackName)) {
                    // With "app.onPerm" and all permissions granted, this runs
                    // "javascript:app.onPerm(true)"; a null webView skips it.
                    v.webView?.evaluateJavascript("javascript:$callbackName($isAllGranted)", null)
                }
                LogUtils.log("=========allGranted========$isAllGranted")
            }
        }
    }
}
