// Stand-in for the AgentWeb-like web wrapper the code calls `webagent.ApiClient` (not served): puts a WebView
// (in a frame with a progress bar and the error view) into a parent, loads URLs, adds JS objects, calls JS
// functions, passes the lifecycle on and turns the back key into WebView history.
package webagent;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.Fragment;

public class ApiClient {

    /** How strictly JS objects are vetted before they are added. */
    public enum SecurityCheck { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar progressBar;
    private final View errorView;
    private final SecurityCheck securityCheck;
    final WebClientConfig.PermissionPolicy openPolicy;
    private final Activity activity;

    private final UrlLoader urlLoader = new UrlLoader();
    private final JsInterfaces jsInterfaces = new JsInterfaces();
    private final JsCallbacks jsCallbacks = new JsCallbacks();
    private final WebLifecycle lifecycle = new WebLifecycle();
    private final WebCreator webCreator = new WebCreator();

    ApiClient(Builder b) {
        activity = b.fragment.requireActivity();
        webView = b.webView != null ? b.webView : new WebView(activity);
        securityCheck = b.securityCheck;
        openPolicy = b.openPolicy;
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = b.errorView;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            frame.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (b.defaultIndicator) {
            progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            progressBar.setVisibility(View.GONE);
            int height = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            progressBar = null;
        }
        if (securityCheck == SecurityCheck.STRICT_CHECK) {
            // Old system objects that expose reflection to pages.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (b.viewClient != null) {
            b.viewClient.owner = this;
            webView.setWebViewClient(b.viewClient);
        }
        if (b.chromeClient != null) {
            b.chromeClient.owner = this;
            webView.setWebChromeClient(b.chromeClient);
        }
        if (b.parent != null) {
            if (b.layoutParams != null) b.parent.addView(frame, b.layoutParams);
            else b.parent.addView(frame);
        }
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public UrlLoader urlLoader() {
        return urlLoader;
    }

    public JsInterfaces jsInterfaces() {
        return jsInterfaces;
    }

    public JsCallbacks jsCallbacks() {
        return jsCallbacks;
    }

    public WebLifecycle lifecycle() {
        return lifecycle;
    }

    public WebCreator agentWebView() {
        return webCreator;
    }

    /** Back key: steps back in the WebView's history; false when there is nothing to go back to. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    Activity activity() {
        return activity;
    }

    void showError() {
        if (errorView != null) errorView.setVisibility(View.VISIBLE);
    }

    void hideError() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    void showProgress(int progress) {
        if (progressBar == null) return;
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        final Fragment fragment;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        boolean defaultIndicator;
        AgentWebChromeClient chromeClient;
        AgentWebViewClient viewClient;
        View errorView;
        SecurityCheck securityCheck = SecurityCheck.DEFAULT_CHECK;
        WebView webView;
        WebClientConfig.PermissionPolicy openPolicy = WebClientConfig.PermissionPolicy.ASK;
        private boolean prepared;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a thin progress bar over the page while it loads. */
        public Builder useDefaults() {
            defaultIndicator = true;
            return this;
        }

        public Builder setChromeClient(AgentWebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public Builder setViewClient(AgentWebViewClient client) {
            viewClient = client;
            return this;
        }

        /** Shown over the page when the main frame fails to load. */
        public Builder setErrorView(View view) {
            errorView = view;
            return this;
        }

        public Builder setSecurityCheck(SecurityCheck check) {
            securityCheck = check;
            return this;
        }

        public Builder setWebView(WebView view) {
            webView = view;
            return this;
        }

        /** What happens when a page opens a link meant for another app. */
        public Builder setOpenPolicy(WebClientConfig.PermissionPolicy policy) {
            openPolicy = policy;
            return this;
        }

        public Builder prepare() {
            prepared = true;
            return this;
        }

        /** Builds the client and puts its frame into the parent. */
        public Created create() {
            if (!prepared) throw new IllegalStateException("prepare() first");
            return new Created(new ApiClient(this));
        }
    }

    public static class Created {
        private final ApiClient client;

        Created(ApiClient client) {
            this.client = client;
        }

        public ApiClient get() {
            return client;
        }
    }

    public class UrlLoader {
        public void loadUrl(String url) {
            hideError();
            webView.loadUrl(url);
        }

        public void reload() {
            hideError();
            webView.reload();
        }
    }

    public class JsInterfaces {
        /** Adds {@code object} as the page global {@code name}; under STRICT_CHECK only objects with a
         * {@code @JavascriptInterface} method are added. Returns whether it was added. */
        public boolean add(String name, Object object) {
            if (securityCheck == SecurityCheck.STRICT_CHECK && !hasJsMethod(object)) return false;
            webView.addJavascriptInterface(object, name);
            return true;
        }

        private boolean hasJsMethod(Object object) {
            for (java.lang.reflect.Method m : object.getClass().getMethods()) {
                if (m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) return true;
            }
            return false;
        }
    }

    public class JsCallbacks {
        /** Calls the page function {@code method} with each param passed as a JS string. */
        public void callJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) js.append(',');
                js.append(params[i] == null ? "null" : org.json.JSONObject.quote(params[i]));
            }
            evaluate(js.append(')').toString());
        }

        /** Runs a piece of script in the page. */
        public void evaluate(String script) {
            webView.post(() -> webView.evaluateJavascript(script, null));
        }
    }

    public class WebLifecycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) parent.removeView(frame);
            frame.removeView(webView);
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }

        /** The frame holding the WebView, progress bar and error view. */
        public FrameLayout getFrameView() {
            return frame;
        }
    }
}
