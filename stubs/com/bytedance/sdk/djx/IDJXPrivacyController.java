// Stand-in for the short-drama SDK's IDJXPrivacyController (content SDK, not served): the app's
// answers to the SDK's privacy questions.
package com.bytedance.sdk.djx;

public abstract class IDJXPrivacyController {
    /** Whether the SDK shows only the ICP number instead of its own privacy notes. */
    public boolean isOnlyICPNumber() {
        return false;
    }
}
