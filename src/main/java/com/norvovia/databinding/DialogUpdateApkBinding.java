/*
 * Gives typed access to the dialog_update_apk layout, whose ConstraintLayout root holds an image
 * filter view, a nested scroll view and five text views. Callers get an instance either from
 * inflate, which inflates the layout, optionally adds it to a parent, and delegates, or from bind
 * on an existing root. bind resolves the seven children one by one and stops at the first absent
 * id with a NullPointerException that names it. Unlike some sibling bindings, there is no separate
 * root field, and the top view is reached only through rootView and getRoot.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class DialogUpdateApkBinding implements ViewBinding {
  /**
   * Top view of the layout, typed as ConstraintLayout because bind casts it so.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvBrowserUpdate;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdateNow;

  @NonNull
  public final TextView tvVersionName;

  public DialogUpdateApkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivIcon, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvBrowserUpdate, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvUpdateNow, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.scrollView = scrollView;
    this.tvBrowserUpdate = tvBrowserUpdate;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvUpdateNow = tvUpdateNow;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching is a separate addView,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.dialog_update_apk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateApkBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so it holds the id that failed at the moment of a
    // break.
    missingId: {
      id = AppResources.id.ivIcon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.tvBrowserUpdate;
      TextView tvBrowserUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowserUpdate == null) {
        break missingId;
      }

      id = AppResources.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = AppResources.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = AppResources.id.tvUpdateNow;
      TextView tvUpdateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNow == null) {
        break missingId;
      }

      id = AppResources.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // rootView is cast only here, after every child is found, so a wrong root type shows up as
      // ClassCastException, never as a missing view.
      return new DialogUpdateApkBinding((ConstraintLayout) rootView, ivIcon, scrollView,
          tvBrowserUpdate, tvCancel, tvContent, tvUpdateNow, tvVersionName);
    }
    // Example: ivIcon, scrollView, tvBrowserUpdate and tvCancel all resolve but tvContent does
    // not, so the fifth id is still in id and the message names tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
