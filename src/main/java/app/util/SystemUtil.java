/*
 * Small Context-based queries: whether an active network reports itself connected, and the user's
 * font scale from the current configuration.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class SystemUtil {

    public static final String TAG = "SystemUtil";
    
    /**
     * 网络是否连接
     *
     * @param context Context
     * @return true 网络可用，false 不可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.e(TAG, "connectivityManager is null");
            return false;
        }
        NetworkInfo activeNetwork = null;
        // An exception here leaves activeNetwork null, which is then reported as not connected.
        try {
            activeNetwork = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activeNetwork != null) {
            // connected to the internet
            return activeNetwork.isConnected();
        }
        Log.e(TAG, "activeNetwork is null");
        return false;
    }

    public static float getFontScale(Context context) {
        // This is the user's font size multiplier from system settings; 1.0 is the standard size.
        return context.getResources().getConfiguration().fontScale;
    }
}
