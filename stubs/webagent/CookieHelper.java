// Stand-in for the web wrapper's cookie helper (`webagent.CookieHelper`, AgentWeb-like, not served): the
// system CookieManager, flushed after each change.
package webagent;

import android.webkit.CookieManager;

public final class CookieHelper {
    private CookieHelper() {}

    public static void setCookie(String url, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
        manager.flush();
    }

    public static String getCookies(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public static void clearCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookies(null);
        manager.flush();
    }
}
