/*
 * Wraps the item_history5_list_single_column layout with the same three views as the double-column
 * style-5 cell: an item container, a cover image and a title, all found by id in bind after
 * inflate builds the layout. Only the layout resource inflated differs between the two classes.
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
 * Holds the views of item_history5_list_single_column: a topic row (style 5).
 */
public final class ItemHistory5ListSingleColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the id itemRootView, found among the root's children, so it cannot be the root view
   * itself.
   */
  @NonNull
  public final LinearLayout itemRootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  private ItemHistory5ListSingleColumnBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRootView, @NonNull ImageView ivCover, @NonNull TextView tvTitle) {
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
  public static ItemHistory5ListSingleColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistory5ListSingleColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.item_history5_list_single_column, parent, false);
    if (attachToParent) {
      // Needs a non-null parent here; the root was inflated with attachToRoot false so that
      // inflate returned the root and not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistory5ListSingleColumnBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null the block is left early and the constructor never runs; id then
    // holds that view's id.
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

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new ItemHistory5ListSingleColumnBinding((LinearLayout) rootView, itemRootView, ivCover, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
