/*
 * Binds the dialog_view_wechat_authorization layout: a ConstraintLayout root with three text
 * views, an image view, and an included loading view that gets its own DialogCustomLoadingBinding.
 * Both inflate overloads inflate without attaching, add the view to the parent when asked, and
 * call bind. bind looks up the children in order, wrapping the loading view as soon as it is
 * found, and throws on the first missing id. The field names do not match their types: ivTips is a
 * TextView and tvTips is an ImageView.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellevik.lib_base.databinding.DialogCustomLoadingBinding;
import com.norvovia.AppResources;

public final class DialogViewWechatAuthorizationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView ivTips;

  /**
   * Nested binding for the included loading layout, built from the view found at loadingView.
   */
  @NonNull
  public final DialogCustomLoadingBinding loadingBinding;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final ImageView tvTips;

  @NonNull
  public final TextView tvYes;

  public DialogViewWechatAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivTips, @NonNull DialogCustomLoadingBinding loadingBinding,
      @NonNull TextView tvContent, @NonNull TextView tvNo, @NonNull ImageView tvTips,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.loadingBinding = loadingBinding;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvTips = tvTips;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogViewWechatAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogViewWechatAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; addView attaches the view, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(AppResources.layout.dialog_view_wechat_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogViewWechatAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // Each break below jumps to the error path with id still set to the lookup that returned null.
    missingId: {
      id = AppResources.id.ivTips;
      TextView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = AppResources.id.loadingView;
      // Only the included view's presence is checked here, as a plain View, because its children
      // are resolved by the nested binding's own bind.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The nested bind runs before tvContent and the later views are looked up, so a failure
      // inside the included layout surfaces before any missing id further on.
      DialogCustomLoadingBinding loadingBinding = DialogCustomLoadingBinding.bind(loadingView);

      id = AppResources.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = AppResources.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = AppResources.id.tvTips;
      ImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = AppResources.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      return new DialogViewWechatAuthorizationBinding((ConstraintLayout) rootView, ivTips,
          loadingBinding, tvContent, tvNo, tvTips, tvYes);
    }
    // Example: if ivTips and loadingView resolve but tvContent does not, id is tvContent and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
