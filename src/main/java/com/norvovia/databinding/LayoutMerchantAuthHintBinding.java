/*
 * Gives typed access to the views of layout_merchant_auth_hint: a text container, an avatar image,
 * title and subtitle texts and one more image. inflate creates the layout unattached, optionally
 * adds it to parent, and passes the root to bind. bind looks up the five required children by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find; only when
 * all are present does it build the binding around the root cast to LinearLayout.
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

/**
 * Holds the views of layout_merchant_auth_hint: the merchant certification banner.
 */
public final class LayoutMerchantAuthHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authContainerView;

  @NonNull
  public final ImageView authIconImageView;

  @NonNull
  public final TextView authTitleTextView;

  @NonNull
  public final TextView authDescTextView;

  @NonNull
  public final ImageView authImageView;

  /**
   * Private; bind is the only caller, so all six references are non-null.
   */
  private LayoutMerchantAuthHintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout authContainerView, @NonNull ImageView authIconImageView, @NonNull TextView authTitleTextView, @NonNull TextView authDescTextView, @NonNull ImageView authImageView) {
    this.rootView = rootView;
    this.authContainerView = authContainerView;
    this.authIconImageView = authIconImageView;
    this.authTitleTextView = authTitleTextView;
    this.authDescTextView = authDescTextView;
    this.authImageView = authImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMerchantAuthHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMerchantAuthHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; attachToParent true means addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(AppResources.layout.layout_merchant_auth_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMerchantAuthHintBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves it naming the missing view; with
    // tv_merchant_auth_title absent, for example, the first two views are found and the message
    // names tv_merchant_auth_title.
    missingId: {
      id = AppResources.id.ll_merchant_auth_texts;
      LinearLayout authContainerView = ViewBindings.findChildViewById(rootView, id);
      if (authContainerView == null) {
        break missingId;
      }

      id = AppResources.id.iv_merchant_auth_avatar;
      ImageView authIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (authIconImageView == null) {
        break missingId;
      }

      id = AppResources.id.tv_merchant_auth_title;
      TextView authTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (authTitleTextView == null) {
        break missingId;
      }

      id = AppResources.id.tv_merchant_auth_subtitle;
      TextView authDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (authDescTextView == null) {
        break missingId;
      }

      // The view under tv_merchant_auth_btn is read as an ImageView; a view of another type there
      // fails with a ClassCastException rather than the missing-view error.
      id = AppResources.id.tv_merchant_auth_btn;
      ImageView authImageView = ViewBindings.findChildViewById(rootView, id);
      if (authImageView == null) {
        break missingId;
      }

      return new LayoutMerchantAuthHintBinding((LinearLayout) rootView, authContainerView, authIconImageView, authTitleTextView, authDescTextView, authImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
