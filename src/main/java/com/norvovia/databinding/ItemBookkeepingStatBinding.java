/*
 * Binds the item_bookkeeping_stat layout, a LinearLayout row with a category icon, a ProgressBar,
 * an amount and a category name. inflate creates the row and hands it to bind, which resolves the
 * four children by id in order and throws naming the first one missing, so a returned binding has
 * every view.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class ItemBookkeepingStatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryIcon;

  /**
   * Looked up by the pbPercent id; this binding only holds the ProgressBar and sets no value on
   * it.
   */
  @NonNull
  public final ProgressBar pbPercent;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCategoryName;

  public ItemBookkeepingStatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCategoryIcon, @NonNull ProgressBar pbPercent,
      @NonNull TextView tvAmount, @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
    this.pbPercent = pbPercent;
    this.tvAmount = tvAmount;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookkeepingStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookkeepingStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the row root, not the parent, is what bind receives and casts;
    // a non-null parent only lends layout params.
    View root = inflater.inflate(AppResources.layout.item_bookkeeping_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookkeepingStatBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break sends the id that returned null to the throw;
    // e.g. with ivCategoryIcon found and pbPercent absent, the message names pbPercent.
    missingId: {
      id = AppResources.id.ivCategoryIcon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = AppResources.id.pbPercent;
      ProgressBar pbPercent = ViewBindings.findChildViewById(rootView, id);
      if (pbPercent == null) {
        break missingId;
      }

      id = AppResources.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = AppResources.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      return new ItemBookkeepingStatBinding((LinearLayout) rootView, ivCategoryIcon, pbPercent,
          tvAmount, tvCategoryName);
    }
    // getResourceName turns the id into a name such as package:id/pbPercent for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
