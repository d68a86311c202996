/*
 * Holds typed references to the fragment_guidance_wechat layout: its RelativeLayout root and six
 * children, including a CheckBox, two AnsenTextView instances and two protocol TextViews. inflate
 * turns the layout resource into a view tree and calls bind. bind finds each child by id in order
 * and stops at the first one that is missing. On success it builds one instance with final fields.
 * On failure it throws NullPointerException naming the missing id, so a caller never gets a partly
 * filled binding.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.norvovia.AppResources;

public final class FragmentGuidanceWechatBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbVoiceLock;

  @NonNull
  public final AnsenImageView ivLogo;

  /**
   * The same object as rootView; bind sets both from one cast.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AnsenTextView tvPhone1;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvUserProtocol;

  @NonNull
  public final AnsenTextView tvWx1;

  /**
   * Only assigns the fields; bind is what ensures the arguments were found.
   */
  public FragmentGuidanceWechatBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbVoiceLock, @NonNull AnsenImageView ivLogo, @NonNull RelativeLayout root,
      @NonNull AnsenTextView tvPhone1, @NonNull TextView tvPrivacyProtocol,
      @NonNull TextView tvUserProtocol, @NonNull AnsenTextView tvWx1) {
    this.rootView = rootView;
    this.cbVoiceLock = cbVoiceLock;
    this.ivLogo = ivLogo;
    this.root = root;
    this.tvPhone1 = tvPhone1;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUserProtocol = tvUserProtocol;
    this.tvWx1 = tvWx1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuidanceWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuidanceWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. attachToParent true calls addView on it, so
    // it then must not be null.
    View root = inflater.inflate(AppResources.layout.fragment_guidance_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuidanceWechatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // A failed lookup breaks to the throw after this block. Only a full set of found children
    // reaches the return inside it.
    missingId: {
      id = AppResources.id.cbVoiceLock;
      CheckBox cbVoiceLock = ViewBindings.findChildViewById(rootView, id);
      if (cbVoiceLock == null) {
        break missingId;
      }

      // This constant, like tv_phone1 and tv_wx1, uses the layout's underscore id while the field
      // name is camel case. The constant, not the field name, decides what the lookup matches.
      id = AppResources.id.iv_logo;
      AnsenImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The cast sits between lookups. If cbVoiceLock and ivLogo are found but the root is not a
      // RelativeLayout, ClassCastException is thrown before the remaining children are checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = AppResources.id.tv_phone1;
      AnsenTextView tvPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone1 == null) {
        break missingId;
      }

      id = AppResources.id.tvPrivacyProtocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = AppResources.id.tvUserProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      id = AppResources.id.tv_wx1;
      AnsenTextView tvWx1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWx1 == null) {
        break missingId;
      }

      return new FragmentGuidanceWechatBinding((RelativeLayout) rootView, cbVoiceLock, ivLogo, root,
          tvPhone1, tvPrivacyProtocol, tvUserProtocol, tvWx1);
    }
    // Example: if tvUserProtocol is absent, id holds AppResources.id.tvUserProtocol, the message
    // names it, and tv_wx1 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
