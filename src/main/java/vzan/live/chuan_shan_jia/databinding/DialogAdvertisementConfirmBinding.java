/*
 * Binds the dialog_advertisement_confirm layout, whose root is a FrameLayout, to typed fields:
 * logo and title images, content text, an OK text and a top view. Both inflate overloads go
 * through bind, which looks up all five child ids in order. It returns a binding only when every
 * one is present and throws otherwise.
 */
package vzan.live.chuan_shan_jia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vzan.live.chuan_shan_jia.R;

public final class DialogAdvertisementConfirmBinding implements ViewBinding {
  /**
   * A FrameLayout, unlike the ConstraintLayout roots elsewhere, so getRoot returns this type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOk;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewTop;

  public DialogAdvertisementConfirmBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivTitle, @NonNull TextView tvContent, @NonNull TextView tvOk,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivTitle = ivTitle;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvertisementConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvertisementConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and the parent only supplies layout params. The flag below
    // attaches it and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_advertisement_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvertisementConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The order is ivLogo, ivTitle, tvContent, tvOk, viewTop. The first lookup returning null
    // breaks out with id still holding that view's id.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the layout's root is
      // another type.
      return new DialogAdvertisementConfirmBinding((FrameLayout) rootView, ivLogo, ivTitle,
          tvContent, tvOk, viewTop);
    }
    // For example, a layout that has the images but lacks tvContent arrives here with id equal to
    // R.id.tvContent. The exception text then ends with its package:id/tvContent resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
