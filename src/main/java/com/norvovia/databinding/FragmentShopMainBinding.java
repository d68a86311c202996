/*
 * Binds the fragment_shop_main layout: a LinearLayout root plus ten required descendants, among
 * them a title bar, buttons, two nested LinearLayouts and emptyView. The inflate overloads create
 * the tree and delegate to bind, which checks each id in turn and only then constructs the holder.
 * The fields are final references into that one tree, and nothing else is stored. The first
 * missing view aborts binding with a NullPointerException that names its resource, so a partly
 * built binding is never returned.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenTextView;
import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.AppResources;

public final class FragmentShopMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  /**
   * btnQrcode is typed as AnsenTextView, unlike the ImageView buttons, so bind's cast requires
   * that exact widget class under btn_qrcode.
   */
  @NonNull
  public final AnsenTextView btnQrcode;

  @NonNull
  public final ImageView btnSet;

  /**
   * emptyView is an ImageView found under the camel-cased id emptyView, whereas most ids in this
   * layout use underscores.
   */
  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final TextView urlText;

  /**
   * The constructor stores exactly what it is given; bind supplies the arguments in the same order
   * as the parameters, and that order must stay matched.
   */
  public FragmentShopMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull AnsenTextView btnQrcode, @NonNull ImageView btnSet,
      @NonNull ImageView emptyView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout buttonLayout, @NonNull RelativeLayout topBar,
      @NonNull MarqueeTextView titleText, @NonNull TextView urlText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnQrcode = btnQrcode;
    this.btnSet = btnSet;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.buttonLayout = buttonLayout;
    this.topBar = topBar;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form uses no parent and no attachment, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while the method still returns
    // the layout root; addView below then requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(AppResources.layout.fragment_shop_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each writes its id first; if the first four resolve but
    // emptyView is missing, the break leaves id set to emptyView and the five later ids are never
    // searched.
    missingId: {
      id = AppResources.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.btn_finish;
      ImageView btnFinish = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = AppResources.id.btn_qrcode;
      // A view found under btn_qrcode that is not an AnsenTextView throws ClassCastException here,
      // a failure separate from the null path.
      AnsenTextView btnQrcode = (AnsenTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = AppResources.id.btn_set;
      ImageView btnSet = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = AppResources.id.emptyView;
      ImageView emptyView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // ll feeds contentLayout and ll_btn feeds buttonLayout; the field names differ from the ids,
      // so the preceding id assignment shows which resource each field comes from.
      id = AppResources.id.ll;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.id.ll_btn;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = AppResources.id.rl_top;
      RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      MarqueeTextView titleText = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.tv_url;
      TextView urlText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // Building the instance and casting the root happen only after all ten lookups succeed, so a
      // root that is not a LinearLayout fails here.
      return new FragmentShopMainBinding((LinearLayout) rootView, btnBack, btnFinish, btnQrcode,
          btnSet, emptyView, contentLayout, buttonLayout, topBar, titleText, urlText);
    }
    // Only the failure path reaches this code; getResourceName turns the numeric id into its full
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
