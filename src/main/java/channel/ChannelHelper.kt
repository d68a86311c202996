package channel

import android.content.Context
import android.content.pm.PackageManager

/**
 * The distribution channel the build was packed for: the `UMENG_CHANNEL` meta-data of the
 * application, or null when the manifest has none.
 */
object ChannelHelper {

    fun getChannel(context: Context): String? {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("UMENG_CHANNEL")?.toString()
        } catch (e: Exception) {
            null
        }
    }
}
