/*
 * Gives typed access to the fragment_agent layout, a LinearLayout root holding a top
 * RelativeLayout with three image buttons, a MarqueeTextView title, and text views for a URL and a
 * logout action. Both inflate overloads end in bind. bind resolves the eight children in
 * declaration order and throws a NullPointerException naming the first id it cannot find, so a
 * constructed binding never has a null field. The root has no separate field of its own and is
 * exposed through rootView and getRoot.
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

public final class FragmentAgentBinding implements ViewBinding {
  /**
   * Top view of the layout, typed LinearLayout because bind casts the passed root to it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnFinish;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvUrl;

  public FragmentAgentBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnFinish, @NonNull ImageView btnRefresh, @NonNull LinearLayout ll,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvLogout, @NonNull MarqueeTextView tvTitle,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnRefresh = btnRefresh;
    this.ll = ll;
    this.rlTop = rlTop;
    this.tvLogout = tvLogout;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches the view, so attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(AppResources.layout.fragment_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so on any break, id tells the error path which view was
    // missing.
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

      id = AppResources.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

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

      id = AppResources.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = AppResources.id.tv_title;
      // tv_title must be a MarqueeTextView in the layout, since the result is assigned to that
      // type.
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all eight lookups pass, so a wrong root type
      // surfaces as ClassCastException rather than a missing id.
      return new FragmentAgentBinding((LinearLayout) rootView, btnBack, btnFinish, btnRefresh, ll,
          rlTop, tvLogout, tvTitle, tvUrl);
    }
    // Example: if btn_back, btn_finish and btn_refresh resolve but ll does not, id is ll and the
    // message names it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
