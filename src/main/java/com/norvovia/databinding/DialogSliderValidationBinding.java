/*
 * Holds the dialog_slider_validation tree: a WebView and a ProgressBar under a FrameLayout root.
 * The inflate overloads build the tree, and bind finds the WebView first and then the progress
 * bar, throwing NullPointerException on the first missing id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of dialog_slider_validation: the slider captcha page.
 */
public final class DialogSliderValidationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar loadingView;

  private DialogSliderValidationBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This is equivalent to inflating with no parent, so the root is created without layout params
   * from a container.
   */
  @NonNull
  public static DialogSliderValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSliderValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.dialog_slider_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSliderValidationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A WebView absent from the layout stops bind before the ProgressBar is looked up, so the
      // message names webView even if both are gone.
      id = AppResources.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = AppResources.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast, and both fields are already non-null at this
      // point.
      return new DialogSliderValidationBinding((FrameLayout) rootView, webView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
