// Stand-in for the web wrapper's WebChromeClient base (AgentWeb-like, not served): drives the wrapper's
// progress bar.
package webagent;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AgentWebChromeClient extends WebChromeClient {
    ApiClient owner;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (owner != null) owner.showProgress(newProgress);
    }
}
