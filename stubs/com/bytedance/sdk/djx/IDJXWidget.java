// Stand-in for the short-drama SDK's IDJXWidget (content SDK, not served): one SDK page as a fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
}
