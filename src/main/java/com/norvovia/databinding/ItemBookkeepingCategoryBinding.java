/*
 * Binds the item_bookkeeping_category layout, a LinearLayout holding an icon and a name text. Both
 * inflate overloads end in bind, which looks up ivIcon then tvName and throws a
 * NullPointerException naming the first id not found.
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

public final class ItemBookkeepingCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  public ItemBookkeepingCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookkeepingCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the inflated item has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookkeepingCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the item root itself is returned and bound; addView below attaches
    // it only when asked, and needs a non-null parent then.
    View root = inflater.inflate(AppResources.layout.item_bookkeeping_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookkeepingCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemBookkeepingCategoryBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    // For example, if ivIcon is found but tvName is not, id holds tvName and the message reads
    // Missing required view with ID: followed by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
