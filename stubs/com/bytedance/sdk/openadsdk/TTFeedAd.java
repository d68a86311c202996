// Stand-in for Pangle's TTFeedAd (ad SDK, not served): a feed (in-list) ad.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
