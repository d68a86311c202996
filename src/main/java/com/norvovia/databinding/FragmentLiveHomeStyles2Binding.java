/*
 * Binds the layout fragment_live_home_styles2: a RelativeLayout root with a FrameLayout container,
 * three ImageViews and an AnsenLinearLayout. inflate builds the tree and passes the root to bind.
 * bind looks up five ids in order and either builds the binding or throws with the name of the
 * first missing id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenLinearLayout;
import com.norvovia.R;

/**
 * Shares the field names fragmentContainer, ivBg, ivTabPopular and ivTabRecently with the styles1
 * binding, but binds its own layout. Views such as tool_bar or et_content do not exist here.
 */
public final class FragmentLiveHomeStyles2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivTabPopular;

  @NonNull
  public final ImageView ivTabRecently;

  @NonNull
  public final AnsenLinearLayout llScan;

  /**
   * Three ImageView parameters sit side by side, so swapping them would compile but mix up which
   * view each field holds.
   */
  public FragmentLiveHomeStyles2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivBg,
      @NonNull ImageView ivTabPopular, @NonNull ImageView ivTabRecently,
      @NonNull AnsenLinearLayout llScan) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivBg = ivBg;
    this.ivTabPopular = ivTabPopular;
    this.ivTabRecently = ivTabRecently;
    this.llScan = llScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHomeStyles2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false. Adding happens below
    // only when requested.
    View root = inflater.inflate(R.layout.fragment_live_home_styles2, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeStyles2Binding bind(@NonNull View rootView) {
    // The first required child that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // These R names are camelCase and must match the layout ids as written. Renaming either id
      // in the layout changes the R field this lookup uses.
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

      id = R.id.ll_scan;
      AnsenLinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all five lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new FragmentLiveHomeStyles2Binding((RelativeLayout) rootView, fragmentContainer, ivBg,
          ivTabPopular, ivTabRecently, llScan);
    }
    // The message uses the resource name of the first failed id, for example package:id/iv_bg when
    // fragment_container is found but iv_bg is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
