/*
 * Binds the fragment_review1 layout to typed fields. The inflate methods build the view tree,
 * optionally add it to a parent, and hand the root to bind. bind looks up the single required
 * child and builds the holder. The root is stored twice, as rootView and as innerLayout, so the
 * layout's root must be a ConstraintLayout. A missing frame_container makes bind throw rather than
 * return a partial binding.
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

public final class FragmentReview1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout innerLayout;

  public FragmentReview1Binding(@NonNull ConstraintLayout rootView,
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
  public static FragmentReview1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReview1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent shape the root's layout params
    // while the returned view stays the layout root; parent must be non-null whenever
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(AppResources.layout.fragment_review1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReview1Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that was not
    // found, which the code after the block reports.
    missingId: {
      id = AppResources.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // innerLayout is the same object as rootView, not a separate child lookup.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      return new FragmentReview1Binding((ConstraintLayout) rootView, frameContainer, innerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
