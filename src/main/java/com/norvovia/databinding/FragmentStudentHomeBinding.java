/*
 * Binds the fragment_student_home layout's views into one object of final fields, so callers reach
 * each child without their own lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind resolves twelve child ids in a fixed order and builds the instance only when every
 * one is found; otherwise it throws, naming the first id it could not find. getRoot returns the
 * same object that bind cast to RelativeLayout, so the layout's top element must be of that type.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenEditText;
import com.ansen.shape.AnsenTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.norvovia.AppResources;

public final class FragmentStudentHomeBinding implements ViewBinding {
  /**
   * Top element of the inflated tree; every other field is a view found beneath it by bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RoundedImageView headIv;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTabPopular;

  @NonNull
  public final ImageView ivTabRecently;

  @NonNull
  public final LinearLayout llConnectMic;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AnsenTextView tvSearch;

  /**
   * Stores the references exactly as given, with no lookups or checks. bind is the path that
   * supplies views all found under the same root.
   */
  public FragmentStudentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout barLayout, @NonNull AnsenEditText etContent,
      @NonNull FrameLayout fragmentContainer, @NonNull RoundedImageView headIv,
      @NonNull ImageView ivBg, @NonNull ImageView ivScan, @NonNull ImageView ivTabPopular,
      @NonNull ImageView ivTabRecently, @NonNull LinearLayout llConnectMic,
      @NonNull TextView nicknameTv, @NonNull Toolbar toolBar, @NonNull AnsenTextView tvSearch) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.etContent = etContent;
    this.fragmentContainer = fragmentContainer;
    this.headIv = headIv;
    this.ivBg = ivBg;
    this.ivScan = ivScan;
    this.ivTabPopular = ivTabPopular;
    this.ivTabRecently = ivTabRecently;
    this.llConnectMic = llConnectMic;
    this.nicknameTv = nicknameTv;
    this.toolBar = toolBar;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while always using false lets the inflater build layout params for
    // parent's type without attaching; attaching is done separately just below.
    View root = inflater.inflate(AppResources.layout.fragment_student_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the root may already
    // sit inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStudentHomeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this fixed order and stop at the first null. If both et_content and iv_bg are
    // absent, only et_content is reported.
    missingId: {
      id = AppResources.id.bar_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when none has the id or rootView is not a ViewGroup.
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = AppResources.id.et_content;
      AnsenEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = AppResources.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = AppResources.id.head_iv;
      RoundedImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = AppResources.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = AppResources.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = AppResources.id.ivTabPopular;
      ImageView ivTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopular == null) {
        break missingId;
      }

      id = AppResources.id.ivTabRecently;
      ImageView ivTabRecently = ViewBindings.findChildViewById(rootView, id);
      if (ivTabRecently == null) {
        break missingId;
      }

      id = AppResources.id.llConnectMic;
      LinearLayout llConnectMic = ViewBindings.findChildViewById(rootView, id);
      if (llConnectMic == null) {
        break missingId;
      }

      id = AppResources.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = AppResources.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = AppResources.id.tv_search;
      AnsenTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the layout's top element
      // to be a RelativeLayout; any other type throws ClassCastException even with every child
      // present.
      return new FragmentStudentHomeBinding((RelativeLayout) rootView, barLayout, etContent,
          fragmentContainer, headIv, ivBg, ivScan, ivTabPopular, ivTabRecently, llConnectMic,
          nicknameTv, toolBar, tvSearch);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so no partly filled binding
    // is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
