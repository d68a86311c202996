package app.util

import android.os.Build
import android.widget.Toast
import androidx.annotation.RequiresApi

/**
 * Logs when a toast shown by ToastHelper appears and disappears (Android 11+).
 */
@RequiresApi(Build.VERSION_CODES.R)
class ToastCallback : Toast.Callback() {

    override fun onToastShown() {
        LogUtils.d("ToastHelper", "toast shown")
    }

    override fun onToastHidden() {
        LogUtils.d("ToastHelper", "toast hidden")
    }
}
