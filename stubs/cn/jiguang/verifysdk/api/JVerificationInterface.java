// Stand-in for JVerification's JVerificationInterface (carrier one-click login SDK, not served).
// init reports its result to the callback on the main thread; one-click login is possible only
// when the device has a ready SIM card; the login page's look is kept for the SDK's page. loginAuth
// opens the SDK's login page; the carrier (an absent host) answers through onCarrierResult.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public final class JVerificationInterface {
    public static final int CODE_INIT_SUCCESS = 8000;
    public static final int CODE_LOGIN_SUCCESS = 6000;
    public static final int CODE_LOGIN_FAILED = 6001;

    private static boolean initSuccess;
    private static boolean debugMode;
    private static JVerifyUIConfig customUIConfig;
    private static VerifyListener loginListener;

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

    /** Opens the SDK's one-click login page; the result goes to listener once the carrier answers. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        if (!initSuccess || !checkVerifyEnable(context)) {
            listener.onResult(CODE_LOGIN_FAILED, "one-click login unavailable", null);
            return;
        }
        loginListener = listener;
        Intent intent = new Intent(context, cn.jiguang.verifysdk.CtLoginActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The carrier's answer to the pending loginAuth: a login token, or a failure message. */
    public static void onCarrierResult(int code, String content, String operator) {
        VerifyListener listener = loginListener;
        loginListener = null;
        if (listener != null) {
            listener.onResult(code, content, operator);
        }
    }
}
