/*
 * Gives typed access to the activity_splash tree: the inflate overloads build it, and bind
 * resolves the ad container by id before casting the root to FrameLayout. It uses the same id
 * constant as ActivitySplashAdBinding but resolves it only within whatever root is passed in.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of activity_splash: the start screen, whose ad container covers it.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsFl;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsFl) {
    this.rootView = rootView;
    this.adsFl = adsFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.adsFl;
      FrameLayout adsFl = ViewBindings.findChildViewById(rootView, id);
      if (adsFl == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, adsFl);
    }
    // This line is reached only through the break. getResourceName turns the failed id into a
    // readable package:type/name form for the message, and throws Resources.NotFoundException
    // instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
