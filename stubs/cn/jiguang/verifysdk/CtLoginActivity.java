// Stand-in for JVerification's CtLoginActivity (carrier one-click login SDK, not served): the SDK's
// own login page for one carrier. The app only recognises it when it is created or destroyed.
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
