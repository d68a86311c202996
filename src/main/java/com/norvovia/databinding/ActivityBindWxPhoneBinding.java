/*
 * Binding for the WeChat phone-binding screen's layout, holding the root LinearLayout and its
 * frame container, the single view it requires. The one-argument inflate delegates with no parent;
 * every inflate path finishes in bind, which fails fast when the container cannot be found.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of activity_bind_wx_phone: the host of the screen's fragment.
 */
public final class ActivityBindWxPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivityBindWxPhoneBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindWxPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the result is a detached tree that the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindWxPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_bind_wx_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindWxPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.frame_container;
      // findChildViewById searches below the root; null here means the layout lacks
      // frame_container, which leads to the NullPointerException thrown below.
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      return new ActivityBindWxPhoneBinding((LinearLayout) rootView, frameContainer);
    }
    // The message uses the resource name rather than the raw int id, so the error names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
