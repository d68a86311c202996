/*
 * Gives typed access to the views of the layout fragment_h5_topic_live_full_screen: three
 * ImageViews, a LinearLayout, a RelativeLayout, two TextViews and a MarqueeTextView, all under a
 * LinearLayout root. inflate builds the view tree and hands its root to bind. bind can also be
 * called alone on a root that has already been inflated. bind looks up the eight child ids in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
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
import com.norvovia.R;

/**
 * Every field is final and is set once by the constructor, so a binding never changes which views
 * it points to.
 */
public final class FragmentH5TopicLiveFullScreenBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. The cast in bind runs only after all eight lookups
   * succeed, so a root that is not a LinearLayout throws ClassCastException only when every child
   * is present.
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
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  public FragmentH5TopicLiveFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnFinish, @NonNull ImageView btnRefresh,
      @NonNull LinearLayout ll, @NonNull RelativeLayout rlTop, @NonNull TextView tvLogout,
      @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl) {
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
  public static FragmentH5TopicLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until a caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToRoot is false. Adding the view is
    // left to the check below.
    View root = inflater.inflate(R.layout.fragment_h5_topic_live_full_screen, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenBinding bind(@NonNull View rootView) {
    // The first required child that is missing ends the block with its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      ImageView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new FragmentH5TopicLiveFullScreenBinding((LinearLayout) rootView, btnBack, btnFinish,
          btnRefresh, ll, rlTop, tvLogout, tvTitle, tvUrl);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
