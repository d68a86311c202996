/*
 * Binds the fragment_manage_home layout, whose root is an AnsenConstraintLayout, into one holder
 * of final fields. The fields cover plain and Ansen-styled views, a RecyclerView, a
 * PageRefreshLayout and two nested bindings. inflate creates the tree and calls bind. bind
 * resolves each required id in order; for the two included layouts it wraps the found view in its
 * own binding type, so callers reach their children through nested fields. Any id not found ends
 * the lookups and produces a NullPointerException carrying that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ansen.shape.AnsenConstraintLayout;
import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenLinearLayout;
import com.drake.brv.PageRefreshLayout;
import com.norvovia.R;

/**
 * 管理/首页
 */
public final class FragmentManageHomeBinding implements ViewBinding {
  @NonNull
  public final AnsenConstraintLayout rootView;

  /**
   * Nested binding built from the view with id emptyView rather than from this layout's root.
   */
  @NonNull
  public final EmptyChannalViewBinding emptyView;

  @NonNull
  public final ImageView ivAreaArrow;

  @NonNull
  public final ImageView ivCategoryArrow;

  @NonNull
  public final ImageView ivCustomerService;

  @NonNull
  public final ImageView ivLayoutIcon;

  @NonNull
  public final AnsenImageView ivLogo;

  @NonNull
  public final AnsenImageView ivLogoTitle;

  @NonNull
  public final LinearLayout llAreaFilter;

  @NonNull
  public final LinearLayout llCategoryFilter;

  /**
   * Holds a LayoutMerchantAuthHintBinding, not a view; the views inside it are reached through
   * that binding's own fields.
   */
  @NonNull
  public final LayoutMerchantAuthHintBinding llCertification;

  @NonNull
  public final LinearLayout llFilterBar;

  @NonNull
  public final LinearLayout llLayoutFilter;

  @NonNull
  public final AnsenLinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLayout;

  public FragmentManageHomeBinding(@NonNull AnsenConstraintLayout rootView,
      @NonNull EmptyChannalViewBinding emptyView, @NonNull ImageView ivAreaArrow,
      @NonNull ImageView ivCategoryArrow, @NonNull ImageView ivCustomerService,
      @NonNull ImageView ivLayoutIcon, @NonNull AnsenImageView ivLogo,
      @NonNull AnsenImageView ivLogoTitle, @NonNull LinearLayout llAreaFilter,
      @NonNull LinearLayout llCategoryFilter, @NonNull LayoutMerchantAuthHintBinding llCertification,
      @NonNull LinearLayout llFilterBar, @NonNull LinearLayout llLayoutFilter,
      @NonNull AnsenLinearLayout llSearch, @NonNull RecyclerView recyclerView,
      @NonNull PageRefreshLayout refreshLayout, @NonNull TextView tvArea,
      @NonNull TextView tvCategory, @NonNull TextView tvLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivAreaArrow = ivAreaArrow;
    this.ivCategoryArrow = ivCategoryArrow;
    this.ivCustomerService = ivCustomerService;
    this.ivLayoutIcon = ivLayoutIcon;
    this.ivLogo = ivLogo;
    this.ivLogoTitle = ivLogoTitle;
    this.llAreaFilter = llAreaFilter;
    this.llCategoryFilter = llCategoryFilter;
    this.llCertification = llCertification;
    this.llFilterBar = llFilterBar;
    this.llLayoutFilter = llLayoutFilter;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvArea = tvArea;
    this.tvCategory = tvCategory;
    this.tvLayout = tvLayout;
  }

  /**
   * Returns the root as cast to AnsenConstraintLayout in bind.
   */
  @Override
  @NonNull
  public AnsenConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent; the returned root stays detached until the caller adds it.
   */
  @NonNull
  public static FragmentManageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so the single addView below is the only attach;
   * with attachToParent true, parent must be non-null.
   */
  @NonNull
  public static FragmentManageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order with id set before each, so a break leaves id on the first view not
   * found; each included layout is found as a plain View and passed to its binding's bind before
   * the next lookup.
   */
  @NonNull
  public static FragmentManageHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyView;
      // Typed as View because it is handed to EmptyChannalViewBinding.bind as the root of that
      // binding.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Binding the included layout right away means any exception thrown by
      // EmptyChannalViewBinding.bind propagates from here, before the later ids are checked.
      EmptyChannalViewBinding binding_emptyView = EmptyChannalViewBinding.bind(emptyView);

      id = R.id.ivAreaArrow;
      ImageView ivAreaArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaArrow == null) {
        break missingId;
      }

      id = R.id.ivCategoryArrow;
      ImageView ivCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryArrow == null) {
        break missingId;
      }

      id = R.id.ivCustomerService;
      ImageView ivCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerService == null) {
        break missingId;
      }

      id = R.id.ivLayoutIcon;
      ImageView ivLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLayoutIcon == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AnsenImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLogoTitle;
      AnsenImageView ivLogoTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoTitle == null) {
        break missingId;
      }

      id = R.id.llAreaFilter;
      LinearLayout llAreaFilter = ViewBindings.findChildViewById(rootView, id);
      if (llAreaFilter == null) {
        break missingId;
      }

      id = R.id.llCategoryFilter;
      LinearLayout llCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (llCategoryFilter == null) {
        break missingId;
      }

      id = R.id.ll_certification;
      View llCertification = ViewBindings.findChildViewById(rootView, id);
      if (llCertification == null) {
        break missingId;
      }
      // Handled the same way as emptyView: the found view becomes the root given to
      // LayoutMerchantAuthHintBinding.bind, and the resulting binding, not the view, is stored.
      LayoutMerchantAuthHintBinding binding_llCertification = LayoutMerchantAuthHintBinding.bind(llCertification);

      id = R.id.llFilterBar;
      LinearLayout llFilterBar = ViewBindings.findChildViewById(rootView, id);
      if (llFilterBar == null) {
        break missingId;
      }

      id = R.id.llLayoutFilter;
      LinearLayout llLayoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (llLayoutFilter == null) {
        break missingId;
      }

      id = R.id.llSearch;
      AnsenLinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      PageRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvLayout;
      TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      // Needs all eighteen lookups to have succeeded; the arguments follow the constructor order,
      // with the two nested bindings in the emptyView and llCertification slots, and the cast
      // requires an AnsenConstraintLayout root.
      return new FragmentManageHomeBinding((AnsenConstraintLayout) rootView, binding_emptyView,
          ivAreaArrow, ivCategoryArrow, ivCustomerService, ivLayoutIcon, ivLogo, ivLogoTitle,
          llAreaFilter, llCategoryFilter, binding_llCertification, llFilterBar, llLayoutFilter,
          llSearch, recyclerView, refreshLayout, tvArea, tvCategory, tvLayout);
    }
    // With ivLogo absent, the five lookups before it succeed, id stays at R.id.ivLogo and the
    // message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
