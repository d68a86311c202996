/*
 * Gives typed access to the fragment_review2 layout. Both inflate overloads feed their new root
 * into bind, which requires one child, frame_container, and reuses the root ConstraintLayout for
 * both rootView and innerLayout. The instance only holds these final view references. If the child
 * is absent, bind throws a NullPointerException whose message names the missing id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class FragmentReview2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout innerLayout;

  public FragmentReview2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout innerLayout) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.innerLayout = innerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the root's XML layout attributes usable
    // and still returns the layout root; the later addView requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.fragment_review2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReview2Binding bind(@NonNull View rootView) {
    int id;
    // The label lets the null check skip straight to the error path, carrying the id of the lookup
    // that failed.
    missingId: {
      id = AppResources.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The cast reuses the root itself, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      return new FragmentReview2Binding((ConstraintLayout) rootView, frameContainer, innerLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it runs
    // only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
