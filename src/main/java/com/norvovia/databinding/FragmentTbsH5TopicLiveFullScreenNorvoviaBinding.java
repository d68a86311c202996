/*
 * Holds typed references to the views of the full-screen H5 topic live layout so callers can reach
 * them without repeated ID lookups. Callers either inflate the layout through inflate, which then
 * calls bind, or hand an already inflated root straight to bind. bind resolves fourteen child
 * views by ID and builds an instance only when every one is found, so each public field is set
 * once and is non-null afterwards. The root view itself becomes rootLayout, and getRoot hands it
 * back for a fragment or activity to display.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;
import com.norvovia.ui.web.view.MediaControllerView;

import xyz.doikki.norvovia.NorvoViaView;

/**
 * 对应 fragment_tbs_h5_topic_live_full_screen_norvovia.xml 的视图绑定。
 */
public final class FragmentTbsH5TopicLiveFullScreenNorvoviaBinding implements ViewBinding {
    /**
     * The layout's root view, the same object that was passed to bind and cast there; it is not
     * looked up by ID.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView bgView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnFinish;

    @NonNull
    public final ImageView btnRefresh;

    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final FrameLayout flVideoContainer;

    /**
     * Bound from R.id.ll, so the field name and the layout ID differ; search for ll when tracing
     * it in the XML.
     */
    @NonNull
    public final LinearLayout innerLayout;

    /**
     * Bound from R.id.mediaCtrlView.
     */
    @NonNull
    public final MediaControllerView mediaController;

    /**
     * Bound from R.id.rl_top; the text fields below come from tv_logout, tv_title and tv_url in
     * the same way.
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
    public final NorvoViaView videoView;

    @NonNull
    public final WebView webView;

    /**
     * Only stores the references and checks nothing; bind is the path that guarantees every
     * argument is a non-null view from one inflated layout.
     */
    public FragmentTbsH5TopicLiveFullScreenNorvoviaBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView bgView,
            @NonNull ImageView btnBack,
            @NonNull ImageView btnFinish,
            @NonNull ImageView btnRefresh,
            @NonNull FrameLayout flRoot,
            @NonNull FrameLayout flVideoContainer,
            @NonNull LinearLayout innerLayout,
            @NonNull MediaControllerView mediaController,
            @NonNull RelativeLayout topBar,
            @NonNull TextView logoutText,
            @NonNull MarqueeTextView titleText,
            @NonNull TextView urlText,
            @NonNull NorvoViaView videoView,
            @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.bgView = bgView;
        this.btnBack = btnBack;
        this.btnFinish = btnFinish;
        this.btnRefresh = btnRefresh;
        this.flRoot = flRoot;
        this.flVideoContainer = flVideoContainer;
        this.innerLayout = innerLayout;
        this.mediaController = mediaController;
        this.topBar = topBar;
        this.logoutText = logoutText;
        this.titleText = titleText;
        this.urlText = urlText;
        this.videoView = videoView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view that bind received, so adding getRoot to a window shows the whole
        // layout with all bound children inside it.
        return rootLayout;
    }

    @NonNull
    public static FragmentTbsH5TopicLiveFullScreenNorvoviaBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the LayoutInflater has no parent to build layout params from
        // and the root's own layout_ attributes are not applied; use the three-argument form when
        // a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTbsH5TopicLiveFullScreenNorvoviaBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the inflater returns the layout
        // root rather than the parent; the parent is still passed so the root gets matching layout
        // params.
        View view = inflater.inflate(R.layout.fragment_tbs_h5_topic_live_full_screen_norvovia, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentTbsH5TopicLiveFullScreenNorvoviaBinding bind(@NonNull View view) {
        // Tracks the ID being searched so the final exception can name the first view that was not
        // found.
        int id;
        missingId:
        {
            // Lookups run in a fixed order, and each nested if proceeds only when the previous
            // view exists; a null at any step falls to the end of the labeled block with id still
            // holding that step's ID.
            id = R.id.bg_view;
            ImageView bgView = ViewBindings.findChildViewById(view, id);
            if (bgView != null) {
                id = R.id.btn_back;
                ImageView btnBack = ViewBindings.findChildViewById(view, id);
                if (btnBack != null) {
                    id = R.id.btn_finish;
                    ImageView btnFinish = ViewBindings.findChildViewById(view, id);
                    if (btnFinish != null) {
                        id = R.id.btn_refresh;
                        ImageView btnRefresh = ViewBindings.findChildViewById(view, id);
                        if (btnRefresh != null) {
                            id = R.id.fl_root;
                            FrameLayout flRoot = ViewBindings.findChildViewById(view, id);
                            if (flRoot != null) {
                                id = R.id.fl_video_container;
                                FrameLayout flVideoContainer = ViewBindings.findChildViewById(view, id);
                                if (flVideoContainer != null) {
                                    id = R.id.ll;
                                    LinearLayout innerLayout = ViewBindings.findChildViewById(view, id);
                                    if (innerLayout != null) {
                                        id = R.id.mediaCtrlView;
                                        MediaControllerView mediaController = ViewBindings.findChildViewById(view, id);
                                        if (mediaController != null) {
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
                                                            id = R.id.video_view;
                                                            NorvoViaView videoView = ViewBindings.findChildViewById(view, id);
                                                            if (videoView != null) {
                                                                id = R.id.web_view;
                                                                WebView webView = ViewBindings.findChildViewById(view, id);
                                                                if (webView != null) {
                                                                    // Reached only when all fourteen lookups succeeded;
                                                                    // the cast assumes the layout's root is a
                                                                    // LinearLayout and throws ClassCastException for any
                                                                    // other root type.
                                                                    return new FragmentTbsH5TopicLiveFullScreenNorvoviaBinding(
                                                                            (LinearLayout) view,
                                                                            bgView, btnBack, btnFinish, btnRefresh,
                                                                            flRoot, flVideoContainer, innerLayout,
                                                                            mediaController, topBar,
                                                                            logoutText, titleText, urlText,
                                                                            videoView, webView);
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
                    }
                }
            }
        }
        // Example: if bg_view and btn_back are present but btn_finish is not, id holds
        // R.id.btn_finish and the message ends with its full resource name, in the
        // package:id/btn_finish form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
