// Stand-in for the web wrapper's WebViewClient base (AgentWeb-like, not served): shows the wrapper's error view
// when the main frame fails, hides it when a page starts, and hands links meant for other apps to them by the
// wrapper's open policy.
package webagent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWebViewClient extends WebViewClient {
    ApiClient owner;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (owner != null) owner.hideError();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (owner != null && request != null && request.isForMainFrame()) owner.showError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (owner == null || request == null) return false;
        Uri uri = request.getUrl();
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http": case "https": case "about": case "file": case "data": case "javascript": case "blob":
                return false;
        }
        Activity activity = owner.activity();
        switch (owner.openPolicy) {
            case ALLOW:
                openOther(activity, uri);
                break;
            case ASK:
                new AlertDialog.Builder(activity)
                        .setMessage(uri.getScheme() + ":")
                        .setPositiveButton(android.R.string.ok, (d, w) -> openOther(activity, uri))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case DISALLOW:
                break;
        }
        return true;
    }

    private static void openOther(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
            // No app takes this link; the page stays.
        }
    }
}
