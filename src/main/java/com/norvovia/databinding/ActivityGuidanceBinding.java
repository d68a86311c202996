/*
 * Wraps the guidance layout, whose FrameLayout root is also the fragment container, so the binding
 * needs no id lookup and is built only by inflate.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norvovia.AppResources;

/** The guidance screen: one container, frame_container, for the login fragment it shows. */
public final class ActivityGuidanceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Both fields refer to the same view, because the root itself is the container.
   */
  private ActivityGuidanceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.frameContainer = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // There is no bind step: the root is cast straight to FrameLayout, which throws
    // ClassCastException if the layout root is another type.
    return new ActivityGuidanceBinding((FrameLayout) root);
  }
}
