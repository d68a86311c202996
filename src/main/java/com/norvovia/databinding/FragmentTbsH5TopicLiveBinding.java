/*
 * Collects the nine child views of the fragment_tbs_h5_topic_live layout, rooted in a
 * LinearLayout, as final fields. Its field set and id names match the agent binding in this
 * document, but it inflates a different layout resource. Each inflate overload builds the tree and
 * passes it to bind. bind resolves btn_back through web_view in sequence and throws for the first
 * id that is absent.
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
import com.norvovia.AppResources;

public final class FragmentTbsH5TopicLiveBinding implements ViewBinding {
  /**
   * Top of the inflated tree; all the fields below are its descendants.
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
  public final ProgressBar progressBar;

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
   * Assigns each argument unchanged; bind is what looks the views up and rejects missing ones.
   */
  public FragmentTbsH5TopicLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnFinish, @NonNull ImageView btnRefresh,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlTop, @NonNull TextView tvLogout,
      @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.progressBar = progressBar;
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
  public static FragmentTbsH5TopicLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result: without a parent, the root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTbsH5TopicLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; the false flag stops the inflater from attaching.
    View root = inflater.inflate(AppResources.layout.fragment_tbs_h5_topic_live, parent, false);
    // A true flag with a null parent fails at addView, so callers must pair attaching with a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTbsH5TopicLiveBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Checked in this order, so if both rl_top and web_view are missing, rl_top is the one
    // reported.
    missingId: {
      id = AppResources.id.btn_back;
      // Looks only beneath rootView; a match on the root itself is not considered.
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

      id = AppResources.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // All nine views were found. The root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FragmentTbsH5TopicLiveBinding((LinearLayout) rootView, btnBack, btnFinish,
          btnRefresh, progressBar, rlTop, tvLogout, tvTitle, tvUrl, webView);
    }
    // The resource name replaces the raw integer, so the log shows which id the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views always end in this exception; no binding with a null field is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
