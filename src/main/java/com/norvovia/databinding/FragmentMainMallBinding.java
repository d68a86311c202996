/*
 * Binds the fragment_main_mall layout, rooted in a LinearLayout, to final typed fields, including
 * a MarqueeTextView title from the base library. inflate builds the tree, optionally attaches it
 * to a parent and delegates to bind. bind fetches nine required children by id and constructs the
 * instance only if none is missing. A missing child stops the lookups at that point and raises a
 * NullPointerException naming its resource.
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
 * 商城
 */
public final class FragmentMainMallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnSet;

  @NonNull
  public final ImageView emptyView;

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

  public FragmentMainMallBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull ImageView btnSet, @NonNull ImageView emptyView,
      @NonNull LinearLayout ll, @NonNull RelativeLayout rlTop, @NonNull TextView tvLogout,
      @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnSet = btnSet;
    this.emptyView = emptyView;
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

  /**
   * Parentless inflate; the caller is then responsible for adding getRoot() to a container.
   */
  @NonNull
  public static FragmentMainMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false to the inflater and the addView below does the
   * attaching; a true attachToParent with a null parent ends in a NullPointerException.
   */
  @NonNull
  public static FragmentMainMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is overwritten before every lookup so that, after a break, it names the view that was not
   * found; the search order is the field order, btn_back first and tv_url last.
   */
  @NonNull
  public static FragmentMainMallBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.btn_set;
      ImageView btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.emptyView;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      // Casting to LinearLayout requires the layout's root element to be a LinearLayout, otherwise
      // a ClassCastException is thrown.
      return new FragmentMainMallBinding((LinearLayout) rootView, btnBack, btnFinish, btnSet,
          emptyView, ll, rlTop, tvLogout, tvTitle, tvUrl);
    }
    // Only reached through a break, so id here always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
