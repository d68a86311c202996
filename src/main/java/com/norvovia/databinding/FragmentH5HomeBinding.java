/*
 * Binds the fragment_h5_home layout: a LinearLayout root, a RelativeLayout rlTop, a LinearLayout
 * ll, six ImageViews, a MarqueeTextView tvTitle and a TextView tvUrl. inflate builds the tree and
 * hands it to bind. bind searches the root for ten ids in a set order and returns a binding only
 * when all ten resolve. An absent id stops the search and raises NullPointerException with that
 * id's resource name, so no field of a binding returned by bind is null. The ll, rl_top, tv_title
 * and tv_url ids also appear in FragmentH5TopicLiveBinding, with the same view types.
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

import com.vellevik.lib_base.widget.MarqueeTextView;
import com.norvovia.AppResources;

public final class FragmentH5HomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnQrcode;

  @NonNull
  public final ImageView btnSet;

  @NonNull
  public final ImageView btnSetting;

  /**
   * Typed as ImageView, so bind throws ClassCastException if the view found with this id is of
   * another type.
   */
  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  /**
   * Only assigns the fields; bind guarantees every argument was found.
   */
  public FragmentH5HomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull ImageView btnQrcode, @NonNull ImageView btnSet,
      @NonNull ImageView btnSetting, @NonNull ImageView emptyView, @NonNull LinearLayout ll,
      @NonNull RelativeLayout rlTop, @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnQrcode = btnQrcode;
    this.btnSet = btnSet;
    this.btnSetting = btnSetting;
    this.emptyView = emptyView;
    this.ll = ll;
    this.rlTop = rlTop;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentH5HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH5HomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's layout params from the parent
    // without attaching it. The addView below then attaches it on request and needs a non-null
    // parent.
    View root = inflater.inflate(AppResources.layout.fragment_h5_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH5HomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks to the throw after this block. Only a fully resolved set of ten
    // reaches the return.
    missingId: {
      id = AppResources.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.btn_finish;
      ImageView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = AppResources.id.btn_qrcode;
      ImageView btnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = AppResources.id.btn_set;
      ImageView btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = AppResources.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = AppResources.id.emptyView;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children, not the root itself, so ll
      // must be a descendant for this lookup to succeed.
      id = AppResources.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = AppResources.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a LinearLayout
      // throws ClassCastException once all ten children are found.
      return new FragmentH5HomeBinding((LinearLayout) rootView, btnBack, btnFinish, btnQrcode,
          btnSet, btnSetting, emptyView, ll, rlTop, tvTitle, tvUrl);
    }
    // Example: if btn_set is absent, btnBack through btnQrcode have passed and id holds
    // AppResources.id.btn_set, so the message is the fixed prefix plus that id's resource name.
    // btn_setting and the later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
