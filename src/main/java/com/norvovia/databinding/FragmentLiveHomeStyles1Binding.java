/*
 * Binds the layout fragment_live_home_styles1, a RelativeLayout root. Its children include an
 * AppBarLayout, a Toolbar, an AnsenEditText and an AnsenTextView, a RoundedImageView with a
 * TextView, four ImageViews, a LinearLayout and a FrameLayout container. inflate builds the tree
 * and hands the root to bind. bind checks twelve ids in order and either constructs the binding or
 * throws with the name of the first id it did not find. The binding keeps no state beyond these
 * final view references.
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
import com.norvovia.R;

/**
 * Instances normally come from bind, which calls the public constructor only after every lookup
 * has returned a view.
 */
public final class FragmentLiveHomeStyles1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * findChildViewById is generic, so the cast happens at this assignment. If the view at head_iv
   * is not a RoundedImageView, it throws ClassCastException rather than reporting a missing id.
   */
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
   * Four parameters are ImageViews placed side by side, so arguments out of order would compile
   * yet point fields at the wrong views.
   */
  public FragmentLiveHomeStyles1Binding(@NonNull RelativeLayout rootView,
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
  public static FragmentLiveHomeStyles1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no params until a caller adds the view
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, since attachToRoot is false. Attaching is decided by
    // the flag below.
    View root = inflater.inflate(R.layout.fragment_live_home_styles1, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeStyles1Binding bind(@NonNull View rootView) {
    // The first required child that is missing ends the block with its id.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that failed.
    missingId: {
      id = R.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.et_content;
      AnsenEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.head_iv;
      RoundedImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // These ids are camelCase while the others are snake_case. Each R name must match the
      // layout id exactly as written.
      id = R.id.ivTabPopular;
      ImageView ivTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopular == null) {
        break missingId;
      }

      id = R.id.ivTabRecently;
      ImageView ivTabRecently = ViewBindings.findChildViewById(rootView, id);
      if (ivTabRecently == null) {
        break missingId;
      }

      id = R.id.llConnectMic;
      LinearLayout llConnectMic = ViewBindings.findChildViewById(rootView, id);
      if (llConnectMic == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      AnsenTextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all twelve lookups succeed, so a wrong root type
      // appears as ClassCastException only in a layout that has every child.
      return new FragmentLiveHomeStyles1Binding((RelativeLayout) rootView, barLayout, etContent,
          fragmentContainer, headIv, ivBg, ivScan, ivTabPopular, ivTabRecently, llConnectMic,
          nicknameTv, toolBar, tvSearch);
    }
    // For example, if bar_layout is present but et_content is not, the message ends in
    // id/et_content, even when later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
