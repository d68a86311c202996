// Stand-in for JVerification's JVerificationInterface (carrier one-click login SDK, not served).
// init reports its result to the callback on the main thread; one-click login is possible only
// when the device has a ready SIM card; the login page's look is kept for the SDK's page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public final class JVerificationInterface {
    public static final int CODE_INIT_SUCCESS = 8000;

    private static boolean initSuccess;
    private static boolean debugMode;
    private static JVerifyUIConfig customUIConfig;

    private JVerificationInterface() {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        initSuccess = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(CODE_INIT_SUCCESS, "init success"));
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        customUIConfig = config;
    }
}
