/*
 * Binds the shop main page layout. Besides the back and finish buttons, top bar, title and URL
 * text and WebView, it carries a QR code button, the btn_set image, a second LinearLayout from
 * ll_btn, an empty-state image and a progress bar. inflate produces the view tree and calls bind,
 * which looks up twelve child views by ID in a fixed sequence and builds the binding only when
 * every one is present. The view handed to bind is kept as rootLayout and returned from getRoot.
 * Unlike the mall and message bindings, no logout text is bound.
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

import com.ansen.shape.AnsenTextView;
import com.tencent.smtt.sdk.WebView;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;

/**
 * 对应 fragment_tbs_shop_main.xml 的视图绑定。
 */
public final class FragmentTbsShopMainBinding implements ViewBinding {
    /**
     * The inflated layout's root, taken from the view passed to bind.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final ImageView btnFinish;
    /**
     * Bound from R.id.btn_qrcode and typed as the library's AnsenTextView rather than an ImageView
     * like the other buttons.
     */
    @NonNull
    public final AnsenTextView qrcodeButton;
    @NonNull
    public final ImageView btnSet;
    @NonNull
    public final ImageView emptyView;
    /**
     * Bound from R.id.ll; buttonLayout below comes from R.id.ll_btn, so keep the two apart when
     * editing the XML.
     */
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Bound from R.id.rl_top.
     */
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final MarqueeTextView titleText;
    @NonNull
    public final TextView urlText;
    @NonNull
    public final WebView webView;

    /**
     * Takes the views as given without checks; bind supplies them only after each lookup has
     * succeeded.
     */
    public FragmentTbsShopMainBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView btnBack,
            @NonNull ImageView btnFinish,
            @NonNull AnsenTextView qrcodeButton,
            @NonNull ImageView btnSet,
            @NonNull ImageView emptyView,
            @NonNull LinearLayout innerLayout,
            @NonNull LinearLayout buttonLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout topBar,
            @NonNull MarqueeTextView titleText,
            @NonNull TextView urlText,
            @NonNull WebView webView) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.btnFinish = btnFinish;
        this.qrcodeButton = qrcodeButton;
        this.btnSet = btnSet;
        this.emptyView = emptyView;
        this.innerLayout = innerLayout;
        this.buttonLayout = buttonLayout;
        this.progressBar = progressBar;
        this.topBar = topBar;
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
    public static FragmentTbsShopMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root stays detached and gets no layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTbsShopMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is the layout root; the parent,
        // when non-null, still shapes its layout params.
        View view = inflater.inflate(R.layout.fragment_tbs_shop_main, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException at addView.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentTbsShopMainBinding bind(@NonNull View view) {
        // Set to each ID just before its lookup so that the exception can report the first missing
        // one.
        int id;
        missingId:
        {
            // Each lookup is nested inside the previous success; a single null skips the rest and
            // ends at the throw below.
            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(view, id);
            if (btnBack != null) {
                id = R.id.btn_finish;
                ImageView btnFinish = ViewBindings.findChildViewById(view, id);
                if (btnFinish != null) {
                    id = R.id.btn_qrcode;
                    // findChildViewById returns the found view typed as the declared variable
                    // type, so a btn_qrcode that is not an AnsenTextView fails with
                    // ClassCastException rather than with a null.
                    AnsenTextView qrcodeButton = ViewBindings.findChildViewById(view, id);
                    if (qrcodeButton != null) {
                        id = R.id.btn_set;
                        ImageView btnSet = ViewBindings.findChildViewById(view, id);
                        if (btnSet != null) {
                            id = R.id.emptyView;
                            ImageView emptyView = ViewBindings.findChildViewById(view, id);
                            if (emptyView != null) {
                                id = R.id.ll;
                                LinearLayout innerLayout = ViewBindings.findChildViewById(view, id);
                                if (innerLayout != null) {
                                    id = R.id.ll_btn;
                                    LinearLayout buttonLayout = ViewBindings.findChildViewById(view, id);
                                    if (buttonLayout != null) {
                                        id = R.id.progressBar;
                                        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                        if (progressBar != null) {
                                            id = R.id.rl_top;
                                            RelativeLayout topBar = ViewBindings.findChildViewById(view, id);
                                            if (topBar != null) {
                                                id = R.id.tv_title;
                                                MarqueeTextView titleText = ViewBindings.findChildViewById(view, id);
                                                if (titleText != null) {
                                                    id = R.id.tv_url;
                                                    TextView urlText = ViewBindings.findChildViewById(view, id);
                                                    if (urlText != null) {
                                                        id = R.id.web_view;
                                                        WebView webView = ViewBindings.findChildViewById(view, id);
                                                        if (webView != null) {
                                                            // Reached only after all twelve views were found;
                                                            // the root is cast to LinearLayout without a check.
                                                            return new FragmentTbsShopMainBinding(
                                                                    (LinearLayout) view,
                                                                    btnBack, btnFinish, qrcodeButton, btnSet,
                                                                    emptyView, innerLayout, buttonLayout, progressBar,
                                                                    topBar, titleText, urlText, webView);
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
        // Example: a layout that lacks ll_btn but has every view looked up before it leaves id at
        // R.id.ll_btn, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
