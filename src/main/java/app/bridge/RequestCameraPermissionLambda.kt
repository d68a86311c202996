/*
 * Asks for camera access through PermissionRequest2, where PermissionRequester shows the scan
 * permission text, and passes the result to a companion function. A QR-code scan starts through
 * the NewAndroidInterface scan launcher only when every requested permission is granted.
 */
package app.bridge

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.norvovia.AppResources
import com.norvovia.utils.IntentUtils
import permission.PermissionRequester
import permissionkit.PermissionRequest2

class RequestCameraPermissionLambda(
    private val activity: FragmentActivity,
    private val v: NewAndroidInterface
) {
    fun run() {
        PermissionRequest2.with(activity)
            .permission(*arrayOf(arrayOf(Manifest.permission.CAMERA)))
            .interceptor(PermissionRequester(AppResources.string.base_web_scan_permission_request))
            .request { _, allGranted ->
                onCameraPermissionResult(v, activity, allGranted)
            }
    }

    private companion object {
        fun onCameraPermissionResult(
            v: NewAndroidInterface,
            activity: FragmentActivity,
            allGranted: Boolean
        ) {
            // A denial ends here, with no scan and no result sent back to the caller.
            if (!allGranted) {
                return
            }
            v.mScanTopicLauncher.launch(IntentUtils.startQRCodeScan(activity))
        }
    }
}
