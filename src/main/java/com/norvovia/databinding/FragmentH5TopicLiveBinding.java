/*
 * Gives typed access to the fragment_h5_topic_live layout: a LinearLayout root, a RelativeLayout
 * rlTop, a LinearLayout ll, three ImageViews, a MarqueeTextView title and two TextViews. inflate
 * turns the layout resource into a tree and passes it to bind, and bind can also take a view
 * inflated elsewhere. bind looks up eight ids in a fixed order, stopping at the first that is
 * missing. It builds the binding only when every lookup succeeds; otherwise it throws
 * NullPointerException naming the missing id.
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

import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.AppResources;

public final class FragmentH5TopicLiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLogout;

  /**
   * Uses the same tv_title id and MarqueeTextView type as the H5 home binding, so the two layouts
   * must keep that id on a view of this type.
   */
  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  public FragmentH5TopicLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull ImageView btnRefresh, @NonNull LinearLayout ll,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvLogout, @NonNull MarqueeTextView tvTitle,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.ll = ll;
    this.rlTop = rlTop;
    this.tvLogout = tvLogout;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH5TopicLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5TopicLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The addView below attaches it when
    // requested and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_h5_topic_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5TopicLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks to the throw after this block. The return inside is reached only when
    // all eight children are found.
    missingId: {
      id = AppResources.id.btn_back;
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

      // The lookup searches the root's children, not the root, so ll must be a descendant.
      id = AppResources.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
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

      // The root is cast only here, after every lookup, so a root that is not a LinearLayout
      // throws ClassCastException once all children were found.
      return new FragmentH5TopicLiveBinding((LinearLayout) rootView, btnBack, btnFinish, btnRefresh,
          ll, rlTop, tvLogout, tvTitle, tvUrl);
    }
    // Example: if tv_logout is absent, id holds AppResources.id.tv_logout and the message carries
    // its resource name. tv_title and tv_url are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
