/*
 * Binds popup_filter: a LinearLayout root holding a ScrollView whose inner LinearLayout receives
 * the option rows. inflate creates the layout unattached and passes it to bind, which requires
 * both children and throws a NullPointerException naming the first missing id. The constructor and
 * root field are public, so a binding can also be built from views made elsewhere.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

/**
 * Binding for popup_filter: the option rows go into filterOptions, inside filterScroll.
 */
public final class PopupFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollView filterScroll;

  @NonNull
  public final LinearLayout filterOptions;

  public PopupFilterBinding(@NonNull LinearLayout rootView, @NonNull ScrollView filterScroll,
      @NonNull LinearLayout filterOptions) {
    this.rootView = rootView;
    this.filterScroll = filterScroll;
    this.filterOptions = filterOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it is the id that was missing.
    missingId: {
      id = R.id.filter_scroll;
      ScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.filter_options;
      LinearLayout filterOptions = ViewBindings.findChildViewById(rootView, id);
      if (filterOptions == null) {
        break missingId;
      }

      return new PopupFilterBinding((LinearLayout) rootView, filterScroll, filterOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
