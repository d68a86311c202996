/*
 * Binds the fragment_live_home_styles3 layout, whose root is a RelativeLayout, to typed final
 * fields so callers reach its views without repeated lookups. Either inflate overload creates the
 * view tree and hands it to bind, which looks up each required child by ID in a fixed order and
 * only then calls the constructor. Callers that already hold an inflated root can call bind
 * directly. A missing child stops construction with a NullPointerException naming the first absent
 * ID, so a binding returned by bind has every field set.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class FragmentLiveHomeStyles3Binding implements ViewBinding {
  /**
   * Root of the inflated layout and the value of getRoot; bind casts the view it is given to
   * RelativeLayout, so that view must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the view with ID bar_layout, not from an ID matching this field's name.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AnsenEditText etContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RoundedImageView headIv;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTabPopular;

  @NonNull
  public final ImageView ivTabRecently;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AnsenTextView tvSearch;

  /**
   * Stores the given views as they are, with no null checks; bind is the path that makes sure each
   * argument was found.
   */
  public FragmentLiveHomeStyles3Binding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AnsenEditText etContent,
      @NonNull FrameLayout fragmentContainer, @NonNull RoundedImageView headIv,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull ImageView ivScan,
      @NonNull ImageView ivTabPopular, @NonNull ImageView ivTabRecently,
      @NonNull TextView nicknameTv, @NonNull Toolbar toolBar, @NonNull AnsenTextView tvSearch) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.etContent = etContent;
    this.fragmentContainer = fragmentContainer;
    this.headIv = headIv;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivScan = ivScan;
    this.ivTabPopular = ivTabPopular;
    this.ivTabRecently = ivTabRecently;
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
  public static FragmentLiveHomeStyles3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type, while attaching is left to the step below.
    View root = inflater.inflate(AppResources.layout.fragment_live_home_styles3, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException; the root is
    // added before bind runs, so a later bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeStyles3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break out of this block leaves id
    // holding the one that failed; lookups run in declaration order and stop at the first miss.
    missingId: {
      id = AppResources.id.bar_layout;
      // findChildViewById searches below the root for the ID and returns null when no view has it.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      id = AppResources.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      // Reached only when all twelve children were found; the cast throws ClassCastException if
      // the root view is not a RelativeLayout.
      return new FragmentLiveHomeStyles3Binding((RelativeLayout) rootView, appBarLayout, etContent,
          fragmentContainer, headIv, ivBg, ivClose, ivScan, ivTabPopular, ivTabRecently,
          nicknameTv, toolBar, tvSearch);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_search yields a
    // message ending in id/tv_search after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
