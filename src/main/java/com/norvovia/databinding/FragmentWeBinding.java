/*
 * Binds the fragment_we layout: a LinearLayout root with a top bar of back, finish, qrcode and
 * setting controls, title and url text, and an inner LinearLayout container. Callers get an
 * instance from either inflate overload, which inflates and then calls bind, or from bind on an
 * existing view tree. bind resolves eight child views by id in a fixed order and throws on the
 * first one missing, so every field of a returned instance is set.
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

public final class FragmentWeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final AnsenTextView btnQrcode;

  @NonNull
  public final ImageView btnSetting;

  /**
   * Named llContainer here but looked up by the ll id in bind, so it is the layout's ll id, not an
   * id called llContainer, that must exist.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  public FragmentWeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull AnsenTextView btnQrcode,
      @NonNull ImageView btnSetting, @NonNull LinearLayout llContainer,
      @NonNull RelativeLayout rlTop, @NonNull MarqueeTextView tvTitle, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnQrcode = btnQrcode;
    this.btnSetting = btnSetting;
    this.llContainer = llContainer;
    this.rlTop = rlTop;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so inflate hands back the layout's root rather than the parent;
    // attaching, if asked, happens by addView just below, which needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_we, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so the break that leaves this labeled block
    // carries the missing id to the throw below.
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
      AnsenTextView btnQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrcode == null) {
        break missingId;
      }

      id = AppResources.id.btn_setting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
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

      return new FragmentWeBinding((LinearLayout) rootView, btnBack, btnFinish, btnQrcode,
          btnSetting, llContainer, rlTop, tvTitle, tvUrl);
    }
    // getResourceName gives a name such as package:id/ll, making the NullPointerException message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
