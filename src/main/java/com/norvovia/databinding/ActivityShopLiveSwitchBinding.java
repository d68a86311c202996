/*
 * Binds the views of a list screen: a back icon, a pull-to-refresh PageRefreshLayout with a
 * ClassicsHeader, a RecyclerView and an empty-state image. inflate creates the tree under a
 * LinearLayout root and passes it to bind. bind finds each of the five views by id in field order
 * and throws a NullPointerException naming the first missing one. The binding holds only these
 * references.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.norvovia.AppResources;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * Holds the views of activity_shop_live_switch: the recently watched rooms.
 */
public final class ActivityShopLiveSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Id ivBack.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Id refreshLayout.
   */
  @NonNull
  public final PageRefreshLayout refreshLayout;

  /**
   * Found by id materialHeader and cast to ClassicsHeader, so the view with that id must be of
   * that class.
   */
  @NonNull
  public final ClassicsHeader refreshHeader;

  /**
   * Id recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Id empty_iv.
   */
  @NonNull
  public final ImageView ivEmpty;

  private ActivityShopLiveSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull PageRefreshLayout refreshLayout, @NonNull ClassicsHeader refreshHeader, @NonNull RecyclerView recyclerView, @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.refreshHeader = refreshHeader;
    this.recyclerView = recyclerView;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopLiveSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopLiveSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_shop_live_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopLiveSwitchBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = AppResources.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.refreshLayout;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The header is searched for from rootView like the other views, not from refreshLayout, so
      // it is found wherever it sits below the root.
      id = AppResources.id.materialHeader;
      ClassicsHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.empty_iv;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // Every lookup succeeded; only now is the root cast to LinearLayout.
      return new ActivityShopLiveSwitchBinding((LinearLayout) rootView, ivBack, refreshLayout, refreshHeader, recyclerView, ivEmpty);
    }
    // Builds the full resource name of the missing id; if only the empty-state image is absent,
    // the name ends in id/empty_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
