/*
 * Holds typed references to the views of the fragment_login layout, whose root is a
 * RelativeLayout. A caller either calls inflate, which inflates the layout, optionally adds it to
 * a parent and passes the root to bind, or calls bind directly on an already inflated view. bind
 * looks up each required child by id in a fixed order and builds the instance only when every
 * lookup succeeds. The first id not found is turned into its resource name and reported in a
 * NullPointerException.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

/**
 * 登录
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbVoiceLock;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView getcodeTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llWx;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvUserProtocol;

  @NonNull
  public final ImageView tvWx;

  public FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbVoiceLock,
      @NonNull EditText codeEt, @NonNull TextView getcodeTv, @NonNull ImageView ivBack,
      @NonNull LinearLayout llCode, @NonNull LinearLayout llWx, @NonNull EditText phoneEt,
      @NonNull TextView tvBtn, @NonNull TextView tvPrivacyProtocol,
      @NonNull TextView tvUserProtocol, @NonNull ImageView tvWx) {
    this.rootView = rootView;
    this.cbVoiceLock = cbVoiceLock;
    this.codeEt = codeEt;
    this.getcodeTv = getcodeTv;
    this.ivBack = ivBack;
    this.llCode = llCode;
    this.llWx = llWx;
    this.phoneEt = phoneEt;
    this.tvBtn = tvBtn;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUserProtocol = tvUserProtocol;
    this.tvWx = tvWx;
  }

  /**
   * Returns the RelativeLayout that bind received and cast; it is the top of the inflated tree,
   * not one of its children.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only supplies layout params; the root is added
   * by hand when attachToParent is true, which needs a non-null parent or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so breaking out of the labelled block leaves id on
   * the first view not found; lookups run in field order, so with both cbVoiceLock and code_et
   * absent the message names cbVoiceLock.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbVoiceLock;
      CheckBox cbVoiceLock = ViewBindings.findChildViewById(rootView, id);
      if (cbVoiceLock == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.getcode_tv;
      TextView getcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getcodeTv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_wx;
      LinearLayout llWx = ViewBindings.findChildViewById(rootView, id);
      if (llWx == null) {
        break missingId;
      }

      id = R.id.phone_et;
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvPrivacyProtocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tvUserProtocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      ImageView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new FragmentLoginBinding((RelativeLayout) rootView, cbVoiceLock, codeEt, getcodeTv,
          ivBack, llCode, llWx, phoneEt, tvBtn, tvPrivacyProtocol, tvUserProtocol, tvWx);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
