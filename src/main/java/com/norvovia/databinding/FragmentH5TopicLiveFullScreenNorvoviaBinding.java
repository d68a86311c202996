/*
 * Binds the layout fragment_h5_topic_live_full_screen_norvovia. Besides the top-bar buttons and
 * labels, it exposes a NorvoViaView, the FrameLayouts around it, a MediaControllerView and a
 * background ImageView. inflate builds the tree and passes its root to bind, which checks thirteen
 * child ids in a fixed order and then calls the constructor. If any id is absent, no binding is
 * made and the error names the first missing id in that order. For example, a layout lacking both
 * bg_view and video_view reports bg_view.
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

import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.R;
import com.norvovia.ui.web.view.MediaControllerView;

import xyz.doikki.norvovia.NorvoViaView;

/**
 * Holds typed references to the fourteen views of fragment_h5_topic_live_full_screen_norvovia,
 * including the player view and its media controller. Each field is set once in the constructor.
 */
public final class FragmentH5TopicLiveFullScreenNorvoviaBinding implements ViewBinding {
  /**
   * The cast to LinearLayout happens only after all thirteen lookups succeed, so a missing child
   * is reported before a wrong root type.
   */
  @NonNull
  public final LinearLayout rootView;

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

  @NonNull
  public final LinearLayout ll;

  /**
   * Its R name is camelCase mediaCtrlView, unlike the snake_case ids around it, and it must match
   * the layout id exactly as written.
   */
  @NonNull
  public final MediaControllerView mediaCtrlView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  /**
   * Looked up last in bind, so it is reported as missing only when every other id was found.
   */
  @NonNull
  public final NorvoViaView videoView;

  /**
   * Assigns fields with no checks. Four parameters are ImageViews and two are FrameLayouts, so
   * arguments in the wrong order would compile but bind the wrong views.
   */
  public FragmentH5TopicLiveFullScreenNorvoviaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bgView, @NonNull ImageView btnBack, @NonNull ImageView btnFinish,
      @NonNull ImageView btnRefresh, @NonNull FrameLayout flRoot,
      @NonNull FrameLayout flVideoContainer, @NonNull LinearLayout ll,
      @NonNull MediaControllerView mediaCtrlView, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvLogout, @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl,
      @NonNull NorvoViaView videoView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.flRoot = flRoot;
    this.flVideoContainer = flVideoContainer;
    this.ll = ll;
    this.mediaCtrlView = mediaCtrlView;
    this.rlTop = rlTop;
    this.tvLogout = tvLogout;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenNorvoviaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no params until the caller adds the view
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenNorvoviaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout params,
    // and adding is left to the check below.
    View root = inflater.inflate(R.layout.fragment_h5_topic_live_full_screen_norvovia, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5TopicLiveFullScreenNorvoviaBinding bind(@NonNull View rootView) {
    // The first required child that is missing ends the block with its id.
    int id;
    // id is set just before each lookup, which is what lets the code after the block know which
    // view was absent.
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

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

      id = R.id.fl_root;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.mediaCtrlView;
      MediaControllerView mediaCtrlView = ViewBindings.findChildViewById(rootView, id);
      if (mediaCtrlView == null) {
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

      id = R.id.video_view;
      NorvoViaView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentH5TopicLiveFullScreenNorvoviaBinding((LinearLayout) rootView, bgView,
          btnBack, btnFinish, btnRefresh, flRoot, flVideoContainer, ll, mediaCtrlView, rlTop,
          tvLogout, tvTitle, tvUrl, videoView);
    }
    // Converts the failing numeric id into its resource name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
