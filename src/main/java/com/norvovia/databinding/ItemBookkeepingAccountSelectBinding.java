/*
 * Binds the item_bookkeeping_account_select layout, a LinearLayout row holding an account icon, a
 * selected-state icon and an account name. inflate builds the row and passes it to bind, which
 * looks up the three children by id and throws naming the first one missing; bind can also be
 * applied to an existing row view.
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

public final class ItemBookkeepingAccountSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccountIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvAccountName;

  public ItemBookkeepingAccountSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAccountIcon, @NonNull ImageView ivSelected,
      @NonNull TextView tvAccountName) {
    this.rootView = rootView;
    this.ivAccountIcon = ivAccountIcon;
    this.ivSelected = ivSelected;
    this.tvAccountName = tvAccountName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookkeepingAccountSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookkeepingAccountSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the row root, not the parent, reaches bind; the parent, when non-null,
    // only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(AppResources.layout.item_bookkeeping_account_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookkeepingAccountSelectBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is ivAccountIcon, ivSelected, tvAccountName; a break carries the id of the
    // first null result to the throw.
    missingId: {
      id = AppResources.id.ivAccountIcon;
      ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = AppResources.id.tvAccountName;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new ItemBookkeepingAccountSelectBinding((LinearLayout) rootView, ivAccountIcon,
          ivSelected, tvAccountName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
