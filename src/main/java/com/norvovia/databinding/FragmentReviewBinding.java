/*
 * Wraps the fragment_review layout's root LinearLayout and eight named descendants, so callers use
 * fields instead of repeated view lookups. Either inflate overload inflates the layout and passes
 * the root to bind. bind resolves the ids in a fixed order and builds the instance only after all
 * eight are found. The first id that cannot be found stops the sequence and becomes the subject of
 * a NullPointerException. No state is kept beyond these final view references.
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

public final class FragmentReviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView logoutText;

  /**
   * Typed as MarqueeTextView, so bind casts the tv_title view to that class and a plain TextView
   * under this id would throw ClassCastException.
   */
  @NonNull
  public final MarqueeTextView titleText;

  @NonNull
  public final TextView urlText;

  /**
   * Values are assigned in parameter order; several parameters share a type, so two swapped
   * ImageView arguments would still compile but wire the wrong views.
   */
  public FragmentReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull ImageView btnRefresh,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout topBar,
      @NonNull TextView logoutText, @NonNull MarqueeTextView titleText,
      @NonNull TextView urlText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.contentLayout = contentLayout;
    this.topBar = topBar;
    this.logoutText = logoutText;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are not turned into layout
    // params until some container adds the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can produce layout params; attaching happens separately, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.fragment_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break reports the id that failed; if btn_back
    // and btn_finish resolve but btn_refresh does not, id still holds btn_refresh and the five
    // later lookups never run.
    missingId: {
      id = AppResources.id.btn_back;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AppResources.id.btn_finish;
      ImageView btnFinish = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = AppResources.id.btn_refresh;
      ImageView btnRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = AppResources.id.ll;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = AppResources.id.rl_top;
      RelativeLayout topBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = AppResources.id.tv_logout;
      TextView logoutText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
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

      // The root is cast to LinearLayout only after every child was found, so a wrong root type
      // surfaces here as ClassCastException.
      return new FragmentReviewBinding((LinearLayout) rootView, btnBack, btnFinish, btnRefresh,
          contentLayout, topBar, logoutText, titleText, urlText);
    }
    // getResourceName converts the numeric id to its full resource name so the message identifies
    // the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
