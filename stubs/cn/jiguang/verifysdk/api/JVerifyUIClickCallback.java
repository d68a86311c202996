// Stand-in for JVerification's JVerifyUIClickCallback (carrier one-click login SDK, not served):
// called when a custom view added to the SDK's login page is clicked.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
