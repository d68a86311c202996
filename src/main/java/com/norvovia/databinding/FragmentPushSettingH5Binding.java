/*
 * Wraps the fragment_push_setting_h5 layout, holding its root, a back image bound to iv_back and a
 * container bound to ll. bind throws if either is absent, so both fields are set in every
 * instance.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of fragment_push_setting_h5: the web push settings.
 */
public final class FragmentPushSettingH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Bound to the id ll, the same id that fragment_manage_work_bench and fragment_privacy_policy
   * use; each lookup searches only its own root, so the ids do not clash.
   */
  @NonNull
  public final LinearLayout ll;

  private FragmentPushSettingH5Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushSettingH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushSettingH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_push_setting_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushSettingH5Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null lookup, with id naming that view for the throw
    // below.
    missingId: {
      id = AppResources.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      return new FragmentPushSettingH5Binding((LinearLayout) rootView, ivBack, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
