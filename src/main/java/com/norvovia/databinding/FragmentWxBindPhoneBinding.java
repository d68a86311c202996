/*
 * Binds the fragment_wx_bind_phone layout, whose root is a RelativeLayout, exposing a back icon, a
 * title, phone and code inputs, a get-code text, a code row and a commit text. The inflate
 * overloads inflate the layout and pass its root to bind; bind may also be given a tree inflated
 * elsewhere. bind checks seven children in a fixed order and throws on the first absent one, so a
 * returned binding has every field set.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

public final class FragmentWxBindPhoneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView commitBtn;

  /**
   * Looked up by the getcode_tv id, not get_code_tv.
   */
  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView tvTitle;

  public FragmentWxBindPhoneBinding(@NonNull RelativeLayout rootView, @NonNull EditText codeEt,
      @NonNull TextView commitBtn, @NonNull TextView getCodeTv, @NonNull ImageView ivBack,
      @NonNull LinearLayout llCode, @NonNull EditText phoneEt, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.commitBtn = commitBtn;
    this.getCodeTv = getCodeTv;
    this.ivBack = ivBack;
    this.llCode = llCode;
    this.phoneEt = phoneEt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWxBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root that bind casts; the
    // parent only lends layout params, and addView below attaches it when asked.
    View root = inflater.inflate(AppResources.layout.fragment_wx_bind_phone, parent, false);
    // A true attachToParent needs a non-null parent or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWxBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // On a break id still holds the id just searched, e.g. if code_et and commit_btn are found but
    // getcode_tv is not, the message names getcode_tv and the remaining four lookups never run.
    missingId: {
      id = AppResources.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = AppResources.id.commit_btn;
      TextView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = AppResources.id.getcode_tv;
      TextView getCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = AppResources.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = AppResources.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentWxBindPhoneBinding((RelativeLayout) rootView, codeEt, commitBtn, getCodeTv,
          ivBack, llCode, phoneEt, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
