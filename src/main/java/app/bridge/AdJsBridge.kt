/*
 * Exposes reward-video ads to page script and returns each ad result to the page. A script call
 * goes through either JavascriptInterface entry point, onto the UI thread, and to a reflectively
 * loaded AdInitializer. Its callback feeds sendAdCallbackToWeb, which runs loadAdResultCallback in
 * the fragment's web view. Once the fragment is gone, every accessor returns null and each step
 * does nothing.
 */
package app.bridge

import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ads.AdInitializer
import app.util.LogUtils
import app.util.ToastHelper
import com.tencent.smtt.sdk.WebView
import com.norvovia.ui.web.BaseWebViewFragment
import com.norvovia.ui.web.tbs.BaseTbsWebViewFragment
import com.norvovia.viewmodel.BaseWebViewViewModel
import org.json.JSONObject
import webagent.ApiClient
import java.lang.ref.WeakReference

/**
 * 广告相关的 JsBridge
 * 处理广告加载、广告回调等
 */
class AdJsBridge(fragment: Fragment) {

    /**
     * Held weakly so this bridge does not keep the fragment alive.
     */
    private val fragmentRef = WeakReference(fragment)
    /**
     * Lazy caches the first result, including null, so a read before the fragment has an activity
     * leaves this null for good.
     */
    private val activity by lazy { fragmentRef.get()?.activity }

    // 广告实现类通过反射加载，不存在时为 null
    private val adInitializer by lazy {
        // Tried once on first use; a missing class, a failing constructor or a non-AdInitializer
        // instance all leave it null, and loadRewardVideo then does nothing.
        try {
            val clazz = Class.forName("com.norvovia.ads.AdInitializerImpl")
            clazz.getDeclaredConstructor().newInstance() as? AdInitializer
        } catch (e: Exception) {
            null
        }
    }

    @JavascriptInterface
    fun cjLoadAnShowRewardVideoAd(rewardId: String?, userId: String?) {
        LogUtils.f(TAG, "cjLoadAnShowRewardVideoAd, rewardId: $rewardId, userId: $userId")
        // JavascriptInterface calls do not arrive on the UI thread, so the work is posted there;
        // the two-argument form passes an empty extend.
        activity?.runOnUiThread {
            loadRewardVideo(rewardId, userId, "")
        }
    }

    @JavascriptInterface
    fun cjLoadAnShowRewardVideoAd(rewardId: String?, userId: String?, extend: String) {
        LogUtils.f(TAG, "cjLoadAnShowRewardVideoAd, rewardId: $rewardId, userId: $userId")
        activity?.runOnUiThread {
            loadRewardVideo(rewardId, userId, extend)
        }
    }

    /**
     * 发送广告回调到web页面
     */
    fun sendAdCallbackToWeb(json: JSONObject) {
        LogUtils.f(TAG, "appCallBackAd >>>>>>>>>>>>>>>>>")
        activity?.runOnUiThread {
            try {
                LogUtils.f(TAG, "appCallBackAd, json: $json")
                // The JSON text is spliced in as an object literal, e.g. {"code":0} gives
                // javascript:loadAdResultCallback({"code":0}).
                val js = "javascript:loadAdResultCallback($json)"
                // Both routes are tried; each accessor returns null unless the fragment extends
                // its matching base class.
                getTbsWebView()?.loadUrl(js)
                getWebFragment()?.urlLoader()?.loadUrl(js)
            } catch (e: Exception) {
                LogUtils.i(TAG, "appCallBackAd, e: $e")
            }
        }
    }

    fun getFragment(): Fragment? = fragmentRef.get()

    fun loadRewardVideo(rewardId: String?, userId: String?, extend: String) {
        // Every result from the callback is forwarded to the page through sendAdCallbackToWeb.
        adInitializer?.showRewardVideo(rewardId, userId, extend, activity, object : AdInitializer.AdCallback {
            override fun onAdResult(jo: JSONObject) {
                LogUtils.f(TAG, "callBackAd, jo: $jo")
                if (!"sampleshopProd".contains("Prod")) {
                    ToastHelper.showBottomToast("广告回调: $jo")
                }
                sendAdCallbackToWeb(jo)
            }
        })
    }

    fun getWebViewModel(): BaseWebViewViewModel? {
        val fragment = getFragment() ?: return null
        // Scoped to the fragment, so any ViewModelProvider on this fragment yields the same
        // instance.
        return ViewModelProvider(fragment).get(BaseWebViewViewModel::class.java)
    }

    fun getWebFragment(): ApiClient? {
        val fragment = getFragment() as? BaseWebViewFragment<*, *>
        return fragment?.agentWeb
    }

    fun getTbsWebView(): WebView? {
        val fragment = getFragment() as? BaseTbsWebViewFragment<*, *>
        return fragment?.webView
    }

    companion object {
        private const val TAG = "HostAndroidInterface ==>"
    }
}
