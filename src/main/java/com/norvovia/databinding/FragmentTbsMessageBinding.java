/*
 * Binds the message page layout: back, finish and refresh buttons, a progress bar, the top bar
 * with logout, title and URL text, and a WebView. Callers inflate through inflate or pass an
 * existing root to bind. bind searches for nine children by ID in a fixed order and returns a
 * binding only when all of them are found. The same root view is kept as rootLayout and served
 * from getRoot.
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
 * 对应 fragment_tbs_message.xml 的视图绑定。
 */
public final class FragmentTbsMessageBinding implements ViewBinding {
    /**
     * Not looked up by ID; it is the view handed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnFinish;
    @NonNull
    public final ImageView btnRefresh;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Bound from R.id.rl_top.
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
     * Stores the ten references as given; bind is where the presence of each child is checked.
     */
    public FragmentTbsMessageBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView btnBack,
            @NonNull ImageView btnFinish,
            @NonNull ImageView btnRefresh,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout topBar,
            @NonNull TextView logoutText,
            @NonNull MarqueeTextView titleText,
            @NonNull TextView urlText,
            @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.btnFinish = btnFinish;
        this.btnRefresh = btnRefresh;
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
        // The same object as the view given to bind.
        return rootLayout;
    }

    @NonNull
    public static FragmentTbsMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is left detached and the layout_ attributes on
        // its XML root are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTbsMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind expects; the
        // parent, when given, still supplies layout params.
        View view = inflater.inflate(R.layout.fragment_tbs_message, parent, false);
        // parent must not be null here, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentTbsMessageBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress; after a failed lookup it names the missing view
        // in the exception.
        int id;
        missingId:
        {
            // The order of lookups decides which ID is reported when several views are missing:
            // only the first absent one, in this order, appears in the message.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(view, id);
            if (btnBack != null) {
                id = R.id.btn_finish;
                ImageView btnFinish = ViewBindings.findChildViewById(view, id);
                if (btnFinish != null) {
                    id = R.id.btn_refresh;
                    ImageView btnRefresh = ViewBindings.findChildViewById(view, id);
                    if (btnRefresh != null) {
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
                                                // All nine lookups succeeded; the cast throws
                                                // ClassCastException if the layout root is not a
                                                // LinearLayout.
                                                return new FragmentTbsMessageBinding(
                                                        (LinearLayout) view,
                                                        btnBack, btnFinish, btnRefresh, progressBar,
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
        // Reached whenever any lookup returned null; getResourceName turns the numeric ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
