/*
 * Holds typed references to each child of the fragment_software_settings layout that the screen's
 * code reaches, so callers use fields instead of repeated view lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind resolves twenty-four child ids one after
 * another and calls the constructor only once all of them are found. The instance keeps nothing
 * but these final references, which stay tied to the tree they were found in. A layout missing any
 * one id makes bind throw a NullPointerException, so a binding is either complete or never
 * created.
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

public final class FragmentSoftwareSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from the resource ids; the id a field comes from is the one assigned just
   * before its lookup in bind, here back_iv.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cacheText;

  @NonNull
  public final LinearLayout checkUpdateLayout;

  @NonNull
  public final LinearLayout clearCacheLayout;

  @NonNull
  public final LinearLayout openTbsItem;

  /**
   * Typed as plain View because bind stores this lookup without a cast, so any widget carrying
   * lineOpenTBSTop is accepted.
   */
  @NonNull
  public final View openTbsTopLine;

  @NonNull
  public final LinearLayout debugLayout;

  @NonNull
  public final LinearLayout debugTbsLayout;

  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final LinearLayout exportLogLayout;

  @NonNull
  public final LinearLayout teenagerLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final LinearLayout privacyPolicyLayout;

  @NonNull
  public final LinearLayout selfPushSetLayout;

  @NonNull
  public final LinearLayout softwareRatingLayout;

  /**
   * Both switches are cast to the platform Switch class, so a different switch widget under
   * switch_debug or switch_tbs fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Switch debugSwitch;

  @NonNull
  public final Switch tbsSwitch;

  @NonNull
  public final LinearLayout tinkerLayout;

  @NonNull
  public final TextView filingsText;

  @NonNull
  public final TextView tinkerText;

  /**
   * Bound as a plain TextView here, while other bindings in the package type their tv_title as
   * MarqueeTextView; each lookup runs only within its own root, so the shared id name does not
   * clash.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final LinearLayout userAgreementLayout;

  /**
   * The parameters are assigned in the order bind passes them; many share the LinearLayout type,
   * so swapping two of them would still compile but attach handlers to the wrong rows.
   */
  public FragmentSoftwareSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView cacheText,
      @NonNull LinearLayout checkUpdateLayout, @NonNull LinearLayout clearCacheLayout,
      @NonNull LinearLayout openTbsItem, @NonNull View openTbsTopLine,
      @NonNull LinearLayout debugLayout, @NonNull LinearLayout debugTbsLayout,
      @NonNull LinearLayout deleteAccountLayout, @NonNull LinearLayout exportLogLayout,
      @NonNull LinearLayout teenagerLayout, @NonNull LinearLayout logoutLayout,
      @NonNull TextView logoutText, @NonNull LinearLayout privacyPolicyLayout,
      @NonNull LinearLayout selfPushSetLayout, @NonNull LinearLayout softwareRatingLayout,
      @NonNull Switch debugSwitch, @NonNull Switch tbsSwitch,
      @NonNull LinearLayout tinkerLayout, @NonNull TextView filingsText,
      @NonNull TextView tinkerText, @NonNull TextView titleText, @NonNull TextView versionText,
      @NonNull LinearLayout userAgreementLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cacheText = cacheText;
    this.checkUpdateLayout = checkUpdateLayout;
    this.clearCacheLayout = clearCacheLayout;
    this.openTbsItem = openTbsItem;
    this.openTbsTopLine = openTbsTopLine;
    this.debugLayout = debugLayout;
    this.debugTbsLayout = debugTbsLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.exportLogLayout = exportLogLayout;
    this.teenagerLayout = teenagerLayout;
    this.logoutLayout = logoutLayout;
    this.logoutText = logoutText;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.selfPushSetLayout = selfPushSetLayout;
    this.softwareRatingLayout = softwareRatingLayout;
    this.debugSwitch = debugSwitch;
    this.tbsSwitch = tbsSwitch;
    this.tinkerLayout = tinkerLayout;
    this.filingsText = filingsText;
    this.tinkerText = tinkerText;
    this.titleText = titleText;
    this.versionText = versionText;
    this.userAgreementLayout = userAgreementLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoftwareSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout params
    // until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can produce layout params, but the view is not attached during
    // inflation; the explicit addView below requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(AppResources.layout.fragment_software_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoftwareSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves the block naming the failed id;
    // if back_iv through ll_debug resolve but llDebugTBS does not, the error names llDebugTBS and
    // the sixteen later lookups never run.
    missingId: {
      id = AppResources.id.back_iv;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when no view matches.
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.id.cache_tv;
      TextView cacheText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cacheText == null) {
        break missingId;
      }

      id = AppResources.id.cheac_update_ll;
      LinearLayout checkUpdateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateLayout == null) {
        break missingId;
      }

      id = AppResources.id.clear_cache_ll;
      LinearLayout clearCacheLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLayout == null) {
        break missingId;
      }

      id = AppResources.id.itemOpenTBS;
      LinearLayout openTbsItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (openTbsItem == null) {
        break missingId;
      }

      id = AppResources.id.lineOpenTBSTop;
      // No cast here, matching the View type of openTbsTopLine, so only a missing id can fail this
      // step.
      View openTbsTopLine = ViewBindings.findChildViewById(rootView, id);
      if (openTbsTopLine == null) {
        break missingId;
      }

      id = AppResources.id.ll_debug;
      LinearLayout debugLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }

      id = AppResources.id.llDebugTBS;
      LinearLayout debugTbsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (debugTbsLayout == null) {
        break missingId;
      }

      id = AppResources.id.llDeleteAccount;
      LinearLayout deleteAccountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = AppResources.id.llExportLog;
      LinearLayout exportLogLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exportLogLayout == null) {
        break missingId;
      }

      id = AppResources.id.ll_teenager;
      LinearLayout teenagerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (teenagerLayout == null) {
        break missingId;
      }

      id = AppResources.id.logout_ll;
      LinearLayout logoutLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = AppResources.id.logout_tv;
      TextView logoutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = AppResources.id.privacy_policy_ll;
      LinearLayout privacyPolicyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = AppResources.id.self_push_set;
      LinearLayout selfPushSetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfPushSetLayout == null) {
        break missingId;
      }

      id = AppResources.id.software_rating_ll;
      LinearLayout softwareRatingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (softwareRatingLayout == null) {
        break missingId;
      }

      id = AppResources.id.switch_debug;
      // A view under switch_debug that is not a Switch throws ClassCastException at this cast
      // before the null check is reached.
      Switch debugSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch == null) {
        break missingId;
      }

      id = AppResources.id.switch_tbs;
      Switch tbsSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (tbsSwitch == null) {
        break missingId;
      }

      id = AppResources.id.tinker_ll;
      LinearLayout tinkerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tinkerLayout == null) {
        break missingId;
      }

      id = AppResources.id.tv_filings;
      TextView filingsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filingsText == null) {
        break missingId;
      }

      id = AppResources.id.tv_tinker;
      TextView tinkerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tinkerText == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are missing: only the
      // first absent one in this sequence appears in the message.
      id = AppResources.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.tv_version;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = AppResources.id.user_agreement_ll;
      LinearLayout userAgreementLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty-four children resolve, so a root of
      // another type throws ClassCastException even when every id exists.
      return new FragmentSoftwareSettingsBinding((LinearLayout) rootView, backButton, cacheText,
          checkUpdateLayout, clearCacheLayout, openTbsItem, openTbsTopLine, debugLayout,
          debugTbsLayout, deleteAccountLayout, exportLogLayout, teenagerLayout, logoutLayout,
          logoutText, privacyPolicyLayout, selfPushSetLayout, softwareRatingLayout, debugSwitch,
          tbsSwitch, tinkerLayout, filingsText, tinkerText, titleText, versionText,
          userAgreementLayout);
    }
    // getResourceName converts the numeric id into its full resource name so the message
    // identifies the missing entry; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
