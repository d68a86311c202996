/*
 * Gives typed access to the views of item_shop_live_switch: a row root, a logo image and two
 * texts. inflate creates the layout without attaching it and passes the root to bind, which looks
 * up the four required children in order and throws a NullPointerException naming the first one it
 * cannot find.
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
 * Holds the views of item_shop_live_switch: a recently watched room.
 */
public final class ItemShopLiveSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvId;

  /**
   * Private; only bind builds an instance, and only once all four lookups have found their views.
   */
  private ItemShopLiveSwitchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemRootView, @NonNull ImageView ivLogo, @NonNull TextView tvName, @NonNull TextView tvId) {
    this.rootView = rootView;
    this.itemRootView = itemRootView;
    this.ivLogo = ivLogo;
    this.tvName = tvName;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopLiveSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopLiveSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only supplies layout parameters here; attaching happens below, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.item_shop_live_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopLiveSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.itemRootView;
      LinearLayout itemRootView = ViewBindings.findChildViewById(rootView, id);
      if (itemRootView == null) {
        break missingId;
      }

      id = AppResources.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = AppResources.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tvId is filled from the view whose id is tv_desc, so that is the id a missing view here is
      // reported under.
      id = AppResources.id.tv_desc;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      return new ItemShopLiveSwitchBinding((LinearLayout) rootView, itemRootView, ivLogo, tvName, tvId);
    }
    // Only a break reaches here; id still holds the lookup that failed, and getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
