/*
 * Wraps the eight child views of the fragment_tbs_h5_topic_live_full_screen layout, rooted in a
 * LinearLayout, in final fields. It mirrors the topic-live binding but has no progressBar, so this
 * layout is not required to contain one. The inflate overloads produce the tree and pass it to
 * bind. bind checks btn_back through web_view in order and throws for the first id it cannot find.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norvovia.AppResources;

public final class FragmentTbsH5TopicLiveFullScreenBinding implements ViewBinding {
  /**
   * Root view of this layout and the value getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final WebView webView;

  /**
   * Stores the eight views plus the root without validating them; bind performs the lookups.
   */
  public FragmentTbsH5TopicLiveFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnFinish, @NonNull ImageView btnRefresh,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvLogout, @NonNull MarqueeTextView tvTitle,
      @NonNull TextView tvUrl, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.rlTop = rlTop;
    this.tvLogout = tvLogout;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTbsH5TopicLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: there is no container to supply layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTbsH5TopicLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only affects layout params, because attaching is never delegated to the inflater
    // here.
    View root = inflater.inflate(AppResources.layout.fragment_tbs_h5_topic_live_full_screen, parent, false);
    // Needs a non-null parent, as addView is called on it whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbsH5TopicLiveFullScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups stop at the first null. With tv_logout and tv_url both absent, the message names
    // tv_logout.
    missingId: {
      id = AppResources.id.btn_back;
      // Searches below rootView only, returning null when no descendant has the id.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.btn_finish;
      ImageView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = AppResources.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = AppResources.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = AppResources.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = AppResources.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentTbsH5TopicLiveFullScreenBinding((LinearLayout) rootView, btnBack, btnFinish,
          btnRefresh, rlTop, tvLogout, tvTitle, tvUrl, webView);
    }
    // Turns the integer id into its resource name so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly rather than returning a binding with null views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
