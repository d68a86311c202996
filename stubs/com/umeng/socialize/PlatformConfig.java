// Stand-in for Umeng share's PlatformConfig (share SDK, not served): the WeChat app id and secret
// and the file provider authority the share and callback pages use.
package com.umeng.socialize;

public final class PlatformConfig {
    static String weixinAppId;
    static String weixinAppSecret;
    static String wxFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
