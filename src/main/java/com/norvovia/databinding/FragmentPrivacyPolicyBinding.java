/*
 * Wraps the fragment_privacy_policy layout: inflate builds the view tree and bind finds six child
 * views by id, storing them with the root in final fields. A binding exists only when all six were
 * found; otherwise bind throws and names the first absent id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.AppResources;
import com.vellevik.lib_base.widget.MarqueeTextView;

/**
 * Holds the views of fragment_privacy_policy: the agreement page.
 */
public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the id btn_back; the layout must hold an ImageView or a subclass there.
   */
  @NonNull
  public final ImageView backImageView;

  /**
   * Bound to the id btn_finish.
   */
  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final MarqueeTextView titleTextView;

  @NonNull
  public final TextView urlTextView;

  /**
   * Bound to the id btn_refresh, which is a TextView in fragment_manage_work_bench; each lookup
   * searches only under its own root, so the two types need not match.
   */
  @NonNull
  public final ImageView reloadImageView;

  @NonNull
  public final LinearLayout ll;

  private FragmentPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImageView, @NonNull ImageView closeImageView, @NonNull MarqueeTextView titleTextView, @NonNull TextView urlTextView, @NonNull ImageView reloadImageView, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.closeImageView = closeImageView;
    this.titleTextView = titleTextView;
    this.urlTextView = urlTextView;
    this.reloadImageView = reloadImageView;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching, when asked, happens on
    // the next line and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first that returns null breaks out, leaving id set to the
    // missing view for the message below.
    missingId: {
      id = AppResources.id.btn_back;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = AppResources.id.btn_finish;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      MarqueeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = AppResources.id.tv_url;
      TextView urlTextView = ViewBindings.findChildViewById(rootView, id);
      if (urlTextView == null) {
        break missingId;
      }

      id = AppResources.id.btn_refresh;
      ImageView reloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (reloadImageView == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentPrivacyPolicyBinding((LinearLayout) rootView, backImageView, closeImageView, titleTextView, urlTextView, reloadImageView, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the absent id, for example the one for tv_url when
    // that view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
