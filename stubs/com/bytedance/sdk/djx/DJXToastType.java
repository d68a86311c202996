// Stand-in for the short-drama SDK's DJXToastType (content SDK, not served).
package com.bytedance.sdk.djx;

public enum DJXToastType {
    NORMAL, ERROR
}
