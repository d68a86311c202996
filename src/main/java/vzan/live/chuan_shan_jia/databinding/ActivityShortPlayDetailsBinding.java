/*
 * Binds the activity_short_play_details layout, whose ConstraintLayout root holds a single
 * FrameLayout named fragment_container. Inflation goes through bind, which either returns a
 * binding with both fields set or throws naming the missing id.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class ActivityShortPlayDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityShortPlayDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortPlayDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortPlayDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only borrows the parent for layout params. Attaching is left
    // to the check below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_short_play_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortPlayDetailsBinding bind(@NonNull View rootView) {
    int id;
    // fragment_container is the only required view, so a failed lookup reaches the throw with id
    // equal to R.id.fragment_container.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and this throws ClassCastException if the layout's
      // root is another type.
      return new ActivityShortPlayDetailsBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
