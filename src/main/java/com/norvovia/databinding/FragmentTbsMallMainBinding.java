/*
 * Binds the mall main page layout, exposing its top bar controls, title and URL text, empty-state
 * image, progress bar and WebView as typed fields. inflate creates the view tree and delegates to
 * bind, which looks up ten child views by ID and builds the binding only if all of them exist. The
 * root passed to bind is stored as rootLayout and returned by getRoot. Compared with the live
 * full-screen binding, there is no refresh button or video player, and the layout adds emptyView
 * and progressBar.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;

/**
 * 对应 fragment_tbs_mall_main.xml 的视图绑定。
 */
public final class FragmentTbsMallMainBinding implements ViewBinding {
    /**
     * Root of the inflated layout, taken from the view given to bind rather than found by ID.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnFinish;
    @NonNull
    public final ImageView emptyView;
    /**
     * Bound from R.id.ll.
     */
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Bound from R.id.rl_top; logoutText, titleText and urlText come from tv_logout, tv_title and
     * tv_url.
     */
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final TextView logoutText;
    @NonNull
    public final MarqueeTextView titleText;
    @NonNull
    public final TextView urlText;
    @NonNull
    public final WebView webView;

    /**
     * Assigns the references without validation; go through bind or inflate to get an instance
     * whose views are known to be present.
     */
    public FragmentTbsMallMainBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView btnBack,
            @NonNull ImageView btnFinish,
            @NonNull ImageView emptyView,
            @NonNull LinearLayout innerLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout topBar,
            @NonNull TextView logoutText,
            @NonNull MarqueeTextView titleText,
            @NonNull TextView urlText,
            @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.btnFinish = btnFinish;
        this.emptyView = emptyView;
        this.innerLayout = innerLayout;
        this.progressBar = progressBar;
        this.topBar = topBar;
        this.logoutText = logoutText;
        this.titleText = titleText;
        this.urlText = urlText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentTbsMallMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is created without parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTbsMallMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach here, so view is the layout root; attaching is done by hand
        // below so that bind receives the root and not the parent.
        View view = inflater.inflate(R.layout.fragment_tbs_mall_main, parent, false);
        // Setting attachToParent to true with a null parent throws NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentTbsMallMainBinding bind(@NonNull View view) {
        // Updated before each lookup so that a failure reports which ID was missing.
        int id;
        missingId:
        {
            // Each view is required: a null result skips every remaining lookup and drops to the
            // exception after the block.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(view, id);
            if (btnBack != null) {
                id = R.id.btn_finish;
                ImageView btnFinish = ViewBindings.findChildViewById(view, id);
                if (btnFinish != null) {
                    id = R.id.emptyView;
                    ImageView emptyView = ViewBindings.findChildViewById(view, id);
                    if (emptyView != null) {
                        id = R.id.ll;
                        LinearLayout innerLayout = ViewBindings.findChildViewById(view, id);
                        if (innerLayout != null) {
                            id = R.id.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = R.id.rl_top;
                                RelativeLayout topBar = ViewBindings.findChildViewById(view, id);
                                if (topBar != null) {
                                    id = R.id.tv_logout;
                                    TextView logoutText = ViewBindings.findChildViewById(view, id);
                                    if (logoutText != null) {
                                        id = R.id.tv_title;
                                        MarqueeTextView titleText = ViewBindings.findChildViewById(view, id);
                                        if (titleText != null) {
                                            id = R.id.tv_url;
                                            TextView urlText = ViewBindings.findChildViewById(view, id);
                                            if (urlText != null) {
                                                id = R.id.web_view;
                                                WebView webView = ViewBindings.findChildViewById(view, id);
                                                if (webView != null) {
                                                    // The unchecked cast requires the layout root to be
                                                    // a LinearLayout.
                                                    return new FragmentTbsMallMainBinding(
                                                            (LinearLayout) view,
                                                            btnBack, btnFinish, emptyView, innerLayout, progressBar,
                                                            topBar, logoutText, titleText, urlText, webView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the layout had no progressBar, id would still be R.id.progressBar when
        // control arrives here, and the message would name that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
