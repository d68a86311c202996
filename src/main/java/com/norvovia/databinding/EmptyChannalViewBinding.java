/*
 * Binds the empty_channal_view layout, a LinearLayout root holding an image view and a text view.
 * The inflate overloads inflate the layout, attach it if asked, and hand it to bind. bind looks up
 * the two children by id and throws on the first missing one, naming it.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class EmptyChannalViewBinding implements ViewBinding {
  /**
   * The inflated top view; root is the same object under another field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tipsTv;

  public EmptyChannalViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIv,
      @NonNull LinearLayout root, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.root = root;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyChannalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyChannalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so true for attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.empty_channal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyChannalViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      // The root is the passed view cast to LinearLayout and needs no id lookup; a different root
      // type throws ClassCastException here, before tips_tv is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = AppResources.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      return new EmptyChannalViewBinding((LinearLayout) rootView, emptyIv, root, tipsTv);
    }
    // Example: if empty_iv is present but tips_tv is not, id was last set to tips_tv, and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
