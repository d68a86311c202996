/*
 * Binds the fragment_live_home_styles5 layout, rooted in a ConstraintLayout, to typed fields, with
 * the emptyView include exposed as an EmptyChannalViewBinding. Both inflate overloads create the
 * view tree and forward it to bind. bind resolves sixteen required children in a fixed order,
 * wraps the include as soon as it is found, and calls the constructor only when nothing is
 * missing. The first absent child ends the lookup with a NullPointerException naming its ID. Two
 * RecyclerViews are held, one under recyclerView and one under recyclerViewPopular, each matched
 * by its own ID.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenLinearLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvovia.AppResources;

public final class FragmentLiveHomeStyles5Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the root passed to it to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  /**
   * Child binding built by EmptyChannalViewBinding.bind from the view with ID emptyView; callers
   * reach its inner views through it.
   */
  @NonNull
  public final EmptyChannalViewBinding emptyView;

  @NonNull
  public final EditText etContent;

  /**
   * Typed as AnsenLinearLayout, so bind throws ClassCastException if the view with ID
   * inputViewItem is of another class.
   */
  @NonNull
  public final AnsenLinearLayout inputViewItem;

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
  public final RecyclerView recyclerViewPopular;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final ImageView tvGo;

  @NonNull
  public final View viewTabPopularBg;

  /**
   * Stores the arguments without checks; only bind makes sure they were all found.
   */
  public FragmentLiveHomeStyles5Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout barLayout, @NonNull EmptyChannalViewBinding emptyView,
      @NonNull EditText etContent, @NonNull AnsenLinearLayout inputViewItem,
      @NonNull ImageView ivBg, @NonNull ImageView ivClear, @NonNull ImageView ivLogo,
      @NonNull ImageView ivRight, @NonNull ImageView ivScan, @NonNull ImageView ivTabPopular,
      @NonNull ConstraintLayout popularViewCard, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewPopular, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull ImageView tvGo, @NonNull View viewTabPopularBg) {
    this.rootView = rootView;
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
    this.recyclerViewPopular = recyclerViewPopular;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvGo = tvGo;
    this.viewTabPopularBg = viewTabPopularBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHomeStyles5Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeStyles5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to that
    // parent; attaching is done separately.
    View root = inflater.inflate(AppResources.layout.fragment_live_home_styles5, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException; attaching
    // comes before bind, so the root stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeStyles5Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so on a break it names the child that was missing;
    // later children are not checked once one is missing.
    missingId: {
      id = AppResources.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = AppResources.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The include is bound at once, so its binding exists before the remaining lookups run.
      EmptyChannalViewBinding binding_emptyView = EmptyChannalViewBinding.bind(emptyView);

      id = AppResources.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = AppResources.id.inputViewItem;
      AnsenLinearLayout inputViewItem = ViewBindings.findChildViewById(rootView, id);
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

      // A second RecyclerView with its own ID; swapping the two IDs would swap which list each
      // field controls without any error.
      id = AppResources.id.recyclerViewPopular;
      RecyclerView recyclerViewPopular = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPopular == null) {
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

      id = AppResources.id.viewTabPopularBg;
      View viewTabPopularBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTabPopularBg == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast throws ClassCastException
      // for any other root type.
      return new FragmentLiveHomeStyles5Binding((ConstraintLayout) rootView, barLayout,
          binding_emptyView, etContent, inputViewItem, ivBg, ivClear, ivLogo, ivRight, ivScan,
          ivTabPopular, popularViewCard, recyclerView, recyclerViewPopular, smartRefreshLayout,
          tvGo, viewTabPopularBg);
    }
    // getResourceName yields package:type/entry, so a missing recyclerViewPopular produces a
    // message ending in id/recyclerViewPopular.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
