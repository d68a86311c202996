/*
 * Wraps the item_manage_home_grid layout, a cell with a cover image, name, description, category
 * and a horizontally scrolling tag area. inflate builds the layout and bind looks up seven child
 * views by id in field order, storing them with the root. If any view is absent bind throws,
 * naming the first one missing.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of item_manage_home_grid: a project cell.
 */
public final class ItemManageHomeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemRoot;

  @NonNull
  public final ImageView coverImageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView categoryTextView;

  /**
   * Bound to the id hsv_tag and typed as HorizontalScrollView; the layout must hold that class or
   * a subclass there.
   */
  @NonNull
  public final HorizontalScrollView tagAreaView;

  /**
   * Bound to the id ll_tag_container, separate from tagAreaView so each can be reached directly.
   */
  @NonNull
  public final LinearLayout tagContainer;

  private ItemManageHomeGridBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItemRoot, @NonNull ImageView coverImageView, @NonNull TextView nameTextView, @NonNull TextView descTextView, @NonNull TextView categoryTextView, @NonNull HorizontalScrollView tagAreaView, @NonNull LinearLayout tagContainer) {
    this.rootView = rootView;
    this.llItemRoot = llItemRoot;
    this.coverImageView = coverImageView;
    this.nameTextView = nameTextView;
    this.descTextView = descTextView;
    this.categoryTextView = categoryTextView;
    this.tagAreaView = tagAreaView;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageHomeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageHomeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the cell's own root; passing parent still gives
    // that root layout params from the parent.
    View root = inflater.inflate(AppResources.layout.item_manage_home_grid, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageHomeGridBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in field order; a null result breaks out of this block with id holding the id
    // just tried, and the first absent view is the one reported.
    missingId: {
      id = AppResources.id.ll_item_root;
      LinearLayout llItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (llItemRoot == null) {
        break missingId;
      }

      id = AppResources.id.cover_iv;
      ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = AppResources.id.name_tv;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The description id is tv_desc, while neighbouring ids use name_tv and cover_iv; use the
      // ids as written when editing the layout.
      id = AppResources.id.tv_desc;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = AppResources.id.tvCategory;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = AppResources.id.hsv_tag;
      HorizontalScrollView tagAreaView = ViewBindings.findChildViewById(rootView, id);
      if (tagAreaView == null) {
        break missingId;
      }

      id = AppResources.id.ll_tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemManageHomeGridBinding((LinearLayout) rootView, llItemRoot, coverImageView, nameTextView, descTextView, categoryTextView, tagAreaView, tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the absent view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
