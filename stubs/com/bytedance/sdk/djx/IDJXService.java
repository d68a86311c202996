// Stand-in for the short-drama SDK's IDJXService (content SDK, not served): viewer login. A login
// token is the app's signed string from getSignString; login accepts a signed string that names
// the viewer (ouid), and reports on the main thread.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.Map;

public interface IDJXService {
    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(DJXError error);
    }

    boolean isLogin();

    String getSignString(String secureKey, String nonce, long time, Map<String, String> params);

    void login(String token, IDJXCallback<DJXUser> callback);

    void logout(IDJXCallback<DJXUser> callback);
}
