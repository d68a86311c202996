/*
 * Binds the layout fragment_live_home: a ConstraintLayout root with one FrameLayout child found by
 * the id frame_container. inflate creates the tree and calls bind. bind either returns the binding
 * or throws naming frame_container.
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

import com.norvovia.R;

/**
 * rootView and root hold the same ConstraintLayout object, so code may use either.
 */
public final class FragmentLiveHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout root;

  public FragmentLiveHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_home, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeBinding bind(@NonNull View rootView) {
    // The first required child that is missing ends the block with its id.
    int id;
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // root is the layout root itself, not a child lookup, so it needs no null check. The cast
      // runs only after frame_container has been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentLiveHomeBinding((ConstraintLayout) rootView, frameContainer, root);
    }
    // Only frame_container can reach here, since it is the single lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
