/*
 * Wraps the fragment_push_set layout: inflate builds it and bind finds three child views by id, so
 * an instance exists only when the close image, the container and the switch are all present.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of fragment_push_set: the native push settings.
 */
public final class FragmentPushSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Bound to the id llPush.
   */
  @NonNull
  public final LinearLayout llPushSetting;

  /**
   * Bound to the id self_push_set; the view there must be a Switch or a subclass, or the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final Switch swAlert;

  private FragmentPushSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout llPushSetting, @NonNull Switch swAlert) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llPushSetting = llPushSetting;
    this.swAlert = swAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.fragment_push_set, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushSetBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in the order iv_close, llPush, self_push_set; the first missing one breaks out
    // with id still set to it.
    missingId: {
      id = AppResources.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.llPush;
      LinearLayout llPushSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPushSetting == null) {
        break missingId;
      }

      id = AppResources.id.self_push_set;
      Switch swAlert = ViewBindings.findChildViewById(rootView, id);
      if (swAlert == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new FragmentPushSetBinding((LinearLayout) rootView, ivClose, llPushSetting, swAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view's full resource name in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
