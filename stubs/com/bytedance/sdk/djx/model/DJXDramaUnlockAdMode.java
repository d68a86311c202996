// Stand-in for the short-drama SDK's DJXDramaUnlockAdMode (content SDK, not served): who plays the
// unlock ad, the SDK (common) or the app (specific).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON, MODE_SPECIFIC
}
