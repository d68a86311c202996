// Stand-in for the China Mobile auth SDK's GenLoginAuthActivity (bundled with JVerification, not
// served): the carrier's login page. The app only recognises it when it is created or destroyed.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
