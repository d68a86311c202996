/*
 * Binds the fragment_live_home_styles4 layout, rooted in a ConstraintLayout, to typed fields,
 * including a nested EmptyChannalViewBinding for the emptyView include. The inflate overloads
 * build the view tree and pass it to bind. bind finds seventeen required children in order, wraps
 * the emptyView child in its own binding as soon as it is found, and constructs the instance only
 * after every lookup succeeds. The first missing ID aborts with a NullPointerException that names
 * it, so bind never returns a partly filled binding.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vellevik.lib_base.widget.BannerIndicatorView;
import com.norvovia.AppResources;

public final class FragmentLiveHomeStyles4Binding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts its argument to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerIndicatorView bannerView;

  @NonNull
  public final AppBarLayout barLayout;

  /**
   * Holds a child binding rather than a raw View: bind hands the view found under ID emptyView to
   * EmptyChannalViewBinding.bind, and callers reach that view's own children through this object.
   */
  @NonNull
  public final EmptyChannalViewBinding emptyView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout inputViewItem;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTabPopular;

  @NonNull
  public final ConstraintLayout popularViewCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ImageView tvGo;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewTabPopularBg;

  /**
   * Assigns each argument directly; emptyView must already be a bound child binding, which bind
   * supplies.
   */
  public FragmentLiveHomeStyles4Binding(@NonNull ConstraintLayout rootView,
      @NonNull BannerIndicatorView bannerView, @NonNull AppBarLayout barLayout,
      @NonNull EmptyChannalViewBinding emptyView, @NonNull EditText etContent,
      @NonNull LinearLayout inputViewItem, @NonNull ImageView ivBg, @NonNull ImageView ivClear,
      @NonNull ImageView ivLogo, @NonNull ImageView ivRight, @NonNull ImageView ivScan,
      @NonNull ImageView ivTabPopular, @NonNull ConstraintLayout popularViewCard,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ImageView tvGo, @NonNull ViewPager2 viewPager, @NonNull View viewTabPopularBg) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.barLayout = barLayout;
    this.emptyView = emptyView;
    this.etContent = etContent;
    this.inputViewItem = inputViewItem;
    this.ivBg = ivBg;
    this.ivClear = ivClear;
    this.ivLogo = ivLogo;
    this.ivRight = ivRight;
    this.ivScan = ivScan;
    this.ivTabPopular = ivTabPopular;
    this.popularViewCard = popularViewCard;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvGo = tvGo;
    this.viewPager = viewPager;
    this.viewTabPopularBg = viewTabPopularBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHomeStyles4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the root then has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attachToRoot
    // stays false, and attaching happens below.
    View root = inflater.inflate(AppResources.layout.fragment_live_home_styles4, parent, false);
    // When attachToParent is true the parent must be non-null; the root is attached before bind,
    // so a missing-view exception still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeStyles4Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so breaking out leaves id at the ID that was not found; the order
    // of steps decides which ID is reported when several are absent.
    missingId: {
      id = AppResources.id.bannerView;
      BannerIndicatorView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = AppResources.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = AppResources.id.emptyView;
      // Looked up as a plain View because its typed form is the nested binding created next.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Binding the include here, before the later lookups, means it is built even if a later
      // child turns out missing and the method then throws.
      EmptyChannalViewBinding binding_emptyView = EmptyChannalViewBinding.bind(emptyView);

      id = AppResources.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = AppResources.id.inputViewItem;
      LinearLayout inputViewItem = ViewBindings.findChildViewById(rootView, id);
      if (inputViewItem == null) {
        break missingId;
      }

      id = AppResources.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = AppResources.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = AppResources.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = AppResources.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = AppResources.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = AppResources.id.ivTabPopular;
      ImageView ivTabPopular = ViewBindings.findChildViewById(rootView, id);
      if (ivTabPopular == null) {
        break missingId;
      }

      id = AppResources.id.popularViewCard;
      ConstraintLayout popularViewCard = ViewBindings.findChildViewById(rootView, id);
      if (popularViewCard == null) {
        break missingId;
      }

      id = AppResources.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = AppResources.id.tvGo;
      ImageView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = AppResources.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = AppResources.id.viewTabPopularBg;
      // Last lookup; reaching the constructor below means all seventeen children resolved.
      View viewTabPopularBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTabPopularBg == null) {
        break missingId;
      }

      // Passes binding_emptyView rather than the raw view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentLiveHomeStyles4Binding((ConstraintLayout) rootView, bannerView, barLayout,
          binding_emptyView, etContent, inputViewItem, ivBg, ivClear, ivLogo, ivRight, ivScan,
          ivTabPopular, popularViewCard, recyclerView, smartRefreshLayout, tvGo, viewPager,
          viewTabPopularBg);
    }
    // Turns the failing ID into its package:type/entry name; for example, a missing viewPager
    // gives a message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
