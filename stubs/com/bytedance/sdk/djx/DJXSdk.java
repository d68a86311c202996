// Stand-in for the short-drama SDK's DJXSdk (content SDK, not served). init keeps the config;
// start reports success on the main thread once init was called; service() gives viewer login.
// factory() gives widgets: the home and feed pages show the dramas of the stand-in content server.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * init only keeps the config. start then posts to the main thread, where it marks the SDK started
 * only if init ran earlier, and service and factory return null until then. The service's login
 * accepts any token holding an ouid= part and &sign=, without checking the signature. logout
 * clears that ouid.
 */
public final class DJXSdk {
    public static final int ERROR_NOT_INIT = 1;
    public static final int ERROR_BAD_TOKEN = 4;

    private static DJXSdkConfig config;
    private static boolean started;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Service SERVICE = new Service();

    private DJXSdk() {
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message, DJXError error);
    }

    public static void init(Context context, String configName, DJXSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void start(StartListener listener) {
        MAIN.post(() -> {
            if (config == null) {
                listener.onStartComplete(false, "init was not called", new DJXError(ERROR_NOT_INIT, "not init"));
            } else {
                started = true;
                listener.onStartComplete(true, "success", null);
            }
        });
    }

    public static IDJXService service() {
        return started ? SERVICE : null;
    }

    public static IDJXWidgetFactory factory() {
        return started ? new StandInWidgetFactory() : null;
    }

    private static final class Service implements IDJXService {
        private String ouid;

        @Override
        public boolean isLogin() {
            return ouid != null;
        }

        @Override
        public String getSignString(String secureKey, String nonce, long time, Map<String, String> params) {
            if (secureKey == null || secureKey.isEmpty()) return null;
            StringBuilder body = new StringBuilder("nonce=").append(nonce).append("&time=").append(time);
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                body.append('&').append(e.getKey()).append('=').append(e.getValue());
            }
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secureKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                String sign = Base64.encodeToString(mac.doFinal(body.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
                return body + "&sign=" + sign;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void login(String token, IDJXCallback<DJXUser> callback) {
            MAIN.post(() -> {
                String found = null;
                for (String part : token.split("&")) {
                    if (part.startsWith("ouid=")) found = part.substring(5);
                }
                if (found == null || !token.contains("&sign=")) {
                    callback.onError(new DJXError(ERROR_BAD_TOKEN, "bad token"));
                } else {
                    ouid = found;
                    callback.onSuccess(new DJXUser(found), new DJXOthers());
                }
            });
        }

        @Override
        public void logout(IDJXCallback<DJXUser> callback) {
            MAIN.post(() -> {
                DJXUser user = ouid == null ? null : new DJXUser(ouid);
                ouid = null;
                callback.onSuccess(user, new DJXOthers());
            });
        }
    }
}
