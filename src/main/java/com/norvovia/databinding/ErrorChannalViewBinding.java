/*
 * Binds the error_channal_view layout, a LinearLayout root with one text view. inflate adds the
 * view to the parent only when asked and then calls bind, which needs just the tv_content child
 * and throws, naming it, if that child is absent.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class ErrorChannalViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvContent;

  public ErrorChannalViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView tvContent) {
    // rootView and root both refer to the passed root view.
    this.rootView = rootView;
    this.root = root;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorChannalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorChannalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(AppResources.layout.error_channal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorChannalViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException, before tv_content is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = AppResources.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ErrorChannalViewBinding((LinearLayout) rootView, root, tvContent);
    }
    // The only way to reach this point is a failed tv_content lookup, so the message always names
    // tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
