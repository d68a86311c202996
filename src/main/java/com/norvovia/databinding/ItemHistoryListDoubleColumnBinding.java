/*
 * Wraps the item_history_list_double_column layout: inflate builds it, and bind collects the item
 * container, cover image and title by id into final fields. A binding is created only when all
 * three are present; a missing one ends bind with an exception naming it.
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
 * Holds the views of item_history_list_double_column: a topic cell of the two-column grid.
 */
public final class ItemHistoryListDoubleColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  private ItemHistoryListDoubleColumnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRootView, @NonNull ImageView ivCover, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemRootView = itemRootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryListDoubleColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryListDoubleColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root take layout params from it; passing false for attachToRoot
    // keeps the root, not the parent, as the returned view.
    View root = inflater.inflate(AppResources.layout.item_history_list_double_column, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryListDoubleColumnBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are absent: itemRootView
    // first, then iv_cover, then tv_title.
    missingId: {
      id = AppResources.id.itemRootView;
      LinearLayout itemRootView = ViewBindings.findChildViewById(rootView, id);
      if (itemRootView == null) {
        break missingId;
      }

      id = AppResources.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemHistoryListDoubleColumnBinding((LinearLayout) rootView, itemRootView, ivCover, tvTitle);
    }
    // Example: with iv_cover absent, the break leaves id equal to AppResources.id.iv_cover, and
    // getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
