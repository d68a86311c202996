/*
 * Gives typed access to the views of item_style4_hot_list: a row root, a cover image and a title.
 * inflate builds the layout unattached and hands the root to bind, which finds the three required
 * children by id in order and throws a NullPointerException naming the first missing one, so a
 * returned binding never holds a null view.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of item_style4_hot_list: a hot-list row.
 */
public final class ItemStyle4HotListBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout; a layout with a different root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRootView;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final TextView titleView;

  private ItemStyle4HotListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRootView, @NonNull ImageView coverView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.itemRootView = itemRootView;
    this.coverView = coverView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyle4HotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStyle4HotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout parameters, and attachToParent true
    // requires it to be non-null for addView below.
    View root = inflater.inflate(AppResources.layout.item_style4_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStyle4HotListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = AppResources.id.itemRootView;
      LinearLayout itemRootView = ViewBindings.findChildViewById(rootView, id);
      if (itemRootView == null) {
        break missingId;
      }

      id = AppResources.id.iv_cover;
      ImageView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemStyle4HotListBinding((LinearLayout) rootView, itemRootView, coverView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
