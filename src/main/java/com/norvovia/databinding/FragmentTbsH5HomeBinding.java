/*
 * Gathers the twelve child views of the fragment_tbs_h5_home layout, rooted in a LinearLayout,
 * into final fields. The inflate overloads create the tree from that layout and route it through
 * bind. bind checks each id from btn_back to web_view in order and either builds the object or
 * throws for the first missing one. Unlike the agent binding, this layout has no logout text or
 * refresh button, but it must hold btn_qrcode, btn_set, btn_setting, emptyView and ll.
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

public final class FragmentTbsH5HomeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, also returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnQrcode;

  @NonNull
  public final ImageView btnSet;

  @NonNull
  public final ImageView btnSetting;

  /**
   * Declared as an ImageView and required like every other field, so the layout must contain it
   * even when nothing is shown in it.
   */
  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final WebView webView;

  /**
   * Only assigns; the views are trusted to belong to one tree because bind is the usual caller.
   */
  public FragmentTbsH5HomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull ImageView btnQrcode, @NonNull ImageView btnSet,
      @NonNull ImageView btnSetting, @NonNull ImageView emptyView, @NonNull LinearLayout ll,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlTop,
      @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnQrcode = btnQrcode;
    this.btnSet = btnSet;
    this.btnSetting = btnSetting;
    this.emptyView = emptyView;
    this.ll = ll;
    this.progressBar = progressBar;
    this.rlTop = rlTop;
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
  public static FragmentTbsH5HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params; the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTbsH5HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, because the attach flag passed to the inflater is
    // always false.
    View root = inflater.inflate(AppResources.layout.fragment_tbs_h5_home, parent, false);
    // parent must not be null on this path, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a lookup failure can leave the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTbsH5HomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Order decides what gets reported. With btn_set and emptyView both absent, the error names
    // btn_set, since checking stops there.
    missingId: {
      id = AppResources.id.btn_back;
      // Searches the children of rootView and below, returning null if no descendant carries the
      // id.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.btn_finish;
      ImageView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = AppResources.id.btn_qrcode;
      ImageView btnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      // btn_set and btn_setting are distinct ids, and both are required.
      id = AppResources.id.btn_set;
      ImageView btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = AppResources.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = AppResources.id.emptyView;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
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

      // Every one of the twelve lookups returned a view. The cast demands a LinearLayout root;
      // another root type throws ClassCastException.
      return new FragmentTbsH5HomeBinding((LinearLayout) rootView, btnBack, btnFinish, btnQrcode,
          btnSet, btnSetting, emptyView, ll, progressBar, rlTop, tvTitle, tvUrl, webView);
    }
    // Converts the failing numeric id to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so a binding with an unresolved field never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
