/*
 * Collects the hot-list screen's back image, refresh container, list and empty-state layout after
 * inflation. The inflate overloads produce the tree, and bind resolves the four children in a
 * fixed order, stopping at the first one that is absent and reporting its id. Only a complete set
 * yields an instance, so each public field is non-null once the binding exists.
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

import com.norvovia.AppResources;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_style4_hot_list: the hot-topic list.
 */
public final class ActivityStyle4HotListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Id ivBack.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Id emptyView.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  private ActivityStyle4HotListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.back = back;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStyle4HotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStyle4HotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so the root is added to a parent at
    // most once, by the branch below.
    View root = inflater.inflate(AppResources.layout.activity_style4_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStyle4HotListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found. For example, if refreshLayout is absent, id is still refreshLayout when the message
    // is built.
    int id;
    missingId: {
      id = AppResources.id.ivBack;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.emptyView;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // All lookups finish before the cast, so a missing child is reported even when the root is
      // not a LinearLayout.
      return new ActivityStyle4HotListBinding((LinearLayout) rootView, back, refreshLayout, recyclerView, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
