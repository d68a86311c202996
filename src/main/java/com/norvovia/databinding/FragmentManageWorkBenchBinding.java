/*
 * Wraps the fragment_manage_work_bench layout in typed references: each inflate method builds the
 * layout and passes its root to bind, which finds twelve child views by resource id and keeps
 * them, with the root, in final fields. Callers read the fields instead of searching the view tree
 * again, and bind either returns a complete instance or throws.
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
 * Holds the views of fragment_manage_work_bench: the manage-mode web pages.
 */
public final class FragmentManageWorkBenchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the id layout_top_bar; the field name and the id differ, so search the layout for
   * layout_top_bar when changing it.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnRefresh;

  /**
   * This field and the next three are bound to ids whose names differ from the fields: tvReset,
   * ivRight, ivIcon and vMask, in that order; vMask is typed as plain View, so any widget there
   * binds.
   */
  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final View viewExtra;

  @NonNull
  public final LinearLayout ll;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private FragmentManageWorkBenchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull RelativeLayout titleBar, @NonNull ImageView ivBack, @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl, @NonNull TextView btnLogout, @NonNull TextView btnRefresh, @NonNull TextView tvRefresh, @NonNull ImageView ivRefresh, @NonNull ImageView ivAction, @NonNull View viewExtra, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
    this.btnLogout = btnLogout;
    this.btnRefresh = btnRefresh;
    this.tvRefresh = tvRefresh;
    this.ivRefresh = ivRefresh;
    this.ivAction = ivAction;
    this.viewExtra = viewExtra;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageWorkBenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, which bind
    // needs; parent is still passed so that root receives layout params suited to that container.
    View root = inflater.inflate(AppResources.layout.fragment_manage_work_bench, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageWorkBenchBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the id of the lookup in progress; each failed lookup breaks out of this labeled
    // block, skipping the constructor and reaching the throw below, so the first absent id in this
    // order is the one reported.
    missingId: {
      id = AppResources.id.layout_top_bar;
      // findChildViewById searches the children of rootView in turn and returns null when nothing
      // matches; a match of another widget type fails the assignment with ClassCastException
      // instead.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = AppResources.id.rl_top;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = AppResources.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = AppResources.id.tvReset;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = AppResources.id.ivRight;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = AppResources.id.ivIcon;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = AppResources.id.vMask;
      View viewExtra = ViewBindings.findChildViewById(rootView, id);
      if (viewExtra == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here.
      return new FragmentManageWorkBenchBinding((LinearLayout) rootView, headerLayout, titleBar, ivBack, tvTitle, tvUrl, btnLogout, btnRefresh, tvRefresh, ivRefresh, ivAction, viewExtra, ll);
    }
    // Example: if tv_url is absent, id still equals AppResources.id.tv_url after the break, so the
    // message ends with that id's full name in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
