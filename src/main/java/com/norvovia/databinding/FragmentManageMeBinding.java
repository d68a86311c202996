/*
 * Gathers the fragment_manage_me views into one object under a LinearLayout root. The inflate
 * overloads build the tree, and bind resolves the eight children in field order, throwing
 * NullPointerException on the first missing id. Several fields are named differently from their
 * ids: image fields are looked up by btn_ ids and a text field by tv_logout. Check bind before
 * renaming or swapping either side.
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

import com.norvovia.AppResources;
import com.vellevik.lib_base.widget.MarqueeTextView;

/**
 * Holds the views of fragment_manage_me: the manage-mode mine page.
 */
public final class FragmentManageMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Id btn_back.
   */
  @NonNull
  public final ImageView btnBack;

  /**
   * This field is declared as MarqueeTextView, so the view under tv_title in this layout must be
   * of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  /**
   * Id tv_logout.
   */
  @NonNull
  public final TextView btnLogout;

  /**
   * Id btn_refresh.
   */
  @NonNull
  public final ImageView ivRefresh;

  /**
   * Id btn_setting.
   */
  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout ll;

  private FragmentManageMeBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTop, @NonNull ImageView btnBack, @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl, @NonNull TextView btnLogout, @NonNull ImageView ivRefresh, @NonNull ImageView ivSetting, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.rlTop = rlTop;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.btnLogout = btnLogout;
    this.ivRefresh = ivRefresh;
    this.ivSetting = ivSetting;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens in the branch below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.fragment_manage_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageMeBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the throw after the block can name it. For example, a
    // missing btn_setting leaves id at btn_setting.
    int id;
    missingId: {
      // rl_top is checked first, so a layout missing several views reports rl_top before any
      // other.
      id = AppResources.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = AppResources.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = AppResources.id.tv_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = AppResources.id.btn_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = AppResources.id.btn_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // This is reached only when all eight views were found, and the LinearLayout cast on the
      // root is the one remaining point that can fail.
      return new FragmentManageMeBinding((LinearLayout) rootView, rlTop, btnBack, tvTitle, tvUrl, btnLogout, ivRefresh, ivSetting, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
