/*
 * Gives typed access to the fragment_manage_settings views: a back image, row layouts for avatar,
 * nickname, update check, cache, agreement, privacy and logout, plus image, text and Switch views.
 * Inflation builds the tree, and bind resolves all fourteen children in field order, stopping at
 * the first missing id and throwing NullPointerException with its resource name. Field names do
 * not match their id names, so bind is where the mapping lives.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;

/**
 * Holds the views of fragment_manage_settings: the manage-mode settings.
 */
public final class FragmentManageSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Id iv_back.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Id ll_avatar.
   */
  @NonNull
  public final LinearLayout avatarItem;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Id ll_nickname.
   */
  @NonNull
  public final LinearLayout nicknameItem;

  @NonNull
  public final TextView tvNickname;

  /**
   * Id ll_check_update.
   */
  @NonNull
  public final LinearLayout checkUpdateItem;

  @NonNull
  public final TextView tvVersion;

  /**
   * Id ll_clear_cache.
   */
  @NonNull
  public final LinearLayout clearCacheItem;

  /**
   * Id tv_cache.
   */
  @NonNull
  public final TextView tvCacheSize;

  /**
   * Id ll_user_agreement.
   */
  @NonNull
  public final LinearLayout userAgreementItem;

  /**
   * Id ll_privacy_policy.
   */
  @NonNull
  public final LinearLayout privacyPolicyItem;

  /**
   * Id switch_debug. The field name and the id name differ, so rename either one only together
   * with the lookup in bind.
   */
  @NonNull
  public final Switch switchAutoLogin;

  /**
   * Id tv_filings.
   */
  @NonNull
  public final TextView tvIcp;

  /**
   * Id ll_logout.
   */
  @NonNull
  public final LinearLayout logoutItem;

  /**
   * Takes the views in the order bind finds them. Only bind calls this private constructor, so
   * every argument has already passed a null check.
   */
  private FragmentManageSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout avatarItem, @NonNull ImageView ivAvatar, @NonNull LinearLayout nicknameItem, @NonNull TextView tvNickname, @NonNull LinearLayout checkUpdateItem, @NonNull TextView tvVersion, @NonNull LinearLayout clearCacheItem, @NonNull TextView tvCacheSize, @NonNull LinearLayout userAgreementItem, @NonNull LinearLayout privacyPolicyItem, @NonNull Switch switchAutoLogin, @NonNull TextView tvIcp, @NonNull LinearLayout logoutItem) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.avatarItem = avatarItem;
    this.ivAvatar = ivAvatar;
    this.nicknameItem = nicknameItem;
    this.tvNickname = tvNickname;
    this.checkUpdateItem = checkUpdateItem;
    this.tvVersion = tvVersion;
    this.clearCacheItem = clearCacheItem;
    this.tvCacheSize = tvCacheSize;
    this.userAgreementItem = userAgreementItem;
    this.privacyPolicyItem = privacyPolicyItem;
    this.switchAutoLogin = switchAutoLogin;
    this.tvIcp = tvIcp;
    this.logoutItem = logoutItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that addView below is the only attach. When
    // attachToParent is true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(AppResources.layout.fragment_manage_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageSettingsBinding bind(@NonNull View rootView) {
    // After a break, id holds the constant of the lookup that failed. For example, a missing
    // ll_logout, the last check, means thirteen views were found before it.
    int id;
    missingId: {
      id = AppResources.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.ll_avatar;
      LinearLayout avatarItem = ViewBindings.findChildViewById(rootView, id);
      if (avatarItem == null) {
        break missingId;
      }

      id = AppResources.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = AppResources.id.ll_nickname;
      LinearLayout nicknameItem = ViewBindings.findChildViewById(rootView, id);
      if (nicknameItem == null) {
        break missingId;
      }

      id = AppResources.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = AppResources.id.ll_check_update;
      LinearLayout checkUpdateItem = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateItem == null) {
        break missingId;
      }

      id = AppResources.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = AppResources.id.ll_clear_cache;
      LinearLayout clearCacheItem = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheItem == null) {
        break missingId;
      }

      id = AppResources.id.tv_cache;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = AppResources.id.ll_user_agreement;
      LinearLayout userAgreementItem = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementItem == null) {
        break missingId;
      }

      id = AppResources.id.ll_privacy_policy;
      LinearLayout privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      // The declared Switch type is applied when the generic result is assigned. A view of another
      // class under switch_debug therefore fails with ClassCastException rather than with the
      // missing-view message.
      id = AppResources.id.switch_debug;
      Switch switchAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoLogin == null) {
        break missingId;
      }

      id = AppResources.id.tv_filings;
      TextView tvIcp = ViewBindings.findChildViewById(rootView, id);
      if (tvIcp == null) {
        break missingId;
      }

      id = AppResources.id.ll_logout;
      LinearLayout logoutItem = ViewBindings.findChildViewById(rootView, id);
      if (logoutItem == null) {
        break missingId;
      }

      // Every one of the fourteen lookups succeeded by this point, and the cast requires the root
      // to be a LinearLayout.
      return new FragmentManageSettingsBinding((LinearLayout) rootView, backButton, avatarItem, ivAvatar, nicknameItem, tvNickname, checkUpdateItem, tvVersion, clearCacheItem, tvCacheSize, userAgreementItem, privacyPolicyItem, switchAutoLogin, tvIcp, logoutItem);
    }
    // getResourceName yields the package-qualified name of the missing id, which the message
    // appends after its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
